/*
 * Fills the 256-entry palette as 16 rows of 16 entries: row 0 with fixed colors and rows 1 to 15
 * with ramps that climb from dark to light. Palette's constructor calls fill, so this override
 * runs during construction, and setColorModel then builds the color model from these arrays.
 */
import java.awt.Color;

class PaletteShaded extends Palette 
{
	static final int inc1 = 4;
	static final int inc2 = 8;
	static final int inc3 = 12;
	static final int inc4 = 16;
	static final int increment = 2;

	public PaletteShaded() 
	{}

	/**
	 * Row no covers indices no*16 to no*16+15. Entry 0 is the raw step (addr, addg, addb); from
	 * entry 1 on, each channel restarts at 64 and grows by its step, with 4 more from entry 12,
	 * capped at 255. Example, shade(2, 0, 0, 16): entry 0 is (0,0,16), entry 1 is (64,64,80),
	 * entry 11 is (64,64,240) and entry 12 is (68,68,255), since 260 is capped.
	 */
	void shade(int no, int addr, int addg, int addb)
	{
		int rco = 0, gco = 0, bco = 0;
		int i, n = no * 16;
		int r = 0, b = 0, g = 0;

		for (i = 0; i < 16; i++) {
			if (i == 1) {
				r = inc2 * inc2;
				g = inc2 * inc2;
				b = inc2 * inc2;
			}

			if (i > 11) {
				r += inc1;
				g += inc1;
				b += inc1;
			}
			r += addr;
			if (r > 255) r = 255;
			g += addg;
			if (g > 255) g = 255;
			b += addb;
			if (b > 255) b = 255;

			if (i > 6) {
				if (rco > 0) if (++addr > increment) addr = increment;
				if (gco > 0) {
					addb++;
					if (addg > increment) addg = increment;
				}
				if (bco > 0) {
					addg++;
					if (addb > increment) addb = increment;
				}
			}

			this.r[n + i] = (byte)r;
			this.g[n + i] = (byte)g;
			this.b[n + i] = (byte)b;
		}
	}

	void fillRow(int row, int k, int r, int g, int b)
	{
		fillRow(row, k, (byte)r, (byte)g, (byte)b);
	}

	void fillRow(int row, int k, byte r, byte g, byte b)
	{
		int no = row * 16 + k;
		this.r[no] = r;
		this.g[no] = g;
		this.b[no] = b;
	}

	void fillFirstRow()
	{
		// Only red, green and blue of indices 0 to 15 change; 128 comes from inc4*inc2 and 192
		// from inc4*inc3.
		changeColor(0, new Color(0, 0, 0));
		changeColor(1, new Color(0, 0, 128));
		changeColor(2, new Color(0, inc4 * inc2, 0));
		changeColor(3, new Color(0, inc4 * inc2, inc4 * inc2));
		changeColor(4, new Color(inc4 * inc2, 0, 0));
		changeColor(5, new Color(inc4 * inc2, 0, inc4 * inc2));
		changeColor(6, new Color(inc4 * inc2, inc4 * inc2, 0));
		changeColor(7, new Color(inc4 * inc3, inc4 * inc3, inc4 * inc3));
		changeColor(8, new Color(inc4 * inc2, inc4 * inc2, inc4 * inc2));
		changeColor(9, new Color(0, 0, 255));
		changeColor(10, new Color(0, 255, 0));
		changeColor(11, new Color(0, 255, 255));
		changeColor(12, new Color(255, 0, 0));
		changeColor(13, new Color(255, 0, 255));
		changeColor(14, new Color(255, 255, 0));
		changeColor(15, new Color(255, 255, 255));
	}

	public void fill()
	{
		int i;

		// Every alpha is set to 255 first, so unlike the base fill no entry is transparent.
		for (i = 0; i < a.length; i++) {
			a[i] = (byte)255;
		}

		fillFirstRow();

		shade( 1, inc3, inc3, inc3);
		shade( 2, 0, 0, inc4);
		shade( 3, 0, inc4, 0);
		shade( 4, 0, inc4, inc4);
		shade( 5, inc4, 0, 0);
		shade( 6, inc4, 0, inc4);
		shade( 7, inc4, inc2, inc1);
		shade( 8, inc2, inc1, inc1);
		shade( 9, inc1, inc2, inc4);
		shade(10, inc1, inc2, inc1);
		shade(11, inc1, inc3, inc2);
		shade(12, inc3, inc1, inc1);
		shade(13, inc3, inc2, inc4);
		shade(14, inc4, inc4, 0);
		shade(15, inc3, inc4, inc2);
	}

	// Alternative filling of the palette
	void another()
	{
		// Writes rows 1 to 15 through fillRow; channel values stay between 0 and 46 (16 plus
		// 2*15), so these rows are much darker than those from fill. Alpha and the color model are
		// left unchanged.
		int nk = 16;
		int k;

		fillFirstRow();
		for (k = 0; k < 16; k++) {
			fillRow(1, k, k, k, k);
			fillRow(2, k, nk + k * 2, nk + k * 2, nk + k * 2);
			fillRow(3, k, k * 2, 0, 0);
			fillRow(4, k, nk + k * 2, k  , k);
			fillRow(5, k, 0, k * 1, 0);
			fillRow(6, k, k, nk  , k);
			fillRow(7, k, 0, 0, k);
			fillRow(8, k, k, k , nk);
			fillRow(9, k, k, 0, k);
			fillRow(10, k, nk, k , nk);
			fillRow(11, k, nk, k , 0);
			fillRow(12, k, nk, nk , k);
			fillRow(13, k, 0, k , k);
			fillRow(14, k, k, nk , nk);
			fillRow(15, k, nk, 0, k);
		}
	}
}
