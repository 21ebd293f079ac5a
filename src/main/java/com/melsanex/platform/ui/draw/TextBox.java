/*
 * Lays out a string into lines wrapped at a width, sizes a box around them from insets and an
 * optional image, builds an outline shape for that box and paints fill, border, image and aligned
 * text into a Graphics2D. Style comes from getModel, which prefers the box's own TextStyle2 and
 * falls back to the owner's. Changing text, font or insets drops the lines and resets cacheKey.
 * setTextWidth or refreshLayout then calls wrapText, which fills lines, textWidth and textHeight
 * and calls updateBounds; updateBounds sizes bounds and calls updateShape. measureText recomputes
 * the size from existing lines, so it must follow a layout, and paint draws nothing without bounds
 * and either lines or an image.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.Enums;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.AppFonts;
import chart.style.TextStyle2;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextBox implements Destroyable, ShapeFactory, Cloneable
{
  /**
   * Supplies the style through getModel whenever textModel is null.
   */
  private TextOwner owner;

  private Image image;
  private TextStyle2 textModel;
  private Rectangle2D bounds = null;
  private boolean visible = true;
  /**
   * TextLine entries from the last wrapText; null means the text must be laid out again before
   * paint can draw it.
   */
  private List lines = null;
  private Insets insets = null;
  /**
   * Width the lines were last wrapped at; -1 forces refreshLayout to lay them out again.
   */
  private int cacheKey = -1;
  /**
   * Widest laid-out line in pixels, without insets or image; before a layout, or after setBounds,
   * it holds a requested width instead.
   */
  private int textWidth = -1;
  /**
   * Width given to setTextWidth; refreshLayout prefers it over textWidth when it is positive.
   */
  private int wrapWidth = -1;
  private int textHeight = -1;
  /**
   * Value kept by getBoundsHeight; -1 means it has not been computed yet.
   */
  private double cachedHeight = -1;
  /**
   * Outline built by updateShape in the same coordinates as bounds.
   */
  private Shape shape = null;
  /**
   * Angle in radians, as AffineTransform.setToRotation takes it; it changes only painting, not
   * bounds or layout.
   */
  private double rotation = 0;
  /**
   * Set through setBold, setSelected and setHighlighted; paint derives a bold font from it and
   * passes it to the border stroke, but measurement ignores it.
   */
  private boolean bold = false;

  public TextBox()
  {
    this(new TextStyle2());
  }

  public TextBox(TextStyle2 model)
  {
    textModel = model;
  }

  /**
   * Leaves textModel null, so every style read and write goes to the owner's model.
   */
  public TextBox(TextOwner owner)
  {
    this.owner = owner;
  }

  public TextBox(String text, Font font)
  {
    this(text, font, null, false);
  }

  /**
   * Wraps at the text's own width plus the left and right insets, so text without line breaks
   * stays on one line; e.g. "Total" at 30 px with insets 8 and 8 wraps at 46.
   */
  public TextBox(String text, Font font, Insets insets, boolean filled)
  {
    textModel = new TextStyle2();
    setText(text);
    setFont(font);
    textModel.setShowOutline(filled);
    textModel.setShowBorder(filled);
    this.insets = insets;
    int width = UIUtil.getFontMetrics(font).stringWidth(text);
    if (insets != null)
      width += insets.left + insets.right;
    setTextWidth(width);
    measureText();
  }

  /**
   * Uses the 12 pt default font, colours chosen by UIUtil.darkTheme, insets 6/8/6/8 and a filled
   * rounded outline, aligns left, wraps at 300 px and measures.
   */
  public static TextBox create(String text)
  {
    TextBox textBox = new TextBox(text, AppFonts.uiDefaultFont12());
    textBox.setTextColor(UIUtil.darkTheme ? UIUtil.newColor(0, 0, 0, 200) : UIUtil.getColor(250, 250, 200, 220));
    textBox.setBackgroundColor(UIUtil.darkTheme ? UIUtil.getRgbColor(255, 255, 255) : UIUtil.getRgbColor(0, 0, 0));
    textBox.setInsets(6, 8, 6, 8);
    textBox.setFilled(true);
    textBox.setOutline(Enums.Text.Outline.ROUNDED);
    textBox.setAlign(Enums.Text.Align.LEFT);
    textBox.setTextWidth(300);
    textBox.measureText();
    return textBox;
  }

  @Override
  public void destroy()
  {
    textModel = null;
    owner = null;
    lines = null;
    shape = null;
    bounds = null;
  }

  public synchronized void paint(Graphics2D g)
  {
    // Local copies keep the values that passed the checks below for the rest of the paint.
    TextStyle2 textModel = getModel();
    List lines = this.lines;
    Rectangle2D bounds = this.bounds;
    if (bounds == null || (lines == null && image == null) || !visible || textModel == null)
      return;

    Color color = g.getColor();
    double x = bounds.getX();
    float tx = (float)bounds.getX();
    float maxX = (float)(bounds.getX() + bounds.getWidth());
    float ty = (float)bounds.getY();

    // For a rotation, a copy of g is translated to the centre of bounds and rotated, so that
    // space's origin is the box centre.
    if (rotation != 0)
    {
      g = (Graphics2D)g.create();
      AffineTransform t = new AffineTransform();
      t.setToTranslation(bounds.getCenterX(), bounds.getCenterY());
      g.transform(t);
      t.setToRotation(rotation);
      g.transform(t);
    }

    // The shape is shifted back by the centre so that, in the rotated space, it sits around the
    // origin.
    Shape shape = rotation != 0 && this.shape != null ? AffineTransform.getTranslateInstance(-bounds.getCenterX(), -bounds.getCenterY()).createTransformedShape(this.shape) : this.shape;
    Color bg = null;
    if (textModel.isShowOutline() && shape != null)
    {
      Paint p = null;
      Color brdr = null;
      // With both gradient colours the fill runs diagonally from the top left to the bottom right
      // of bounds; otherwise the single background is used and kept in bg, so the text colour can
      // be adjusted against it.
      if (textModel.getBackground1() != null && textModel.getBackground2() != null)
        p = new GradientPaint((int)getX(), (int)getY(), textModel.getBackground1(), (int)getMaxX(), (int)getMaxY(), textModel.getBackground2());
      else
        p = bg = textModel.getBackground();

      if (p != null)
      {
        g.setPaint(p);
        g.fill(shape);
      }
      // The border is drawn only together with the fill, and the previous stroke is restored
      // afterwards.
      if (textModel.isShowBorder())
      {
        g.setColor(textModel.getBorder());
        Stroke stroke = g.getStroke();
        g.setStroke(UIUtil.getStroke(textModel.getBorderStroke(), bold));
        g.draw(shape);
        g.setStroke(stroke);
      }
    }

    double h = bounds.getHeight();
    // Insets shrink the area used by the image and the text; h becomes the inner height.
    if (insets != null)
    {
      x += insets.left;
      tx += insets.left;
      maxX -= insets.right;
      ty += insets.top;
      h -= insets.top + insets.bottom;
    }

    // The image is centred vertically in the inner height, and the text starts 2 px to its right,
    // the same width updateBounds reserves.
    if (image != null)
    {
      double ih = image.getHeight(null);
      double iy = ty + (h - ih) / 2.0;
      g.drawImage(image, (int)x, (int)iy, null);
      tx += image.getWidth(null) + 2;
    }

    // The foreground is adjusted against the fill colour; when that gives no colour, a contrast
    // colour for bg is used.
    Color fg = UIUtil.adjustColor(textModel.getForeground(), bg);
    if (fg == null)
      fg = CommonUtil.getContrastColor(bg);
    g.setColor(fg);
    Font origFont = g.getFont();
    Font font = getFont();
    if (bold && !font.isBold())
      font = font.deriveFont(font.getStyle() | Font.BOLD);
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();

    if (CommonUtil.isNullOrEmpty(lines))
      return;

    if (lines == null)
      return;

    // A single line is measured with FontMetrics, because a line from wrapText's fast path has no
    // TextLayout; e.g. with tx 8, maxX 108 and a 60 px string, RIGHT gives lx 48 and HCENTER gives
    // 28.
    if (lines.size() == 1)
    {
      float lx = tx;
      String text = ((TextLine)lines.get(0)).getText();
      if (textModel.getHAlign() == Enums.Text.Align.RIGHT)
        lx = maxX - fm.stringWidth(text);
      else if (textModel.getHAlign() == Enums.Text.Align.HCENTER)
        lx = tx + ((maxX - tx) - fm.stringWidth(text)) / 2.0f;
      // Rotated text is drawn at the origin, which is the box centre, without the alignment
      // offset.
      if (rotation != 0)
        g.drawString(text, 0, 0);
      else if (textModel.getHAlign() == Enums.Text.Align.FULL)
        drawJustifiedLine(g, text, (int)lx, (int)ty + fm.getAscent(), (int)(maxX - tx));
      else
        g.drawString(text, lx, ty + fm.getAscent());
    }
    else
    {
      if (CommonUtil.isNullOrEmpty(lines))
        return;
      // Iterates over a copy of lines and skips lines without a TextLayout.
      for (TextLine line : new ArrayList<TextLine>(lines))
      {
        if (line == null)
          continue;
        TextLayout layout = line.getLayout();
        if (layout == null)
          continue;
        // Each line moves ty down by its ascent before drawing and by descent, leading and 1 px
        // after it, with the baseline 1 px lower.
        ty += layout.getAscent();
        float lx = tx;
        float adv = layout.getVisibleAdvance();
        if (textModel.getHAlign() == Enums.Text.Align.RIGHT)
          lx = maxX - adv;
        else if (textModel.getHAlign() == Enums.Text.Align.HCENTER)
          lx = tx + ((maxX - tx) - adv) / 2.0f;
        if (rotation != 0)
          g.drawString(line.getText(), 0, 0);
        else if (textModel.getHAlign() == Enums.Text.Align.FULL)
          drawJustifiedLine(g, line.getText(), (int)lx, (int)ty + 1, (int)(maxX - tx));
        else
          g.drawString(line.getText(), lx, ty + 1);
        ty += layout.getDescent() + layout.getLeading() + 1;
      }
    }
    g.setFont(origFont);
    g.setColor(color);
  }

  public String getText()
  {
    return getModel() == null ? "" : getModel().getText();
  }

  public void setText(String text)
  {
    TextStyle2 textModel = getModel();
    if (textModel == null || CommonUtil.isEqual(text, textModel.getText()))
      return;

    // Any text change invalidates the height kept by getBoundsHeight.
    cachedHeight = -1;
    String old = textModel.getText();
    List lines = this.lines;

    // A same-length single-line change, e.g. "12:05" to "12:06", only swaps the line's text and
    // keeps lines and size; any other change drops lines and cacheKey, and the caller must lay out
    // again through setTextWidth, refreshLayout or pack.
    if (lines != null && lines.size() == 1 && !CommonUtil.isEmpty(old) && text != null && text.length() == old.length() && text.indexOf('\n') < 0)
    {
      textModel.setText(text);
      ((TextLine)lines.get(0)).setText(text);
    }
    else
    {
      textModel.setText(text);
      this.lines = null;
      cacheKey = -1;
    }
  }

  public void clearLines()
  {
    lines = null;
    cacheKey = -1;
  }

  public void setTextWrapped(String text, int width)
  {
    TextStyle2 textModel = getModel();
    // Returns only when the text is unchanged and already laid out; otherwise it uses the same
    // in-place path as setText, or sets the text, wraps at width and measures under the lock.
    if (textModel == null || (CommonUtil.isEqual(text, textModel.getText()) && lines != null))
      return;

    String old = textModel.getText();
    List lines = this.lines;

    if (lines != null && lines.size() == 1 && !CommonUtil.isEmpty(old) && text.length() == old.length() && text.indexOf('\n') < 0)
    {
      textModel.setText(text);
      ((TextLine)lines.get(0)).setText(text);
    }
    else
    {
      synchronized (this)
      {
        textModel.setText(text);
        this.lines = null;
        cacheKey = -1;
        setTextWidth(width);
        measureText();
      }
    }
  }

  private void drawJustifiedLine(Graphics2D g, String text, int x, int y, int width)
  {
    FontMetrics fm = g.getFontMetrics();

    // Splitting is at single spaces, so two spaces in a row give an empty word that still counts
    // as a gap.
    String[] strArray = text.split(" ");

    if ((strArray == null) || (strArray.length == 0))
      return;

    if (strArray.length == 1)
    {
      g.drawString(text, x, y);
      return;
    }

    int words = 0;
    for (int i = 0; i < strArray.length; i++)
      words += fm.stringWidth(strArray[i]);

    // Text that does not fit leaves no room to spread, so the line is drawn as it is.
    int balance = (width - words);
    if (balance <= 0)
    {
      g.drawString(text, x, y);
      return;
    }

    // Integer division spreads the room over the gaps; e.g. width 200 and words 40, 50 and 30 px
    // leave 80, giving interval 40 and words at x, x+80 and x+170, while 81 leaves 1 px unused at
    // the right.
    int interval = balance / (strArray.length - 1);

    for (String str : strArray)
    {
      int wl = fm.stringWidth(str);
      g.drawString(str, x, y);
      x += wl + interval;
    }
  }

  public void setFont(Font font)
  {
    // Clearing unscaledFont first makes any font set from outside the new base for setScale.
    unscaledFont = null;
    TextStyle2 textModel = getModel();
    if (textModel == null || CommonUtil.isEqual(font, textModel.getFont()))
      return;

    textModel.setFont(font);
    lines = null;
    cacheKey = -1;
  }

  public Font getFont()
  {
    return getModel() == null ? null : getModel().getFont();
  }

  public TextStyle2 getModel()
  {
    // The box's own model wins over the owner's.
    return textModel != null ? textModel : (owner != null ? owner.getTextModel() : null);
  }

  public void setOwner(TextOwner owner)
  {
    this.owner = owner;
  }

  /** The style comes from the source when the box has no style of its own. */
  public void setStyleSource(TextOwner source)
  {
    setOwner(source);
  }

  /**
   * This and the style setters that follow do nothing when there is no model; none of them lays
   * the text out again.
   */
  public void setBorderColor(Color color)
  {
    if (getModel() == null)
      return;

    getModel().setBorder(color);
  }

  public void setStroke(BasicStroke stroke)
  {
    if (getModel() == null)
      return;

    getModel().setBorderStroke(stroke);
  }

  public void setFilled(boolean filled)
  {
    if (getModel() == null)
      return;

    getModel().setShowOutline(filled);
  }

  public boolean isFilled()
  {
    return getModel() == null ? false : getModel().isShowOutline();
  }

  public void setBordered(boolean bordered)
  {
    if (getModel() == null)
      return;

    getModel().setShowBorder(bordered);
  }

  public boolean isBordered()
  {
    return getModel() == null ? false : getModel().isShowBorder();
  }

  public void setTextColor(Color color)
  {
    if (getModel() == null)
      return;

    getModel().setBackground(color);
  }

  public Color getTextColor()
  {
    return getModel() == null ? null : getModel().getBackground();
  }

  public void setGradientStart(Color c1)
  {
    if (getModel() == null)
      return;

    getModel().setBackground1(c1);
  }

  public Color getGradientStart()
  {
    return getModel() == null ? null : getModel().getBackground1();
  }

  public void setGradientEnd(Color c2)
  {
    if (getModel() == null)
      return;

    getModel().setBackground2(c2);
  }

  public Color getGradientEnd()
  {
    return getModel() == null ? null : getModel().getBackground2();
  }

  public void setBackgroundColor(Color color)
  {
    if (getModel() == null)
      return;

    getModel().setForeground(color);
  }

  public Color getBackgroundColor()
  {
    return getModel() == null ? null : getModel().getForeground();
  }

  public void setAlign(Enums.Text.Align align)
  {
    if (getModel() == null)
      return;

    getModel().setHAlign(align);
  }

  public void setInnerAlign(Enums.Text.Align align)
  {
    if (getModel() == null)
      return;

    getModel().setVAlign(align);
  }

  public Insets getInsets()
  {
    return insets;
  }

  public void setInsets(int top, int left, int bottom, int right)
  {
    // Identical insets change nothing; new ones drop lines and cacheKey, so the text must be laid
    // out again.
    if (insets != null && insets.top == top && insets.left == left && insets.bottom == bottom && insets.right == right)
      return;
    insets = new Insets(top, left, bottom, right);
    lines = null;
    cacheKey = -1;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setImage(Image image)
  {
    // Resizes bounds to make room for the image without wrapping the text again.
    this.image = image;
    updateBounds();
  }

  public Image getImage()
  {
    return image;
  }

  public List<String> getTextLines()
  {
    // Returns an empty list until the text has been laid out.
    if (lines == null) return Collections.emptyList();
    List<String> list = new ArrayList<>();
    for (Iterator it = lines.iterator(); it.hasNext();)
    {
      TextLine line = (TextLine)it.next();
      list.add(line.getText());
    }
    return list;
  }

  /** Lays out the text again when the wrap width has changed */
  public void refreshLayout()
  {
    TextStyle2 textModel = getModel();
    // Empty text only resizes the box; lines and cacheKey stay as they are.
    if (textModel == null || CommonUtil.isEmpty(textModel.getText()))
    {
      updateBounds();
      return;
    }

    // After setTextWidth(300), cacheKey is 300 and another call returns at once, until setText,
    // setFont, setInsets or clearLines resets cacheKey.
    int width = wrapWidth > 0 ? wrapWidth : textWidth;
    if (width == cacheKey)
      return;
    wrapText(width, getFont());
    cacheKey = width;
  }

  public void setTextWidth(int width)
  {
    wrapWidth = width;
    textWidth = width;
    refreshLayout();
  }

  /**
   * Uses the same line height as wrapText, the font height plus 1 px; e.g. 3 lines at font height
   * 15 give textHeight 48, and textWidth becomes the widest stringWidth.
   */
  public void measureText()
  {
    List lines = this.lines;
    TextStyle2 textModel = getModel();
    if (textModel == null || CommonUtil.isEmpty(textModel.getText()) || lines == null)
    {
      // Without lines the text size is 0, so the box shrinks to its insets and image.
      textWidth = 0;
      textHeight = 0;
      updateBounds();
      return;
    }

    Font font = getFont();
    FontMetrics fm = UIUtil.getFontMetrics(font);
    int lineHeight = fm.getHeight() + 1;

    int width = 0;
    int height = 0;
    for (Iterator it = lines.iterator(); it.hasNext();)
    {
      TextLine line = (TextLine)it.next();
      if (line == null)
        continue;
      if (CommonUtil.isEmpty(line.getText()))
      {
        height += lineHeight;
        continue;
      }

      int lwidth = fm.stringWidth(line.getText());
      if (lwidth > width)
        width = lwidth;
      height += lineHeight;
    }
    textWidth = width;
    textHeight = height;
    updateBounds();
  }

  /**
   * Keeps the position and resizes; e.g. textWidth 100 and textHeight 32 with insets 6/8/6/8 give
   * 116 x 44, and a 16 x 16 image makes it 134 x 44.
   */
  public Rectangle2D updateBounds()
  {
    int width = textWidth;
    int height = textHeight;

    if (bounds == null)
      bounds = new Rectangle2D.Double(0, 0, 0, 0);

    if (insets != null)
    {
      width += insets.left + insets.right;
      height += insets.top + insets.bottom;
    }

    if (image != null)
    {
      width += image.getWidth(null) + 2;
      height = Math.max(height, image.getHeight(null) + (insets != null ? insets.top + insets.bottom : 0));
    }

    bounds.setRect(bounds.getX(), bounds.getY(), width, height);

    updateShape();
    cachedHeight = -1;
    return bounds;
  }

  private void updateShape()
  {
    TextStyle2 textModel = getModel();
    Rectangle2D bounds = this.bounds;
    if (textModel == null || textModel.getOutline() == null || bounds == null)
    {
      shape = null;
      return;
    }
    int width = (int)bounds.getWidth();
    int height = (int)bounds.getHeight();

    switch (textModel.getOutline())
    {
      case CIRCLE:
        // Diameter from the larger side, centred on bounds; e.g. bounds (0,0,20,14) and a non-bold
        // "5" give diameter 17 and an ellipse at (2,-1).
        int min = Math.max(width, height);
        String text = getText();
        if (CommonUtil.isNumeric(text) && (getFont() == null || !getFont().isBold()))
          min -= 3;
        else
          min -= 1;

        int x = (int)Math.round(bounds.getCenterX());
        int y = (int)Math.round(bounds.getCenterY());
        x = (int)Math.round(x - min / 2.0);
        y = (int)Math.round(y - min / 2.0);
        if (!CommonUtil.isNumeric(text))
          y -= 1;

        // Small per-glyph corrections so the text looks centered in the circle
        switch (text)
        {
          case "x":
          case "a":
          case "e":
          case "z":
            y += 1;
            break;
          case "c":
            x += 1;
            y += 1;
            break;
          case "f":
            x += 1;
            break;
          case "y":
          case "g":
            y += 2;
            break;
          case "D":
            x -= 1;
            break;
        }

        shape = new Ellipse2D.Double(x, y, min, min);
        break;
      case ROUNDED:
        // Corners use 8 px arcs.
        shape = new RoundRectangle2D.Double(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight(), 8, 8);
        break;
      case RECTANGLE:
        shape = (Shape)bounds.clone();
        break;
      default:
        shape = null;
        break;
    }
  }

  /**
   * Height from the shape when there is one, because a circle can be taller than bounds, otherwise
   * from bounds; a height of 0 is never kept, so it is computed again on every call.
   */
  public double getBoundsHeight()
  {
    if (cachedHeight > 0)
      return cachedHeight;
    if (shape != null)
      cachedHeight = shape.getBounds().getHeight();
    else
      cachedHeight = getHeight3();
    return cachedHeight;
  }

  /**
   * Lay out the text wrapped for given width and font
   * @param width Wrap text lines at this width
   * @param font The font to use for sizing
   */
  public void wrapText(int width, Font font)
  {
    // A non-positive width, or missing font metrics, leaves lines as they were.
    if (width <= 0)
      return;

    List list = new ArrayList();
    String text = getText();
    if (CommonUtil.isEmpty(text))
    {
      lines = list;
      updateBounds();
      return;
    }

    FontMetrics fm = UIUtil.getFontMetrics(font);
    if (fm == null)
      return;
    int lineHeight = fm.getHeight() + 1;
    // Text without line breaks that fits in one line gets a single TextLine without a TextLayout;
    // textWidth becomes its advance and textHeight one line height.
    if (text.indexOf('\n') < 0 && text.indexOf('\r') < 0)
    {
      int advance = fm.stringWidth(text);
      if (advance <= width)
      {
        list.add(new TextLine(text, null, advance));
        textWidth = advance;
        textHeight = lineHeight;
        lines = list;
        updateBounds();
        return;
      }
    }

    int height = 0;
    double maxWidth = 0;

    // Each kind of line break starts a paragraph; e.g. "Hello\n\nWorld" gives three lines, the
    // middle one a blank " " line with its own layout.
    String[] paragraphs = text.split("\r\n|\r|\n");
    FontRenderContext frc = new FontRenderContext(null, true, false);
    for (String paragraph : paragraphs)
    {
      if (CommonUtil.isEmpty(paragraph))
      {
        list.add(new TextLine(" ", new TextLayout(" ", font, frc), 0));
        height += lineHeight;
        continue;
      }
      int advance = fm.stringWidth(paragraph);
      if (advance <= width)
      {
        if (advance > maxWidth)
          maxWidth = advance;
        list.add(new TextLine(paragraph, new TextLayout(paragraph, font, frc), 0));
        height += lineHeight;
        continue;
      }

      try
      {
        AttributedString as = new AttributedString(paragraph);
        as.addAttribute(TextAttribute.FONT, font);

        AttributedCharacterIterator aci = as.getIterator();
        LineBreakMeasurer breaker = new LineBreakMeasurer(aci, frc);
        breaker.setPosition(aci.getBeginIndex());
        int endIndex = aci.getEndIndex();
        // LineBreakMeasurer cuts the paragraph into layouts no wider than width, and each piece's
        // text is taken from the positions before and after the cut.
        while (breaker.getPosition() < endIndex)
        {
          int index = breaker.getPosition();
          TextLayout layout = breaker.nextLayout(width);
          String text2 = paragraph.substring(index, breaker.getPosition());
          height += lineHeight;

          advance = fm.stringWidth(text2);
          if (advance > maxWidth)
            maxWidth = advance;
          list.add(new TextLine(text2, layout, advance));
        }
      }
      catch (Exception e)
      {
        // A failing paragraph keeps the lines already added and is logged, and layout goes on with
        // the next paragraph.
        CommonUtil.log.warning("Text::layout(" + width + "," + font + ") error laying out paragraph: <" + paragraph + "> error:  " + e.getMessage());
        CommonUtil.dumpStack();
      }
    }

    textWidth = (int)Math.ceil(maxWidth);
    textHeight = (int)Math.ceil(height);

    lines = list;
    updateBounds();
  }

  public boolean contains(double x, double y)
  {
    if (bounds == null)
      return false;
    return bounds.contains(x, y);
  }

  public Rectangle2D getBounds()
  {
    return bounds;
  }

  public Shape getShape()
  {
    return shape;
  }

  public void setBold(boolean bold)
  {
    this.bold = bold;
  }

  public boolean isBold2()
  {
    return bold;
  }

  /**
   * Sets bounds directly without laying out again; textWidth becomes the inner width, e.g. width
   * 120.3 with insets 8 and 8 gives 121 - 16 = 105.
   */
  public void setBounds(double x, double y, double width, double height)
  {
    bounds = new Rectangle2D.Double(x, y, width, height);
    textWidth = (int)Math.ceil(width);

    if (insets != null)
      textWidth -= insets.left + insets.right;
    updateShape();
    cachedHeight = -1;
  }

  public void setLocation(Point2D pt)
  {
    setLocation(pt.getX(), pt.getY());
  }

  /**
   * Moves the box without changing its size and rebuilds the shape at the new place; it does
   * nothing before bounds exist.
   */
  public void setLocation(double x, double y)
  {
    if (bounds == null)
      return;
    synchronized (this)
    {
      bounds.setRect(x, y, bounds.getWidth(), bounds.getHeight());
      updateShape();
    }
  }

  public void setCenter(Point2D pt)
  {
    setCenter(pt.getX(), pt.getY());
  }

  /**
   * Offsets by half the size; e.g. a 116 x 44 box centred at (200,100) goes to (142,78).
   */
  public void setCenter(double x, double y)
  {
    if (bounds == null)
      return;

    synchronized (this)
    {
      x -= bounds.getWidth() / 2.0;
      y -= bounds.getHeight() / 2.0;
      setLocation(x, y);
    }
  }

  /**
   * This getter and the other bounds getters below, except getHeight, need bounds set by
   * updateBounds or setBounds first.
   */
  public double getY()
  {
    return bounds.getY();
  }

  public double getX()
  {
    return bounds.getX();
  }

  public double getHeight3()
  {
    return bounds.getHeight();
  }

  /** The height of the box, 0 before it has bounds. */
  public double getHeight()
  {
    Rectangle2D b = bounds;
    return b == null ? 0 : b.getHeight();
  }

  public double getMinX()
  {
    return bounds.getMinX();
  }

  public double getMinY()
  {
    return bounds.getMinY();
  }

  public Rectangle2D getTextBounds()
  {
    return getBounds();
  }

  /** The height the text lines take (without the insets), the box's height before they are measured. */
  public double getTextHeight()
  {
    // Falls back to the box height while textHeight is 0 or -1.
    return textHeight > 0 ? textHeight : getHeight();
  }

  public double textHeight()
  {
    return getTextHeight();
  }

  /** Puts the box's top left corner at the location. */
  public void setPosition(double x, int y)
  {
    setLocation(x, y);
  }

  public void draw(Graphics2D g)
  {
    paint(g);
  }

  public void setTextAlign(Enums.Text.Align align)
  {
    setAlign(align);
  }

  public void setColor(Color c)
  {
    setTextColor(c);
  }

  public void setBackground(Color c)
  {
    setBackgroundColor(c);
  }

  /** A selected box is drawn bold. */
  public void setSelected(boolean selected)
  {
    setBold(selected);
  }

  /** A box whose figure is highlighted (under the mouse) is drawn bold, as a selected one. */
  public void setHighlighted(boolean highlighted)
  {
    setBold(highlighted);
  }

  /** Moves the box so its top left corner is at the point. */
  public void moveTo(double x, double y)
  {
    setLocation(x, y);
  }

  /** The text wraps at the width. */
  public void setMaxWidth(int width)
  {
    setTextWidth(width);
  }

  /** Sizes the box to its text. */
  public void pack()
  {
    refreshLayout();
    measureText();
  }

  // The font the box has at scale 1, kept while it is drawn at another scale
  private Font unscaledFont;

  /** Draws the text at the scale of the font it has now (e.g. 2 for a larger print). */
  public void setScale(double scale)
  {
    // Repeated calls scale from the same base, e.g. 12 pt with scale 2 and then 1.5 gives 18 pt,
    // not 36; setFont drops lines, so the text must be laid out again.
    Font f = getFont();
    if (f == null || scale <= 0) return;
    Font base = unscaledFont != null ? unscaledFont : f;
    setFont(base.deriveFont((float)(base.getSize2D() * scale)));
    unscaledFont = base;
  }

  public double getWidth()
  {
    return bounds.getWidth();
  }

  public double getMaxY()
  {
    return bounds.getMaxY();
  }

  public double getMaxX()
  {
    return bounds.getMaxX();
  }

  public Point2D getCenter()
  {
    return newPoint(bounds.getCenterX(), bounds.getCenterY());
  }

  public Point2D getLocation()
  {
    return newPoint(bounds.getX(), bounds.getY());
  }

  public void setRotation(double rotation)
  {
    this.rotation = rotation;
  }

  public double getRotation()
  {
    return rotation;
  }

  /**
   * Resizes the box and rebuilds the shape for the new outline.
   */
  public void setOutline(Enums.Text.Outline outline)
  {
    if (getModel() == null)
      return;

    getModel().setOutline(outline);
    updateBounds();
    cachedHeight = -1;
  }

  public void setTextModel(TextStyle2 textModel)
  {
    this.textModel = textModel;
  }

  public TextBox copy()
  {
    try
    {
      // The copy gets its own model, insets, bounds and list of lines, but the TextLine objects,
      // owner and image are shared with this box; bounds must be set.
      TextBox copy = (TextBox)super.clone();
      if (textModel != null)
        copy.textModel = textModel.copy();
      if (owner != null)
        copy.owner = owner;
      if (lines != null)
        copy.lines = new ArrayList(lines);
      if (insets != null)
        copy.insets = (Insets)insets.clone();
      copy.bounds = (Rectangle2D)bounds.clone();
      copy.textWidth = textWidth;
      copy.textHeight = textHeight;
      copy.image = image;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
  }

  @Override
  public Object clone()
  {
    return copy();
  }
}
