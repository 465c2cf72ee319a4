/*
 * Scans the drives for the program names listed in Preferences (navigator, editor, painter,
 * player, helper, viewer) and shows every hit in one multi-select list. On Accept it stores the
 * chosen paths back into Preferences. Start runs startFind on a background SWThread, which records
 * the drives found, runs find once per category and remembers the index range that each category's
 * rows occupy. select maps the user's selected rows back to categories through those ranges.
 * acceptThem writes each non-null path to Preferences and then records the drives again as
 * removable.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

/**
 * SetupWindow class
 *
 */
public class SetupWindow extends DDialog implements ActionListener, ItemListener
{
	public String dirfound = null;
	public String filefound = null;

	String html = null;
	String edit = null;
	String player = null;
	String painter = null;
	String helper = null;
	String reader = null;
    /**
     * Number of drives driveIdent has added since startFind reset it to zero; the removable pass
     * in acceptThem adds to the same count.
     */
    int counter;
	/**
	 * Half-open ranges [Start, End) of list rows added by each category's search, including the
	 * "Searching for" header row that find adds. Each Start equals the previous End, so the ranges
	 * never overlap, and select relies on them.
	 */
	int NavigatorStart, NavigatorEnd;
	int EditorStart, EditorEnd;
	int PlayerStart, PlayerEnd;
	int PainterStart, PainterEnd;
	int HelpStart, HelpEnd;
	int PdfStart, PdfEnd;

	/**
	 * Mirrors checkFirst, whose initial state is also true; find reads it to decide whether to
	 * stop at the first drive with a hit.
	 */
	boolean firstOnly = true;

	/**
	 * Match counts from the last startFind, in order: navigator, editor, player, painter, helper
	 * and viewer.
	 */
	int NNumber;
	int ENumber;
	int PNumber;
	int INumber;
	int HNumber;
	int RNumber;

	SWThread searchThread = null;

	public static final int CANCEL = 0;
	public static final int GO = 1;
	public static final int OPEN = 2;
	public int result;

	Color background;
	String CurDrive = "c:";

	List textLocate;
	DCheckbox checkFirst;

	DBPanel panelControl;
	Button buttonStart;
	Button buttonCancel;
	Button buttonAccept;
	Label labelResult;
	Label labelInfo;

	Panel panelText;

	static class SWThread extends Thread
	{
		final SetupWindow owner;

		SWThread(SetupWindow _owner)
		{
			owner = _owner;
		}

		public void run()
		{
			owner.startFind();
		}
	}

	public SetupWindow(Frame frame)
	{
		super(frame);
		result = CANCEL;
		setLayout(new BorderLayout(0, 0));

		setVisible(false);

		// 556, 360
		setSize(getInsets().left + getInsets().right + 556,
				getInsets().top + getInsets().bottom + 360);

		setResizable(true);

		background = frame.getBackground();
		setBackground(background);

		// Control Panel
		panelControl = new DBPanel(Bevel.RAISED);
		panelControl.setLayout(null);
		panelControl.setBounds(getInsets().left + 0, getInsets().top + 0, 556, 112);
		panelControl.setBackground(background);
		panelControl.setFont(new Font("Dialog", Font.PLAIN, 14));
		add(panelControl, "North");

		buttonStart = new Button("Start");
		buttonStart.setBounds(16, 8, 94, 32);
		buttonStart.setBackground(background);
		buttonStart.addActionListener(this);
		panelControl.add(buttonStart);

		buttonAccept = new Button("Accept");
		buttonAccept.setBounds(128, 8, 94, 32);
		buttonAccept.setBackground(background);
		buttonAccept.addActionListener(this);
		panelControl.add(buttonAccept);

		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(438, 8, 94, 32);
		buttonCancel.setBackground(background);
		buttonCancel.addActionListener(this);
		panelControl.add(buttonCancel);

		labelInfo = new Label("Remove disks from each removable drive unit and click on Start");
		labelInfo.setBounds(16, 44, 516, 22);
		panelControl.add(labelInfo);

		checkFirst = new DCheckbox("First found only", true);
		checkFirst.setBounds(16, 74, 128, 22);
		checkFirst.setBackground(background);
		panelControl.add(checkFirst);

		labelResult = new Label();
		labelResult.setBounds(168, 74, 364, 22);
		labelResult.setBackground(Color.black);
		labelResult.setForeground(Color.green);
		labelResult.setAlignment(Label.CENTER);
		panelControl.add(labelResult);

		panelText = new Panel();
		panelText.setLayout(new GridLayout(1, 0, 0, 0));
		panelText.setBounds(0, 2, 556, 292);
		add(panelText, "Center");

		textLocate = new List();
		textLocate.setBackground(background.brighter());
		textLocate.setForeground(Color.black);
		textLocate.setFont(new Font("Courier", Font.PLAIN, 16));
		// Multiple mode lets the user pick one row per category by holding Ctrl, as the info label
		// instructs.
		textLocate.setMultipleMode(true);
		panelText.add(textLocate);

		setTitle(" Automatic paths setting");

		checkFirst.addItemListener(this);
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

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		if (source == buttonCancel){
			if (searchThread != null)
				searchThread.stop();
			searchThread = null;
			result = CANCEL;
			hide();
		} else if (source == buttonStart){
			if (searchThread != null)	// a scan still running is stopped first
				searchThread.stop();
			searchThread = new SWThread(SetupWindow.this);
			setThread(searchThread);
			searchThread.start();
		} else if (source == buttonAccept){
			if (searchThread != null)
				searchThread.stop();
			searchThread = null;
			acceptThem();
			result = GO;
			hide();
		}
	}

