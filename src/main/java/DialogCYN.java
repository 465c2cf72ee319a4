/*
 * A Yes/Cancel/No question dialog built on KeyDialog. The constructor places a label and three
 * buttons at fixed positions and registers the dialog as their action and key listener. The second
 * constructor then fills in the question text. Pressing a button stores YES, CANCEL or NO in the
 * inherited answer field and hides the dialog. A caller shows it with setVisible(true) and reads
 * answer afterwards, as Deleter.conditional does, and treats anything other than YES as a refusal.
 */
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogCYN extends KeyDialog implements ActionListener {

Button buttonYes, buttonNo;
Label labelQuestion;
Button buttonCancel;

///////////////////////////////////////////////////////////////////
public DialogCYN(Frame parent)	{
	// buttons assume one line of text
	super(parent, true);
	setSize(360, 108);
	setVisible(false);
	labelQuestion = new Label();
	// Positions are absolute offsets from the insets, and the label is one 20-pixel line high, so
	// the question has to fit on a single line.
	labelQuestion.setBounds(getInsets().left+14, getInsets().top+18, 350, 20);
	labelQuestion.setFont(new Font("Dialog", Font.PLAIN, 16));
	panel.add(labelQuestion);	
	buttonYes = new Button(" Yes ");
	buttonYes.setBounds(getInsets().left+16, getInsets().top+66, 96, 26);
	buttonYes.setBackground(getBackground());
	buttonYes.addActionListener(this);
	panel.add(buttonYes);	
	buttonCancel = new Button("Cancel");
	buttonCancel.setBounds(getInsets().left+128, getInsets().top+66, 96, 26);
	buttonCancel.setBackground(getBackground());
	buttonCancel.addActionListener(this);
	panel.add(buttonCancel);	
	buttonNo = new Button("  No  ");
	buttonNo.setBounds(getInsets().left+240, getInsets().top+66, 96, 26);
	buttonNo.setBackground(getBackground());
	buttonNo.addActionListener(this);
	panel.add(buttonNo);	
	
	buttonCancel.addKeyListener(this);
	buttonNo.addKeyListener(this);
	buttonYes.addKeyListener(this);
	setTitle(" Warning");
	return;
}//////////////////////////////////////////////////////////////////
/**
 * Displays parameter and modal dialog
 */
public DialogCYN(Frame parent, String question)	{
	this(parent);
	labelQuestion.setText(question);
	return;
}//////////////////////////////////////////////////////////////////
/**
 * Events from any other source leave answer unchanged and the dialog still visible.
 */
public void actionPerformed(ActionEvent ev)	{
	Object source = ev.getSource();
	if (source == buttonNo) {
		answer = NO;
		hide();
	}
	else if (source == buttonYes) {
		answer = YES;
		hide();
	}
	else if (source == buttonCancel) {
		answer = CANCEL;
		hide();
	}
	return;
} //actionPerformed()
//////////////////////////////////////////////////////////////////
}///////////////////////////////// end class
/////////////////////// End Of File ///////////////////////////////
