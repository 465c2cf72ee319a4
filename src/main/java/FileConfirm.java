/*
 * Modal-style Yes / No / Cancel prompt for a file copy, built on DDialog's panel with absolutely
 * placed buttons and a label. The caller shows it, and after it hides reads the result through
 * answered() or the choice flag.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileConfirm extends DDialog implements ActionListener {
	final static int NO = 0;
 	final static int YES = 1;
 	final static int CANCEL = 2;
 	/**
 	 * Starts as CANCEL, so a dialog closed without pressing any button reports cancel.
 	 */
 	int response = CANCEL;
 	boolean choice = false;
 	Button buttonCancel;
 	Button buttonYes;
 	Button buttonNo;
 	Label labelConfirm;
 	
 	public FileConfirm(Frame f) {
		super(f);
		setTitle(" File copy confirm");
		setFont(new Font("Dialog", Font.PLAIN, 14));

		// Sizes the dialog to a 480 by 108 client area by adding the frame insets on each axis.
		setSize(getInsets().left+getInsets().right+480,getInsets().top+getInsets().bottom + 108);
		setResizable(true);
		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(16, 66, 96, 26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panel.add(buttonCancel);

		buttonNo = new Button("No");
		buttonNo.setBounds(144, 66, 96, 26);
		buttonNo.setBackground(getBackground());
		buttonNo.addActionListener(this);
		panel.add(buttonNo);
		
		buttonYes = new Button("Yes");
		buttonYes.setBounds(272, 66, 96, 26);
		buttonYes.setBackground(getBackground());
		buttonYes.addActionListener(this);
		panel.add(buttonYes);
		
		labelConfirm = new Label();
 		labelConfirm.setBounds(22, 20, 378, 30);
 		labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
 		panel.add(labelConfirm);
 		
 		setLayout(new BorderLayout(0, 0));
		setSize(0,0);
		setVisible(false);
	}
 	
 	/**
 	 * Fills the label with the question after the base constructor has built the controls.
 	 */
 	public FileConfirm(Frame f, String prompt) {
    	this(f);
    	labelConfirm.setText(prompt);
 	}
 	
 	public void show() { super.show(); }

 	/**
 	 * Each button stores its code in response, sets choice true only for Yes, and hides the dialog
 	 * so the caller waiting on show() can read the answer.
 	 */
 	public void actionPerformed(ActionEvent e) {
    	Object source = e.getSource();
    	if (source == buttonYes) {
	       choice = true;
    	   response = YES;
    	   setVisible(false);
    	}
		if (source == buttonNo){
	       choice = false;
 	       response = NO;
 	       setVisible(false);
 	    } else
    	if (source == buttonCancel){
 		   choice = false;
 		   response = CANCEL;
 		   setVisible(false);
    	}
 	}
	
 	/**
 	 * Returns NO, YES or CANCEL as set by the last button pressed.
 	 */
 	public int answered() { return response; }

}
