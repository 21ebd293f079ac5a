package app.dom;

import com.melsanex.platform.common.Messages;

/** Implied bid size at each price.
 * column name:
 * bidImplied
 */
class BidImpliedColumn extends ImpliedColumn {
  BidImpliedColumn(DomTable table) {
    super(table, false, "bidImplied", Messages.get("LBL_DOM_BID_IMPLIED"));
  }
}
