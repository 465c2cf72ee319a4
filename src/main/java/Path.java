/*
 * Static helpers for path strings built on java.io.File separators. They join paths, split them
 * into drive, folder, name and extension, add or trim trailing separators, normalize slashes, and
 * compare files by size and timestamp. Most methods work only on the string. isDirectory, getFile,
 * getPath, sameVersion and newVersion also query the file system. split stores its pieces in
 * public static fields, so those fields hold only the last path split and are shared by every
 * caller. A drive is taken to be the text up to a ':' that is not the first character.
 */
import java.io.File;

 final class  Path
{
 // ---------------- Informations disponibles sur le dernier chemin traité

 public static  String ADir = null;
 /**
  * These fields are written only by split.
  */
 public static  String Drive = null;
 public static  String Dir = null;
 public static  String Filename = null;
 public static  String Node = null;
 public static  String Extension;

// ------------------------------------------------  PATH

 public static String getCurDir()
 {
  // getUserDir, getCurPath and getSysPath all return this same value.
  return System.getProperty("user.dir");
 }

 public static String getUserDir()
 {
  return getCurDir();
 }

 public static String getCurPath()
 {
  return getCurDir();
 }

 public static String getSysPath()
 {
  return getCurDir();
 }

 public static String getCurDrive()
 {
  return splitDrive(System.getProperty("user.dir"));
 }

 public static boolean hasExtension(String filename)
 {
  return (filename.indexOf('.') != -1);
 }

 public static String getExtension(String filename)
 {
  // Uses the last dot, so "a.tar.gz" gives "gz" and "readme" gives "".
  int index = filename.lastIndexOf('.');
  if(index ==  -1)  return "";

  return  filename.substring(index+1);
 }

 /**
  * The extension is passed without its dot: ("a.txt","htm") gives "a.htm", and ("a","htm") gives
  * "a.htm".
  */
 public static String changeExt(String filename,String extension)
 {
  int index = filename.lastIndexOf('.');
  if(index ==  -1)  return filename+"."+extension;

  return filename.substring(0,index+1)+extension;
 }

 public static String removeExt(String filename)
 {
  int index = filename.lastIndexOf('.');

  if(index !=  -1)  filename=filename.substring(0,index);
  return filename;
 }

// -------------------------------------------- Répertoires

 public static boolean isDrive(String dir)
 {
  // One trailing separator is removed first, so "C:" + separator counts as a drive just like "C:".
  if(dir == null) return false;

  int len = dir.length();

  if(len==0) return false;

  if(dir.endsWith(File.separator)) dir = noSuffixed(dir);

  return ((dir.length()==2) && (dir.charAt(1)==':'));
 }

 public static boolean isDirectory(String dir)
 {
  File f = new File(dir);
  return f.isDirectory();
 }

 /**
  * A null filename returns dir as given. A null or empty dir returns filename alone. A separator
  * is inserted only when dir does not already end with one.
  */
 public static String merge(String dir, String filename)
 {
  if(filename == null) return dir;

  if(dir == null) {
   dir="";
  }

  if(dir.length()==0)
  {
   return filename;
  }
  else if(dir.endsWith(File.separator))
  {
   return dir+filename;
  }
  else
  {
   return dir+File.separator+filename;
  }
 }

 public static String pastePath(String dir, String filename)
 {
  return merge(dir,filename);
 }
 
/**
 * Both dir and subdir are made to end with a separator, so ("a","b","c.txt") gives "a" + sep + "b"
 * + sep + "c.txt".
 */
public static String merge(String dir, String subdir,String filename)
 {
  if(filename == null) filename="";
  if(subdir == null)   subdir="";
  if(dir == null)      dir="";

  if(!dir.endsWith(File.separator)) dir+=File.separator;

  if(!subdir.endsWith(File.separator)) subdir+=File.separator;

  return dir + subdir + filename;
 }

// ------------------------------------------------  SPLIT Disques, dossiers et fichiers


 public static String splitDrive(String filename)
 {
  // index > 0 means a leading ':' is not treated as a drive. "C:x" gives "C:".
  int index=filename.indexOf(":");

  if(index > 0)  return filename.substring(0,index+1);

  return "";
 }

 public static int getUnit(String filename)
 {
  // The drive letter's offset from 'a', so "D:" gives 3.
  return splitDrive(filename).toLowerCase().charAt(0) - 'a';
 }

 public static String splitFile(String filename)
 {
  return getFile(filename);
 }

 public static String getFile(String filename)
 {
  // An existing directory has no file part, so "" is returned.
  File m_File = new File(filename);
  if(m_File.isDirectory()) return "";

  // both the platform separator and '/' end the folder part
  int index1=Math.max(filename.lastIndexOf(File.separator)+1,filename.lastIndexOf('/')+1);
  // Text after a drive colon also counts as the name, so "C:file" gives "file".
  int index2=filename.lastIndexOf(':')+1;
  int findex=Math.max(index1,index2);

  if(findex > 0)
   { return filename.substring(findex); }
  else
   { return filename; }
 }

 public static String splitLast(String filename)
 {
  // Unlike getFile, this does not check the disk or '/'. A value that is only a separator becomes
  // "".
  int index1=filename.lastIndexOf(File.separator)+1;
  int index2=filename.lastIndexOf(":")+1;

  int index=Math.max(index1,index2);

  if(index > 0)
  {
   filename = filename.substring(index);
  }

  if(filename.equals(File.separator)) filename = "";

  return filename;
 }

