// Stand-in for com.caltarex.jstandard.event.StatusEvent of the vendor's market data API (jstandard;
// not served by Maven Central). Written from the program's callers (caltarex/): a status the server
// reported: its code enum (see DbcCodes), number, type and text.
package com.caltarex.jstandard.event;

import com.caltarex.jstandard.managers.dbc.DbcCodes;
import org.json.JSONObject;

public class StatusEvent {
  private final Enum<?> status;
  private final int statusCode;
  private final String statusType;
  private final String statusString;

  public StatusEvent(JSONObject msg) {
    status = DbcCodes.parse(msg.str("statusGroup"), msg.str("status"));
    statusCode = msg.getInt("code", 0);
    statusType = msg.str("statusType");
    statusString = msg.str("message");
  }

  public Enum<?> getStatus() {
    return status;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusType() {
    return statusType;
  }

  public String getStatusString() {
    return statusString;
  }
}
