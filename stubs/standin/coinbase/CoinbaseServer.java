// Stand-in for the Coinbase servers that coinbase.CoinbaseService (Coinbase Pro: REST API and
// ws-feed) and coinbase.CoinbaseDelegate (Coinbase Advanced Trade: the /api/v3/brokerage REST API
// and its web socket) connect to, which cannot be had here. One server speaks both: JSON over plain
// HTTP at its port (the Advanced paths start with /api/v3/brokerage, the others are Pro's) and the
// JSON feeds over a web socket at the port after it (a subscribe with "channels" is Pro's, one with
// "channel" Advanced's). The API key is --user, the secret --password (Base64 text for Pro, which
// decodes it), Pro's pass phrase --passphrase; the messages each side speaks are written at the top
// of ProExchange and AdvancedTrade. The work is done by a standin.Market, in the account named by
// the key: a product id is a market symbol (BTC-USD: base currency BTC, quote currency USD), the
// balances of each currency are what the fills bought and sold, less what working orders hold.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.coinbase.CoinbaseServer -Dexec.args="--port 8090
//        --user KEY --password c2VjcmV0 --passphrase PHRASE BTC-USD=stubs/standin/prices-a.csv ETH-USD=50"
//        and -Dcoinbase.address=127.0.0.1:8090 (both services, live and sandbox)
package standin.coinbase;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import standin.Args;
import standin.Market;

public class CoinbaseServer {
  /** One side of the server: its REST answers and its feed messages */
  interface Api {
    Reply answer(Request request);
    void subscribe(Session session, JSONObject message);
    void quote(Session session, Market.Instrument instrument);
    void order(Session session, Market.Order order);
  }

  /** A REST request: method, path, raw query (null without one), its decoded parameters, headers and body */
  record Request(String method, String path, String query, Map<String, String> params, Headers headers, String body) {
    String header(String name) { return headers.getFirst(name); }
  }

  /** A REST answer: status code and JSON body */
  record Reply(int code, Object body) { }

  final Args args;
  private final HttpServer http;
  private final Feeds feeds;
  private final ProExchange pro = new ProExchange(this);
  private final AdvancedTrade advanced = new AdvancedTrade(this);

  private CoinbaseServer(Args args, HttpServer http) {
    this.args = args;
    this.http = http;
    this.feeds = new Feeds(http.getAddress().getPort() + 1);
    http.createContext("/", this::handle);
  }

  public static void main(String[] a) throws Exception {
    CoinbaseServer server = start(Args.parse(a));
    System.out.println("Coinbase stand-in: REST on " + Args.loopback().getHostAddress() + ":" + server.getPort() + ", feeds on port " + (server.getPort() + 1));
  }

  /** Starts the server and its market; returns once it listens (getPort tells the REST port for --port 0, the feeds are at the next) */
  public static CoinbaseServer start(Args args) throws IOException, InterruptedException {
    for (int attempt = 1; ; attempt++) {
      HttpServer http = HttpServer.create(new InetSocketAddress(Args.loopback(), args.port), 0);
      try (ServerSocket free = new ServerSocket(http.getAddress().getPort() + 1, 1, Args.loopback())) {
      } catch (IOException taken) {
        http.stop(0);
        if (args.port != 0 || attempt == 10) throw taken;
        continue;
      }
      CoinbaseServer server = new CoinbaseServer(args, http);
      http.start();
      server.feeds.start();
      server.feeds.started.await();
      args.market.start(args.interval);
      return server;
    }
  }

  public int getPort() { return http.getAddress().getPort(); }

  /** Stops the market, the feeds and the REST server */
  public void close() throws InterruptedException {
    args.market.stop();
    feeds.stop(1000);
    http.stop(0);
  }

