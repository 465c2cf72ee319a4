/*
 * Colour helpers for AWT that derive shaded variants of a colour: darker, lighter, blended toward
 * a second colour, or picked by its lightness. darken and lighten scale each RGB channel toward 0
 * or 255. hilight and shadow first measure lightness, then choose a darken or lighten amount from
 * it.
 */
import java.awt.Color;

public class Effect {
	   
	/**
	 * Each channel is scaled by (1 - value) and truncated, so darken(200, 100, 50, 0.25) gives
	 * (150, 75, 37); the max with 0 clamps values above 1, but a negative value can push a channel
	 * past 255, which the Color constructor rejects.
	 */
	public static Color darken(int r, int g, int b, double value) {
	    return new Color(Math.max((int) (r * (1 - value)), 0), Math.max((int) (g * (1 - value)), 0), Math.max((int) (b * (1 - value)), 0));
	}
	public static Color darken(Color c, double level) {
	    return darken(c.getRed(), c.getGreen(), c.getBlue(), level);
	}
	
	/**
	 * Each channel moves the given fraction of its distance to 255, so lighten(100, 100, 100, 0.6)
	 * gives 100 + (int)(155 * 0.6) = 193; a value outside 0..1 can leave the 0..255 range and make
	 * Color throw.
	 */
	public static Color lighten(int r, int g, int b, double value) {
	    return new Color(r + (int) ((255 - r) * value), g + (int) ((255 - g) * value), b + (int) ((255 - b) * value));
	}
	public static Color lighten(Color c, double level) {
	    return lighten(c.getRed(), c.getGreen(), c.getBlue(), level);
	}
	
	/**
	 * Blends color toward tocolor: percent 1 yields tocolor and 0 yields the start colour, so for
	 * red 200 toward 100 at 0.25 the result is 100 + (int)(100 * 0.75) = 175.
	 */
	public static Color fade(Color color, Color tocolor, double percent) {
		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();
		int r1 = tocolor.getRed();
		int g1 = tocolor.getGreen();
		int b1 = tocolor.getBlue();
			
		if (r > r1 ) 
			r = r1 + (int)((r - r1)*(1 - percent));
		else
			r = r1 - (int)((r1 - r)*(1 - percent));
				
		if (g > r1 ) 
			g = g1 + (int)((g - g1)*(1 - percent));
		else
			g = g1 - (int)((g1 - g)*(1 - percent));
				
		if (b > b1 ) 
			b = b1 + (int)((b - b1)*(1 - percent));
		else
			b = b1 - (int)((b1 - b)*(1 - percent));
		
		return new Color(r,g,b);
	}
	
	/**
	 * Lightness is the mean of the largest and smallest channel over 255, so pure red (255, 0, 0)
	 * gives 0.5; a null colour counts as 0.
	 */
	public static double lightness(Color c) {
	      if (c==null) return 0.0;
	      double rd = c.getRed();
	      double gd = c.getGreen();
	      double bd = c.getBlue();
	      return Math.max(rd, Math.max(gd, bd)) / 255 / 2 + 
	             Math.min(rd, Math.min(gd, bd)) / 255 / 2;
	}
	
	/**
	 * Colours at or above 0.9 lightness are darkened by 10 percent; every other colour is
	 * lightened by 60 percent.
	 */
	public static Color hilight(Color c) {
	      if (c==null) return null;
	      double p = lightness(c);  //0..1
	      if (p >= 0.9) return darken(c,0.10);
	      else if (p <= 0.2) return lighten(c, 0.6);
	      return lighten(c, 0.6);
	}
	
	/**
	 * Very light colours (0.9 and up) and mid-range colours are darkened by 25 percent, while very
	 * dark ones (0.2 and below) are lightened by 20 percent so the shadow stays visible.
	 */
	public static Color shadow(Color c) {
	      if (c==null) return null;
	      double p = lightness(c);  //0..1
	      if (p >= 0.9) return darken(c,0.25);
	      else if (p <= 0.2) return lighten(c,0.20);
	      else return darken(c,0.25);
	}
	 
}
