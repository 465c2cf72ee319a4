import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Panel that hosts one TextArea and handles the editor's key commands. It passes action commands
 * and unhandled Alt keys on to its own listeners. setPath only stages
 * m_dirName/m_fileName/m_pathName; changeName copies them into TextDir/TextName/TextPath, which
 * save() writes to.
 */
class TextEditor extends Panel implements KeyListener, ActionListener
{
	int CANCEL, YES, NO;
	String TextPath = null;		// name of text if loaded/saved
	String TextName = null;
	String TextDir = null;		// active text directory
	String UpdateDir = null;		// directory of latest new text
	String m_dirName;			// folder of current text

	String m_fileName;			// name of current text

	String m_pathName;			// name of current text

	FindReplace m_findReplace;		/* Find string in the text */

	TextArea area;				// on display

	TextModel textModel;			// an editor/model pair

	String TextMessage = "";		// text position info message

	static final String NoName = "+Editor";	// title for no file

	boolean Editable = true;

	boolean Edited = false;			// any modifications?

	boolean wraparound;

	Frame frame = null;		// parent frame

	public TextEditor(Frame p) {	
		setLayout(new GridLayout());
		frame = p;
		wraparound = Preferences.wordWrap;
		area = new TextArea("",80,16384,TextArea.SCROLLBARS_VERTICAL_ONLY);

		area.addKeyListener(this);

		add(area);

		// Both helpers take the area, so it must exist first. FindReplace also shares this
		// TextModel.
		textModel  = new TextModel(area);		//Text control
		m_findReplace  = new FindReplace(area, textModel);	//Find-Replace

		// Starting as NoName makes save() fall through to saveAs() until a real name is chosen.
		TextName = NoName;
	}

	public void setFont(Font f) {
		// Only the text area takes the font: the X11 text peer's own scroll pane takes this
		// panel's font, and once that differs from the one it was given, the peer sets it again
		// from inside its own setFont, without end.
		area.setFont(f);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		area.setBackground(c);
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		area.setForeground(c);
	}

	public void setStyle(Style style) {
		setFont(style.font);
		setBackground(style.background);
		setForeground(style.foreground);
	}

	public void setEditable (boolean able) {
		Editable=able;
		area.setEditable(Editable);
	}

	String getDir() {
		return  m_dirName; //Activ Dir
	}

	//---- Edited
	void setEdited(boolean b) {
		Edited = b;
		m_findReplace.setEdited(b);
	}

	/**
	 * Replacements made through FindReplace carry their own flag, so the text counts as edited if
	 * either flag is set.
	 */
	boolean isEdited() {
		if (Edited) return true;
		if (m_findReplace.isEdited()) return true;
		return false;
	}

	//==== Find
	//---- show find dialog
	void find() {
		m_findReplace.setSelection(textModel);	//selected index, if exists
		
		DDialog dlg = new FindDialog(frame, "Find", false, m_findReplace);	//no modal
		
		try{
			dlg.show();
		}
		catch(NullPointerException e) {
			e.printStackTrace();
		}
	}

	//---- current selection, shift+F3
	void findSelection() {
		boolean b =  textModel.isSelected();
		if (b) {
			 m_findReplace.setFind(	textModel.getSelectedText());		//array
			 m_findReplace.setIndex(   textModel.getSelectionEnd());	//next
			 findString();		//via engine
		} else {
			findAgain();
		}
	}

	//---- find again, F3
	void findAgain() {
		String find = m_findReplace.getFind();		//find str
		// without a find string, fall back to the selection before showing the dialog
		if((find == null || find.length() == 0) && !m_findReplace.setSelection(textModel))	find();	//show dialog
		else {
		  // Searching from the end of the selection keeps the current match from being found
		  // again.
		  int index;
          if(textModel.isSelected())
              index = textModel.getSelectionEnd();
          else
              index =   textModel.getCaretPosition();
          m_findReplace.setIndex(index);
          findString();
     	}
	}

