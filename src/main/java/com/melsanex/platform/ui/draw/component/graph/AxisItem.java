/*
 * Holds one value label on a vertical axis and paints it as a tag at the value's height, in the
 * left bounds, the right bounds or both. refreshText caches the text from the axis's formatLabel
 * together with its ascent and width, so it must run again after any value or font change. Each
 * paint rebuilds leftPath and rightPath, and hit tests and bounds read those shapes. Until the
 * first paint they fail or return null, and afterwards they describe the last paint.
 */
package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.LineStyles;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Path2D;

public class AxisItem
{
  private String name;
  private String text;
  private double value;
  private Paint fillPaint;
  private Paint textPaint;
  private Paint borderPaint;
  /**
   * When null, the axis's default font is used to draw and the axis's metrics are used to measure.
   */
  Font font;
  private FontMetrics metrics;
  private int textWidth, ascent;
  private Path2D leftPath, rightPath;
  final VerticalAxis axis;
  private boolean visible = true, gradientFill = false;

  private boolean highlighted = false;
  private boolean pinned = false;
  private boolean frozen = false;
  private boolean bordered = true;
  private boolean showLabel = true;
  private boolean top = false;
  private boolean builtIn = false;

  public AxisItem(VerticalAxis a, String name, double value, Paint textPaint, Paint borderPaint, boolean bordered, Paint fillPaint, Font f) {
    axis = a;
    // paint draws nothing while the value equals -9.999999E06. The constructor's argument replaces
    // this value at once.
    this.value = -9.999999E06;
    leftPath = rightPath = null;
    this.name = name;
    this.value = value;
    this.bordered = bordered;
    this.textPaint = textPaint;
    this.borderPaint = borderPaint;
    this.font = f;

    // Without a font, metrics stay null. refreshText, which runs last, then measures with the
    // axis's metrics.
    if (font != null) metrics = UIUtil.getFontMetrics(f);
    setFillPaint(fillPaint);
    refreshText();
  }

  public String getName() {
    return name;
  }

  public double getValue() {
    return value;
  }

  public void setValue(double value) {
    if (value == this.value) return;
    this.value = value;
    refreshText();
  }

  public boolean containsPoint(Point p) {
    // Hidden items and items outside the axis range are never hit, even if a shape from an earlier
    // paint still lies under the point.
    if (value > axis.getMaxValue() || value < axis.getMinValue() || !visible) return false;
    if (leftPath != null && leftPath.contains(p)) return true;
    if (rightPath != null && rightPath.contains(p)) return true;
    return false;
  }

  public Rectangle getLeftBounds() {
    if (leftPath == null) return null;
    // Returns a copy grown by 2 pixels on each side. A 40 by 12 shape at (10, 5) gives a 44 by 16
    // rectangle at (8, 3).
    Rectangle r = leftPath.getBounds();
    if (r != null) {
      r = (Rectangle)r.clone();
      r.x -= 2;
      r.width += 4;
      r.y -= 2;
      r.height += 4;
    }
    return r;
  }

  public Rectangle getRightBounds() {
    if (rightPath == null) return null;
    Rectangle r = rightPath.getBounds();
    if (r != null) {
      r = (Rectangle)r.clone();
      r.x -= 2;
      r.width += 4;
      r.y -= 2;
      r.height += 4;
    }
    return r;
  }

  /** The last painted label shapes with their 2 pixel margin, both sides together; null before a paint. */
  public Rectangle getBounds() {
    Rectangle l = getLeftBounds(), r = getRightBounds();
    if (l == null) return r;
    if (r == null) return l;
    return l.union(r);
  }

  /** The last painted label shapes only, both sides together; null before a paint. */
  public Rectangle getLabelBounds() {
    Rectangle l = leftPath == null ? null : leftPath.getBounds();
    Rectangle r = rightPath == null ? null : rightPath.getBounds();
    if (l == null) return r;
    if (r == null) return l;
    return l.union(r);
  }

  /** Whether the value label is painted at all (the indicator's show label setting). */
  public void setShowLabel(boolean flag) { showLabel = flag; }

  public boolean isShowLabel() { return showLabel; }

  /** A top item is painted above the others (the indicator's draw on top setting). */
  public void setTop(boolean flag) { top = flag; }

  /** Built-in items are the labels of the platform's own indicators. */
  public void setBuiltIn(boolean flag) { builtIn = flag; }

  /**
   * The paint order of the axis: labels of user studies (neither built in nor on top) go first,
   * behind the built-in labels; items set on top go last, and of those a highlighted one last of
   * all.
   */
  public boolean isBackground() { return !top && !builtIn; }

  public boolean isForeground() { return top; }

  public boolean isOverlay() { return highlighted; }

