import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * A button class. A button may contain:
 * <UL>
 * <LI>no visible area (transparent),
 * <LI>a label,
 * <LI>an image (normal look) and a "grayed" image (disabled look),
 * <LI>an image and a label,
 * <LI>a timer for notification events.
 * </UL>
 * It generates only <EM>ActionEvent</EM> when mouse down and mouse up on button.
 * If the parameter "notifyWhilePressed" is set to true, the notify timer runs while the
 * user is keeping the mouse button pressed on the button.
 * Graphical data members: <CODE>Width</CODE> and <CODE>Height</CODE> hold the current size;
 * before the button is shown they start from the default size (see <CODE>setDefaultSize</CODE>).
 * Only the label directions EAST, SOUTH and CENTER are laid out.
 */
public class DButton extends Component {
    /** the label of the button (<B>String</B>) */
    String label;
    /** the URL of the image (<B>String</B>) for the "normal" state */
    String imageURL;
    /** the image of the button (<B>Image</B>) */
    Image image;
    /** the "normal" image of the button (<B>Image</B>) (used in the enabled state) */
    Image imageNormal;
    /** the "grayed" image of the button (<B>Image</B>) (used in the disabled state) */
    Image imageGrayed;

    /** true when the mouse cursor is on the button (<B>boolean</B>) */
    boolean inButton = false;
    /**
     * true when the button is under the button push (<B>boolean</B>) a button push is
     * performed by keeping the mouse left button down on the component
     */
    boolean pressed = false;
    /**
     * true when the button always shows its raised border
     */
    boolean bFixed = false;

    /** the default width (<B>static int</B>) */
    static int DefaultWidth;
    /** the default height (<B>static int</B>) */
    static int DefaultHeight;
    /** the current width (<B>int</B>) */
    int Width;
    /** the current height (<B>int</B>) */
    int Height;
    /** the width of the area where the image is located (used when <CODE>Image</CODE> in label) */
    int ImageZoneWidth = 0;
    /**
     * the height of the area where the image is located (used when <CODE>Image</CODE>
     * in label)
     */
    int ImageZoneHeight = 0;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int NONE = 0;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int EAST = 1;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int SOUTH = 2;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int WEST = 3;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int NORTH = 4;
    /** constant for <CODE>labelPosition</CODE> (label direction) */
    static final int CENTER = 5;
    /** the direction of the label for displaying if there are Image/label (<B>int</B>) */
    int labelPosition = CENTER;

    /** the button fits its size to its content */
    static boolean ADJUSTSIZE = false;
    /** when fitting the size, the button only grows */
    static boolean ADJUSTMAX = false;

    /**
     * the string used to set the command name ActionEvent of the <EM>ActionEvent</EM>
     * (<B>String</B>)
     */
    String actionCommand;

    /** our MouseListener (set in addNotify) (<B>MouseListener</B>) */
    private DMouse mouseHandler = null;
    /** the variable allows to point out the list of listeners (<B>ActionListener</B>) */
    ActionListener actionListener = null;

    /**
     * the timer for auto-repeat
     */
    protected Timer notifyTimer;
    /**
     * the timer repetition delay
     */
    protected int notifyDelay;
    /**
     * flag for auto-repeat. Set to false by default; if set to true the timer runs
     * while the button is pushed.
     */
    protected boolean notifyWhilePressed;
    /** true while the notify timer is running (<B>boolean</B>) */
    protected transient boolean running;
    /** true when the current push has already been notified (<B>boolean</B>) */
    protected transient boolean notified;
    /**
     * true when the mouse button is not held down on the button
     */
    protected transient boolean released;

    Tip tip = null;

    /** the current implicit font */
    static Font DefaultFont = new Font("Dialog", Font.PLAIN, 14);

