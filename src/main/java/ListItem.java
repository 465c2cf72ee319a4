/*
 * Holds one list entry: its text, an optional image and URL, enabled, selected and edit flags, and
 * the text's pixel width measured with a FontMetrics. The image and bDirty are transient, so a
 * deserialized entry has no image and bDirty false.
 */
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Image;
import java.io.Serializable;
import java.net.URL;

class ListItem implements Serializable
{
    URL url = null;
    transient Image image;
    String sText;
    boolean bEnabled;
    boolean bSelected;
    transient boolean bDirty;
    Color color;
    /**
     * Pixel width of sText in the metrics last passed in, or 0 if none were given. It is not
     * recomputed when sText changes unless updateWidth is called again.
     */
    int lineWidth;
    boolean bCellBorder;
    Color cellBorderColor;
    boolean bEdited = false;

	boolean deleted = false;
	boolean tagged = false;

    public ListItem( Image imgp, String s, boolean be,
        FontMetrics fm, boolean boCB )
    {
        image = imgp;
        sText = s;
        bEnabled = be;
        bSelected = false;
        // New entries start dirty.
        bDirty = true;
        // The default color is null, and toString reports that as "[Colored]", since the test
        // compares references against Color.black.
        color = null;

        bCellBorder = boCB;
        cellBorderColor = Color.black;

        updateWidth( fm );
    }

    public ListItem( Image imgp, URL ap, String s, boolean be,
        FontMetrics fm, boolean boCB )
    {
        this( imgp, s, be, fm, boCB );
        url = ap;
    }

    /**
     * A null FontMetrics gives width 0 rather than failing.
     */
    public void updateWidth( FontMetrics fm )
    {
        if( fm != null )
            lineWidth = fm.stringWidth( sText );
        else
            lineWidth = 0;
    }

    public String toString()
    {
        String s = "ListItem " + sText;

        if( image != null )
            s += " [Image]";

        if( color != Color.black )
            s += " [Colored]";

        if( bEnabled )
            s += " [Enabled]";
        else
            s += " [Disabled]";

        if( bSelected )
            s += " [Selected]";
        else
            s += " [Not Selected]";

        if( bDirty )
            s += " [Dirty]";

        return s;
    }
}
