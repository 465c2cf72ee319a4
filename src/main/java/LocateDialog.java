/*
 * A dialog for finding a file or directory by name, optionally with a drive prefix. Pressing
 * Search starts a SWThread, which runs findAction off the event thread. findAction builds a
 * LocateEngine that walks the tree and fills the textLocate list. Open or Go to path then runs
 * Action, which splits the chosen list entry into dirfound and filefound, stores the button's code
 * in result and closes the dialog. The thread handler, the engine and the achieved flag are shared
 * between the event thread and the search thread.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LocateDialog extends DDialog implements ActionListener {
 
  LocateEngine engine = null;
  List textLocate = null;
  /**
   * Becomes true only when findAction runs to its end. Cancel reads it to decide between stopping
   * a running search and closing the dialog.
   */
  boolean achieved = false;
  /**
   * Both stay null until Action picks an entry. Callers should read them only when result is GO or
   * OPEN.
   */
  public String dirfound = null,
                filefound = null;
  public static final int CANCEL = 0,
                          GO = 1, 
                          OPEN = 2; 
  /**
   * Stays CANCEL unless Action runs, so closing the dialog through Cancel reports CANCEL.
   */
  public int result = CANCEL;
  /**
   * Drive used when the typed name has no colon; setCurDrive replaces it.
   */
  String CurDrive = "c:";

  DBPanel panelControl; 
  TextField inputFilename; 
  Button buttonCancel; 
  Button buttonSearch; 
  Label labelFilename; 
  Button buttonGo; 
  Button buttonOpen; 
  Label labelResult; 
  Panel panelText; 

  public LocateDialog(Frame parent, boolean withGo) {
    super(parent);
    setLayout(new BorderLayout (0,0));
    // The insets are added so the area inside the frame decorations is 556 by 360.
    setSize(getInsets().left + getInsets().right  + 556, 
            getInsets().top  + getInsets().bottom + 360);

    panelControl = new DBPanel(Bevel.RAISED);
    panelControl.setLayout(null);
    panelControl.setBounds(getInsets().left + 0, getInsets().top + 0, 556, 120);
    panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
    panelControl.setBackground(getBackground());
    add("North", panelControl);

    buttonSearch = new Button("Search");
    buttonSearch.setBounds(8, 8, 94, 32);
    buttonSearch.setBackground(this.getBackground());
    buttonSearch.addActionListener(this);
    panelControl.add(buttonSearch);

    buttonOpen = new Button("Open");
    buttonOpen.setBounds(8+104, 8, 94, 32);
    buttonOpen.setBackground(this.getBackground());
    buttonOpen.setEnabled(false);
    buttonOpen.addActionListener(this);
    panelControl.add(buttonOpen);

    buttonGo = new Button("Go to path");
    buttonGo.setBounds(8+104+102, 8, 94, 32);
    buttonGo.setBackground(this.getBackground());
    buttonGo.setEnabled(false);
    buttonGo.addActionListener(this);
    // The Go button is always built and wired, but only shown when withGo is true; the frame
    // constructor leaves it out and the filename constructor shows it.
    if (withGo) panelControl.add(buttonGo);

    buttonCancel = new Button("Cancel");
    // Cancel sits at x = 446, so it keeps its place whether or not Go (x = 214) is shown, and its
    // right edge at 540 fits the 556 wide panel.
    buttonCancel.setBounds(8+104+334, 8, 94, 32);
    buttonCancel.setBackground(this.getBackground());
    buttonCancel.addActionListener(this);
    panelControl.add(buttonCancel);

    labelFilename = new Label("File to locate:  filename  or  drive:filename");
    labelFilename.setBounds(8, 60, 312, 16);  
    panelControl.add(labelFilename);
 
    inputFilename = new TextField();
    inputFilename.setBounds(8, 82, 300, 24);
    panelControl.add(inputFilename);

    labelResult = new Label();
    labelResult.setBounds(8+332, 82, 180, 25);
    labelResult.setBackground(Color.black);
    labelResult.setForeground(Color.green);
    labelResult.setAlignment(Label.CENTER);
    panelControl.add(labelResult);

    panelText = new Panel();
    panelText.setLayout(new GridLayout(1, 0, 0, 0));
    panelText.setBounds(getInsets().left + 0, getInsets().top + 10, 556, 292);
    add("Center", panelText);

    textLocate = new List();
    textLocate.setBackground(this.getBackground().brighter());
    textLocate.setForeground(Color.black);
    textLocate.setFont(new Font("Courier", Font.PLAIN, 14));
    textLocate.setMultipleMode(false);
    panelText.add(textLocate);

    setTitle(" Locate a file or directory");
  }

  public LocateDialog(Frame parent) {
    this(parent, false);
  }

  /**
   * Used when a name is already known: the Go button is shown and the field is prefilled, but no
   * search starts until Search is pressed.
   */
  public LocateDialog(Frame parent, String filename) {
    this(parent, true);
    inputFilename.setText(filename);
  }

  public void setTextStyle(Style style) {
    textLocate.setFont(style.font);
    textLocate.setBackground(style.background);
    textLocate.setForeground(style.foreground);
  }

  /**
   * Runs the search on its own thread so the dialog keeps handling clicks, such as Cancel, while
   * the tree is walked.
   */
  static class SWThread extends Thread {
    final LocateDialog dialog; 
    SWThread(LocateDialog parent) {
      super();
      this.dialog = parent;
      return;
    }
    public void run() {
      dialog.findAction();
    }
  }

  SWThread searchThread = null;

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == buttonSearch) {
      if (searchThread != null)   // a search still running is stopped first
        searchThread.stop();
      searchThread = new SWThread(this);
      setThread(searchThread);
      searchThread.start();
    }
    else if (src == buttonCancel) {
      // With a search unfinished, Cancel stops it, shows "Stopped" and keeps the dialog open. Once
      // a search has ended normally, or if none was started, it closes the dialog.
      if (searchThread != null) {
        searchThread.stop();
        searchThread = null;
        if (!achieved) {
          setCursor(Cursor.getDefaultCursor());
          setResult("Stopped");
          return;
        }
      } 
      dispose();
      setVisible(false);
    }
    else if (src == buttonGo) {
      Action(GO);
    } 
    else if (src == buttonOpen) {
      Action(OPEN);
    } 
    else if (src == engine) {
      textLocate.select(0);
      buttonGo.setEnabled(true);
      buttonOpen.setEnabled(true);
    }
    return;
  }

  void setCurDrive(String drv) {
    CurDrive = drv;
  }

  void setInput(String filename) {
    inputFilename.setText(filename);
  }

  void setResult(String s) {
    labelResult.setText(s);
  }

  public String getInput() {
    return inputFilename.getText();
  }

  void findAction() {
    String input;
    String drv = CurDrive;

    input = inputFilename.getText();
    input = input.trim();
    // Blank input changes nothing: no cursor, label or list update happens.
    if (input.length() == 0) return;
 
    achieved = false;
    setCursor(new Cursor(Cursor.WAIT_CURSOR)); 

    // The input is split at its first colon. For example, "d:notes.txt" gives drv "d:" and name
    // "notes.txt", while "notes.txt" with CurDrive "c:" keeps drv "c:". The field is rewritten as
    // "c:notes.txt" so the drive in use is visible.
    int i = input.indexOf(":");
    if (i != -1) {
      int lgth = input.length();
      drv = input.substring(0, i + 1);
      input = input.substring(i + 1, lgth);
    }
    inputFilename.setText(drv + input);

    setResult("Searching...");
    textLocate.removeAll();

    // diralso is true, so directory names match as well as files. The engine appends every match
    // to textLocate itself.
    engine = new LocateEngine(drv, input, textLocate, true);
    engine.addActionListener(this);
    // The count is reset because AddIt only notifies the listener when the count reaches exactly
    // 1.
    engine.setOccur(0);
    // This blocks until the whole tree under drv has been walked, or until the thread is stopped.
    engine.FindIt();

    int n = engine.getOccur();
    if (n > 0) {
      setResult("Found " + n);
      buttonGo.setEnabled(true);
      buttonOpen.setEnabled(true);
    } else 
      setResult("No found");
    // This is set only when the search ends normally. Until the next search, Cancel closes the
    // dialog instead of showing "Stopped".
    achieved = true;
    setCursor(Cursor.getDefaultCursor());
    Tool.beep();
    return;
  }

  /**
   * Action stops any running search so the list no longer changes under the selection. With one
   * entry, that entry is taken; with several, the user must have selected one, or nothing happens
   * and the dialog stays open.
   */
  void Action(int action) {
    if (searchThread != null) {
      searchThread.stop();
      searchThread = null;
    }
    int nf = textLocate.getItemCount();
    if (nf < 1) return;
    if (nf == 1) textLocate.select(0);
    String a = textLocate.getSelectedItem();
    if (a == null) return;
    // Path helpers split the full found path into its directory part and its last name.
    dirfound = Path.splitPath(a);
    filefound = Path.splitFile(a);
    result = action;
    setVisible(false);
    dispose();
    return;
  } 

}