	void findString() {

		// A new engine is built for each search. A miss only beeps.
		FindReplaceEngine findReplaceEngine = new FindReplaceEngine(m_findReplace); //find/replace string
		findReplaceEngine.FindIt();
		if(!m_findReplace.isFoundIt()) {
			Tool.beep();
		}
	}

	//---- Replace

	void replace() {
		 m_findReplace.setSelection(textModel);	//selected index, if exists
		//---- show dialog
		try {
			ReplaceDialog dlg = new ReplaceDialog(frame, "Replace",
			 false, m_findReplace);
			dlg.setVisible(true);
		}
		catch(Exception ex) 	{
			ex.printStackTrace();
		}
	}

	// select entire text
	void selectAll() {
		message("Entire text is selected");
		area.select(0, area.getText().length());
	}

	//Undo
	void undo() {
		textModel.undo();
	}

	/**
	 * Line and column come from TextModel.getLineCol, so both are 1-based.
	 */
	void setTextInfo() {
		int [] b =  textModel.getLineCol();
		TextMessage = new StringBuffer("Line ")
				.append(b[0])
				.append(" Column ")
				.append(b[1])
				.append("    Pos ")
				.append(textModel.getCaretPosition())
				.append("  Size ")
				.append(textModel.size()).toString();
	}

	//==== Path resolver set
	//combine
	void setPath(String a, String b) {
		// Only the staged names change here. save() keeps writing to TextDir/TextName until
		// changeName commits them.
		m_dirName = a;
		m_fileName = b;
		m_pathName = Path.merge(m_dirName, m_fileName);
	}

	void changeName() {
		TextName = m_fileName;
		TextDir = m_dirName;
		TextPath = m_pathName;
		UpdateDir = m_dirName;
		setEdited(false);
	}
	boolean newText() { return newText(""); }

	//---- New text
	boolean newText(String as) {
		// savePrevious returns true when the user cancelled or saving failed. The current text is
		// then left untouched.
		if(savePrevious()) return false;
		area.setText(as); // display new text
		return true;
	}
	/**
	 * Returns true when no file name is staged. Returns false when the file loads empty or the
	 * area then shows nothing, so an empty file counts as a failure. The area is cleared first, so
	 * after a failure it stays empty.
	 */
	boolean open()		{
		if(m_fileName == null)	return true;

		if (m_pathName == null)	m_pathName  = m_dirName = "";

		area.setText(""); // clear before new text
		String text =  Disk.loadText(m_dirName, m_fileName);
		int size = text.length();

		if (size > 0) {
			System.gc();	// free memory before setting the new text
			area.setText(text); // display new text
			area.select(0, 0); //top line
			// Without this, undo could reinsert text removed from the previous document.
			textModel.clearUndo();
			if (textModel.size() > 0) {
				message(new StringBuffer(m_fileName)
						.append(" loaded, size ")
						.append(size).append(" bytes")
						.toString());
				return true;
			} else {
				message("Enable to display "+m_pathName); // failed
			}
		} else {
			message("Enable to load " + m_pathName); // failed
		}
		return false;
	}

	//---- before New
	boolean close()	{
		if (isEdited()) {
			DialogCYN dlg = new DialogCYN(frame, "Saving the text?");
			dlg.show();
			if (dlg.answer == DialogCYN.YES) {
				if (!save()) return false; //failed to save
			}
			else if (dlg.answer == DialogCYN.CANCEL) return false;
			setEdited(false);	// answered, so newText asks no more
		}
		newText();
		return true;
	}
	//-----------------------------------------------------
	//----- Load insert
	void insert()	{
		FileDialog dlg = new FileDialog(frame);
		dlg.setMode (FileDialog.LOAD);
    	dlg.setTitle("Open");
	    dlg.setDirectory(m_dirName);
		dlg.show();
		insert(dlg.getDirectory(), dlg.getFile());
	}

