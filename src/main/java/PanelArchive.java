/*
 * Panel that builds an archive from the items selected in a directory view. The constructor adds
 * two option checkboxes whose states go straight into Preferences, and init sets the action text
 * from Mode. archive checks the mode and the archive name, asks before replacing an existing
 * archive, then calls Archiver for a single file, a tagged list or a folder's content. It reports
 * progress through message and dispTip.
 */
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.io.File;

class PanelArchive extends PanelGenerator
{
  DCheckbox           checkRecurse, checkInclude;

	PanelArchive(Frame frame)
	{
		super(frame);
    setTitle("ARCHIVER");
    setAction("Make an archive of selected items");

		DBPanel panel = new DBPanel(Bevel.LINE);
    panel.setLabel("Options");

    add(panel, "Center");
   	checkRecurse = new DCheckbox("Recurse sub-directories", Preferences.ArcRecurse);
    checkRecurse.setBounds(32, 32, 200, 24);
    checkRecurse.addItemListener(this);
	  panel.add(checkRecurse);
   	checkInclude = new DCheckbox("Include full paths", Preferences.ArcInclude);
    checkInclude.setBounds(32, 64, 200, 24);
    checkInclude.addItemListener(this);
	  panel.add(checkInclude);
    // Not allowed
    htmlName = "";
  }

  public void init(DirManager dm, DirManager dm2, boolean init)
  {
		super.init(dm, dm2, init);

		// 1: single file, 2: tagged list, 3: folder
		switch (Mode) {
      case 1: 
        setAction("Archive the selected file");
        break;
			case 2: 
        setAction("Archive the tagged list");
        break;
      case 3: 
        setAction("Archive content of the selected folder");
        break;
    }
	}

  boolean archive(DirManager dm1)
  {
    String archdir = getDir();
    String archname = getFilename();
    String source = getSource();

		Archiver.setMessage("Error");
		// Mode 0 means nothing was selected; archive returns false on this and on each check
		// below, before anything is written.
		if (Mode == 0) {
  		dispTip("Nothing to do! Select files/dir in first panel, please...");
			return false;
		}

		if (archname == null || archname.length() == 0) {
  		dispTip("Give a name to the archive, please!");
			return false;
 		}

    // A name without an extension gets .zip, so backup becomes backup.zip; a name that
    // Directory.isGZip accepts is refused unless Mode is 1, and any other extension must pass
    // Directory.isArchive.
    if (Path.hasExtension(archname)) {
  	  if (Directory.isGZip(archname) && Mode != 1) {
    	  dispTip("GZip require a single file");
      	return false;
	    }

  	  if (! Directory.isArchive(archname)) {
    	  dispTip("Give a valid archive extension or none (default is zip)");
      	return false;
	    }
   	} else {
      archname += ".zip";
    }

    // The final name, including any added .zip, is passed to setFilename.
    setFilename(archname);
    String file = Path.merge(archdir, archname);
    File uArchive = new File(archdir, archname);
    if (uArchive.exists()) {
      DialogCYN question = new DialogCYN(frame, 
                                 "Erasing the current " + archname.toUpperCase() + " archive, continue?");
      question.show();
      // Any answer other than YES cancels before anything is written.
      if (question.answer != DialogCYN.YES) {
        return false;
       }
    }

		int nbFiles = 0;
		// The previous cursor is saved so that each exit after the wait cursor is set can restore
		// it.
		Cursor cursor = getCursor();
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (Mode == 1) {
	    message("Archiving " + source + " into " + file);
  		if (Archiver.archiveAnyFile(source, file)) 
    		message("Archive completed");
  		else
    		message(Archiver.getMessage());
		  setCursor(cursor);
      // The single-file case returns true even when archiveAnyFile fails; the outcome shows only
      // through message.
      return true;
    }

    String list[] = dm1.getSelectedItems();
		String mainSourcedir = null;
		String sourcedir = dm1.getDir();

    if (Mode == 3) {
			String s = list[0];
      message("Archiving " + s + "'s content into " + file);
      // With full paths, the base stays the parent directory and the list keeps the folder name,
      // so entries begin with it; otherwise the folder itself is the base and its own entry names
      // form the list. Example: folder docs in dir src gives base src with the list docs, or a
      // base merged from src and docs with the names inside docs.
      if (Preferences.ArcInclude) {
        mainSourcedir = sourcedir;
        }
      else {
        mainSourcedir = Path.merge(sourcedir, s);
	      list = new File(sourcedir, s).list();
			}
    }

    if (Mode == 2) {
      message("Archiving " + source + " into " + file);
    	mainSourcedir = sourcedir;
    }
  	// An empty list, or a folder that cannot be read, archives nothing, but the method still
  	// returns true.
  	if (list != null && list.length > 0) {
    	nbFiles = Archiver.archive(mainSourcedir, list, file);
    	message("Archived " + nbFiles + " files");
			if (Archiver.error)
				new DialogMessage(frame, "Error in archiving").show();
	  } else {
			dispTip("Nothing to do");
		}
	  setCursor(cursor);
    return true;
  }

	public void itemStateChanged(ItemEvent ev)
	{
  	Object source = ev.getSource();
	  // Each checkbox writes its state to Preferences right away, so the stored option follows
	  // every click.
	  if (source == checkRecurse) {
   		Preferences.ArcRecurse = checkRecurse.getState();
		} else if (source == checkInclude) {
      Preferences.ArcInclude = checkInclude.getState();
		}
	}
	
}
