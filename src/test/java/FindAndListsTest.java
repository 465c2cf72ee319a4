/*
 * Covers the name search, the tools, references and recents lists, the message history and the
 * console command. setUp builds a find folder holding a nested one/two/Target.TXT and a top-level
 * doc.txt, and lists it in the source pane. Some tests call LocateEngine, FileList and the lists
 * directly, while others act through menu items and keys. Tests that launch a script or a terminal
 * poll for its effect instead of expecting it at once.
 */
import static org.junit.Assert.*;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class FindAndListsTest
{
	ae a;
	File dir;

	@Before
	public void setUp() throws Exception
	{
		a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		dir = TestFiles.folder("find");
		TestFiles.write(dir, "one/two/Target.TXT", "found");
		TestFiles.write(dir, "doc.txt", "a document");
		Program.list(a.source, dir);
		Program.edt(() -> a.target.deselectAll());
	}

	@Test
	public void theSearchGoesDownTheFoldersAndKeepsTheCase() throws Exception
	{
		List hits = new List();
		LocateEngine engine = new LocateEngine(dir.getPath(), "Target.TXT", hits, true);
		engine.FindIt();
		assertEquals(1, engine.getOccur());
		assertEquals(new File(dir, "one/two/Target.TXT").getPath(), hits.getItem(0));
		LocateEngine other = new LocateEngine(dir.getPath(), "target.txt", new List(), true);
		other.FindIt();
		assertEquals(0, other.getOccur());
		// a link back up is not followed, so the search ends with the hit once
		java.nio.file.Files.createSymbolicLink(new File(dir, "one/up").toPath(), dir.toPath());
		LocateEngine linked = new LocateEngine(dir.getPath(), "Target.TXT", new List(), true);
		linked.FindIt();
		assertEquals(1, linked.getOccur());
	}

	@Test
	public void goToPathMovesTheSourceToTheHit()
	{
		// The reply fills the dialog's own result list with a real search and presses Go; the
		// source pane must then be in one/two with Target.TXT selected.
		Program.answer(LocateDialog.class, 1, d -> {
			d.engine = new LocateEngine(dir.getPath(), "Target.TXT", d.textLocate, true);
			d.engine.FindIt();
			Program.press(d, d.buttonGo);
		});
		Program.click(a.miFileLocate);
		assertEquals(new File(dir, "one/two").getPath(), a.source.getDir());
		assertEquals("Target.TXT", a.source.getSelected());
	}

	@Test
	public void aToolRunsWithTheSelectedFile() throws Exception
	{
		File ran = new File(dir, "ran.txt");
		// The script writes its first argument into ran.txt, which shows the file a tool is given.
		File tool = TestFiles.write(dir, "tool.sh", "#!/bin/sh\necho \"$1\" > " + ran.getPath() + "\n");
		tool.setExecutable(true);
		Program.list(a.source, dir);
		Program.edt(() -> {
			a.tools.clear();
			a.source.setSelected("tool.sh", true);
			// miAddPrg adds the selected tool.sh to the tools list; doc.txt is selected
			// afterwards, so it is the file the tool runs with.
			a.source.actionPerformed(new ActionEvent(a.source.miAddPrg, 0, ""));
			a.source.setSelected("doc.txt", true);
		});
		assertEquals("tool.sh", a.tools.getName(0));
		// Action command 0 runs the first tool, which must receive the full path of doc.txt;
		// ran.txt is polled for up to 50 × 100 ms, and clearing the menu then resets the list
		// index to 0.
		Program.edt(() -> a.tools.actionPerformed(new ActionEvent(a.tools, 0, "0")));
		for (int i = 0; i < 50 && !ran.exists(); i++)
			Program.pause(100);
		assertEquals(new File(dir, "doc.txt").getPath(), TestFiles.read(ran).trim());
		Program.click(a.miProgClear);
		assertEquals(0, a.tools.dynList.index);
	}

	@Test
	public void referencesAndRecentsOpenTheirFilesAndAreKeptInTheMemoryFile() throws Exception
	{
		Program.edt(() -> {
			a.references.clear();
			a.recents.clear();
			a.source.setSelected("doc.txt", true);
			a.source.actionPerformed(new ActionEvent(a.source.miAddDoc, 0, ""));
		});
		assertEquals("doc.txt", a.references.getName(0));
		// The editor is emptied and marked unedited, so any text found after the reference opens
		// can only come from doc.txt.
		Program.edt(() -> { a.editor.area.setText(""); a.editor.setEdited(false); });
		Program.edt(() -> a.references.actionPerformed(new ActionEvent(a.references, 0, "0")));
		assertEquals("a document", a.editor.area.getText().trim());

		Program.edt(() -> a.source.setSelected("doc.txt", true));
		// Enter on a text file opens it and puts it first in recents.
		Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_ENTER, 0);
		assertEquals("doc.txt", a.recents.getName(0));

		File mem = TestFiles.folder("mem");
		// Both memory folders are set to dir before saving; after both lists are cleared, loading
		// the memory file and calling restore must bring doc.txt back into both.
		a.mem.srcPath = a.mem.dstPath = dir.getPath();
		a.mem.save(mem.getPath());
		Program.click(a.miTextClear);
		Program.click(a.miRecentClear);
		assertEquals(0, a.references.dynList.index);
		assertEquals(0, a.recents.dynList.index);
		Program.edt(() -> { a.mem.load(mem.getPath()); a.references.restore(); });
		assertEquals("doc.txt", a.references.getName(0));
		assertEquals("doc.txt", a.recents.getName(0));
	}

	@Test
	public void aTextSentToTheAlternateEditorGoesToRecents()
	{
		// With EditorAss on and edName set to true, Enter hands doc.txt to that program, yet
		// recents still records both the name and its folder; EditorAss is static, so finally
		// turns it off again.
		Preferences.EditorAss = true;
		Preferences.edName = "true";
		try
		{
			Program.edt(() -> { a.recents.clear(); a.source.setSelected("doc.txt", true); });
			Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_ENTER, 0);
			assertEquals("doc.txt", a.recents.getName(0));
			assertEquals(dir.getPath(), a.recents.dynList.getDir(0));
		}
		finally
		{
			Preferences.EditorAss = false;
		}
	}

	@Test
	public void aListMadeLongerTakesMoreEntries()
	{
		// setSize raises the capacity from 2 to 4: f0 to f3 fill it with index 4, and f4 pushes
		// the oldest entry, f0, out, so f1 comes first; clear sets index back to 0.
		FileList list = new FileList(2);
		list.setSize(4);
		for (int i = 0; i < 4; i++)
			list.add("/d", "f" + i);
		assertEquals(4, list.index);
		list.add("/d", "f4");
		assertEquals("f1", list.getName(0));
		list.clear();
		assertEquals(0, list.index);
	}

	@Test
	public void lastMessagesShowsWhatWasSaid()
	{
		Program.edt(() -> a.Message("a message to remember"));
		Program.click(a.miHistory);
		assertTrue(a.history.isShowing());
		assertTrue(a.history.info.getText().contains("a message to remember"));
		Program.edt(() -> a.history.setVisible(false));
	}

	/**
	 * Finds a child process of this JVM whose command ends in xterm, the terminal the console
	 * command is expected to start.
	 */
	static java.util.Optional<ProcessHandle> xterm()
	{
		return ProcessHandle.current().children().filter(p -> p.info().command().orElse("").endsWith("xterm")).findFirst();
	}

	@Test
	public void theConsoleOpensATerminalInTheSourceFolderWithoutWaitingForIt() throws Exception
	{
		// Destroys any xterm still running after 5 s, even when an assertion below fails; as a
		// daemon thread it does not keep the JVM alive.
		Thread closer = new Thread(() -> {
			Program.pause(5000);
			xterm().ifPresent(ProcessHandle::destroy);
		});
		closer.setDaemon(true);
		closer.start();
		Program.click(a.miDOS);
		java.util.Optional<ProcessHandle> xterm = xterm();
		assertTrue(xterm.isPresent());
		// The terminal's working folder is read from the /proc/<pid>/cwd link and must equal the
		// canonical path of the source folder.
		assertEquals(dir.getCanonicalPath(), java.nio.file.Files.readSymbolicLink(java.nio.file.Paths.get("/proc", "" + xterm.get().pid(), "cwd")).toString());
		xterm.get().destroy();
	}
}
