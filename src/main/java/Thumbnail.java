/*
 * Builds an HTML page that shows a set of pictures as a table of scaled thumbnails, each with an
 * optional label row. A constructor fills the parallel `names`/`sizes` arrays, either from given
 * arrays or from a `DirBox`. The static `setFile` picks the output file, shared by every instance,
 * and must be called before `createHtml`. `createHtml` works out the column and row counts from
 * the panel width and opens the shared writer `bw`. It then writes the page through `createTR`,
 * which calls `createTD` (load the image and scale its height) and `createTDLabel` for each cell.
 * `writeLine` is the only path to `bw`.
 */
import java.awt.Dimension;
import java.awt.MediaTracker;
import java.io.File;
import java.io.IOException;

//-------------------------------------------------------------------  
//-------------------------------------------------------------------  
class Thumbnail extends java.awt.Component
{
  boolean bBorder;
  boolean bName;
  boolean bSize;
  boolean bType;
  
  /**
   * Every thumbnail is drawn at this fixed width; only the height varies per image.
   */
  int imageWidth = Preferences.ThumbWidth;
  /**
   * Rewritten by each `resize` call and read by the next `createTD`, so it always describes the
   * most recently loaded image.
   */
  int imageHeight;
  int cellWidth = Preferences.ThumbCell;
  /**
   * `width` drives the column count in `createHtml`; `height` is stored but not read here.
   */
  int width, height;
  int rowSize, nRows;

  /**
   * Stays 0 when the `DirBox` scan finds no pictures, which makes `createHtml` return without
   * writing a file.
   */
  int count;
  String names[];
  String srcDir = "";	// folder of the pictures
  long sizes[];
  static int iBorder=2;
  static String quote="\"";

  java.io.FileWriter fw;
  java.io.BufferedWriter bw;


  /**
   * Static, so every instance writes to the same target set by `setFile`.
   */
  static String htmlFile = "";
  static String htmlName = "";
  static String htmlDir = "";
  //-------------------------------------------------------------------  
  public Thumbnail(Dimension dim)
  {  
    bBorder = Preferences.ThumbBorder;
    bName = Preferences.ThumbName;
    bSize = Preferences.ThumbSize;
    bType = Preferences.ThumbType;

    width = dim.width;
    height = dim.height;
  }


  //-------------------------------------------------------------------  
  public Thumbnail(Dimension dim, String dir, String files[], long sizes[])
  {  
    // Runs the `Dimension` constructor first, so the preference flags are set before the list is
    // taken.
    this(dim);
    setList(dir, files, sizes);
  }


  //-------------------------------------------------------------------  
  public void setList(String dir, String files[], long sizes[])
  {  
    this.names = files;
    this.sizes = sizes;
    srcDir = dir;
    // `files` must be non-null, since its length is read here.
    count = names.length;
  }
  
  //-------------------------------------------------------------------  
  public Thumbnail(Dimension dim, DirBox box, int stIdx, String dir)
  {  
    this(dim);
    srcDir = dir;

    // A selection or tag takes priority: those items are used as given, without the extension
    // filter, and `stIdx` is ignored.
    if(box.isSelected() || box.isTagged())
      setList(dir, box.getSelectedItems(), box.getSelectedSizes());
    else
    {
      int nMax= box.items.size();
      int nImg= 0;
      VectorString vName = new VectorString();
      VectorLong vSize = new VectorLong();
      // Scans from `stIdx` to the end, skips folders and keeps only the five image extensions,
      // case-insensitively. For example, "Photo.JPG" is kept and "notes.txt" is dropped; `VSize`
      // is read at the same index so sizes stay parallel to names.
      for(int i = stIdx; i < nMax; i++)
      {
        String str = ((ListItem)box.items.elementAt(i)).sText;
        File f = new File(dir, str);
        if(!f.isDirectory())
        {  
          String ext = Path.getExtension(str);
          if(ext.equalsIgnoreCase("gif") ||
            ext.equalsIgnoreCase("jpg") ||
            ext.equalsIgnoreCase("bmp") ||
            ext.equalsIgnoreCase("xbm") ||
            ext.equalsIgnoreCase("png"))
          {
            vName.addElement(str);
            vSize.addElement(box.VSize.elementAt(i));
            nImg++;
          }
        }
      }
      
      // With no matches, `names` stays null and `count` stays 0.
      if(nImg>0)
      {
        names = new String[nImg];
        vName.copyInto(names);
        sizes = new long[nImg];
        vSize.copyInto(sizes);
        count = names.length;
      } 
    }  
  }
  
  //-------------------------------------------------------------------  
  public static void setFile(String dir, String fileName)
  {
    htmlFile = Path.merge(dir, fileName);
    htmlDir = dir;
    htmlName = fileName;
  }

  //-------------------------------------------------------------------  
  String getFile()
  {
    return htmlFile;
  }

  //-------------------------------------------------------------------  
  private void writeLine(String aline)
  {
    try {
      bw.write(aline, 0, aline.length());
      bw.newLine();
    }
    catch(IOException e)
    {
      // A failed line is reported and writing carries on with the next line.
      System.out.println("Enable to write "+aline);
    }
  }
  
