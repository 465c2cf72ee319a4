/*
 * Shows a dialog that runs a directory-tree comparison and displays its progress. The constructor
 * lays out a fixed-position control strip above a text area. Start calls go(), which publishes
 * this dialog in DirTools.cd and then hands the source, target and theList fields to
 * DirTools.treeComp. The setter methods update the counter labels and append result lines. The
 * caller must assign source, target and theList before Start is pressed, because go() reads those
 * fields directly.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

public class DialogCompare extends DDialog implements ActionListener {

 Panel panelControl;   //управляющая панель
 Button buttonStart,
        buttonCancel;

 Label labelComp,
       labT,labG,labS,labB,
       labTotal,
       labGood,
       labSkip,
       labBad,
       labSource,labTarget;

 TextArea textArea1;
 String theList[];
 String source,
        target,
        result;
 Frame  parent;

 DMessageBar statusBar;
 static boolean alreadyFlag;

 public DialogCompare(Frame frame,boolean modal) {
  super(frame,modal);
  parent = frame;

  panel.setLayout(new BorderLayout(0, 0));
  setVisible(false);

  // The client area is 533 by 381: the control strip takes the top 152 pixels and the text area
  // the remaining 229, since 152 + 229 = 381.
  setSize(getInsets().left + getInsets().right + 533,
	      getInsets().top + getInsets().bottom + 381);

  panelControl = new Panel();
  // With a null layout every child below is placed by its own setBounds; the four counter columns
  // sit at x = 20, 100, 180 and 260, each 80 wide.
  panelControl.setLayout(null);
  panelControl.setBounds(getInsets().left + 0, getInsets().top + 0, 533, 152);
  panel.add("North", panelControl);

  buttonStart = new Button();
  buttonStart.setLabel(" Start ");
  buttonStart.setBounds(372, 80, 144, 26);
  buttonStart.addActionListener(this);
  panelControl.add(buttonStart);

  buttonCancel = new Button();
  buttonCancel.setLabel(" Close ");
  buttonCancel.setBounds(372, 112, 144, 26);
  buttonCancel.addActionListener(this);
  panelControl.add(buttonCancel);

  labelComp = new Label("Analyzing...Wait");
  labelComp.setBounds(16, 12, 108, 24);
  panelControl.add(labelComp);

  // source and target are still null when the constructor runs, so these labels only get real text
  // later through setSource and setTarget.
  labSource = new Label(source);
  labSource.setBounds(16, 36, 500, 20);
  panelControl.add(labSource);

  labTarget = new Label(target);
  labTarget.setBounds(16, 60, 500, 20);
  panelControl.add(labTarget);

  labT = new Label("Files total");
  // The counter labels below are right-aligned, so numbers line up on the right.
  labT.setAlignment(Label.CENTER);
  labT.setBounds(20, 92, 80, 20);
  panelControl.add(labT);

  labG = new Label("Good");
  labG.setAlignment(Label.CENTER);
  labG.setBounds(100, 92, 80, 20);
  panelControl.add(labG);

  labS = new Label("Skipped");
  labS.setAlignment(Label.CENTER);
  labS.setBounds(180, 92, 80, 20);
  panelControl.add(labS);

  labB = new Label("Bad");
  labB.setAlignment(Label.CENTER);
  labB.setBounds(260, 92, 80, 20);
  panelControl.add(labB);

  labTotal = new Label("");
  labTotal.setBounds(20, 114, 76, 20);
  labTotal.setBackground(Color.black);
  labTotal.setForeground(Color.green);
  labTotal.setAlignment(Label.RIGHT);
  panelControl.add(labTotal);

  labGood = new Label("");
  labGood.setBackground(Color.black);
  labGood.setForeground(Color.green);
  labGood.setAlignment(Label.RIGHT);
  labGood.setBounds(100, 114, 76, 20);
  panelControl.add(labGood);

  labSkip = new Label("");
  labSkip.setBounds(180, 114, 76, 20);
  labSkip.setBackground(Color.black);
  labSkip.setForeground(Color.green);
  labSkip.setAlignment(Label.RIGHT);
  panelControl.add(labSkip);

  labBad = new Label("");
  labBad.setBounds(260, 114, 76, 20);
  labBad.setBackground(Color.black);
  labBad.setForeground(Color.green);
  labBad.setAlignment(Label.RIGHT);
  panelControl.add(labBad);

//============================
  textArea1 = new TextArea();
  textArea1.setBounds(getInsets().left + 0, getInsets().top + 152, 533, 229);
  panel.add("Center", textArea1);
//============================
  setTitle(" Files Compare");
 }

 public DialogCompare(Frame frame,String s,boolean flag)
 {
  this(frame,flag);
  setTitle(s);
 }

 public void go()
 {
  // DirTools holds this reference while treeComp runs; the call runs on the caller's thread, which
  // for the Start button is the AWT event thread.
  DirTools.cd = this;
  labelComp.setText("Comparing...");
  result = DirTools.treeComp(parent,source,target,theList);
  // The status bar is optional; when it is set, it receives the summary returned by treeComp with
  // a leading space.
  if(statusBar!=null)
   statusBar.setText(" "+result);
 }

 public void exiting() 
 {
  // Hides and then disposes the window, releasing its native resources; Close, Escape and window
  // closing all end here.
  this.hide();
  this.dispose();
 }

 public void actionPerformed(ActionEvent event) {
  Object object = event.getSource();

  if (object == buttonCancel) 
  {
   exiting();
  } 
  else if (object == buttonStart)
  {
   go();
  }
 }

 public void keyPressed(KeyEvent keyEvent) {
  // Key combinations with Ctrl or Alt are ignored; only a plain Escape closes the dialog, after it
  // sets the inherited choice flag to false.
  if(keyEvent.isControlDown() || keyEvent.isAltDown())
   return;
  switch(keyEvent.getKeyCode())
  {
  case KeyEvent.VK_ESCAPE:
   choice = false;
   exiting();
  }
 }

 public void windowClosing(WindowEvent windowEvent) {
  // If a worker thread is attached, it is stopped while still alive and the reference is cleared
  // before the window is disposed.
  if(thread!=null)
  {
   if(thread.isAlive())
    thread.stop();
   thread = null;
  }
  exiting();
 }

 /**
  * Changes only the displayed label; the source field that go() passes to treeComp is not assigned
  * here.
  */
 public void setSource(String value) 
 {
   labSource.setText(value);
 }
 
 public void setTarget(String value) 
 {
   labTarget.setText(value);
 }
 /**
  * The four counter setters show their value in decimal, e.g. setTotal(42) shows 42 right-aligned
  * in the black counter box.
  */
 public void setTotal(int value) 
 {
  labTotal.setText(Integer.toString(value));
 }

 public void setGood(int value) 
 {
  labGood.setText(Integer.toString(value));
 }

 public void setSkip(int value) 
 {
  labSkip.setText(Integer.toString(value));
 }

 public void setBad(int value) 
 {
  labBad.setText(Integer.toString(value));
 }

 public void setResult(String value) 
 {
  // Each call adds exactly one line to the log area, so callers pass text without a trailing
  // newline.
  textArea1.append(value+"\n");
 }
}
