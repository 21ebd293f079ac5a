package app.dom;

import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;
import java.util.List;

/**
 * The quantity still working in the panel's buy (BuyColumn) or sell (SellColumn) orders at each
 * row, on the side's background; the columns the trader clicks to place orders at a price.
 */
abstract class OrderSideColumn extends DomColumn {
  final DomTable table;
  final boolean buy;

  OrderSideColumn(DomTable table, boolean buy, String id, String title) {
    super(table, id, title, 60);
    this.table = table;
    this.buy = buy;
  }

  /** The remaining quantity of the side's working orders at the row */
  float quantity(DomRow row) {
    List orders = (List) table.workingOrdersByPrice.get(row.priceInt);
    if (orders == null) return 0;
    float qty = 0;
    for (Object o : orders) {
      MWOrder order = (MWOrder) o;
      if (order.isBuy() == buy) qty += order.getRemaining();
    }
    return qty;
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(quantity(row));
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, buy ? table.settings.getBidSideBackground() : table.settings.getAskSideBackground(), size, state);
    float qty = quantity(row);
    if (qty == 0) return;
    paintText(gc, table.formatVolume(qty), size, table.settings.getTextStyle(), null, null, table.settings.getTextColor());
  }
}
