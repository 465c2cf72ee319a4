/*
 * Collects a search string, a replacement, and case and confirm flags, and passes them to a shared
 * FindReplace object. It then starts either a confirmed one-at-a-time replace or a replace-all.
 * The four-argument constructor fills the fields from FindReplace. Every replace path writes the
 * fields back through replaceCommon and hides the dialog before the engine or the confirm dialog
 * runs. The Confirm checkbox decides which path both the Replace button and the Enter key take;
 * Escape and Cancel only hide.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 *
 * The replace request's dialog class
 *
 */
public class ReplaceDialog extends DDialog implements ActionListener, KeyListener
{
	Frame parentFrame;
	DCheckbox checkCase;
	DCheckbox checkConfirm;
	TextField fieldFind;
	TextField fieldReplace;
	Button buttonReplace;
	Button buttonReplaceAll;
	Button buttonCancel;

	/**
	 * Shared settings object, read at construction and written before each replace; only the
	 * four-argument constructor sets it, and every replace path uses it.
	 */
	FindReplace FR;

	public ReplaceDialog(Frame _parent, boolean modal)
	{
		super(_parent, modal);
		setSize(452, 144);
		parentFrame = _parent;
		Component c;

		// Find field
		c = new Label("Replace", Label.RIGHT);
		c.setBounds(10, 16, 60, 22);
		panel.add(c);

		fieldFind = new TextField();
		fieldFind.setBounds(76, 16, 274, 24);
		// Both text fields report keys to this dialog, so Enter and Escape work while typing (see
		// keyPressed).
		fieldFind.addKeyListener(this);
		panel.add(fieldFind);

		// Replace field
		c = new Label("by", Label.RIGHT);
		c.setBounds(10, 48, 60, 22);
		panel.add(c);

		fieldReplace = new TextField();
		fieldReplace.setBounds(76, 48, 275, 25);
		fieldReplace.addKeyListener(this);
		panel.add(fieldReplace);

		// Case checkbox
		checkCase = new DCheckbox("Case Sensitive");
		checkCase.setBounds(76, 88, 132, 24);
		panel.add(checkCase);

		// Confirm checkbox
		checkConfirm = new DCheckbox("Confirm");
		checkConfirm.setBounds(76, 112, 100, 24);
		panel.add(checkConfirm);

		buttonReplace = new Button("Replace");
		buttonReplace.setBounds(354, 16, 88, 25);
		buttonReplace.setBackground(getBackground());
		buttonReplace.addActionListener(this);
		panel.add(buttonReplace);

		buttonReplaceAll = new Button("Replace All");
		buttonReplaceAll.setBounds(354, 48, 88, 25);
		buttonReplaceAll.setBackground(getBackground());
		buttonReplaceAll.addActionListener(this);
		panel.add(buttonReplaceAll);

		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(354, 104, 88, 26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panel.add(buttonCancel);
	}

	public ReplaceDialog(Frame _parent, String title, boolean modal, FindReplace _FR)
	{
		this(_parent, modal);
		setTitle(title);

		FR = _FR;
		fieldFind.setText(FR.getFind());
		fieldReplace.setText(FR.getReplace());

		checkCase.setState(FR.isCase());
		checkConfirm.setState(FR.isConfirm());
	}

	public void actionPerformed(ActionEvent event)
	{
		Object source = event.getSource();

		// Replace does not always replace one match: with Confirm unchecked it behaves exactly
		// like Replace All.
		if (source == buttonReplace){
			if (!checkConfirm.getState())
				replaceAll();
			else
				replaceOne();
		} else if (source == buttonReplaceAll)
			replaceAll();
		else if (source == buttonCancel)
			hide();
		else if (source == checkConfirm) {
			boolean b = !checkConfirm.getState();
			checkConfirm.setState(b);
			FR.setConfirm(b);
		}
	}

	/**
	 * Copies the current field and checkbox values into FR; b sets both the replace-all and
	 * replace-it flags, true for replace-all and false for the confirmed path.
	 */
	void replaceCommon(boolean b)
	{
		FR.setReplace(fieldReplace.getText());
		FR.setFind(fieldFind.getText());
		FR.setCase(checkCase.getState());
		FR.setReplaceAll(b);
		FR.setReplaceIt(b);
	}

	void replaceOne()
	{
		replaceCommon(false);
		// Starts the search at the caret and resets the found flag before the confirm dialog takes
		// over FR.
		FR.setIndexAtCaret();
		FR.setFoundIt(false);
		hide();

		// Short pause after hiding this dialog
		try {
			// Blocks the AWT event thread for 250 ms, since both callers run from event listeners,
			// before the non-modal confirm dialog is shown.
			Thread.sleep(250);
		}
		catch (InterruptedException e) {
		}

		ReplaceConfirmDialog d = new ReplaceConfirmDialog(
				parentFrame, " Replace Confirm", false, FR);
		d.show();
	}

	void replaceAll()
	{
		replaceCommon(true);
		hide();

		// The engine takes all its settings from FR, so replaceCommon must run before it is built.
		FindReplaceEngine fre = new FindReplaceEngine(FR);
		fre.ReplaceAll();
	}

	public void keyTyped(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
	}

	public void keyPressed(KeyEvent event)
	{
		// Keys held with Ctrl or Alt are ignored, so those shortcuts never trigger a replace or
		// close the dialog.
		if (event.isControlDown() || event.isAltDown())
			return;

		switch (event.getKeyCode()){
			case KeyEvent.VK_ESCAPE:
				hide();
				break;
			case KeyEvent.VK_ENTER:
				if (!checkConfirm.getState())
					replaceAll();
				else
					replaceOne();
				break;
		}
	}
}
