package kraken;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.MessageConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the messages of Kraken's private websocket: openOrders messages
 * [[{orderId: order}...], "openOrders", {sequence}] update the orders (a full order is read like
 * the REST order list; a change of an order the program knows, by its id or, while its submit is
 * under way, by its userref, sets its status, executed volume and average price; a change of any
 * other order reloads the open orders), and ownTrades messages register the executions. A
 * confirmed subscription marks the socket authenticated.
 */
class KrakenUserConsumer extends MessageConsumer {
  final KrakenService service;

  KrakenUserConsumer(KrakenService service, String name) {
    super(name);
    this.service = service;
  }

  @Override
  protected void process(Object message, long ts) {
    String text = (String) message;
    try {
      if (text.startsWith("{")) {
        JSONObject obj = new JSONObject(text);
        if (obj.ini("event", "subscriptionStatus")) {
          if (obj.ini("status", "subscribed")) service.onPrivateSubscribed();
          else if (obj.ini("status", "error")) CommonUtil.log.warning("KrakenUserConsumer::process() " + obj.str("errorMessage"));
        }
        return;
      }
      JSONArray arr = new JSONArray(text);
      if (arr.length() < 2) return;
      String channel = arr.str(1);
      JSONArray items = arr.getJSONArray(0);
      boolean statusChanged = false;
      for (int i = 0; i < items.length(); i++) {
        JSONObject item = items.obj(i);
        for (String id : item.keySet()) {
          JSONObject obj = item.obj(id);
          if (channel.equals("ownTrades")) service.registerExecution(id, obj);
          else if (channel.equals("openOrders")) {
            MWOrder order = OrderDirectory.findOrder(service.getApiKey(), id), own = OrderDirectory.findByClientId(obj.str("userref"));
            if (order == null && own != null && service.isTrackingOrder(own)) order = own;
            if (order != null && (order == own || !obj.has("descr"))) update(order, obj);
            else if (obj.has("descr")) service.toOrder(id, obj);
            else statusChanged = true;
          }
        }
      }
      // A change of an order not known carries no order details, so the open orders are read again.
      if (statusChanged) service.loadOrders();
    }
    catch (Exception e) {
      CommonUtil.log.warning("KrakenUserConsumer::process() " + e.getMessage() + " " + text);
    }
  }

  /** The status, executed volume and average price that the change gives */
  private void update(MWOrder order, JSONObject obj) {
    if (obj.has("vol_exec")) order.setFilled(obj.getFloat("vol_exec"));
    if (obj.getFloat("avg_price") > 0) order.setAvgFillPrice(obj.getFloat("avg_price"));
    Enums$OrderStatus status = KrakenService.toOrderStatus(obj.str("status"));
    if (status != null) order.setStatus(status);
    if (order.isFilled()) OrderDirectory.orderFilled(order);
    else OrderDirectory.notifyModified(order);
  }
}
