import java.applet.AppletContext;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.net.URL;

public abstract class DButtonBase extends Canvas
{
	protected DButtonBase()
	{
		pressed = false;
		released = true;
		notifyWhilePressed = false;
		running = false;
		notified = false;
		useOffset = true;
		showURLStatus = true;
		isAdded = false;
		notifyTimer = null;
		notifyDelay = 1000;
		bevel = 1;
		pressedAdjustment = 0;

		// If we're under Windows, use a focus indicator
		if (OS.isWindows())
			setShowFocus(true);
	}

	// blackBorder - indicates whether we're drawing a border around the button
	// incrustedBorder - draws the border in shades of the parent color
	// instead of black
	public void setStyle(boolean blackBorder, boolean incrustedBorder,
			int bevelHeight)
	{
		setBorderEnabled(blackBorder);
		setIncrustedEnabled(incrustedBorder);
		setBevelHeight(bevelHeight);
	}

	public void setBorderEnabled(boolean set)
	{
		blackBorder = set;
		// Turning the border off leaves the border colors as they were; addNotify sets them again
		// through setIncrustedBorder.
		if (blackBorder)
		{
			borderDark = Color.black;
			borderLight = Color.black;
		}
	}

	public void setIncrustedEnabled(boolean set)
	{
		incrustedBorder = set;
	}

	public void setIncrustedBorder()
	{
		if (incrustedBorder)
		{
			borderDark = ColorUtils.darken(parentColor, 0.4);
			borderLight = ColorUtils.lighten(parentColor, 0.4);
		} else
		{
			borderDark = Color.black;
			borderLight = Color.black;
		}
	}

	public void setComboEnabled(boolean set)
	{
		comboExtension = set;

		// Adjust colors as needed for the extension
		if (comboExtension)
			setComboColors(buttonColor);
	}

	public void setComboColors(Color base)
	{
		extendDark = ColorUtils.darken(base, 0.4);
		extendLight = ColorUtils.lighten(base, 0.5);
	}

	/**
	 * This setBackground() is overridden in order to derive the drawing colors
	 * used by updateButtonImage() from the new background color.
	 */
	public void setBackground(Color color)
	{
		super.setBackground(color);

		// Skipping unchanged colors avoids recomputing every shade; objectsEqual also copes with a
		// null color. The first call computes them even for the default black.
		if (objectsEqual(buttonColor, color) == false || pressedLight == null)
		{
			buttonColor = color;

			// Setup the colors used for drawing based on the background color
			pressedLight = ColorUtils.lighten(buttonColor, 0.5);
			raisedLight = Effect.darken(buttonColor, 0.58);
			disabledLight = Effect.lighten(buttonColor, 0.666);

			pressedDark = ColorUtils.darken(buttonColor, 0.4);
			raisedDark = Effect.darken(buttonColor, 0.1);
			disabledDark = Effect.darken(buttonColor, 0.166);

			disabledFill = Effect.lighten(buttonColor, (1.0 / 3.0));
			raisedFill = Effect.darken(buttonColor, 0.1);
		}
	}

	public void setBevelHeight(int bevel)
	{
		this.bevel = bevel;
	}

	public int getBevelHeight()
	{
		return bevel;
	}

	public void setNotifyWhilePressed(boolean n)
	{
		if (notifyWhilePressed != n)
		{
			notifyWhilePressed = n;
			if (notifyWhilePressed)
			{
				// The timer exists only while repeat notification is on; every listener checks it
				// for null before use.
				notifyTimer = new Timer(notifyDelay, true);
				notifyTimer.addActionListener(notifyAction);
			} else
			{
				if (notifyTimer != null)
				{
					notifyTimer.stop();	// a press still held keeps no timer running
					running = false;
					notifyTimer = null;
				}
			}
		}
	}

	public boolean isNotifyWhilePressed()
	{
		return notifyWhilePressed;
	}

