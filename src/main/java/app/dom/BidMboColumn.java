package app.dom;

import com.melsanex.platform.common.Messages;

/** The orders queued at each bid level.
 * column name:
 * bidMbo
 */
class BidMboColumn extends MboColumn {
  BidMboColumn(DomTable table) {
    super(table, false, "bidMbo", Messages.get("LBL_DOM_BID_MBO"));
  }
}
