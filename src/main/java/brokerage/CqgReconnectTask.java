package brokerage;

import com.melsanex.common.Globals;

/**
 * The watchdog of a CQG connection, run every 10 seconds from the connect: while the service is
 * meant to be connected but has lost its socket, it reconnects.
 */
class CqgReconnectTask implements Runnable {
  static final long INTERVAL_MS = 10000;

  final CqgService service;

  CqgReconnectTask(CqgService service) {
    this.service = service;
  }

  @Override
  public void run() {
    if (service.isStopping() || !service.isConnected()) return;
    if (service.socket == null) service.reconnect();
    if (service.isConnected()) service.quoteTimer = Globals.scheduleTask(this, INTERVAL_MS);
  }
}