	public void setNotifyDelay(int delay)
	{
		if (notifyDelay != delay)
		{
			notifyDelay = delay;
			// A delay change is also applied to an existing timer.
			if (notifyTimer != null)
				notifyTimer.setDelay(notifyDelay);
		}
	}

	public int getNotifyDelay()
	{
		return notifyDelay;
	}

	public void setUseOffset(boolean u)
	{
		useOffset = u;
	}

	public boolean isUseOffset()
	{
		return useOffset;
	}

	public void setShowFocus(boolean show)
	{
		showFocus = show;
	}

	public boolean isShowFocus()
	{
		return showFocus;
	}

	public void setShowURLStatus(boolean status)
	{
		showURLStatus = status;
	}

	public boolean isShowURLStatus()
	{
		return showURLStatus;
	}

	public void setLinkURL(URL url)
	{
		linkURL = url;

		// We're supposed to get a new context next time we link
		context = null;
	}

	public URL getLinkURL()
	{
		return linkURL;
	}

	public void setFrame(String f)
	{
		frame = f;
	}

	public String getFrame()
	{
		return frame;
	}

	public void validate()
	{
		super.validate();
	}

	/**
	 * Enabling or disabling always clears the pressed state so the button never redraws sunken
	 * afterwards.
	 */
	public void setEnabled(boolean enable)
	{
		if (isEnabled() != enable)
		{
			// Set state.
			if (enable == true)
			{
				super.setEnabled(true);
				pressed = false;
				pressedAdjustment = 0;
			} else
			{
				super.setEnabled(false);
				if (notifyTimer != null)
					notifyTimer.stop();
				pressed = false;
				pressedAdjustment = 0;
			}

			// Refresh
			repaint();
		}
	}

	public synchronized void addNotify()
	{
		super.addNotify();

		// Setup focus, key and mouse listeners
		if (focusListener == null)
		{
			// Listeners are created once per add; removeNotify nulls them, so adding again
			// attaches fresh ones without duplicates.
			focusListener = new BBFocus(this);
			addFocusListener(focusListener);
		}
		if (keyListener == null)
		{
			keyListener = new BBKey(this);
			addKeyListener(keyListener);
		}
		if (mouseListener == null)
		{
			mouseListener = new BBMouse(this);
			addMouseListener(mouseListener);
		}

		// Mark the component as created
		isAdded = true;

		// Make sure we're valid for this event
		validate();

		// Take the colors from our parent
		parentColor = getParent().getBackground();

		// If we still have the default black coloring, use the parent's
		// background
		if (objectsEqual(buttonColor, Color.black))
			setBackground(parentColor);
		// This must run after parentColor is read, since the incrusted shades derive from it; with
		// incrusted off it resets both border colors to black.
		setIncrustedBorder();
	}

	public synchronized void removeNotify()
	{
		// Remove any event listeners we had setup
		if (focusListener != null)
		{
			removeFocusListener(focusListener);
			focusListener = null;
		}
		if (keyListener != null)
		{
			removeKeyListener(keyListener);
			keyListener = null;
		}
		if (mouseListener != null)
		{
			removeMouseListener(mouseListener);
			mouseListener = null;
		}

		super.removeNotify();
		isAdded = false;
	}

	public void update(Graphics g)
	{
		// paint covers the whole component with the image, so no clearing is needed first.
		paint(g);
	}

	public void paint(Graphics g)
	{
		// The image is redrawn on every paint but recreated only when the component size changes.
		updateButtonImage();

		// Draw our image
		g.drawImage(buttonImage, 0, 0, this);
	}

	protected boolean isValidBevelSize(int bevel)
	{
		Dimension size = getSize();
		// The bevel must be under half of each dimension; a 20x10 component accepts bevels 0 to 4.
		if (bevel < 0 || bevel >= (size.width / 2) || bevel >= (size.height / 2))
			return false;
		else
			return true;
	}

