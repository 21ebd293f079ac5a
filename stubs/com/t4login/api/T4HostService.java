// Stand-in for com.t4login.api.T4HostService of the vendor's trading API (not served by Maven
// Central), used through app.login. A session with the trading host over a web socket from
// nv-websocket-client, exchanging JSON messages with a "type" key:
//   sends    LoginRequest (see UserLogin), TwoFactorToken {token}, AuthenticationTokenRequest,
//            MarketPickerRequest {exchangeId, contractId}, MarketByOrderSubscribe {marketId}
//   receives LoginResponse {result}, TwoFactorRequest, AuthenticationTokenResponse
//            {token, failMessage}, MarketPickerList {exchangeId, contractId, group,
//            groups, markets}, MarketByOrderSnapshot {marketId, orders}
// Every received message also goes to the added IMessageHandlers.
// The system property t4login.url, when set, replaces the URL given (e.g. ws://127.0.0.1:9000/).
package com.t4login.api;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.t4login.connection.IMessageHandler;
import com.t4login.messages.Message;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.json.JSONObject;

public class T4HostService {
  public enum ServiceState { Stopped, Started, Connecting, Connected, Disconnected }

  private static final Logger log = Logger.getLogger(T4HostService.class.getName());

  private final String url;
  private final T4HostServiceHandler handler;
  private final List<IMessageHandler> messageHandlers = new CopyOnWriteArrayList<>();
  private final Map<String, MarketPickerListHandler> pickerHandlers = new ConcurrentHashMap<>();
  private volatile ServiceState state = ServiceState.Stopped;
  private volatile UserLogin login;
  private volatile WebSocket ws;

  public T4HostService(String url, T4HostServiceHandler handler) {
    String override = System.getProperty("t4login.url");
    this.url = override == null || override.isBlank() ? url : override;
    this.handler = handler;
  }

  private void setState(ServiceState s) {
    state = s;
    handler.onServiceStateChanged(s);
  }

  /** Takes the login to use and reports Started; the handler then calls beginConnect. */
  public void start(UserLogin login) {
    this.login = login;
    WebSocket old = ws;
    ws = null;
    if (old != null) old.disconnect();
    setState(ServiceState.Started);
  }

  /** Opens the web socket (in the background) and logs in once it is open. */
  public void beginConnect() {
    try {
      WebSocket s = new WebSocketFactory().setConnectionTimeout(30000).createSocket(url);
      s.addListener(new Adapter());
      ws = s;
      state = ServiceState.Connecting;
      s.connectAsynchronously();
    }
    catch (Exception ex) {
      log.log(Level.WARNING, "T4HostService connect " + url, ex);
      setState(ServiceState.Disconnected);
    }
  }

  public void stop() {
    WebSocket s = ws;
    ws = null;
    if (s != null) s.disconnect();
    setState(ServiceState.Stopped);
  }

  public void submit2FAToken(String token) {
    send(new JSONObject().put("type", "TwoFactorToken").put("token", token));
  }

  public void addMessageHandler(IMessageHandler h) {
    messageHandlers.add(h);
  }

  public void removeMessageHandler(IMessageHandler h) {
    messageHandlers.remove(h);
  }

  /** Asks for an API authentication token; the answer comes to the message handlers. */
  public void requestAuthenticationToken() {
    send(new JSONObject().put("type", "AuthenticationTokenRequest"));
  }

  /** Asks for a contract's markets; the answer comes to the given handler. */
  public void requestMarketPickerList(String exchangeId, String contractId, MarketPickerListHandler h) {
    pickerHandlers.put(exchangeId + "/" + contractId, h);
    send(new JSONObject().put("type", "MarketPickerRequest").put("exchangeId", exchangeId).put("contractId", contractId));
  }

  /** Asks for a market's order book; snapshots come to the service handler. */
  public void subscribeMarketByOrder(String marketId) {
    send(new JSONObject().put("type", "MarketByOrderSubscribe").put("marketId", marketId));
  }

  private void send(JSONObject msg) {
    WebSocket s = ws;
    if (s == null || !s.isOpen()) throw new IllegalStateException("Not connected");
    s.sendText(msg.toString());
  }

  private void onText(String text) {
    JSONObject o = new JSONObject(text);
    switch (o.str("type", "")) {
      case "LoginResponse":
        handler.onLoginResponse(new LoginResponse(o));
        break;
      case "TwoFactorRequest":
        handler.on2FATokenRequest();
        break;
      case "MarketPickerList": {
        String ex = o.str("exchangeId"), con = o.str("contractId");
        MarketPickerListHandler h = pickerHandlers.remove(ex + "/" + con);
        if (h == null) break;
        List<MarketPickerGroup> groups = new ArrayList<>();
        for (JSONObject g : o.getObjList("groups")) groups.add(new MarketPickerGroup(g));
        h.onMarketGroupsComplete(ex, con, groups);
        List<Market> markets = new ArrayList<>();
        for (JSONObject m : o.getObjList("markets")) markets.add(new Market(m));
        JSONObject g = o.obj("group");
        h.onMarketPickerListComplete(ex, con, g == null ? null : new MarketPickerGroup(g), markets);
        break;
      }
      case "MarketByOrderSnapshot":
        handler.onMarketByOrderSnapshot(new MBOSnapshot(o));
        break;
      default:
        break;
    }
    Message m = Message.of(o);
    for (IMessageHandler h : messageHandlers) h.onMessage(m);
  }

  private class Adapter extends WebSocketAdapter {
    @Override
    public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
      state = ServiceState.Connected;
      UserLogin l = login;
      if (l != null) websocket.sendText(l.toRequest().toString());
    }

    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) {
      log.warning("T4HostService connect error: " + exception);
      if (websocket == ws) setState(ServiceState.Disconnected);
    }

    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
                               boolean closedByServer) {
      if (websocket == ws) setState(ServiceState.Disconnected);
    }

    @Override
    public void onTextMessage(WebSocket websocket, String text) {
      try {
        onText(text);
      }
      catch (RuntimeException ex) {
        log.log(Level.WARNING, "T4HostService message: " + text, ex);
      }
    }
  }
}
