/*
 * Lets the user type a file or directory name, optionally prefixed by a drive, and searches for it
 * on a background thread. Start launches Find_Action on an SWThread, which builds a LocateEngine
 * that fills the list and reports the match count. Cancel and Accept stop that thread. Accept
 * splits the selected entry into dirfound and filefound, and callers read these and result after
 * the dialog hides.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * SetupFind class
 *
 */
public class SetupFind extends DDialog
{
	List textLocate;
	LocateEngine engine = null;
	SymAction lSymAction = new SymAction();
	/**
	 * Set true at the end of Find_Action and never reset; Cancel uses it to tell an unfinished
	 * search from a completed one.
	 */
	boolean achieved = false;
	public String progType = "file";
	public String dirfound = null;
	public String filefound = null;

	public static final int CANCEL = 0;
	public static final int GO = 1;
	public static final int OPEN = 2;
	/**
	 * Starts as CANCEL, but Find_Action overwrites it with the match count, so after a search it
	 * holds any non-negative number until a button or engine event sets it again.
	 */
	public int result;

	Color background;
	/**
	 * Drive used when the typed name has no colon; setCurDrive replaces it.
	 */
	String CurDrive = "c:";

	DBPanel panelControl;
	TextField inputFilename;
	Button buttonStart;
	Button buttonCancel;
	Button buttonAccept;
	Label labelResult;
	Label labelInfo;

	Panel panelText;

	/**
	 * The current search thread or null; Start replaces it, Cancel and Accept stop it and set it
	 * to null.
	 */
	SWThread searchThread = null;

	static class SWThread extends Thread
	{
		final SetupFind owner;

		SWThread(SetupFind _owner)
		{
			owner = _owner;
		}

		public void run()
		{
			owner.Find_Action();
		}
	}

	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object source = event.getSource();

