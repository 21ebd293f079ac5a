// Stand-in for com.t4login.messages.MsgAuthenticationTokenResponse of the vendor's trading API (not
// served by Maven Central): the server's answer to a request for an API authentication token.
package com.t4login.messages;

import org.json.JSONObject;

public class MsgAuthenticationTokenResponse extends Message {
  public MsgAuthenticationTokenResponse(JSONObject body) {
    super(body);
  }

  /** The token, null when the server refused (see getFailMessage). */
  public String getToken() {
    return body.str("token");
  }

  public String getFailMessage() {
    return body.str("failMessage");
  }
}
