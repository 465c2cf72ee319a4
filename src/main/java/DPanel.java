import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.LayoutManager;

/**
 * <b>No methods are synchronized!</b>
 */
public class DPanel extends Container {

/**
 * This numbering differs from DLabel, where NONE is 0 and LOWERED is 3, so values cannot be passed
 * between the two.
 */
public final static int BEVEL_LOWERED = 0;
public final static int BEVEL_RAISED  = 1;
public final static int BEVEL_LINE    = 2;
public final static int BEVEL_NONE    = 3;

/** synonyms */
public final static int LOWERED = 0;
/**
 * The synonyms hold the same values as the BEVEL_ constants, and paint compares against the
 * synonyms.
 */
public final static int RAISED  = 1;
public final static int LINE    = 2;
public final static int NONE    = 3;

///////////////////////////////////////////////////////////////////
static final String base = "DPanel";
static int nameCounter = 0;	// shared, so every panel gets a name of its own
String name;
Color borderColor = Color.black;
/**
 * Holds the bevel style; setBorder and setBevelStyle both set it, and neither repaints.
 */
int border;
///////////////////////////////////////////////////////////////////
/**
 * Constructor for FlowLayout with no border
 */
public DPanel() {
	this(new FlowLayout());
}///////////////////////////////////////////////////////////////////
/**
 * Constructor for passed layout manager with no border
 */
public DPanel(LayoutManager layout) {
	this(layout, BEVEL_NONE);
}///////////////////////////////////////////////////////////////////
/**
 * Constructor for FlowLayout with border
 */
public DPanel(int bevelStyle) {
	this(new FlowLayout(), bevelStyle);
}///////////////////////////////////////////////////////////////////
/**
 * Constructor for passed layout manager with border
 */
public DPanel(LayoutManager layout, int bevelStyle) {
	super();
	name = base.concat(String.valueOf(nameCounter++));
	setLayout(layout);
	border = bevelStyle;
}///////////////////////////////////////////////////////////////////
public void setBorder(int border) {
	this.border = border;
}///////////////////////////////////////////////////////////////////
public void setBevelStyle(int bevelStyle) {
	this.border = bevelStyle;
}///////////////////////////////////////////////////////////////////
public void setBorderColor(Color borderColor) {
	this.borderColor = borderColor;
}///////////////////////////////////////////////////////////////////
/**
 * This method is generally unwanted,
 * but it prevents the flickering caused by Component.paint(Graphics).
 */
public void update(Graphics g) {
	// Skips the default clear of the whole area.
	paint(g);
}///////////////////////////////////////////////////////////////////
/**
 * Overrides Container.paint(Graphics)
 */
public void paint(Graphics g) {
	// Children are painted first, so the border is drawn over them.
	super.paint(g);
	// Values outside 0 to 3 fall through every branch and draw nothing.
	if (border == NONE) return;
	Color backgroundColor = getBackground();
	Dimension DIM  = getSize();
	int x = 0, y = 0;
	// These are the last pixel indices, so a 100 by 40 panel has its right edge at x=99 and its
	// bottom at y=39.
	int w = DIM.width  - 1;
	int h = DIM.height - 1;
	if (border == RAISED) {
		g.setColor(backgroundColor.brighter());
		g.drawLine(x, y,   x + w, y    ); //top
		g.drawLine(x, y,   x    , y + h); //left
		g.setColor(backgroundColor.darker());
		g.drawLine(x, y+h, x + w, y + h); //bottom
		g.drawLine(x+w, y, x + w, y + h); //right
	}
	else if (border == LOWERED) {
		g.setColor(backgroundColor.darker());
		g.drawLine(x, y  , x + w, y      ); //top
		g.drawLine(x, y  , x    , y  + h ); //left
		g.setColor(backgroundColor.brighter());
		g.drawLine(x, y+h, x + w, y  + h); //bottom
		g.drawLine(x+w, y, x + w, y  + h); //right
	}
	else if (border == LINE) {	
		g.setColor(borderColor);
		// drawRect covers w+1 by h+1 pixels, so the outline runs along the panel's outermost
		// pixels.
		g.drawRect(x, y, w, h);
	}
	return;
}///////////////////////////////////////////////////////////////////

}///////////////////////////////////////////////////////////////////
//////////////////// End Of File //////////////////////////////////
