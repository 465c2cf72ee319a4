/*
 * Panel that lets the user set the page color kept in Preferences.pageColor, which Outline uses
 * for the HTML body background. Pressing Enter in the text field stores its text, and choosing an
 * entry in the color list copies it into the field and stores it as well. Because the layout is
 * null, the components sit at fixed positions, and the panel starts hidden.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PageSetup extends Panel implements ActionListener, ItemListener
{
	TextField      colorField;
	Choice         choiceColor;
   Frame          parent;

	public PageSetup(Frame parent)
	{
		setLayout(null);
		setVisible(false);
      this.parent = parent;
		Component s = new Label("Page color",Label.RIGHT);
		s.setBounds(16, 96, 80, 20);
		add(s);

		colorField = new TextField(Preferences.pageColor);
      colorField.setBounds(100, 96, 96, 25);
      colorField.addActionListener(this);
		add(colorField);

		choiceColor = new Choice();
		choiceColor.setBackground(parent.getBackground());
		choiceColor.setBounds(200, 96, 100, 22);
		choiceColor.addItemListener(this);
		add(choiceColor);
		ColorList.fillChoice(choiceColor);
		// Selecting the first entry from code sends no ItemEvent, so the field keeps the stored
		// preference until the user picks a color.
		choiceColor.select(0);
	}

	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == colorField) {
			Preferences.pageColor = colorField.getText(); // in html
		}
	}
	
  ActionListener actionListener = null;

  protected void sourceActionEvent(int n) 
   {
     if (actionListener == null) {
       return;
 		 }
     String s = Integer.toString(n);
     // The number becomes the event's action command, and AWTEventMulticaster delivers it to each
     // listener added through addActionListener.
     actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, s));
 	}

  public void addActionListener(ActionListener al) 
	{
    actionListener = AWTEventMulticaster.add(actionListener, al);
  }

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == choiceColor) {
			String s = (String)e.getItem();
			colorField.setText(s);
			Preferences.pageColor = s; // in html
		}
	}

}
