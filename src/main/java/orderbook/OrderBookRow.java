/*
 * One display row of the order book, pairing a bid depth level with an ask depth level. A missing
 * side keeps zero price, size and value and an empty market maker string, which the column
 * painters show as blank cells.
 */
package orderbook;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.DepthRow;

import java.awt.Color;
import java.util.Collection;

class OrderBookRow {
  float bidValue = 0;
  float askValue = 0;
  float bidSize = 0;
  float askSize = 0;
  float bidSum = 0;
  float askSum = 0;
  float bidPrice;
  float askPrice;
  boolean visible = true;

  // Market maker names for this price level
  String bidMarketMakers = "";
  String askMarketMakers = "";

  Color bidColor = null;
  Color askColor = null;

  OrderBookRow(LorviTiaTable table, DepthRow bid, DepthRow ask) {
    // The table rounds prices, with true passed for the bid side and false for the ask side.
    bidPrice = bid==null ? 0 : table.roundPrice(bid.getPrice(), true);
    askPrice = ask==null ? 0 : table.roundPrice(ask.getPrice(), false);
    bidSize = bid==null ? 0 : bid.getSize();
    askSize = ask==null ? 0 : ask.getSize();
    // Value is size times the rounded price; for example, size 200 at 1.25 gives 250. It is zero
    // on a missing side.
    bidValue = bidSize*bidPrice;
    askValue = askSize*askPrice;

    // Order tag labels are joined with commas; a null side or an empty tag collection gives an
    // empty string.
    bidMarketMakers = bid==null || CommonUtil.isEmpty((Collection) bid.getOrderTags()) ? "" : CommonUtil.join(bid.getOrderTags(), ",", t -> t.getLabel());
    askMarketMakers = ask==null || CommonUtil.isEmpty((Collection) ask.getOrderTags()) ? "" : CommonUtil.join(ask.getOrderTags(), ",", t -> t.getLabel());
  }
}
