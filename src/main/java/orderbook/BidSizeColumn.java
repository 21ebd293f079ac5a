/*
 * Paints the bid size column. The header shows the running bid total, and each row shows its bid
 * size. The number may sit over a highlight fill and, in cumulative mode, over a bar scaled
 * against the table's scale maximum; both header and cells use the bid alignment from settings.
 */
package orderbook;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class BidSizeColumn extends OrderBookColumn {
  BidSizeColumn(LorviTiaTable table) { super(table, "bidSize", "Bid Size", 80); }

  @Override
  public void paintText(Graphics2D g, CellSize layout) {
    drawNumber(g, orderBook.cumulative.bidTotal, v-> orderBook.formatValue(v), layout, this.orderBook.settings.bidAlign(), orderBook.getHeaderTextStyle());
  }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // The highlight fills the whole cell before the empty-row check, so rows without a bid level
    // are tinted too.
    if (orderBook.settings.bidHighlight().isEnabled()) {
      gr.setColor(orderBook.settings.bidHighlight().getValue());
      gr.fill(UIUtil.createRect(0, 0, layout.getWidth(), layout.getHeight()));
    }
    if (row.bidPrice==0 || row.bidSize==0) return;
    // The bar is painted before the number so the text is drawn on top; its color comes from the
    // bid color settings for this row index.
    if (this.orderBook.settings.isCumulative())
      paintBar(gr, layout, this.orderBook.settings.bidAlign(), this.orderBook.settings.bidAlign(), row.bidSize, this.orderBook.scaleMax, 0, getRowColor(this.orderBook.settings.bidColorInfo(), row_index));
    drawNumber(gr, row.bidSize, v-> this.orderBook.formatValue(v), layout, this.orderBook.settings.bidAlign());
  }
}
