/*
 * A menu that holds fixed items first, followed by entries taken from a FileList. Any change to
 * either part rebuilds the whole menu through restore. Choosing a listed entry sends its index, as
 * text, to the registered listeners, who look it up with get or getName.
 */
import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class MenuDynamic extends DMenu implements ActionListener { 

  /**
   * The fixed items are kept here so restore can add them back after removeAll.
   */
  Vector permanents; 
  int maxsize; 
  FileList dynList; 

  public MenuDynamic(String name, int itemNb) {
    super(name);
    permanents = new Vector(8);
    dynList = new FileList(itemNb); 
    maxsize = itemNb; 
  }

  public MenuDynamic(String name) {
    this(name, 8);
  }

  public MenuDynamic(String name, Font f, int itemNb) {
    this(name, itemNb);
    font = f;
    setFont(f);
  }

  public void setSize(int newsize) {
    maxsize = newsize;
    dynList.setSize(newsize);
    restore();
    return;
  }

  /**
   * This records the item as fixed. restore and addList call super.add directly, so rebuilding
   * does not add the same item to permanents again.
   */
  public MenuItem add(MenuItem m) {
    m.setFont(font);
    permanents.addElement(m);
    super.add(m);
    return m;
  }

  /**
   * addUnic returns true only when it added the entry, and the menu is rebuilt only then.
   */
  public boolean addDynamic(String source, String item) {
// update the menu here
    boolean flag = dynList.addUnic(source, item);
    if (flag) restore();
    return flag;
  } 

  /**
   * The fixed items leave the menu but stay in permanents, so a later restore brings them back.
   */
  public void clear() {
    this.removeAll();
    dynList.clear();
    return;
  } 

  public void restore() {
    this.removeAll();

    for (int i = 0; i < permanents.size(); i++)
      super.add((MenuItem)permanents.elementAt(i));
// ajoute la liste residante 
    addList();
    return;
  } 

  public void addList() {
    for (int i = 0; i < dynList.index; i++) {
      MenuItem m = new MenuItem(dynList.names[i]);
      // The action command is the position, so the third listed entry sends "2".
      m.setActionCommand(Integer.toString(i));
      m.addActionListener(this);
      m.setFont(font);
      super.add(m);
    }
    return;
  } 

  public String get(int index) {
    return dynList.get(index);
  }

  public String getName(int index) {
    return dynList.getName(index);
  }

  public boolean already(String source, String item) {
    return dynList.already(source, item);
  } 

  public void remove(String source, String item) {
    dynList.remove(source, item);
    restore();
    return;
  } 

  /**
   * Each listed entry has this menu as its listener, so a click is sent on with its index command.
   */
  public void actionPerformed(ActionEvent e) {
    sendSource(e.getActionCommand());
    return;
  }

  ActionListener actionListener = null;

public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
    return;
  }

  public void sendSource(String stmt) {
    if (actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, stmt));
    }
    return;
  }

} // MenuDynamic
