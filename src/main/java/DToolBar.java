import java.awt.FlowLayout;

/**
 * Sub-class of DBar
 */
class DToolBar extends DBar {

public final static int 
	HORIZONTAL = 0,
	VERTICAL = 1;
protected int orientation;

/**
 * Constructor for FlowLayout
 */
public DToolBar(int barStyle) {
	super(barStyle);
	// Left-aligned flow with 1 pixel between items and no vertical gap, replacing the layout from
	// super(barStyle).
	setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
	return;
}//////////////////////////////////////////////
/**
 * Constructor for default bar style and FlowLayout
 */
public DToolBar() {
	this(LINE);
}//////////////////////////////////////////////
/**
 * Sets bar orientation
 * The default orientation is horizontal.
 */
public void setOrientation(int orientation) {
	// Anything but VERTICAL is stored as HORIZONTAL; only the value is kept, and the layout stays
	// as it is.
	if (orientation == VERTICAL) {
		this.orientation = VERTICAL;
	}
	else	{
		this.orientation = HORIZONTAL;
	}
	return;
} // setOrientation()
//////////////////////////////////////////////
/**
 * Returns the bar orientation
 */
public int getOrientation() {
	return orientation;
} // getOrientation()
//////////////////////////////////////////////
} // class DToolBar