	protected void linkToURL()
	{
		// Jump to the URL
		if (context != null && linkURL != null)
		{
			// A null or empty frame opens the URL through the one-argument showDocument.
			if (frame == null || frame.length() == 0)
				context.showDocument(linkURL);
			else
				context.showDocument(linkURL, frame);
		}
	}

	protected void setAppletContext(AppletContext apc)
	{
		context = apc;
	}

	protected void updateButtonImage()
	{
		Dimension size = getSize();

		// Setup the boundaries for our drawing operations
		int width = size.width;
		int height = size.height;
		int farX = 0, farY = 0;
		int left = 0;
		int top = 0;
		int right = width - 1 - farX;
		int bottom = height - 1 - farY;

		// Create a flag indicating if we're in an raised state
		int isRaised = (pressed && inButton) ? 0 : 1;
		int incrusted = 0;
		if (incrustedBorder == true)
			incrusted = 1;

		// Make sure our button drawing image is up to date
		if (isButtonImageInvalid())
		{
			// The wait makes sure the image is ready before drawing; an interrupted wait is
			// ignored and drawing goes on.
			buttonImage = createImage(width, height);
			try
			{
				MediaTracker mt = new MediaTracker(this);
				mt.addImage(buttonImage, 0);
				mt.waitForID(0);
			} catch (InterruptedException e)
			{
			}
		}

		// Get the graphics context
		biG = buttonImage.getGraphics();
		Color old = biG.getColor();

		// Pick the colors to use in drawing
		Color fill, lighter, darker;
		if (isEnabled())
		{
			if (isRaised != 0)
			{
				fill = buttonColor;
				lighter = pressedLight;
				darker = pressedDark;
			} else
			{
				fill = raisedFill;
				lighter = raisedLight;
				darker = raisedDark;
			}
		} else
		{
			fill = disabledFill;
			lighter = disabledLight;
			darker = disabledDark;
		}

		// Draw the extension for combo boxes
		if (comboExtension)
		{
			int nLeft = 0;
			int nTop = 0;
			int nRight = nLeft + width - 1;
			int nBottom = nTop + height - 1;

			biG.setColor(extendDark);
			biG.drawLine(nLeft, nTop, nRight, nTop);
			biG.drawLine(nLeft, nTop + 1, nRight - 1, nTop + 1);

			biG.setColor(extendLight);
			biG.drawLine(nRight, nTop + 1, nRight, nBottom);
			biG.drawLine(nLeft, nBottom, nRight, nBottom);

			// The combo extension takes two rows at the top, and the drawing area loses 2 pixels
			// on the right and 4 at the bottom.
			left = nLeft;
			top = nTop + 2;
			right = right - 2;
			bottom = bottom - 4;
		}

		// Draw the border
		if (blackBorder)
		{
			biG.setColor(borderDark);
			// farX and farY are always 0 here; the incrusted style shortens the top line by one
			// pixel.
			biG.drawLine(0, 0, right - farX - farY - incrusted, 0);
			biG.drawLine(0, 0, 0, bottom - farX - farY);
			biG.setColor(borderLight);
			biG.drawLine(0, bottom, right - farX - farY, bottom);
			biG.drawLine(right, bottom - farX - farY, right, 1);

			// Compensate for the border
			left++;
			top++;
			right -= 2;
			bottom -= 2;
		}

		// Keep track of our bevel during drawing operations
		int newBevel = bevel;
		// Light edges use one pixel less than the bevel when the bevel exceeds 1, so the dark
		// edges come out thicker; bevel 3 gives 2 light and 3 dark lines.
		if (bevel > 1)
			newBevel--;

		// Draw our fill region
		biG.setColor(fill);
		biG.fillRect(left, top, right - left + 1, bottom - top + 1);

		// Draw our base lighting effect if using a raised button
		if (isRaised == 0 && useOffset)
		{
			biG.setColor(lighter);
			for (int x = 0; x < newBevel; x++)
			{
				// For the sunken look the light lines run the full length instead of tapering at
				// the corners.
				biG.drawLine(left + x, top + x, left + x, top + bottom);
				biG.drawLine(left + x, top + x, left + right, top + x);
			}
		}

		// Draw our borders
		if (isRaised != 0 || !useOffset)
		{
			// Draw the light edges
			biG.setColor(lighter);
			for (int x = 0; x < newBevel; x++)
			{
				biG.drawLine(left + x, top + x, left + x, top + bottom - x);
				biG.drawLine(left + x, top + x, left + right - x - 1, top + x);
			}

			// Draw the dark edges
			biG.setColor(darker);
			for (int x = 0; x < bevel; x++)
			{
				biG.drawLine(left + x, top + bottom - x, left + right - x,
						top + bottom - x);
				biG.drawLine(left + right - x, top + x + 1, left + right - x,
						top + bottom - x);
			}
		}

		// Draw a focus rectangle if we have one
		if (hasFocus && showFocus)
		{
			biG.setColor(Color.darkGray);

			// Establish the region to draw this in
			int focusLeft = left + newBevel + 1;
			int focusTop = top + newBevel + 1;
			int focusRight = right - newBevel - bevel;
			int focusBottom = bottom - newBevel - bevel + 1;

			// Draw the dotted edges
			int i;
			// Each step of 3 draws a 2-pixel dash followed by a 1-pixel gap.
			for (i = focusLeft; i <= focusRight; i += 3)
				biG.drawLine(i, focusTop, i + 1, focusTop);
			for (i = focusTop; i < focusBottom; i += 3)
				biG.drawLine(focusLeft, i, focusLeft, i + 1);
			for (i = focusLeft; i <= focusRight; i += 3)
				biG.drawLine(i, focusBottom, i + 1, focusBottom);
			for (i = focusTop; i < focusBottom; i += 3)
				biG.drawLine(focusRight, i, focusRight, i + 1);
		}

		// Restore the old graphics state
		biG.setColor(old);
		biG.dispose();
	}

