/*
 * Extracts and builds zip archives with java.util.zip, reporting through static state rather than
 * exceptions. Extraction runs each chosen entry through writeEntry, which keeps output inside the
 * target directory, copies the bytes, records the count in total and any error code in num.
 * extractFile and unArchive then turn num into text in messagetext. Archiving opens one
 * ZipOutputStream and sends files through writeFile, with addFiles walking directories relative to
 * repZip. Options come from Preferences flags, and unArchive can notify a registered
 * ActionListener per entry. Static fields are shared by every call, so a call's results must be
 * read before the next call.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

final class Archiver
{
	/**
	 * Path of the archive being written when archive finds REP in its directory text, otherwise
	 * empty; addFiles skips the file whose merged path equals it.
	 */
	static String Lzip_paged;

  /**
   * Last status or error text, overwritten by every setMessage call.
   */
  public static String messagetext = null;
  /**
   * Set by unArchive, addFiles and archive when anything fails; cleared at the start of unArchive
   * and archive.
   */
  static boolean error = false;
  static boolean prefixe = false;
  /**
   * Modification time of the entry being extracted; applied to the written file unless it is -1,
   * which ZipEntry.getTime returns when no time is stored.
   */
  static long filetime = -1L;
	
 public Archiver(){}

  /**
   * Zip names use '/', so "dir/a.txt" becomes "dir\a.txt" on Windows; javaToZip below reverses
   * this.
   */
  public static String zipToJava(String psf)
	{
	 return psf.replace( '/', File.separatorChar );
	}

  public static String javaToZip(String psf)
	{
	 return psf.replace( File.separatorChar, '/' );
	}
	
/**
 * Lower-cases first, so "LIB.JAR" counts; only the suffix is checked, not the content.
 */
public static boolean isZip(String fileName)
	{
	 fileName = fileName.toLowerCase();
	 if(fileName.endsWith(".zip"))
		return true;		
	 if(fileName.endsWith(".jar"))
		return true;				
	 return false;
	}
	
/**
 * Codes kept in num: ZNR unreadable zip data, IOE an IOException, ETU an entry that could not be
 * extracted; 0 means no code.
 */
static final int ZNR = 1;
static final int ETW = 2;
static final int IOE = 3;
static final int ETU = 4;
	

    // bytes written by the last call to writeEntry
    static int total;

/**
 * Writes the current entry of zis to disk and returns false on a refused path, an InternalError
 * from the stream or an IOException; zf must use platform separators. With ZFT the entry's
 * directory is kept under fs, otherwise the file lands directly in fs.
 */
private static boolean writeEntry( ZipInputStream zis, String fs, String zf, boolean ZFT )
	{

	 // Path.split leaves its results in Path.Dir and Path.Filename, which are read right after.
	 Path.split(zf);

	 String FP = Path.Dir;
	 String FF = Path.Filename;
	
	 boolean suc = true;
	
	 String od;
	 if(ZFT) 
			od = Path.merge(fs, FP);
	 else
			od = fs;
	
	 // Checks the final file against fs, so a name that resolves outside fs, such as "../x", is
	 // refused before any directory is created.
	 if( !isInside(fs, new File(od, FF)) )
			return false;
	
	 File outfile = new File(od);
	 if(!outfile.exists()) 
			Directory.createDir(od);	
	
	 outfile = new File(od, FF );
	 // Reset before the early return below, so a kept existing file reports 0 bytes.
	 total=0;

	// an existing file is kept unless replacing is enabled
	if( !Preferences.ArcReplace )
	  if( outfile.exists() )
			return suc;

		
	try
			{
			FileOutputStream fos = new FileOutputStream(outfile);

	        byte[] buf = new byte[2048];
	        
	        int len = 1;
	        
	        // len starts at 1 only to enter the loop; read returns -1 at the end of the entry.
	        while (len> 0)
	        	{
	        	 try{
	        	 	 len = zis.read(buf);
	        	 	 if( len> 0 )
	       		 		{
	        		 	 fos.write(buf, 0, len);
	        		 	 total += len;
	       		 	 	}
	       		 	} catch(InternalError ie)
	       		 	{
	       		 	 len = 0;
	       		 	 num = ZNR;
	        	     suc = false;
	       		 	}	
	        	}
	       	  fos.close();
	       		
	       	 // Set after close so the final write cannot change the time again.
	       	 if( filetime != -1 )
			 	 outfile.setLastModified(filetime);		 	
	       	} catch(IOException e)
	        	{
	        	 num = IOE;
	        	 suc = false;
	        	}
	 
	 return suc;	
	}



