/*
 * Keeps its rows as ListItem objects in a Vector. Each row holds text, image, enabled, selected,
 * tagged and dirty flags and a measured pixel width. Mutators change the Vector or the flags, then
 * call changed, which recounts widths and selections and marks everything for repaint, or refresh,
 * which repaints only while painting is on. paint does the layout as well: it works out row
 * height, visible rows and whether the vertical bar shows, clamps the top row, and draws the
 * visible rows. The scroll bars, the mouse and the keys feed back through nTopRow, xCoord and
 * lastSelected, and most row and selection mutators are synchronized, as paint is.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * List box of ListItem rows with an image and a text, painted by itself, with its own scroll bars.
 * <br>A row is selected (bSelected) in the list that has the focus. When the focus goes to another
 * list box, the selection becomes tagged, and comes back as selected when the focus returns, so
 * only the list used last counts as selected while the other keeps its rows tagged.
 * <br>Keys and mouse send "Enter", "Popup" (at popx, popy), "Delete", "Esc" and "Up" (Backspace)
 * to the action listeners. In combo mode a click selects one row and tells the item listeners.
 */
class DListBox extends Panel implements ItemSelectable, AdjustmentListener, FocusListener
{
	/**
	 * Rows in display order; every index used by this class is a position in this Vector, so a
	 * deletion shifts the later rows up by one.
	 */
	Vector items = new Vector();
	/**
	 * nTopRow is the first painted row; visibleRows, cellHt and lWidth are set by paint. xCoord is
	 * the horizontal offset, 0 or negative from HBar, and yAdj is extra space above the first row
	 * that paint and the size methods both add.
	 */
	int nTopRow = 0, visibleRows = 0, cellHt = 0, xCoord = 0, yAdj = 0, lWidth = 0;
	int barSize = 16, borderWidth = 4, halfBorderWidth = 2, borderType = 0;
	/**
	 * countSelected counts selected and tagged rows together. lastSelected is the anchor for shift
	 * ranges and keyboard moves, -1 when there is none, and longestLineValue is the widest row's
	 * lineWidth.
	 */
	int countSelected = 0, lastSelected = -1, longestLineValue = 0;
	/**
	 * popx and popy hold the point where a "Popup" listener should open its menu.
	 */
	int fontHeight, fontDescent, popx, popy;
	/**
	 * listChanged and bAllDirty are set by changes and cleared at the end of paint.
	 */
	boolean bMultipleSelections, listChanged = true, bCellBorders = false, bAllDirty = true;
	boolean bAllowShowHBar = true, bAllowShowVBar = true, bVBarVisible = false, bHBarVisible = false;
	/**
	 * While painting is false, refresh does not repaint, so a batch of changes can be made and
	 * shown once.
	 */
	boolean comboMode = false, painting = true;
	Scrollbar VBar, HBar;
	/**
	 * PanelColor is replaced by the parent's background in addNotify, and paint derives the border
	 * colours from it.
	 */
	Color cachedBackground = null, PanelColor = SystemColor.control;
	Color borderDarkerColor, borderDarkColor, borderLightColor, borderLighterColor;
	Color textHighlight = SystemColor.textHighlight, textHighlightText = SystemColor.textHighlightText;
	Color enabledColor = Color.black, disabledColor = Color.gray;
	Font font;
	FontMetrics fm;
	/**
	 * Strings that the addItem overloads taking an int look up by index.
	 */
	String[] model;
	Image defaultImage;
	ActionListener actionListener = null;
	ItemListener itemListener = null;

	/**
	 * flag allows several rows to be selected.
	 */
	DListBox(boolean flag)
	{
		bMultipleSelections = flag;
		setLayout(null);
		VBar = new Scrollbar(Scrollbar.VERTICAL);
		HBar = new Scrollbar(Scrollbar.HORIZONTAL);
		VBar.setFocusable(false);
		HBar.setFocusable(false);
		VBar.setVisible(false);
		HBar.setVisible(false);
		VBar.addAdjustmentListener(this);
		HBar.addAdjustmentListener(this);
		add(VBar);
		add(HBar);
		addFocusListener(this);
		addMouseListener(new Mouse());
		addKeyListener(new Keys());
	}

	//=============================== rows

	boolean validIndex(int i)
	{
		return i >= 0 && i < items.size();
	}

	ListItem item(int i)
	{
		return (ListItem) items.elementAt(i);
	}

