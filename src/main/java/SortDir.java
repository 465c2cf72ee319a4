/**
 * Sorts string arrays in place with a static insertion sort that compares case-insensitively
 * through Sort.superCompare; while the separeDrives flag is set, entries exactly two characters
 * long with ':' second sort ahead of all others. The array and the flag live in static fields set
 * by each entry point, so calls must not overlap. sortList sorts a range. separeDrives(...) first
 * moves such drive entries to the front of a range, sorts only those, and returns how many there
 * are. countDrives counts them in a whole array.
 */
class SortDir {
    static String [] staticBase = null;
    static boolean separeDrives = false;
    public SortDir(){}
    
    static int staticCompare(int a, int b){
	String A = staticBase[a];
	String B = staticBase[b];
	
	// Drive entries compare lower than any non-drive entry; two entries of the same kind fall
	// through to the case-insensitive comparison.
	if (separeDrives){
	    boolean aa = (A.charAt(1) == ':' && A.length() == 2);
	    boolean bb = (B.charAt(1) == ':' && B.length() == 2);
	    
	    if (aa != bb){
		if (aa){
		    return -1;
		}
		else{
		    return 1;
		}
	    }
	}

	return Sort.superCompare(A, B);
    }
    
    static void staticSwap(int a, int b){
	String temp;
	
	temp = staticBase[a];
	staticBase[a] = staticBase[b];
	staticBase[b] = temp;
    }
    
    public static void sortList(String [] strings, int start, int size){
	staticBase = strings;
	
	if (OS.isWindows())
	    separeDrives = true;
	
	staticInsertion(start, size);
	
	// The flag is cleared after the sort, so a later staticInsertion from separeDrives(...)
	// compares by text alone.
	separeDrives = false;
    }
    
    /**
     * Partitions [start, size), where size is an end index and not a count: i is the next slot for
     * a drive entry and j scans ahead. For example, [a, C:, b, D:] becomes [C:, a, b, D:] and then
     * [C:, D:, b, a], and the method returns 2. The order of non-drive entries is not kept.
     */
    static int separeDrives(String [] strings, int start, int size){
	if (!OS.isWindows())
	    return 0;
	
	int i, j;
	i = start;
	j = start + 1;
	
	staticBase = strings;
	
	while(j < size){
	    if (staticBase[i].charAt(1)==':' && staticBase[i].length() == 2){
		// When i catches up with j, j is moved on as well so that it stays ahead of i.
		if (j == ++i)
		    j++;
	    }
	    else{
		if (staticBase[j].charAt(1)==':' && staticBase[j].length() == 2){
		    staticSwap(i, j);
		    i++;
		}
		j++;
	    }
	}
	// The entry at i is checked last, when the scan has reached the end.
	if (i < size && staticBase[i].charAt(1)==':' && staticBase[i].length() == 2)
	    i++;
	
	staticInsertion(start, i);
	
	return i - start;
    }
    
    static void staticInsertion(int start, int size){
	int i, j = start;
	
	for(i = start ; ++i < size ; j = i){
	    while(j >= start){
		if (staticCompare(j, j+1) > 0){
		    staticSwap(j, j+1);
		    j--;
		} else break; 
	    }
	}
    }
    
    static int countDrives(String [] A){
	if (!OS.isWindows())
	    return 0;
	int len = A.length;
	
	int result = 0;
	
	for(int i=0 ; i<len ; i++){
	    if (A[i].charAt(1) == ':' && A[i].length() == 2)
		result++;
	}
	
	return result;
    }
}
