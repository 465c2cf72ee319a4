/*
 * Drives the setup panels by calling their listeners directly, and checks that preferences, panes,
 * menus and associations follow. pick() sends a SELECTED item event, tick() sets the checkbox
 * state first so the listener reads the new value, and press() sends an action event from the
 * given control; each then waits with Program.idle. Preferences fields are static, so tests that
 * turn a box on turn it off again.
 */
import static org.junit.Assert.*;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Before;
import org.junit.Test;

public class OptionsTest
{
	ae a;
	AESetup setup;

	@Before
	public void setUp()
	{
		a = Program.get();
		setup = a.aesetup;
		Program.edt(() -> a.tabbedAE.select(2));
		Program.idle();
	}

	/**
	 * Ticks or unticks a box, or picks an entry, as a click does.
	 */
	void pick(ItemSelectable control, java.awt.event.ItemListener listener)
	{
		// The event always says SELECTED, so the listener must read the control itself to see a
		// cleared box.
		Program.edt(() -> listener.itemStateChanged(new ItemEvent(control, ItemEvent.ITEM_STATE_CHANGED, control, ItemEvent.SELECTED)));
		Program.idle();
	}

	void tick(Checkbox box, boolean state)
	{
		Program.edt(() -> box.setState(state));
		pick(box, setup);
	}

