/*
 * Builds and runs the main window of a two-pane file manager in one AWT Frame, with a text editor,
 * an image viewer, an options panel and HTML page generators alongside it. The constructor lays
 * out the menus, card-switched toolbars and a tab panel for the file manager, editor and options.
 * A right-hand card panel holds the target, tree and image tabs and four generator panels, and
 * saved paths and lists are restored from Memory at the end. Menu items, components and helper
 * objects report to the Action listener, which dispatches on event source and command string,
 * while toolbar buttons report to DButtonAction. Shown and hidden events, routed by SymComponent,
 * set the mask flags that enable menus and buttons for the active tab. The m_dirName, m_fileName
 * and m_pathName fields carry the current document between dialogs, the editor and program
 * launchers, and the modified flags on source and target put off list rebuilds until a pane is
 * shown.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;

//********************************************
//
//             The main module
//
//********************************************

public class ae extends Frame implements Messages, WindowListener
{

static final String VERSION = "V.2.2";
static final String RELEASE = "(c) J. Doe - January 2002";
static final String SITE = "www.app-site.example/aexplorer";
static final boolean LIBINCLUDED = false;
static final boolean DEBUG = false;

int TARGET;
int THUMBNAIL;
int LIST;
int OUTLINE;
int ARCHIVER;

// Memory modules

Memory mem = new Memory();
/**
 * The point size is chosen from the screen width in the constructor. AEFont is also the frame
 * font, so menuLabel measures its padding with it, and it is handed to popups and to the options
 * panel.
 */
Font AEFont, AEBold;		// default presentation options
/**
 * Every Message call appends to this log. The miHistory item shows it, and the editor receives the
 * same object so its messages land here too.
 */
History history = new History();// Messages Logged
AESetup aesetup;

Archiver archiver = null;
/**
 * This temporary area is rooted at the working directory and shared by source and target.
 * Exit_Action kills it and sets the field to null, so its null check runs the kill only once.
 */
Temporary tempo = new Temporary(System.getProperty("user.dir"));
DirTools dirtools = new DirTools();
/**
 * The copy engine reports progress back through Action, which shows its actionCommand. fileCopy
 * and CopyRename read its cancel flag and success() after each copy.
 */
FileCopy filecopy = new FileCopy(this);

// General
String AEDir = System.getProperty("user.dir");
String version = System.getProperty("java.version");
/**
 * This holds the search text from the last Locate dialog, with the path stripped by
 * Path.splitFile, and it is passed back to the next dialog as its starting input.
 */
String LocatePrevious = "";
/**
 * These fields hold the current document and are shared across methods. setPath and openText write
 * all three. getSelection writes only the directory and name. openTextDialog, addPrograms and
 * addReferences read them afterwards.
 */
String m_dirName, m_fileName, m_pathName;
/**
 * The constructor replaces this with OS.isWindows(). It picks the console label and
 * Directory.root, and it decides whether the calculator, disk scan and Explorer entries and the
 * Explorer button are added.
 */
boolean WINDOWS = true;
boolean OrigineIsSrc = true;

// Flags
boolean statuscreated = false;
/**
 * These mask flags name the active main tab. maskAll clears all four, a shown handler sets one,
 * and unmaskSome then applies them to buttons and menus. addPrograms and progSearch do nothing
 * unless dirmask is set.
 */
boolean dirmask = false;
boolean editmask = false;
boolean imagemask = false;
boolean setupmask = false;
/**
 * display sets this flag right after loading an image, so the next imageMessage goes to the
 * history through Message. imageMessage then clears it, and later calls only show a tip.
 */
boolean displayFlag = true;

/**
 * The order of steps matters here. Preferences load first because colours, the editor name, sound
 * and tab style come from them. Button defaults are set before any button is built. Every panel
 * exists before Memory is wired to its combos and lists and loaded. The saved paths are applied
 * only after the load.
 */
