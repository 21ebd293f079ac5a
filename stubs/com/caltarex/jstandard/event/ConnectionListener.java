// Stand-in for com.caltarex.jstandard.event.ConnectionListener of the vendor's market data API
// (jstandard; not served by Maven Central). Written from the program's callers (caltarex/): hears
// how a manager's connection goes.
package com.caltarex.jstandard.event;

public interface ConnectionListener {
  void onConnecting(ConnectionEvent evt);

  void onConnected(ConnectionEvent evt);

  void onDisconnecting(ConnectionEvent evt);

  void onDisconnected(ConnectionEvent evt);

  void onError(ConnectionEvent evt);
}
