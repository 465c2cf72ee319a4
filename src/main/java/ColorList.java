/*
 * Keeps a palette of named colours: nom and couleur are parallel, index for index, and each
 * colour's red, green and blue bytes are copied into r, g and b, from which an IndexColorModel is
 * built. Lookups by index read through that model, lookups by name search nom ignoring case, and
 * changeColor replaces one colour and rebuilds the model. The constructor must run once to fill r,
 * g and b before index lookups.
 */
import java.awt.Choice;
import java.awt.Color;
import java.awt.SystemColor;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

class ColorList
{
    static ColorModel colorModel = null;
  	/**
  	 * Slots in r, g and b; nom and couleur hold 33 entries each, so the last seven slots stay 0.
  	 */
  	static final int MAXCOL = 40;

	static String nom[] =
	{"control", "controlText", "window", "windowText",
	 "black", "blue", "green", "cyan", "red", "magenta",
	 "brown",
 	 "lightGray" , "gray", "lightBlue", "lightGreen",
 	 "lightCyan", "lightRed", "lightMagenta", "yellow", "white",
 	 "orange", "pink", "sepia",
 	 "slate", "slateLight", "aubergine", "pumpkin",
 	 "sand", "sandLight", "picea", "piceaLight",
 	 "lilac",	
 	 "user",
 	};


	static byte r[] = new byte[MAXCOL];
	static byte g[] = new byte[MAXCOL];
	static byte b[] = new byte[MAXCOL];
	
	static Color couleur[] =
	{
	SystemColor.control, 
	SystemColor.controlText,
	SystemColor.window,
	SystemColor.windowText, 
	Color.black,	new Color(0, 0, 164), 
	new Color(0, 164, 0), Color.cyan.darker(),	new Color(164, 0, 0),
	new Color(164, 0, 164), new Color(160, 128, 64),	Color.lightGray, 
	Color.gray,	Color.blue,	Color.green, 
	Color.cyan, Color.red, Color.magenta, Color.yellow,
	Color.white, 
	Color.orange, Color.pink,		
	new Color(192, 192, 128),
	new Color(160, 184, 200), new Color(168, 200, 224), new Color(144, 176, 168),
	new Color(240, 216, 160),  new Color(216, 208, 184), new Color(224, 224, 208), 
	new Color(160, 200, 168), new Color(168, 224, 184), 
	new Color(176, 168, 216),
	new Color(195, 195, 195)
	};
	
	 public ColorList()
		{
		 for(int i=0;i<couleur.length; i++)
			setComponents(i);
		 setModel();
		}
		
	 static void setModel()
	 	{
		 // 8 bits per component over all MAXCOL slots, so each index reads back exactly its stored
		 // bytes.
		 colorModel = new IndexColorModel
		 							(8, r.length, r, g, b);
	 	}
		
	 static void setComponents(int i)
		{
		 int rgb = couleur[i].getRGB();
	
		 // For Color(160, 128, 64) getRGB is 0xFFA08040: red 0xA0 = 160, green 128, blue 64; 160
		 // is stored as byte -96 and read back unsigned by the model.
		 r[i] = (byte) ((rgb >> 16) & 0xFF);
		 g[i] = (byte) ((rgb >> 8) & 0xFF);
		 b[i] = (byte) (rgb  & 0xFF);
		}
		
	 public static int Size()
		 {
		  return nom.length;
		 }
		
	 public static String GetString(int i)
		 {
		  return nom[i];
		 }
		
	 public static String[] ChoiceList()
		 {
		  return nom;
		 }
		
	/**
	 * Reads through the model, not couleur, so the colour comes back opaque; i must be below
	 * MAXCOL.
	 */
	static Color getColor(int i)
		{
		 if(colorModel == null)
		 	setModel();	

		
		 final int r = colorModel.getRed(i);
		 final int g = colorModel.getGreen(i);
		 final int b = colorModel.getBlue(i);	
		
		 return new Color(r,g,b);
		}
	
	public static Color getColor(String c)
		{
		 for (int i=0; i<nom.length; i++)
			if(nom[i].equalsIgnoreCase(c))
				{
				 return ColorList.getColor(i);
				}
		 // Unknown names fall back to light grey.
		 return Color.lightGray;
		}
		
			
	public static void fillChoice(Choice choice)
		{
		 for (int i=0;i < nom.length; i++)
			choice.add( nom[i] );
		}
		

	public static int getIndex(String name)
		{
		 for (int i=0;i < nom.length; i++)
		 	if(nom[i].equalsIgnoreCase(name))
		 		return i;
		 return -1;
		}
	
	public static void changeColor(int index, Color col)
		{
		 // Rebuilds the whole model for one change; a bad index, such as -1 from getIndex on an
		 // unknown name, only prints.
		 if( (index >= 0) && (index < couleur.length ))
		 		{
		 		 couleur[index] = col;
		 		 setComponents(index);
		 		 setModel();
		 		}
		 else
		 	System.out.println("Bad color index " + index );
		}
	
	public static void changeColor(String name, Color col)
		{
		 int i = getIndex(name);
		 changeColor( i, col);	
		}

	/**
	 * Matches the exact ARGB value and returns the first name found, so equal colours resolve to
	 * the earlier name; with no match it returns "LightGray", which getIndex still finds because
	 * it ignores case.
	 */
	public static String getName(Color wc)
		{
		 int col = wc.getRGB();
		 int m = couleur.length;
		 for (int i=0; i<m; i++)
	 	  	if( i <  nom.length)
		  		if(col == couleur[i].getRGB())
		  			return nom[i];
			return "LightGray";
		}
	
}
