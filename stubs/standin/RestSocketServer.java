// The frame of the stand-in servers that answer JSON over plain HTTP at their port and speak a web
// socket at the port after it (standin.kraken.KrakenServer, standin.zalvadex.ZalvadexServer,
// standin.coinbase.CoinbaseServer), both on this machine's loopback. It starts both (for --port 0
// any free pair of ports) and the market, hands each HTTP request, with its query and form
// parameters, to the family's answer, keeps a session of the family's for each web socket (one that
// is a Market.Listener hears the market while its socket is open) and hands it the socket's text
// messages; a session that extends SocketSession sends its messages with its send.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public abstract class RestSocketServer<S> {
  /** An HTTP request: method, path, raw query (null without one), the parameters of its query and form body, headers and body */
  public record Request(String method, String path, String query, Map<String, String> params, Headers headers, String body) {
    public String header(String name) { return headers.getFirst(name); }
    public String param(String name) { return params.get(name); }
  }

  /** An HTTP answer: status code and JSON body */
  public record Reply(int code, Object body) { }

  /** The base of a family's web socket session: it sends a message as a text frame, one at a time, while its socket is open */
  public static class SocketSession {
    private final WebSocket socket;

    protected SocketSession(WebSocket socket) { this.socket = socket; }

    public synchronized void send(Object message) {
      if (socket.isOpen()) socket.send(message.toString());
    }
  }

  protected final Args args;
  /** The session of each web socket connection */
  protected final Map<WebSocket, S> sessions = new ConcurrentHashMap<>();
  private HttpServer http;
  private Sockets sockets;

  protected RestSocketServer(Args args) { this.args = args; }

  protected abstract Reply answer(Request request);

  /** The session of a new web socket connection; one that is a Market.Listener hears the market until its connection closes */
  protected abstract S session(WebSocket socket);

  protected abstract void received(WebSocket socket, String text);

  /** Listens at --port (HTTP) and the port after it (web socket), starts the market; returns once both listen */
  protected RestSocketServer listen() throws IOException, InterruptedException {
    for (int attempt = 1; ; attempt++) {
      http = HttpServer.create(new InetSocketAddress(Args.loopback(), args.port), 0);
      try (ServerSocket free = new ServerSocket(getPort() + 1, 1, Args.loopback())) {
        break;
      } catch (IOException taken) {
        http.stop(0);
        if (args.port != 0 || attempt == 10) throw taken;
      }
    }
    http.createContext("/", this::handle);
    http.start();
    sockets = new Sockets(getPort() + 1);
    sockets.start();
    sockets.started.await();
    if (sockets.failure != null) throw sockets.failure;
    args.market.start(args.interval);
    return this;
  }

  /** Where the family's stand-in listens, for its main to print */
  public String where(String family) {
    return family + " stand-in: HTTP on " + Args.loopback().getHostAddress() + ":" + getPort() + ", web socket on port " + (getPort() + 1);
  }

  /** The HTTP port; the web socket listens at the port after it */
  public int getPort() { return http.getAddress().getPort(); }

  /** Stops the market, the web socket and the HTTP server */
  public void close() throws InterruptedException {
    args.market.stop();
    sockets.stop(1000);
    http.stop(0);
  }

  /** A number as JSON text writes it: plain decimal text */
  public static String number(double d) { return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString(); }

  private void handle(HttpExchange x) throws IOException {
    Reply reply;
    try {
      String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String query = x.getRequestURI().getRawQuery();
      Map<String, String> params = Text.pairs(query == null ? "" : query, '&', true);
      if ("application/x-www-form-urlencoded".equals(x.getRequestHeaders().getFirst("Content-Type"))) params.putAll(Text.pairs(body, '&', true));
      reply = answer(new Request(x.getRequestMethod(), x.getRequestURI().getRawPath(), x.getRequestURI().getRawQuery(), params, x.getRequestHeaders(), body));
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = new Reply(500, org.json.JSONObject.of("error", String.valueOf(e.getMessage())));
    }
    byte[] b = reply.body().toString().getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "application/json");
    x.sendResponseHeaders(reply.code(), b.length);
    try (OutputStream out = x.getResponseBody()) { out.write(b); }
  }

  private final class Sockets extends WebSocketServer {
    final CountDownLatch started = new CountDownLatch(1);
    volatile IOException failure;

    Sockets(int port) {
      super(new InetSocketAddress(Args.loopback(), port));
      setReuseAddr(true);
    }

    @Override public void onStart() { started.countDown(); }

    @Override public void onOpen(WebSocket socket, ClientHandshake handshake) {
      S s = session(socket);
      sessions.put(socket, s);
      if (s instanceof Market.Listener l) args.market.addListener(l);
    }

    @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) {
      S s = sessions.remove(socket);
      if (s instanceof Market.Listener l) args.market.removeListener(l);
    }

    @Override public void onMessage(WebSocket socket, String text) {
      try {
        received(socket, text);
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
      if (socket != null) e.printStackTrace();
      else { // the server could not listen
        failure = e instanceof IOException ? (IOException) e : new BindException(e.getMessage());
        started.countDown();
      }
    }
  }
}
