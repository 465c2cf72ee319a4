/*
 * Holds the program's settings as static fields and moves them to and from a key-value file
 * through DProperties. Load reads the file named by Dir and Filename into p, then assigns every
 * field from p, passing the default given in each call. Save builds a fresh p from the current
 * fields under the same keys and writes it back. configLoad reads a separate AE.config into the
 * tool-name lists, and delete removes the settings file. Disp needs p, which stays null until Load
 * or Save runs.
 */
import java.awt.Color;
import java.awt.Font;

class Preferences {

	/**
	 * Set by Load or Save; each run replaces it with a new DProperties.
	 */
	static DProperties p=null;
	static DProperties config=null;
	
	public static String Dir=System.getProperty( "user.dir");
	public static String Filename="AE.Init";
	static String EOF="\r\n";
	/**
	 * Load reassigns these three from DirListSize, DirListBase and SaveDirList, so the initial
	 * values only hold until it runs.
	 */
	public static int MemorySize=16; // Directory Criteria
	public static int MemBaseSize=3; // Directory Criteria
	public static boolean SaveMemory=false; // Directory Criteria
	public static boolean AutoSave=false;
	public static Color UserColor;
	public static int CurrentStyle;
	public static boolean Sound;
	public static Color PrgBg,PrgFg;
	public static String sPrgBg,sPrgFg;
	public static Style MessageStyle=new Style();
	
	public static int Language;
	
	static int tabStyle=1;
	/**
	 * Load reassigns this with 8 passed as the fallback, not 16, so this initializer only counts
	 * before Load.
	 */
	static int menuSize=16;

	static int panelTarget=0;	// Arc default target panel
	
	static public boolean ArcSort=true;
	static public boolean AskDeleteDir=true;
	static public boolean AskDeleteFile=false;
	static public boolean AskReplace=false;
	static public boolean AskHtml=false;
	static public boolean MakeBak=true;
	static public boolean ArcRestore=true;
	static public boolean ArcReplace=true;
	static public boolean OpenDir=true;
	static public Style DirStyle=new Style();
	
	/**
	 * Eight entries; index 3 is stored under button3, and the matching longpath entry under path3,
	 * by both Load and Save.
	 */
	static public String[] shortcut={"a:","c:","d:","e:","f:","g:","h:","i:"};
	static public String[] longpath= {"a:","c:","d:","e:","f:","g:","h:","i:"};

	static public boolean ArcRecurse=true;
	static public boolean ArcInclude=true;
	static public boolean StoreOnly=false;
	
	static public boolean Scale;
	static public boolean Direct;
	static public boolean FScale;
	
	public static Style TreeStyle=new Style();
	public static boolean FLOPPIES=false;

	public static Style TextStyle=new Style();
	public static boolean EditorAss=false;
	public static boolean wordWrap=true;
	
	static int AssNumber=0;
	static boolean AssFirst=false;
	public static String edName="wordpad.exe";
	public static String htmName="iexplore.exe";
	public static String playPath="";
	public static String paintPath="";
	public static String helpPath="";
	public static String pdfPath="";
	
	static String pageColor="None";
	
	// Icon size	
	static int ThumbWidth=64;
	/**
	 * Computed once at class setup as 64+4=68. Load reads ThumbCell from its own key with fallback
	 * 84, so a later change to ThumbWidth does not update it.
	 */
	static int ThumbCell=ThumbWidth+4; // space between for icons
	static boolean ThumbBorder=true;	// draw a box around the icon
	static boolean ThumbName=true;		// draw the file name
	static boolean ThumbSize=true;		// draw the file size
	static boolean ThumbType=true;		// draw the type
	
	/**
	 * A failed read is printed and leaves status false, yet each tool list is still reassigned
	 * through config.get with a key and two candidate names. Returns true only when load reports
	 * more than zero.
	 */
	public static boolean configLoad(){
	boolean status=false;	
		config=new DProperties();	    
		try{
			status=config.load(Dir,"AE.config")>0;
		}
		catch(Exception E){ E.printStackTrace(); };
		
	    navigator=config.get("Navigator","iexplore.exe","netscape.exe");
	    editor=config.get("Editor","wordpad.exe",null);
	    painter=config.get("Painter","mspaint.exe",null);
	    viewer=config.get("DocViewer","acrord32.exe","gsview.exe");
	    helper=config.get("Helper","winhelp.exe",null);
	    player=config.get("Player","mplayer.exe","mplayer2.exe");
	    
	    return status;
	}

