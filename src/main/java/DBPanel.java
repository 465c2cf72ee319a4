/*
 * Draws a bordered, optionally labelled panel whose children are placed only by their own bounds,
 * since the layout is null. It reports its current size as both preferred and minimum size, so the
 * caller must set its bounds. paint fills the padding ring with the outer colour when one exists,
 * fills the inside with the background, draws a line or two-tone edge, then clears a strip of the
 * top edge and draws the label there before the children paint. setInnerBackground and
 * setBackground share outerBackground: once an inner colour is set, later setBackground calls
 * change only the padding colour.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Panel with a Bevel style border and an optional label at its top, laid out by the bounds of
 * its children. Padding is outside the border, inner padding inside it.
 */
class DBPanel extends Panel implements Bevel
{
	int bevelStyle;
	String label = null;
	Insets padding = new Insets(0, 0, 0, 0);
	Insets ipadding = new Insets(0, 0, 0, 0);
	/**
	 * Stays null until setInnerBackground is first called; while it is null, setBackground acts as
	 * usual and paint draws no separate padding colour.
	 */
	Color outerBackground = null;

	DBPanel(int bevelStyle)
	{
		this.bevelStyle = bevelStyle;
		setLayout(null);
	}

	public void setLabel(String label)
	{
		this.label = label;
		repaint();
	}

	public void setPadding(int top, int left, int bottom, int right)
	{
		padding = new Insets(top, left, bottom, right);
	}

	public void setIPadding(int top, int left, int bottom, int right)
	{
		ipadding = new Insets(top, left, bottom, right);
	}

	/**
	 * The inner colour is what the children see as their parent's background; the padding keeps
	 * the colour given by setBackground.
	 */
	public void setInnerBackground(Color c)
	{
		// Only the first call saves the current background as the padding colour; later calls keep
		// it and change only the inner colour.
		if (outerBackground == null)
			outerBackground = getBackground();
		super.setBackground(c);
	}

	public void setBackground(Color c)
	{
		// After setInnerBackground, only the saved padding colour changes here, and paint picks it
		// up; the component background stays the inner colour.
		if (outerBackground != null)
			outerBackground = c;
		else
			super.setBackground(c);
	}

	public Dimension getPreferredSize()
	{
		// Whatever size the caller set; a panel that was never sized reports 0 by 0.
		return getSize();
	}

	public Dimension getMinimumSize()
	{
		return getSize();
	}

	public void update(Graphics g)
	{
		// Skips the default clear before painting, because paint fills the whole area itself.
		paint(g);
	}

	public void paint(Graphics g)
	{
		Dimension d = getSize();
		Color c = getBackground();
		if (outerBackground != null)
		{
			g.setColor(outerBackground);
			g.fillRect(0, 0, d.width, d.height);
		}
		int x = padding.left, y = padding.top;
		// w and h are offsets of the outline's last pixel, hence the -1. For example, a 100 by 50
		// panel with padding 5 on every side gives w 89 and h 39, and the fill below covers 90 by
		// 40.
		int w = d.width - padding.left - padding.right - 1;
		int h = d.height - padding.top - padding.bottom - 1;
		g.setColor(c);
		g.fillRect(x, y, w + 1, h + 1);
		int top = y;
		if (label != null)
			top = y + g.getFontMetrics().getHeight() / 2;
		if (bevelStyle == LINE)
		{
			g.setColor(Effect.shadow(c));
			g.drawRect(x, top, w, h - (top - y));
			g.setColor(Effect.hilight(c));
			// A second rectangle one pixel inside, in the other colour, gives the line a grooved
			// look.
			g.drawRect(x + 1, top + 1, w - 2, h - (top - y) - 2);
		}
		else if (bevelStyle == LOWERED || bevelStyle == RAISED)
		{
			// LOWERED draws the top and left edges in the shadow colour and the bottom and right
			// in the highlight; RAISED swaps them.
			g.setColor(bevelStyle == LOWERED ? Effect.shadow(c) : Effect.hilight(c));
			g.drawLine(x, y, x + w, y);
			g.drawLine(x, y, x, y + h);
			g.setColor(bevelStyle == LOWERED ? Effect.hilight(c) : Effect.shadow(c));
			g.drawLine(x, y + h, x + w, y + h);
			g.drawLine(x + w, y, x + w, y + h);
		}
		if (label != null)
		{
			int lw = g.getFontMetrics().stringWidth(label);
			g.setColor(c);
			// Clears the border behind the label from 8 pixels in, leaving 3 pixels of margin on
			// each side of the text.
			g.fillRect(x + 8, y, lw + 6, g.getFontMetrics().getHeight());
			g.setColor(getForeground());
			g.drawString(label, x + 11, y + g.getFontMetrics().getAscent());
		}
		// The children paint after the border and label, so they appear over them.
		super.paint(g);
	}
}
