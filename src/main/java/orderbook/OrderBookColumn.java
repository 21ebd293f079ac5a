package orderbook;

import app.ui.TextMetrics;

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
   * Width is the widest non-blank visible cell, at least the header content width, plus padding on
   * both sides.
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
    // Without any visible text the base table width is used.
    if (width<0) return super.computeWidth();
    final double hwidth=getContentWidth();
    if (width<hwidth) width=hwidth;
    // For example, a 60 pixel widest text with padding 5 gives 70.
    return width+padding*2;
  }

  @Override
  protected String getCellText(int row) {
    // A missing row yields null, which the width pass skips as blank.
    final OrderBookRow r = (OrderBookRow) orderBook.rows.get(row);
    return r==null ? null : getRowText(r);
  }

  protected String getRowText(OrderBookRow r) {
    // Returns null by default, so columns that do not override this fall back to the base width.
    return null;
  }
}
