/*
 * Drives the text editor through keys, menus and dialogs on Notes.txt. setUp opens that file from
 * the source pane with Enter, so each test starts with four lines in the editor tab.
 * Program.answer runs a helper that handles the next dialog of a given class, and fileDialog uses
 * it to answer a FileDialog with a folder and a file name. The tests cover saving with a backup,
 * saving a selection, inserting a file, line deletions and undo, caret position, find and replace,
 * close prompts, failed saves, wrapping and reading.
 */
import static org.junit.Assert.*;

import java.awt.FileDialog;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class EditorTest
{
	ae a;
	TextEditor ed;
	File dir;

	@Before
	public void setUp() throws Exception
	{
		a = Program.get();
		ed = a.editor;
		dir = TestFiles.folder("edit");
		TestFiles.write(dir, "Notes.txt", "one\ntwo\nthree three\nfour\n");
		TestFiles.write(dir, "part.txt", "PART");
		Preferences.MakeBak = true;
		// Clears any edited flag left by an earlier test before the file is opened.
		Program.edt(() -> { ed.setEdited(false); a.tabbedAE.select(0); });
		Program.list(a.source, dir);
		Program.edt(() -> a.source.setSelected("Notes.txt", true));
		Program.key(a.source.dirList, KeyEvent.VK_ENTER, 0);
	}

	void fileDialog(File folder, String name)
	{
		Program.answer(FileDialog.class, 1, d -> {
			d.setDirectory(folder.getPath() + "/");
			d.setFile(name);
			// Hiding the modal dialog returns from its show call with the chosen directory and
			// file.
			d.setVisible(false);
		});
	}

	void select(int start, int end)
	{
		Program.edt(() -> ed.area.select(start, end));
	}

	@Test
	public void aTextFromAPaneIsEditedAndSavedWithABackup() throws Exception
	{
		// Opening a text switches the main notebook to tab 1, labelled with the file name.
		assertEquals(1, a.tabbedAE.getTab());
		assertEquals("Notes.txt", a.tabbedAE.labels.elementAt(1));
		Program.edt(() -> { ed.area.insert("zero\n", 0); ed.setEdited(true); });
		Program.key(ed.area, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
		assertTrue(TestFiles.read(new File(dir, "Notes.txt")).startsWith("zero\none\n"));
		// Because setUp sets MakeBak, the save also leaves Notes.bak next to the file.
		assertTrue(new File(dir, "Notes.bak").exists());
	}

	@Test
	public void saveSelectionWritesTheSelectedTextOfLineThree() throws Exception
	{
		int start = ed.area.getText().indexOf("three three");
		select(start, start + 5);
		assertEquals("three", ed.textModel.getSelectedText());
		Program.edt(() -> ed.setEdited(true));
		fileDialog(dir, "block.txt");
		// Alt+W writes only the selected text to block.txt and does not count as saving the whole
		// text.
		Program.key(ed.area, KeyEvent.VK_W, InputEvent.ALT_DOWN_MASK);
		assertEquals("three", TestFiles.read(new File(dir, "block.txt")).trim());
		assertTrue(ed.isEdited());
		assertEquals("Notes.txt", a.tabbedAE.labels.elementAt(1));
		assertTrue(a.source.modified);
	}

	@Test
	public void aFileIsInsertedAtTheCaret()
	{
		// Caret 4 is the start of "two", so the inserted text follows "one\n".
		Program.edt(() -> ed.area.setCaretPosition(4));
		fileDialog(dir, "part.txt");
		Program.click(a.miInsert);
		assertTrue(a.miInsert.isEnabled());
		assertTrue(ed.area.getText(), ed.area.getText().startsWith("one\nPART"));
	}

	@Test
	public void lineDeletionsEditTheTextAndAreUndone()
	{
		Program.edt(() -> ed.area.setCaretPosition(5));
		// Caret 5 is inside "two", so Ctrl+Y removes that whole line together with its newline.
		Program.key(ed.area, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("one\nthree three\nfour\n", ed.area.getText());
		assertTrue(ed.isEdited());
		Program.key(ed.area, KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
		assertEquals("one\ntwo\nthree three\nfour\n", ed.area.getText());
		Program.edt(() -> { ed.setEdited(false); ed.area.setCaretPosition(9); });
		// Caret 9 follows the first t of "three three", whose line starts at 8, and Ctrl+E removes
		// the rest of that line.
		Program.key(ed.area, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
		assertEquals("one\ntwo\nt\nfour\n", ed.area.getText());
		assertTrue(ed.isEdited());
		// at a line's end, then at the end of the text
		Program.edt(() -> ed.area.setCaretPosition(7));
		// On "one\ntwo\nt\nfour\n", caret 7 is the newline after "two", so Ctrl+Y removes "two\n".
		Program.key(ed.area, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("one\nt\nfour\n", ed.area.getText());
		// On "one\nt\nfour\n", the end of the text is the empty last line, and deleting it takes
		// away the final newline.
		Program.edt(() -> ed.area.setCaretPosition(ed.area.getText().length()));
		Program.key(ed.area, KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK);
		assertEquals("one\nt\nfour", ed.area.getText());
	}

	@Test
	public void ctrlDTellsLineAndColumn()
	{
		Program.edt(() -> ed.area.setCaretPosition(10));
		Program.key(ed.area, KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		assertTrue(ed.TextMessage, ed.TextMessage.startsWith("Line 3 Column 3"));
	}

	@Test
	public void findIsFilledWithTheSelectionAndF3FindsTheNextOne()
	{
		int start = ed.area.getText().indexOf("three");
		select(start, start + 5);
		Program.key(ed.area, KeyEvent.VK_F3, 0);
		// start + 6 is the second "three" on that line, which follows the selected one.
		assertEquals(start + 6, ed.area.getSelectionStart());
		assertEquals("three", ed.m_findReplace.getFind());
	}

	@Test
	public void replaceAllReplacesEveryMatch()
	{
		Program.edt(() -> { ed.area.setText("aaaaaa"); ed.area.setCaretPosition(0); });
		// Once the dialog opens after Ctrl+R, the helper fills it and presses Replace All.
		Program.answer(ReplaceDialog.class, 1, d -> {
			d.fieldFind.setText("a");
			d.fieldReplace.setText("b");
			Program.press(d, d.buttonReplaceAll);
		});
		Program.key(ed.area, KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK);
		Program.pause(300);
		Program.idle();
		assertEquals("bbbbbb", ed.area.getText());
	}

	@Test
	public void confirmedReplaceTakesYesAndSkipsNo()
	{
		Program.edt(() -> { ed.area.setText("xa xa xa"); ed.area.setCaretPosition(0); });
		ed.m_findReplace.setFind("xa");
		ed.m_findReplace.setReplace("y");
		ed.m_findReplace.setIndexAtCaret();
		ReplaceConfirmDialog[] d = {null};
		Program.edt(() -> d[0] = new ReplaceConfirmDialog(a, "Confirm", false, ed.m_findReplace));
		Program.edt(() -> Program.press(d[0], d[0].btn_yes));
		Program.edt(() -> Program.press(d[0], d[0].btn_no));
		Program.edt(() -> Program.press(d[0], d[0].btn_yes));
		// Yes replaces the first "xa", No skips the second, and Yes replaces the third.
		assertEquals("y xa y", ed.area.getText());
		Program.edt(() -> d[0].dispose());
	}

	@Test
	public void cancelKeepsAnEditedTextOpen()
	{
		Program.edt(() -> { ed.area.setText("changed"); ed.setEdited(true); });
		Program.answer(DialogCYN.class, 1, d -> Program.press(d, d.buttonCancel));
		Program.click(a.miClose);
		assertEquals("changed", ed.area.getText());
		Program.edt(() -> ed.setEdited(false));
		Program.click(a.miNew);
		// Once edited is false, New clears the text.
		assertEquals("", ed.area.getText());
	}

	@Test
	public void closeAsksOnceAndYesSaves() throws Exception
	{
		Program.edt(() -> { ed.area.setText("kept"); ed.setEdited(true); });
		int[] asked = {0};
		// Up to two dialogs are answered and counted, so a second prompt would make the count 2.
		// The thread is then interrupted and joined.
		Thread t = Program.answer(DialogCYN.class, 2, d -> { asked[0]++; Program.press(d, d.buttonYes); });
		Program.click(a.miClose);
		t.interrupt();
		t.join();
		assertEquals(1, asked[0]);
		assertEquals("", ed.area.getText());
		// Yes saved the text before closing, and closing emptied the editor.
		assertEquals("kept", TestFiles.read(new File(dir, "Notes.txt")).trim());
	}

	@Test
	public void enterInTheConfirmDialogWithoutAMatchChangesNothing()
	{
		Program.edt(() -> { ed.area.setText("abc"); ed.area.setCaretPosition(0); });
		ed.m_findReplace.setFind("zz");
		ed.m_findReplace.setReplace("y");
		ed.m_findReplace.setIndexAtCaret();
		ReplaceConfirmDialog[] d = {null};
		Program.edt(() -> d[0] = new ReplaceConfirmDialog(a, "Confirm", false, ed.m_findReplace));
		Program.key(d[0].btn_yes, KeyEvent.VK_ENTER, 0);
		assertEquals("abc", ed.area.getText());
		Program.edt(() -> d[0].dispose());
	}

	@Test
	public void aSaveThatCannotWriteKeepsTheFileAndTheText() throws Exception
	{
		Preferences.MakeBak = false;
		TestFiles.write(dir, "Notes.tmp/in.txt", "x");	// the temporary file cannot be written
		TestFiles.write(dir, "Other.tmp/in.txt", "x");
		Program.edt(() -> { ed.area.setText("new"); ed.setEdited(true); });
		Program.key(ed.area, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
		// The failed Ctrl+S leaves both Notes.txt and the edited flag as they were.
		assertEquals("one\ntwo\nthree three\nfour\n", TestFiles.read(new File(dir, "Notes.txt")));
		assertTrue(ed.isEdited());
		fileDialog(dir, "Other.txt");
		Program.click(a.miSaveAs);
		// Save As to Other.txt fails the same way, so the tab keeps its old name.
		assertEquals("Notes.txt", a.tabbedAE.labels.elementAt(1));
		assertTrue(ed.isEdited());
		// a ".tmp" file is saved under its own name
		TestFiles.write(dir, "data.tmp", "old");
		fileDialog(dir, "data.tmp");
		Program.click(a.miSaveAs);
		assertEquals("new", TestFiles.read(new File(dir, "data.tmp")).trim());
	}

	@Test
	public void textToolsWrapFindTheLineStartAndReadWholeCharacters() throws Exception
	{
		TextModel m = ed.textModel;
		Program.edt(() -> { ed.area.setText("aa bb cc dd ee ff"); m.wrapIt(5); });
		// The separator is replaced by "\n" so the check holds whatever line separator TextModel
		// uses.
		assertEquals("aa \nbb cc \ndd ee \nff", ed.area.getText().replace(TextModel.separator, "\n"));
		Program.edt(() -> ed.area.setCaretPosition(1));
		// With the caret at 1 on the first line, the line start is 0.
		assertEquals(0, m.getStartOfLine());
		StringBuilder big = new StringBuilder();
		for (int i = 0; i < 20000; i++)
			big.append("\u00e9");
		File f = TestFiles.write(dir, "big.txt", big.toString());
		Program.edt(() -> Disk.open(dir.getPath(), "big.txt", ed.area));
		// A long run of one non-ASCII character must be read back whole, with no character split.
		assertEquals(big.toString(), ed.area.getText());
		Program.edt(() -> ed.setEditable(false));
		assertFalse(ed.area.isEditable());
		// Editing is switched back on for the tests that follow.
		Program.edt(() -> ed.setEditable(true));
	}
}
