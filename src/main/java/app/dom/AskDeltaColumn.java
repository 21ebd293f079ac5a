/*
 * Shows a signed delta for each price, looked up in table.askDepth by row.priceInt. Text is drawn
 * in the positive color unless the delta is negative and the negative color is enabled.
 */
package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Ask delta column.
 * column name:
 * askDelta
 */
class AskDeltaColumn extends DomColumn {
  final DomTable table;

  AskDeltaColumn(DomTable parent) {
    // Shows the delta for each price, read from table.askDepth, and is blank when the delta is
    // missing or zero.
    super(parent, "askDelta", Messages.get("LBL_ASK_DELTA"), 100);
    table = parent;
  }

  @Override
  protected String formatValue(DomRow row) {
    ContinuousState state = table.askDepth.get(row.priceInt);
    return state == null || state.delta == 0 ? "" : table.formatVolume(state.delta);
  }

  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    // The background is painted before the lookup, so missing and zero-delta rows still get it.
    paintBackground(gc, table.settings.getDeltaBackground(), size, state);

    ContinuousState cstate = table.askDepth.get(row.priceInt);
    if (cstate == null || cstate.delta == 0) return;
    ColorInfo c = table.settings.getPositiveColor();
    // For example, a delta of -5 with the negative color disabled keeps the positive color.
    if (cstate.delta < 0 && table.settings.getNegativeColor().isEnabled())
      c = table.settings.getNegativeColor();
    paintText(gc, table.formatVolume(cstate.delta), size, table.settings.getDeltaTextStyle(), null, null, c);
  }
}
