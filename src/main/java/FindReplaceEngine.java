import java.awt.TextArea;

public class FindReplaceEngine {

	private FindReplace findReplace = null;
	public boolean cancelled = false;
	
	public FindReplaceEngine(FindReplace FR) {
		findReplace = FR;
	}

	// find the next occurrence from the current index and select it
	boolean FindIt() {
		
		boolean ret = false;
		String SBody, SFind;	
		boolean finished = false;
	   	if (findReplace.isCase()) { // from FR
			SBody = findReplace.getBody().getText();
			SFind = findReplace.getFind();
		}
		else {
	    	// Without match case, both body and pattern are uppercased so the comparison ignores
	    	// case.
	    	SBody = findReplace.getBody().getText().toUpperCase();
			SFind =	findReplace.getFind().toUpperCase();
		}
		int  flen  = SFind.length();
		int  index = -1;

    	while(!ret && !finished) {
    	
			index = SBody.indexOf(SFind, findReplace.getIndex());

         	if( index == -1 ) {
				finished = true;
			} else {
					ret = true;
               	   	int end = index + flen;
					// Moves past the match, so a match at 10 of length 4 makes the next search
					// start at 14.
					findReplace.setIndex(end);		
					findReplace.getBody().select(index, end);		
					findReplace.incOccur();
			} 	// end if index
		} 		// end while
    	findReplace.setFoundIt(ret);
		return ret;
	}

	// replace the selected text with the replacement text
	// through the replace() method of TextModel
	public int ReplaceIt() {
		
		// The body must be a TextArea, or this cast throws ClassCastException.
		TextArea TA = (TextArea) findReplace.getBody();
		TextModel TM = new TextModel(TA);
		// FindIt left the match selected; the search resumes right after the replacement text,
		// which takes the match's place.
      	int    start  = TM.getSelectionStart();
		
	    TM.replace(findReplace.getReplace());
	    
		findReplace.setEdited(true);
		return start+findReplace.getReplace().length();
	}

	// replace all in file; uses FindIt and ReplaceIt
	public void ReplaceAll() {
		FindIt();
		// Setting cancelled stops the loop after the current replacement.
		cancelled = false;
		while ( findReplace.isFoundIt() && !cancelled )  { 
			findReplace.setIndex( ReplaceIt() );
			FindIt();
		}
	}

}