	protected boolean isButtonImageInvalid()
	{
		boolean invalid = false;
		Dimension d = getSize();

		if (buttonImage == null) // First time initialization
			invalid = true;
		else
		// Check that the current image size matches the component size
		{
			if (d.width != buttonImage.getWidth(this)
					|| d.height != buttonImage.getHeight(this))
				invalid = true;
		}

		return invalid;
	}

	public Dimension getPreferredSize()
	{
		// Room for a bevel on both sides plus one pixel each way; bevel 2 gives 6x6.
		return new Dimension(bevel + bevel + 2, bevel + bevel + 2);
	}

	public Dimension getMinimumSize()
	{
		return getPreferredSize();
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	public void setActionCommand(String actionCommand)
	{
		this.actionCommand = actionCommand;
	}

	public String getActionCommand()
	{
		return actionCommand;
	}

	public void addActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	//---------------------------------------------------------------
	//	Event Listeners
	//---------------------------------------------------------------

	static class BBFocus extends FocusAdapter implements Serializable
	{

		//==========
		// Methods
		//==========

		BBFocus(DButtonBase source)
		{
			owner = source;
		}

		public void focusGained(FocusEvent evt)
		{
			owner.hasFocus = true;
			owner.repaint();
		}

		public void focusLost(FocusEvent evt)
		{
			owner.hasFocus = false;
			owner.repaint();
		}

		//--------
		//	Data
		//--------

		final DButtonBase owner;
	}

	static class BBKey extends KeyAdapter implements Serializable
	{

		//==========
		// Methods
		//==========

		BBKey(DButtonBase source)
		{
			owner = source;
		}

		public void keyPressed(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_SPACE)
			{
				// Space acts only while the button has focus and shows its focus indicator.
				if (owner.hasFocus && owner.showFocus)
				{
					// This is cheesy, but it's better than nothing...
					// If we're on a Macintosh then we don't want to
					// execute this command because the default behavior
					// of the OS seems to be that when a control has focus
					// hitting the space bar toggles the state of the control.
					if (OS.isMacintosh() == false)
					{
						// Update our state
						owner.inButton = true;
						owner.notified = false;
						if (owner.notifyTimer != null
								&& owner.notifyWhilePressed && owner.running == false)
						{
							owner.running = true;
							owner.notifyTimer.start();
						}
						owner.pressed = true;
						owner.released = false;
						if (owner.useOffset)
							owner.pressedAdjustment = owner.bevel;

						// Redraw
						owner.repaint();
					}
				}
			}
		}

		public void keyReleased(KeyEvent evt)
		{
			if (evt.getKeyCode() == KeyEvent.VK_SPACE)
			{
				if (owner.hasFocus && owner.showFocus)
				{
					// This is cheesy too...
					// If we're on a Macintosh then we don't want to
					// execute this command because the default behavior
					// of the OS seems to be that when a control has focus
					// hitting the space bar toggles the state of the control.
					if (OS.isMacintosh() == false)
					{
						// Update our state
						owner.inButton = false;
						if (owner.notifyTimer != null && owner.running)
						{
							owner.running = false;
							owner.notifyTimer.stop();
						}
						if (owner.pressed)
						{
							owner.pressed = false;
							owner.pressedAdjustment = 0;

							// If we notified repeatedly, we should be action free.
							// Otherwise execute the action
							if (!owner.notifyWhilePressed || owner.notified != true)
							{
								owner.linkToURL();
								owner.sourceActionEvent();
							}
						}
						owner.released = true;

						// Redraw
						owner.repaint();
					}
				}
			}
		}

		//--------
		//	Data
		//--------

		final DButtonBase owner;
	}

