// Stand-in for com.caltarex.jstandard.beans.Request of the vendor's market data API (jstandard; not
// served by Maven Central). Written from the program's callers (caltarex/): the common part of the
// history requests: id, dates, period and options, as sent to the server.
package com.caltarex.jstandard.beans;

import com.caltarex.jstandard.beans.requestoption.RequestOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;

public abstract class Request {
  private final long requestId;
  private Date beginDate, endDate;
  private final List<RequestOption> options = new ArrayList<>();

  protected Request(long requestId) {
    this.requestId = requestId;
  }

  public long getRequestId() {
    return requestId;
  }

  public void setBeginDate(Date date) {
    beginDate = date;
  }

  public void setEndDate(Date date) {
    endDate = date;
  }

  public void addOption(RequestOption option) {
    options.add(option);
  }

  /** The request message for the symbol (without its "op"). */
  public JSONObject toJSON(String symbol) {
    JSONObject o = new JSONObject().put("requestId", requestId).put("symbol", symbol);
    if (beginDate != null) o.put("begin", beginDate.getTime());
    if (endDate != null) o.put("end", endDate.getTime());
    JSONObject opts = new JSONObject();
    for (RequestOption ro : options) opts.put(ro.getName(), ro.getValue());
    return o.put("options", opts);
  }
}
