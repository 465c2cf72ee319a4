/*
 * Checks the object from Program.get: its menu bar, tab labels, both panes, the manual, the Tools
 * menu, the about box, and exiting with the setup saved. The exit test turns System.exit into a
 * SecurityException, so Exit_Action writes its files while the JVM stays up. The test then asks
 * Program.get for a new instance that is expected to read the saved folder back.
 */
import static org.junit.Assert.*;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Test;

public class MainWindowTest
{
	@Test
	public void theWindowShowsItsMenusTabsAndBothPanes()
	{
		ae a = Program.get();
		MenuBar bar = a.getMenuBar();
		String menus = "";
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getLabel().trim() + ",";
		assertEquals("File,Dir,Archive,Editor,Web pages,Tools,References,Recents,Help,", menus);
		assertEquals(3, a.tabbedAE.labels.size());
		assertEquals("Target", a.tabDst.labels.elementAt(0));
		assertEquals("Tree", a.tabDst.labels.elementAt(1));
		assertEquals("Image", a.tabDst.labels.elementAt(2));
		// Each pane lists exactly the entries of its folder, with no extra row.
		assertEquals(new File(a.source.getDir()).list().length, a.source.countItems());
		assertEquals(new File(a.target.getDir()).list().length, a.target.countItems());
	}

	@Test
	public void theManualOpensInTheEditor()
	{
		ae a = Program.get();
		Program.click(a.miHelp);
		assertEquals(1, a.tabbedAE.getTab());
		assertTrue(a.editor.area.getText().startsWith("MANUAL"));
	}

	@Test
	public void freeMemoryIsInTheToolsMenu()
	{
		ae a = Program.get();
		// Tools is menu 5 in the order checked above: File 0, Dir 1, Archive 2, Editor 3, Web
		// pages 4, Tools 5.
		Menu tools = a.getMenuBar().getMenu(5);
		boolean found = false;
		for (int i = 0; i < tools.getItemCount(); i++)
			found |= tools.getItem(i) == a.miFree;
		assertTrue(found);
	}

	@Test
	public void aboutOpensAndAClickClosesIt()
	{
		ae a = Program.get();
		Program.click(a.miAbout);
		AboutDialog about = Program.shown(AboutDialog.class);
		assertNotNull(about);
		// A mouse release on the about image closes the dialog; a dialog built with a title holds
		// a single component.
		Program.edt(() -> about.imageAbout.dispatchEvent(new MouseEvent(about.imageAbout, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false)));
		Program.idle();
		assertFalse(about.isDisplayable());
		AboutDialog[] titled = {null};
		Program.edt(() -> titled[0] = new AboutDialog(a, "title"));
		assertEquals(1, titled[0].getComponentCount());
		Program.edt(() -> titled[0].dispose());
	}

	@Test
	public void exitWritesTheSetupAndTheFoldersThatTheNextStartReadsBack() throws Exception
	{
		ae a = Program.get();
		File dir = TestFiles.folder("exit");
		Program.edt(() -> {
			a.setSrcPath(dir.getPath());
			a.source.dirDisp(true);
		});
		Preferences.SaveMemory = true;
		Preferences.AutoSave = true;
		SecurityManager old = System.getSecurityManager();
		// Throwing from checkExit stops System.exit, while the empty checkPermission lets every
		// other check pass so the rest of the test can run.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) { throw new SecurityException("exit"); }
			public void checkPermission(java.security.Permission p) {}
		});
		try
		{
			Program.edt(() -> a.Exit_Action());
			fail("no exit");
		}
		catch (RuntimeException e)
		{
			// Program.edt is expected to rethrow the exit's SecurityException as the cause of a
			// RuntimeException.
			assertTrue(e.getCause() instanceof SecurityException);
		}
		finally
		{
			System.setSecurityManager(old);
		}
		assertTrue(new File("AE.Init").exists());
		// With Program.window cleared, Program.get is expected to build a new instance, whose
		// source path must be the folder saved on exit.
		Program.window = null;
		ae next = Program.get();
		assertEquals(dir.getPath(), next.source.getPath());
	}
}
