import java.awt.TextArea;

/**
 * Thin layer over a TextArea that keeps a single level of undo: the last removed text and where it
 * was.
 */
class TextModel {
    TextArea textArea;
    String UndoText;
    int UndoPos;
    /**
     * The platform line separator; wrapIt inserts it at wrap points.
     */
    static String separator = System.getProperty("line.separator" );

    public TextModel(TextArea a) {
       textArea = a;
       clearUndo();
    }

    public int size() { //no separators
        return textArea.getText().length();
    }

    /**
     * Counts '\n' at indices 0 through pos inclusive, so pos must be below the text length. For
     * example, "a\nb" with pos 1 gives 1.
     */
    public int EOLCount(int pos) { //to pos or at pos
        int i, n; n=0;
        String text = textArea.getText();

        for(i=0; i<=pos; i++) {
            if(text.charAt(i) == 0x0A) {
                n ++;
            }
        }
        return n;
    }


    /**
     * limit must be above zero because it divides. For example, 1000 chars with limit 80 gives a
     * starting capacity of 1000+12+5 = 1017.
     */
    public void wrapIt(int limit)
    {
        int n = size(); // real size
        String s = textArea.getText();
        int newlen = n+n/limit+5;
        StringBuffer buffer = new StringBuffer(newlen);

        char sepFirst = 0;
        char sepNext = 0;

        try {
            sepFirst =separator.charAt(0);
            // With a one-char separator this throws and sepNext stays 0. Any sepFirst then resets
            // the column.
            sepNext =separator.charAt(1);
        } catch(Exception e) { }

        int i, j;
        for(j=0, i=0; i<n; i++) {
            try {
            char c = s.charAt(i);
            buffer.append(c);
            j++;

            if(c == sepFirst) {
                if(s.charAt(i+1)==sepNext || sepNext == 0) {
                    j=0;
                }
            }
            // At the limit the separator goes after the nearest earlier space within the current
            // column. The column restarts at 0 whether or not a space was found.
            if(j>=limit) {	// beginning of word 
                for(int k=buffer.length()-1; k>0 && j>0; k--, j--) {
                    if(buffer.charAt(k) == ' ') {
                        buffer.insert(k+1, separator);
                        break;
                    }
                }
                j=0;
            }

            } catch(StringIndexOutOfBoundsException e) {
                e.printStackTrace();
                System.out.println(""+i+" > "+newlen);
            } 
        }
        textArea.setText(new String(buffer));    // to replace text inc. separators
    }

    /**
     * 1-based row: the number of '\n' before the caret, plus one.
     */
    public int getRow() {
        int top = getCaretPosition();
        String s = textArea.getText();
        int row = 0;
        for(int i=0; i<top;i++) {
            if(s.charAt(i)=='\n') {
                row++;
            }
        }
        return row+1;
    }

    public int getStartOfLine() {		//  search beginning of line
        int top = getCaretPosition();
        String s = textArea.getText();
        int row = -1;
        for(int i=0; i<top;i++) {
            if(s.charAt(i)=='\n') {
                row=i;
            }
        }
        return row+1;
    }


    /**
     * Row and column are 1-based. For example, caret 2 in "abc" gives row 1, column 3.
     */
    public int[] getLineCol() { //caret
        int top = getCaretPosition();
        String s = textArea.getText();
        int row, col;
        row = col = 0;
        int[] b = new int[2];

        for(int i=0; i<top;i++) {
            if(s.charAt(i)=='\n') {
                col=i+1;
                row++;
            }
        }
        b[0]= row+1;
        b[1] =  top-col+1;
        return b;
    }

    /**
     * Counts '\n' characters. The loop ends only when charAt runs past the end; an empty text
     * gives 0.
     */
    public int countLines() {
        String s = textArea.getText();
        int n = 0; int i = 0;

        boolean yes = true;
        while(yes == true) {
            try {
                if(s.charAt(i++)=='\n') {
					n++;
				}
            } catch (StringIndexOutOfBoundsException ex) {
                yes=false;
            }
        }
        return n; //true size
    }

    //---- Converts display index to normal text
    public int getPosition(int index)
    {
        String s = textArea.getText();
        int n = index;
        int i = 0;
        // On Windows the text control counts a line break as two characters, so the bound shrinks
        // with each newline passed; elsewhere both indexes are the same.
        while(OS.isWindows() && i<n) {
            if(s.charAt(i++)=='\n') n--;
        }
        return n;
    }