	public int countItems()
	{
		return items.size();
	}

	public String getText(int i)
	{
		return validIndex(i) ? item(i).sText : null;
	}

	public void setText(int i, String s)
	{
		if (!validIndex(i))
			return;
		item(i).sText = s;
		// The row is measured again so that changed can pick up its new width.
		item(i).updateWidth(fm);
		changed();
	}

	public void clear()
	{
		clear(16);
	}

	public synchronized void clear(int capacity)
	{
		// The Vector is replaced rather than emptied, with room for at least one row; clear(0)
		// gets a capacity of 1.
		items = new Vector(Math.max(capacity, 1));
		countSelected = 0;
		lastSelected = -1;
		nTopRow = 0;
		xCoord = 0;
		changed();
	}

	public void setModel(String[] model)
	{
		this.model = model;
	}

	public void setImage(Image img)
	{
		defaultImage = img;
	}

	public void setImage(int i, Image img)
	{
		if (!validIndex(i))
			return;
		item(i).image = img;
		item(i).bDirty = true;
		refresh();
	}

	public void addItem(int modelIndex)
	{
		// Needs setModel first; an index outside the model throws ArrayIndexOutOfBoundsException.
		addItem(defaultImage, model[modelIndex], true);
	}

	public void addItem(Image img, int modelIndex)
	{
		addItem(img, model[modelIndex], true);
	}

	public void addItem(Image img, String s)
	{
		addItem(img, s, true);
	}

	public synchronized void addItem(Image img, String s, boolean enabled)
	{
		// The new row is measured with the current font metrics and takes the cell-border flag in
		// force when it is added.
		items.addElement(new ListItem(img, s, enabled, fm, bCellBorders));
		changed();
	}

	/**
	 * An invalid index is ignored.
	 */
	public synchronized void delItem(int i)
	{
		if (!validIndex(i))
			return;
		items.removeElementAt(i);
		// Keeps the anchor within the list; it becomes -1 when the list empties. Anchors below the
		// deleted row keep their number.
		if (lastSelected >= items.size())
			lastSelected = items.size() - 1;
		changed();
	}

	public void delItems(int first, int count)
	{
		// Deletes from last to first so each removal does not shift rows still to be deleted;
		// first 2 with count 3 deletes rows 4, 3 and 2.
		for (int i = first + count - 1; i >= first; i--)
			delItem(i);
	}

	public void delSelectedItems()
	{
		for (int i = items.size() - 1; i >= 0; i--)
			if (isSelected(i))
				delItem(i);
	}

	public void setEnabled(int i, boolean b)
	{
		if (!validIndex(i))
			return;
		item(i).bEnabled = b;
		item(i).bDirty = true;
		refresh();
	}

	public int getIndex(String s)
	{
		// Exact, case-sensitive match on the text; the first match wins, and -1 means there is
		// none.
		for (int i = 0; i < items.size(); i++)
			if (item(i).sText.equals(s))
				return i;
		return -1;
	}