  //-------------------------------------------------------------------  
  public void resize(java.awt.Image img)
  {
    // Waiting on the tracker blocks until the image is loaded; otherwise `getWidth`/`getHeight`
    // could still report -1.
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(img, 0);
    try {
      tracker.waitForAll();  
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    int origWidth = img.getWidth(null);
    //scale the height to the thumbnail width
    imageHeight = (int)((float)img.getHeight(null)*imageWidth/origWidth);
  }  

  //-------------------------------------------------------------------  
  public void resize(String image)
  {
    java.io.File f = new java.io.File(image);
    // A folder returns early and leaves `imageHeight` from the previous image.
    if(f.isDirectory())
      return;

    java.awt.Image img = getToolkit().getImage(image);
    resize(img);
  }


  //-------------------------------------------------------------------  
  public void createTD(int ind)
  {
    // Must run before the `IMG` tag is written, because the tag uses the `imageHeight` this
    // computes.
    resize(Path.merge(srcDir, names[ind]));

    writeLine("<TD width="+quote+cellWidth+quote+"><br>");
    if(bBorder)
      writeLine("<TABLE border ="+quote+iBorder+quote+"> <TD>");

    // Link and source are the bare file name, so the browser resolves them relative to the HTML
    // page's folder.
    writeLine("<A HREF="+quote+names[ind]+quote+"> <IMG SRC="+quote+names[ind]+
       quote+" WIDTH="+quote+imageWidth+quote+" HEIGHT="+quote+imageHeight+
       quote+" BORDER="+quote+"0"+quote+"> </A>");

    if(bBorder)
      writeLine("</TD></TABLE>");
    writeLine("</TD>");
  }


  //-------------------------------------------------------------------  
  public void createTDLabel(int ind)
  {
    try
    {
      // Splits at the last dot, so "a.b.jpg" gives name "a.b" and type "jpg".
      int pos = names[ind].lastIndexOf(".");
      String sName = names[ind].substring(0, pos);

      writeLine("<TD width="+quote+cellWidth+quote+">");
      if(bName)
      {
        writeLine("<FONT SIZE="+quote+"1"+quote+">");
        writeLine("<b> "+sName+" </b></FONT>");
      }

      if(bType || bSize)
      {
        writeLine("<FONT SIZE="+quote+"-3"+quote+">");
        if(bType)
          writeLine("<br>"+names[ind].substring(pos+1));

        if(bSize)
          writeLine("<br>"+sizes[ind]);
        writeLine("</FONT>");
      }
      writeLine("</TD>");
    } catch(Exception e) {e.printStackTrace();}
  }  
  
  //-------------------------------------------------------------------  
  public void createTR(int st)
  {
    // Create images row
    writeLine("<TR align="+quote+"center"+quote+"> ");
    // Indices past `count` are skipped, so the last row can hold fewer cells than `rowSize`.
    for(int i = 0; i < rowSize; i++)
    {
      int ind = st+i;
      if(ind < count)
        createTD(ind);
    }
    writeLine("</TR>");
    
    // Create labels row   
    writeLine("<TR align="+quote+"center"+quote+"> ");
    // A second row writes the labels at the same indices, so each label sits under its image.
    for(int i = 0; i < rowSize; i++)
    {
      int ind = st+i;
      if(ind < count)
        createTDLabel(ind);
    }
    writeLine("</TR>");
  }  

  //-------------------------------------------------------------------  
  public int createHtml()
  {
    //Count the images
    int st=0;
    if(count==0)
      return st;

    //Compute number of cols
    rowSize=Math.max(1, (width-40)/cellWidth);
    //compute number rows
    nRows=Math.max(1, (count+rowSize-1)/rowSize);

    System.gc();
    
    // Start file
    try {
      // `bw` must be open before any `writeLine` call; if it cannot be opened, nothing is written
      // and 0 is returned.
      fw = new java.io.FileWriter(htmlFile);
      bw= new java.io.BufferedWriter(fw);
    }
    catch(IOException e1)
    {
      System.out.println("Enable to make "+htmlFile);
      return 0;
    }  

    writeLine("<HTML>");
    writeLine("<HEAD>");
    writeLine("<TITLE>Thumbnail</TITLE>");
    writeLine("<STYLE TYPE="+quote+"text/css"+quote+" MEDIA=screen >");
    writeLine("<!--");
      writeLine(" BODY { font-family: "+quote+"Courrier New"+quote+
              ", Courrier, mono, Monospaced, Arial  }");
    writeLine("-->");
    writeLine("</STYLE>");

    writeLine("</HEAD>");
    // The value "None", in any case, means no `bgcolor` attribute.
    if(Preferences.pageColor.equalsIgnoreCase("None"))
      writeLine("<BODY>");
    else  
      writeLine("<BODY bgcolor="+Preferences.pageColor+">");

    writeLine("<TABLE CELLSPACING="+quote+"4"+quote+" CELLPADDING="+quote+
      "0"+quote+" BORDER="+quote+"0"+quote+" >");

    
    for(int i = 0; i < nRows; i++)
    {
      createTR(st);
      // Each row starts `rowSize` entries after the previous one.
      st+=rowSize;
    }
    
    //End table and file
    writeLine("</TABLE>");
    writeLine("</BODY>");
    writeLine("</HTML>");
    try
    {
      // Closing the buffered writer flushes it and closes the underlying `FileWriter`.
      bw.close();
    } catch(IOException e) {e.printStackTrace();}
    // Returns the number of pictures, not rows.
    return count;
  }
}
