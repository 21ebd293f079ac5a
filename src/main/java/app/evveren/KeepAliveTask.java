/*
 * Sends "P" on the connection and reschedules itself with a 5000 delay, stopping once the socket
 * is null or the connection is closed.
 */
package app.evveren;

import com.melsanex.common.Globals;

class KeepAliveTask implements Runnable {
   final RealtimeConnection connection;
  
   KeepAliveTask(RealtimeConnection connection) {
    this.connection = connection;
  }
  
  @Override
  public void run()
  {
    if (this.connection.socket == null) { return;
    }
    if (this.connection.closed) { return;
    }
    
    try
    {
      this.connection.send("P");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached even after a failed send.
    Globals.scheduleTask(this, 5000L);
  }
}
