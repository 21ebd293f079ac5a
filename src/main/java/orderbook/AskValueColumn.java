/*
 * Paints the ask value column, right-aligned in the table's large integer format. The header shows
 * the ask total passed through the totals' PnL conversion, and each cell shows the row's ask size
 * times price.
 */
package orderbook;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class AskValueColumn extends OrderBookColumn {
  AskValueColumn(LorviTiaTable table) { super(table, "askValue", "Ask Value", 90); }

  @Override
  public void paintText(Graphics2D g, CellSize layout) {
    drawNumber(g, orderBook.cumulative.getAskPnl(), v-> orderBook.largeIntFormat.format(v), layout, Enums$Align.RIGHT, orderBook.getHeaderTextStyle());
  }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // Rows with no ask level, or with a zero value, stay blank.
    if (row.askPrice==0 || row.askValue==0) return;
    drawNumber(gr, row.askValue, v-> orderBook.largeIntFormat.format(v), layout, Enums$Align.RIGHT);
  }
}
