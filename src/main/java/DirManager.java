/*
 * Shows one directory in an AWT panel with a path combo box, a toolbar and a size label. It turns
 * button presses, popup-menu choices, keys and double-clicks into navigation, file operations and
 * string commands such as "text", "graph", "assoc" or "modified", which sendAction passes
 * synchronously to the registered action listeners. The Directory in dir holds the current path,
 * filter, archive mode and counts; dirDisp copies them into the list, the label and the combo.
 * makePath and openPath fill m_dirName, m_fileName and m_pathName, which later steps and listeners
 * read. setPopupParent must be called before the popup can be shown, and setTemporary before files
 * inside an archive can be opened.
 */
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

/**
 * The panel listens to its own combo box, list and buttons, and also to its own show and mouse
 * events.
 */
class DirManager extends Panel
implements ActionListener,ComponentListener,KeyListener,MouseListener {
	/**
	 * Every listing, label and combo text is read from this object after dirDisp.
	 */
	Directory dir=new Directory(true);
	ComboDir combo;
	DirBox dirList;
	DMessageBar statusBar;
	/**
	 * These collaborators stay null until their setters run; history and tempo are checked for
	 * null before use.
	 */
	History history=null;
	Archiver archiver=null;
	Temporary tempo=null;
	String ZipName;
	/**
	 * These hold the directory, the bare name and the merged path of the entry being acted on;
	 * several steps read what an earlier step stored here.
	 */
	String m_dirName,m_fileName,m_pathName;
	Label labelDirSize;
	DToolBar toolbar;
	DButton buttonOpen,buttonHome,buttonParent,buttonMake,buttonDelete,buttonCancel;
	MenuItem miOpen,miRun,miEdit,miRename,miDelete,miInfo,miAddPrg,miAddDoc,miCopy,miUnarc;
	Frame frame;
	DPanel panelDirList;
	Component vParent;
	PopupMenu popup=null;
	/**
	 * MemName and MemDir name the bookmark file that save and load use. MemDir is also the path
	 * setPath falls back to when given null.
	 */
	String MemName="IZ.Memory";
	String MemDir=System.getProperty("user.dir");
	/**
	 * Cleared before each "assoc" command; a listener sets it during that synchronous call to
	 * claim the file.
	 */
	public boolean associated=false;
	/**
	 * Set after a change; dirDisp clears it, and componentShown redraws while it is set.
	 */
	public boolean modified=false;
	/**
	 * These values index the suffix array in noSelected. TARGET also stops make from redrawing the
	 * list.
	 */
	final static int SOURCE=0,TARGET=1,UNKNOW=2;
	public int usage=UNKNOW;
	public DirManager(Frame inFrame) {
		frame=inFrame;
		setLayout(new BorderLayout(0,0));
		// The panel starts hidden; componentShown redraws the list when it first appears if the
		// path has changed.
		setVisible(false);
		toolbar=new DToolBar();
		this.add(toolbar,"North");
		panelDirList=new DPanel();
		panelDirList.setLayout(new BorderLayout(0,0));
		this.add(panelDirList);
		combo=new ComboDir();
		combo.setBounds(2,3,368,22);
		combo.setArrowStyle(true,false,1);
		combo.setMaxItems(16);
		combo.setShowFocus(false);
		combo.addKeyListener(this);
		combo.addActionListener(this);
		// The edit box gets the key listener too, so keyPressed can tell typing in the path field
		// by its source.
		combo.editBox.addKeyListener(this);
		panelDirList.add(combo,"North");
		dirList=new DirBox(true);
		dirList.addActionListener(this);
		dirList.addMouseListener(this);
		dirList.addKeyListener(this);
		panelDirList.add(dirList,"Center");
		labelDirSize=new Label("");
		labelDirSize.setBounds(14,335,258,16);
		labelDirSize.setFont(new Font("SansSerif",Font.PLAIN,14));
		this.add(labelDirSize,"South");
		// These class-wide DButton settings are made before the toolbar buttons below are built.
		DButton.ADJUSTSIZE=false;
		DButton.setDefaultSize(36,24);
		buttonOpen=new DButton(Icons.DirOpen);
		buttonOpen.setTip("Open or process according to the extension");
		buttonOpen.addActionListener(this);
		toolbar.add(buttonOpen);
		buttonHome=new DButton(Icons.DirHome);
		buttonHome.setTip("Go to home directory");
		buttonHome.addActionListener(this);
		toolbar.add(buttonHome);
		buttonParent=new DButton(Icons.DirParent);
		buttonParent.setTip("Go to parent directory");
		buttonParent.addActionListener(this);
		toolbar.add(buttonParent);
		toolbar.setHeight(24);
		toolbar.addSeparator(11,22);
		buttonMake=new DButton(Icons.DirMake);
		buttonMake.setTip("Create a new sub-directory");
		buttonMake.addActionListener(this);
		toolbar.add(buttonMake);
		buttonDelete=new DButton(Icons.DirDel);
		buttonDelete.setTip("Cross out / Delete selection");
		buttonDelete.addActionListener(this);
		toolbar.add(buttonDelete);
		buttonCancel=new DButton(Icons.Cancel);
		buttonCancel.setTip("Cancel selection / Refresh the display");
		buttonCancel.addActionListener(this);
		toolbar.add(buttonCancel);
		
		// The panel starts in the working directory. The list stays empty until a dirDisp call.
		setPath(MemDir);
		addComponentListener(this);
		dir.jarMask=true;
		addMouseListener(this);
	}
	
	public DirManager(Frame f,DMessageBar m) {
		this(f);
		setObjets(m);
	}
	
	/**
	 * The popup is attached to the given component. Only "Open" uses a bold copy of the font;
	 * every other item uses the font as given.
	 */
	public void setPopupParent(Component c,Font n) {
		popup=new PopupMenu();
		vParent=c;
		vParent.add(popup);
		Font big=new Font(n.getName(),Font.BOLD,n.getSize());
		miOpen=new MenuItem("Open");
		miOpen.addActionListener(this);
		miOpen.setFont(big);
		popup.add(miOpen);
		miRun=new MenuItem("Run");
		miRun.addActionListener(this);
		miRun.setFont(n);
		popup.add(miRun);
		miEdit=new MenuItem("Edit");
		miEdit.addActionListener(this);
		miEdit.setFont(n);
		popup.add(miEdit);
		
		popup.addSeparator();
		miInfo=new MenuItem("More info",new MenuShortcut('I'));
		miInfo.addActionListener(this);
		miInfo.setFont(n);
		popup.add(miInfo);
		miRename=new MenuItem("Rename",new MenuShortcut('N'));
		miRename.addActionListener(this);
		miRename.setFont(n);
		popup.add(miRename);
		miDelete=new MenuItem("Delete");
		miDelete.addActionListener(this);
		miDelete.setFont(n);
		popup.add(miDelete);
		
		miAddPrg=new MenuItem("Add to Tools");
		miAddPrg.addActionListener(this);
		miAddPrg.setFont(n);
		popup.add(miAddPrg);
		miAddDoc=new MenuItem("Add to References");
		miAddDoc.addActionListener(this);
		miAddDoc.setFont(n);
		popup.add(miAddDoc);
		
		popup.addSeparator();
		miCopy=new MenuItem("Copy",new MenuShortcut('C'));
		miCopy.addActionListener(this);
		miCopy.setFont(n);
		popup.add(miCopy);
		miUnarc=new MenuItem("Extract",new MenuShortcut('U'));
		miUnarc.addActionListener(this);
		miUnarc.setFont(n);
		popup.add(miUnarc);
	}
	
	
	public void setUsage(int x) {
		usage=x;
	}
	
	public int getUsage() {
		return usage;
	}
	
	public void setObjets(DMessageBar m) {
		statusBar=m;
	}
	
	public void setHistory(History h) {
		history=h;
	}
	
	public void setFilename(String s) {
		MemName=s;
	}
	
	public void setArchiver(Archiver a) {
		archiver=a;
	}
	
	public void setTemporary(Temporary t) {
		tempo=t;
	}
	
	/**
	 * The combo takes its parent's background once the peer exists, so the panel must already have
	 * a parent at this point.
	 */
	public void addNotify() {
		super.addNotify();
		combo.setBackground(this.getParent().getBackground());
	}
	
	public void addButton(DButton b) {
		toolbar.add(b);
	}
	
	/**
	 * Setting true also clears dir.updated; setting false leaves it as it is.
	 */
	public void setModified(boolean b) {
		modified=b;
		if (modified) {
			dir.updated=false;
		}
	}
	
	public void requestFocus() {
		dirList.requestFocus();
	}
	
	public void comboResize(int w) {
		combo.Resize(w);
	}
	
	/**
	 * The combo keeps its width, and its height becomes the font's point size.
	 */
	public void setStyle(Style st) {
		dirList.setStyle(st);
		combo.setStyle(st);
		Dimension d=new Dimension();
		Dimension e=combo.getSize();
		d.height=st.font.getSize();
		d.width=e.width;
		combo.setSize(d);
	}
	
	
	/**
	 * Unlike dispTip, the text is also recorded in the history when one is set.
	 */
	public void message(String s) {
		dispTip(s);
		if (history!=null) {
			history.tell(s);
		}
	}
	
	public void dispTip(String s) {
		if (statusBar!=null) statusBar.setText(" "+s);
	}
	
	/**
	 * src must be SOURCE, TARGET or UNKNOW, because it indexes the suffix array in noSelected.
	 */
	boolean testSelected(int src) {
		if (dirList.isSelected()) {
			return true;
		} else {
			noSelected(src);
			return false;
		}
	}
	
	void noSelected(int src) {
		String [] st={" in source"," in target",""};
		dispTip("Select a file"+st[src]+", please...");
		Tool.beep();
	}
	
	void noSelected() {
		noSelected(UNKNOW);
	}
	
	/**
	 * Prints the text and returns false, so a caller can write return error(...).
	 */
	boolean error(String s) {
		System.out.println(s);
		return false;
	}
	
	 String getDrive() {
		return dir.getDrive();
	}
	
	String getPath() {
		return dir.getPath();
	}
	
	String getDir() {
		return dir.getDir();
	}
	
	
	/**
	 * The directory count is passed to selectAllFiles as the index at which selection starts.
	 */
	int firstFile() {
		return dir.MAXINDIRS;
	}
	
	/**
	 * Only the model and the status tip change here; callers call dirDisp to redraw the list.
	 */
	void setPath(String dirName) {
		if (dirName==null) dirName=MemDir;
		dir.setPath(dirName);
		updatePath(dirName);
	}
	
	/**
	 * A null filter throws inside the try; the catch then resets the filter to "" and shows no
	 * tip.
	 */
	void updatePath(String newPath) {
		try {
			String s;
			if (dir.filter.length()>0) {
				s=" filter ".concat(dir.filter);
			} else {
				s="";
			}
			dispTip("New path "+dir.getPath()+s);
		} catch (NullPointerException e) {
			dir.filter="";
		}
	}
	
	void makePath(String dirName, String fileName) {
		m_dirName=dirName;
		m_fileName=fileName;
		m_pathName=Path.merge(m_dirName,m_fileName);
	}

	public boolean selected() {
		return isSelected();
	}

	public boolean isSelected() {
		return dirList.isSelected();
	}

	public boolean isTagged() {
		return dirList.isTagged();
	}

	/**
	 * Both setSelected overloads do nothing on an empty list.
	 */
	void setSelected(String fileName, boolean redraw) {
		if (dirList.countItems()>0) {
			dirList.setSelectedItem(fileName,redraw);
		}
	}

	void showIt(int in) {
		dirList.showIt(in);
	}

	void setSelected(int in) {
		if (dirList.countItems()>0) {
			dirList.setSelectedIndex(in,true);
		}
	}

	void selectCtrl(String fileName) {
		dirList.selectMultiple(dirList.getIndex(fileName),false,true);
	}

	int getSelectedIndex() {
		return dirList.getSelectedIndex();
	}

	String [] getFiles() {
		return dirList.getFiles(getDir());
	}

	String [] getSelectedItems() {
		return dirList.getSelectedItems();
	}

	int [] getSelectedIndexes() {
		return dirList.getSelectedIndexes();
	}

	String getSelected() {
		return dirList.getSelectedItem();
	}

	String [] getTaggedItems() {
		return dirList.getTaggedItems();
	}

	String getTagged() {
		return dirList.getTaggedItem();
	}

	void deselectAll() {
		dirList.deselectAll();
	}

	/**
	 * selectAll starts at firstFile(); selectAny selects every row.
	 */
	void selectAll() {dirList.selectAllFiles(firstFile()); }
	void selectAny() {dirList.selectAll();
	}

	int countSelected() {return dirList.countSelected; }
	public void setArcSort(boolean sort) {
		dir.setArcSort(sort);
	}

	String [] getListItems() {
		return dirList.getListItems();
	}

	int  countItems() {
		return dirList.countItems();
	}

	void setPainting(boolean paintloop) {
		dirList.setPainting(paintloop);
	}

	void update(boolean can) {
		dirList.update(can);
	}

	void selectMultiple(int index) {
		dirList.selectMultiple(index,false,true);
	}

	/**
	 * A multiple selection never counts as a directory. A single one is checked on disk.
	 */
	boolean isDir() {
		if (dirList.getSelectedIndexes().length>1) {
			return false;
		}
		String s=Path.merge(dir.getDir(),dirList.getSelectedItem());
		return (new File(s).isDirectory());
	}

	/**
	 * goUp starts at row 0. Otherwise the current top row is kept and scrolled back into view.
	 */
	void refresh(boolean goUp) {
		int n;
		if (goUp) {
			n=0;
		} else {
			n=dirList.getTopRow();
		}
		dirDisp(n);
		showIt(n);
	}

	void dirDisp(boolean goUp) {
		int n;
		if (goUp) {
			n=0;
		} else {
			n=dirList.getTopRow();
		}
		dirDisp(n);
	}

	/**
	 * Builds the label from the counts. For example, 1 directory, MAXINFILES and Displayed of 5, 2
	 * masked and 20,000,000 bytes give " 1 directory   5 files   2 hidden   19 megas used". The
	 * file plural follows MAXINFILES, but the number shown is Displayed.
	 */
	void dirDisp(int n) {
		dir.dispDir(dirList,dir.filter,n);
		String s1,s2,s3,s4;
		if (dir.MAXINDIRS>1) {
			s1=" directories   ";
		} else {
			s1=" directory   ";
		}
		if (dir.MAXINFILES>1) {
			s2=" files";
		} else {
			s2=" file";
		}
		if (dir.Masked>0) {
			s3="   "+dir.Masked+" hidden";
		} else {
			s3="";
		}
		// Sizes above 10,485,760 bytes are shown in whole megabytes, rounded down. Exactly
		// 10,485,760 is still shown in bytes.
		if (dirList.TotalSize>1024*1024*10) {
			s4=(dirList.TotalSize/(1024*1024))+" megas used";
		} else {
			s4=dirList.TotalSize+" bytes used";
		}
		labelDirSize.setText(" "+dir.MAXINDIRS+s1+dir.Displayed+s2+s3+"   "+s4);
		combo.setText(dir.getPath());

		modified=false;
	}

	/**
	 * The name that goParent returns is scrolled into view, so the directory just left stays
	 * visible. An empty name shows row 0.
	 */
	void parent() {
		String xDir=dir.goParent();
		updatePath(dir.getPath());
		dirDisp(true);
		if (xDir.length()>0) {
			dirList.showIt(xDir);
		} else {
			dirList.showIt(0);
		}
	}

	void home() {
		dir.goHome();
		updatePath(dir.getPath());
		dirDisp(true);
		setSelected(0);
	}

	/**
	 * Holds the name of the last directory created, for listeners that handle "md".
	 */
	String dirmade="";

	void make() {
		make("Creating a sub-directory");
	}

	/**
	 * Refused inside an archive. mkdir fails if the name already exists or its parent is missing.
	 * With TARGET usage the list is not redrawn here, but "md" is still sent on success.
	 */
	void make(String ihead) {
		if (isInside()) return;
		String dName;
		dispTip(ihead);
		Input i=new Input(frame);
		i.setTitle(ihead);
		i.setLabel("Type a name for the sub-directory to create:");
		i.setInput("");
		i.show();
		dName=i.getInput();
		if (i.ok()) {
			if (new File(dir.getDir(),dName).mkdir()) {
				message(dName+" directory created");
				modified=true;
				dirmade=dName;
				if (usage!=DirManager.TARGET) {
					dirDisp(true);
				}
				sendAction("md");
			} else {
				dispTip("Not made");
			}
		} else {
			dispTip("Cancelled");
		}
	}

	void cancel() {dirDisp(true); }
	boolean isInside() {
		if (dir.zipMode==true) {
			dispTip("This can't be performed inside archive");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * A single selected file gets file info. A directory, several entries, or nothing
	 * selected gets an occupation total. With nothing selected the whole list is
	 * counted and all is set to FULL.
	 */
	void moreInfo() {
		if (isInside()) return;
		String inf;
		String dName=dir.getDir();
		String [] dSelect=dirList.getSelectedItems();
		if (dSelect.length==1) {
			inf=dirList.getSelectedItem();
			if (!new File(getDir(),inf).isDirectory()) {
				message(DirTools.info(Path.merge(dName,inf)));
				return;
			}
		}
		int all=DirTools.SELECT;
		dirList.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		dispTip("calculating...");
		if (dSelect.length==0) {
			dSelect=dirList.getListItems();
			all=DirTools.FULL;
		}
		DirTools.occupation(dName,dSelect,all);
		message(DirTools.message);
		dirList.setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * Needs a selection. Inside an archive the entry is opened through a temporary copy; otherwise
	 * openCommon handles it.
	 */
	boolean open() {
		if (!selected()) return false;
		makePath(dir.getDir(),dirList.getSelectedItem());
		if (dir.zipMode) {
			return openInside(false);
		} else {
			return openCommon(true);
		}
	}

	/**
	 * execute chooses between running and viewing the extracted copy. The result is tempo.result,
	 * or false when no Temporary was set.
	 */
	boolean openInside(boolean execute) {
		message("Viewing "+m_fileName+" inside "+dir.arcname);
		if (tempo==null) {
			System.out.println("Temporary dir not created");
			return false;
		}
		if (tempo.open(m_dirName,dir.arcname,m_fileName)) {
			if (execute) {
				executable(tempo.createdPath,tempo.createdFile);
			} else {
				openPath(tempo.createdPath,tempo.createdFile,false,false);
			}
		} else {
			message(tempo.message);
		}
		return tempo.result;
	}

	/**
	 * A directory is entered and its first row selected. Anything else goes to openAny as a file.
	 */
	boolean openCommon(boolean addit) {
		if (new File(m_dirName,m_fileName).isDirectory()) {
			dispTip("Directory");
			setPath(m_pathName);
			dirDisp(true);
			setSelected(0);
			dirList.requestFocus();
			return true;
		} else {
			return openAny(m_pathName,m_fileName,true,true);
		}
	}

	/**
	 * As openCommon calls it, fName is the full path and fPath is the bare name. The archive test
	 * is made on the path.
	 */
	boolean openAny(
			String fName,
			String fPath,
			boolean addit,
			boolean executable) {
		if (Directory.isArchive(fName)) {
			return openZip();
		} else {
			openPath(fName,fPath,addit,executable);
			return true;
		}
	}

	/**
	 * Refuses a missing selection or a directory, then opens the selected archive.
	 */
	void viewZip() {
		if (!testSelected(SOURCE)) return;
		if (new File(dir.getDir(),dirList.getSelectedItem()).isDirectory()) {
			noSelected();
			return;
		}
		openZip();
	}

	/**
	 * Archive mode is set before setPath, and then the list is displayed. If dir.zipMode is still
	 * false after that, the name is cleared, the containing directory is restored and a dialog
	 * reports the format.
	 */
	boolean openZip() {
		message("Opening archive "+m_fileName);
		makePath(dir.getDir(),dirList.getSelectedItem());
		ZipName=m_fileName;
		dir.setArchive(true);
		setPath(m_pathName);
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		dirDisp(true);
		setCursor(Cursor.getDefaultCursor());
		if (dir.zipMode!=false) {
			message("Inside archive "+m_fileName);
			showIt(0);
			return true;
		} else {
			ZipName="";
			setPath(m_dirName);
			message("Format not supported");
			new DialogMessage(frame,"Zip format not supported").show();
			return false;
		}
	}

	/**
	 * Each extension is written with a leading dot, and the final "." closes the last one. This
	 * way every entry is bounded by dots on both sides.
	 */
	static String graflist=
		".gif"+
		".jpg"+
		".ico"+
		".raw"+
		".pal"+
		".aaz"+
		".bmp"+
		".pcx"+
		".pic"+
		".tga"+
		".png"+
		".xbm"+
		".tiff"+
		".jpeg"+
		".jpe"+
		".";
	static String others=
		".class"+
		".hlp"+
		".";
	static String soundlist=
		".wav"+
		".au"+
		".aif"+
		".";

	/**
	 * Wraps the extension in dots and searches for it. For example, "GIF" becomes ".gif." and
	 * matches; "tif" becomes ".tif." and misses, since the list holds ".tiff."; "jp" misses too. A
	 * null or empty extension returns false.
	 */
	static boolean inside(String ls,String ext) {
		if ((ext==null) || (ext.equals(""))) return false;
		ext=ext.toLowerCase();
		if (!ext.startsWith(".")) ext="."+ext;
		if (!ext.endsWith(".")) ext=ext+".";
		return (-1)!=ls.indexOf(ext);
	}

	/**
	 * Keeps the flag from the last openPath call, for listeners to read.
	 */
	boolean addit=false;
	/**
	 * m_pathName is lowercased here on Windows only, and that form is
	 * what gets launched. Before each "assoc" request, associated is cleared,
	 * and a listener sets it to claim the file. With
	 * Preferences.AssFirst the association is tried before any other
	 * check. Otherwise it is tried only for files that are neither
	 * images nor sounds, before falling back to "text".
	 */
	void openPath(String fName, String fPath, boolean addit, boolean executable) {
		this.addit=addit;
		m_pathName=OS.isWindows() ? fName.toLowerCase() : fName;
		m_fileName=fPath;
		if (Preferences.AssFirst) {
			System.out.println("first");
			associated=false;
			sendAction("assoc");
			if (associated) return;
		}
		// An executable file is launched only when executable is true; otherwise no command is
		// sent at all.
		if (DirTools.isExecutable(m_fileName)) {
			if (executable) executable(m_pathName,m_fileName);
			return;
		}
		String ext=Path.getExtension(m_fileName);
		if (inside(graflist,ext)) {
			sendAction("graph");
		} else if (inside(soundlist,ext)) {
			sendAction("sound");
		} else {
			if (!Preferences.AssFirst) {
				associated=false;
				sendAction("assoc");
				if (associated) return;
			}
			sendAction("text");
		}
	}

	/**
	 * Refuses directories. Inside an archive the entry is first extracted to a temporary copy and
	 * then run.
	 */
	boolean openRun() {
		if (!selected()) return false;
		makePath(dir.getDir(),dirList.getSelectedItem());
		if (new File(m_dirName,m_fileName).isDirectory()) return false;

		if (dir.zipMode) {
			return openInside(true);
		} else {
			return executable(m_pathName,m_fileName);
		}
	}

	/**
	 * Returns false without launching in the MS-DOS or command cases. Every other case is launched
	 * and returns true.
	 */
	public boolean executable(String fm,String fn) {
		if (DirTools.isMSDOS(fm)) {
			dispTip(fn+" is a MS-DOS program. Run it with Explorer");
			return false;
		}
		if (DirTools.isCOMMAND()) {
			dispTip(fn+" is a command, open the DOS window and type it");
			return false;
		}
		String openmode="";
		if (DirTools.isWIN31()) openmode="Windows 3.1 program ";
		message(
			"Launching "+openmode+fn
		);
		launch(fm,fn);
		return true;
	}

	Process process;
	/**
	 * The path is passed whole, spaces included. The process is
	 * awaited on a thread of its own, so the window keeps answering
	 * while the program runs. The failure message appears only when
	 * exec throws IOException.
	 */
	void launch(String mName,String sName) {
		boolean overrun=false;
		String fail="Enable to run "+mName ;
		try {
			final Process launched=process=Runtime.getRuntime().exec(new String[] {mName});
			new Thread() {
				public void run() {
					try {
						launched.waitFor();
					} catch (InterruptedException e) { }
				}
			}.start();
			overrun=true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!overrun) message(fail);
	}

	/**
	 * The program and the argument are joined with one space into a single command line. The
	 * caller waits until the process ends, and success only means the process started.
	 */
	boolean run(String program,String argument,String target) {
		boolean success=false;
		String fail="Enable to run "+program+" with "+argument;
		try {
			Process proc=Runtime.getRuntime().exec(program+" "+argument);
			try {
				proc.waitFor();
			} catch (InterruptedException e) { }
			success=true;
			fail="Launched "+program+" with "+argument;
		} catch (IOException e) {
		}
		message(fail);
		return success;
	}

	String pluriel(int n) {
		if (n>1) {
			return "s";
		} else {
			return "";
		}
	}

	/**
	 * Each selected row is deselected and marked. Nothing is deleted until the next delete call.
	 */
	void crossOut() {
		int ms=0;
		int l=dirList.countItems();
		int n=0;
		for (int i=0;i<l;i++) {
			if (dirList.isSelected(i)) {
				dirList.setDeselected(i);
				dirList.crossOut(i);
				ms=1;
				n++;
			}
		}
		if (ms!=0) {
			dirList.blockPaint(false);
			message(n+" file"+pluriel(n)+" crossed out for deletion");
		} else {
			noSelected();
		}
	}

	/**
	 * The preset message is reported when conditional returns less than 1, and 0 is returned then.
	 * Only a result of 1 reports "deleted"; larger results are returned without a message.
	 */
	public int deleteConditional(String dName,String fName) {
		Deleter.message=fName+" not deleted";
		int ok=Deleter.conditional(frame,dName,fName);
		if (ok<1) {
			message(Deleter.message);
			return 0;
		}
		if (ok==1) message(fName+" deleted");
		return ok;
	}

	/**
	 * Unmarks and deletes each crossed-out row. The first such row is remembered so selection can
	 * return near it after the list is reloaded.
	 */
	void deleteSecond() {
		int ok=0,nok=0;
		int minidir=0;
		String oDir=dir.getDir();
		dispTip("Deleting crossed out files");
		int l=dirList.countItems();
		minidir=-1;
		for (int i=0;i<l;i++) {
			if (dirList.isCrossOut(i)) {
				dirList.crossOut(i,false);
				nok=deleteConditional(oDir,dirList.getText(i));
				ok+=nok;
				if (minidir==-1) minidir=i;
			}
		}
		if (ok>0) {
			// Keeps the new selection inside the shrunken list. For example, 10 rows, 3 deleted
			// and the first at row 8 give min(8, 7-1) = 6.
			int m=Math.max(0,Math.min(minidir,Math.max(0,l-ok)-1));
			if (ok>1) message(ok+" deleted");
			dirDisp(dirList.getTopRow());
			setSelected(m);
			sendAction("modified");
		}
	}

	// First call crosses out the selection, a second call deletes what is crossed out
	void delete() {
		if (isInside()) return;
		if (dirList.isCrossOut()) {
			deleteSecond();
		} else {
			crossOut();
		}
	}

	/**
	 * Returns false only inside an archive or with no selection. A cancelled or failed rename
	 * still returns true. On success the row text is changed in place, with no reload.
	 */
	boolean rename() {
		if (isInside()) return false;
		int in=0;
		int i=dirList.getSelectedIndex();
		String item=dirList.getSelectedItem();
		String refDir=dir.getDir();
		if (i==-1) {Tool.beep(); return false; }
		if ((item==null) || (item.length()==0)) {Tool.beep(); return false; }
		Input inp=new Input(frame);
		inp.setTitle("Rename a file or a directory");
		inp.setLabel("Type the new name:");
		inp.setInput(item);
		inp.show();
		if (inp.ok()) {
			File nFile,cFile;
			cFile=new File(refDir,item);
			nFile=new File(refDir,inp.getInput());
			try {
				// Off Windows renameTo replaces a file of the new name: it is refused, as Windows does.
				if ((OS.isWindows() || !nFile.exists()) && cFile.renameTo(nFile)) {
					dirList.setText(i,nFile.getName());
					in=1;
				}
			} catch (SecurityException s) { }
			if (in!=0) {
				message(item+" renamed "+nFile.getName());
				sendAction("modified");
			} else {
				message("Enable to rename "+item+" to "+nFile.getName());
			}
		}
		return true;
	}

	/**
	 * Inside an archive each selected entry is extracted from dir.arcname in turn, and each
	 * failure is reported. Otherwise the whole selected archive is unpacked.
	 */
	boolean unArchive(String replimode) {
		makePath(getDir(),getSelected());
		Archiver.setMessage("Error");
		if (dir.zipMode) {
			String [] tList=dirList.getSelectedItems();
			int n=tList.length;
			if (n>0) {
				String lab; if (n>1) lab="tagged list"; else lab=m_fileName;
				message("Extracting "+lab+" from "+dir.arcname);
				String aName=Path.merge(m_dirName,dir.arcname);
				for (int r=0;r<n;r++) {
					if (!Archiver.extractFile(aName,tList[r],replimode,Preferences.ArcRestore)) {
						message(Archiver.getMessage());
					}
				}
				return true;
			} else {
				dispTip("Select entries to unarchive, please!"); return false;
			}
		} else {
			if (Path.isDirectory(m_pathName)) {
				noSelected(); return false;
			}
			dispTip("Unarchiving "+m_pathName);
			Point pt=archiver.unArchive(m_pathName,replimode);
			// pt.y is shown as the count unpacked and pt.x as the total; 8 of 10 gives "Error -
			// ... unarchived in 8/10 file(s)".
			if (pt.y==0) {
				message(Archiver.getMessage()); Tool.beep();
			} else {
				String ps="";
				if (pt.y<pt.x) ps="Error - ";
				message(ps+m_pathName+" unarchived in "+pt.y+"/"+pt.x+" file(s)");
			}
		}
		// Archiver.error is checked after either branch and reported in a dialog.
		if (Archiver.error) {
			new DialogMessage(frame,"Error, not unarchived!").show();
		}
		return true;
	}

	/**
	 * Also stores the merged path via makePath. It returns false for a null path or a directory.
	 */
	boolean testSelected() {
		makePath(dir.getDir(),dirList.getSelectedItem());
		if ( m_pathName==null)return false;
		if (new File(m_pathName).isDirectory()) {
			return false;
		} else {
			return true;
		}
	}

	void addPrg() {
		if (!testSelected()) return;
		sendAction("addprg");
	}

	void addDoc() {
		if (!testSelected()) return;
		sendAction("adddoc");
	}


	/**
	 * The typed text is reduced to canonical form before it becomes the path.
	 */
	void setPathCombo() {
		setPath(Path.setCanonical(combo.getText()));
		dirDisp(true);
	}

	void pathDelete() {
		message("Removing "+dir.getPath()+" from list");
		combo.deleteInList();
		combo.setBaseSize();
		setPath(combo.getText());
		dirDisp(true);
	}

	/**
	 * Does nothing until setPopupParent has run. The menu appears at the list's popx and popy
	 * point.
	 */
	void showMenu() {
		if (vParent==null) return;
		popup.show(dirList,dirList.popx,dirList.popy);
	}

	/**
	 * Finds the handler by comparing the event source with each component. For the list, the
	 * action command string picks the action.
	 */
	public void actionPerformed(ActionEvent ev) {
		Object source=ev.getSource();
		if (source==buttonParent) {
			parent();
		} else if (source==buttonHome) {
			home();
		} else if (source==buttonOpen) {
			open();
		} else if (source==buttonMake) {
			make();
		} else if (source==buttonDelete) {
			delete();
		} else if (source==buttonCancel) {
			cancel();
		} else if (source==combo) {
			String cmd=ev.getActionCommand();
			// The combo reports removal of a stored path with the command "del"; any other command
			// enters the chosen path.
			if ((cmd!=null) && (cmd.equals("del"))) {
				pathDelete();
				return;
			}
			setPath(combo.getSelectedItem());
			dirDisp(true);
			dirList.showIt(0);
		} else if (source==dirList) {
			String cmd=ev.getActionCommand();
			if (cmd.equals("Enter")) {
				open();
			} else if (cmd.equals("Popup")) {
				showMenu();
			} else if (cmd.equals("Delete")) {
				delete();
			} else if (cmd.equals("Esc")) {
				cancel();
			} else if (cmd.equals("Up")) {
				parent();
			}
		} else if (source==miOpen) {
			open();
		} else if (source==miRun) {
			openRun();
		} else if (source==miEdit) {
			sendAction("edit");
		} else if (source==miRename) {
			rename();
		} else if (source==miDelete) {
			delete();
		} else if (source==miInfo) {
			moreInfo();
		} else if (source==miCopy) {
			sendAction("copy");
		}else if (source==miUnarc) {
			sendAction("unarc");
		}else if (source==miAddPrg) {
			addPrg();
		} else if (source==miAddDoc) {
			addDoc();
		}
	}

	public void addActionListener(ActionListener b) {
		actionListener=AWTEventMulticaster.add(actionListener,b);
	}

	/**
	 * Listeners run before this returns, so openPath can read associated right after sending
	 * "assoc".
	 */
	void sendAction(String command) {
		if (actionListener!=null) {
			actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,command));
		}
	}
	transient ActionListener actionListener;

	public void addKeyListener(KeyListener l) {
		keyListener=AWTEventMulticaster.add(keyListener,l);
	}
	public void keyTyped(KeyEvent ev) {}
	public void keyReleased(KeyEvent ev) {}
	KeyListener keyListener;
	/**
	 * Alt keys go to outside key listeners first, and handling then continues. Control keys the
	 * list does not handle return unconsumed.
	 */
	public void keyPressed(KeyEvent ev) {
		Object source=ev.getSource();
		int code=ev.getKeyCode();
		if (ev.isAltDown()) {
			switch (code) {
				default:
					if (keyListener!=null) keyListener.keyPressed(ev);
			}
		}
		if (source==combo.editBox) {
			if (code==KeyEvent.VK_ENTER) {
				setPathCombo();
				ev.consume();
			} else if (ev.isControlDown()) {
				// Ctrl+A adds the typed path once to the combo list. Ctrl+Y or Ctrl+D removes the
				// current path.
				if ((code==KeyEvent.VK_A)) {
					combo.addUnicItem(combo.editBox.getText());
					combo.separeDrives();
					ev.consume();
					return;
				} else if ((code==KeyEvent.VK_Y) ||(code==KeyEvent.VK_D)) {
					pathDelete();
					ev.consume();
					return;
				}
			}
		} else if (source==dirList) {
			if (ev.isControlDown()) {
				switch (code) {
					case KeyEvent.VK_I: moreInfo();
						break;
					case KeyEvent.VK_K:
					case KeyEvent.VK_M: make();
						break;
					case KeyEvent.VK_N: rename();
						break;
					default:
						return;
				}
				ev.consume();
			}
		}
	}

	/**
	 * A double click on the list does the same as Enter.
	 */
	public void mouseClicked(MouseEvent ev) {
		Object source=ev.getSource();
		if ((ev.getClickCount()==2) &&(source==dirList)) {
			open();
		}
	}
	public void mousePressed(MouseEvent ev) {}
	public void mouseReleased(MouseEvent ev) {}
	public void mouseEntered(MouseEvent ev) {}
	public void mouseExited(MouseEvent ev) {}

	/**
	 * Writes one "SEB=" line with the current directory, then up to 16 "BKM=" bookmark lines from
	 * the combo.
	 */
	public void save() {
		String [] list=combo.getListItems();
		int n=list.length;
		int lim=16;
		if (n>lim) n=lim;
		VectorString sl=new VectorString();
		sl.addElement("SEB="+getDir());
		for (int i=0;i<n;i++) {
			sl.addElement("BKM="+list[i]);
		}
		Disk.saveLines(MemDir,MemName,sl);
	}
	public boolean load(String dName,String fName) {
		MemDir=dName;
		return load(fName);
	}
	public boolean load(String fName) {
		MemName=fName;
		return load();
	}
	/**
	 * Each line is split at its first "=", so "BKM=/a=b" gives the key BKM and the value "/a=b".
	 * Lines with no key are skipped. SEB changes the path without redrawing. The combo is cleared
	 * even when the file gives no lines, and false is returned then.
	 */
	public boolean load() {
		String s,r;
		int p;
		VectorString items=new VectorString();
		VectorString data=new VectorString();
		Disk.loadUnicLines(MemDir,MemName,data);
		int n=data.size();
		for (int i=0;i<n;i++) {
			s=data.elementAt(i);
			p=s.indexOf("=");
			if (p<=0) continue;
			r=s.substring(0,p);
			s=s.substring(p+1,s.length());
			if ((r==null) ||(s==null)) continue;
			if (s.length()<1) {
				System.out.println(r+" Error: Empty field");
			} else if (r.equals("BKM")) {
				items.addElement(s);
			} else if (r.equals("SEB")) {
				setPath(s);
			}
		}
		combo.clear();
		combo.setMaxItems(16);
		if (n<1) return false;
		// The count that separeDrives returns becomes the combo's base size.
		int no=items.separeDrives();
		combo.setBaseSize(no);
		n=items.size();
		for (int i=0;i<n;i++) {
			combo.addItem(items.elementAt(i));
		}
		return true;
	}
	/**
	 * Each entry is added once, and the combo's base size is set to the number of entries passed
	 * in.
	 */
	public void addDrives(VectorString vs) {
		int n=vs.size();
		for (int i=0;i<n;i++) {
			String s=vs.elementAt(i);
			combo.addUnicItem(s);
		}
		combo.setBaseSize(n);
		combo.separeDrives();
	}

	/**
	 * A directory that differs from m_dirName, ignoring case, counts as a change. The list is then
	 * redrawn with its top row kept.
	 */
	public void componentShown(ComponentEvent ev) {
		if (!dir.getDir().equalsIgnoreCase(m_dirName)) {
			modified=true;
		}
		if (modified)refresh(false);
	}
	public void componentHidden(ComponentEvent ev) {}
	public void componentMoved(ComponentEvent ev) {}
	public void componentResized(ComponentEvent ev) {}

}
