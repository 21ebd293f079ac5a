/*
 * Receives WebSocket events for TDAService2. Text frames are put back together into whole
 * messages, parsed as JSON and passed to the service's message consumer. Close and error events
 * start reconnection while the service should still be connected, and they wake threads waiting on
 * its connLock.
 */
package tda;

import com.melsanex.common.CommonUtil;

import java.net.http.WebSocket;
import java.util.concurrent.CompletionStage;

import org.json.JSONObject;

class TdaWebSocketListener implements WebSocket.Listener {
  StringBuffer textBuffer;
  final TDAService2 service;

  TdaWebSocketListener(TDAService2 service) {
    this.service = service;
    textBuffer = new StringBuffer();
  }

  @Override
  public CompletionStage onText(WebSocket webSocket, CharSequence data, boolean last) {
    // Fragments are collected until the last one arrives. After each complete message the buffer
    // is nulled, so a single-frame message skips it.
    if (!last) {
      if (textBuffer == null) textBuffer = new StringBuffer();
      textBuffer.append(data);
    } else {
      try {
        if (textBuffer != null) {
          textBuffer.append(data);
          handleMessage(textBuffer.toString());
          textBuffer = null;
        } else {
          handleMessage(data.toString());
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The next message is requested even after a failure; without this call no further messages
    // are delivered.
    webSocket.request(1);
    return null;
  }

  void handleMessage(String msg) {
    try {
      JSONObject jobj = new JSONObject(msg);
      service.msgConsumer.onMessage(jobj);
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println(msg);
    }
  }

  @Override
  public CompletionStage onClose(WebSocket webSocket, int statusCode, String reason) {
    // On close, the session is cleared and the service reconnects at once, while onError only
    // schedules a reconnect.
    if (!service.isStopped() && service.isConnected() && !service.closed) {
      CommonUtil.logger.warning("TDAService2::onClose() " + statusCode + "," + reason);
      service.clearSession();
      service.reconnect();
    }

    synchronized (service.connLock) {
      service.connLock.notifyAll();
    }

    return null;
  }

  @Override
  public void onError(WebSocket webSocket, Throwable error) {
    CommonUtil.logger.warning("TDAService2::onError() " + error);
    if (!service.isStopped() && service.isConnected() && !service.closed) {
      service.scheduleReconnect();
    }

    synchronized (service.connLock) {
      service.connLock.notifyAll();
    }

  }
}
