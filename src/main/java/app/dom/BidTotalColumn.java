package app.dom;

import com.melsanex.platform.common.Messages;

/** Bid size summed from the bid down to each row.
 * column name:
 * bidTotal
 */
class BidTotalColumn extends DepthTotalColumn {
  BidTotalColumn(DomTable table) {
    super(table, true, "bidTotal", Messages.get("LBL_DOM_BID_TOTAL"));
  }
}