public ae()
{
	super();
	
	Disp.it("Advanced Explorer - app-site.example");
	Disp.it("Java 1.3 version required, found: " + version);
	Disp.it("Loading user preferences");

	WINDOWS = OS.isWindows();

	// This is false when no saved preferences were read. Further down that case opens install.txt
	// in the editor tab instead of selecting the file manager.
	boolean prefsLoaded = Preferences.Load();

	// The background follows the system control colour, not a preference. Both colours are static
	// fields and are reused by the panels built below.
	PrgBackground = SystemColor.control;				
	PrgForeground = Preferences.PrgFg;

	ColorList.changeColor("User", Preferences.UserColor);
	setBackground(PrgBackground);
	setForeground(PrgForeground);

	// Only the file name of the external editor preference is kept here. The full
	// Preferences.edName is still used when openWordpad launches it.
	EdPrevious = Path.splitFile(Preferences.edName);
		
	Tool.setBeep(Preferences.Sound);

	// These two listeners are shared. Menu items, panels and helpers below are given action, and
	// toolbar and shortcut buttons are given buttonAction. SymKey and SymComponent call back into
	// this frame.
	Action action = new Action();
	DButtonAction buttonAction  = new DButtonAction();

	SymKey key = new SymKey(this);
	SymComponent component = new SymComponent(this);

	archiver = new Archiver();
	archiver.addActionListener(action);

	Disp.it("Building the user interface");

	// The static Icons fields are read only after this construction: by setIconImage here and by
	// every DButton below.
	new Icons();
	setIconImage(Icons.Save);
	setLayout(new BorderLayout());
	setVisible(false);

	dirtools.addActionListener(action);

	Dimension s = getToolkit().getScreenSize();
	// Defaults are for wide screens, and the three tests stack rather than exclude each other.
	// Width 1024 gives font 16 and buttons 48x40. Width 800 passes the first two tests and ends
	// with font 14, buttons 42x35 and position 0,0. Width 640 passes all three and ends with an
	// area of 640x439, buttons 36x30 and font 12.
	int affW = 800, affH = 559, fontSize = 18, sizel = 56, sizeh = 48;
	setLocation(50, 50);
	if (s.width <= 1024){
            fontSize = 16; sizel = 48; sizeh = 40;}
	if (s.width <= 800){
            fontSize = 14; sizel = 42; sizeh = 35; setLocation(0, 0);}
	if (s.width < 800){
            affW = 640; affH = 439; sizel = 36; sizeh = 30;
            fontSize = 12; setLocation(0, 0);}
	// The client area of affW by affH is padded by the frame insets so the usable space keeps
	// those pixel sizes.
	setSize(getInsets().left + getInsets().right + affW, getInsets().top + getInsets().bottom + affH);

	AEFont = new Font("Dialog", Font.PLAIN, fontSize);
	AEBold = new Font("Dialog", Font.BOLD, fontSize);

	setFont(AEFont);

	// These defaults are set here, before any DButton in this constructor is created, and the
	// tooltip parent is set before the first setTip call.
	DButton.setDefaultSize(sizel, sizeh);
	DButton.setDefaultFont(AEFont);
	Tip.setParent(this);

	//***** Menu bar *****

	Font menuFont = AEFont;
	mainMenuBar = new MenuBar();
	mainMenuBar.setFont(menuFont);
	menuFile = new DMenu("File");
	menuFile.setFont(menuFont);
	// Items built with a MenuShortcut get their Ctrl+key from AWT. Items labelled through
	// menuLabel only show a key hint as text.
	miFileLocate = new MenuItem("Find a file", new MenuShortcut(KeyEvent.VK_L));
	miFileLocate.addActionListener(action);
	miFileLocate.setFont(menuFont);
	menuFile.add(miFileLocate);		
	menuFile.addSeparator();
	miFileCopy = new MenuItem("Copy", new MenuShortcut(KeyEvent.VK_C));
	miFileCopy.addActionListener(action);
	miFileCopy.setFont(menuFont);
	menuFile.add(miFileCopy);
	miCopyInDir = new MenuItem("Copy inside dir", new MenuShortcut(KeyEvent.VK_D));
	miCopyInDir.addActionListener(action);
	miCopyInDir.setFont(menuFont);
	menuFile.add(miCopyInDir);
	miCopyRen = new MenuItem("Copy and rename");
	miCopyRen.addActionListener(action);
	miCopyRen.setFont(menuFont);
	menuFile.add(miCopyRen);
	menuFile.addSeparator();
	miFileSelectAll = new MenuItem("Select all files");
	miFileSelectAll.addActionListener(action);
	miFileSelectAll.setFont(menuFont);
	menuFile.add(miFileSelectAll);
	miFileSelectAny = new MenuItem("Select all entries");
	miFileSelectAny.addActionListener(action);
	miFileSelectAny.setFont(menuFont);
	menuFile.add(miFileSelectAny);
	menuFile.addSeparator();
	// Here Alt+F4 is only label text padded by menuLabel. SymKey performs the exit when that key
	// is pressed over the panels that carry it.
	miExit = new MenuItem(menuLabel("Exit","         Alt+F4"));
	miExit.addActionListener(action);
	miExit.setFont(menuFont);
	menuFile.add(miExit);
	mainMenuBar.add(menuFile);

	menuDir = new DMenu("Dir");
	menuDir.setFont(menuFont);
	miSwap = new MenuItem("Swap dirs", new MenuShortcut(KeyEvent.VK_S));
	miSwap.addActionListener(action);
	miSwap.setFont(menuFont);
	menuDir.add(miSwap);
	miDirExtend = new MenuItem("Use source for target");
	miDirExtend.addActionListener(action);
	miDirExtend.setFont(menuFont);
	menuDir.add(miDirExtend);
	menuDir.addSeparator();
	miDirCompare = new MenuItem("Compare names", new MenuShortcut(KeyEvent.VK_E));
	miDirCompare.addActionListener(action);
	miDirCompare.setFont(menuFont);
	menuDir.add(miDirCompare);
	miCmpVersions = new MenuItem("Compare versions");
	miCmpVersions.addActionListener(action);
	miCmpVersions.setFont(menuFont);
	menuDir.add(miCmpVersions);
	miCmpContent = new MenuItem("Compare data");
	miCmpContent.addActionListener(action);
	miCmpContent.setFont(menuFont);
	menuDir.add(miCmpContent);
	miCmpFull = new MenuItem("Compare any");
	miCmpFull.addActionListener(action);
	miCmpFull.setFont(menuFont);
	menuDir.add(miCmpFull);
	menuDir.addSeparator();
	miFileComp = new MenuItem("Compare tagged", new MenuShortcut(KeyEvent.VK_P));
	miFileComp.addActionListener(action);
	miFileComp.setFont(menuFont);
	menuDir.add(miFileComp);
	menuDir.addSeparator();
	miMake = new MenuItem("Make dir", new MenuShortcut(KeyEvent.VK_K));
	miMake.addActionListener(action);
	miMake.setFont(menuFont);
	menuDir.add(miMake);
	mainMenuBar.add(menuDir);

	menuZip = new DMenu("Archive");
	menuZip.setFont(menuFont);
	menuZip.setFont(menuFont);
	miView = new MenuItem("View");
	miView.addActionListener(action);
	miView.setFont(menuFont);
	menuZip.add(miView);
	miExtract = new MenuItem("Unarchive", new MenuShortcut(KeyEvent.VK_U));
	miExtract.addActionListener(action);
	miExtract.setFont(menuFont);
	menuZip.add(miExtract);
	miZip = new MenuItem("Archive",new MenuShortcut(KeyEvent.VK_Z));
	miZip.addActionListener(action);
	miZip.setFont(menuFont);
	menuZip.add(miZip);
	mainMenuBar.add(menuZip);

	menuEdit = new DMenu("Editor");
	menuEdit.setFont(menuFont);
	// The editor items start disabled, and editorEnable turns them on only while the editor tab is
	// shown. Their key text is padding from menuLabel, not a MenuShortcut.
	miUndo = new MenuItem(menuLabel("Undo", "Ctrl+Z"));
	miUndo.addActionListener(action);
	miUndo.setEnabled(false);
	miUndo.setFont(menuFont);
	menuEdit.add(miUndo);
	menuEdit.addSeparator();
	miFind = new MenuItem(menuLabel("Find", "Ctrl+F"));
	miFind.addActionListener(action);
	miFind.setEnabled(false);
	miFind.setFont(menuFont);
	menuEdit.add(miFind);
	miFindAgain = new MenuItem(menuLabel("Find again", "F3"));
	miFindAgain.addActionListener(action);
	miFindAgain.setEnabled(false);
	miFindAgain.setFont(menuFont);
	menuEdit.add(miFindAgain);
	miReplace = new MenuItem(menuLabel("Replace", "Ctrl+R"));
	miReplace.addActionListener(action);
	miReplace.setEnabled(false);
	miReplace.setFont(menuFont);
	menuEdit.add(miReplace);
	menuEdit.addSeparator();
	miSelectAll = new MenuItem("Select all");
	miSelectAll.addActionListener(action);
	miSelectAll.setEnabled(false);
	miSelectAll.setFont(menuFont);
	menuEdit.add(miSelectAll);
	menuEdit.addSeparator();
	miNew = new MenuItem("Create a blank text");
	miNew.addActionListener(action);
	miNew.setFont(menuFont);
	menuEdit.add(miNew);
	miOpenText = new MenuItem("Edit a text");
	miOpenText.addActionListener(action);
	miOpenText.setFont(menuFont);
	menuEdit.add(miOpenText);
	miClose = new MenuItem("Close the text");
	miClose.addActionListener(action);
	miClose.setFont(menuFont);
	menuEdit.add(miClose);
	menuEdit.addSeparator();
	miInsert = new MenuItem(menuLabel("Insert a file", "Alt+I"));
	miInsert.addActionListener(action);
	miInsert.setEnabled(false);
	miInsert.setFont(menuFont);
	menuEdit.add(miInsert);
	menuEdit.addSeparator();
	miSave = new MenuItem(menuLabel("Save", "Ctrl+S"));
	miSave.addActionListener(action);
	miSave.setEnabled(false);
	miSave.setFont(menuFont);
	menuEdit.add(miSave);
	miSaveAs = new MenuItem("Save as");
	miSaveAs.addActionListener(action);
	miSaveAs.setEnabled(false);
	miSaveAs.setFont(menuFont);
	menuEdit.add(miSaveAs);
	miSaveBlock = new MenuItem(menuLabel("Save selection", "Alt+W"));
	miSaveBlock.addActionListener(action);
	miSaveBlock.setEnabled(false);
	miSaveBlock.setFont(menuFont);
	menuEdit.add(miSaveBlock);
	mainMenuBar.add(menuEdit);

	menuWeb = new DMenu("Web pages");
	menuWeb.setFont(menuFont);
	miThumbnail = new MenuItem("Thumbnail");
	miThumbnail.addActionListener(action);
	miThumbnail.setFont(menuFont);
	menuWeb.add(miThumbnail);
	miListe = new MenuItem("File list");
	miListe.addActionListener(action);
	miListe.setFont(menuFont);
	menuWeb.add(miListe);
	miOutline = new MenuItem("Outlined text");
	miOutline.addActionListener(action);
	miOutline.setFont(menuFont);
	menuWeb.add(miOutline);
	mainMenuBar.add(menuWeb);

	// Tools, References and Recents are MenuDynamic lists capped at Preferences.menuSize. Their
	// fixed items and separator are added first, and restore() later appends the saved entries. A
	// click on a saved entry reaches Action with the entry index as its command string.
	tools = new MenuDynamic("Tools", menuFont, Preferences.menuSize);
	tools.addActionListener(action);
	mainMenuBar.add(tools);
	miProgSearch =  new MenuItem("Search and add");
	miProgSearch.addActionListener(action);
	tools.add(miProgSearch);
	miProgClear = new MenuItem("Clear all");
	miProgClear.addActionListener(action);
	tools.add(miProgClear);
	tools.addSeparator();
	String consoleLabel;
	// Directory.root is set here as a shared static. fileCopy appends it when the destination is a
	// bare drive.
	if( WINDOWS ){
            consoleLabel = "DOS window";
            Directory.root = "\\";
	}else{
            Directory.root = "/";
            consoleLabel = "Console";
	}
	miDOS = new MenuItem(consoleLabel);
	miDOS.addActionListener(action);
	miDOS.setFont(menuFont);
	tools.add(miDOS);
	miHistory = new MenuItem("Last messages", new MenuShortcut(KeyEvent.VK_H));
	miHistory.addActionListener(action);
	miHistory.setFont(menuFont);
	tools.add(miHistory);
	miFree = new MenuItem("Free memory");
	miFree.addActionListener(action);
	miFree.setFont(menuFont);
	tools.add(miFree);
	// The calculator, disk scan and Explorer items are always created and given the listener, but
	// they are added to the menu only on Windows.
	miCalc = new MenuItem("Calculator");
	miCalc.setFont(menuFont);
	miCalc.addActionListener(action);
	if( WINDOWS )
		tools.add(miCalc);
	miScan = new MenuItem("Disk Scan");
	miScan.addActionListener(action);
	miScan.setFont(menuFont);
	if( WINDOWS )
		tools.add(miScan);

	miExplorer = new MenuItem("Explorer");
	miExplorer.addActionListener(action);
	miExplorer.setFont(menuFont);
	if( WINDOWS )
		tools.add(miExplorer);
	tools.addSeparator();
		
	references = new MenuDynamic("References", menuFont, Preferences.menuSize);
	references.addActionListener(action);
	mainMenuBar.add(references);
	miTextClear = new MenuItem("Clear all");
	miTextClear.addActionListener(action);
	references.add(miTextClear);
	references.addSeparator();

	recents = new MenuDynamic("Recents", menuFont, Preferences.menuSize);
	recents.addActionListener(action);
	mainMenuBar.add(recents);
	miRecentClear = new MenuItem("Clear all");
	miRecentClear.addActionListener(action);
	recents.add(miRecentClear);
	recents.addSeparator();

	menuHelp = new DMenu("   Help");
	menuHelp.setFont(menuFont);
	// setHelpMenu places the help menu in the bar. It is added again on the next line.
	mainMenuBar.setHelpMenu(menuHelp);
	miHelp = new MenuItem("Manual       F1");
	miHelp.addActionListener(action);
	miHelp.setFont(menuFont);
	menuHelp.add(miHelp);
	miAbout = new MenuItem("About...");
	miAbout.addActionListener(action);
	miAbout.setFont(menuFont);
	menuHelp.add(miAbout);
	mainMenuBar.add(menuHelp);
	setMenuBar(mainMenuBar);
	
	//**** Tool bars ****
	
	toolLayout = new CardLayout();
	panelTool = new Panel(toolLayout);
	panelTool.setBounds(getInsets().left + 0,getInsets().top + 0,640,38);
	add(panelTool, "North");

	// Tool Bar Explorer
	
	toolDir = new DToolBar();
	toolDir.setBackground(PrgBackground);
	panelTool.add(toolDir, "");

	// ToolBar text editor
	
	toolText = new DToolBar();
	toolText.setBackground(PrgBackground);
	panelTool.add(toolText, "");

	// Status Bar
	
	statusbar = new DMessageBar();
	statusbar.setBounds(getInsets().left + 0, getInsets().top + 446, 636, 16);
	add(statusbar, "South");
	statuscreated = true;

	// Tabbed Pages

	tabbedAE = new TabPanel(0, Preferences.tabStyle);
	tabbedAE.setBackground(PrgBackground);
	add(tabbedAE, "Center");

	//********* Tab Directory *************
	
	tabDir = new Panel(new GridLayout(1,2));
	tabDir.addKeyListener(key);	
	tabDir.addComponentListener(component);
	tabbedAE.addTabPanel("+File Manager", true, tabDir);

	//********** Tab Editor ***************
	
	editor = new TextEditor(this);
	editor.setVisible(false);
	editor.addActionListener(action);
	editor.addKeyListener(key);
	editor.addComponentListener(component);
	tabbedAE.addTabPanel("+Editor", true, editor);

	//********** Tab Options **************
	
	tabSetup = new Panel(new GridLayout());
	tabSetup.setVisible(false);	
	tabSetup.addComponentListener(component);
	tabbedAE.addTabPanel("+Options", true, tabSetup);

	// Source Window
	
	Container cl = new EmptyPanel(new BorderLayout());
	tabDir.add(cl);

	// Eight path shortcut buttons are added to this strip above the source list further down.
	Container cltop = new DToolBar(Bevel.NONE);
	cl.add(cltop,"North");
	
	panelSrc = new CardPanel();
	panelSrc.setBackground(PrgBackground);
	cl.add(panelSrc, "Center");

	//***** Right Window *****

	panelRight = new CardPanel();
	tabDir.add(panelRight);

	// Tab for target

	tabDst = new TabPanel(0, Preferences.tabStyle);
	tabDst.setBevel(Bevel.NONE);
	tabDst.setBackground(PrgBackground);
	tabDst.setMargins(1, 2, 2, 0);
	tabDst.addComponentListener(component);
	panelRight.add(tabDst);

	// Thumbnail panel
	
	panelThumbnail = new PanelThumbnail(this);
	panelThumbnail.addActionListener(action);
	panelRight.add(panelThumbnail);

	// List panel
	
	panelList = new PanelList(this);
	panelList.addActionListener(action);
	panelRight.add(panelList);

	// Outline panel
	
	panelOutline = new PanelOutline(this);
	panelOutline.addActionListener(action);
	panelRight.add(panelOutline);

	// Archive panel
	
	panelArchive = new PanelArchive(this);
	panelArchive.addActionListener(action);
	panelRight.add(panelArchive);

	// Initialization

	panelRight.first();

	// Only source is given the archiver. Both panes share the status bar, history and temporary
	// area, and setUsage marks which side each one plays.
	source = new DirManager(this, statusbar);
	source.addActionListener(action);
	source.addKeyListener(key);
	source.addComponentListener(component);
	source.setHistory(history);
	source.setArchiver(archiver);
	source.setUsage(DirManager.SOURCE);
	source.setTemporary(tempo);
	panelSrc.add(source);

	target = new DirManager(this, statusbar);
	target.addActionListener(action);
	target.addKeyListener(key);
	target.addComponentListener(component);
	target.setHistory(history);
	target.setUsage(DirManager.TARGET);
	target.setTemporary(tempo);
	tabDst.addTabPanel("Target", true, target);
	
	treemanager = new TreeManager(this, statusbar);
	treemanager.addActionListener(action);
	treemanager.addComponentListener(component);
	tabDst.addTabPanel("Tree", true, treemanager);

	imageViewer = new ImageViewer();
	imageViewer.addActionListener(action);
	imageViewer.addComponentListener(component);
	tabDst.addTabPanel("Image", true, imageViewer);
	
	// Options Window
	
	aesetup = new AESetup(this, PrgBackground, AEFont, AEBold);
	aesetup.addActionListener(action);
	tabSetup.add(aesetup);
	aesetup.setMemory(mem);
	
	setTitle(" Advanced Explorer  V.2.2 - www.app-site.example/aexplorer");
    
	//**** Buttons for Explorer ****
	
	buttonSwap = new DButton(Icons.Swap, Icons.SwapGray);
	buttonSwap.setTip("Swap source and target");
	buttonSwap.addActionListener(buttonAction);
	toolDir.add(buttonSwap);
	buttonLR = new DButton(Icons.LR, Icons.LRGray);
	buttonLR.setTip("Make source directory the target");
	buttonLR.addActionListener(buttonAction);
	toolDir.add(buttonLR);
	
	buttonFileCopy = new DButton(Icons.FileCopy, Icons.CopyGray);
	buttonFileCopy.setTip("Copy the selection into target");
	buttonFileCopy.addActionListener(buttonAction);
	toolDir.add(buttonFileCopy);
	buttonUnarc = new DButton(Icons.Unzip, Icons.UnzipGray);
	buttonUnarc.setTip("Extract tagged archive or selection inside");
	buttonUnarc.addActionListener(buttonAction);
	toolDir.add(buttonUnarc);

	buttonLocate = new DButton(Icons.Locate);
	buttonLocate.setTip("Find a file or a directory");
	buttonLocate.addActionListener(buttonAction);
	toolDir.add(buttonLocate);
	buttonDirCompare = new DButton(Icons.Dcomp, Icons.DCompGray);
	buttonDirCompare.setTip("Compare source and target lists");
	buttonDirCompare.addActionListener(buttonAction);
	toolDir.add(buttonDirCompare);
	// The Explorer button is created on every platform, but it joins the toolbar only on Windows.
	buttonExplorer = new DButton(Icons.Microsoft);
	buttonExplorer.setTip("Windows' Explorer");
	buttonExplorer.addActionListener(buttonAction);
	if( WINDOWS )
	toolDir.add(buttonExplorer);

	toolDir.addSeparator(30, 36);

	buttonDirNew = new DButton(Icons.New);
	buttonDirNew.setTip("Create a blank text");
	buttonDirNew.addActionListener(buttonAction);
	toolDir.add(buttonDirNew);
	buttonDirOpen = new DButton(Icons.Open);
	buttonDirOpen.setTip("Open a document");
	buttonDirOpen.addActionListener(buttonAction);
	toolDir.add(buttonDirOpen);

	//**** Buttons for Editor

	buttonTextNew = new DButton(Icons.New);
	buttonTextNew.setTip("Create a blank text");
	buttonTextNew.addActionListener(buttonAction);
	toolText.add(buttonTextNew);

	buttonTextOpen = new DButton(Icons.Open);
	buttonTextOpen.setTip("Open a document");
	buttonTextOpen.addActionListener(buttonAction);
	toolText.add(buttonTextOpen);
	buttonTextSave = new DButton(Icons.Save);
	buttonTextSave.setTip("Save the current document");
	buttonTextSave.addActionListener(buttonAction);
	toolText.add(buttonTextSave);

	toolText.addSpacer(30, 36);
	buttonTextFind = new DButton(Icons.Search);
	buttonTextFind.addActionListener(buttonAction);
	buttonTextFind.setTip("Find a string");
	toolText.add(buttonTextFind);
	buttonTextReplace = new DButton(Icons.Replace);
	buttonTextReplace.addActionListener(buttonAction);
	buttonTextReplace.setTip("Replace a string");
	toolText.add(buttonTextReplace);

	//**** Shortcut Buttons for paths ***
	
	buttonA = new DButton(true);
	buttonA.setLabel(Preferences.shortcut[0], true);
	buttonA.setTip("Shortcut for path");
	buttonA.addActionListener(buttonAction);
	cltop.add(buttonA);
	buttonC = new DButton(true);
	buttonC.setLabel(Preferences.shortcut[1], true);
	buttonC.setTip("Shortcut for path");
	buttonC.addActionListener(buttonAction);
	cltop.add(buttonC); 
	buttonD = new DButton(true);
	buttonD.setLabel(Preferences.shortcut[2], true);
	buttonD.setTip("Shortcut for path");
	buttonD.addActionListener(buttonAction);
	cltop.add(buttonD);
	buttonE = new DButton(true);
	buttonE.setLabel(Preferences.shortcut[3], true);
	buttonE.setTip("Shortcut for path");
	buttonE.addActionListener(buttonAction);
	cltop.add(buttonE);
	buttonF = new DButton(true);
	buttonF.setLabel(Preferences.shortcut[4], true);
	buttonF.setTip("Shortcut for path");
	buttonF.addActionListener(buttonAction);
	cltop.add(buttonF);
	buttonG = new DButton(true);
	buttonG.setLabel(Preferences.shortcut[5], true);
	buttonG.setTip("Shortcut for path");
	buttonG.addActionListener(buttonAction);
	cltop.add(buttonG);
	buttonH = new DButton(true);
	buttonH.setLabel(Preferences.shortcut[6], true);
	buttonH.setTip("Shortcut for path");
	buttonH.addActionListener(buttonAction);
	cltop.add(buttonH);
	buttonI = new DButton(true);
	buttonI.setLabel(Preferences.shortcut[7], true);
	buttonI.setTip("Shortcut for path");
	buttonI.addActionListener(buttonAction);
	cltop.add(buttonI);
    
	//***** Initializations ******
	
	// Styles
	
	setTextStyle();
	setDirStyle();
	setTreeStyle();		
	setMessageStyle();

	// Manages windows closing
	
	addWindowListener(this);
	filecopy.addActionListener(action);

	// Memories
	
	Disp.it("Loading lists to fill memories");
	// Both paths default to the working directory, and mem.load below replaces them when saved
	// values exist.
	mem.srcPath = AEDir;
	mem.dstPath = AEDir;
	// Memory is wired to the path combos, the three dynamic lists and the setup widgets before
	// load, so the load can fill them.
	mem.setComponents(source.combo, target.combo,
	tools.dynList, references.dynList,
	recents.dynList, aesetup.cardPanel, aesetup.comboExt,
	aesetup.comboAss);

	if( !prefsLoaded ){
		// First execution at installation
		tabbedAE.select(1);
		// Install help file in editor
		editor.setPath(AEDir, "install.txt");
		editor.open();

	}else{
		// The usual execution
		tabbedAE.select(0);
	}

    // This runs after setComponents, so the loaded lists land in the widgets and srcPath and
    // dstPath hold the saved values.
    mem.load(AEDir);
	source.setArcSort(Preferences.ArcSort);
	target.setArcSort(Preferences.ArcSort);

	// Source display and/or initializations
	
	String srcPath = mem.srcPath;
	// A saved path on the a: drive is replaced by c:\ at startup. The same rule applies to the
	// target below.
	if( srcPath.startsWith("a:") ) {
		// Empty disk ?
		srcPath = "c:\\";
	}
	setSrcPath(srcPath);	
	
	// Target display and/or initializations
	
	String dstPath = mem.dstPath;
	if( dstPath.startsWith("a:") ) {
		// Empty disk ?
		dstPath = "c:\\";
	}
	setDstPath(dstPath);	

	// restore appends each saved list entry after the fixed items added when the menus were built.
	tools.restore();
	references.restore();
	recents.restore();

	// Messages and history to the editor

	editor.setMessage(statusbar);
	editor.setHistory(history);

	System.out.println( "Reading directories" );
	// The file manager enablement is applied directly at startup, the same way
	// tabDir_componentShown does it.
	maskAll();
	dirmask = true;
	unmaskSome();
	// Get the initial focus
	source.setSelected(0);
	source.requestFocus();
	panelSrc.first();
	tabDst.select(Preferences.panelTarget);
	// mem.SetupPanel must hold a number, or parseInt throws and the constructor fails.
	aesetup.setTab(Integer.parseInt(mem.SetupPanel));
	toolLayout.first(panelTool);		// show directory tools

	// Popup menus
	
	source.setPopupParent(tabDir, AEFont);
	target.setPopupParent(tabDst, AEFont);
	source.combo.setPopupParent(AEFont);
	target.combo.setPopupParent(AEFont);

	// The target's popup offers neither copy nor unarchive. Those actions always work from source
	// toward target.
	target.miCopy.setEnabled(false);
	target.miUnarc.setEnabled(false);

}

