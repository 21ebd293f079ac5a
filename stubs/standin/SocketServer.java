// The frame of the stand-in servers whose clients speak a web socket (standin.cqg.CqgServer,
// standin.gdf.GdfServer, standin.rithmic.RithmicServer): it listens on this machine's loopback at
// --port, starts the market once it listens and stops it with the server, and keeps a session for
// each connection, which leaves the market's listeners when its connection closes.
package standin;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public abstract class SocketServer<S extends Market.Listener> extends WebSocketServer {
  protected final Args args;
  protected final Map<WebSocket, S> sessions = new ConcurrentHashMap<>();
  private final CountDownLatch started = new CountDownLatch(1);

  protected SocketServer(Args args) {
    super(new InetSocketAddress(Args.loopback(), args.port));
    this.args = args;
    setReuseAddr(true);
  }

  /** The session of a new connection */
  protected abstract S session(WebSocket socket);

  /** Starts the server and its market; returns once it listens (getPort tells the port for --port 0). */
  protected void listen() throws InterruptedException {
    start();
    started.await();
    args.market.start(args.interval);
  }

  /** Stops the market and the server */
  public void close() throws InterruptedException {
    args.market.stop();
    stop(1000);
  }

  @Override public void onStart() { started.countDown(); }

  @Override public void onOpen(WebSocket socket, ClientHandshake handshake) { sessions.put(socket, session(socket)); }

  @Override
  public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    S s = sessions.remove(socket);
    if (s != null) args.market.removeListener(s);
  }

  @Override public void onError(WebSocket socket, Exception e) { e.printStackTrace(); }
}
