/*
 * State holder shared by the find and replace dialogs and FindReplaceEngine: search and
 * replacement text, options, the current search index and an occurrence count. The text component
 * being searched supplies the text and receives selections, while the TextModel gives caret and
 * selection positions used to set where the next search starts.
 */
import java.awt.TextComponent;

class FindReplace 
{
	String        m_findme;
	String        m_replace;
	boolean       m_matchCase;
	boolean       m_selectedArea;
	boolean       m_replaceAll;
	boolean       m_cancel;
	boolean		  m_foundIt;
	boolean       m_replaceIt;
	boolean		  confirm;
	
	/**
	 * Number of matches found since the count was last reset, for showing in the find dialog.
	 */
	int           m_numoccur      = 0;
	/**
	 * Offset in the body text where the next indexOf search starts.
	 */
	int           m_current_index = 0;
	boolean edited;

	// this class makes a handy wrapper for the engine
	
	// this is the component we are FR'ing
	TextComponent m_body;
	/**
	 * Only the (body, TM) constructor sets this; every index method that reads caret or selection
	 * from it needs that constructor.
	 */
	TextModel tm;

	public FindReplace(String findMe, String replace, TextComponent body) {
		setFind(findMe);
		setReplace(replace);
		setBody(body);
		setCase(false);
		setConfirm(true);
		setEdited(false);
	}

	public FindReplace(String findMe, TextComponent body) {
		this(findMe, null, body);
	}

	/**
	 * Find and replace text start as null and must be set before a search runs.
	 */
	public FindReplace(TextComponent body, TextModel TM) {
		this(null, null, body);
		tm = TM;
	}

	public void setReplaceIt(boolean r) { m_replaceIt = r; }
	public boolean isReplaceIt() {	return m_replaceIt; }
	
	public void   setBody(TextComponent x) { m_body = x; }
	public TextComponent getBody() { return m_body; }
	
	public void   setFind(String x) { m_findme = x; }
	public String getFind() { return m_findme; }
	
	public void   setReplace(String x) { m_replace = x; }
	public String getReplace() { return m_replace; }
	
	public void   setIndex(int x) { m_current_index = x; }
	public int    getIndex() { return m_current_index; }
	
	public void   setFoundIt(boolean x) { m_foundIt = x; }
	public boolean   isFoundIt() { return m_foundIt; }
	
	public void   setOccur(int x) { m_numoccur = x; }
	public int    getOccur() { return m_numoccur; }
	public void   incOccur() { m_numoccur++; }
	public void   setCase(boolean x) { m_matchCase = x; }
	public boolean isCase() { return m_matchCase; }
	public void	setConfirm(boolean e) { confirm = e; }
	public boolean	isConfirm() { return confirm; }

	public void   setSelectArea(boolean x) { m_selectedArea = x; }
	public boolean isSelectArea() { return m_selectedArea; }
	
	public void   setReplaceAll(boolean x) { m_replaceAll = x; }
	public boolean isReplaceAll() { return m_replaceAll; }
	
	public void   setCancel(boolean x) { m_cancel = x; }
	public boolean isCancel() { return m_cancel; }
	
	public void setEdited(boolean e) { edited = e; }
	public boolean isEdited() { return edited; }
	
	public void setIndexAtSelection() {
		setIndex( m_body.getSelectionStart() );
	}

	/**
	 * A negative caret position is treated as the start of the text.
	 */
	public void setIndexAtCaret() {
		int caret = tm.getCaretPosition();
		if (caret < 0) caret = 0;
		setIndex(caret);
	}
		
	/**
	 * Find starts after the selection end, so a selected match is skipped and the next one is
	 * found.
	 */
	public void setIndexToFind() {
		if ( tm.isSelected() )
			setIndex(tm.getSelectionEnd());
		else	
			setIndexAtCaret();
	}

	/**
	 * Replace starts at the selection start, so a match already selected is found again and can be
	 * replaced.
	 */
	public void setIndexToReplace() {
		if ( tm.isSelected() ) 
			setIndex( tm.getSelectionStart() );
		else
			setIndexAtCaret();
	}
     
	// default if there are selections
	public boolean setSelection(TextModel TA) {
            
		// A selection of 1 to 32 characters becomes the trimmed search text; in every case the
		// index moves to the selection end and the count resets to 0.
		int start    = TA.getSelectionStart();
		int end      = TA.getSelectionEnd();
		int diff     = end-start;
		boolean ret  = false;
    
    	// only search for selection if it's 32 chars or less
    	if (diff > 0 && diff <= 32) 
    	{
      		setFind((TA.getSelectedText()).trim());
     		ret = true;
		}
		setIndex(end);
		setOccur(0);
		return ret;
	}
}
