// Stand-in for com.caltarex.jstandard.managers.ResourceManager of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): the
// connection every manager has. The stand-in speaks JSON lines over TCP: it sends {"op": "login",
// "manager", "user", "password"} and expects {"op": "login", "ok": true} (or ok false with "status"
// and "message"); after that each manager sends its requests and hands the server's messages to its
// listeners. The server is the system property caltarex.address (host:port) when set, else the
// settings' host (a "*" in it read as "1") on port 2189.
package com.caltarex.jstandard.managers;

import com.caltarex.jstandard.beans.ConnectionSettings;
import com.caltarex.jstandard.event.ConnectionEvent;
import com.caltarex.jstandard.event.ConnectionListener;
import com.caltarex.jstandard.exception.ConnectionException;
import com.caltarex.jstandard.exception.ResourceManagerException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

public abstract class ResourceManager {
  static final int DEFAULT_PORT = 2189;
  private static final Logger log = Logger.getLogger(ResourceManager.class.getName());

  private final String kind;
  private volatile Socket socket;
  private volatile Writer out;
  private volatile boolean closing;

  protected ResourceManager(String kind) {
    this.kind = kind;
  }

  /** Starts connecting in the background; the listener hears the outcome. */
  public void connect(ConnectionSettings settings, ConnectionListener listener) throws ResourceManagerException {
    String addr = System.getProperty("caltarex.address");
    if (addr == null || addr.isBlank()) addr = settings.getHost().replace('*', '1') + ":" + DEFAULT_PORT;
    int c = addr.lastIndexOf(':');
    String host;
    int port;
    try {
      host = c > 0 ? addr.substring(0, c) : addr;
      port = c > 0 ? Integer.parseInt(addr.substring(c + 1)) : DEFAULT_PORT;
    }
    catch (NumberFormatException ex) {
      throw new ResourceManagerException("Invalid server address " + addr, ex);
    }
    closing = false;
    listener.onConnecting(new ConnectionEvent(status("NONE", "Connecting to " + addr), null));
    Thread t = new Thread(() -> run(host, port, settings, listener), "CaltaRex " + kind);
    t.setDaemon(true);
    t.start();
  }

  public void disconnect() {
    closing = true;
    Socket s = socket;
    socket = null;
    out = null;
    if (s != null) {
      try { s.close(); } catch (IOException ex) { log.fine("close: " + ex); }
    }
  }

  private static JSONObject status(String code, String message) {
    return new JSONObject().put("statusGroup", "DBCAPI_ERROR").put("status", code).put("message", message);
  }

  private void run(String host, int port, ConnectionSettings settings, ConnectionListener listener) {
    boolean connected = false;
    try (Socket s = new Socket(host, port)) {
      socket = s;
      out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
      send(new JSONObject().put("op", "login").put("manager", kind).put("user", settings.getUserName())
          .put("password", settings.getPassword()));
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
      String line;
      while ((line = in.readLine()) != null) {
        if (line.isBlank()) continue;
        JSONObject msg = new JSONObject(line);
        if (!connected && "login".equals(msg.str("op"))) {
          if (!msg.is("ok")) {
            JSONObject st = status(msg.str("status", "WRONG_USERNAMEPASSWORD"), msg.str("message", "Login refused"));
            listener.onError(new ConnectionEvent(st, new ConnectionException(st.str("message"))));
            return;
          }
          connected = true;
          listener.onConnected(new ConnectionEvent(status("NONE", "Connected"), null));
          continue;
        }
        try {
          handle(msg);
        }
        catch (RuntimeException ex) {
          log.log(Level.WARNING, "CaltaRex " + kind + " message: " + line, ex);
        }
      }
      if (!closing) {
        JSONObject st = status("CONNECTION_LOST", "Connection closed by server");
        listener.onDisconnecting(new ConnectionEvent(st, null));
        listener.onDisconnected(new ConnectionEvent(st, null));
      }
    }
    catch (IOException | RuntimeException ex) {
      if (closing) return;
      JSONObject st = status(connected ? "CONNECTION_LOST" : "CONNECTION_FAILED", String.valueOf(ex.getMessage()));
      if (connected) listener.onDisconnected(new ConnectionEvent(st, null));
      else listener.onError(new ConnectionEvent(st, new ConnectionException(st.str("message"), ex)));
    }
    finally {
      socket = null;
      out = null;
    }
  }

  /** Sends a message, when connected. */
  protected void send(JSONObject msg) {
    Writer w = out;
    if (w == null) throw new IllegalStateException("CaltaRex " + kind + " manager is not connected");
    synchronized (w) {
      try {
        w.write(msg.toString());
        w.write('\n');
        w.flush();
      }
      catch (IOException ex) {
        throw new UncheckedIOException(ex);
      }
    }
  }

  /** Handles one message from the server (after login). */
  protected abstract void handle(JSONObject msg);
}
