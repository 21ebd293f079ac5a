package app.dom;

import com.melsanex.platform.common.Messages;

/** Implied ask size at each price.
 * column name:
 * askImplied
 */
class AskImpliedColumn extends ImpliedColumn {
  AskImpliedColumn(DomTable table) {
    super(table, true, "askImplied", Messages.get("LBL_DOM_ASK_IMPLIED"));
  }
}