  private void handle(HttpExchange x) throws IOException {
    Reply reply;
    try {
      String path = x.getRequestURI().getRawPath(), query = x.getRequestURI().getRawQuery();
      Map<String, String> params = new LinkedHashMap<>();
      if (query != null) for (String p : query.split("&")) {
        int eq = p.indexOf('=');
        if (eq > 0) params.put(URLDecoder.decode(p.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
      }
      Request r = new Request(x.getRequestMethod(), path, query, params, x.getRequestHeaders(), new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      reply = (path.startsWith(AdvancedTrade.PATH) ? advanced : pro).answer(r);
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = new Reply(400, JSONObject.of("message", String.valueOf(e.getMessage())));
    }
    byte[] body = reply.body().toString().getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json");
    x.sendResponseHeaders(reply.code(), body.length);
    try (OutputStream out = x.getResponseBody()) { out.write(body); }
  }

  // ---- what both sides compute from the market ----

  Market market() { return args.market; }

  String account() { return args.user; }

  static String base(String product) { return product.contains("-") ? product.substring(0, product.indexOf('-')) : product; }

  static String quote(String product) { return product.contains("-") ? product.substring(product.indexOf('-') + 1) : "USD"; }

  /** The holdings of the account by currency: {balance, hold}; fills move the balances, working orders hold the amount they may spend */
  Map<String, double[]> balances() {
    Map<String, double[]> res = new LinkedHashMap<>();
    for (Market.Order o : market().orders(account())) {
      double[] b = res.computeIfAbsent(base(o.symbol), c -> new double[2]), q = res.computeIfAbsent(quote(o.symbol), c -> new double[2]);
      double sign = o.buy ? 1 : -1;
      if (o.status == Market.Status.FILLED) {
        b[0] += sign * o.quantity;
        q[0] -= sign * o.quantity * o.fillPrice;
      } else if (o.status == Market.Status.WORKING) {
        if (o.buy) q[1] += o.quantity * (o.limitPrice > 0 ? o.limitPrice : o.stopPrice);
        else b[1] += o.quantity;
      }
    }
    return res;
  }

  /** A number as the API writes it: plain decimal text, to 8 places */
  static String number(double d) { return BigDecimal.valueOf(d).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

  private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);

  /** A time as the API writes it, in UTC with microseconds */
  static String time(long millis) { return TIME.format(Instant.ofEpochMilli(millis)); }

  static byte[] hmac(byte[] key, String text) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** One feed connection: the side it speaks (set by its first subscribe), its channels with their product ids */
  static final class Session implements Market.Listener {
    final WebSocket socket;
    volatile Api api;
    final Map<String, Set<String>> channels = new ConcurrentHashMap<>();
    /** The orders this connection has been told of */
    final Set<String> orders = ConcurrentHashMap.newKeySet();
    /** The last bid and ask sent of each product's book */
    final Map<String, double[]> books = new ConcurrentHashMap<>();

    Session(WebSocket socket) { this.socket = socket; }

    Set<String> products(String channel) { return channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()); }

    boolean has(String channel, String product) { return channels.containsKey(channel) && channels.get(channel).contains(product); }

    synchronized void send(JSONObject message) {
      if (socket.isOpen()) socket.send(message.toString());
    }

    @Override public void quote(Market.Instrument i) { if (api != null) api.quote(this, i); }

    @Override public void order(Market.Order o) { if (api != null) api.order(this, o); }
  }

  private final class Feeds extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);
    final Map<WebSocket, Session> sessions = new ConcurrentHashMap<>();

    Feeds(int port) {
      super(new InetSocketAddress(Args.loopback(), port));
      setReuseAddr(true);
    }

    @Override public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
      Session s = new Session(socket);
      sessions.put(socket, s);
      market().addListener(s);
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
      Session s = sessions.remove(socket);
      if (s != null) market().removeListener(s);
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
      e.printStackTrace();
      if (socket == null) started.countDown();
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
      Session s = sessions.get(socket);
      try {
        JSONObject m = new JSONObject(text);
        if (s.api == null) s.api = m.has("channels") ? pro : m.has("channel") ? advanced : null;
        if (s.api != null) s.api.subscribe(s, m);
        else s.send(JSONObject.of("type", "error", "message", "Failed to subscribe", "reason", "no channels given"));
      } catch (RuntimeException e) {
        s.send(JSONObject.of("type", "error", "message", "Malformed JSON", "reason", String.valueOf(e.getMessage())));
      }
    }
  }
}
