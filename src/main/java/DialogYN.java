/*
 * Asks a modal yes/no question and records the answer in the inherited choice field before hiding.
 * The Yes and No buttons, and the N, Y, Escape and Enter keys handled by the nested listener, all
 * end the same way. choice starts as NO, so it stays NO unless Yes is chosen.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class DialogYN extends KeyDialog implements ActionListener {
 Button buttonNo, buttonYes;
 Label labelConfirm;

 public static final boolean NO = false;
 public static final boolean YES = true;

 DialogKey dialogKey = new DialogKey(this);

 public DialogYN(Frame parent,String text) {
  super(parent,true);
  setSize(
    getInsets().left + getInsets().right + 384,
    getInsets().top + getInsets().bottom + 108);

  // The buttons copy the parent frame's background so they match the calling window.
  Color col = parent.getBackground();
  buttonNo = new Button("No");
  buttonNo.setBounds(16, 66, 96, 26);
  buttonNo.setBackground(col);
  buttonNo.addActionListener(this);
  panel.add(buttonNo);

  buttonYes = new Button("Yes");
  buttonYes.setBounds(272, 66, 96, 26);
  buttonYes.setBackground(col);
  buttonYes.addActionListener(this);
  panel.add(buttonYes);

  labelConfirm = new Label("");
  labelConfirm.setBounds(22, 20, 378, 30);
  labelConfirm.setFont(new Font("Dialog", Font.PLAIN, 16));
  panel.add(labelConfirm);
  setTitle("Warning");
  labelConfirm.setText(text);
  choice = NO;

  // The key listener is attached to the panel and to both buttons so the shortcuts work whichever
  // of them has focus.
  panel.addKeyListener(dialogKey);
  buttonNo.addKeyListener(dialogKey);
  buttonYes.addKeyListener(dialogKey);
 }

 static class DialogKey extends KeyAdapter
 {
  final DialogYN dialogYN;

  DialogKey(DialogYN dialog)
  {
   dialogYN = dialog;
  }

  public void keyPressed(KeyEvent keyEvent)
  {
   // Shortcuts ignore Ctrl and Alt combinations; N or Escape answers NO, and Y or Enter answers
   // YES.
   if(keyEvent.isControlDown() || keyEvent.isAltDown())
   return;
   switch(keyEvent.getKeyCode())
   {
    case KeyEvent.VK_N:
    case KeyEvent.VK_ESCAPE:
     dialogYN.choice = NO;
     dialogYN.hide();
     break;

    case KeyEvent.VK_Y:
    case KeyEvent.VK_ENTER:
     dialogYN.choice = YES;
     dialogYN.hide();
     break;
    }
 }
}

 public void actionPerformed(ActionEvent e) {
  Object obj = e.getSource();
  if (obj == buttonYes) {
   choice = YES;
   this.hide();
  } else if (obj == buttonNo) {
   choice = NO;
   this.hide();
  }
 }
}
