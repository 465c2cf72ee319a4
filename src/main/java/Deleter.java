import java.awt.Frame;
import java.io.File;

/**
 * Deletes files and directories.
 */
public final class Deleter {

/**
 * Holds the last error from any call; nothing here resets it.
 */
public static String message = null;
	
///////////////////////////////////////////////
Deleter() {}
///////////////////////////////////////////////
/**
 * Errors are stored in message
 */
public static int deleteDir(String path) {
	File thisDir = new File(path);
	return deleteDir(thisDir);
}
// end Deleter.deleteDir()
///////////////////////////////////////////////
/**
 * Errors are stored in message
 */
public static int deleteDir(File thisFile) {
	// deletes files within the directory
	String[] files = thisFile.list();
	if (files == null) files = new String[0];	// a plain file, or a folder that cannot be read
	int howMany = 0;
	for (int i=0; i<files.length; ++i) {
		File file = new File(thisFile, files[i]);
		// Subdirectories are emptied first. The count includes directories, so a directory with
		// two files and one empty subdirectory gives 4.
		// A link to a folder is deleted as a file, so nothing outside the tree goes.
		if (file.isDirectory() && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
			howMany += deleteDir(file);
		}
		else	{
			try	{
				// A delete that fails without an exception leaves message unchanged.
				if (file.delete())
					++howMany;
			}
			catch (java.lang.SecurityException e) {
				message = e.toString();
			}
		}
	}
	// delete the directory after emptying it
	try	{
		// File.delete removes only an empty directory, so this must run after the loop.
		if (thisFile.delete())
			++howMany;
	}
	catch (java.lang.SecurityException e) {
		message = e.toString();
	}
	return howMany;
} // end Deleter.deleteDir()
///////////////////////////////////////////////
/**
 * Conditionally deletes a file (or directory)
 * Asks for confirmation when Preferences.AskDeleteDir
 * (for a non-empty directory) or Preferences.AskDeleteFile is set
 * @return number of deleted files (-1 when not confirmed)
 * @see DialogCYN
 */
public static int conditional(Frame frame, String prefix, String file) {
	File f = new File(prefix, file);
	int howMany = 0;
	// Empty directories are deleted without asking.
	if (f.isDirectory()) {
		if (Preferences.AskDeleteDir) {
			if (!Directory.IsEmpty(f))	{				
				DialogCYN d = 
					new DialogCYN(frame, 
						"Delete the directory ".concat(file).concat(" ?"));
				// The dialog is modal, so this blocks until a button hides it.
				d.setVisible(true);
				// Only Yes proceeds; No and Cancel both return -1.
				if (d.answer != DialogCYN.YES)
					return -1;
			}
		}
		howMany += deleteDir(f);
	}
	else	{
		if (Preferences.AskDeleteFile) {
			DialogCYN d = 
				new DialogCYN(frame, 
					"Delete the file ".concat(file).concat(" ?"));
			d.setVisible(true);
			if (d.answer != DialogCYN.YES)
				return -1;
		}
		try	{
			if (f.delete())
				howMany++;
			else message = file.concat(" not deleted");
		}
		catch (java.lang.SecurityException e) {
			message = e.toString();
		}
	}
	return howMany;
} // end Deleter.conditional()
////////////////////////////////////////////////////////
/**
 * Unconditionally deletes a file
 * @return true if successfully deleted
 */
static boolean delete(File file) {
	return file.delete();
} // end Deleter.delete()
////////////////////////////////////////////////
/**
 * Unconditionally deletes a file
 * @return true if successfully deleted
 */
static boolean delete(String fullname) {
	String prefix = Path.splitPath(fullname);
	String file = Path.splitFile(fullname);
	File F = new File(prefix, file);
	return F.delete();
} // end Deleter.delete()
////////////////////////////////////////////////
} // end class Deleter
