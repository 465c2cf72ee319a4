/*
 * Builds a combo box from three children placed by hand in a panel with no layout manager: a
 * ComboField text field, a ComboButton arrow and a ComboList that stays hidden until dropped down.
 * Clicking the arrow, or clicking a read-only field, calls setListDown, which shows or hides the
 * list and resizes the panel so the list hangs below the field. reshapeInternals recomputes the
 * child bounds on every reshape, paint, validate and size query. Picking a list item copies its
 * text into the field, fires the combo's action event and closes the list, while a searchable box
 * matches the typed prefix against items in verify. Key, item and focus listeners are attached in
 * addNotify and detached in removeNotify.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Serializable;


/**
 * The panel listens for action events from the arrow and for mouse events on the field and list;
 * the events it fires itself to outside listeners carry this panel as their source.
 */
public class DComboBox extends Panel implements ActionListener, MouseListener
{
    /**
     * Returned by isFocusTraversable of the panel and of all three children, so this one flag
     * decides focus traversal for the whole combo.
     */
    boolean traversable;
    /**
     * Set only by a press on the edit field, so a release toggles the list only when the press
     * also started on the field.
     */
    boolean wasPressed = false;
    protected String actionCommand;
    protected ActionListener actionListener = null;
    protected ComboField editBox;
    protected ComboButton arrow;
    protected ComboList list;
    /**
     * While the mouse is over the list, focus leaving the arrow does not close the list, so a
     * click into the list can still pick an item.
     */
    protected transient boolean bOverList = false;
    protected transient boolean bDown = false;
    /**
     * Text from before the latest key in the field; verify puts it back when a non-editable
     * searchable box gets a prefix that no item matches.
     */
    protected transient String sLastText;
    protected boolean bEditable;
    protected boolean bSearchable;
    protected boolean bCaseSensitive;
    /**
     * ix, iy and iwidth keep the last bounds given to reshape, so setListDown can change only the
     * height without moving the panel.
     */
    protected int ix;
    protected int iy;
    protected int iwidth;
    /**
     * Height given to the open list; it is zero while the list is closed.
     */
    protected int lheight;
    /**
     * Side of the square arrow and also the height of the closed combo, taken as the largest of
     * the arrow's preferred width, its preferred height and the field's preferred height.
     */
    protected int arrowDim;
    protected int hPad;
    /**
     * One while the list is open, leaving a one-pixel gap between the field and the list, and zero
     * while it is closed.
     */
    protected int vPad;
    protected boolean showHScroll = false;
    protected boolean showVScroll = true;
    protected String sSearchText;
    protected String sSearchItem;
    protected String sSearchOrig;
    protected int searchIndex;
    protected int searchLen;
    protected int searchI;
    /**
     * True on systems that are neither Windows nor Macintosh; there, select repaints and focus
     * entering the field closes the list.
     */
    protected static transient boolean bOsFlag =
        !OS.isWindows() && !OS.isMacintosh();
    private KeyList keyListListener = null;
    private KeyBox keyBoxListener = null;
    private Focus focusListener = null;
    private Item itemListener = null;
    /**
     * Item cap enforced by addUnicItem only; setListItems and addItem can add past it.
     */
    public int MAXITEMS = 16;
    /**
     * Index of the first item that addUnicItem may evict, so items below this index are kept when
     * the cap is reached.
     */
    public int baseSize = 0;
    public DComboBox() {
        this(true,
            false,
            0);
    }

    public DComboBox(int columns) {
        this(true,
            false,
            columns);
    }

