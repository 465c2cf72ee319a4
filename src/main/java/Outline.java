/*
 * Turns a plain text file into one HTML outline page. load reads the file into lines, and
 * createHtml then passes each line in order through classifyLine and addText, which sort it into
 * three lists: centered title lines, summary links and body lines. A heading is a non-blank line
 * with a blank line before it and either a blank line after it or nothing after it. Its leading
 * spaces, up to five, set its level, and indent pairs its summary link with a named anchor in the
 * body. Lines must be classified in order because previousStatus carries from one call to the
 * next, and createHtml writes to the path given to setFile.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

//
// Writes a Html Document to make an Outline of a text file
//
class Outline
{
	int                 width, height;
	FileWriter            fw;
	BufferedWriter        bw;
	/**
	 * Holds one double-quote character so attribute values can be quoted inside string
	 * concatenation.
	 */
	static String         g = "\"";

	String                htmlFile = "";
   String                htmlName = "", htmlDir = "";
   String                path, name;
   VectorString          title, lines, body, summary;

	// Possible states from the text analysis
	static final int      TEXT = 16; // simple text
	static final int      INDENT0 = 0, INDENT1 = 1, INDENT2 = 2, INDENT3 = 3;
	static final int      INDENT4 = 4, INDENT5 = 5;
	static final int      TITLE = 15; 
	static final int      BLANK = 32;

	/**
	 * previousStatus keeps the class of the last line given to addText; on a fresh object it
	 * starts at 0, which is not BLANK, so the first ordinary line of the file becomes text rather
	 * than a heading.
	 */
	int                   previousStatus, status;

	int                   count; // nombre de lignes HTML produites
	String                codeTitle;
	int                   no;    // numero du titre insere ds la table
	/**
	 * True once a heading has opened a pre block that still needs closing, either by the next
	 * heading or at the end of createHtml.
	 */
	boolean               fermeture = false;

	/**
	 * Constructer: set the file to outline
	 */
	public Outline(String dir, String name)
	{
		this.name = name;
		path = Path.merge(dir, name);
	}

	/**
	 * Set the html file as File
	 */
	public void setFile(String htmlDir, String htmlName)
	{
		htmlFile = Path.merge(htmlDir, htmlName);
		this.htmlDir = htmlDir;
		this.htmlName = htmlName;
	}

	public int load()
	{
		// This local count hides the field of the same name, so loading leaves the HTML line tally
		// alone.
		int count = 0;
		lines = new VectorString(1024, 128);
		try {
			String s;
			BufferedReader reader = new BufferedReader(new FileReader(path));
			do {
				s = reader.readLine();
				if (s != null) {
					lines.addElement(s);
					count += 1;
				}
			} while (s != null);
			reader.close();
		}
		catch (IOException e) {
			// A read failure is only printed, and the number of lines read so far is returned; a
			// file that cannot be opened yields 0, and createHtml stops on that.
			System.out.println("Enable to read " + path);
		}
		return count;
	}

	private void writeLine(String s)
   {
		try { 
			bw.write(s, 0 , s.length()); 
			bw.newLine(); 
		}
      catch (IOException e) { System.out.println("Enable to write " + s); }
	}

	/**
	 * Records one heading as a summary link and an anchored heading in the body. Example: no 0,
	 * ind 2, hnum 4 gives a link to "#title0" after two &nbsp;, then body lines <h4><a
	 * name="title0"></a> and line</h4> <pre>.
	 */
	void indent(String line, int ind, int hnum, String fontSize)
	{
		String s, shift;

		codeTitle = "h" + Integer.toString(hnum);

		shift = "";
		for (int i = 0; i < ind; i++) shift += ("&nbsp;");

		String topic = "title" + no++;
		// Write one line into the using table 
		s = shift + "<a href=" + g + "#" + topic + g + ">" + 
			"<span style=" + g + "font-size:" + fontSize + ";color:green" + g +">" + line + "</span>" + "</a>";

		summary.addElement(s); 

		// Closes the text block of the previous heading so each heading starts outside a pre.
		if (fermeture) body.addElement("</pre>");

		body.addElement("<" + codeTitle + ">" + "<a name=" + g + topic + g + 
				">" + "</a>");
	
		body.addElement(line + "</" + codeTitle + ">" + " " +"<pre>");
		fermeture = true;
	}

	private void addText(String line)
	{
		if (line == null) return;

		// Recorded before the switch so the next classifyLine sees this line's class; only a BLANK
		// here lets the following line become a heading.
		previousStatus = status; // next line status
		switch (status) {
			case INDENT0:
				indent(line, 0, 3, "14pt");
				break;
			case INDENT1:
				indent(line, 1, 3, "12pt");
				break;
			case INDENT2:
				indent(line, 2, 4, "11pt");
				break;
			case INDENT3:
				indent(line, 3, 5, "10pt");
				break;
			case INDENT4:
				indent(line, 4, 6, "9pt");
				break;
			case INDENT5:
				indent(line, 5, 6, "9pt");
				break;
			case BLANK:
				body.addElement(line);
				break;
			case TITLE:
				title.addElement("<center>" + line + "</center>");
				break;
			case TEXT:
				previousStatus = TEXT;
				body.addElement(line);
		}
	}

	private boolean isBlank(String line)
	{
		// An empty line counts as blank; Character.isSpaceChar does not treat a tab as a space, so
		// a line holding a tab is not blank and tabs add nothing to a heading level.
		int l = line.length();
		for (int i = 0; i < l; i++) {
			if (! Character.isSpaceChar(line.charAt(i))) return false;
		}
		return true;
	}

	private boolean isBlank(int n)
	{
		return isBlank(lines.elementAt(n));
	}

	private void classifyLine(int n)
	{
		String line = lines.elementAt(n);

		// Only before the first heading, a line longer than six characters that starts with six
		// spaces becomes a title line, even if the rest is spaces, because this test runs before
		// the blank test.
		if (summary.size() == 0 && line.length() > 6 && line.substring(0, 6).equals("      ")) {
			status = TITLE;
			addText(line);
			return;
		}

		if (isBlank(line)) {
			status = BLANK;
			addText(line);
			return;
		}

		if (previousStatus != BLANK) { // if previous line is a text 
			status = TEXT;
			addText(line);
			return;
		}

		// if the next line is not BLANK => add to text
		if (n >= lines.size() || n < (lines.size() - 1) && !isBlank(n + 1)) {
			status = TEXT;
			addText(line);
			return;
		}

		// Leading spaces, counted up to five, set the level: a blank line, then "  Setup", then a
		// blank line gives status 2, so indent gets ind 2, h4 and 11pt.
		int k = Math.min(line.length(), 5);
		int i = 0;
		while (i < k && Character.isSpaceChar(line.charAt(i))) i++;
		status = i;
		addText(line);
	}

	private void writeTitle(int i)
	{
		writeLine(title.elementAt(i));
		count += 1;
	}
	private void writeSummary(int i)
	{
		writeLine(summary.elementAt(i) + "<br>");
		count += 1;
	}
	private void writeBody(int i)
	{
		writeLine(body.elementAt(i));
		count += 1;
	}

	public int createHtml()
	{

		// load the text file
		if (load() == 0) {
			return 0;
		}

		// make the html file
		title = new VectorString();
		summary = new VectorString(count / 10, 32);
		body = new VectorString(count * 9 / 10, 32);

		try { 
			fw = new FileWriter(htmlFile); 
			bw = new BufferedWriter(fw); 
		}
      catch (IOException e) { System.out.println("Enable to make " + htmlFile); return 0; }

		// Anchor numbering restarts so the summary links title0, title1 and so on match the
		// anchors written in this run.
		no = 0;
		for (int i = 0; i < lines.size(); i++)
			classifyLine(i);


		writeLine("<HTML>");
		writeLine("<HEAD>");
		writeLine("<TITLE> Manual </TITLE>");

		writeLine("<STYLE TYPE=" + g + "text/css" + g + " MEDIA=screen >");
		writeLine("<!--");

		writeLine(" BODY { font-family: " + g + "Courrier New" +g+ ", Courrier, mono, Monospaced, Arial }");
		writeLine(" TABLE { font-family: " + g + "Courrier New" +g+ ", Courrier, mono, Monospaced, Arial"+ "  }");
		writeLine(" H3 { font-size: 12pt; color: green }");
		writeLine(" H4 { font-size: 11pt; color: green }");
		writeLine(" H5 { font-size: 10pt; color: green }");
		writeLine(" H6 { font-size: 9pt; color: green }");
		writeLine(" H7 { font-size: 9pt; color: green }");
		writeLine(" PRE { font-family: " + g + "Courrier New" +g+ ", Courrier, mono, Monospaced, Arial"+"  }");
		writeLine(" A:link { text-decoration: none }");
		writeLine(" A:visited { text-decoration: none }");
		writeLine(" A:hover { text-decoration: none }");

		writeLine("-->");
		writeLine("</STYLE>");
		writeLine("</HEAD>");

		// A pageColor of "None", in any letter case, leaves the body without a bgcolor; any other
		// value goes into the attribute as it is.
		if (Preferences.pageColor.equalsIgnoreCase("None")) 
			writeLine("<BODY>");
		else
			writeLine("<BODY bgcolor=" + Preferences.pageColor + ">");

		// The output order is titles, then the summary table of links, then the body, so every
		// link points down to an anchor below it.
		for (int i = 0; i < title.size(); i++) writeTitle(i);

		writeLine("<br><hr>");
		writeLine("<TABLE align=" + g + "center" + g + " width=" + g + "500" + g + ">");
		writeLine("<TR><TD>");

		for (int i = 0; i < summary.size(); i++) writeSummary(i);

		writeLine("</TD></TR>");
		writeLine("</TABLE>");
		writeLine("<HR><br>");

		for (int i = 0; i < body.size(); i++) writeBody(i);

		// Closes the pre block opened by the last heading.
		if (fermeture) writeLine("</PRE>");

		writeLine("</BODY>");
		writeLine("</HTML>");

		try { 
			bw.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}

		// count grew by one for each title, summary and body line written; head and wrapper lines
		// are not counted.
		return count;
	}

}