  public void paint(Graphics2D g, Rectangle leftBounds, Rectangle rightBounds) {
    if (value == -9.999999E06 || !visible || !showLabel) return;
    if (value < axis.getMinValue() || value > axis.getMaxValue()) return;
    if (leftBounds == null && rightBounds == null) return;

    int offset = 0;
    // When both sides are given, the y of the right bounds is used as the offset.
    if (leftBounds != null) offset = leftBounds.y;
    if (rightBounds != null) offset = rightBounds.y;

    // Keep the label inside the axis area
    int pos = (int)Math.round(axis.valueToOffset(value) + ascent / 2 - 1.0);
    int y = offset + pos;
    int height = axis.getAreaHeight();
    // The bottom clamp is checked first, so on a very short area the top clamp wins. With a 10
    // pixel ascent, a value 3 pixels below the top gives pos 7, which is under 12, so the baseline
    // moves to 12 below the offset.
    if (pos >= height) y = offset + height - 4;
    if (pos < ascent + 2) y = offset + ascent + 2;
    if (leftBounds != null)
    {
      // The text ends 9 pixels short of the axis's right width, so left labels align on the right.
      // The tag extends 2 pixels past the text on each side and reaches 2 pixels below the
      // baseline.
      int x = axis.getRightWidth() - textWidth - 9 + leftBounds.x;
      leftPath = BarAggregator.createLeftLabelShape(x-2, y - ascent, textWidth + 4, ascent + 2);

      Paint paint = fillPaint;
      if (paint == null) paint = ColorConstants.WHITE;
      // The cast holds because setFillPaint sets gradientFill only for a GradientPaint. The
      // gradient is moved to the tag's top-left corner.
      if (gradientFill) paint = UIUtil.translateGradient((GradientPaint) paint, (int) leftPath.getBounds().getX(), (int) leftPath.getBounds().getY());
      g.setPaint(paint);
      g.fill(leftPath);
      // Border
      if (bordered)
      {
        paint = borderPaint;
        // A missing border paint follows the theme: white on dark themes, black otherwise.
        if (paint == null)
        {
          boolean dark = axis.panel.getTheme().isDark();
          paint = dark ? ColorConstants.WHITE : ColorConstants.BLACK;
        }

        g.setPaint(paint);
        g.setStroke(LineStyles.SOLID_LINE);
        g.draw(leftPath);
      }

      // Text
      paint = textPaint;
      // A missing text paint contrasts with a plain Color fill. A gradient fill or a missing fill
      // gets black text.
      if (paint == null)
      {
        if (fillPaint instanceof Color) paint = CommonUtil.getContrastColor((Color) fillPaint);
        else paint = ColorConstants.BLACK;
      }
      g.setPaint(paint);
      g.setFont(getFont());

      g.drawString(text, x, y);
    }

    if (rightBounds != null) {
      // The right tag starts 9 pixels into its bounds, so it is left aligned, and it shares the
      // left tag's y.
      int x = 9 + rightBounds.x;
      rightPath = BarAggregator.createRightLabelShape(x - 2, y - ascent, textWidth + 4, ascent + 2);
      Paint paint = fillPaint;
      if (paint == null) paint = ColorConstants.WHITE;
      if (gradientFill) paint = UIUtil.translateGradient((GradientPaint) paint, (int) rightPath.getBounds().getX(), (int) rightPath.getBounds().getY());
      g.setPaint(paint);
      g.fill(rightPath);

      if (bordered)
      {
        paint = borderPaint;
        if (paint == null)
        {
          boolean dark = axis.panel.getTheme().isDark();
          paint = dark ? ColorConstants.WHITE : ColorConstants.BLACK;
        }

        g.setPaint(paint);
        g.setStroke(LineStyles.SOLID_LINE);
        g.draw(rightPath);
      }

      // Text
      paint = textPaint;
      if (paint == null)
      {
        if (fillPaint instanceof Color) paint = CommonUtil.getContrastColor((Color) fillPaint);
        else paint = ColorConstants.BLACK;
      }
      g.setPaint(paint);
      g.setFont(getFont());

      g.drawString(text, x, y);
    }
  }

  void setFillPaint(Paint paint)
  {
    // Sets the fill and the gradient flag together. The flag must match the fill for the cast in
    // paint to hold.
    fillPaint = paint;
    gradientFill = fillPaint instanceof GradientPaint;
  }

  void setTextPaint(Paint paint) { textPaint = paint; }
  
  void setBorderPaint(Paint paint) { borderPaint = paint; }

  int getTextWidth() { return textWidth; }

  Font getFont() {
    return font == null ? axis.getDefaultFont() : font;
  }

  void setFont(Font f) {
    // The same font returns early. Otherwise the metrics follow the new font, or are cleared for
    // null, and the text is measured again.
    if (f == font) return;
    font = f;
    metrics = f == null ? null : UIUtil.getFontMetrics(f);
    refreshText();
  }

  void setVisible(boolean flag) {
    visible = flag;
  }

  boolean isVisible() {
    return visible;
  }

  public void setHighlighted(boolean flag) { highlighted = flag; }

  public boolean isHighlighted() { return highlighted; }

  public void setPinned(boolean flag) { pinned = flag; }

  public boolean isPinned() { return pinned; }

  public void setFrozen(boolean flag) { frozen = flag; }
  
  public boolean isFrozen() { return frozen; }

  void refreshText() {
    // paint and getTextWidth read these cached fields, so this must run after the value or font
    // changes.
    FontMetrics m = (metrics == null) ? axis.getFontMetrics() : metrics;
    text = axis.formatLabel(value);
    ascent = m.getAscent();
    textWidth = m.stringWidth(text);
  }

}
