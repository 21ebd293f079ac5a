/*
 * Renders the ask-side volume column of the DOM table. Each cell fills the ask background, then,
 * for a nonzero volume, draws an optional bar scaled against table.displayMax and an optional
 * formatted volume label, all driven by table.settings. The header shows the formatted
 * table.volumeTracker.longCost value.
 */
package app.dom;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Color;
import java.awt.Graphics2D;

/** Ask volume column.
 * column name:
 * ask
 *
 */
class AskColumn extends DomColumn {
  final DomTable table;

  AskColumn(DomTable mwTable) {
    super(mwTable, "ask", Messages.get("LBL_ASK"), 100);
    table = mwTable;
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(row.getVolume());
  }

  @Override
  public double getWidth() {
    // Reports 100 more than whatever width the base column computes.
    return super.getWidth() + 100;
  }

  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    float volume = row.getVolume();
    paintBackground(gc, table.settings.getAskBackground(), size, state);
    // A zero volume leaves only the background, so empty price levels show no bar and no label.
    if (volume == 0) return;
    if (table.settings.isShowBar()) {
      double textWidth = 0;
      // The bar gets table.askLabelWidth as its text width only when bars are scaled and text is
      // shown; otherwise the width is 0.
      if (table.settings.isScaleBars() && table.settings.isShowText())
        textWidth = table.askLabelWidth;
      boolean left = table.settings.getAlign() == Enums$Align.LEFT;
      Color color = table.settings.getAskBarColor();

      double p1 = paintBar(gc, size, table.settings.getAlign(), table.settings.getTextStyle(), volume, table.displayMax, textWidth, applyAlpha(color, state));
      // paintBarRow receives the position that paintBar returned, together with the alignment flag
      // and the bar color without state alpha applied.
      paintBarRow(gc, row, false, p1, left, color, state);
    }

    if (table.settings.isShowText())
      paintText(gc, table.formatVolume(volume), size, table.settings.getTextStyle(), null, null, table.settings.getAskTextColor());
  }

  @Override
  public void paintHeader(Graphics2D g, CellSize size) {
    paintText(g, table.formatVolume(table.volumeTracker.longCost), size, table.settings.getTextStyle(), table.getHeaderTextStyle());
  }
}
