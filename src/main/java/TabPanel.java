/*
 * Draws a strip of tabs above the cards of a CardPanel and turns clicks in that strip into select
 * calls. labels and enabled run parallel to the added cards. The tab whose index equals old is
 * drawn raised and joined to its card. getInsets reserves the strip height plus the margins and
 * the bevel, so the cards are laid out below the tabs. Tab positions come from label widths, and
 * both the painter and the hit test compute them with tabX.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Cards under a strip of tabs; a click on a tab shows its card and hides the others. Tabs are
 * drawn rounded (0), cut (1) or slanted (2). A leading '+' of a label is not drawn.
 */
class TabPanel extends CardPanel implements Bevel
{
	/**
	 * Strip height in pixels, shared by getInsets, tabAt and paint.
	 */
	final static int TABHEIGHT = 22;
	Vector labels = new Vector();
	Vector enabled = new Vector();
	int tabStyle, bevel = LINE;
	Insets margins = new Insets(0, 0, 0, 0);

	/**
	 * The first argument, always 0, would place the tabs: they are always on top.
	 */
	TabPanel(int placement, int tabStyle)
	{
		this.tabStyle = tabStyle;
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e)
			{
				int i = tabAt(e.getX(), e.getY());
				// Clicks on a disabled tab, or outside every tab, do nothing.
				if (i >= 0 && ((Boolean) enabled.elementAt(i)).booleanValue())
					select(i);
			}
		});
	}

	void addTabPanel(String label, boolean enable, Component panel)
	{
		labels.addElement(label);
		enabled.addElement(Boolean.valueOf(enable));
		add(panel);
		repaint();
	}

	/**
	 * Shows card i and hides the others; the current card is shown again if it was hidden.
	 */
	public void select(int i)
	{
		if (i < 0 || i >= comps.size())
			return;
		if (i == old)
			((Component) comps.elementAt(i)).setVisible(true);
		else
			super.select(i);
		// validate lays out the card that has just been made visible.
		validate();
		repaint();
	}

	void setPanel(int i)
	{
		select(i);
	}

	void setTab(String label, boolean enable, int i)
	{
		if (i < 0 || i >= labels.size())
			return;
		labels.setElementAt(label, i);
		enabled.setElementAt(Boolean.valueOf(enable), i);
		repaint();
	}

	void setLabel(String label, int i)
	{
		setTab(label, ((Boolean) enabled.elementAt(i)).booleanValue(), i);
	}

	void setTabsInfo(int placement, int tabStyle)
	{
		this.tabStyle = tabStyle;
		repaint();
	}

	void setBevel(int bevel)
	{
		this.bevel = bevel;
		// The insets depend on the bevel, so the layout has to be redone.
		invalidate();
	}

	/**
	 * Gaps, in Insets order, between the edges and the cards.
	 */
	void setMargins(int top, int left, int bottom, int right)
	{
		margins = new Insets(top, left, bottom, right);
		invalidate();
	}

	public Insets getInsets()
	{
		// A LINE bevel with zero margins gives insets of 23, 1, 1, 1.
		int b = bevel == NONE ? 0 : 1;
		return new Insets(margins.top + TABHEIGHT + b, margins.left + b, margins.bottom + b, margins.right + b);
	}

	String text(int i)
	{
		String s = (String) labels.elementAt(i);
		return s.startsWith("+") ? s.substring(1) : s;
	}

	int tabX(int i, FontMetrics fm)
	{
		// Each tab before i adds its text width plus 20. With labels 30 and 40 wide and no margin,
		// tab 2 starts at 2 + 50 + 60 = 112.
		int x = margins.left + 2;
		for (int j = 0; j < i; j++)
			x += fm.stringWidth(text(j)) + 20;
		return x;
	}

	int tabAt(int x, int y)
	{
		if (y < margins.top || y > margins.top + TABHEIGHT)
			return -1;
		FontMetrics fm = getFontMetrics(getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12));
		// Each range runs up to the start of the next tab, so the 2-pixel gap after a tab still
		// counts as that tab.
		for (int i = 0; i < labels.size(); i++)
			if (x >= tabX(i, fm) && x < tabX(i + 1, fm))
				return i;
		return -1;
	}

	/**
	 * Skips the background clearing done by the default update, because paint fills the strip and
	 * the card area itself.
	 */
	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color c = getBackground();
		FontMetrics fm = g.getFontMetrics();
		g.setColor(c);
		g.fillRect(0, 0, d.width, margins.top + TABHEIGHT + 1);
		int bottom = margins.top + TABHEIGHT;
		g.setColor(Effect.shadow(c));
		g.drawLine(margins.left, bottom, d.width - margins.right - 1, bottom);
		for (int i = 0; i < labels.size(); i++)
		{
			// The drawn width is the text width plus 18, two less than the step used in tabX. Tabs
			// that are not selected start 2 pixels lower.
			int x = tabX(i, fm), w = fm.stringWidth(text(i)) + 18, top = margins.top + (i == old ? 0 : 2);
			// k is the size of the corner cut. It is 0 for the rounded style, whose polygon is
			// then a plain rectangle and whose corners come from drawRoundRect.
			int k = tabStyle == 0 ? 0 : 4;
			Polygon p = new Polygon();
			p.addPoint(x, bottom);
			if (tabStyle == 2)
				p.addPoint(x + 6, top);
			else
			{
				p.addPoint(x, top + k);
				p.addPoint(x + k, top);
			}
			if (tabStyle == 2)
				p.addPoint(x + w - 6, top);
			else
			{
				p.addPoint(x + w - k, top);
				p.addPoint(x + w, top + k);
			}
			p.addPoint(x + w, bottom);
			g.setColor(i == old ? c : Effect.shadow(c));
			g.fillPolygon(p);
			g.setColor(Effect.hilight(c));
			// The round rectangle is twice the strip height, so only its top corners show; the
			// fill below bottom covers the rest.
			if (tabStyle == 0)
				g.drawRoundRect(x, top, w, TABHEIGHT * 2, 8, 8);
			else
				g.drawPolygon(p);
			if (i == old)
			{
				g.setColor(c);
				// Erases the strip's bottom line under the selected tab, so the tab opens into its
				// card.
				g.drawLine(x + 1, bottom, x + w - 1, bottom);
			}
			g.setColor(((Boolean) enabled.elementAt(i)).booleanValue() ? getForeground() : Color.gray);
			g.drawString(text(i), x + 9, bottom - 6);
		}
		g.setColor(c);
		// Fills the card area before super.paint draws the child components.
		g.fillRect(0, bottom + 1, d.width, d.height - bottom - 1);
		super.paint(g);
	}
}