	public String[] getListItems()
	{
		String[] a = new String[items.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = item(i).sText;
		return a;
	}

	/**
	 * Rows, widths and counts are measured again on the next paint.
	 */
	void changed()
	{
		// Recomputed from scratch on every change, so the cost grows with the number of rows.
		longestLineValue = 0;
		countSelected = 0;
		for (int i = 0; i < items.size(); i++)
		{
			longestLineValue = Math.max(longestLineValue, item(i).lineWidth);
			// Tagged rows count as selected, as in isSelected(int).
			if (item(i).bSelected || item(i).tagged)
				countSelected++;
		}
		listChanged = bAllDirty = true;
		refresh();
	}

	void refresh()
	{
		if (painting)
			repaint();
	}

	//=============================== selection

	/**
	 * True when the row is selected or tagged.
	 */
	public boolean isSelected(int i)
	{
		return validIndex(i) && (item(i).bSelected || item(i).tagged);
	}

	/**
	 * True when a row is selected in this list; tagged rows do not count.
	 */
	public boolean isSelected()
	{
		for (int i = 0; i < items.size(); i++)
			if (item(i).bSelected)
				return true;
		return false;
	}

	public boolean isTagged()
	{
		for (int i = 0; i < items.size(); i++)
			if (item(i).tagged)
				return true;
		return false;
	}

	/**
	 * The first selected row, else the first tagged one; -1 when there is none.
	 */
	public int getSelectedIndex()
	{
		for (int i = 0; i < items.size(); i++)
			if (item(i).bSelected)
				return i;
		// Falls back to the tagged row, so a list that lost focus to another list still reports
		// the row it had.
		return getTaggedIndex();
	}

	int getTaggedIndex()
	{
		for (int i = 0; i < items.size(); i++)
			if (item(i).tagged)
				return i;
		return -1;
	}

	public String getSelectedItem()
	{
		return getText(getSelectedIndex());
	}

	/**
	 * The first tagged row, else the first selected one.
	 */
	public String getTaggedItem()
	{
		int i = getTaggedIndex();
		// A row tagged in this list wins over a selected one; with neither, getText(-1) gives
		// null.
		return getText(i >= 0 ? i : getSelectedIndex());
	}

	/**
	 * Selected and tagged rows, in order.
	 */
	public int[] getSelectedIndexes()
	{
		int n = 0;
		// Collected into a full-size array, then trimmed; with rows 1 and 4 of 6 selected, a is
		// {1, 4, 0, 0, 0, 0} and b is {1, 4}.
		int[] a = new int[items.size()];
		for (int i = 0; i < a.length; i++)
			if (isSelected(i))
				a[n++] = i;
		int[] b = new int[n];
		System.arraycopy(a, 0, b, 0, n);
		return b;
	}

	public String[] getSelectedItems()
	{
		int[] a = getSelectedIndexes();
		String[] s = new String[a.length];
		for (int i = 0; i < a.length; i++)
			s[i] = getText(a[i]);
		return s;
	}

	public String[] getTaggedItems()
	{
		// The same as the selected items, since getSelectedIndexes already includes tagged rows.
		return getSelectedItems();
	}

	public Object[] getSelectedObjects()
	{
		String[] s = getSelectedItems();
		// Returns null rather than an empty array when nothing is selected or tagged.
		return s.length == 0 ? null : s;
	}

	void mark(int i, boolean selected, boolean tagged)
	{
		ListItem li = item(i);
		// The row is marked dirty only when one of its flags actually changes.
		if (li.bSelected != selected || li.tagged != tagged)
			li.bDirty = true;
		li.bSelected = selected;
		li.tagged = tagged;
	}

	/**
	 * True selects row i alone and scrolls it into view, false deselects it. Sends no event.
	 */
	public synchronized void setSelectedIndex(int i, boolean state)
	{
		if (!validIndex(i))
			return;
		if (state)
		{
			// Clears every row's selection and tag first, tagged rows included, so exactly one row
			// stays selected.
			for (int j = 0; j < items.size(); j++)
				mark(j, false, false);
			mark(i, true, false);
			lastSelected = i;
			// Uses visibleRows from the last paint; before the first paint it is 0, so this can
			// only scroll upward.
			scrollTo(i);
		}
		else
			mark(i, false, false);
		changed();
	}

	public void setSelectedItem(String s, boolean state)
	{
		setSelectedIndex(getIndex(s), state);
	}

	public void setDeselected(int i)
	{
		if (!validIndex(i))
			return;
		mark(i, false, false);
		// mark does not update the count, so it is recomputed; nothing is repainted here.
		countSelected = getSelectedIndexes().length;
	}

	public synchronized void deselectAll()
	{
		for (int i = 0; i < items.size(); i++)
			mark(i, false, false);
		countSelected = 0;
		refresh();
	}

	public synchronized void selectAll()
	{
		// A single-selection list ignores this.
		if (!bMultipleSelections)
			return;
		// Disabled rows are skipped.
		for (int i = 0; i < items.size(); i++)
			if (item(i).bEnabled)
				mark(i, true, false);
		countSelected = getSelectedIndexes().length;
		refresh();
	}

	/**
	 * Like a click on row i: shift selects the range from the last row, ctrl toggles the row.
	 */
	public synchronized void selectMultiple(int i, boolean shift, boolean ctrl)
	{
		if (!validIndex(i) || !item(i).bEnabled)
			return;
		// A plain click, a single-selection list or combo mode selects only this row, through
		// setSelectedIndex.
		if (!bMultipleSelections || comboMode || !(shift || ctrl))
		{
			setSelectedIndex(i, true);
			return;
		}
		// Shift with an anchor adds the range without clearing other rows. Otherwise ctrl, or
		// shift with no anchor, toggles row i; a tagged row counts as selected, so toggling it
		// clears it.
		if (shift && lastSelected >= 0)
		{
			// From anchor to click, inclusive, whichever way round; with anchor 2 and a click on
			// 5, rows 2 to 5 are marked, skipping disabled ones.
			for (int j = Math.min(i, lastSelected); j <= Math.max(i, lastSelected); j++)
				if (item(j).bEnabled)
					mark(j, true, false);
		}
		else
			mark(i, !isSelected(i), false);
		// The clicked row becomes the new anchor for the next shift range.
		lastSelected = i;
		countSelected = getSelectedIndexes().length;
		refresh();
	}

	public void setLastSelected(int i)
	{
		lastSelected = i;
	}

	//=============================== scrolling

	void scrollTo(int i)
	{
		// Scrolls as little as possible: up so i is the top row, or down so i is the last visible
		// one. With 10 visible rows, top 0 and i 15, the top becomes 6.
		if (i < nTopRow)
			nTopRow = i;
		else if (visibleRows > 0 && i >= nTopRow + visibleRows)
			nTopRow = i - visibleRows + 1;
		bAllDirty = true;
	}

	public void showIt(int i)
	{
		if (!validIndex(i))
			return;
		scrollTo(i);
		refresh();
	}

	public void showIt(String s)
	{
		showIt(getIndex(s));
	}

	public int getTopRow()
	{
		return nTopRow;
	}

	public void setTopRow(int i)
	{
		// Only the lower bound is enforced here; paint clamps the upper bound.
		nTopRow = Math.max(0, i);
		bAllDirty = true;
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		// The vertical bar's value is the top row. The horizontal value is negated into xCoord,
		// which shifts rows left.
		if (e.getSource() == VBar)
			nTopRow = VBar.getValue();
		else
			xCoord = -HBar.getValue();
		bAllDirty = true;
		repaint();
	}

	//=============================== look

	public void setComboMode(boolean b)
	{
		comboMode = b;
	}

	public void setShowHorizontalScroll(boolean b)
	{
		bAllowShowHBar = b;
		changed();
	}

	public void setShowVerticalScroll(boolean b)
	{
		bAllowShowVBar = b;
		changed();
	}

	public void setStyle(Style s)
	{
		setFont(s.font);
		setBackground(s.background);
		setForeground(s.foreground);
		enabledColor = s.foreground;
		// The style's foreground also becomes the colour of enabled rows.
		changed();
	}

	public void setFont(Font f)
	{
		super.setFont(f);
		font = f;
		fm = getFontMetrics(f);
		// Existing rows are measured again with the new font before changed recounts the widest.
		for (int i = 0; i < items.size(); i++)
			item(i).updateWidth(fm);
		changed();
	}

	public void setBackground(Color c)
	{
		super.setBackground(c);
		bAllDirty = true;
	}

	public void reshape(int x, int y, int w, int h)
	{
		super.reshape(x, y, w, h);
		listChanged = bAllDirty = true;
	}

	public void addNotify()
	{
		super.addNotify();
		// The border follows the parent's background as it is when this list is added.
		if (getParent() != null && getParent().getBackground() != null)
			PanelColor = getParent().getBackground();
		// When setFont was never called, the inherited font is taken so rows get measured.
		if (fm == null && getFont() != null)
			setFont(getFont());
	}

	public void setPainting(boolean on)
	{
		painting = on;
	}

	public void blockPaint(boolean block)
	{
		painting = !block;
		refresh();
	}

	public void update(boolean all)
	{
		if (all)
			bAllDirty = true;
		repaint();
	}

	protected void calculateBorderColors(Color c)
	{
		// Four shades derived from one colour; paint here draws the outline with borderDarkColor.
		borderDarkerColor = c.darker().darker();
		borderDarkColor = c.darker();
		borderLightColor = c;
		borderLighterColor = c.brighter().brighter();
	}

	int rowHeight()
	{
		// Falls back to a 12-point Dialog font when no font is known yet, so sizing works before
		// addNotify.
		FontMetrics m = fm != null ? fm : getFontMetrics(getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12));
		// Adds 1 pixel between rows, or 5 with cell borders.
		return m.getHeight() + (bCellBorders ? 5 : 1);
	}

