package com.melsanex.platform.service.srvc;

/**
 * The state of a connection host.
 */
public enum ConnectionState {
  DISCONNECTED,
  CONNECTING,
  CONNECTED,
  RETRYING,
  TERMINATED
}
