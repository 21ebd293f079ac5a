package app.dom;

import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;

/**
 * The implied part of a level's size (BidImpliedColumn, AskImpliedColumn): where the book lists
 * the level's orders, the size beyond the listed orders' quantity (liquidity implied from spread
 * markets, which has no orders of its own); nothing for a level without listed orders.
 */
abstract class ImpliedColumn extends DomColumn {
  final DomTable table;
  final boolean ask;

  ImpliedColumn(DomTable table, boolean ask, String id, String title) {
    super(table, id, title, 70);
    this.table = table;
    this.ask = ask;
  }

  float implied(DomRow row) {
    LorviTia book = table.getDepthSource();
    DepthRow level = book == null ? null : book.getLevel(row.priceInt, ask);
    if (level == null) return 0;
    float listed = level.getTotalQuantity();
    if (listed <= 0) return 0;
    return Math.max(0, level.getSize() - listed);
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(implied(row));
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, ask ? table.settings.getAskBackground() : table.settings.getBidBackground(), size, state);
    float v = implied(row);
    if (v == 0) return;
    paintText(gc, table.formatVolume(v), size, table.settings.getTextStyle(), null, null,
        ask ? table.settings.getAskTextColor() : table.settings.getTextColor());
  }
}
