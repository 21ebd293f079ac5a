package com.melsanex.platform.ui.draw.component.graph;

import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.BarCache;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import app.drawing.Guide;
import fonts.ChartFonts;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Responsible for drawing the vertical axis with the labels on it.
 */
public abstract class VerticalAxis
{
  /** Left Side of the Chart Area */
  public static final int LEFT_SIDE = 1;
  /** Right Side of the Chart Area */
  public static final int RIGHT_SIDE = 2;
  /** Both, Left and Right, Sides of the Chart Area */
  public static final int BOTH_SIDES = 3;
  /** No labels on the Chart Area */
  public static final int NO_LABELS = 4;

  /**
   * Caches the ascent of the axis font so the paint methods can centre each label's baseline on
   * its tick without measuring the font again.
   */
  public VerticalAxis()
  {
    font = ChartFonts.getVerticalAxisFont();
    defaultFont = ChartFonts.getIndicatorFont();
    ascent = UIUtil.getFontMetrics(font).getAscent();
  }

  /**
   * Drops the panel, the item map and the label ticks. Every item lookup and the putItem path read
   * items directly, so the axis must not be used after this call.
   */
  public void release()
  {
    panel = null;
    items = null;
    ticks = null;
  }

  /**
   * Sets the chart panel and marks the axis for layout
   */
  /** Large values are shown with K, M, B and T suffixes unless switched off. */
  private boolean formatMK = true;

  /**
   * Stores the model whose theme, transparency and bar type painting and getMinorInterval read. It
   * also flags a relayout, which layoutIfNeeded skips for as long as the panel is null.
   */
  public void setPanel(ChartSettingsModel m)
  {
    panel = m;
    invalidate();
  }

  /** Sets the chart settings the axis paints with (its panel), as setPanel. */
  public void setChartSettings(ChartSettingsModel m)
  {
    setPanel(m);
  }

  /** With true, large values are shown with K, M, B and T suffixes. */
  public void setFormatMK(boolean formatMK)
  {
    this.formatMK = formatMK;
    invalidate();
  }

  public boolean isFormatMK()
  {
    return formatMK;
  }

  /**
   * Reloads both fonts and the ascent, and clears the cached metrics so getFontMetrics measures
   * again. It then forces a layout, which still runs only if a range has been set and a panel is
   * attached.
   */
  public void reinit()
  {
    font = ChartFonts.getVerticalAxisFont();
    ascent = UIUtil.getFontMetrics(font).getAscent();
    defaultFont = ChartFonts.getIndicatorFont();
    metrics = null;
    needsLayout = true;
    layoutIfNeeded();
  }

  /**
   * Returns the location and size of right side of the axis.
   */
  public Rectangle getRightRect()
  {
    // The right side starts at the bounds' x with the size doLayout computed. It stays null until
    // doLayout has run with RIGHT_SIDE set.
    if( (sides & RIGHT_SIDE) == 0 || rightSize == null ) return null;
    Rectangle2D r = getBounds();
    if( r == null ) return null;
    return new Rectangle((int)r.getX(), (int)r.getY(), rightSize.width, rightSize.height);
  }

  /**
   * Returns the location and size of left side of the axis.
   */
  public Rectangle getLeftRect()
  {
    if( (sides & LEFT_SIDE) == 0 || leftSize == null ) return null;
    Rectangle2D r = getBounds();
    if( r == null ) return null;
    // The left side sits at the far end of the bounds. For example, with bounds x 0, width 800 and
    // left width 60, it starts at x 740.
    double x = r.getX() + r.getWidth() - getLeftWidth();
    return new Rectangle((int)x, (int)r.getY(), leftSize.width, leftSize.height);
  }

  /**
   * A null point, or a point outside both side rectangles, gives false.
   */
  public boolean containsPoint(Point2D p)
  {
    if( p == null ) return false;
    Rectangle rROC = getRightRect();
    Rectangle rRLC = getLeftRect();
    if( rROC != null && rROC.contains(p) ) return true;
    if( rRLC != null && rRLC.contains(p) ) return true;
    return false;
  }

