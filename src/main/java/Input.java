/*
 * Prompts for one line of text with a label, a text field and Cancel/Enter buttons. After it
 * closes, the caller reads getInput for the text and ok for whether Enter was chosen.
 */
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Input extends DDialog implements ActionListener
	{
	Label labelInput;
	TextField fieldInput;
	Button buttonCancel, buttonOK;

	public Input(Frame parent)
		{ this(parent,"",""); }

	public Input(Frame parent, String sTitle, String sPrompt)
		{
		super(parent, true);
		// The dialog uses a fixed size, and each control is placed by absolute bounds inside it.
		setSize(432,108);
		setVisible(false);

		// ok() reports false unless the Enter button was pressed.
		choice = false;
		labelInput = new Label(sPrompt);
		labelInput.setBounds(16, 12, 400, 16);
		panel.add(labelInput);

		fieldInput = new TextField("");
		fieldInput.setBounds(16, 32, 400, 22);
		fieldInput.setBackground(getBackground().brighter());
		fieldInput.addKeyListener(this);
		panel.add(fieldInput);

		buttonCancel = new Button("Cancel");
		buttonCancel.setBounds(140, 68, 96, 26);
		buttonCancel.setBackground(getBackground());
		buttonCancel.addActionListener(this);
		panel.add(buttonCancel);

		buttonOK = new Button("Enter");
		buttonOK.setBounds(320, 68, 96, 26);
		buttonOK.setBackground(getBackground());
		buttonOK.addActionListener(this);
		panel.add(buttonOK);

		setTitle(sTitle);
		keyEnabled = true;
		}

	public void actionPerformed(ActionEvent e)
		{
		Object obj = e.getSource();

		// Events from any other source return early and leave the dialog open. Each button sets
		// the answer and then hides and disposes the dialog.
		if(obj == buttonOK)
			choice = true;
		else if(obj == buttonCancel)
			choice = false;
		else
			return;
		hide();
		dispose();
		}

    public void setInput(String s) { fieldInput.setText(s); }

	public String getInput()
	{
		return fieldInput.getText();
	}

	public void setLabel(String s) { labelInput.setText(s); }

	public boolean ok()
	{
		return choice;
	}

	}
