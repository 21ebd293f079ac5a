package app.broker;

import com.melsanex.common.Globals;

/** Periodically sends a keep-alive message while the connection is open */
class KeepAliveTask implements Runnable {

  final LegacyConnection owner;

  KeepAliveTask(LegacyConnection owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.socket != null && !owner.closed) {
      try {
        owner.send("9|");
        // Re-arms only after a successful send, so a failed send or closed connection ends the
        // cycle.
        Globals.scheduleTask(this, 5000L);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
    }
  }
}
