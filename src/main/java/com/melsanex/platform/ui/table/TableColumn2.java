/*
 * A table column that holds its key, header text, widths and alignment, with drawing helpers that
 * subclasses call from the paint hooks. Many methods read the row height, palette and text styles
 * from the attached Table, so setTable must run before widths are computed or cells are painted.
 * Painting goes from paintCell to paintValue, which is empty here. drawText and drawNumber pick a
 * text color from a style, an optional override and contrastColor against a cell color, then place
 * the text by alignment and clip it when it overflows. The click, scroll, update and event hooks
 * do nothing until overridden.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.DoubleFormatter;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.Enums.Position;
import com.melsanex.platform.sdk.common.Enums.Size;
import com.melsanex.platform.sdk.common.TextStyle;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/**
 * A column displayed in a Table.
 */
public class TableColumn2 {
  protected Table table;
  /**
   * defaultWidth is what computeWidth falls back to when no visible row has text; minWidth and
   * maxWidth are only reported through their getters here.
   */
  protected double defaultWidth, width, minWidth = 30, maxWidth = 1000;
  /**
   * key identifies the column in matchesName, getName and toColumnSpec; fieldName holds the
   * constructor's name argument and is measured as the header text in getContentWidth.
   */
  protected String key, fieldName;
  /** The name of the bean property the column shows; the same as its key. */
  protected String name;
  /**
   * Gap kept on each side of the text; computeWidth adds it twice.
   */
  protected double padding = 2;
  protected Enums$Align align;
  protected String format;
  protected double scrollOffset;
  /**
   * The default provider yields empty text, so paintText draws nothing until setTextProvider
   * replaces it.
   */
  protected ColumnValueProvider textProvider = table -> "";
  /**
   * The default provider returns whatever the align field holds when it is asked.
   */
  protected AlignProvider alignProvider = table -> align;

  public TableColumn2(String key, String name, double width) {
    this(key, name, width, Enums$Align.RIGHT, null);
  }

  /**
   * Both name and key are set to key, while the name argument goes to fieldName; width and
   * defaultWidth start equal.
   */
  public TableColumn2(String key, String name, double width, Enums$Align a, String format) {
    this.key = key;
    this.name = key;
    fieldName = name;
    defaultWidth = width;
    this.width = width;
    this.align = a;
    this.format = format;
  }

  public CellHit newCellHit(MouseEvent event, Rectangle2D bounds, Object value, TextStyle style, Color color, int index) {
    return new CellHit(event, bounds, value, style, color, index);
  }

  public CellHit newCellHit(MouseEvent event, double x, double y, double width, double height, Object value, TextStyle style, Color color, int index) {
    return newCellHit(event, new Rectangle2D.Double(x, y, width, height), value, style, color, index);
  }

  public Enums$Align getAlign() {
    return align;
  }

  /** Whether the column is one the user defined; the built-in columns are not. */
  public boolean isCustomColumn() {
    return false;
  }

  public boolean isSelectable() {
    return false;
  }

  public boolean isFilterable() {
    return false;
  }

  public boolean isResizable() {
    return false;
  }

  /**
   * @return true if this column's key equals any of the provided names.
   */
  public boolean matchesName(String... names) {
    // Compares with CommonUtil.isEqual against key; an empty argument list returns false.
    for (String s : names)
      if (CommonUtil.isEqual(s, key)) return true;
    return false;
  }

  /**
   * Lays out the text of each visible row, first to last inclusive, in the default style and keeps
   * the widest. The result is at least the header width, plus padding on both sides: widest text
   * 50, header 40 and padding 2 give 54.
   */
  public double computeWidth() {
    double maxWidth = -1;
    for (int i = table.getFirstVisibleRow(); i <= table.getLastVisibleRow(); i++) {
      String s = getCellText(i);
      if (CommonUtil.isEmpty(s)) continue;
      var styledStr = layoutText(s, null);
      if (styledStr.getWidth() > maxWidth)
        maxWidth = styledStr.getWidth();
    }
    // maxWidth is still -1 when every visible row had empty text.
    if (maxWidth < 0) return defaultWidth;
    // An empty header reports -1, so it never raises the width.
    var headerWidth = getContentWidth();
    if (maxWidth < headerWidth)
      maxWidth = headerWidth;
    return maxWidth + (padding * 2);
  }

  /** Provides the cell text of the given row, used to compute the column width. row = the row number */
  protected String getCellText(int row) {
    return null;
  }

  /** Creates a ColumnSpec from this column's key and current width. */
  public ColumnSpec toColumnSpec() {
    // Uses the current width, not defaultWidth.
    return new ColumnSpec(key, width);
  }

