import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Lightweight label that paints its own background, an optional bevel or line border, and one line
 * of text.
 */
public class DLabel extends Component {
/**
 * This numbering differs from DPanel, where LOWERED is 0 and NONE is 3, so the two sets of
 * constants are not interchangeable.
 */
public final static int	BEVEL_LOWERED = 3;
public final static int	BEVEL_RAISED  = 2;
public final static int	BEVEL_LINE    = 1;
public final static int BEVEL_NONE    = 0;

public final static int	ALIGN_LEFT    = 0;
public final static int	ALIGN_CENTER  = 1;
public final static int	ALIGN_RIGHT   = 2;

/**
 * Label string
 */
protected String sLabel;

/**
 * Alignment style
 */
protected int alignStyle;

/**
 * Bevel style
 */
protected int bevelStyle;

/**
 * Text color
 */
protected Color textColor;

/**
 * Color for bevel line
 */
protected Color borderColor;

/**
 * Light bevel color derived from the background
 */
protected Color hilightColor;

/**
 * Dark bevel color derived from the background
 */
protected Color shadowColor;

///////////////////////////////////////////////////////////////////
/**
 * Default constructor for empty, left-justified, non-3D label
 */
public DLabel() {
	this("", BEVEL_NONE, ALIGN_LEFT, Color.black);
}///////////////////////////////////////////////////////////////////

/**
 * Constructor for empty label with bevel style
 */
public DLabel(int bevelStyle) {
	this("", bevelStyle, ALIGN_LEFT, Color.black);
}///////////////////////////////////////////////////////////////////

/**
 * Constructor for label without bevel
 */
public DLabel(String sLabel) {
	this(sLabel, BEVEL_NONE, ALIGN_LEFT, Color.black);
}///////////////////////////////////////////////////////////////////

/**
 * Constructor for label with bevel style
 */
public DLabel(String sLabel, int bevelStyle) {
	this(sLabel, bevelStyle,   ALIGN_LEFT, Color.black);
}///////////////////////////////////////////////////////////////////

/**
 * Constructor for label with bevel and alignment style
 */
public DLabel(String sLabel, int bevelStyle, int alignStyle) {
	this(sLabel, bevelStyle, alignStyle, Color.black);
}///////////////////////////////////////////////////////////////////

/**
 * Constructor for label with bevel and alignment style
 */
public DLabel(String sLabel, int bevelStyle, int alignStyle, Color textColor) {
	this.sLabel = sLabel;
	this.textColor = textColor;
	borderColor = Color.black;
	// The bevel colors stay unset until paint sees a background that differs from this one.
	cachedBackground = getBackground();
	this.alignStyle = alignStyle;
	this.bevelStyle = bevelStyle;
}///////////////////////////////////////////////////////////////////

/**
 * Sets alignment style
 * <br>ALIGN_CENTER
 * <br>ALIGN_LEFT
 * <br>ALIGN_RIGHT
 */
public void setAlignment(int alignStyle) {
	this.alignStyle = alignStyle;
	repaint();
}///////////////////////////////////////////////////////////////////

/**
 * Sets bevel style
 * <br>BEVEL_NONE
 * <br>BEVEL_LINE
 * <br>BEVEL_RAISED
 * <br>BEVEL_LOWERED
 * 
 * @param bevelStyle - Style
 */
public void setBevel(int bevelStyle) {
	this.bevelStyle = bevelStyle;
	repaint();
}///////////////////////////////////////////////////////////////////

public void setBorderColor(Color borderColor) {
	// There is no repaint here, so the new color shows on the next paint.
	this.borderColor = borderColor;
}///////////////////////////////////////////////////////////////////

public void setText(String sLabel) {
	this.sLabel = sLabel;
	repaint();
}///////////////////////////////////////////////////////////////////

public String getText() {
	return sLabel;
}///////////////////////////////////////////////////////////////////

public void setTextColor(Color textColor) {
	// There is no repaint here either, so the new color shows on the next paint.
	this.textColor = textColor;
}///////////////////////////////////////////////////////////////////

public void setStyle(Style style) {
	setFont(style.font);
	// A new background makes the next paint recompute the bevel colors.
	setBackground(style.background);
	this.textColor = style.foreground;
	return;
}///////////////////////////////////////////////////////////////////

/**
 * This method is generally unwanted,
 * but it prevents the flickering caused by Component.paint(Graphics).
 */
public void update(Graphics g) {
	// Skips the default clear, because paint fills the background itself.
	paint(g);
}///////////////////////////////////////////////////////////////////

public void paint(Graphics g) {
	// recompute the bevel colors when the background has changed
	Color backgroundColor = getBackground();
	// The bevel colors are derived only when the background changes, not on every paint.
	if ( ! Tool.objectsEqual(backgroundColor, cachedBackground))	{
		cachedBackground = backgroundColor;
		hilightColor = Effect.hilight(backgroundColor);
		shadowColor  = Effect.shadow(backgroundColor);
	}
	Rectangle R = getBounds();
	g.setFont(getFont());
    Color topLeftColor;
    Color bottomRightColor;
    // Any bevel value other than LINE, RAISED or LOWERED draws no border.
    switch (bevelStyle) {
	case BEVEL_LINE:
		topLeftColor = borderColor;
		bottomRightColor = borderColor;
		break;
	case BEVEL_RAISED:
		topLeftColor = hilightColor;
		bottomRightColor = shadowColor;
		break;
	case BEVEL_LOWERED:
		topLeftColor = shadowColor;
		bottomRightColor = hilightColor;
		break;
	default:
		topLeftColor = null;
		bottomRightColor = null;
    }
	// clear entire area
	g.setColor(getBackground());
	g.fillRect(0, 0, R.width, R.height);
	if (topLeftColor != null) {
		// draw top and left edge with normal color 
		g.setColor(topLeftColor);
		// The edges are drawn in turn, so the left and right edges, drawn last, decide the
		// bottom-left and top-right corner pixels.
		g.drawLine(0, 0, R.width-1, 0); // top
		g.setColor(bottomRightColor);
		g.drawLine(0, R.height-1, R.width-1, R.height-1); // bottom
		g.setColor(topLeftColor);
		g.drawLine(0, 0, 0, R.height-1); // left edge
		g.setColor(bottomRightColor);
		g.drawLine(R.width-1, 0, R.width-1, R.height-1);	
	}
	// set relative position of text within label
	g.setColor(textColor);
	metrics = getFontMetrics(g.getFont());
	// Centers the baseline vertically; height 21 and ascent 12 give (20+12)/2 = 16.
	textY = (R.height-1 + metrics.getAscent()) / 2;
	switch(alignStyle) {

	case ALIGN_CENTER:
		// Width 100 and text width 40 give x = 30.
		textX = (R.width - metrics.stringWidth(sLabel)) / 2;
		g.drawString(sLabel, textX, textY);
		break;
	case ALIGN_RIGHT:
		// The text ends 6 pixels short of the right edge with a line border, or 10 otherwise;
		// width 100 and text 40 draw at x = 54 or 50.
		textX = R.width - metrics.stringWidth(sLabel);
		if (bevelStyle == BEVEL_LINE)
			g.drawString(sLabel, textX - 6, textY);
		else
			g.drawString(sLabel, textX - 10, textY);
		break;
	case ALIGN_LEFT:
	// Unknown alignment values are drawn left-aligned, inset 4 with a line border or 8 otherwise.
	default: // illegal style
		if (bevelStyle == BEVEL_LINE)
			g.drawString(sLabel, 4, textY);
		else
			g.drawString(sLabel, 8, textY);
		break;
	}
}///////////////////////////////////////////////////////////////////

/**
 * Returns the larger of actual and minimun size
 */
public Dimension getPreferredSize() {
	// Never smaller than the current size, so a label laid out larger keeps its size.
	Dimension actualSize = getSize();
	Dimension minimumSize = getMinimumSize();
	return new Dimension(
		Math.max(actualSize.width, minimumSize.width), 
		Math.max(actualSize.height, minimumSize.height));
}///////////////////////////////////////////////////////////////////

/**
 * Returns the minimum size, based on the text size when a font is set
 */
public Dimension getMinimumSize() {
	// Without a font the minimum is 16 by 8; with one it is the text width plus 16 and the font
	// height plus 8, so 50 and 15 give 66 by 23.
	Dimension size = new Dimension(12+4, 6+2);
	Font font = getFont();
	if (font != null) {
		metrics = getFontMetrics( font );
		size.width = metrics.stringWidth(sLabel)+16;
		size.height = metrics.getHeight()+8;
	}
	return size;
}///////////////////////////////////////////////////////////////////

// background color the bevel colors were last computed from
protected Color cachedBackground = null;

/**
 * Not serialized; paint and getMinimumSize refill these on each call.
 */
private transient FontMetrics metrics;
private transient int textX, textY;

}///////////////////////////////////////////////////////////////////
