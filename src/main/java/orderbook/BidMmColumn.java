/*
 * Paints the bid market maker column. For each row with a bid price, it draws that row's
 * comma-joined market maker labels, right-aligned.
 */
package orderbook;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class BidMmColumn extends OrderBookColumn {
  BidMmColumn(LorviTiaTable table) { super(table, "bidMM", BarAggregator.getString("LBL_BID_MM_NAME"), 100); }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // A zero bid price marks a row with no bid level, so the cell stays blank.
    if (row.bidPrice==0) return;
    drawText(gr, row.bidMarketMakers, layout, Enums$Align.RIGHT);
  }
}
