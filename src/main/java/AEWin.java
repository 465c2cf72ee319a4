/**
 * Reports free and total space for drives 2 and 3, printed as units C and D, through two native
 * methods, each wrapped by a Java method that returns the native result unchanged.
 */
class AEWin 
{
 public AEWin()
	{
	}	
		
 public static void main(String arg[])
	{
	 AEWin k = new AEWin();	
	 System.out.println("Entering AEWin main");
	 int free_c = k.FreeSpace(2);
	 int free_d = k.FreeSpace(3);
	 int size_c = k.DiskSpace(2);
	 int size_d = k.DiskSpace(3);
     System.out.println( "Unit C  " + free_c + " free, out of " + size_c ); 	 
     System.out.println( "Unit D  " + free_d + " free, out of " + size_d ); 	 	 
	} 
	
 public native int NFreeSpace( int drive);
 public native int NDiskSpace( int drive);
 public int FreeSpace( int drive)
	{
	 int result;
	 result = NFreeSpace(drive);
	 return result;
	}
	
 public int DiskSpace( int drive)
	{
	 int result;
	 result = NDiskSpace(drive);
	 return result;
	}
	
}