/**
 * The no-argument constructor builds everything first, and then the title it set is replaced.
 */
public ae(String title)
{
	this();
	setTitle(title);
}

/**
 * After the frame appears, focus goes to the source list and the target selection is cleared.
 */
public synchronized void show()
{
	super.show();
	SrcFocus();
}

public static void main(String args[])
{
	// Built on the event thread: the text fields' peers lock their documents there, and a window
	// laid out from another thread at the same time can deadlock with them.
	java.awt.EventQueue.invokeLater(new Runnable()
	{
		public void run()
		{
			(new ae()).show();
		}
	});
}

/**
 * The size is read before the peer exists, and the insets are read after it. The frame then grows
 * by the insets and every child is moved by the top-left inset. fComponentsAdjusted limits this to
 * the first call.
 */
public void addNotify()
{
	Dimension d = getSize();
	super.addNotify();
	if (fComponentsAdjusted)
	return;

	setSize(getInsets().left + getInsets().right + d.width,
	getInsets().top + getInsets().bottom + d.height);

	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++) {
		Point p = components[i].getLocation();
		p.translate(getInsets().left, getInsets().top);
		components[i].setLocation(p);
	}
	fComponentsAdjusted = true;
}

boolean fComponentsAdjusted = false;
/**
 * Passing false lets the next addNotify redo the inset adjustment. Passing true skips it.
 */
void addNotify( boolean value )
{
	fComponentsAdjusted = value;
	addNotify();
}

/**
 * If the editor's save prompt returns 0, the exit is abandoned. Otherwise the archive view is
 * left, temporary files are removed, the paths and preferences are saved when their options are
 * on, and the process ends.
 */
void Exit_Action()		    //***** Close the window ******
{
	if( editor.saveBefore() == 0 ) return;

	// When source is showing an archive's contents, parent() leaves that view before
	// source.getPath() is read for the saved memory.
	if( source.dir.zipMode )
		source.parent();

	if( tempo != null ) {
		tempo.kill();
		tempo = null;
	}

	System.gc();

	if( Preferences.SaveMemory ) {
		mem.srcPath = source.getPath();
		mem.dstPath = target.getPath();
		mem.save(AEDir);
	}
	
	if( Preferences.AutoSave )
		Preferences.Save();

	setVisible(false);
	dispose();
	System.exit(0);
}

void About()
{
	AboutDialog dialog = new AboutDialog(this);
	dialog.setString( RELEASE );
	dialog.show();
}

/**
 * With the Tree tab showing, the tree selection is opened. Otherwise the selected pane is used,
 * source first.
 */
void Explorer()
{
	String what = null;
	if( tabDst.getTab() == 1 )
		what = treemanager.getSelected();
	else
	{
		DirManager window = null;
		if( srcSelected() )	window =source;
		else window = target;
		what = window.getSelected();
		// A selected file opens its directory only
		if( what == null || window.getSelectedIndex() >= window.firstFile() )
			what = "";
		// A selected file or an empty selection leaves an empty name, so only the pane's directory
		// is passed to explorer.exe.
		what = Path.merge(window.getDir(), what);
	}
	dirtools.Run("explorer.exe ", what, false);
}

/**
 * The method returns true when generation may go ahead. It asks only when Preferences.AskHtml is
 * set and the output file already exists, and in that case only a YES answer proceeds.
 */
boolean webPrompt( String dir, String filename )
{
	if( !Preferences.AskHtml )
		return true;
	String nomraw = Path.merge(dir, filename);
	File f = new File (nomraw);
	if( f.exists() ) {
		DialogCYN cyn = new DialogCYN(this,
			nomraw + " exists, replace?");
		cyn.show();
		return (cyn.answer == DialogCYN.YES);
	}
	return true;
}

