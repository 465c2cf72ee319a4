/*
 * Keeps a scrolling log of recent messages in a read-only text area inside a frame, with a Close
 * button below it. Each tell call appends one entry, and once MAXITEMS entries have been added the
 * oldest line is dropped first, so the area holds at most that many. Both the Close button and the
 * window's close box only hide the frame, so later tell calls keep filling the same text area.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
*	Window to display the last messages.
*/
class History extends Frame implements ActionListener, WindowListener
{
	static final int rows = 24;
	static final int cols = 80 - 20;

	/**
	 * Number of tell calls that currently count toward the limit. A message with embedded newlines
	 * still counts as one entry, but trimming removes only one line.
	 */
	int counter;
	int MAXITEMS = 100;
	TextArea info;
	Button buttonClose;

	public History(int i)
	{
	    super(" Last 100 messages ");
		setFont(new Font("Dialog", Font.PLAIN, 14));
		add(info = new TextArea(rows,cols), BorderLayout.CENTER);
		info.setEditable(false);
		info.setBackground(SystemColor.window);

		Panel p = new Panel();
		p.setBackground(SystemColor.control);
		add(p, BorderLayout.SOUTH);
		p.add(buttonClose = new Button("  Close  "));
		buttonClose.addActionListener(this);
		addWindowListener(this);

		pack();
		// Limit on the number of entries. The no-argument constructor passes 100.
		MAXITEMS = i;
		counter = 0;
		setLayout( null );
		setSize ( 430, 270 );
		setTitle ( "Untitled" );
	}
	
	public History()
	{
		this(100);
	}
	
	public void show()
	{
		super.show();
	}

	/**
	*	Add a string to the box text area.
	*	@param s text to add
	*/
	void tell(String s)
	{
        if (counter >= MAXITEMS)
        {
        	String s1 = info.getText();
        	int j = s1.indexOf("\n");
        	info.setText(s1.substring(j + 1));
            // This is set one below the limit so that the increment after appending brings it back
            // to MAXITEMS.
            counter = MAXITEMS - 1;
            System.gc();
        }
        // String.valueOf turns a null argument into the text "null".
        s = String.valueOf(s) + "\n";
        info.append(s);
        counter++;
	}

	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		setVisible(false);
	}

	public void setStyle(Style style)
    {
        info.setFont(style.font);
        info.setBackground(style.background);
        info.setForeground(style.foreground);
    }

	public void windowOpened(WindowEvent e) { };
	public void windowClosed(WindowEvent e) { };
	public void windowIconified(WindowEvent e) { };
	public void windowDeiconified(WindowEvent e) { };
	public void windowActivated(WindowEvent e) { };
	public void windowDeactivated(WindowEvent e) { };
	public void windowClosing(WindowEvent e)
	{
		if (e.getSource() == this)
			this.setVisible(false);
	}
}
