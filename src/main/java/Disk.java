/*
 * Static file helpers that read a file into a TextArea, TextModel, String or VectorString and
 * write a String or VectorString back; most join folder and name with Path.merge. Reads size their
 * work from FileInputStream.available() and decode with the platform charset. Failures are printed
 * and become a 0 count, a partial count or -1. saveProtect adds a temporary-file swap and an
 * optional .bak copy around save and saveText, choosing between them by the BINARY, TEXT or AREA
 * code.
 */
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
	Implements file utilities
*/
class Disk {
	public static final int BINARY = 0;
	public static final int TEXT = 1;
	public static final int AREA = 2;

	public Disk() {
	}

	// Taille disponible d'un fichier
	public static int size(String fname) {
		// available() on a freshly opened file gives the bytes left to read; a missing or
		// unreadable file gives 0 after the trace is printed.
		int v = 0;
		try {
			FileInputStream ifichier = new FileInputStream(fname);
			v = ifichier.available();
			ifichier.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return v;
	}

	// Charge le fichier fname dans le TextArea z
	public static int open(String path, String name, TextArea z) {
		// Reads at most the byte count found when the file opens, in blocks of up to 32768, and
		// returns that count. Example: 70000 bytes come in as 32768, 32768 and 4464, then a
		// zero-sized block ends the loop. An empty file leaves the TextArea untouched.
		int size = 0;
		int sbuf = 0;
		String fname = Path.merge(path, name);
		System.gc();
		try {
			FileInputStream ifichier = new FileInputStream(fname);
			boolean ok = true;
			int good = ifichier.available();
			if (good > 0) {
				// the bytes are gathered and decoded once, so no character is split between blocks
				java.io.ByteArrayOutputStream sb = new java.io.ByteArrayOutputStream(good);
				while (ok) {
					sbuf = Math.min(good, 32768);
					if (sbuf > 0) {
						size += sbuf;
						good -= sbuf;
						byte buf[] = new byte[sbuf];
						int res = ifichier.read(buf);
						if (res > 0) sb.write(buf, 0, res);
						ok = (res > 0);
					} else {
						ok = false;
					}
				}
				// toString decodes with the platform default charset.
				z.setText(sb.toString());
			}
			ifichier.close();
		} catch (IOException ioe) {
			System.out.println("Error reading file: " + fname);
		}
		return size;
	}

	public static String loadText(String PathName, String fname) {
		// A missing or empty file yields "". Every line read, the last included, ends with the
		// system line separator, whatever breaks the file used.
		String fulname = Path.merge(PathName, fname);
		String newline = System.getProperty("line.separator");

		int good = size(fulname);
		if (good == 0) {
			return "";
		} else {
			System.gc(); // Ask for a garbage collection
			StringBuffer sb = new StringBuffer(good);
			try {
				BufferedReader br = new BufferedReader(new java.io.FileReader(fulname));
				String line;
				line = "";
				while (line != null) {
					line = br.readLine();
					if (line != null) {
						sb.append(line);
						sb.append(newline);
					}
				}
				br.close();
			} catch (IOException ioe) {
				System.out.println("Enable to read " + fulname);
			}
			return sb.toString();
		}
	}

	public static int insert(String path, String name, TextModel z) {
		int lenread = 0;
		int available;
		// Unlike the other helpers, the name is joined with File.separator directly. Blocks are
		// sized by the first available() result and read until read returns no bytes; each block
		// is decoded on its own and inserted into the model.
		String fname = path+File.separator+name;
		System.gc();
		try {
			FileInputStream ifichier = new FileInputStream(fname);
			available = ifichier.available();
			if (available > 0) {
				int res = 1;
				while (res>0) {
					byte buf[] = new byte[available];
					res = ifichier.read(buf);
					if (res>0) {
						z.insert(new String(buf));
						lenread+=buf.length;
					}
				}
			}
			ifichier.close();
		} catch (IOException ioe) {
			System.out.print("Error reading file: "+fname);
		}
		return lenread;
	}

	// Sauve le Texte sous le nom fname
	public static int save(String PathName, String szName, String Texte) {
		// Returns Texte's character count, which differs from the bytes written when the default
		// charset encodes a character in several bytes, or -1 on failure.
		int exp = 0;
		String fname = Path.merge(PathName, szName);

		try {
			FileOutputStream ofichier = new FileOutputStream(fname);
			exp = Texte.length();
			ofichier.write(Texte.getBytes());
			ofichier.close();
		} catch (IOException ioe) {
			System.out.println("Error writing file " + szName);
			exp = -1;
		}
		return exp;
	}

	// Save with line breaks
	public static int saveText(String PathName, String szName, String Texte) {
		// Splits Texte at each system line separator and writes the pieces with
		// BufferedWriter.newLine, counting the characters of the pieces plus the separators.
		// Example with "\n": "a\nb" writes "a", a break and "b", and returns 3. Empty text creates
		// an empty file and returns 0.
		String fname = Path.merge(PathName, szName);
		String newline = System.getProperty("line.separator");
		int fin = 0;
		int deb = 0;
		int written = 0;
		System.gc(); // Invite at réorganiser la mémoire

		try {
			FileWriter fw = new FileWriter(fname);
			BufferedWriter f = new BufferedWriter(fw);
			int awaited = Texte.length();
			int ltrail = newline.length();
			while (fin < awaited) {
				boolean found = true;
				fin = Texte.indexOf(newline, deb);
				if (fin == -1) {
					fin = awaited;
					found = false;
				}
				String newtext = Texte.substring(deb, fin);
				f.write(newtext, 0, newtext.length());
				if (found) {
					f.newLine();
					written += ltrail;
				}
				// deb skips past the separator; after the last piece fin equals the length and the
				// loop ends.
				deb = fin + ltrail;
				written += newtext.length();
			}
			f.close();
		} catch (IOException ioe) {
			System.out.println("Error writing " + fname);
			written = -1;
		}
		return written;
	}

	public static String changeExtension(String fnam, String ext) {
		// ext must include its dot; the part from the last dot is replaced, so "a.txt" with ".bak"
		// gives "a.bak". A name with no dot, or only a leading one like ".rc", gets ext appended.
		int lastPoint = fnam.lastIndexOf(".");
		if (lastPoint > 0) {
			return fnam.substring(0, lastPoint) + ext;
		} else {
			return fnam + ext;
		}
	}

	/**
	 * Writes to a ".tmp" sibling first, then moves the old file to ".bak" when backups are on
	 * (otherwise deletes it) and renames the temporary file into place. Returns 0 without writing
	 * when the existing file is read-only, and -1 when the temporary file could not be written.
	 */
	public static int saveProtect(String PathName, String nam, int typ, String str) {
		File fichier = new File(PathName, nam);
		if (fichier.exists()) {
			try {
				if (!fichier.canWrite())
					return 0;
			} catch (SecurityException scr) {
				System.out.println("Security exception for " + nam);
			}
		}
		String tmpnam = changeExtension(nam, ".tmp");
		if (tmpnam.equals(nam)) tmpnam = nam + ".tmp";	// a ".tmp" file is not its own temporary file
		String bakname = changeExtension(nam, ".bak");
		File tmpfile = new File(PathName, tmpnam);
		if (tmpfile.exists())
			tmpfile.delete();
		int res = 0;
		// BINARY and AREA write the text unchanged; TEXT rewrites line breaks.
		switch (typ) {
			case BINARY :
				res = save(PathName, tmpnam, str);
				break;
			case TEXT :
				res = saveText(PathName, tmpnam, str);
				break;
			case AREA :
				res = save(PathName, tmpnam, str);
				break;
		}
		if (res < 0) {	// the old file stays when the temporary one could not be written
			tmpfile.delete();
			return res;
		}
		if (fichier.exists()) {
			if (Preferences.MakeBak) {
				File bakfile = new File(PathName, bakname);
				// The old backup is deleted so renameTo finds no existing target; File.renameTo
				// can fail on an existing target on some platforms.
				if (bakfile.exists())
					bakfile.delete();
				fichier.renameTo(bakfile);
			} else {
				fichier.delete();
			}
		}
		// Only now, with the old file moved or deleted, does the temporary file take its name.
		tmpfile.renameTo(fichier);
		return res;
	}

	public static int saveBlock(String PathName, String nam, String str) {
		return saveProtect(PathName, nam, TEXT, str);
	}

	public static int loadLines(String PathName, String nam, VectorString vs) {
		// Appends to vs without clearing it and returns the count of lines read; a read error ends
		// reading early, and a missing file gives 0.
		String fulname = Path.merge(PathName, nam);
		int found = 0;

		try {
			FileReader fr = new FileReader(fulname);
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			while (line != null) {
				try {
					line = br.readLine();
					if (line != null) {
						vs.addElement(line);
						found++;
					}
				} catch (IOException ioe) {
					ioe.printStackTrace();
					line = null;
				}
			}
			try {
				br.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} catch (FileNotFoundException fnfex) {
			System.out.println(fulname + " not found");
		}
		return found;
	}

	public static int loadUnicLines(String PathName, String nam, VectorString vs) {
		String fulname = Path.merge(PathName, nam);
		int found = 0;

		try {
			FileReader fr = new FileReader(fulname);
			BufferedReader br = new BufferedReader(fr);
			String line = "";
			while (line != null) {
				try {
					line = br.readLine();
					// Only lines that vs.addUnicElement accepts by returning true are counted.
					if ((line != null) && vs.addUnicElement(line))
						found++;
				} catch (IOException ioe) {
					line = null;
				}
			}
			try {
				br.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		} catch (FileNotFoundException fnfex) {
			System.out.println(fulname + " not found");
		}
		return found;
	}

	/**
	 * Each element is followed by the platform line separator; on a write error, the count of
	 * lines already written is returned.
	 */
	public static int saveLines(String PathName, String nam, VectorString vs) {
		int found = 0;
		String fulname = Path.merge(PathName, nam);

		try {
			FileWriter fw = new FileWriter(fulname);
			BufferedWriter f = new BufferedWriter(fw);
			int awaited = vs.size();
			for (int i = 0; i < awaited; i++) {
				String line = vs.elementAt(i);
				f.write(line, 0, line.length());
				f.newLine();
				found++;
			}
			f.close();
		} catch (IOException ioe) {
			System.out.println("Error writing " + fulname);
		}
		return found;
	}
}
