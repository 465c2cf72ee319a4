/*
 * A generator panel with thumbnail options: two spinners and four checkboxes write their values
 * straight into Preferences fields as soon as they change, with no Make press needed. select
 * auto-tags the graphic files in a folder when nothing is selected yet and reports how many were
 * tagged. Events from the Make and Cancel buttons still go to the base class.
 */
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

class PanelThumbnail extends PanelGenerator {

TSpinner spinnerW,spinnerH;
DCheckbox checkBorder,checkName,checkSize,checkType;

PanelThumbnail(Frame frame)
{
 super(frame);

 setTitle("THUMBNAIL");
 setAction("Make a thumbnail of selected files");

 DBPanel panel = new DBPanel(Bevel.LINE);
 panel.setLabel("Options");
 add(panel,"Center");

//-----------------------

 Label label=null;

 label =  new Label("Image width");
 label.setBounds(24,22,92,20);
 panel.add(label);

 // Both spinners start from the stored preference and are bounded to 16..256.
 spinnerW = new TSpinner(Preferences.ThumbWidth,16,256);
 spinnerW.setBounds(118,22,72,20);
 spinnerW.addActionListener(this);
 panel.add(spinnerW);

 label =  new Label("Cell width");
 label.setBounds(220,22,74,20);
 panel.add(label);

 spinnerH = new TSpinner(Preferences.ThumbCell,16,256);
 spinnerH.setBounds(304,22,72,20);
 spinnerH.addActionListener(this);
 panel.add(spinnerH);

// ------------------------------------------------

 checkName = new DCheckbox("Display the names",Preferences.ThumbName);
 checkName.setBounds(20,64,156,22);
 checkName.addItemListener(this);
 panel.add(checkName);

 checkBorder = new DCheckbox("Draw a border",Preferences.ThumbBorder);
 checkBorder.setBounds(212,64,132,22);
 checkBorder.addItemListener(this);
 panel.add(checkBorder);

 checkSize = new DCheckbox("Display the sizes",Preferences.ThumbSize);
 checkSize.setBounds(20,96,140,22);
 checkSize.addItemListener(this);
 panel.add(checkSize);

 checkType = new DCheckbox("Display the types",Preferences.ThumbType);
 checkType.setBounds(212,96,140,22);
 checkType.addItemListener(this);
 panel.add(checkType);
}

// ---------------------------------------------------------------------

 String graph=".png.bmp.gif.jpg.";

 /**
  * Leaves an existing selection alone. Otherwise each file whose lowercased extension is found by
  * DirManager.inside in graph, a dot-delimited list, is added to the selection. Three images give
  * the tip "3 graphic files with valid format".
  */
 public void select(DirManager manager)
 {
  if(manager.isSelected()) return;

  int count=0;
  String[] files=manager.getFiles();

  for(int i=0; i < files.length; i++) {
   String filename = files[i];
   // Null entries in the file array are skipped.
   if(filename==null) continue;

   // Lowercased so that "PHOTO.JPG" matches "jpg".
   String ext = Path.getExtension(filename).toLowerCase();

   if(DirManager.inside(graph,ext)) {
		manager.selectCtrl(filename);
		count++;
   }
  }
  dispTip(String.valueOf(count)+" graphic files with valid format");
 }

//------------------------------------------  ActionListener


 public void actionPerformed(ActionEvent event)
 {
  Object object = event.getSource();

  if(object==spinnerW)
  {
   // The spinner's current value becomes the preference immediately.
   Preferences.ThumbWidth = spinnerW.current;
  }

  else if(object == spinnerH)
  {

   Preferences.ThumbCell = spinnerH.current;
  }

  else
  {
   // Anything other than a spinner, namely Make or Cancel, is handled by the base panel.
   super.actionPerformed(event);
  }
 }
// ------------------------------------------  ItemListener

 public void itemStateChanged(ItemEvent event)
 {
  // Each checkbox writes its state to its own preference. The early returns stop after the first
  // match.
  Object object = event.getSource();

  if(object == checkBorder)
  {
   Preferences.ThumbBorder = checkBorder.getState();
   return;
  }

  if(object == checkName)
  {
   Preferences.ThumbName = checkName.getState();
   return;
  }

  if(object == checkSize)
  {
   Preferences.ThumbSize= checkSize.getState();
   return;
  }

  if(object == checkType)
  {
   Preferences.ThumbType= checkType.getState();
  }
 }

} // ---------------------------------- FIN DE LA CLASSE

 // ============================== FIN
