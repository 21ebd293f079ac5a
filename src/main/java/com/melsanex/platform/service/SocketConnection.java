package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.platform.service.srvc.ManagedService;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * A line-based socket session of a service. The subclass opens the socket in connect (and logs in);
 * startSession then reads the lines the server sends, each handed to onMessage. When the server
 * drops the connection the session connects again and calls onReconnected, until shutdown.
 */
public abstract class SocketConnection {
  protected ManagedService owner;
  public Socket socket;
  protected BufferedReader reader;
  protected PrintWriter writer;
  public volatile boolean closed = false;
  private volatile boolean shutdown = false;
  private Thread readerThread;

  protected SocketConnection(ManagedService owner) {
    this.owner = owner;
  }

  /** The server that the text names, "host:port", or "host" at the port */
  protected static InetSocketAddress serverAddress(String hostPort, int port) {
    int colon = hostPort.lastIndexOf(':');
    return colon < 0 ? InetSocketAddress.createUnresolved(hostPort, port)
        : InetSocketAddress.createUnresolved(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)));
  }

  /** Opens the socket (and the reader and writer) and logs in. */
  public abstract void connect() throws MWException;

  /** Handles one line the server sent. */
  protected abstract void onMessage(String message);

  /** Called once the session reads, after the first connect. */
  protected void onConnected() {
    CommonUtil.log.info("SocketConnection::onConnected() " + getClass().getSimpleName() + " session started");
  }

  /** Called after the session connected again; the subscriptions are usually sent again here. */
  protected void onReconnected() {
    CommonUtil.log.info("SocketConnection::onReconnected() " + getClass().getSimpleName() + " reconnected");
  }

  /** Called before the socket closes, to say goodbye to the server. */
  protected void onClosing() {
    CommonUtil.log.info("SocketConnection::onClosing() " + getClass().getSimpleName() + " closing");
  }

  public boolean isConnected() { return socket != null && !closed && socket.isConnected(); }

  /** Sends one line to the server. */
  public synchronized void send(String message) {
    if (writer == null || closed) {
      CommonUtil.log.warning("SocketConnection::send() not connected: " + message);
      return;
    }
    writer.println(message);
    writer.flush();
  }

  /** Sends the text as it is, ended by a bare line feed (one message of a line protocol, whatever the platform's line end). */
  public synchronized void sendRaw(String message) {
    if (writer == null || closed) {
      CommonUtil.log.warning("SocketConnection::sendRaw() not connected: " + message);
      return;
    }
    writer.print(message + "\n");
    writer.flush();
  }

  /** Starts reading the server's lines on the session thread. */
  public synchronized void startSession() {
    shutdown = false;
    closed = false;
    if (readerThread != null && readerThread.isAlive()) return;
    readerThread = new Thread(this::readLoop, "Session " + getClass().getSimpleName());
    readerThread.setDaemon(true);
    readerThread.start();
    onConnected();
  }

  private void readLoop() {
    while (!shutdown) {
      try {
        String line = reader == null ? null : reader.readLine();
        if (line == null) throw new java.io.EOFException("connection closed by the server");
        onMessage(line);
      }
      catch (java.net.SocketTimeoutException e) {
        // no data within the socket timeout; keep reading
      }
      catch (Exception e) {
        if (shutdown) return;
        CommonUtil.log.warning("SocketConnection::read() " + getClass().getSimpleName() + ": " + e.getMessage());
        closeSocket();
        if (!reconnect()) return;
      }
    }
  }

  /** Connects again after a lost connection, waiting longer after each failure. */
  private boolean reconnect() {
    long delay = 2000;
    while (!shutdown && !ServiceManager.isShuttingDown()) {
      try {
        Thread.sleep(delay);
        connect();
        closed = false;
        onReconnected();
        return true;
      }
      catch (InterruptedException e) {
        return false;
      }
      catch (MWException e) {
        CommonUtil.log.warning("SocketConnection::reconnect() " + getClass().getSimpleName() + ": " + e.getMessage());
        delay = Math.min(delay * 2, 60000);
      }
    }
    return false;
  }

  /** Closes the socket; the session stays up and may connect again. */
  public synchronized void closeSocket() {
    if (socket == null) return;
    if (!closed) {
      try {
        onClosing();
      }
      catch (Exception e) {
        CommonUtil.log.warning("SocketConnection::closeSocket() " + e.getMessage());
      }
    }
    closed = true;
    try {
      socket.close();
    }
    catch (Exception e) {
      CommonUtil.log.warning("SocketConnection::closeSocket() " + e.getMessage());
    }
    socket = null;
    reader = null;
    writer = null;
  }

  /** Ends the session for good. */
  public void shutdown() {
    shutdown = true;
    closeSocket();
    if (readerThread != null) readerThread.interrupt();
    readerThread = null;
  }
}