	/**
	 * As in configLoad, a failed read only prints its trace and every field is assigned anyway, so
	 * the return value is the only sign of failure.
	 */
	public static boolean Load(){
	boolean status=false;	
	p=new DProperties();	    
    
		try{
			status=p.load(Dir,Filename)>0;
		}
		catch(Exception E){ E.printStackTrace(); };
		
		// complex defaults, set before reading the stored values
	    DirStyle.set("window","windowText","Dialog",Font.PLAIN,16);
	    TextStyle.set("slate","black","SansSerif",Font.PLAIN,16);
	    TreeStyle.set("window","windowText","Dialog",Font.PLAIN,12);
	    MessageStyle.set("control","controlText","Helvetica",Font.BOLD,14);
	    
	    MemorySize=p.get("DirListSize",16);
		MemBaseSize=p.get("DirListBase",3);
 		menuSize=p.get("MenuSize",8);
 		SaveMemory=p.get("SaveDirList",true);
		AutoSave=p.get("AutoSaveSetup",true);
 		// The color is kept as text in the file; stringToColor turns the fetched value back into a
 		// Color.
 		UserColor=DProperties.stringToColor(p.get("UserColor",Color.lightGray));
 		CurrentStyle=p.get("CurrentStyle",0);
 		Sound=p.get("Sound",true);
 		sPrgBg=p.get("PrgBackground","control");
 		sPrgFg=p.get("PrgForeground","controlText");
 		// Both the names and the resolved colors are kept, because Save writes the names back.
 		PrgBg=ColorList.getColor(sPrgBg);
 		PrgFg=ColorList.getColor(sPrgFg);
 		// The style itself, set above, is the fallback passed to get, so tokenize rebuilds it from
 		// either the stored text or those defaults; the same holds for DirStyle, TreeStyle and
 		// TextStyle.
 		MessageStyle.tokenize(p.get("MessageStyle",MessageStyle));
 		Language=p.get("Language",0);
 		tabStyle=p.get("TabStyle",2);
 		panelTarget=p.get("PanelTarget",0);
 		Scale=p.get("PanelScaled",false);
 		Direct=p.get("ImageDirect",false);
 		FScale=p.get("ScreenScaled",true);
		AskDeleteDir=p.get("AskToDeleteDir",true);
		AskDeleteFile=p.get("AskToDeleteFile",false);
		AskReplace=p.get("AskReplace",true);
		AskHtml=p.get("AskHtml",false);
		DirStyle.tokenize(p.get("DirStyle",DirStyle));
		ArcSort=p.get("ArcSorting",false);
		ArcRecurse=p.get("ArcRecurse",true);
		ArcInclude=p.get("ArcInclude",true);
		StoreOnly=p.get("StoreOnly",false);
		ArcRestore=p.get("ArcRestore",true);
		ArcReplace=p.get("ArcReplace",true);
		OpenDir=p.get("OpenDir",true);
		TreeStyle.tokenize(p.get("TreeStyle",TreeStyle));
		FLOPPIES=p.get("Floppies",false);
		MakeBak=p.get("MakeBak",true);
		TextStyle.tokenize(p.get("TextStyle",TextStyle));
		EditorAss=p.get("EditorAssoc",false);
		// edName is read twice; the EditorPath read below assigns it last, so that key decides its
		// value.
		edName=p.get("Editor","wordpad.exe");
		wordWrap=p.get("WrapAround",true);
		AssNumber=p.get("AssocNumber",0);
		AssFirst=p.get("AssocPriority",false);
		edName=p.get("EditorPath","wordpad.exe");
		htmName=p.get("NavigatorPath","iexplore.exe");
		playPath=p.get("PlayerPath","");
		paintPath=p.get("PainterPath","");
		helpPath=p.get("HelperPath","");
		pdfPath=p.get("PdfPath","");
		
		pageColor=p.get("PageColor","None");
		ThumbWidth=p.get("ThumbWidth",80);
		ThumbCell=p.get("ThumbCell",84);
		ThumbBorder=p.get("ThumbBorder",false);
		ThumbName=p.get("ThumbName",true);
		ThumbSize=p.get("ThumbSize",true);
		ThumbType=p.get("ThumbType",true);
 		
		shortcut[0]=p.get("button0","a:");
		shortcut[1]=p.get("button1","c:");
		shortcut[2]=p.get("button2","d:");
		shortcut[3]=p.get("button3","e:");
		shortcut[4]=p.get("button4","f:");
		shortcut[5]=p.get("button5","g:");
		shortcut[6]=p.get("button6","h:");
		shortcut[7]=p.get("button7","i:");
		
		longpath[0]=p.get("path0","a:");
		longpath[1]=p.get("path1","c:");
		longpath[2]=p.get("path2","d:");
		longpath[3]=p.get("path3","e:");
		longpath[4]=p.get("path4","f:");
		longpath[5]=p.get("path5","g:");
		longpath[6]=p.get("path6","h:");
		longpath[7]=p.get("path7","i:");
		
		return status;
	}
	// Language files table
	final static int ENGLISH=0;
	final static int FRANCAIS=1;
	final static int ESP=2;
	final static int DEU=3;
	final static int RUS=4;
	final static int ITA=5;
	final static int POR=6;
	final static int DAN=7;
	final static int NOR=8;
	final static int SWE=9;
	final static int FIN=10;
	final static int ROM=11;
	final static int POL=12;
	final static int HUN=13;
	final static int TCH=14;
	final static int SLO=15;
	final static int OTHER=16;
	
