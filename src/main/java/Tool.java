//-------------------------------------------------------------------
//-------------------------------------------------------------------
class Tool
{
  /**
   * A global switch shared by every caller; `setBeep` changes it.
   */
  static boolean beepOn = true;

  //-------------------------------------------------------------------  
  public static String longToString(long l)
  {
    return longToString(l, 9);
  }
  
  //-------------------------------------------------------------------  
  public static String longToString(long l, int capacity)
  {
    StringBuffer sb = new StringBuffer(capacity);
    // Digits are taken from the negated value, using remainders that are zero or negative.
    l = -l;
    while(l <= -10)
    {
      // Digits are collected least significant first. For example, 305 becomes -305, appends '5',
      // then '0', and the loop exits at -3.
      sb.append(Character.forDigit(-(int)(l%10), 10));
      l/=10;
    } 
    sb.append(Character.forDigit(-(int)l, 10));
    
    int len = sb.length();
    char[] b = new char[len];

    int j = len;
    // Reverses the buffer, so "503" becomes "305".
    for (int i = 0; i < len; i++)
    {
      b[i] = sb.charAt(--j);
    }

    return new String(b);
  }
  
  //-------------------------------------------------------------------  
  public static String[] Tokenize(String str)
  {
    // Splits only on spaces, and runs of spaces produce no empty tokens.
    java.util.StringTokenizer aStrTok = new java.util.StringTokenizer(str,
        " ");
    VectorString aVS = new VectorString();

    while (aStrTok.hasMoreTokens())
    {
      aVS.addElement(aStrTok.nextToken());
    }
    return aVS.toArray();
  }


  //-------------------------------------------------------------------  
  public static void delay(int delay)
  {
    try {
      // An interrupt is swallowed, so the sleep may end early without notice.
      Thread.sleep(delay);
    } catch (InterruptedException e) {
    }
  }

  //-------------------------------------------------------------------  
  public static boolean objectsEqual(Object lhs, Object rhs)
  {
    // Two nulls count as equal; null against a non-null is unequal.
    if (lhs == null)
      return (rhs == null);

    return lhs.equals(rhs);
  }

  //-------------------------------------------------------------------  
  public static void setBeep(boolean flag)
  {
    beepOn = flag;
  }

  //-------------------------------------------------------------------  
  public static void beep()
  {
    if (beepOn)
      java.awt.Toolkit.getDefaultToolkit().beep();
  }

  //-------------------------------------------------------------------  
  public static boolean exists(String file)
  {
    return (new java.io.File(file)).exists();
  }

  //-------------------------------------------------------------------  
  public static boolean exists(String path, long length, long stamp)
  {
    java.io.File f = new java.io.File(path);
    // True only when the file exists and both its length and its modification time match exactly.
    if (f.exists())
    {
      if (f.length() != length)
        return false;

      if (f.lastModified() != stamp)
        return false;

      return true;
    }
    return false;
  }

  //-------------------------------------------------------------------  
  public static void checkValidPercent(double rate)
  {
    // The bounds are inclusive, so 0 and 1 pass while 1.5 or -0.1 throw.
    if (rate > 1 || rate < 0)
      throw new IllegalArgumentException
        (String.valueOf(rate) +" " +
         "is not a valid percentage value. It should be <= 1 && >= 0");
  }  

  //-------------------------------------------------------------------
  static void drawTip(java.awt.Graphics g, int x, int y, String tip)
  //-------------------------------------------------------------------  
  {
    java.awt.FontMetrics fm = g.getFontMetrics();
    int ascent=fm.getAscent();
    int descent=fm.getHeight()-ascent;
    // The box is sized from font metrics: text width plus twice the descent plus 2, and full
    // height plus 2. The text is inset by descent+1, with its baseline at ascent+1.
    int h=ascent+descent+2;
    int w=fm.stringWidth(tip)+(descent<<1)+2;
    
    g.setColor(java.awt.Color.yellow);
    g.fillRect(x, y, w, h);
    g.setColor(java.awt.Color.black);
    g.drawRect(x, y, w, h);
    g.drawString(tip, x+descent+1, y+ascent+1);
  }
  
}