    public DComboBox(boolean editable,
                     boolean searchable,
                     int columns) {
        vPad = 0;
        hPad = 1;
        // Calls the Panel version directly because the overridden setLayout ignores every call;
        // reshapeInternals places the children by hand.
        super.setLayout(null);

        editBox =
            new ComboField(
                this,
                "",
                columns);

        // The field starts read-only; setEditable and setSearchable at the end of the constructor
        // make it editable if either flag is set.
        editBox.setEditable(false);
		editBox.addMouseListener(this);

        arrow =
            new ComboButton(
                this,
                DirButton.DOWN);

        arrow.setShowFocus(true);
        // The arrow stays disabled until addItem adds an item, and delItem or delItems disable it
        // again when the list becomes empty.
        arrow.setEnabled(false);
        arrow.setBevelHeight(2);
        arrow.setComboEnabled(false);
        arrow.setBorderEnabled(false);
        arrow.addActionListener(this);
        list =
            new ComboList(
                this,
                true);

        // The list is shown only through setListDown.
        list.hide();
        list.setComboMode(true);
        list.setShowHorizontalScroll(false);
        list.setShowVerticalScroll(true);
        list.addMouseListener(this);
        add(list);
        add(editBox);
        add(arrow);
        lheight = 0;
        traversable = true;
        setEditable(editable);
        setSearchable(searchable);
        bCaseSensitive = true;
    }


    public void setShowFocus(boolean traversable) {
        this.traversable = traversable;
        arrow.setShowFocus(traversable);
    }


    public boolean isFocusTraversable(){
        return traversable;
    }

    public void setArrowStyle(boolean comboEnabled,
                              boolean borderEnabled,
                              int bevelHeight) {

        arrow.setComboEnabled(comboEnabled);
        arrow.setBorderEnabled(borderEnabled);
        arrow.setBevelHeight(bevelHeight);
    }

    public void setEditable(boolean bEditable) {
        this.bEditable = bEditable;
        // A searchable box must also accept typing, so the field is editable when either flag is
        // set.
        editBox.setEditable(this.bEditable || bSearchable);
    }

    public void setSearchable(boolean bSearchable) {
        this.bSearchable = bSearchable;
        editBox.setEditable(bEditable || this.bSearchable);
    }

    public void setCaseSensitive(boolean bCaseSensitive) {
        this.bCaseSensitive = bCaseSensitive;
    }

    public void setShowHorizontalScroll(boolean showHScroll) {
        if (this.showHScroll != showHScroll) {
            this.showHScroll = showHScroll;
            list.setShowHorizontalScroll(showHScroll);
        }
    }

    public boolean isShowHorizontalScroll() {
        return showHScroll;
    }

    public void setShowVerticalScroll(boolean showVScroll) {
        if (this.showVScroll != showVScroll) {
            this.showVScroll = showVScroll;
            list.setShowVerticalScroll(showVScroll);
        }
    }

    public boolean isShowVerticalScroll() {
        return showVScroll;
    }

    /**
     * Clears the list and the field text through reset, then adds each string with no image and
     * itemIsDir true.
     */
    public void setListItems(String[] items) {
        reset();
        for (int index = 0; index < items.length; index++) {
            addItem(items[index]);
        }
    }

    /**
     * Copies the item texts into a new array in list order.
     */
    public String[] getListItems() {
        int countItems = countItems();

        String[] items = new String[countItems];
        for (int index = 0; index < countItems; index++) {
            items[index] = getItem(index);
        }
        return items;
    }

    public synchronized void setFont(Font font) {
        super.setFont(font);
        editBox.setFont(font);
        list.setFont(font);
        repaint();
    }

    public String getItem(int index) {
        return getListText(index);
    }

    public String getListText(int index) {
        return list.getText(index);
    }

    public void setText(String text) {
        editBox.setText(text);
    }

    /**
     * Runs verify first, so on a searchable box reading the text can select the first item
     * matching the prefix or put back the previous text.
     */
    public String getText() {
        verify();
        return editBox.getText();
    }

    public String getSelectedItem() {
        return list.getSelectedItem();
    }

    public int getSelectedIndex() {
        return list.getSelectedIndex();
    }

    public synchronized boolean isSelected(int index) {
        return list.isSelected(index);
    }

    public static boolean addFirstTopDown() {
        return !addLastBottomUp();
    }

    public static boolean addLastBottomUp() {
        return OS.isFirstDrawnOverSecond();
    }

    public static boolean needsPlatformHelp() {
        return bOsFlag;
    }

    /**
     * Unlike reset, clear also returns baseSize to zero but leaves the field text as it was.
     */
    public void clear() {
        list.clear();
        baseSize = 0;
    }

