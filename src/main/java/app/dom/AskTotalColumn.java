package app.dom;

import com.melsanex.platform.common.Messages;

/** Ask size summed from the ask up to each row.
 * column name:
 * askTotal
 */
class AskTotalColumn extends DepthTotalColumn {
  AskTotalColumn(DomTable table) {
    super(table, false, "askTotal", Messages.get("LBL_DOM_ASK_TOTAL"));
  }
}
