/*
 * An AWT panel that collects a source selection, an output folder and an output file name for
 * building a page, and reports Make or Cancel to a registered listener. init reads the current
 * selection from a DirManager, picks a Mode, shows the source text, fills the path and name
 * fields, and computes htmlFile. Pressing Make copies both text fields into htmlDir and htmlName,
 * recomputes htmlFile and then fires an event. Events carry no command string, so the listener
 * reads the code from action and any text from message. Subclasses set the title and the Make
 * tooltip, and add their own options area in the center.
 */
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

class PanelGenerator extends Panel implements ActionListener,ItemListener, Messages,KeyListener
{

short NONE;
short SINGLE;
short TAGGED;
short FOLDER;

 // ---------------------------------------- NAVIGATION

   Frame frame;
	TextField fieldDir,fieldName;
	DButton  buttonMake,buttonCancel;
	DLabel labelTitle;
	DLabel labelSource;
	Label  labelName,labelPath;

// ------------------------------------------ CONSTRUCTEUR

String htmlFile=null;
/**
 * Default output name. Each init shows htmlName again, and Make overwrites it, so the name typed
 * last is proposed next time.
 */
String htmlName="generated.htm";
String htmlDir="";

public PanelGenerator(Frame frame)
{
 super();
 setVisible(false);
 setLayout(new BorderLayout());
 this.frame = frame;

 EmptyPanel panel = new EmptyPanel();
 panel.setBounds(0,0,450,270);
 add(panel,"North");
 Font font = new Font("Dialog",Font.BOLD,16);

 labelTitle = new DLabel();
 labelTitle.setBounds(64,16,320,32);
 labelTitle.setFont(new Font("SansSerif",Font.BOLD,24));
 // The title color is derived from the owning frame, as a darker shade of its background.
 labelTitle.setTextColor(frame.getBackground().darker());
 panel.add(labelTitle);

 labelSource = new DLabel();
 labelSource.setBounds(16,60,420,24);
 labelSource.setFont(font);
 panel.add(labelSource);

 labelPath = new Label("Path");
 labelPath.setBounds(16,92,128,20);
 panel.add(labelPath);

 fieldDir = new TextField();
 fieldDir.setBounds(16,115,360,24);
 fieldDir.addKeyListener(this);
 panel.add(fieldDir);

 labelName = new Label("Name");
 labelName.setBounds(16,148,128,20);
 panel.add(labelName);

 fieldName = new TextField();
 fieldName.setBounds(16,171,256,24);
 fieldName.addKeyListener(this);
 panel.add(fieldName);


 buttonCancel = new DButton("Cancel",true);
 buttonCancel.setBounds(100,216,100,32);
 buttonCancel.addActionListener(this);
 buttonCancel.setTip("Return to the target panel");
 panel.add(buttonCancel);

 buttonMake = new DButton("Make",true);
 buttonMake.setBounds(220,216,100,32);
 buttonMake.addActionListener(this);
 panel.add(buttonMake);
}

// ------------------------------------------------- AFFICHAGE

void setAction(String msg) { buttonMake.setTip(msg); }
void setTitle(String msg)  { labelTitle.setText(msg); }
void setMakeEnabled(boolean b) { buttonMake.setEnabled(b); }

void setSource(String source) { labelSource.setText(source); }
public String getSource() { return labelSource.getText(); }

void setDir(String dir)
{
 fieldDir.setText(dir);
 htmlDir=dir;
}

/**
 * Falls back to sysdir when no folder is set. For example, an htmlDir of "" returns sysdir
 * unchanged.
 */
String getDir(String sysdir)
{
 if(htmlDir == null || htmlDir.length() == 0) {
  return sysdir;
 } else {
  return getDir();
 }
}

String getDir() { return htmlDir; }

/**
 * Uses Path.merge, so htmlDir "out" with htmlName "a.htm" gives "out" + separator + "a.htm". An
 * empty htmlDir gives just "a.htm".
 */
void makeFile() {
 htmlFile = Path.merge(htmlDir,htmlName);
}

String getFile() { return htmlFile; }

void setFilename(String name) {

 htmlName=name;
 fieldName.setText(name);
}

/**
 * Reads the text field live, so it can differ from htmlName until Make copies the field.
 */
String getFilename() { return fieldName.getText(); }

// 0 none, 1 single file, 2 tagged list, 3 folder
int Mode = 0;
// -----------------------------------------------------  INITIALISATION

public void init(DirManager manager,DirManager another,boolean allowSelAll)
{
 String fullPath=null;
 String name=null;

 String path=manager.getDir();
 int[] array=manager.getSelectedIndexes();

 // Mode and the Make button are reset on every init, because an earlier call may have disabled
 // Make.
 Mode=0;
 buttonMake.setEnabled(true);

 switch(array.length)  {

  case 0:
	// With nothing selected, selecting everything is allowed only when the caller permits it.
	// Otherwise Make stays disabled and the hint is shown as both the source text and a tip.
	if(allowSelAll) {
	 manager.selectAll();
	 Mode=2;
	 // Display text only: this is not a real file name.
	 fullPath=path+File.separator+"[TAGGED LIST]";
	} else {
	 buttonMake.setEnabled(false);
	 fullPath="Select some file please";
	 dispTip(fullPath);
	}

  break;

  case 1:
	name=manager.getSelected();
	fullPath=Path.merge(path,name);
	// Checks the file system to tell a folder (Mode 3) from a single file (Mode 1).
	if(new File(path,name).isDirectory()) {
	 Mode=3;
	}
	else {
	 Mode=1;
	}
  break;

  default:
   Mode=2;
   fullPath=path+File.separator+"[TAGGED LIST]";
}

 setSource(fullPath);

 // The path field is always replaced by the manager's folder, so any edit made to it before this
 // call is lost.
 String dir=manager.getDir();
 setDir(dir);

 setFilename(htmlName);

 // htmlFile is valid right after init, even if Make is never pressed.
 makeFile();
}

String message = "";
void message(String msg)
{
 // MESSAGE is a message and TIP a tip; the event carries no command, so the listener reads
 // message and action from this panel.
 message = msg;
 // The text is stored before the event is fired so the listener can read it while handling the
 // event.
 sourceActionEvent(MESSAGE);
}

void dispTip(String msg)
{
 message = msg;
 sourceActionEvent(TIP);
}

// ---------------------------------------- ActionListener

public void actionPerformed(ActionEvent event)
{
 Object object = event.getSource();

 if(object ==  buttonMake)
 {
  // The fields are copied first so that htmlFile reflects what the user typed.
  htmlDir  = fieldDir.getText();
  htmlName = fieldName.getText();
  makeFile();

  // Fired after makeFile, so a listener calling getFile sees the new path.
  sourceActionEvent(MAKE);
 }

 else if (object == buttonCancel)
 {
  sourceActionEvent(CANCEL);
 }
}

// -------------------------------------- interne

 ActionListener actionListener = null;
 int action=0;

/**
 * Stores code in action before dispatching, because the event itself carries no command. With no
 * listener registered, nothing happens and action keeps its old value.
 */
protected void sourceActionEvent(int code)
{
 if(actionListener==null) return;
 action=code;
 ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null);
 actionListener.actionPerformed(event);
}

public void addActionListener(ActionListener listener)
{
 // The multicaster lets several listeners register; each one receives the same event.
 actionListener = AWTEventMulticaster.add(actionListener, listener);
}

// --------------------------------------------------  interface ItemListener

public void itemStateChanged(ItemEvent e)
{
}

// ------------------------------------------- interface KeyListener

public void keyTyped(KeyEvent e)  {}
public void keyReleased(KeyEvent e) {}

public void keyPressed(KeyEvent e)
{
}

} // ---------------------------------- FIN DE LA CLASSE

 // ============================== FIN