	/**
	 * Indexed by the language constants above: FRANCAIS=1 selects "AEFra", and OTHER=16 selects
	 * the last of the 17 entries.
	 */
	public static String[] LangFile={
		// language file mnemonics
		"AEEng",	
 		"AEFra",
		"AEEsp",
		"AEDeu",
		"AERus",
		"AEIta",
 		"AEPor",
		"AEDan",
		"AENor",
		"AESve",
		"AESuo",
		"AERom",
		"AEPol",
		"AEHun",
		"AECes",
		"AESlo",
		"AEOth"
	};
	/**
	 * configLoad replaces each of these; until then each keeps this initial VectorString(3).
	 */
	static VectorString navigator=new VectorString(3);	// web navigator: iexplore, netscape
	static VectorString editor=new VectorString(3);		// text editor
	static VectorString painter=new VectorString(3);	// graphic editor
	static VectorString viewer=new VectorString(3);		// document viewer
	static VectorString helper=new VectorString(3);		// help file viewer
	static VectorString player=new VectorString(3);		// multimedia player
	
	/**
	 * Fails on a null p, so Load or Save must run first; after Save it shows the set just built.
	 */
	public static void Disp(){
		p.list(System.out);
	}

	/**
	 * Starts from a new DProperties(64) rather than the loaded p, so only the keys put here get
	 * written. The single-argument "#" puts go between the groups. Each key matches one that Load
	 * reads, and status is true only when save returns more than zero.
	 */
	public static boolean Save(){
	boolean status=true;

		p=new DProperties(64);
		p.put("#General");
 		p.put("DirListSize",MemorySize);
 		p.put("DirListBase",MemBaseSize);
 		p.put("MenuSize",menuSize);
		p.put("SaveDirList",SaveMemory);
		p.put("AutoSaveSetup",AutoSave);
 		p.put("UserColor",UserColor);
 		p.put("CurrentStyle",CurrentStyle);
 		p.put("Sound",Sound);
		p.put("PrgBackground",sPrgBg);
		p.put("PrgForeground",sPrgFg);
		p.put("MessageStyle",MessageStyle);
 		p.put("Language",Language);
 		p.put("TabStyle",tabStyle);
 		p.put("PanelTarget",panelTarget);
 		p.put("#Images");
 		p.put("PanelScaled",Scale);
 		p.put("ImageDirect",Direct);
 		p.put("ScreenScaled",FScale);
		p.put("#Directories");
		p.put("AskToDeleteDir",AskDeleteDir);
		p.put("AskToDeleteFile",AskDeleteFile);
		p.put("AskReplace",AskReplace);
		p.put("AskHtml",AskHtml);
		p.put("DirStyle",DirStyle);
		p.put("#Archives");
		p.put("ArcSorting",ArcSort);
		p.put("ArcRecurse",ArcRecurse);
		p.put("ArcInclude",ArcInclude);
		p.put("StoreOnly",StoreOnly);
		p.put("ArcRestore",ArcRestore);
		p.put("ArcReplace",ArcReplace);
		p.put("OpenDir",OpenDir);
		p.put("#Tree");
		p.put("TreeStyle",TreeStyle);
		p.put("Floppies",FLOPPIES);
		p.put("#Text");
		p.put("MakeBak",MakeBak);
		p.put("TextStyle",TextStyle);
		p.put("EditorAssoc",EditorAss);
		// Editor and EditorPath both take edName, matching the two reads in Load.
		p.put("Editor",edName);
		p.put("WrapAround",wordWrap);
		p.put("#Associations");
		p.put("AssocNumber",AssNumber);
		p.put("AssocPriority",AssFirst);
		p.put("EditorPath",edName);
		p.put("NavigatorPath",htmName);
		p.put("PlayerPath",playPath);
		p.put("PainterPath",paintPath);
		p.put("HelperPath",helpPath);
		p.put("PdfPath",pdfPath);
		p.put("#Web page");
		p.put("PageColor",pageColor);
		p.put("#ThumbNail");
		p.put("ThumbWidth",ThumbWidth);
		p.put("ThumbCell",ThumbCell);	
		p.put("ThumbBorder",ThumbBorder);
		p.put("ThumbName",ThumbName);
		p.put("ThumbSize",ThumbSize);
		p.put("ThumbType",ThumbType);
		p.put("button0",shortcut[0]);
		p.put("button1",shortcut[1]);
		p.put("button2",shortcut[2]);
		p.put("button3",shortcut[3]);
		p.put("button4",shortcut[4]);
		p.put("button5",shortcut[5]);
		p.put("button6",shortcut[6]);
		p.put("button7",shortcut[7]);
		p.put("path0",longpath[0]);
		p.put("path1",longpath[1]);
		p.put("path2",longpath[2]);
		p.put("path3",longpath[3]);
		p.put("path4",longpath[4]);
		p.put("path5",longpath[5]);
		p.put("path6",longpath[6]);
		p.put("path7",longpath[7]);
		
		status=p.save(Dir,Filename)>0;

		return status;
	}

	/**
	 * Removes the settings file named by Dir and Filename and returns what DProperties.delete
	 * reports.
	 */
	public static boolean delete(){
	boolean status;
	
		status=DProperties.delete(Dir,Filename);
		return status;
	}
}
