/*
 * Paints an about screen into an offscreen image of x by y pixels, set by init, then copies it
 * onto the canvas. Each paint rebuilds the image. It loads aexplorer.gif from the working
 * directory, scales it to 320 by 50, waits for it with a MediaTracker and centres it horizontally
 * at y 50. Then it draws a link line, the version text from setString, a Freeware line and a
 * one-pixel border. update skips the usual clearing, so repaints go straight to paint.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class AboutPlasma 
extends Canvas



	{
    Image buffer_graphics;
    Image title;
    String version = "";
	int x = 460;
	int y = 240;
	

	void debug(String n)
		{		
		 System.out.println(n);
		}

	void setString(String s)
		{
		 version = s; 
		}

	boolean initok = false;
	
	/**
	 * Sets the offscreen image size used by makeScreen; AboutDialog passes 420 by 240.
	 */
	public void init( int dx, int dy)
		{
		 x = dx;
		 y = dy;
		}


	public void update( Graphics g )
	{
		paint( g );
	}


	public void paint(Graphics g )
	{
		makeScreen();
		if( buffer_graphics == null )
			return; 
		g.drawImage( buffer_graphics, 0, 0, this );
	}

    void makeText(Graphics g)
    	{
    	 int left = 2;
    	
    	 Dimension d = getSize();
    	 int maxX = d.width;
    	 int maxY = d.height;

		
		 int y2 = 50;
	
	
		 Font cf = new Font("Dialog", Font.BOLD, 22);
		 g.setFont(cf);	
		
		
		 String s = "www.homepage.example/aexplorer";
		 int px = 64;
		 g.setColor(Color.black);
		 g.drawString(s, px, y2+90);
		
		 
		 cf = new Font("Dialog", Font.BOLD, 14);
		 g.setFont(cf);
		
		 // Width is estimated at 8 pixels a character; with width 420 and version "1.0", pix is 24
		 // and px is (420-24+16)/2 = 206.
		 int pix = version.length()*8;
		 px = (maxX-pix+left*8)/2;
		 g.drawString( version , px, maxY-54 );
		 	
		 String free = "Freeware";
		 // Same estimate: "Freeware" is 64 pixels, so at width 420 it starts at x 178.
		 px = (maxX - free.length()*8)/2;
		 g.drawString( free , px, maxY-34 );
		  	
		 g.setColor(Color.black);
		 g.drawRect(0, 0, maxX-1, maxY-1);
		
    	}
	
	 	
    void loadTitle()
    	{
    	 try
    	 	{
	    	 String dir = System.getProperty("user.dir");
	    	 String sep = File.separator;
	    	 String path = dir + sep + "aexplorer.gif";
	    	 Toolkit tk = Toolkit.getDefaultToolkit();
	    	 title = tk.getImage(path);
	    	 title = title.getScaledInstance(320, 50, Image.SCALE_DEFAULT);
	    	 MediaTracker mt = new MediaTracker(this);
	
	 		 try
			 	{
			 	 mt.addImage( title, 0 );
			     mt.waitForAll();
			 	} catch( Exception e) {}
    	  	} catch(Exception e)
    	  		{
    	  		 System.out.println(e);
    	  		}
    	}	
 		
 	void makeScreen()
 		{
 		 try
 		 	{
 		 	 // Made fresh on each paint; createImage returns null before the canvas is
 		 	 // displayable, and the resulting exception is caught here while paint's null check
 		 	 // skips drawing.
 		 	 buffer_graphics = createImage(x, y);
		     Graphics g = buffer_graphics.getGraphics();
		
		 
			 loadTitle();
  			 Dimension f = getSize();
  			 int cx = f.width;
   			 int iw = title.getWidth(this);
   			 int mx = (cx-iw)/2;
   			 g.drawImage(title, mx, 50, this);   			 
		
		
			 makeText(g);
 		 
	 		} catch(Exception e)
	 			{
	 			 System.out.println(e);
	 			}
	 	}								
	
	}