    /**
     * Constructor for a button with no label and no Image. The area is defaultWidth *
     * defaultHeight with no border. It is useful to create a clickable panel.
     * @see #setDefaultSize
     */
    public DButton() {
        // Width and Height only copy the static defaults, which are 0 until setDefaultSize is
        // called. The component's own size stays 0 until setSize or a layout, and addNotify fits
        // it then.
        Width = DefaultWidth;
        Height = DefaultHeight;
        pressed = false;
        // Released starts true so that entering the button before any press does not show the
        // pressed look.
        released = true;
        notifyWhilePressed = false;
        running = false;
        notified = false;
        notifyTimer = null;
        notifyDelay = 1000;
        // DefaultFont is read here, so setDefaultFont only affects buttons built after it.
        setFont(DefaultFont);
    }

    /**
     * Constructor for a button with no label and no Image and a border;
     */
    public DButton(boolean bFixed) {
        this();
        this.bFixed = bFixed;
    }

    /**
     * Constructor for a button without label with a single image.
     */
    public DButton(Image image) {
        this();
        imageNormal = image;
        imageGrayed = image; // same image on enabled/disabled
        loadImageIfNeeded();

    }

    /**
     * Constructor for a button without label with a two images (normal, grayed).
     */
    public DButton(Image image, Image image1) {
        this();
        imageNormal = image;
        imageGrayed = image1;
        loadImageIfNeeded();
    }

    /**
     * Constructor for a button with a single image and a string placed on the east. The
     * imageNormal is used for both normal and grayed state.
     */
    public DButton(Image image, String label) {
        this();
        this.label = label;
        labelPosition = EAST;
        imageNormal = image;
        imageGrayed = image;
        loadImageIfNeeded();
    }

    /**
     * Constructor for a button with an image loaded from a file, a label and the position
     * of the label.
     */
    public DButton(String url, String label, int labelPosition) {
        this();
        // GetImage returns at once and the pixels arrive later, so the image size can read -1
        // until loading ends.
        imageNormal = Toolkit.getDefaultToolkit().getImage(url);
        imageGrayed = imageNormal;
        this.label = label;
        this.labelPosition = labelPosition;
        loadImageIfNeeded();
    }

    /**
     * Constructor for a button with an image loaded from a file and a label placed on the
     * east. The image is used for both normal and grayed state.
     */
    public DButton(String url, String label) {
        this(url, label, EAST);
    }

    /**
     * Constructor for a button without label with a single image, which is loaded from
     * a given image file
     */
    public DButton(String url) {
        this();
        imageNormal = Toolkit.getDefaultToolkit().getImage(url);
        imageGrayed = imageNormal;
        loadImageIfNeeded();
    }

    /**
     * Constructor for a button with a centered label.
     */
    public DButton(String label, boolean bFixed) {
        this();
        this.label = label;
        labelPosition = CENTER;
        this.bFixed = bFixed;
    }

    /**
     * Constructor for a button with a label placed on the east and an image.
     */
    public DButton(Image image, String label, boolean bFixed) {
        this(image, label);
        labelPosition = EAST;
        this.bFixed = bFixed;

    }

    /**
     * Set the position of the label relative to the image. Values outside NONE..CENTER
     * are ignored.
     * @param labelposition value = NONE, EAST, SOUTH, WEST, NORTH, CENTER
     */
    public void setLabelPosition(int labelposition) {
        // Values outside 0..5 leave the previous position in place.
        if (labelposition >= NONE && labelposition <= CENTER)
            this.labelPosition = labelposition;
    }

    /**
     * Set the default font for the label of the buttons created afterwards.
     * @param font
     */
    public static void setDefaultFont(Font font) {
        DefaultFont = font;
    }

    /**
     * Set the image to use in the button.
     */
    public void setImage(Image image) {
        // Both states take it, since paint draws one of them.
        this.image = imageNormal = imageGrayed = image;
        // GetWidth and getHeight return -1 while the size is unknown; the wait then blocks the
        // calling thread.
        if (this.image.getWidth(this) == -1 || this.image.getHeight(this) == -1)
            waitForImage(this.image);
        this.repaint();

    }

