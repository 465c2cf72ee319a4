/*
 * A small AWT component that shows an int value in a dark box beside up and down arrow triangles.
 * Pressing an arrow sets a pressed flag and starts a background thread that steps the value within
 * minValue and maxValue, wrapping around when rollsOver is set. Each step notifies the
 * ActionListeners with the actionCommand. The same flags choose which arrow shapes paint draws,
 * and a mouse release clears them, which ends the stepping loop. The arrow shapes are rebuilt by
 * adjustSize, which addNotify and getPreferredSize call.
 */
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**	A swing-like spinner component.
*/

public class Spinner extends Component {

  /**
   * Neither the constructors nor setValue check the limits; only increment and decrement keep the
   * value within minValue and maxValue.
   */
  protected int value;
  protected int minValue = Integer.MIN_VALUE;
  protected int maxValue = Integer.MAX_VALUE;
  protected ActionListener actionListener;

  protected Polygon upArrow = new Polygon();
  protected Polygon dnArrow = new Polygon();
  protected Polygon upPressedArrow = new Polygon();
  protected Polygon dnPressedArrow = new Polygon();

  protected boolean upPressed, dnPressed;
  protected boolean rollsOver = false;
  /**
   * Time of the last MOUSE_PRESSED. It is updated even when a press is ignored, so a run of
   * presses each under 150 ms apart keeps being ignored.
   */
  protected long oldMouseClickTime;
  private String actionCommand = "which?";

  private static long clickInterval = 150; // interval during which I ignore mouse clicks.
  
  public boolean Changed = false;

