package app.dom;

import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import java.awt.Graphics2D;
import java.util.List;

/**
 * The depth summed from the inside market out to each row: on the bid side from the bid down, on
 * the ask side from the ask up (BidTotalColumn, AskTotalColumn).
 */
abstract class DepthTotalColumn extends DomColumn {
  final DomTable table;
  final boolean bid;

  DepthTotalColumn(DomTable table, boolean bid, String id, String title) {
    super(table, id, title, 80);
    this.table = table;
    this.bid = bid;
  }

  /** The summed size at the row; 0 on the other side of the market */
  float total(DomRow row) {
    if (bid ? row.priceInt > table.bidPriceInt : row.priceInt < table.askPriceInt) return 0;
    List rows = table.getRows();
    int i = rows.indexOf(row);
    if (i < 0) return 0;
    float sum = 0;
    // rows run from the highest price down: the bid side sums upward to the bid, the ask side
    // downward to the ask
    if (bid) {
      for (int j = i; j >= 0; j--) {
        DomRow r = (DomRow) rows.get(j);
        if (r.priceInt > table.bidPriceInt) break;
        sum += r.getBidVolume();
      }
    } else {
      for (int j = i; j < rows.size(); j++) {
        DomRow r = (DomRow) rows.get(j);
        if (r.priceInt < table.askPriceInt) break;
        sum += r.getAskVolume();
      }
    }
    return sum;
  }

  @Override
  protected String formatValue(DomRow row) {
    return table.formatVolume(total(row));
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    paintBackground(gc, bid ? table.settings.getBidBackground() : table.settings.getAskBackground(), size, state);
    float total = total(row);
    if (total == 0) return;
    paintText(gc, table.formatVolume(total), size, table.settings.getTextStyle(), null, null,
        bid ? table.settings.getTextColor() : table.settings.getAskTextColor());
  }
}
