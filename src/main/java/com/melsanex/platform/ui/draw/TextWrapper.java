/*
 * Wraps text into TextLine entries that fit containerWidth by draining a LineBreaker until it
 * returns null. Null text gives an empty list.
 */
package com.melsanex.platform.ui.draw;

import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

public class TextWrapper 
{
  public static List wrapText(String text, FontMetrics fontMetrics, double containerWidth)
  {
    LineBreaker lb = new LineBreaker(text, fontMetrics, containerWidth);
    List ret = new ArrayList();
    if (text == null) return ret;
    
    TextLine tlex = lb.nextLine();
    while(tlex != null)
    {
      ret.add(tlex);
      tlex = lb.nextLine();
    }
    return ret;
  }
}
