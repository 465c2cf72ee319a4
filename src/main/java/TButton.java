/*
 * Paints a button face after the base image is drawn. An optional picture sits 4 pixels from the
 * left edge, centred vertically, and the label is centred in the width left over. Both shift by
 * pressedAdjustment.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Button with an optional image at its left and a label centred in the rest.
 */
class TButton extends DButtonBase
{
	Image image;

	TButton(String label)
	{
		this(null, label);
	}

	TButton(Image image, String label)
	{
		this.image = image;
		this.label = label;
	}

	protected void updateButtonImage()
	{
		super.updateButtonImage();
		Graphics g = buttonImage.getGraphics();
		Dimension size = getSize();
		int left = 0;
		if (image != null)
		{
			int ih = image.getHeight(this);
			g.drawImage(image, 4 + pressedAdjustment, (size.height - ih) / 2 + pressedAdjustment, this);
			left = image.getWidth(this) + 4;
		}
		Font f = getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 12);
		g.setFont(f);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(isEnabled() ? getForeground() : Color.gray);
		// With width 100, a picture 16 wide (so left is 20) and a label 40 wide: x = 20 + (100 -
		// 20 - 40) / 2 = 40.
		int x = left + (size.width - left - fm.stringWidth(label)) / 2 + pressedAdjustment;
		// This baseline centres ascent minus descent: height 24, ascent 12 and descent 3 give y =
		// 16.
		int y = (size.height + fm.getAscent() - fm.getDescent()) / 2 + pressedAdjustment;
		g.drawString(label, x, y);
		g.dispose();
	}
}
