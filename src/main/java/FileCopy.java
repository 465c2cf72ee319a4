/*
 * Copies a file or a whole directory tree into a target directory, asking before overwriting and
 * refusing to copy a file onto itself. copy, copyRename and copyRLoop walk the tree, and copyFile
 * streams each file. The static success, always and cancel flags are shared by all instances and
 * carry state between calls. Registered listeners hear the source and target path of each file as
 * its copy starts.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopy extends DDialog {

	/**
	 * Set by copyFile: true only when the bytes written equal the source length, or when the file
	 * was skipped before copying.
	 */
	static boolean success = false;
	/**
	 * When true, existing targets are overwritten without asking; copy and copyRename reset it to
	 * false when they finish.
	 */
	public static boolean always = false;
	/**
	 * Stops the tree walk once set; copyFile leaves it true when the user cancels or the file
	 * would overwrite itself.
	 */
	static boolean cancel = false;
	Frame fParent = null;

	public FileCopy(Frame parent) {
		super(parent);
		fParent = parent;
	}

	public static boolean success() {
		return success;
	}
	
	/**
	 * Returns the dialog answer only when asking. Otherwise it returns YES, meaning go ahead.
	 */
	public int testReplace(File t) {
		if (Preferences.AskReplace && !always && t.exists()) {
			DialogCYN dlg = new DialogCYN(fParent,t.getName()+" exists, replace?");
			dlg.show();
			return dlg.answer;
		}
		return DialogCYN.YES;
	}
	
	public boolean testSame(File s,File t) {
		String n = s.getPath();
		if (n.equalsIgnoreCase(t.getPath())) {
			String name = Path.getFile(n);
			DialogMessage dlg = new DialogMessage(fParent,"Can't copy "+name+" over itself");
			dlg.show();
			return true;
		}
		return false;
	}
		
	public int copyFile(File source,File target) {
		// Both flags start true so that every early return below counts as a non-failing stop;
		// only a real copy resets them.
		cancel = true;
		success = true;
		
		if (testSame( source, target )) return 0;
		if (!always) {
			int n = testReplace(target);
			// No: this file is skipped and the copy goes on
			if (n == DialogCYN.NO) { cancel = false; return 0; }
			// Cancel returns with cancel still true, which makes copyRLoop stop after this file.
			if (n == DialogCYN.CANCEL) return 0;
		}
		success = false;
		cancel = false;
		int filecount = 0;
		FileInputStream in = null;
		FileOutputStream out = null;
		int size_target = 0;
		// The source length is cast to int, so the byte comparison below is only meaningful for
		// files under 2 GB.
		int size_source = (int) source.length();
		sourceAction(source.getPath() + "  to  " + target.getPath());
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buff = new byte[2048];
			int len;
			while ( (len = in.read(buff)) != -1) {
				out.write(buff, 0, len);	
				size_target += len;
			}
		} catch(Exception e) { size_target = -1; }	// a file that cannot be opened is not copied, even an empty one

		// Each stream is closed separately, so a failed open or close of one still lets the other
		// be closed.
		if (in != null) {
		 	try {
				in.close();
			 } catch(IOException ie) {}
		}
		if (out != null) {
		 	try {
				out.close();
			 } catch(IOException i) {}
		}
		// A read or open failure set size_target to -1, so success is false even for an empty
		// source.
		success = (size_source == size_target);
		if (success) {
			filecount++;
			// The source's modification time is copied to the target only when it is known, since
			// lastModified returns 0 when it is not.
			long datetime = source.lastModified();
			if (datetime != 0)
				target.setLastModified(datetime);
		}
		return filecount;
	}
	
	public int copy(File source, File target) throws IOException {
			cancel = false;
			int filecount = copyLoop(source,target);
			always = false;
			return filecount;
	}
		
	public int copyLoop(File source, File target) throws IOException {
		return copyRename(source,target,source.getName());
	} 

	public int copyRename(File source, File target, String rename) throws IOException {
		cancel = false;
		int filecount = copyRLoop(source,target,rename);
		always = false;
		return filecount;
	}
		
	/**
	 * The target must already be a directory or a drive name, and the source must exist and be
	 * readable; otherwise an IOException is thrown before anything is written.
	 */
	public int copyRLoop(File source, File target, String rename) throws IOException {	
		int filecount = 0;
		if (cancel) return filecount;
 		
 		if (!Path.isDrive(target.getName()) && !target.isDirectory() ) 
		{ 
			throw new IOException(source + " not found");		
		}

		if (!source.exists()) { 
			throw new IOException(source + " not found");
		}

		if (!source.canRead()) { 
			throw new IOException(source + " is unreadable");
		}

		// A single file is written into target under the rename name; a directory is recreated as
		// target/rename, and its entries are copied one by one.
		if ( source.isFile()) {
			if (!target.exists()) {	target.mkdirs(); }
			filecount += copyFile(source, new File(target, rename));
		} else {
			if ( source.isDirectory()) {

				String[] fileList = source.list();
				File res = new File(target, rename);
				if (!res.exists()) { res.mkdirs(); }
 				for (int i=0; i < fileList.length; i++) {
					String fileName = fileList[i];
					String sourceFileName = source + File.separator + fileName;
					String targetFileName = res + File.separator + fileName;
					// Subdirectories recurse through copyLoop, keeping their own name under the
					// new directory.
					if ( new File(sourceFileName).isDirectory()) {
						filecount += copyLoop(new File(sourceFileName), res);
					} else {
						filecount += copyFile(new File(sourceFileName),
									   		  new File(targetFileName));
					}
					// Checked after each entry so a cancel in copyFile stops the rest of the
					// directory.
					if (cancel) return filecount; 
				}
			} else { 
				System.out.println("Source is nothing!"); 
			}
		}
		return filecount;
	}


	/**
	 * A path with no parent resolves to the root for absolute paths and to the working directory
	 * for relative ones.
	 */
	private static File getParentDir(File file) {
		String name = file.getParent();
		if (name == null) {
			if (file.isAbsolute()) 
				return new File(File.separator);
			else
				return new File(System.getProperty("user.dir"));
		} else {
			return new File(name);
		}
	}
	
	ActionListener 	actionListener = null;
	String 			actionCommand;
	
	/**
	 * Fires ACTION_PERFORMED with the "source  to  target" text as the command; nothing happens if
	 * no listener was added.
	 */
	protected void sourceAction(String source) {
		if (actionListener != null) {
			actionCommand = source;
			actionListener.actionPerformed(
				new ActionEvent(
					this,
					ActionEvent.ACTION_PERFORMED,
					source));
		}
	}

	/**
	 * AWTEventMulticaster chains listeners, so each one added receives every event.
	 */
	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

}
