package app.dom;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Color;
import java.awt.Graphics2D;

/** Bid volume column (the size bid at each price), the mirror of AskColumn.
 * column name:
 * bid
 */
class BidColumn extends DomColumn {
  final DomTable table;

  BidColumn(DomTable mwTable) {
    super(mwTable, "bid", Messages.get("LBL_BID"), 100);
    table = mwTable;
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(row.getBidVolume());
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    float volume = row.getBidVolume();
    paintBackground(gc, table.settings.getBidBackground(), size, state);
    if (volume == 0) return;
    if (table.settings.isShowBar()) {
      double textWidth = 0;
      if (table.settings.isScaleBars() && table.settings.isShowText()) textWidth = table.bidLabelWidth;
      boolean left = table.settings.getAlign() == Enums$Align.LEFT;
      Color color = table.settings.getBarColor();
      double p1 = paintBar(gc, size, table.settings.getAlign(), table.settings.getTextStyle(), volume, table.displayMax, textWidth, applyAlpha(color, state));
      paintBarRow(gc, row, true, p1, left, color, state);
    }
    if (table.settings.isShowText())
      paintText(gc, table.formatVolume(volume), size, table.settings.getTextStyle(), null, null, table.settings.getTextColor());
  }

  @Override
  public void paintHeader(Graphics2D g, CellSize size) {
    // the footer shows the bid total of the book
    paintText(g, table.formatVolume(table.volumeTracker.shortCost), size, table.settings.getTextStyle(), table.getHeaderTextStyle());
  }
}
