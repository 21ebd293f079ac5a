/*
 * Splits text into lines no wider than maxWidth, returning one TextLine per nextLine call; offset
 * marks where the next line starts. Segments ending in a newline are returned whole while they
 * fit. Once no newline remains, that phase ends for good. Wider segments and the remainder go to
 * breakLine, which finds the widest prefix that fits and prefers to end it at whitespace. A null
 * result ends the sequence.
 */
package com.melsanex.platform.ui.draw;

import java.awt.FontMetrics;

class LineBreaker
{
  
  public LineBreaker(String text, FontMetrics fontMetrics, double maxWidth)
  {
    this.text = text;
    this.fontMetrics = fontMetrics;
    this.maxWidth = maxWidth;
  }
  
  public TextLine nextLine()
  {
    if (offset >= text.length()) return null;
    
    if (splitNewlines)
    {
      int idx = indexOfChar('\n');
      if (idx == -1) splitNewlines = false;
      else
      {
        if (idx == offset)  // blank line
        {
          offset = idx+1;
          // A newline at the current offset yields an empty zero-width line and is consumed.
          return new TextLine("", null, 0);
        }
        
        String s = textBetween(idx);
        int width = fontMetrics.stringWidth(s);
        if (width <= maxWidth)
        {
          offset = idx+1;
          return new TextLine(s, null, width);
        }
      }
    }
    
    return breakLine();
  }
  
  private TextLine breakLine()
  {
    int idx = findBreakIndex();
    if (idx <= 0) return null;
    if (idx == text.length())
    {
      String s = text.substring(offset);
      offset = idx;
      return new TextLine(s, null, fontMetrics.stringWidth(s));
    }
    
    // If the prefix already ends in whitespace, that space stays on this line. If the break falls
    // on whitespace, that character is skipped instead.
    if (isWhitespaceAt(idx-1))
    {
      String s = textBetween(idx);
      offset = idx;
      return new TextLine(s, null, fontMetrics.stringWidth(s));
    }
    else if (isWhitespaceAt(idx))
    {
      String s = textBetween(idx);
      offset = idx+1;
      return new TextLine(s, null, fontMetrics.stringWidth(s));
    }
    else
    {
      int bidx = idx;
      while(bidx > offset)
      {
        if (isWhitespaceAt(bidx)) break;
        bidx--;
      }
      // With no whitespace after offset, the word is cut at the width limit.
      if (bidx == offset) // no whitespace, cant split
      {
        String s = textBetween(idx);
        offset = idx;
        return new TextLine(s, null, fontMetrics.stringWidth(s));
      }
      else
      {
        String s = textBetween(bidx);
        offset = bidx+1;
        return new TextLine(s, null, fontMetrics.stringWidth(s));
      }
    }
  }
  
  private int findBreakIndex()
  {
    // Guesses how many characters fit from the width of 'e': maxWidth 100 and an 'e' 7 wide give
    // 14. The guess is then widened or narrowed until the prefix fits. A zero width for 'e' makes
    // this integer division throw.
    int sz = (int)maxWidth / fontMetrics.charWidth('e');
    if (sz == 0) sz = 1;

    int idx = sz + offset;
    int len = text.length();
    if (idx >= len) idx = len;
    
    String s = textBetween(idx);
    int width = fontMetrics.stringWidth(s);
    if (width == maxWidth) return idx;
    if (idx == len && width < maxWidth) return idx;
    
    if (width > maxWidth)
    {
      if (s.length() == 1) return idx;
      while(width > maxWidth && idx > 0)
      {
        idx--;
        s = textBetween(idx);
        width = fontMetrics.stringWidth(s);
      }
      return idx;
    }
    
    while(idx < len)
    {
      idx++;
      s = textBetween(idx);
      if (fontMetrics.stringWidth(s) > maxWidth)
        return idx-1;
    }
    return idx;
  }
  
  private String textBetween(int idx)
  {
    if (idx < 0) return "";
    if (idx == text.length()) return text.substring(offset);
    return text.substring(offset, idx);
  }
  
  private String  text;
  private FontMetrics fontMetrics;
  private int offset = 0;
  private double maxWidth = 0;
  private boolean splitNewlines = true;
  
  private boolean isWhitespaceAt(int idx)
  {
    return Character.isWhitespace(text.charAt(idx));
  }
  
  private int indexOfChar(char ch)
  {
    return text.indexOf(ch, offset);
  }
}
