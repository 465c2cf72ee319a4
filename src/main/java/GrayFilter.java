/*
 * Image filter that turns each pixel into a gray level, then shifts it toward white or black by a
 * percentage while keeping alpha. createDisabledImage applies it to build a faded version of an
 * image.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

public class GrayFilter extends RGBImageFilter {
    private boolean brighter;
    private int  percent;

    public GrayFilter(boolean flag, int amount) {
        brighter = flag;
        percent = amount;
        // The result depends only on the colour, not on x and y, so the filter can be applied to
        // colour-map entries instead of each pixel.
        canFilterIndexColorModel = true;
    }

    public int filterRGB(int x, int y, int argb)
    {
        int r = argb >> 16 & 0xff;
        int g = argb >> 8  & 0xff;
        int b = argb >> 0  & 0xff;
    
        // Calc the integer gray value.
        int gray = ( r * 3/10
                   + g * 59/100
                   + b * 11/100
                   )  / 3;
        // Integer math, e.g. white 255 gives 76 + 150 + 28 = 254, divided by 3 is 84; brightening
        // by 50 gives 255 - 171 * 50 / 100 = 170, darkening by 50 gives 42.
        if (brighter) {
            gray = 255-(255-gray)*(100-percent)/100;
        }
        else {
            gray=gray*(100-percent)/100;
        }
        // make sure we don't go out of bounds.
        if ( gray < 0 )
        {
            gray = 0;
        }
        if ( gray > 255 )
        {
            gray = 255;
        }
        // Stuff the gray value back into the pixel.
        return ( argb & 0xff000000 ) // don't touch the alpha
        | gray << 16 | gray << 8 | gray << 0;
    }

    /**
     * Brightens by 50 percent and builds the image lazily through the default toolkit from the
     * filtered source.
     */
    public static Image createDisabledImage(Image image) {
        GrayFilter grayfilter = new GrayFilter(true, 50);
        FilteredImageSource filteredimagesource = new FilteredImageSource(image.getSource(), grayfilter);
        return Toolkit.getDefaultToolkit().createImage(filteredimagesource);
    }
}
