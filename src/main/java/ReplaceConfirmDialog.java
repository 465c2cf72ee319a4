/*
 * Steps through the matches of a find-and-replace and asks, for each match, whether to replace it.
 * The four-argument constructor creates a FindReplaceEngine over FR and runs the first search. The
 * buttons, and Enter and Escape, then drive FindIt, ReplaceIt and ReplaceAll on that engine, and
 * the dialog closes when matches run out or the user cancels.
 */
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ReplaceConfirmDialog extends DDialog implements ActionListener{
FindReplaceEngine FRE;
FindReplace FR;
Label labelConfirm;
Button btn_yes;
Button btn_no;
Button btn_all;
Button btn_cancel;

	/**
	 * Sizes the dialog to 352 by 88 plus insets. It leaves FR and FRE unset, and the handlers
	 * below use both.
	 */
	public ReplaceConfirmDialog(Frame auf,boolean modal){
		super(auf,modal);
		setSize(getInsets().left+getInsets().right+352,getInsets().top+getInsets().bottom+88);

		labelConfirm=new Label("Replace this occurrence?");
		labelConfirm.setFont(new Font("Courrier",Font.PLAIN,15));
		labelConfirm.setBounds(getInsets().left+16,getInsets().top+12,188,20);
		panel.add(labelConfirm);
		
		btn_yes=new Button("Yes");
		btn_yes.setBounds(getInsets().left+254,getInsets().top+12,72,24);
		btn_yes.setBackground(getBackground());
		btn_yes.addActionListener(this);
		panel.add(btn_yes);

		btn_no=new Button("No");
		btn_no.setBounds(getInsets().left+254,getInsets().top+48,72,24);
		btn_no.setBackground(getBackground());
		btn_no.addActionListener(this);
		panel.add(btn_no);

		btn_cancel=new Button("Cancel");
		btn_cancel.setBounds(getInsets().left+16,getInsets().top+48,72,24);
		btn_cancel.setBackground(getBackground());
		btn_cancel.addActionListener(this);
		panel.add(btn_cancel);

		btn_all=new Button("All");
		btn_all.setBounds(getInsets().left+116,getInsets().top+48,72,24);
		btn_all.setBackground(getBackground());
		btn_all.addActionListener(this);
		panel.add(btn_all);
		
		setTitle("Confirm");
		
		btn_yes.requestFocus();
		btn_yes.addKeyListener(new DialogKey(this));
	}
	
	/**
	 * On a miss, the label changes and a beep sounds; on a hit, FR is set up for replacing.
	 */
	public ReplaceConfirmDialog(Frame auf,String title,boolean modal,FindReplace FR){
		this(auf,modal);
		setTitle(title);
		this.FR=FR;
		FRE=new FindReplaceEngine(FR);
		if(!FRE.FindIt()){
			labelConfirm.setText("No found - Click on Cancel");
			Tool.beep();
		}
		else FR.setIndexToReplace();
               	
	}
	
	public void actionPerformed(ActionEvent E){
	Object type=E.getSource();

		// Without a current match, any button only closes the dialog.
		if(!FR.isFoundIt()) hide();
		else{
			
			if(type==btn_yes){ // Replace it
				// The index returned by ReplaceIt becomes FR's position before the next search.
				// When no match is left, the dialog stays open with a changed label.
				FR.setIndex(FRE.ReplaceIt());
				if(!FRE.FindIt()) labelConfirm.setText("No more occurence");
			}
			else if(type==btn_all) { // Replace all
				FRE.ReplaceAll();
				hide();
			}
			else if(type==btn_no) { // Next occurrence
				FR.setIndexToFind();
				if(!FRE.FindIt()) hide();
			}
			else if(type==btn_cancel){
				FRE.cancelled=true;
				hide();
			}
		}		
	}
	
 /**
  * Acts only when neither Ctrl nor Alt is held. It is attached to btn_yes alone, so it reacts only
  * while that button has focus.
  */
 static class DialogKey extends KeyAdapter{
	
	final ReplaceConfirmDialog outer;
	
	DialogKey(ReplaceConfirmDialog popup){
		outer=popup;
	}
	
	public void keyPressed(KeyEvent E){
	
		if(!E.isControlDown() && !E.isAltDown()){
			switch(E.getKeyCode()){
				case KeyEvent.VK_ENTER :
					// as the Yes button: without a current match, only close
					if(!outer.FR.isFoundIt()) outer.hide();
					else {
						outer.FR.setIndex(outer.FRE.ReplaceIt());
						if(!outer.FRE.FindIt()) outer.labelConfirm.setText("No more occurence");
					}
					break;
				case KeyEvent.VK_ESCAPE :
					outer.FRE.cancelled=true;
					outer.hide();
					break;
			}
		}
	}
	
}
	
}
