package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testsupport.StandInConnection.assertQuotes;
import static testsupport.StandInConnection.assertRefused;

import app.bars2.BaseBar;
import brokerage.CqgBrokerService;
import brokerage.CqgService;
import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.rithmic.RwsService;
import com.melsanex.platform.service.srvc.ManagedService;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.Authenticator;
import java.net.CookieHandler;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.zalvadex.ZalvadexServer;
import testsupport.LoopbackOnly;
import testsupport.TestWorkspace;

/**
 * Connections: the workspace's service is started and connected as the program does it, against a
 * loopback server speaking the stand-in's wire format; a ticker opened before the connect gets its
 * quotes, and gets them again after a disconnect and a new connect.
 */
class ServiceConnectionTest {
  final List<AutoCloseable> open = new CopyOnWriteArrayList<>();
  AutoCloseable loopback;

  @BeforeEach
  void loopbackOnly() throws IOException {
    loopback = LoopbackOnly.install();
    ServiceManager.resetServices(); // no tickers of other tests
  }

  @AfterEach
  void close() throws Exception {
    loopback.close();
    ServiceManager.resetServices();
    ServiceManager.setWorkspace(null);
    System.clearProperty("caltarex.address");
    System.clearProperty("brivato.address");
    System.clearProperty("io.github.sac.url");
    System.clearProperty("zalvadex.address");
    for (AutoCloseable c : open) c.close();
  }

  @Test
  void caltarexQuotesReachTheTicker(@TempDir Path dir) throws Exception {
    LineServer server = new LineServer(m -> "subscribe".equals(m.str("op"))
        ? new JSONObject().put("op", "quote").put("symbol", m.str("symbol")).put("fields", new JSONObject().put("LAST_QUOTE_FIELD", 123.25))
        : "login".equals(m.str("op")) ? new JSONObject().put("op", "login").put("ok", "u1".equals(m.str("user"))) : null);
    System.setProperty("caltarex.address", server.address());
    BlockingQueue<Object> prices = startAndWatch(dir, Enums$ServiceType.CALTAREX, new MWInstrument("CXQ", Enums$InstrumentType.STOCK, "NYSE", "USD"), "lastPrice");

    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    assertEquals(123.25f, prices.poll(10, TimeUnit.SECONDS));
    reconnect(server, m -> "subscribe".equals(m.str("op")));
  }

  /** The environment chosen at login (DEV) reaches the service: its token request carries the DEV token. */
  @Test
  void brivatoQuotesReachTheTicker(@TempDir Path dir) throws Exception {
    List<String> headers = httpAnswers("{\"token\":\"tok-1\"}");
    LineServer server = new LineServer(m -> m.has("subscribe")
        ? new JSONObject().put("type", "Quote").put("eventSymbol", m.obj("subscribe").getJSONArray("symbols").getString(0)).put("bidPrice", 99.5)
        : null);
    System.setProperty("brivato.address", server.address());
    BlockingQueue<Object> prices = startAndWatch(dir, Enums$ServiceType.BRIVATO, new MWInstrument("BVQ", Enums$InstrumentType.STOCK, "XNYS", "USD"), "bidPrice",
        login -> { login.setUsername("u1"); login.setPassword("p1"); login.setServer("DEV"); });

    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    assertEquals(99.5f, prices.poll(10, TimeUnit.SECONDS));
    assertTrue(server.received.stream().anyMatch(m -> "entitle:tok-1".equals(m.str("login"))));
    assertTrue(headers.stream().anyMatch(h -> h.startsWith("Bearer ") && h.contains("DEV")));
    reconnect(server, m -> m.has("subscribe"));
  }

