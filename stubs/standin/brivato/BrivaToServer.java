// Stand-in for the brivaTo servers that brivato.BrivaToService reaches, which cannot be had here: its
// token and data web API (plain HTTP at the port) and the market data feed of its com.brivato
// stand-in client (stubs/com/brivato/api/DXEndpoint: JSON lines over TCP at the port after it, any
// free port for --port 0). The work is done by a standin.Market; times are milliseconds (UTC).
//   POST /api/v1/token {login, password} -> {"token": a new token, "details": []} (no entitlements)
//        for the stand-in's user and password, else 401 {"status": "ERROR", "reason": ...}
//   Each data request needs "Authorization: Bearer TOKEN" with a token it gave, else 401:
//   GET /ipf?SYMBOL=A,B*&TYPE=...     -> CSV, the header TYPE,SYMBOL,OPOL,CURRENCY and a row for each
//        instrument named (a trailing * matches the start), STOCK or (a symbol from '/') FUTURE, of
//        the TYPE asked; none for UNDERLYING (it has no options)
//   GET /candledata?records=Candle&symbols=SYMBOL{=d}&start=yyyyMMdd-HHmmssZ&stop=... -> gzip'd
//        binary QTP (as stubs/com/devexperts/qd/qtp/BinaryQTPParser reads it): the Candle record's
//        description, then the instrument's bars in the range; other records 400 (it keeps no ticks)
//   feed: {"login": "entitle:TOKEN"} with a token it gave (else it closes the connection), then
//        {"subscribe"|"unsubscribe": {"types": [...], "symbols": [...]}} -> Quote and Trade events
//        of each symbol at once, and Quote, Trade and TimeAndSale at each price step, of the types
//        subscribed. A symbol names the instrument by its part before any '[', '&', ':' or '{'.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.brivato.BrivaToServer -Dexec.args="--port 7500
//        --user USER --password PASSWORD BVA=stubs/standin/prices-a.csv" and -Dbrivato.api.url=http://127.0.0.1:7500/
//        -Dbrivato.data.url=http://127.0.0.1:7500/ -Dbrivato.address=127.0.0.1:7501
package standin.brivato;

import com.sun.net.httpserver.HttpExchange;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.Args;
import standin.HttpStandIn;
import standin.LineServer;
import standin.Market;

public class BrivaToServer extends HttpStandIn {
  static final int CANDLE_RECORD = 2;
  static final String[] CANDLE_FIELDS = { "Time", "Open", "High", "Low", "Close", "Volume" };

  private final Set<String> tokens = ConcurrentHashMap.newKeySet();
  private final LineServer feed;

  /** The web API at the port, the feed at the port after it (any free port for --port 0) */
  public BrivaToServer(Args args) throws IOException {
    super(args);
    feed = new LineServer(args, args.port == 0 ? 0 : args.port + 1) {
      @Override protected Connection open() { return new Subscriber(); }
    };
  }

  public static void main(String[] a) throws Exception {
    BrivaToServer server = new BrivaToServer(Args.parse(a)).begin();
    System.out.println("BrivaToServer feed listening on " + Args.loopback().getHostAddress() + ":" + server.getFeedPort());
  }

  public int getFeedPort() { return feed.getPort(); }

  @Override
  public void close() {
    super.close();
    try { feed.close(); } catch (IOException e) { }
  }

  /** The instrument a request or feed symbol names: its part before any '[', '&', ':' or '{' */
  Market.Instrument instrument(String symbol) {
    return args.market.instrument(symbol.split("[\\[&:{]", 2)[0]);
  }

