/*
 * Builds an about window whose area inside the border is 420 by 240, filled through a one-cell
 * GridLayout by an AboutPlasma canvas. Releasing the mouse anywhere on the canvas disposes the
 * window.
 */
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class AboutDialog 
extends DWindow

{
	AboutPlasma imageAbout;
	
	Label titre;
	Label auteur;
	Label c;

	DPanel innerTab;


 public AboutDialog(Frame f) 
	{
	 super( f );

	 // Insets are added so the space inside the border matches the 420 by 240 size later passed to
	 // the canvas's init.
	 setSize( getInsets().left + getInsets().right + 420, getInsets().top + getInsets().bottom + 240 );

	 setLayout(new GridLayout());
	 withImage();
	}

public void withImage()
	{		
	 if( imageAbout != null)	// made once, whichever constructor runs
		return;
	 imageAbout = new AboutPlasma();
	 add(imageAbout);

	 imageAbout.init(420, 240 );

	 Mouse mouse = new Mouse(this);
	 imageAbout.addMouseListener(mouse);	
	}

 public AboutDialog(Frame f, Image l) 
	{
	 this(f);
	 withImage();
	}
	
 public AboutDialog(Frame f, String s) 
	{
	 this(f);
	 withImage();
	}	
	
 public void update( Graphics g )
	{
	 paint( g );
	}

 	
 /**
  * Holds its dialog so a mouse release can close it without an inner-class reference.
  */
 static class Mouse extends MouseAdapter	
	{
	 final AboutDialog owner;
	
	 Mouse(AboutDialog p)
		{
		 owner = p;
		}
	
	 public void mouseReleased(MouseEvent event)
		{
		 owner.dispose();
		}
	}
	
	
  /**
   * Text drawn as the version line; ignored while no canvas exists.
   */
  public void setString(String s)
	{
	 if( imageAbout == null)
		return;
	 imageAbout.setString(s);	
	}
		
}