  /** Zalvadex against its stand-in: quotes of two markets (polled, then traded), a chart's bars; after a disconnect, a wrong secret is refused. */
  @Test
  void zalvadexQuotesAndBarsComeFromTheStandIn(@TempDir Path dir) throws Exception {
    Args args = Args.parse("--port", "0", "--user", "key-1", "--password", "secret-1", "--interval", "3600000",
        "BTC/USD=stubs/standin/prices-a.csv", "ETH/USD=stubs/standin/prices-b.csv");
    ZalvadexServer server = ZalvadexServer.start(args);
    open.add(server::close);
    System.setProperty("zalvadex.address", "127.0.0.1:" + server.getPort());
    System.setProperty("io.github.sac.url", "ws://127.0.0.1:" + (server.getPort() + 1) + "/socketcluster/");
    MWInstrument btc = new MWInstrument("BTC/USD", Enums$InstrumentType.CRYPTO_CURRENCY, "GDAX", "USD");
    startAndWatch(dir, Enums$ServiceType.ZALVADEX, btc, "lastPrice", login -> { login.setApiKey("key-1"); login.setApiSecret("secret-1"); });
    assertQuotes(btc, new MWInstrument("ETH/USD", Enums$InstrumentType.CRYPTO_CURRENCY, "GDAX", "USD"), args.market); // polled, then traded

    long march1 = 1709251200000L; // 2024
    List<BaseBar> bars = HistData.getBars(new DataSeriesSettings(null, btc, 1440, false, false, true), march1, march1 + 40 * 86400000L);
    assertEquals(20, bars.size());
    assertEquals(100.80f, bars.get(0).getClose());
    ServiceManager.disconnectAll();
    Thread.sleep(200); // the closed socket must not connect the service again
    assertFalse(ServiceManager.isConnected());

    ServiceManager.resetServices();
    startAndWatch(dir, Enums$ServiceType.ZALVADEX, btc, "lastPrice", login -> { login.setApiKey("key-1"); login.setApiSecret("secret-2"); });
    assertRefused("Invalid API key");
  }

  /** Each type of the CQG and Rithmic families gets its family's service, made with its own type and definition. */
  @Test
  void brokerFamiliesGetTheirService(@TempDir Path dir) {
    TestWorkspace.folders(dir);
    for (Enums$ServiceType type : Enums$ServiceType.values()) {
      if (!type.isCQG() && !type.isRithmic()) continue;
      TestWorkspace.services("ws", type);
      ManagedService service = ServiceManager.getServices().get(0).getPrimaryService();
      assertEquals(type.isCQG() ? CqgService.class : RwsService.class, service.getClass(), type.name());
      assertEquals(type, service.getServiceType());
      if (type.isCQG()) assertInstanceOf(CqgBrokerService.class, service.getServiceDefinition(), type.name());
    }
  }

