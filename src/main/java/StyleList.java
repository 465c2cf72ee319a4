/*
 * Maps three font style names to the java.awt.Font constants at the same index, for filling Choice
 * menus and converting between names and styles.
 */
import java.awt.Choice;
import java.awt.Font;

/** 	Handy class for font style choice user interface.
*/

class StyleList{
  
    static String nom[] = {"Plain", "Bold", "Italic"};
    static int style[] = {Font.PLAIN, Font.BOLD, Font.ITALIC};
    
    public StyleList(){}
    
    public static int size(){
	return nom.length;
    }
    
    public static String getString(int i){
	return nom[i];
    }
    
    /**
     * Returns the shared array itself, so changes by the caller alter the names.
     */
    public static String[] choiceList()
    {
	return nom;
    }
    
    public static int getStyle(String s){
	for(int i = 0; i < nom.length; i++){
	    if (nom[i].equalsIgnoreCase(s))
		return style[i];
	}
	
	// Names that match nothing, including null, give Font.PLAIN.
	return Font.PLAIN;
    }
    
    public static void fill(Choice c){
	for(int i = 0; i < nom.length; i++)
	    c.add(nom[i]);
    }
}