	void press(Object button)
	{
		Program.edt(() -> setup.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "")));
		Program.idle();
	}

	@Test
	public void desktopCardSettingsTakeEffect()
	{
		tick(setup.checkSound, false);
		assertFalse(Tool.beepOn);
		tick(setup.checkSound, true);
		assertTrue(Tool.beepOn);
		// Tab style entry 2 is applied to both tab sets.
		Program.edt(() -> setup.choiceTab.select(2));
		pick(setup.choiceTab, setup);
		assertEquals(2, a.tabbedAE.tabStyle);
		assertEquals(2, a.tabDst.tabStyle);
		// Setting the menu size spinner to 20 resizes the recents list to 20 paths.
		Program.edt(() -> setup.spinnerMenu.setValue(20));
		press(setup.spinnerMenu);
		assertEquals(20, a.recents.dynList.paths.length);
	}

	/**
	 * Picks an entry of a choice on the Styles card, as a click does.
	 */
	void style(java.awt.Choice choice, String item)
	{
		Program.edt(() -> choice.select(item));
		pick(choice, setup.tabStylePanel);
	}

	@Test
	public void styleChangesReachTheEditorPanesAndTreeAndSurviveSaveAndLoad()
	{
		StylePanel styles = setup.tabStylePanel;
		Program.edt(() -> setup.setTab(1));
		// choiceItem picks which item the following choices change: Editor takes Bold, size 20 and
		// a white background, Directories takes Serif in both panes, and Tree takes size 18.
		style(styles.choiceItem, "Editor");
		style(styles.choiceStyle, "Bold");
		style(styles.choiceSize, "20");
		style(styles.choiceItem, "Directories");
		style(styles.choiceFont, "Serif");
		style(styles.choiceItem, "Tree");
		style(styles.choiceSize, "18");
		style(styles.choiceItem, "Editor");
		style(styles.choiceBack, "white");
		assertEquals("Bold", Preferences.TextStyle.sStyle);
		assertTrue(a.editor.area.getFont().isBold());
		assertEquals(20, a.editor.area.getFont().getSize());
		assertEquals(java.awt.Color.white, a.editor.area.getBackground());
		assertEquals("Serif", a.source.dirList.getFont().getName());
		assertEquals("Serif", a.target.dirList.getFont().getName());
		assertEquals(18, a.treemanager.treeDir.getFont().getSize());
		// After saving, sStyle is overwritten and Load must bring Bold back; with the saved file
		// deleted, MessageStyle is expected to be bold after init.
		press(setup.buttonSave);
		Preferences.TextStyle.sStyle = "Plain";
		Preferences.Load();
		assertEquals("Bold", Preferences.TextStyle.sStyle);
		Preferences.delete();
		Preferences.Load();
		Preferences.MessageStyle.init();
		assertEquals(Font.BOLD, Preferences.MessageStyle.font.getStyle());
	}

	@Test
	public void fileCardBoxesAndShortcutButtons()
	{
		tick(setup.checkDeleteFile, true);
		assertTrue(Preferences.AskDeleteFile);
		tick(setup.checkDeleteFile, false);
		// Setting shortcut entry 1 to tmp and /tmp relabels buttonC and makes shortcut(1) open
		// /tmp in the source pane.
		Program.edt(() -> { setup.choiceShort.select(1); });
		pick(setup.choiceShort, setup);
		Program.edt(() -> { setup.fieldShort.setText("tmp"); setup.fieldPath.setText("/tmp"); });
		press(setup.buttonShortSet);
		assertEquals("tmp", a.buttonC.label);
		Program.edt(() -> a.shortcut(1));
		assertEquals("/tmp", a.source.getDir());
		tick(setup.checkScale, true);
		assertTrue(Preferences.Scale);
		tick(setup.checkScale, false);
	}

	@Test
	public void aTypedEditorPathBecomesTheEditor()
	{
		// A typed and confirmed editor path becomes edName and the association for doc, and the
		// extension and program lists keep the same length.
		Program.edt(() -> setup.inputEd.setText("/usr/bin/vi"));
		press(setup.inputEd);
		assertEquals("/usr/bin/vi", Preferences.edName);
		int n = setup.comboExt.search("doc");
		assertEquals("/usr/bin/vi", setup.comboAss.getListText(n));
		assertEquals(setup.comboExt.countItems(), setup.comboAss.countItems());
	}

	@Test
	public void anEnabledAssociationLaunchesItsProgram() throws Exception
	{
		File dir = TestFiles.folder("assoc");
		File ran = new File(dir, "ran.txt");
		File prog = TestFiles.write(dir, "show.sh", "#!/bin/sh\necho \"$1\" > " + ran.getPath() + "\n");
		prog.setExecutable(true);
		TestFiles.write(dir, "page.xyz", "x");
		Program.edt(() -> {
			setup.comboExt.editBox.setText("xyz");
			setup.comboAss.editBox.setText(prog.getPath());
		});
		press(setup.buttonAssAdd);
		int n = setup.comboExt.search("xyz");
		// The new association is enabled, so Enter on page.xyz runs show.sh with the file's full
		// path; ran.txt is polled for up to 5 s.
		assertTrue(AESetup.enableAss[n]);
		Program.edt(() -> a.tabbedAE.select(0));
		Program.list(a.source, dir);
		Program.edt(() -> a.source.setSelected("page.xyz", true));
		Program.key(a.source.dirList, KeyEvent.VK_ENTER, 0);
		for (int i = 0; i < 50 && !ran.exists(); i++)
			Program.pause(100);
		assertEquals(new File(dir, "page.xyz").getPath(), TestFiles.read(ran).trim());

		// flags keeps the enable flags from before the deletion: removing xyz at index n must
		// shift each later flag down one place, so enableAss[n] now holds what was at n + 1.
		boolean[] flags = AESetup.enableAss.clone();
		int count = setup.comboExt.countItems();
		Program.edt(() -> setup.assDel("xyz", prog.getPath()));
		assertEquals(-1, setup.comboExt.search("xyz"));
		assertEquals(count - 1, setup.comboAss.countItems());
		for (int i = n; i < count - 1; i++)
			assertEquals(flags[i + 1], AESetup.enableAss[i]);
		// Deleting an extension that is not listed must return without an exception.
		Program.edt(() -> setup.assDel("no-such-extension", ""));
	}

	void addAssociation(String ext)
	{
		Program.edt(() -> { setup.comboExt.editBox.setText(ext); setup.comboAss.editBox.setText("/bin/true"); });
		press(setup.buttonAssAdd);
	}

	@Test
	public void deletedAssociationsTakeTheirFlagsAlong()
	{
		addAssociation("xa");
		addAssociation("xb");
		addAssociation("xc");
		Program.edt(() -> setup.comboExt.select(setup.comboExt.search("xc")));
		// xc is disabled; removing xb, which lies between xa and xc, must move xc's false flag
		// down with it and leave xa enabled.
		tick(setup.checkEnable, false);
		Program.edt(() -> setup.assDel("xb", "/bin/true"));
		assertFalse(AESetup.enableAss[setup.comboExt.search("xc")]);
		assertTrue(AESetup.enableAss[setup.comboExt.search("xa")]);
		Program.edt(() -> setup.comboExt.select(setup.comboExt.search("xa")));
		// Clear with xa selected removes xa and still keeps xc's flag false; xc is removed at the
		// end.
		press(setup.buttonAssClear);
		assertEquals(-1, setup.comboExt.search("xa"));
		assertFalse(AESetup.enableAss[setup.comboExt.search("xc")]);
		Program.edt(() -> setup.assDel("xc", "/bin/true"));
	}

	@Test
	public void aSettingPutAgainTakesTheNewValue()
	{
		DProperties p = new DProperties();
		p.put("Size", 10);
		p.put("Size", 12);
		assertEquals(12, p.get("Size", 0));
	}

	@Test
	public void cancelledSearchesChangeNoAssociation()
	{
		int count = setup.comboExt.countItems();
		// Cancelling the automatic setup window leaves the extension count unchanged; the search
		// dialog, with result set to 3, is cancelled through its lSymAction and must leave the
		// program list unchanged.
		Program.answer(SetupWindow.class, 1, d -> Program.press(d, d.buttonCancel));
		press(setup.buttonAutoSetup);
		assertEquals(count, setup.comboExt.countItems());
		Program.answer(SetupFind.class, 1, d -> {
			d.result = 3;
			Program.press(d.lSymAction, d.buttonCancel);
		});
		press(setup.buttonAssSearch);
		assertEquals(count, setup.comboAss.countItems());
	}

	@Test
	public void defaultsRestoreTheSetupAndTheLastCardComesBack() throws Exception
	{
		// Setup card 5 is stored in the memory file as SetupPanel 5 and comes back when load
		// overwrites the 0.
		Program.edt(() -> setup.setTab(5));
		a.mem.save(a.AEDir);
		a.mem.SetupPanel = "0";
		a.mem.load(a.AEDir);
		assertEquals("5", a.mem.SetupPanel);

		// A thumb width of 99 is saved; after Default, with its dialog answered No, reloading must
		// give a different width.
		Preferences.ThumbWidth = 99;
		press(setup.buttonSave);
		Program.answer(DialogYN.class, 1, d -> Program.press(d, d.buttonNo));
		press(setup.buttonDefault);
		Preferences.Load();
		assertNotEquals(99, Preferences.ThumbWidth);
	}
}
