// Stand-in for the Global Data Feeds web socket server that gdf.GdfService connects to, which cannot
// be had here. It speaks GDF's JSON messages, one a text frame, each named by its "MessageType"; an
// answer repeats the request under "Request" and lists its rows under "Result". The work is done by
// a standin.Market whose symbols are instrument identifiers, each on the exchange before a colon
// ("NSE:RELIANCE=..."; a symbol without one answers on any exchange). Times are seconds (UTC).
//   Authenticate {Password}       -> AuthenticateResult: Complete true for the access key --password,
//                                    else false with the Comment "Invalid access key"
//   GetExchanges                  -> ExchangesResult: the exchanges the symbols name
//   GetInstrumentsOnSearch        -> InstrumentsOnSearchResult: the exchange's identifiers holding the text
//   GetInstruments {Product}      -> InstrumentsResult: the exchange's identifiers starting with the product
//   SubscribeRealtime             -> RealtimeResult at once and at each price step (last, bid, ask, sizes,
//                                    volume, the day's open, high and low, the close before); with
//                                    "Unsubscribe" the quotes stop
//   SubscribeSnapshot             -> RealtimeSnapshotResult at each price step (the day's values)
//   GetHistory {From, To}         -> HistoryOHLCResult: the bars of the file in the range, a daily bar at the
//                                    last second of its day (TICK: HistoryTickResult without ticks)
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.gdf.GdfServer -Dexec.args="--port 4575
//        --password KEY NSE:RELIANCE=stubs/standin/prices-a.csv NSE:INFY=50" and -Dgdf.address=127.0.0.1:4575
package standin.gdf;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.Market;
import standin.SocketServer;

public class GdfServer extends SocketServer<GdfServer.Session> {
  public GdfServer(Args args) { super(args); }

  public static void main(String[] a) throws Exception {
    GdfServer server = start(Args.parse(a));
    System.out.println("Global Data Feeds stand-in listening on " + Args.loopback().getHostAddress() + ":" + server.getPort());
  }

  /** Starts the server and its market; returns once it listens (getPort tells the port for --port 0). */
  public static GdfServer start(Args args) throws InterruptedException {
    GdfServer server = new GdfServer(args);
    server.listen();
    return server;
  }

  @Override protected Session session(WebSocket socket) { return new Session(socket); }

