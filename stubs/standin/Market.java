// The market behind the stand-in servers of stubs/standin (the vendors' servers cannot be had
// here). Each stand-in speaks its family's own messages and hands the work to a Market: the
// instruments with their bars, read from files in the program's own CSV bar format (CSV1:
// "yyyyMMdd[ HHmmss],open,high,low,close,volume", one bar a line; lines that do not parse are
// skipped), or a start price; a price that walks through each bar's open, high, low and close in
// turn and starts again at the first bar; bid and ask one tick around it; orders of an account,
// market orders filled at the last price, limit and stop orders working until the price crosses
// them (a stop limit becomes a limit once the price crosses its stop); and the positions the fills
// make. Nothing is answered that was not computed from these.
package standin;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class Market {
  /** One bar of an instrument's file; time is the bar's start in milliseconds (UTC). */
  public static final class Bar {
    public final long time;
    public final double open, high, low, close;
    public final long volume;

    Bar(long time, double open, double high, double low, double close, long volume) {
      this.time = time; this.open = open; this.high = high; this.low = low; this.close = close; this.volume = volume;
    }
  }

  /** An instrument: its bars and its current quote. */
  public static final class Instrument {
    public final String symbol;
    public final List<Bar> bars;
    public final double tick;
    public volatile double last, bid, ask;
    public volatile long size, volume;
    private int step;

    Instrument(String symbol, List<Bar> bars, double tick) {
      this.symbol = symbol;
      this.bars = bars;
      this.tick = tick;
      price(bars.get(0).open, bars.get(0).volume);
    }

    private void price(double p, long barVolume) {
      last = p;
      bid = round(p - tick);
      ask = round(p + tick);
      size = Math.max(1, barVolume / 4);
      volume += size;
    }

    private double round(double p) { return BigDecimal.valueOf(Math.round(p / tick)).multiply(BigDecimal.valueOf(tick)).doubleValue(); }

    /** The bar whose open, high, low and close the price walks through now */
    public Bar bar() { return bars.get(step / 4); }

    /** The bar before bar() (the last bar before the first, the one bar of an instrument that has one) */
    public Bar before() { return bars.get((step / 4 + bars.size() - 1) % bars.size()); }

    /** The next of the open, high, low and close of the bars, from the first bar again after the last. */
    private void next() {
      step = (step + 1) % (bars.size() * 4);
      Bar b = bars.get(step / 4);
      double[] ohlc = { b.open, b.high, b.low, b.close };
      price(ohlc[step % 4], b.volume);
    }
  }

  public enum Type { MARKET, LIMIT, STOP, STOP_LIMIT }

  public enum Status { WORKING, FILLED, CANCELLED, REJECTED }

  /** An order of an account; filled whole at one price. */
  public static final class Order {
    public final String id, account, symbol, clientId;
    public final boolean buy;
    public final Type type;
    public volatile double quantity, limitPrice, stopPrice, fillPrice;
    public volatile Status status = Status.WORKING;
    /** Whether the price has crossed the stop of a stop limit order */
    public volatile boolean triggered;
    public volatile long fillTime;
    public volatile String reason;
    public final long time = System.currentTimeMillis();

    Order(String id, String account, String symbol, String clientId, boolean buy, Type type, double quantity, double limitPrice, double stopPrice) {
      this.id = id; this.account = account; this.symbol = symbol; this.clientId = clientId; this.buy = buy;
      this.type = type; this.quantity = quantity; this.limitPrice = limitPrice; this.stopPrice = stopPrice;
    }

    /** Whether the order fills at the price */
    boolean crossed(double price) {
      switch (type) {
        case LIMIT: return buy ? price <= limitPrice : price >= limitPrice;
        case STOP: return buy ? price >= stopPrice : price <= stopPrice;
        case STOP_LIMIT:
          triggered |= buy ? price >= stopPrice : price <= stopPrice;
          return triggered && (buy ? price <= limitPrice : price >= limitPrice);
        default: return true;
      }
    }
  }

  /** The position of an account in an instrument: signed quantity, average price and realised P&L. */
  public static final class Position {
    public final String account, symbol;
    public volatile double quantity, averagePrice, realized;

    Position(String account, String symbol) { this.account = account; this.symbol = symbol; }

    void fill(double qty, double price) {
      if (quantity == 0 || Math.signum(qty) == Math.signum(quantity)) {
        averagePrice = (averagePrice * quantity + price * qty) / (quantity + qty);
        quantity += qty;
        return;
      }
      double closed = Math.min(Math.abs(qty), Math.abs(quantity)) * Math.signum(quantity);
      realized += closed * (price - averagePrice);
      quantity += qty;
      if (quantity == 0) averagePrice = 0;
      else if (Math.signum(quantity) == Math.signum(qty)) averagePrice = price;
    }
  }

  /** What a connection of a stand-in is told: every quote, and every change of an order (a fill included). */
  public interface Listener {
    default void quote(Instrument instrument) { }
    default void order(Order order) { }
  }

  private final Map<String, Instrument> instruments = new LinkedHashMap<>();
  private final List<Order> orders = new CopyOnWriteArrayList<>();
  private final Map<String, Position> positions = new LinkedHashMap<>();
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private final AtomicLong ids = new AtomicLong(1000);
  private Thread clock;

  /** Adds an instrument from "SYMBOL=file.csv" (its bars) or "SYMBOL=price" (one bar at that price); tick 0.01. */
  public Market add(String spec) throws IOException {
    int eq = spec.indexOf('=');
    String symbol = spec.substring(0, eq), source = spec.substring(eq + 1);
    List<Bar> bars = new ArrayList<>();
    if (source.matches("[0-9.]+")) {
      double p = Double.parseDouble(source);
      bars.add(new Bar(System.currentTimeMillis(), p, p, p, p, 100));
    } else {
      for (String line : Files.readAllLines(Path.of(source), StandardCharsets.UTF_8)) {
        Bar b = parse(line);
        if (b != null) bars.add(b);
      }
    }
    if (bars.isEmpty()) throw new IOException("no bars in " + source);
    synchronized (this) { instruments.put(symbol, new Instrument(symbol, bars, 0.01)); }
    return this;
  }

  /** A bar of a CSV1 line, or null where the line is not one */
  static Bar parse(String line) {
    String[] f = line.trim().split(",");
    if (f.length < 6) return null;
    try {
      SimpleDateFormat date = new SimpleDateFormat(f[0].length() > 8 ? "yyyyMMdd HHmmss" : "yyyyMMdd");
      date.setTimeZone(TimeZone.getTimeZone("UTC"));
      date.setLenient(false);
      return new Bar(date.parse(f[0]).getTime(), Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]),
          Double.parseDouble(f[4]), Long.parseLong(f[5].trim()));
    } catch (ParseException | NumberFormatException e) {
      return null;
    }
  }

  public synchronized Instrument instrument(String symbol) { return symbol == null ? null : instruments.get(symbol); }

  public synchronized List<Instrument> instruments() { return new ArrayList<>(instruments.values()); }

  /** The bars of the instrument that start in [from, to] (0 for no bound), oldest first */
  public List<Bar> bars(String symbol, long from, long to) {
    List<Bar> res = new ArrayList<>();
    Instrument i = instrument(symbol);
    if (i != null) for (Bar b : i.bars) if ((from <= 0 || b.time >= from) && (to <= 0 || b.time <= to)) res.add(b);
    return res;
  }

  public void addListener(Listener l) { listeners.add(l); }

  public void removeListener(Listener l) { listeners.remove(l); }

  /** Moves every price one step every interval milliseconds (on a daemon thread) */
  public synchronized Market start(long interval) {
    if (clock != null) return this;
    clock = new Thread(() -> {
      try {
        while (true) { Thread.sleep(interval); step(); }
      } catch (InterruptedException stopped) { }
    }, "stand-in market");
    clock.setDaemon(true);
    clock.start();
    return this;
  }

  public synchronized void stop() {
    if (clock != null) clock.interrupt();
    clock = null;
  }

  /** One price step of every instrument; working orders that the new price crosses are filled */
  public void step() {
    for (Instrument i : instruments()) {
      synchronized (this) { i.next(); }
      for (Listener l : listeners) l.quote(i);
      for (Order o : orders) if (o.symbol.equals(i.symbol)) match(o, i);
    }
  }

  /** A new order: rejected for an unknown instrument or a quantity not above 0, a market order filled at once. */
  public Order place(String account, String symbol, String clientId, boolean buy, Type type, double quantity, double limitPrice, double stopPrice) {
    Order o = new Order(String.valueOf(ids.incrementAndGet()), account, symbol, clientId, buy, type, quantity, limitPrice, stopPrice);
    Instrument i = instrument(symbol);
    if (i == null || quantity <= 0) {
      o.status = Status.REJECTED;
      o.reason = i == null ? "unknown symbol " + symbol : "quantity must be above 0";
    } else orders.add(o);
    tell(o);
    if (i != null) match(o, i);
    return o;
  }

  /** Changes a working order's quantity and prices (a value of 0 or less keeps the old one); null if it does not work */
  public Order modify(String id, double quantity, double limitPrice, double stopPrice) {
    Order o = order(id);
    if (o == null || o.status != Status.WORKING) return null;
    synchronized (o) {
      if (quantity > 0) o.quantity = quantity;
      if (limitPrice > 0) o.limitPrice = limitPrice;
      if (stopPrice > 0) o.stopPrice = stopPrice;
    }
    tell(o);
    match(o, instrument(o.symbol));
    return o;
  }

  /** Cancels a working order; null if there is no such order or it no longer works */
  public Order cancel(String id) {
    Order o = order(id);
    if (o == null) return null;
    synchronized (o) {
      if (o.status != Status.WORKING) return null;
      o.status = Status.CANCELLED;
    }
    tell(o);
    return o;
  }

  public Order order(String id) {
    for (Order o : orders) if (o.id.equals(id) || id.equals(o.clientId)) return o;
    return null;
  }

  /** The orders of the account (all accounts for null) */
  public List<Order> orders(String account) {
    List<Order> res = new ArrayList<>();
    for (Order o : orders) if (account == null || account.equals(o.account)) res.add(o);
    return res;
  }

  public synchronized Position position(String account, String symbol) {
    return positions.computeIfAbsent(account + "\u0000" + symbol, k -> new Position(account, symbol));
  }

  /** The positions of the account that were ever traded */
  public synchronized List<Position> positions(String account) {
    List<Position> res = new ArrayList<>();
    for (Position p : positions.values()) if (p.account.equals(account)) res.add(p);
    return res;
  }

  /** The realised P&L of the account: the sum over its positions */
  public double realized(String account) {
    double sum = 0;
    for (Position p : positions(account)) sum += p.realized;
    return sum;
  }

  private void match(Order o, Instrument i) {
    synchronized (o) {
      if (o.status != Status.WORKING || !o.crossed(i.last)) return;
      o.status = Status.FILLED;
      o.fillPrice = i.last;
      o.fillTime = System.currentTimeMillis();
    }
    Position p = position(o.account, o.symbol);
    synchronized (p) { p.fill(o.buy ? o.quantity : -o.quantity, o.fillPrice); }
    tell(o);
  }

  private void tell(Order o) {
    for (Listener l : listeners) l.order(o);
  }
}
