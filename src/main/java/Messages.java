/**
 * Integer codes 0 to 12 for message kinds, usable unqualified by implementing classes.
 */
public interface Messages {
  int MESSAGE = 0;
  int TIP     = 1;
  int UPDATE  = 2;
  int BEEP    = 3;
  int EXIT    = 4;
  int TABS    = 5;
  int SHORTCUT= 6;
  int STYLE   = 7;
  int REBUILD = 8;
  int ARCSORT = 9;
  int MAKE    = 10;
  
  int CANCEL  = 11;
  int RESIZE  = 12;

};
