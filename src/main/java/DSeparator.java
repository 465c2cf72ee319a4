import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Canvas that draws an etched vertical line through its middle.
 */
public class DSeparator extends Canvas {

/**
 * Separator width and height
 */
protected int space;
protected int height;

Color lineLight, lineDark;

/////////////////////////////////////////////////////////////
/**
 * Constructor for default dimensions
 */
public DSeparator() {
	this(8, 16);
}//////////////////////////////////////////////
/**
 * Constructor for specified dimensions
 */
public DSeparator(int width, int height) {
	super();
	this.space = width;
	this.height = height;
}//////////////////////////////////////////////
/**
 * Sets space
 */
public void setSpace(int value) {
	space = value;
	return;
}//////////////////////////////////////////////
/**
 * Returns space
 */
public int getSpace() {
	return space;
}//////////////////////////////////////////////
/**
 * Sets the size and remembers width and height
 */
public void setSize(int w, int h) {
	// Keeping space and height in step with the size makes the preferred size follow the last size
	// set.
	super.setSize(w, h);
	space = w;
	height = h;
	return;
}//////////////////////////////////////////////
public void setBounds(int x, int y, int w, int h) {
	// Same bookkeeping when the size comes through setBounds.
	super.setBounds(x, y, w, h);
	space = w;
	height = h;
	return;
}//////////////////////////////////////////////
/**
 * Returns the size given by space and height
 */
public synchronized Dimension getPreferredSize() {
	return new Dimension(space, height);
}//////////////////////////////////////////////
/**
 * Returns the preferred size
 */
public synchronized Dimension getMinimumSize() {
	return preferredSize();
}//////////////////////////////////////////////
/**
 * Returns true if space is zero or greater
 * in this base class.
 * Otherwise returns false.
 */
public boolean isValidSpace(int value) {
	return (value >= 0);
}//////////////////////////////////////////////
/**
 * Draws a vertical line
 */
public void paint(Graphics g) {
	if (!isShowing()) return;
	// These locals shadow the height field, so the line uses the actual size.
	int width, height;
	Dimension DIM  = getSize();
	width = DIM.width;
	height = DIM.height;
	// Width 8 puts the dark line at x=4 and the light one at x=5.
	int halfwidth = width  / 2;
	int y = 0;
	// The colors come from the current background on every paint.
	lineLight = getBackground().brighter();
	lineDark  = getBackground().darker();
	// draws the line midway through the width
	g.setColor(lineDark);
	g.drawLine(halfwidth, y, halfwidth, y+height-1);
	g.setColor(lineLight);	
	g.drawLine(halfwidth+1, y, halfwidth+1, y+height-1);	
	return;
}//////////////////////////////////////////////
///////////////////////////////////////////////
}