    public void reset() {
        list.clear();
        editBox.setText("");
    }

    public synchronized void addItem(String text) {
        addItem(null, text, true);
    }

    public synchronized void addItem(String text, boolean itemIsDir) {
        addItem(null, text, itemIsDir);
    }

    public synchronized void addItem(Image image, String text) {
        addItem(image, text, true);
    }

    /**
     * Every addItem overload ends here, and each enables the arrow so the list can be opened.
     */
    public synchronized void addItem(Image image, String text, boolean itemIsDir) {
        list.addItem(image, text, itemIsDir);
        arrow.setEnabled(true);
    }

    /**
     * Returns false and changes nothing when Sort.superEquals matches an existing item. When the
     * list already holds MAXITEMS items, the item at baseSize is deleted before the new text is
     * appended: with MAXITEMS 16, baseSize 3 and 16 items, item 3 goes and the new text becomes
     * item 15.
     */
    public synchronized boolean addUnicItem(String text) {
        int countItems = countItems();
        for (int index = 0; index < countItems; index++) {
            if (Sort.superEquals(getItem(index), text))
                return false;
        }
        if (countItems >= MAXITEMS) {
            delItem(baseSize);
            --countItems;
        }
        list.addItem(null, text);
        return true;
    }

    public int countItems() {
        return list.countItems();
    }

    public void setImage(int index, Image image) {
        list.setImage(index, image);
    }

    public void setListText(int index, String text) {
        list.setText(index, text);
    }

    public void setEnabled(int index) {
        setEnabled(index, true);
    }

    public void setEnabled(int index, boolean enabled) {
        list.setEnabled(index, enabled);
    }




    /**
     * Removing the last item also disables the arrow and closes the list.
     */
    public synchronized void delItem(int index) {
        list.delItem(index);
        if (list.countItems() == 0){
            arrow.setEnabled(false);
            setListDown(false);
        }
    }
    public synchronized void delItems(int index, int items){
        list.delItems(index, items);
        if (list.countItems() == 0){
            arrow.setEnabled(false);
            setListDown(false);
        }
    }

    public synchronized void delSelectedItem(){
        list.delSelectedItems();
    }

    /**
     * An index outside the list is ignored; otherwise the field shows the newly selected item's
     * text.
     */
    public synchronized void select(int index) {
        if (index >= 0 && index < list.countItems()) {
            list.setSelectedIndex(index, true);
            editBox.setText(list.getSelectedItem());
            if (bOsFlag)
                repaint();
        }
    }

    /**
     * The field text comes from the list's selection after the call, not from the text argument.
     */
    public void select(String text) {
        list.setSelectedItem(text, true);
        editBox.setText(list.getSelectedItem());
        if (bOsFlag)
            repaint();
    }

    /**
     * The field is emptied whatever index is given.
     */
    public synchronized void deselect(int index) {
        list.setSelectedIndex(index, false);
        editBox.setText("");
    }

    /**
     * Acts only when the state changes. reshapeInternals runs first so lheight matches the new
     * state, then the panel height becomes lheight + arrowDim + vPad: with arrowDim 20 and lheight
     * 100 that is 121 open and 20 closed. invalidate marks the panel so its container lays it out
     * again.
     */
    public void setListDown(boolean bDown) {
        if (this.bDown != bDown) {
            this.bDown = bDown;
            if (this.bDown) {
                list.show();
                vPad = 1;
            } else {
                list.hide();
                vPad = 0;
            }
            reshapeInternals();
            super.reshape(
                ix,
                iy,
                iwidth,
                lheight + arrowDim + vPad);

            invalidate();
        }
    }
    public boolean isListDown() {
        return bDown;
    }

    /**
     * Records position and width but not height, because setListDown derives the height from the
     * list state.
     */
    public synchronized void reshape(int ix,
                                     int iy,
                                     int iwidth,
                                     int height) {
        super.reshape(ix, iy, iwidth, height);
        this.ix = ix;
        this.iy = iy;
        this.iwidth = iwidth;
        reshapeInternals();
    }

