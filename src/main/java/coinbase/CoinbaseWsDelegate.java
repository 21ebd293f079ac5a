/*
 * Listens on the CoinbaseDelegate WebSocket, parsing each text frame into a JSONObject and posting
 * it to the owner's consumer; frames that fail to parse are printed and dropped. Unlike
 * CoinbaseProWsDelegate it never reconnects: a connect error is only logged, and a disconnect
 * while the connection state is CONNECTED is logged and reported as an ErrorEvent through
 * fireEvent.
 */
package coinbase;

import ba.ErrorEvent;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.service.srvc.ConnectionState;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import org.json.JSONObject;

/**
 * WebSocket listener for the Coinbase delegate
 */
class CoinbaseWsDelegate extends WebSocketAdapter {
  final CoinbaseDelegate owner;

  CoinbaseWsDelegate(CoinbaseDelegate owner) {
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
    CommonUtil.log.warning("CBDelegate::onConnectError() " + cause);
  }

  @Override
  public void onDisconnected(WebSocket websocket, WebSocketFrame serverFrame, WebSocketFrame clientFrame, boolean closedByServer) {
    if (owner.connection.getState() == ConnectionState.CONNECTED) {
      CommonUtil.log.warning("CBDelegate::onDisconnected() websocket disconnected:  " + closedByServer);
      owner.fireEvent(new ErrorEvent("WebSocket disconnected"));
    }
  }

}
