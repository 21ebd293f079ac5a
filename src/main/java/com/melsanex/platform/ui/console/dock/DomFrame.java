package com.melsanex.platform.ui.console.dock;

import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.TableCell2;

import java.awt.Graphics2D;

/**
 * A text column of the orders tab: the order's value as the order formats it; the action column
 * shows buys and sells in the buy and sell colours.
 */
class DomFrame extends TableCell2 {
  final OrdersPanel owner;

  DomFrame(OrdersPanel owner, TableColumnInfo info) {
    super(info);
    this.owner = owner;
  }

  @Override
  public void paint(Graphics2D g, PropertyBean bean, TextStyle font, int row, CellSize size) {
    if (bean instanceof MWOrder && "action".equals(name)) {
      if (font == null || font.getFont() == null) font = fontProvider.getFont(bean);
      font = font.withColor(((MWOrder) bean).isBuy() ? Colors.getBuyBtn() : Colors.getSellBtn());
    }
    super.paint(g, bean, font, row, size);
  }
}
