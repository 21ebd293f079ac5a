/*
 * Draws the ask volume bar for a row from the imprint layer the table returns for that row. The
 * bar is scaled to the layer's max and uses the table's value area high, with offsets and colors
 * taken from settings. This column paints no text.
 */
package app.dom;

import com.melsanex.platform.common.Messages;
import com.melsanex.platform.premium_study.ImprintLayer;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/** Ask volume column.
 * column name:
 * askVol
 *
 */
class AskVolumeColumn extends VolumeColumn {
  final DomTable table;

  AskVolumeColumn(DomTable domTable) {
    super(domTable, "askVol", Messages.get("LBL_DOM_ASK_VOLUME"), 100);
    table = domTable;
    // Sets the width to 60 after the superclass constructor, which was passed 100.
    width = 60;
  }

  @Override
  public void paintCell(Graphics2D g, DomRow row, TextStyle style, int state, CellSize size) {
    ImprintLayer layer = table.getImprintLayer(row);
    // Rows without an imprint layer are left unpainted, with no background fill.
    if (layer == null) return;
    paintBar(g, row, size, layer, layer.getMax(), table.getValueAreaHigh(), table.settings.getBarXOffset(), table.settings.getBarYOffset(), table.settings.getBarBorderColor(), table.settings.getBarFillColor(), state);
  }
}