    /**
     * Returns the current position of the text insertion caret
     */
    public int getCaretPosition() {
        return textArea.getCaretPosition();
    }

    /**
     * Returns the start and the end of the selection
     */
    public int getSelectionStart() { return textArea.getSelectionStart(); }
    public int getSelectionEnd() {return textArea.getSelectionEnd();}

    /**
     * Returns whether any text is selected
     */
    public boolean isSelected() {
        int selStart = textArea.getSelectionStart();
        int selEnd   =  textArea.getSelectionEnd();
        return (selEnd>selStart);
    }

    /**
     * Returns the selected text
     */
    public String getSelectedText() 
    {
        int s= textArea.getSelectionStart();
        int e= textArea.getSelectionEnd();
        String text = textArea.getText();
        if(!OS.isWindows())	// only the Windows text control counts a line break as two characters
            return text.substring(s,e);
        int i = 0; 	// S & E are next to display
        while(i<s) {		//find real position
            char c= text.charAt(i++);
            if(c=='\n') {
                s--;
                e--;
            }
        }
        while(i<e) {		//find real position end
            char c= text.charAt(i++);

            if(c=='\n') {
                e--;
            }
        }
        return text.substring(s,e);
    }

    /**
     * Replaces all text of the text area
     */
    public void setText(String as) {
        textArea.setText(as);
    }

    /**
     * Returns all text of the text area
     */
    public String getText() {
        return textArea.getText();
    }

    /**
     * Inserts the specified text at the specified position.
     *
     * @param text new text
     * @param position insert index
      */
    public void insert(String text, int position)
    {
        textArea.insert(text, position);
    }

    /**
     * Inserts the specified text at the caret.
     *
     * @param text new text
      */
    public void insert(String text) {
        textArea.insert(text, getCaretPosition());
    }

    /**
     * Replaces the text between start and end
     *
     * @param text new text
     * @param start start
     * @param end 
      */
    public void replace(String text, int start, int end) {
        String old = textArea.getText();
        int n = old.length();
        StringBuffer buffer = new StringBuffer(n+text.length());

        buffer.append(old.substring(0,start)); // from 0 through before S
        buffer.append(text); 	// insert
        buffer.append(old.substring(end,n)); 	// from E through the end

        textArea.setText(new String(buffer)); // to replace text// includes
    }

    /**
     * Passes the raw selection bounds, without the getPosition conversion that replaceSelection
     * applies.
     */
    public void replace(String text) { //sel
        replace(text,
            getSelectionStart(),  
            getSelectionEnd()); // s a text
    }

    public void replaceSelection(String text) { //normal
        int start = getPosition( textArea.getSelectionStart()); // display position
        int end = getPosition(  textArea.getSelectionEnd());
        textArea.replaceRange(text, start, end);
    }

    /**
     * Returns  the index of the last character in the editor
     *
     * @return the index of the last Start in the editor
     */
    public int getLastPosition()
    {
        // Text length plus one per line break.
        return textArea.getText().length()+countLines();
    }


    /** Deletes and saves for undo
     * 
     * @param desti desti
     * @param end end index
     */
    public void remove(int desti, int end) 
    {
        // Only the last removal is kept for undo.
        UndoText =  getText().substring(desti, end);
        UndoPos = desti;

        textArea.replaceRange("",  desti, end);
    }

     /**
      * Removes from the caret up to, but not including, the next '\n'. With the caret at a line
      * end nothing is removed, and the undo text becomes empty.
      */
     public void clearEOL() {
        int caretPos = getCaretPosition();
        String text = textArea.getText();
        int i = caretPos;
        while(i< text.length()) {
            if( text.charAt(i) == '\n')  {
                break;
            }
            i++;
        }
        remove(caretPos, i);
    }

     /**
      * The removal starts at the preceding '\n' (included) or at 0, and ends before the next '\n'.
      */
     public void clearLine() {
        int caretPos = getCaretPosition();
        String text = textArea.getText();
        int i = caretPos;
        while(i>0) {
            if( text.charAt(--i) == '\n')  {
                break;
            }
        }
        int endPos=caretPos;
        while(endPos< text.length()) {
            if( text.charAt(endPos) == '\n')  {
                break;
            }
            endPos++;
        }
        remove(i, endPos); 
     }

    public void undo() {
        if(UndoText.length() > 0) {
            textArea.insert(UndoText, UndoPos);
            // Clearing after one reinsert makes a second undo do nothing.
            clearUndo();
        }
    }

    public void clearUndo()	{
        UndoText = "";
        UndoPos = 0;
    }
}
