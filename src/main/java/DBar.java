/*
 * Lays out its components left to right with a FlowLayout using 1-pixel gaps, and draws a border
 * in one of the Bevel styles around them. getInsets reserves one pixel on each side unless the
 * style is NONE, which keeps children off the border. setHeight replaces only the preferred
 * height; the width still comes from the flow layout.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Bar of tools or messages with a border in one of the Bevel styles.
 */
class DBar extends Panel implements Bevel
{
	int barStyle;
	/**
	 * 0 means the preferred height comes from the laid-out children; a positive value set by
	 * setHeight replaces it.
	 */
	int height = 0;

	DBar(int barStyle)
	{
		this.barStyle = barStyle;
		setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
	}

	/**
	 * Fixes the height of the bar, borders aside.
	 */
	public void setHeight(int h)
	{
		height = h;
		// Invalidating makes the next layout ask for the new preferred size.
		invalidate();
	}

	public void addSeparator(int w, int h)
	{
		add(new DSeparator(w, h));
	}

	/**
	 * An empty gap of w by h.
	 */
	public void addSpacer(int w, int h)
	{
		// An empty anonymous component paints nothing, so it only takes up w by h in the flow.
		Component spacer = new Component() {};
		spacer.setSize(w, h);
		spacer.setPreferredSize(new Dimension(w, h));
		add(spacer);
	}

	public Insets getInsets()
	{
		// One pixel on every side for the border, or none for NONE.
		int b = barStyle == NONE ? 0 : 1;
		return new Insets(b, b, b, b);
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		if (height > 0)
			d.height = height + 2 * getInsets().top;
		return d;
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		// The children paint first and the border is drawn after them, on the outermost pixel
		// ring.
		super.paint(g);
		Color c = getBackground();
		Dimension d = getSize();
		if (barStyle == LINE)
		{
			g.setColor(Effect.shadow(c));
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
		else if (barStyle == LOWERED || barStyle == RAISED)
		{
			g.setColor(barStyle == LOWERED ? Effect.shadow(c) : Effect.hilight(c));
			g.drawLine(0, 0, d.width - 1, 0);
			g.drawLine(0, 0, 0, d.height - 1);
			g.setColor(barStyle == LOWERED ? Effect.hilight(c) : Effect.shadow(c));
			g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
			g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		}
	}
}
