// Stand-in for the TradeKing (MB Trading) servers that app.broker.RemoteTradeService connects to,
// which cannot be had here. One loopback port serves all of them, told apart by the first line a
// connection sends; the work is done by a standin.Market. The account of the user is named as the
// user. Times are New York times, as the program formats and reads them.
//   FIX order server (lines of SOH-separated tag=value fields, first "8=FIX"):
//     35=A logon (49 user, 554 password) -> 35=A, the account (35=t), its open positions (35=p) and
//                                           35=t 1=CLIENTLOADED; else 35=5 58=refusal and the end
//     35=t account request               -> 35=t with currency, buying power, type and value
//     35=D new order, 35=G replace, 35=F cancel -> execution reports (35=8: new, filled, cancelled,
//                                           rejected) and after a fill the position (35=p); a cancel
//                                           of an order that does not work -> 35=9 with 58
//     35=AF order status request         -> an execution report of each order of the account
//   Quote server (lines "TYPE|tag=value;tag=value", first "L|100=user;133=password"):
//     L login -> G, else D with 103 the refusal; H|1003=SYM -> N (security definition);
//     S|1003=SYM -> 1 (level 1: bid, ask, last, sizes, volume, date and time) now and at each price
//     step; U|1003=SYM stops them; 9| (keep-alive) is ignored
//   HTTP: POST /secure/getquoteserverxml.aspx (username, password) -> <logins> naming this port as
//     quote and history server with a session token, else <error message>; GET /GetDayBars.ashx and
//     /GetMinBars.ashx (Symbol, SessionToken, StartTime, EndTime) -> CSV bars of the range
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.tradeking.TradeKingServer
//        -Dexec.args="--port 5020 --user USER --password PASSWORD AAPL=stubs/standin/prices-a.csv"
//        and -Dtradeking.address=127.0.0.1:5020
package standin.tradeking;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import standin.Args;
import standin.LineServer;
import standin.Market;
import standin.Text;

public class TradeKingServer {
  static final TimeZone NEW_YORK = TimeZone.getTimeZone("America/New_York");

  private final Args args;
  private final ServerSocket server;
  private final Set<String> sessionTokens = ConcurrentHashMap.newKeySet();

  TradeKingServer(Args args) throws IOException {
    this.args = args;
    server = new ServerSocket(args.port, 50, Args.loopback());
  }

  public static void main(String[] a) throws Exception {
    TradeKingServer server = start(Args.parse(a));
    System.out.println("TradeKing stand-in listening on " + Args.loopback().getHostAddress() + ":" + server.getPort());
    Thread.currentThread().join(); // serves until it is stopped
  }

  /** Starts the server and its market; getPort tells the port for --port 0. */
  public static TradeKingServer start(Args args) throws IOException {
    TradeKingServer s = new TradeKingServer(args);
    Thread t = new Thread(s::acceptLoop, "TradeKing stand-in");
    t.setDaemon(true);
    t.start();
    args.market.start(args.interval);
    return s;
  }

  public int getPort() { return server.getLocalPort(); }

  /** Stops the market and the server */
  public void close() throws IOException {
    args.market.stop();
    server.close();
  }

  private void acceptLoop() { LineServer.acceptEach(server, "TradeKing stand-in connection", this::serve); }

  private void serve(Socket socket) {
    try (socket) {
      BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
      PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
      String first = in.readLine();
      if (first == null) return;
      if (first.startsWith("8=FIX")) new FixSession(out).run(first, in);
      else if (first.startsWith("L|")) new QuoteSession(out).run(first, in);
      else http(first, in, socket.getOutputStream());
    } catch (IOException e) {
      // the client went away
    }
  }

  static String format(String pattern, long time) { return Text.date(pattern, time, NEW_YORK); }

  /** One FIX session: the logged-in user's orders and positions */
  final class FixSession implements Market.Listener {
    final PrintWriter out;
    String account;
    int sequence = 1;

    FixSession(PrintWriter out) { this.out = out; }

    void run(String logon, BufferedReader in) throws IOException {
      Map<String, String> m = fields(logon);
      if (!args.accepts(m.get("49"), m.get("554"))) {
        send(Map.of("35", "5", "58", "Invalid user name or password"));
        return;
      }
      account = m.get("49");
      send(Map.of("35", "A"));
      send(accountStatus());
      for (Market.Position p : args.market.positions(account)) if (p.quantity != 0) send(position(p));
      send(Map.of("35", "t", "1", "CLIENTLOADED"));
      args.market.addListener(this);
      try {
        for (String line = in.readLine(); line != null; line = in.readLine()) receive(fields(line));
      } finally {
        args.market.removeListener(this);
      }
    }

