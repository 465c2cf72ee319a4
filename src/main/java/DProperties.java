import java.awt.Color;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;

/**
 * DProperties is a list of pairs
 * each pair is a key and a value
 */

public class DProperties	{

/**
 * Keys and values are parallel lists, and every add goes to both, so index k pairs them. put with
 * a value replaces that of a key already present.
 */
VectorString keys, values;

//////////////////////////////////////////////
public DProperties(int capacity)	{
	keys = new VectorString(capacity);
	values = new VectorString(capacity);
}
//////////////////////////////////////////////
public DProperties()	{
	this(64);
}
//////////////////////////////////////////////
public void list(PrintStream out)	{
	for (int k=0; k<keys.size(); k++) {
		out.println(keys.elementAt(k) + "=" + values.elementAt(k));
	}
}
// end DProperties.list()
//////////////////////////////////////////////
public String getProperty(String key, String defaultValue)	{
	int index = keys.indexOf(key);
	// An index of -1 means the key is absent.
	if (index == -1) return defaultValue;
	return values.elementAt(index);
}
// end DProperties.getProperty()
//////////////////////////////////////////////
/**
 * Does not use System.getProperty
 */
public String get(String key, String defaultValue)	{
	// defaultValue must not be null; the text "null" stands for a null default.
	if (defaultValue.equals("null"))	{
		defaultValue = null;
	}
	return getProperty(key, defaultValue);
}
// end DProperties.get()
//////////////////////////////////////////////
public int get(String key, int defaultValue)	{
	try	{
		// The default is passed as text, so a missing key parses it back. A stored value that is
		// not an integer gives the default.
		return Integer.parseInt(
			get(key, String.valueOf(defaultValue))
		);
	}
	catch (NumberFormatException fubar) {
		return defaultValue;
	}
}
// end DProperties.get()
//////////////////////////////////////////////
public boolean get(String key, boolean defaultValue)	{
	try	{
		// Any text other than "true", ignoring case, gives false.
		return Boolean.parseBoolean(
			get(key, String.valueOf(defaultValue))
		);
	}
	catch (NumberFormatException fubar) {
		return false;
	}
}
// end DProperties.get()
//////////////////////////////////////////////
public VectorString get(String key, String defaultKey, String secondKey)	{
	VectorString v = new VectorString(3);
	int i = keys.indexOf(key);
	// A missing key gives the non-null defaults. Otherwise the value is split on spaces, commas,
	// colons, tabs and line breaks, so "a, b:c" gives a, b, c.
	if (i == -1)	{
		if (defaultKey != null)
			v.addElement(defaultKey);
		if (secondKey != null)
			v.addElement(secondKey);
		return v;
	}
	StringTokenizer strtok = new StringTokenizer(
		values.elementAt(i), " ,:\t\n\r", false
	);
	while (strtok.hasMoreTokens())
		v.addElement(strtok.nextToken());
	return v;
}
///////////////////////////////////////////////
public static String colorToString(Color color)	{
	// getRGB includes alpha, so opaque colors come out negative; white is -1.
	return Integer.toString(color.getRGB());
}
///////////////////////////////////////////////
public static Color stringToColor(String s)	{
	// value can be a name from ColorList, or RGB (stored as Integer)
	int index = ColorList.getIndex(s);
	if (index == -1)	{
		try	{
			int i = Integer.parseInt(s);
			// Masking drops the alpha byte, so -1 gives 255, 255, 255.
			int r = (i>>16) & 0xff;
			int g = (i>> 8) & 0xff;
			int b = (i    ) & 0xff;
			return new Color(r, g, b);
		}
		catch (Exception e)	{
			e.printStackTrace();
			// An unknown name and non-numeric text both end up here.
			return Color.lightGray;
		}
	}
	else return ColorList.getColor(index);
}
///////////////////////////////////////////////
public String get(String name, Color c)	{
	return get(name, colorToString(c));
}
// end DProperties.get()
///////////////////////////////////////////////
public String get(String name, SystemColor c)	{
	return get(name, colorToString(c));
}
// end DProperties.get()
///////////////////////////////////////////////
public String get(String name, Style c)	{
	return get(name, c.getString());
}
// end DProperties.get()
///////////////////////////////////////////////
public void putItem(String line)	{
	int mark = line.indexOf("=");
	String key, val;
	// Splits at the first '='. A line without '=', or one starting with it, is dropped, and
	// "a=b=c" gives key a and value "b=c".
	if (mark > 0) {
		key = line.substring(0, mark);
		val = line.substring(mark+1, line.length());
		if (key != null)	{
			keys.addElement(key);
			if (val == null) val = "";
			values.addElement(val);
		}
	}
	return;
}
// end DProperties.putItem()
///////////////////////////////////////////////
public int load(String prefix, String name)	{
	String path = Path.merge(prefix, name);
	String line = "";
	int howMany = 0;
	try	{	
		FileReader fin = new FileReader(path);
		BufferedReader bufRead = new BufferedReader(fin);
		while (line != null)	{
			try	{
				line = bufRead.readLine();
				// Lines starting with '#' are skipped; howMany counts every other line, including
				// ones putItem drops.
				if ((line != null) && !line.startsWith("#"))	{
					putItem(line);
					++howMany;
				}
			}
			catch (java.io.IOException ioe)	{
				// stop reading on error
				line = null;
			}
		}
		try	{
			bufRead.close();
		}
		catch (java.io.IOException ioe)	{
			// ignored
		}
	}
	catch (FileNotFoundException fnf)	{
		// A missing file returns 0.
		System.out.println(String.valueOf(path).concat(" not found"));
	}
	return howMany;
}
// end DProperties.load()
//////////////////////////////////////////////
public void put(String key)	{
	keys.addElement(key);
	// save writes this key without '=', and load drops such a line, so the pair does not survive a
	// round trip.
	values.addElement(null);
}
// end DProperties.put()
//////////////////////////////////////////////
public void put(String key, String value)	{
	int index = keys.indexOf(key);
	if (index != -1)	{
		values.setElementAt(value, index);
		return;
	}
	keys.addElement(key);
	values.addElement(value);
}
// end DProperties.put()
//////////////////////////////////////////////
public void put(String key, int value)	{
	put(key, Integer.toString(value));
}
// end DProperties.put()
//////////////////////////////////////////////
public void put(String key, boolean value)	{
	put(key, Boolean.toString(value));
}
// end DProperties.put()
//////////////////////////////////////////////
public void put(String key, Style value)	{
	put(key, value.getString());
}
// end DProperties.put()
//////////////////////////////////////////////
public void put(String key, Color value)	{
	put(key, colorToString(value));
}
// end DProperties.put()
//////////////////////////////////////////////
/**
 * Keys and values saved in FIFO order
 */
public int save(String prefix, String name)	{
	int howMany = 0; // for return value
	String path = Path.merge(prefix, name);
	try	{
		FileWriter fout = new FileWriter(path);
		BufferedWriter bufWri = new BufferedWriter(fout);
		String key, val, line;
		String sep = "=";
		int size = keys.size();
		for (int i=0; i<size; ++i)	{
			key = keys.elementAt(i);
			val = values.elementAt(i);
			if (val != null)
				line = key + sep + val;
			else line = key;
			bufWri.write(line, 0, line.length());
			bufWri.newLine();
			++howMany;
		}
		// Closing flushes the buffer; after a write error, howMany is the number of lines written
		// before it.
		bufWri.close();
	}
	catch (IOException ioe2)	{
		System.out.println("Error writing ".concat(String.valueOf(path)));
	}
	return howMany;
}
// end DProperties.save()

//////////////////////////////////////////////
public static boolean delete(String prefix, String name)	{
	File file = new File(prefix, name);
	return file.delete();
}
// end DProperties.delete()

} /// DProperties
