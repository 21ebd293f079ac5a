// Stand-in for the OEC connector program (OEC.exe) that app.oec.OecService2 starts through
// OecProcessHandler, and for the OEC server behind it, neither of which can be had here. It is
// that program: it reads one command a line on its standard input and answers on its standard
// output, words separated by spaces (a quoted word may hold spaces, "" is an empty word); it tells
// its state (READY, EXITING) on its standard error. The work is done by a standin.Market; the
// account of the user is named as the user; times are milliseconds (UTC).
//   CONNECT user password host port -> LOGON_COMPLETE and CURRENT_TIME, else LOGON_DENY 1 "refusal"
//   QUOTES ON|OFF (level 1 on or off), EXCHANGES (EXCHANGE_START, EXCHANGE_END), DISCONNECT, QUIT (EXITING, then it ends)
//   FIND "SYM", LOOKUP "TEXT" -> CONTRACT rows (the instrument, or those whose symbol starts so), LOOKUP_END
//   SUB "SYM" / UNSUB "SYM" -> U (bid, ask, last, sizes, volume, open, high, low, close) now and at each
//                              price step, T (the trade) at each step; NOT_FOUND for an unknown symbol
//   BARS "SYM" size from to -> D BAR rows of the instrument's bars in the range, D END
//   TICKS "SYM" from to -> D END (the market keeps no ticks)
//   OPTIONS "SYM" -> OPTIONS_COUNT with 0 options
//   ACCOUNTS, POSITIONS, ORDERS, TRADES -> ACCOUNT, POSITION, ORDER, TRADE rows, each list ended by
//                              ACCOUNT_END, POSITION_END, ORDER_END, TRADE_END
//   SUBMIT_ORDER account symbol tag side type tif qty [price [price2]] -> ORDER_CONFIRM (working),
//                              ORDER_FILLED and TRADE when it fills, else ORDER_REJECTED tag flags
//   REPLACE_ORDER id tif qty [price [price2]], CANCEL_ORDER id -> ORDER_COMMAND id 1|2 (modify, cancel)
//                              1 (done) or 2 (failed) with the reason, and the order's row
// Started by the program: -Doec.connector="java -cp target/classes standin.oec.OecConnector --user USER
//   --password PASSWORD ES=stubs/standin/prices-a.csv" (the program adds its log folder as the last
//   argument, where the connector keeps a log of the commands it was given).
package standin.oec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import standin.Args;
import standin.Market;

public class OecConnector implements Market.Listener {
  private final Args args;
  private final PrintWriter out;
  private final Set<String> quoted = ConcurrentHashMap.newKeySet();
  /** The tag, time in force and order type each order was placed with, as its rows report them */
  private final Map<String, String[]> placed = new ConcurrentHashMap<>();
  private String account;
  private volatile boolean quotes = true;

  OecConnector(Args args, PrintWriter out) {
    this.args = args;
    this.out = out;
  }

