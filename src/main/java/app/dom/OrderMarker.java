/*
 * Holds one order marker shown in the orders column: its price, size, order type, side and an
 * offset. describe turns it into the cell text.
 */
package app.dom;

import com.melsanex.platform.common.Enums$OrderType;

import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;

class OrderMarker {
  float price;
  float size;
  float extra;
  float offset;
  Enums$OrderType orderType;
  boolean buy;

  OrderMarker(float price, float size, Enums$OrderType orderType, boolean buy) {
    // The four-argument form uses an offset of 0.
    this(price, size, orderType, buy, 0.0F);
  }

  OrderMarker(float price, float size, Enums$OrderType orderType, boolean buy, float offset) {
    this.price = price;
    this.size = size;
    this.orderType = orderType;
    this.buy = buy;
    this.offset = offset;
  }

  String describe() {
    // The text is the order type's string, a space, and the size as formatted by BarAggregator.
    return this.orderType.toString() + " " + BarAggregator.format(this.size);
  }
}
