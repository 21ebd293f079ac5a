package app.dom;

import com.melsanex.platform.common.Messages;

/** Working sell orders at each price.
 * column name:
 * sell
 */
class SellColumn extends OrderSideColumn {
  SellColumn(DomTable table) {
    super(table, false, "sell", Messages.get("LBL_SELL"));
  }
}
