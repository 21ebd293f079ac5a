// Stand-in for io.github.sac.BasicListener of the SocketCluster Java client (not served by Maven
// Central): the connection callbacks a Socket reports to. Written from its one implementation in
// the program (zalvadex.ZalvadexListener).
package io.github.sac;

import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFrame;
import java.util.Map;

public interface BasicListener {
  /** The web socket is open and the handshake answered; headers are the HTTP upgrade response headers. */
  void onConnected(Socket socket, Map headers);

  void onDisconnected(Socket socket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer);

  void onConnectError(Socket socket, WebSocketException exception);

  /** After the handshake: whether the server took the socket's auth token as valid. */
  void onAuthentication(Socket socket, Boolean isAuthenticated);

  /** The server sent an auth token for the client to keep. */
  void onSetAuthToken(String token, Socket socket);
}
