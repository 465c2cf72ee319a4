import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

//
// 8 bits color palette 
//

public class Palette
{
	protected ColorModel    colorModel;
	protected byte[]        a = new byte[256];
	protected byte[]        r = new byte[256];
	protected byte[]        g = new byte[256];
	protected byte[]        b = new byte[256];
	/**
	 * fill() gives this index alpha 0. Change it before fill() or through setTransparent.
	 */
	int                     transparent = 7;

	Palette()
	{
		fill();
		setColorModel();
	}

	void setColorModel()
	{
		// IndexColorModel copies the arrays. Later edits to r, g, b or a need another
		// setColorModel call before getColor sees them.
		colorModel = new IndexColorModel(8, r.length, r, g, b, a);
	}

	public ColorModel getColorModel()
	{
		return colorModel;
	}

	public void fill()
	{
		int i;

		// Gray ramp: index i gets (i, i, i), fully opaque.
		for (i = 0; i < a.length; i++) {
			a[i] = (byte)255;
			r[i] = (byte)i;
			g[i] = (byte)i;
			b[i] = (byte)i;
		}
		a[transparent] = 0;
	}

	void setTransparent(int t)
	{
 	  transparent = t;
		// This model ignores a[] and makes only t transparent. a[] and getRGB keep the old alpha.
		colorModel = new IndexColorModel(8, r.length, r, g, b, t);
	}

	// Get an RGB value for this index.
	int getRGB(int index)
	{
		// Packs from the arrays, not the model: in the default palette, index 7 gives 0x00070707.
		return ((a[index] & 0xff) << 24) | ((r[index] & 0xff) << 16)
			| ((g[index] & 0xff) << 8) | (b[index] & 0xff);
	}

	// Returns a color for an index
	Color getColor(int index)
	{
  	int bred = colorModel.getRed(index);
	  int bgreen = colorModel.getGreen(index);
	  int bblue = colorModel.getBlue(index);
	  return new Color(bred, bgreen, bblue);
	}

	// Returns an array of color.
	Color[] getColors()
	{
		int l = r.length;
		Color[] c = new Color[l];
		for (int i = 0; i < l; i++) c[i] = getColor(i);
		return c;
	}

	// Change a byte array
	void changeColor(int index, Color color)
	{
  	// Alpha is left as it was.
  	int rgb = color.getRGB();
	  r[index] = (byte)((rgb >> 16) & 0xff);
  	g[index] = (byte)((rgb >> 8) & 0xff);
	  b[index] = (byte)(rgb & 0xff);
	}

	// Display a palette on g ("16x16")
	void display(Graphics g, int x0, int y0, int wd, int h)
 	{
		int i, j;

  	// Cells are wd/16 by h/16. Any remainder leaves a strip inside the outline.
  	int ht = h / 16;
		int b = wd / 16;
		for (j = 0; j < 16; j++) {
			for (i = 0; i < 16; i ++) {
        Color c = getColor(j * 16 + i);
        g.setColor(c);
        g.fillRect(x0 + i * b, y0 + j * ht, b, ht);
			}
		}
		g.setColor(Color.black);
		g.drawRect(x0, y0, wd, h);
  }

	// Generic rotation of all bytes
	public void rotate(int s)
	{
  	// s must lie in 0..255, since i1 indexes the arrays before any modulo. A value of 0 leaves
  	// them unchanged. Alpha does not move and the model is not rebuilt.
  	int i1 = s;
		int i0 = i1, i;
		int l = r.length;
		int moved = 0;	// each entry moves once, cycle after cycle

  	while (i0 != 0 && moved++ < l) {
			i = i1;
			i1 = (i1 + s) % l;
			// A cycle ends back at its start, whose entry the swaps have already moved along.
			if (i1 == i0) { i1 = --i0; continue; }
			byte z;
			z = r[i];
  		r[i] = r[i1];
			r[i1] = z;
			z = g[i];
			g[i] = g[i1];
			g[i1] = z;
			z = b[i];
			b[i] = b[i1];
			b[i1] = z;
		}
	}

	public void rotateRed(int s)
	{
  	int i1 = s;
		int i0 = i1, i;
		int l = r.length;
		int moved = 0;	// each entry moves once, cycle after cycle
  	while (i0 != 0 && moved++ < l) {
			i = i1;
			i1 = (i1 + s) % l;
			// A cycle ends back at its start, whose entry the swaps have already moved along.
			if (i1 == i0) { i1 = --i0; continue; }
			byte z;
			z = r[i];
  		r[i] = r[i1];
			r[i1] = z;
		}
	}

	public void rotateGreen(int s)
	{
  	int i1 = s;
		int i0 = i1, i;
		int l = r.length;
		int moved = 0;	// each entry moves once, cycle after cycle
  	while (i0 != 0 && moved++ < l) {
			i = i1;
			i1 = (i1 + s) % l;
			// A cycle ends back at its start, whose entry the swaps have already moved along.
			if (i1 == i0) { i1 = --i0; continue; }
			byte z;
			z = g[i];
  		g[i] = g[i1];
			g[i1] = z;
		}
	}
	public void rotateBlue(int s)
	{
  	int i1 = s;
		int i0 = i1, i;
		int l = r.length;
		int moved = 0;	// each entry moves once, cycle after cycle
  	while (i0 != 0 && moved++ < l) {
			i = i1;
			i1 = (i1 + s) % l;
			// A cycle ends back at its start, whose entry the swaps have already moved along.
			if (i1 == i0) { i1 = --i0; continue; }
			byte z;
			z = b[i];
  		b[i] = b[i1];
			b[i1] = z;
		}
	}
}