  public static void main(String[] a) throws IOException {
    Writer log = Writer.nullWriter();
    if (a.length > 0 && new File(a[a.length - 1]).isDirectory()) {
      log = new FileWriter(new File(a[a.length - 1], "connector.log"), true);
      a = Arrays.copyOf(a, a.length - 1);
    }
    Args args = Args.parse(a);
    OecConnector connector = new OecConnector(args, new PrintWriter(System.out, true));
    args.market.start(args.interval);
    args.market.addListener(connector);
    System.err.println("READY");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line = in.readLine(); line != null && !line.equals("QUIT"); line = in.readLine()) {
      log.write((line.startsWith("CONNECT ") ? "CONNECT ..." : line) + System.lineSeparator());
      log.flush();
      connector.command(words(line));
    }
    log.close();
    System.err.println("EXITING");
    System.exit(0);
  }

  /** The words of a line: spaces separate them, a quoted part is one word */
  static List<String> words(String line) {
    List<String> words = new ArrayList<>();
    StringBuilder word = new StringBuilder();
    boolean quoted = false, inWord = false;
    for (char c : line.toCharArray()) {
      if (c == '"') {
        quoted = !quoted;
        inWord = true;
      } else if (c == ' ' && !quoted) {
        if (inWord) words.add(word.toString());
        word.setLength(0);
        inWord = false;
      } else {
        word.append(c);
        inWord = true;
      }
    }
    if (inWord) words.add(word.toString());
    return words;
  }

  void send(Object... words) {
    StringBuilder line = new StringBuilder();
    for (Object w : words) {
      String s = String.valueOf(w);
      line.append(line.length() == 0 ? "" : " ").append(s.isEmpty() || s.contains(" ") ? '"' + s + '"' : s);
    }
    synchronized (out) { out.println(line); }
  }

  void command(List<String> w) {
    if (w.isEmpty()) return;
    String c = w.get(0);
    if (c.equals("CONNECT")) {
      if (w.size() > 2 && args.accepts(w.get(1), w.get(2))) {
        account = w.get(1);
        send("LOGON_COMPLETE");
        send("CURRENT_TIME", System.currentTimeMillis());
      } else send("LOGON_DENY", 1, "Invalid user name or password");
      return;
    }
    if (account == null) return;
    Market.Instrument i = args.market.instrument(w.size() > 1 ? w.get(1) : null);
    switch (c) {
      case "DISCONNECT": account = null; quoted.clear(); break;
      case "QUOTES": quotes = w.size() > 1 && w.get(1).equals("ON"); break;
      case "EXCHANGES": send("EXCHANGE_START"); send("EXCHANGE_END"); break;
      case "FIND":
        if (i != null) contract(w.get(1), i);
        send("LOOKUP_END", w.get(1));
        break;
      case "LOOKUP":
        for (Market.Instrument each : args.market.instruments()) if (each.symbol.startsWith(w.get(1))) contract(w.get(1), each);
        send("LOOKUP_END", w.get(1));
        break;
      case "SUB":
        if (i == null) send("NOT_FOUND", w.get(1));
        else if (quoted.add(i.symbol) && quotes) update(i);
        break;
      case "UNSUB": quoted.remove(w.get(1)); break;
      case "BARS":
        if (i == null) send("NOT_FOUND", w.get(1));
        else {
          for (Market.Bar b : args.market.bars(i.symbol, Long.parseLong(w.get(3)), Long.parseLong(w.get(4))))
            send("D", "BAR", i.symbol, w.get(2), b.time, b.open, b.high, b.low, b.close, b.volume);
          send("D", "END", i.symbol, w.get(2));
        }
        break;
      case "TICKS":
        if (i == null) send("NOT_FOUND", w.get(1));
        else send("D", "END", i.symbol, "T");
        break;
      case "OPTIONS": send("OPTIONS_COUNT", w.get(1), w.get(1), 0); break;
      case "ACCOUNTS":
        send("ACCOUNT", account, account, "", "USD", 1, "FUTURES", 0, balance(), 0, 0, balance(), args.market.realized(account));
        send("ACCOUNT_END");
        break;
      case "POSITIONS":
        for (Market.Position p : args.market.positions(account)) if (p.quantity != 0) send(position("POSITION", p));
        send("POSITION_END");
        break;
      case "ORDERS":
        for (Market.Order o : args.market.orders(account)) if (placed.containsKey(o.id)) send(order("ORDER", o));
        send("ORDER_END");
        break;
      case "TRADES":
        for (Market.Order o : args.market.orders(account)) if (o.status == Market.Status.FILLED) trade(o);
        send("TRADE_END");
        break;
      case "SUBMIT_ORDER": submit(w); break;
      case "REPLACE_ORDER": replace(w); break;
      case "CANCEL_ORDER":
        Market.Order o = args.market.order(w.get(1));
        boolean done = o != null && account.equals(o.account) && args.market.cancel(o.id) != null;
        send("ORDER_COMMAND", w.get(1), 2, done ? 1 : 2, "", done ? "" : "Order is not working", o == null ? "" : placed.get(o.id)[0]);
        break;
      default: System.err.println("unknown command " + c);
    }
  }

  double balance() { return 100000 + args.market.realized(account); }

  /** A contract row: type, count, underlying, base symbol, symbol, description, exchange, currency, expiry, tick, point value */
  void contract(String request, Market.Instrument i) {
    send("CONTRACT", request, "FUTURE", 1, i.symbol, i.symbol, i.symbol, i.symbol, "", "USD", 0, i.tick, "", 0, 1, 0, "");
  }

  /** SUBMIT_ORDER account symbol tag side type tif qty [price [price2]]: a market, limit or stop order */
  void submit(List<String> w) {
    String tag = w.get(3), type = w.get(5);
    List<String> types = List.of("MKT", "LMT", "STP");
    int flags = (w.get(1).equals(account) ? 0 : 0x01) | (List.of("B", "S", "BC", "SS").contains(w.get(4)) ? 0 : 0x02)
        | (args.market.instrument(w.get(2)) == null ? 0x08 : 0) | (types.contains(type) ? 0 : 0x10);
    double price = w.size() > 8 ? Double.parseDouble(w.get(8)) : 0;
    if (flags != 0 || Double.parseDouble(w.get(7)) <= 0 || (!type.equals("MKT") && price <= 0)) {
      send("ORDER_REJECTED", tag, flags == 0 ? (Double.parseDouble(w.get(7)) <= 0 ? 0x04 : 0x20) : flags);
      return;
    }
    Market.Type t = Market.Type.values()[types.indexOf(type)];
    placing = new String[] { tag, w.get(6), type };
    args.market.place(account, w.get(2), tag, w.get(4).startsWith("B"), t, Double.parseDouble(w.get(7)), t == Market.Type.LIMIT ? price : 0,
        t == Market.Type.STOP ? price : 0);
  }

  /** What the order being placed was sent with, until the market tells of it */
  private volatile String[] placing;

  /** REPLACE_ORDER id tif qty [price [price2]] */
  void replace(List<String> w) {
    Market.Order o = args.market.order(w.get(1));
    double price = w.size() > 4 ? Double.parseDouble(w.get(4)) : 0;
    boolean done = o != null && account.equals(o.account) && args.market.modify(o.id, Double.parseDouble(w.get(3)),
        o.type == Market.Type.LIMIT ? price : 0, o.type == Market.Type.STOP ? price : 0) != null;
    if (done) placed.get(o.id)[1] = w.get(2);
    send("ORDER_COMMAND", w.get(1), 1, done ? 1 : 2, "", done ? "" : "Order is not working", o == null ? "" : placed.get(o.id)[0]);
  }

  @Override
  public void quote(Market.Instrument i) {
    if (!quotes || !quoted.contains(i.symbol)) return;
    send("T", i.symbol, System.currentTimeMillis(), i.last, i.bid, i.ask, i.size, i.volume, 0);
    update(i);
  }

  /** The level 1 update of an instrument, with the open, high, low and close of the bar its price walks through */
  void update(Market.Instrument i) {
    Market.Bar bar = i.bar();
    send("U", i.symbol, System.currentTimeMillis(), i.bid, i.ask, i.last, i.size, i.size, i.size, 0, i.volume, i.volume / Math.max(1, i.size),
        bar.open, bar.high, bar.low, bar.close);
  }

  @Override
  public void order(Market.Order o) {
    if (account == null || !account.equals(o.account)) return;
    if (placing != null && o.clientId.equals(placing[0])) placed.putIfAbsent(o.id, placing);
    if (!placed.containsKey(o.id)) return;
    switch (o.status) {
      case WORKING: send(order("ORDER_CONFIRM", o)); break;
      case FILLED:
        send(order("ORDER_FILLED", o));
        trade(o);
        send(position("POS_UPDATE", args.market.position(account, o.symbol)));
        break;
      case CANCELLED: send(order("ORDER_STATE", o)); break;
      default: send("ORDER_REJECTED", o.clientId, 0x08);
    }
  }

  /**
   * An order row: account, symbol, id, "", time, status (W working, F filled, C cancelled, R
   * rejected), time in force, side, type, quantity, price, price2, "", "", "", average fill price,
   * filled quantity, oco, "", parent, reject message, tag
   */
  Object[] order(String what, Market.Order o) {
    String[] p = placed.get(o.id);
    double price = o.type == Market.Type.STOP ? o.stopPrice : o.limitPrice;
    boolean filled = o.status == Market.Status.FILLED;
    return new Object[] { what, o.account, o.symbol, o.id, "", o.time, "WFCR".charAt(o.status.ordinal()), p[1], o.buy ? "B" : "S", p[2],
        Math.round(o.quantity), price, 0, "", "", "", filled ? o.fillPrice : 0, filled ? Math.round(o.quantity) : 0, 0, "", 0,
        o.reason == null ? "" : o.reason, p[0] };
  }

  /** A trade row: execution id, order id, account, side, symbol, time, price, commission, quantity */
  void trade(Market.Order o) {
    send("TRADE", o.id + "-1", o.id, o.account, o.buy ? "B" : "S", o.symbol, System.currentTimeMillis(), o.fillPrice, 0, Math.round(o.quantity));
  }

  /** A position row: account at 2, symbol at 4, average price 7, quantity 8 (signed), margins 11 and 12, commission 14 */
  Object[] position(String what, Market.Position p) {
    return new Object[] { what, "", p.account, "", p.symbol, "", "", p.averagePrice, Math.round(p.quantity), p.realized, "", 0, 0, "", 0 };
  }
}