    void receive(Map<String, String> m) {
      String type = m.getOrDefault("35", "");
      if (type.equals("t")) send(accountStatus());
      else if (type.equals("D")) {
        Market.Type[] types = { null, Market.Type.MARKET, Market.Type.LIMIT, Market.Type.STOP };
        int code = "123".indexOf(m.getOrDefault("40", "")) + 1;
        if (code == 0) send(reject(m, "Order type not supported"));
        else args.market.place(account, m.get("55"), m.get("11"), "1".equals(m.get("54")), types[code], number(m.get("38")),
            number(m.get("44")), number(m.get("99")));
      } else if (type.equals("G")) {
        if (args.market.modify(m.get("37"), number(m.get("38")), number(m.get("44")), number(m.get("99"))) == null) send(cancelReject(m));
      } else if (type.equals("F")) {
        if (args.market.cancel(m.get("37")) == null) send(cancelReject(m));
      } else if (type.equals("AF")) {
        for (Market.Order o : args.market.orders(account)) send(execution(o));
      }
    }

    @Override
    public void order(Market.Order o) {
      if (!o.account.equals(account)) return;
      send(execution(o));
      if (o.status == Market.Status.FILLED) send(position(args.market.position(account, o.symbol)));
    }

    Map<String, String> accountStatus() {
      double value = 100000;
      for (Market.Position p : args.market.positions(account)) {
        Market.Instrument i = args.market.instrument(p.symbol);
        value += p.realized + p.quantity * (i.last - p.averagePrice);
      }
      return ordered("35", "t", "1", account, "15", "USD", "10002", String.valueOf(value * 2), "10005", "2", "10009", String.valueOf(value));
    }

    /** The execution report of an order: new 0, filled 2, cancelled 4, rejected 8 */
    Map<String, String> execution(Market.Order o) {
      String status = new String[] { "0", "2", "4", "8" }[o.status.ordinal()];
      boolean filled = o.status == Market.Status.FILLED;
      Map<String, String> m = ordered("35", "8", "1", o.account, "55", o.symbol, "11", o.clientId, "37", o.id, "10017", o.id,
          "150", filled ? "F" : status, "39", status, "54", o.buy ? "1" : "2", "40", String.valueOf(o.type.ordinal() + 1),
          "38", String.valueOf(Math.round(o.quantity)), "14", filled ? String.valueOf(Math.round(o.quantity)) : "0",
          "151", filled ? "0" : String.valueOf(Math.round(o.quantity)), "60", format("yyyyMMdd-HH:mm:ss.SSS", System.currentTimeMillis()));
      if (o.type == Market.Type.LIMIT) m.put("44", String.valueOf(o.limitPrice));
      if (o.type == Market.Type.STOP) m.put("99", String.valueOf(o.stopPrice));
      if (filled) {
        m.put("32", String.valueOf(Math.round(o.quantity)));
        m.put("31", String.valueOf(o.fillPrice));
        m.put("6", String.valueOf(o.fillPrice));
      }
      if (o.reason != null) m.put("58", o.reason);
      return m;
    }

    Map<String, String> reject(Map<String, String> request, String reason) {
      return ordered("35", "8", "1", account, "55", request.get("55"), "11", request.get("11"), "37", request.get("11"), "150", "8", "39", "8",
          "54", request.get("54"), "40", request.get("40"), "38", request.get("38"), "58", reason);
    }

    Map<String, String> cancelReject(Map<String, String> request) {
      return ordered("35", "9", "11", request.get("11"), "37", request.get("37"), "10017", request.get("10017"), "58", "Order is not working");
    }

    /** The position of the account in an instrument (quantity signed, 0 once flat) */
    Map<String, String> position(Market.Position p) {
      return ordered("35", "p", "1", account, "55", p.symbol, "53", String.valueOf(Math.round(p.quantity)), "6", String.valueOf(p.averagePrice),
          "10008", String.valueOf(p.realized), "75", format("yyyyMMdd", System.currentTimeMillis()));
    }

    /** Sends the fields after the header, SOH-separated, with body length and checksum */
    void send(Map<String, String> fields) {
      StringBuilder body = new StringBuilder("35=" + fields.get("35") + "\u000149=ORDS1\u000156=" + account + "\u000134=" + sequence++
          + "\u000152=" + format("yyyyMMdd-HH:mm:ss.SSS", System.currentTimeMillis()) + "\u0001");
      fields.forEach((k, v) -> { if (!k.equals("35") && v != null) body.append(k).append('=').append(v).append('\u0001'); });
      String s = "8=FIX.4.4\u00019=" + body.length() + "\u0001" + body;
      int sum = 0;
      for (char c : s.toCharArray()) sum += c;
      synchronized (out) { out.println(s + "10=" + String.format("%03d", sum % 256) + "\u0001"); }
    }
  }

  /** The tag=value fields of a FIX line */
  static Map<String, String> fields(String line) { return Text.pairs(line, '\u0001', false); }

  static Map<String, String> ordered(String... keyValues) {
    Map<String, String> m = new LinkedHashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
    return m;
  }

