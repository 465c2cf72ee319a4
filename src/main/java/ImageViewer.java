/*
 * Shows one image in a panel. It keeps the loaded original (model, with its size in
 * originW/originH) apart from the image actually drawn (image, with its size in imageW/imageH).
 * Each setImage or setModel call blocks on a MediaTracker until the image is loaded, then fits it
 * to the panel while keeping its aspect ratio if it is at least as large as the panel. paint lays
 * the image out according to imageStyle. In the centered case it refits or restores the image
 * whenever the panel size has changed since the last paint. Releasing the mouse sends a "full"
 * action to the registered listeners.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;

public class ImageViewer extends Panel implements MouseListener
{
    /**
     * These are imageStyle values chosen in paint's switch: the image at its natural size at the
     * origin, the image stretched to the whole panel, the image centered, or the image tiled.
     */
    public static final int NORMAL = 0;
    public static final int TEXTURE = 1;
    public static final int CENTERED = 2;
    public static final int TILED = 4;
    protected int imageStyle;
    /**
     * NONE and SCALED are scaleMode values, not imageStyle values. SCALED shares value 2 with
     * CENTERED, so the default imageStyle SCALED takes the centered branch in paint.
     */
    public static final int NONE = 0;
    public static final int SCALED = 2;

    /**
     * With SCALED, centered painting refits the model to the panel on every size change. Any other
     * value restores the original size whenever the original fits inside the panel.
     */
    public int scaleMode;
    public boolean newSize = false;
    /**
     * Panel size at the last paint. It starts at 0x0, so the first paint after layout sees a
     * change.
     */
    Dimension oldSize;
    Dimension dim;
    int originW, originH;
    /**
     * Size at which image is drawn; centering and tiling use these values rather than the image's
     * own dimensions.
     */
    int imageW, imageH;
    public transient Image image = null;
    protected String fileName = null;
    protected URL url = null;
    String name = null;
    /**
     * setModel assigns model and oldModel the same image, so in paint newSize comes down to
     * whether the panel size has changed.
     */
    protected transient Image model;
    protected transient Image oldModel;
    ActionListener imgAL;

    public ImageViewer()
    {
        imageStyle = SCALED;
        scaleMode  = NONE;
        oldSize = new Dimension(0, 0);
        addMouseListener(this);
    }

    public ImageViewer(String filename)
    {
        this();
        setImage(filename);
    }

    public ImageViewer(URL u)
    {
        this();
        setURL(u);
    }

    public ImageViewer(java.awt.Image m)
    {
        this();
        setImage(m);
    }

    void error(String s)
    {
        System.out.println(s);
    }

    public void nameIt(String s)
    {
        name= s;
    }

    public void setStyle(int style)
    {
        imageStyle = style;
    }

    public void setScaleMode(int scale)
    {
        scaleMode = scale;
    }

    public Dimension getDimension()
    {
        return new Dimension(imageW, imageH);
    }

    public int getStyle()
    {
        return imageStyle;
    }

    public Image getImage()
    {
        return image;
    }

    public Image getModel()
    {
        return model;
    }

    public Image loadImage(String file)
    {
        return loadImage(getToolkit().getImage(file));
    }

    /**
     * Blocks until the image is loaded or has failed. If the wait is interrupted, it returns null
     * instead of the image.
     */
    public Image loadImage(Image model)
    {
        MediaTracker tracker;
        tracker = new MediaTracker(this);
        tracker.addImage(model, 0);
        try
            {
                tracker.waitForAll();
                return model;
            }
            catch (InterruptedException e)
            {
                return null;
            }
    }

    /**
     * Reads width and height after loading has finished, so Image.getWidth/getHeight give the real
     * size rather than -1. The original size is also stored as the current drawn size.
     */
    public void setModel(Image m)
    {
        model = loadImage(m);
        oldModel = model;
        imageW = model.getWidth(this);
        imageH = model.getHeight(this);
        originW = imageW;
        originH = imageH;
    }

    public void setModel(String filename)
    {
        fileName = filename;
        setModel(getToolkit().getImage(filename));
    }

    /**
     * Fits the image to the view height first and falls back to the view width if that is too
     * wide. Example: a 400x200 image in a 300x300 view gives cx = 400*300/200 = 600, which is more
     * than 300. So cx becomes 300 and cy = 200*300/400 = 150, and the result is 300x150.
     */
    public static Image resize(Image img, int imageW, int imageH, int viewW, int viewH)
    {
        int cx, cy;
        cy = viewH;
        cx = (int) ((float) imageW * viewH / imageH);
        if (cx > viewW)
        {
            cx = viewW;
            cy = (int) ((float) imageH * viewW / imageW);
        }
        return img.getScaledInstance(cx, cy, Image.SCALE_DEFAULT);
    }

    /**
     * Same fitting rule using the original size and the panel's current size; the result is
     * recorded in imageW and imageH. A panel not laid out yet leaves the image as it is, for paint
     * to fit it later.
     */
    public Image resize(Image img)
    {
        int viewW = getWidth();
        int viewH = getHeight();
        int cx, cy;
        if (viewW <= 0 || viewH <= 0)
            return img;

        // Starting from full height, imageW and imageH are updated in step with cx and cy, so
        // paint centers the scaled size.
        cy = viewH;
        imageH = viewH;
        cx = (int) ((float) originW * viewH / originH);
        imageW = cx;
        if (cx > viewW)
        {
            cx = viewW;
            cy = (int) ((float) originH * viewW / originW);
            imageW = viewW;
            imageH = cy;
        }
        return img.getScaledInstance(cx, cy, Image.SCALE_DEFAULT);
    }

    /**
     * The test is true when the original is at least as wide or as tall as the panel. Before
     * layout the panel is 0x0, so it is true, and resize(Image) then hands back the model
     * unscaled.
     */
    boolean scaleNeeded()
    {
        return originW >= getWidth() || originH >= getHeight();
    }

    public void setImage(String filename)
    {
        setModel(filename);
        if (scaleNeeded())
            image = resize(model);
        else
            image = model;
    }

    public void setImage(Image img)
    {
        setModel(img);
        if (scaleNeeded())
            image = resize(model);
        else
            image = model;
        // setModel(Image) does not touch fileName, so it is cleared here so that no earlier file
        // name sticks to an image given directly.
        fileName = null;
    }

    /**
     * Any scale value other than NONE or SCALED leaves the unscaled model as the displayed image.
     */
    public void setImage(String filename, int scale)
    {
        scaleMode = scale;
        setModel(filename);
        image = model;
        switch (scale)
            {
            case NONE:
                break;
            case SCALED:
                image = resize(model);
                imageStyle = SCALED;
            }
    }

    public String getFileName()
    {
        return fileName;
    }

    /**
     * A null URL is recorded, but the current image and model stay as they are.
     */
    public void setURL(URL u)
    {
        Image img = null;
        url = u;
        fileName = null;
        if (url != null)
        {
            img = getToolkit().getImage(url);
            setImage(img);
        }
        repaint();
    }

    public URL getURL()
    {
        return url;
    }

    /**
     * Paints the background straight onto the panel's Graphics, outside paint. The next repaint
     * draws the image again.
     */
    public void clear()
    {
        Graphics gc = getGraphics();
        Dimension viewSize = this.getSize();

        gc.setColor(this.getBackground());
        gc.fillRect(0,0,viewSize.width, viewSize.height);
    }

    public void update(java.awt.Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics gc)
    {
        super.paint(gc);
        int viewW, viewH, x, y;
        dim = getSize();
        viewW = dim.width;
        viewH = dim.height;

        // The background is cleared only when the drawn width plus height is under 512. For
        // example, 200x150 (350) is cleared, while 300x250 (550) is not.
        if ((imageW + imageH) < 512)
            gc.clearRect(0, 0, viewW, viewH);

        if (image == null)
            return;

        if (model != null)
            newSize = !model.equals(oldModel) || !oldSize.equals(dim);

        switch (imageStyle)
            {
            case NORMAL:
                gc.drawImage(image, 0, 0, this);
                break;
            case TEXTURE:
                gc.drawImage(image, 0, 0, viewW, viewH, this);
                break;
            case TILED:
                {
                // Tile counts are rounded up so that the right and bottom edges are covered by
                // partly clipped tiles. For example, a view 250 wide with 100-pixel tiles gives 2,
                // plus 1 for the remainder of 50, so 3 columns.
                int tilesH = viewW / imageW;
                if (viewW % imageW != 0)
                    tilesH++;
                int tilesV = viewH / imageH;
                if (viewH % imageH != 0)
                    tilesV++;
                x = 0;
                y = 0;

                for (int v = 0; v < tilesV; v++)
                    {
                    x = 0;
                    for (int h = 0; h < tilesH; h++)
                        {
                        gc.drawImage(image, x, y, imageW, imageH, this);
                        x = x + imageW;
                        }
                    y = y + imageH;
                    }
                }
                break;
            case CENTERED:
            default:
                {
                if (scaleMode == SCALED)
                    {
                    if (newSize) image = resize(model);
                    }
                else
                    if (newSize)
                        if (originW < viewW && originH < viewH)
                            {
                            if (imageW != originW || imageH != originH)
                                {
                                image = model;
                                imageW = originW;
                                imageH = originH;
                                }
                            }
                        else
                            image = resize(model);

                // Centers the drawn size in the panel. An image larger than the view gets negative
                // offsets and is cropped evenly on both sides.
                x = (viewW - imageW) / 2;
                y = (viewH - imageH) / 2;
                gc.drawImage(image, x, y, imageW, imageH, this);
                }
            }
        // Stores this paint's size so that the next paint can tell whether the panel was resized.
        oldSize = dim;
    }

    /**
     * Reports the displayed image's current size. A 10x10 placeholder is used when there is no
     * image.
     */
    public Dimension getPreferredSize()
    {
        if (image != null)
            return new Dimension(image.getWidth(this), image.getHeight(this));
        else
            return new Dimension(10, 10);
    }

    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * Listeners are chained through AWTEventMulticaster, so sendAction reaches every one added.
     */
    public void addActionListener(ActionListener l)
    {
        imgAL = AWTEventMulticaster.add(imgAL, l);
    }

    public void removeActionListener(ActionListener l)
    {
        imgAL = AWTEventMulticaster.remove(imgAL, l);
    }

    public void sendAction(String what)
    {
        if (imgAL != null)
            imgAL.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, what));
    }

    protected void sendResizeEvent()
    {
        sendAction("Resized");
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * A mouse release anywhere on the panel sends the command "full".
     */
    public void mouseReleased(MouseEvent e)
    {
        sendAction("full");
    }

    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }
}
