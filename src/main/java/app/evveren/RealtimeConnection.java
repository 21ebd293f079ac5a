/*
 * Opens the quote socket, logs in with the user and key, and turns the server's one-line reply
 * into success or an MWException carrying a matching error code. Only a successful login starts
 * the keep-alive loop. The hooks send a closing command, request quotes for the service's current
 * symbols after a reconnect, and pass each incoming message to the service.
 */
package app.evveren;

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

public class RealtimeConnection extends SocketConnection {
	private EvveRenService2 service;
	private String user;
	private String key;
  private static final String HOST = "rtsq.data.money.net";
  private static final int PORT = 50000;

	RealtimeConnection(EvveRenService2 service, String user, String key) {
		super(service);
		this.service = service;
		this.user = user;
		this.key = key;
	}

  /** The quote server: -Devveren.address=host:port names another (a stand-in), else Money.Net's */
  public static InetSocketAddress serverAddress() {
    return serverAddress(System.getProperty("evveren.address", HOST), PORT);
  }

	@Override
	public synchronized void connect() throws MWException {
		InetSocketAddress server = serverAddress();
		try {
			socket = new Socket(InetAddress.getByName(server.getHostString()), server.getPort());
			// Bounds the wait for the login reply to 10000 ms; a timeout lands in the generic
			// catch as E_CONNECTION_FAILED.
			socket.setSoTimeout(10000);
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
			String cmd = "AP " + user + "," + key + ",RTSQ";
			writer.println(cmd);
			writer.flush();

			String rtn = CommonUtil.removeChar(reader.readLine(), 'A').trim();
			// Replies are matched ignoring case; OK falls through to schedule the keep-alive, and
			// each error reply closes the socket before throwing.
			if (CommonUtil.equalsIgnoreCase(rtn, "OK")) {
				
			} else if (CommonUtil.equalsIgnoreCase(rtn, "ERROR:FAILED")) {
				closeSocket();
				throw new MWException(ErrorCodes.E_CONNECTION_INVALID_CREDENTIALS);
			} else if (CommonUtil.equalsIgnoreCase(rtn, "ERROR:DUPE")) {
				closeSocket();
				throw new MWException(ErrorCodes.E_CONNECTION_IN_USE);
			} else if (CommonUtil.startsWith(rtn, "ERROR:INVALID")) {
				closeSocket();
				List vals = CommonUtil.split(rtn, ',');
				String msg = "";
				// For "ERROR:INVALID,bad key" the message is "bad key"; with no comma it stays
				// empty.
				if (vals.size() > 1) {
					msg = (String) vals.get(1);
				}
				throw new MWException(ErrorCodes.E_CONNECTION_FAILED, msg);
			} else {
				closeSocket();
				throw new MWException(ErrorCodes.E_CONNECTION_FAILED, rtn);
			}
		} catch (MWException e) {
			throw e;
		} catch (Exception e) {
      CommonUtil.log.warning("MNConnection::connect() unable to connect to:" + server.getHostString() + ":" + server.getPort() + " error: " + e.getMessage());
			throw new MWException(ErrorCodes.E_CONNECTION_FAILED, e.getMessage());
		}
		// Scheduled once per successful connect.
		Globals.scheduleTask(new KeepAliveTask(this), 5000L);
	}

	@Override
	protected void onClosing() {
		send("CE");
	}

	@Override
	protected void onReconnected() {
		this.service.requestQuotes(this.service.getSymbols());
	}

	@Override
	protected void onMessage(String message) {
		this.service.onMsg(message);
	}
}
