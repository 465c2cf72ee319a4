/*
 * A lowered bar that shows one line of text, with a narrow panel on the west edge and a
 * single-cell grid in the center holding the label. Text and color calls are forwarded to that
 * label. setStyle also recolors the west panel so it matches the text background.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * MessageBar is bar which displays text
 */
public class DMessageBar extends DBar {

Label text;
Panel dPanel;	

/////////////////////////////////////////
/**
 * Creates the message bar
 *
 */
public DMessageBar() {
	super(LOWERED);
	super.setLayout(new BorderLayout(0, 0));
	dPanel = new Panel();
	dPanel.setSize(2, 20);
	add(dPanel, BorderLayout.WEST);
	// container in the center holds the text label
	Container panel = new Panel();
	// GridLayout with no arguments gives one cell, so the label is stretched over the whole center
	// area.
	panel.setLayout(new GridLayout());
	add(panel, BorderLayout.CENTER);
	text = new Label();
	panel.add(text);
	return;
} // DMessageBar()
/////////////////////////////////////////
public void setText(String value)	{
	text.setText(value);
	repaint();
	return;
} // setText()
//////////////////////////////////////
public String getText()	{
	return text.getText();
} //getText()
//////////////////////////////////////
public void setStyle(Style style) {
	text.setFont(style.font);
	text.setBackground(style.background);
	text.setForeground(style.foreground);
	dPanel.setBackground(style.background);
	return;
}//setStyle()
///////////////////////////////////////////////////////////////////
public void setTextForeground(Color color)	{
	text.setForeground(color);
	return;
}
///////////////////////////////////////////////////////////////////
public void setTextBackground(Color color)	{
	text.setBackground(color);
	return;
}
///////////////////////////////////////////////////////////////////
public void clear()	{
	// Goes through setText, so clearing also repaints the bar.
	setText("");
	return;
} // clear()

} // DMessageBar
