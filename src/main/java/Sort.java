/**	A combined sort class with insertion, shell, bubble, 
 	and quick sort methods. Quick uses median of three 
 	and stops partitioning once a run holds Threshold entries
 	or fewer. The sort indexes move rather
 	than the entries themselves, in order to promote sorting
 	two or more arrays by dereferencing the first. Insertion and shell
 	are generally slower but can be used for an 'insert sort'
 	where numerous new entries are added to a sorted list.
 	The class will work with an array of objects by changing 
 	the superCompare method and the dereference in 
 	the get method. Comparison ignores case.
*/


class Sort{

    int [] idx = null;
    String [] base = null;
    static final int Threshold = 16;
    
    /**
     * Entries start null and must be filled before any sort, since comparison dereferences them.
     */
    public Sort(int size){
	base = new String[size];
	makeIndex();
    }
    
    public Sort(String [] strings){
	base = strings;
	makeIndex();
    }
    
    /**
     * The index array is used as given, so it must hold valid positions into strings, one per
     * sorted slot.
     */
    public Sort(String [] strings, int [] i){
	base = strings;
	idx = i;
    }
    
    /**
     * Case-insensitive order: the first differing lowercased chars decide, else the shorter string
     * comes first. For example, "abc" vs "ABD" gives 'c' - 'd' = -1, and "ab" vs "abc" gives -1.
     */
    static int superCompare(String a, String b){
	int ac;
	int bc;
	
	int alen = a.length();    
	int blen = b.length();
	int minlen = Math.min(alen, blen);
	
	for(int i = 0 ; i < minlen ; i++){
	    ac = Character.toLowerCase(a.charAt(i));
	    bc = Character.toLowerCase(b.charAt(i));
	    
	    if (ac != bc)
		return ac - bc;
        }
	
	return alen - blen;
    }
    
    static boolean superEquals(String a, String b){
	int len = a.length();
	
	if (len != b.length())
	    return false;
	
	// Scans from the end. The left charAt runs first, so both sides read the same decremented
	// index.
	while(len!=0)
	    if (Character.toLowerCase(a.charAt(--len)) != Character.toLowerCase(b.charAt(len)))
		return false;
	
	return true;
    }
    
    protected void makeIndex(){
	idx = new int [base.length];
	
	for(int i=0; i<base.length ; i++){
	    idx[i] = i;
	}
    }
    
    //create a new array of sorted strings
    String[] rebuild(){
	String [] sorted;
	
	int len = base.length;
	
	sorted = new String [len];
	
	for(int i = 0 ; i < len ; i++)
	    sorted[i] = base[idx[i]];
	
	return sorted;
    }
    
    int compare(int a, int b){
	return superCompare(base[idx[a]],base[idx[b]]);
    }
    
    int compare(String a, String b){
	return superCompare(a,b);
    }
    
    void swap(int a, int b){
	int temp;
	
	temp = idx[a];
	idx[a] = idx[b];
	idx[b] = temp;
    }
    
    //forward shell sort
    
    void shell(int size){
	// Gaps follow 1, 4, 13, 40... Growing to the first gap not below size and then dividing by 3
	// starts from the largest gap below size; size 50 gives 40, 13, 4, 1.
	int increment = 1;
	
	while(increment < size)
	    increment = 3* increment + 1;
	
	while(true){
	    increment /= 3;
	    
	    if (increment > 0){
		for(int i = increment ; i< size ; i++){
		    for (int j = i-increment ; j >= 0 ; j -= increment){
			if(compare(j, j+increment) > 0)
			    swap(j, j+increment);
			else break;
		    }
		}
	    } else break;
 	}
    }
    
    public void insertion(){
	
	insertion(0, base.length);
    }
    
    /**
     * size is the exclusive end index, not a count, here and in bubble and quick.
     */
    public void insertion(int start, int size){
	
	int i, j = start;
	
	// j trails i by one, so each new entry is swapped left until it meets an entry not greater
	// than it.
	for(i = start ; ++i < size ; j = i){
	    while(j >= start){
		if (compare(j, j+1) > 0){
		    swap(j, j+1);
		    j--;
		} else break; 
	    }
	}
    }
    
    public void bubble(){
	bubble(0, base.length);
    }
    
    /**
     * Alternates forward and backward passes, shrinking the range from both ends. A forward pass
     * with no swap ends the sort.
     */
    public void bubble(int start, int size){
	boolean flag;
	int i;
	
	for( ; start < size ; start++){
	    size--;
	    flag = false;
	    for(i = start ; i < size ; i++){
		if (compare(i, i+1) > 0){
		    swap(i, i+1);
		    flag = true;
		}
	    }
	    
	    if (!flag) break;
	    
	    for(i = size ; --i >= start ; ){
		if (compare(i, i+1) > 0 ){
		    swap(i, i+1);
		    flag = true;
		}
	    }
	    
	    if (!flag) break;
	}
    }

    String get(int i){
	return base[idx[i]];
    }
    
    public void quick(){
	quick(0, base.length);
    }
    
    /**
     * Runs of Threshold entries or fewer are left as partitioned, so an insertion pass completes
     * the order.
     */
    public void quick(int start, int size){ 
	int i, j;
	String med;
	
	while((size - start) > Threshold){
	    
	    //median of three
	    i = start ;
	    j = start + (size - start)/2;
	    
	    String a = get(i);
	    String b = get(j);
	    String c = get(size - 1);
	    
	    // med is one of the range's own values, which keeps the two scans below inside the range.
	    if (compare(a, b)  < 0 )
		if (compare(b, c) < 0)
		    med = b;
		else if (compare(a, c) < 0)
		    med = c;
		else med = a;
	    else
		if (compare(a, c) < 0)
		    med = a;
		else if (compare(b, c) < 0)
		    med = c;
		else med = b;
	    
	    i = start;
	    j = size;	
	    
	    while(true){
		while(true){
		    if (compare(get(i), med) < 0)
			i++;
		    else break;
		}
		
		j--;
		while(true){
		    if (compare(med, get(j)) < 0)
			j--;
		    else break;
		}
		
		if(i>=j)
		    break;
		
		swap(i, j);
		
		i++;
	    }
	    
	    // Recursing on the smaller side and looping on the larger keeps stack depth logarithmic.
	    if((i-start) >= (size-i)){
		quick(i, size);
		size = i;
	    }
	    else{
		quick(start, i);
		start = i;
	    }
	}
    }
}