    /**
     * Calls paint directly, without first clearing the background.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Re-laying out after painting keeps the children in step with size changes that did not
        // pass through reshape.
        reshapeInternals();
    }

    /**
     * Width is the field's preferred width plus arrowDim plus hPad, so a 120-pixel field with
     * arrowDim 20 and hPad 1 asks for 141. Height is arrowDim when closed and arrowDim + vPad +
     * lheight when open.
     */
    public Dimension getPreferredSize() {
        reshapeInternals();
        int width = editBox.getPreferredSize().width;
        if (bDown) {
            return new Dimension(
                width + arrowDim + hPad,
                arrowDim + vPad + lheight);

        } else {
            return new Dimension(
                width + arrowDim + hPad, arrowDim);

        }
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }
    public String getActionCommand() {
        return actionCommand;
    }
    /**
     * The null checks keep a second addNotify from adding listeners twice; removeNotify clears the
     * fields so the next addNotify attaches fresh listeners.
     */
    public synchronized void addNotify() {
        super.addNotify();
        if (keyListListener == null) {
            keyListListener = new KeyList(this);
            list.addKeyListener(keyListListener);
        }
        if (keyBoxListener == null) {
            keyBoxListener = new KeyBox(this);
            editBox.addKeyListener(keyBoxListener);
        }
        if (itemListener == null) {
            itemListener = new Item();
            list.addItemListener(itemListener);
        }
        if (focusListener == null) {
            focusListener = new Focus();
            addFocusListener(focusListener);
            arrow.addFocusListener(focusListener);
            editBox.addFocusListener(focusListener);
        }
    }

    public synchronized void removeNotify() {
        if (keyListListener != null) {
            list.removeKeyListener(keyListListener);
            keyListListener = null;
        }
        if (keyBoxListener != null) {
            editBox.removeKeyListener(keyBoxListener);
            keyBoxListener = null;
        }
        if (itemListener != null) {
            list.removeItemListener(itemListener);
            itemListener = null;
        }
        if (focusListener != null) {
            removeFocusListener(focusListener);
            arrow.removeFocusListener(focusListener);
            editBox.removeFocusListener(focusListener);
            focusListener = null;
        }
        super.removeNotify();
    }


    /**
     * Ignoring layout managers keeps reshapeInternals as the only thing that positions the
     * children.
     */
    public void setLayout(LayoutManager layoutManager) {
    }

    public void validate() {
        super.validate();
        reshapeInternals();
    }

    /**
     * AWTEventMulticaster chains the listeners, so actionListener stays null until the first add.
     */
    public void addActionListener(ActionListener actionListener) {
        this.actionListener =
            AWTEventMulticaster.
            add(
                this.actionListener,
                actionListener);

    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListener =
            AWTEventMulticaster.
            remove(
                this.actionListener,
                actionListener);

    }

    public void mouseEntered(MouseEvent e) {
        if (e.getSource() == list)
            bOverList = true;
    }

    /**
     * Exiting either the list or the field clears the flag.
     */
    public void mouseExited(MouseEvent e) {
        bOverList = false;
    }

	public void mousePressed(MouseEvent e) {
		wasPressed = (e.getSource() == editBox);
	}

    /**
     * Only a read-only, non-searchable field opens or closes the list on a click; an editable
     * field keeps clicks for placing the caret.
     */
    public void mouseReleased(MouseEvent e) {
		if (e.getSource() == editBox && wasPressed)
			if (!bEditable && !bSearchable)
            	setListDown(!bDown);
		wasPressed = false;
    }