    /**
     * Set the label of the button without resizing it.
     * @param label
     */
    public void setLabel(String label) {
        setLabel(label, false);
    }

    /**
     * Set the label of the button. When bAdjustSize is true, the width is fitted to the label.
     * @see #setLabel(String)
     */
    public void setLabel(String label, boolean bAdjustSize) {
        this.label = label;
        // With bAdjustSize the width becomes the text width plus 8, e.g. 40 gives 48; the height
        // is kept.
        if (bAdjustSize)
            setSize(getFontMetrics(getFont()).stringWidth(this.label) + 8, Height);
        this.repaint();
    }

    /**
     * Fits Width and Height to the image and label, but only when ADJUSTSIZE is set. The image box
     * is the image size plus 4, and never less than the current Width and Height. The label box is
     * its text width plus 6 by the font height plus 4. EAST places the boxes side by side and
     * SOUTH stacks them. For the other directions only the image box counts, and with no image the
     * content is 0 by 0.
     */
    private void adjustSizeToContent(Graphics g) {
        // adjustSize to content if needed
        int button_width = 0, button_height = 0;
        int label_width = 0;
        int content_width = 0, content_height = 0;
        int paddingHeight = 4;

        if (!ADJUSTSIZE)
            return;

        if (image != null) {
            button_width = image.getWidth(this) + 4;
            if (Width > button_width)
                button_width = Width;

            button_height = image.getHeight(this) + 4;
            if (Height > button_height)
                button_height = Height;

        }
        content_width = button_width;
        content_height = button_height;
        if (label != null) {
            g.setFont(getFont()); // set the button font
            FontMetrics fm = g.getFontMetrics();
            int label_height2 = fm.getHeight() + paddingHeight;
            label_width = fm.stringWidth(this.label) + 6;
            if (labelPosition == EAST) {
                content_width = label_width + button_width;
                content_height = button_height > label_height2 ? button_height
                        : label_height2;
            } else if (labelPosition == SOUTH) {
                content_width = button_width > label_width ? button_width
                        : label_width;
                content_height = button_height + label_height2;
            }

        }
        // With ADJUSTMAX the size only grows; otherwise it takes the content size, even when that
        // is smaller.
        if (ADJUSTMAX) {
            if (content_width > Width)
                Width = content_width;
            if (content_height > Height)
                Height = content_height;
        } else {
            Width = content_width;
            Height = content_height;
        }

    }

    /**
     * Splits the button between image and label in proportion to their sizes, with 9 extra pixels
     * in the divisor. Example, EAST: Width 100, an image box of 36 and a label of 50 give
     * 100*36/95 = 37 by integer division. Only the zone for the current direction is set; the
     * other zone, and both zones for any other direction, stay 0.
     */
    private void computeImageZone(int img_width, int img_height,
            int label_width, int label_height) {
        ImageZoneWidth = 0;
        ImageZoneHeight = 0;
        if (labelPosition == EAST)
            ImageZoneWidth = Width * img_width
                    / (img_width + label_width + 4 + 4 + 1);
        else if (labelPosition == SOUTH)
            ImageZoneHeight = Height * img_height
                    / (img_height + label_height + 4 + 4 + 1);
    }

    /**
     * Computes the size of the button, fitting it to its content when a graphics context is given.
     * @return Dimension The new Size
     */
    protected Dimension adjustSize(Graphics g) {
        if (g != null)
            adjustSizeToContent(g);
        // Without a graphics context the current Width and Height are returned unchanged.
        return new Dimension(Width, Height);
    }

    /**
     * specifies that the components's Size should be modified.
     * @param width <B>Integer</B> specifies the new Width to fit to.
     * @param height <B>Integer</B> specifies the new Height to fit to.
     */
    public void setSize(int width, int height) {
        Width = width;
        Height = height;
        // AdjustSizeToContent may replace Width and Height, so the fitted values, not the
        // arguments, reach the superclass. Before the button is shown there is no graphics
        // context, and adjustSize then keeps the size given.
        if (ADJUSTSIZE)
            adjustSize(getGraphics());

        super.setSize(Width, Height);
    }

