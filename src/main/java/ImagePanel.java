/**
 * Panel drawing one image as tiled, centered, scaled to the panel or at natural size, with an
 * optional line border and an optional text.
 */
public class ImagePanel extends java.awt.Panel
{
    public static final int IMAGE_TILED = 0;
    public static final int IMAGE_CENTERED = 1;
    public static final int IMAGE_SCALED_TO_FIT = 2;
    /**
     * Same value as IMAGE_SCALED_TO_FIT, so both select the scaled case in paint.
     */
    public static final int IMAGE_MAPPED = 2;
    public static final int IMAGE_NORMAL = 3;
    public static final int BORDER_NONE = 0;
    public static final int BORDER_LINE = 1;
    public int border;

    private transient java.awt.Image image;
    private java.net.URL imageUrl;
    private int style;
    public int stringX = 0;
    public int stringY = 0;
    public String iString = null;

    public ImagePanel()
    {
        super.setLayout(null);
        image = null;
        border = BORDER_NONE;
        style = IMAGE_CENTERED;
    }

    /**
     * Creates an ImagePanel object with no initial image.
     * @param bw Type of border: ImagePanel.BORDER_NONE or ImagePanel.BORDER_LINE
     * @param style display mode.
     */
    public ImagePanel(int bw, int style)
    {
        super.setLayout(null);
        image = null;
        this.style = style;
        border= bw;
    }

    /**
     * Set display mode.
     * @param mode IMAGE_SCALED_TO_FIT, IMAGE_MAPPED, IMAGE_CENTERED, IMAGE_TILED.
     */
    public void setStyle(int mode)
    {
        style = mode;
    }

    /**
     * Set the border type.
     * @param bw width: ImagePanel.BORDER_NONE or ImagePanel.BORDER_LINE
     */
    public void setBorder(int bw)
    {
        border = bw;
    }


    /**
     * update skips the default background clear; paint clears the area itself instead.
     */
    public void update(java.awt.Graphics g)
    {
        paint(g);
    }

    /**
     * Draw
     */
     public void paint(java.awt.Graphics g)
     {
        java.awt.Dimension d = this.getSize();
        int visWidth  = d.width;
        int visHeight = d.height;
        g.clearRect(0, 0, visWidth, visHeight);
        int rem = 0;

        if (image != null)
        {
            int imgWidth  = image.getWidth(this);
            int imgHeight = image.getHeight(this);

            switch (style)
            {
                case IMAGE_TILED:
                    {
                    // Tile counts round up so partial tiles cover the edges: a 250 wide panel with
                    // a 100 wide image draws 3 columns, the last one clipped.
                    int tilesH = visWidth / imgWidth;
                    if (visWidth % imgWidth != 0)
                         tilesH++;
                    int tilesV = visHeight / imgHeight;
                    if (visHeight  % imgHeight != 0)
                    tilesV++;
                    int xpos = 0, ypos = 0;
                    for (int r = 0; r < tilesV; r++)
                        {
                        xpos = 0;
                        for (int c = 0; c < tilesH; c++)
                        {
                            g.drawImage(image, xpos, ypos, imgWidth, imgHeight, this);
                            xpos = xpos + imgWidth;
                        }
                        ypos = ypos + imgHeight;
                        }
                    }
                    break;

                case IMAGE_SCALED_TO_FIT:
                    {
                    // The border hugs the panel edge, and rem insets the image one pixel on every
                    // side: a 200x100 panel gets the image at (1,1) sized 198x98.
                    if (border != BORDER_NONE)
                        {
                            g.setColor( java.awt.Color.black);
                            g.drawRect(0, 0, visWidth - 1, visHeight - 1);
                            rem = 1;
                        }

                        g.drawImage(image, rem, rem,
                                visWidth  - (2 * rem),
                                visHeight - (2 * rem), this);
                     }
                     break;

                case IMAGE_NORMAL:
                    g.drawImage(image, 0, 0, this);
                    break;

                case IMAGE_CENTERED:
                default:
                    {
                        // Offsets for centering: a 300 wide panel and 200 wide image give vx 50.
                        // An image larger than the panel gets negative offsets and is cropped
                        // evenly.
                        int vx = (visWidth - imgWidth) / 2;
                        int vy = (visHeight - imgHeight) / 2;
                        if (border != BORDER_NONE)
                            {
                            g.setColor( java.awt.Color.black);
                            // The border takes the image's outer pixel, so the image is drawn two
                            // pixels smaller inside it.
                            g.drawRect(vx, vy, imgWidth - 1, imgHeight - 1);
                            rem = 1;
                        }

                        g.drawImage(image, vx + rem, vy + rem,
                                imgWidth - (2 * rem),
                                imgHeight - (2 * rem), this);
                }
            }
        }
        // Drawn after the image so the text lies on top; stringX and stringY are the baseline
        // start.
        if (iString != null)
            g.drawString(iString, stringX, stringY);

        // Called last so any child components paint over the image and text.
        super.paint(g);
    }

    /**
     * Set the image to be displayed.
     * @param url The URL of the image.
     */
    public void setImage(java.net.URL url)
    {
        // Reloads only when the URL differs, null included; setting the same URL again does
        // nothing, not even a repaint.
        if (imageUrl == null ? url != null : !imageUrl.equals(url))
        {
            imageUrl = url;
            // Create a new image object from the image.
            if (imageUrl != null)
            {
                image = getToolkit().getImage(imageUrl);
                if (image != null)
                {
                    java.awt.MediaTracker tracker;
                    tracker = new java.awt.MediaTracker(this);
                    try
                    {
                        tracker.addImage(image, 0);
                        // Blocks the caller until loading ends so paint gets real dimensions. An
                        // interruption is ignored and the image may then be incomplete.
                        tracker.waitForAll();
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
            else
            {
                // A null URL drops the current image and frees its resources.
                if(image != null)
                {
                    image.flush( );
                    image = null;
                }
            }

            // Repaint.
            repaint();
        }
    }

    /**
     * Set the image to be displayed.
     * @param newImage The image to display.
     */
    public void setImage(java.awt.Image newImage)
    {
        // A null image leaves the current one in place; the panel is still repainted.
        if (newImage != null)
        {
            image = newImage;
            imageUrl = null;	// the image no longer comes from the URL

            java.awt.MediaTracker tracker;
            tracker = new java.awt.MediaTracker(this);
            try
            {
                tracker.addImage(image, 0);
                tracker.waitForAll();
            }
            catch (InterruptedException e)
            {
            }
        }
        repaint();
    }

    /**
     * Set the image to be displayed.
     * @param filename The name of the file containing the image.
     */
    public void setImage(String filename)
    {
       if (filename != null)
        {
            // Create a new image object from the file.
            java.awt.Image image = getToolkit().getImage(filename);
            // The local image goes through setImage(Image), which stores it and waits for loading.
            setImage(image);
        }
       else
       {
         // A null file name clears the image, repainting only if there was one.
         imageUrl = null;
         if(image != null)
            {
                image.flush();
                image = null;
                repaint();
            }
       }
    }

    /**
     * Get the URL of the image shown, if any.
     */
    public java.net.URL getImageURL()
    {
        return imageUrl;
    }

    /**
     * Get the currently displayed image.
     */
    public java.awt.Image getImage()
    {
        return image;
    }


    /**
     * Set a string to be displayed on the image.
     * @param s the string.
     * @param ax the x coorinate.
     * @param ay the y coorinate.
     */
     public void setString(String s, int ax, int ay)
     {
        // Nothing is repainted here; the text appears on the next paint.
        stringX = ax;
        stringY = ay;
        iString = s;
     }

}
