// Stand-in for com.t4login.messages.MessageType of the vendor's trading API (not served by Maven
// Central): the kinds of server message a message handler can be given.
package com.t4login.messages;

public enum MessageType {
  LoginResponse, TwoFactorRequest, AuthenticationTokenResponse, MarketPickerList, MarketByOrderSnapshot, Other;

  public static MessageType parse(String name) {
    for (MessageType t : values()) {
      if (t.name().equals(name)) return t;
    }
    return Other;
  }
}
