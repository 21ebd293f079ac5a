package app.dom;

import com.melsanex.platform.common.Messages;

/** The orders queued at each ask level.
 * column name:
 * askMbo
 */
class AskMboColumn extends MboColumn {
  AskMboColumn(DomTable table) {
    super(table, true, "askMbo", Messages.get("LBL_DOM_ASK_MBO"));
  }
}
