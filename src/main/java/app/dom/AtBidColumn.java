/*
 * Shows the volume that table.askVolumes holds for each price. Each cell gets its background, an
 * optional bar scaled to table.askVolumeMax, a mark background when the row is flagged as bid
 * side, and then the label. The text is drawn last so it stays on top of the bar and the mark.
 */
package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** At Bid volume column.
 * column name:
 * atBid
 *
 */
class AtBidColumn extends DomColumn {
  final DomTable table;

  AtBidColumn(DomTable mwTable) {
    super(mwTable, "atBid", Messages.get("LBL_DOM_AT_BID"), 100);
    table = mwTable;
  }

  @Override
  protected String formatValue(DomRow row) {
    Float value = table.askVolumes.get(row.priceInt);
    return value == null ? "" : table.formatVolume(value);
  }

  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, table.settings.getAtBidBackground(), size, state);
    Float value = table.askVolumes.get(row.priceInt);
    // Only the presence of a map entry decides whether a price is empty; a stored zero is still
    // painted.
    if (value == null) return;
    if (table.settings.isShowAtBars())
      paintBar(gc, size, table.settings.getAtBidBarAlign(), table.settings.getAtBidTextStyle(), value, table.askVolumeMax, 0, applyAlpha(table.settings.getAtBidBarColor(), state));
    // Only an explicit false marks the bid side; null means neither side, and checking it first
    // avoids unboxing null.
    if (row.askSide != null && row.askSide == false)
      paintBackground(gc, table.settings.getBidMarkBackground(), size, state);
    paintText(gc, table.formatVolume(value), size, table.settings.getAtBidTextStyle(), null, null, table.settings.getAtBidTextColor());
  }
}
