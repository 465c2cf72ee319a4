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
		assertEquals(2, Archiver.archive(dir.getPath(), new String[] {"a.txt", "sub"}, zip));
		assertFalse(Archiver.error);
		File out = TestFiles.folder("out");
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
		assertEquals(2, Archiver.archive(dir.getPath(), new String[] {"out.zip", "a.txt", "sub"}, zip));
		assertEquals(List.of("a.txt", "sub/b.txt"), entries(new File(zip)));
	}

	@Test
	public void withoutRecursionOrFoldersTheEntriesAreFlat() throws Exception
	{
		Preferences.ArcRecurse = false;
		String zip = new File(TestFiles.folder("z"), "flat.zip").getPath();
		assertEquals(1, Archiver.archive(dir.getPath(), new String[] {"a.txt", "sub"}, zip));
		assertEquals(List.of("a.txt"), entries(new File(zip)));
	}
}
