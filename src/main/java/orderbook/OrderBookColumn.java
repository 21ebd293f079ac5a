/*
 * Base class for the order book table columns. It holds the owning table and narrows the table's
 * generic cell paint call to order book rows. It also sizes the column from the text of the rows
 * now on screen; subclasses implement the typed paintValue and may supply cell text through
 * getRowText.
 */
package orderbook;

import app.ui.TextMetrics;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.ui.table.TableColumn;

abstract class OrderBookColumn extends TableColumn<OrderBookRow> {
  final LorviTiaTable orderBook;

  OrderBookColumn(LorviTiaTable table, String id, String title, double width) {
    super(id, title, width);
    orderBook=table;
    padding=5;
  }

  /**
   * The width is the widest text among visible rows, at least the header content width, plus
   * padding on both sides. For example, widest text 40, header 50 and padding 5 give 60; if no
   * visible row has text, the base width is used.
   */
  @Override
  public double computeWidth() {
    double width=-1;
    for (int i=orderBook.getFirstVisibleRow(); i<=orderBook.getLastVisibleRow(); i++) {
      final String text=getCellText(i);
      if (CommonUtil.isBlank(text)) continue;
      final TextMetrics layout = layoutText(text, null);
      if (layout.getWidth() > width)
        width = layout.getWidth();
    }
    if (width<0) return super.computeWidth();
    final double hwidth=getContentWidth();
    if (width<hwidth) width=hwidth;
    return width+padding*2;
  }

  @Override
  protected String getCellText(int row) {
    final OrderBookRow r = (OrderBookRow) orderBook.rows.get(row);
    // A missing row yields null text, which computeWidth skips as blank.
    return r==null ? null : getRowText(r);
  }

  /**
   * Returns null by default, so a column that does not override it always falls back to the base
   * width.
   */
  protected String getRowText(OrderBookRow r) {
    return null;
  }

  /** The table paints a cell with the row item; it is painted as the order book row it is. */
  @Override
  public void paintValue(Graphics2D g, Object value, TextStyle style, int row, CellSize size) {
    if (value instanceof OrderBookRow) paintValue(g, (OrderBookRow) value, style, row, size);
  }

  /** Paints the cell of an order book row. */
  public abstract void paintValue(Graphics2D g, OrderBookRow row, TextStyle style, int index, CellSize size);
}
