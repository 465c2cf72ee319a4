import java.io.File;

/**
 * Scratch folder where one entry of a zip or jar is extracted, so that it can be viewed or run.
 * kill removes what was extracted, and the folder.
 */
class Temporary
{
	String area;
	String createdPath = null;
	String createdFile = null;
	String message = "";
	boolean result = false;

	Temporary(String baseDir)
	{
		area = Path.merge(baseDir, "aetemp");
	}

	/**
	 * Extracts entryName of dirName/arcName into the area, without its sub-folders. True when the
	 * file is there.
	 */
	boolean open(String dirName, String arcName, String entryName)
	{
		result = false;
		createdFile = Path.getFile(entryName);
		createdPath = Path.merge(area, createdFile);
		if (entryName.endsWith("/"))
		{
			message = entryName + " is a directory";
			return false;
		}
		new File(area).mkdirs();
		new File(createdPath).delete();
		result = Archiver.extractFile(Path.merge(dirName, arcName), entryName, area, false)
			&& new File(createdPath).exists();
		message = result ? "" : entryName + " not extracted " + Archiver.getMessage();
		return result;
	}

	void kill()
	{
		String[] list = new File(area).list();
		if (list != null)
			for (int i = 0; i < list.length; i++)
				new File(area, list[i]).delete();
		new File(area).delete();
	}
}
