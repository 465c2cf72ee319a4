import java.awt.Frame;
import java.io.File;

class PanelOutline extends PanelGenerator
{

PanelOutline(Frame frame)
{
 super(frame);
 setTitle("OUTLINED MANUAL");
 setAction("Make an outlined manual from a text file");

 DBPanel panel = new DBPanel(Bevel.LINE);
 panel.setLabel("Options");
 add(panel,"Center");
}
// --------------------------------------------------  INITIALISATION


void selMessage()
{
 dispTip("Select a single file, please...");
}

/**
 * False when nothing is selected, and with a tip when several entries or a folder are selected;
 * otherwise proposes the node plus ".html", so "notes.txt" gives "notes.html".
 */
public boolean select(DirManager manager)
{
 String name = manager.getSelected();

 if(name == null) {
  return false;
 }

 if(manager.countSelected()>1)  {
  selMessage();
  return false;
 }

  String path = manager.getDir();

  if(new File(path,name).isDirectory()) {
   selMessage();
   return false;
  }
  String filename = Path.getNode(name)+".html";
  setFilename(filename);

 return true;
}

public void init(DirManager manager,DirManager another,boolean allowSelAll)
{
 super.init(manager,another,allowSelAll);
 // The tip appears after the base setup, which leaves Make enabled.
 if(manager.countSelected()>1) selMessage();
}


} // ---------------------------------- FIN DE LA CLASSE

 // ============================== FIN
