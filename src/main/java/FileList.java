import java.awt.Menu;

/**
 * A bounded recent-files list with the oldest entry at 0 and the newest at index - 1.
 */
class FileList {

    Menu    menu;
    String[] paths;
    String[] names;
    int index, maxsize;

    public FileList(int max) {
	    maxsize = max;
	    paths = new String[max];
	    names = new String[max];
	    index = 0;
    }

    public FileList() { this(8); }

    public FileList(Menu mnu) { 
    	this();
    	menu = mnu;
    }

    /**
     * Shrinking drops the oldest entries; growing enlarges the arrays.
     */
    public void setSize(int newsize) {
    	maxsize = newsize;
    	while(index > maxsize) remove(0);
    	if (newsize > paths.length) {
    		paths = java.util.Arrays.copyOf(paths, newsize);
    		names = java.util.Arrays.copyOf(names, newsize);
    	}
    }
   
    // add an item to the end of the recent list
    public boolean add(String dir, String fName) {
        // When full, the oldest entry is dropped first, so add always succeeds.
        if ( index >= maxsize ) 
	    	remove(0);	    // remove oldest, high is newest
        paths[index] = dir;  
	   	names[index] = fName;
 	    index++;
		return true;
    }
    
    // add an item to the end of the recent list
    public boolean add(String fullName) {
    	// Path.ADir and Path.Filename are read right after split, so keep the two calls together.
    	Path.split(fullName);
    	return add(Path.ADir, Path.Filename);
    }

    // already there?
    public boolean already(String dir, String fName) {
    	return find(dir, fName) != -1;
    }

    /**
     * Both name and directory match ignoring case. Returns -1 when absent.
     */
    public int find(String dir, String fName) {
    	for (int i = 0; i < index; i++) {
	    	if (fName.equalsIgnoreCase(names[i]) 
	    		&& dir.equalsIgnoreCase(paths[i])) {
	        		return i;
			}
		}  
	    return -1;
    }	
    
    public boolean addUnic(String dir, String fName) {
    	// be sure names don't repeat
    	if ( already(dir, fName) ) return false;
    	return add(dir, fName);
    }

    public void remove(int ii) {
    	// Out-of-range indexes are ignored, so removing an entry that isn't there does nothing.
    	if (ii < 0) return;
    	if (ii >= index) return;
    	int li = index-1;
	    for (int i = ii; i < li; i++) {
	        paths[i] = paths[i+1];
	        names[i] = names[i+1];
	    }
	    index--;	
    }

    public void remove(String dir, String fName) {
	    int i = find(dir, fName);
	    remove(i);
    }

    public String get(int i)    { 
        return Path.merge( paths[i], names[i] );
    }
    
    public void clear() {
	    // Paths beyond index are left in place but are no longer reachable.
	    index = 0;
	    for (int i=0; i<maxsize; i++) names[i] = "";
    }

    public String getName(int i) { return names[i]; }
    
    public String getDir(int i) { return paths[i]; }

    public String getFullPath(int i) { return get(i); }

} // end class FileList