  /////////////////////////////////////////////////////////////////////////
  // Override the methods below for any desired behavior

  /** Called when the user clicks on the column */
  public void onClick(CellHit hit) {}

  /** Called when the user scrolls over the column */
  public void onScroll(ScrollEvent event) {}

  /** Update hook; does nothing by default. */
  public void onUpdate(List ladder) {}

  /** Event hook; does nothing by default. */
  public void onEvent(Object event, String type, long rowStart) {}

  /** @return true if the column wants to be updated for the specified rowStart */
  public boolean accepts(long rowStart) {
    return false;
  }

  /** @return the width of the name in pixels or -1 if empty */
  public double getContentWidth() {
    if (CommonUtil.isEmpty(fieldName)) return -1;
    // The header is measured with the table's text style, not the palette default that the cells
    // use.
    var styledStr = layoutText(fieldName, table.getTextStyle());
    return styledStr.getWidth();
  }

  /////////////////////////////////////////////////////////////////////

  public Table getTable() {
    return table;
  }

  public void setTable(Table table) {
    this.table = table;
  }

  public double getMinWidth() {
    return minWidth;
  }

  public double getMaxWidth() {
    return maxWidth;
  }

  public boolean isAlternating() {
    return table.isAlternating(); // alternate is globally enabled in the table, not per column
  }

  public String getName() {
    return key;
  }

  public double getWidth() {
    return width;
  }

  public void setWidth(double width) {
    this.width = width;
  }

  public double getHeight() {
    return table.getRowHeight();
  }

  public double getScrollOffset() {
    return scrollOffset;
  }

  public void setScrollOffset(double scrollOffset) {
    this.scrollOffset = scrollOffset;
  }

  public String getFieldName() {
    return fieldName;
  }

  /**
   * With alternation on, even rows get the color shaded by 0.85 and odd rows keep it; a null color
   * comes back as null.
   */
  public Color getRowColor(Color color, int row) {
    if (isAlternating() && color != null)
      return row % 2 == 0 ? UIUtil.shade(color, 0.85) : color;
    return color;
  }

  public Color getRowColor(ColorInfo color, int row) {
    // color is dereferenced, so it must not be null here.
    return getRowColor(color.getValue(), row);
  }

  public StyledText layoutText(String s, TextStyle style) {
    // A null style falls back to the palette's default text style.
    if (style == null) style = table.getPalette().getDefaultTextStyle();
    return BarAggregator.createText(s, style);
  }

  public void paintBackground(Graphics2D g, CellHit hit) {}

  public void paintCell(Graphics2D g, CellHit hit) {
    // Hands the hit's value, style and row index to paintValue, with a CellSize taken from the
    // hit's bounds.
    paintValue(g, hit.getValue(), hit.getStyle(), hit.getIndex(), new CellSize(hit.getWidth(), hit.getHeight()));
  }

  public void paintValue(Graphics2D g, Object value, TextStyle style, int row, CellSize size) {}

  /**
   * Paints the color specified in the provided ColorInfo.
   */
  public void paintColor(Graphics2D g, ColorInfo color, CellSize size) {
    // Row -1 tells the painter to skip alternating shading.
    paintColor(g, color, size, -1);
  }

  /**
   * Paints the color specified in the provided ColorInfo.
   */
  public void paintColor(Graphics2D g, ColorInfo color, CellSize size, int row) {
    // A null or disabled ColorInfo paints nothing.
    if (color == null || !color.isEnabled()) return;
    paintColor(g, color.getValue(), size, row);
  }