/**
 * Compares canonical paths, which resolve "." and ".." segments. A separator is appended to the
 * base so a sibling with a longer name fails: base /a/b accepts /a/b/c but not /a/bc. The second
 * test accepts the base directory itself. Any IOException counts as outside.
 */
private static boolean isInside(String base, File f)
	{
	 try
		{
		 String b = new File(base).getCanonicalPath();
		 String p = f.getCanonicalPath();
		 if( !b.endsWith(File.separator) )
			b = b + File.separator;
		 return p.startsWith(b) || (p + File.separator).equals(b);
		} catch(IOException e)
		{
		 return false;
		}
	}

/**
 * Replaces each character that is not a letter, digit or one of _ + ! # ? - / \ * with '_', so "my
 * file.txt" becomes "my_file_txt"; used for names inside messages.
 */
public static String makeName(String s)
	{
	 StringBuffer p = new StringBuffer(s);
	
	 int l = p.length();
	 for(int i=0; i<l; i++)
		{
		 char c = p.charAt(i);
		 if(Character.isLetterOrDigit(c))
		 		continue;
		 if(	 c=='_'
		 		  || c== '+'	
		 		  || c=='!' || c=='#'
		 		  || c== '?'
				  || c== '-'
				  || c=='/' || c=='\\'				  				 				 				  	
				  || c=='*'	
		   )
		 		continue;
		p.setCharAt(i, '_');
		}
	return p.toString();
	}

/**
 * Error code of the current extractFile or unArchive, reset at their start and also set inside
 * writeEntry.
 */
static int num = 0;


/**
 * Extracts only the entry named exactly ZF, written with '/', from archive FS into OD; the stream
 * is still read through to its last entry. Returns false on any failure.
 */
public static boolean extractFile(String FS, String ZF, String OD, boolean ZFT)
	{
	
	 boolean b = true;

	
 	 num = 0;

		
	 try
		{
  		FileInputStream fis = new FileInputStream(FS);
 		BufferedInputStream bis = new BufferedInputStream(fis);
 		ZipInputStream zis = new ZipInputStream(bis);
  	
 		ZipEntry ze = null;
			
 		while ((ze = zis.getNextEntry()) != null)
			{
			 String zf = ze.getName();
			 // Recorded for every entry before matching, so writeEntry sees the matched entry's
			 // time.
			 filetime = ze.getTime();
	
			 if(zf.equals(ZF))
				{
				 // From here on ZF holds platform separators, the form writeEntry and the ETU
				 // message use.
				 ZF = zipToJava(ZF);
				 zf = ZF;
				 if(ze.isDirectory())
					{
					 b = isInside(OD, new File(OD, zf)) && Directory.createDir(OD, zf);
					}
			
				else
				{
				// getSize is -1 when the entry header carries no size; then the byte count is not
				// checked.
				int insize = (int) ze.getSize();
				
				b = writeEntry( zis, OD, zf, ZFT );
				
				// ETU replaces any ZNR or IOE set inside writeEntry, so the message names the
				// entry.
				if(!b)
					num = ETU;
				
				// A size mismatch fails the call but sets no code, so messagetext keeps its
				// previous text.
				if ( (insize != -1) && (insize != total) )
					b = false;
				}
			}
	
		}
	
	 zis.close();
	 bis.close();
	 fis.close();
	
		} catch (IOException e) {
			num = IOE;
		} catch(InternalError ie)
			{
	       	 num = ZNR;
			}

	 // A code forces false and sets a message; with num 0, b keeps the matched entry's result, or
	 // true if no entry matched.
	 switch(num)
		{
		 case ZNR:
		 		setMessage("Zip format not recognized");
	 	 		b = false;
				break;
	 	case ETW:
	 		setMessage("Enable to write");
	 	 	b = false;
	 	 	break;			
	 	case IOE: 		 
	 		setMessage("Enable to extract into " + OD );
	 	 	b = false;
			break;
		case ETU:
			setMessage("Enable to extract " + makeName(ZF));
			b = false;
			break;
			}

	 return b;
	}


/**
 * Extracts every entry of FS into OD and returns a Point whose x counts file entries read and y
 * those written; error tells whether anything failed. ArcRestore decides both whether directory
 * entries are created and whether files keep their directories.
 */
