/*
 * Tests the pages made from the menus (thumbnails, file list, outline) from a fresh source folder
 * holding a picture, two texts and a hidden file, written into a separate output folder. setUp
 * lists both folders in the source and target panes and clears their selections; each test then
 * selects files, picks a menu entry and calls make.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;

public class WebPagesTest
{
	ae a;
	File src, out;

	@Before
	public void setUp() throws Exception
	{
		a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		src = TestFiles.folder("web");
		out = TestFiles.folder("pages");
		// A 40 by 20 picture, so a thumbnail that keeps its proportions has a height of half its
		// width.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", new File(src, "Wide.png"));
		// An indented first line, then parts split by blank lines, one with an indented heading,
		// give the outline a title and headings of two levels.
		TestFiles.write(src, "notes.txt", "      The Title\n\nFirst part\n\nsome text\nmore text\n\n  Second part\n\nend\n");
		TestFiles.write(src, "readme.txt", "r");
		TestFiles.write(src, ".hidden", "h");
		// Turned off here; the test of an existing page turns it on to get the yes/no dialog.
		Preferences.AskHtml = false;
		Program.list(a.source, src);
		Program.list(a.target, out);
		Program.edt(() -> { a.source.deselectAll(); a.target.deselectAll(); });
	}

	/**
	 * Fills the panel's Path and Name and presses Make, as a user does.
	 */
	String make(PanelGenerator panel, String name) throws Exception
	{
		Program.edt(() -> {
			panel.fieldDir.setText(out.getPath());
			panel.fieldName.setText(name);
			Program.press(panel, panel.buttonMake);
		});
		Program.idle();
		// Reads the page back; if no page was written, reading the missing file throws.
		return TestFiles.read(new File(out, name));
	}

	@Test
	public void thumbnailsKeepThePictureProportions() throws Exception
	{
		Program.click(a.miThumbnail);
		assertTrue(a.panelThumbnail.isVisible());
		String page = make(a.panelThumbnail, "thumbs.html");
		Matcher m = Pattern.compile("IMG SRC=\"Wide.png\" WIDTH=\"(\\d+)\" HEIGHT=\"(\\d+)\"").matcher(page);
		assertTrue(page, m.find());
		// Integer division, so a width of 41 would also pass with a height of 20.
		assertEquals(Integer.parseInt(m.group(1)) / 2, Integer.parseInt(m.group(2)));
		assertTrue(a.tabDst.isVisible());
		assertTrue(java.util.Arrays.asList(a.target.getListItems()).contains("thumbs.html"));
	}

	@Test
	public void aFileListLinksTheSelectedFilesUnderTheirTitles() throws Exception
	{
		// notes.txt is selected alone, then readme.txt and .hidden are added, so the list holds
		// the hidden file while the unselected picture stays out.
		Program.edt(() -> { a.source.setSelected("notes.txt", true); a.source.selectCtrl("readme.txt"); a.source.selectCtrl(".hidden"); });
		Program.click(a.miListe);
		String page = make(a.panelList, "list.html");
		assertTrue(page, page.contains("\"notes.txt\""));
		assertTrue(page, page.contains("\".hidden\">.hidden</A>"));
		assertTrue(page, page.endsWith("</HTML>\n"));
		assertTrue(page, page.contains("Notes"));
		assertTrue(page, page.contains("Readme"));
		assertFalse(page, page.contains("Wide.png"));
	}

	@Test
	public void anOutlinedTextHasASummaryOfItsHeadings() throws Exception
	{
		Program.edt(() -> a.source.setSelected("notes.txt", true));
		Program.click(a.miOutline);
		String page = make(a.panelOutline, "notes.html");
		assertTrue(page, page.contains("<center>      The Title</center>"));
		assertTrue(page, page.contains("<h3><a name=\"title0\"></a>"));
		assertTrue(page, page.contains("First part</h3>"));
		assertTrue(page, page.contains("  Second part</h4>"));
		assertTrue(page, page.contains("href=\"#title1\""));
		assertTrue(page, page.contains("some text"));
	}

	@Test
	public void anExistingPageInThePathFolderIsReplacedOnlyWhenTheUserSaysSo() throws Exception
	{
		Preferences.AskHtml = true;
		TestFiles.write(out, "list.html", "kept");
		Program.click(a.miListe);
		// Started after the menu click and before make, so it is already watching when the
		// overwrite question shows, and it answers No once.
		Program.answer(DialogCYN.class, 1, d -> Program.press(d, d.buttonNo));
		assertEquals("kept", make(a.panelList, "list.html"));
	}

	@Test
	public void anOutlineTakesTheOnlyFileOfAFolderButNotSeveralFiles() throws Exception
	{
		File one = TestFiles.folder("one");
		TestFiles.write(one, "only.txt", "Title\n");
		Program.list(a.source, one);
		Program.edt(() -> a.source.setSelected("only.txt", true));
		Program.click(a.miOutline);
		assertEquals("only.html", a.panelOutline.getFilename());
		Program.list(a.source, src);
		// Clears the name the previous click left, so the check below can see that two selected
		// files set no name.
		Program.edt(() -> { a.source.setSelected("notes.txt", true); a.source.selectCtrl("readme.txt"); a.panelOutline.setFilename(""); });
		Program.click(a.miOutline);
		assertEquals("", a.panelOutline.getFilename());
	}

	@Test
	public void noPageIsMadeInAMissingFolder()
	{
		String none = new File(out, "none").getPath();
		java.awt.MenuItem[] items = {a.miThumbnail, a.miListe, a.miOutline};
		PanelGenerator[] panels = {a.panelThumbnail, a.panelList, a.panelOutline};
		for (int i = 0; i < items.length; i++)
		{
			PanelGenerator panel = panels[i];
			// Only the file list is given a selected file here.
			if (i == 1)
				Program.edt(() -> a.source.setSelected("notes.txt", true));
			Program.click(items[i]);
			Program.edt(() -> {
				panel.fieldDir.setText(none);
				panel.fieldName.setText("p.html");
				Program.press(panel, panel.buttonMake);
			});
			Program.idle();
			String said = a.history.info.getText().trim();
			// Keeps the last line of the history, the one about this Make.
			said = said.substring(said.lastIndexOf('\n') + 1);
			assertTrue(said, said.matches(".*\\b0 (names|lines|images).*"));
		}
		assertFalse(new File(none).exists());
	}
}
