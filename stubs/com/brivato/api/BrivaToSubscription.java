// Stand-in for com.brivato.api.BrivaToSubscription of the vendor's market data API (not served by
// Maven Central). Written from the program's callers (brivato/): a set of event types and symbols;
// adding or removing symbols tells the server (through the feed's endpoint), and the events
// received for them go to the listeners.
package com.brivato.api;

import com.brivato.event.market.MarketEvent;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BrivaToSubscription<E extends MarketEvent> {
  private final BrivaTo feed;
  private final List<String> types = new ArrayList<>();
  private final Set<String> symbols = new LinkedHashSet<>();
  private final List<BrivaToEventListener<E>> listeners = new CopyOnWriteArrayList<>();

  BrivaToSubscription(BrivaTo feed, Class<?>[] eventTypes) {
    this.feed = feed;
    for (Class<?> c : eventTypes) types.add(c.getSimpleName());
  }

  public void addEventListener(BrivaToEventListener<E> l) {
    listeners.add(l);
  }

  public void addSymbols(Object... syms) {
    List<String> added = new ArrayList<>();
    synchronized (symbols) {
      for (Object s : syms) {
        if (symbols.add(String.valueOf(s))) added.add(String.valueOf(s));
      }
    }
    feed.getEndpoint().sendSubscription(true, types, added);
  }

  public void removeSymbols(Object... syms) {
    List<String> removed = new ArrayList<>();
    synchronized (symbols) {
      for (Object s : syms) {
        if (symbols.remove(String.valueOf(s))) removed.add(String.valueOf(s));
      }
    }
    feed.getEndpoint().sendSubscription(false, types, removed);
  }

  /** Unsubscribes every symbol and leaves the feed. */
  public void close() {
    List<String> all;
    synchronized (symbols) {
      all = new ArrayList<>(symbols);
      symbols.clear();
    }
    feed.getEndpoint().sendSubscription(false, types, all);
    feed.remove(this);
  }

  void sendAll() {
    List<String> all;
    synchronized (symbols) {
      all = new ArrayList<>(symbols);
    }
    feed.getEndpoint().sendSubscription(true, types, all);
  }

  boolean accepts(MarketEvent e) {
    if (!types.contains(e.getClass().getSimpleName())) return false;
    synchronized (symbols) {
      return symbols.contains(e.getEventSymbol());
    }
  }

  @SuppressWarnings("unchecked")
  void fire(List<MarketEvent> events) {
    for (BrivaToEventListener<E> l : listeners) l.eventsReceived((List<E>)(List<?>)events);
  }
}