	void insert(String dir, String name)	{
		if (name != null) {	// if still legal name
			// The dialog may report no directory. An empty string is passed so the name alone is
			// used.
			if (dir == null) dir = "";
			int n = Disk.insert(dir, name, textModel);	// read and insert
			if (n > 0) {
				message(new StringBuffer(name)
						.append(" loaded and inserted (")
						.append(n).append(" bytes)").toString());
				setEdited(true);
			} else
				message(new StringBuffer("Enable to load ")
							.append(name).append(" from ")
							.append(dir).toString());
		}
	}

	//---- cancel Load/Save
	boolean cancelled()	{
		message("Cancelled...");
		return false;
	}

	//---- Save As
	boolean saveAs() {
		// The NoName title is not offered to the dialog as a file name.
		if (TextName.compareTo(NoName) == 0) TextName = "";
		FileDialog dlg = new FileDialog(frame);
		dlg.setMode (FileDialog.SAVE);
		dlg.setTitle("Save");
		dlg.setFile(TextName);
		dlg.setDirectory(m_dirName);
		dlg.show();
		String dir = dlg.getDirectory();
		String name = dlg.getFile();
		// A null or empty answer means the dialog was closed without a choice.
		if (dir == null) return cancelled();
		if (name == null) return cancelled();
		if (name.length() == 0) return cancelled();
		// The names are staged before writing so saveProtect uses the new location.
		setPath(dir, name);
		int n = Disk.saveProtect(m_dirName, m_fileName, Disk.TEXT, area.getText());
		if (n > 0) {
			message(new StringBuffer(TextName)
					.append(" saved as ")
					.append(m_pathName).append(" ")
					.append(n).append(" bytes")
					.toString());
		} else {
			message("Error, not saved");
			return false;
		}
		changeName();
		sendSource("modified");	//action command via ActionListener
		return true;
	}

	/**
	 * Returns 0 when the user cancelled or the save failed, 1 when saved, and 2 when nothing was
	 * edited or the answer was no.
	 */
	int saveBefore() {
		if(isEdited()) {
			DialogCYN cyn = new DialogCYN(frame, "Text not saved. Save it?");
			cyn.show();
			if (cyn.answer == DialogCYN.CANCEL) return 0;
			if (cyn.answer == DialogCYN.YES) {
				if (save() == false) return 0;
				return 1;
			}
		}
		return 2;
	}

	//--- Save
	boolean save() {
		//==== Select name and dir
		if (TextName == null) {
			return saveAs();
		}
		if (TextName.length() == 0) {
			return saveAs();
		}
		if (TextName.compareTo(NoName) == 0) {
			return saveAs();
		}
		//----
		int n = Disk.saveProtect(TextDir, TextName, Disk.TEXT, area.getText());
		boolean b = false;
		if (n > 0) {
			message(new StringBuffer(TextName)
					.append(" saved, ")
					.append(n).append(" bytes")
					.toString());
			setEdited(false);
			UpdateDir = TextDir;
			sendSource("modified");
			b = true;
		} else
			message("Error, not saved");
		return b;
	}

	/**
	 * saveBefore may reach saveAs, which restages the names through setPath. They are restored
	 * afterwards. A true result means the caller should abort.
	 */
	boolean savePrevious() {
		if(!isEdited()) return false;
		String previous = m_fileName;
		String prevDir = m_dirName;
		boolean b = (saveBefore() == 0);
		setPath(prevDir, previous);
		return b;
	}


	//---- Block
	boolean saveBlock() {
		String selectedText = textModel.getSelectedText();
		// getSelectedText returns an empty string when start equals end.
		if (selectedText.length() == 0) {
			dispTip("Select a block of text to save");
			Tool.beep();
			return false;
		}
		FileDialog dlg = new FileDialog(frame);
		dlg.setMode (FileDialog.SAVE);
		dlg.setTitle("Save");
		dlg.setFile("");
		dlg.setDirectory(TextDir);
		dlg.show();
		String name = dlg.getFile();
		String dir = dlg.getDirectory(); 
		boolean b = false;
		if (name != null) {
			int n = Disk.saveBlock(dir, name, selectedText);
			if (n > 0) {
				UpdateDir = dir;
				message(new StringBuffer(name)
					.append(" saved into ")
					.append(dir).append(" ")
					.append(n).append(" bytes")
					.toString());
					sendSource("block");
					b = true;
			} else
				message("Error, not saved");
		}
		return b;
	}

