package evveren;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.service.SocketConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * The real-time quote socket of the EvveRen service (ComponentFactory): one text line a message.
 * open() only opens the socket (a test connection stops there); login() sends "AP user,key,RTSQ"
 * and reads the answer ("OK", or an ERROR: with the reason), then reads the server's lines and keeps
 * the session alive with a "P" every 5 seconds. close() says goodbye with "CE"; dispose() ends the session for good. The
 * server's lines go to the service's onMsg; after a reconnect the quotes are requested again.
 */
class RealtimeConnection extends SocketConnection {
  private static final long KEEP_ALIVE_MS = 5000L;

  private final ComponentFactory service;
  private final String user;
  private final String key;

  RealtimeConnection(ComponentFactory service, String user, String key) {
    super(service);
    this.service = service;
    this.user = user;
    this.key = key;
  }

  /** Opens the socket and its reader and writer. */
  synchronized void open() throws MWException {
    InetSocketAddress server = app.evveren.RealtimeConnection.serverAddress();
    try {
      socket = new Socket(InetAddress.getByName(server.getHostString()), server.getPort());
      socket.setSoTimeout(10000);
      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
      closed = false;
    }
    catch (Exception e) {
      CommonUtil.log.warning("RealtimeConnection::open() unable to connect to:" + server.getHostString() + ":" + server.getPort() + " error: " + e.getMessage());
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
  }

  /** Logs in on the open socket; a refused login closes the socket and throws its reason. */
  synchronized void login() throws MWException {
    String rtn;
    try {
      writer.println("AP " + user + "," + key + ",RTSQ");
      writer.flush();
      rtn = CommonUtil.removeChar(reader.readLine(), 'A').trim();
    }
    catch (Exception e) {
      closeSocket();
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
    if (CommonUtil.equalsIgnoreCase(rtn, "OK")) {
      startSession();
      Globals.scheduleTask(this::keepAlive, KEEP_ALIVE_MS);
      return;
    }
    closeSocket();
    if (CommonUtil.equalsIgnoreCase(rtn, "ERROR:FAILED")) throw new MWException(ErrorCodes.E_CONNECTION_INVALID_CREDENTIALS);
    if (CommonUtil.equalsIgnoreCase(rtn, "ERROR:DUPE")) throw new MWException(ErrorCodes.E_CONNECTION_IN_USE);
    if (CommonUtil.startsWith(rtn, "ERROR:INVALID")) {
      List vals = CommonUtil.split(rtn, ',');
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, vals.size() > 1 ? (String) vals.get(1) : "");
    }
    throw new MWException(ErrorCodes.E_CONNECTION_FAILED, rtn);
  }

  /** Sends a keep-alive while the socket is open, and plans the next one. */
  private void keepAlive() {
    if (socket == null || closed) return;
    send("P");
    Globals.scheduleTask(this::keepAlive, KEEP_ALIVE_MS);
  }

  /** Opens the socket and logs in (also after a lost connection). */
  @Override
  public void connect() throws MWException {
    open();
    login();
  }

  /** Closes the socket, saying goodbye first. */
  void close() { closeSocket(); }

  /** Ends the session: no reading and no reconnecting any more. */
  void dispose() { shutdown(); }

  @Override
  protected void onClosing() {
    send("CE");
  }

  @Override
  protected void onReconnected() {
    service.requestQuotes(service.getLiveTickers());
  }

  @Override
  protected void onMessage(String message) {
    service.onMsg(message);
  }
}
