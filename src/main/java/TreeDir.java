//-------------------------------------------------------------------
// Directory Tree
//-------------------------------------------------------------------
class TreeDir extends DTreeView
{
  //-------------------------------------------------------------------
  static String letters = "abcdefghijklmnopqrstuvwxyz";
  /**
   * Static, so every tree shares one drive list, and the Names constructor replaces it for all of
   * them.
   */
  static VectorString Disks = new VectorString();
  static int maxUnits = 0; //count of drive units

  //-------------------------------------------------------------------  
  public TreeDir()
  {
  }
  
  //-------------------------------------------------------------------  
  public TreeDir(VectorString Names)
  //-------------------------------------------------------------------
  {
    this();
    Disks=Names;
  }
  
  //-------------------------------------------------------------------
  static void setDisks(String[] disks)
  //-------------------------------------------------------------------
  {
    // Appends to the shared list without clearing it.
    for(int i=0; i < disks.length; i++)
      Disks.addElement(disks[i]);
  }
  
  //-------------------------------------------------------------------
  void driveIdent()
  //-------------------------------------------------------------------
  {
    if(OS.isWindows())
    {
      int st=0;
      int cl = letters.length();
      // Both are reset together so that maxUnits always equals the number of entries in Disks
      // after a rescan.
      maxUnits = 0;
      Disks.clear();
      
      // skip the floppy letters a: and b:
      if(!Preferences.FLOPPIES)
      {  
        // Starting at index 2 begins the scan at "c".
        st=2;
      }  
        
      for (int i = st; i < cl; i++) 
      {
    		String root = String.valueOf(letters.charAt(i)).concat(":");
        // A letter counts as a drive only if its root, such as "c:\", exists.
        java.io.File f = new java.io.File(root.concat(String.valueOf(java.io.File.separatorChar)));
        if (f.exists()) 
    		{
    			Disks.addElement(root);
          maxUnits++;
        }//f.exists()
      }//for
    }
  }//driveIdent

  //-------------------------------------------------------------------  
  void setSub(DTreeNode node, String path)
  //-------------------------------------------------------------------
  {
    // A path that cannot be listed gives a null list, and its node shows no expander.
    java.io.File f=new java.io.File(path, java.io.File.separator);
    String[]list=f.list();
    if (list == null)
      return;
    int n=list.length;
    
    for (int j = 0; j < n; j++) 
    {
      java.io.File dir = new java.io.File(path, list[j]);
      if(dir.isDirectory())
      {
        // The scan stops at the first subdirectory; nodes without one keep their defaults and show
        // no expander.
        node.isDirectory=true;
        node.isExpandable=true;
        return;
      }//if  
    }//for
  }

  //-------------------------------------------------------------------  
  public void init()
  //-------------------------------------------------------------------
  {
    if (OS.isWindows()) 
    {
  		driveIdent();
      int nu = maxUnits;
  		for (int i = 0; i < nu; i++) 
  		{
        String root = Disks.elementAt(i);
    		DTreeNode node = new DTreeNode(root, DirIcons.IconDrive, DirIcons.IconDrive, this);
				append(node);
				setSub(node, root);		
    	}
  	}
  	else // case 'poor' UNIX system
  	{
  		DTreeNode node = new DTreeNode("/", this);
  		append(node);
      setSub(node, "/");
  	}
  }  

  //-------------------------------------------------------------------
  protected void complete(DTreeNode node, int x, int y)
  //-------------------------------------------------------------------
  {
    if ( ! node.isIncomplete() ) 
      return;

    String path = "";
    java.awt.Dimension dim=getSize();

    if (x==0 && y==0) 
    {
      x = dim.width/3-64;
      y = dim.height/2-8;
    }  

    if(y+32>dim.height) 
      y-=48;
      
    setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
	
    DTreeNode current = node;
    // Prepends each ancestor's text up to the root to build the full path for the node.
    while (current!=null) 	// to build the complete path for the selected node
    {
      path=Path.merge(current.getText(), path);
      current=current.getParent();
    }
	  
    makeBranch(node, path);
    setCursor(java.awt.Cursor.getDefaultCursor());
  } //complete 
    
	//-------------------------------------------------------------------
  public void makeBranch(DTreeNode node, String path) 
	//-------------------------------------------------------------------
  {
    boolean first = true;   
    int ind = 0; 
    String npath=Path.makeJavaRoot(path);
     
    java.io.File rootf = new java.io.File(npath, java.io.File.separator);
    String listContent[] = rootf.list();
    if (listContent == null)    // a folder that cannot be read has no branch
      return;
      
    for (String s : listContent) 
    {
      try{
      java.io.File dir = new java.io.File(npath, s);
      if (dir.isDirectory()) 
      {
        DTreeNode newNode = new DTreeNode(s, DirIcons.IconDir, DirIcons.Expanded, this);
        // The first directory goes in as a CHILD and later ones as LAST; each call is relative to
        // the node inserted just before, because node is reassigned below.
        ind = LAST;
        if(first)
        {  
          ind = CHILD;
          first = false;
        }  
        insert(newNode, node, ind);
        // Marks the new node expandable only if it has a subdirectory of its own.
        setSub(newNode, npath+java.io.File.separator+s);
        node = newNode;
      }//if
      } catch(NullPointerException e) {} // entries that cannot be listed are skipped
    }//for      
  }
  
  //-------------------------------------------------------------------
  public String getSelectedPath()
  //-------------------------------------------------------------------
  {
    DTreeNode node = getSelectedNode();
    String path="";

    // Builds the path the same way complete does, from the selected node up to the root; with no
    // selection it returns "".
    while(node!=null) 	// builds the complete path for the selected node
    {
      path=Path.merge(node.getText(), path);
      node=node.getParent();
    }
    return path;
    
  }
}
