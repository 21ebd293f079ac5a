package com.melsanex.platform.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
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
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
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

  @Test
  void zalvadexTradesReachTheTicker(@TempDir Path dir) throws Exception {
    List<String> apiKeys = httpAnswers("{\"data\":[]}");
    List<JSONObject> received = new CopyOnWriteArrayList<>();
    WebSocketServer[] server = new WebSocketServer[1];
    server[0] = new WebSocketServer((text, send) -> {
      if (text.isEmpty() || text.startsWith("#")) return; // pings
      JSONObject m = new JSONObject(text);
      received.add(m);
      String event = m.str("event");
      if ("#handshake".equals(event)) send.accept(new JSONObject().put("rid", m.getInt("cid")).put("data", new JSONObject().put("isAuthenticated", false)).toString());
      else if ("auth".equals(event)) { // only key-1 is accepted; a refusal comes late, after the earlier connections are closed
        boolean ok = "key-1".equals(m.obj("data").str("apiKey"));
        if (!ok) server[0].closeEarlier();
        send.accept(new JSONObject().put("rid", m.getInt("cid")).put(ok ? "data" : "error", ok ? new JSONObject() : new JSONObject().put("errorMsg", "Invalid API key")).toString());
      }
      else if ("#subscribe".equals(event)) {
        String channel = m.obj("data").str("channel");
        send.accept(new JSONObject().put("rid", m.getInt("cid")).toString());
        if (channel.startsWith("TRADE-")) send.accept(new JSONObject().put("event", "#publish").put("data", new JSONObject().put("channel", channel)
            .put("data", new JSONObject().put("price", 42000.5).put("quantity", 0.25).put("type", "BUY").put("time", "2024-03-05T14:00:00"))).toString());
      }
    });
    System.setProperty("io.github.sac.url", server[0].url());
    MWInstrument btc = new MWInstrument("BTC/USD", Enums$InstrumentType.CRYPTO_CURRENCY, "GDAX", "USD");
    BlockingQueue<Object> prices = startAndWatch(dir, Enums$ServiceType.ZALVADEX, btc, "lastPrice", login -> { login.setApiKey("key-1"); login.setApiSecret("secret-1"); });

    ServiceManager.connectAll(null);
    assertTrue(ServiceManager.isConnected());
    assertEquals(42000.5f, prices.poll(10, TimeUnit.SECONDS));
    assertTrue(received.stream().anyMatch(m -> "auth".equals(m.str("event")) && "key-1".equals(m.obj("data").str("apiKey"))));
    assertTrue(apiKeys.contains("key-1"));
    ServiceManager.disconnectAll();
    Thread.sleep(200); // the closed socket must not connect the service again
    assertFalse(ServiceManager.isConnected());

    // Another workspace, whose key is refused: refused, though the old socket's closing wakes the login wait first.
    ServiceManager.resetServices();
    startAndWatch(dir, Enums$ServiceType.ZALVADEX, btc, "lastPrice", login -> { login.setApiKey("key-2"); login.setApiSecret("secret-2"); });
    assertTrue(assertThrows(MWException.class, () -> ServiceManager.connectAll(null)).isError(ErrorCodes.E_CONNECTION_FAILED));
    assertFalse(ServiceManager.isConnected());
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

  /** A loopback web socket server of text messages: each message goes to the handler with a sender for the answers. */
  final class WebSocketServer extends LoopbackServer {
    WebSocketServer(BiConsumer<String, Consumer<String>> handler) throws IOException {
      serveEach(s -> serve(s, handler));
    }

    String url() { return "ws://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/socketcluster/"; }

    /** Closes every connection but the newest, then waits half a second (a server answering late). */
    void closeEarlier() {
      try {
        for (Socket s : clients.subList(0, clients.size() - 1)) s.close();
        Thread.sleep(500);
      } catch (IOException | InterruptedException e) { throw new IllegalStateException(e); }
    }

    private void serve(Socket s, BiConsumer<String, Consumer<String>> handler) {
      try {
        DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
        OutputStream out = s.getOutputStream();
        String key = null;
        for (String line; !(line = readLine(in)).isEmpty(); )
          if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
            .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        Consumer<String> send = text -> {
          byte[] b = text.getBytes(StandardCharsets.UTF_8);
          synchronized (out) {
            try {
              out.write(0x81);
              if (b.length < 126) out.write(b.length);
              else { out.write(126); out.write(b.length >> 8); out.write(b.length & 0xff); }
              out.write(b);
              out.flush();
            } catch (IOException e) { throw new UncheckedIOException(e); }
          }
        };
        while (true) {
          int op = in.readUnsignedByte() & 0x0f, len = in.readUnsignedByte() & 0x7f;
          byte[] mask = new byte[4], data = new byte[len == 126 ? in.readUnsignedShort() : len == 127 ? (int) in.readLong() : len];
          in.readFully(mask);
          in.readFully(data);
          for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
          if (op == 8) return;
          if (op == 1) handler.accept(new String(data, StandardCharsets.UTF_8), send);
        }
      } catch (Exception closed) { }
    }

    private String readLine(DataInputStream in) throws IOException {
      StringBuilder b = new StringBuilder();
      for (int c; (c = in.read()) != '\n' && c >= 0; ) if (c != '\r') b.append((char) c);
      return b.toString();
    }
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