    /**
     * specifies that the components's Size should be modified.
     * @param width <B>Integer</B> specifies the new Width to fit to.
     * @param height <B>Integer</B> specifies the new Height to fit to.
     */
    public void setBounds(int x, int y, int width, int height) {
        Width = width;
        Height = height;
        if (ADJUSTSIZE)
            adjustSize(getGraphics());

        super.setBounds(x, y, Width, Height);
    }


    public void update(Graphics g) {
        // Painting without the default clear avoids flicker; paint fills the inside itself.
        paint(g);
    }

    /**
     * DButton's paint method. Takes into account the <CODE>images</CODE> - the 2 loaded
     * images, <CODE>imageNormal</CODE> is used as image when the button is
     * <B>enabled</B> and <CODE>imageGrayed</CODE> for a <B>disabled</B> button
     */

    public void paint(Graphics g) {
        Color tl = null;
        Color br = null;
        Color mainColor = null;
        int labelWidth = 0;
        int labelHeight = 0;
        boolean hasLabel = false;
        boolean relief = false;
        int dif = 0;
        int width = 0;
        int height = 0;
        int height2 = 0;
        int image_width = 0;
        int image_height = 0;
        int marge2 = 0;
        int right = 0;
        int top = 0;
        int left = 0;
        int bottom = 0;

        if (!isShowing())
            return; // the button is not on the screen

        if (!isEnabled()) {
            // A disabled button draws flat and unpressed whatever the mouse is doing.
            inButton = false;
            pressed = false;
        }

        // Width and Height are overwritten on every paint with the shown size minus 2, which is
        // the area the layout below works in.
        width = size().width;
        height = size().height;
        width -= 2;
        height -= 2;
        Width = width;
        Height = height;

        int margin_left = 0, margin_top = 0,
        labelTop = 0, labelLeft = 0;

        mainColor = getBackground();
        // Background color when button pressed
        Color backgroundColor = Effect.darken(mainColor, 0.1);
        g.setColor(mainColor);
        // Dif shifts the content to -1 up and left while raised and to 0 when pressed, so a press
        // seems to push the content in by one pixel.
        if (inButton && pressed) {
            tl = mainColor.darker();
            br = mainColor.brighter();
            relief = true;
            dif = 0;
            g.setColor(backgroundColor);
        } else if (inButton || bFixed) {
            tl = mainColor.brighter();
            br = mainColor.darker();
            relief = true;
            dif = -1;
        }

        g.fillRect(1, 1, width - 2, height - 2);

        if (relief) {
            top = 1;
            left = 1;
            bottom = top + height - 1;
            right = left + width - 1;

            g.setColor(Color.black);
            // Top and left are both 1 here, so the black frame starts at 0,0 and spans the whole
            // component, whose last pixel is width + 1.
            g.drawRect(top - 1, left - 1, right + 1, bottom + 1);
            g.setColor(tl);
            g.drawLine(left, top, right, top);
            g.drawLine(left, top, left, bottom);
            g.setColor(br);
            g.drawLine(left, bottom, right, bottom);
            g.drawLine(right, top, right, bottom);
        }
        // Label
        if (label != null && label.length() > 0) {
            hasLabel = true;
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            labelHeight = fm.getHeight();
            labelWidth = fm.stringWidth(label) + 6;
        }
        // Image
        int margin_o = 0;
        // The image is reassigned on every paint from the enabled state, so here it is always
        // imageNormal or imageGrayed.
        if (isEnabled())
            image = imageNormal;
        else
            image = imageGrayed;
        if (image != null) {
            // The 4 added pixels match the image box used by adjustSizeToContent.
            image_width = image.getWidth(this) + 4;
            image_height = image.getHeight(this) + 4;
            if (hasLabel) { // Image + Label
                computeImageZone(image_width, image_height, labelWidth,
                        labelHeight);
                // For CENTER, WEST, NORTH and NONE with a label, the margins stay 0 and the image
                // sits at the top-left corner.
                if (labelPosition == EAST) {
                    margin_o = (ImageZoneWidth - image_width);
                    margin_top = (height - image_height);
                    margin_left = margin_o / 2 + 4;
                    margin_top /= 2;
                    margin_top += 4;
                } else if (labelPosition == SOUTH) {
                    margin_o = (width - image_width);
                    margin_top = (ImageZoneHeight - image_height);
                    margin_left = margin_o / 2 + 4;
                    margin_top /= 2;
                    margin_top += 4;
                }
            } else {
                margin_o = width - image_width;
                margin_top = height - image_height;
                // Centres the image, then adds 4: e.g. a width of 98 and an image box of 36 give
                // 31 + 4 = 35.
                margin_left = margin_o / 2 + 4;
                margin_top /= 2;
                margin_top += 4;
            }
            // A disabled image with no label is drawn at three quarters of its box, with the
            // margins scaled by 4/3; e.g. a margin of 30 places it at 40 + dif - 1.
            if (!isEnabled() && !hasLabel)
                g.drawImage(image, 4 * margin_left / 3 + dif - 1,
                        4 * margin_top / 3 + dif - 1, 3 * image_width / 4,
                        3 * image_height / 4, this);
            else
                g.drawImage(image, margin_left + dif, margin_top + dif, this);
        }

        // Label
        if (hasLabel) {
            // DrawString takes the baseline, so the text is pushed down by a fixed 14 pixels
            // rather than by the font ascent.
            height2 = 14;
            if (labelPosition == SOUTH) {
                marge2 = (width - labelWidth);
                labelLeft = marge2 / 2 + 3;
                marge2 = (height - ImageZoneHeight - labelHeight);
                labelTop = ImageZoneHeight + marge2 / 2 + height2 + 2;
            } else {
                marge2 = (height - labelHeight);
                // E.g. a height of 30 and a 17-pixel-high font give 6 + 14 + 4 = 24.
                labelTop = marge2 / 2 + height2 + 4;
                // For WEST, NORTH and NONE labelLeft stays 0, so the label starts at the left
                // edge.
                if (labelPosition == EAST) {
                    marge2 = (width - ImageZoneWidth - labelWidth);
                    labelLeft = ImageZoneWidth + marge2 / 2 + 3;
                }
                else if (labelPosition == CENTER) {
                    marge2 = (width - labelWidth);
                    labelLeft = marge2 / 2 + 4;
                }
            }
            if (isEnabled()) {
                g.setColor(getForeground());
                g.drawString(label, labelLeft + dif, labelTop + dif);
            } else {
                // The white copy one pixel down and right, under the darker text, gives the
                // disabled label an etched look.
                g.setColor(Color.white);
                g.drawString(label, labelLeft + dif + 1, labelTop + dif + 1);
                g.setColor(getBackground().darker());
                g.drawString(label, labelLeft + dif, labelTop + dif);
            }
        }
    }