public Point unArchive(String FS, String OD)
	{

 	 int nbr = 0;
 	 int nbw = 0;
 	
 	 error = false;
 	 num = 0;
	
	
	 try {
		

			FileInputStream fis = new FileInputStream(FS);
	        BufferedInputStream bis = new BufferedInputStream(fis);
	        ZipInputStream zis = new ZipInputStream(bis);
		
	        ZipEntry ze = null;
		
			while ((ze = zis.getNextEntry()) != null)
				{
				
				 String zf = zipToJava(ze.getName());
				
					if(ze.isDirectory())
						{
						 if( Preferences.ArcRestore )
				        	if( !isInside(OD, new File(OD, zf)) || ! Directory.createDir(OD, zf))
				        		error = true;
				        	// Runs for every directory entry, created or not, so directories never
				        	// count in x or y.
				        	continue;
						}
		
		            nbr++;
		            
		            int insize = (int) ze.getSize();
								
					filetime = ze.getTime();
					boolean b = writeEntry( zis, OD, zf, Preferences.ArcRestore );
				
					// A size mismatch flags error, yet the file still counts as written.
					if( insize != -1 )
						 if( insize != total )
						 	error = true;
				
	                 if( b )
	                 	{
				  		 nbw++;
		                 // dispTip and message do nothing at all, not even set messagetext, unless
		                 // a listener is registered.
		                 dispTip( zf + " extracted");
		                 } 
		             else
		             {   
		              message( "Error on " + makeName(zf) );
		              error = true;
		             }
	         }


	        zis.close();
	        bis.close();
	        fis.close();
	        	} catch(IOException e) 
			  		{
			  		 num = IOE;
			  		}
	        	 catch(InternalError ie)
	       		 {
	       		 	 num = ZNR;
	       		 }

	 // Without a code the final text is the written count, such as "3 unarchived", even if a
	 // single entry set error.
	 switch(num)
		{
		 case ZNR:
		 		setMessage("Zip format not recognized");
	 	 		error = true;
				break;
	 	case ETW:
	 		setMessage("Enable to write");
	 	 	error = true;
	 	 	break;			
	 	case IOE: 		 
	 		setMessage("Error while extracting into " + OD );
	 	 	error = true;
			break;
		default:
			setMessage(nbw + " unarchived");
			break;
			}
	
	return new Point(nbr, nbw);
  }



    
    static int getMethod()
    	{
    	 return ZipOutputStream.DEFLATED;
    	} 

/**
 * Adds ze to zos and copies fi's bytes into it, closing the entry so zos can take the next one. A
 * missing or unreadable file fails before any entry is started.
 */
private static boolean writeFile(ZipOutputStream zos, ZipEntry ze, File fi)
	{
	 if (!fi.exists())
		{
		 setMessage(fi + " not found");
		 return false;
		}
	
 	 if (!fi.canRead())
		{
		 setMessage( fi + " is unreadable");
		 return false;
		}
	
		try {
 			FileInputStream  fis = new FileInputStream(fi);
 				
 			zos.putNextEntry(ze);

        byte[] buf = new byte[2048];
        int len = 1;
        while (len> 0)
        	{
        	 len = fis.read(buf);
        	 if( len> 0 )
        	 	 zos.write(buf, 0, len);
        	 }
        zos.closeEntry();
        zos.flush();
        fis.close();
        return true;
    	} catch(IOException ioe)
    		{
    		 setMessage(ioe.toString());
    		 return false;
    		}
	}


/**
 * Writes a new archive ZF holding only FS; any existing ZF is truncated when opened. With
 * ArcInclude the entry keeps the path from Path.getRelativePath, otherwise just the file name.
 */
public static boolean archiveFile(String FS, String ZF)
	{
	
	boolean doIt = true;
	
	File inputFile = new File(FS);	
	
	File outputFile = new File(ZF);
	
	ZipEntry ze = null;
	
	String ENT;
	if(Preferences.ArcInclude)
 		ENT = Path.getRelativePath(FS);
 	else
 		ENT = Path.getFile(FS);
 	
	try {
		// ZipEntry's constructor throws NullPointerException on a null name, handled as a bad
		// entry.
		ze = new ZipEntry(ENT);
		ze.setTime(inputFile.lastModified());
		} catch(NullPointerException npe)
			{
			 setMessage(ENT + " forms bad zip entry ");
			 doIt = false;
			}

 	if( doIt == false)
 		return false;
 	

	boolean suc = false;
		
	try {
 		FileOutputStream  zipfile = new FileOutputStream(outputFile);
 		ZipOutputStream zos = new ZipOutputStream(zipfile);
 		zos.setMethod(getMethod() );

	 	suc = writeFile(zos, ze, inputFile);
 
        zos.close();
        zipfile.close();
    	} catch(IOException ioe)
    		{
    		 setMessage(ioe.toString());
    		 suc = false;
    		}
    return suc;	
	}