  public void paintColor(Graphics2D g, Color color, CellSize size, int row) {
    if (color == null) return;
    // The rectangle starts at 0,0, so the fill is in cell-local coordinates.
    g.setColor(row == -1 ? color : getRowColor(color, row));
    g.fill(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
  }

  /** Set the provider for the display text. */
  public void setTextProvider(ColumnValueProvider p) {
    this.textProvider = p;
  }

  public ColumnValueProvider getTextProvider() {
    return textProvider;
  }

  /** Reports the effective alignment.  */
  public Enums$Align getEffectiveAlign() {
    // A null provider falls back to the align field.
    return alignProvider == null ? align : alignProvider.getAlign(table);
  }

  public void setAlignProvider(AlignProvider p) {
    this.alignProvider = p;
  }

  /**
   * Renders the text from the text provider using the effective alignment
   */
  public void paintText(Graphics2D g, CellSize size) {
    String text = textProvider == null ? "" : textProvider.getText(table);
    if (CommonUtil.isEmpty(text)) return;
    // Provider text is drawn with the table's header text style.
    drawText(g, text, size, getEffectiveAlign(), table.getHeaderTextStyle());
  }

  /**
   * Draws text in the center.
   */
  public void drawText(Graphics2D g, String text, CellSize size) {
    drawText(g, text, size, Enums$Align.MIDDLE);
  }

  /**
   * Draws text using the provided alignment
   */
  public void drawText(Graphics2D g, String text, CellSize size, Enums$Align a) {
    drawText(g, text, size, a, null);
  }

  /**
   * Draws text using the provided text style
   */
  public void drawText(Graphics2D g, String text, CellSize size, Enums$Align a, TextStyle style) {
    drawText(g, text, size, a, style, null);
  }

  /**
   * Draws text using the provided text style and color separately.
   */
  public void drawText(Graphics2D g, String text, CellSize size, Enums$Align a, TextStyle style, Color color) {
    drawText(g, text, size, a, style, color, null);
  }

  /**
   * Draws text using the provided text style and color separately.
   */
  public void drawText(Graphics2D g, String text, CellSize size, Enums$Align a, TextStyle style, Color color, ColorInfo override) {
    drawText(g, text, size, a, style, color, override, 0);
  }

  public void drawText(Graphics2D g, String text, CellSize size, Enums$Align a, TextStyle style, Color color, ColorInfo override, double minX) {
    // Color is resolved in order: the style's color or the palette default, then an enabled
    // override, then contrastColor against the cell color when one is given.
    Color c = (style == null) ? table.getPalette().getDefaultTextStyle().getColor() : style.getColor();
    if (c == null) c = table.getPalette().getDefaultTextStyle().getColor();
    if (override != null && override.isEnabled()) c = override.getColor();
    if (color != null) c = contrastColor(color, c);
    if (style != null) {
      // This is a reference comparison; a copy with the new color is made only when the instance
      // differs.
      if (style.getColor() != c)
        style = style.withColor(c);
    } else {
      style = table.getPalette().getDefaultTextStyle();
      if (!CommonUtil.isEqual(style.getColor(), c))
        style = style.withColor(c);
    }
    StyledText styledStr = layoutText(text, style);
    // Vertical centering uses the table's row height, not the height in size.
    double y = (table.getRowHeight() - styledStr.getHeight()) / 2;
    double x = padding;
    double strw = styledStr.getWidth();
    // Text wider than the space inside the padding is centered but kept at 0 or more: width 60 and
    // text 70 give (60-70)/2 = -5, so x becomes 0.
    if (strw > size.getWidth() - padding * 2) {
      x = (size.getWidth() - strw) / 2;
      if (x < 0) x = 0;
    }
    if (a == Enums$Align.RIGHT) {
      // For right alignment, minX when positive, otherwise the x above, becomes the right margin:
      // width 100, text 40 and padding 2 give x = 58.
      x = size.getWidth() - strw - (minX > 0 ? minX : x);
    } else if (a == Enums$Align.MIDDLE) {
      x = (size.getWidth() - strw) / 2;
    }
    // minX is a floor for the left edge whatever the alignment.
    if (x < minX) x = minX;
    // Only overflowing text is clipped to the cell, and the previous clip is restored afterwards.
    if (strw > size.getWidth()) {
      Shape clip = g.getClip();
      g.setClip(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
      styledStr.draw(g, x, y, null);
      g.setClip(clip);
    } else {
      styledStr.draw(g, x, y, null);
    }
  }

  /**
   * Draw a number using an optionally provided format.
   */
  public void drawNumber(Graphics2D g, double d, DoubleFormatter format, CellSize size, Enums$Align a) {
    drawNumber(g, d, format, size, a, null);
  }

  /**
   * Draw a number using an optionally provided format and color.
   */
  public void drawNumber(Graphics2D g, double d, DoubleFormatter format, CellSize size, Enums$Align a, TextStyle style) {
    drawNumber(g, d, format, size, a, style, null, null, 0);
  }

  public void drawNumber(Graphics2D g, double d, DoubleFormatter format, CellSize size, Enums$Align a, TextStyle style, Color color, ColorInfo override, double minX) {
    // Starts from the palette's text color, so the color of a passed style is replaced whenever it
    // differs.
    Color c = table.getPalette().getTextColor();
    if (override != null && override.isEnabled()) c = override.getColor();
    if (color != null) c = contrastColor(color, c);
    table.getFixedRowHeight();
    if (style == null) style = table.getPalette().getDefaultTextStyle();
    if (!CommonUtil.isEqual(style.getColor(), c))
      style = style.withColor(c);
    var ascent = style.getFontMetrics().getAscent();

    StyledText styledStr = BarAggregator.createNumberText(d, format, style);
    // Centered from the given size's height and the font ascent, unlike drawText, which uses the
    // row height.
    double y = (size.getHeight() - ascent) / 2;
    double x = padding;
    double strw = styledStr.getWidth();
    if (strw > size.getWidth() - padding * 2) {
      x = (size.getWidth() - strw) / 2;
      if (x < 0) x = 0;
    }
    if (a == Enums$Align.RIGHT) {
      // The right margin is x, meaning padding or 0, and minX only applies as the left floor
      // below.
      x = size.getWidth() - strw - x;
    } else if (a == Enums$Align.MIDDLE) {
      x = (size.getWidth() - strw) / 2;
    }
    if (x < minX) x = minX;
    if (strw > size.getWidth()) {
      Shape clip = g.getClip();
      g.setClip(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
      styledStr.draw(g, x, y, null);
      g.setClip(clip);
    } else {
      styledStr.draw(g, x, y, null);
    }
  }

  /**
   * Bar length is abs(value)/max of the width minus pad, capped at that width, and 0 when max is
   * 0. With size 100, pad 4, value -30 and max 60, w is 96 and the bar is 48 wide at x 4. It spans
   * the row height, and the filled rectangle is returned.
   */
  public Rectangle2D paintBar(Graphics2D g, CellSize size, Enums$Align origin, Enums$Align a,
                              double value, double max, double pad, Color color) {
    double w = size.getWidth() - pad;
    double valw = max == 0 ? 0 : Math.abs(value) / max * w;
    if (valw > w) valw = w;
    double x = pad;
    if (origin == Enums$Align.RIGHT) {
      // A right origin anchors the bar to the column's width field, not size, and moves it left by
      // pad more when a is RIGHT.
      x = width - valw;
      if (a == Enums$Align.RIGHT) x -= pad;
    }
    Rectangle2D rect = UIUtil.createRect(x, 0, valw, table.getRowHeight());
    g.setColor(color);
    g.fill(rect);
    return rect;
  }

  /**
   * Callers pass the cell color first and the candidate text color second. Brightness is the sum
   * of red, green and blue, from 0 to 765. A dark text color over a dark cell becomes white, a
   * light text color over a light cell becomes black, and otherwise the text color comes back
   * unchanged: text 765 over cell 400 gives black.
   */
  public static Color contrastColor(Color color, Color bg) {
    if (bg == null && color == null)
      return null;
    if (color == null) return bg;
    int colorVal = color.getBlue() + color.getRed() + color.getGreen(); // 0 - 765
    // With no text color, black is chosen for cells brighter than 360 and white otherwise.
    if (bg == null)
      return colorVal > 360 ? ColorConstants.BLACK : ColorConstants.WHITE;
    int bgVal = bg.getBlue() + bg.getRed() + bg.getGreen();
    if (bgVal < 50 && colorVal < 100) return ColorConstants.WHITE;
    if (bgVal > 360 && colorVal > 360) return ColorConstants.BLACK;
    // This is a reference check, so an equal color held in another instance skips this rule.
    if (color == bg) {
      if (colorVal > 300)
        return ColorConstants.BLACK;
      else
        return ColorConstants.WHITE;
    }
    return bg;
  }

  /**
   * Places styledStr horizontally as drawNumber does, at the y the caller gives.
   */
  public void paintLabel(Graphics2D g, CellSize size, StyledText styledStr,
                         double y, Enums$Align align, Boolean arrow) {
    double x = padding;
    double w = styledStr.getWidth();
    if (w > size.getWidth() - padding * 2) {
      x = (size.getWidth() - styledStr.getWidth()) / 2;
      if (x < 0) x = 0;
    }
    if (align == Enums$Align.RIGHT) {
      x = size.getWidth() - styledStr.getWidth() - x;
    } else if (align == Enums$Align.MIDDLE) {
      x = (size.getWidth() - styledStr.getWidth()) / 2;
    }
    if (w > size.getWidth()) {
      Shape clip = g.getClip();
      g.setClip(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
      styledStr.draw(g, x, y, null);
      g.setClip(clip);
    } else
      styledStr.draw(g, x, y, null);

    // When the label starts at 0 or more, a non-null arrow adds a triangle 8 pixels left of it at
    // half the ascent, green for true and red for false.
    if (x >= 0 && arrow != null) {
      g.setStroke(LineStyles.SOLID_LINE_2PT);
      g.setColor(arrow ? ChartTheme.getTheme().GREEN : ChartTheme.getTheme().RED);
      Shape triangle = BarAggregator.createTriangle(x - 8, y + styledStr.getAscent() / 2, Size.LARGE, arrow ? Position.BOTTOM : Position.TOP);
      g.draw(triangle);
    }
  }
}
