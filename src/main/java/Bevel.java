/**
 * Integer codes for four border styles: none, line, lowered, raised.
 */
public interface Bevel 
{
	public final static int NONE      = 0;
	public final static int LINE      = 1;
 	public final static int LOWERED   = 2;	
	public final static int RAISED    = 3;
}
