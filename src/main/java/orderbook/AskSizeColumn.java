/*
 * Paints the ask size column. The header shows the running ask total, and each row shows its ask
 * size. The number may sit over a highlight fill and, in cumulative mode, over a bar scaled
 * against the table's display maximum; both header and cells use the ask alignment from settings.
 */
package orderbook;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

class AskSizeColumn extends OrderBookColumn {
  AskSizeColumn(LorviTiaTable table) { super(table, "askSize", "Ask Size", 80); }

  @Override
  public void paintText(Graphics2D g, CellSize layout) {
    drawNumber(g, orderBook.cumulative.askTotal, v-> orderBook.formatValue(v), layout, this.orderBook.settings.askAlign(), orderBook.getHeaderTextStyle());
  }

  @Override
  public void paintValue(Graphics2D gr, OrderBookRow row, TextStyle textStyle, int row_index, CellSize layout) {
    // The highlight fills the whole cell before the empty-row check, so rows without an ask level
    // are tinted too.
    if (orderBook.settings.askHighlight().isEnabled()) {
      gr.setColor(orderBook.settings.askHighlight().getValue());
      gr.fill(UIUtil.createRect(0, 0, layout.getWidth(), layout.getHeight()));
    }
    if (row.askPrice==0 || row.askSize==0) return;
    // The bar is painted before the number so the text is drawn on top; its color comes from the
    // ask color settings for this row index.
    if (orderBook.settings.isCumulative())
      paintBar(gr, layout, this.orderBook.settings.askAlign(), this.orderBook.settings.askAlign(), row.askSize, this.orderBook.displayMax, 0, getRowColor(orderBook.settings.askColorInfo(), row_index));
    drawNumber(gr, row.askSize, v-> orderBook.formatValue(v), layout, orderBook.settings.askAlign());
  }
}