  /** A service type with no service in the program (Kraken Futures) fails to connect with the connection error. */
  @Test
  void typeWithoutServiceFailsToConnect(@TempDir Path dir) {
    TestWorkspace.folders(dir);
    TestWorkspace.services("ws", Enums$ServiceType.KRAKEN_FUTURES);
    ServiceManager.startServices();
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.login(null)).isError(ErrorCodes.E_CONNECTION_FAILED));
    assertFalse(ServiceManager.isConnected());
  }

  /** The program's HTTP client sends every request to a loopback server answering the text; the header values of the requests are kept. */
  private List<String> httpAnswers(String text) throws Exception {
    List<String> headers = new CopyOnWriteArrayList<>();
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", ex -> {
      ex.getRequestHeaders().values().forEach(headers::addAll);
      byte[] b = text.getBytes(StandardCharsets.UTF_8);
      ex.sendResponseHeaders(200, b.length);
      ex.getResponseBody().write(b);
      ex.close();
    });
    http.start();
    open.add(() -> http.stop(0));
    Field client = HttpHelper.class.getDeclaredField("sharedClient");
    client.setAccessible(true);
    Object before = client.get(null);
    client.set(null, new Loopback(http.getAddress().getPort()));
    open.add(() -> client.set(null, before));
    return headers;
  }

  /** Opens the workspace of the service, starts it and opens a ticker (before any connect). */
  private BlockingQueue<Object> startAndWatch(Path dir, Enums$ServiceType type, MWInstrument inst, String field) {
    return startAndWatch(dir, type, inst, field, login -> { login.setUsername("u1"); login.setPassword("p1"); });
  }

  /** The same with the login the user gives the service */
  private BlockingQueue<Object> startAndWatch(Path dir, Enums$ServiceType type, MWInstrument inst, String field, Consumer<ConnectionInfo> login) {
    TestWorkspace.folders(dir);
    TestWorkspace.services("ws", type);
    login.accept(ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo());
    ServiceManager.startServices();
    BlockingQueue<Object> prices = new LinkedBlockingQueue<>();
    LiveTicker.get(inst).addPropertyChangeListener(field, e -> prices.add(e.getNewValue()));
    return prices;
  }

  /** Disconnects and connects again: the open ticker is subscribed again. */
  private void reconnect(LineServer server, java.util.function.Predicate<JSONObject> subscribe) throws Exception {
    ServiceManager.disconnectAll();
    assertFalse(ServiceManager.isConnected());
    long before = server.received.stream().filter(subscribe).count();
    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    long end = System.currentTimeMillis() + 10000;
    while (server.received.stream().filter(subscribe).count() == before && System.currentTimeMillis() < end) Thread.sleep(20);
    assertTrue(server.received.stream().filter(subscribe).count() > before);
  }

  /** A loopback server (closed after the test): each connection it accepts is served on a thread of its own. */
  abstract class LoopbackServer implements AutoCloseable {
    final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    final List<Socket> clients = new CopyOnWriteArrayList<>();

    LoopbackServer() throws IOException { open.add(this); }

    void serveEach(Consumer<Socket> serve) {
      Thread accept = new Thread(() -> {
        try {
          while (true) {
            Socket s = socket.accept();
            clients.add(s);
            Thread t = new Thread(() -> serve.accept(s));
            t.setDaemon(true);
            t.start();
          }
        } catch (IOException closed) { }
      });
      accept.setDaemon(true);
      accept.start();
    }

    @Override
    public void close() throws IOException {
      socket.close();
      for (Socket s : clients) s.close();
    }
  }

  /** A loopback server of JSON lines: keeps what it receives and writes the answer to each message (none for null). */
  final class LineServer extends LoopbackServer {
    final List<JSONObject> received = new CopyOnWriteArrayList<>();

    LineServer(Function<JSONObject, JSONObject> answer) throws IOException {
      serveEach(s -> {
        try {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
          Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
          for (String line; (line = in.readLine()) != null; ) {
            JSONObject m = new JSONObject(line);
            received.add(m);
            JSONObject a = answer.apply(m);
            if (a != null) { out.write(a + "\n"); out.flush(); }
          }
        } catch (IOException closed) { }
      });
    }

    String address() { return socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort(); }
  }

  /** The HTTP client of the program, sending every request to the loopback server instead (same path and query). */
  static final class Loopback extends HttpClient {
    final HttpClient http = HttpClient.newHttpClient();
    final int port;

    Loopback(int port) { this.port = port; }

    HttpRequest local(HttpRequest r) {
      URI u = r.uri();
      URI to = URI.create("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery()));
      return HttpRequest.newBuilder(r, (n, v) -> true).uri(to).build();
    }

    @Override public Optional<CookieHandler> cookieHandler() { return http.cookieHandler(); }
    @Override public Optional<Duration> connectTimeout() { return http.connectTimeout(); }
    @Override public Redirect followRedirects() { return http.followRedirects(); }
    @Override public Optional<ProxySelector> proxy() { return http.proxy(); }
    @Override public SSLContext sslContext() { return http.sslContext(); }
    @Override public SSLParameters sslParameters() { return http.sslParameters(); }
    @Override public Optional<Authenticator> authenticator() { return http.authenticator(); }
    @Override public Version version() { return http.version(); }
    @Override public Optional<Executor> executor() { return http.executor(); }
    @Override public <T> HttpResponse<T> send(HttpRequest r, HttpResponse.BodyHandler<T> h) throws IOException, InterruptedException {
      return http.send(local(r), h);
    }
    @Override public <T> CompletableFuture<HttpResponse<T>> sendAsync(HttpRequest r, HttpResponse.BodyHandler<T> h) {
      return http.sendAsync(local(r), h);
    }
    @Override public <T> CompletableFuture<HttpResponse<T>> sendAsync(HttpRequest r, HttpResponse.BodyHandler<T> h, HttpResponse.PushPromiseHandler<T> p) {
      return http.sendAsync(local(r), h, p);
    }
  }
}