	//-------------------------------------------------
	//---- Keyboard
 	public void requestFocus() {
 		area.requestFocus();
 	}

 	public void keyTyped(KeyEvent e) {}
 	
 	public void keyReleased(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {
		int ci=e.getKeyCode();
		// Keys are ignored while the panel is hidden.
		if(!isVisible()) return;

		if (e.isAltDown()) {
			switch (ci){
				case KeyEvent.VK_I:
					if (Editable) insert();
					e.consume();
					return;
				case KeyEvent.VK_W:
					saveBlock();
					e.consume();
					return;
			}
			sendKey(e);
			return;
		}

		if (e.isControlDown()) {
			switch (ci) {
				case KeyEvent.VK_D:
					setTextInfo();
					dispTip(TextMessage);
					e.consume();
					return;
				case KeyEvent.VK_F:
					find();
					e.consume();
					return;
			}
			if (Editable) {
				switch (ci) {
					case KeyEvent.VK_R: //Replace
						replace();
						// invisible dialog - for Windows
						e.consume();
						return;
					case KeyEvent.VK_E:
						textModel.clearEOL();
						setEdited(true);
						e.consume();
						return;
					case KeyEvent.VK_Y:
						textModel.clearLine();
						setEdited(true);
						e.consume();
						return;
					case KeyEvent.VK_S:
						save();
						e.consume();
						return;
					case KeyEvent.VK_Z:
						undo();
						e.consume();
						return;
					// When the text is editable, any other Ctrl key stops here. It neither marks
					// the text edited nor reaches the F3 check.
					default:
						return;
				}
			}
		}
		if (ci == KeyEvent.VK_F3) {
			findSelection();
			e.consume();
			return;
		}
		// Action keys (arrows, function keys) only clear the tip and never set the edited flag.
		if(e.isActionKey()) {	//otherwise garbage
			dispTip("");
			return;
		}
		if (Editable) {
			// The first typed key sets the flag and clears the tip. Later keys skip both steps.
			if (!isEdited()) {
				dispTip("");
				setEdited(true);
			}
		}
	}

	//==============================================
	//====== Publisher
	ActionListener actionListener = null;
	KeyListener keyListener;

	public void addActionListener(ActionListener l) {
		// AWTEventMulticaster chains the listeners. Adding to a null chain simply yields the new
		// listener.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * This overrides Component.addKeyListener, so these listeners never receive events from the
	 * area directly. They only get keys through sendKey. The constructor registers on the area
	 * itself, not here.
	 */
	public void addKeyListener(java.awt.event.KeyListener l) {
		keyListener = AWTEventMulticaster.add(keyListener, l);
	}

	public void sendKey(KeyEvent e) {
		if (keyListener != null)	keyListener.keyPressed(e);
	}

	public void actionPerformed(ActionEvent e) {
		sendSource(e.getActionCommand());	//publish via
	}

	/**
	 * Notify all listeners that have registered interest for
	 * notification on this event type.
	*/
	public void sendSource(String command) { //Listener
		// Nothing is sent when no listener is registered. The event source is this editor.
		if (actionListener != null) //publish via actionListener
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_FIRST, command));
	}

	DMessageBar messageBar = null;	//Subscribers
	History history = null;

	public void setMessage(DMessageBar i) {
		messageBar = i;
	}

	public void setHistory(History i) {
		history = i;
	}

	public void dispTip(String s){	//Displaying message
		// A leading space is prepended to every tip.
		if(messageBar != null) messageBar.setText(" " + s);
	}

	public void message(String s){
		// message also goes to the history, unlike dispTip.
		dispTip(s);
		if(history != null) history.tell(s);	//message to history
	}
} //class TextEditor
