package app.broker;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.service.SocketConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class used to connect to the back-end order and execution system.
 */
public class LegacyConnection extends SocketConnection {

  /**
   * Create a new connection object
   * @param handler is the remote trading interface
   * @param userID is the username
   * @param passwd is the login password
   */
  LegacyConnection(RemoteTradeService handler, String userID, String passwd, String host) {
    super(handler);
    owner = handler;
    this.handler = handler;
    userId = userID;
    password = passwd;
    this.host = host;
  }

  /**
   * Method required to implement the SocketConnection class. This will open a socket and connect to a remote
   * server.
   */
  @Override
  public synchronized void connect() throws MWException {
    try {
      // The stored password is decrypted only to be sent as field 133 of the login line.
      String encPassword = CommonUtil.decrypt(password);
      // the quote server the login portal names, on port 5020 unless it names one (host:port)
      InetSocketAddress server = serverAddress(host, 5020);
      socket = new Socket(InetAddress.getByName(server.getHostString()), server.getPort());
      // Every read waits at most 20 seconds, including the wait for the login reply.
      socket.setSoTimeout(20000);
      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
      send("L|100=" + userId + ";133=" + encPassword);
      String reply = reader.readLine();
      // A null reply means the server closed before answering.
      ParsedMessage msg = reply == null ? null : parseMessage(reply);
      if (msg == null) {
        closeSocket();
        throw new MWException(ErrorCodes.E_CONNECTION_FAILED, "Invalid or missing login reply");
      }
      // Type "D" rejects the login; field 103 carries the reason passed to the exception.
      if (CommonUtil.isEqual((Object)msg.type, (Object)"D")) {
        closeSocket();
        throw new MWException(ErrorCodes.E_CONNECTION_FAILED, msg.getField("103"));
      }
      // Send a keep-alive message every 5 secs
      Globals.scheduleTask(new KeepAliveTask(this), 5000L);
    } catch (IOException e) {
      // A read timeout during login also ends up here, as a connection failure.
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
  }

  /**
   * This is called by the base class when a line of text has been read from the remote server. We then parse the
   * text to get the fields that are part of the message.
   */
  @Override
  protected void onMessage(String msg) {
    // Keep-alive lines are dropped before parsing and never reach the handler.
    if (msg.startsWith("9|")) return; // keep-alive, ignore
    // A line with no type before '|' reaches the handler as null.
    handler.handleMessage(parseMessage(msg));
  }

  @Override
  protected void onReconnected() {
    handler.subscribeAllTickers();
  }

  /**
   * This method parses the raw output from the trade engine to extract the message type and the fields associated
   * with the message.
   */
  ParsedMessage parseMessage(String msg) {
    int index = msg.indexOf('|');
    // Rejects both a missing '|' and an empty type, e.g. "|1=a".
    if (index <= 0) return null;
    String type = msg.substring(0, index);
    List fields = CommonUtil.split(msg.substring(index + 1), ';');
    HashMap map = new HashMap(10);
    for (Iterator i = fields.iterator(); i.hasNext();) {
      String field = (String)i.next();
      int n = field.indexOf('=');
      if (n < 0) continue;
      // "P|1=a;2=;x" gives type "P" and {1="a", 2=""}: a bare "x" is dropped, and a repeated key
      // keeps its last value.
      map.put(field.substring(0, n), n == field.length() - 1 ? "" : field.substring(n + 1));
    }
    return new ParsedMessage(type, map);
  }

  private String userId, password, host;
  private RemoteTradeService handler;
}
