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

	/**
	 * Presses a key on a component, as the keyboard does when the component has the focus.
	 */
	static void key(java.awt.Component c, int code, int modifiers)
	{
		java.awt.event.KeyEvent e = new java.awt.event.KeyEvent(c, java.awt.event.KeyEvent.KEY_PRESSED, 0, modifiers, code, java.awt.event.KeyEvent.CHAR_UNDEFINED);
		edt(() -> {
			for (java.awt.event.KeyListener l : c.getKeyListeners())
				l.keyPressed(e);
		});
		idle();
	}

	/**
	 * Answers, on the event thread, the next dialogs of a type that show, one after another, until
	 * the thread is interrupted.
	 */
	static <T extends Window> Thread answer(Class<T> type, int times, java.util.function.Consumer<T> act)
	{
		Thread t = new Thread(() -> {
			for (int n = 0, tries = 0; n < times && tries < 200 && !Thread.currentThread().isInterrupted(); tries++)
			{
				T w = shown(type);
				if (w != null)
				{
					java.awt.EventQueue.invokeLater(() -> act.accept(w));
					while (w.isShowing() && tries++ < 200)
						pause(25);
					n++;
				}
				pause(25);
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	static void pause(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();	// ends a wait for answers
		}
	}

	/**
	 * Presses a button of a dialog that listens to its buttons.
	 */
	static void press(java.awt.event.ActionListener dialog, Object button)
	{
		dialog.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
	}

	static void list(DirManager pane, java.io.File dir)
	{
		edt(() -> {
			pane.setPath(dir.getPath());
			pane.dirDisp(true);
		});
	}
}