 public static void split(String filename)
 {
  int fullEnd = filename.length();

  // Drive keeps its colon, and index moves just past it.
  int index = filename.indexOf(":");
  if(index > 0)  {
	Drive = filename.substring(0,++index);
  } else {
	Drive = "";
	index = 0;
  }

  // One leading separator is skipped, so Dir is relative to the root.
  if(filename.charAt(index)==File.separatorChar)  index++;

  int index2 = filename.lastIndexOf(File.separatorChar);

  // On Windows, "C:\docs\a.b.txt" gives Drive "C:", Dir "docs" and Filename "a.b.txt". The first
  // dot then splits Node "a" from Extension "b.txt".
  if(index2 > index)  {
	Dir      = filename.substring(index,index2);
	Filename = filename.substring(index2+1,fullEnd);
  } else  {
	Dir      = "";
	Filename = filename.substring(index,fullEnd);
  }

  int index3 = Filename.indexOf('.');

  if(index3 == -1)  {
	Node = Filename;
	Extension = "";
  } else {
	Node = Filename.substring(0,index3);
	Extension = Filename.substring(index3+1);
  }

  // For the example above this gives "C:\docs".
  ADir = Drive+File.separator+Dir;
 }

 // ------------------------------------------------- NODE (filename sans extension)

 public static String splitNode(String filename)
 {
  return getNode(filename);
 }

 public static String getNode(String filename)
 {
  // Only the platform separator is stripped, then the part after the last dot: "notes.txt" gives
  // "notes", and "a.b.txt" gives "a.b".
  int index = filename.lastIndexOf(File.separatorChar);

  if(index != -1) filename=filename.substring(index+1);

  index = filename.lastIndexOf('.');
  if(index != -1 ) filename=filename.substring(0,index);

  return filename;
 }

// --------------------------------------------------- CHEMIN RELATIF

 public static String splitRelativePath(String filename)
 {
  return getRelativePath(filename);
 }

 public static String getRelativePath(String filename)
 {
  // Drops everything up to the last ':' plus one separator, so "C:\docs\a" gives "docs\a".
  int index = filename.lastIndexOf(":");
  if(index > 0)  {  index++; } else { index=0; }

  if(filename.charAt(index)==File.separatorChar)  index++;

  return  filename.substring(index);
 }

// ------------------------------------------------- PATH

 public static String splitPath(String filename)
 {
  return getPath(filename);
 }

 public static String getPath(String filename)
 {
  // A trailing separator is trimmed. An existing folder without '*' is returned whole. Otherwise
  // the text before the last separator is kept, so "docs" + sep + "*.txt" gives "docs".
  if(filename.endsWith(File.separator))
  {
   return noSuffixed(filename);
  }

  int index = filename.lastIndexOf(File.separator);
  int star  = filename.lastIndexOf('*');

// Dossier sans joker ni slash de fin
  if((star ==  -1) && new File(filename).isDirectory())
  {
   return filename;
  }

  // A separator only at position 0 is the root, so "/x" gives "/".
  if(index > 0)  return filename.substring(0,index);
  if(index == 0) return File.separator;

  index = filename.indexOf(":");
  // With no separator, only a drive remains: "C:a" gives "C:".
  if(index > 0)  return filename.substring(0,index+1);

  return "";
 }

// ---------------------------------------------------------------------

public static String makeWinRoot(String path)
 {
  // When OS.isWindows() is true, a bare "C:" becomes "C:" + separator.
  if(OS.isWindows() && path.endsWith(":"))
  {
   path += File.separator;
  }
  return path;
 }

 /**
  * Removes one trailing separator and, unlike noSuffixed, turns a lone separator into "".
  */
 public static String makeJavaRoot(String path)
 {
  if(path.endsWith(File.separator))
  {
   return path.substring(0,path.length()-1);
  }
  else
  {
   return path;
  }
 }

// ------------------------------------------------------------ autres


 public static String noSuffixed(String path)
 {
  // A lone separator is the root and is kept.
  if(!path.endsWith(File.separator) || path.equals(File.separator)) return path;

  return path.substring(0,path.length()-1);
 }

 public static String suffixed(String path)
 {
  if(path.endsWith(File.separator)) return path;

  return path+File.separator;
 }

 public static String setCanonical(String filename)
 {
 	
   int len = filename.length();
   char[] buf=new char[len];
   filename.getChars(0,len,buf,0);
   
   for(int i=0; i < len; i++)
   {
	char test = buf[i];
	// Both slash kinds become the platform separator. Trailing separators are then trimmed but at
	// least one character is kept, so "a\b/" gives "a" + sep + "b" and "/" stays the root.
	if((test=='\\') || (test=='/'))  buf[i]=File.separatorChar;
   }
   
   while(len > 1 && buf[len-1]==File.separatorChar) len--;
   
   filename = new String(buf,0,len);
   return filename;
}


 public static boolean isValidDrive(String name)
 {
  // Accepts exactly a letter followed by ':': "c:" passes, "c:" + sep does not.
  if(name.length()<2 || name.charAt(1)!=':')  return false;
  if(name.length()>2)      return false;
  if(!Character.isLetter(name.charAt(0))) return false;

  return true;
 }

 static boolean equals(String src,String dest)
 {
  // Comparison ignores case when OS.isWindows() is true.
  if(OS.isWindows())  {
   return  src.equalsIgnoreCase(dest);
  } else {
   return src.equals(dest);
  }
 }

 static boolean sameVersion(String src,String dest)
 {
  File fSrc=new File(src);
  File fDest=new File(dest);

  // Same version means equal length and equal modification time.
  if(fSrc.length() != fDest.length())  return false;

  if(fSrc.lastModified() !=  fDest.lastModified())  return false;

  return true;
 }

 static boolean newVersion(String src,String dest)
 {
  File fSrc=new File(src);
  File fDest=new File(dest);

  // True only when src is strictly newer than dest.
  return (fSrc.lastModified() >  fDest.lastModified());
 }

} // ---------------------------- FIN DE LA CLASSE

// ==================================================== FIN
