/*
 * Tracks the state of one connection to the market data server and wakes a thread that waits on
 * the service object. The connect, disconnect and error callbacks store the latest event, set the
 * three-state connected flag and call notify on the service's monitor; a disconnect also starts a
 * reconnect unless the service is shutting down. Callers read the outcome through the getters and
 * call reset before another attempt.
 */
package caltarex;

import com.caltarex.jstandard.event.ConnectionEvent;
import com.caltarex.jstandard.event.ConnectionListener;
import com.caltarex.jstandard.exception.ConnectionException;
import com.caltarex.jstandard.managers.dbc.DbcCodes.DBCAPI_ERROR;
import com.melsanex.common.CommonUtil;

public class EsConnectionListener implements ConnectionListener {
  /**
   * Set only by a wrong username or password error, and reset() leaves it as it is.
   */
  public boolean authFailed = false;

  public EsConnectionListener(CaltaRexService client) {
    this.client = client;
  }

  @Override
  public void onConnected(ConnectionEvent evt) {
    lastEvent = evt;
    connected = true;
    synchronized (client) {
      client.notify();
    }
  }

  @Override
  public void onConnecting(ConnectionEvent evt) {
    lastEvent = evt;
    // null means the outcome is not known yet; no notify is sent here, so a waiting thread keeps
    // waiting.
    connected = null;
  }

  @Override
  public void onDisconnected(ConnectionEvent evt) {
    lastEvent = evt;
    connected = false;
    synchronized (client) {
      client.notify();
    }
    if (evt != null) {
      CommonUtil.logger.warning("ESConnListener::onDisconnected() status: " + evt.getStatus() + " code: "
          + evt.getStatusCode() + " msg: " + evt.getStatusString());
    }
    // The reconnect starts only after the waiting thread has been notified and the disconnect
    // logged.
    if (!client.isShuttingDown()) {
      client.reconnect();
    }
  }

  @Override
  public void onDisconnecting(ConnectionEvent evt) {
    lastEvent = evt;
    connected = null;
    if (evt != null) {
      CommonUtil.logger.warning("ESConnListener::onDisconnecting() status: " + evt.getStatus() + " code: "
          + evt.getStatusCode() + " msg: " + evt.getStatusString());
    }
  }

  @Override
  public void onError(ConnectionEvent evt) {
    lastEvent = evt;
    exception = evt.getConnectionException();
    if (evt.getStatus() == DBCAPI_ERROR.WRONG_USERNAMEPASSWORD) {
      authFailed = true;
    }
    else {
      CommonUtil.logger.warning("ESConnListener::onError() status: " + evt.getStatus() + " code: "
          + evt.getStatusCode() + " msg: " + evt.getStatusString());
    }
    synchronized (client) {
      client.notify();
    }
  }

  public ConnectionEvent getLastEvent() {
    return lastEvent;
  }

  public Boolean getConnected() {
    return connected;
  }

  public ConnectionException getException() {
    return exception;
  }

  public void reset() {
    connected = null;
    exception = null;
    lastEvent = null;
  }

  private ConnectionEvent lastEvent;
  private Boolean connected = null;
  private ConnectionException exception = null;
  private CaltaRexService client;
}
