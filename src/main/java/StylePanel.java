/*
 * Builds an options card of six labelled choices that edit Style objects registered with addItem.
 * The "Apply to" choice picks which style the other five show. Picking it stores the index in
 * Preferences.CurrentStyle and refills the five from that style. Changing any of the five writes
 * all five values back into the selected Style and calls its init. It then sends a "style"
 * ActionEvent to the listeners chained by addActionListener. At least one style must be added
 * before the five value choices change, as the handler reads the style at the selected index.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Options card that edits the font, font style, size and colours of the styles given by addItem.
 * The Style objects are changed in place, then the listeners are told.
 */
class StylePanel extends Panel implements ItemListener
{
	static String fonts[] = {"Dialog", "DialogInput", "SansSerif", "Serif", "Monospaced", "Helvetica"};
	static String sizes[] = {"8", "9", "10", "11", "12", "13", "14", "16", "18", "20", "24"};
	Vector styles = new Vector();
	Choice choiceItem, choiceFont, choiceStyle, choiceSize, choiceBack, choiceFore;
	ActionListener actionListener = null;

	/**
	 * x and y place the first control.
	 */
	StylePanel(int x, int y)
	{
		// With a null layout, each label and choice keeps the absolute bounds set by addChoice,
		// and the rows are 36 pixels apart.
		setLayout(null);
		setVisible(false);
		choiceItem = addChoice("Apply to", x, y);
		choiceFont = addChoice("Font", x, y + 36);
		for (int i = 0; i < fonts.length; i++)
			choiceFont.add(fonts[i]);
		choiceStyle = addChoice("Style", x, y + 72);
		StyleList.fill(choiceStyle);
		choiceSize = addChoice("Size", x, y + 108);
		for (int i = 0; i < sizes.length; i++)
			choiceSize.add(sizes[i]);
		choiceBack = addChoice("Background", x, y + 144);
		ColorList.fillChoice(choiceBack);
		choiceFore = addChoice("Text colour", x, y + 180);
		ColorList.fillChoice(choiceFore);
	}

	/**
	 * The label covers x to x+110, and the choice starts 5 pixels after it, 160 wide; both are 24
	 * high. The panel listens to every choice.
	 */
	Choice addChoice(String text, int x, int y)
	{
		Label label = new Label(text);
		label.setBounds(x, y, 110, 24);
		add(label);
		Choice choice = new Choice();
		choice.setBounds(x + 115, y, 160, 24);
		choice.addItemListener(this);
		add(choice);
		return choice;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Styles are listed in the order they are added.
	 */
	public void addItem(Style style, String name)
	{
		styles.addElement(style);
		choiceItem.add(name);
	}

	public void setCurrentStyle(int index)
	{
		if (styles.size() == 0)
			return;
		// The index is clamped to the list, so 7 with three styles shows the last style and -1
		// shows the first.
		index = Math.max(0, Math.min(index, styles.size() - 1));
		choiceItem.select(index);
		Style s = (Style) styles.elementAt(index);
		selectText(choiceFont, s.sFont);
		choiceStyle.select(StyleList.getString(styleIndex(s.sStyle)));
		selectText(choiceSize, s.sSize);
		selectText(choiceBack, s.sBackground);
		selectText(choiceFore, s.sForeground);
	}

	/**
	 * The lookup in StyleList ignores case. A name that is not found gives 0, so the first entry
	 * is shown.
	 */
	static int styleIndex(String name)
	{
		for (int i = 0; i < StyleList.size(); i++)
			if (StyleList.getString(i).equalsIgnoreCase(name))
				return i;
		return 0;
	}

	/**
	 * A value missing from the choice is added to it, so it shows as it is.
	 */
	static void selectText(Choice c, String s)
	{
		for (int i = 0; i < c.getItemCount(); i++)
			if (c.getItem(i).equalsIgnoreCase(s))
			{
				c.select(i);
				return;
			}
		// For a size of "15", which is not in sizes, the loop finds nothing and "15" becomes the
		// last item.
		c.add(s);
		c.select(s);
	}

	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == choiceItem)
		{
			Preferences.CurrentStyle = choiceItem.getSelectedIndex();
			setCurrentStyle(Preferences.CurrentStyle);
			return;
		}
		// All five fields are copied together, whichever choice changed, so the Style keeps
		// matching what the card shows.
		Style s = (Style) styles.elementAt(choiceItem.getSelectedIndex());
		s.sFont = choiceFont.getSelectedItem();
		s.sStyle = choiceStyle.getSelectedItem();
		s.sSize = choiceSize.getSelectedItem();
		s.sBackground = choiceBack.getSelectedItem();
		s.sForeground = choiceFore.getSelectedItem();
		s.init();
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "style"));
	}
}