  /**
   * Get the bounds of the described item, or null if it doesn't exist
   */
  public Rectangle getItemBounds(String name)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( item == null ) return null;
    // Items whose value lies outside the current padded min..max are treated as absent, because
    // their label is off the visible axis.
    if( item.getValue() > getMaxValue() || item.getValue() < getMinValue() ) return null;
    return item.getBounds();
  }

  /**
   * Get the bounds of the label only for the described item, or null if it doesn't exist
   */
  public Rectangle getItemLabelBounds(String name)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( item == null ) return null;
    if( item.getValue() > getMaxValue() || item.getValue() < getMinValue() ) return null;
    return item.getLabelBounds();
  }

  public void showItem(String name)
  {
    AxisItem item = getItem(name);
    if( item == null ) return;
    // removeItem also drops the item's info, so the info is read first and put back afterwards.
    IndicatorInfo info = (IndicatorInfo)infos.get(name);
    removeItem(name);
    items.put(name, item);
    if( info != null ) infos.put(name, info);
    // Reinserted at the front of the paint order and the back of the hit order, the reverse of
    // putItem. As a result, this item paints before the others in its layer and is hit-tested
    // after them.
    paintOrder.insert(0, item);
    hitOrder.add(item);
  }

  public String getItemNameAt(Point p)
  {
    if( !containsPoint((Point2D)p) ) return null;
    // The hit order is searched front to back, and the first item containing the point wins.
    // Because putItem inserts new items at the front, the most recently added label is found
    // first.
    for( AxisItem item : (List<AxisItem>)hitOrder.getItems() )
      if( item != null && item.containsPoint(p) ) return item.getName();
    return null;
  }

  public String getItemNameAtExcluding(Point p, String ... exclude)
  {
    if( !containsPoint((Point2D)p) ) return null;
    for( AxisItem item : (List<AxisItem>)hitOrder.getItems() )
    {
      if( item == null ) continue;
      String name = item.getName();
      if( exclude != null )
      {
        boolean skip = false;
        // A name matching any excluded entry is skipped, including a null name when a null is
        // excluded.
        for( String ex : exclude )
          if( CommonUtil.isEqual(ex, name) ) skip = true;
        if( skip ) continue;
      }
      if( item.containsPoint(p) ) return item.getName();
    }
    return null;
  }

  public boolean isAtAxisEdge(Point p)
  {
    Rectangle rROC = getRightRect();
    Rectangle rRLC = getLeftRect();
    // In the right rectangle, a point counts when its x is at least the rectangle width minus 10.
    // For example, with width 60, x values of 50 and above count. In the left rectangle, a point
    // counts when it lies within 10 pixels of the rectangle's x.
    if( rROC != null && rROC.contains(p) && p.x >= rROC.width - 10 ) return true;
    if( rRLC != null && rRLC.contains(p) && p.x <= rRLC.x + 10 ) return true;
    return false;
  }

  public boolean isNearAxisEdge(Point2D p)
  {
    Rectangle rROC = getRightRect();
    Rectangle rRLC = getLeftRect();
    // The complement of isAtAxisEdge inside the same rectangles: a point in the rectangle but
    // short of its outer 10-pixel band.
    if( rROC != null && rROC.contains(p) && p.getX() < rROC.width - 10 ) return true;
    if( rRLC != null && rRLC.contains(p) && p.getX() > rRLC.x + 10 ) return true;
    return false;
  }

  /**
   * Does the vertical area intersect the supplied Rectangle
   */
  public boolean intersects(Rectangle2D r)
  {
    // A null rectangle counts as intersecting, so a caller with no dirty region repaints the axis.
    if( r == null ) return true;
    Rectangle r1 = getRightRect();
    if( r1 != null && r1.intersects(r) ) return true;
    Rectangle r2 = getLeftRect();
    if( r2 != null && r2.intersects(r) ) return true;
    return false;
  }

  /**
   * Paints the vertical axis
   */
  public void paintAxis(Graphics2D g)
  {
    // Nothing is drawn until a range has replaced the unset sentinels.
    if( !hasValidRange() ) return;
    Rectangle clip = g.getClipBounds();
    Rectangle r1 = null;
    if( (sides & RIGHT_SIDE) != 0)
    {
      paintRightAxis(g, getRightRect());
      Rectangle rROC = getRightRect();
      Rectangle r = rROC;
      if( r != null )
      {
        if( clip == null ) paintRightAxis(g, r);
        else
        {
          // Painting is limited to the part of the right side inside the current clip, and the
          // caller's clip is restored afterwards.
          r = r.intersection(clip);
          if( !r.isEmpty() )
          {
            g.setClip(r);
            paintRightAxis(g, rROC);
            g.setClip(clip);
          }
        }
      }
    }

    if( (sides & LEFT_SIDE) != 0)
    {
      r1 = getLeftRect();
      if( r1 == null ) return;
      // The left side is painted only when there is no clip or the clip overlaps it.
      if( clip == null || !clip.intersection(r1).isEmpty() ) paintLeftAxis(g, r1);
    }
  }

  private void paintLeftAxis(Graphics2D g, Rectangle r)
  {
    if( r == null ) return;
    int width = leftSize.width;
    int height = leftSize.height;

    ChartSettingsModel panel = this.panel;
    if( panel == null ) return;
    ChartTheme theme = panel.getTheme();
    g.setStroke(LineStyles.SOLID_LINE);
    // Drawing uses coordinates local to the rectangle. The finally block undoes the translation
    // even on the early returns for empty tick lists.
    g.translate(r.x, r.y);
    try
    {
      if( !panel.isTransparent() )
      {
        if( !theme.isGradient() )
        {
          Color c = theme.BACKGROUND;
          // A translucent background is laid over cleared pixels so it does not blend with what
          // was drawn before. Gradient themes only clear the area.
          if( c.getAlpha() < 255 ) g.clearRect(0, 0, width, height);
          g.setPaint(c);
          g.fillRect(0, 0, width, height);
        }
        else
          g.clearRect(0, 0, width, height);
      }

      Enums$AxisStyle style = AppSettings.getInstance().getAxisStyle();
      switch(style)
      {
        // OUTSIDE falls through into SIMPLE, so it draws the secondary line at x 6 as well as the
        // main line at x 0. INSIDE draws the same two lines with their colours swapped.
        case OUTSIDE:
          g.setPaint(theme.AXIS_LINE2);
          g.drawLine(6, 0, 6, height);
        case SIMPLE:
          g.setPaint(theme.AXIS_LINE);
          g.drawLine(0, 0, 0, height);
          break;
        case INSIDE:
          g.setPaint(theme.AXIS_LINE2);
          g.drawLine(0, 0, 0, height);
          g.setPaint(theme.AXIS_LINE);
          g.drawLine(6, 0, 6, height);
          break;
      }

      g.setFont(font);
      List ticks = majorTicks;
      if( CommonUtil.isEmpty((Collection)ticks) ) return;
      g.setPaint(theme.AXIS_LINE);
      int x = 1;
      int x1 = x + 2;
      int x2 = x + 5;
      // Short tick marks run from x 3 to 6 for the INSIDE style and from x 0 to 3 for the others.
      if( style != Enums$AxisStyle.INSIDE )
      {
        x1 = x - 1;
        x2 = x + 2;
      }
      for( Integer tick : (List<Integer>)ticks )
        g.drawLine(x1, tick, x2, tick);

      ticks = this.ticks;
      if( CommonUtil.isEmpty((Collection)ticks) ) return;
      int ascent = this.ascent;
      for(int j = 0; j < ticks.size(); j++ )
      {
        AxisLabelOrder o = (AxisLabelOrder)ticks.get(j);
        // Labels within 3 pixels of the top are skipped entirely.
        if( o.position < 3 ) continue;
        g.setPaint(theme.AXIS_LINE);
        g.drawLine(x - 1, o.position, x + 5, o.position);
        // The baseline is moved down by half the ascent so the text is centred on the tick. For
        // example, position 100 with ascent 12 gives y 105. Labels whose text would cross the top
        // edge or fall below the height are skipped.
        int y = o.position + ascent / 2 - 1;
        if( y - ascent < 0 || y > height ) continue;
        // NO_LABELS is its own bit, so a value such as LEFT_SIDE | NO_LABELS keeps the ticks but
        // draws no text.
        if( (sides & NO_LABELS) == 0 )
        {
          g.setPaint(theme.AXIS_TEXT);
          g.drawString(o.text, x + 8, y);
        }
      }
    }
    finally
    {
      g.translate(-r.x, -r.y);
    }
  }

  private void paintRightAxis(Graphics2D g, Rectangle r)
  {
    if( r == null ) return;
    int width = r.width;
    int height = r.height;

    ChartSettingsModel panel = this.panel;
    if( panel == null ) return;
    ChartTheme theme = panel.getTheme();

    g.setStroke(LineStyles.SOLID_LINE);
    g.translate(r.x, r.y);
    try
    {
      if( !panel.isTransparent() )
      {
        if( !theme.isGradient() )
        {
          Color c = theme.BACKGROUND;
          if( c.getAlpha() < 255 ) g.clearRect(0, 0, width, height);
          g.setPaint(c);
          g.fillRect(0, 0, width, height);
        }
        else
          g.clearRect(0, 0, width, height);
      }

      Enums$AxisStyle style = AppSettings.getInstance().getAxisStyle();
      switch(style)
      {
        case OUTSIDE:
          g.setPaint(theme.AXIS_LINE2);
          // This mirrors paintLeftAxis against the right edge, with lines at width - 1 and width -
          // 6.
          g.drawLine(width - 6, 0, width - 6, height);
        case SIMPLE:
          g.setPaint(theme.AXIS_LINE);
          g.drawLine(width - 1, 0, width - 1, height);
          break;
        case INSIDE:
          g.setPaint(theme.AXIS_LINE2);
          g.drawLine(width - 1, 0, width - 1, height);
          g.setPaint(theme.AXIS_LINE);
          g.drawLine(width - 6, 0, width - 6, height);
          break;
      }

      List ticks = majorTicks;
      if( CommonUtil.isEmpty((Collection)ticks) ) return;

      g.setFont(font);
      int x = width - 1;
      int x1 = x - 5;
      int x2 = x1 + 3;
      // Tick marks run from width - 6 to width - 3 for INSIDE and from width - 4 to width - 1
      // otherwise.
      if( style != Enums$AxisStyle.INSIDE )
      {
        x1 = x - 3;
        x2 = x1 + 3;
      }
      g.setPaint(theme.AXIS_LINE);
      for( Integer tick : (List<Integer>)ticks )
        g.drawLine(x1, tick, x2, tick);

      ticks = this.ticks;
      if( CommonUtil.isEmpty((Collection)ticks) ) return;
      int ascent = this.ascent;
      int xg = 8;
      for(int j = 0; j < ticks.size(); j++ )
      {
        AxisLabelOrder o = (AxisLabelOrder)ticks.get(j);
        if( o.position < 5 ) continue;
        g.setPaint(theme.AXIS_LINE);
        g.drawLine(x - 5, o.position, x + 1, o.position);
        int y = o.position + ascent / 2 - 1;
        // The label's pixel width, as stored by doLayout, is read from the priority field and used
        // to right-align the text.
        int w = o.priority;
        if( y - ascent < 0 || y > height ) continue;
        if( (sides & NO_LABELS) == 0 )
        {
          g.setPaint(theme.AXIS_TEXT);
          // The text ends 8 pixels before the axis line. For example, with width 60 (x 59) and a
          // 30-pixel label, it starts at x 21. Labels too wide to fit start at 0 instead.
          x1 = x - w - xg;
          if( x1 < 0 ) x1 = 0;
          g.drawString(o.text, x1, y);
        }
      }
    }
    finally
    {
      g.translate(-r.x, -r.y);
    }
  }

  public List getTickPositions()
  {
    List l = new ArrayList();
    List ticks = this.ticks;
    if( CommonUtil.isEmpty((Collection)ticks) ) return l;

    // Label tick positions are stored relative to the axis top, so the bounds' y is added to
    // return panel coordinates. The result is empty before the first layout.
    int startY = (int)getBounds().getY();
    AxisLabelOrder o;
    for(int i = 0; i < ticks.size(); i++ )
    {
      o = (AxisLabelOrder)ticks.get(i);
      l.add(Integer.valueOf(o.position + startY));
    }
    return l;
  }

  public void paintGridLines(Graphics2D g, int x1, int x2)
  {
    List ticks = this.ticks;
    if( CommonUtil.isEmpty((Collection)ticks) ) return;
    AppSettings settings = AppSettings.getInstance();
    // The gridDash application setting switches to the dashed grid stroke.
    BasicStroke stroke = settings.is("gridDash") ? LineStyles.GRID_LINE : LineStyles.SOLID_LINE;
    Stroke oldStroke = g.getStroke();
    g.setStroke(stroke);
    g.setPaint(panel.getTheme().GRID_LINE);
    Rectangle r = getLeftRect();
    if( r == null ) return;

    int tickSize = ticks.size();
    for(int j = 0; j < ticks.size(); j++ )
    {
      // With more than two labels, only every second one (even indexes) gets a grid line. With one
      // or two labels, each gets one.
      if( j%2 != 0 && tickSize > 2 ) continue;
      AxisLabelOrder o = (AxisLabelOrder)ticks.get(j);
      if( o == null ) continue;
      if( o.position <= 1 ) continue;
      // Tick positions are offset by the left rectangle's y to reach the caller's coordinates. The
      // caller supplies the horizontal extent as x1..x2.
      g.drawLine(x1, o.position + r.y, x2, o.position + r.y);
    }
    g.setStroke(oldStroke);
  }

  public final void paintItems(Graphics2D g)
  {
    // Items are drawn in four passes over the paint order: background items, then items that are
    // neither background nor foreground, then foreground items without overlay, then foreground
    // overlays. Overlays therefore end up on top of everything else.
    if( (sides & NO_LABELS) != 0 ) return;
    if( items == null ) return;

    List l = paintOrder.getItems();
    for( AxisItem item : (List<AxisItem>)l )
      if( item.isBackground() ) item.paint(g, getRightRect(), getLeftRect());
    List foreground = null;
    for( AxisItem item : (List<AxisItem>)l )
    {
      if( item.isForeground() )
      {
        if( foreground == null ) foreground = new ArrayList();
        foreground.add(item);
      }
      else if( !item.isBackground() )
        item.paint(g, getRightRect(), getLeftRect());
    }
    if( foreground == null ) return;
    for( AxisItem item : (List<AxisItem>)foreground )
      if( !item.isOverlay() ) item.paint(g, getRightRect(), getLeftRect());
    for( AxisItem item : (List<AxisItem>)foreground )
      if( item.isOverlay() ) item.paint(g, getRightRect(), getLeftRect());
  }

  public Font getFont()
  {
    return font;
  }

  public Font getDefaultFont()
  {
    return defaultFont;
  }

  public FontMetrics getFontMetrics()
  {
    // Measured lazily on first use. reinit clears it so a font change is picked up.
    if( metrics == null ) metrics = UIUtil.getFontMetrics(getDefaultFont());
    return metrics;
  }

  /**
   * Set the bounds of the vertical axis area
   */
  public void setBounds(Rectangle2D r)
  {
    // Setting equal bounds returns at once, so nothing is recomputed. The rectangle must not be
    // null.
    if( getBounds().equals(r) ) return;

    bounds = r;

    height = r.getHeight();
    // The inverse height lets pixelToValue multiply instead of divide.
    inverseHeight = 1 / height;
    originY = (int)r.getY();

    // Padding is given in pixels, so the padded min/max depend on the height and must be
    // recomputed before the scale.
    recalcMinMax();

    updateScale();

    invalidate();
  }

  public Rectangle2D getBounds()
  {
    return bounds;
  }

  /**
   * The left edge of the area between the axis sides
   */
  public int getLeft()
  {
    int x = (int)getBounds().getX();
    // When the right side is shown, its width, taken from getLeftWidth, is skipped from the
    // bounds' x.
    return (sides & RIGHT_SIDE) != 0 ? x + getLeftWidth() : x;
  }

  /**
   * The right edge of the area between the axis sides
   */
  public int getRight()
  {
    int x = (int)(getBounds().getX() + getBounds().getWidth());
    return (sides & LEFT_SIDE) != 0 ? x - getLeftWidth() : x;
  }

  public void invalidate()
  {
    this.needsLayout = true;
  }

  public int subtractSides(int width)
  {
    // getLeftWidth is subtracted once for each side shown. For example, width 800 with both sides
    // and left width 60 gives 680.
    int w = getLeftWidth();
    if( (sides & RIGHT_SIDE) != 0 ) width -= w;
    if( (sides & LEFT_SIDE) != 0 ) width -= w;
    return width;
  }

  public int getPixelHeight()
  {
    return (int)getBounds().getHeight();
  }

  public double getHeight2()
  {
    return height;
  }

  protected static List getDivisors(long num)
  {
    // The candidates are scanned in array order. For numbers up to a million, the start index
    // skips the large candidates.
    long low[] = { 10000000000000L, 5000000000000L, 250000000000L, 200000000000L, 1000000000000L, 500000000000L, 25000000000L, 20000000000L, 100000000000L, 50000000000L, 2500000000L, 2000000000L, 10000000000L, 5000000000L, 250000000L, 200000000L, 1000000000L, 500000000L, 25000000L, 20000000L, 100000000L, 50000000L, 2500000L, 2000000L, 1000000L, 500000L, 250000L, 200000L, 100000L, 50000L, 25000L, 20000L, 10000L, 5000L, 2500L, 2000L, 1000L, 500L, 250L, 200L, 100L, 64L, 50L, 32L, 25L, 20L, 16L, 10L, 8L, 5L, 4L, 3L, 2L };
    List l = new ArrayList();
    int start = 0;
    if( num <= 100L ) start = 40;
    else if( num <= 1000L ) start = 36;
    else if( num <= 10000L ) start = 32;
    else if( num <= 100000L ) start = 28;
    else if( num <= 1000000L ) start = 24;

    // Only candidates no larger than num that divide it exactly are kept. For example, num 100
    // starts at candidate 100 and yields 100, 50, 25, 20, 10, 5, 4, 2. A num of zero or less
    // yields an empty list.
    for(int i = start; i < low.length; i++ )
    {
      long n = low[i];
      if( n <= num && num % n == 0L ) l.add(Long.valueOf(n));
    }
    return l;
  }

  /**
   * Converts a value to a pixel location
   */
  public double valueToPixel(double value)
  {
    // valueToOffset measures from the axis top, so the bounds' y is added to get a panel pixel.
    return originY + valueToOffset(value);
  }

  public double getValuePerPixel()
  {
    return valuePerPixel;
  }

  public double getPixelsPerTick()
  {
    return pixelsPerTick;
  }

  private void updateScale()
  {
    // Nothing changes until bounds with a positive height are set.
    if( (bounds == null) || (height <= 0) ) return;
    span = maxValue - minValue;
    valuePerPixel = (height == 0 ? 0 : span / height);
    // logRange is ln(max/|min|), the log span used by the log mapping in both directions.
    logRange = Math.log(maxValue / Math.abs(minValue));
    inverseLogRange = (logRange == 0 ? 0 : 1. / logRange);
    pixelsPerValue = (span == 0 ? 0 : height / span);
    // This gives pixels per minor interval. For example, height 400 over values 100..200 with a
    // minor interval of 0.01 gives 10000 intervals, or 0.04 pixels per tick.
    pixelsPerTick = height / Math.round(span / getMinorInterval());
  }

  protected double valueToOffset(double value)
  {
    double d;
    if( inverted )
    {
      // On a log scale, scale is 1/min, so d is ln(|value|/min), and the offset is that share of
      // logRange times the height. Zero falls back to the linear formula, and negative values use
      // their magnitude.
      if( isLogScale() && value != 0.0 )
        if( value < 0.0 )
        {
          d = Math.log(-value * scale);
          return height * d * inverseLogRange;
        }
        else
        {
          d = Math.log(value * scale);
          return height * d * inverseLogRange;
        }
      else return (value - minValue) * pixelsPerValue;
    }
    else if( isLogScale() && value != 0.0 )
      if( value < 0.0 )
      {
        d = Math.log(-value * scale);
        // Not inverted, larger values sit higher. For example, min 10, max 1000 and height 400 put
        // the value 100 at offset 200.
        return height - (height * d * inverseLogRange);
      }
      else
      {
        d = Math.log(value * scale);
        return height - (height * d * inverseLogRange);
      }
    else return height - (value - minValue) * pixelsPerValue;
  }

  public double pixelToValue(double pixel)
  {
    if( inverted )
    {
      // d is the pixel's fraction of the height measured from the top. The non-inverted branch
      // below uses 1 - d so that the top maps back to max. For example, originY + 200 on a
      // 400-pixel linear 100..200 axis returns 150.
      double d = (pixel - originY) * inverseHeight;
      if( isLogScale() )
        return Math.exp(d * logRange) * minValue;
      else return minValue + (d * span);
    }
    double d = 1 - (pixel - originY) * inverseHeight;
    if( isLogScale() )
      return Math.exp(d * logRange) * minValue;
    else return minValue + (d * span);
  }

  /**
   * Sets the unpadded value range of the axis
   */
  public boolean setRange(double minValue, double maxValue)
  {
    // An empty or reversed range becomes 0..1. For example, resetRange's 0, 0 ends up as 0..1.
    if( minValue == maxValue || maxValue < minValue )
    {
      minValue = 0.0;
      maxValue = 1.0;
    }

    double ABSmax = maxValue;
    double ABSmin = minValue;

    // Below 10000, bounds are rounded to 7 places so floating noise alone does not count as a
    // change.
    if( maxValue < 10000. )
    {
      ABSmax = CommonUtil.round(maxValue, 7);
      ABSmin = CommonUtil.round(minValue, 7);
    }
    // Returns false when the rounded range is unchanged, so callers can skip a repaint.
    if( ABSmax == this.unpaddedMax && ABSmin == this.unpaddedMin ) return false;

    unpaddedMax = ABSmax;
    unpaddedMin = ABSmin;

    recalcMinMax();

    // The result of computeTickSpacing is not stored here. doLayout calls it again and keeps its
    // result.
    computeTickSpacing();

    invalidate();
    return true;
  }

  /**
   * Sets the vertical high/low value range
   */
  public void setMinMaxRange(double low, double high)
  {
    // Reversed bounds are swapped after logging a warning and a stack trace.
    if( high < low )
    {
      CommonUtil.LOG.warning("VericalAxis::setABSRange high (" + high + ") < low (" + low + ")");
      CommonUtil.logStackTrace();
      double t = high;
      high = low;
      low = t;
    }

    double maxValue = CommonUtil.round(high, 6);
    double minValue = CommonUtil.round(low, 6);

    // The padded and unpadded bounds are set alike and padding is cleared. The margins are not
    // added, unlike in recalcMinMax.
    this.maxValue = maxValue;
    this.minValue = minValue;
    this.unpaddedMax = maxValue;
    this.unpaddedMin = minValue;
    topPadding = bottomPadding = 0.0;

    scale = (1. / minValue);
    updateScale();
    invalidate();
  }

  public boolean hasRange()
  {
    // Also false when either bound is exactly 0. hasValidRange checks only for the unset sentinel.
    return unpaddedMin != Double.MIN_VALUE && unpaddedMax != Double.MIN_VALUE && unpaddedMin != 0 && unpaddedMax != 0;
  }

  public void resetRange()
  {
    setRange(0, 0);
  }

  protected boolean isLogScale()
  {
    // The base class never supports log. A subclass must override isLogSupported, and the minimum
    // must also be positive.
    return isLogSupported() && unpaddedMin > 0;
  }

  /** True when values are mapped to pixels on a log scale. */
  public boolean isLogarithmic()
  {
    return isLogScale();
  }

  private void recalcMinMax()
  {
    if( this.unpaddedMax < this.unpaddedMin )
    {
      CommonUtil.LOG.warning("VericalAxis::calcMinMax unpaddedMaxValue (" + this.unpaddedMax + ") < unpaddedMinValue (" + this.unpaddedMin + ")");
      double t = this.unpaddedMax;
      this.unpaddedMax = this.unpaddedMin;
      this.unpaddedMin = t;
    }

    double range = this.unpaddedMax - this.unpaddedMin;

    double maxValue = this.unpaddedMax;
    double minValue = this.unpaddedMin;
    // Padding is applied only when there is a non-empty range, a positive height and some padding.
    // Otherwise the unpadded bounds are used as they are.
    if( range > 0 && height > 0 && (topPadding != 0 || bottomPadding != 0) )
    {
      if( isLogScale() )
      {
        // On a log scale, the bounds are extended to the values that the inverse log mapping gives
        // at the padded pixel edges above and below the area.
        double lr = Math.log(maxValue / Math.abs(minValue));
        double bTop = originY + height + bottomPadding;
        double bBot = originY - topPadding;
        if( inverted )
        {
          maxValue = Math.exp((bBot - originY) * inverseHeight * lr) * minValue;
          minValue = Math.exp((bTop - originY) * inverseHeight * lr) * minValue;
        }
        else
        {
          maxValue = Math.exp((1.0 - (bBot - originY) * inverseHeight) * lr) * minValue;
          minValue = Math.exp((1.0 - (bTop - originY) * inverseHeight) * lr) * minValue;
        }
      }
      else
      {
        // s is the number of values per pixel. For example, a range of 100 over 400 pixels gives s
        // = 0.25, so a top padding of 20 pixels raises max by 5.
        double s = range / height;
        if( inverted )
        {
          maxValue += bottomPadding * s;
          minValue -= topPadding * s;
        }
        else
        {
          maxValue += topPadding * s;
          minValue -= bottomPadding * s;
        }
      }
    }
    if( maxValue < minValue )
    {
      CommonUtil.LOG.warning("VericalAxis::calcMinMax1 maxValue (" + maxValue + ") < minValue (" + minValue + ")");
      double t = maxValue;
      maxValue = minValue;
      minValue = t;
    }
    // Margins are in value units. Non-inverted axes add startMargin to max and endMargin to min,
    // while inverted axes add them the other way round.
    if( inverted )
    {
      maxValue += endMargin;
      minValue += startMargin;
    }
    else
    {
      maxValue += startMargin;
      minValue += endMargin;
    }
    // scale is 1/min, which lets valueToOffset take the log of value/min.
    scale = (1. / minValue);

    if( maxValue < minValue )
    {
      CommonUtil.LOG.warning("VericalAxis::calcMinMax2 maxValue (" + maxValue + ") < minValue (" + minValue + ")");
      double t = maxValue;
      maxValue = minValue;
      minValue = t;
    }
    this.maxValue = maxValue;
    this.minValue = minValue;

    updateScale();
  }

  public double pixelsForValue(double value)
  {
    // The argument is multiplied by the number of values per pixel. For example, a range of 100
    // over 400 pixels turns 20 into 5.
    double absRange = Math.abs(getMaxValue() - getMinValue());
    double adjustRatio = absRange / height;
    return adjustRatio * value;
  }

  /**
   * Returns the maximum value assigned to the axis
   */
  public double getMaxValue()
  {
    return this.maxValue;
  }

  /**
   * Returns the minimum value assigned to the axis
   */
  public double getMinValue()
  {
    return this.minValue;
  }

  public double getUnpaddedMin()
  {
    return unpaddedMin;
  }

  public double getUnpaddedMax()
  {
    return unpaddedMax;
  }

  public abstract int getDefaultWidth();

  protected abstract AxisInfo computeTickSpacing();

  public abstract String formatValue(double value);

  public double roundValue(double value)
  {
    // Snaps to the minor interval. roundFine below snaps to a tenth of it.
    return CommonUtil.roundToTick(value, getMinorInterval());
  }

  public double roundFine(double value)
  {
    return CommonUtil.roundToTick(value, getMinorInterval() / 10);
  }

  public String formatLabel(double value)
  {
    return formatValue(value);
  }

  public void setLeftWidth(int width)
  {
    if( width == leftWidthOverride ) return;
    leftWidthOverride = width;
    invalidate();
  }

  public int getLeftWidth()
  {
    // An override of zero or less falls back to the subclass default width.
    if( leftWidthOverride <= 0 ) return getDefaultWidth();
    return leftWidthOverride;
  }

  public void setRightWidth(int width)
  {
    if( width == rightWidthOverride ) return;
    rightWidthOverride = width;
    invalidate();
  }

  public int getRightWidth()
  {
    if( rightWidthOverride <= 0 ) return getDefaultWidth();
    return rightWidthOverride;
  }

  public int getAreaHeight()
  {
    return (int)getBounds().getHeight();
  }

  public double getMajorTick()
  {
    // tickSpacing is null until doLayout has run, so this must not be called before the first
    // layout.
    return tickSpacing.interval;
  }

  public int getSides()
  {
    return sides;
  }

  public void setSides(int sides)
  {
    // A bit mask of LEFT_SIDE, RIGHT_SIDE and NO_LABELS. For example, BOTH_SIDES is 1 | 2.
    this.sides = sides;
    invalidate();
  }

  public boolean hasValidRange()
  {
    // Double.MIN_VALUE is the unset marker for both unpadded bounds, which start with that value.
    return unpaddedMin != Double.MIN_VALUE && unpaddedMax != Double.MIN_VALUE;
  }

  public void addItem(String name, double value)
  {
    // Black text and outline on a white label, with no font of its own.
    addStyledItem(name, value, ColorConstants.BLACK, ColorConstants.BLACK, ColorConstants.WHITE, null);
  }

  public void addStyledItem(String name, double value, Paint textColor, Paint outlineColor, Paint labelColor, Font font)
  {
    // An existing name is left unchanged. updateItem must be used to change it.
    if( items.containsKey(name) ) return;
    putItem(name, new AxisItem(this, name, value, textColor, outlineColor, true, labelColor, font));
  }

  public void addItemWithInfo(String name, double value, IndicatorInfo info)
  {
    // Replaces any item of the same name and records the info, which must not be null.
    AxisItem item = new AxisItem(this, name, value, IndicatorHome.getTextColor(info), IndicatorHome.getOutlineColor(info), info.isOutlineEnabled(), IndicatorHome.getLabelColor(info), info.getFont());
    item.setShowLabel(info.isShowLabel());
    item.setTop(info.isTop());
    item.setBuiltIn(IndicatorHome.isBuildIn(name));
    putItem(name, item);
    infos.put(name, info);
  }

  public void updateItem(String name, double value, Paint textColor, Paint outlineColor, boolean overlay, Paint labelColor, Font font)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( font == null ) font = ChartFonts.getIndicatorFont();
    // A new item takes every argument. An existing item keeps its outline colour and overlay flag
    // and gets only the value, text and fill paints and the font.
    if( item == null )
      putItem(name, new AxisItem(this, name, value, textColor, outlineColor, overlay, labelColor, font));
    else
    {
      item.setValue(value);
      item.setTextPaint(textColor);
      item.setFillPaint(labelColor);
      item.setFont(font);
    }

    // Item fonts feed the widest-font measure and layout, so both are flagged to be recomputed.
    widestFont = null;
    needsLayout = true;
  }

  public void updateItemFloat(String name, float value, Paint textColor, Paint outlineColor, boolean overlay, Paint labelColor, Font font)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( font == null ) font = ChartFonts.getIndicatorFont();
    double d = CommonUtil.toDouble(Float.valueOf(value));
    if( item == null )
      putItem(name, new AxisItem(this, name, d, textColor, outlineColor, overlay, labelColor, font));
    else
    {
      item.setValue(d);
      item.setTextPaint(textColor);
      item.setFillPaint(labelColor);
      item.setFont(font);
    }

    widestFont = null;
    needsLayout = true;
  }

  public void updateItemInfo(String name, IndicatorInfo info)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( item == null )
    {
      // An unknown name is created with the fixed value -9999999.0. Its real value arrives later
      // through moveItem or updateItem.
      item = new AxisItem(this, name, -9999999.0, IndicatorHome.getTextColor(info), IndicatorHome.getOutlineColor(info), info.isOutlineEnabled(), IndicatorHome.getLabelColor(info), info.getFont());
      putItem(name, item);
    }

    Color textColor = IndicatorHome.getTextColor(info);

    item.setShowLabel(info.isShowLabel());
    item.setTextPaint(textColor);
    item.setFillPaint(IndicatorHome.getLabelColor(info));
    item.setFont(info.getFont());
    item.setTop(info.isTop());

    infos.put(name, info);

    widestFont = null;
    needsLayout = true;
  }

  public boolean moveItem(String name, double value)
  {
    AxisItem item = (AxisItem)items.get(name);
    if( item == null ) return false;
    // The value is stored rounded to the minor interval. A move that rounds to the old value
    // returns false and changes nothing.
    double v = roundValue(value);
    if( roundValue(item.getValue()) == v ) return false;
    item.setValue(v);
    // Returns true only when labels are shown and the new value lies within the padded range,
    // meaning the visible label actually moved.
    if( (sides & NO_LABELS) != 0 ) return false;
    return (!(v > getMaxValue())) && (!(v < getMinValue()));
  }

  private void putItem(String name, AxisItem item)
  {
    // Replacing a name takes the old item out of both orders, so each order holds each item at
    // most once.
    AxisItem prevItem = (AxisItem)items.put(name, item);
    if( prevItem != null )
    {
      paintOrder.remove(prevItem);
      hitOrder.remove(prevItem);
    }
    // A new item paints last, and so on top within its pass. It is hit-tested first, so a click
    // finds the label drawn on top.
    paintOrder.add(item);
    hitOrder.insert(0, item);
    widestFont = null;
    needsLayout = true;
  }

  public void applySettings(PriceLineComponent comp, boolean focused)
  {
    // Items are found by the component's text, so the label must have been added under that name.
    AxisItem item = (AxisItem)items.get(comp.getText());
    if( item == null ) return;

    Guide gs = comp.getSettings();
    item.setTextPaint(gs.getIndicatorFontColor());
    item.setBorderPaint(gs.getContrastColor(focused));
    item.setFillPaint(gs.getIndicatorColor(focused));
    FontInfo fn = gs.getIndFont();
    // A disabled font setting clears the item's font, and the item then falls back to its default.
    item.setFont(fn.isEnabled() ? fn.getFont() : null);
    widestFont = null;
    needsLayout = true;
  }

  // The axis as the label manager of a graph: orders and other figures show their price here

  /** Shows a label with the value on the axis, or updates the label shown under the name. */
  public void addLabel(String name, double value, Paint textColor, Paint outlineColor, boolean overlay, Paint labelColor, Font font)
  {
    updateItem(name, value, textColor, outlineColor, overlay, labelColor, font);
  }

  public AxisItem getLabel(String name)
  {
    return getItem(name);
  }

  public void removeLabel(String name)
  {
    // Unknown or null names are ignored.
    if (hasItem(name)) removeItem(name);
  }

  public AxisItem getItem(String name)
  {
    return (AxisItem)items.get(name);
  }

  public IndicatorInfo getItemInfo(String name)
  {
    return (IndicatorInfo)infos.get(name);
  }

  public void removeItem(String name)
  {
    // Drops the item from the map, both orders and the infos together.
    AxisItem item = (AxisItem)items.remove(name);
    paintOrder.remove(item);
    hitOrder.remove(item);
    infos.remove(name);
    widestFont = null;
    needsLayout = true;
  }

  public boolean hasItem(String name)
  {
    return (name == null) ? false : items.containsKey(name);
  }

  public void refreshItems()
  {
    for( AxisItem item : (List<AxisItem>)paintOrder.getItems() ) item.refreshText();
  }

  public Double getItemValue(String name)
  {
    AxisItem item = (AxisItem)items.get(name);
    return (item == null) ? null : Double.valueOf(item.getValue());
  }

  public void setTopPadding(double padding)
  {
    // Padding is in pixels and is turned into value units by recalcMinMax.
    this.topPadding = padding;
    recalcMinMax();
    invalidate();
  }

  public double getTopPadding()
  {
    return topPadding;
  }

  public void setBottomPadding(double padding)
  {
    this.bottomPadding = padding;
    recalcMinMax();
    invalidate();
  }

  public double getBottomPadding()
  {
    return bottomPadding;
  }

  /** The inset kept above the values, the top padding. */
  public void setTopInset(double inset)
  {
    setTopPadding(inset);
  }

  /** The inset kept below the values, the bottom padding. */
  public void setBottomInset(double inset)
  {
    setBottomPadding(inset);
  }

  /** The value at the top of the axis. */
  public double getTop()
  {
    return getMaxValue();
  }

  /** The value at the bottom of the axis. */
  public double getBottom()
  {
    return getMinValue();
  }

  public double getMax()
  {
    return getMaxValue();
  }

  public double getMin()
  {
    return getMinValue();
  }

  public double getStartMargin()
  {
    return startMargin;
  }

  public void setStartMargin(double startMargin)
  {
    this.startMargin = startMargin;
    recalcMinMax();
    invalidate();
  }

  public double getEndMargin()
  {
    return endMargin;
  }

  public void setEndMargin(double endMargin)
  {
    this.endMargin = endMargin;
    recalcMinMax();
    invalidate();
  }

  public boolean isInverted()
  {
    return inverted;
  }

  public void setInverted(boolean inverted)
  {
    // Only stores the flag. valueToOffset and pixelToValue read it on each call, but the padded
    // bounds and the ticks follow only at the next recalcMinMax or layout.
    this.inverted = inverted;
  }

  public void layoutIfNeeded()
  {
    // Runs only once a range is set and a panel is attached. The layingOut flag stops a nested
    // call from starting a second layout while one is in progress.
    if( hasValidRange() && needsLayout && panel != null && !layingOut )
    {
      layingOut = true;
      try
      {
        doLayout();
      }
      finally
      {
        layingOut = false;
      }
    }
  }

  protected Font getWidestFont()
  {
    if( widestFont != null ) return widestFont;
    Font widestFont = font;
    FontMetrics fm = UIUtil.getFontMetrics(widestFont);
    // Fonts are compared by the width of a fixed two-character sample.
    int width = fm.stringWidth("XX");
    Font lf = getDefaultFont();
    if( lf != widestFont )
    {
      fm = UIUtil.getFontMetrics(lf);
      int labelWidth = fm.stringWidth("XX");
      if( labelWidth > width )
      {
        width = labelWidth;
        widestFont = lf;
      }
    }
    for( AxisItem item : (Collection<AxisItem>)items.values() )
    {
      lf = item.font;
      if( lf != null && lf != widestFont && lf != font )
      {
        fm = UIUtil.getFontMetrics(lf);
        int labelWidth = fm.stringWidth("XX");
        if( labelWidth > width )
        {
          width = labelWidth;
          widestFont = lf;
        }
      }
    }
    // Cached until an item or font change sets widestFont back to null.
    return this.widestFont = widestFont;
  }

  private void doLayout()
  {
    Font f = font;
    FontMetrics fm = UIUtil.getFontMetrics(f);
    int width = fm.stringWidth("XX");
    // The item font with the widest sample is used to measure label widths and spacing, while
    // labels are still drawn in the axis font.
    for( AxisItem item : (Collection<AxisItem>)items.values() )
    {
      Font lf = item.getFont();
      if( lf != null && lf != f )
      {
        FontMetrics itemFm = UIUtil.getFontMetrics(lf);
        if( itemFm.stringWidth("XX") > width )
        {
          fm = itemFm;
          f = lf;
        }
      }
    }

    needsLayout = false;
    Rectangle2D r = getBounds();
    int areaHeight = (int)r.getHeight();
    int width2 = (int)r.getWidth();
    // Side sizes are updated before the early exits, so the rectangles track the bounds even for
    // tiny areas.
    if( (sides & LEFT_SIDE) != 0 )
      leftSize = new Dimension(getLeftWidth(), areaHeight);
    if( (sides & RIGHT_SIDE) != 0 )
      rightSize = new Dimension(getRightWidth(), areaHeight);

    // An area of 10 pixels or less in either direction keeps the previous ticks.
    if( width2 <= 10 || areaHeight <= 10 ) return;

    tickSpacing = computeTickSpacing();
    AxisInfo tickSpacing = this.tickSpacing;
    if( tickSpacing == null || tickSpacing.minorInterval == 0 || tickSpacing.interval == 0 ) return;

    double maxValue = roundValue(getMaxValue());
    double minValue = roundValue(getMinValue());
    if( !CommonUtil.isValid(maxValue) || !CommonUtil.isValid(minValue) ) return;
    if( Math.abs(maxValue - minValue) < 0.00000001 ) return;

    // The walk starts at the first minor multiple at or above max. majorTick2 is the first major
    // multiple at or above max.
    double value = tickSpacing.minorInterval * Math.ceil(maxValue / tickSpacing.minorInterval);
    double majorTick = tickSpacing.interval * Math.ceil(maxValue / tickSpacing.interval);

    // Rounding every step to two more places than the labels keeps repeated subtraction from
    // drifting, so the equality test with majorTick2 can match.
    int decPlaces = tickSpacing.decimalPlaces + 2;
    double majorTick2 = CommonUtil.round(majorTick, decPlaces);
    value = CommonUtil.round(value, decPlaces);
    double range = maxValue - minValue;
    int numTicks = (int)(range / tickSpacing.minorInterval);
    double minorInterval = tickSpacing.minorInterval;
    double majorInterval = tickSpacing.interval;
    // On a linear scale with more than 500 minor steps, the minor interval is widened by 5 up to
    // 100000, and the major interval becomes ten times the new minor. For example, 2000 steps
    // multiply the minor interval by 10.
    if( !isLogScale() && numTicks > 10000000 )
    {
      minorInterval = CommonUtil.round(minorInterval * 100000, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }
    else if( !isLogScale() && numTicks > 1000000 )
    {
      minorInterval = CommonUtil.round(minorInterval * 10000, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }
    else if( !isLogScale() && numTicks > 100000 )
    {
      minorInterval = CommonUtil.round(minorInterval * 1000, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }
    else if( !isLogScale() && numTicks > 10000 )
    {
      minorInterval = CommonUtil.round(minorInterval * 100, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }
    else if( !isLogScale() && numTicks > 1000 )
    {
      minorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }
    else if( !isLogScale() && numTicks > 500 )
    {
      minorInterval = CommonUtil.round(minorInterval * 5, decPlaces);
      majorInterval = CommonUtil.round(minorInterval * 10, decPlaces);
    }

    // The walk is capped at the number of minor steps plus 10, and layout is given up when that
    // exceeds 100000.
    int maxIts = ((int)(range / minorInterval)) + 10;
    if( maxIts > 100000 )
    {
      CommonUtil.LOG.warning("VerticalAxis::layout() maxIterations too high! " + maxIts + " minorInterval: " + minorInterval + " majorInterval: " + majorInterval + " decimalPlaces: " + tickSpacing.decimalPlaces + " minValue: " + minValue + " maxValue: " + maxValue + " value: " + value + " majorValue: " + majorTick2);
      return;
    }

    List majorTicks = new ArrayList();
    List ticks = new ArrayList();

    // With no steps, both tick lists are replaced by empty ones.
    if( numTicks == 0 || range == 0 )
    {
      updateScale();
      this.majorTicks = majorTicks;
      this.ticks = ticks;
      return;
    }

    int itCount = 0;
    double min2 = valueToOffset(value);
    // Ticks in the bottom 6 pixels are never drawn.
    int lastTickY = areaHeight - 6;
    int lastLabelY = -1000;
    int lastTickY2 = -1000;
    int ascent = fm.getAscent();
    while(value > minValue)
    {
      int tickLocation = (int)Math.round(min2);
      // A tick is drawn when it is at least 4 pixels below the top, above the bottom band and,
      // when not inverted, more than 4 pixels past the previous tick or label.
      boolean drawTick = tickLocation >= 4 && tickLocation < lastTickY && min2 > lastTickY2 + 4;
      if( inverted ) drawTick = tickLocation >= 4 && tickLocation < lastTickY;
      if( drawTick )
      {
        majorTicks.add(Integer.valueOf(tickLocation));
        lastTickY2 = tickLocation;
      }

      if( value == majorTick2 )
      {
        int labelY = tickLocation + ascent / 2 - 1;
        // A label needs ascent + 8 pixels of room after the previous one. On an inverted axis,
        // positions fall as the walk goes on, so the test is reversed.
        boolean drawLabel = labelY > lastLabelY + ascent + 8;
        if( inverted && lastLabelY != -1000 ) drawLabel = labelY < lastLabelY - ascent - 8;
        if( drawLabel )
        {
          String str = formatValue(value);
          // The text width is stored with the label so paintRightAxis can right-align it.
          ticks.add(new AxisLabelOrder(tickLocation, str, fm.stringWidth(str)));
          lastLabelY = labelY;
          lastTickY2 = tickLocation;

          // The walk stops after 200 labels.
          if( ticks.size() > 200 )
          {
            CommonUtil.LOG.warning("********* Too Many Gridlines! ************");
            CommonUtil.LOG.warning("" + tickSpacing);
            CommonUtil.LOG.warning("Max Value: " + maxValue + " Min Value: " + minValue);
            CommonUtil.LOG.warning("********* Too Many Gridlines! End ************");
            break;
          }
        }
      }

      // Once the walk reaches or passes the current major value, the major value steps down to the
      // next one.
      if( value <= majorTick2 ) majorTick2 = CommonUtil.round(majorTick2 - majorInterval, decPlaces);
      value = CommonUtil.round(value - minorInterval, decPlaces);
      min2 = valueToOffset(value);

      if( itCount <= maxIts )
        itCount++;
      else
      {
        CommonUtil.LOG.warning("VerticalAxis::layout() too many iterations! max: " + maxIts + " minorInterval: " + minorInterval + " majorInterval: " + majorInterval + " decimalPlaces: " + tickSpacing.decimalPlaces + " minValue: " + minValue + " maxValue: " + maxValue + " value: " + value + " majorValue: " + majorTick2);
        break;
      }
    }

    updateScale();
    this.majorTicks = majorTicks;
    this.ticks = ticks;
  }

  protected boolean isLogSupported()
  {
    return false;
  }

  public double getTopTickValue()
  {
    AxisInfo tickSpacing = this.tickSpacing;
    if( tickSpacing == null || tickSpacing.interval == 0 ) return 0.;
    // The highest major multiple not above max, moved down one step if it would sit within 5
    // pixels of the top. For example, interval 10 and max 103 give 100.
    double val = tickSpacing.interval * Math.floor(getMaxValue() / tickSpacing.interval);
    return valueToOffset(val) >= 5 ? val : val - tickSpacing.interval;
  }

  public double getBottomTickValue()
  {
    AxisInfo tickSpacing = this.tickSpacing;
    if( tickSpacing == null || tickSpacing.interval == 0 ) return 0.;
    double val = tickSpacing.interval * Math.floor(getMinValue() / tickSpacing.interval);
    // The highest major multiple not above min, moved up one step if it would sit within 5 pixels
    // of the bottom.
    return valueToOffset(val) < getHeight2() - 5 ? val : val + tickSpacing.interval;
  }

  public double getMinorInterval()
  {
    // Percent-change charts always step by 0.000001. Otherwise a fixed interval wins, and failing
    // that the step is 10 raised to minus the tick spacing's decimal places, with 5 places before
    // any layout. For example, 2 places give 0.01.
    if( panel != null && panel.getBarType() == Enums$BarType.PERCENT_CHANGE )
      return .000001;
    if( fixedInterval != null )
      return fixedInterval;
    else
    {
      int dp = 5;
      if( tickSpacing != null ) dp = tickSpacing.decimalPlaces;
      return Math.pow(10, -1 * Math.abs(dp));
    }
  }

  /** Labels show that many decimal places: the axis steps in units of 10^-decimals. */
  public void setPrecision(int decimals)
  {
    // The sign of decimals is ignored. For example, 3 or -3 both give steps of 0.001.
    setFixedInterval(Math.pow(10, -Math.abs(decimals)));
    invalidate();
  }

  /**
   * A fixed scale: the axis spans that many values per pixel whatever the data range, centred on
   * the fixed scale base (0 keeps the centre of the current range).
   */
  public void setFixedScale(double valuePerPixel)
  {
    // A value of zero or less switches the fixed scale off, and the current range then stays as it
    // is.
    fixedScale = valuePerPixel > 0 ? valuePerPixel : null;
    applyFixedScale();
  }

  public void setFixedScaleBase(double base)
  {
    fixedScaleBase = base;
    applyFixedScale();
  }

  private void applyFixedScale()
  {
    Double scale = fixedScale;
    int h = getPixelHeight();
    if( scale == null || h <= 0 ) return;
    // The centre is the base when it is non-zero, or else the midpoint of the current padded
    // range. For example, 0.5 per pixel over 400 pixels centred on 150 sets the range to 50..250.
    double center = fixedScaleBase != 0 ? fixedScaleBase : (getMaxValue() + getMinValue()) / 2;
    double half = scale * h / 2;
    setRange(center - half, center + half);
  }

  public void setFixedInterval(Double interval)
  {
    this.fixedInterval = interval;
  }

  protected int getMaxLabelWidth()
  {
    int maxLabelWidth = 0;
    // Only labels inside the padded range are measured. Any exception ends the scan, and the
    // widest width found so far is returned.
    try
    {
      List l = paintOrder.getItems();
      for( AxisItem item : (List<AxisItem>)l )
        if( !(item.getValue() > getMaxValue()) && !(item.getValue() < getMinValue()) && item.getTextWidth() > maxLabelWidth )
          maxLabelWidth = item.getTextWidth();
    }
    catch(Exception e)
    {
    }
    return maxLabelWidth;
  }

  public boolean isVisible()
  {
    return visible;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  /**
   * Maps from item name to its IndicatorInfo. Only items added or updated with an info have an
   * entry.
   */
  private Map infos = new HashMap();
  /**
   * Maps from name to AxisItem. Every entry is also held once in both paintOrder and hitOrder.
   */
  private Map items = new HashMap();

  private BarCache paintOrder = new BarCache();
  private BarCache hitOrder = new BarCache();

  private Font font;
  private Font defaultFont;
  private Font widestFont;
  private int ascent;
  private FontMetrics metrics;

  /**
   * Pixel positions of every drawn tick mark, relative to the axis top, written by doLayout.
   */
  private List majorTicks;
  /**
   * AxisLabelOrder entries for the labelled ticks, each holding its position, text and text width.
   */
  private List ticks;

  private Dimension leftSize;
  private Dimension rightSize;
  /**
   * Bit mask tested with the side constants. It starts as the left side only.
   */
  protected int sides = LEFT_SIDE;
  private boolean needsLayout = true;

  private double topPadding = 0;
  private double bottomPadding = 0;

  private double startMargin = 0;
  private double endMargin = 0;

  private int leftWidthOverride = -1;
  private int rightWidthOverride = -1;

  /**
   * Double.MIN_VALUE marks the bounds as unset for hasValidRange and hasRange.
   */
  private double unpaddedMax = Double.MIN_VALUE;
  private double unpaddedMin = Double.MIN_VALUE;

  private double maxValue = 0;
  private double minValue;
  /**
   * 1/min, used by the log mapping.
   */
  private double scale;
  private double span;
  protected AxisInfo tickSpacing = null;
  private double valuePerPixel = 1;
  private double pixelsPerValue = 1;
  private double pixelsPerTick;
  private double height;
  private double inverseHeight;
  private boolean inverted = false;
  /**
   * The top of the bounds in panel pixels.
   */
  private int originY = 0;

  private Rectangle2D bounds = new Rectangle2D.Double();
  private double logRange;
  private double inverseLogRange;
  protected ChartSettingsModel panel;
  protected Double fixedInterval = null;
  private Double fixedScale = null;
  private double fixedScaleBase = 0;
  private boolean visible = true;
  private boolean layingOut = false;
}
