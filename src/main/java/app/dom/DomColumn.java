package app.dom;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.ColumnValueProvider;
import com.melsanex.platform.ui.table.TableColumn;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Base of the DOM's value columns (prices, bid and ask sizes, traded volume, deltas): the table
 * paints a cell with its row (a DomRow), which the column paints in paintCell from the row's text
 * (formatValue) and its own bars and backgrounds; the footer cell (paintHeader) shows the column's
 * total. The width follows the text of the visible rows.
 */
abstract class DomColumn extends TableColumn<DomRow> {
  final DomTable dom;

  DomColumn(DomTable dom, String id, String title, double width) {
    super(id, title, width);
    this.dom = dom;
  }

  /** The text of a row's cell; empty by default */
  protected String formatValue(DomRow row) {
    return "";
  }

  @Override
  protected String getCellText(int row) {
    List rows = dom.getRows();
    if (rows == null || row < 0 || row >= rows.size()) return null;
    return formatValue((DomRow) rows.get(row));
  }

  /** The width the visible rows' text needs (the column's width when no row has text) */
  public double preferredWidth() {
    return computeWidth();
  }

  /** The footer text provider (the table passes itself) */
  public void setValueProvider(ColumnValueProvider p) {
    setTextProvider(p);
  }

  @Override
  public void paintValue(Graphics2D g, Object value, TextStyle style, int row, CellSize size) {
    paint(g, value, style, row, size);
  }

  /** Paints the cell of a row (a DomRow) at the cell origin */
  public void paint(Graphics2D g, Object item, TextStyle style, int row, CellSize size) {
    if (item instanceof DomRow) paintCell(g, (DomRow) item, style, row, size);
  }

  /** Paints a row's cell: its text, aligned as the column is */
  public void paintCell(Graphics2D g, DomRow row, TextStyle style, int state, CellSize size) {
    String text = formatValue(row);
    if (CommonUtil.isEmpty(text)) return;
    drawText(g, text, size, getEffectiveAlign(), style);
  }

  /** The footer cell, which the table paints through paintText: the provider's text by default */
  public void paintHeader(Graphics2D g, CellSize size) {
    super.paintText(g, size);
  }

  @Override
  public void paintText(Graphics2D g, CellSize size) {
    paintHeader(g, size);
  }

  /** Fills the cell with the color when it is enabled (shaded on alternate rows) */
  protected void paintBackground(Graphics2D g, ColorInfo color, CellSize size, int row) {
    paintColor(g, color, size, row);
  }

  protected void fillBackground(Graphics2D g, ColorInfo color, CellSize size, int row) {
    paintColor(g, color, size, row);
  }

  /** The color as drawn on the row (shaded on alternate rows) */
  protected Color rowColor(Color color, int row) {
    return getRowColor(color, row);
  }

  protected Color applyAlpha(Color color, int row) {
    return getRowColor(color, row);
  }

  /** A text color that reads on the background (the text color when one is given and reads) */
  protected Color resolveColor(Color background, Color text) {
    return contrastColor(background, text);
  }

  protected StyledText createText(String s, TextStyle style) {
    return BarAggregator.createText(s, style);
  }

  /**
   * Draws a bar of value against max from the aligned side, leaving room for the text (pad) on
   * the other side; returns where the bar ends (its left edge for a right aligned bar).
   */
  protected double paintBar(Graphics2D g, CellSize size, Enums$Align align, TextStyle style, double value, double max,
      double pad, Color color) {
    if (color == null) return align == Enums$Align.RIGHT ? size.getWidth() : 0;
    Rectangle2D r = paintBar(g, size, align, align, value, max, pad, color);
    return align == Enums$Align.RIGHT ? r.getX() : r.getMaxX();
  }

  /**
   * Paints a row's profile value as a bar: the cell in the background color, a bar of |value| of
   * max (capped at the cell) in the bar color, and the value in the foreground color (the text color
   * instead when that is enabled).
   */
  protected void paintBar(Graphics2D g, DomRow row, CellSize size, ImprintLayer layer, double value, double max,
      Color background, Color foreground, Color barColor, ColorInfo textColor, int state) {
    if (background != null) paintColor(g, background, size, state);
    double w = max == 0 ? 0 : Math.min(1, Math.abs(value) / max) * size.getWidth();
    if (barColor != null && w > 0) {
      g.setColor(rowColor(barColor, state));
      g.fill(new Rectangle2D.Double(0, 0, w, size.getHeight()));
    }
    if (value == 0) return;
    TextStyle style = dom.rowTextStyle;
    if (style != null && foreground != null) style = style.withColor(foreground);
    drawText(g, dom.formatVolume(value), size, getEffectiveAlign(), style, null, textColor);
  }

  /**
   * Paints a row's profile value as an outlined box: inset by the x and y offsets from the cell's
   * edges, as long as value is of max (capped at the cell), filled and outlined in the colors.
   */
  protected void paintBar(Graphics2D g, DomRow row, CellSize size, ImprintLayer layer, double value, double max,
      double xOffset, double yOffset, Color border, Color fill, int state) {
    double w = size.getWidth() - 2 * xOffset;
    double h = size.getHeight() - 2 * yOffset;
    if (max == 0 || w <= 0 || h <= 0) return;
    double len = Math.min(1, Math.abs(value) / max) * w;
    if (len <= 0) return;
    Rectangle2D r = new Rectangle2D.Double(xOffset, yOffset, len, h);
    if (fill != null) {
      g.setColor(rowColor(fill, state));
      g.fill(r);
    }
    if (border != null) {
      g.setColor(border);
      g.draw(r);
    }
  }

  /**
   * Marks the end of a row's bar (at x) with a 2 pixel edge of the bar color: darker, or brighter
   * when the depth update changed the row's side (bid or ask).
   */
  protected void paintBarRow(Graphics2D g, DomRow row, boolean bid, double x, boolean left, Color color, int state) {
    if (color == null) return;
    boolean updated = bid ? row.bidUpdated : row.askUpdated;
    g.setColor(rowColor(updated ? color.brighter() : color.darker(), state));
    double h = getHeight();
    g.fill(left ? new Rectangle2D.Double(Math.max(0, x - 2), 0, 2, h) : new Rectangle2D.Double(x, 0, 2, h));
  }

  /**
   * Draws the text in the style, aligned (the column's alignment when null), in a color that reads
   * on the background, or the text color when that is enabled.
   */
  protected void paintText(Graphics2D g, String text, CellSize size, TextStyle style, Enums$Align align, Color background,
      ColorInfo textColor) {
    if (CommonUtil.isEmpty(text)) return;
    drawText(g, text, size, align == null ? getEffectiveAlign() : align, style, background, textColor);
  }

  /** Draws a footer text in the column's font and the footer style's color */
  protected void paintText(Graphics2D g, String text, CellSize size, TextStyle style, TextStyle headerStyle) {
    if (CommonUtil.isEmpty(text)) return;
    TextStyle s = headerStyle;
    if (s == null) s = style;
    else if (style != null && style.getFont() != null) s = headerStyle.withFont(style.getFont());
    drawText(g, text, size, getEffectiveAlign(), s);
  }

  protected void drawTextOffset(Graphics2D g, String text, CellSize size, Enums$Align align, TextStyle style, Color background,
      ColorInfo textColor, double minX) {
    drawText(g, text, size, align, style, background, textColor, minX);
  }
}