// Creates an HTML file list 

void indexAction()
{
	// A page of the tagged source entries is written to the list panel's directory and name. When
	// names were written, the page is opened by its extension association, and any pane showing
	// that directory is redisplayed.
	String srcDir = source.getDir();
	HtmlList list = new HtmlList( srcDir, source.getTaggedItems());
	String dir = panelList.htmlDir;
	if( !webPrompt( dir, panelList.htmlName )) return;
	list.setFile( dir, panelList.htmlName);
	int count = list.createHtml();
	Message( count + " names found");
	if( count > 0 ) {
		associate( list.htmlFile, list.htmlName, false);
		if( srcis(dir)) SrcDisp();
		if( dstis(dir)) DstDisp();
	}
}

/**
 * The selected source entry is converted. Without a selection the tagged one is used, and with
 * neither the method beeps and stops before any file is touched.
 */
void outlineAction()
{
	String srcDir = source.getDir();
	String theName;

	if( srcSelected() )
		theName = source.getSelected();
	else {
		if( !source.isTagged() ){
			beep();
			Message("Select a text to convert, please.");
			return;
		}
		theName = source.getTagged();
	}
	Outline outline = new Outline(srcDir, theName);

	String name = panelOutline.htmlName;
	String dir = panelOutline.htmlDir;
	if( !webPrompt( dir, name )) return;

	outline.setFile( dir, name );
	int count = outline.createHtml();
	if( count > 0 ) {
		associate( outline.htmlFile, outline.htmlName, false );
		if( srcis(dir)) SrcDisp();
		if( dstis(dir)) DstDisp();
	}
	Message( "Generated " + outline.htmlFile + " " + count +
	" lines" );
}

/**
 * Thumbnails are built from source.dirList starting at source.dir.MAXINDIRS. The output directory
 * comes from the panel, based on the current source directory.
 */
void thumbnailAction()
{
	String srcDir = source.getDir();
	int firstFile = source.dir.MAXINDIRS;
	Dimension screen = getToolkit().getScreenSize();

	Thumbnail thumbnail = new Thumbnail( screen,
		source.dirList, firstFile, srcDir);

	String name = panelThumbnail.htmlName;
	String dirname = panelThumbnail.getDir(source.getDir());
	if( webPrompt( dirname, name ))
		;
	else return;

	// The file name and resulting htmlFile and htmlName are static on Thumbnail, so they are set
	// and read on the class rather than on this instance.
	Thumbnail.setFile( dirname, name );
	int count = thumbnail.createHtml();
	if( count > 0 ) {
		associate( Thumbnail.htmlFile, Thumbnail.htmlName, false );
		if( srcis(dirname)) SrcDisp();
		if( dstis(dirname)) DstDisp();
	}
	Message( thumbnail.getFile() + " created with " + count + " images");
}


void MakeSrc(boolean dummy)
{
	source.setPath(treemanager.getSelected());
	source.dirDisp(true);
}

/**
 * Both parts are merged into m_pathName. For example, "c:\docs" and "a.txt" become the full path
 * that openTextDialog and associate use.
 */
void setPath(String dirName, String fileName)
{
	m_dirName = dirName;
	m_fileName = fileName;
	m_pathName = Path.merge(m_dirName, m_fileName);
}

/**
 * This form names a directory only, so the file name becomes empty and the path equals the
 * directory.
 */
void setPath(String dirName)
{
	m_dirName = dirName;
	m_fileName = "";
	m_pathName = dirName;
}

int CANCEL, YES, NO;
int tabDirNo, tabTextNo, tabSetupNo;
int noTarget, noTree, noViewer;
String ZipName;
String TreeDisk;
int SrcIndex;

/**
 * The manual name is the language file from Preferences plus .html or .txt, found in the working
 * directory. For the text form, savePrevious may stop the call so an unsaved editor text is not
 * replaced.
 */
void manual() {
	String m_extension;
	if( aesetup.hasHtml() ) {
		m_extension = ".html"; }
	else {
		m_extension = ".txt";
		// or the text editor will be reset
		if( editor.savePrevious() )
			return;
	}
	String m_fileName = Preferences.LangFile[Preferences.Language]
		+ m_extension;
	String manualName = Path.merge(AEDir, m_fileName);
	source.openPath( manualName, m_fileName, false, false);
}


//********** Text editor actions ****************

void newText()		      // Create an empty document
{
	// The blank text takes the source directory with the placeholder name, and the tab is renamed
	// and selected only when the editor accepts.
	editor.setPath(source.getDir(), "+Editor");

	if( editor.newText())
	{
		changeTextTab();
		displayText();
		Message("New empty document created");

	}else dispTip("Cancelled");
}

void closeText()		      // Close the document
{
	// The editor's path is reset to the placeholder and the shared document fields to null only
	// when close succeeds.
	if (editor.close( ))
	{
		editor.setPath( null, "+Editor" );
		changeTextTab();
		setPath( null, null );
		Message( "Document closed" );
	}
}

/**
 * With later false, a file whose extension has an enabled association goes to that program, and
 * other files open in the editor. With later true, which the Edit a text menu item passes,
 * association is skipped.
 */
void openTextDialog( boolean later )
{

	if( editor.savePrevious()) return;

	FileDialog dialog = new FileDialog(this, "Open", FileDialog.LOAD);

	dialog.show();
	setPath( dialog.getDirectory(), dialog.getFile() );

	if( !later && associate( m_pathName, m_fileName, true ))
		;
	else	openText(m_pathName, m_fileName, true);
}

// When a file modified inside the editor
// is from the same directory as source or destination
// their lists are marked as modified
// and will be rebuilt when displayed

void setModified()
{
	// An edited file in a directory shown by a pane marks that pane's list as stale. The list is
	// rebuilt when the pane is next shown.
	String dir = editor.getDir();

	if ( dstis( dir )) target.modified = true;

	if ( srcis( dir )) source.modified = true;
}

void saveAs()
{
	// After a successful Save as, the tab is renamed and any pane showing editor.UpdateDir is
	// marked for refresh.
	if( editor.saveAs()) {
		changeTextTab();
		displayText();
		updateConditional(editor.UpdateDir);
	}
}

/**
 * The path, name and directory are stored first, so openViewer and addRecents see the new file
 * even when the external editor is used.
 */
void openText(String pathName, String fileName, boolean addRecent)
{
	m_pathName = pathName;
	m_fileName = fileName;
	m_dirName = Path.getPath(m_pathName);

	// With the EditorAss preference set, every text goes to the external editor and the built-in
	// one is never tried.
	if( Preferences.EditorAss ){
		openWordpad(pathName, addRecent);
		return;
	}

	if( editor.savePrevious()) return;

	// Check: is there a something there ?
	File f = new File(m_pathName);
	if(!f.exists()){
		dispTip( "File not found " + m_pathName );
		return;
	}
	long size = f.length();
	// An empty file is refused with a tip, so the editor never opens a zero-length text.
	if( size == 0){
		dispTip("Size is " + size + " character..." );
		return;
	}

	// Open new
	if(!openViewer(addRecent)){
		openWordpad( pathName, addRecent );
		return;
	}
}

/**
 * The editor is pointed at m_dirName and m_fileName set by the caller. On failure the shared path
 * is cleared and the tab is reset to the placeholder before false is returned.
 */
boolean openViewer(boolean addRecent)
{
	Message("Reading " + m_pathName);
	editor.setPath(m_dirName, m_fileName);

	if( !editor.open() ){ // Can't read the text
		setPath( null, null );
		editor.setPath("", "+Editor");
		changeTextTab();
		return false;
	}

	changeTextTab();
	if( addRecent) addRecents( m_dirName, m_fileName );
	tabbedAE.select(1);
	return true;
}

void openWordpad(String pathName, boolean addRecent)
{
	// The file joins the recent list only if the launch reports success.
	if( dirtools.LaunchPrgFile(Preferences.edName, pathName) ){
		if( addRecent )
			addRecents( m_dirName, m_fileName );
	}
}

/**
 * These are dot-delimited extension lists passed to DirManager.inside by processAny.
 */
String extGraphic = ".gif.jpg.jpe.png.";
String extUnsupported = ".ico.tga.pic.tiff.";
String extSound = ".wav.au.";

/**
 * assVar is the command string from a pane. The local m_pathName and m_fileName hide the fields
 * and come from the pane that sent the event.
 */
void processAny(DirManager window, String assVar, boolean reference)
{
	String m_pathName = window.m_pathName;
	String m_fileName = window.m_fileName;
	String m_extension = Path.getExtension(m_fileName);
	
	// If no association is found, the method falls through. No later test matches "assoc", so the
	// call ends with the "Command not processed" tip.
	if( assVar.equals("assoc") ) {

		if( associate(m_pathName, m_fileName, reference) ){
			window.associated = true;
			return;
		}
	}

	// Display graphic files
	
	if( assVar.equals("graph") ) {
		// A graphic extension is shown in the viewer. An unsupported one gets a tip built from
		// assVar, such as "graph, not supported". Any other extension falls through to the final
		// tip.
		if( DirManager.inside(extGraphic,m_extension)){
			display(m_pathName, m_fileName, true);
			return;
		}else if( DirManager.inside(extUnsupported,m_extension)){
			dispTip(assVar + ", not supported" );
			return;
		}			
	}
	// Listen to sound files
	
	if( assVar.equals("sound") && DirManager.inside(extSound,m_extension)){
		dirtools.sound(m_pathName, m_fileName);
		return;
	}

	if( assVar.equals("addprg") ){
		addPrograms();
		return;
	}
	if( assVar.equals("adddoc") ){
		addReferences();
		return;
	}

	if( assVar.equals("text") ) {
		openText(m_pathName, m_fileName, reference );
		return;
	}

	// This is reached for unknown commands and for graph or sound commands whose extension is not
	// in their list.
	dispTip("Command not processed" );
}

/**
 * id is the entry index sent by the MenuDynamic as its command. Images show on the Image tab with
 * the file manager selected, sounds are played, and other files try their association before the
 * editor. No branch adds the file to the recent list.
 */
void actionDynamic( FileList dynList, String id )
{
	int index = Integer.parseInt(id);
	String dirName = dynList.getDir(index);
	String fileName = dynList.getName(index);
	setPath( dirName, fileName);
	String m_extension = Path.getExtension(fileName);
	if( DirManager.inside(DirManager.graflist,m_extension)){
		tabbedAE.setPanel( 0 );
		display(m_pathName, fileName, false);

	}else if( DirManager.inside(DirManager.soundlist,m_extension)){
		dirtools.sound(m_pathName, fileName);
		
	}else if( associate( m_pathName, fileName, false ))
		;
	else
		openText(m_pathName, fileName, false );
	}


//***************************************************************
//          Association of documents and programs
//***************************************************************

boolean associate( String dirName, String fileName, boolean reference )
{
	// The extension's index in comboExt also selects the program in comboAss and the flag in
	// AESetup.enableAss. No entry, or a disabled entry, returns false.
	String extension = Path.getExtension(fileName);

	int i = aesetup.comboExt.search( extension );
	if ( i == -1 ) return false;

	if( AESetup.enableAss[i] == false)
		return false;

	String program = aesetup.comboAss.getListText( i );

	if( dirtools.LaunchPrgFile( program, dirName ))
		if( reference )
			addRecents( dirName, fileName );
	// true is returned whenever an enabled association exists, even if the launch fails. Only a
	// successful launch with reference set adds the file to the recent list.
	return true;
}

