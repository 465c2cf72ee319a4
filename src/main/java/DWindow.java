import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Window without a title bar, shown centred on its frame.
 */
class DWindow extends Window
{
	DWindow(Frame f)
	{
		super(f);
	}

	public void show()
	{
		Rectangle rect = getParent().getBounds();
		Rectangle rectcurr = getBounds();
		setLocation(rect.x + (rect.width - rectcurr.width) / 2, rect.y + (rect.height - rectcurr.height) / 2);
		super.show();
	}
}
