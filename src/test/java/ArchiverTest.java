/*
 * Tests the Archiver on a small folder holding a.txt and sub/b.txt. Some tests call it directly
 * and others drive the running program through the Program helpers. They cover writing zips,
 * skipping the archive itself, flat entries without recursion, browsing into a zip and back out,
 * extracting to the target, and the archive panel. They also cover the picture viewer and its Raw
 * and Palette helpers. Preferences fields are static and shared by every test, so setUp sets the
 * archive switches again before each one.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;

public class ArchiverTest
{
	File dir;

	@Before
	public void setUp() throws Exception
	{
		dir = TestFiles.folder("arc");
		TestFiles.write(dir, "a.txt", "alpha");
		TestFiles.write(dir, "sub/b.txt", "beta");
		Preferences.ArcRecurse = true;
		Preferences.ArcInclude = true;
		Preferences.ArcReplace = true;
	}

	/**
	 * Entry names are sorted so the checks do not depend on the order stored in the zip.
	 */
	static List<String> entries(File zip) throws Exception
	{
		List<String> names = new ArrayList<String>();
		try (ZipFile z = new ZipFile(zip))
		{
			z.stream().forEach(e -> names.add(e.getName()));
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void zipWrittenIsReadBackByItsOwnExtraction() throws Exception
	{
		String zip = new File(dir, "out.zip").getPath();
		// Two files are written for the two names, because sub is recursed into.
		assertEquals(2, Archiver.archive(dir.getPath(), new String[] {"a.txt", "sub"}, zip));
		assertFalse(Archiver.error);
		File out = TestFiles.folder("out");
		// When the last argument is true, folders are kept and sub/b.txt lands under sub. When it
		// is false, the same entry lands as b.txt directly in out.
		assertTrue(Archiver.extractFile(zip, "sub/b.txt", out.getPath(), true));
		assertEquals("beta", TestFiles.read(new File(out, "sub/b.txt")));
		assertTrue(Archiver.extractFile(zip, "sub/b.txt", out.getPath(), false));
		assertEquals("beta", TestFiles.read(new File(out, "b.txt")));
	}

	@Test
	public void theArchiveIsNeverAddedToItselfAndTheOthersStay() throws Exception
	{
		TestFiles.write(dir, "out.zip", "old");
		String zip = new File(dir, "out.zip").getPath();
		// out.zip already exists and is named in the list, yet the count stays 2 and it is not
		// among the entries.
		assertEquals(2, Archiver.archive(dir.getPath(), new String[] {"out.zip", "a.txt", "sub"}, zip));
		assertEquals(List.of("a.txt", "sub/b.txt"), entries(new File(zip)));
	}

	@Test
	public void withoutRecursionOrFoldersTheEntriesAreFlat() throws Exception
	{
		Preferences.ArcRecurse = false;
		// The zip is written to a separate folder, outside the one being archived.
		String zip = new File(TestFiles.folder("z"), "flat.zip").getPath();
		// Without ArcRecurse the sub folder adds nothing, so only a.txt is counted.
		assertEquals(1, Archiver.archive(dir.getPath(), new String[] {"a.txt", "sub"}, zip));
		assertEquals(List.of("a.txt"), entries(new File(zip)));
	}

	String zip() throws Exception
	{
		String zip = new File(dir, "out.zip").getPath();
		Archiver.archive(dir.getPath(), new String[] {"a.txt", "sub"}, zip);
		return zip;
	}

	@Test
	public void enterOnAZipListsItsEntriesAndParentLeavesIt() throws Exception
	{
		zip();
		ae a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		Program.list(a.source, dir);
		Program.edt(() -> a.source.setSelected("out.zip", true));
		// Enter on a zip opens it as a listing (zipMode). Enter on an entry extracts it into
		// aetemp under the working folder and opens it in the editor.
		Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_ENTER, 0);
		assertTrue(a.source.dir.zipMode);
		assertTrue(List.of(a.source.getListItems()).contains("a.txt"));
		Program.edt(() -> a.source.setSelected("a.txt", true));
		Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_ENTER, 0);
		assertEquals(new File("aetemp", "a.txt").getAbsolutePath(), a.tempo.createdPath);
		assertEquals("alpha", a.editor.area.getText().trim());
		// Backspace leaves the zip and returns to the folder that holds it; kill then removes
		// aetemp.
		Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_BACK_SPACE, 0);
		assertFalse(a.source.dir.zipMode);
		assertEquals(dir.getPath(), a.source.getDir());
		a.tempo.kill();
		assertFalse(new File("aetemp").exists());
	}

	@Test
	public void unarchiveWritesIntoTheTargetKeepingFolders() throws Exception
	{
		zip();
		File out = TestFiles.folder("unarc");
		// With ArcRestore on, extraction keeps sub, so b.txt is expected under out/sub.
		Preferences.ArcRestore = true;
		ae a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		Program.list(a.source, dir);
		Program.list(a.target, out);
		Program.edt(() -> a.source.setSelected("out.zip", true));
		Program.click(a.miExtract);
		assertEquals("beta", TestFiles.read(new File(out, "sub/b.txt")));
		assertFalse(Archiver.error);
	}

	@Test
	public void thePanelMakesAZipOfTheSourceFilesOrGoesBack() throws Exception
	{
		File out = TestFiles.folder("made");
		ae a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		Program.list(a.source, dir);
		Program.list(a.target, out);
		// With nothing selected, the zip the panel makes is expected to hold only a.txt, so sub is
		// not taken here.
		Program.edt(() -> a.source.deselectAll());
		Program.click(a.miZip);
		assertTrue(a.panelArchive.isVisible());
		Program.edt(() -> {
			a.panelArchive.fieldName.setText("made.zip");
			Program.press(a.panelArchive, a.panelArchive.buttonMake);
		});
		Program.idle();
		assertEquals(List.of("a.txt"), entries(new File(out, "made.zip")));
		// After the zip is made, the target tab is shown again.
		assertTrue(a.tabDst.isVisible());
		Program.click(a.miZip);
		Program.edt(() -> Program.press(a.panelArchive, a.panelArchive.buttonCancel));
		assertFalse(a.panelArchive.isVisible());
	}

	@Test
	public void aPictureShowsInTheImageTabAndFullScreen() throws Exception
	{
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		javax.imageio.ImageIO.write(img, "png", new File(dir, "Pic.png"));
		ae a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		Program.list(a.source, dir);
		Program.edt(() -> a.source.setSelected("Pic.png", true));
		Program.key(a.source.dirList, java.awt.event.KeyEvent.VK_ENTER, 0);
		Program.pause(300);
		Program.idle();
		// Tab 2 of the target notebook shows the picture, labelled with its file name, and the
		// status bar reports its size.
		assertEquals(2, a.tabDst.getTab());
		assertEquals("Pic.png", a.tabDst.labels.elementAt(2));
		assertTrue(a.statusbar.getText(), a.statusbar.getText().contains("width 30, height 20"));
		Program.edt(() -> a.imageViewer.sendAction("full"));
		Splash splash = Program.shown(Splash.class);
		assertNotNull(splash);
		// A mouse release closes the full-screen Splash.
		Program.edt(() -> splash.mouseReleased(null));
		assertFalse(splash.isDisplayable());
	}

	@Test
	public void pictureToolsKeepSizesRowsAndColours() throws Exception
	{
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		File pic = new File(dir, "Pic.png");
		javax.imageio.ImageIO.write(img, "png", pic);
		assertEquals(30, new ImageViewer(pic.getPath()).originW);	// before any layout
		int[] code = new int[300 * 2];
		code[0] = 7;
		Raw raw = new Raw(code, 300, 2);
		// A 300 by 2 code array stored bottom-to-top must come back unchanged through getBytes and
		// the byte constructor.
		raw.bottomToTop = Raw.BTRUE;
		byte[] b = raw.getBytes();
		assertArrayEquals(code, new Raw(b).code);
		assertEquals(300, Raw.getImage(b).getWidth(null));
		Palette p = new PaletteShaded();
		for (int i = 0; i < 256; i++)
			p.r[i] = (byte) i;
		// rotate(1) moves each value one place toward index 0 and wraps the first value to the
		// end. With r[i] = i, r[0] becomes 1, r[199] becomes 200 and r[255] becomes 0.
		p.rotate(1);
		assertEquals(1, p.r[0]);
		// The cast is needed because 200 does not fit a signed byte.
		assertEquals((byte) 200, p.r[199]);
		assertEquals(0, p.r[255]);
	}
}
