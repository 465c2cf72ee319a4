/*
 * Checks button and arrow drawing without showing a window. A new picture must appear when a
 * button paints, fitted buttons must size themselves from their picture, and triangles and spinner
 * arrows must keep their shape. picture returns an image filled with one colour.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ControlsTest
{
	static BufferedImage picture(int w, int h, Color c)
	{
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		return img;
	}

	@Test
	public void aNewPictureIsDrawnOnAShownButton()
	{
		ae a = Program.get();
		Program.edt(() -> a.tabbedAE.select(0));
		DButton b = a.buttonC;
		java.awt.Image old = b.imageNormal;
		BufferedImage canvas = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
		Program.edt(() -> { b.setImage(picture(8, 8, Color.red)); b.paint(canvas.getGraphics()); });
		boolean red = false;
		for (int x = 0; x < canvas.getWidth(); x++)
			for (int y = 0; y < canvas.getHeight(); y++)
				red |= canvas.getRGB(x, y) == Color.red.getRGB();
		// Puts back the button's own images, so later tests see the button unchanged.
		Program.edt(() -> { b.imageNormal = b.imageGrayed = old; b.repaint(); });
		assertTrue(red);
	}

	@Test
	public void fittedButtonsCountTheirPictureAndNeedNoGraphics()
	{
		DButton.ADJUSTSIZE = true;
		try
		{
			DButton pictured = new DButton(picture(40, 40, Color.blue));
			java.awt.Frame f = new java.awt.Frame();
			f.add(pictured);
			Program.edt(() -> f.addNotify());	// as showing it does, before any paint
			// With ADJUSTSIZE on, a picture 40 pixels wide gives a button width of 44.
			assertEquals(44, pictured.getSize().width);
			Program.edt(() -> f.dispose());
			DButton labelled = new DButton("Label", true);
			labelled.setSize(50, 20);
			assertEquals(50, labelled.getSize().width);
		}
		finally
		{
			// ADJUSTSIZE is static, so it is reset even when an assertion fails.
			DButton.ADJUSTSIZE = false;
		}
	}

	@Test
	public void arrowsAreFilledAndKeepTheirShape()
	{
		BufferedImage img = picture(12, 12, Color.white);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(Color.black);
		new DirButton().fillTriangle(g, 0, 0, 10, 0, 5, 10);
		// The point (5, 3) lies inside the triangle (0,0), (10,0), (5,10).
		assertEquals(Color.black.getRGB(), img.getRGB(5, 3));
		Spinner s = new Spinner(5, 0, 10);
		s.getPreferredSize();
		// Calling getPreferredSize a second time must leave the up arrow where it was.
		s.getPreferredSize();
		assertTrue(s.upArrow.contains(39, 8));
	}
}
