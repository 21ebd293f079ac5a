/*
 * Listens on the CoinbaseService WebSocket: each text frame is parsed into a JSONObject and posted
 * to the owner's consumer, and a frame that fails to parse is printed and dropped. A connect error
 * schedules a reconnect, and a disconnect closes the socket and reconnects at once, but either
 * happens only while the owner is not shut down, is still marked connected and is not closing.
 */
package coinbase;

import com.melsanex.common.CommonUtil;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONObject;

/**
 * WebSocket listener for the Coinbase service
 */
class CoinbaseProWsDelegate extends WebSocketAdapter {
  final CoinbaseService owner;

  CoinbaseProWsDelegate(CoinbaseService owner) {
    this.owner = owner;
  }

  @Override public void onTextMessage(WebSocket websocket, String text) {
    try {
      owner.consumer.post(new JSONObject(text));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void onConnectError(WebSocket websocket, WebSocketException cause) {
    CommonUtil.log.warning("CBService::onConnectError() " + cause);
    if (!owner.isShutdown() && owner.isConnected() && !owner.closing)
      owner.scheduleReconnect();
  }

  @Override
  public void onDisconnected(WebSocket websocket, WebSocketFrame serverFrame, WebSocketFrame clientFrame, boolean closedByServer) {
    if (!owner.isShutdown() && owner.isConnected() && !owner.closing) {
      CommonUtil.log.warning("CBService::onDisconnected() " + closedByServer);
      owner.closeWebSocket();
      owner.reconnect();
    }
  }

}
