import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Images of the tool bar buttons. The original art is missing: each one is a blank 16x16
 * placeholder.
 */
class Icons
{
	static Image New = blank(), Locate = blank(), Save = blank(), Open = blank(), Search = blank(),
		Replace = blank(), DirOpen = blank(), DirHome = blank(), DirParent = blank(),
		DirMake = blank(), DirDel = blank(), Cancel = blank(), Swap = blank(), SwapGray = blank(),
		LR = blank(), LRGray = blank(), FileCopy = blank(), CopyGray = blank(), Unzip = blank(),
		UnzipGray = blank(), Dcomp = blank(), DCompGray = blank(), Microsoft = blank();

	Icons()
	{
	}

	static Image blank()
	{
		return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
	}
}
