// The frame of the stand-in servers whose clients speak one JSON object a line over TCP
// (standin.caltarex.CaltaRexServer, the feed of standin.brivato.BrivaToServer). It listens on this
// machine's loopback, serves each connection on a thread of its own and hands its lines to the
// family's Connection, which answers with send and hears the market as a Market.Listener; a line
// that is no JSON object is logged and skipped. Its accept loop (acceptEach) also serves the
// text-line stand-ins (standin.evveren.EvveRenServer, standin.tradeking.TradeKingServer).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.json.JSONObject;

public abstract class LineServer implements AutoCloseable {
  protected final Args args;
  private final ServerSocket socket;
  private final List<Connection> connections = new CopyOnWriteArrayList<>();

  /** Listens at the port (0: any free port) and accepts connections at once, until closed */
  protected LineServer(Args args, int port) throws IOException {
    this.args = args;
    socket = new ServerSocket(port, 50, Args.loopback());
    new Thread(this::accept, getClass().getSimpleName()).start();
  }

  public int getPort() { return socket.getLocalPort(); }

  /** The handler of a new connection */
  protected abstract Connection open();

  /** One client connection: its lines go to receive; it leaves the market's listeners when it closes */
  public abstract static class Connection implements Market.Listener {
    private Socket socket;
    private Writer out;

    protected abstract void receive(JSONObject message);

    /** Writes the message as one line (nothing once the connection is closed) */
    public synchronized void send(Object message) {
      try {
        out.write(message + "\n");
        out.flush();
      } catch (IOException closed) {
        close();
      }
    }

    public void close() {
      try { socket.close(); } catch (IOException e) { }
    }
  }

  private void accept() { acceptEach(socket, getClass().getSimpleName() + " connection", this::serve); }

  /** Accepts connections until the server is closed, each served by the session on a daemon thread of that name */
  public static void acceptEach(ServerSocket server, String name, Consumer<Socket> session) {
    try {
      while (true) {
        Socket s = server.accept();
        Thread t = new Thread(() -> session.accept(s), name);
        t.setDaemon(true);
        t.start();
      }
    } catch (IOException closed) { }
  }

  private void serve(Socket s) {
    Connection c = open();
    c.socket = s;
    connections.add(c);
    try (s) {
      c.out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
      for (String line; (line = in.readLine()) != null; ) {
        try {
          if (!line.isBlank()) c.receive(new JSONObject(line));
        } catch (RuntimeException e) {
          System.err.println(getClass().getSimpleName() + ": " + e + " on " + line);
        }
      }
    } catch (IOException closed) {
    } finally {
      connections.remove(c);
      args.market.removeListener(c);
    }
  }

  /** Stops listening and closes every connection (the market goes on) */
  @Override
  public void close() throws IOException {
    socket.close();
    for (Connection c : connections) c.close();
  }
}
