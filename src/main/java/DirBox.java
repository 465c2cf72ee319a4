/*
 * Lists directory entries with per-file size and date columns, strike-outs and tag frames. Three
 * parallel vectors, VType (true for files), VSize and VDate, are kept index-aligned with the base
 * list's items by addItemDir, addItemFile, delItem and clear. TotalSize tracks the sum of file
 * sizes. When the list has changed, paint calls adjustWidth, which places the size and date
 * columns after the longest name. paint then works out the scroll bars and draws only the dirty
 * rows, unless the whole panel is dirty.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class DirBox extends DListBox
{

 VectorBoolean VType;
 VectorLong VSize;
 VectorLong VDate;
 public long TotalSize;
 public long TaggedSize;
 int namePos = 20;      
 int sizePos,datePos,endPos;
 int charWidth = 8;
 int dateWidth,sizeWidth;
 static final int sizeLen=9;
 static final int dateLen=11;
 static SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
 int oldWidth = 0;
 /**
  * Set whenever the font changes, so that the next adjustWidth remeasures character widths.
  */
 boolean restarted = true;
 int fullLineLength;

 DirBox(boolean flag)
 {
  super(flag);
  setLayout(null);
  setSize(0,0);
 }
 DirBox()
 {
  this(false);
 }

 //===============================
 public void crossOut(int i)
 {
  // Marks the row deleted and dirty so the next paint clears it and draws the red strike line;
  // invalid indexes are ignored.
  if(!validIndex(i)) return;
  ListItem li = (ListItem)items.elementAt(i);
  li.deleted = true;
  li.bDirty = true;
 }
 public void crossOut(int i,boolean state)
 {
  if(!validIndex(i)) return;
  ListItem li = (ListItem)items.elementAt(i);
  li.deleted = state;
  li.bDirty = true;
 }
 public boolean isCrossOut(int i)
 {
  if(!validIndex(i)) return false;
  ListItem li = (ListItem)items.elementAt(i);
  return li.deleted;
 }

 public boolean isCrossOut()
 {
  for(int i=0;i<items.size();i++)
  {
   ListItem li = (ListItem)items.elementAt(i);
   if(li.deleted)
    return true;
  }
  return false;
 }
 
 public synchronized void selectAllFiles(int top)
 {
  // Works only in multiple-selection mode. It selects every enabled item from top to the end,
  // recounts the selection from getSelectedIndexes and makes the last row the anchor.
  if(!bMultipleSelections)
   return;

  int v=items.size();
  for(int i=top;i<v;i++)
  {
   ListItem li = (ListItem)items.elementAt(i);
   if(li.bEnabled)
    li.bSelected = true;
  }
  countSelected = getSelectedIndexes().length;
  lastSelected = v - 1;
  repaint();
 }

 public void setFont(Font font)
 {
  super.setFont(font);
  restarted = true;
 }

 public void adjustFontWidth()
 {
  FontMetrics fm = getFontMetrics(getFont());
  // Widths are taken from the digit zero, so the size column assumes digit-wide characters;
  // dateWidth is measured from a sample string in the dd MMM yyyy form.
  charWidth = fm.charWidth('0');
  sizeWidth = sizeLen*charWidth;
  dateWidth = fm.stringWidth("31 May 1999");
  restarted = false;
 }
 

 public void adjustWidth()
 {
  Dimension dimension = getSize();
  if(restarted)
   adjustFontWidth(); 

  fullLineLength = longestLineValue;
  // Names fill whatever is left after the scroll bar, a 4-pixel margin and the two columns with
  // their 12- and 28-pixel gaps, but never less than 20 characters. Example: width 600, barSize
  // 16, charWidth 8 (so sizeWidth 72) and dateWidth 88 give 600-16-4-200 = 380. A longest line of
  // 150 is then widened to 380, so sizePos is 380, datePos 464, endPos 580 and fullLineLength 576.
  int finalWidth = dimension.width - barSize - 4 - (dateWidth+sizeWidth+12+28);
  int minWidth = 20*charWidth;
  if(finalWidth<minWidth) finalWidth = minWidth;
  if(fullLineLength+4<finalWidth)
   fullLineLength = finalWidth;

  sizePos = fullLineLength;
  datePos = sizePos+sizeWidth+12;
  endPos = datePos+dateWidth+28;
  fullLineLength = endPos -4;
 }

 public String[] getFiles(String absPath)
 {
  int c = countItems();
  VectorString VList = new VectorString(c);
  for(int i=0;i<c;i++)
  {
   String itemName = getText(i);
   // Filters through the file system, not VType: any name that is not an existing directory under
   // absPath is returned, in list order.
   if(!((new File(absPath,itemName)).isDirectory()))
   {
    VList.addElement(getText(i));  
   }
  }
  return VList.toArray();
 }

 public void update(Graphics g)
 {
  super.update(g);
 }

 public synchronized void paint(Graphics g)
 {
  int cellBorderTab = 0;
  int pushImage = 0;
  int bean=0;
  int cBorder = 0;
  int midX = 0;
  int cellWidth = 0;
  int baseline=0;
 
  if (listChanged) {
	adjustWidth();
   }
  // пересоздадим цвета, если изменился фон:
  Color backColor = getBackground();
  // Border colours are recalculated only when the background differs from the cached one.
  if (!Tool.objectsEqual(backColor, cachedBackground)) {
        cachedBackground = backColor;
        calculateBorderColors(PanelColor);
  }
  Rectangle r = bounds();

  // получить контекст шрифта:
  font = g.getFont();
  fm = g.getFontMetrics(font);
  fontHeight = fm.getHeight();
  fontDescent = fm.getDescent();
  int c = items.size();  // общее число строк

  if(bCellBorders) cellHt = fontHeight+5;
  else cellHt = fontHeight+1;

  //=================================
  // Параметры скроллинга:
  //=================================
  if (c == 0) {
   nTopRow = visibleRows = xCoord = 0; 
  } else {
   boolean horiz = false;
   int vPol = 0;
   // The horizontal bar is decided first, because it shrinks the height available for rows. Adding
   // a vertical bar narrows the area and can then require the horizontal bar, in which case rows
   // is recomputed. Example: height 200, borderWidth 4, yAdj 0 and cellHt 17 give 196/17 = 11
   // rows.
   if(bAllowShowHBar && fullLineLength > r.width-borderWidth)
   {
    horiz = true;
    vPol = barSize;
   }

   int rows = (r.height - vPol - borderWidth - yAdj)/cellHt;
   boolean vert = false;
   int hPol = 0;
   if(bAllowShowVBar && c > rows)
   {
    vert = true;
    hPol =  barSize;

    if(!horiz && bAllowShowHBar && fullLineLength > r.width-borderWidth-hPol)
    {
     horiz = true;
     vPol =  barSize;
     rows = (r.height - vPol - borderWidth - yAdj)/cellHt;
    }
   }

   if(visibleRows!=rows)
   {
    visibleRows = rows; // устанавливаем число видимых строк
    // A change in the visible row count forces a full clear, so stale rows are not left below the
    // list.
    bAllDirty = true;   // ensure panel gets redrawn properly
   }

   //=======================================================
   //Вывод полос скроллинга, если нужно
   //=======================================================

   if(vert)
   {
    VBar.reshape(r.width-barSize-halfBorderWidth,halfBorderWidth,barSize,r.height-borderWidth-vPol); 
    VBar.setValues(nTopRow, visibleRows, 0, c);
    VBar.setPageIncrement(visibleRows);
    lWidth = r.width - hPol - borderWidth;// уменьшить не вертикальную ширину
     if (!bVBarVisible) {
      bVBarVisible = true;
      VBar.show();
     }
    } else {
     lWidth = r.width - borderWidth;
     if (bVBarVisible)
     {
      bVBarVisible = false;
      VBar.hide();
     }
    }

    if(horiz) 
    {
     HBar.reshape(halfBorderWidth,r.height-barSize-halfBorderWidth,r.width-borderWidth-hPol,barSize); 
     //хорреур всегда ограничен по lWidth
     HBar.setValues(-xCoord, lWidth, 0, fullLineLength);
     HBar.setPageIncrement(lWidth);
     if (!bHBarVisible)
     {
      bHBarVisible = true;
      HBar.show();
     }
    } else if (bHBarVisible) 
    {
     bHBarVisible = false;
     HBar.hide();
    }
   }
  // Если полностью перекрашено, очистим фон на отдельных строках
  // остается обычная отрисовка.
  // -----------------------------------------------------------------------
  if (c == 0 || bAllDirty) 
  {
   g.clearRect(halfBorderWidth, halfBorderWidth, r.width-borderWidth-1, r.height-borderWidth-1);
  }

  // нарисовать границу самостоятельно:
  if (borderType == 0) 
  {
   g.setColor(borderDarkerColor);
   g.drawLine(0, 0, r.width-1, 0);  // вверх
   g.drawLine(0, 0, 0, r.height-1); // левая
   g.setColor(borderDarkColor);
   g.drawLine(1, 1, r.width-2, 1);  // вверх
   g.drawLine(1, 1, 1, r.height-2); // слева
   g.setColor(borderLightColor);
   g.drawLine(1, r.height-2, r.width-2, r.height-2); // внизу
   g.drawLine(r.width-2, 1, r.width-2, r.height-2);  // справа
   g.setColor(borderLighterColor);
   g.drawLine(0, r.height-1, r.width-1, r.height-1); // внизу
   g.drawLine(r.width-1, 0, r.width-1, r.height-1);  // справа
  }
  //**********************************************************
  //строки
  //**********************************************************
  // Нарисовать заданный диапазон строк:

  g.clipRect(halfBorderWidth, halfBorderWidth, lWidth, r.height - borderWidth);

  // After items are removed the top row can lie past the end; it then steps back a page plus one
  // and is clamped at zero.
  if(nTopRow>=c)
   nTopRow -= visibleRows+1;
  if(nTopRow<0)
   nTopRow = 0;

  for (int i = nTopRow, y = 0, endRow = Math.min(nTopRow + visibleRows, c); i < endRow; i++, y++) 
  {
   int top = y * cellHt + yAdj + halfBorderWidth;
   int bottom = (y + 1) * cellHt + yAdj + halfBorderWidth;

   // Очистить строку, если она "грязная" после setValues()...
   ListItem item = (ListItem)items.elementAt(i);
   if (item.bDirty || bAllDirty)
   {
    item.bDirty = false;  // очистить "грязный" стиль строки
    g.clearRect(halfBorderWidth, top, lWidth, cellHt);
   }

   //-----------------------------------
   //добавка для имени папки
   //-----------------------------------

   if(item.image!=null) pushImage = halfBorderWidth+20+2;
   else pushImage = halfBorderWidth; 

   if(item.bCellBorder)
    cellBorderTab = 2;
   else cellBorderTab = 0;

   baseline = bottom - fontDescent;
   cellWidth = lWidth-xCoord-20-2;

   if(item.bSelected)
   {
    g.setColor(textHighlight);// Выбрана: линейный цвет
    g.fillRect(xCoord+pushImage+cellBorderTab, top, cellWidth,cellHt);
                                                  //=============================
   
    g.setColor(textHighlightText);
   } 
   else
   {
    g.setColor(enabledColor);
   }
   // Text starts after the icon slot (20 plus 2 pixels when an image is present), the cell-border
   // tab and 2 more pixels, all shifted by xCoord.
   bean = xCoord+pushImage+cellBorderTab+2;
   g.drawString(item.sText, bean, baseline);

   // Size and date are drawn only for files. The size is right-aligned by its character count,
   // e.g. a 5-character string with charWidth 8 starts 72-40 = 32 pixels into the size column. An
   // index missing from a parallel vector is printed, and the row's remaining decorations still
   // draw.
   if(VType.elementData[i])
   {
    try {
      String st = Tool.longToString(VSize.elementAt(i),sizeLen);
      String dt = df.format(new Date(VDate.elementAt(i)));
      int z = sizeWidth-st.length()*charWidth;
      g.drawString(st,bean+sizePos+z,baseline);
      g.drawString(dt,bean+datePos,baseline);

    } catch (ArrayIndexOutOfBoundsException ex)
    {
      ex.printStackTrace();
    }
   }

   //-----------------------------------
   // Выводим картинку
   //-----------------------------------
 
   if(item.image!=null)
   {
    cBorder = 2;
    g.drawImage(item.image,xCoord+halfBorderWidth+cellBorderTab+cBorder,top+cBorder,20,cellHt-cBorder-1,this);
   }

   //-------------------------------------------------
   // Символ удаленного файла/папки:
   //-------------------------------------------------

   if(item.deleted)
   {
    g.setColor(Color.red);
    // The strike line runs through the vertical middle of the row up to the visible width.
    midX = top+cellHt/2;
    g.drawLine(xCoord+halfBorderWidth+cellBorderTab+2,midX,lWidth,midX);
   }

   //-------------------------------------------------
   // Область выделенных файлов 
   //-------------------------------------------------

   if(item.tagged)
   {
    g.setColor(textHighlight);// Выбрана: линейный цвет
    g.drawRect(xCoord+pushImage+cellBorderTab,top+1, cellWidth-xCoord-2, cellHt-2);
   } 
    

  }  // for(...) 

  // -----------------------------------------------------------------------
  // Ensure next paint cycle will be "clean".
  // -----------------------------------------------------------------------
  bAllDirty = false;
  // Clearing both flags makes the next paint redraw only rows marked dirty and skip adjustWidth.
  listChanged = false;
 }

 public void extraPaint(Graphics g, Rectangle r)
 {
 }
 
 public long getTaggedSize()
 {
  // Recomputed from scratch on each call by summing VSize over the selected rows; directories add
  // 0 because addItemDir stores size 0.
  TaggedSize = 0;

  for(int i=0;i<countItems();i++)
  {
   if(isSelected(i))
    TaggedSize += VSize.elementAt(i);
  }
  return TaggedSize;
 }
 //===============================
 public void clear(int size)
 {
  super.clear(size);
  // The parallel vectors are recreated together with the base list, so their indexes restart at
  // zero along with the items.
  VType = new VectorBoolean(size,16);
  VSize = new VectorLong(size,16);
  VDate = new VectorLong(size,16);
  TotalSize = 0;
 }

 public synchronized void addItemDir(int index)
 {
  addItem(index);
  VType.addElement(false);
  VSize.addElement(0L);
  VDate.addElement(0L);
 }

 public void addItemFile(Image image,int index,long size,long date)
 {
  addItem(image,index);
  VType.addElement(true);
  VSize.addElement(size);
  VDate.addElement(date);
  TotalSize += size;
 }

 public void delItem(int index)
 {
  super.delItem(index);
  // The size is read before the vectors drop the entry, so TotalSize loses exactly that item's
  // bytes; directories subtract 0.
  TotalSize -= VSize.elementAt(index);
  VType.removeElementAt(index);
  VSize.removeElementAt(index);
  VDate.removeElementAt(index);
 }

 public long[] getSelectedSizes()
 {
  // The array length comes from countSelected. Rows that are selected or tagged fill it in list
  // order, the loop stops once it is full, and any unfilled slots stay 0.
  long sa[] = new long[countSelected];
  if(countSelected>0)
  {
   int i=0;
   for (int j = 0, v = items.size(); j < v; j++) {
    ListItem li = (ListItem)items.elementAt(j);
    if (li.bSelected || li.tagged)
    {
     sa[i]=VSize.elementAt(j);
     i++;
     if(i==countSelected)
      break;
    }
   }
  }
  return sa;
 }

}
