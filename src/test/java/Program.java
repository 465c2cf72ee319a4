import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;

/**
 * One main window for the tests, built as ae.main builds it, in the test folder.
 */
class Program
{
	static ae window = null;

	static synchronized ae get()
	{
		if (window == null)
		{
			edt(() -> {
				window = new ae();
				window.show();
			});
			idle();
		}
		return window;
	}

	interface Job
	{
		void run() throws Exception;
	}

	/**
	 * Runs a job on the event thread, as the program's own code runs; AWT is not to be used from
	 * two threads at once.
	 */
	static void edt(Job job)
	{
		Exception[] failed = {null};
		Error[] error = {null};
		try
		{
			java.awt.EventQueue.invokeAndWait(() -> {
				try
				{
					job.run();
				}
				catch (Exception e)
				{
					failed[0] = e;
				}
				catch (Error e)
				{
					error[0] = e;
				}
			});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		if (error[0] != null)
			throw error[0];
		if (failed[0] != null)
			throw new RuntimeException(failed[0]);
	}

	/**
	 * Picks a menu entry as a user does.
	 */
	static void click(MenuComponent item)
	{
		edt(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
		idle();
	}

	/**
	 * Waits until the event queue has handled what is pending.
	 */
	static void idle()
	{
		try
		{
			java.awt.EventQueue.invokeAndWait(() -> {});
			Thread.sleep(100);
			java.awt.EventQueue.invokeAndWait(() -> {});
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	static <T extends Window> T shown(Class<T> type)
	{
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}
}
