/**
 * Prints the given string on its own line, then returns false.
 */
class Disp
{
public static boolean it(String s) {
	System.out.println(s);
	return false;
	}
}