void swapDirs()
{
	String srcPath = source.getDir();
	String dstPath = target.getDir();

	// The indexes are taken crosswise, so after the swap each pane reselects the entry that was
	// selected in the pane which showed that directory before.
	int srcItem = target.getSelectedIndex();
	int dstItem = source.getSelectedIndex();

	setSrcPath(dstPath);
	setDstPath(srcPath);
	
	SrcDisp();
	DstDisp();

	dispTip("Source and destination swapped");
	
	source.showIt(srcItem);
	target.showIt(dstItem);
	source.requestFocus();
}

int CMPLIST, CMPANY, CMPVERSION, CMPCONTENT;

// mode: 0 names, 1 any, 2 versions, 3 data
public void compare( int mode )
{
	// mode 0 compares names, 1 compares content, 2 compares versions and 3 compares data. Names
	// are matched with Path.equals, and each source entry stops at its first matching target name.
	// Source painting is off while entries are selected, and it is restored before update.
	String srcPath, dstPath;

	int difCount = 0, matchCount = 0;

	String [] modeCompare ={
		"lists, ",
		"any, ",
		"versions, ",
		"data, " };

	String [] srcList = source.getListItems( );
	String [] dstList = target.getListItems();
	
	dispTip( "Comparing source and target lists..." );
	source.setPainting( false );
	source.deselectAll();
	setCursor (new Cursor (Frame.WAIT_CURSOR));
	int srcLimit = source.countItems();

	// Loop for all source files
	
	for (int iCounter = 0; iCounter < srcLimit; iCounter++) {

		boolean noMatch = false;
		// For modes 0 and 1, a source name with no match in the target is tagged. For modes 2 and
		// 3 it starts untagged, so only entries found on both sides can be tagged.
		if( mode <= 1) noMatch = true;

		int iCompare = 0;
		// Loop for all files in the list of destination
		
		for (; iCompare < target.countItems(); iCompare++) {

			if( Path.equals(srcList[iCounter], dstList[iCompare])) {

				if( mode == 0 ) {
					matchCount++;
					noMatch = false;
					break;
				}
				// Modes any, versions and data compare the files themselves
				
				noMatch = true;
				// Here the names matched, and the files themselves decide. Mode 2 treats the pair
				// as different when Path.newVersion is true, and modes 1 and 3 when
				// DirTools.compare fails.
				srcPath = Path.merge(source.getDir(), srcList[iCounter]);
				dstPath = Path.merge(target.getDir(), dstList[iCompare]);

				boolean match = true;
				if( mode == 2 ) {
					if( Path.newVersion(srcPath, dstPath) ) match = false;
				}else {
					if(!DirTools.compare(srcPath, dstPath))
						match = false;
				}
				if( match ) {
					noMatch = false;
					matchCount++;
				}
				break;
			}
		}
		// For versions, file selected if it is more recent
		// for data, file selected if it is different

		if( noMatch ) {
			// For example, in mode 3 with source a, b, c and target a, c where only c differs: c
			// is tagged and counted in difCount, a counts as a match, and b is left alone. The
			// message reads "1/2 identical, 1 different and tagged".
			source.selectMultiple(iCounter);
			if( mode > 1 ) difCount++;
		}
	}

	// For modes 0 and 1 everything unmatched is counted. With source a, b, c and target a, c in
	// mode 0 that gives 2/3 matches and 1 not found.
	int nomatchCount = srcLimit - matchCount;
	String result = "";
		
	switch( mode ) {

	case 0:
	case 1:
		result = "Comparing " + modeCompare[mode] +
			matchCount + "/" + srcLimit + " matches and " +
			nomatchCount + " no found or different";
		if( nomatchCount > 0 )
			// tagged
			result += " and tagged";
		break;

	case 2:
	case 3:
		result = "Comparing " + modeCompare[mode] +
			matchCount + "/" +
			(matchCount + difCount) + " identical, " +
			difCount + " different";
		if( difCount > 0 )
			// tagged
			result += " and tagged";
	}

	Message( result );

	source.setPainting( true );
	source.update( false );
	setCursor (new Cursor (Frame.DEFAULT_CURSOR));
}

boolean srcSelected()
{
	return source.isSelected( );
}

boolean dstSelected()
{
	return target.isSelected( );
}

boolean dstTagged()
{
	return target.isTagged( );
}

/**
 * The method returns 0 when only source has a selection and 1 when only target has one. It returns
 * -1 when both or neither do.
 */
int whatWindow()
{
	boolean w1, w2;
	w1 =  source.isSelected( );
	w2 =  target.isSelected( );
	if ( w1 == true && w2 == false ) return 0;
	if ( w1 == false && w2 == true ) return 1;
	return -1;
}

/**
 * This is the same as whatWindow, but the -1 case also shows a tip and beeps, so callers can
 * simply return.
 */
int whichWindow()
{
	int which = whatWindow();
	if( which == -1 ) {
		dispTip( "Select files ever in source or target window");
		beep();
	}
	return which;
}

/**
 * The selected entry of the given pane is opened as a text and added to the recent list.
 */
void processEdit( DirManager window )
{
	String dirName = window.getDir( );
	String fileName = window.getSelected( );
	openText(Path.merge(dirName,fileName), fileName, true);
}


//****** Directory make action ******


void Make()
{
	int n = whichWindow();
	if( n == -1 ) return;
	String which[] = new String [2];
	which[0] = "source";
	which[1] = "target";
	String msg = "Creating a sub-directory in " + which[n];
	if( n == 1 )
		target.make(msg);
	else
		source.make(msg);
}

/**
 * With no single selected pane the program is launched alone. Otherwise it gets the merged path of
 * that pane's selected entry.
 */
void actionProgram(int id)
{
	int window = whatWindow( );
	String program = tools.get( id );
	String programName = tools.getName( id );
	
	if( window == -1 ) {
		dirtools.Launch( program, programName );
		return;
	}
	
	String dirName = null, fileName = null;
	if( window == 0 ){
		dirName = source.getDir( );
		fileName = source.getSelected( );
	}
	if( window == 1 ){
		dirName = target.getDir( );
		fileName = target.getSelected( );
	}

	Message("Launching " + program + " with " + fileName);

	dirtools.LaunchPrgFile( program, Path.merge( dirName, fileName ));
}

/**
 * n is 0 to 7 from the shortcut buttons and indexes Preferences.longpath. Source is redisplayed at
 * that path.
 */
void shortcut( int n ){
	setSrcPath(Preferences.longpath[n]);
	SrcDisp();
}

void Locate()				//Finds File or Dir,
{
	LocateDialog dialog = new LocateDialog( this, LocatePrevious );
	dialog.setCurDrive(source.getDrive());
	dialog.show();
	// GO shows the found entry selected in source. OPEN opens it the way source opens a chosen
	// entry. Any other result changes nothing but the remembered search text.
	LocatePrevious = Path.splitFile(dialog.getInput()); //Remember what was searched
	// GO shows the found entry in the source. OPEN opens it.
	if( dialog.result == LocateDialog.GO ) {
		setSrcPath(dialog.dirfound);
		source.dirDisp(true);
		source.setSelected(dialog.filefound, true);
		source.requestFocus();
	}else if( dialog.result == LocateDialog.OPEN ) {
		OrigineIsSrc = true;
		setPath( dialog.dirfound, dialog.filefound );
		tabbedAE.select( 0 );
		source.makePath( dialog.dirfound, dialog.filefound );
		source.openCommon( true );
		source.requestFocus();
	}
}

void messageInDir()
{
	dispTip("Select a directory in target to copy into");
	beep();
}

/**
 * With mode false the selection is copied into the target's directory. With mode true it goes into
 * the directory tagged in the target. The editor tab being visible, or no selected source entries,
 * ends the call at once.
 */
