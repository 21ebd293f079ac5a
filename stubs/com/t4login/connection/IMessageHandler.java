// Stand-in for com.t4login.connection.IMessageHandler of the vendor's trading API (not served by
// Maven Central): is given every message the host service receives.
package com.t4login.connection;

import com.t4login.messages.Message;

public interface IMessageHandler {
  void onMessage(Message incomingMessage);
}
