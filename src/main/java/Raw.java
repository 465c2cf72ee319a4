/*
 * Keeps an image as an int array of pixels plus a 10-byte header, and converts between that form,
 * a byte array, a file and an AWT Image. The header holds width and height, two bytes each with
 * the high byte first, then the bottom-to-top, compression, color model, palette, transparent and
 * version bytes. Direct pixels take four bytes each and indexed pixels one. When the bottom-to-top
 * flag is set, load and the byte constructor flip the rows on reading, and getBytes flips them on
 * writing.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * raw image file
 * 
 */

class Raw {
 
	short width, height;
	byte bottomToTop;
	byte compression;
	byte colorModel;
	byte palette;
	byte transparent;
	byte version=0;
	
	int [] code;
	
	static final byte BTRUE=1;
	static final byte BFALSE=0;
	
	static final byte UNCOMPRESSED=0;
	static final byte RLE=1;
	
	static final byte DIRECT=0;
	static final byte INDEXED=1;
	
	/**
	 * Indexed, uncompressed, top-to-bottom, with the palette and transparent flags off; width,
	 * height and code stay unset.
	 */
	public Raw(){
		bottomToTop=BFALSE;
		palette=BFALSE;
		compression=UNCOMPRESSED;
		colorModel=INDEXED;
		transparent=BFALSE;
	}
	
	/**
	 * Keeps c itself as code; w and h are cast to short.
	 */
	public Raw(int [] c,int w,int h){
		this();
		width=(short)w;
		height=(short)h;
		code=c;
	}
	
	/**
	 * Parses a 10-byte header and then the pixels. Width and height are two bytes each, high byte
	 * first: b[0]=1, b[1]=44 gives 300. Sizes above 32767 turn negative in the short fields.
	 * Bottom-to-top rows are flipped back, as load does.
	 */
	public Raw(byte b[]){

		width=(short)(unsigned(b[0])*256+unsigned(b[1]));
		height=(short)(unsigned(b[2])*256+unsigned(b[3]));
		bottomToTop=b[4];
		compression=b[5];
		colorModel=b[6];
		palette=b[7];
		transparent=b[8];
		version=b[9];
	
		int size=width*height;
		code=new int[size];
	
		int k=0,p=10,c;
		for(int j=0;j<size;++j){

			if(colorModel==DIRECT){
				// Four bytes, high first, form one pixel: 255, 16, 32, 48 give 0xFF102030.
				c=(unsigned(b[p])<<24)|((unsigned(b[p+1])<<16)+(unsigned(b[p+2])<<8)+unsigned(b[p+3]));
				p=p+4;
			}
			else c=unsigned(b[p++]);

			code[k++]=c;
		}
		if(bottomToTop==BTRUE) code=invert(code,width,height);
	}

	public int getPalette(){
		return unsigned(palette);
	}
	
	public int getModel(){
		return unsigned(colorModel);
	}
	
	public int getTransparent(){
		return unsigned(transparent);
	}
	
	public int getCompression(){
		return unsigned(compression);
	}
	
	public boolean isInversed(){
		return bottomToTop==BTRUE;
	}
	
	public boolean isIndexed(){
		return colorModel==INDEXED;
	}
	
	// RLE data is returned as stored
	public int [] UnRLE(){
		return code;
	}
	
	// Return an int array decompressed
	public int [] getPixels(){
		// Both cases return code as it is, since UnRLE does no decoding.
		switch(compression){
			case RLE : return UnRLE();
			case UNCOMPRESSED :
			default : return code;
		}
	}
	
