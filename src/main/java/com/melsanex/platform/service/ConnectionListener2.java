/*
 * Callback for connection events: implementers must handle connected, while status messages are
 * ignored unless onStatus is overridden.
 */
package com.melsanex.platform.service;

import com.melsanex.platform.service.srvc.ConnectionService;

public interface ConnectionListener2 {
  public void connected(ConnectionService service);
  
  public default void onStatus(ConnectionService service, String status) {};
}
