/*
 * Drives the two file panes through keys, menu items and dialogs, and checks the results both on
 * disk and in what the panes show. Each test starts from setUp, which writes fresh src and dst
 * folders, lists them in the source and target panes and turns off the replace and delete prompts.
 * Tests act through the Program helpers edt, key, click and answer. A test that needs a dialog
 * reply registers it with Program.answer before the click that opens the dialog.
 */
import static org.junit.Assert.*;

import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class FileManagerTest
{
	ae a;
	File src, dst;

	@Before
	public void setUp() throws Exception
	{
		a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		src = TestFiles.folder("src");
		dst = TestFiles.folder("dst");
		// dst already holds an a.txt with other text, so copying a.txt meets an existing file, and
		// the empty folder in is where the copy-into-folder test copies to.
		TestFiles.write(src, "a.txt", "alpha");
		TestFiles.write(src, "b.txt", "beta");
		TestFiles.write(src, "sub/x.txt", "x");
		TestFiles.write(dst, "a.txt", "old");
		new File(dst, "in").mkdir();
		// These preferences are static and some tests turn them on, so each setUp turns them off
		// again; copies then overwrite and deletes run with no prompt.
		Preferences.AskReplace = false;
		Preferences.AskDeleteFile = false;
		Program.list(a.source, src);
		Program.list(a.target, dst);
		// Starts every test with nothing selected in the target pane.
		Program.edt(() -> a.target.deselectAll());
	}

	/**
	 * Selects one entry by name in the given pane, so the same helper serves both source and
	 * target.
	 */
	void select(DirManager pane, String name)
	{
		Program.edt(() -> pane.setSelected(name, true));
	}

	@Test
	public void enterOpensAFolderAndBackspaceGoesBackWithTheListKeepingTheFocus()
	{
		select(a.source, "sub");
		Program.edt(() -> a.source.dirList.requestFocus());
		// Focus arrives through the event queue, so this polls for up to 50 × 50 ms = 2.5 s before
		// sending Enter.
		for (int i = 0; i < 50 && !a.source.dirList.hasFocus(); i++)
			Program.pause(50);
		Program.key(a.source.dirList, KeyEvent.VK_ENTER, 0);
		assertEquals(new File(src, "sub").getPath(), a.source.getDir());
		assertEquals("x.txt", a.source.getListItems()[0]);
		// After a wait for pending events the list must still hold focus, so opening a folder does
		// not move focus away from it.
		Program.pause(300);
		Program.idle();
		assertTrue(a.source.dirList.hasFocus());
		Program.key(a.source.dirList, KeyEvent.VK_BACK_SPACE, 0);
		assertEquals(src.getPath(), a.source.getDir());
	}

	@Test
	public void homeAndParentKeepTheRoot()
	{
		// home() is expected to land on the root here, and parent() at the root must stay there;
		// the item count equals the number of entries in /, so no extra parent row is listed.
		Program.edt(() -> a.source.home());
		assertEquals("/", a.source.getDir());
		Program.edt(() -> a.source.parent());
		assertEquals("/", a.source.getDir());
		assertEquals(new File("/").list().length, a.source.countItems());
	}

	@Test
	public void rootStaysRootInPaths()
	{
		assertEquals("/", Path.getPath("/"));
		// The folder part of a file directly under the root is "/" itself; setCanonical drops a
		// trailing slash, as in /tmp/ to /tmp, but keeps the lone root slash.
		assertEquals("/", Path.getPath("/no-such-file.zip"));
		assertEquals("/", Path.noSuffixed("/"));
		assertEquals("/", Path.setCanonical("/"));
		assertEquals("/tmp", Path.setCanonical("/tmp/"));
	}

	@Test
	public void aTypedPathIsOpenedAddedAndRemoved()
	{
		ComboDir combo = a.source.combo;
		assertTrue(combo.editBox.isFocusable());
		Program.edt(() -> combo.setText(dst.getPath()));
		Program.key(combo.editBox, KeyEvent.VK_ENTER, 0);
		assertEquals(dst.getPath(), a.source.getDir());
		// After "/" is added, Ctrl+A with the dst path still in the edit box must put that path in
		// the list. n counts the list at that point, so Ctrl+D is checked to remove exactly one
		// entry, the dst path.
		Program.edt(() -> combo.addUnicItem("/"));
		Program.key(combo.editBox, KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
		int n = combo.countItems();
		assertTrue(java.util.Arrays.asList(combo.getListItems()).contains(dst.getPath()));
		Program.key(combo.editBox, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		assertEquals(n - 1, combo.countItems());
		assertFalse(java.util.Arrays.asList(combo.getListItems()).contains(dst.getPath()));
	}

	@Test
	public void selectAllFilesLeavesTheFoldersOut()
	{
		// a.txt is selected first to show that Select All replaces it: of a.txt, b.txt and sub
		// only the two files end up selected, while Select Any takes all three.
		select(a.source, "a.txt");
		Program.click(a.miFileSelectAll);
		assertArrayEquals(new String[] {"a.txt", "b.txt"}, a.source.getSelectedItems());
		assertEquals(2, a.source.countSelected());
		Program.click(a.miFileSelectAny);
		assertEquals(3, a.source.getSelectedItems().length);
	}

	@Test
	public void copyTakesTheSelectionAndItsFoldersIntoTheTarget() throws Exception
	{
		// With all three source entries copied, dst holds a.txt, b.txt, sub and the existing in,
		// hence at least 4 items; a.txt is overwritten because AskReplace is off.
		Program.edt(() -> a.source.selectAny());
		Program.click(a.miFileCopy);
		assertEquals("alpha", TestFiles.read(new File(dst, "a.txt")));
		assertEquals("x", TestFiles.read(new File(dst, "sub/x.txt")));
		assertTrue(a.target.countItems() >= 4);
	}

	@Test
	public void copyInsideDirGoesIntoTheFolderTaggedInTheTarget() throws Exception
	{
		select(a.target, "in");
		// A focus-loss event whose opposite is the source list turns the target's selection of in
		// into a tag, and the copy then lands in that folder.
		Program.edt(() -> a.target.dirList.focusLost(new FocusEvent(a.target.dirList, FocusEvent.FOCUS_LOST, false, a.source.dirList)));
		select(a.source, "b.txt");
		Program.click(a.miCopyInDir);
		assertEquals("beta", TestFiles.read(new File(dst, "in/b.txt")));
	}

	@Test
	public void copyAndRenameWritesTheNewName() throws Exception
	{
		select(a.source, "b.txt");
		Program.answer(Input.class, 1, d -> { d.fieldInput.setText("c.txt"); Program.press(d, d.buttonOK); });
		Program.click(a.miCopyRen);
		assertEquals("beta", TestFiles.read(new File(dst, "c.txt")));
	}

	@Test
	public void answeringNoSkipsOneFileAndCancelStopsTheCopy() throws Exception
	{
		// Only a.txt already exists in dst, so a single prompt comes up: No leaves a.txt as old
		// while b.txt is still copied.
		Preferences.AskReplace = true;
		Program.edt(() -> a.source.selectAll());
		Program.answer(DialogCYN.class, 1, d -> Program.press(d, d.buttonNo));
		Program.click(a.miFileCopy);
		assertEquals("old", TestFiles.read(new File(dst, "a.txt")));
		assertEquals("beta", TestFiles.read(new File(dst, "b.txt")));

		// Both files are reset to old; Cancel at the prompt must stop the whole copy, so b.txt is
		// not replaced either.
		TestFiles.write(dst, "a.txt", "old");
		TestFiles.write(dst, "b.txt", "old");
		Program.edt(() -> a.source.selectAll());
		Program.answer(DialogCYN.class, 1, d -> Program.press(d, d.buttonCancel));
		Program.click(a.miFileCopy);
		assertEquals("old", TestFiles.read(new File(dst, "a.txt")));
		assertEquals("old", TestFiles.read(new File(dst, "b.txt")));
	}

	@Test
	public void deleteCrossesOutFirstAndDeletesOnTheSecondPress()
	{
		select(a.source, "a.txt");
		// The first Delete only crosses the entry out and the file remains; the second removes it,
		// leaving b.txt and sub, so the count drops from 3 to 2.
		Program.key(a.source.dirList, KeyEvent.VK_DELETE, 0);
		assertTrue(a.source.dirList.isCrossOut(a.source.dirList.getIndex("a.txt")));
		assertTrue(new File(src, "a.txt").exists());
		Program.key(a.source.dirList, KeyEvent.VK_DELETE, 0);
		assertFalse(new File(src, "a.txt").exists());
		assertEquals(2, a.source.countItems());
	}

	@Test
	public void renameAndMakeDirAskForTheName() throws Exception
	{
		select(a.source, "a.txt");
		Program.answer(Input.class, 1, d -> { d.fieldInput.setText("z.txt"); Program.press(d, d.buttonOK); });
		Program.key(a.source.dirList, KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
		assertTrue(new File(src, "z.txt").exists());
		assertTrue(java.util.Arrays.asList(a.source.getListItems()).contains("z.txt"));
		// The second rename asks for b.txt, a name already taken; z.txt must remain and b.txt must
		// keep beta, so an existing file is not overwritten.
		Program.answer(Input.class, 1, d -> { d.fieldInput.setText("b.txt"); Program.press(d, d.buttonOK); });
		Program.key(a.source.dirList, KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
		assertTrue(new File(src, "z.txt").exists());
		assertEquals("beta", TestFiles.read(new File(src, "b.txt")));
		Program.answer(Input.class, 1, d -> { d.fieldInput.setText("made"); Program.press(d, d.buttonOK); });
		Program.key(a.source.dirList, KeyEvent.VK_K, InputEvent.CTRL_DOWN_MASK);
		assertTrue(new File(src, "made").isDirectory());
	}

	@Test
	public void moreInfoTellsTheSize()
	{
		select(a.source, "a.txt");
		Program.key(a.source.dirList, KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK);
		// a.txt holds alpha, which is 5 bytes, so the status text must contain 5; the same text is
		// the failure message.
		assertTrue(a.statusbar.getText(), a.statusbar.getText().contains("5"));
	}

	@Test
	public void swapAndUseSourceForTarget()
	{
		// After Swap the source shows dst and the target shows src; Extend then gives the target
		// the source's folder, which is dst again.
		Program.click(a.miSwap);
		assertEquals(dst.getPath(), a.source.getDir());
		assertEquals(src.getPath(), a.target.getDir());
		Program.click(a.miDirExtend);
		assertEquals(dst.getPath(), a.target.getDir());
	}

	@Test
	public void compareNamesSelectsWhatTheTargetLacks()
	{
		// The source holds a.txt, b.txt and sub and the target holds a.txt and in, so the compare
		// keeps only sub and b.txt selected and drops the a.txt chosen beforehand.
		select(a.source, "a.txt");
		Program.click(a.miDirCompare);
		assertArrayEquals(new String[] {"sub", "b.txt"}, a.source.getSelectedItems());
	}

	@Test
	public void compareTaggedCountsGoodAndBadFiles() throws Exception
	{
		// With beta written into dst, b.txt is equal on both sides while a.txt is alpha against
		// old, so of the 2 files compared 1 is good and 1 is bad.
		TestFiles.write(dst, "b.txt", "beta");
		Program.edt(() -> a.source.selectAll());
		Program.answer(DialogCompare.class, 1, d -> { Program.press(d, d.buttonStart); });
		Program.click(a.miFileComp);
		DialogCompare d = Program.shown(DialogCompare.class);
		assertEquals("2", d.labTotal.getText());
		assertEquals("1", d.labGood.getText());
		assertEquals("1", d.labBad.getText());
		Program.edt(() -> d.exiting());
	}

	@Test
	public void deletingAFolderLeavesWhatItsLinksPointTo() throws Exception
	{
		File outside = TestFiles.folder("outside");
		TestFiles.write(outside, "keep.txt", "keep");
		// sub/link points to a folder outside src; deleting sub with its folder prompt off must
		// remove sub yet leave outside/keep.txt in place.
		java.nio.file.Files.createSymbolicLink(new File(src, "sub/link").toPath(), outside.toPath());
		Preferences.AskDeleteDir = false;
		select(a.source, "sub");
		Program.key(a.source.dirList, KeyEvent.VK_DELETE, 0);
		Program.key(a.source.dirList, KeyEvent.VK_DELETE, 0);
		assertFalse(new File(src, "sub").exists());
		assertTrue(new File(outside, "keep.txt").exists());
		assertEquals(1, Deleter.deleteDir(new File(src, "a.txt")));	// a plain file
	}

	@Test
	public void runStartsAProgramWithASpaceInItsNameAndTheWindowGoesOn() throws Exception
	{
		File done = new File(src, "done");
		// The script's name contains a space; the script marks that it ran by touching done and
		// then sleeps 3 s.
		File prog = TestFiles.write(src, "my prog.sh", "#!/bin/sh\ntouch '" + done + "'\nsleep 3\n");
		prog.setExecutable(true);
		Program.list(a.source, src);
		select(a.source, "my prog.sh");
		// The click must return within 2.5 s, before the script's 3 s sleep ends, so the run does
		// not wait for the program; done is then polled for up to 40 × 50 ms.
		long start = System.currentTimeMillis();
		Program.click(a.source.miRun);
		assertTrue(System.currentTimeMillis() - start < 2500);
		for (int i = 0; i < 40 && !done.exists(); i++)
			Program.pause(50);
		assertTrue(done.exists());
	}

	@Test
	public void aListWithoutSizesShowsItsFiles()
	{
		// A Directory fills a DirBox straight from a path that ends with the separator, and all 3
		// entries of src are expected: a.txt, b.txt and sub.
		Directory d = new Directory();
		DirBox box = new DirBox(true);
		d.setPath(src.getPath() + File.separator);
		Program.edt(() -> d.dispDir(box, null));
		assertEquals(3, box.countItems());
	}
}