	public Dimension getMinimumSize()
	{
		// Sized for 1 to 8 rows. With a font height of 16, 20 rows and widest text 100, this gives
		// 144 by 140 plus yAdj; the 24 is room for the image and margin.
		int rows = Math.max(1, Math.min(items.size(), 8));
		return new Dimension(longestLineValue + 24 + barSize + borderWidth, rows * rowHeight() + borderWidth + yAdj);
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	public boolean isFocusTraversable()
	{
		// Lets Tab bring focus here so the Keys handler receives keys.
		return true;
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	/**
	 * Draws every row; the sub-classes draw more, row by row.
	 */
	public synchronized void paint(Graphics g)
	{
		Dimension d = getSize();
		// Metrics are refreshed from the graphics on each paint; rows added since were measured
		// with the previous ones.
		fm = g.getFontMetrics();
		cellHt = rowHeight();
		int c = items.size();
		// Counts only rows that fit completely, at least 1; a height of 100 with cellHt 17 and
		// yAdj 0 gives 96 / 17 = 5.
		visibleRows = Math.max(1, (d.height - borderWidth - yAdj) / cellHt);
		// The vertical bar shows only when allowed and when there are more rows than fit; the text
		// area then loses barSize of width.
		boolean vert = bAllowShowVBar && c > visibleRows;
		lWidth = d.width - borderWidth - (vert ? barSize : 0);
		// Clamps the top so the last page is full; with 12 rows, 5 visible and top 10, the top
		// becomes 7. It becomes 0 when every row fits.
		nTopRow = Math.max(0, Math.min(nTopRow, c - visibleRows));
		if (vert)
		{
			VBar.setBounds(d.width - barSize - halfBorderWidth, halfBorderWidth, barSize, d.height - borderWidth);
			// The bar spans 0 to c with a page of visibleRows, so its value is nTopRow directly.
			VBar.setValues(nTopRow, visibleRows, 0, c);
		}
		// setVisible is called only when the state changes.
		if (vert != bVBarVisible)
			VBar.setVisible(bVBarVisible = vert);
		g.setColor(getBackground());
		g.fillRect(0, 0, d.width, d.height);
		calculateBorderColors(PanelColor);
		g.setColor(borderDarkColor);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
		// Clips to the text area so long or scrolled rows do not draw over the border or the bar.
		g.clipRect(halfBorderWidth, halfBorderWidth, lWidth, d.height - borderWidth);
		for (int i = nTopRow, y = halfBorderWidth + yAdj; i < c && y < d.height; i++, y += cellHt)
		{
			ListItem li = item(i);
			li.bDirty = false;
			// With an image, the text starts 22 pixels further right; xCoord shifts both text and
			// image.
			int x = halfBorderWidth + xCoord + (li.image != null ? 22 : 0);
			// The highlight starts at the text, so the image area to its left is not filled.
			if (li.bSelected)
			{
				g.setColor(textHighlight);
				g.fillRect(x, y, lWidth, cellHt);
				g.setColor(textHighlightText);
			}
			else
				g.setColor(li.bEnabled ? enabledColor : disabledColor);
			// Baseline one pixel above the descent at the bottom of the cell.
			g.drawString(li.sText, x + 2, y + cellHt - fm.getDescent() - 1);
			if (li.image != null)
				g.drawImage(li.image, halfBorderWidth + xCoord + 2, y + 2, 20, cellHt - 3, this);
			// A tagged row gets an outline in the highlight colour instead of a fill.
			if (li.tagged)
			{
				g.setColor(textHighlight);
				g.drawRect(x, y + 1, lWidth - 2, cellHt - 2);
			}
		}
		// The hook gets the whole bounds, but the clip set above still applies to g.
		extraPaint(g, new Rectangle(d));
		bAllDirty = listChanged = false;
	}

	public void extraPaint(Graphics g, Rectangle r)
	{
	}

	//=============================== events

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void addItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l)
	{
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	void sendAction(String command)
	{
		// Every registered listener gets the same event; with none, nothing happens.
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
	}

	/**
	 * Focus passed to another list box tags this list's selection; focus back selects it again.
	 */
	public void focusLost(FocusEvent e)
	{
		Component other = e.getOppositeComponent();
		// Acts only when focus moves permanently to another list box outside combo mode; focus
		// going elsewhere leaves the rows selected.
		if (comboMode || e.isTemporary() || !(other instanceof DListBox) || ((DListBox) other).comboMode)
			return;
		// Selected rows become tagged: painted with an outline, and no longer counted by
		// isSelected().
		for (int i = 0; i < items.size(); i++)
			if (item(i).bSelected)
				mark(i, false, true);
		repaint();
	}

	public void focusGained(FocusEvent e)
	{
		if (comboMode)
			return;
		// Tagged rows become selected again whatever component the focus came from.
		for (int i = 0; i < items.size(); i++)
			if (item(i).tagged)
				mark(i, true, false);
		repaint();
	}

	int rowAt(int y)
	{
		// Uses cellHt from the last paint, else a computed height. With y 40, top 3 and cellHt 17,
		// the row is 3 + 38 / 17 = 5; a click in the top border truncates to the top row.
		return nTopRow + (y - yAdj - halfBorderWidth) / (cellHt > 0 ? cellHt : rowHeight());
	}

	class Mouse extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			// Any press asks for focus, so keys then go to this list.
			requestFocus();
			int i = rowAt(e.getY());
			// The popup trigger is tested on both press and release because AWT platforms report
			// it on one or the other.
			if (e.isPopupTrigger())
			{
				popup(e, i);
				return;
			}
			// Only the left button selects, and clicks below the last row are ignored.
			if (!validIndex(i) || e.getButton() != MouseEvent.BUTTON1)
				return;
			selectMultiple(i, e.isShiftDown(), e.isControlDown());
			// In combo mode the clicked row's text is reported as the SELECTED item.
			if (comboMode && itemListener != null)
				itemListener.itemStateChanged(new ItemEvent(DListBox.this, ItemEvent.ITEM_STATE_CHANGED, getText(i), ItemEvent.SELECTED));
		}

		public void mouseReleased(MouseEvent e)
		{
			if (e.isPopupTrigger())
				popup(e, rowAt(e.getY()));
		}

		void popup(MouseEvent e, int i)
		{
			// A right click on an unselected row makes it the only selection; on a selected row
			// the selection stays, so the menu acts on all of it.
			if (validIndex(i) && !isSelected(i))
				setSelectedIndex(i, true);
			popx = e.getX();
			popy = e.getY();
			sendAction("Popup");
		}
	}

