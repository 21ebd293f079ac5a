package app.dom;

import com.melsanex.platform.common.Messages;

/** Working buy orders at each price.
 * column name:
 * buy
 */
class BuyColumn extends OrderSideColumn {
  BuyColumn(DomTable table) {
    super(table, true, "buy", Messages.get("LBL_BUY"));
  }
}