	static class BBMouse extends MouseAdapter implements Serializable
	{

		//==========
		// Methods
		//==========

		BBMouse(DButtonBase source)
		{
			owner = source;
		}

		public void mousePressed(MouseEvent evt)
		{
			// Make sure we have focus
			owner.requestFocus();

			// Update our state
			owner.notified = false;
			if (owner.notifyTimer != null && owner.notifyWhilePressed
					&& owner.running == false)
			{
				owner.running = true;
				owner.notifyTimer.start();
			}
			owner.pressed = true;
			owner.released = false;
			if (owner.useOffset)
				owner.pressedAdjustment = owner.bevel;

			// Redraw
			owner.repaint();
		}

		public void mouseReleased(MouseEvent evt)
		{
			if (owner.notifyTimer != null && owner.running)
			{
				owner.running = false;
				owner.notifyTimer.stop();
			}
			if (owner.pressed)
			{
				owner.pressed = false;
				owner.pressedAdjustment = 0;

				// If we notified repeatedly, we should be action free.
				// Otherwise execute the action
				if (!owner.notifyWhilePressed || owner.notified != true)
				{
					owner.linkToURL();
					owner.sourceActionEvent();
				}
			}
			owner.released = true;
			// Repaint only on a release inside; leaving the button already repainted it in
			// mouseExited.
			if (owner.inButton)
				owner.repaint();

			if (owner.tip != null) // Only if a tip
				owner.tip.hideIt();
		}

		public void mouseEntered(MouseEvent evt)
		{
			owner.inButton = true;
			// Re-entering while the mouse is still held (released is false) presses the button
			// again and restarts the repeat timer, so dragging out and back in keeps the press
			// alive.
			if (owner.released == false)
			{
				owner.pressed = true;
				if (owner.useOffset)
					owner.pressedAdjustment = owner.bevel;
				if (owner.notifyTimer != null && owner.notifyWhilePressed
						&& owner.running == false)
				{
					owner.running = true;
					owner.notifyTimer.start();
				}
				if (owner.showURLStatus)
				{
					if (owner.context != null && owner.linkURL != null)
					{
						owner.context.showStatus(owner.linkURL.toString());
					}
				}
				owner.repaint();
			}

			if (owner.tip != null)
				// Only if a tip
				owner.tip.showIt();
		}

