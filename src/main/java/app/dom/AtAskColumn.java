/*
 * Shows the volume that table.bidVolumes holds for each price. Each cell gets its background, an
 * optional bar scaled to table.bidVolumeMax, a mark background when the row is flagged as ask
 * side, and then the label. The text is drawn last so it stays on top of the bar and the mark.
 */
package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** At Ask volume column.
 * column name:
 * atAsk
 *
 */
class AtAskColumn extends DomColumn {
  final DomTable table;

  AtAskColumn(DomTable mwTable) {
    super(mwTable, "atAsk", Messages.get("LBL_DOM_AT_ASK"), 100);
    table = mwTable;
  }

  @Override
  protected String formatValue(DomRow row) {
    Float value = table.bidVolumes.get(row.priceInt);
    return value == null ? "" : table.formatVolume(value);
  }

  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, table.settings.getAtAskBackground(), size, state);
    Float value = table.bidVolumes.get(row.priceInt);
    // Only the presence of a map entry decides whether a price is empty; a stored zero is still
    // painted.
    if (value == null) return;
    if (table.settings.isShowAtBars())
      paintBar(gc, size, table.settings.getAtAskBarAlign(), table.settings.getAtAskTextStyle(), value, table.bidVolumeMax, 0, applyAlpha(table.settings.getAtAskBarColor(), state));
    // askSide is a Boolean, and the null check runs first so that comparing it never unboxes null.
    if (row.askSide != null && row.askSide == true)
      paintBackground(gc, table.settings.getAskMarkBackground(), size, state);
    paintText(gc, table.formatVolume(value), size, table.settings.getAtAskTextStyle(), null, null, table.settings.getAtAskTextColor());
  }
}