  @Override
  public void onMessage(WebSocket socket, String text) {
    Session s = sessions.get(socket);
    try {
      if (s != null) s.receive(new JSONObject(text));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** The identifier of an instrument: its symbol less the exchange */
  static String identifier(Market.Instrument i) { return i.symbol.substring(i.symbol.indexOf(':') + 1); }

  /** Whether the instrument is on the exchange (one without an exchange is on every one) */
  static boolean on(Market.Instrument i, String exchange) {
    int colon = i.symbol.indexOf(':');
    return colon < 0 || i.symbol.substring(0, colon).equalsIgnoreCase(exchange);
  }

  Market.Instrument instrument(String exchange, String identifier) {
    for (Market.Instrument i : args.market.instruments()) if (identifier(i).equalsIgnoreCase(identifier) && on(i, exchange)) return i;
    return null;
  }

  /** A connection: logged in or not, its real-time and snapshot subscriptions (exchange and instrument) */
  final class Session implements Market.Listener {
    final WebSocket socket;
    final Map<Market.Instrument, String> realtime = new ConcurrentHashMap<>(), snapshots = new ConcurrentHashMap<>();
    volatile boolean authenticated;

    Session(WebSocket socket) { this.socket = socket; }

    void send(JSONObject message) {
      synchronized (this) {
        try { socket.send(message.toString()); } catch (WebsocketNotConnectedException gone) { } // a client gone mid-step hears no more; the market goes on
      }
    }

    /** The answer of the type to the request with its rows */
    void answer(String type, JSONObject request, JSONArray result) {
      send(JSONObject.of("MessageType", type, "Request", request, "Result", result));
    }

    void receive(JSONObject m) {
      String type = m.str("MessageType");
      if ("Authenticate".equals(type)) {
        authenticated = args.password.equals(m.str("Password"));
        send(JSONObject.of("MessageType", "AuthenticateResult", "Complete", authenticated, "Comment", authenticated ? "" : "Invalid access key"));
        if (authenticated) args.market.addListener(this);
        return;
      }
      if (!authenticated) return;
      String exchange = m.str("Exchange", "");
      Market.Instrument i = instrument(exchange, m.str("InstrumentIdentifier", ""));
      switch (type) {
        case "GetExchanges": exchanges(m); break;
        case "GetInstrumentsOnSearch": instruments("InstrumentsOnSearchResult", m, exchange, m.str("Search", ""), false); break;
        case "GetInstruments": instruments("InstrumentsResult", m, exchange, m.str("Product", ""), true); break;
        case "SubscribeRealtime":
          if (i == null) break;
          if (m.is("Unsubscribe")) realtime.remove(i);
          else {
            realtime.put(i, exchange);
            quote(i);
          }
          break;
        case "SubscribeSnapshot": if (i != null) snapshots.put(i, exchange); break;
        case "GetHistory": history(m, i); break;
        default:
      }
    }

    void exchanges(JSONObject request) {
      Set<String> names = new LinkedHashSet<>();
      for (Market.Instrument i : args.market.instruments())
        if (i.symbol.contains(":")) names.add(i.symbol.substring(0, i.symbol.indexOf(':')));
      JSONArray result = new JSONArray();
      for (String name : names) result.put(JSONObject.of("Value", name));
      send(JSONObject.of("MessageType", "ExchangesResult", "Result", result));
    }

    /** The instruments of the exchange whose identifier starts with (or, for a search, holds) the text */
    void instruments(String type, JSONObject request, String exchange, String text, boolean product) {
      JSONArray result = new JSONArray();
      for (Market.Instrument i : args.market.instruments()) {
        String id = identifier(i).toUpperCase();
        if (on(i, exchange) && (product ? id.startsWith(text.toUpperCase()) : id.contains(text.toUpperCase())))
          result.put(JSONObject.of("Identifier", identifier(i), "TradeSymbol", identifier(i), "Name", identifier(i), "Product", identifier(i), "Exchange", exchange));
      }
      answer(type, request, result);
    }

    /** The bars in the range, each stamped with its last trade time: a day's bar the last second of its day */
    void history(JSONObject request, Market.Instrument i) {
      JSONArray result = new JSONArray();
      boolean ticks = "TICK".equals(request.str("Periodicity")), days = "DAY".equals(request.str("Periodicity"));
      if (i != null && !ticks)
        for (Market.Bar b : args.market.bars(i.symbol, request.getLong("From") * 1000, request.getLong("To") * 1000))
          result.put(JSONObject.of("LastTradeTime", b.time / 1000 + (days ? 86399 : 0), "Open", b.open, "High", b.high, "Low", b.low, "Close", b.close,
              "TradedQty", b.volume, "OpenInterest", 0));
      answer(ticks ? "HistoryTickResult" : "HistoryOHLCResult", request, result);
    }

    /** The instrument's quote: the day is the bar its price walks through, the close the bar's before */
    JSONObject day(String type, Market.Instrument i) {
      Market.Bar bar = i.bar();
      return JSONObject.of("MessageType", type, "Exchange", realtime.getOrDefault(i, snapshots.getOrDefault(i, "")),
          "InstrumentIdentifier", identifier(i), "LastTradeTime", System.currentTimeMillis() / 1000, "TotalQtyTraded", i.volume,
          "Open", bar.open, "High", bar.high, "Low", bar.low, "Close", i.before().close, "OpenInterest", 0);
    }

    @Override
    public void quote(Market.Instrument i) {
      if (realtime.containsKey(i))
        send(day("RealtimeResult", i).put("LastTradePrice", i.last).put("LastTradeQty", i.size).put("BuyPrice", i.bid)
            .put("BuyQty", i.size).put("SellPrice", i.ask).put("SellQty", i.size));
      if (snapshots.containsKey(i)) send(day("RealtimeSnapshotResult", i));
    }
  }
}
