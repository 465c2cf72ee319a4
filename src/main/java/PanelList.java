/*
 * A generator panel titled for a file-list page, with an empty bordered Options area below the
 * shared controls.
 */
import java.awt.Frame;

class PanelList extends PanelGenerator {

PanelList(Frame frame)
{
 super(frame);
 setTitle("FILE LIST");
 setAction("Make a page with a list of the selected files");

 DBPanel panel = new DBPanel(Bevel.LINE);
 panel.setLabel("Options");
 add(panel,"Center");
}

} // ---------------------------------- FIN DE LA CLASSE

 // ============================== FIN
