package app.dom;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.service.DepthOrder;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.List;

/**
 * Market by order (BidMboColumn, AskMboColumn): the single orders queued at a level, in queue
 * order from the price column outward, each a box of the side's MBO color with its quantity in the
 * MBO font. Orders that no longer fit are left out.
 */
abstract class MboColumn extends DomColumn {
  final DomTable table;
  final boolean ask;

  MboColumn(DomTable table, boolean ask, String id, String title) {
    super(table, id, title, 150);
    this.table = table;
    this.ask = ask;
  }

  List orders(DomRow row) {
    LorviTia book = table.getDepthSource();
    DepthRow level = book == null ? null : book.getLevel(row.priceInt, ask);
    return level == null ? null : level.getOrders();
  }

  @Override
  public void paintCell(Graphics2D gc, DomRow row, TextStyle style, int state, CellSize size) {
    List orders = orders(row);
    if (orders == null || orders.isEmpty() || table.baseStyle == null) return;
    Color color = ask ? table.askColor : table.bidColor;
    TextStyle textStyle = ask ? table.askTextStyle : table.bidTextStyle;
    double h = size.getHeight();
    double gap = 2;
    double boxH = Math.max(1, h - 2 * gap);
    // the text sits on its ascent when that fits the row, else centered by its height
    double ty = table.ascentFits ? (h - table.fontMetrics.getAscent()) / 2 : table.textVerticalOffset;
    ty += table.baseOffset;
    // the bid side's queue runs leftward from the price column (on its right), the ask side's
    // rightward
    double x = ask ? gap : size.getWidth() - gap;
    for (Object o : orders) {
      StyledText txt = createText(table.formatVolume(((DepthOrder) o).getQuantity()), textStyle);
      double w = txt.getWidth() + 6;
      double bx = ask ? x : x - w;
      if (bx < 0 || bx + w > size.getWidth()) break;
      gc.setColor(rowColor(color, state));
      gc.fill(UIUtil.roundRect(bx, gap, w, boxH, 3));
      txt.draw(gc, bx + 3, ty, null);
      x = ask ? x + w + gap : x - w - gap;
    }
  }
}
