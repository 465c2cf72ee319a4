/*
 * Shows a small tooltip window near a component after a delay. The window sizes itself from its
 * font and text. The static `parent` frame must be set through one of the `setParent` overloads
 * before any `Tip` is built, because the constructor passes it to `Window`. `showIt` places the
 * window under the component, clamped inside the frame, and starts a timer whose `actionPerformed`
 * makes it visible. `hideIt` stops the timer and disposes the window. The overridden colour
 * setters copy each colour to the inner `DPanel`, where `paint` draws the box and text.
 */
import java.awt.Font;

//-------------------------------------------------------------------
//-------------------------------------------------------------------  
class Tip extends java.awt.Window implements java.awt.event.ActionListener
{
  DPanel panelTip = null;
  String tipText = null;
  /**
   * Shared by every tip; `showIt` also reads its bounds for clamping.
   */
  static java.awt.Frame parent = null;
  Timer timer;
  java.awt.Component compo;
  int width, height, border;
  
  static Style defStyle = new Style("yellow", "black", "Dialog", 
        Font.PLAIN, 14);
    
  //-------------------------------------------------------------------  
  // Constructor
  public Tip(java.awt.Component component, String tip)
  //-------------------------------------------------------------------  
  {
    super(parent);
    setLayout(new java.awt.GridLayout());
    tipText = tip;
    // Must follow the `tipText` assignment, since the `setFont` override measures that text and
    // sets the window bounds.
    setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    panelTip = new DPanel();
    add(panelTip);
    // Must follow the `panelTip` creation, because the overridden colour setters also write to the
    // panel.
    setBackground(java.awt.Color.yellow);
    setForeground(java.awt.Color.black);
    compo = component;
  }  

  public static void setParent(java.awt.Frame theParent)
  {
    parent = theParent;
  }  

  public static void setParent(java.awt.Component component)
  {
    // Only fills an unset parent, so an earlier frame is kept.
    if(parent == null)
    {
      java.awt.Component parent = component.getParent();
      while (parent != null)
      {
        // The ancestor with no parent of its own is the top-level container and is cast to
        // `Frame`. A component without a parent leaves `parent` unchanged.
        if(parent.getParent() == null)
          Tip.parent = (java.awt.Frame)parent;

        parent = parent.getParent();
      }        
    }
  }  

  //-------------------------------------------------------------------
  public void update(java.awt.Graphics g)
  //-------------------------------------------------------------------  
  {
    // Paints straight away, without the default clear of the background.
    paint(g);
  }

  //-------------------------------------------------------------------
  public void paint(java.awt.Graphics g)
  //-------------------------------------------------------------------  
  {
    super.paint(g);    

    java.awt.Rectangle r=panelTip.getBounds();
    // Width and height are reduced by one so the outline's right and bottom edges fall inside the
    // panel.
    int x=r.x, y=r.y, w=r.width-1, h=r.height-1;
    
    java.awt.Graphics gInt=panelTip.getGraphics();
    
    gInt.setColor(getBackground());
    gInt.fillRect(x, y, w, h);
    gInt.setColor(getForeground());
    gInt.drawRect(x, y, w, h);

    // The text is inset 8 pixels, with its baseline a fixed 14 pixels below the top.
    gInt.drawString(tipText, x+8, y+4+10);
    gInt.dispose();
  }

  public void setStyle()
  {
    setStyle(defStyle);
  }

  //-------------------------------------------------------------------
  public void setStyle(Style style)
  //-------------------------------------------------------------------  
  {
    setBackground(style.background);
    setForeground(style.foreground);
    setFont(style.font);
  }  

  //-------------------------------------------------------------------
  public void setFont(java.awt.Font f)
  //-------------------------------------------------------------------  
  {
    super.setFont(f);
    java.awt.FontMetrics fm=getToolkit().getFontMetrics(f);
    int ascent=fm.getAscent();
    int descent=fm.getHeight()-fm.getAscent();
    
    // Size is the full font height plus 4, and the text width plus twice the descent plus 12. For
    // example, ascent 12, height 15 and text width 60 give 19 by 78.
    height = ascent+descent+4;
    width = fm.stringWidth(tipText) + (descent<<1) + 4 + 8;
    setBounds(0, 0, width, height);
  }
  
  //-------------------------------------------------------------------
  public void setBackground(java.awt.Color c)
  //-------------------------------------------------------------------  
  {
    super.setBackground(c);
    panelTip.setBackground(c);
  }

  //-------------------------------------------------------------------
  public void setForeground(java.awt.Color c)
  //-------------------------------------------------------------------  
  {
    super.setForeground(c);
    panelTip.setForeground(c);
  }

  //-------------------------------------------------------------------  
  public void showIt()
  //-------------------------------------------------------------------
  {
    // The window only shows when this timer fires `actionPerformed`, 750 ms later.
    timer = new Timer(750, false);
    timer.addActionListener(this);
    java.awt.Rectangle r = compo.getBounds();
    int x = r.x, y = r.y;
    java.awt.Component current = compo.getParent();
    // Adds up the locations of all ancestors, the frame included, to turn the component's bounds
    // into frame-level coordinates.
    while(current != null)
    {
      java.awt.Point p = current.getLocation();
      x += p.x;
      y += p.y;
      current = current.getParent();
    }
    java.awt.Rectangle rM = parent.getBounds();
    int xMax = rM.x+rM.width-8;
    int yMax = rM.y+rM.height-8;
    // Aims at the component's horizontal centre, 8 pixels below it. If the frame's right edge is
    // at 180 and the tip is 78 wide, `xMax` is 172 and `X` becomes 94.
    int X=x+r.width/2, Y=y+r.height+8;
    if(X+width > xMax)
      X = xMax - width;
    if(Y+height > yMax)
      Y = yMax - height;
      
    setLocation(X, Y);
    timer.start();
  }
  
  //-------------------------------------------------------------------  
  public void hideIt()
  //-------------------------------------------------------------------
  {
    // The timer is null if `showIt` was never called.
    if(timer != null)
      timer.stop();
    setVisible(false);
    dispose();
  }

  //-------------------------------------------------------------------  
  public void actionPerformed(java.awt.event.ActionEvent e)
  //-------------------------------------------------------------------
  {
    setVisible(true);
  }  
}
