// The HTTP server under the stand-ins of stubs/standin whose family speaks HTTP (the vendors'
// servers cannot be had here): it listens on this machine's loopback, hands each request to the
// stand-in's handle, and gives the small helpers every such stand-in needs (the request's body and
// query, a reply). A stand-in that throws is answered 500 with the error's text.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class HttpStandIn {
  protected final Args args;
  private final HttpServer server;

  protected HttpStandIn(Args args) throws IOException {
    this.args = args;
    server = HttpServer.create(new InetSocketAddress(Args.loopback(), args.port), 0);
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stand-in http");
      t.setDaemon(true);
      return t;
    }));
    server.createContext("/", exchange -> {
      try {
        handle(exchange);
      } catch (Exception e) {
        e.printStackTrace();
        reply(exchange, 500, "text/plain", String.valueOf(e));
      } finally {
        exchange.close();
      }
    });
  }

  /** Answers one request (the path, its query and body are read with the helpers below) */
  protected abstract void handle(HttpExchange exchange) throws Exception;

  /** Starts the server and the market, says where it listens (getPort tells the port for --port 0) */
  @SuppressWarnings("unchecked")
  public <T extends HttpStandIn> T begin() {
    server.start();
    args.market.start(args.interval);
    System.out.println(getClass().getSimpleName() + " listening on " + Args.loopback().getHostAddress() + ":" + getPort());
    return (T) this;
  }

  public int getPort() { return server.getAddress().getPort(); }

  /** Stops the market and the server */
  public void close() {
    args.market.stop();
    server.stop(0);
  }

  protected static String body(HttpExchange exchange) throws IOException {
    return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
  }

  /** The name=value pairs of a query or form text, decoded */
  protected static Map<String, String> form(String text) {
    Map<String, String> res = new LinkedHashMap<>();
    if (text == null || text.isEmpty()) return res;
    for (String pair : text.split("&")) {
      int eq = pair.indexOf('=');
      if (eq < 0) res.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
      else res.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return res;
  }

  protected static Map<String, String> query(HttpExchange exchange) { return form(exchange.getRequestURI().getRawQuery()); }

  protected static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
    reply(exchange, status, contentType, text.getBytes(StandardCharsets.UTF_8));
  }

  protected static void reply(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", contentType);
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) exchange.getResponseBody().write(bytes);
  }
}
