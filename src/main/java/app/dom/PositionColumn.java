package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Position column: the open position's quantity at the row of its average price (long or short
 * colored, as the price column marks it) and at its break even row; the footer shows the position.
 * column name:
 * position
 */
class PositionColumn extends DomColumn {
  final DomTable table;

  PositionColumn(DomTable parent) {
    super(parent, "position", Messages.get("LBL_POSITION"), 70);
    table = parent;
  }

  @Override
  protected String formatValue(DomRow row) {
    if (table.positionQty == 0) return "";
    if (row.priceInt == table.positionPriceInt || row.priceInt == table.breakEvenPriceInt) return table.formatVolume(table.positionQty);
    return "";
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    if (table.positionQty == 0) return;
    ColorInfo c = null;
    if (row.priceInt == table.positionPriceInt)
      c = table.positionQty > 0 ? table.settings.getAvgPriceLongColor() : table.settings.getAvgPriceShortColor();
    else if (row.priceInt == table.breakEvenPriceInt)
      c = table.positionQty > 0 ? table.settings.getBreakEvenLongColor() : table.settings.getBreakEvenShortColor();
    if (c == null) return;
    paintBackground(gc, c, size, state);
    paintText(gc, table.formatVolume(table.positionQty), size, table.settings.getTextStyle(), null, c.isEnabled() ? c.getValue() : null, null);
  }

  @Override
  public void paintHeader(Graphics2D g, CellSize size) {
    if (table.positionQty == 0) return;
    paintText(g, table.formatVolume(table.positionQty), size, table.settings.getTextStyle(), table.getHeaderTextStyle());
  }
}
