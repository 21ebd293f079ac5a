/*
 * Maintains a streaming subscription for one session and turns its binary feed into ticker
 * updates, market depth, news entries and order events. Callers register tickers in the symbol,
 * depth and news collections, and start or reconnect launches a reader thread. That thread turns
 * the collections into a single pipe-joined POST request and then reads the response stream record
 * by record. Each record begins with a command byte ('H' heartbeat, 'N' snapshot, 'S' stream), and
 * most end with a -1,10 terminator. Stream records are routed by service id to the quote, option,
 * book, news and account-activity parsers, which feed LiveTicker, LorviTia, NewsDirectory and
 * OrderDirectory and wake threads waiting on an order's monitor. processStream runs the same
 * decoding over any InputStream.
 */
package tda;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.UrlEncoder;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OptionType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.service.LorviTia;
import com.melsanex.platform.service.DepthRow;
import com.melsanex.platform.service.OrderTag;
import com.melsanex.platform.service.TickType;
import com.melsanex.platform.ui.console.Console;

import app.bars2.TickFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class TdaListener {
  /**
   * Upper bound on strings read by readFixedString and readString; a larger length is raised as
   * E_TDA_BAD_STREAM instead of allocating a huge buffer from a corrupt length field.
   */
  static final int MAX_STRING_SIZE = 30000;
  
  /**
   * lastActivity starts at construction time, so before anything is read getLastActivity reports
   * the creation time rather than zero.
   */
  public TdaListener(TDAService session) {
    this.session = session;
    lastActivity = System.currentTimeMillis();
  }
  
  /**
   * Wall-clock time of the last handled command in runReader, heartbeats included, so idle time on
   * the stream can be measured from it.
   */
  public long getLastActivity() { return lastActivity; }
  
  /**
   * Option instruments and duplicates (by equals) are ignored. Nothing here touches the open
   * connection; the list is read only when buildSubscriptionRequest composes the next request, for
   * example after reconnect().
   */
  void addNewsTicker(LiveTicker ticker) {
    if (ticker.getInstrument().isOption()) return;
    synchronized (newsTickers) {
      if (newsTickers.contains(ticker)) return;
      newsTickers.add(ticker);
    }
  }
  
  /**
   * Removing an absent ticker is a no-op. readNewsUpdate also calls this when a story cannot be
   * decoded, which drops the ticker from the next news request.
   */
  void removeNewsTicker(LiveTicker ticker) {
    synchronized (newsTickers) {
      if (!newsTickers.contains(ticker)) return;
      newsTickers.remove(ticker);
    }
  }
  
  /**
   * Stores the ticker under both its normalized symbol and its source symbol, so findTicker
   * resolves quote records in either form. The duplicate check uses only the normalized key, so a
   * second ticker with the same normalized symbol is ignored. Null is ignored.
   */
  void addSymbolTicker(LiveTicker ticker) {
    if (ticker == null) return;
    String symbol = TDAService.normalizeSymbol(ticker.getSymbol(session.getSourceType()));
    synchronized (symbolTickers) {
      if (symbolTickers.containsKey(symbol)) return;
      symbolTickers.put(symbol, ticker);
      symbolTickers.put(ticker.getSymbol(session.getSourceType()), ticker);
    }
  }
  
  /**
   * Removes both keys written by addSymbolTicker; if the normalized key is absent, nothing is
   * removed.
   */
  void removeSymbolTicker(LiveTicker ticker) {
    if (ticker == null) return;
    String symbol = TDAService.normalizeSymbol(ticker.getSymbol(session.getSourceType()));
    synchronized (symbolTickers) {
      if (!symbolTickers.containsKey(symbol)) return;
      symbolTickers.remove(symbol);
      symbolTickers.remove(ticker.getSymbol(session.getSourceType()));
    }
  }
  
  /**
   * Puts the ticker in exactly one depth list: options go to optionTickers (OPRA request), NYSE or
   * AMEX exchanges go to nyseTickers (NYSE_BOOK), and NASDAQ goes to nasdaqTickers (TOTAL_VIEW).
   * Other exchanges are logged and not subscribed. The check-then-add runs under depthSyncKey so
   * the three lists change as a group against buildSubscriptionRequest's read.
   */
  void addDepthTicker(LiveTicker ticker) {
    synchronized (depthSyncKey) {
      if (nyseTickers.contains(ticker) || optionTickers.contains(ticker) || nasdaqTickers.contains(ticker)) return;
      String exch = CommonUtil.normalize(ticker.getInstrument().getExchange(session.getSourceType()));
      if (ticker.getInstrument().getType() == Enums$InstrumentType.OPTION) {
        optionTickers.add(ticker);
      } else if (exch.equals("NYSE") || exch.equals("AMEX")) {
        nyseTickers.add(ticker);
      } else if (exch.equals("NASDAQ")) {
        nasdaqTickers.add(ticker);
      } else {
        CommonUtil.log.info("requestDepthData() Unsupported Exchange: "+exch);
      }
    }
  }
  
  /**
   * Removes from all three lists, so the caller does not need to know which list addDepthTicker
   * chose.
   */
  void removeDepthTicker(LiveTicker ticker) {
    synchronized (depthSyncKey) {
      if (!nyseTickers.contains(ticker) && !nasdaqTickers.contains(ticker) && !optionTickers.contains(ticker)) return;
      nyseTickers.remove(ticker);
      nasdaqTickers.remove(ticker);
      optionTickers.remove(ticker);
    }
  }
  
  /**
   * Calling stop() first makes any running reader leave its loop and drops its connection, so one
   * reader is left reading. A new reader starts only if at least one quote or depth subscription
   * exists and the session is connected; news tickers alone do not start one (see
   * hasSubscriptions).
   */
  public void start() {
    stop();
    if (hasSubscriptions() && session.isConnected()) { 
      readerThread = CommonUtil.startThread("TDA Listener", () -> runReader());
    }
  }
  
  /**
   * If a reader is alive, the flag makes it leave the inner read loop after its next byte and send
   * a freshly built request on the same thread. Otherwise a new reader is started. Either way, the
   * new request reflects the current ticker collections.
   */
  public void reconnect() {
    reconnectRequested = true;
    if (readerThread == null || !readerThread.isAlive()) start();
  }
  
  /**
   * Disconnecting the shared connection unblocks a reader waiting in readByte. The exception that
   * follows is neither logged nor backed off, because stopped is already true.
   */
  public void stop() {
    stopped = true;
    if (connection != null) connection.disconnect();
  }
  
  /**
   * Reader thread body. Setting stopped before waiting on connSyncKey makes a previous reader that
   * still holds the lock exit; once this thread owns the lock it clears the flag. The outer loop
   * sends a new request for as long as the session stays connected, and the inner loop reads
   * records until a stop or a reconnect request. Exceptions are logged and followed by a growing
   * sleep.
   */
  private void runReader() {
    if (!session.isConnected()) return;
    stopped = true;
    synchronized (connSyncKey) {
      stopped = false;
      try {  
        do {
          try {
            InputStream input = null;
            // Cleared before the request is built, so a reconnect requested while it is built and
            // sent (for a ticker it may have missed) is not lost.
            reconnectRequested = false;
            // Up to five attempts to build and send the request, sleeping 5, 6, 7, 8 and 9 seconds
            // after failed ones; that is 35 seconds in total if all five yield null.
            long timeout = 5000;
            for(int i = 0; i < 5; i++) {
              input = buildSubscriptionRequest();
              if (input != null) break;
              CommonUtil.log.warning("TDAListener::startReader() input is null, trying again...");
              Thread.sleep(timeout);
              timeout += 1000;
            }
            if (input == null) {
              CommonUtil.log.warning("TDAListener::startReader() input is null quitting...");
              break;
            }
           
            // Checked after sending, since stop() may have run while the request was in flight.
            if (stopped) break;
           
            DataInputStream con = new DataInputStream(input);
            // Counts records on this connection. After more than 50, the backoff counter is reset
            // to zero, so a connection that worked for a while starts its next failure delay at 5
            // seconds again.
            int count = 0;
            do {
              // The flags are tested only after this blocking read returns. A reconnect therefore
              // takes effect on the next byte received, heartbeats included, and a stop usually
              // takes effect through the disconnect that aborts the read.
              byte cmd = con.readByte();
              if (stopped) break;
              if (reconnectRequested) break;
              if (++count > 50) {
                errorCount = 0;
              }
             
              switch (cmd) {
                // Heartbeat: 'H', then a type byte, and for type 'T' an 8-byte timestamp that is
                // read and discarded.
                case 'H': {
                  byte type = con.readByte();  // The T following the H
                  if (!stopped && !reconnectRequested && type == 'T') con.readLong();
                  break;
                }
                // Snapshot: a 2-byte length and an ID string, then a body whose format depends on
                // the ID (see readSubscriptionMessage).
                case 'N': {
                  String snapshotId = readFixedString(con, con.readUnsignedShort());
                  if (!stopped && !reconnectRequested) readSubscriptionMessage(con, snapshotId);
                  break;
                }
                // Stream: a 2-byte length that is discarded, then a 2-byte service id that selects
                // the parser. A command byte with no case here is dropped, and the next byte is
                // read as a command.
                case 'S': {
                  con.readUnsignedShort();  // Length
                  if (!stopped && !reconnectRequested) readSubscriptionMessageS(con, con.readShort());
                  break;
                }
              }
              lastActivity = System.currentTimeMillis();
            } while (!stopped && !reconnectRequested);
            // When leaving for a reconnect, the response stream is closed so the next request
            // starts on a fresh connection.
            if (reconnectRequested) try { con.close(); } catch (Exception ignore) {}
          } catch (Exception e) {
            // Failures are reported and backed off only while the listener is meant to run; after
            // stop() or during session shutdown, the exception simply ends the attempt.
            if (session.isConnected() && !stopped && !session.isShuttingDown()) {

              String msg = e instanceof EOFException ? "End of Stream" : e.getMessage();
              CommonUtil.log.warning("TDAListener::startReader() "+msg);
              if (e instanceof NullPointerException) e.printStackTrace();
              // Setting valid makes the next buildSubscriptionRequest prepend the QUOTE MONOPOLIZE
              // command.
              session.getStreamerInfo().valid = true;
              // The delay grows by 5 seconds per consecutive failure and is capped at 30 failures,
              // so the longest sleep is 150 seconds. For example, the third failure in a row
              // sleeps 15 seconds.
              if (errorCount < 30) errorCount++;

              try {
                CommonUtil.log.warning("TDAListener() error count: "+errorCount+" sleeping "+(5*errorCount)+" seconds...");
                Thread.sleep(1000*(errorCount*5));
              } catch (Exception ignore) {}
            }
          } finally {
            // Runs on every path, so each attempt's connection is released before the next
            // sendRequest opens another.
            if (connection != null) connection.disconnect();
          }
         
          if (stopped) break;
         
        } while (session.isConnected());
       
      } finally {
        // Wakes threads waiting on connSyncKey whether the reader ended normally or by an
        // exception.
        connSyncKey.notifyAll();
      }
    }
  }
  
  /**
   * Uses the same command dispatch as runReader but has no stop or reconnect checks, no activity
   * tracking and no recovery, so decoding errors reach the caller. It returns at end of stream or
   * on a command byte of -1 (0xFF). Unknown command bytes are skipped one at a time.
   */
  public void processStream(InputStream input) throws MWException, IOException {
    DataInputStream con = new DataInputStream(input);
    while(true) {
      byte cmd = 0;
      try { cmd = con.readByte(); } catch (EOFException e) { break; }
      if (cmd == -1) break;
      switch (cmd) {
        case 'H': subscriptionHeartbeat(con);
          continue;
        case 'N': readSubscriptionMessage(con, readFixedString(con, con.readUnsignedShort()));
          continue;
        case 'S':
          con.readUnsignedShort();  // Length
          readSubscriptionMessageS(con, con.readShort());
          continue;
      }
    }
  }
  
  /**
   * Replaces the shared connection. The old one is disconnected first, so stop() always closes the
   * connection currently being read. The request body is the URL-encoded command string plus two
   * newlines, and the response body is returned for decoding. The 120-second read timeout turns a
   * silent connection into an exception for runReader instead of an endless block.
   */
  private InputStream sendRequest(String msg) throws IOException {
    if (connection != null) try { connection.disconnect(); } catch (Exception ignore) {}
    CommonUtil.log.info("POST: "+msg);

    this.connection = UrlEncoder.openConnection(TDAService.server(session.getStreamerInfo().url));

    connection.setReadTimeout(120000);
    connection.setRequestMethod("POST");
    connection.setDoInput(true);
    connection.setDoOutput(true);
    OutputStream out = connection.getOutputStream();
    out.write(UrlEncoder.encode(msg).getBytes());
    out.write('\n');
    out.write('\n');
    out.flush();
    return connection.getInputStream();
  }
  
  /**
   * Builds the streamer-info query followed by pipe-separated commands of the form
   * S=service&C=command&P=symbols&T=columns, with symbols joined by '+'. For example, equity
   * tickers ABC and XYZ add "|S=QUOTE&C=SUBS&P=ABC+XYZ&T=0+1+...". A service with no tickers is
   * left out. Each collection is read under its own lock, so each section is consistent but the
   * sections are not taken at one instant.
   */
  private InputStream buildSubscriptionRequest() throws IOException {
    SessionInfo info = session.getStreamerInfo();
    String source = info.toQuery();
    // valid is consumed here: MONOPOLIZE is added once and the flag cleared until runReader sets
    // it again after an error.
    if (info.valid) {
       info.valid = false;
       source += "|S=QUOTE&C=MONOPOLIZE";
    }
    
    // Account activity is requested only when the streamer info carries a session id, which is
    // sent as the parameter.
    if (!CommonUtil.isEmpty(info.sessionId)) {
      source += "|S=ACCT_ACTIVITY&C=SUBS&P="+info.sessionId+"&T=0+1+2+3";
    }
    
    List quotes = new ArrayList();
    List opts = new ArrayList();
    
    synchronized (symbolTickers) {
      // The map's values are copied under its lock, then split into option and equity tickers for
      // separate services.
      for(LiveTicker ticker : new ArrayList<LiveTicker>(symbolTickers.values())) {
        if (ticker.getInstrument().isOption()) opts.add(ticker);
        else quotes.add(ticker);
      }
    }

    if (!CommonUtil.isEmptyCollection(quotes)) {
      source += "|S=QUOTE&C=SUBS&P=";
      boolean f = true;
      for(Object o : quotes) {
        String symbol = ((LiveTicker)o).getSymbol(session.getSourceType());
        // Empty symbols are skipped without leaving a stray '+', because f flips only after a
        // symbol has been written.
        if (CommonUtil.isEmpty(symbol)) continue;
        if (!f) source += "+"; else f = false;
        source += TDAService.normalizeSymbol(symbol);
      }
      // The T lists name the column numbers that readQuote and readOptionQuote decode. A column
      // added here needs a matching case in those methods, or it is logged as unmapped.
      source += "&T=0+1+2+3+4+5+6+7+8+9+10+12+13+15+16+24+28+30+31+39";
    }

    if (!CommonUtil.isEmptyCollection(opts)) {
      source += "|S=OPTION&C=SUBS&P=";
      boolean f = true;
      for(Object o : opts) {
        String symbol = ((LiveTicker)o).getSymbol(session.getSourceType());
        if (CommonUtil.isEmpty(symbol)) continue;
        if (!f) source += "+"; else f = false;
        // Option symbols are sent as the ticker returns them; equity and NYSE book symbols go
        // through TDAService.normalizeSymbol.
        source += symbol;
      }
      source += "&T=0+1+2+3+4+5+6+7+8+9+10+13+17+19+20+21+22+24+25+26+29+31+32+33+34+35+36";
    }
    
    synchronized(depthSyncKey) {
      if (!CommonUtil.isEmptyCollection(nyseTickers)) {
        source += "|S=NYSE_BOOK&C=SUBS&P=";
        boolean f = true;
        for(Object o : nyseTickers) {
          String symbol = ((LiveTicker)o).getSymbol(session.getSourceType());
          if (CommonUtil.isEmpty(symbol)) continue;
          if (!f) source += "+"; else f = false;
          source += TDAService.normalizeSymbol(symbol);
        }
        source += "&T=0+1+2";
      }

      if (!CommonUtil.isEmptyCollection(optionTickers)) {
        source += "|S=OPRA&C=SUBS&P=";
        boolean f = true;
        for(Object o : optionTickers) {
          String symbol = ((LiveTicker)o).getSymbol(session.getSourceType());
          if (CommonUtil.isEmpty(symbol)) continue;
          if (!f) source += "+"; else f = false;
          source += symbol;
        }
        source += "&T=0+1+2";
      }

      if (!CommonUtil.isEmptyCollection(nasdaqTickers)) {
        source += "|S=TOTAL_VIEW&C=SUBS&P=";
        boolean f = true;
        for(Object o : nasdaqTickers) {
          String s = ((LiveTicker)o).getSymbol(session.getSourceType());
          if (CommonUtil.isEmpty(s)) continue;
          if (!f) source += "+"; else f = false;
          // Each NASDAQ book symbol gets a ">L2" suffix, which readNasdaqBook cuts off at '>' to
          // find the symbol again.
          source += s+">L2";
        }
        source += "&T=0+1+2+3";
      }
    }
   
    synchronized(newsTickers) {
      // News is requested only when AppSettings enables it. "*HOT*" is appended after the tickers'
      // news symbols, and readNewsUpdate does not tie stories keyed "*HOT*" or "*ALL*" to a
      // ticker. Unlike the other sections, this one does not skip empty symbols.
      if (!CommonUtil.isEmptyCollection(newsTickers) && AppSettings.isNewsEnabled()) {
        source += "|S=NEWS&C=SUBS&P=";
        boolean f = true;
        for(Object o : newsTickers) {
          if (!f) source += "+"; else f = false;
          source += TDAService.normalizeSymbol(((LiveTicker)o).getInstrument().getNewsSymbol());
        }
       
        source += "+*HOT*&T=0+1+2+3";
      }
    }
   
    return sendRequest(source);
  }
  
  /**
   * Service ids map to parsers: 1 equity quote, 18 option quote, 27 news, 81 and 84 NYSE book, 87
   * NASDAQ book, 90 account activity. An unknown id is only logged, and its body is not read here.
   */
  private void readSubscriptionMessageS(DataInputStream con, short serviceId) throws MWException, IOException {
    switch (serviceId) {
      case 1:
        readQuote(con);
        break;
      case 87:
        readNasdaqBook(con);
        break;
      case 18:
        readOptionQuote(con);
        break;
      case 27:
        readNewsUpdate(con);
        break;
      case 81: case 84:
        readNyseBook(con);
        break;
      case 90:
        readAcctActivity(con);
        break;
      default:
        CommonUtil.log.warning("TDAListener() Unhandled stream service: "+serviceId);
    }
  }
  
  /**
   * Used by processStream; runReader reads heartbeats inline so it can test its flags between
   * reads.
   */
  private void subscriptionHeartbeat(DataInputStream con) throws MWException, IOException {
    byte type = con.readByte();  // The T following the H
    if (type == 'T') {
      con.readLong();  // Timestamp
    }
  }
  
  /**
   * Snapshot "100" is a server response and "28" is historical news. Any other ID is logged, its
   * body is skipped by its 4-byte length, and then the -1,10 terminator is read. A negative length
   * raises E_TDA_BAD_STREAM.
   */
  private void readSubscriptionMessage(DataInputStream con, String snapshotId) throws MWException, IOException {
    if (!snapshotId.equals("100")) {
      if (snapshotId.equals("28")) {
        readHistoricalNews(con);
      } else {
        CommonUtil.log.warning("TDAListener() Unhandled SnapshotID: "+snapshotId);
        int msgLen = con.readInt();
        if (msgLen < 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "message length >= 0", msgLen);
        con.skipBytes(msgLen);
        readTerminator(con);
      }
      return;
    }
    readServerResponse(con);
  }
  
  /**
   * Fixed layout: a 4-byte payload length and a 2-byte snapshot id, then service id, return code
   * and message, each preceded by a one-byte tag that is read and ignored. Only service 27
   * responses are logged, at most once every 300000 ms (5 minutes), to limit log volume.
   */
  private void readServerResponse(DataInputStream con) throws MWException, IOException {
    int payloadLength = con.readInt();
    short snapshotId = con.readShort();
    byte type = con.readByte();
    short serviceId = con.readShort();
    
    type = con.readByte();
    short rc = con.readShort();
   
    type = con.readByte();
    int msgLen = con.readUnsignedShort();
    String msg = readFixedString(con, msgLen);
    if (serviceId == 27 && System.currentTimeMillis() - lastStatusLog > 300000) {
      CommonUtil.log.info("readServerResponse() SID: "+serviceId+" RC: "+rc+"("+statusName(rc)+") "+msg);
      lastStatusLog = System.currentTimeMillis();
    }
    
    readTerminator(con);
    // Return code 12 (CLOSE_APPLET in statusName) shows an error dialog, then disconnects the
    // session and notifies its listeners.
    if (rc == 12) {  // CLOSE_APPLET
      Console.getInstance().showError("Connection Error", "Another application is using this username and password. ");
      session.disconnect();
      session.notifyDisconnected();
    }
  }
  
  /**
   * Four tagged columns: 0 subscription key, 1 account id, 2 message type, 3 XML body. A wrong tag
   * on column 0 aborts with E_TDA_BAD_STREAM; wrong tags on the others are only logged, since
   * their strings have already been read. The XML is then applied to OrderDirectory according to
   * the message type, and threads waiting on the affected MWOrder are woken.
   */
  private void readAcctActivity(DataInputStream con) throws MWException, IOException {
    byte index = con.readByte();  // Column index byte
    if (index != 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 0 (Subscription Key)", "column "+index);
    
    readFixedString(con, con.readUnsignedShort());  // Subscription Key.
    
    byte accountIndex = con.readByte();  // Account number index
    String accountID = readFixedString(con, con.readShort());
    
    byte messageIndex = con.readByte();
    String message = readFixedString(con, con.readUnsignedShort());

    byte dataIndex = con.readByte();
    String msgData = readFixedString(con, con.readUnsignedShort());
    
    CommonUtil.log.info("readAcctActivity() message: "+message+" acctID: "+accountID+" xml: "+msgData);
    
    if (accountIndex != 1) 
      CommonUtil.log.warning("TDAListener::readAcctActivity() column 1 (Account #) != 1 "+accountIndex+" "+message+" "+msgData);
    if (messageIndex != 2) 
      CommonUtil.log.warning("TDAListener::readAcctActivity() message type != 2 "+messageIndex+" "+message+" "+msgData);
    if (dataIndex != 3) 
      CommonUtil.log.warning("TDAListener::readAcctActivity() message data != 3 "+dataIndex+" "+message+" "+msgData);

    
    // If the terminator is missing, bytes are discarded up to the next -1,10 pair and the message
    // is dropped unprocessed. This keeps the stream aligned on record boundaries.
    try { readTerminator(con); } catch (Exception e) {
      CommonUtil.log.severe("TDAListener::readAcctActivity() unable to read terminator, skipping ahead to the end!");
      skipToTerminator(con);
      return; 
    }
    
    // An empty body is consumed but not applied.
    if (CommonUtil.isEmpty(msgData)) return;

    Element element = DomXmlUtil.parseXml(msgData).getDocumentElement();
    // Cancel-replace: a known order takes the new OrderKey as its id, and an unknown one is
    // created from the XML. In both cases the old id is removed from session.ordersById and
    // waiters are woken.
    if (message.equals("OrderCancelReplaceRequest")) {
      String oldId = DomXmlUtil.getXPathString("//OriginalOrderId", element);
      MWOrder order = OrderDirectory.findOrder(oldId);
      if (order != null) {
        String newId = DomXmlUtil.getXPathString("//Order/OrderKey", element);
        if (!CommonUtil.isEmpty(newId)) {
          OrderDirectory.assignNewOrderId(order, newId);
        } else {
          CommonUtil.log.info("TDAListener::readAccountActivity() new ID is empty: "+newId);
        }
      } else {
        CommonUtil.log.warning("readAcctActivity() OrderCancelReplaceRequest-> order not found: "+oldId);

        try { order = createOrder(element, accountID); } catch (Exception e) { e.printStackTrace(); }
      }
      session.ordersById.remove(oldId);
      notifyOrderWaiters(order);
    } else if (message.equals("UROUT")) {  // One or more orders canceled
      List orders = DomXmlUtil.selectElements("//Order", element);
      for(Object o : orders) {
        element = (Element)o;
        String id = DomXmlUtil.getXPathString("OrderKey", element);
        MWOrder order = OrderDirectory.findOrder(id);
        if (order == null) {
          CommonUtil.log.warning("readAcctActivity() UROUT-> order not found: "+id);
          continue;
        }
        OrderDirectory.cancelOrder(id);
        session.ordersById.remove(id);
        notifyOrderWaiters(order);
      }
    } else if (message.equals("ManualExecution") || message.equals("BrokenTrade")) {
      session.refreshAccounts();
    } else if (message.equals("OrderActivation")) {
      CommonUtil.log.warning("TODO: Stop Order Activated");
    } else if (message.equals("TooLateToCancel")) {
      List orders = DomXmlUtil.selectElements("//Order", element);
      for(Object ord : orders) {
        Element ordElement = (Element)ord;
        String ordId = DomXmlUtil.getXPathString("OrderKey", ordElement);
        MWOrder order = OrderDirectory.findOrder(ordId);
        if (order == null) continue;
        OrderDirectory.cancelOrder(ordId);
        session.ordersById.remove(ordId);
        session.orderErrors.put(ordId, new MWException(ErrorCodes.E_TDA_TOO_LATE_TO_CANCEL, ordId));
        notifyOrderWaiters(order);
      }
    } else if (message.equals("OrderEntryRequest")) {
      String id = DomXmlUtil.getXPathString("//Order/OrderKey", element);
      MWOrder order = OrderDirectory.findOrder(id);
      if (order != null) return;
      
      try { order = createOrder(element, accountID); } catch (Exception e) { e.printStackTrace(); }
      return;
    } else if (message.equals("OrderFill")) {
      String id = DomXmlUtil.getXPathString("//Order/OrderKey", element);
      MWOrder order = OrderDirectory.findOrder(id);
      if (order == null) {
        CommonUtil.log.warning("readAcctActivity() OrderFill-> order not found: "+id);
        return;
      }
      Float price = DomXmlUtil.getFloatValue("//ExecutionPrice", element);
      if (price != null) {
       order.setAvgFillPrice(price);
       order.setLastFillPrice(price);
      }
      Double qty = DomXmlUtil.getDoubleValue("//OriginalQuantity", element);
      if (qty != null) order.setFilled(CommonUtil.toFloat(qty));
      order.setRemaining(0);
      OrderDirectory.orderFilled(id);
      notifyOrderWaiters(order);
      session.refreshAccounts();
    } else if (message.equals("OrderPartialFill")) {
      Double remQty = DomXmlUtil.getDoubleValue("//RemainingQuantity", element);
      Double totQty = DomXmlUtil.getDoubleValue("//OriginalQuantity", element);
      String id = DomXmlUtil.getXPathString("//Order/OrderKey", element);
      MWOrder order = OrderDirectory.findOrder(id);
      if (order == null) {
        CommonUtil.log.warning("readAcctActivity() OrderPartialFill-> Order not found: "+id);
        return;
      }
      order.setFilled(CommonUtil.toFloat(totQty) - CommonUtil.toFloat(remQty));
      order.setRemaining(CommonUtil.toFloat(remQty));
      Float price = DomXmlUtil.getFloatValue("//ExecutionPrice", element);
      if (price != null) {
        order.setAvgFillPrice(price);
        order.setLastFillPrice(price);
      }
      order.setStatus(Enums$OrderStatus.PARTIALLY_FILLED);
      OrderDirectory.orderModified(id);
      notifyOrderWaiters(order);
      session.refreshAccounts(); 
    } else if (message.equals("OrderRejection")) {
      String id = DomXmlUtil.getXPathString("//Order/OrderKey", element);
      MWOrder order = OrderDirectory.findOrder(id);
      if (order == null) {
        CommonUtil.log.warning("readAcctActivity() OrderRejection->order not found: "+id);
        return;
      }
      order.setRejectCode(DomXmlUtil.getIntegerValue("//RejectCode", element));
      order.setRejectReason(DomXmlUtil.getXPathString("//RejectReason", element));
      OrderDirectory.orderRejected(id);
      notifyOrderWaiters(order);
    } else if (message.equals("OrderCancelRequest")) {
      String id = DomXmlUtil.getXPathString("//Order/OrderKey", element);
      MWOrder order = OrderDirectory.findOrder(id);
      if (order == null) {
        id = DomXmlUtil.getXPathString("//OriginalOrderId", element);
        order = OrderDirectory.findOrder(id);
        if (order == null) {
          CommonUtil.log.warning("readAcctActivity() OrderCancelRequest->order not found: "+id);
          return;
        }
      }
      session.ordersById.remove(id);
      OrderDirectory.cancelOrder(id);
      notifyOrderWaiters(order);
    }
  }
  
  /**
   * Builds or refreshes an MWOrder from an Order element. An unknown symbol gets a new instrument
   * typed from SecurityType, with a .01 minimum tick and, for options, the OPRA exchange. Action
   * is parsed only for new orders, while TIF, session flags, prices and quantity are applied to
   * new and existing orders alike. discardChanges() is called, then OrderDirectory is told of a
   * new or modified order.
   */
  private MWOrder createOrder(Element element, String accountID) {
    Element orderElement = DomXmlUtil.findChildElement("Order", element);
    Element secElement = DomXmlUtil.findChildElement("Security", orderElement);
    
    String oid = DomXmlUtil.getValueOrAttribute("OrderKey", orderElement);
    
    String symbol = DomXmlUtil.getStringValue("Symbol", secElement);
    MWInstrument instrument = MWInstrument.get(symbol, session.getSourceType());
    if (instrument == null) {
       // Create TDA Symbol
       String strType = DomXmlUtil.getStringValue("SecurityType", secElement);
       Enums$InstrumentType type = Enums$InstrumentType.STOCK;
       Enums$OptionType optionType = null;
       // "Stock" and the option phrases match as substrings, while "Mutual Fund" must match
       // exactly. Anything else stays STOCK and is logged.
       if (strType.indexOf("Stock") >= 0) type = Enums$InstrumentType.STOCK;
       else if (strType.indexOf("Call Option") >= 0) { type = Enums$InstrumentType.OPTION; optionType = Enums$OptionType.CALL; }
       else if (strType.indexOf("Put Option") >= 0) { type = Enums$InstrumentType.OPTION; optionType = Enums$OptionType.PUT; }
       else if (strType.equals("Mutual Fund")) type = Enums$InstrumentType.MUTUAL_FUND;
       else CommonUtil.log.warning("createTDAOrder2() Unknown Instrument Type: "+strType);
       instrument = new MWInstrument(symbol, type, null, "USD", session.getDefaultSource());
       instrument.setMinTick(.01);
       if (type == Enums$InstrumentType.OPTION) {
         instrument.setOptionType(optionType);
         instrument.setExchange("OPRA");
       }
       instrument = MWInstrument.create(instrument);
    }
    
    // LMT is only the starting value; an unrecognized OrderType becomes UNKNOWN.
    Enums$OrderType orderType = Enums$OrderType.LMT;
    String strOrderType = DomXmlUtil.getStringValue("OrderType", orderElement);
    if (strOrderType.equals("Market")) orderType = Enums$OrderType.MKT;
    else if (strOrderType.equals("Limit")) orderType = Enums$OrderType.LMT;
    else if (strOrderType.equals("Stop")) orderType = Enums$OrderType.STP;
    else if (strOrderType.equals("Stop Limit")) orderType = Enums$OrderType.STPLMT;
    else if (strOrderType.equals("Trailing Stop")) orderType = Enums$OrderType.TRAIL;
    else if (strOrderType.equals("On Close")) orderType = Enums$OrderType.MOC;
    else {
      CommonUtil.log.warning("createTDAOrder2() Unknown Order Type: "+strOrderType);
      orderType = Enums$OrderType.UNKNOWN;
    }
    
    // An empty or unknown account id falls back to the session's first account; with no accounts,
    // it stays as received.
    if (CommonUtil.isEmpty(accountID) || session.getAccount(accountID) == null) {
      CommonUtil.log.warning("TDAListener::createOrder() invalid acctId <"+accountID+"> using the first account.");
      if (!CommonUtil.isEmptyCollection(session.getAccounts())) accountID = session.getAccounts().get(0).getAccountID();
    }
    
    boolean added = false;

    MWOrder order = OrderDirectory.findOrder(oid);
    if (order == null) {
      Enums$OrderAction action = Enums$OrderAction.BUY;
      String strAction = DomXmlUtil.getStringValue("OrderInstructions", orderElement);
      if (strAction.equals("Buy")) action = Enums$OrderAction.BUY;
      else if (strAction.equals("Sell")) action = Enums$OrderAction.SELL;
      else if (strAction.startsWith("Short")) action = Enums$OrderAction.SHORT;
      else if (strAction.equals("Buy To Cover")) action = Enums$OrderAction.BUY_TO_COVER;
      else if (strAction.equals("Exchange")) action = Enums$OrderAction.EXCHANGE;
      else if (strAction.equals("Exercise")) action = Enums$OrderAction.EXERCISE_OPTION;
      else CommonUtil.log.warning("createTDAOrder2() Unknown order action: "+strAction);
      order = new MWOrder(accountID, oid, LiveTicker.get(instrument), action, orderType, Enums$OrderStatus.SUBMITTED);
      added = true;
    }
    
    // Week-end, month-end and dated durations all map to GTD, and "Good Till Night" maps to XPM.
    // Any unrecognized duration also falls back to GTD.
    String strOrderTIF = DomXmlUtil.getStringValue("OrderDuration", orderElement);
    if (strOrderTIF.equals("Day")) order.setTif(Enums$TIF.DAY);
    else if (strOrderTIF.equals("Good Till Cancel")) order.setTif(Enums$TIF.GTC);
    else if (strOrderTIF.equals("Good Till Date")) order.setTif(Enums$TIF.GTD);
    else if (strOrderTIF.equals("Next End Of Month")) order.setTif(Enums$TIF.GTD);
    else if (strOrderTIF.equals("End Of Month")) order.setTif(Enums$TIF.GTD);
    else if (strOrderTIF.equals("End Of Week")) order.setTif(Enums$TIF.GTD);
    else if (strOrderTIF.equals("Good Till Night")) order.setTif(Enums$TIF.XPM);
    else {
      order.setTif(Enums$TIF.GTD);
      CommonUtil.log.warning("createTDAOrder2() Unknown Order TIF: "+strOrderTIF);
    }
    
    // The outside-hours flag is reset first, so a refreshed order loses it when MarketCode is no
    // longer Extended or Seamless. Two combinations then override the TIF: Day in PreSession
    // becomes XAM, and Good Till Cancel in Extended becomes XPM.
    order.setOutsideRTH(false);
    String marketCode = DomXmlUtil.getStringValue("MarketCode", orderElement);
    if (marketCode.equals("Extended") || marketCode.equals("Seamless")) order.setOutsideRTH(true);
    if (CommonUtil.isEqualIgnoreCase(strOrderTIF, "Day") && marketCode.equals("PreSession")) order.setTif(Enums$TIF.XAM);
    if (CommonUtil.isEqualIgnoreCase(strOrderTIF, "Good Till Cancel") && marketCode.equals("Extended")) order.setTif(Enums$TIF.XPM);
    
    // A GoodTilDate that fails to parse as yyyy-MM-dd is logged, and the order's GTD is not set
    // from it.
    String gtd = DomXmlUtil.getStringValue("GoodTilDate", orderElement); // yyyy-MM-dd
    if (!CommonUtil.isEmpty(gtd)) {
      try {
        order.setGTD(CommonUtil.parseDate(gtd, "yyyy-MM-dd"));
      } catch (RuntimeException e) {
        CommonUtil.log.warning("createTDAOrder2() Unable to parse GoodTilDate: "+gtd);
        e.printStackTrace();
      }
    }
    
    Element priceElement = DomXmlUtil.findChildElement("OrderPricing", orderElement);
    // Missing pricing fields read as zero; only the fields that match the order type are copied
    // below.
    Float limitPrice = DomXmlUtil.getFloatValueOrZero("Limit", priceElement);
    Float trailAmount = DomXmlUtil.getFloatValueOrZero("Amount", priceElement);
    Float stopPrice = DomXmlUtil.getFloatValueOrZero("Stop", priceElement);
    
    switch (order.getType()) {
      case LMT:
        order.setLimitPrice(limitPrice);
        break;
      case STP:
        order.setAuxPrice(stopPrice);
        break;
      case STPLMT:
        order.setAuxPrice(stopPrice);
        order.setLimitPrice(limitPrice);
        break;
      case TRAIL:
        // With no Amount, the offset is the distance between the stop and the ticker's last price:
        // Stop 48.50 with last 50.00 gives 1.50. With no last price yet, the offset stays 0.
        if (trailAmount == 0) { // Compute the trailing offset
          float price = order.getTicker().getLastPrice();
          if (price != 0) trailAmount = Math.abs(stopPrice - price);
        }
        order.setAuxPrice(trailAmount);
        break;
      default:
        break;
    }
    
    // A zero quantity leaves the existing one. Otherwise the value is truncated to int, so 100.7
    // becomes 100.
    float qty = DomXmlUtil.getFloatValueOrZero("OriginalQuantity", orderElement);
    if (qty != 0) order.setQuantity((int)qty);
    
    order.discardChanges();
    if (added) OrderDirectory.createOrder(order);
    else OrderDirectory.notifyModified(order);
    return order;
  }
  
  /**
   * Restores alignment after a malformed record by reading until a -1 byte followed by 10. It
   * returns false after 100000 iterations; end of stream raises EOFException.
   */
  private boolean skipToTerminator(DataInputStream con) throws IOException {
    // Skip ahead to the -1,10 terminator
    for(int i=0; i < 100000; i++) {
      byte check = con.readByte();
      if (check == -1) {
        check = con.readByte();
        if (check == 10) return true;
      }
    }
    return false;
  }
  
  /**
   * Layout: column 0 is the symbol key and column 1 a decimal timestamp string, followed by any
   * number of column 2 blocks (each a 2-byte length and a compressed story) and a -1 tag plus one
   * more byte. Wrong tags skip to the terminator instead of throwing, so one bad story does not
   * cost the connection.
   */
  private void readNewsUpdate(DataInputStream con) throws MWException, IOException {
    byte index = con.readByte();
    if (index != 0) {
     CommonUtil.log.warning("Error reading news story.  Looking ahead to find terminator");
     if (skipToTerminator(con)) return;
      CommonUtil.log.warning("Error reading news story.  unable to find terminator");
     return;
    }
    String symbol = readFixedString(con, con.readUnsignedShort());
    symbol = BarAggregator.stripPrefix(symbol);
    LiveTicker ticker = null;
    // "*HOT*" and "*ALL*" are feeds not tied to an instrument, so no ticker is looked up for them.
    if (!CommonUtil.isOneOf(symbol, new String[] { "*HOT*", "*ALL*" })) {
      ticker = LiveTicker.get(MWInstrument.get(session.toOriginalSymbol(symbol), session.getSourceType()));
    }
    
    index = con.readByte();
    if (index != 1) {
      CommonUtil.log.warning("Error reading news story.  Looking ahead to find terminator symbol: "+symbol);
      if (skipToTerminator(con)) return;
      CommonUtil.log.warning("Error reading news story.  unable to find terminator: "+symbol);
      return;
    }
    
    int dateStamp = con.readUnsignedShort();
    String strDate = readFixedString(con, dateStamp);
    long timeStamp = CommonUtil.parseLong(strDate);
    
    while (true) {
      index = con.readByte();
      if (index == -1) break;

      if (index != 2) {
        CommonUtil.log.warning("Error reading news story.  Looking ahead to find terminator symbol: "+symbol);
        if (skipToTerminator(con)) return;
       CommonUtil.log.warning("Error reading news story.  unable to find terminator: "+symbol);
       return;
      }

      int len = con.readUnsignedShort();
      byte[] data = new byte[len];
      con.readFully(data);
     
      try {
        byte[] uncompressed = CommonUtil.decompress(data);
        ByteArrayInputStream bin = new ByteArrayInputStream(uncompressed);
        
        // Decompressed fields are separated by byte 0x02, in this order: an ignored first field,
        // source, headline, short URL, story id, a reserved field and the related symbols. The
        // related symbols' 0x03 separators become '|'.
        readToken(bin, 0x2);
        String source = readToken(bin, 0x2);
        String headline = decodeText(readToken(bin, 0x2));
        String shortURL = UrlEncoder.decode(readToken(bin, 0x2));
        String storyID = readToken(bin, 0x2);
        String reserved = readToken(bin, 0x2);
        String symb = CommonUtil.replace(readToken(bin, 0x2), "\3", "|");
       
        // A story with neither headline nor URL is dropped.
        if (CommonUtil.isEmpty(headline) && CommonUtil.isEmpty(shortURL)) continue;
      
        // Without a ticker, the story is keyed by an empty symbol, to which the related symbols
        // are appended after a '|'.
        if (ticker == null) symbol = "";
        if (!CommonUtil.isEmpty(symb)) symbol += "|"+symb;
       
        NewsDirectory.register(symbol, storyID, headline, timeStamp, source, shortURL, symb, session.getSourceType());
      } catch (Exception e) {
        e.printStackTrace();
        CommonUtil.log.warning("Error reading streaming news for: "+symbol+" cancelling news history for this session");
        removeNewsTicker(ticker);
      }
    }
    // Consumes the byte that follows the -1 tag, completing the record.
    byte reserved = con.readByte();
  }
  
  /**
   * Reads up to 20 length-prefixed payloads; each length must be within 0..100000, and each
   * payload is decoded by readNewsPayload. Two bytes after each payload decide what follows. -1,10
   * ends the snapshot, and 'N' starts another snapshot header. A 2-byte value of 2 is the length
   * of a two-character SID followed by a new payload length. Anything else is the first half of
   * the next 4-byte length.
   */
  private void readHistoricalNews(DataInputStream con) throws MWException, IOException {
    // Initial Payload Length
    int payload = checkPayloadLength(con.readInt());

    for (int i = 0; i < 20; i++) {
      byte[] data = new byte[payload];
      con.readFully(data);
     
      readNewsPayload(data);
     
      byte c1 = con.readByte();
      byte c2 = con.readByte();

      if (c1 == -1 && c2 == 10) {
        // End of stream terminator (-1,10)
        return;
      }
      if (c1 == 'N') {
        CommonUtil.log.fine("readHistoricalNews() another snapshot record");
        CommonUtil.log.fine("readHistoricalNews() SID: " + readFixedString(con, con.readUnsignedShort()));
        payload = checkPayloadLength(con.readInt());
        continue;
      }
      
      short badSid = (short)((c1 << 8) + (c2 << 0));
      CommonUtil.log.fine("readHistoricalNews() SID LENGTH: " + badSid);
      if (badSid == 2) {
        String sid = readFixedString(con, badSid);
        CommonUtil.log.fine("readHistoricalNews() SID: " + sid);
        payload = checkPayloadLength(con.readInt());
        continue;
      }
      
      byte c3 = con.readByte();
      byte c4 = con.readByte();

      // Builds the big-endian length from the two bytes already read plus two more. Masking with
      // 0xFF stops sign extension, so bytes 0,0,1,44 give 300.
      payload = ((c1 & 0xFF) << 24) + ((c2 & 0xFF) << 16) + ((c3 & 0xFF) << 8) + ((c4 & 0xFF) << 0);
      CommonUtil.log.fine("readHistoricalNews() Next Payload Length: " + payload);

      if (payload < 0 || payload > 100000) {
        throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "-1 (Terminator) c1: "+c1+" c2: "+c2+" c3: "+c3+" c4: "+c4);
      }
    }

  }

  /**
   * Rejects lengths outside 0..100000 before they size a buffer.
   */
  private int checkPayloadLength(int payload) throws MWException {
    if (payload < 0 || payload > 100000) {
      throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "payload length <= 100000", payload);
    }
    return payload;
  }

  /**
   * Reads content of a single payload data block
   */
  private void readNewsPayload(byte[] payload) throws MWException, IOException {

    DataInputStream con = new DataInputStream(new ByteArrayInputStream(payload));

    // Payload layout: a 2-byte service id that must be 28, the symbol key, a 2-byte message type,
    // and for type 0 a compressed story list. Types 1 and -2 return without reading further, and
    // other types are logged and skipped.
    short serviceId = con.readShort();
    if (serviceId != 28) {
      throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "SID(28)", ""+serviceId);
    }
    String symbol = readFixedString(con, con.readUnsignedShort());
    symbol = BarAggregator.stripPrefix(symbol);
    
    MWInstrument instrument = MWInstrument.get(session.toOriginalSymbol(symbol), session.getSourceType());
    if (instrument == null) CommonUtil.log.warning("readNewsPayload() News instrument not found for symbol: " + symbol);
    
    short msgType = con.readShort();
    if (msgType == 1) {
      return;
    } else if (msgType == -2) {
      return;
    } else if (msgType != 0) {
      CommonUtil.log.warning("readNewsPayload() unhandled msgType: " + msgType);
      return;
    }

    int len = con.readUnsignedShort();
    byte[] data = new byte[len];
    con.read(data);

    byte[] uncompressed = CommonUtil.decompress(data);
    ByteArrayInputStream bin = new ByteArrayInputStream(uncompressed);
    
    // Each story is story id, headline, timestamp and source separated by 0x02, then a URL ended
    // by 0x01. The loop runs until the decompressed buffer is empty and always reads at least one
    // story.
    do {
      String storyId = readToken(bin, 2);
      String headline = decodeText(readToken(bin, 2));
      long timeStamp = CommonUtil.parseLong(readToken(bin, 2));
      String source = readToken(bin, 2);
      String url = UrlEncoder.decode(readToken(bin, 1));
     
      // Stories whose symbol has no known instrument are registered under an empty symbol.
      if (instrument == null) symbol = "";
     
      NewsDirectory.register(symbol, storyId, headline, timeStamp, source, url, "", session.getSourceType());
    } while (bin.available() > 0);
  }

  /**
   * URL-decodes the text and strips trailing '=' characters; if decoding throws, the text is
   * returned as received.
   */
  private String decodeText(String text) {
    try {
      return CommonUtil.trimTrailing(UrlEncoder.decode(text), "=");
    } catch (Exception e) {
      return text;
    }
  }
  
  /**
   * Scratch buffer shared by all readToken calls; each call resets it, so calls must not overlap.
   */
  private ByteArrayOutputStream readBuffer = new ByteArrayOutputStream();
  /**
   * Reads bytes up to the separator or end of input. The separator is consumed but not returned,
   * so successive calls step through the fields. The bytes are decoded with the platform default
   * charset, and end of input returns whatever was collected, possibly "".
   */
  private String readToken(InputStream con, int sep) throws IOException {
    readBuffer.reset();
    int ch = con.read();
    while (ch != sep && ch != -1) {
      readBuffer.write((byte)ch);
      ch = con.read();
    }
    return readBuffer.toString();
  }

  /**
   * Layout: column 0 symbol, column 1 a 4-byte time that is read but not used, column 2 a
   * compressed book of at most 15000 bytes, then the terminator. The terminator is read before the
   * book is parsed, so a book that fails to parse still leaves the stream aligned. The book
   * replaces the ticker's LorviTia rows, and a LorviTia is created on first use when the
   * instrument is known.
   */
  private void readNyseBook(DataInputStream con) throws MWException, IOException {
   
    byte index = con.readByte();
    if (index != 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 0 (SYMBOL)", "column "+index);
    
    String symbol = readFixedString(con, con.readUnsignedShort());
    symbol = BarAggregator.stripPrefix(symbol);
    
    MWInstrument instrument = MWInstrument.get(session.toOriginalSymbol(symbol), session.getSourceType());
    // Prices are rounded to this tick, which is .01 when the instrument is unknown.
    double step = .01;
    if (instrument != null) step = instrument.getMinTick();
    
    index = con.readByte();
    if (index != 1) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 1 (TIME)", "column "+index);
    int dateStamp = con.readInt();

    index = con.readByte();
    if (index != 2) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 2 (DATA)", "column "+index);
    int size = con.readUnsignedShort();
    if (size > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "NYSE book", size+"(>15000)");
    byte[] input = new byte[size];
    con.readFully(input);

    readTerminator(con);

    byte[] bookData = CommonUtil.decompress(input);
    
    LiveTicker ticker = LiveTicker.get(instrument);
    
    LorviTia depth = session.getLorviTia(ticker);
    if (depth == null && instrument != null) {
      depth = new LorviTia(ticker);
      session.setLorviTia(ticker, depth);
    }
    
    if (depth == null || ticker == null) return;
    
    boolean success = true;
    try {
      DataInputStream con2 = new DataInputStream(new ByteArrayInputStream(bookData));
      // The decompressed book is ';'-separated text: the bid count, an ignored field, and mmid,
      // price and size for each bid. The asks follow in the same layout.
      int bidCount = readIntField(con2);
      readIntField(con2);
      
      List bids = new ArrayList();
      DepthRow row = null;
      // Existing bid items are cleared only when the new book has bids.
      if (bidCount > 0 && depth != null) {
        depth.clearBidItems();
      }
      for(int i=0; i < bidCount; i++) {
        String mmid = readString(con2);
        float price = (float)CommonUtil.roundToTick(readDoubleField(con2), step);
        int priceInt = ticker.priceToInt(price);
        int size2 = readIntField(con2);
        // Adjacent entries with the same rounded price share one DepthRow. For example, (A 10.00
        // 100), (B 10.00 200), (C 9.99 300) give a 10.00 row tagged A and B and a 9.99 row tagged
        // C. Equal prices that are not adjacent start separate rows.
        if (row == null || row.getPriceInt() != priceInt) {
          row = new DepthRow(price, priceInt, 0, false, depth);
          bids.add(row);
        }
        row.addOrderTag(new OrderTag(mmid.toUpperCase(), priceInt, price, size2));
      }
      
      int askCount = readIntField(con2);
      readIntField(con2);
      List asks = new ArrayList();
      row = null;
      for(int i=0; i < askCount; i++) {
        String mmid = readString(con2);
        float price = (float)CommonUtil.roundToTick(readDoubleField(con2), step);
        int priceInt = ticker.priceToInt(price);
        int size2 = readIntField(con2);
        if (row == null || row.getPriceInt() != priceInt) {
          row = new DepthRow(price, priceInt, 0, true, depth);
          asks.add(row);
        }
        row.addOrderTag(new OrderTag(mmid.toUpperCase(), priceInt, price, size2));
      }
      depth.updateRows(bids, asks);
    } catch (Exception e) {
      CommonUtil.log.warning("readNYSEBook() Error Reading NYSE Book: "+CommonUtil.toHex(bookData));
      success = false;
      e.printStackTrace();
    }
    // On a parse failure, the raw book is logged in hex and depthUpdated is not called.
    if (!success) return;
    session.depthUpdated(ticker);
  }
  
  /**
   * Records that call this must end with the two bytes -1 and 10. Anything else is reported with
   * the offending byte shown as both character and number.
   */
  private void readTerminator(DataInputStream con) throws MWException, IOException {
    byte terminator1 = con.readByte();
    if (terminator1 != -1) {
      throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "-1 (Terminator)", (char)terminator1+"("+(int)terminator1+")");
    }
    
    byte terminator2 = con.readByte();
    if (terminator2 != 10) {
      throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "\\n (Terminator)", (char)terminator2+"("+(int)terminator2+")");
    }
  }

  /**
   * After the symbol come up to four tagged columns in any order (1 time, 2 bid book, 3 ask book,
   * 4 NOII data, which is read and discarded), ended by -1 and 10. The four identical switches
   * read one column each, and if all four are present the full terminator follows. An unknown tag
   * skips to the next terminator, and E_TDA_BAD_STREAM is raised only if none is found.
   */
  private void readNasdaqBook(DataInputStream con) throws MWException, IOException {
    byte index = con.readByte();
    if (index != 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 0", "column "+index);
    String symbol = readFixedString(con, con.readUnsignedShort());
    
    // Cuts the ">L2" suffix that buildSubscriptionRequest appended.
    if (symbol.indexOf('>') >= 0) symbol = symbol.substring(0, symbol.indexOf('>'));
    symbol = BarAggregator.stripPrefix(symbol);
    double step = .01;
    MWInstrument instrument = MWInstrument.get(session.toOriginalSymbol(symbol), session.getSourceType());
    LiveTicker ticker = LiveTicker.get(instrument);
    if (instrument != null) step = instrument.getMinTick();
    
    boolean done = false;
    byte[] bidData = null, askData = null;
    
    byte dataIdx = con.readByte();
    switch (dataIdx) {
      case -1:
        done = true;
        // A -1 in the column position starts the terminator, so only the trailing 10 remains. As
        // the first column, it ends the record with no update.
        readLineEnd(con);
        return;
      case 0x01:  // Time stamp
        int date = con.readInt();
        break;
      case 0x02: // Bid Data
        int bidSize = con.readUnsignedShort();
        if (bidSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "bid book", bidSize+"(>15000) symbol: "+symbol);
        bidData = new byte[bidSize];
        con.readFully(bidData);
        break;
      case 0x03: // Ask Data
        int askSize = con.readUnsignedShort();
        if (askSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "ask book", askSize+"(>15000) symbol: "+symbol);
        askData = new byte[askSize];
        con.readFully(askData);
        break;
      case 0x04: // NOII Data
        int size = con.readUnsignedShort();
        if (size > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "NOII data", size+"(>15000) symbol: "+symbol);
        byte[] data = new byte[size];
        con.readFully(data);
        break;
      default:
        CommonUtil.log.warning("Error reading NASDAQ book.  Looking ahead to find terminator: "+symbol);
        if (skipToTerminator(con)) return;
        CommonUtil.log.warning("Error reading NASDAQ book.  unable to find terminator");
        throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 2,3,4 (DATA)", "column "+dataIdx+" next: "+con.readByte()+" symbol: "+symbol);
    }
    
    if (!done) {
      dataIdx = con.readByte();
      switch (dataIdx) {
        case -1:
          done = true;
          readLineEnd(con);
          break;
        case 0x01:  // Time stamp
          int date = con.readInt();
          break;
        case 0x02: // Bid Data
          int bidSize = con.readUnsignedShort();
          if (bidSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "bid book", bidSize+"(>15000) symbol: "+symbol);
          bidData = new byte[bidSize];
          con.readFully(bidData);
          break;
        case 0x03: // Ask Data
          int askSize = con.readUnsignedShort();
          if (askSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "ask book", askSize+"(>15000) symbol: "+symbol);
          askData = new byte[askSize];
          con.readFully(askData);
          break;
        case 0x04: // NOII Data
          int size = con.readUnsignedShort();
          if (size > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "NOII data", size+"(>15000) symbol: "+symbol);
          byte[] data = new byte[size];
          con.readFully(data);
          break;
        default:
          CommonUtil.log.warning("Error reading NASDAQ book.  Looking ahead to find terminator: "+symbol);
          if (skipToTerminator(con)) return;
          CommonUtil.log.warning("Error reading NASDAQ book.  unable to find terminator");
          throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 2,3,4 (DATA)", "column "+dataIdx+" next: "+con.readByte()+" symbol: "+symbol);
      }
    }
   
    if (!done) {  // NOII Book
      dataIdx = con.readByte();
      switch (dataIdx) {
        case -1:
          done = true;
          readLineEnd(con);
          break;
        case 1:
          int date = con.readInt();
          break;
        case 2:
          int bidSize = con.readUnsignedShort();
          if (bidSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "bid book", bidSize+"(>15000) symbol: "+symbol);
          bidData = new byte[bidSize];
          con.readFully(bidData);
          break;
        case 3:
          int askSize = con.readUnsignedShort();
          if (askSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "ask book", askSize+"(>15000) symbol: "+symbol);
          askData = new byte[askSize];
          con.readFully(askData);
          break;
        case 4:
          int size = con.readUnsignedShort();
          if (size > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "NOII data", size+"(>15000) symbol: "+symbol);
          byte[] data = new byte[size];
          con.readFully(data);
          break;
        default:
          CommonUtil.log.warning("Error reading NOII book.  Looking ahead to find terminator: "+symbol);
          if (skipToTerminator(con)) return;
          CommonUtil.log.warning("Error reading NOII book.  unable to find terminator");
          throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 2,3,4 (DATA)", "column "+dataIdx+" next: "+con.readByte()+" symbol: "+symbol);
      }
    }
    
    if (!done) {  // NOII Book
      dataIdx = con.readByte();
      switch (dataIdx) {
        case -1:
          done = true;
          readLineEnd(con);
          break;
        case 1:
          int date = con.readInt();
          break;
        case 2:
          int bidSize = con.readUnsignedShort();
          if (bidSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "bid book", bidSize+"(>15000) symbol: "+symbol);
          bidData = new byte[bidSize];
          con.readFully(bidData);
          break;
        case 3:
          int askSize = con.readUnsignedShort();
          if (askSize > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "ask book", askSize+"(>15000) symbol: "+symbol);
          askData = new byte[askSize];
          con.readFully(askData);
          break;
        case 4:
          int size = con.readUnsignedShort();
          if (size > 15000) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "NOII data", size+"(>15000) symbol: "+symbol);
          byte[] data = new byte[size];
          con.readFully(data);
          break;
        default:
          CommonUtil.log.warning("Error reading NOII book.  Looking ahead to find terminator: "+symbol);
          if (skipToTerminator(con)) return;
          CommonUtil.log.warning("Error reading NOII book.  unable to find terminator");
          throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 2,3,4 (DATA)", "column "+dataIdx+" next: "+con.readByte()+" symbol: "+symbol);
      }
    }
 
    if (!done) {
      readTerminator(con);
    }
    
    // Depth is updated only for a known instrument and only when at least one side arrived; a
    // missing side goes to updateRows as null.
    if (instrument != null && ticker != null && (bidData != null || askData != null)) {
      LorviTia depth = session.getLorviTia(ticker);
      if (depth == null) {
        depth = new LorviTia(ticker);
       session.setLorviTia(ticker, depth);
      }
      boolean success = true;
      List bids = null, asks = null;
      if (bidData != null) {
        bids = new ArrayList();
        try {
          // Each side is ';'-separated text: a date, the level count, then for each level a price,
          // an ignored field and an order count, followed by that many market, quantity and
          // timestamp triples. Adjacent levels with the same rounded price merge into one
          // DepthRow, as in readNyseBook.
          DataInputStream con2 = new DataInputStream(new ByteArrayInputStream(bidData));
          int date = readIntField(con2);
          int bidCount = readIntField(con2);
          
          DepthRow row = null;
          for(int i=0; i < bidCount; i++) {
            float price = (float)CommonUtil.roundToTick(readDoubleField(con2), step);
            int priceInt = ticker.priceToInt(price);
            if (row == null || row.getPriceInt() != priceInt) {
              row = new DepthRow(price, priceInt, 0, false, depth);
              bids.add(row);
            }
            readIntField(con2);
            int orders = readIntField(con2);
            for(int j=0; j < orders; j++) {
              String market = readString(con2);
              int qty = readIntField(con2);
              long timestamp = readLongField(con2);
              row.addOrderTag(new OrderTag(market.toUpperCase(), priceInt, price, qty));
            }
          }
        } catch (Exception e) {
          CommonUtil.log.warning("readNASDAQBook() Error Reading NASDAQ Book (bidData) "+CommonUtil.toHex(bidData));
          e.printStackTrace();
          success = false;
        }
      }
      if (askData != null) {
        asks = new ArrayList();
        try {
          DataInputStream con2 = new DataInputStream(new ByteArrayInputStream(askData));
          int date = readIntField(con2);
          int askCount = readIntField(con2);
          
          DepthRow row = null;
          for(int i=0; i < askCount; i++) {
            float price = (float)CommonUtil.roundToTick(readDoubleField(con2), step);
            int priceInt = ticker.priceToInt(price);
            if (row == null || row.getPriceInt() != priceInt) {
              row = new DepthRow(price, priceInt, 0, true, depth);
              asks.add(row);
            }
            readIntField(con2);
            int orders = readIntField(con2);
            for(int j=0; j < orders; j++) {
              String market = readString(con2);
              int qty = readIntField(con2);
              long timestamp = readLongField(con2);
              row.addOrderTag(new OrderTag(market.toUpperCase(), priceInt, price, qty));
            }
          }
        } catch (Exception e) {
          CommonUtil.log.warning("readNASDAQBook() Error Reading NASDAQ Book (askData)"+CommonUtil.toHex(askData));
          e.printStackTrace();
          success=false;
        }
      }
      // A failure on either side skips the whole update, so a half-read book is never applied.
      if (!success) return;
      depth.updateRows(bids, asks);
     
      session.depthUpdated(ticker);
    }
  }
  
  /**
   * Reads the 10 that follows a -1 already consumed as a column tag. The error message also
   * includes the byte after it.
   */
  private void readLineEnd(DataInputStream con) throws MWException, IOException {
    byte terminator = con.readByte();
    if (terminator != 10) {
      throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "terminator", "byte "+terminator+" next: "+con.readByte());
    }
  }
  
  /**
   * Names return codes for the readServerResponse log line; 19 and anything above 29 show as
   * UNKNOWN.
   */
  private String statusName(int status) {
    switch (status) {
      case 0:
        return "SUCCESS";
      case 1:
        return "SERVICE_DOWN";
      case 2:
        return "SERVICE_TIMEOUT";
      case 3:
        return "LOGIN_DENIED";
      case 4:
        return "AUTHORIZER_BUSY";
      case 5:
        return "AUTHORIZER_DOWN";
      case 6:
        return "USER_NOT_FOUND";
      case 7:
        return "ACCOUNT_ON_HOLD";
      case 8:
        return "ACCOUNT_FROZEN";
      case 9:
        return "UNKNOWN_FAILURE";
      case 10:
        return "FAILURE";
      case 11:
        return "SERVICE_NOT_AVAILABLE";
      case 12:
        return "CLOSE_APPLET";
      case 13:
        return "USER_STATUS";
      case 14:
        return "ACCOUNT_EMPTY";
      case 15:
        return "MONOPOLIZE_ACK";
      case 16:
        return "NOT_AUTHORIZED_FOR_SERVICE";
      case 17:
        return "NOT_AUTHORIZED_FOR_QUOTE";
      case 18:
        return "STREAMER_SERVER_ID";
      case 20:
        return "STREAM_CONNECTION_NOT_FOUND";
      case 21:
        return "BAD_COMMAND_FORMAT";
      case 22:
        return "FAILED_COMMAND_SUBS";
      case 23:
        return "FAILED_COMMAND_UNSUBS";
      case 24:
        return "FAILED_COMMAND_ADD";
      case 25:
        return "FAILED_COMMAND_VIEW";
      case 26:
        return "SUCCEEDED_COMMAND_SUBS";
      case 27:
        return "SUCCEEDED_COMMAND_UNSUBS";
      case 28:
        return "SUCCEEDED_COMMAND_ADD";
      case 29:
        return "SUCCEEDED_COMMAND_VIEW";
      default:
        return "UNKNOWN";
    }
  }
  
  /**
   * Works for both normalized and raw symbols, because addSymbolTicker stores both keys.
   */
  private LiveTicker findTicker(String symbol) {
    synchronized (symbolTickers) {
      return (LiveTicker)symbolTickers.get(symbol);
    }
  }
    
  /**
   * Reads column-tagged fields until a -1 tag, pushing each mapped field to the ticker as it
   * arrives and keeping bid, ask, last, sizes and traded volume locally. At the end of the record,
   * one trade tick is recorded when volume traded or the last price moved. Records for symbols
   * with no ticker are still read in full to keep the stream aligned, but nothing is applied.
   */
  private void readQuote(DataInputStream con) throws MWException, IOException {
    byte index = con.readByte();
    if (index != 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 0 (SYMBOL)", "column "+index);
    String symbol = readFixedString(con, con.readUnsignedShort());
    symbol = BarAggregator.stripPrefix(symbol);  // Need to strip ' prefixes
    LiveTicker ticker = findTicker(symbol);
    
    double step = .01;
    if (ticker != null) step = ticker.getTickSize();

    float bidPrice = 0, askPrice = 0;
    float lastPrice = 0;
    int bidSize = 0, askSize = 0;
    int tickVolume = 0;
    
    // Day volume before this record; column 8's cumulative volume is differenced against it to get
    // this update's traded size.
    long lastVolume = (long)(ticker == null ? 0 : ticker.getDayVolume());  // TDA cumulative total volume

    float lastLastPrice = (ticker == null ? 0 : ticker.getLastPrice());
    
    while (true) {
      index = con.readByte();
      switch (index) {
        case -1: {
          // Second byte of the terminator, read without a check. No tick is recorded without a
          // ticker or when isValueValid rejects the last price from this record, which is 0 if
          // column 3 was absent.
          con.readByte();
          if (ticker == null || !ticker.getInstrument().isValueValid(lastPrice)) return;
          if (!ticker.getInstrument().isValueValid(lastPrice)) return;
          
          // Only record a tick when there was an actual trade
          if (tickVolume > 0 || (lastPrice != lastLastPrice && ticker.getLastTimestamp() > 0)) {
            // A zero bid or ask means the column did not arrive in this record, so the ticker's
            // current value is used instead.
            if (bidPrice == 0) bidPrice = ticker.getBidPrice();
            if (askPrice == 0) askPrice = ticker.getAskPrice();
            ticker.recordTick(TickFactory.createTick(lastPrice, tickVolume, bidPrice, bidSize, askPrice, askSize, ticker.getLastTimestamp()));
          }
          return;
        }
        case 0:
          dispatchEquityTick(ticker, index, BarAggregator.stripPrefix(readFixedString(con, con.readUnsignedShort())));
          break;
        case 1: case 2: case 3: case 12: case 13: case 15: case 28: case 29: case 30: case 31: {
          // Prices are rounded to the ticker's tick size; columns 1, 2 and 3 are also kept for the
          // end-of-record tick.
          float price = (float)CommonUtil.roundToTick(con.readFloat(), step);
          dispatchEquityTick(ticker, index, Float.valueOf(price));
          if (index == 3) lastPrice = price;
          else if (index == 2) askPrice = price;
          else if (index == 1) bidPrice = price;
          break;
        }
        // 4-byte integer columns. Column 9 (last size) becomes the tick volume only when column 8
        // has not already produced one.
        case 4: case 5: case 9: case 10: case 11: case 22: case 23: case 27: case 35: case 36: {
          int value = con.readInt();
          dispatchEquityTick(ticker, index, Integer.valueOf(value));
          if (index == 10) toEpochMillis(value);
          else if (index == 5) askSize = value;
          else if (index == 4) bidSize = value;
          else if (index == 9 && tickVolume == 0) tickVolume = value;
          break;
        }
        // Two-byte character columns, read and discarded.
        case 6: case 7: case 14: case 26:
          con.readChar();
          break;
        // Cumulative volume, clamped at zero. The tick volume is the rise over the ticker's prior
        // day volume: 10,000 before and 10,300 now give 300. This overrides a column 9 size. With
        // no rise, or no prior volume, the tick volume is left as it was.
        case 8: { // volume
          long curVolume = con.readLong();
          if (curVolume < 0) curVolume = 0;
          dispatchEquityTick(ticker, index, Long.valueOf(curVolume));
          if (lastVolume > 0 && lastVolume < curVolume) tickVolume = (int)(curVolume - lastVolume);
          break;
        }
        // Maps the primary-market character to an exchange name. '?' and 'x' mean none, and
        // unknown characters are logged. A differing exchange is written back on a background task
        // through Globals.executeTask, and "NASD" counts as a match for an instrument already on
        // "NASDAQ".
        case 16: { // Primary exchange
          char cachedMarketCenter = con.readChar();
          if (cachedMarketCenter == 0) break;
          String cachedMarketCenterId = "";
          if (cachedMarketCenter == 'q') cachedMarketCenterId = "NASD"; 
          else if (cachedMarketCenter == '?' || cachedMarketCenter == 'x') cachedMarketCenterId = ""; 
          else if (cachedMarketCenter == 'n') cachedMarketCenterId = "NYSE"; 
          else if (cachedMarketCenter == 'm') cachedMarketCenterId = "Mutual Fund"; 
          else if (cachedMarketCenter == 'a') cachedMarketCenterId = "AMEX"; 
          else if (cachedMarketCenter == '9') cachedMarketCenterId = "Pink Sheet"; 
          else if (cachedMarketCenter == 'u') cachedMarketCenterId = "OTCBB"; 
          else if (cachedMarketCenter == 'p') cachedMarketCenterId = "NYSEARCA"; 
          else {
            if (ticker != null)
              CommonUtil.log.warning("readQuote() Unknown Exchange: "+cachedMarketCenter+" instrument: "+ticker);
          }
          if (!CommonUtil.isEmpty(cachedMarketCenterId) && ticker != null) {
            MWInstrument instr = ticker.getInstrument();
            if (instr.getSourceType() == session.getSourceType() && 
                !CommonUtil.isEqual(instr.getExchange(session.getSourceType()), cachedMarketCenterId) &&
                (!CommonUtil.isEqual(cachedMarketCenterId, "NASD") || !CommonUtil.isEqual(instr.getExchange(), "NASDAQ"))) {
              final String finalCachedMarketCenterId = cachedMarketCenterId;
              Globals.executeTask(() -> {
                MWInstrument.beginUpdate();
                instr.setExchange(finalCachedMarketCenterId);
                MWInstrument.update(instr);
                MWInstrument.endUpdate();
              });
            }
          }
          break;
        }
        case 17: case 18:
          dispatchEquityTick(ticker, index, Boolean.valueOf(con.readBoolean()));
          break;
        // Float columns, passed on without rounding.
        case 19: case 20: case 24: case 32: case 33: case 34: case 37: case 38:
          dispatchEquityTick(ticker, index, Float.valueOf(con.readFloat()));
          break;
        // Long column, clamped at zero.
        case 21: {
          long value = con.readLong();
          if (value < 0) value = 0;
          dispatchEquityTick(ticker, index, Long.valueOf(value));
          break;
        }
        case 25: case 40:
          dispatchEquityTick(ticker, index, readFixedString(con, con.readUnsignedShort()));
          break;
        // Exchange code as text; empty, "unavailable" and "pacific" (any case) are ignored. Unlike
        // column 16, the instrument is updated inline between MWInstrument.beginUpdate and
        // endUpdate.
        case 39: { // Exchange code
          String marketCode = BarAggregator.stripPrefix(readFixedString(con, con.readUnsignedShort()));
          if (!CommonUtil.isEmpty(marketCode) && !CommonUtil.isEqualIgnoreCase(marketCode, "unavailable") && !CommonUtil.isEqualIgnoreCase(marketCode, "pacific")) {
            if (ticker != null) {
              MWInstrument instr = ticker.getInstrument();
              if (instr.getSourceType() == session.getSourceType() && 
                  !CommonUtil.isEqual(instr.getExchange(session.getSourceType()), marketCode)) {
                             
                MWInstrument.beginUpdate();
                instr.setExchange(marketCode);
                MWInstrument.update(instr);
                MWInstrument.endUpdate();
              }
            }
          }
          break;
        }
        default:
          CommonUtil.log.warning("readQuote() !!!!! unmapped column: "+index);
      }
    }
  }
  
  /**
   * Follows readQuote's column-by-column scheme with the option column numbers. Some columns also
   * update the instrument itself (PL divisor, strike, underlying, expiry) through
   * MWInstrument.update when they differ.
   */
  private void readOptionQuote(DataInputStream con) throws MWException, IOException {
    byte index = con.readByte();
    if (index != 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "column 0 (SYMBOL)", "column "+index);
    String symbol = readFixedString(con, con.readUnsignedShort());
    symbol = BarAggregator.stripPrefix(symbol);
    LiveTicker ticker = findTicker(symbol);
   
    double step = .01;
    if (ticker != null) step = ticker.getTickSize();

    float bidPrice = 0, askPrice = 0;
    float lastPrice = 0;
    int bidSize = 0, askSize = 0;
    int tickVolume = 0;
    
    long lastVolume = (ticker == null ? 0 : (long)ticker.getDayVolume());  // Cumulative total volume

    while (true) {
      index = con.readByte();
      switch (index) {
        case -1: {
          con.readByte();
          // A tick is recorded only when the last price exceeds ten ticks (above 0.10 with a .01
          // tick) and the ticker already has a last timestamp. Unlike readQuote, it does not
          // depend on traded volume.
          if (lastPrice > step*10 && ticker != null && ticker.getLastTimestamp() > 0) { // Sanity check
            if (bidPrice == 0) bidPrice = ticker.getBidPrice();
            if (askPrice == 0) askPrice = ticker.getAskPrice();
            ticker.recordTick(TickFactory.createTick(lastPrice, tickVolume, bidPrice, bidSize, askPrice, askSize, ticker.getLastTimestamp()));
          }
          return;
        }
        case 0: case 28:
          dispatchOptionTick(ticker, index, BarAggregator.stripPrefix(readFixedString(con, con.readUnsignedShort())));
          break;
        case 1: {
          // Column 1 is read as a string and discarded.
          String key = readFixedString(con, con.readUnsignedShort());
          if (!CommonUtil.isEmpty(key) && key.startsWith("Symbol not")) {}
          break;
        }
        case 2: case 3: case 4: case 5: case 6: case 7: case 13: case 19: case 23: case 29: {
          float price = (float)CommonUtil.roundToTick(con.readFloat(), step);
          dispatchOptionTick(ticker, index, Float.valueOf(price));
          if (index == 4) lastPrice = price;
          else if (index == 3) askPrice = price;
          else if (index == 2) bidPrice = price;
          break;
        }
        case 8: { // totalVolume
          long curVolume = con.readLong();
          if (curVolume < 0) curVolume = 0;
          dispatchOptionTick(ticker, index, Long.valueOf(curVolume));
          // Same differencing as readQuote: a rise in cumulative volume over the ticker's day
          // volume becomes the tick volume.
          if (lastVolume > 0 && lastVolume < curVolume) {
            tickVolume = (int)(curVolume - lastVolume);
          }
          break;
        }
        case 9: case 11: case 12: case 14: case 15: case 16: case 20: case 21: case 22: case 27: {
          int value = con.readInt();
          dispatchOptionTick(ticker, index, Integer.valueOf(value));
          if (index == 21) askSize = value;
          else if (index == 20) bidSize = value;
          else if (index == 22 && tickVolume == 0) tickVolume = value;
          break;
        }
        // Converted from percent to a fraction, so 25.0 becomes 0.25.
        case 10: // Implied volatility (percent)
          dispatchOptionTick(ticker, index, Float.valueOf(con.readFloat() / 100.0F));
          break;
        case 17: {
          // Rounded to the tick size and written to the instrument only when it differs from the
          // ticker's current divisor.
          double m = CommonUtil.roundToTick(con.readFloat(), step);
          if (ticker != null && ticker.getPLDivisor() != m) {
            ticker.getInstrument().setPLDivisor(m);
            MWInstrument.update(ticker.getInstrument());
          }
          break;
        }
        case 24: {
          double strikePrice = CommonUtil.roundToTick(con.readFloat(), step);
          if (ticker != null && (ticker.getStrikePrice() == null || ticker.getStrikePrice().doubleValue() != strikePrice)) {
            ticker.getInstrument().setStrikePrice(strikePrice);
            MWInstrument.update(ticker.getInstrument());
          }
          break;
        }
        case 25:
          con.readChar();
          break;
        case 26: { // UNDERLYING
          String underlying = BarAggregator.stripPrefix(readFixedString(con, con.readUnsignedShort()));
          if (ticker != null && (CommonUtil.isEmpty(ticker.getUnderlying()) || !ticker.getUnderlying().equals(underlying))) {
            ticker.getInstrument().setUnderlying(underlying);
            MWInstrument.update(ticker.getInstrument());
          }
          break;
        }
        case 31: { // Expiration day, in days
          // The expiry is set only when the instrument has none: the value CommonUtil.toMillis
          // gives for the session time zone plus the day count, so 30 days adds 2,592,000,000 ms.
          // The raw day count is still dispatched.
          int expiryDay = con.readInt();
          if (ticker != null && ticker.getExpiryDate() == null) {
             ticker.getInstrument().setExpiryDate(new Date(CommonUtil.toMillis(session.getTimeZone()) + (expiryDay *86400000L)));
             MWInstrument.update(ticker.getInstrument());
          }
          dispatchOptionTick(ticker, index, Integer.valueOf(expiryDay));
          break;
        }
        case 32: // OptDelta
        case 33: // OptGamma
        case 34: // OptTheta
        case 35: // OptVega
        case 36: // OptRho
          dispatchOptionTick(ticker, index, Float.valueOf(con.readFloat()));
          break;
        default:
          CommonUtil.log.warning("readOptionQuote() unmapped column: "+index);
      }
    }
  }
 
  /**
   * Looks up the TickType for an equity column. Unmapped columns are logged and dropped, and a
   * null ticker is ignored.
   */
  private void dispatchEquityTick(LiveTicker ticker, int column, Object value) {
    if (ticker == null) return;
    TickType tick = (TickType)equityTickTypes.get(column);
    if (tick == null) {
      CommonUtil.log.warning("equityTick() Unhandled equity tick type: "+column+" value: "+value);
      return;
    }
    applyTick(ticker, tick, value);
  }
  
  /**
   * Same as dispatchEquityTick, but against the option column map.
   */
  private void dispatchOptionTick(LiveTicker ticker, int column, Object value) {
    if (ticker == null) return;
    TickType tick = (TickType)optionTickTypes.get(column);
    if (tick == null) {
      CommonUtil.log.warning("optionTick() Unhandled equity tick type: "+column+" value: "+value);
      return;
    }
    applyTick(ticker, tick, value);
  }

  /**
   * LAST_TIMESTAMP values arrive as an Integer of seconds since midnight and are converted to
   * epoch milliseconds here, so any column mapped to LAST_TIMESTAMP must be dispatched as an
   * Integer. Exceptions from ticker.update are printed and swallowed so one bad field does not end
   * the record.
   */
  private void applyTick(LiveTicker ticker, TickType type, Object value) {
    if (ticker == null) return;
    if (type == TickType.LAST_TIMESTAMP) value = Long.valueOf(toEpochMillis(((Integer)value).intValue()));
    try { 
      ticker.update(type, value);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Base midnights are recomputed at most once a minute. On Saturday the base steps back a day; on
   * Sunday it steps back a day and 12 hours and then to the start of that day, so both weekend
   * days land on Friday's start. The result is the base plus seconds times 1000, so 34200 gives
   * 9:30. If the server-based result is more than 5 minutes ahead of the system clock, the local
   * base is used instead.
   */
  private long toEpochMillis(int secSinceMid) {
    long now = System.currentTimeMillis();
    if (cachedServerTime == 0 || (now - cachedAt) >= 60000) {
      long midnight = CommonUtil.getMidnight();
      int dayOfWeek = CommonUtil.getDayOfWeek(CommonUtil.serverTimeZone, midnight);
      if (dayOfWeek == Calendar.SATURDAY) midnight -= CommonUtil.DAY;
      if (dayOfWeek == Calendar.SUNDAY) {
        midnight -= CommonUtil.DAY;
        midnight -= 43200000L;
        midnight = CommonUtil.startOfDay(midnight);
      }
      cachedServerTime = midnight;
      midnight = CommonUtil.convertTime(cachedServerTime, CommonUtil.localTimeZone);
      dayOfWeek = CommonUtil.getDayOfWeek(CommonUtil.serverTimeZone, midnight);
      if (dayOfWeek == Calendar.SATURDAY) midnight -= CommonUtil.DAY;
      if (dayOfWeek == Calendar.SUNDAY) {
        midnight -= CommonUtil.DAY;
        midnight -= 43200000L;
        midnight = CommonUtil.startOfDay(midnight);
      }
      cachedLocalTime = midnight;
      cachedAt = System.currentTimeMillis();
    }
    long time = cachedServerTime + (secSinceMid*1000L);
    if (time > now + 300000) {  // 5 minutes greater than system time.  Use local time adjust
      time = cachedLocalTime + (secSinceMid*1000L);
    }
    return time;
  }
  /**
   * Cached server and local bases and the time they were computed; a cachedServerTime of 0 forces
   * the first computation.
   */
  private long cachedServerTime=0, cachedLocalTime=0, cachedAt=0;
  
  /**
   * Reads a ';'-terminated field, dropping NUL bytes and consuming the ';'. More than
   * MAX_STRING_SIZE characters raise E_TDA_BAD_STREAM, and end of input ends the field.
   */
  private String readString(InputStream input) throws MWException, IOException {
    String str = "";
    int c = input.read();
    int count = 0;
    while(c != ';' && c != -1) {
      if (c != 0) str += (char)c;
      c = input.read();
      count++;
      if (count > MAX_STRING_SIZE) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "string", "> 30000 characters");
    }
    return str;
  }
  
  /**
   * Like readString, but with a caller-given limit. The count reaches the limit after that many
   * characters, so with limit 20 a 19-character field is accepted and a 20-character one raises
   * E_TDA_BAD_STREAM even if ';' follows.
   */
  private String readField(InputStream input, int limit) throws MWException, IOException {
    String str = "";
    int count = 0;
    int c = input.read();
    while(c != ';' && c != -1) {
      if (c != 0) str += (char)c;
      c = input.read();
      count++;
      if (count >= limit) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, "data type", limit);
    }
    return str;
  }
  
  // NOT NULL TERMINATED
  private String readFixedString(InputStream input, int len) throws MWException, IOException {
    // Zero returns "" without reading, and negative lengths or lengths above MAX_STRING_SIZE raise
    // E_TDA_BAD_STREAM. The bytes are decoded with the platform default charset.
    if (len == 0) return "";
    if (len > MAX_STRING_SIZE || len <= 0) throw new MWException(ErrorCodes.E_TDA_BAD_STREAM, " < "+MAX_STRING_SIZE, len);
    byte[] data = new byte[len];
    input.readNBytes(data, 0, len);
    return new String(data);
  }
  
  /**
   * Book numbers are ';'-terminated text parsed by CommonUtil, and the limit of 20 caps each at 19
   * characters.
   */
  private int readIntField(InputStream input) throws MWException, IOException {
    return CommonUtil.parseInt(readField(input, 20));
  }
  
  private double readDoubleField(InputStream input) throws MWException, IOException {
    return CommonUtil.parseDouble(readField(input, 20));
  }
  
  private long readLongField(InputStream input) throws MWException, IOException {
    return CommonUtil.parseLong(readField(input, 20));
  }
  
  /**
   * True when any quote or depth ticker is registered; news tickers are not counted. Each
   * collection is checked under its own lock.
   */
  private boolean hasSubscriptions() {
    synchronized(symbolTickers) {
      if (!CommonUtil.isEmptyMap(symbolTickers)) return true;
    }
    boolean hasSymbols = false;
    synchronized(depthSyncKey) {
      hasSymbols = !CommonUtil.isEmptyCollection(nyseTickers) || !CommonUtil.isEmptyCollection(optionTickers) || !CommonUtil.isEmptyCollection(nasdaqTickers);
    }
    return hasSymbols; 
  }
  
  /**
   * Wakes every thread in wait() on the order's monitor. Null, which a failed lookup can pass, is
   * ignored.
   */
  private void notifyOrderWaiters(MWOrder order) {
    if (order == null) return;
    synchronized(order) {
      order.notifyAll();
    }
  }
  
  /**
   * stopped ends the reader at its next check and suppresses its error handling;
   * reconnectRequested ends only the inner read loop, so the same thread sends a new request.
   */
  private boolean stopped = false, reconnectRequested = false;
  private TDAService session;
  /**
   * The connection being read, replaced by each sendRequest and closed by stop() and at the end of
   * each reader attempt.
   */
  private HttpURLConnection connection;
  private long lastActivity; // System.currentTimeMillis
  /**
   * Consecutive-failure count behind runReader's backoff, kept within 0..30.
   */
  private int errorCount = 0;
  private Thread readerThread;
  /**
   * Time of the last logged service 27 response.
   */
  private long  lastStatusLog = 0;
  /**
   * The synchronized wrappers cover single calls; check-then-act steps also synchronize on the
   * collection itself, or on depthSyncKey for the three depth lists.
   */
  private List newsTickers = Collections.synchronizedList(new ArrayList());
  private Map symbolTickers = Collections.synchronizedMap(new HashMap());
  private List nyseTickers = Collections.synchronizedList(new ArrayList());
  private List optionTickers = Collections.synchronizedList(new ArrayList());
  private List nasdaqTickers = Collections.synchronizedList(new ArrayList());
  /**
   * Column number to TickType maps for equity and option records, filled once in the static block
   * and only read afterwards.
   */
  private static Map equityTickTypes = new HashMap();
  private static Map optionTickTypes = new HashMap();
  /**
   * Distinct String objects used as locks: depthSyncKey guards the three depth lists as a group,
   * and connSyncKey lets one reader per listener run at a time.
   */
  private String depthSyncKey = new String("DEPTH_SYNC:"+System.currentTimeMillis());
  private String connSyncKey = new String("CONN_SYNC:"+System.currentTimeMillis());
  static {
    equityTickTypes.put(1, TickType.BID_PRICE);
    equityTickTypes.put(4, TickType.BID_SIZE);
    equityTickTypes.put(6, TickType.BID_EXCHANGE);
    
    equityTickTypes.put(2, TickType.ASK_PRICE);
    equityTickTypes.put(5, TickType.ASK_SIZE);
    equityTickTypes.put(7, TickType.ASK_EXCHANGE);

    equityTickTypes.put(3, TickType.LAST_PRICE);
    equityTickTypes.put(9, TickType.LAST_SIZE);
    equityTickTypes.put(10, TickType.LAST_TIMESTAMP);
    equityTickTypes.put(8, TickType.VOLUME);
    
    equityTickTypes.put(13, TickType.LOW);
    equityTickTypes.put(12, TickType.HIGH);
    equityTickTypes.put(15, TickType.CLOSE);
    equityTickTypes.put(28, TickType.OPEN);
    equityTickTypes.put(18, TickType.SHORTABLE);
    equityTickTypes.put(30, TickType.HIGH_52_WEEK);
    equityTickTypes.put(31, TickType.LOW_52_WEEK);
    
    equityTickTypes.put(24, TickType.HISTORICAL_VOLATILITY);
    
    // Option column numbers differ from the equity ones: last price is 4 and last time is 12,
    // against 3 and 10 for equities.
    optionTickTypes.put(2, TickType.BID_PRICE);
    optionTickTypes.put(20, TickType.BID_SIZE);

    optionTickTypes.put(3, TickType.ASK_PRICE);
    optionTickTypes.put(21, TickType.ASK_SIZE);

    optionTickTypes.put(4, TickType.LAST_PRICE);
    optionTickTypes.put(22, TickType.LAST_SIZE);
    optionTickTypes.put(12, TickType.LAST_TIMESTAMP);
    optionTickTypes.put(8, TickType.VOLUME);
    
    optionTickTypes.put(6, TickType.LOW);
    optionTickTypes.put(5, TickType.HIGH);
    optionTickTypes.put(7, TickType.CLOSE);
    optionTickTypes.put(19, TickType.OPEN);
    optionTickTypes.put(9, TickType.OPEN_INTEREST);
    
    optionTickTypes.put(13, TickType.INTRINSIC_VALUE);
    optionTickTypes.put(29, TickType.TIME_VALUE);
    optionTickTypes.put(31, TickType.DAYS_TO_EXPIRE);
    
    optionTickTypes.put(10, TickType.IMPLIED_VOLATILITY);
    optionTickTypes.put(32, TickType.DELTA);
    optionTickTypes.put(33, TickType.GAMMA);
    optionTickTypes.put(34, TickType.THETA);
    optionTickTypes.put(35, TickType.VEGA);
    optionTickTypes.put(36, TickType.RHO);
  }
}
