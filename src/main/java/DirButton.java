/*
 * Draws a button that shows the base button image with a filled triangular arrow on top, pointing
 * left, right, up or down. updateButtonImage lets the base class render first. It then derives the
 * arrow's margins from the current size, insets them by the bevel and border, and fills the
 * triangle through fillTriangle in the enabled or disabled colour. The setters only store the
 * direction and colours, and the next image update reads them.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.Serializable;

public class DirButton extends DButtonBase implements Serializable
{
    /**
     * Direction codes tested by both switches in updateButtonImage and by isValidDirection. The
     * constructor and setDirection store any int. With any other value no triangle is drawn and
     * the margin fields keep their earlier values.
     */
    public static final int     LEFT = 0;
    public static final int     RIGHT = 1;

    public static final int     UP = 2;
    public static final int     DOWN = 3;

    /**
     * Used while the button is enabled; every setArrowColor call also puts the disabled colour
     * back to light gray.
     */
    protected Color     arrowColor = null;
    protected Color     disabledArrowColor = null;

    protected int direction;
    /**
     * Margins between the component edge and the arrow. Each updateButtonImage recomputes them for
     * the four direction codes.
     */
    protected int left;
    protected int right;
    protected int top;
    protected int bottom;

    public DirButton()
    {
        this(DOWN);
    }

	/**
	 * top is not cleared here; every valid direction assigns all four margins before they are
	 * read.
	 */
	public DirButton(int direction)
    {
        this.direction = direction;
		left = right = bottom = 0;
        setArrowColor(Color.black);
    }

    public void setDirection(int direction)
    {
        this.direction = direction;
    }

    public int getDirection()
    {
        return direction;
    }

    public void setArrowColor(Color c)
    {
        arrowColor = c;
        disabledArrowColor = Color.lightGray;
    }

    public Color getArrowColor()
    {
        return arrowColor;
    }

    /**
     * Pads the base preferred size by 5 pixels each way, so a base of 15x15 gives 20x20.
     */
    public Dimension getPreferredSize()
    {
        Dimension   size = super.getPreferredSize();
        return new Dimension(size.width + 5, size.height + 5);
    }

    public Dimension getMinimumSize()
    {
        // Takes the base preferred size, not the base minimum, and pads it by 3 pixels.
        Dimension   size = super.getPreferredSize();
        return new Dimension(size.width + 3, size.height + 3);
    }

    protected void updateButtonImage()
    {
        // The base image must be drawn first, because the arrow is painted over buttonImage
        // afterwards.
        super.updateButtonImage();

        Graphics    g = buttonImage.getGraphics();
        Dimension   size = getSize();
        // Pixels taken by the bevel, plus one more with the black border. Bevel 2 without a border
        // gives 3.
        int         edgeSize = (bevel + 1);

        if (blackBorder)
            edgeSize++;

        if (isEnabled())
            g.setColor(arrowColor);
        else
            g.setColor(disabledArrowColor);

        // Apex coordinate. The pressed offset moves the arrow with the face, so a pressed button
        // draws it shifted down and right.
        int       centerX = ((size.width - 1) / 2) + pressedAdjustment;
        int       centerY = ((size.height - 1) / 2) + pressedAdjustment;

        switch (direction) {
        case LEFT:
        case RIGHT: {
            // Horizontal arrows take both margins from the height. A height of 24 gives left and
            // right margins of 8 and top and bottom margins of 3.
            int     horSize   = size.height / 3;
            int     vertSize  = size.height / 8;

            top    = vertSize;
            bottom = vertSize;
            left   = horSize;
            right  = horSize;
            break;
        }
        case UP:
        case DOWN: {
            // Vertical arrows use the width. For a 30x30 DOWN button, top and bottom become 10 and
            // left and right become 3. With bevel 2 and no border the bounds below are top 12,
            // bottom 17, left 5, right 23.
            int     horSize   = size.width / 3;
            int     vertSize  = size.width / 8;

            top    = horSize;
            bottom = horSize;
            left   = vertSize;
            right  = vertSize;
            break;
        }
        }

        // Arrow bounds inside the bevel; the margin fields stay unchanged
        int arrowTop = top + edgeSize - 1 + pressedAdjustment;
        int arrowBottom = size.height - bottom - edgeSize + pressedAdjustment;
        int arrowLeft = left + edgeSize - 1 + pressedAdjustment;
        int arrowRight = size.width - 1 - right - edgeSize + pressedAdjustment;

        // One extra pixel of inset on the top and left edges when OS reports a Mac.
        if (OS.isMacintosh())
        {
            arrowLeft++;
            arrowTop++;
        }

        switch (direction)
        {
        case LEFT:
            // The test is true when the span is even. Shrinking the span to an odd count gives it
            // a single middle row for the tip. In the 30x30 DOWN example, the span 23-5=18 is
            // even, so right becomes 22.
            if (((arrowBottom - arrowTop) / 2) * 2 == arrowBottom - arrowTop)
                arrowBottom--;       // Make triangle point smack in middle
            fillTriangle(g, arrowLeft, centerY, arrowRight, arrowBottom, arrowRight, arrowTop);
            break;

        case RIGHT:
            if (((arrowBottom - arrowTop) / 2) * 2 == arrowBottom - arrowTop)
                arrowBottom--;       // Make triangle point smack in middle
            fillTriangle(g, arrowRight, centerY, arrowLeft, arrowBottom, arrowLeft, arrowTop);
            break;

        case UP:
            if (((arrowRight - arrowLeft) / 2) * 2 == arrowRight - arrowLeft)
                arrowRight--;        // Make triangle point smack in middle
            fillTriangle(g, centerX, arrowTop, arrowLeft, arrowBottom, arrowRight, arrowBottom);
            break;

        case DOWN:
            if (((arrowRight - arrowLeft) / 2) * 2 == arrowRight - arrowLeft)
                arrowRight--;        // Make triangle point smack in middle
            fillTriangle(g, centerX, arrowBottom, arrowLeft, arrowTop, arrowRight, arrowTop);
            break;
        }
        // The Graphics came from getGraphics on the image, so it is released here after drawing.
        if (g != null)
            g.dispose();
    }

    /**
     * Repeating the first point closes the outline; fillPolygon fills the inside and drawPolyline
     * then strokes the edges, which the fill leaves out on the right and bottom.
     */
    protected void fillTriangle(Graphics g, int x0, int y0, int x1, int y1,
        int x2, int y2)
    {
        int[]   xPoints = { x0, x1, x2, x0 };
        int[]   yPoints = { y0, y1, y2, y0 };
        g.fillPolygon(xPoints, yPoints, 4);
        g.drawPolyline(xPoints, yPoints, 4);
    }

    /**
     * The component needs room for a bevel on both sides plus 4 pixels. Bevel 2 needs at least
     * 8x8, and a negative bevel is refused.
     */
    protected boolean isValidBevelSize(int bevel)
    {
        Dimension   size = getSize();
        int         minDimension = (bevel * 2) + 4;

        return (bevel >= 0 && size.width >= minDimension &&
            size.height >= minDimension);
    }

    protected boolean isValidDirection(int direction)
    {
        // Only the four direction constants are accepted.
        switch (direction)
        {
        case LEFT:
        case RIGHT:
        case UP:
        case DOWN:
            return true;
        }
        return false;
    }
}
