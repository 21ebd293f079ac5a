/*
 * Holds one laid-out line for TextBox: its text, the TextLayout used to draw it (null on the
 * single-line fast path) and its pixel advance (0 for lines from paragraphs that fit).
 */
package com.melsanex.platform.ui.draw;

import java.awt.font.TextLayout;

public class TextLine
{
  private String text;
  private TextLayout layout;
  private int advance;

  public TextLine(String text, TextLayout layout, int advance)
  {
    this.text = text;
    this.layout = layout;
    this.advance = advance;
  }

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public TextLayout getLayout()
  {
    return layout;
  }

  public void setLayout(TextLayout layout)
  {
    this.layout = layout;
  }

  public int getAdvance()
  {
    return advance;
  }
}
