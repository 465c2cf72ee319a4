/*
 * A panel with a toolbar above a TreeDir. init fills the tree only once. rebuild clears the tree
 * and refills it at once only while the panel is showing; otherwise the tree is filled on the next
 * init. Either button shows the selected path in the message bar and sends an ActionEvent to the
 * chained listeners, with the command "src" or "dst".
 */
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Tree tab: a TreeDir of the drives, or of "/", and two buttons that send the selected folder
 * to the source ("src") or the target ("dst").
 */
class TreeManager extends Panel implements ActionListener
{
	Frame frame;
	DMessageBar bar;
	TreeDir treeDir = new TreeDir();
	DToolBar toolbar = new DToolBar();
	DButton buttonSrc, buttonDst;
	/**
	 * Set once treeDir.init has run; rebuild clears it again.
	 */
	boolean built = false;
	ActionListener actionListener = null;

	TreeManager(Frame f, DMessageBar m)
	{
		frame = f;
		bar = m;
		setLayout(new BorderLayout(0, 0));
		buttonSrc = new DButton(true);
		buttonSrc.setLabel("To source", true);
		buttonSrc.setTip("Make the selected folder the source directory");
		buttonSrc.addActionListener(this);
		toolbar.add(buttonSrc);
		buttonDst = new DButton(true);
		buttonDst.setLabel("To target", true);
		buttonDst.setTip("Make the selected folder the target directory");
		buttonDst.addActionListener(this);
		toolbar.add(buttonDst);
		add(toolbar, "North");
		add(treeDir, "Center");
	}

	/**
	 * Builds the tree the first time the tab is shown.
	 */
	void init()
	{
		if (built)
			return;
		built = true;
		treeDir.init();
	}

	void rebuild()
	{
		treeDir.clearTree();
		built = false;
		if (isShowing())
			init();
	}

	String getSelected()
	{
		return treeDir.getSelectedPath();
	}

	void setStyle(Style s)
	{
		treeDir.setFont(s.font);
		treeDir.setBackground(s.background);
		treeDir.setForeground(s.foreground);
		treeDir.repaint();
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void actionPerformed(ActionEvent e)
	{
		String path = getSelected();
		// An empty path means nothing is selected. Only a hint is shown, and no event is sent.
		if (path.length() == 0)
		{
			bar.setText(" Select a folder in the tree");
			return;
		}
		bar.setText(" " + path);
		// Any source other than buttonSrc gives the command "dst".
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, e.getSource() == buttonSrc ? "src" : "dst"));
	}
}
