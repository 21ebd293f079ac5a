/*
 * Runs an external connector program as a child process and talks to it over its standard streams.
 * Commands go out as text lines on stdin, status lines come back on stderr and data lines come
 * back on stdout. start2 launches the process and two background readers, then waits on startLock
 * until stderr reports READY. connect and stop then block on connectLock and stopLock until a
 * reader notifies them, each wait bounded by a static timeout. The readers share the started,
 * stopRequested and error fields with the waiting caller, and the remaining non-empty data lines
 * are split into tokens and passed to the listener.
 */
package app.oec;

import com.melsanex.common.CU;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Exchange;
import com.melsanex.platform.databean.Workspace;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.io.IOUtils;

public class OecProcessHandler {
	/**
	 * Milliseconds connect waits for a logon reply. It is static, so a change applies to every
	 * handler.
	 */
	public static long connectTimeout  = 20000;
	/**
	 * Milliseconds start2 waits for READY and stop waits for EXITING.
	 */
	public static long syncTimeout  = 10000;
	private Process process;
	private BufferedReader errorReader;
	private BufferedReader outputReader;
	private PrintWriter commandWriter;
	private OecMessageListener listener;
	
	public OecProcessHandler(OecMessageListener listener) {
		this.listener = listener;
	}
	
	@SneakyThrows
	public void start2() {
		// The flags are reset first so that a handler can be started again after an earlier run.
		stopRequested = false;
		started = false;
		startFailed = false;
		File dir = Workspace.getInstallDir();
		File f = new File(dir, "OEC.exe");
		// -Doec.connector="COMMAND LINE" starts that program as the connector instead (e.g. a stand-in)
		String connector = System.getProperty("oec.connector");
		try {
			String cmd = connector != null ? connector : f.getCanonicalPath();
			// Existence is checked only for the bundled executable. A command line from the
			// property is launched as given, and if it is wrong builder.start throws, which ends
			// in E_OEC_START below.
			if (connector == null && !f.exists()) {
				CU.log.warning("OECProcessHandler::start() connector not found: " + cmd);
				throw new MWException(ErrorCodes.E_OEC_CONNECTOR_NOT_FOUND);
			}
			CU.log.warning("OECProcessHandler::start() launching cmd line: " + cmd);
			File logDir = new File(Workspace.getLogDir(), "OEC");
			// Created before launch because its path is handed to the child.
			if (!logDir.exists()) logDir.mkdirs();
			// The executable path and the log directory are passed to cmd.exe in quotes, so paths
			// with spaces stay single arguments; a connector's command line gets the log directory last.
			List<String> command = new java.util.ArrayList<>(connector != null ? CU.split(connector, false) : List.of("cmd.exe", "/C ", '"' + cmd + '"'));
			command.add(connector != null ? logDir.getCanonicalPath() : '"' + logDir.getCanonicalPath() + '"');
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.directory(Workspace.getWorkingDir());
			builder.redirectErrorStream();
			process = builder.start();
			errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			outputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			commandWriter = new PrintWriter(new OutputStreamWriter(process.getOutputStream()));
			// Both streams are drained on separate tasks so the child does not block on a full
			// pipe and the status reader can signal startLock while this thread waits.
			Globals.executeCommand(() -> {
				readErrors();
			});
			Globals.executeCommand(() -> {
				readOutput();
			});
			
			// READY may already have been read on the reader task, and then the wait is skipped.
			if (started) {
				CU.log.info("OECProcessHandler::start() started successfully");
				return;
			}
			synchronized(startLock) {
				startLock.wait(syncTimeout);
			}
		}
		catch(MWException e) {
			throw e;
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		if (started) CU.log.info("OECProcessHandler::start() started successfully");
		else {
			if (startFailed) throw new MWException(ErrorCodes.E_OEC_START);
			CU.log.warning("OECProcessHandler::start() did not start successfully");
			IOUtils.closeQuietly(errorReader);
			IOUtils.closeQuietly(outputReader);
			IOUtils.closeQuietly(commandWriter);
			if (process != null) process.destroy();
			throw new MWException(ErrorCodes.E_OEC_START);
		}
	}
	
	/**
	 * Sends QUIT, waits up to syncTimeout for EXITING on stderr, then after half a second destroys
	 * the process whether or not it exited. It needs a successful start2, since process and
	 * commandWriter are set there.
	 */
	public void stop() {
		// Set before QUIT so the output reader stops forwarding lines to the listener.
		stopRequested = true;
		send("QUIT");
		try {
			synchronized(stopLock) {
				stopLock.wait(syncTimeout);
			}
			Thread.sleep(500);
		}
		catch(Exception e) {e.printStackTrace();}
		process.destroy();
	}
	
	/**
	 * Blocks until LOGON_COMPLETE or LOGON_DENY arrives or connectTimeout passes. A denial throws
	 * E_CONNECTION_FAILED with the code and text, and a wait that ends within a second of the
	 * timeout is treated as E_CONNECTION_TIMEOUT.
	 */
	public void connect(String username, String password, String server, int port) throws MWException {
		errorCode = -1;
		errorMessage = null;
		long start = System.currentTimeMillis();
		try {
			// sent under the lock, so a reply that comes at once is not notified before the wait
			synchronized(connectLock) {
				send("CONNECT " + username + ' ' + password + ' ' + server + ' ' + port);
				connectLock.wait(connectTimeout);
			}
		}
		catch(Exception e) {e.printStackTrace();}
		if (!CU.isNullOrEmpty(errorMessage)) throw new MWException(ErrorCodes.E_CONNECTION_FAILED, "Error Code: " + errorCode + " " + errorMessage);
		long diff = System.currentTimeMillis() - start;
		// With connectTimeout 20000, a return after 19200 ms gives 19200 + 1000 >= 20000 and
		// throws, while a reply at 3000 ms passes.
		if (diff + 1000 >= connectTimeout) throw new MWException(ErrorCodes.E_CONNECTION_TIMEOUT);
	}
	
	/**
	 * Each command is flushed at once so the connector sees it without buffering delay.
	 * commandWriter exists only after start2.
	 */
	public void send(String msg) {
		commandWriter.println(msg);
		commandWriter.flush();
	}
	
	// The connector reports its state (READY, EXITING) on the error stream
	private void readErrors() throws IOException {
		CU.log.info("OECProcessHandler::readInput() reading input");
		// Runs until the child closes stderr, and every line is logged.
		for(String line = errorReader.readLine(); line != null; line = errorReader.readLine()) {
			CU.log.info(line);
			if (CU.isEqual(line, "READY")) {
				started = true;
				synchronized(startLock) {
					startLock.notifyAll();
				}
			}
			else if (CU.isEqual(line, "EXITING")) {
				synchronized(stopLock) {
					stopLock.notifyAll();
				}
			}
		}
	}
	
	private void readOutput() throws IOException {
		String line;
		for(line = outputReader.readLine(); line != null; line = outputReader.readLine()) {
			// Once stop sets stopRequested this reader returns, so later lines are neither read
			// nor forwarded.
			if (stopRequested) return;
			List<String> args = CU.split(line, false);
			if (CU.isEmpty(args)) continue;
			String prefix = args.get(0);
			if (CU.isEqual(prefix, "LOGON_COMPLETE")) {
				// Clears any earlier denial so connect returns normally.
				errorCode = -1;
				errorMessage = null;
				synchronized(connectLock) {	connectLock.notifyAll();	}
			}
			else if (CU.isEqual(prefix, "LOGON_DENY")) {
				CU.log.info(line);
				// A denial is read as prefix, code, message. With tokens LOGON_DENY 5 Bad,
				// errorCode becomes 5 and errorMessage Bad, which makes connect throw.
				errorCode = CU.parseInt(args.get(1));
				errorMessage = args.get(2);
				synchronized(connectLock) { connectLock.notifyAll(); }
			}
			else if (CU.isEqual(prefix, "EXCHANGE")) {
				// Exchange lines go only to Exchange.get and are not forwarded to the listener.
				Exchange.get(args.get(1));
			}
			else {
				// Frequent prefixes are kept out of the log, but every remaining line is still
				// forwarded.
				if (!CU.contains(prefix, "U", "L2", "T", "D", "HIST", "POS_UPDATE", "SUMMARY_CHANGED", "CONTRACT", "LOOKUP_BEGIN", "LOOKUP_END", "TRADE_START", "TRADE_END", 
						                 "EXCHANGE_START", "EXCHANGE_END", "OPTION", "OPTIONS_BEGIN")) CU.log.info(line);
				listener.onMessage(args);
			}
		}
	}
	
	private boolean stopRequested = false;
	private boolean started = false;
	private boolean startFailed = false;
	private int errorCode = 0;
	private String errorMessage = null;
	
	/**
	 * Built with new String so each handler gets its own monitor object rather than a shared
	 * interned literal.
	 */
	private String startLock = new String("START_SYNC:" + System.currentTimeMillis());
	private String stopLock = new String("STOP_SYNC:" + System.currentTimeMillis());
	private String connectLock = new String("CONN_SYNC:" + System.currentTimeMillis());
}