    public void mouseClicked(MouseEvent e) {
    }
    /**
     * A DirButton source means the arrow was clicked; otherwise an "ImageSelected" command is
     * passed on as the combo's own event.
     */
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() instanceof DirButton)
            setListDown(!bDown);
        else if (event.getActionCommand().equals("ImageSelected"))
            sourceActionEvent("ImageSelected");
    }

    protected void sourceActionEvent(String command) {
        if (actionListener != null)
            actionListener.actionPerformed(
                new ActionEvent(
                    this,
                    ActionEvent.ACTION_PERFORMED,
                    command));

    }

    /**
     * Uses actionCommand, which is null until setActionCommand is called.
     */
    protected void sourceActionEvent() {
        sourceActionEvent(actionCommand);
    }

    /**
     * Field width is panel width + 1 - arrowDim - hPad, so the field ends where the arrow begins:
     * a 200-wide panel with arrowDim 20 gives a 180-wide field and the arrow at x 180. On
     * Macintosh arrowDim grows by one and the field moves down one pixel.
     */
    protected void reshapeInternals() {
        Dimension dimension = size();
        Dimension arrowSize = arrow.getPreferredSize();
        Dimension fieldSize = editBox.getPreferredSize();
        arrowDim =
            Math.max(arrowSize.width, arrowSize.height);

        if (fieldSize.height > arrowDim)
            arrowDim = fieldSize.height;

        if (OS.isMacintosh()) {
            arrowDim++;
            editBox.reshape(
                0,
                1,
                (dimension.width + 1) - arrowDim - hPad,
                fieldSize.height);
        } else {
            editBox.reshape(
                0,
                0,
                (dimension.width + 1) - arrowDim - hPad,
                fieldSize.height);

        }
        arrow.setBounds(
            (dimension.width - arrowDim),
            0,
            arrowDim,
            arrowDim);

        // The open list is limited to the room left in the parent below the field: with parent
        // height 300, iy 250, arrowDim 20 and vPad 1 it gets 29 pixels even if its minimum height
        // is larger. Without a parent it takes its minimum height.
        if (bDown) {
            if (getParent() != null)
                lheight =
                    Math.min(
                        getParent().bounds().height - iy - arrowDim - vPad,
                        list.getMinimumSize().height);

            else
                lheight = list.getMinimumSize().height;
            list.reshape(0, arrowDim + vPad, dimension.width, lheight);
        } else
            lheight = 0;

    }

    /**
     * The prefix is the field text before the selection start. Both sides are upper-cased when
     * matching ignores case, and the first item starting with the prefix is selected. For "ap|ple"
     * with items "Banana" and "apricot", item 1 is selected, the field becomes "ap" and the caret
     * stays at 2.
     */
    protected void verify() {
        if (bSearchable){
            searchIndex = editBox.getSelectionStart();
            sSearchOrig =
                editBox.getText().
                substring(0, searchIndex);

            if (bCaseSensitive)
                sSearchText = sSearchOrig;
            else
	            sSearchText = sSearchOrig.toUpperCase();
            searchLen = list.countItems();
            // An empty prefix skips the search, but sLastText is still updated below.
            if (sSearchText.length() > 0) {
                for (searchI = 0; searchI < searchLen; searchI++) {
                    if (bCaseSensitive)
                        sSearchItem = list.getText(searchI);
                    else
                        sSearchItem = list.getText(searchI).toUpperCase();
                    if (sSearchItem.startsWith(sSearchText)) {
                        editBox.setText(sSearchOrig);
                        list.setSelectedIndex(searchI, true);
                        editBox.select(searchIndex, searchIndex);
                        break;
                    }
                }

                // No item matches the typed prefix: restore the previous text
                if (!bEditable && searchI == searchLen) {
                    editBox.setText(sLastText);
                    // The caret goes one place left of where it was before the restore.
                    editBox.select(
                        searchIndex - 1,
                        searchIndex - 1);

                }
            }
        }
        // Each call stores the current text as the restore point for the next failed match.
        sLastText = editBox.getText();

    }
    /**
     * Returns the previous cap and does not trim items already in the list.
     */
    public int setMaxItems(int MAXITEMS){
        int old = this.MAXITEMS;
        this.MAXITEMS = MAXITEMS;
        return old;
    }
    public void setBaseSize(int baseSize){
        // Clamps baseSize to the current cap.
        if (baseSize >= MAXITEMS) baseSize = MAXITEMS;
        this.baseSize = baseSize;
    }
    public int getMaxItems(){
        return this.MAXITEMS;
    }
     public int getBaseSize(){
        return baseSize;
     }
    public void setBackground(Color color) {
        super.setBackground(color);
        arrow.setBackground(color);
        arrow.setComboColors(color);
        editBox.setBackground(color);
        list.setBackground(color);
    }

	/**
	 * Only the arrow takes the new foreground; setFieldsForeground colours the field and the list.
	 */
	public void setForeground(Color c){
      super.setForeground(c);
      arrow.setForeground (c);
    }

    public void setFieldsBackground(Color color) {
        editBox.setBackground(color);
        list.setBackground(color);
    }
    public void setFieldsForeground(Color color) {
        editBox.setForeground(color);
        list.setForeground(color);
    }

    public void setButtonBackground(Color color) {
        arrow.setBackground(color);
    }

	public void setStyle(Style style){
       setFieldsBackground(style.background);
       setFieldsForeground(style.foreground);
       setFont(style.font);
	}



    /**
     * Selects the item whose text equals the field, deletes it, then shows the item that moved
     * into its place, or the one before it if the last item was removed, or an empty field if the
     * list is now empty. With items a, b, c and field "c", the field ends showing "b".
     */
    public void deleteInList(){
        String name = editBox.getText();
		list.setSelectedItem(name, true);
        int selectedIndex = list.getSelectedIndex();
		delSelectedItem();
		if (selectedIndex >= list.countItems())
			selectedIndex--;
		if (selectedIndex < 0)
			name = "";
		else
            name = list.getText(selectedIndex);
        editBox.setText(name);
	}

    /**
     * Returns early when the cap is unchanged and the base size compares equal; on Windows the
     * base is compared with itself, so only the cap counts. Otherwise the items go through
     * SortDir.separeDrives, whose result becomes the new base. The list is then rebuilt with at
     * most newDim items, and the cap and base are set last, so the base is clamped to newDim.
     */
    public void Resize(int newDim){
		int oldDim = getMaxItems();
		int oldBase;
		if (OS.isWindows()){
           oldBase = baseSize;
        }
        else
		   oldBase = Preferences.MemBaseSize;
		int base = getBaseSize();
		if (newDim == oldDim && oldBase == base)
			return;
		String[] items = getListItems();
		int count = items.length;
		base = SortDir.separeDrives(items,0,count);
		clear();
        if (newDim < count)
            count = newDim;
		// clear has reset baseSize to zero, so the items are re-added without addUnicItem
		// eviction.
		for (int index = 0; index < count; index++)
            addItem(items[index]);
        setMaxItems(newDim);
        setBaseSize(base);
	}

	/**
	 * Rebuilds the list from the items after SortDir.separeDrives, keeping every item and the cap,
	 * and uses its result as the new base.
	 */
	void separeDrives(){
		String[] items = getListItems();
		int count = items.length;
		int base = SortDir.separeDrives(items,0,count);
		clear();
		for (int index = 0; index < count; index++)
            addItem(items[index]);
        setBaseSize(base);
	}
    void setBaseSize(){
      // The base comes from SortDir.countDrives over the current items and is clamped by
      // setBaseSize(int).
      setBaseSize(SortDir.countDrives(getListItems()));
    }
	/**
	 * Returns the index of the first item equal to name, ignoring case when bCaseSensitive is
	 * false, or -1 for an empty name or no match.
	 */
	protected int search(String name){
		if (name.length() < 1)
			return -1;
		int numberOfItem = list.countItems();
       	for(int index = 0; index < numberOfItem ; index++){
       		if(bCaseSensitive) {
                if(list.getText(index).equals(name))
          			return index;
            }
       		else if(list.getText(index).equalsIgnoreCase(name))
          		return index;
		}
  		return -1;       	
    }
    /**
     * The list's focus traversal follows the owning combo's traversable flag.
     */
    static class ComboList extends DListBox
    {
	    final DComboBox owner;
        public ComboList(DComboBox owner,
                                 boolean bInitialize) {
            super(bInitialize);
            this.owner = owner;
        }
        
        public boolean isFocusTraversable(){
            return owner.traversable;
        }

    }

    /**
     * The arrow's focus traversal follows the owning combo's traversable flag.
     */
    static class ComboButton extends DirButton
    {
	    final DComboBox owner;
        public ComboButton(DComboBox complist,
                                   int dir) {
            super(dir);
            owner = complist;
        }
        
        public boolean isFocusTraversable(){
            return owner.traversable;
        }

    }

    /**
     * The field's focus traversal follows the owning combo's traversable flag.
     */
    static class ComboField extends TextField
    {
	    final DComboBox owner;
        public ComboField(DComboBox dComboBox,
                                  String initialText) {
            super(initialText);
            this.owner = dComboBox;
        }

        public ComboField(DComboBox dComboBox,
                                  String initialText,
                                  int columns) {
            super(initialText, columns);
            owner = dComboBox;
        }
        
        public boolean isFocusTraversable(){
            return owner.traversable;
        }

    }

    class Item
        implements ItemListener, Serializable
    {

        /**
         * The field text is set before the event fires, so listeners already see the chosen item;
         * the list closes afterwards.
         */
        public void itemStateChanged(ItemEvent itemEvent) {
            editBox.setText(
                list.getSelectedItem());

            sourceActionEvent();
            setListDown(false);
        }

    }

    class Focus
        implements FocusListener, Serializable
    {

        /**
         * Focus reaching the panel itself while the list is closed is passed to the field with all
         * text selected, ready to be typed over.
         */
        public void focusGained(FocusEvent focusEvent) {
            Object obj = focusEvent.getSource();
            if(obj instanceof DComboBox){
                if(!bDown){
                    editBox.selectAll();
                    editBox.requestFocus();
                }
            }

            if (bOsFlag && obj == editBox)
                setListDown(false);

        }

        /**
         * Focus leaving the arrow closes the list unless the mouse is over the list.
         */
        public void focusLost(FocusEvent focusEvent) {
            if (focusEvent.getSource() == arrow
                && !bOverList)
                setListDown(false);
        }

    }

    static class KeyList
        extends KeyAdapter
        implements Serializable
    {
		final DComboBox owner;
        KeyList(DComboBox dComboBox) {
            this.owner = dComboBox;
        }

        /**
         * Page Up and Page Down move one item, just like the arrow keys. Whatever the key, the
         * field then mirrors the list's selection with its text selected, and verify updates
         * sLastText.
         */
        public void keyReleased(KeyEvent keyEvent) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.VK_PAGE_UP:
                case KeyEvent.VK_UP:
                    owner.list.setSelectedIndex(
                        owner.list.getSelectedIndex() - 1,
                        true);

                    break;

                case KeyEvent.VK_PAGE_DOWN:
                case KeyEvent.VK_DOWN:
                    owner.list.setSelectedIndex(
                        owner.list.getSelectedIndex() + 1,
                        true);

                    break;

                case KeyEvent.VK_END:
                    owner.list.setSelectedIndex(
                        owner.list.countItems() - 1,
                        true);

                    break;

                case KeyEvent.VK_HOME:
                    owner.list.setSelectedIndex(0, true);
                    break;
            }
            owner.editBox.setText(
                owner.list.getSelectedItem());

            owner.editBox.selectAll();
            owner.verify();
        }

    }

    static class KeyBox
        extends KeyAdapter
        implements Serializable
    {
		final DComboBox owner;
        KeyBox(DComboBox dComboBox) {
            this.owner = dComboBox;
        }

        /**
         * Ctrl+X empties the field before the text is recorded. Every key but Enter stores the
         * field text in sLastText before the key takes effect.
         */
        public void keyPressed(KeyEvent keyEvent) {
            int keyCode = keyEvent.getKeyCode();
            // Ctrl+X clears the field
            if (keyEvent.isControlDown())
	            switch (keyCode) {
                    case KeyEvent.VK_X:
                        owner.editBox.setText("");
                        break;
                }
            switch (keyCode) {
                // Enter is the only key that leaves sLastText unchanged.
                case KeyEvent.VK_ENTER:
                    break;
                default:
                    // This is the text verify restores when a non-editable searchable box rejects
                    // the typed prefix.
                    owner.sLastText = owner.editBox.getText();
                break;
            }
        }

    }

}
