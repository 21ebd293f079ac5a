// Stand-in for com.brivato.api.DXEndpoint of the vendor's market data API (not served by Maven
// Central). Written from the program's callers (brivato/BrivaToService): a connection to a market
// data server that carries the subscriptions of its feed and delivers the events it receives.
// The stand-in speaks JSON lines over TCP to the address "host:port[login=...]":
//   sends    {"login": "..."} once connected, then {"subscribe": {"types": [...], "symbols": [...]}}
//            and {"unsubscribe": {...}} as subscriptions change (all again after a reconnect)
//   receives one event object, or an array of them, a line: {"type": "Quote", "eventSymbol": "IBM",
//            "bidPrice": ..., ...} with the keys the event's getters name
// A lost connection is retried every 5 seconds until the endpoint is closed or disconnected.
// The system property brivato.address, when set, replaces the host:port part (e.g. 127.0.0.1:7500).
package com.brivato.api;

import com.brivato.event.candle.Candle;
import com.brivato.event.market.MarketEvent;
import com.brivato.event.market.Order;
import com.brivato.event.market.Quote;
import com.brivato.event.market.Summary;
import com.brivato.event.market.TimeAndSale;
import com.brivato.event.market.Trade;
import com.brivato.event.market.TradeETH;
import com.brivato.event.option.Greeks;
import com.brivato.event.option.TheoPrice;
import com.brivato.event.option.Underlying;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class DXEndpoint {
  public enum State { NOT_CONNECTED, CONNECTING, CONNECTED, CLOSED }

  private static final Logger log = Logger.getLogger(DXEndpoint.class.getName());
  private static final Map<String, Supplier<MarketEvent>> EVENT_TYPES = Map.ofEntries(
      Map.entry("Quote", Quote::new), Map.entry("Trade", Trade::new), Map.entry("TradeETH", TradeETH::new),
      Map.entry("TimeAndSale", TimeAndSale::new), Map.entry("Summary", Summary::new), Map.entry("Order", Order::new),
      Map.entry("Greeks", Greeks::new), Map.entry("TheoPrice", TheoPrice::new), Map.entry("Underlying", Underlying::new),
      Map.entry("Candle", Candle::new));
  private static DXEndpoint instance;

  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
  private final BrivaTo feed = new BrivaTo(this);
  private volatile State state = State.NOT_CONNECTED;
  private volatile String address;
  private volatile int generation;
  private volatile Socket socket;
  private volatile Writer out;
  private Thread reader;

  /** A new endpoint; it also becomes the one getInstance returns. */
  public static synchronized DXEndpoint create() {
    instance = new DXEndpoint();
    return instance;
  }

  /** The endpoint made last by create (one is made on first use). */
  public static synchronized DXEndpoint getInstance() {
    if (instance == null) instance = new DXEndpoint();
    return instance;
  }

  public State getState() {
    return state;
  }

  public BrivaTo getFeed() {
    return feed;
  }

  public void addStateChangeListener(PropertyChangeListener l) {
    changes.addPropertyChangeListener(l);
  }

  /** Starts connecting (in the background) to "host:port[name=value,...]". */
  public synchronized DXEndpoint connect(String address) {
    if (state == State.CLOSED) throw new IllegalStateException("Endpoint is closed");
    closeSocket();
    this.address = address;
    int gen = ++generation;
    setState(State.CONNECTING);
    reader = new Thread(() -> run(gen), "DXEndpoint reader");
    reader.setDaemon(true);
    reader.start();
    return this;
  }

  /** Drops the connection and forgets the address; the subscriptions stay. */
  public synchronized void disconnectAndClear() {
    address = null;
    generation++;
    closeSocket();
    if (state != State.CLOSED) setState(State.NOT_CONNECTED);
  }

  /** Closes the endpoint for good and waits for its reader to end. */
  public void closeAndAwaitTermination() throws InterruptedException {
    Thread t;
    synchronized (this) {
      address = null;
      generation++;
      closeSocket();
      t = reader;
      setState(State.CLOSED);
    }
    if (t != null && t != Thread.currentThread()) t.join(10000);
  }

  private void setState(State s) {
    State old = state;
    state = s;
    changes.firePropertyChange("state", old, s);
  }

  private void closeSocket() {
    Socket s = socket;
    socket = null;
    out = null;
    if (s != null) {
      try { s.close(); } catch (Exception ex) { log.fine("close: " + ex); }
    }
  }

  private void run(int gen) {
    String addr = address;
    while (gen == generation && addr != null) {
      String hostPort = addr, props = "";
      int b = addr.indexOf('[');
      if (b >= 0) {
        hostPort = addr.substring(0, b);
        props = addr.substring(b + 1, addr.lastIndexOf(']') > b ? addr.lastIndexOf(']') : addr.length());
      }
      String override = System.getProperty("brivato.address");
      if (override != null && !override.isBlank()) hostPort = override;
      int c = hostPort.lastIndexOf(':');
      try (Socket s = new Socket()) {
        s.connect(new InetSocketAddress(hostPort.substring(0, c), Integer.parseInt(hostPort.substring(c + 1))), 10000);
        synchronized (this) {
          if (gen != generation) return;
          socket = s;
          out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        }
        for (String p : props.split(",")) {
          if (p.startsWith("login=")) send(new JSONObject().put("login", p.substring(6)));
        }
        feed.resubscribe();
        setState(State.CONNECTED);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
          if (!line.isBlank()) receive(line.trim());
        }
      }
      catch (Exception ex) {
        if (gen == generation) log.log(Level.WARNING, "DXEndpoint " + hostPort + ": " + ex);
      }
      synchronized (this) {
        if (gen != generation) return;
        socket = null;
        out = null;
        setState(State.CONNECTING);
      }
      try {
        Thread.sleep(5000);
      }
      catch (InterruptedException ex) {
        return;
      }
      addr = address;
    }
  }

  private void receive(String line) {
    List<JSONObject> objs = new ArrayList<>();
    if (line.startsWith("[")) objs.addAll(new JSONArray(line).asObjList());
    else objs.add(new JSONObject(line));
    List<MarketEvent> events = new ArrayList<>();
    for (JSONObject o : objs) {
      Supplier<MarketEvent> f = EVENT_TYPES.get(o.str("type"));
      if (f == null) continue;
      MarketEvent e = f.get();
      e.setEventSymbol(o.str("eventSymbol"));
      e.read(new MarketEvent.Fields() {
        @Override
        public double num(String name) {
          return o.has(name) ? o.getDouble(name) : Double.NaN;
        }

        @Override
        public String text(String name) {
          return o.str(name);
        }
      });
      events.add(e);
    }
    if (!events.isEmpty()) feed.deliver(events);
  }

  /** Sends a subscribe or unsubscribe message for the types and symbols, when connected. */
  void sendSubscription(boolean add, Collection<String> types, Collection<?> symbols) {
    if (symbols.isEmpty()) return;
    List<String> syms = new ArrayList<>();
    for (Object s : symbols) syms.add(String.valueOf(s));
    send(new JSONObject().put(add ? "subscribe" : "unsubscribe", new JSONObject().put("types", types).put("symbols", syms)));
  }

  private synchronized void send(JSONObject msg) {
    Writer w = out;
    if (w == null) return;
    try {
      w.write(msg.toString());
      w.write('\n');
      w.flush();
    }
    catch (Exception ex) {
      log.warning("DXEndpoint send: " + ex);
      closeSocket();
    }
  }
}
