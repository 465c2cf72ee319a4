/*
 * A borderless window that shows one image in an ImagePanel, centred on the screen. The image is
 * scaled to fit the screen when it is larger than the screen or when Preferences.FScale is set. A
 * mouse release or a typed key in the panel hides the window and disposes it. The one-argument
 * constructor builds the window without a panel or image.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/*
A class that displays a splash image, centered on the screen.
The window closes on a mouse release or a typed key.
**/

public class Splash extends Window implements MouseListener, KeyListener
{
  /**
   * Stays null when the one-argument constructor is used.
   */
  ImagePanel bigImage;
  
  public Splash( Frame parent ) {
    super( parent );
  }
  
  public Splash( Frame parent, Image bigImg ) {
    
    super( parent );
    
    setLayout( new GridLayout() );
    setVisible( false );
    
    bigImage = new ImagePanel( ImagePanel.BORDER_LINE, ImagePanel.IMAGE_SCALED_TO_FIT );
    bigImage.setBackground( Color.white );
    bigImage.addMouseListener( this );
    bigImage.addKeyListener( this );
    add( bigImage );

    // Center the window on the screen.
    
    Dimension screenSize = getToolkit().getScreenSize();
    int screenWidth = screenSize.width;
    int screenHeight = screenSize.height;
    
    // Image.getWidth and getHeight return -1 while the size is not yet known, so the image needs
    // to be loaded before this constructor runs.
    int biWidth = bigImg.getWidth( null );
    int biHeight = bigImg.getHeight( null );
    
    // Scale if needed:
    if( Preferences.FScale || biWidth > screenWidth || biHeight > screenHeight ) {
      Dimension newSize = getNewSize( bigImg, biWidth, biHeight, screenWidth, screenHeight );
      biWidth = newSize.width;
      biHeight = newSize.height;
      bigImg = bigImg.getScaledInstance( biWidth, biHeight, Image.SCALE_DEFAULT );
    }
    
    // The location is computed from the image size alone, without the window insets.
    setLocation( (screenWidth-biWidth)/2, (screenHeight-biHeight)/2 );
    setSize( getInsets().left + getInsets().right + biWidth,
      getInsets().top + getInsets().bottom + biHeight );
    
    bigImage.setImage( bigImg );
  }
  
  public boolean isFocusTraversable() {
    return true;
  }
  
  /**
   * Fits the screen height first while keeping the aspect ratio, then fits the width if the result
   * is too wide. A 1600x1200 image on a 1280x1024 screen gives 1365 wide, which exceeds 1280, so
   * the result is 1280x960. Smaller images are scaled up too.
   */
  static public Dimension getNewSize( Image bigImg, int biWidth, int biHeight, int screenWidth, int screenHeight ) {
    int newHeight = screenHeight;
    int newWidth = ( int )( ( float )biWidth * screenHeight/biHeight );
    if( newWidth > screenWidth ) {
      newHeight = ( int )( ( float )biHeight * screenWidth/biWidth );
      newWidth = screenWidth;
    }
    
    return new Dimension( newWidth, newHeight );
  }
  
  public void update( Graphics g ) { // Prevent flickering
    paint( g );
  }
  
  public void mousePressed( MouseEvent e ) {
  }
  
  /**
   * A release anywhere on the panel closes the splash.
   */
  public void mouseReleased( MouseEvent e ) {
    setVisible( false );
    dispose();
  }
  
  public void mouseExited( MouseEvent e ) {
  }
  
  public void mouseEntered( MouseEvent e ) {
  }
  
  public void mouseClicked( MouseEvent e ) {
  }
  
  public void keyTyped( KeyEvent e ) {
    setVisible( false );
    dispose();
  }
  
  public void keyReleased( KeyEvent e ) {
  }
  
  public void keyPressed( KeyEvent e ) {
  }
  
}
