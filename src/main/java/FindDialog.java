/*
 * Find dialog that copies its search text and case option into a shared FindReplace, runs a
 * FindReplaceEngine search from the caret or selection, and shows the running count of matches.
 * Find can come from the button, Enter or F3; Close or Escape hides it. The search state lives in
 * the FindReplace, so it survives while the dialog is hidden.
 */
import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FindDialog extends DDialog implements ActionListener, KeyListener{
	
	FindReplace    FR;
 	DCheckbox 	checkCase;
 	TextField 	inputText;
 	Button    	buttonFind;
 	Button 	 	buttonCancel;
 	DLabel 	labelResult;
    	
 	/**
 	 * Builds the controls only; FR stays null until the four-argument constructor sets it, and
 	 * find() needs it.
 	 */
 	public FindDialog(Frame frame, boolean isModal) {
		super(frame, isModal);
		  	
		setSize(400, 112);
		// find what?
		Component component = new DLabel("Find What?");
		component.setBounds(getInsets().left + 12, getInsets().top + 10, 96, 20);
		panel.add(component);
				
		// text input
 		inputText = new TextField();
		inputText.setBounds(getInsets().left + 16, getInsets().top + 34, 270, 24);
		inputText.addKeyListener(this);
 		panel.add(inputText);

		// find button
 		buttonFind = new Button("Find");
		buttonFind.setBounds(getInsets().left + 320, getInsets().top + 34, 72, 24);
		buttonFind.setBackground(getBackground());
 		buttonFind.addActionListener(this);
 		panel.add(buttonFind);
		
		// cancel
		buttonCancel = new Button("Close");
		buttonCancel.setBounds(getInsets().left + 320, getInsets().top + 66, 73, 24);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
 		panel.add(buttonCancel);
 		
 		checkCase = new DCheckbox("Match case");
		checkCase.setBounds(getInsets().left + 16, getInsets().top + 71, 112, 20);
 		panel.add(checkCase);
 		
 		labelResult = new DLabel("",DLabel.BEVEL_NONE,DLabel.ALIGN_CENTER);	
		labelResult.setBounds(getInsets().left + 132, getInsets().top + 70, 184, 20);
 		panel.add(labelResult);
	}

	/**
	 * Preloads the input and checkbox from fr, so reopening the dialog shows the last search.
	 */
	public FindDialog(Frame frame, String title, boolean isModal, FindReplace fr ) {
		this(frame,isModal);
		setTitle(title);
		FR = fr;
		inputText.setText(FR.getFind());	
		checkCase.setState(FR.isCase());
	}

	// receives the action events of the find and close buttons
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
    
    	if (source == buttonFind) {
			find();
    	}
    	else
    	if (source == buttonCancel) {
			hide();
    	}
	} // end public void actionPerformed(ActionEvent e) 
  
	// taken out of actionPerformed() for reuse elsewhere;
	// activated by pressing the button or hitting Enter or F3
	void find() {
    	// Trimmed text and the checkbox state go into FR before setIndexToFind places the search
    	// start after any selection, so repeated finds move past the current match.
    	FR.setFind(inputText.getText().trim());
    	FR.setCase(checkCase.getState());
    	FR.setIndexToFind();
    	FindReplaceEngine FRE = new FindReplaceEngine(FR);
    	FRE.FindIt();
    	// The count is the occurrence tally kept in FR, which grows with each success until it is
    	// reset elsewhere, so "Found 3" means the third match since then.
    	if ( FR.isFoundIt() ) 
    		labelResult.setText("Found " + FR.getOccur());
    	else
    	{
    		// On a miss the index is left where it was, and a beep signals that the end of the
    		// text was reached.
    		labelResult.setText("End of File - " + FR.getOccur() + " found");
    		this.getToolkit().beep();
    	}
    	labelResult.show();
	} // end find()

	// so we can set it from elsewhere
	public void setString(String theString) {
		inputText.setText(theString);
	}

	// so we can get it from elsewhere
	public String getString() {
		return inputText.getText();
	}

	public void keyTyped(KeyEvent e) {  }

	public void keyReleased(KeyEvent e) {  }

	public void keyPressed(KeyEvent e) {
		// Key combinations with Ctrl or Alt are left alone, so only the plain keys act.
		if (e.isControlDown() || e.isAltDown()) return;

		switch(e.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				find();
				break;
			case KeyEvent.VK_F3:
				find();
				break;
			case KeyEvent.VK_ESCAPE: 
				hide();
				break;	
			}
	}

}