	class Keys extends KeyAdapter
	{
		public void keyPressed(KeyEvent e)
		{
			// Keys are ignored in combo mode and when ctrl or alt is held.
			if (comboMode || e.isControlDown() || e.isAltDown())
				return;
			// Moves start from the anchor. With no anchor, Down gives 0 and Up gives -2, which
			// clamps to 0.
			int row = lastSelected;
			switch (e.getKeyCode())
			{
			case KeyEvent.VK_UP: row--; break;
			case KeyEvent.VK_DOWN: row++; break;
			// A page moves one row less than the page, at least 1, so one row stays in view.
			case KeyEvent.VK_PAGE_UP: row -= Math.max(visibleRows - 1, 1); break;
			case KeyEvent.VK_PAGE_DOWN: row += Math.max(visibleRows - 1, 1); break;
			case KeyEvent.VK_HOME: row = 0; break;
			case KeyEvent.VK_END: row = items.size() - 1; break;
			case KeyEvent.VK_ENTER: sendAction("Enter"); return;
			case KeyEvent.VK_DELETE: sendAction("Delete"); return;
			case KeyEvent.VK_ESCAPE: sendAction("Esc"); return;
			case KeyEvent.VK_BACK_SPACE: sendAction("Up"); return;
			case KeyEvent.VK_CONTEXT_MENU:
				popx = 20;
				// Opens the menu 20 pixels in, just below the anchor row; an anchor above the top
				// row uses the top row.
				popy = (Math.max(lastSelected, nTopRow) - nTopRow) * cellHt + cellHt;
				sendAction("Popup");
				return;
			default: return;
			}
			// Clamped into the list; an empty list clamps to 0, which is not valid, so nothing
			// happens.
			row = Math.max(0, Math.min(row, items.size() - 1));
			if (!validIndex(row))
				return;
			// Shift extends the range from the anchor, and selectMultiple then moves the anchor to
			// row.
			if (e.isShiftDown() && lastSelected >= 0)
				selectMultiple(row, true, false);
			else
				setSelectedIndex(row, true);
			// setSelectedIndex already scrolled, but the shift path did not, so this brings the
			// row into view.
			showIt(row);
		}
	}
}
