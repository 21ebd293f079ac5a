/*
 * Paints the orders cell of each row in layers. The first layer is a band and label for a working
 * order group at the row's price, plus a cancel box while the mouse hovers that price. Next comes
 * a dashed outline when the row is the selected price. Last comes a band and text for an order
 * marker at that price. Side buttons, when shown, take a 16-pixel strip on the left or right that
 * every layer avoids.
 */
package app.dom;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.ui.table.CellSize;

import app.ui.StyledText;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Map;

class OrdersColumn extends ColumnBase {
  final DomTable study;

  OrdersColumn(DomTable study) {
    super(study, "orders", BarAggregator.getString("LBL_ORDERS"), 100.0D);
    this.study = study;
    this.minWidth = 60.0D;
  }

  public void paintRow(Graphics2D g, DomRow row, TextStyle textStyle, int rn, CellSize cellSize) {
    OrderGroup group = (OrderGroup) this.study.orderGroupBounds.get(Integer.valueOf(row.intPrice));

    double x = 0.0D;
    double width = cellSize.getWidth();
    // The side strip is kept clear in two ways. Buttons on the left move the start to x = 16;
    // buttons on the right shrink width by 16. For a 100-wide cell, both cases give an 84-pixel
    // band, because fillBand fills from x up to width.
    if (this.study.showSideButtons) {
      if (this.study.sideButtonsLeft) {
        x = 16.0D;
      } else {
        width -= 16.0D;
      }

    }

    Color color;
    if (group != null) {
      // The first order's side sets the colour, so the group must hold at least one order.
      MWOrder order = (MWOrder) group.orders.get(0);

      color = order.isBuy() ? UIUtil.rgb(0, 0, 220) : UIUtil.rgb(200, 0, 0);
      fillBand(g, color, x, width, cellSize.getHeight());
      drawOffsetText(g, group.label, cellSize, Enums$Align.LEFT, null, color, null, x + 4.0D);
      // The cancel box is 24 pixels wide at the right end of the usable width. For a 100-wide cell
      // with buttons on the right, width is 84 and the box starts at 60. The label is centred both
      // ways within the box.
      if (this.study.hoverPrice == row.price) {
        double bx = width - 24.0D;
        g.setColor(X11Colors.YELLOW);
        g.fill(UIUtil.rect(bx, 0.0D, 24.0D, cellSize.getHeight()));
        StyledText txt = this.study.cancelLabel;
        txt.draw(g, bx + (24.0D - txt.getWidth()) / 2.0D, (cellSize.getHeight() - txt.getAscent2()) / 2.0D, null);
      }
    }
    // Row prices are compared exactly, so only the selected row gets the dashed outline.
    if (row.price == this.study.selectedPrice) {
      g.setColor(UIUtil.gray(120));
      g.setStroke(LineStyles.DASH_LINE_2);
      g.draw(UIUtil.roundRect(x + 2.0D, 2.0D, width - 4.0D, cellSize.getHeight() - 4.0D, 3.0D));
    }

    Map<Integer, OrderMarker> m = this.study.orderMarkers;
    // With no markers, the method stops after the group and selection layers are drawn.
    if (CommonUtil.isNullOrEmpty(m))
      return;
    OrderMarker marker = m.get(Integer.valueOf(row.intPrice));
    if (marker == null)
      return;
    color = marker.buy ? UIUtil.rgba(0, 0, 255, 120) : UIUtil.rgba(255, 0, 0, 120);
    fillBand(g, color, x, width, cellSize.getHeight());
    // Marker text is right-aligned and pushed in 20 pixels when the buttons are on the right, so
    // it clears the 16-pixel strip. Otherwise it is pushed in 4 pixels.
    drawOffsetText(g, marker.describe(), cellSize, Enums$Align.RIGHT, null, color, null, (this.study.showSideButtons) && (!this.study.sideButtonsLeft) ? 20.0D : 4.0D);
  }

  /**
   * Here width is the right edge, not a span, so the filled rectangle is width - x wide. A null
   * colour draws nothing.
   */
  void fillBand(Graphics2D g, Color color, double x, double width, double height) {
    if (color == null)
      return;
    g.setColor(color);
    g.fill(UIUtil.rect(x, 0.0D, width - x, height));
  }

  @Override
  public void paint(Graphics2D g, Object item, TextStyle textStyle, int rn, CellSize cellSize) {
    paintRow(g, (DomRow) item, textStyle, rn, cellSize);
  }
}
