/**
 * Saves and restores the contents of a set of dialog components as lines of the form TAG=value, in
 * the file named by AEListFile under a given directory. setComponents must be called before save,
 * load or addDrives, since each of them works on the stored components. save writes the start
 * paths, the capped source and destination combo lists, the three FileLists, the selected tab and
 * the extension and association pairs. load reads the lines back and sends each one by its tag,
 * then refills the source and destination combos with their drive split set up. AEListFile is
 * static, so naming a file in the constructor changes it for every instance.
 */
class Memory {

  static String AEListFile = "AE.Memory";

  DComboBox comboSrc;
  DComboBox comboDst;
  FileList  progDyn;
  FileList  textDyn;
  FileList  lastDyn;
  CardPanel cardPanel;
  DComboBox comboExt;
  DComboBox comboAss;

  /**
   * Holds the SPN value as text, and keeps "0" when the file has no SPN line.
   */
  String SetupPanel = "0";
  String srcPath, dstPath; 

  public Memory() { super(); }

  public Memory(String name) {
    super();
    AEListFile = name;
  }

  public void setComponents(DComboBox srccombo, DComboBox dstcombo,
                     FileList progDyn, FileList textDyn, 
                     FileList lastDyn, CardPanel cardPanel,
                     DComboBox comboExt, DComboBox comboAss) {
    this.comboSrc  = srccombo;
    this.comboDst  = dstcombo;
    this.progDyn   = progDyn;
    this.textDyn   = textDyn;
    this.lastDyn   = lastDyn;
    this.cardPanel = cardPanel; 
    this.comboExt  = comboExt; 
    this.comboAss  = comboAss; 
  }

  /**
   * On Windows this counts the entries that Path.isDrive accepts, for example 2 for a list of
   * three entries where two are drives; elsewhere it returns Preferences.MemBaseSize.
   */
  public static int getBaseSize(VectorString list) {
// on ne separe pas si ce n'est pas une plate-forme de drives 
    if (!OS.isWindows()) return Preferences.MemBaseSize;

    int len = list.size();
    int nbdrv = 0;
    for (int i = 0; i < len; i++) {
      String item = list.elementAt(i);
      if (Path.isDrive(item)) 
        nbdrv++;
    }
    return nbdrv;
  } 

  public int save(String DirPath) {
    int nbsrc, nbdst;
    String[] srclist = comboSrc.getListItems();
    String[] dstlist = comboDst.getListItems();
    nbsrc = srclist.length;
    nbdst = dstlist.length;
    // limite le nombre deja sauvegarde
    int max = Preferences.MemorySize;
    if (nbsrc > max) nbsrc = max;
    if (nbdst > max) nbdst = max;
    VectorString list = new VectorString();
    int i;
    list.addElement("SEB=" + srcPath);
    list.addElement("DEB=" + dstPath);
    for (i = 0; i < nbsrc; i++)
      list.addElement("SRC=" + srclist[i]);
    for (i = 0; i < nbdst; i++)
      list.addElement("DST=" + dstlist[i]);
    // A FileList's index is its count of filled entries, so only those are written.
    int nb = progDyn.index;
    for (i = 0; i < nb; i++)
      list.addElement("PRG=" + progDyn.get(i));
    nb = textDyn.index;
    for (i = 0; i < nb; i++)
      list.addElement("TXT=" + textDyn.get(i));
    nb = lastDyn.index;
    for (i = 0; i < nb; i++)
      list.addElement("REC=" + lastDyn.get(i));
    String spn = Integer.toString(cardPanel.getTab());
    list.addElement("SPN=" + spn);

    String[] Ext = comboExt.getListItems();
    String[] Ass = comboAss.getListItems();
    // Extensions and associations are paired by position. The count comes from comboExt, and each
    // pair is written as one line split by a space.
    nb = comboExt.countItems();
    for (i = 0; i < nb; i++) {
      list.addElement("ASS=" + Ext[i] + " " + Ass[i]);
    }

    // Returns whatever Disk.saveLines reports.
    return Disk.saveLines(DirPath, AEListFile, list);
  } 

  public boolean load(String DirPath) {
    VectorString Srclist = new VectorString();
    VectorString Dstlist = new VectorString();
    VectorString list = new VectorString();

    Disk.loadUnicLines(DirPath, AEListFile, list);

    int len = list.size();
    for (int i = 0; i < len; i++) {
      String item = list.elementAt(i);
      int posEq = item.indexOf("=");
      // posEq > 0 drops lines with no "=" or with nothing before it.
      if (posEq > 0) {
        String Tag = item.substring(0, posEq);
        int lgth = item.length();
        String Item = item.substring(posEq + 1, lgth);
        if (Tag == null || Item == null) continue;
        // An empty value is reported on the console and skipped.
        if (Item.length() < 1) {
          System.out.println(Tag + " Error: Empty field");
        } else 
          if (Tag.equals("SRC")) 
            Srclist.addElement(Item);
          else if (Tag.equals("DST")) 
            Dstlist.addElement(Item);
          else if (Tag.equals("SEB")) 
            srcPath = Item;
          else if (Tag.equals("DEB")) 
            dstPath = Item;
          else if (Tag.equals("PRG")) 
            progDyn.add(Item);
          else if (Tag.equals("TXT")) 
            textDyn.add(Item);
          else if (Tag.equals("REC")) 
            lastDyn.add(Item);
          else if (Tag.equals("SPN")) 
            SetupPanel = Item;
          else if (Tag.equals("ASS")) {
            // The pair is split at its first space, so "txt notepad" gives ext "txt" and ass
            // "notepad". A line that starts with a space is ignored.
            int pi = Item.indexOf(" "); // position interne
            int pf = Item.length(); // finale
            if (pi > 0 && pi < pf) {
              String ext = Item.substring(0, pi);
              String ass = Item.substring(pi + 1, pf);
              comboExt.addItem(ext);
              comboAss.addItem(ass);
            }
          }
      }
    }
    // The combos are cleared and capped even when the file gave no lines, and the method then
    // returns false.
    comboSrc.clear();
    comboSrc.setMaxItems(Preferences.MemorySize);
    comboDst.clear();
    comboDst.setMaxItems(Preferences.MemorySize);
    if (len < 1) return false;

    int nbdrv;
    // separeDrives returns how many leading entries are drives, and setBaseSize uses that number.
    nbdrv = Srclist.separeDrives();
    comboSrc.setBaseSize(nbdrv);
    nbdrv = Dstlist.separeDrives();
    comboDst.setBaseSize(nbdrv);

    int sl = Srclist.size();
    for (int i = 0; i < sl; i++)
      comboSrc.addItem(Srclist.elementAt(i));

    sl = Dstlist.size();
    for (int i = 0; i < sl; i++)
      comboDst.addItem(Dstlist.elementAt(i));

    return true;
  } 

  /**
   * Each drive is added to both combos only if not already there. MemorySize is raised to at least
   * the drive count, so the drives fit within the cap.
   */
  public void addDrives(VectorString driveslist) {
    for (int i = 0; i < driveslist.size(); i++) {
      String drv = driveslist.elementAt(i);
      comboSrc.addUnicItem(drv);
      comboDst.addUnicItem(drv);
    }
    int bs = Memory.getBaseSize(driveslist);
    if (bs > Preferences.MemorySize) Preferences.MemorySize=bs; 
    comboSrc.setBaseSize(bs);
    comboSrc.separeDrives();
    comboDst.setBaseSize(bs);
    comboDst.separeDrives();
    return;
  }

} // End class Memory