			// The first Cancel during an unfinished search only stops it and shows Stopped,
			// leaving the dialog open. A second Cancel, or a Cancel after the search has
			// completed, closes the dialog with CANCEL.
			if (source == buttonCancel){
				if (searchThread != null){
					searchThread.stop();
					searchThread = null;
					if (!achieved){
						setResult("Stopped");
						return;
					}
				}
				result = CANCEL;
				hide();
			} else if (source == buttonStart){
				if (searchThread != null)	// a search still running is stopped first
					searchThread.stop();
				searchThread = new SWThread(SetupFind.this);
				setThread(searchThread);
				searchThread.start();
			} else if (source == buttonAccept){
				Accept();
			} else if (source == engine){
				textLocate.select(0);
				result = GO;
				buttonAccept.setEnabled(true);
				return;
			}

		}
	}

	public SetupFind(Frame frame)
	{
		super(frame);
		result = CANCEL;
		background = frame.getBackground();
		setBackground(background);

		setLayout(new BorderLayout(0, 0));

		setVisible(false);

		setSize(getInsets().left + getInsets().right + 556,
				getInsets().top + getInsets().bottom + 360);

		// Control Panel
		panelControl = new DBPanel(Bevel.RAISED);
		panelControl.setLayout(null);
		panelControl.setBounds(getInsets().left + 0, getInsets().top + 0, 556, 120);
		panelControl.setBackground(getBackground());
		panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
		add("North", panelControl);

		// Start button
		buttonStart = new Button("Start");
		buttonStart.setBounds(16, 8, 94, 32);
		buttonStart.setBackground(background);
		panelControl.add(buttonStart);

		buttonAccept = new Button("Accept");
		buttonAccept.setBounds(128, 8, 94, 32);
		buttonAccept.setBackground(background);
		panelControl.add(buttonAccept);

		// Cancel button
		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(446, 8, 94, 32);
		buttonCancel.setBackground(background);
		panelControl.add(buttonCancel);

		// Info label
		labelInfo = new Label("Type the " + progType + " name and click on  Start");
		labelInfo.setBounds(8, 56, 480, 16);
		panelControl.add(labelInfo);

		inputFilename = new TextField();
		inputFilename.setBounds(8, 82, 300, 24);
		panelControl.add(inputFilename);

		labelResult = new Label();
		labelResult.setBounds(340, 82, 180, 25);
		labelResult.setBackground(Color.black);
		labelResult.setForeground(Color.green);
		labelResult.setAlignment(Label.CENTER);
		panelControl.add(labelResult);

		// Text Panel
		panelText = new Panel();
		panelText.setLayout(new GridLayout(1, 0, 0, 0));
		panelText.setBounds(getInsets().left + 0, getInsets().top + 10, 556, 292);
		add("Center", panelText);

		textLocate = new List();
		textLocate.setBackground(background.brighter());
		textLocate.setForeground(Color.black);
		textLocate.setFont(new Font("Courier", Font.PLAIN, 14));
		textLocate.setMultipleMode(false);
		panelText.add(textLocate);

		setTitle(" Locate a file or directory");

		buttonAccept.setEnabled(false);

		buttonStart.addActionListener(lSymAction);
		buttonCancel.addActionListener(lSymAction);
		buttonAccept.addActionListener(lSymAction);
	}

	public SetupFind(Frame frame, String _progType, String _name)
	{
		this(frame);
		progType = _progType;
		labelInfo.setText("Type the " + progType + " name and click on  Start");
		inputFilename.setText(_name);
	}

	public void setTextStyle(Style Ss)
	{
		textLocate.setFont(Ss.font);
		textLocate.setBackground(Ss.background);
		textLocate.setForeground(Ss.foreground);
	}

	public synchronized void show()
	{
		super.show();
		textLocate.show();
	}

	final void setCurDrive(String s)
	{
		CurDrive = s;
	}

	final void setInput(String s)
	{
		inputFilename.setText(s);
	}

	final void setResult(String s)
	{
		labelResult.setText(s);
	}

	public String getInput()
	{
		return inputFilename.getText();
	}

	void Find_Action()
	{
		// Runs on the search thread. Blank input returns at once, leaving the list, labels, result
		// and achieved unchanged.
		String text = inputFilename.getText().trim();

		String drive = CurDrive;
		if (text.length() == 0)
			return;

		// is there any drive in the filename ?
		int pos = text.indexOf(":");
		// Splits at the first colon: "d:docs" gives drive "d:" and text "docs", while "readme"
		// keeps CurDrive and shows "c:readme" by default.
		if (pos != -1){
			int len = text.length();
			drive = text.substring(0, pos + 1);
			text = text.substring(pos + 1, len);
		}
		// show the drive and the name in the input field
		inputFilename.setText(drive + text);
		engine = new LocateEngine(drive, text, textLocate, false);
		engine.addActionListener(lSymAction);
		// The list is cleared before the search, so only this run's matches remain for Accept.
		textLocate.removeAll();
		setResult("Searching...");
		engine.setOccur(0);
		engine.FindIt();
		Tool.beep();

		// The count the engine reports replaces result, so 0 means no match and leads to "No
		// found".
		result = engine.getOccur();
		if (result > 0){
			setResult("Found " + result);
			if (result > 1)
				labelInfo.setText("Select a "+ progType + " and click on  Accept");
			else
				labelInfo.setText("Click on  Accept  or  Cancel");
		} else
			setResult("No found");

		achieved = true;
		Tool.beep();
	}

	void Accept()
	{
		if (searchThread != null){
			searchThread.stop();
			searchThread = null;
		}

		// Without a selected row Accept returns and the dialog stays open, although the search
		// thread has already been stopped.
		String s = textLocate.getSelectedItem();
		if (s == null)
			return;
		// Callers read these two parts of the chosen entry after the dialog hides.
		dirfound = Path.splitPath(s);
		filefound = Path.splitFile(s);

		hide();
	}
}
