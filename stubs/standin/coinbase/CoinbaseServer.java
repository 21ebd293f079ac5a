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

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.java_websocket.WebSocket;
import org.json.JSONObject;
import standin.Args;
import standin.Market;
import standin.RestSocketServer;

public class CoinbaseServer extends RestSocketServer<CoinbaseServer.Session> {
  /** One side of the server: its REST answers and its feed messages */
  interface Api {
    Reply answer(Request request);
    void subscribe(Session session, JSONObject message);
    void quote(Session session, Market.Instrument instrument);
    void order(Session session, Market.Order order);
  }

  private final ProExchange pro = new ProExchange(this);
  private final AdvancedTrade advanced = new AdvancedTrade(this);

  private CoinbaseServer(Args args) { super(args); }

  public static void main(String[] a) throws Exception {
    System.out.println(start(Args.parse(a)).where("Coinbase"));
  }

  /** Starts the server and its market; returns once it listens (getPort tells the REST port for --port 0, the feeds are at the next) */
  public static CoinbaseServer start(Args args) throws IOException, InterruptedException {
    CoinbaseServer server = new CoinbaseServer(args);
    server.listen();
    return server;
  }

  /** The Advanced paths go to Advanced Trade, the others to Pro; a request that cannot be read is refused (400) */
  @Override
  protected Reply answer(Request r) {
    try {
      return (r.path().startsWith(AdvancedTrade.PATH) ? advanced : pro).answer(r);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return new Reply(400, JSONObject.of("message", String.valueOf(e.getMessage())));
    }
  }

  @Override
  protected Session session(WebSocket socket) { return new Session(socket); }

  /** A feed's subscribe: one with "channels" is Pro's, one with "channel" Advanced's */
  @Override
  protected void received(WebSocket socket, String text) {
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

  // ---- what both sides compute from the market ----

  Market market() { return args.market; }

  /** The key, secret and pass phrase the server checks */
  Args args() { return args; }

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
  public static String number(double d) { return BigDecimal.valueOf(d).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString(); }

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
  static final class Session extends SocketSession implements Market.Listener {
    volatile Api api;
    final Map<String, Set<String>> channels = new ConcurrentHashMap<>();
    /** The orders this connection has been told of */
    final Set<String> orders = ConcurrentHashMap.newKeySet();
    /** The last bid and ask sent of each product's book */
    final Map<String, double[]> books = new ConcurrentHashMap<>();

    Session(WebSocket socket) { super(socket); }

    Set<String> products(String channel) { return channels.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()); }

    boolean has(String channel, String product) { return channels.containsKey(channel) && channels.get(channel).contains(product); }

    @Override public void quote(Market.Instrument i) { if (api != null) api.quote(this, i); }

    @Override public void order(Market.Order o) { if (api != null) api.order(this, o); }
  }
}