    /**
     * Blocks until the tracker has finished with the image; an interrupt ends the wait early.
     */
    private final void waitForImage(Image image) {
        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(image, 0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {
        }
    }

    /*
       wait for the image to load if its size is not yet known, else do nothing
    */
    private final void loadImageIfNeeded() {
        image = imageNormal;	// the enabled image until paint picks one, so sizes can be fitted
        if (image != null
                && (image.getWidth(this) == -1 || image.getHeight(this) == -1))
            waitForImage(image);
    }

    /**
     * Set the default size for the buttons created afterwards.
     */
    public static void setDefaultSize(int width, int height) {
        DefaultWidth = width;
        DefaultHeight = height;
    }

    // Inner class DMouse to manage the mouse events on the button
    static class DMouse extends MouseAdapter implements Serializable {
        final DButton button;

        DMouse(DButton button) {
            this.button = button;
        }

        public void mousePressed(MouseEvent evt) {
            // Notified is cleared at each press so every push is judged on its own.
            button.notified = false;
            // Running keeps the timer from being started twice within one push.
            if (button.notifyTimer != null && button.notifyWhilePressed
                    && !button.running) {
                button.running = true;
                button.notifyTimer.start();
            }

            // the mouse is pressed on the button
            button.pressed = true;
            // Released stays false until the mouse button goes up, which lets mouseEntered restore
            // the pressed look after a drag out and back.
            button.released = false;
            if (button.tip != null)
                button.tip.hideIt();
            button.repaint();
        }

        public void mouseReleased(MouseEvent evt) {
            if (button.notifyTimer != null && button.running) {
                button.running = false;
                button.notifyTimer.stop();
            }
            // the button was pressed: it is now unpressed
            if (button.pressed) {
                // A release outside the button fires nothing, because mouseExited has already
                // cleared pressed.
                button.pressed = false;
                // fire unless the timer already notified during this push
                if (!button.notifyWhilePressed || !button.notified)
                    button.sourceActionEvent();
            }
            button.released = true;
            if (button.tip != null)
                button.tip.hideIt();
            // Outside the button, mouseExited has already repainted.
            if (button.inButton)
                button.repaint();
        }

        public void mouseEntered(MouseEvent e) {
            button.inButton = true;
            // mouse must have been pressed on the button before	
            // to activate the pressed feature of the button.	
            if (!button.released) {
                // Only a push that began on this button is resumed; the timer restarts if it was
                // stopped on exit.
                button.pressed = true;
                // When we come back on the button
                if (button.notifyTimer != null && button.notifyWhilePressed
                        && !button.running) {
                    button.running = true;
                    button.notifyTimer.start();
                }
            }
            // look "inButton" for effect!
            button.repaint();
            // Show the Tip
            if (button.tip != null)
                button.tip.showIt();
        }

        public void mouseExited(MouseEvent evt) {
            button.inButton = false;
            // Leaving while pressed cancels the push and stops the timer.
            button.pressed = false;
            // because we are outside!
            if (button.notifyTimer != null && button.running) {
                button.running = false;
                button.notifyTimer.stop();
            }
            if (button.tip != null)
                button.tip.hideIt();
            button.repaint();
        }
    }

    protected void sourceActionEvent() {
        // ActionListener is null when no listener is registered; the multicaster passes the event
        // to every listener added.
        if (actionListener != null)
            actionListener.actionPerformed(new ActionEvent(this,
                    ActionEvent.ACTION_PERFORMED, actionCommand));
    }

    public void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void addNotify() {
        super.addNotify();
        Dimension size = getSize();
        // A button given no size fits itself to its content once it has a peer.
        if (size.width == 0 || size.height == 0)
            // Resize the component if it has no dimension
            setSize(adjustSize(getGraphics()));

        // The guard keeps repeated addNotify calls from registering the handler twice;
        // removeNotify clears it so the next addNotify adds a fresh one.
        if (mouseHandler == null) {
            mouseHandler = new DMouse(this);
            addMouseListener(mouseHandler);
        }
    }

    public void removeNotify() {
        if (mouseHandler != null) {
            removeMouseListener(mouseHandler);
            mouseHandler = null;
        }
        super.removeNotify();
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    /**
     * Any size already set wins; only an unsized button reports its content size, which
     * getMinimumSize also returns.
     */
    public Dimension getPreferredSize() {
        // If the dimension(width and height) is set 
        // it will take it as preferred size
        if (getSize().width != 0 && getSize().height != 0)
            return getSize();

        // otherwise calculate it
        return adjustSize(getGraphics());
    }

    /**
     * State starts true like a new Component, and setting the current value again skips the
     * repaint.
     */
    boolean state = true;

    public void setEnabled(boolean enabled) {
        if (state != enabled) {
            state = enabled;
            super.setEnabled(enabled);
            repaint();
        }
    }

    void setTip(String str) {
        tip = new Tip(this, str);
    }



}
