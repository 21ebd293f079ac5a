/*
 * Receives binary frames from the web socket, joins multi-part messages, parses each one as a
 * server message and posts it to the service's message consumer. When a connected service that is
 * not stopping or closing sees a close or an error, it either clears the connection and schedules
 * a reconnect or reports the lost connection. When the service's current socket ends, it also
 * wakes threads waiting on the logon lock.
 */
package brokerage;

import com.gartelix.webapi2.Webapi2$ServerMsg;
import com.melsanex.common.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.net.http.WebSocket;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletionStage;

class CqgSocketListener implements WebSocket.Listener {

  final CqgService service;
  ByteArrayOutputStream buffer;

  CqgSocketListener(CqgService service) {
    this.service = service;
    this.buffer = new ByteArrayOutputStream();
  }

  @Override
  public CompletionStage onBinary(WebSocket webSocket, ByteBuffer data, boolean last) {
    // Partial frames are collected until the last part of the message arrives
    if (!last) {
      // The buffer is set to null after each message, so it is created again here on the first
      // part of the next multi-part message.
      if (buffer == null) {
        buffer = new ByteArrayOutputStream();
      }
      while (data.hasRemaining()) {
        buffer.write(data.get());
      }
    } else {
      try {
        if (buffer != null) {
          while (data.hasRemaining()) {
            buffer.write(data.get());
          }
          byte[] bytes = buffer.toByteArray();
          // The buffer is cleared before parsing, so a message that fails to parse still leaves
          // the next one starting empty.
          buffer = null;
          service.msgConsumer.post(Webapi2$ServerMsg.parseFrom(bytes));
        } else {
          // A single-frame message is parsed straight from the frame without copying.
          service.msgConsumer.post((Webapi2$ServerMsg.parseFrom(data)));
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    // Asks for the next frame; without this call the socket delivers no more messages.
    webSocket.request(1);
    return null;
  }

  @Override
  public CompletionStage onClose(WebSocket webSocket, int statusCode, String reason) {
    if (!service.isStopping() && service.isConnected() && !service.closing) {
      CommonUtil.logger.warning("CQGService::onClose() " + statusCode + "," + reason);
      service.clearConnection();
      service.scheduleReconnect();
    }
    // Anything waiting on logonLock is woken when the service's socket closes, so a pending logon
    // does not wait forever; an earlier socket's close (a refused or disconnected login) is not it.
    if (webSocket == service.socket)
      synchronized (service.logonLock) {
        service.logonLock.notifyAll();
      }
    return null;
  }

  @Override
  public void onError(WebSocket webSocket, Throwable error) {
    CommonUtil.logger.warning("CQGService::onError() " + error);
    if (!service.isStopping() && service.isConnected() && !service.closing) {
      service.connectionLost();
    }
    if (webSocket == service.socket)
      synchronized (service.logonLock) {
        service.logonLock.notifyAll();
      }
  }

}
