/*
 * Builds the user preferences screen. A button bar sits on top, a list of seven page names sits on
 * the left, and a CardPanel in the centre holds cards added in the same order, so a list index
 * selects the matching card. Nearly every control writes its new state straight into the static
 * Preferences fields as it changes. Changes the owner must react to reach the one registered
 * listener as ActionEvents whose command is a Messages code. The Associations page keeps comboExt,
 * comboAss and the static enableAss flags as parallel lists that share one index. setMemory must
 * be called before AutoSetup can add drives.
 */
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// --------------------
// Setup panel
// --------------------
class AESetup extends Panel
implements ItemListener,ActionListener,ComponentListener,Messages {

/**
 * Supplied after construction by setMemory. autoSetup calls addDrives on it; while it is still
 * null that call throws inside the try, and no drives are added.
 */
Memory mem;
Frame frame;
/**
 * Its item order must match the order in which cards are added to cardPanel, because the selected
 * index is passed straight to cardPanel.select.
 */
List panelList;                             // List of panels
CardPanel cardPanel;                        // Panel holding various
     DButton buttonAutoSetup,buttonSave,buttonDefault;
  Panel tabGeneral;                         // Panels
    Spinner spinnerMemory,spinnerMemBase,spinnerMenu;
   DCheckbox checkMemory,checkAutosave,checkSound;
   Label labelLang;
   Choice choiceLang;
   Label labelTab;
   Choice choiceTab;
DCheckbox checkScale,checkDirect,checkFScale;
  Panel tabFiles;
 Label labelSetupDirBack,labelSetupDirFore;
DCheckbox checkZipSort,checkArcRestore,checkArcReplace;
DCheckbox checkDeleteDir,checkDeleteFile,checkReplace;
DCheckbox checkFloppies,checkOpen,checkHtml;
 TextField fieldShort,fieldPath;
   TButton buttonShortSet;
    Choice choiceShort;
StylePanel tabStylePanel;
 Panel  tabText;
DCheckbox checkEd,checkWrap;
  Label labelEd;
   TextField inputEd;
    TButton buttonEdLocate;
    DLabel labelBrowser;
    TButton buttonBBrowse;
 Panel panelSetupAss;
 DComboBox comboExt,comboAss;
  TButton buttonAssAdd,buttonAssDef,buttonAssAll,buttonAssClear,buttonAssCls,
          buttonAssSearch,buttonAssBrowse;
  DLabel labelAss;
  DCheckbox checkFirst;
  DCheckbox checkEnable;
 PageSetup pageSetup;
/**
 * Set to true whenever either memory spinner changes. Nothing in this class clears it, so it stays
 * raised for whatever code reads it.
 */
static boolean resizeMemory=false;
/**
 * Index 0 to 7 taken from choiceShort. It picks the slot in Preferences.shortcut and
 * Preferences.longpath that the two text fields show and that the Set it button writes, so both
 * arrays must hold at least eight entries.
 */
static int shortnum=0;                      // Choice number in shortcut panel
/**
 * One flag per association position, kept aligned with the entries of comboExt and comboAss. Its
 * 256 slots match the setMaxItems(256) limit on both combos. Being static, it is shared by all
 * instances, and each constructor resets every slot to true.
 */
static boolean[] enableAss=new boolean[256];   // Enable flags
/**
 * Set from OS.isWindows in the constructor. It decides whether the permanent-entries spinner is
 * shown and which extra default associations assocDef adds.
 */
static boolean WINDOWS;

  /**
   * Builds every page with absolute positions inside null layouts and seeds each control from the
   * current Preferences values. Listeners are attached as each control is created, so all later
   * changes flow through itemStateChanged or actionPerformed.
   */
  public AESetup(Frame frame,Color bg,Font listfont,Font listfont_bold) {
  super();
  this.frame=frame;
  mem=null;                                 // Will be set later by desktop
  WINDOWS=OS.isWindows();
  setLayout(new BorderLayout());
//------------- Upper 'spinBar' bar
  DBPanel spinBar=new DBPanel(Bevel.LINE);
  spinBar.setBounds(0,0,616,40);
  spinBar.setPadding(0,3,0,3);
  spinBar.setIPadding(0,0,0,0); // Constant padding
  spinBar.setInnerBackground(ColorUtils.shadow(bg));
  add(spinBar,"North");
  // All three bar buttons report to actionPerformed, which picks the handler by comparing the
  // event source.
  buttonDefault=new DButton(Icons.New,"Defaults");
  buttonDefault.setBounds(16,4,104,30);
  buttonDefault.setTip("Restore default settings");
  buttonDefault.addActionListener(this);
  spinBar.add(buttonDefault);
  buttonAutoSetup=new DButton(Icons.Locate,"AutoSetup");
  buttonAutoSetup.setBounds(144,4,120,30);
  buttonAutoSetup.setTip("Search for drives and useful programs");
  buttonAutoSetup.addActionListener(this);
  spinBar.add(buttonAutoSetup);
  buttonSave=new DButton(Icons.Save,"Save");
  buttonSave.setBounds(272,4,96,30);
  buttonSave.setTip("Save the settings");
  buttonSave.addActionListener(this);
  spinBar.add(buttonSave);
  DLabel labelTitle=new DLabel("USER'S PREFERENCES",DLabel.BEVEL_NONE,DLabel.ALIGN_RIGHT);
  labelTitle.setBounds(500,7,200,24);
  labelTitle.setFont(listfont_bold);
  labelTitle.setForeground(Color.white);
  spinBar.add(labelTitle);

  Container listsPanel=new DPanel(new BorderLayout());
  add(listsPanel,"Center");
  panelList=new List();
  panelList.add("Desktop");
  panelList.add("Styles");
  panelList.add("File management");
  panelList.add("Editor / Html");
  panelList.add("Images");
  panelList.add("Associations");
  panelList.add("Web pages");
  panelList.setSize(1024,256);
  panelList.addItemListener(this);
  listsPanel.add(panelList,"West");
  cardPanel=new CardPanel();
  listsPanel.add(cardPanel);

//------------------------------------ General setup panel
  tabGeneral=new Panel();
  tabGeneral.setLayout(null);
  tabGeneral.setVisible(false);
  tabGeneral.setBounds(12,33,574,258);
  // Registering as component listener lets componentShown display this page's tip when the card
  // becomes visible.
  tabGeneral.addComponentListener(this);
  cardPanel.add(tabGeneral);

  spinnerMemory=new Spinner(Preferences.MemorySize,0,64);
  spinnerMemory.setBounds(32,44,54,27);
  spinnerMemory.addActionListener(this);
  tabGeneral.add(spinnerMemory);
  Label labelEntries=new Label("Entries in lists of paths");
  labelEntries.setBounds(96,43,200,28);
  tabGeneral.add(labelEntries);

  // Created and wired on every platform but added to the page only off Windows, so Windows users
  // cannot change this value here.
  spinnerMemBase=new Spinner(Preferences.MemBaseSize,0,32);
  spinnerMemBase.setBounds(308,44,54,27);
  spinnerMemBase.addActionListener(this);
  Label labelPermanent=new Label("Permanent entries up to");
  labelPermanent.setBounds(374,43,200,28);
  if(!WINDOWS) {
    tabGeneral.add(spinnerMemBase);
    tabGeneral.add(labelPermanent);
    }

  spinnerMenu=new Spinner(Preferences.menuSize,0,64);
  spinnerMenu.setBounds(32,92,54,27);
  spinnerMenu.addActionListener(this);
  tabGeneral.add(spinnerMenu);
  Label labelMenus=new Label("Entries in menues");
  labelMenus.setBounds(96,91,200,28);
  tabGeneral.add(labelMenus);

  checkMemory=new DCheckbox("Saving lists at exit",Preferences.SaveMemory);
  checkMemory.setBounds(32,140,200,22);
  checkMemory.addItemListener(this);
  tabGeneral.add(checkMemory);
  checkAutosave=new DCheckbox("Auto save setup",Preferences.AutoSave);
  checkAutosave.setBounds(32,164,200,22);
  checkAutosave.addItemListener(this);
  tabGeneral.add(checkAutosave);

  checkSound=new DCheckbox("Sound",Preferences.Sound);
  checkSound.setBounds(32,188,80,22);
  checkSound.addItemListener(this);
  tabGeneral.add(checkSound);
  labelTab=new Label("Tabs");
  labelTab.setBounds(32,228,40,22);
  tabGeneral.add(labelTab);
  // The selected index is stored as Preferences.tabStyle and restored with
  // select(Preferences.tabStyle) near the end of the constructor, so the item order defines what
  // each stored value means.
  choiceTab=new Choice();
  choiceTab.setBounds(80,228,112,24);
  choiceTab.setBackground(bg);
  choiceTab.addItem("Rounded");
  choiceTab.addItem("Cutted");
  choiceTab.addItem("Slanted");
  choiceTab.addItemListener(this);
  tabGeneral.add(choiceTab);
  labelLang=new Label("Manual");
  labelLang.setBounds(32,268,50,22);
  tabGeneral.add(labelLang);
  // Same index-as-value rule as choiceTab: reordering or inserting items changes what a saved
  // Preferences.Language refers to.
  choiceLang=new Choice();
  choiceLang.setBounds(96,268,132,24);
  choiceLang.setBackground(bg);
  choiceLang.addItem("English");
  choiceLang.addItem("Fran\u00e7ais");
  choiceLang.addItem("Espanol");
  choiceLang.addItem("Deutsch");
  choiceLang.addItem("Russian");
  choiceLang.addItem("Italiano");
  choiceLang.addItem("Portugues");
  choiceLang.addItem("Dansk");
  choiceLang.addItem("Norsk");
  choiceLang.addItem("Svensk");
  choiceLang.addItem("Suomi");
  choiceLang.addItem("Roman");
  choiceLang.addItem("Polski");
  choiceLang.addItem("Hungarian");
  choiceLang.addItem("Cesko");
  choiceLang.addItem("Slovnik");
  choiceLang.addItem("Other");
  choiceLang.addItemListener(this);
  tabGeneral.add(choiceLang);

//------------------------------------- StylePanel
  tabStylePanel=new StylePanel(48,32);
  tabStylePanel.setBounds(12,33,574,258);
  tabStylePanel.addActionListener(this);
  tabStylePanel.addComponentListener(this);
  cardPanel.add(tabStylePanel);

//------------------------------------- Files setup panel
  tabFiles=new Panel();
  tabFiles.setLayout(null);
  tabFiles.setVisible(false);
  tabFiles.setBounds(12,33,574,258);
  tabFiles.addComponentListener(this);
  cardPanel.add(tabFiles);
  checkZipSort=new DCheckbox("Display content of archive sorted",Preferences.ArcSort);
  checkZipSort.setBounds(32,32,256,22);
  checkZipSort.addItemListener(this);
  tabFiles.add(checkZipSort);

  checkDeleteDir=new DCheckbox("Prompt to delete no empty dir",Preferences.AskDeleteDir);
  checkDeleteDir.setBounds(32,64,232,22);
  checkDeleteDir.addItemListener(this);
  tabFiles.add(checkDeleteDir);

  checkDeleteFile=new DCheckbox("Prompt to delete file",Preferences.AskDeleteFile);
  checkDeleteFile.setBounds(32,96,200,22);
  checkDeleteFile.addItemListener(this);
  tabFiles.add(checkDeleteFile);

  checkReplace=new DCheckbox("Prompt before replacing existing file",Preferences.AskReplace);
  checkReplace.setBounds(32,128,280,22);
  checkReplace.addItemListener(this);
  tabFiles.add(checkReplace);

  checkHtml=new DCheckbox("Prompt to replace generated html",Preferences.AskHtml);
  checkHtml.setBounds(32,160,256,22);
  checkHtml.addItemListener(this);
  tabFiles.add(checkHtml);

  checkArcRestore=new DCheckbox("Restore paths when unarchiving",Preferences.ArcRestore);
  checkArcRestore.setBounds(32,192,248,22);
  checkArcRestore.addItemListener(this);
  tabFiles.add(checkArcRestore);

  checkArcReplace=new DCheckbox("Erase previous when unarchiving",Preferences.ArcReplace);
  checkArcReplace.setBounds(32,224,248,22);
  checkArcReplace.addItemListener(this);
  tabFiles.add(checkArcReplace);

  checkFloppies=new DCheckbox("Including floppies in tree list",Preferences.FLOPPIES);
  checkFloppies.setBounds(32,256,248,22);
  checkFloppies.addItemListener(this);
  tabFiles.add(checkFloppies);

  checkOpen=new DCheckbox("Open dir created in target",Preferences.OpenDir);
  checkOpen.setBounds(32,288,248,22);
  checkOpen.addItemListener(this);
  tabFiles.add(checkOpen);

// Shortcut line
  choiceShort=new Choice();
  choiceShort.setBounds(32,332,100,24);
  choiceShort.setBackground(bg);
  choiceShort.addItem("Button 1");
  choiceShort.addItem("Button 2");
  choiceShort.addItem("Button 3");
  choiceShort.addItem("Button 4");
  choiceShort.addItem("Button 5");
  choiceShort.addItem("Button 6");
  choiceShort.addItem("Button 7");
  choiceShort.addItem("Button 8");
  choiceShort.addItemListener(this);
  choiceShort.select(0);
  tabFiles.add(choiceShort);
  fieldShort=new TextField(Preferences.shortcut[0]);
  fieldShort.setBounds(134,332,128,25);
  tabFiles.add(fieldShort);
  fieldPath=new TextField(Preferences.longpath[0]);
  fieldPath.setBounds(264,332,200,25);
  tabFiles.add(fieldPath);
  // Edits in the two text fields are stored only when this button is pressed. Picking another slot
  // in choiceShort reloads the fields and drops unsaved text.
  buttonShortSet=new TButton("Set it");
  buttonShortSet.setBounds(466,332,72,25);
  buttonShortSet.setStyle(true,true,1);
  buttonShortSet.addActionListener(this);
  buttonShortSet.setTip("Set changes");
  tabFiles.add(buttonShortSet);

//----------------------------------------- Text editor panel
  tabText=new Panel(null);
  tabText.setVisible(false);
  tabText.setBounds(12,33,574,258);
  tabText.addComponentListener(this);
  cardPanel.add(tabText);
  labelEd=new Label("Alternate text editor:");
  labelEd.setBounds(16,26,192,20);
  tabText.add(labelEd);
  // Pressing Enter here fires an action event that actionPerformed hands to setEditor.
  inputEd=new TextField();
  inputEd.setBounds(16,48,400,26);
  inputEd.addActionListener(this);
  tabText.add(inputEd);
  buttonEdLocate=new TButton(Icons.Locate,"Browse");
  buttonEdLocate.setBounds(418,48,96,26);
  buttonEdLocate.setStyle(true,true,1);
  buttonEdLocate.setTip("Find the editor");
  buttonEdLocate.addActionListener(this);
  tabText.add(buttonEdLocate);
  checkEd=new DCheckbox("Use this alternate editor for any text",Preferences.EditorAss);
  checkEd.setBounds(16,96,308,22);
  checkEd.addItemListener(this);
  tabText.add(checkEd);
  checkWrap=new DCheckbox("Wrap-around - AE must be restarted",Preferences.wordWrap);
  checkWrap.setBounds(16,124,300,22);
  checkWrap.addItemListener(this);
  tabText.add(checkWrap);
  Label labelHtml=new Label("Html viewer:");
  labelHtml.setBounds(16,188,160,20);
  tabText.add(labelHtml);
  // Starts with this fixed text whatever Preferences.htmName holds; only browserBrowse changes it.
  labelBrowser=new DLabel("Internet Explorer",DLabel.BEVEL_LOWERED,DLabel.ALIGN_CENTER);
  labelBrowser.setBounds(16,210,222,25);
  tabText.add(labelBrowser);
  buttonBBrowse=new TButton(Icons.Locate,"Browse");
  buttonBBrowse.setBounds(240,210,96,26);
  buttonBBrowse.setStyle(true,true,1);
  buttonBBrowse.setTip("Locate the browser");
  buttonBBrowse.addActionListener(this);
  tabText.add(buttonBBrowse);

//----------------------------------- Scaling panel
  Panel panelScale=new Panel(null);
  panelScale.setVisible(false);
  panelScale.setBounds(12,33,574,258);
  cardPanel.add(panelScale);
  checkScale=new DCheckbox("Scaled to panel",Preferences.Scale);
  checkScale.setBounds(32,48,140,22);
  checkScale.addItemListener(this);
  panelScale.add(checkScale);
  checkDirect=new DCheckbox("Directly full screen",Preferences.Direct);
  checkDirect.setBounds(32,80,160,22);
  checkDirect.addItemListener(this);
  panelScale.add(checkDirect);
  checkFScale=new DCheckbox("Scaled to screen",Preferences.FScale);
  checkFScale.setBounds(32,112,160,22);
  checkFScale.addItemListener(this);
  panelScale.add(checkFScale);

//----------------------------------------- Associations panel
  panelSetupAss=new Panel(null);
  panelSetupAss.setVisible(false);
  panelSetupAss.setBounds(12,33,574,258);
  cardPanel.add(panelSetupAss);
  labelAss=new DLabel("Type an extension");
  labelAss.setBounds(10,20,320,20);
  panelSetupAss.add(labelAss);
  // Entry i of comboExt belongs to entry i of comboAss and to enableAss[i]. Selecting in either
  // combo selects the same index in the other, so every add or delete must touch both combos at
  // the same position.
  comboExt=new DComboBox();
  comboExt.setBounds(16,48,128,25);
  comboExt.setFont(listfont);
  comboExt.setBackground(bg);
  comboExt.setArrowStyle(true,false,1);
  comboExt.setMaxItems(256);            // Huge default list
  comboExt.addActionListener(this);
  panelSetupAss.add(comboExt);

  // Shows and edits enableAss at the selected extension index.
  checkEnable=new DCheckbox("Enabled",false);
  checkEnable.setBounds(224,50,80,24);
  checkEnable.addItemListener(this);
  panelSetupAss.add(checkEnable);

  DLabel labelProgram=new DLabel("Program using this extension");
  labelProgram.setBounds(10,96,320,20);
  panelSetupAss.add(labelProgram);
  comboAss=new DComboBox();
  comboAss.setBounds(16,124,480,25);
  comboAss.setFont(listfont);
  comboAss.setBackground(bg);
  comboAss.setArrowStyle(true,false,1);
  comboAss.setMaxItems(256);            // Huge default list
  comboAss.addActionListener(this);
  panelSetupAss.add(comboAss);
  buttonAssCls=new TButton("X");
  buttonAssCls.setBounds(498,124,24,27);
  buttonAssCls.setBackground(bg);
  buttonAssCls.setStyle(true,true,1);
  buttonAssCls.setTip("Clear the field");
  buttonAssCls.addActionListener(this);
  panelSetupAss.add(buttonAssCls);
  buttonAssSearch=new TButton(Icons.Locate,"Find");
  buttonAssSearch.setBounds(526,124,96,27);
  buttonAssSearch.setStyle(true,true,1);
  buttonAssSearch.setTip("Find the program");
  buttonAssSearch.addActionListener(this);
  panelSetupAss.add(buttonAssSearch);
  buttonAssBrowse=new TButton(Icons.Locate,"Browse");
  buttonAssBrowse.setBounds(526,156,96,27);
  buttonAssBrowse.setStyle(true,true,1);
  buttonAssBrowse.setTip("Browse directories");
  buttonAssBrowse.addActionListener(this);
  panelSetupAss.add(buttonAssBrowse);

  buttonAssAdd=new TButton("Add");
  buttonAssAdd.setBounds(16,200,90,26);
  buttonAssAdd.setBackground(Color.green.darker());
  buttonAssAdd.setStyle(true,true,1);
  buttonAssAdd.setTip("Add the new association to the list");
  buttonAssAdd.addActionListener(this);
  panelSetupAss.add(buttonAssAdd);
  buttonAssDef=new TButton("Defaults");
  buttonAssDef.setBounds(122,200,90,26);
  buttonAssDef.setBackground(bg);
  buttonAssDef.setStyle(true,true,1);
  buttonAssDef.setTip("Clear and set the default list");
  buttonAssDef.addActionListener(this);
  panelSetupAss.add(buttonAssDef);
  buttonAssClear=new TButton("Delete");
  buttonAssClear.setBounds(228,200,90,26);
  buttonAssClear.setBackground(bg);
  buttonAssClear.setStyle(true,true,1);
  buttonAssClear.setTip("Delete the displayed association");
  buttonAssClear.addActionListener(this);
  panelSetupAss.add(buttonAssClear);
  buttonAssAll=new TButton("Clear all");
  buttonAssAll.setBounds(334,200,90,26);
  buttonAssAll.setBackground(bg);
  buttonAssAll.setStyle(true,true,1);
  buttonAssAll.setTip("Reset the whole list");
  buttonAssAll.addActionListener(this);
  panelSetupAss.add(buttonAssAll);
  checkFirst=new DCheckbox("Priority over built-in associations",Preferences.AssFirst);
  checkFirst.setBounds(16,248,280,24);
  checkFirst.addItemListener(this);
  panelSetupAss.add(checkFirst);

//----------------------------------------- PageSetup panel
  pageSetup=new PageSetup(frame);
  pageSetup.setVisible(false);
  pageSetup.setBounds(12,33,574,258);
  cardPanel.add(pageSetup);

  // Done after all items exist, because select by index needs the item to be present.
  choiceTab.select(Preferences.tabStyle);
  choiceLang.select(Preferences.Language);

  // Each style is paired with its display name; setCurrentStyle then restores the saved current
  // style.
  tabStylePanel.addItem(Preferences.TextStyle,"Editor");
  tabStylePanel.addItem(Preferences.DirStyle,"Directories");
  tabStylePanel.addItem(Preferences.TreeStyle,"Tree");
  tabStylePanel.addItem(Preferences.MessageStyle,"Message Bar");
  tabStylePanel.setCurrentStyle(Preferences.CurrentStyle);

//--------- Now run it
  for(int i=0;i<256;i++) enableAss[i]=true;
  inputEd.setText(Preferences.edName);
  // Shows the Desktop card. Its componentShown then selects list entry listNo, which is still 0,
  // so the list highlight matches.
  cardPanel.first();
  };

  /**
   * Must be called before autoSetup can add drives.
   */
  public void setMemory(Memory mem) {this.mem=mem;};

  /**
   * Keeps the visible card, the list highlight and listNo in step. n must be valid for both, that
   * is 0 to 6.
   */
  public void setTab(int n) {
  cardPanel.select(n);
  panelList.select(n);
  listNo=n;
  };

// Redirections from events
  ActionListener actionListener=null;
  /**
   * Every notification to the owner is an ActionEvent whose command is one of the Messages codes as
   * a decimal string: MESSAGE, TIP, UPDATE (conditional update), BEEP, EXIT, TABS, SHORTCUT, STYLE,
   * REBUILD (floppies), ARCSORT and RESIZE (menu size). With no listener registered, the event is
   * dropped.
   */
  protected void sourceActionEvent(int command) {
    if(actionListener==null) return;
    String ID=Integer.toString(command);
    actionListener.actionPerformed(
      new ActionEvent(this,ActionEvent.ACTION_PERFORMED,ID));
    };
  /**
   * AWTEventMulticaster chains listeners, so several owners can register and each receives every
   * event.
   */
  public void addActionListener(ActionListener l) {
    actionListener=AWTEventMulticaster.add(actionListener,l);
    };
  /**
   * Holds the text of the last MESSAGE or TIP event for listeners to read.
   */
  String message="";
  void Message(String msg) {
    // The text goes into message before the event fires, so a listener handling MESSAGE or TIP
    // can read it from this field.
    message=msg;sourceActionEvent(MESSAGE);
    };
  void dispTip(String tip) {
    message=tip;sourceActionEvent(TIP);
    };
  void beep() {sourceActionEvent(BEEP);};
  void Exit_Action() {sourceActionEvent(EXIT);};
  void updateConditional() {sourceActionEvent(UPDATE);};
  void setTabs() {sourceActionEvent(TABS);};

  /**
   * Mirrors the extension selection into comboAss and the enable checkbox, relying on the shared
   * index.
   */
  void ExtensionAction() {
  int n=comboExt.getSelectedIndex();
  comboAss.select(n);
  checkEnable.setState(enableAss[n]);
  };
  /**
   * Same as ExtensionAction, driven from the program combo instead.
   */
  void AssocAction() {
  int n=comboAss.getSelectedIndex();
  comboExt.select(n);
  checkEnable.setState(enableAss[n]);
  };
  boolean assocFilled() {  // True if both fields not empty
  String stringExt,stringAss;
  stringExt=comboExt.editBox.getText();
  stringAss=comboAss.editBox.getText();
  // Null and zero-length text both count as empty; text made only of spaces counts as filled.
  boolean fill=true;
  if(stringExt==null) {fill=false;}
  else if(stringExt.length()==0) {fill=false;};
  if(stringAss==null) {fill=false;}
  else if(stringAss.length()==0) {fill=false;};
  return fill;
  };
  /**
   * Unlike assAdd, this refuses empty fields and duplicate extensions. The program is added to
   * comboAss only when the extension was new, so both combos grow together. Example: with 17
   * entries, adding "xyz" brings the count to 18, so enableAss[17] becomes true.
   */
  void AssocAdd() {
  if(!assocFilled()) {dispTip("Fill the two fields first, please!");beep();return;};
  String stringExt=comboExt.editBox.getText();
  boolean added=comboExt.addUnicItem(stringExt);
  if(added) {
    comboAss.addItem(comboAss.editBox.getText());
    // (comboExt.countItems-1) as index in enableAss
    enableAss[comboExt.countItems()-1]=true;
    checkEnable.setState(true);
    Message("Extension " +stringExt+ " added to the list");
    }
  else dispTip("Sorry, already in the list");
  };
  /**
   * Performs no duplicate check, so a repeated extension gets a second entry. Used by the
   * defaults, search, browse, setEditor and browserBrowse paths.
   */
  void assAdd(String stringExt,String stringAss) {
  // No error test for installation list
  comboExt.addItem(stringExt);
  comboAss.addItem(stringAss);
  // (comboExt.countItems-1) as index in enableAss
  enableAss[comboExt.countItems()-1]=true;
  checkEnable.setState(true);
  };
  /**
   * Matches by extension only; stringAss is not used. Example: with 5 entries, deleting index 1
   * leaves last=4, flags 2..4 move to 1..3, and slot 4 keeps its old value.
   */
  void assDel(String stringExt,String stringAss) {
  // Find it and delete it; an extension not in the list is left alone
  int n=comboExt.search(stringExt);
  if(n<0) return;
  comboExt.delItem(n);
  comboAss.delItem(n);
  int last=comboExt.countItems();
  // Shifts the flags after the removed index down by one so they stay aligned with the combo
  // entries that moved up. The slot past the new end keeps its old value.
  for(int i=n;i<last;i++) enableAss[i]=enableAss[i+1];
  };
  /**
   * Empties both combos but leaves enableAss untouched; entries added later overwrite their slot
   * with true.
   */
  void assocAll() {
  comboExt.clear();comboAss.clear();
  Message("All extensions removed");
  };

  /**
   * Starts from empty lists, so positions begin at 0 and each assAdd sets its own flag to true.
   * The result is 22 entries on Windows and 18 elsewhere.
   */
  void assocDef() {
  assocAll();
  assAdd("htm",Preferences.htmName);
  assAdd("html",Preferences.htmName);
  assAdd("asp",Preferences.htmName);
  assAdd("php",Preferences.htmName);
  assAdd("rtf",Preferences.edName);
  assAdd("pcx",Preferences.paintPath);
  assAdd("png",Preferences.htmName);
  assAdd("wav",Preferences.playPath);
  assAdd("au",Preferences.playPath);
  assAdd("avi",Preferences.playPath);
  assAdd("mpg",Preferences.playPath);
  assAdd("mpeg",Preferences.playPath);
  assAdd("mid",Preferences.playPath);
  assAdd("fon","fontview.exe");
  assAdd("ttf","fontview.exe");
  assAdd("cda","cdplayer");
  assAdd("pdf",Preferences.pdfPath);
  if(WINDOWS) {
    assAdd("bmp",Preferences.paintPath);
    assAdd("doc",Preferences.edName);
    assAdd("wri",Preferences.edName);
    assAdd("hlp",Preferences.helpPath);
    assAdd("chm","hh.exe");
    }
  else {
    assAdd("tga",Preferences.paintPath);
    }
  Message("List filled with default extensions");
  };
  /**
   * Hands the Path.splitFile result of the current program text to SetupFind as its starting
   * value. When result is above 0, the found directory and file are merged, shown and added under
   * the extension currently typed, through assAdd and so without AssocAdd's empty and duplicate
   * checks. Any other result only beeps.
   */
  void assocSearch(){
  String which="program";
  String avant=Path.splitFile(comboAss.editBox.getText());
  SetupFind sf=new SetupFind(frame,which,avant);
  sf.show();
  if(sf.result>0) {
    String exe=Path.merge(sf.dirfound,sf.filefound);
    comboAss.editBox.setText(exe);
    assAdd(comboExt.editBox.getText(),exe);
    }
  else beep();
  };
  /**
   * getFile returns null when the dialog is cancelled, which leaves everything unchanged. Like
   * assocSearch, it adds through assAdd under the typed extension without any checks.
   */
  void assocBrowse() {
  FileDialog fdb=new FileDialog(frame," Locate the program",FileDialog.LOAD);
  fdb.setDirectory("c:\\");
  fdb.show();
  String localfile=fdb.getFile();
  if(localfile==null) return;
  String file=Path.merge(fdb.getDirectory(),localfile);
  String avant=comboExt.editBox.getText();
  comboAss.editBox.setText(file);
  assAdd(avant,file);
  };
  /**
   * Needs both fields filled and a selected index. The loop then moves later flags down one place,
   * as in assDel, and the checkbox is cleared because nothing is selected afterwards.
   */
  void AssocDel() {
  if(!assocFilled()) {
    dispTip("Select an entry, please!");
    beep();
    return;
    };
  int n=comboExt.getSelectedIndex();
  if(n>=0) {
    String s=comboExt.getSelectedItem();
    comboExt.deselect(n);comboExt.delItem(n);
    comboAss.deselect(n);comboAss.delItem(n);
    for(int i=n;i<comboExt.countItems();i++) enableAss[i]=enableAss[i+1];	// the flags follow their entries
    checkEnable.setState(false);
    Message("Extension " +s+ " removed from the list");
    }
  else dispTip("Select an item to delete");
  };

// Setup
  void setupDefault() {
  if(Preferences.delete()) {
    Preferences.Load();
    Preferences.Save();
    Message("Setup restored");
    DDialog dialog=new DialogYN(frame,
      "AE must be restarted to keep the change. Close it?");
    dialog.show();
    if(dialog.choice) Exit_Action();
    }
  else Message("Enable to delete old setup");
  };

  /**
   * Any exception from showing the window is ignored, and sw.result alone decides whether to
   * continue. On GO, drives are added on Windows and Mac, then assocDef replaces the whole
   * association list.
   */
  void autoSetup() {
  SetupWindow sw=new SetupWindow(frame);
  try {
    sw.show();
    }
    catch(Exception e) {}
  // Cancel leaves the setup as it was
  if(sw.result!=SetupWindow.GO) return;
  // Drives are only added on Windows & Mac
  if(OS.isWindows()||OS.isMacintosh()) {
    try {
      mem.addDrives(Windows.DiskBase);
      }
      catch(Exception e) {}
    }
  // Adding associations
  assocDef();
  };

  /**
   * getFile returns null on cancel, leaving the field and Preferences.edName unchanged.
   */
  void locateEditor() {
  FileDialog fdb=new FileDialog(frame," Locate editor",FileDialog.LOAD);
  fdb.setDirectory("c:\\");
  fdb.setFile("");
  fdb.show();
  String localfile=fdb.getFile();
  if(localfile==null) return;
  String file=Path.merge(fdb.getDirectory(),localfile);
  inputEd.setText(file);
  setEditor(file);
  };
  /**
   * The editor path typed (and entered) or browsed for.
   */
  void setEditor(String file) {
  // Each of doc, wri and rtf is removed and added again with the new path, so it moves to the end
  // of the list with its flag set true. An extension not yet listed, such as doc off Windows after
  // assocDef, is added anyway.
  Preferences.edName=file;
  assDel("doc",Preferences.edName);assAdd("doc",Preferences.edName);
  assDel("wri",Preferences.edName);assAdd("wri",Preferences.edName);
  assDel("rtf",Preferences.edName);assAdd("rtf",Preferences.edName);
  };
  /**
   * The dialog suggests iexplore.exe as the file name. getFile returns null on cancel, which
   * changes nothing.
   */
  void browserBrowse() {
  FileDialog fdb=new FileDialog(frame," Locate browser",FileDialog.LOAD);
  fdb.setDirectory("c:\\");
  fdb.setFile("iexplore.exe");
  fdb.show();
  String localfile=fdb.getFile();
  if(localfile==null) return;
  String file=Path.merge(fdb.getDirectory(),localfile);
  // The label shows a short name for iexplore.exe or netscape.exe, ignoring case, and the bare
  // file name otherwise; the full path goes to Preferences.htmName.
  if(localfile.equalsIgnoreCase("iexplore.exe")) {
    localfile="Internet Explorer";
    }
  else if(localfile.equalsIgnoreCase("netscape.exe")) {
    localfile="Netscape";
    }
  labelBrowser.setText(localfile);
  Preferences.htmName=file;
  // Only htm and html are re-added with the new path. The other extensions that assocDef gave
  // htmName (asp, php, png) keep the path they had.
  assDel("htm",Preferences.htmName);assAdd("htm",Preferences.htmName);
  assDel("html",Preferences.htmName);assAdd("html",Preferences.htmName);
  };

  /**
   * UPDATE is sent only after a successful save; a failure only shows a message naming
   * Preferences.Filename.
   */
  void save() {
  if(Preferences.Save()) {
    Message("User settings saved");
    updateConditional();
    }
  else Message("Enable to save "+Preferences.Filename);
  };

// True if the association list contains html
  public boolean hasHtml() {
  int n=comboExt.countItems();
  // Badly empty
  if(n==0) return false;
  if(comboAss.countItems()==0) return false;
  // Try to find an html
  String s;
  for(int i=0;i<n;i++) {
    s=comboExt.getListText(i);
    if(s.compareTo("html")==0) return true;
    };
  return false;
  };

  /**
   * Each branch copies one control's new state into its Preferences field. Only sound, archive
   * sort, floppies and tab style do more than that, by applying the change or notifying the owner.
   */
  public void itemStateChanged(ItemEvent e) {
  Object source=e.getSource();
// ---------------- Preferences
  if(source==checkMemory) {
    Preferences.SaveMemory=checkMemory.getState();
    }
  else if(source==checkAutosave) {
    Preferences.AutoSave=checkAutosave.getState();
    }
  else if(source==checkSound) {
    Preferences.Sound=checkSound.getState();
    // Applies the sound setting right away instead of waiting for a save.
    Tool.setBeep(Preferences.Sound);
    }
  else if(source==checkScale) {
    Preferences.Scale=checkScale.getState();
    }
  else if(source==checkDirect) {
    Preferences.Direct=checkDirect.getState();
    }
  else if(source==checkFScale) {
    Preferences.FScale=checkFScale.getState();
    }
  else if(source==checkEd) {
    Preferences.EditorAss=checkEd.getState();
    }
  else if(source==checkWrap) {
    Preferences.wordWrap=checkWrap.getState();
    }
  else if(source==checkZipSort) {
    Preferences.ArcSort=checkZipSort.getState();
    // ARCSORT tells the owner that the archive sort order changed.
    sourceActionEvent(ARCSORT);
    }
  else if(source==checkArcRestore) {
    Preferences.ArcRestore=checkArcRestore.getState();
    }
  else if(source==checkArcReplace) {
    Preferences.ArcReplace=checkArcReplace.getState();
    }
  else if(source==checkDeleteDir) {
    Preferences.AskDeleteDir=checkDeleteDir.getState();
    }
  else if(source==checkDeleteFile) {
    Preferences.AskDeleteFile=checkDeleteFile.getState();
    }
  else if(source==checkReplace) {
    Preferences.AskReplace=checkReplace.getState();
    }
  else if(source==checkHtml) {
    Preferences.AskHtml=checkHtml.getState();
    }
  else if(source==checkFloppies) {
    Preferences.FLOPPIES=checkFloppies.getState();
    // REBUILD tells the owner that the floppy setting changed.
    sourceActionEvent(REBUILD);
    }
  else if(source==checkOpen) {
    Preferences.OpenDir=checkOpen.getState();
    }
// ---------------- Settings
  else if(source==choiceTab) {
    // TABS lets the owner apply the new style.
    Preferences.tabStyle=choiceTab.getSelectedIndex();
    setTabs();
    }
  else if(source==choiceLang) {
    Preferences.Language=choiceLang.getSelectedIndex();
    }
  else if(source==checkFirst) {
    Preferences.AssFirst=checkFirst.getState();
    }
  else if(source==checkEnable) {
    // Writes the flag at the selected extension position, keeping enableAss aligned with the combo
    // entries.
    int n=comboExt.getSelectedIndex();
    enableAss[n]=checkEnable.getState();
    }
  else if(source==choiceShort) {
    // Switching slots reloads both fields from Preferences, so text typed for the previous slot
    // without pressing Set it is lost.
    shortnum=choiceShort.getSelectedIndex();
    fieldShort.setText(Preferences.shortcut[shortnum]);
    fieldPath.setText(Preferences.longpath[shortnum]);
    }
  else if(source==panelList) {
    // Storing listNo lets componentShown restore this highlight after the card changes.
    listNo=panelList.getSelectedIndex();
    cardPanel.select(listNo);
    }
  };

  /**
   * Picks the handler by comparing the event source with each control in turn; at most one branch
   * runs per event.
   */
  public void actionPerformed(ActionEvent e) {
  Object source=e.getSource();
// ---------------------- Buttons
  if(source==buttonDefault) {
    setupDefault();
    }
  else if(source==buttonAutoSetup) {
    autoSetup();
    }
  else if(source==buttonSave) {
    save();
    }
  else if(source==inputEd) {
    setEditor(inputEd.getText());
    }
  else if(source==buttonEdLocate) {
    locateEditor();
    }
  else if(source==buttonBBrowse) {
    browserBrowse();
    }
// ------------------ Associations
  else if(source==comboExt) {
    ExtensionAction();
    }
  else if(source==comboAss) {
    AssocAction();
    }
  else if(source==buttonAssCls) {
    comboAss.editBox.setText("");
    }
  else if(source==buttonAssSearch) {
    assocSearch();
    }
  else if(source==buttonAssBrowse) {
    assocBrowse();
    }
  else if(source==buttonAssAdd) {
    AssocAdd();
    }
  else if(source==buttonAssDef) {
    assocDef();
    }
  else if(source==buttonAssClear) {
    AssocDel();
    }
  else if(source==buttonAssAll) {
    assocAll();
    }
  else if(source==spinnerMemory) {
    // The memory sizes are stored and flagged but send no event, unlike spinnerMenu below.
    Preferences.MemorySize=spinnerMemory.getValue();
    resizeMemory=true;
    }
  else if(source==spinnerMemBase) {
    Preferences.MemBaseSize=spinnerMemBase.getValue();
    resizeMemory=true;
    }
  else if(source==spinnerMenu) {
    Preferences.menuSize=spinnerMenu.getValue();
    // RESIZE reports the new menu size to the owner. Memory sizes only raise resizeMemory.
    sourceActionEvent(RESIZE);
    }
  else if(source==tabStylePanel) {
    // Style changes are forwarded as STYLE; this panel keeps no style state.
    sourceActionEvent(STYLE);
    }
  else if(source==buttonShortSet) {
    // Both texts go into slot shortnum, the one chosen in choiceShort, before SHORTCUT tells the
    // owner to refresh.
    String s=fieldShort.getText();
    Preferences.shortcut[shortnum]=s;
    s=fieldPath.getText();
    Preferences.longpath[shortnum]=s;
    sourceActionEvent(SHORTCUT);
    };
  };

// ----------------- Tips shown when a panel appears
  void general_componentShown() {
  // These tips go out as TIP events through dispTip, so they appear only if a listener is
  // registered.
  dispTip("Desktop's look and feel, auto saving...");
  };
  void SetupDir_componentShown() {
  dispTip("Directory lists and path fields");
  };
  void SetupText_componentShown() {
  dispTip("Editor preferences");
  };
  void SetupStyle_componentShown() {
  dispTip("Fonts and colors");
  // Showing the style panel itself here makes it become visible along with its card.
  tabStylePanel.show();
  };
// Selected list entry, restored when a panel is shown
  int listNo=0;
// -------------------- Actions related to tabs
  public void componentShown(ComponentEvent e) {
  Object source=e.getSource();
  if(source==tabGeneral) general_componentShown();
  else if(source==tabStylePanel) SetupStyle_componentShown();
  else if(source==tabFiles) SetupDir_componentShown();
  else if(source==tabText) SetupText_componentShown();
  panelList.select(listNo);
  };
  public void componentHidden(ComponentEvent e) {};
  public void componentResized(ComponentEvent e) {};
  public void componentMoved(ComponentEvent e) {};
  /**
   * Calls paint without the background clear that AWT's default update performs first.
   */
  public void update(Graphics g) {paint(g);};
  };