  @Override
  protected void handle(HttpExchange ex) throws IOException, ParseException {
    Map<String, String> query = query(ex);
    String path = ex.getRequestURI().getPath(), auth = ex.getRequestHeaders().getFirst("Authorization");
    if (path.equals("/api/v1/token") && ex.getRequestMethod().equals("POST")) token(ex);
    else if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) reply(ex, 401, "text/plain", "Unauthorized");
    else if (path.equals("/ipf")) reply(ex, 200, "text/csv", ipf(query));
    else if (path.equals("/candledata") && "Candle".equals(query.get("records"))) reply(ex, 200, "application/octet-stream", candles(query));
    else if (path.equals("/candledata")) reply(ex, 400, "text/plain", "Records not served: " + query.get("records"));
    else reply(ex, 404, "text/plain", "Not found: " + path);
  }

  private void token(HttpExchange ex) throws IOException {
    JSONObject login = new JSONObject(body(ex)), answer = new JSONObject();
    if (args.accepts(login.str("login"), login.str("password"))) {
      String token = UUID.randomUUID().toString();
      tokens.add(token);
      answer.put("token", token).put("details", new JSONArray());
    } else answer.put("status", "ERROR").put("reason", "Invalid login or password");
    reply(ex, answer.has("token") ? 200 : 401, "application/json", answer.toString());
  }

  /** The instruments the SYMBOL list names (none when options of an UNDERLYING are asked), of the TYPE asked */
  private String ipf(Map<String, String> query) {
    StringBuilder csv = new StringBuilder("TYPE,SYMBOL,OPOL,CURRENCY\n");
    String symbols = query.get("SYMBOL"), type = query.get("TYPE");
    for (Market.Instrument i : query.containsKey("UNDERLYING") ? List.<Market.Instrument>of() : args.market.instruments()) {
      String iType = i.symbol.startsWith("/") ? "FUTURE" : "STOCK";
      boolean named = symbols == null;
      if (symbols != null) for (String s : symbols.split(","))
        named |= s.endsWith("*") ? i.symbol.startsWith(s.substring(0, s.length() - 1)) : i.symbol.equals(s);
      if (named && (type == null || type.equals(iType))) csv.append(iType).append(',').append(i.symbol).append(",,USD\n");
    }
    return csv.toString();
  }

  /** The Candle record's description and the instrument's bars from start to stop, gzip'd binary QTP */
  private byte[] candles(Map<String, String> query) throws IOException, ParseException {
    SimpleDateFormat time = new SimpleDateFormat("yyyyMMdd-HHmmssZ");
    String symbol = query.get("symbols");
    Market.Instrument i = instrument(symbol);
    List<Market.Bar> bars = i == null ? List.of() : args.market.bars(i.symbol, time.parse(query.get("start")).getTime(), time.parse(query.get("stop")).getTime());
    ByteArrayOutputStream zipped = new ByteArrayOutputStream(), message = new ByteArrayOutputStream();
    try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(zipped))) {
      DataOutputStream m = new DataOutputStream(message);
      m.writeByte(6); // describe records
      m.writeShort(1);
      m.writeInt(CANDLE_RECORD);
      m.writeUTF("Candle");
      m.writeShort(CANDLE_FIELDS.length);
      for (String f : CANDLE_FIELDS) {
        m.writeUTF(f);
        m.writeByte(f.equals("Time") ? 'L' : 'D');
      }
      send(out, message);
      m.writeByte(17); // history data
      for (Market.Bar b : bars) {
        m.writeUTF(symbol);
        m.writeInt(CANDLE_RECORD);
        m.writeLong(b.time);
        for (double v : new double[] { b.open, b.high, b.low, b.close, b.volume }) m.writeDouble(v);
      }
      send(out, message);
    }
    return zipped.toByteArray();
  }

  /** Writes one QTP message (its length, then type and payload) and empties the buffer */
  private static void send(DataOutputStream out, ByteArrayOutputStream message) throws IOException {
    out.writeInt(message.size());
    message.writeTo(out);
    message.reset();
  }

  /** A feed connection: its login and the event types subscribed for each symbol */
  final class Subscriber extends LineServer.Connection {
    final Map<String, Set<String>> types = new ConcurrentHashMap<>();
    volatile boolean loggedIn;

    @Override
    protected void receive(JSONObject m) {
      if (m.has("login")) {
        loggedIn = tokens.contains(m.str("login").replaceFirst("^entitle:", ""));
        if (!loggedIn) close();
        else args.market.addListener(this);
      }
      if (!loggedIn) return;
      for (String op : new String[] { "subscribe", "unsubscribe" }) {
        if (!m.has(op)) continue;
        List<String> kinds = m.obj(op).getStringList("types");
        for (String symbol : m.obj(op).getStringList("symbols")) {
          Set<String> t = types.computeIfAbsent(symbol, s -> ConcurrentHashMap.newKeySet());
          if (op.equals("unsubscribe")) t.removeAll(kinds);
          else if (t.addAll(kinds)) events(symbol, false);
        }
      }
    }

    @Override
    public void quote(Market.Instrument i) {
      for (String symbol : types.keySet()) if (instrument(symbol) == i) events(symbol, true);
    }

    /** The symbol's Quote and Trade (and at a price step its TimeAndSale) events of the types subscribed */
    void events(String symbol, boolean step) {
      Market.Instrument i = instrument(symbol);
      Set<String> t = types.get(symbol);
      if (i == null || t == null) return;
      long now = System.currentTimeMillis();
      JSONArray events = new JSONArray();
      if (t.contains("Quote"))
        events.put(event("Quote", symbol, now).put("bidPrice", i.bid).put("bidSize", i.size).put("askPrice", i.ask).put("askSize", i.size));
      if (t.contains("Trade")) events.put(event("Trade", symbol, now).put("price", i.last).put("size", i.size).put("dayVolume", i.volume));
      if (step && t.contains("TimeAndSale"))
        events.put(event("TimeAndSale", symbol, now).put("price", i.last).put("size", i.size).put("bidPrice", i.bid).put("askPrice", i.ask));
      if (!events.isEmpty()) send(events);
    }

    JSONObject event(String type, String symbol, long time) {
      return new JSONObject().put("type", type).put("eventSymbol", symbol).put("time", time);
    }
  }
}
