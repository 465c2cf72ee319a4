/*
 * Makes fresh temporary folders and writes or reads UTF-8 text files for the tests; write first
 * creates any missing parent folders of the named file.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Folders and files made for the tests.
 */
class TestFiles
{
	static File folder(String name) throws IOException
	{
		return Files.createTempDirectory(name).toFile();
	}

	static File write(File dir, String name, String text) throws IOException
	{
		File f = new File(dir, name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	static String read(File f) throws IOException
	{
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}
}