void fileCopy( boolean mode )
{
	int count = 0;
	int file_copied = 0;
	String lastName = "";
	String taggedDir = null;
	String filePath = null;
	boolean copyOK = true;
	int index = 0;
	boolean go_on = true;

	// Test for editor interference
	
	if( editor.isVisible() )
		return;
	
	// Test for selected files
	
	if( !source.testSelected( DirManager.SOURCE ) )
		return;
	
	// Test for destination
	
	if( mode ){
		// Copying into a directory needs the target's tagged entry to be a directory. Otherwise a
		// tip and a beep explain why.
		if ( !dstTagged() || !target.isDir()){
			messageInDir();
			return;
		}
		taggedDir = target.getTagged();
	}

 	String []srcList = source.getSelectedItems();
	String srcDir = Path.noSuffixed(source.getDir());
	String dstDir = Path.noSuffixed(target.getDir());
	String endsep = "";

	if( taggedDir != null )
		dstDir = Path.merge(dstDir, taggedDir);

	if( srcList.length == 0 ) {
		source.noSelected();
		return;
	}

	// A bare drive gets Directory.root appended, so the destination File names that drive's root.
	if( Path.isDrive(dstDir) )
		endsep = Directory.root;
	File fsrc, fdst = new File (dstDir, endsep);

	setCursor (new Cursor (Frame.WAIT_CURSOR));
	
	// Copy the list
	
	while (go_on == true) {
		// The loop runs until the index passes the end of srcList, or until the copy engine
		// reports cancel after a copy.
		try {
			filePath = srcList[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			go_on = false;
		}

		if (go_on != true)
			break;

		fsrc = new File (srcDir, filePath);
		
		try {
			lastName = fsrc.getName( );
			// copy returns the number of files it copied, and these are summed in count for the
			// final message.
			file_copied = filecopy.copy (fsrc, fdst);
			
			count += file_copied;
			if( filecopy.cancel )
				go_on = false;
			
			// The target is redisplayed after each success only when copying into its own
			// directory. A tagged subdirectory is not on the target's list level.
			if( filecopy.success() ) {
				if( taggedDir == null ) DstDisp();
				SrcFocus();
			}else{
				copyOK = false;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
			copyOK = false;
		}
		index++;
	}

	setCursor (new Cursor (Frame.DEFAULT_CURSOR));

	fsrc = null;
	
	// A single file is named in the message. Above one, the count replaces the name, for example
	// "3 files copied into ...". Any failure shows an error dialog instead.
	if( count > 1 )
		lastName = count + " files";

	if( !copyOK )
		new DialogMessage(this, "Error, copy failed!").show();
	else
		Message( lastName + " copied    into " + dstDir );
	
	setCursor (new Cursor (Frame.DEFAULT_CURSOR));
}

void CopyRename()
{
	String selName = source.getSelected();
	int[] srcIndex = source.getSelectedIndexes();
	// The selected source index is kept so that, when target shows the same directory, source can
	// be redisplayed and reselect the same entry.
	int dstIndex = source.getSelectedIndex();

	if( srcIndex.length == 0 ) {
		source.noSelected();
		return;
	}
	// Renaming works on exactly one entry, so several selections are refused like an empty one.
	if( srcIndex.length > 1 ) {
		dispTip("Select a single file or dir, please");
		beep();		
		return;
	}
	
	String srcDir = Path.noSuffixed(source.getDir());
	String dstDir = Path.noSuffixed(target.getDir());

	Input input = new Input(this);
	input.setTitle( "New name" );
	input.setLabel( "Type the new name:");
	input.setInput(selName);
	input.show();
	if( !input.ok()) {
		Message( "Cancelled" );
		return;
	}

	File fsrc, fdst;
	fsrc = new File (srcDir, selName);
	fdst = new File (dstDir);
	String newName = input.getInput();
	String curName = fsrc.getName( );
	
	try {
		dispTip(curName + " copied as " + newName +" into " + dstDir+ ", waiting...");
		filecopy.copyRename( fsrc, fdst, newName);

		if( filecopy.success() ) {
			DstDisp();
			if( synchro() ) {
				source.dirDisp(false);
				source.setSelected(dstIndex);
			}
			Message(curName + " copied as " + newName +" into " + dstDir);
			SrcFocus();
		}else
			Message("Enable to copy "+ curName + " as " + newName);
	}catch (IOException e){
		e.printStackTrace();
		Message("Enable to copy "+ curName + " as " + newName);
	}
}

void compareTagged()
{
	// Compare contents of directories for Tagged entries

	String []srcList = source.getSelectedItems();
	if( srcList.length == 0 ) {
		source.noSelected();
		return;
	}

	String srcPath = Path.noSuffixed(source.getDir());
	String dstPath = Path.noSuffixed(target.getDir());
	
	// The dialog gets both directories and the selected names, and the comparison itself starts
	// only when START is pressed there.
	DialogCompare dialog  = new DialogCompare(this, false);
	dialog.source = srcPath;
	dialog.target = dstPath;
	dialog.theList = srcList;
	dialog.setSource( srcPath + "[Tagged entries]");
	dialog.setTarget( dstPath );

	dialog.statusBar = statusbar;
	dialog.result = "Comparing tagged entries";
	dialog.show();

	// Statistics on the tagged entries

	DirTools.occupation( srcPath, srcList, DirTools.SELECT);	
	// DirTools.occupation fills the static fileNumber, fileSize and base fields, which are read
	// right after it for the summary.
	dialog.setResult( DirTools.fileNumber +
		" files to verify, " + DirTools.fileSize +
		" " + DirTools.base);

	dialog.labelComp.setText("Press START");
	Message( dialog.result );
}

void console( )
{
	dirtools.console( source.getDir());
}

/**
 * This is true when both panes show the same directory, so a change made in one must be
 * redisplayed in the other.
 */
public boolean synchro()
{	return(srcis(target.getDir())); }

/**
 * Directory names compare without case on Windows and exactly elsewhere. srcis and dstis share
 * this rule.
 */
public boolean srcis(String path)
{
	if( OS.isWindows() )
	   return source.getDir().equalsIgnoreCase(path);
	return source.getDir().equals(path);
}

public boolean dstis(String path)
{
	if( OS.isWindows() )
		return target.getDir().equalsIgnoreCase(path);
	return target.getDir().equals(path);
}

public void SrcDisp() { source.dirDisp(false); }

/**
 * A hidden target is not rebuilt now. Setting modified makes target_componentShown refresh it when
 * it next appears.
 */
public void DstDisp()
{
	if (target.isVisible( ))
		target.dirDisp( false );
	else
		target.modified = true;
}

/**
 * Source is always redisplayed, and target only when it shows the same directory. DstRedisp is the
 * mirror image.
 */
void SrcRedisp()
{
	SrcDisp();
	if (synchro( ))
		DstDisp();
}

void DstRedisp() {
	DstDisp();
	if( synchro( ))
		SrcDisp();
	}

/**
 * The target selection is cleared before focus moves, so whatWindow then reports the source alone.
 */
void SrcFocus() {
	target.deselectAll();
	source.requestFocus();
}

void DstFocus() {
	target.requestFocus( );
}

/**
 * A null path falls back to the working directory. setDstPath does the same for the target.
 */
void setSrcPath( String path )
{
	if( path == null ) path = AEDir;
	source.setPath( path );
}

void setDstPath( String path )
{
	if( path == null ) path = AEDir;
	target.setPath( path );
}

/**
 * The directory part of path is compared with both panes, and a pane showing it is marked for a
 * rebuild when next shown.
 */
void updateConditional(String path)
{
	String dir = Path.getPath(path);
	if ( srcis( dir )) source.modified = true;
	if ( dstis( dir )) target.modified = true;
}

public void changeTextTab()
{
	editor.changeName();
	tabbedAE.setTab(editor.TextName, true, 1);
}

public void displayText()
{
	tabbedAE.select(1);
}

/**
 * Source is tried first and target only if source gave no name. The shared directory and name are
 * written only on success, so a failure leaves them as they were.
 */
boolean getSelection(boolean error)
{
	String dirName = null;
	String fileName = null;
	
	if (srcSelected( )) {
		dirName = source.getDir( );
		fileName = source.getSelected( );
	}

	if( fileName == null && dstSelected( )) {
		dirName = target.getDir( );
		fileName = target.getSelected( );
	}
	
	if( fileName == null ) {
		if( error )
			dispTip("Select a file" );
		debug("name "+fileName+" return false");
		return false;
	}

	m_dirName = dirName;
	m_fileName = fileName;
	return true;
}

void unArchive()
{
	// The target is redisplayed when the extraction into its directory succeeds, and source is
	// refreshed too when both show that directory.
	if( source.unArchive(target.getDir()) )
		target.dirDisp( true );
		
	if( synchro() )
		source.refresh( true );
		
	SrcFocus();
}

//*********** Routines "Style" ********************

void setTextStyle( )	{
	// Each style builds its colours and font before being applied. The other three routines follow
	// the same order for their panels.
	Preferences.TextStyle.makeColors();
	Preferences.TextStyle.makeFont();
	editor.setStyle(Preferences.TextStyle );
}

void setDirStyle( )	{
	Preferences.DirStyle.makeColors();
	Preferences.DirStyle.makeFont();
	Style style =  Preferences.DirStyle;
	source.setStyle(style);
	target.setStyle(style);
}

void setTreeStyle( )	{
	Preferences.TreeStyle.makeColors();
	Preferences.TreeStyle.makeFont();
	treemanager.setStyle(Preferences.TreeStyle);
}

void setMessageStyle( ) {
	Preferences.MessageStyle.makeColors();
	Preferences.MessageStyle.makeFont();
	statusbar.setStyle(Preferences.MessageStyle);
}

/**
 * In direct mode the call waits until the image is fully loaded, then shows it in a Splash window.
 * Otherwise it shows on the Image tab, scaled or centred as the preferences say.
 */
public void display(String namepath, String filename, boolean reference)
{
	dispTip( "Loading " + filename+"..." );
	if( reference )
		addRecents(namepath, filename );
	System.gc();

	if( Preferences.Direct ) {

		Image img = getToolkit().getImage(namepath);
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(img, 0);
		// An interrupt ends the wait early. The Splash is then built from whatever has loaded.
		try { tracker.waitForAll(); }
		catch (InterruptedException ignore) { }
		
		Splash splash = new Splash( this, img);	
		splash.show();
		splash.requestFocus();

	}else{
		tabDst.select(2);
		if( Preferences.Scale )
		   imageViewer.setImage(namepath, ImageViewer.SCALED);
		else{
		imageViewer.setImage(namepath);
		imageViewer.setStyle(ImageViewer.CENTERED);
		}
		imageViewer.name = filename;
		// A long name keeps its last 17 characters behind "...". For example, a 25-character name
		// becomes 20 characters on the tab. The full name stays in imageViewer.name.
		if( filename.length() > 20 ){
		filename = "..." +
		filename.substring(Math.max(0, filename.length()-17)); }
		tabDst.setLabel(filename, 2);
		displayFlag = true;
	}
}

void actionFull()
{
	Image img = imageViewer.getImage();
	if( img == null ) return;
	Splash splash = new Splash( this, img);
	splash.show();
}

/**
 * The status text shows the image size, or both the original and the scaled size when they differ,
 * for example "photo.jpg originally was 1600x1200, scaled to 800x600".
 */
void imageMessage()
{
	if( imageViewer.name != null ) {

		int originW = imageViewer.originW;
		int originH = imageViewer.originH;
		int imageW = imageViewer.imageW;
		int imageH = imageViewer.imageH;
		String text = null;
		if( originW == imageW && originH == imageH)
			text = imageViewer.name +
			", width " + imageW +
			", height " + imageH;
		else
			text = imageViewer.name +
			" originally was " + originW + "x" + originH +
			", scaled to " + imageW + "x" + imageH;

		if( displayFlag )
			Message(text);
		else
			dispTip(text);
		displayFlag = false;
		
	}else dispTip("Image viewer");
}

void progAddDyn(String dirname, String prgname )
{
	if( tools.addDynamic( dirname, prgname ))
		Message("Added " + prgname + " to the list of programs");
	else
		beep();
}

/**
 * This works only while the file manager tab is active. The selected entry of either pane is
 * appended to the Tools list.
 */
void addPrograms()
{
	if( !dirmask ) return;
	
	if( !getSelection(true) )
		return;

	if( m_fileName != null && m_fileName != "" )
		progAddDyn( m_dirName, m_fileName );
	else
		source.noSelected();

}

/**
 * A found program is added the same way addPrograms does it, and a cancelled dialog adds nothing.
 */
void progSearch()
{
	if( !dirmask ) return;

	LocateDialog dialog = new LocateDialog( this );
	dialog.setCurDrive(source.getDrive());
	dialog.show();
	if (dialog.result > 0)
		progAddDyn( dialog.dirfound, dialog.filefound);
}

/**
 * From the file manager the selected entry is used. From the editor the open text is used. Under
 * the options tab the last shared directory and name are reused.
 */
void addReferences()
{
	if( dirmask ){
		if( !getSelection( true ))
			return;
	}else if( editmask ){
		m_dirName = editor.TextDir;
		m_fileName = editor.TextName;
	}
	
	if( m_fileName != null && m_fileName != "" ) {
		// The entry is removed from Recents before it is added to References, so one file is not
		// listed in both menus.
		recents.remove( m_dirName, m_fileName );
		if( references.addDynamic( m_dirName, m_fileName ))
			Message("Added " + m_fileName + " to the list of documents");
		else beep();
	}else
		source.noSelected();
}

/**
 * Only Path.getPath of the given directory is stored, and an entry already present is not added
 * again.
 */
void addRecents(String dirName, String fileName)
{
	String path = Path.getPath(dirName);
	if( recents.already( path, fileName )) return;
	recents.addDynamic( path, fileName );
}
void addRecents()
{
	addRecents( editor.TextDir, editor.TextName );
}

/**
 * All four flags are cleared. Each caller then sets the flag for its tab before calling
 * unmaskSome.
 */
void maskAll()	{
	dirmask = false;
	editmask = false;
	imagemask = false;
	setupmask = false;
}

/**
 * Buttons and menus follow the flags set by the caller. Replace needs an editable text as well as
 * the editor tab, and Locate stays enabled on every tab.
 */
void unmaskSome()	{
	buttonSwap.setEnabled(dirmask);
	buttonLR.setEnabled(dirmask);
	buttonFileCopy.setEnabled(dirmask);
	buttonUnarc.setEnabled(dirmask);
	buttonLocate.setEnabled(true);
	buttonDirCompare.setEnabled(dirmask);
	buttonTextSave.setEnabled(editmask);
	buttonTextFind.setEnabled(editmask);
	buttonTextReplace.setEnabled(editmask && editor.Editable);

	menuFile.setEnabled(dirmask);
	menuDir.setEnabled(dirmask);
	menuZip.setEnabled(dirmask);
	menuWeb.setEnabled(dirmask);
	miFileCopy.setEnabled(dirmask);
}

//************** Events for directory **************

void tabDir_componentHidden(ComponentEvent event) {
	// Program search, file locate and swap need the file manager tab, so they are turned off when
	// it is hidden.
	miProgSearch.setEnabled(false);
	miFileLocate.setEnabled(false);
	miSwap.setEnabled(false);
}

void tabDir_componentShown(ComponentEvent event) {
	dispTip("Directory");
	maskAll();
	dirmask = true;
	unmaskSome();	

	miProgSearch.setEnabled(true);
	miFileLocate.setEnabled(true);
	// resizeMemory is a one-shot flag from the options panel. Both path combos are resized once
	// and the flag is cleared.
	if (AESetup.resizeMemory) {
		source.comboResize( Preferences.MemorySize );
		target.comboResize( Preferences.MemorySize );
		AESetup.resizeMemory = false;		
	}
	
	// Refresh source list, might have changed in editor
	
	if (source.modified == true)
		source.refresh(false);

	// Ditto for target
	
	if (target.modified == true)
		target.refresh(false);

	// Event to catch by keyboard

	source.requestFocus();
}

/**
 * A pane with no path yet falls back to the working directory. A stale list is rebuilt, and target
 * follows when it shows the same directory.
 */
void source_componentShown(ComponentEvent event) {

	// Path for saved memories
	
	if( source.getPath() == null )
		setSrcPath(AEDir);

	// If coming from an input box and file copied

	if ( source.modified == true ) SrcDisp();
	if ( synchro( )) DstDisp();
	SrcFocus();

}
void source_componentHidden(ComponentEvent event) { }


// ********************* Events for destination ************************

void targetEnable( boolean state ) {
	// Actions that need a visible target pane are enabled or disabled together here, both menu
	// items and toolbar buttons.
	miSwap.setEnabled(state);
	miDirExtend.setEnabled(state);
	buttonSwap.setEnabled(state);
	buttonLR.setEnabled(state);
	miFileCopy.setEnabled(state);
	miFileComp.setEnabled(state);
	miCopyRen.setEnabled(state);
	miCopyInDir.setEnabled(state);
	miDirCompare.setEnabled(state);
	miCmpVersions.setEnabled(state);
	miCmpContent.setEnabled(state);
	miCmpFull.setEnabled(state);
	miExtract.setEnabled(state);
	miZip.setEnabled(state);

	buttonDirCompare.setEnabled(state);
	buttonUnarc.setEnabled(state);
	buttonFileCopy.setEnabled(state);
}

/**
 * A target marked modified while hidden, for example by DstDisp, is refreshed now that it is
 * visible.
 */
void target_componentShown(ComponentEvent event) {
	targetEnable(true);
	// If file loaded in text editor and copied
	
	if (target.modified == true)
		target.refresh(true);
}

void target_componentHidden(ComponentEvent event) {	
	targetEnable(false);
}

/**
 * The null check covers events that arrive before target exists. The status tip is cleared after
 * that check either way.
 */
void tabDst_componentShown() {

	if( target != null ) {

		targetEnable(true);

		// If file loaded in text editor and copied
		
		if (target.modified == true)
			target.refresh(true);
	}
	dispTip("");
}

void tabDst_componentHidden() {
	if( target != null ) {
		targetEnable(false);
	}
}

// ******************  Events de l'éditeur de texte ************************

void editorEnable( boolean state ) {

	// These items stay disabled while the editor tab is hidden and are enabled while it is shown.
	miUndo.setEnabled(state);
	miFind.setEnabled(state);
	miFindAgain.setEnabled(state);
	miReplace.setEnabled(state);
	miSelectAll.setEnabled(state);
	miSave.setEnabled(state);
	miSaveAs.setEnabled(state);
	miSaveBlock.setEnabled(state);
	miInsert.setEnabled(state);
}

/**
 * The editor mask is set, the edit items are enabled, and focus moves to the text. The toolbar
 * switches to the editor card, which was added last.
 */
void editor_componentShown(ComponentEvent event) {
	maskAll();
	editmask = true;
	unmaskSome();
	editorEnable( true );
	editor.setTextInfo();
	editor.requestFocus();

	toolLayout.last(panelTool);
	panelTool.repaint();

}

/**
 * The edit items are disabled and the toolbar goes back to the Explorer card.
 */
void editor_componentHidden(ComponentEvent event) {
	editorEnable( false );
	toolLayout.first(panelTool);
	panelTool.repaint();
}
/**
 * Under the options tab no mask is set, so unmaskSome disables the Explorer and editor tools and
 * menus.
 */
void tabSetup_componentShown() {
	maskAll();
		setupmask = true;
		unmaskSome();

}

//******* Button Action on Direct Explorer **************

class DButtonAction implements ActionListener
{
/**
 * The source button is compared by reference with each field, and the first match runs.
 */
public void actionPerformed(ActionEvent event)
{
	Object object = event.getSource();
	
	if (object == buttonSwap) swapDirs();
	
	else if (object == buttonLR) { setDstPath( source.getDir( )); DstDisp(); }

	else if (object == buttonLocate) Locate();

	else if (object == buttonDirCompare) compareTagged();

	else if (object == buttonUnarc)	unArchive();

	else if (object == buttonFileCopy) fileCopy(false);

	else if (object == buttonExplorer) Explorer();

	else if (object == buttonA) shortcut(0);
	else if (object == buttonC) shortcut(1);
	else if (object == buttonD) shortcut(2);
	else if (object == buttonE) shortcut(3);
	else if (object == buttonF) shortcut(4);
	else if (object == buttonG) shortcut(5);
	else if (object == buttonH) shortcut(6);
	else if (object == buttonI) shortcut(7);

	else if (object == buttonDirOpen) openTextDialog(false);

	else if ((object == buttonTextNew) || (object == buttonDirNew)) {
		tabbedAE.select(1);
		newText();
	}else if (object == buttonTextOpen) openTextDialog(false);

	else if (object == buttonTextSave) editor.save();
	else if (object == buttonTextFind) editor.find( );
	else if (object == buttonTextReplace) editor.replace( );
}
}

/**
 * Branches above the else-if chain return as soon as they match. Chain branches end the method by
 * falling out.
 */
class Action implements ActionListener {

public void actionPerformed(ActionEvent event) {
Object object = event.getSource();

if (object == miFree) {
dirtools.free();
return;
}

// The copy engine's progress text goes to the status bar and to the history.
if( object == filecopy ) { Message( filecopy.actionCommand );
return; }

if (object == miFileLocate) { Locate(); return; }
if (object == miHistory) { history.show(); return; }
if (object == miDOS) { console(); return; }
if (object == miCalc) { dirtools.Run("calc.exe", null, false); return; }
if (object == miScan) { dirtools.Run("scandskw.exe", null, false); return; }
if (object == miExplorer) { Explorer(); return; }
// Each generator panel is chosen by its card number in panelRight and is then set up from both
// panes. For the outline panel, select must succeed before its card is shown.
if (object == miThumbnail){
	panelThumbnail.select(source);
	panelRight.select(1);
	panelThumbnail.init(source, target, false);
	return;
}

if (object == miListe){
	panelRight.select(2);
	panelList.init(source, target, true);
	return;
}
if (object == miOutline){
	boolean next = panelOutline.select(source);
	if( next ){
		panelRight.select(3);
		panelOutline.init(source, target, false);
	}
	return;
}
// The archive card starts with an empty file name and the target directory as the destination, and
// makeFile fills in the rest.
if (object == miZip){
	panelRight.select(4);
	panelArchive.setFilename("");
	panelArchive.init(source, target, true);
	panelArchive.setDir(target.getDir());
	panelArchive.makeFile();
	return;
}
// The first character of the command picks the channel: 'm' logs through Message, and anything
// else is only a tip.
if (object == archiver ){
	char maction = event.getActionCommand().charAt(0);
	String smess = Archiver.getMessage();
	switch( maction ) {
	case 'm': Message( smess ); break;
	default: dispTip( smess );
	}
	return;
}
if (object == miProgSearch) { progSearch(); return; }
if (object == miProgClear) {tools.clear(); tools.restore(); return; }
// The command string is the index of the clicked saved entry. A non-numeric one would make
// parseInt throw here.
if (object == tools){ String id = event.getActionCommand();
	actionProgram(Integer.parseInt(id)); return; }
if (object == miTextClear) {references.clear(); references.restore(); return; }
if (object == references ){ String id = event.getActionCommand();
	actionDynamic( references.dynList, id);
	return; }
if (object == miRecentClear) {recents.clear(); recents.restore(); return; }
if (object == recents ){ String id = event.getActionCommand();
	actionDynamic( recents.dynList, id );
	return; }
if (object == miHelp) { manual(); return; }
if (object == miAbout) { About(); return; }

if (object == miNew) { tabbedAE.select(1); newText(); }
else if (object == miOpenText) openTextDialog(true);
else if (object == miSave) editor.save();
else if (object == miSelectAll) editor.selectAll();
else if (object == miClose) closeText();
else if (object ==	miSaveAs) saveAs();
else if (object == miSaveBlock) editor.saveBlock( );
else if (object ==	miUndo) editor.undo( );
else if (object == miFind) editor.find();
else if (object == miFindAgain) editor.findAgain();
else if (object == miReplace) editor.replace();
else if (object == miInsert) editor.insert();
else if (object == miExit)	Exit_Action();

else if ( (object == miFileSelectAll )) {
// Only the pane that alone has a selection is changed. Its selection is cleared before every file,
// or every entry, is selected.
if( whichWindow() == 0 ) {	source.deselectAll(); source.selectAll(); return; }
if( whichWindow() == 1 ) {	target.deselectAll(); target.selectAll(); }
}
else if ( (object == miFileSelectAny )) {
if( whichWindow() == 0 ) {	source.deselectAll(); source.selectAny(); return; }
if( whichWindow() == 1 ) {	target.deselectAll(); target.selectAny(); }
}

else if (object == miFileComp) compareTagged();

else if (object == miFileCopy) fileCopy(false);
else if (object == miCopyRen) CopyRename();
else if (object == miCopyInDir) fileCopy(true);
else if (object == miDirCompare) compare(0);
else if (object == miCmpVersions) compare(2);
else if (object == miCmpContent) compare(3);
else if (object == miCmpFull) compare(1);

else if (object == miSwap) swapDirs();
else if (object == miDirExtend) { setDstPath( source.getDir( )); DstDisp(); }
else if (object == miMake) Make();
else if (object == miView) source.viewZip();
else if (object == miExtract) unArchive();

else if ( object == imageViewer ) {

	if ( event.getActionCommand().equals("full") ) actionFull( );
	else { displayFlag = true; imageMessage(); }
}
else if ( object == aesetup ) {
// The setup panel sends a numeric command string, and a non-numeric one throws
// NumberFormatException here. SHORTCUT and REBUILD break out of the switch to reach the tree
// rebuild. Every other code returns first.
int code = Integer.parseInt(event.getActionCommand( ));
	switch ( code ) {
	case MESSAGE: Message( aesetup.message ); return;
	case TIP: dispTip( aesetup.message ); return;

	case UPDATE: updateConditional( AEDir ); return;
	case BEEP: beep(); return;
	case EXIT: Exit_Action(); return;
	case TABS:
		tabbedAE.setTabsInfo(0, Preferences.tabStyle);
		tabDst.setTabsInfo(0, Preferences.tabStyle);
		return;

	case SHORTCUT:
	{
	String lab = Preferences.shortcut[aesetup.shortnum];
	switch(aesetup.shortnum) {
case 0: buttonA.setLabel(lab, true);
	break;
case 1: buttonC.setLabel(lab, true);
	break;
case 2: buttonD.setLabel(lab, true);
	break;
case 3: buttonE.setLabel(lab, true);
	break;
case 4: buttonF.setLabel(lab, true);
	break;
case 5: buttonG.setLabel(lab, true);
	break;
case 6: buttonH.setLabel(lab, true);
	break;
case 7: buttonI.setLabel(lab, true);
	}
	}
	break;
case STYLE:
	setTextStyle();
	setDirStyle();
	setTreeStyle();
	setMessageStyle();
	return;
case REBUILD:
	break;
case ARCSORT:
	source.setArcSort(Preferences.ArcSort);
	target.setArcSort(Preferences.ArcSort);
	return;
case RESIZE:
	int newSize = Preferences.menuSize;
	recents.setSize(newSize);
	references.setSize(newSize);
	tools.setSize(newSize);
	return;
default:
	return;
	}
	// Shortcut changes and REBUILD rebuild the tree
	treemanager.rebuild();
}
else if ( object == dirtools )
	if( dirtools.messnum == DirTools.MESSAGE )
		Message( dirtools.message );
	else dispTip( dirtools.message );
else

//*** Information received from directory explorer ***

if ( object == source ) {
	// The source commands are handled first: md, modified, focus, copy, unarc and edit. Any other
	// command goes to processAny, using the pane's addit flag to decide whether the file joins the
	// recent list.
	String assvar = event.getActionCommand();
	if ( assvar.equals("md") ) {
		if ( synchro( )) DstDisp();
			source.requestFocus();
	}else if ( assvar.equals("modified") ) {
		if ( synchro( )) target.dirDisp( false );
		source.requestFocus();
	}else if ( assvar.equals("focus") )	SrcFocus();
	else if	( assvar.equals("copy") ) fileCopy(false);
	else if	( assvar.equals("unarc") ) unArchive();
	else if	( assvar.equals("edit") ) processEdit( source );
	else processAny( source, assvar, source.addit );

} else if ( object == target ) {
	String assvar = event.getActionCommand();
	// After a new directory is made, source follows when it shows the same directory. With OpenDir
	// set, target moves into target.dirmade before it is redisplayed.
	if ( assvar.equals("md") ) {
		if ( synchro( )) source.dirDisp( false ); 

		if ( Preferences.OpenDir ) {
			target.setPath( Path.merge( target.getDir(), target.dirmade ));
		}
		DstDisp();
	}else if ( assvar.equals("modified") ) {
		target.modified = true;
		if( synchro( )) source.dirDisp( false );
		target.requestFocus();
		
	}else if ( assvar.equals("focus") ) DstFocus();		  
	else if ( assvar.equals("edit") ) processEdit( target );
	else processAny( target, assvar, target.addit ); 

} else if (object == treemanager ) {
    // "src" shows the tree selection in source. "dst" shows it in target and brings the Target tab
    // to the front.
    String codaction = event.getActionCommand(); 
    if ( codaction.equals("src") ) MakeSrc(true);
    else if ( codaction.equals("dst") ) {
        target.setPath( treemanager.getSelected( ));
        tabDst.select( 0 ); }
} else if (object == editor ) {
	String assvar = event.getActionCommand();
	// These tests are separate ifs, not else-ifs, so each command string is checked against every
	// case.
	if ( assvar.equals("modified") ) { changeTextTab();
		updateConditional(editor.UpdateDir );
		displayText(); }
	if ( assvar.equals("block") )	updateConditional(editor.UpdateDir );
	if ( assvar.equals("tip") )	dispTip( editor.TextMessage );
	if ( assvar.equals("message") )	Message( editor.TextMessage );

}else if ( object == panelThumbnail ) {
	// The same sequence repeats for each generator panel. A MESSAGE or TIP action ends here, MAKE
	// generates the output, and any other action just returns to card 0.
	if( panelMessage(panelThumbnail))
		return;
	if( panelThumbnail.action == MAKE )
		thumbnailAction();
	panelRight.select(0);
}else if ( object == panelList ) {
	if( panelMessage(panelList))
		return;
	if( panelList.action == MAKE )
		indexAction();
	panelRight.select(0);

}else if ( object == panelOutline ) {
	if( panelMessage(panelOutline))
		return;
	if( panelOutline.action == MAKE )
		outlineAction();
	panelRight.select(0);
}else if ( object == panelArchive ) {
	if( panelMessage(panelArchive))
		return;
	// If archiving fails, the archive card stays visible. On success any pane showing the
	// archive's directory is marked stale, and source is refreshed when both panes share it.
	if( panelArchive.action == MAKE ) {
		if( !panelArchive.archive( source ))
			return;
		updateConditional( panelArchive.getDir());
		if( synchro() )
			source.refresh(false);
	}
	panelRight.select(0);
} }
}



boolean panelMessage(PanelGenerator panel) {
    switch(panel.action) {
    // MESSAGE routes the panel's text to Message and TIP to the status tip, and true means the
    // event was fully handled. Any other code returns false. The caller then generates output for
    // MAKE and otherwise just returns to card 0.
    case MESSAGE:
        Message( panel.message); return true;
    case TIP:
        dispTip( panel.message); return true;
    default:
        return false;
    }
}

//******** Key events ***********

// Alt+key selects a tab, Alt+F4 exits

static class SymKey extends KeyAdapter
{
	final ae owner;
	SymKey(ae ae) {  owner = ae; }

	/**
	 * Only Alt combinations are handled. X or F select the file manager, E the editor and O the
	 * options, and F4 exits. This listener is attached to tabDir, the editor and both panes.
	 */
	public void keyPressed(KeyEvent event)
	{
		if (event.isAltDown()) {
			int keyCode = event.getKeyCode( );
			int goTab = -1;
			switch (keyCode) {
			case KeyEvent.VK_F4:
				owner.Exit_Action(); break;
			case KeyEvent.VK_X:
			case KeyEvent.VK_F: goTab = 0; break;
			case KeyEvent.VK_E:	goTab = 1; break;
			case KeyEvent.VK_O:	goTab = 2; break;
			}
			if( goTab > -1 )
				owner.tabbedAE.select(goTab);
			}
	}
}

// Events Windows ********************************************

// Dispatches the shown and hidden events of the panels
static class SymComponent extends ComponentAdapter
{
	/**
	 * Only components that were given this listener in the constructor can reach these branches.
	 * The tree is initialised each time it is shown.
	 */
	final ae owner;
	SymComponent(ae ae) { owner = ae; }

	public void componentShown(ComponentEvent event) {

		Object object = event.getSource();
		if (object == owner.tabDir) {
			owner.tabDir_componentShown(event);
		} else if (object == owner.source) {
			owner.source_componentShown(event);
		} else if (object == owner.target) {
			owner.target_componentShown(event);
		} else if (object == owner.editor) {
			owner.editor_componentShown(event);
		} else if (object == owner.tabSetup) {
			owner.tabSetup_componentShown();
		} else if (object == owner.imageViewer) {
			owner.imageMessage();
		} else if (object == owner.tabDst) {
			owner.tabDst_componentShown();
		} else if (object == owner.treemanager) {
			owner.treemanager.init();
		}
	}

  public void componentHidden( ComponentEvent event) {
	Object object = event.getSource();
	if (object == owner.tabDir) {owner.tabDir_componentHidden( event );}
	else if (object == owner.source) {owner.source_componentHidden(event);}
	else if (object == owner.target) {owner.target_componentHidden(event);}
	else if (object == owner.editor) {owner.editor_componentHidden(event);}
	else if (object == owner.tabDst) {owner.tabDst_componentHidden();}
  }
}

/**
 * Closing the window goes through the same path as the Exit menu, including the editor's save
 * prompt that can cancel it.
 */
public void windowClosing(WindowEvent event) {
	if (event.getSource( ) == this)
	Exit_Action();
}

public void windowActivated(WindowEvent evt){}
public void windowClosed(WindowEvent evt) {}
public void windowDeactivated(WindowEvent evt) {}
public void windowDeiconified(WindowEvent evt) {}
public void windowIconified(WindowEvent evt) {}
public void windowOpened(WindowEvent evt) {}

void debug( String message )
{
	Disp.it( message );
}


//************* Messages ************

void ErrorMessage( String message )
{
	Disp.it( message );
}

void beep()
{
	if (Preferences.Sound )
		Tool.beep();
}

/**
 * The text goes to the status bar once it exists, and always to the history. The false return
 * value carries no information.
 */
public boolean Message( String message )
{
	if ( statuscreated )
		statusbar.setText( " " + message);

	history.tell(message);
	return false;
}

/**
 * This is the same as Message except that nothing is recorded in the history.
 */
public boolean dispTip( String m) // shown in the status bar
{
	if ( statuscreated )
		statusbar.setText( " "+m);
	return false;
}

//******* Objects present in ae general **********

String blank = "                                                              ";

/**
 * The text and hint are padded with spaces to fill a 184-pixel budget (400 minus 216) in the frame
 * font. For example, with a combined width of 120 and a 4-pixel space, 16 spaces are inserted.
 * Text wider than the budget gets no padding.
 */
String menuLabel( String text, String more )
{
	FontMetrics fm = getFontMetrics( getFont() );
	int blanwid = fm.charWidth(' ');
	int menuwid = 400 - 216;
	menuwid = menuwid - fm.stringWidth( text + more );

	blanwid = Math.max(0, menuwid / blanwid);
    
    return text + blank.substring(0, blanwid) + more;
}

TextEditor editor;
Panel tabSetup;
String EdPrevious;

// Direct explorer

DButton buttonSwap, buttonLR;
DButton buttonLocate, buttonUnarc;
DButton buttonFileCopy, buttonDirCompare;
DButton buttonDirNew, buttonDirOpen;

// Text Editor

DButton buttonTextNew, buttonTextOpen, buttonTextSave;
DButton buttonTextReplace, buttonTextFind;

DButton buttonExplorer;

// Tool bars

CardLayout toolLayout;
Panel panelTool;
DToolBar toolDir, toolText;

//********* Panels ****************

CardPanel panelSrc;
CardPanel panelRight;
TabPanel tabbedAE ;
Panel tabDir;

TabPanel tabDst;
/**
 * These are the two file list panes. Most actions read from source and write into target, and
 * their modified flags put off list rebuilds until they are shown.
 */
DirManager source, target;
TreeManager treemanager;
ImageViewer imageViewer;

PanelArchive panelArchive;
PanelThumbnail panelThumbnail;
PanelList panelList;
PanelOutline panelOutline;

// Shortcut buttons

DButton buttonA, buttonC, buttonD, buttonE;
DButton buttonF, buttonG, buttonH, buttonI;
DMessageBar statusbar;

// Main menu

MenuBar mainMenuBar;

// Menu "File"

DMenu menuFile;
MenuItem miFileLocate, miFileCopy, miFileComp;
MenuItem miFileSelectAll, miFileSelectAny;
MenuItem  miCopyInDir, miCopyRen;
MenuItem miFile, miExit;

// Menu "Dir"

DMenu menuDir;
MenuItem miMake;
MenuItem miDirCompare, miCmpVersions, miCmpContent, miCmpFull;
MenuItem miSwap,  miDirExtend;

// Menu "Zip"

DMenu menuZip;
MenuItem miView, miZip, miExtract;

// Menu "Editor"

DMenu menuEdit;
MenuItem miUndo, miFind, miFindAgain, miReplace, miSelectAll;
MenuItem miNew, miOpenText, miClose;
MenuItem miInsert, miSave, miSaveAs;
MenuItem miSaveBlock;

// Menu Web

DMenu menuWeb;
MenuItem miThumbnail, miListe, miOutline;

// Menu "Tools"

MenuDynamic tools;
MenuItem miProgSearch, miProgClear;
MenuItem miFree, miDOS, miHistory, miCalc, miScan, miExplorer;

// Menu "References"

MenuDynamic references;
MenuItem miTextClear;

// Menu "Recents"

MenuDynamic recents;
MenuItem miRecentClear;

// Menu "Help"

DMenu menuHelp;
MenuItem miHelp, miAbout;

/**
 * These are set once in the constructor and shared statically by this frame and the panels that
 * read PrgBackground.
 */
static Color PrgBackground;
static Color PrgForeground;

}
