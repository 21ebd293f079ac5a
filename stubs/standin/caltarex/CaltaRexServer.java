// Stand-in for the caltaRex market data servers that caltarex.CaltaRexService reaches through its
// com.caltarex.jstandard client (the stand-in client of stubs/com/caltarex), which cannot be had
// here. It speaks that client's JSON lines over TCP, one connection a manager (history, tick
// history, quote, depth), and hands the work to a standin.Market. Times are milliseconds (UTC).
//   {"op":"login", manager, user, password} -> {"op":"login","ok":true} for the stand-in's user and
//        password, else ok false with status WRONG_USERNAMEPASSWORD and "Invalid user name or password"
//   quote: subscribe {symbol}   -> "added" and a "quote" of its fields (bid, ask and their sizes, last,
//        last size, total volume, time, sequence number), again at each price step; an "error"
//        for a symbol it does not quote. unsubscribe {symbol} -> "deleted"
//   history: bars {requestId, symbol, begin, end} -> "bars" with the instrument's bars in the range
//        (length 1440), "complete"; an "error" NO_DATA for none, INVALID_SYMBOL for an unknown symbol
//   tick history: ticks {period INTRADAY, barLength} -> the same as "intraday" bars of that length;
//        ticks {period TICK} -> an "error" NO_DATA (it keeps no ticks)
//   any other request (market depth) -> an "error" NOT_ENTITLED
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.caltarex.CaltaRexServer -Dexec.args="--port
//        2189 --user USER --password PASSWORD CXA=stubs/standin/prices-a.csv" and -Dcaltarex.address=127.0.0.1:2189
package standin.caltarex;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.LineServer;
import standin.Market;

public class CaltaRexServer extends LineServer {
  private final AtomicLong sequence = new AtomicLong();

  public CaltaRexServer(Args args) throws IOException { super(args, args.port); }

  public static void main(String[] a) throws Exception {
    CaltaRexServer server = start(Args.parse(a));
    System.out.println("caltaRex stand-in listening on " + Args.loopback().getHostAddress() + ":" + server.getPort());
  }

  /** Starts the server and its market (getPort tells the port for --port 0) */
  public static CaltaRexServer start(Args args) throws IOException {
    CaltaRexServer server = new CaltaRexServer(args);
    args.market.start(args.interval);
    return server;
  }

  @Override
  public void close() throws IOException {
    args.market.stop();
    super.close();
  }

  @Override
  protected Connection open() { return new Manager(); }

  /** An answer to the message: its op, request id and symbol, and a status of the group */
  static JSONObject answer(String op, JSONObject to, String group, String status, String message) {
    JSONObject a = new JSONObject().put("op", op).put("symbol", to.str("symbol"));
    if (to.has("requestId")) a.put("requestId", to.getLong("requestId"));
    return group == null ? a : a.put("statusGroup", group).put("status", status).put("message", message);
  }

  /** The connection of one manager: its login and the symbols it quotes */
  final class Manager extends Connection {
    final Set<String> quoted = ConcurrentHashMap.newKeySet();
    String kind;

    @Override
    protected void receive(JSONObject m) {
      String op = m.str("op", "");
      if (op.equals("login")) login(m);
      else if (kind == null) close();
      else if (kind.equals("quote") && op.equals("subscribe")) subscribe(m);
      else if (kind.equals("quote") && op.equals("unsubscribe")) unsubscribe(m);
      else if (kind.equals("history") && op.equals("bars") || kind.equals("tickhistory") && op.equals("ticks")) history(m);
      else send(answer("error", m, "DBCAPI_ERROR", "NOT_ENTITLED", op + " is not served to the " + kind + " manager"));
    }

    void login(JSONObject m) {
      boolean ok = args.accepts(m.str("user"), m.str("password"));
      kind = ok ? m.str("manager") : null;
      JSONObject a = new JSONObject().put("op", "login").put("ok", ok);
      send(ok ? a : a.put("status", "WRONG_USERNAMEPASSWORD").put("message", "Invalid user name or password"));
      if (ok && kind.equals("quote")) args.market.addListener(this);
    }

    void subscribe(JSONObject m) {
      Market.Instrument i = args.market.instrument(m.str("symbol"));
      if (i == null) {
        send(answer("error", m, "DBCAPI_ERROR", "UNKNOWN", "Unknown symbol " + m.str("symbol")));
        return;
      }
      send(answer("added", m, null, null, null));
      quoted.add(i.symbol);
      quote(i);
    }

    void unsubscribe(JSONObject m) {
      quoted.remove(m.str("symbol"));
      send(answer("deleted", m, null, null, null));
    }

    @Override
    public void quote(Market.Instrument i) {
      if (!quoted.contains(i.symbol)) return;
      JSONObject fields = new JSONObject().put("BID_QUOTE_FIELD", i.bid).put("BIDSIZE_QUOTE_FIELD", i.size).put("ASK_QUOTE_FIELD", i.ask)
          .put("ASKSIZE_QUOTE_FIELD", i.size).put("LAST_QUOTE_FIELD", i.last).put("LASTSIZE_QUOTE_FIELD", i.size)
          .put("TOTALVOL_QUOTE_FIELD", i.volume).put("DATETIMELAST_QUOTE_FIELD", System.currentTimeMillis())
          .put("LASTSEQNUM_QUOTE_FIELD", sequence.incrementAndGet());
      send(new JSONObject().put("op", "quote").put("symbol", i.symbol).put("fields", fields));
    }

    /** Daily bars, intraday bars (of the requested length) or ticks (none kept) of the instrument in the range */
    void history(JSONObject m) {
      boolean ticks = "TICK".equals(m.str("period")), intraday = "INTRADAY".equals(m.str("period"));
      String group = kind.equals("history") ? "HIST_RESPONSE_ERROR" : "TICSRV_RESPONSE_ERROR";
      if (args.market.instrument(m.str("symbol")) == null) {
        send(answer("error", m, group, "INVALID_SYMBOL", "Unknown symbol " + m.str("symbol")));
        return;
      }
      JSONArray bars = new JSONArray();
      if (!ticks) for (Market.Bar b : args.market.bars(m.str("symbol"), m.getLong("begin", 0L), m.getLong("end", 0L)))
        bars.put(new JSONObject().put("date", b.time).put("open", b.open).put("high", b.high).put("low", b.low).put("close", b.close)
            .put("volume", b.volume).put("barLength", intraday ? m.getInt("barLength", 0) : 1440));
      if (bars.isEmpty()) {
        send(answer("error", m, group, "NO_DATA", "No data for " + m.str("symbol")));
        return;
      }
      send(answer(intraday ? "intraday" : "bars", m, null, null, null).put("bars", bars));
      send(answer("complete", m, null, null, null));
    }
  }
}
