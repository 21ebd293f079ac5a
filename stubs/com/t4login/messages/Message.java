// Stand-in for com.t4login.messages.Message of the vendor's trading API (not served by Maven
// Central): one message from the server, with its type and its JSON body.
package com.t4login.messages;

import org.json.JSONObject;

public class Message {
  protected final JSONObject body;

  public Message(JSONObject body) {
    this.body = body;
  }

  public MessageType getMessageType() {
    return MessageType.parse(body.str("type"));
  }

  /** The message object for the body: an authentication token response gets its own class. */
  public static Message of(JSONObject body) {
    if (MessageType.parse(body.str("type")) == MessageType.AuthenticationTokenResponse) return new MsgAuthenticationTokenResponse(body);
    return new Message(body);
  }

  @Override
  public String toString() {
    return body.toString();
  }
}
