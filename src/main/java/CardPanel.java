/*
 * Shows one added component at a time in a CardLayout by toggling visibility; old holds the shown
 * index, and select ignores indexes past the end with a printed error.
 */
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Panel;
import java.util.Vector;

class CardPanel 
extends Panel
{
	Vector comps = new Vector();
	int old = 0;

 public CardPanel()
	{	
	 super(new CardLayout());
	}


 public Component add (Component c)
   {
    // Every card shares the empty name, so cards are reached through comps, not by name.
    super.add(c, "");
    c.setVisible(false);
    comps.addElement(c);
    return c;
   }

  public int getTab()
   	{
   	 return old;
   	}
  
  public void first()
  	{
  	 select(0);
  	}

  public void select(int n)
	{
	 if (n >= comps.size()) 
		{
	 	 System.out.println("Error in CardPanel: " + n + " > " + comps.size());
     	 return;
    	}
    ( (Component) comps.elementAt(old) ).setVisible(false);
    ( (Component) comps.elementAt(n)   ).setVisible(true);
    validate();
    old = n;
	}
	
	
 }
