// Stand-in for com.caltarex.jstandard.event.ConnectionEvent of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): a
// change of a manager's connection, with the failure when there was one.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.exception.ConnectionException;
import org.json.JSONObject;

public class ConnectionEvent extends StatusEvent {
  private final ConnectionException exception;

  public ConnectionEvent(JSONObject msg, ConnectionException exception) {
    super(msg);
    this.exception = exception;
  }

  public ConnectionException getConnectionException() {
    return exception;
  }
}
