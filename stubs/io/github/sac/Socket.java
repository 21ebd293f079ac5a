// Stand-in for io.github.sac.Socket, the SocketCluster Java client (not served by Maven Central).
// Written from the program's callers (zalvadex): speaks the SocketCluster JSON protocol over a web
// socket from nv-websocket-client: the #handshake, emits with call ids answered by rid, channel
// #subscribe/#unsubscribe, #publish messages, #setAuthToken, and the "#1"/"#2" (or empty) pings.
// The system property io.github.sac.url, when set, replaces the URL the caller gives (for example
// ws://127.0.0.1:8000/socketcluster/ to use a server on this machine).
package io.github.sac;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

public class Socket {
  private static final Logger log = Logger.getLogger(Socket.class.getName());

  private final String url;
  private final AtomicInteger counter = new AtomicInteger();
  private final Map<Integer, Object[]> acks = new ConcurrentHashMap<>();
  private final Map<String, Channel> channels = new ConcurrentHashMap<>();
  private volatile WebSocket ws;
  private volatile String authToken;
  private BasicListener listener;
  private Map<String, List<String>> headers;

  public Socket(String url) {
    String override = System.getProperty("io.github.sac.url");
    this.url = override == null || override.isBlank() ? url : override;
  }

  public void setListener(BasicListener listener) {
    this.listener = listener;
  }

  public void disableLogging() {
    log.setLevel(Level.OFF);
  }

  public void setAuthToken(String token) {
    authToken = token;
  }

  /** Opens the web socket in the background; the listener hears how it went. */
  public void connect() {
    try {
      WebSocket s = new WebSocketFactory().setConnectionTimeout(30000).createSocket(url);
      s.addListener(new Adapter());
      ws = s;
      s.connectAsynchronously();
    }
    catch (IOException ex) {
      if (listener != null) listener.onConnectError(this, new WebSocketException(
          com.neovisionaries.ws.client.WebSocketError.SOCKET_CONNECT_ERROR, ex.getMessage(), ex));
    }
  }

  public void disconnect() {
    WebSocket s = ws;
    if (s != null) s.disconnect();
  }

  /** Sends an event; ack hears the server's answer (error, data). */
  public Socket emit(String event, Object data, Ack ack) {
    send(event, data, ack == null ? null : new Object[] {event, ack});
    return this;
  }

  /** The channel of that name, created once per socket; subscribe to start receiving its messages. */
  public Channel createChannel(String name) {
    return channels.computeIfAbsent(name, Channel::new);
  }

  private void send(String event, Object data, Object[] ack) {
    JSONObject msg = new JSONObject().put("event", event).put("data", data);
    if (ack != null) {
      int cid = counter.incrementAndGet();
      acks.put(cid, ack);
      msg.put("cid", cid);
    }
    WebSocket s = ws;
    if (s == null) throw new IllegalStateException("Socket is not connected");
    log.fine(() -> "send " + msg);
    s.sendText(msg.toString());
  }

  private void handshake() {
    JSONObject data = new JSONObject();
    if (authToken != null) data.put("authToken", authToken);
    send("#handshake", data, new Object[] {"#handshake", (Ack) (name, error, result) -> {
      Boolean authenticated = Boolean.FALSE;
      if (result instanceof JSONObject && ((JSONObject)result).is("isAuthenticated")) authenticated = Boolean.TRUE;
      // Channels subscribed before a reconnect are subscribed again on the new connection.
      for (Channel c : channels.values()) {
        if (c.subscribed) c.sendSubscribe(null);
      }
      if (listener != null) {
        listener.onConnected(this, headers);
        listener.onAuthentication(this, authenticated);
      }
    }});
  }

  private void onText(String text) {
    if (text.isEmpty() || text.equals("#1")) {
      ws.sendText(text.isEmpty() ? "" : "#2");
      return;
    }
    log.fine(() -> "received " + text);
    JSONObject msg = new JSONObject(text);
    if (msg.has("rid")) {
      Object[] ack = acks.remove(msg.getInt("rid"));
      if (ack != null) ((Ack)ack[1]).call((String)ack[0], msg.get("error"), msg.get("data"));
      return;
    }
    String event = msg.str("event");
    Object data = msg.get("data");
    if ("#publish".equals(event) && data instanceof JSONObject) {
      JSONObject pub = (JSONObject)data;
      Channel c = channels.get(pub.str("channel"));
      if (c != null && c.listener != null) c.listener.call(c.name, pub.get("data"));
    }
    else if ("#setAuthToken".equals(event)) {
      String token = data instanceof JSONObject ? ((JSONObject)data).str("token") : String.valueOf(data);
      if (listener != null) listener.onSetAuthToken(token, this);
    }
    else if ("#removeAuthToken".equals(event)) {
      authToken = null;
    }
    else if ("#kickOut".equals(event) && data instanceof JSONObject) {
      Channel c = channels.get(((JSONObject)data).str("channel"));
      if (c != null) c.subscribed = false;
    }
  }

  private class Adapter extends WebSocketAdapter {
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> h) {
      headers = h;
      handshake();
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
      if (listener != null) listener.onConnectError(Socket.this, exception);
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
      acks.clear();
      if (listener != null) listener.onDisconnected(Socket.this, serverCloseFrame, clientCloseFrame, closedByServer);
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) {
      try {
        onText(text);
      }
      catch (RuntimeException ex) {
        log.log(Level.WARNING, "Error handling message: " + text, ex);
      }
    }
  }

  /** A named channel on this socket. */
  public class Channel {
    final String name;
    volatile boolean subscribed;
    volatile Emitter.Listener listener;

    Channel(String name) {
      this.name = name;
    }

    /** Asks the server for the channel's messages; ack hears whether it agreed. */
    public void subscribe(Ack ack) {
      subscribed = true;
      sendSubscribe(ack);
    }

    void sendSubscribe(Ack ack) {
      send("#subscribe", new JSONObject().put("channel", name), new Object[] {name, (Ack) (n, error, data) -> {
        if (error != null) subscribed = false;
        if (ack != null) ack.call(n, error, data);
      }});
    }

    /** Sets the listener for the messages published on the channel. */
    public void onMessage(Emitter.Listener l) {
      listener = l;
    }

    public void unsubscribe() {
      subscribed = false;
      channels.remove(name);
      send("#unsubscribe", name, null);
    }
  }
}
