/*
 * Asks a question that is answered by key presses. Y or Enter gives YES, N gives NO and Escape
 * gives CANCEL, and the dialog hides after each of these keys.
 */
import java.awt.Frame;
import java.awt.event.KeyEvent;

/**
*  Dialog that can be answered with the keys Y, Enter, N or Escape.
*/
public class KeyDialog extends DDialog
{
    public static final int NO = 0;
    public static final int YES = 1;
    public static final int CANCEL = 2;
    /**
     * Starts as CANCEL, so a dialog closed without one of the keys reads as cancelled.
     */
    public int answer = CANCEL;

    public KeyDialog( Frame frame, boolean modal )
    {
        super( frame, modal );
        keyEnabled = true;
    }

    public KeyDialog( Frame frame )
    {
        this( frame, true );
    }

    public KeyDialog(Frame frame, String title)
    {
		this(frame,true);
		setTitle(title);
    }

    public void keyPressed( KeyEvent evt )
    {
        // Presses with Ctrl or Alt held are ignored, so shortcut combinations involving Y, N or
        // Enter do not answer.
        if( evt.isControlDown() || evt.isAltDown() )
            return;

        if( !keyEnabled )
            return;

        // Any other key leaves the answer unchanged and the dialog shown.
        switch( evt.getKeyCode() )
        {
        case KeyEvent.VK_Y:
        case KeyEvent.VK_ENTER:
            answer = YES;
            hide();
            break;

        case KeyEvent.VK_N:
            answer = NO;
            hide();
            break;

        case KeyEvent.VK_ESCAPE:
            answer = CANCEL;
            hide();
            break;
        }
    }

    public int getAnswer()
    {
        return answer;
    }
}
