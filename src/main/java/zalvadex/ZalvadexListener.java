/*
 * Passes websocket client events into the owning service's connection state. It stores the token
 * the client hands over, answers a failed authentication by sending the service's API key and
 * secret, and records connect errors. Each outcome ends with notifyAll on the service's
 * connectionLock, so a thread waiting there can then read loginAccepted or connectionError.
 */
package zalvadex;

import com.melsanex.common.CommonUtil;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;

import io.github.sac.BasicListener;
import io.github.sac.Socket;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

/** Internal Listener for the SAC Websockets client used by the ZalvadexService2 */
class ZalvadexListener implements BasicListener
{
  final ZalvadexService2 service;
  
  ZalvadexListener(ZalvadexService2 service) {this.service = service;}

  @Override
  public void onSetAuthToken(String event, Socket socket)
  {
    socket.setAuthToken(event);
  }

  @Override
  public void onConnected(Socket socket, Map map)
  {
  }

  @Override
  public void onAuthentication(Socket socket, Boolean success)
  {
    if (success == Boolean.FALSE)
    {
      // Not yet authenticated: send the API key and secret
      JSONObject auth = new JSONObject();
      auth.put("apiKey", service.apiKey);
      auth.put("apiSecret", service.apiSecret);
      // The callback runs when the server replies: an error sets connectionError from its errorMsg
      // field, otherwise loginAccepted becomes true.
      service.socketClient.emit("auth", auth, (event, error, data) -> {
        System.err.println(error);
        if (error != null) service.connectionError = ((JSONObject) error).str("errorMsg");
        else service.loginAccepted = true;
        synchronized(service.connectionLock) {service.connectionLock.notifyAll();}
      });
    }
  }

  @Override
  public void onConnectError(Socket socket, WebSocketException exception)
  {
    CommonUtil.logger.warning("ZalvadexService::onConnectError() "+exception);
    service.connectionError = CommonUtil.getMessage(exception);
    // Retries only while the service is not shut down, is enabled and is not disconnecting on
    // purpose.
    if (!service.isShutdown() && service.isEnabled() && !service.disconnecting) service.retryConnect();
    synchronized(service.connectionLock) {service.connectionLock.notifyAll();}
  }

  @Override
  @SneakyThrows
  public void onDisconnected(Socket socket, WebSocketFrame closed, WebSocketFrame clientClosed, boolean closedByServer)
  {
    if (!service.isShutdown() && service.isEnabled() && !service.disconnecting)
    {
      CommonUtil.trace();
      CommonUtil.logger.warning("ZalvadexService::onDisconnected() "+closed+","+clientClosed+","+closedByServer);
      // Under the same three guards as onConnectError, the state is reset and connect is called
      // directly, instead of going through retryConnect.
      service.resetState();
      service.connect();
    }
    synchronized(service.connectionLock) {service.connectionLock.notifyAll();}
  }
}
