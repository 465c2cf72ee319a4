import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

/**	A style is a font/colour scheme, held both as strings and as
 	the Font and Color objects built from them.
*/

class Style{
	
	public String sBackground;
	public String sForeground;
	
	public String sFont;
	public String sStyle;
	public String sSize;
	
	public Font font;
	public Color background;
	public Color foreground;
	
	ColorList colorlist = new ColorList();
	
	public Style(){}
	
	public Style(String bg, String fg, String font, int type, int size){
		set(bg, fg, font, type, size);
		init();
	}

	/**
	 * Type is kept as its StyleList name (Font.PLAIN, BOLD and ITALIC are its indexes), size as a
	 * decimal string. Call init to rebuild the font and colours.
	 */
	public void set(String bg, String fg, String font, int type, int size){
		
		sBackground = bg;
		sForeground = fg;
		
		sFont = font;
		
		sStyle = StyleList.getString(type);
		sSize = Integer.toString(size);
	}
	
	public void init(){
		makeFont();
		makeColors();
	}
	
	/**
	 * sSize must parse as an int, or NumberFormatException is thrown.
	 */
	public void makeFont(){
		font = new Font(sFont, StyleList.getStyle(sStyle),
			Integer.parseInt(sSize));
	}
	
	public void makeColors()
	{
		makeColors( true );
	}
	
	public void makeColors(boolean test){
		background = colorlist.getColor(sBackground);
		foreground = colorlist.getColor(sForeground);
		
		// Equal colours would hide the text, so black on light gray replaces them.
		if (test && background.equals(foreground)){
			System.out.println("Style error bg = fg");
			background = Color.lightGray;
			foreground = Color.black;
		}
	}
	
	public void tokenize(String s)
	{
	    // Expects "bg,fg,font,style,size", the order getString writes. With fewer tokens, the
	    // fields read so far are kept and the rest keep their old values.
	    StringTokenizer st = new StringTokenizer( s, "," );
	    
	    try
	    {
	        sBackground = st.nextToken();
	        sForeground = st.nextToken();
	        sFont = st.nextToken();
	        sStyle = st.nextToken();
	        sSize = st.nextToken();
	    }
	    catch( Exception exc )
	    {
	    }
	}
	
	/**
	 * Copies only the strings; obj needs init to rebuild its Font and Colors.
	 */
	public void copyInto(Style obj){
		obj.sBackground = sBackground;
		obj.sForeground = sForeground;
		obj.sFont = sFont;
		obj.sStyle = sStyle;
		obj.sSize = sSize;
	}
	
	public String getString(){
		return new StringBuffer(String.valueOf(sBackground)).append(",")
			.append(sForeground).append(",")
			.append(sFont).append(",")
			.append(sStyle).append(",")
			.append(sSize).toString();
	}
	
	/**
	 * Needs init first, as it reads font and both colours.
	 */
	public String toString(){
		return new StringBuffer(font.toString()).append(",")
			.append(background.toString()).append(",")
			.append(foreground.toString()).append(",").toString();
	}
}
