/*
 * Lists either a folder on disk or the entries of a zip or jar archive, and shows them in a
 * DirBox. setPath splits a path into the directory and a trailing file part, which serves both as
 * the name filter and as the archive name. getList then fills Contenu with names and Idx with an
 * order over them, which separeDirs splits so directories come first, each part optionally sorted.
 * dispDir calls getList, adds every directory, then adds the files that pass the image and other
 * masks or, when a filter is set, the name pattern. Navigation methods reset the path and the
 * archive flag; updated goes false on each such change and true after each display.
 */
import java.awt.EventQueue;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class Directory {
	/**
	 * MAXINLIST is the entry count of the last listing; MAXINDIRS is how many leading Idx slots
	 * hold directories, and MAXINFILES the rest.
	 */
	int MAXINDISKS, MAXINDIRS, MAXINFILES;
	int MAXINLIST;
	short TYPE_DISK, TYPE_FLOPPY, TYPE_CDROM, TYPE_REM, TYPE_MEDIA, TYPE_DIR, TYPE_FILE;
	short TYPE_HTML, TYPE_EXE, TYPE_DOC, TYPE_SOUND, TYPE_IMAGE, TYPE_ZIP;
	DirBox dirbox;
	public Image image;
	Sort sort = null;
	String Contenu[];
	/**
	 * Idx holds positions into Contenu in display order: Contenu[Idx[k]] is the k-th shown name,
	 * while EntrySizes and EntryTimes are indexed like Contenu, not like Idx.
	 */
	int Idx[];
	VectorLong EntrySizes;
	VectorLong EntryTimes;
	int Index;
	String path;
	String directory;
	String filter;
	/**
	 * updated turns false whenever the path, a mask or the archive sort changes, and true at the
	 * end of each dispDir.
	 */
	boolean updated;
	/**
	 * setPath copies the file part of the path here, so a path ending in a .zip or .jar name is
	 * listed as that archive.
	 */
	String arcname = null;

	/**
	 * EXTENDED makes getList collect a size and a modification time for each entry.
	 */
	public boolean EXTENDED = false;
	public boolean maskOther = false;
	public boolean maskImage = false;
	/**
	 * Sorting is shared by all instances and governs disk listings only; archive listings follow
	 * arcSort instead.
	 */
	static boolean Sorting = true;
	boolean zipMode = false;
	boolean isArchive = false;
	boolean isImage = false;
	boolean isOther = false;
	boolean jarMask = false;
	static String root;
	static DirIcons di = new DirIcons();

	public Directory(boolean xpere) {
		EXTENDED = xpere;
		// root is static, so each new Directory resets it for every instance; getList joins it to
		// the directory when listing a disk folder.
		if (OS.isWindows())
			root = "\\";
		else
			root = "/";
	}

	public Directory() {
		this(false);
	}

	public int getMax() {
		return MAXINLIST;
	}

	public int getNumber() {
		return MAXINLIST;
	}

	public String getDir() {
		return directory;
	}

	public String getDrive() {
		return Path.splitDrive(directory);
	}

	public String getPath() {
		return path;
	}

	public String getFilter() {
		return filter;
	}

	public boolean hasFilter() {
		if (filter != null)
			if (filter.length() > 0)
				return true;
		return false;
	}

	void setArchive(boolean enabled) {
		isArchive = enabled;
	}

	void setZipMode(boolean enabled) {
		zipMode = enabled;
	}

	void setFileMask(boolean enabled) {
		maskOther = enabled;
		// Clearing updated only marks the shown list stale; nothing is reread until dispDir runs.
		updated = false;
	}

	void setImageMask(boolean enabled) {
		maskImage = enabled;
		updated = false;
	}

	private boolean arcSort = true;

	void setArcSort(boolean enabled) {
		// Only a real change marks the list stale.
		if (enabled != arcSort) {
			arcSort = enabled;
			updated = false;
		}
	}

	public int Displayed, Masked;

	public void setPath(String abc) {
		try {
			path = abc;
			directory = Path.splitPath(path);
			filter = Path.splitFile(path);
			// Because arcname follows the file part, isZip() sees an archive whenever the path
			// ends in .zip or .jar.
			arcname = filter;
			updated = false;
		} catch (NullPointerException npe) {
			System.out.println("Error directory empty");
		}
	}

	public void setArcFile(String arcfile) {
		try {
			arcname = arcfile;
		} catch (NullPointerException npe) {
			npe.printStackTrace();
			arcname = "";
		}
	}

	/**
	 * Gives true when the folder already exists as a directory; an existing plain file of that
	 * name gives false.
	 */
	public static boolean createDir(String parent, String child) {
		File f = new File(parent, child);
		if (f.exists()) {
			return f.isDirectory();
		} else {
			return f.mkdirs();
		}
	}

	/**
	 * File.mkdirs returns false when the directory already exists, unlike the two-argument form.
	 */
	public static boolean createDir(String full) {
		File f = new File(full);
		return f.mkdirs();
	}

	public void goDrive(String drive) {
		// The path changes only when the current directory is not already on that drive; archive
		// mode is left either way.
		if (!directory.startsWith(drive)) {
			setPath(drive);
		}
		setArchive(false);
	}

	// Path normalization dependent syntax
	public String nullDir() {
		if (OS.isWindows())
			return "";
		else
			return "/";
	}

	/**
	 * With a file part set, only that part is dropped, and in archive mode the archive name is
	 * returned. Otherwise the directory moves one level up and the result of Path.splitLast on the
	 * old directory is returned. At a root, nullDir() is returned and nothing changes.
	 */
	public String goParent() {
		String res = "";
		if (filter.length() > 0) {
			if (zipMode)
				res = filter;
			setPath(directory);
		} else {
			String rootdir = new File(directory).getParent();
			if (rootdir == null)
				return nullDir();
			if (rootdir.length() == 0)
				return nullDir();
			res = Path.splitLast(directory);
			int idx = rootdir.lastIndexOf(File.separator);
			// A trailing separator on the parent is cut off, so "C:\" becomes "C:"; "/" stays.
			if (idx > 0 && idx == rootdir.length() - 1)
				rootdir = rootdir.substring(0, idx);
			setPath(rootdir);
		}
		setArchive(false);
		return res;
	}

	public void goHome() {
		if (OS.isWindows()) { // To be improved
			// On Windows the drive of the current directory is used when Path.isValidDrive accepts
			// it; otherwise the bare separator is used.
			String drive = Path.splitDrive(directory);
			if (Path.isValidDrive(drive))
				setPath(drive);
			else
				setPath(File.separator);
		} else
			setPath("/");
		setArchive(false);
	}

	/**
	 * True for a missing path, an unlistable or empty directory, and a zero-length file.
	 */
	public static boolean IsEmpty(File f) {
		if (f.exists()) {
			if (f.isDirectory()) {
				String list[] = f.list();
				if (list != null)
					if (list.length > 0)
						return false;
			} else {
				if (f.length() > 0)
					return false;
			}
		}
		return true;
	}

	public static boolean isArchive(String filename) {
		if (isZip(filename))
			return true;
		if (isGZip(filename))
			return true;
		return false;
	}

	public static boolean isZip(String filename) {
		// A name containing '*' is a pattern, not an archive, so it never counts; the ending test
		// ignores case.
		String lowercase = filename.toLowerCase();
		if (lowercase.indexOf("*") != -1)
			return false;
		if (lowercase.endsWith(".zip"))
			return true;
		if (lowercase.endsWith(".jar"))
			return true;
		return false;
	}

	public static boolean isGZip(String filename) {
		String lowercase = filename.toLowerCase();
		if (lowercase.indexOf("*") != -1)
			return false;
		if (lowercase.endsWith(".gz"))
			return true;
		if (lowercase.endsWith(".tgz"))
			return true;
		return false;
	}

	public boolean isZip() {
		// The isArchive flag forces archive mode even when arcname has no zip or jar ending.
		if (isArchive)
			return true;
		if (arcname == null)
			return false;
		return isZip(arcname);
	}

	private void swap(int i, int j) {
		int temp = Idx[i];
		Idx[i] = Idx[j];
		Idx[j] = temp;
	}

	/**
	 * Partitions Idx in place so that directories, tested with File.isDirectory under directory,
	 * take slots 0 to MAXINDIRS-1. i always stays above MAXINDIRS and the loop runs while i <=
	 * MAXINLIST, so Idx[MAXINDIRS] is read only while MAXINDIRS < MAXINLIST. Example: a file, b
	 * dir, c file, d dir with Idx [0,1,2,3]; swaps at i=1 and i=3 give [1,3,2,0], MAXINDIRS 2 and
	 * MAXINFILES 2. The files' order is not kept.
	 */
	public void separeDirs() {
		MAXINDIRS = 0;
		int i = MAXINDIRS + 1;
		while (i <= MAXINLIST) {
			// Check for directories
			if ((new File(directory, Contenu[Idx[MAXINDIRS]])).isDirectory()) {
				MAXINDIRS++;
				if (i == MAXINDIRS)
					i++;
				continue;
			}
			if ((i < MAXINLIST) && ((new File(directory, Contenu[Idx[i]])).isDirectory())) {
				swap(MAXINDIRS, i);
				MAXINDIRS++;
			}
			i++;
		}
		MAXINFILES = MAXINLIST - MAXINDIRS;
	}

	public void sortList() throws Exception {
		// Each range goes to the Sort separately, so directories and files are ordered within
		// their own part and the split stays.
		sort = new Sort(Contenu, Idx);
		if (MAXINDIRS > 0) {
			SortRange(0, MAXINDIRS);
		}
		if (MAXINFILES > 0) {
			SortRange(MAXINDIRS, MAXINLIST);
		}
	}

	public void SortRange(int start, int end) {
		sort.insertion(start, end);
	}

	/**
	 * Returns false when the archive cannot be opened or the folder cannot be listed; on success
	 * Contenu, Idx, MAXINLIST and the directory/file split are fresh. Archive mode clears
	 * isArchive and sets zipMode, which dispDir checks to skip the name filter.
	 */
	public boolean getList() {
		Contenu = null; System.gc();
		MAXINDIRS = 0;
		MAXINLIST = 0;
		if (directory == null)
			directory = Path.getSysPath();

		if (EXTENDED) {
			EntrySizes = new VectorLong(1024, 16);
			EntryTimes = new VectorLong(1024, 16);
		}
		if (isZip()) {
			zipMode = true;
			isArchive = false;
			try {
				// An IOException while reading the archive leaves zipMode false, so the method
				// returns false below.
				ZipFile zf = new ZipFile(Path.merge(directory, arcname));
				Enumeration entries = zf.entries();
				VectorString items = new VectorString(1024, 16);
				boolean goon = true;

				while (entries.hasMoreElements() && goon) {
					try {
						String entry = entries.nextElement().toString();
						items.addElement(entry);
						if (EXTENDED) {
							// Size and time come from the entry looked up by name; ZipEntry gives
							// -1 for either when it is not known.
							ZipEntry ze = zf.getEntry(entry);
							EntrySizes.addElement(ze.getSize());
							EntryTimes.addElement(ze.getTime());
						}
					} catch (NoSuchElementException nsex) {
						System.out.println("No such element");
						goon = false;
					}
				}
				Contenu = items.toArray();
				zf.close();
			} catch (IOException ioe) {
				System.out.println("Error in Zip");
				zipMode = false;
			}
			if (!zipMode)
				return false;
		} else {
			zipMode = false;
			arcname = "";
			File f1 = new File(directory, root);
			if (!OS.isWindows())
				System.out.println(directory);
			try {
				// File.list returns null when this is not a listable folder. With EXTENDED, the
				// size loop then throws a NullPointerException, caught below, and the null check
				// after the branch returns false either way.
				Contenu = f1.list();
				if (EXTENDED)
					for (int i = 0; i < Contenu.length; i++) {
						f1 = new File(directory, Contenu[i]);
						EntrySizes.addElement(f1.length());
						EntryTimes.addElement(f1.lastModified());
					}
			} catch (SecurityException screx) {
				screx.printStackTrace();
			} catch (NullPointerException npe) {
				System.out.println("Dir list not filled");
			} catch (ArrayIndexOutOfBoundsException aioobe) {
				aioobe.printStackTrace();
			}
		}
		if (Contenu == null)
			return false;

		MAXINLIST = Contenu.length;

		// Idx starts as the identity, so an unsorted listing keeps the order from File.list or
		// from the archive.
		Idx = new int[MAXINLIST];
		for (int i = 0; i < MAXINLIST; i++)
			Idx[i] = i;
		separeDirs();
		if (zipMode) {
			if (!arcSort)
				return true;
		} else {
			if (!Sorting)
				return true;
		}
		// A failed sort is only reported; the listing still counts as read.
		try {
			sortList();
		} catch (Exception screx) {
			System.out.println("Enable to sort");
		}
		return true;
	}

	// Type codes: 16 directory, 24 text, 26 executable, 27 document,
	// 32 sound, 48 image, 64 archive
	public int getType(int i) {
		// Slots before MAXINDIRS are directories. For files, the text after the last dot decides,
		// and it counts only with at least one character before the dot. Example: "x.html" has
		// length 6 and its dot at 1, giving "html" and 27; any other four-letter extension, and a
		// name like ".gif", gives 24.
		if (i < 0)
			return 0;
		if (i < MAXINDIRS) {
			return 16;
		} else {
			int idx = Idx[i];
			int len = Contenu[idx].length();
			int pos = Contenu[idx].lastIndexOf('.');
			String ext;

			if ((len > 5) && (pos == len - 5)) {
				ext = Contenu[idx].substring(len - 4, len);
				if (ext.equalsIgnoreCase("html")) {
					return 27;
				}
				if (ext.equalsIgnoreCase("php4")) {
					return 27;
				}
				// must be corrected
				return 24;
			}
			if ((len > 4) && (pos == len - 4)) {
				ext = Contenu[idx].substring(len - 3, len);
				if (ext.equalsIgnoreCase("zip"))
					return 64;
				if (ext.equalsIgnoreCase("gif"))
					return 48;
				if (ext.equalsIgnoreCase("jpg"))
					return 48;
				if (ext.equalsIgnoreCase("pcx"))
					return 48;
				if (ext.equalsIgnoreCase("png"))
					return 48;
				if (ext.equalsIgnoreCase("wav"))
					return 32;
				if (ext.equalsIgnoreCase("exe"))
					return 26;
				if (ext.equalsIgnoreCase("doc"))
					return 27;
				if (ext.equalsIgnoreCase("rtf"))
					return 27;
				if (ext.equalsIgnoreCase("hlp"))
					return 27;
				if (ext.equalsIgnoreCase("htm"))
					return 27;
				if (ext.equalsIgnoreCase("php"))
					return 27;
				if (ext.equalsIgnoreCase("asp"))
					return 27;
				if (ext.equalsIgnoreCase("wri"))
					return 27;
				if (ext.equalsIgnoreCase("mid"))
					return 32;
				// These extra archive and image extensions count only with jarMask set.
				if (jarMask) {
					if (ext.equalsIgnoreCase("jar"))
						return 64;
					if (ext.equalsIgnoreCase("ico"))
						return 48;
					if (ext.equalsIgnoreCase("raw"))
						return 48;
					if (ext.equalsIgnoreCase("pal"))
						return 48;
					if (ext.equalsIgnoreCase("aaz"))
						return 64;
				}
				// must be corrected
				return 24;
			}
			if ((len > 3) && (pos == len - 3)) {
				ext = Contenu[idx].substring(len - 2, len);
				if (ext.equalsIgnoreCase("au"))
					return 32;
				// must be corrected
				return 24;
			}
			return 24;
		}
	}

	public String getFile(int i) {
		if (i < MAXINLIST) {
			return Contenu[Idx[i]];
		} else
			return null;
	}

	/**
	 * Sets image and the two mask flags for display slot i: archives, pictures and sounds count as
	 * images, documents and executables as neither, and all else, plain text included, as other.
	 */
	void setCategory(int i) {
		isImage = false;
		isOther = false;
		switch (getType(i)) {
			case 64 :
				image = DirIcons.IconZip;
				isImage = true;
				break;
			case 48 :
				image = DirIcons.IconPic;
				isImage = true;
				break;
			case 32 :
				image = DirIcons.IconWav;
				isImage = true;
				break;
			case 27 :
				image = DirIcons.IconDoc;
				break;
			case 26 :
				image = DirIcons.IconExe;
				break;
			default :
				image = DirIcons.IconFile;
				isOther = true;
		}
	}

	/**
	 * Hiding the box passes its focus on, to the path combo, which hands it to its field when that
	 * focus event comes: the box asks for the focus back once those events are handled.
	 */
	static void refocus(final DirBox box) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				box.requestFocus();
			}
		});
	}

	public void dispDir(DirBox dw, String file) {
		dispDir(dw, file, 0);
	}

	public void dispDir(DirBox dw, String file, int start) {
		String filename = null;
		String str2 = null;
		boolean ok = false;

		// The selected index and the focus are read before the box is rebuilt, so both can be
		// restored afterwards; start is the top row to scroll to.
		dirbox = dw;
		int pos = dirbox.getSelectedIndex();
		boolean focused = dirbox.hasFocus();
		// On a failed listing the box is emptied and shown again.
		if (!getList()) {
			dirbox.clear(0);
			dirbox.hide();
			dirbox.show();
			if (focused) refocus(dw);
			updated = true;
			return;
		}
		// The filter applies only to disk listings; in archive mode no file name is matched.
		if ((file != null) && (!zipMode)) {
			filename = Path.splitNode(file);
			str2 = Path.getExtension(file);
			ok = (file.length() > 0);
		}
		Displayed = 0;
		Masked = 0;
		dirbox.clear(Contenu.length);
		dirbox.setModel(Contenu);
		dirbox.setImage(DirIcons.IconDir);
		// Directories bypass the masks and the filter and are counted in neither Displayed nor
		// Masked.
		for (int i = 0; i < MAXINDIRS; i++) {
			dirbox.addItemDir(Idx[i]);
		}
		for (int i = MAXINDIRS; i < MAXINLIST; i++) {
			setCategory(i);
			boolean ok2 = true;
			if ((maskImage) && (!isImage))
				ok2 = false;
			if ((maskOther) && (isOther))
				ok2 = false;
			// n is the Contenu position, used for the model item and for the size and time
			// vectors.
			int n = Idx[i];

			// An active filter replaces the masks: ok2 restarts false and only the name test
			// decides. Each name splits at its first dot, so with a name part "*" and an extension
			// "txt", "Notes.TXT" is shown but "a.b.txt" is not, its second part being "b.txt".
			if (ok) {
				ok2 = false;
				String str1 = Contenu[n];
				int p = str1.indexOf('.');
				String s1, s2;
				if (p == -1) {
					s1 = str1;
					s2 = "";
				} else {
					s1 = str1.substring(0, p);
					s2 = str1.substring(p + 1);
				}
				if ((filename.equals("*")) || (filename.equalsIgnoreCase(s1))) {
					if ((str2.equals("*")) || str2.equalsIgnoreCase(s2)) ok2 = true;
				}
			}
			if (ok2) {
				// Sizes and times are only read in the extended mode.
				dirbox.addItemFile(image, n, EXTENDED ? EntrySizes.elementAt(n) : 0, EXTENDED ? EntryTimes.elementAt(n) : 0);
				Displayed++;
			} else
				Masked++;
		}
		// The box stays hidden while its top row and last selection are restored, then is shown
		// again.
		dirbox.hide();
		dirbox.setTopRow(start);
		dirbox.setLastSelected(pos);
		dirbox.show();
		if (focused) refocus(dw);
		updated = true;
	}
}