  public Spinner(){
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public Spinner(int Value){
    this();
    // NOTE: inspect setValue if multithreading.
    value = Value;
  }


  public Spinner(int value, int minValue, int maxValue){
    this();
    this.value = value;
    this.minValue = minValue;
    this.maxValue = maxValue;
  }

  /**
   * adjustSize ignores its Graphics argument, so the size it returns does not depend on the peer
   * that addNotify creates.
   */
  public void addNotify(){
    // adjusts size and initializes arrowheads
    super.addNotify();
    setSize(adjustSize(getGraphics()));
  }

  public void setEnabled(boolean flag){
    super.setEnabled(flag);
    repaint();
  }

  /**
   * Skips the default background clear and paints straight over the old image.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public Dimension getMinimumSize() {
    return getPreferredSize();
  }

  /**
   * While the width or height is zero, the fixed 48x24 size from adjustSize is returned. After
   * that the current size is returned, so a resized spinner reports its new size as preferred.
   */
  public Dimension getPreferredSize() {
    if((getSize().width == 0) || (getSize().height == 0)){
      return adjustSize(getGraphics());
    } else{
      return getSize();
    }
  }

  synchronized public void setValue(int V){
    value = V;
    repaint();
  }

  /**
   * The current value is not moved into the new range.
   */
  synchronized public void setLimits(int min, int max){
    minValue = min;
    maxValue = max;
  }

  public int getValue(){
    return value;
  }

  /**
   * Unlike setMaxValue, this also resets the value to the new minimum and repaints.
   */
  synchronized public void setMinValue(int m){
    minValue = m;
    setValue(minValue);
  }

  public int getMinValue(){
    return minValue;
  }

  synchronized public void setMaxValue(int m){
    maxValue = m;
  }

  public int getMaxValue(){
    return maxValue;
  }

  public void setRollsOver(boolean T){
    rollsOver = T;
  }

  public boolean getRollsOver(){
    return rollsOver;
  }

  public void setActionCommand(String command) {
    actionCommand = command;
  }

  public String getActionCommand() {
    return actionCommand;
  }

  public void addActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.add(actionListener,listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListener = AWTEventMulticaster.remove(actionListener,listener);
  }

  /**
   * The arrow points are fixed coordinates and do not follow the component's width. At the
   * returned 48x24 (32+16 by 13+11) they sit just right of the value box.
   */
  protected Dimension adjustSize(Graphics g){ // note I need to adjust at start-up, as size = (0,0) before then
    int w = 32;
    int h = 13;
    // Emptied first, so a second call does not add the points twice.
    upArrow.reset(); dnArrow.reset(); upPressedArrow.reset(); dnPressedArrow.reset();
    upArrow.addPoint(32, 10);
    upArrow.addPoint(46, 10);
    upArrow.addPoint(39, 3);

    dnArrow.addPoint(39, 19);
    dnArrow.addPoint(33, 13);
    dnArrow.addPoint(45, 13);

    upPressedArrow.addPoint(39, 5);
    upPressedArrow.addPoint(34, 11);
    upPressedArrow.addPoint(44, 11);

    dnPressedArrow.addPoint(39, 20);
    dnPressedArrow.addPoint(34, 14);
    dnPressedArrow.addPoint(44, 14);

    return new Dimension(w + 16, h + 11);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();

    int width = d.width;
    int height = d.height;
    // Light top and left edges with dark bottom and right edges give a raised border.
    Color background = getBackground().brighter();
    Color foreground = getBackground().darker();

    g.setColor(background);
    g.drawLine(0,0,width-1,0);
    g.drawLine(0,0,0,height);
    
    g.setColor(foreground);
    g.drawLine(2, height-2, width, height-2);
    g.drawLine(1, height-1, width, height-1);
    g.drawLine(width, 0, width, height);
    g.drawLine(width-1, 1, width-1 , height);
    
    // The box is inset by 5 and 4 and leaves 18 px on the right for the arrows. At 48x24 it is
    // 25x15 at (5,4).
    Rectangle valueHolder = new Rectangle(5,4,width-23,height-9);
    
    int tx = valueHolder.x;
    int ty = valueHolder.y;
    int tw = valueHolder.width;
    int th = valueHolder.height;
    
    int tr = tx + tw -1;
    int tb = ty + th -1;
    
    
    if(isEnabled()){ 
      g.setColor(Color.black);
    } else{// disabled
      g.setColor(Color.gray);
    } 
    
    // The box is filled one pixel larger on each side. The arrows share its colour, black when
    // enabled and gray when disabled.
    g.fillRect(tx-1, ty-1, tw+2, th+2);
    
    if(!upPressed){
      g.fillPolygon(upArrow);
    } else{
      g.fillPolygon(upPressedArrow);
    }
    
    if(!dnPressed){
      g.fillPolygon(dnArrow);
    } else{
      g.fillPolygon(dnPressedArrow);
    }
    
    g.setColor(background);
    g.drawLine(tx,tb+1,tr+1,tb+1);
    g.drawLine(tr+1,ty+1,tr+1,tb+1);
    
    Font DefFont = new Font("Dialog", Font.BOLD, 14);

    g.setFont(DefFont);

    FontMetrics fm = g.getFontMetrics();
    
    int tsw = fm.stringWidth(""+value);
    // The text is centred across the box. Its baseline sits half the font height plus 4 below the
    // box top.
    int vertOffset = ty + fm.getHeight()/2 + 4;
    int horizOffset = tx + (tw - tsw)/2 + 1;    
    g.setColor(Color.green.darker());
    g.drawString(""+value, horizOffset, vertOffset);
  }

  private void fireAction() {
    if (actionListener != null)
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
  }

  /**
   * At the maximum without rollsOver, nothing changes and no action fires. There is no repaint
   * here; the spin thread repaints.
   */
  public void increment() {
    if(value < maxValue){
      value++;
      fireAction();
    } else if (rollsOver) {
        value = minValue; // rollsOver
        fireAction();
    }
  }

  public void decrement(){
    if(value > minValue){
    value--;
    fireAction();
    } else if (rollsOver) {
      value = maxValue; // rollsOver
      fireAction();
    }
  }

  Thread spinThread;	// the last spin started

  /**
   * Each press starts its own low-priority thread, and stops the one before: one step at once,
   * then after 1.25 s one step every 0.4 s while the arrow stays pressed.
   */
  public void spin() {
    // Interrupting the earlier thread breaks its sleep, and the empty catch then ends its run.
    if (spinThread != null) spinThread.interrupt();
    (spinThread = new Thread() {
	{ setPriority(Thread.MIN_PRIORITY); }
	public void run(){
	  try{
	    if(upPressed) increment();
	    if(dnPressed) decrement();
	    repaint();
	    Thread.sleep(1250);
	    // The flags are checked after each sleep, so a release during the first 1250 ms leaves
	    // only the single immediate step.
	    while(upPressed||dnPressed){
	      if(upPressed) increment();
	      if(dnPressed) decrement();
	      repaint();
	      Thread.sleep(400);
	    }
	  } catch(InterruptedException e){

	  }	  
	}
      }).start();
  }
  
  public void processMouseEvent(MouseEvent e){
    if(isEnabled()){
      switch(e.getID()){
      case MouseEvent.MOUSE_PRESSED:
	long t = System.currentTimeMillis();
	// A press within 150 ms of the previous press starts no spin.
	if(t - oldMouseClickTime > clickInterval){ // requires min click interval to avoid spurious event
	  // A press outside both triangles sets no flag.
	  if(upArrow.contains(new Point(e.getX(),e.getY()))){
	    upPressed = true;
	    spin();
	  } else if (dnArrow.contains(new Point(e.getX(),e.getY()))){
	    dnPressed = true;
	    spin();
	  }
	}
	oldMouseClickTime = t;
	break;
      case MouseEvent.MOUSE_RELEASED:
	// Each release clears only one flag, the up flag first.
	if(upPressed){
	  upPressed = false;
	} else if(dnPressed){
	  dnPressed = false;
	}
	repaint();
	break;
      default:
	break;
      }
    }

    // Runs even when the component is disabled, so registered MouseListeners still receive events.
    super.processMouseEvent(e);

  }
}
