package app.broker;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.service.SocketConnection;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class used to connect to the FIX based back-end order and execution system
 */
public class FixConnection extends SocketConnection {

  static final String host = "od.invest.ally.com";
  static final int port = 443;
  static final String senderCompId = "ORDS1";
  static final String clientId = "YOUR_CLIENT_ID";

  SimpleDateFormat timeFormat;

  private String senderId, password;
  private RemoteTradeService handler;

  /**
   * Create a new connection object
   * @param handler is the remote trading interface
   * @param userId is the username
   * @param password is the login password
   */
  FixConnection(RemoteTradeService handler, String userId, String password) {
    super(handler);
    owner = handler;
    senderId = userId;
    this.password = password;
    this.handler = handler;
    timeFormat = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
    timeFormat.setTimeZone(CommonUtil.TIME_ZONE);
  }

  /**
   * Method required to implement the SocketConnection class. This will open a socket and connect to a remote server.
   */
  @Override
  public synchronized void connect() throws MWException {
    try {
      // -Dtradeking.address=host:port sends the connection (plain TCP) elsewhere, e.g. to a stand-in
      InetSocketAddress server = serverAddress(System.getProperty("tradeking.address", host), port);
      CommonUtil.log.info("FIXConnection::connect() connecting to: " + server.getHostString() + ":" + server.getPort());
      socket = BarAggregator.createSocket(server.getHostString(), server.getPort());
      sequenceNumber = 1;
      socket.setSoTimeout(45000);
      reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
      writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
      pendingMessages.clear();
      Map map = new LinkedHashMap();
      map.put("35", "A"); // type
      map.put("10026", "Y");
      map.put("10906", clientId);
      map.put("554", CommonUtil.decrypt(password));
      sendMessage(map);
      boolean complete = false;
      String line = reader.readLine();
      while (line != null) {
        logMessage("RECEIVE: " + line);
        Map msg = parseFields(line);
        String type = (String)msg.get("35");
        if (!CommonUtil.isEmpty(type) && !CommonUtil.isEqual((Object)type, (Object)"A")) {
          pendingMessages.add(msg);
        }
        if (CommonUtil.isEqual((Object)type, (Object)"t") && CommonUtil.isEqualIgnoreCase((Object)(String)msg.get("1"), (Object)"CLIENTLOADED")) {
          complete = true;
          break;
        }
        line = reader.readLine();
      }
      if (!complete) {
        closeSocket();
        throw new MWException(ErrorCodes.E_CONNECTION_INVALID_CREDENTIALS);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
    }
  }

  static void logMessage(String msg) {
    CommonUtil.log.info(CommonUtil.replace(msg, "\u0001", "^"));
  }

  // Used to join a bunch of fields together into a single string
  static String joinFields(Map map) {
    String s = "";
    for (String key : (Set<String>)map.keySet()) {
      if (!CommonUtil.isEmpty(s)) s += "^";
      s += key + "=" + CommonUtil.asString(map.get(key));
    }
    return s;
  }

  /** Called when the connection is being shutdown */
  @Override
  protected void onClosing() {
    Map map = new LinkedHashMap();
    map.put("35", "5"); // logout
    sendMessage(map);
  }

  /** Called after the connection has been made */
  @Override
  protected void onConnected() {
    if (!CommonUtil.isNullOrEmpty(pendingMessages)) {
      for (Iterator i = pendingMessages.iterator(); i.hasNext();) {
        Map msg = (Map)i.next();
        handler.dispatchMessage(msg);
      }
      pendingMessages.clear();
    }
  }

  /** Creates a formatted time string in the FIX format */
  String formatTime(long time) {
    synchronized (timeFormat) {
      return timeFormat.format(new Date(time));
    }
  }

  /** Parse a formatted time string */
  long parseTime(String time) {
    if (CommonUtil.isEmpty(time)) return 0;
    try {
      synchronized (timeFormat) {
        return timeFormat.parse(time).getTime();
      }
    }
    catch (Exception e) {
      CommonUtil.log.warning("MBConnectionHandler::parseTime() invalid time: " + time);
      return 0;
    }
  }

  /** Sends the fields (tag to value, in order) as one FIX message; see sendMessage */
  void send(Map fields) {
    sendMessage(fields);
  }

  /** This sends a FIX formatted message, but uses the LinkedHashMap to get the ordering correct */
  synchronized void sendMessage(Map map) {
    // Build the message body
    String s = "";
    String type = (String)map.get("35");
    s += "^35=" + type;
    s += "^56=" + senderCompId;
    s += "^49=" + senderId;
    s += "^34=" + sequenceNumber++;
    s += "^52=" + formatTime(owner.getCurrentTime());
    for (String key : ((Set<String>)map.keySet())) {
      if (CommonUtil.isEqual((Object)key, (Object)"35")) continue;
      s += "^" + key + "=" + CommonUtil.asString(map.get(key));
    }
    // Prepend the header with the body length
    s = "8=FIX.4.4^9=" + s.length() + s + "^";
    // Switch to the SOH delimiter and calculate the checksum
    s = CommonUtil.replace(s, "^", "\u0001");
    char[] chrs = s.toCharArray();
    int chksum = 0;
    for (char c : chrs) {
      chksum += c == '^' ? '\u0001' : c;
    }
    s += "10=" + String.format("%03d", chksum % 256);
    // Keep the password out of the log
    logMessage("SEND: " + s.replaceAll("\u0001554=[^\u0001]*", "\u0001554=***"));
    send(s);
  }

  /**
   * This is called by the base class when a line of text has been read from the remote server. We then parse the
   * text to get the tags and values from the line.
   */
  @Override
  protected void onMessage(String rawMsg) {
    try {
      Map msg = parseFields(rawMsg);
      if (!CommonUtil.isEqual(msg.get("35"), (Object)"0")) {
        logMessage("RECEIVE: " + rawMsg);
      }
      handler.dispatchMessage(msg);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /** Parse the raw FIX message and create a map of the tags and values in the message */
  static Map parseFields(String s) {
    Map map = new LinkedHashMap();
    if (CommonUtil.isEmpty(s)) return map;
    List fields = CommonUtil.split(s, (char)1);
    if (fields == null) return map;
    for (int i = 0, n = fields.size(); i < n; i++) {
      String field = (String)fields.get(i);
      if (CommonUtil.isEmpty(field)) continue;
      int index = field.indexOf('=');
      if (index < 0) continue;
      String key = field.substring(0, index);
      String value = null;
      if (index < field.length() - 1) value = field.substring(index + 1);
      map.put(key, value);
    }
    return map;
  }

  private List pendingMessages = new ArrayList();
  private int sequenceNumber = 1;
}