	// Return a byte array for writing process
	public byte [] getBytes(){
	int [] tmp;
	int k=0;
		// Direct pixels take four bytes and indexed pixels one, plus the 10 header bytes: a direct
		// 2x2 image gives 26 bytes.
		int size=(colorModel==DIRECT)?(4*width*height):(width*height);
		System.out.println("getBytes enter - code size "+size);
		byte b[]=new byte[size+10];

		try{
			b[0]=signed(width/256);
			b[1]=signed(width-b[1]*256);
			b[2]=signed(height/256);
			b[3]=signed(height-b[3]*256);
			b[4]=bottomToTop;
			b[5]=compression;
			b[6]=colorModel;
			b[7]=palette;
			b[8]=transparent;
			b[9]=version;
	
			final int offset=10;
			// Rows are flipped before writing when the flag is set, mirroring the flip done on
			// reading.
			tmp=(bottomToTop==BTRUE)?(invert(code,width,height)):(code);
			// indexed image
			if(colorModel==INDEXED){
				// Each index becomes one byte through signed; for example, 200 is stored as -56.
				for(int j=0; j<size; ++j) b[offset+j]=signed(tmp[j]);
			}
			// direct color
			else {
				for(int j=0; j<width*height;){
					int c=tmp[j];
					b[offset+k++]=signed((c>>24)&0xff);
					b[offset+k++]=signed((c>>16)&0xff);
					b[offset+k++]=signed((c>>8)&0xff);
					b[offset+k++]=signed(c&0xff);
					j++;
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException E){
			E.printStackTrace();
		}
		return b;
	}
	
	// Convert a byte representation into an int
	static int unsigned(byte b){
		// For example, -56 becomes 200, so results run from 0 to 255.
		if(b<0) return b+256;
		return b;
	}
	
	// Convert an int into its byte representation
	static byte signed(int j){
		// Takes 0 to 255: 200 gives -56, while 100 stays 100.
		return (j<128)?(byte)j:(byte)(j-256);
	}
	
	// Invert pixels raw
	static int [] invert(int [] code,int w,int h){
		// Row j moves to row h-1-j; with h=3, rows 0 and 2 swap and row 1 stays.
		int [] inv=new int[w*h];
		int h1=h-1;
		for(int j=0;j<h;++j){
			int i1=j*w;
			int i2=(h1-j)*w;
			for(int i=0;i<w;++i)
				inv[i2+i]=code[i1+i];
		}
		return inv;
	}
	
	// Return an image decompressed
	public Image getImage(){
	ColorModel cm;
	MemoryImageSource mis;
	
		// Indexed pixels go through the PaletteShaded color model; direct pixels use
		// MemoryImageSource's default RGB model.
		if(colorModel==INDEXED){
			Palette palette=new PaletteShaded();
			cm=palette.getColorModel();
			mis=new MemoryImageSource(width,height,cm,getPixels(),0,width);
		}
		else mis=new MemoryImageSource(width,height,getPixels(),0,width);

		return Toolkit.getDefaultToolkit().createImage(mis);
	}
	
	/**
	 * Builds the image straight from the bytes after the 10-byte header, one byte per pixel, with
	 * the transparent index from header byte 8. It always uses the palette model, so it suits
	 * indexed data only.
	 */
	public static Image getImage(byte b[]){
	ColorModel cm;
	MemoryImageSource mis;
		int width=unsigned(b[0])*256+unsigned(b[1]);	// high byte first, as getBytes writes it
		int height=unsigned(b[2])*256+unsigned(b[3]);
		Palette palette=new PaletteShaded();
		palette.setTransparent(unsigned(b[8]));
		cm=palette.getColorModel();
		
		mis=new MemoryImageSource(width,height,cm,b,10,width,new Hashtable());

		return Toolkit.getDefaultToolkit().createImage(mis);
	}
	
	// Return the total byte size
	public int size(){
		// Counts one per pixel plus the 10 header bytes.
		return code.length+10;
	}
	
	/**
	 * readShort and readInt read the high byte first, the same order the byte constructor decodes.
	 * Any failure is printed and leaves the fields partly set.
	 */
	void load(String file){
	
		try{
		      DataInputStream ds = new DataInputStream (new FileInputStream (file));
		      width=ds.readShort();
		      height=ds.readShort();
		      bottomToTop=ds.readByte();
		      compression=ds.readByte();
		      colorModel=ds.readByte();
		      palette=ds.readByte();
		      transparent=ds.readByte();
		      version=ds.readByte();
		      
		      int size=width*height;
		      code=new int[size];
		      
		      for(int j=0;j<size;++j) {
		      	if(colorModel==DIRECT)  code[j]=ds.readInt();
		      	else code[j]=unsigned(ds.readByte());
		      }
		      if(bottomToTop==BTRUE) code=invert(code,width,height);
		      
		      ds.close();
		}
		catch (IOException e) {
		        e.printStackTrace();
		}
		catch (Exception e) { e.printStackTrace(); }
	}


} // End of the Raw class
