package app.dom;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.TableColumn;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

/**
 * A DOM column that paints each price row itself (last trade size, market maker, notes, orders,
 * P&L): the table paints a cell through paint with the row, and the width of the column follows
 * the text of its visible rows.
 */
abstract class ColumnBase extends TableColumn<DomRow> {
  final DomTable dom;

  ColumnBase(DomTable dom, String id, String title, double width) {
    super(id, title, width);
    this.dom = dom;
  }

  /** Paints the cell of a row (a DomRow) at the cell origin. */
  public abstract void paint(Graphics2D g, Object item, TextStyle style, int row, CellSize size);

  @Override
  public void paintValue(Graphics2D g, Object value, TextStyle style, int row, CellSize size) {
    paint(g, value, style, row, size);
  }

  /** The text of a row's cell, which the width is measured by; none by default. */
  protected String getCellText(DomRow row) {
    return null;
  }

  @Override
  protected String getCellText(int row) {
    List rows = dom.getRows();
    if (rows == null || row < 0 || row >= rows.size()) return null;
    return getCellText((DomRow) rows.get(row));
  }

  /** Fills the cell with the color (shaded on alternate rows unless row is -1); no color, no fill. */
  protected void fillBackground(Graphics2D g, Color color, CellSize size, int row) {
    paintColor(g, color, size, row);
  }

  /** Draws the text in the style, in a color that reads on the background (when one is given). */
  protected void drawCellText(Graphics2D g, String text, CellSize size, Enums$Align align, TextStyle style, Color background) {
    drawText(g, text, size, align, style, background);
  }

  /** Draws a label: its own text color when enabled, readable on the background. */
  protected void drawLabelText(Graphics2D g, String text, CellSize size, Enums$Align align, TextStyle style,
      Color background, ColorInfo textColor) {
    drawText(g, text, size, align, style, background, textColor);
  }

  protected void drawAlignedText(Graphics2D g, String text, CellSize size, Enums$Align align) {
    drawText(g, text, size, align);
  }

  /** Draws the text kept at least minX from the cell's left edge (right aligned: from its right). */
  protected void drawOffsetText(Graphics2D g, String text, CellSize size, Enums$Align align, TextStyle style,
      Color background, ColorInfo textColor, double minX) {
    drawText(g, text, size, align, style, background, textColor, minX);
  }
}
