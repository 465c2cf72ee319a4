/*
 * Provides a dialog whose content panel has no layout manager, centres itself over its parent when
 * shown and, once key handling is enabled, closes on Enter or Escape. The key that closed it is
 * recorded in choice and read back through accept. Closing the window hides the dialog and stops
 * any registered thread that is still alive. addNotify grows the dialog by its insets once and
 * shifts its children by the top and left insets.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class DDialog extends Dialog implements KeyListener, WindowListener {

    /**
     * Off by default, so Enter and Escape do nothing until setKeyEnabled(true) is called.
     */
    boolean keyEnabled;
    public static final boolean ENTER = true;
    public static final boolean ESCAPE = false;

    /**
     * Starts as ESCAPE; windowClosing leaves it unchanged, so closing through the window reports
     * whatever value it already holds.
     */
    public boolean choice;

    public Thread thread = null;

    /**
     * Has no layout manager, so callers place its children with absolute coordinates; it sits in
     * the Center of the border layout.
     */
    Panel panel;


    public DDialog(Frame frame, boolean modal) {
        super(frame, modal);
        keyEnabled = false;
        choice = ESCAPE;
        this.setBackground(frame.getBackground());
        setResizable(false);
        setLayout(new BorderLayout(0,0));
        panel = new Panel();
        panel.setLayout(null);
        panel.setBackground(this.getBackground());
        add(panel, "Center");
        this.addWindowListener(this);
        this.addKeyListener(this);
    }

    public DDialog(Frame frame) {
        this(frame, true);
    }

    public DDialog(Frame frame, String title) {
        this(frame, true);
        this.setTitle(title);
    }

    public void addNotify (){

     // The size is read before the peer exists, so it is treated as the content size to which the
     // insets are added.
     Dimension dim = this.getSize();

     super.addNotify();
     if (fComponentsAdjusted)
      return;
     // With a 300 x 200 size and insets of 4, 4, 24 and 4, the dialog becomes 308 x 228 and each
     // child moves by 4 across and 24 down.
     setSize (getInsets().left + getInsets().right + dim.width,getInsets().top + getInsets().bottom + dim.height);
     Component[] components = getComponents();
     for (int index = 0; index < components.length; index++) {
      Point location = components[index].getLocation();
      location.translate(getInsets().left,
      getInsets().top);
      components[index].setLocation(location);
     }
     fComponentsAdjusted = true;
    }

    /**
     * Set after the first adjustment so a later addNotify does not grow the dialog again.
     */
    boolean fComponentsAdjusted = false;


    public void show(){
        Rectangle rect = getParent().getBounds();
        Rectangle rectcurr = getBounds();
        // Centres on the parent's bounds: a 300 x 200 dialog over an 800 x 600 parent at (100,
        // 100) is placed at (350, 300).
        int x = rect.x + (rect.width - rectcurr.width) / 2;
        int y = rect.y + (rect.height - rectcurr.height) / 2;
        setLocation(x,y);
        super.show();
    }

    public void windowOpened(WindowEvent windowevent) {
    }

    public void windowClosed(WindowEvent windowevent) {
    }

    public void windowIconified(WindowEvent windowevent) {
    }

    public void windowDeiconified(WindowEvent windowevent) {
    }

    public void windowActivated(WindowEvent windowevent) {
    }

    public void windowDeactivated(WindowEvent windowevent) {
    }


    /**
     * Acts only for this dialog's own window events.
     */
    public void windowClosing(WindowEvent windowevent)
    {
        if(windowevent.getSource() == this)
        {
            if(thread != null) {
                if(thread.isAlive())
                    thread.stop();
                thread = null;
            }
            hide();
        }
    }


    public void keyTyped(KeyEvent keyevent){
    }

    public void keyReleased(KeyEvent keyevent){
    }

    public void keyPressed(KeyEvent keyevent) {
        if(!keyEnabled) return;
        // Keys pressed with Ctrl or Alt are ignored; Enter and Escape both hide the dialog after
        // setting choice.
        if(!keyevent.isControlDown() && !keyevent.isAltDown())
            switch(keyevent.getKeyCode()){

            case KeyEvent.VK_ENTER:
                choice = ENTER;
                hide();
                break;

            case KeyEvent.VK_ESCAPE:
                choice = ESCAPE;
                hide();
                break;
            }
    }


    public void setKeyEnabled(boolean flag){
        keyEnabled = flag;
    }

    public void setThread(Thread thread){
        this.thread = thread;
    }


    /**
     * True only when Enter closed the dialog.
     */
    public boolean accept(){
        return choice;
    }
}
