/*
 * Turns decoded Coinbase stream messages into platform events: each JSON message is routed on its
 * channel field, product ids are resolved to instruments through the owner's symbolsByProductId
 * map, and the results go to the owner's publishTicker, publishTrade, publishDepth or
 * publishOrders. Messages arrive through process, which casts the posted object to JSONObject and
 * passes it to handleMessage. An unknown product id is logged and only that entry is skipped, so
 * the rest of a batch is still published.
 */
package coinbase;

import ba.AlertSnapshot;

import model.Order;
import model.PriceRounder;

import bc.AccountRef;
import bc.ConfirmCloseDialog;
import bc.LoadCallback;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.MessageConsumer;

import events.OrdersEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CoinbaseMessageHandler extends MessageConsumer {
  final CoinbaseDelegate owner;

  CoinbaseMessageHandler(CoinbaseDelegate owner, String name) {
    super(name);
    this.owner = owner;
  }

  protected void handleMessage(JSONObject msg, long receivedOn) {
    if (msg == null) return;
    // A message with no channel is printed and dropped; a channel not matched by any branch below
    // ends at the unhandled print.
    String type = msg.str("channel");
    if (CommonUtil.isEmpty(type)) {
      System.err.println("bad message: "+msg);
      return;
    }

    // subscription acknowledgements need no handling
    if (CommonUtil.isEqual(type, "subscriptions")) return;

    if (CommonUtil.isEqual(type, "ticker")) {
      for (JSONObject event : msg.getObjList("events")) {
        for (JSONObject t : event.getObjList("tickers")) {
          PriceRounder inst = owner.symbolsByProductId.get(t.str("product_id"));
          if (inst == null) {
            CommonUtil.log.warning("product not found: "+t.str("product_id"));
            continue;
          }
          AccountRef ref = new AccountRef(inst.getInstrument());
          // Only the 52-week high and low are copied from the ticker entry; one AccountRef is
          // published for each entry of each event.
          ref.setHigh52Week(t.getFloat("high_52_w"));
          ref.setLow52Week(t.getFloat("low_52_w"));
          owner.publishTicker(ref);
        }
      }
      return;
    }
    if (CommonUtil.isEqual(type, "market_trades")) {
      for (JSONObject event : msg.getObjList("events")) {
        for (JSONObject trade : event.getObjList("trades")) {
          PriceRounder inst = owner.symbolsByProductId.get(trade.str("product_id"));
          if (inst == null) {
            CommonUtil.log.warning("product not found: "+trade.str("product_id"));
            continue;
          }
          LoadCallback r = new LoadCallback(inst.getInstrument());
          r.setPrice(trade.getFloat("price"));
          r.setTime(owner.parseTime(trade.str("time")));
          r.setSize(trade.getFloat("size"));
          // When the side field is present, buy side is set from whether it matches BUY; when it
          // is absent, buy side is not set at all.
          if (trade.has("side"))
            r.setBuySide(trade.in("side", "BUY"));
          owner.publishTrade(r);
        }
      }
      return;
    }

    if (CommonUtil.isEqual(type, "l2_data")) {
      for (JSONObject event : msg.getObjList("events")) {
        PriceRounder inst = owner.symbolsByProductId.get(event.str("product_id"));
        if (inst == null) {
          CommonUtil.log.warning("product not found: "+event.str("product_id"));
          continue;
        }
        // One depth object per event: updates whose side is bid become bids and every other side
        // becomes an ask, and the event's type decides whether the result is flagged as a
        // snapshot.
        ConfirmCloseDialog r = new ConfirmCloseDialog(inst.getInstrument());
        for (JSONObject update : event.getObjList("updates")) {
          if (update.in("side", "bid")) {
            r.addBid(update.getFloat("price_level"), update.getFloat("new_quantity"), 0);
          }
          else {
            r.addAsk(update.getFloat("price_level"), update.getFloat("new_quantity"), 0);
          }
        }
        r.setSnapshot(event.in("type", "snapshot"));
        r.setComplete(true);
        owner.publishDepth(r);
      }
      return;
    }

    if (CommonUtil.isEqual(type, "user")) {
      for (JSONObject event : msg.getObjList("events")) {
        List<Order> orders = new ArrayList<Order>();
        boolean update = false;
        for (JSONObject order : event.getObjList("orders")) {
          String status = order.str("status");
          String id = order.str("order_id");
          // Pending orders and orders without an id are ignored. Every other order is loaded again
          // through loadOrder rather than built from the message.
          if (CommonUtil.isEmpty(id) || CommonUtil.equalsAny(status, new String[]{"PENDING"})) continue;
          Order c = owner.loadOrder(id);
          if (c != null) {
            orders.add(c);
            // Orders are batched per event into one OrdersEvent; an account update follows only
            // when at least one loaded order is filled or partly filled, and nothing is published
            // when no order could be loaded.
            if (c.isFilled() || c.isPartiallyFilled()) update = true;
          }
        }
        if (!orders.isEmpty()) {
          owner.publishOrders(new OrdersEvent(orders, false));
          if (update) owner.publishAccountUpdate(new AlertSnapshot());
        }
      }
      return;
    }

    System.err.println("unhandled: "+msg);
  }

  @Override
  protected void process(Object msg, long receivedOn) {
    handleMessage((JSONObject) msg, receivedOn);
  }

}