  static double number(String s) {
    try {
      return s == null ? 0 : Double.parseDouble(s);
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /** One quote session: the symbols it quotes */
  final class QuoteSession implements Market.Listener {
    final PrintWriter out;
    final Set<String> quoted = ConcurrentHashMap.newKeySet();

    QuoteSession(PrintWriter out) { this.out = out; }

    void run(String login, BufferedReader in) throws IOException {
      Map<String, String> m = quoteFields(login);
      if (!args.accepts(m.get("100"), m.get("133"))) {
        send("D|103=Invalid user name or password");
        return;
      }
      send("G|100=" + m.get("100"));
      args.market.addListener(this);
      try {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          Market.Instrument i = args.market.instrument(quoteFields(line).get("1003"));
          if (i == null) continue;
          if (line.startsWith("H|")) send("N|1003=" + i.symbol + ";2021=" + i.symbol + ";2026=USD");
          else if (line.startsWith("U|")) quoted.remove(i.symbol);
          else if (line.startsWith("S|") && quoted.add(i.symbol)) quote(i);
        }
      } finally {
        args.market.removeListener(this);
      }
    }

    @Override
    public void quote(Market.Instrument i) {
      if (!quoted.contains(i.symbol)) return;
      long now = System.currentTimeMillis();
      send("1|1003=" + i.symbol + ";2002=" + i.bid + ";2003=" + i.ask + ";2004=" + i.last + ";2005=" + i.size + ";2006=" + i.size + ";2007=" + i.size
          + ";2012=" + i.volume + ";2015=" + format("MM/dd/yyyy", now) + ";2014=" + format("HH:mm:ss", now));
    }

    void send(String line) {
      synchronized (out) { out.println(line); }
    }
  }

  /** The tag=value fields of a quote line, after its type */
  static Map<String, String> quoteFields(String line) { return Text.pairs(line.substring(line.indexOf('|') + 1), ';', false); }

  /** One HTTP request (the connection closes after the answer) */
  private void http(String requestLine, BufferedReader in, OutputStream out) throws IOException {
    int length = 0;
    for (String h = in.readLine(); h != null && !h.isEmpty(); h = in.readLine())
      if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
    char[] body = new char[length];
    for (int n = 0; n < length; ) n += Math.max(0, in.read(body, n, length - n));
    String target = requestLine.split(" ")[1];
    String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
    Map<String, String> q = Text.pairs(target.contains("?") ? target.substring(target.indexOf('?') + 1) : new String(body), '&', true);
    int status = 200;
    String answer;
    if (path.equals("/secure/getquoteserverxml.aspx")) answer = portal(q);
    else if (path.equals("/GetDayBars.ashx") || path.equals("/GetMinBars.ashx")) answer = bars(q, path.equals("/GetDayBars.ashx"));
    else {
      status = 404;
      answer = "Not found";
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + bytes.length
        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    out.write(bytes);
    out.flush();
  }

  /** The login portal: this port as quote and history server and a session token valid for a day */
  private String portal(Map<String, String> form) {
    if (!args.accepts(form.get("username"), form.get("password")))
      return "<getquoteserver><error message=\"Invalid user name or password\"/></getquoteserver>";
    String token = UUID.randomUUID().toString();
    sessionTokens.add(token);
    String here = Args.loopback().getHostAddress() + ":" + getPort();
    return "<getquoteserver><logins quote_Server=\"" + here + "\" hist_server=\"" + here + "\" SessionToken=\"" + token
        + "\" SessionTokenExpire=\"" + format("yyyy-MM-dd'T'HH:mm:ss", System.currentTimeMillis() + 86400000L) + "\"/></getquoteserver>";
  }

  /** The bars of the instrument in the range: days as their date, others at their New York time */
  private String bars(Map<String, String> q, boolean days) {
    if (!sessionTokens.contains(q.get("SessionToken"))) return "Error=Invalid session token";
    if (args.market.instrument(q.get("Symbol")) == null) return "Error=Unknown symbol " + q.get("Symbol");
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(NEW_YORK);
    StringBuilder csv = new StringBuilder("Date,Open,High,Low,Close,Volume\n");
    try {
      SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
      day.setTimeZone(TimeZone.getTimeZone("UTC"));
      for (Market.Bar b : args.market.bars(q.get("Symbol"), f.parse(q.get("StartTime")).getTime(), f.parse(q.get("EndTime")).getTime()))
        csv.append(days ? day.format(new Date(b.time)) : f.format(new Date(b.time))).append(',').append(b.open).append(',').append(b.high)
            .append(',').append(b.low).append(',').append(b.close).append(',').append(b.volume).append('\n');
    } catch (ParseException | NullPointerException e) {
      return "Error=Invalid StartTime or EndTime";
    }
    return csv.toString();
  }
}