	public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource() == checkFirst)
			firstOnly = checkFirst.getState();
	}

	void setResult(String s)
	{
		labelResult.setText(s);
	}

	/**
	 * On Windows only, this probes the letters a and c through z (b is absent) by testing whether
	 * each drive's root exists. Each drive found is listed and added to Windows.DiskBase with the
	 * given flag. A missing letter ends the loop only from h on (i > 5). For example, with c and d
	 * present and e through h missing, the loop ends at h after adding c and d.
	 */
	void driveIdent(boolean removable)
	{
		if (OS.isWindows()){
			String alpha = "acdefghijklmnopqrstuvwxyz";
			boolean b = true;
			for (int i=0; i < alpha.length() && b; i++){
				char c = alpha.charAt(i);
				String drive = c + ":";
				File driver = new File(drive + File.separatorChar);
				if (driver.exists()){
					textLocate.addItem("Drive " + c + " found.");
					Windows.DiskBase.addElement(drive);
					Windows.DiskType.addElement(removable);
					counter++;
				} else if (i > 5) b = false;
			}
		}
	}

	/**
	 * Runs on the scan thread. It reloads the configuration and resets the list, the Windows drive
	 * data and every count, so each Start scans from scratch.
	 */
	void startFind()
	{
    	Preferences.configLoad();
		textLocate.removeAll();
		Windows.clearBase();
		counter = 0;
		NNumber = 0;
		ENumber = 0;
		PNumber = 0;
		INumber = 0;
		HNumber = 0;
		RNumber = 0;
		labelInfo.setText("Searching, please be patient...");
		// First scan - The fixed disks
		driveIdent(false);

		// Clears the paths from any earlier scan, so a category with no hit this time stays null
		// and Accept leaves its preference untouched.
		html = null;
		edit = null;
		player = null;
		painter = null;
		helper = null;
		reader = null;

		// Auto search Navigator
		setResult("Searching for a navigator...");
		NavigatorStart = textLocate.getItemCount();
		boolean navigator = false;
		NNumber = find(Preferences.navigator, Windows.DiskBase);
		if (NNumber > 0){
			// AWT List.getSelectedItem returns null unless exactly one row is selected, so a hit
			// does not always yield a default path here; the same holds for every category below.
			html = textLocate.getSelectedItem();
			navigator = true;
		}
		NavigatorEnd = textLocate.getItemCount();

		// Auto search Editor
		setResult("Searching for an editor...");
		EditorStart = textLocate.getItemCount();
		boolean editor = false;
		ENumber = find(Preferences.editor, Windows.DiskBase);
		if (ENumber > 0){
			edit = textLocate.getSelectedItem();
			editor = true;
		}
		EditorEnd = textLocate.getItemCount();

		// Auto search Painter
		setResult("Searching for a painter...");
		PainterStart = textLocate.getItemCount();
		// Each boolean flag shadows the field of the same name, which is why the field is written
		// through this.
		boolean painter = false;
		INumber = find(Preferences.painter, Windows.DiskBase);
		if (INumber > 0){
			this.painter = textLocate.getSelectedItem();
			painter = true;
		}
		PainterEnd = textLocate.getItemCount();

		// Auto search Player
		setResult("Searching for a multimedia player...");
		PlayerStart = textLocate.getItemCount();
		boolean player = false;
		PNumber = find(Preferences.player, Windows.DiskBase);
		if (PNumber > 0){
			this.player = textLocate.getSelectedItem();
			player = true;
		}
		PlayerEnd = textLocate.getItemCount();

		// Auto search Helper
		setResult("Searching for an help file viewer...");
		HelpStart = textLocate.getItemCount();
		boolean helper = false;
		HNumber = find(Preferences.helper, Windows.DiskBase);
		if (HNumber > 0){
			this.helper = textLocate.getSelectedItem();
			helper = true;
		}
		HelpEnd = textLocate.getItemCount();

		// Auto search PDF reader
		setResult("Searching for a pdf/gs reader...");
		PdfStart = textLocate.getItemCount();
		boolean reader = false;
		RNumber = find(Preferences.viewer, Windows.DiskBase);
		if (RNumber > 0){
			this.reader = textLocate.getSelectedItem();
			reader = true;
		}
		PdfEnd = textLocate.getItemCount();

		// Example: no navigator, one editor and two players gives " Editor Players found", with a
		// leading space. If no category has a hit, the label shows "Nothing found".
		String s = "";
		if (navigator){
			s = "Browser";
			if (NNumber > 1)
				s += "s";
		}
		if (editor){
			s += " Editor";
			if (ENumber > 1)
				s += "s";
		}
    	if (player){
			s += " Player";
			if (PNumber > 1)
				s += "s";
		}
		if (painter){
			s += " Painter";
			if (INumber > 1)
				s += "s";
		}
    	if (helper){
			s += " Helper";
			if (HNumber > 1)
				s += "s";
		}
		if (reader){
			s += " Reader";
			if (RNumber > 1)
				s += "s";
		}
		if (!navigator && !editor && !player && !painter && !helper && !reader)
			s = "Nothing";
		setResult(s + " found");

		// A count above 1 in any category means the user has to choose, so the label explains
		// multiple selection.
		if (NNumber > 1 || ENumber > 1 || PNumber > 1 || INumber > 1 || HNumber > 1 || RNumber > 1)
			labelInfo.setText("Now insert disks, select files with Ctrl key held down and click on  Accept");
		else
			labelInfo.setText("Now insert disks into removable units and click on  Accept  to keep these settings");

		Windows.makeMemoryBase();
		Tool.beep();
		Tool.beep();
		Tool.beep();
		// Only the navigator and editor counts go into result; Accept later overwrites it with GO.
		result = NNumber + ENumber;
	}

	// Find a file
	int find(VectorString names, VectorString disks)
	{
		// An empty name list returns 0 before adding a header row, so that category's range stays
		// empty.
		if (names.size() == 0)
			return 0;
		String[] names_array = names.toArray();
		String path = "/";

		// The first search always starts at "/" or, on Windows, at "c:", before the loop moves on
		// through disks.
		if (OS.isWindows())
			path = "c:";

		int occurs = 0;
		int found;
		int j = 0;
		textLocate.addItem("Searching for " + names.toString());
		// path moves to the next disk only when it equals disks[j], ignoring case. With disks [c:,
		// d:], the passes search c: and then d:. With disks [a:, c:], they search c:, then a:,
		// then c: again. If disks is empty, no search runs and 0 is returned.
		while (j < disks.size()){
			LocateEngine engine = new LocateEngine(path, names_array, textLocate, false);
			engine.setOccur(0);
			engine.MultipleSearch = !firstOnly;
			engine.selectFlag = true;
			engine.FindIt();
			found = engine.getOccur();
			if (found > 0){
				// In first-found mode, the first pass with a hit returns its count and skips the
				// remaining disks.
				if (firstOnly)
					return found;
				else
					occurs += found;
			}
			if (path.equalsIgnoreCase(disks.elementAt(j)))
				j++;
			if (j < disks.size())
				path = disks.elementAt(j);
		}
		return occurs;
	}

	// Search for selected file(s)
	void select()
	{
		// Walks every selected row and assigns its text to each category whose range contains the
		// index. A later index in the array overwrites an earlier one in the same range. Drive
		// rows before the first range match no category and are ignored.
		if (textLocate.getItemCount() < 1)
			return;

		int[] index_array = textLocate.getSelectedIndexes();
		int index;

		for (int i=0; i < index_array.length; i++){
			index = index_array[i];
			String text = textLocate.getItem(index);
			if (text == null)
				continue;
			if (index < NavigatorEnd && index >= NavigatorStart)
				html = text;
			if (index < EditorEnd && index >= EditorStart)
				edit = text;
			if (index < PainterEnd && index >= PainterStart)
				painter = text;
			if (index < PlayerEnd && index >= PlayerStart)
				player = text;
			if (index < HelpEnd && index >= HelpStart)
				helper = text;
			if (index < PdfEnd && index >= PdfStart)
				reader = text;
		}
	}

	public void acceptThem()
	{
		// Search for selected file(s)
		select();
		// Update necessary vars
		if (html != null)
			Preferences.htmName = html;
		if (edit != null)
			Preferences.edName = edit;
		if (player != null)
			Preferences.playPath = player;
		if (painter != null)
			Preferences.paintPath = painter;
		if (helper != null)
			Preferences.helpPath = helper;
		if (reader != null)
			Preferences.pdfPath = reader;

		// Second scan - The removable drives
		driveIdent(true);
	}
}
