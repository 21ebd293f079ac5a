package com.melsanex.platform.ui.console.dock;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The status column of the orders tab: the status text on a tint of the status's colour (working
 * orders in the action colour, fills in green, cancels grey, pending states in the accent colour).
 */
class OrderStatusColumn extends DomFrame {

  OrderStatusColumn(OrdersPanel owner, TableColumnInfo info) {
    super(owner, info);
  }

  @Override
  public void paint(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize size) {
    Color c = bean instanceof MWOrder ? statusColor((MWOrder) bean) : null;
    if (c != null) {
      g.setColor(UIUtil.withAlpha(c, 90));
      g.fill(UIUtil.createRect(0, 0, size.getWidth(), size.getHeight()));
    }
    super.paint(g, bean, font, row, size);
  }

  private static Color statusColor(MWOrder order) {
    if (order.getStatus() == null) return null;
    switch (OrderStatusSwitchMap.$SwitchMap$com$melsanex$platform$common$Enums$OrderStatus[order.getStatus().ordinal()]) {
      case 1: case 6: case 8: case 9: return Colors.getAccentColor();
      case 2: return order.isBuy() ? Colors.getBuyBtn() : Colors.getSellBtn();
      case 3: case 4: return Colors.getBuyGreen();
      case 5: case 7: return Colors.getCancelBtn();
      default: return null;
    }
  }
}
