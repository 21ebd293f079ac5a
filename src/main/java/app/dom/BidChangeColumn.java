package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Bid depth change column, the mirror of AskDeltaColumn: the change of the resting size at each
 * price, read from table.bidDepth; blank when there is none.
 * column name:
 * bidChange
 */
class BidChangeColumn extends DomColumn {
  final DomTable table;

  BidChangeColumn(DomTable parent) {
    super(parent, "bidChange", Messages.get("LBL_BID_DELTA"), 100);
    table = parent;
  }

  @Override
  protected String formatValue(DomRow row) {
    ContinuousState state = table.bidDepth.get(row.priceInt);
    return state == null || state.delta == 0 ? "" : table.formatVolume(state.delta);
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, table.settings.getDeltaBackground(), size, state);
    ContinuousState cstate = table.bidDepth.get(row.priceInt);
    if (cstate == null || cstate.delta == 0) return;
    ColorInfo c = table.settings.getPositiveColor();
    if (cstate.delta < 0 && table.settings.getNegativeColor().isEnabled()) c = table.settings.getNegativeColor();
    paintText(gc, table.formatVolume(cstate.delta), size, table.settings.getDeltaTextStyle(), null, null, c);
  }
}
