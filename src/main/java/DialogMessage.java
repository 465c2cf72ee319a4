/*
 * Displays a single warning line with an Ok button that hides the box; setMessage can replace the
 * text before each showing.
 */
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class DialogMessage extends DDialog implements ActionListener {

  Button buttonOk;
  Label labelMessage;

  /**
   * One-line warning box; the label is 360 wide at a 16-point plain font, so longer text is cut.
   */
  public DialogMessage(Frame parent) {
  super(parent);
  // A fixed 384 by 100 client area that cannot be resized, wide enough for the 360-wide label plus
  // its margins.
  setSize(
    getInsets().left + getInsets().right + 384,
    getInsets().top + getInsets().bottom + 100);
  setResizable(false);
  setVisible(false);
  labelMessage = new Label();
  labelMessage.setBounds(16, 16, 360, 24);
  labelMessage.setAlignment(Label.CENTER);
  labelMessage.setFont(new Font("Dialog", Font.PLAIN, 16));
  panel.add(labelMessage);

  buttonOk = new Button("Ok");
  buttonOk.setBounds(260, 60, 96, 24);
  buttonOk.addActionListener(this);
  panel.add(buttonOk);
  setTitle(" Warning");
 }

 public DialogMessage(Frame frame, String s) {
  this(frame);
  setMessage(s);
 }

 public void setMessage(String s) {
  labelMessage.setText(s);
 }
 
 public void actionPerformed(ActionEvent e) {
  // Ok only hides the dialog and does not dispose it, so the same instance can be shown again with
  // a new message.
  if(e.getSource() == buttonOk) {
   setVisible(false);
  }
 }
}
