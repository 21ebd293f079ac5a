/*
 * Paints the ask market maker column. For each row with an ask price, it draws that row's
 * comma-joined market maker labels, left-aligned.
 */
package orderbook;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class AskMmColumn extends OrderBookColumn {
  AskMmColumn(LorviTiaTable table) { super(table, "askMM", BarAggregator.getString("LBL_ASK_MM_NAME"), 100); }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // A zero ask price marks a row with no ask level, so the cell stays blank.
    if (row.askPrice==0) return;
    drawText(gr, row.askMarketMakers, layout, Enums$Align.LEFT);
  }
}