/**
 * Base directory for addFiles, set by archive before the walk.
 */
static String repZip = "";

/**
 * Adds each name in list, resolved under repZip plus subdir, and returns how many files went in.
 * The local total and num shadow the static fields of those names, leaving writeEntry's count and
 * the error code untouched.
 */
private static int addFiles(String subdir, String[] list, ZipOutputStream zos)
	{
	int total = 0;
	int num = list.length;

    for(int x=0; x<num; x++)
    	{
		try {
        String f = list[x];
        
        String RepZip = Path.merge(repZip, subdir);
        File inputFile = new File(RepZip, f);

		// A missing name ends the whole list, returning the count so far.
		if (!inputFile.exists())
		{
		 System.out.println(inputFile + " not found");
		 return total;
		}
		
			
		 // never add the archive being written to itself; the entries after it still go in
		 if( prefixe )
	 		 if ( Path.merge(RepZip, f).equals(Lzip_paged) )
	 			continue;
		 
		 String ENT;
			
		 // Without ArcInclude only bare names are stored; a name repeated across directories makes
		 // putNextEntry throw, caught below as an archive error.
		 if( Preferences.ArcInclude )
		 	ENT = Path.merge(subdir, f);
		 else
		 	ENT = f;

		 	ZipEntry ze = null;
			boolean doIt = true;
		 
			
			try {
   				ze = new ZipEntry(ENT);
   				ze.setTime(inputFile.lastModified());
				} catch( NullPointerException npe )
				{
				 setMessage(ENT + " forms bad zip entry ");
				 doIt = false;
				 error = true;
				}

			// A bad entry name stops the list and returns 0.
			if( doIt==false)
				return 0;
		
			// Directories get no entry of their own; their contents go in only when ArcRecurse is
			// set, with subdir extended by the directory name.
			if (inputFile.isDirectory())
				{
				 if(Preferences.ArcRecurse)
				 	total += addFiles(Path.merge(subdir,f), inputFile.list(), zos);
				}
			else
			{
		     if( writeFile(zos, ze, inputFile ) )
		   	  	total ++;
			}
        }
        catch (Exception e)
			{
			// Any other failure is reported and the loop moves on to the next name.
			setMessage("Archive error - " + e.toString());
			error = true;
			}
        }
	return total;
	}


  /**
   * Files are named relative to REP. Returns the number of files written; error reports any
   * failure.
   */
  public static int archive(String REP, String[] files, String ZF)
	{
	 // prefixe turns on when the text from Path.splitPath(ZF) contains REP anywhere, so the
	 // archive file is skipped if the walk reaches it.
	 if( Path.splitPath(ZF).indexOf(REP) != -1)
			{
			 prefixe = true;
			 Lzip_paged = ZF;
			} else {
				prefixe = false;
				Lzip_paged = "";
			}

		
		 File outputFile = new File( ZF );
		 int numf = 0;
		 error = false;

		 try {
		 	FileOutputStream zipfile = new FileOutputStream(outputFile);
 			ZipOutputStream  zos = new ZipOutputStream(zipfile);
			zos.setMethod(getMethod() );

		 // Set before addFiles, which resolves every name against it.
		 repZip = REP;
		 numf += addFiles( "", files, zos);
        
        zos.close();
        zipfile.close();
    	} catch(IOException ioe)
    		{
    		 setMessage(ioe.toString());
    		 error = true;
    		}
    	
    return numf;	
 	}


 /**
  * Returns false without setting a message when Directory.isZip rejects ZF.
  */
 public static boolean archiveAnyFile(String NF, String ZF )
    {
		if (Directory.isZip(ZF))
			return archiveFile(NF, ZF);       	
        	return false;
    }

/**
 * Listeners combined by AWTEventMulticaster; null until addActionListener is called.
 */
ActionListener menuListener = null; 

	protected void dispTip( String mmm)
		{
	 	 if(menuListener == null)
		  return;
		 setMessage(mmm);
		 // Command "t" marks a progress tip and "m" in message an error; listeners read the text
		 // with getMessage.
		 menuListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "t") );
		}		

	protected void message( String mmm)
		{
	 	 if(menuListener == null)
		  return;
		 setMessage(mmm);
		 menuListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "m") );
		}		

public static String getMessage()
	{
	 return messagetext;
	}

public static void setMessage( String s)
	{
	 messagetext = s;
	}

  public void addActionListener(ActionListener l) 
  	{
     menuListener = AWTEventMulticaster.add(menuListener, l);
    }


}
