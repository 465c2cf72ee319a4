/*
 * A recursive walk of a directory tree, starting at basepath, that looks in each directory for any
 * of the wanted names. Each match's full path is counted and appended to the shared AWT List. The
 * first match also raises an ActionEvent "found" to the registered listeners. The sortie flag ends
 * the walk early when MultipleSearch is false.
 */
import java.awt.AWTEventMulticaster;
import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class LocateEngine {

  List listbox;

  /**
   * This is the stop flag: searchdir checks it on entry and before each subdirectory, so once set
   * the recursion unwinds.
   */
  boolean sortie;
  boolean selectFlag = false;

  String file_to_locate;
  String[] files;
  String foundpath, found;
  String basepath;

  int m_numoccur = 0;
  public boolean MultipleSearch = true;
  boolean diralso = false; /* locate directory also */
  /**
   * When true, row 0 of listbox is replaced by the directory being visited. This needs the list to
   * already hold at least one row.
   */
  boolean dispcurrent = false;

  public LocateEngine(String path, String file, List listbox, boolean diralso) {
    basepath = path;
    this.diralso = diralso;
    this.listbox = listbox;
    sortie = false;
    files = new String[1];
    // On Windows names are stored upper-cased, as its file system compares names without regard to
    // case; elsewhere they are looked for as typed.
    files[0] = OS.isWindows() ? file.toUpperCase() : file;
	return;
  }

  public LocateEngine(String path, String[] files, List listbox, boolean diralso) {
    basepath = path; 
    this.diralso = diralso;
    this.listbox = listbox;
    sortie = false;
    String f;
    int n = files.length;
    this.files = new String[n];
    for (int i = 0; i < n; i++) {
      f = OS.isWindows() ? files[i].toUpperCase() : files[i];
      this.files[i] = f;
    }
	return;
  } 

  /**
   * Returns sortie, so a true result means the walk was asked to stop.
   */
  boolean searchdir(String path) {
    boolean flag = false;
    File f, dir;
    if (sortie) return true;
    if (dispcurrent) {
      listbox.delItem(0);
      listbox.add(path, 0);
    }
    f = null;
    // Only the first wanted name found in a directory counts. For example, with files {"A.TXT",
    // "B.TXT"} and both present, one hit, A.TXT, is reported.
    for (int i = 0; i < files.length; i++) {
      f = new File(path, files[i]);
      if (f.exists() && (diralso || !f.isDirectory())) {
        flag = true;
        break;
      }
    }
    if (flag) {
      found = f.getName();
      foundpath = f.getPath();
      incOccur(); 
      AddIt();
      if (!MultipleSearch) {
        /* on demande de s'arreter */
        sortie = true;
        return true;
      }
    }
    // list the entries of the directory and recurse into subdirectories
    dir = new File(path, File.separator);

    String [] lst = null;
	try {
	  lst = dir.list();
	}
	catch (NullPointerException npe) { Disp.it("Array not filled"); }
    // list() gives null for a directory that cannot be read, and that subtree is then skipped.
    if (lst == null) return sortie;
    int entries = lst.length;
    for (int i = 0; i < entries && sortie == false; i++) {
      // A symbolic link is not followed: one that points above itself would be searched without end.
      File sub = new File(path, lst[i]);
      if (sub.isDirectory() && !java.nio.file.Files.isSymbolicLink(sub.toPath())) {
        // Recursion depth grows with the depth of the tree, one frame per level.
        searchdir(path + File.separator + lst[i]);
      }
    }
    return sortie;
  } /* searchdir */

  void FindIt() {
    searchdir(basepath);
    return;
  } /* FindIt */

  /**
   * The new row is selected only when selectFlag is set. The event fires only when the count is 1,
   * so after setOccur(0) a listener hears once per search. It always returns 1.
   */
  public int AddIt() {
    listbox.addItem(foundpath);
    if (selectFlag) listbox.select(listbox.getItemCount() - 1);
    if (m_numoccur == 1) sourceActionEvent();
    return 1;
  } /* AddIt */

  public void setOccur(int o) {
    m_numoccur = o;
  } 

  public int getOccur() {
    return m_numoccur;
  } 

  public void incOccur() {
    m_numoccur++;
  }

  ActionListener actionListener = null;

  protected  void sourceActionEvent() {
    if (actionListener != null) {
      actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "found"));
    }
  }

  /**
   * The multicaster lets several listeners be chained; sourceActionEvent calls them all.
   */
  public void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
    return;
  }

  public void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
    return;
  }

}
