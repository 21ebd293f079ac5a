// Stand-in for com.brivato.api.BrivaTo, the feed of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/): makes subscriptions, whose types
// and symbols its DXEndpoint sends to the server, and hands each received event to the
// subscriptions that asked for its type and symbol.
package com.brivato.api;

import com.brivato.event.market.MarketEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrivaTo {
  private final DXEndpoint endpoint;
  private final List<BrivaToSubscription<?>> subscriptions = new CopyOnWriteArrayList<>();

  BrivaTo(DXEndpoint endpoint) {
    this.endpoint = endpoint;
  }

  DXEndpoint getEndpoint() {
    return endpoint;
  }

  /** A subscription to events of the given types (symbols are added to it afterwards). */
  @SafeVarargs
  public final <E extends MarketEvent> BrivaToSubscription<E> createSubscription(Class<? extends E>... eventTypes) {
    BrivaToSubscription<E> s = new BrivaToSubscription<>(this, eventTypes);
    subscriptions.add(s);
    return s;
  }

  void remove(BrivaToSubscription<?> s) {
    subscriptions.remove(s);
  }

  /** Sends every subscription again (after a (re)connect). */
  void resubscribe() {
    for (BrivaToSubscription<?> s : subscriptions) s.sendAll();
  }

  void deliver(List<MarketEvent> events) {
    for (BrivaToSubscription<?> s : subscriptions) {
      List<MarketEvent> mine = new ArrayList<>();
      for (MarketEvent e : events) {
        if (s.accepts(e)) mine.add(e);
      }
      if (!mine.isEmpty()) s.fire(mine);
    }
  }
}
