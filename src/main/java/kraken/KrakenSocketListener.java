package kraken;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.MessageConsumer;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.util.List;
import java.util.Map;

/**
 * Listens to one of the Kraken websockets: the socket's consumer starts when the socket opens,
 * every text frame is queued on it, and a socket the server closed while the service was meant to
 * stay connected is reported as a lost connection (which reconnects the service).
 */
class KrakenSocketListener extends WebSocketAdapter {
  final KrakenService service;
  final MessageConsumer consumer;

  KrakenSocketListener(KrakenService service, MessageConsumer consumer) {
    this.service = service;
    this.consumer = consumer;
  }

  /** The consumer runs from the moment its socket is open, so no message (a subscription's confirmation) is lost. */
  @Override
  public void onConnected(WebSocket websocket, Map<String, List<String>> headers) {
    consumer.start();
  }

  @Override
  public void onTextMessage(WebSocket websocket, String text) {
    consumer.post(text);
  }

  @Override
  public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame,
      boolean closedByServer) {
    CommonUtil.log.info("KrakenSocketListener::onDisconnected() by server: " + closedByServer);
    if (closedByServer && service.isConnected() && !service.isStopping() && !service.closing)
      service.connectionLost("Kraken socket closed by the server");
  }
}
