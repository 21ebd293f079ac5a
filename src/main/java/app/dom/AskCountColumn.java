/*
 * Renders per-price ask counts as an optional bar scaled against table.maxAskRowCount and an
 * optional count label. Both use the count-specific alignment, style and colors from
 * table.settings. The header shows table.volumeTracker.longQty.
 */
package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Ask count column.
 * column name:
 * askCount
 *
 */
class AskCountColumn extends DomColumn {
  final DomTable table;

  AskCountColumn(DomTable parent) {
    super(parent, "askCount", Messages.get("LBL_ASK_COUNT"), 100);
    table = parent;
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(row.getCount());
  }

  @Override
  public double getWidth() {
    return super.getWidth() + 100;
  }

  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    int count = row.getCount();
    // paintBar is called whatever the count is, and no background is filled first.
    if (table.settings.isShowCountBar())
      paintBar(gc, size, table.settings.getCountAlign(), table.settings.getCountTextStyle(), count, table.maxAskRowCount, 0, applyAlpha(table.settings.getBarColor(), state));
    // Only the label checks count > 0, so a zero count never prints "0".
    if (table.settings.isShowCountText() && count > 0)
      paintText(gc, table.formatVolume(count), size, table.settings.getCountTextStyle(), null, null, table.settings.getTextColor());
  }

  @Override
  public void paintHeader(Graphics2D g, CellSize size) {
    paintText(g, table.formatVolume(table.volumeTracker.longQty), size, table.settings.getCountTextStyle(), table.getHeaderTextStyle());
  }
}