		public void mouseExited(MouseEvent evt)
		{
			owner.inButton = false;
			if (owner.notifyTimer != null && owner.running)
			{
				owner.running = false;
				owner.notifyTimer.stop();
			}
			if (owner.pressed)
			{
				owner.pressed = false;
				owner.pressedAdjustment = 0;
				owner.repaint();
			}
			if (owner.showURLStatus)
			{
				if (owner.context != null && owner.linkURL != null)
				{
					owner.context.showStatus("");
				}
			}

			if (owner.tip != null) // Only if a tip
				owner.tip.hideIt();
		}

		//--------
		//	Data
		//--------

		final DButtonBase owner;
	}

	class Action implements ActionListener, Serializable
	{

		//==========
		// Methods
		//==========

		Action()
		{
		}

		public void actionPerformed(ActionEvent evt)
		{
			// Ticks that arrive after repeat notification is turned off are ignored.
			if (evt.getSource() == notifyTimer && notifyWhilePressed == true)
			{
				notified = true;
				sourceActionEvent();
				return;
			}
		}
	}

	protected void sourceActionEvent()
	{
		if (actionListener != null)
			actionListener.actionPerformed(new ActionEvent(this,
					ActionEvent.ACTION_PERFORMED, actionCommand));
	}

	/**
	 * A static utility for comparing objects
	 * 
	 * @param object1
	 *            java.lang.Object
	 * @param object2
	 *            java.lang.Object
	 * @return boolean
	 */
	public static boolean objectsEqual(Object object1, Object object2)
	{
		if (object1 == null)
		{
			// Two nulls count as equal; a null against a non-null never does.
			return object2 == null;
		}

		return object1.equals(object2);
	}

	void setTip(String p)
	{
		tip = new Tip(this, p);
	}

	//--------
	//	Data
	//--------

	// General host properties
	String label;
	protected boolean showFocus = false;
	protected boolean useOffset;
	protected boolean showURLStatus;
	protected transient boolean isAdded;

	// Flags indicating various frame drawing styles
	protected int bevel;
	protected int notifyDelay;
	protected int pressedAdjustment;
	protected String frame = null;
	protected Color borderColor;
	boolean blackBorder = false;
	boolean incrustedBorder = false;
	boolean comboExtension = false;

	// Colors of the combo extension and the border
	Color extendDark = null;
	Color extendLight = null;
	Color borderLight = null;
	Color borderDark = null;
	Color parentColor = null;
	protected Color buttonColor = Color.black;

	// Action and tip used by this button
	protected Timer notifyTimer;
	Tip tip = null;

	// State vars
	protected transient Image buttonImage = null;
	protected transient Graphics biG = null;
	protected transient boolean pressed;
	protected transient boolean released;
	protected transient boolean inButton;
	protected transient boolean running;
	protected transient boolean notified;
	protected boolean notifyWhilePressed;

	// The URL that we're going to, the frame we're going to put it in, and our
	// context.
	protected URL linkURL = null;
	protected transient AppletContext context = null;

	// The action command and the listeners notified when the button fires
	String actionCommand;
	ActionListener actionListener = null;

	// Whether we currently have keyboard focus
	transient boolean hasFocus = false;

	// Private colors used to draw this thing
	private Color pressedLight = null;
	private Color raisedLight = null;
	private Color disabledLight = null;

	private Color pressedDark = null;
	private Color raisedDark = null;
	private Color disabledDark = null;

	private Color extraShade = null;

	private Color disabledFill = null;
	private Color raisedFill = null;

	// Listeners attached while the component is added
	private BBKey keyListener = null;
	private BBFocus focusListener = null;
	private Action notifyAction = new Action();
	private BBMouse mouseListener = null;

}
