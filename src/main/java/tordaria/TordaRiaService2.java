/*
 * Connects the platform to a broker's JSON REST API over HTTP. login posts the credentials to get
 * a session key, user ID and commission rate, then loads the accounts and fills two maps between
 * symbols and broker instrument IDs that later requests depend on. pollOrders reads each account's
 * positions and orders and reconciles every order through updateOrder2 into OrderDirectory and
 * Positions. placeOrder posts an order and then re-reads it for status and fills; modifyOrder
 * deletes the old order and posts a replacement; cancelOrder only deletes. pendingOrderIds marks
 * orders with a delete in flight so polling skips them, and buildHeaders adds the session key to
 * every authenticated request.
 */
package tordaria;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.common.util.HttpResult;
import com.melsanex.common.util.UrlEncoder;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$OrderAction;
import com.melsanex.platform.common.Enums$OrderStatus;
import com.melsanex.platform.common.Enums$OrderType;
import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.MWOrder;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Position;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.BarDataProvider;
import com.melsanex.platform.service.HistRequest;
import com.melsanex.platform.service.InstrumentInfo;
import com.melsanex.platform.service.TextBox;
import com.melsanex.platform.service.srvc.ManagedService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.bars2.BaseBar;
import app.bars2.OhlcBar;
import app.licensing.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.ServiceManager;

public class TordaRiaService2 extends ManagedService
{
  /**
   * Hands a new TordaRiaService to ManagedService and creates the QuotePoller bound to this
   * instance. The poller does not start here; only a successful, non-validating login submits it
   * to Globals.executeTask.
   */
  public TordaRiaService2()
  {
    super(new TordaRiaService());
    listener = new QuotePoller(this);
    retryDelay = 500;
  }

  @Override
  public TextBox createOrderHandler(MWOrder order)
  {
    // Each order gets its own OrderCheck built around this service.
    return new OrderCheck(this, order, this);
  }
  
  /** The server's base URL; -Dtordaria.address=host:port sends every request to that address, plain http */
  String baseUrl()
  {
    String address = System.getProperty("tordaria.address");
    if( address != null ) return "http://" + address + "/v1/";
    // Without the property, test mode selects LIVE_URL and any other mode selects PROD_URL.
    return AppSettings.isTestMode() ? LIVE_URL : PROD_URL;
  }
  
  /**
   * Posts a JSON hello carrying the credentials from info: the exchange field is the username and
   * the description is the password. HTTP 404 means invalid credentials, and any other non-200
   * status is a login error that carries the body. With validate true it returns right after the
   * status check, so no session state is kept and the poller does not start. Otherwise it stores
   * the session fields, reloads the accounts, fetches the full instrument list into both ID maps,
   * and only then marks the service logged in.
   */
  @Override
  public boolean login(InstrumentInfo info, boolean validate) throws MWException
  {
    String body = "";

    String url = baseUrl() + "userSessions";
    // The username (the exchange field) also becomes the service's login name.
    setLoginName(info.getExchange());

    // The JSON is assembled by hand. Username and password pass through escapeJson so a quote or
    // backslash in them cannot end the string literal early.
    String hello = "{\n" + 
        "\"appTypeID\": \"27\",\n" + 
        "\"appVersion\": \"6.9.2\",\n" + 
        "\"languageID\": \"en_US\",\n" + 
        "\"osType\": \"" + System.getProperty("os.name") + "\",\n" + 
        "\"osVersion\": \"" + System.getProperty("os.version") + "\",\n" + 
        "\"scrRes\": \"1920x1200\",\n" + 
        "\"username\": \"" + escapeJson(info.getExchange()) + "\",\n" + 
        "\"password\": \"" + escapeJson(info.getDescription()) + "\",\n" + 
        "\"guest\": false\n" + 
        "}";

    try
    {
        // Headers are null because no session key exists yet. This first request uses its own
        // 60000 timeout instead of defaultTimeout.
        HttpResult result = HttpHelper.postWithBody( url, null, hello, "application/json", 60000);
        body = result.body();

        int responseCode = result.statusCode();

        // A 404 from the sessions endpoint is read as unknown credentials. Any other non-200
        // status, such as 500, is reported together with its response body.
        if(responseCode == 404) throw new MWException(ErrorCodes.E_DW_LOGIN_INVALID_CREDENTIALS);
        else if( responseCode != 200 ) throw new MWException(ErrorCodes.E_DW_LOGIN_ERROR1, responseCode, body);

        // A validating call stops here with userId, sessionKey and the maps untouched.
        if( validate ) return true;

        JSONObject json = new JSONObject(body);
        userId = json.str("userID");
        // sessionKey must be set before the buildHeaders call below, because buildHeaders adds the
        // session header only when sessionKey is non-blank.
        sessionKey = json.str("sessionKey");
        commissionRate = json.getDouble("commissionRate");

        JSONArray acctArray = json.getJSONArray("accounts");
        // The accounts array returned by the session response replaces any accounts already held.
        loadAccounts3(acctArray);

        body = HttpHelper.getTextWithTimeout(baseUrl() + "instruments", buildHeaders(), null, defaultTimeout);

        JSONArray instrumentArray = new JSONArray(body);
        for(int i = 0; i < instrumentArray.length(); i++)
        {
          JSONObject json2 = instrumentArray.getJSONObject(i);
          // Both directions are stored for every instrument. If a symbol repeats, the later
          // instrument ID overwrites the earlier one in symbolToInstrumentId.
          symbolToInstrumentId.put(json2.str("symbol"), json2.str("instrumentID"));
          instrumentIdToSymbol.put(json2.str("instrumentID"), json2.str("symbol"));
        }
    }
    catch(MWException e)
    {
      // MWException is rethrown unchanged so the invalid-credentials and status-code errors above
      // are not wrapped into E_DW_LOGIN_ERROR2.
      throw e;
    }
    catch(Exception e)
    {
      // Logs the last body read, either the session response or the instrument list, to show which
      // payload failed to parse.
      CommonUtil.log.warning(body);
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_DW_LOGIN_ERROR2, CommonUtil.toStackTrace(e));
    }
    
    // These flags change only after every step above succeeded. pollingStopped is cleared before
    // the poller is submitted; otherwise its first run would see it set and return without
    // rescheduling.
    loggedIn = true;
    pollingStopped = false;
    Globals.executeTask(listener);
    initAfterLogin();
    notifyLoggedIn();
    return true;
  }

  // Escapes backslashes and quotes so the value can be embedded in a JSON string literal
  static String escapeJson(String s)
  {
    // A null value returns null, and the string concatenation in login then writes the text null
    // between the quotes.
    if( s == null ) return null;
    // Backslashes are escaped first so the backslashes added for quotes are not doubled again. For
    // example, a"b\c becomes a\"b\\c.
    return s.replace("\\", "\\\\").replace("\"", "\\\"");
  }
  
  @Override
  public void logout()
  {
    // Sets the stop flag that the poller checks on its next run. loggedIn is then cleared, so
    // isActive is false for two reasons.
    stopPolling();
    loggedIn = false;
    notifyLoggedOut();
  }

  @Override
  public void refreshAccounts()
  {
    // The GET runs outside the try block, so an exception from HttpHelper reaches the caller. A
    // body that does not parse as an array is printed and leaves the current accounts in place,
    // because loadAccounts3 is never reached.
    String body = HttpHelper.getTextWithTimeout(baseUrl() + "users/" + userId + "/accounts",
            buildHeaders(), null, defaultTimeout);

    try
    {
      JSONArray json = new JSONArray(body);
      loadAccounts3(json);
    }
    catch(Exception e) { e.printStackTrace(); }
  }

  /**
   * Clears all accounts and then rebuilds one Account per array element. An element that throws (a
   * missing key or a wrong type) is logged and skipped while the rest still load.
   * fireAccountsChanged fires once at the end, even for an empty array, which leaves no accounts.
   */
  void loadAccounts3(JSONArray json)
  {    
    clearAccounts();

    for( int i = 0; i < json.length(); i++ )
    {
      try
      {
        JSONObject df = json.getJSONObject(i);
        Account account = new Account(df.str("accountID"));

        account.setUseAccountName(true);
        account.setAccountName(df.str("accountNo"));
        account.setCashBalance(df.getDouble("cash"));
        // The numeric type is kept as text next to its label. For example, accountType 2 stores
        // type "2" with description "Live", and any code other than 1 or 2 is labelled "Unknown".
        account.setType("" + df.getInt("accountType"));
        switch(df.getInt("accountType"))
        {
        case 1:
          account.setTypeDesc("Practice");
          break;
        case 2:
          account.setTypeDesc("Live");
          break;
        default:
          account.setTypeDesc("Unknown");
        }
        // Status codes 1, 2, 3 and 9 get labels. Any other code, such as 4, is labelled "Unknown"
        // and the account still loads.
        switch(df.getInt("status"))
        {
        case 1:
          account.setStatus("Pending");
          break;
        case 2:
          account.setStatus("Open");
          break;
        case 3:
          account.setStatus("Open no new trades");
          break;
        case 9:
          account.setStatus("Closed");
          break;
        default:
          account.setStatus("Unknown");
        }
        account.setMarginRate(df.getDouble("margin"));
        account.setBaseCurrency(df.str("currencyID"));
        account.setLongOnly(df.is("longOnly"));
        account.setInterestFree(df.is("interestFree"));
        account.setFreeTradeBalance(df.getInt("freeTradeBalance"));
        addAccount(account);
      }
      catch(Exception ex)
      {
        CommonUtil.log.warning("DWService::loadAccounts() error loading accounts: " + CommonUtil.toStackTrace(ex));
        ex.printStackTrace();
      }
    }
    fireAccountsChanged();
  }

  @Override
  public void refreshData()
  {
    // refreshData and refreshAll do the same work: reload the accounts, then poll orders and
    // positions.
    syncState();
  }


  @Override
  public void refreshAll()
  {
    syncState();
  }

  /**
   * For each account ID it fetches the account record and builds Position objects from its
   * positions. It then reconciles each order ID from the broker's list, plus this account's
   * locally open orders, through updateOrder2. A failed fetch or parse for one account skips only
   * that account's positions and broker-listed orders. The positions are published through
   * Positions.created only after notifyPollComplete, and it always returns true.
   */
  @Override
  public boolean pollOrders()
  {
    Map headers = buildHeaders();

    List positionUpdates = new ArrayList();
    List<String> openAccts = new ArrayList<String>();
    // The account IDs are collected before any request, so this pass visits the IDs present at its
    // start.
    for( Account acct : getAccounts() ) openAccts.add(acct.getAccountID());

    for(String acctId : openAccts)
    {
      String path = baseUrl() + "users/" + userId + "/accounts/" + acctId;
      HttpResult result = HttpHelper.getViaConnectionChecked(path, headers, null, defaultTimeout);
      if(!result.isSuccess())
      {
        // A non-success status skips both positions and order reconciliation for this account. The
        // loop continues with the next account.
        CommonUtil.log.warning("DWService::loadAccounts() error loading orders for account: " + acctId + " error code: " + result.statusCode());
        CommonUtil.log.warning(result.body());
        continue;
      }

      List orderIds = new ArrayList();

      try
      {
        JSONObject json = new JSONObject(result.body());

        JSONArray arr = json.getJSONArray("positions");
        for(int i = 0; i < arr.length(); i++)
        {
          JSONObject json2 = arr.getJSONObject(i);
          // getSymbol reads the ID map filled at login. An ID missing from that map gives a null
          // symbol, which is then looked up and logged like any unknown instrument.
          String symbol = getSymbol(json2.str("instrumentID"));
          MWInstrument mwi = findInstrument(symbol, null, null, null);
          if( mwi == null ) { CommonUtil.log.warning("DWService::doPollOrders() instrument not found for symbol: " + symbol); continue; }

          mwi = MWInstrument.create(mwi);
          LiveTicker lt = LiveTicker.get(mwi);
          int qty = json2.getInt("openQty");
          // The average is cost basis divided by the unsigned broker quantity, taken before the
          // sign is applied. For example, costBasis 1500 with openQty 10 gives 150. With openQty 0
          // the double division yields Infinity or NaN rather than throwing, and the qty check
          // below drops that position.
          float avgPrice = (float)(json2.getDouble("costBasis") / qty);
          // Side "B" makes the quantity positive and any other side makes it negative. For
          // example, side "S" with openQty 10 gives -10.
          qty = CommonUtil.valuesMatch(json2.str("side"), "B") ? Math.abs(qty) : -1 * Math.abs(qty);

          if(qty != 0)
          {
            // The position ID joins account and symbol, so each account holds at most one position
            // per symbol in a poll.
            String posId = acctId + ":" + symbol;
            Position pos = new Position(posId, acctId, "", lt, qty != 0, getServiceId());
            // Option prices are converted per unit. For example, an average of 250 with contract
            // size 100 becomes 2.5, and a non-positive contract size is treated as 100.
            if( mwi.isOption() ) avgPrice /= mwi.getContractSize() > 0 ? mwi.getContractSize() : 100;
            pos.setAvgPrice(avgPrice);
            pos.setQuantity(qty);
            pos.updateUnrealizedPnL();
            pos.updateMarketValue();
            positionUpdates.add(pos);
          }
        }

        JSONArray arr2 = json.getJSONArray("orders");
        for(int i = 0; i < arr2.length(); i++)
        {
          JSONObject ord = arr2.getJSONObject(i);
          String ordId = ord.str("orderID");
          // Collects the broker's order IDs for this account without duplicates.
          if( !orderIds.contains(ordId) ) orderIds.add(ordId);
        }
      }
      catch(Exception ex)
      {
        CommonUtil.log.warning("DWService::doPollOrders() " + CommonUtil.toStackTrace(ex) + " content:" + result.body());
        ex.printStackTrace();
      }

      List openOrders = OrderDirectory.getOpenOrders();
      for( Object openOrder : openOrders )
      {
        MWOrder order = (MWOrder)openOrder;
        if( !CommonUtil.objEquals(acctId, order.getAccountId()) ) continue;
        // Local open orders of this account are added even when the broker no longer lists them.
        // Each is fetched individually, so an order that was filled or cancelled since the last
        // poll still gets its final status.
        if( !orderIds.contains(order.getOrderId()) ) orderIds.add(order.getOrderId());
      }

      for( Object orderId : orderIds ) updateOrder2(acctId, (String)orderId);
    }

    // Listeners are told the poll is complete before the position updates are published below.
    notifyPollComplete();

    for( Object positionUpdate : positionUpdates )
    {
      Position position = (Position)positionUpdate;
      Positions.created(position);
    }

    return true;
  }

  /**
   * Fetches one order by ID and reconciles it with the local copy in OrderDirectory. It returns
   * false only when no response arrived after the retries; in that case the order is removed
   * locally through cancelOrder. Every other outcome returns true, including an unknown
   * instrument, an ignored closed order and a caught exception.
   */
  boolean updateOrder2(String acctId, String orderId)
  {
    // An order whose delete is in flight (modifyOrder or cancelOrder) is left alone, so polling
    // cannot overwrite it mid-change.
    if( pendingOrderIds.contains(orderId) ) return true;

    try
    {
      String path = baseUrl() + "orders/" + UrlEncoder.urlEncode(orderId);
      String body = "";

      // Up to 10 attempts with a 500 ms pause after each failure, about 4.5 s of sleeping on top
      // of the request timeouts.
      for( int j = 0; j < 10; j++ )
      {
        HttpResult result = HttpHelper.getViaConnectionChecked(path, buildHeaders(), null, defaultTimeout);
        if(result.isSuccess()) { body = result.body(); break; }
        Thread.sleep(500);
      }

      if( CommonUtil.isBlank(body) )
      {
        CommonUtil.log.warning("DWService::updateOrder() no response for order: " + orderId + " removing order");
        OrderDirectory.cancelOrder(orderId);
        return false;
      }

      JSONObject json = new JSONObject(body);

      Enums$OrderType otype = convertOrderType(json.str("ordType"));
      Enums$OrderStatus statVal = convertOrderStatus(json.str("ordStatus"));
      // BUSTED and STOPPED are handled as rejections. An unmapped status arrives here as CANCELED
      // from convertOrderStatus.
      boolean isRej = CommonUtil.inArray(statVal, new Object[]{Enums$OrderStatus.BUSTED, Enums$OrderStatus.STOPPED});
      Enums$OrderAction oaction = convertOrderAction(json.str("side"));
      String symbol = getSymbol(json.str("instrumentID"));
      MWInstrument mwi = findInstrument(symbol, null, null, null);
      if( mwi == null ) {
        CommonUtil.log.warning("DWService::updateOrder() instrument not found for symbol: " + symbol);
        return true;
      }

      mwi = MWInstrument.create(mwi);

      MWOrder order = OrderDirectory.findOrder(orderId);
      boolean isNew = (order == null);
      // An order the directory does not know is created locally, but only while it is still live
      // on the broker.
      if( isNew )
      {
        // If we couldn't find the order locally, and the order is not open,
        // just ignore it
        if( CommonUtil.inArray(statVal, new Object[]{Enums$OrderStatus.CANCELED, Enums$OrderStatus.EXPIRED}) ||
                isRej ) return true;

        order = new MWOrder(acctId, orderId, LiveTicker.get(mwi), oaction, otype, statVal);
      }

      // Rejections are recorded and reported to the directory. None of the quantity or price
      // fields below are read for them.
      if( isRej ) // Handle rejects
      {
        order.setRejected(true);
        order.setRejectCode("REJECTED");
        order.setRejectReason(json.str("ordRejReason"));
        OrderDirectory.orderRejected(orderId);
        return true;
      }

      Enums$TIF tif = convertTif(json.str("timeInForce"));
      int quantity = json.getInt("orderQty");
      int remaining = json.getInt("leavesQty");
      int filled = json.getInt("cumQty");
      long orderDate = parseTimestamp(json.str("createdWhen"));
      long lastFillDate = orderDate;
      // The fill time falls back to the creation time when executedWhen is blank. parseTimestamp
      // returns 0 on a malformed value.
      if( !CommonUtil.isBlank(json.str("executedWhen")) ) lastFillDate = parseTimestamp(json.str("executedWhen"));
      float limitPrice = mwi.round(json.getFloat("limitPrice"));
      float stopPrice = mwi.round(json.getFloat("price"));
      double totalCost = json.getDouble("grossTradeAmt");
      float avgFill = json.getFloat("lastPx");
      // The average fill is gross amount divided by cumulative quantity when both are non-zero;
      // otherwise it falls back to lastPx. For example, grossTradeAmt 1005 with cumQty 10 gives
      // 100.5.
      if(totalCost != 0 )
      {
        if( filled > 0) avgFill = (float)(totalCost / (double)filled);
      }

      float lastFill = json.getFloat("lastPx");

      double comm = json.getDouble("commission");
      // A zero or negative commission from the broker is replaced by the session's commissionRate
      // from login.
      if( comm <= 0 ) comm = commissionRate;

      // TIF, quantity, status and both prices are always compared. Fill fields are compared only
      // for filled or partially filled orders, so the later fill branches run only when something
      // visible changed or the order is new.
      boolean changed = tif != order.getTif() ||
              quantity != order.getQuantity() ||
              statVal != order.getStatus() ||
              limitPrice != order.getLimitPrice() ||
              stopPrice != order.getStopPrice();

      if( !changed && (statVal == Enums$OrderStatus.FILLED || statVal == Enums$OrderStatus.PARTIALLY_FILLED) )
      {
        changed = !(avgFill == order.getAvgFillPrice() && remaining == order.getRemaining() && filled == order.getFilled());
      }

      if( changed || isNew )
      {
        order.setTif(tif);
        order.setTicket(json.str("orderNo"));
        order.setOrderDate(new Date(orderDate));
        order.setQuantity(quantity);
        order.setStatus(statVal);
        order.setRejected(isRej);
        order.setCommission(comm);

        // Only LMT orders take the limit price and only STP orders take the aux price in this
        // switch. Other types keep whatever prices they already hold.
        switch( order.getType() )
        {
          case LMT:
            order.setLimitPrice(limitPrice);
            break;
          case STP:
            order.setAuxPrice(stopPrice);
            break;
        }

        switch( order.getStatus() )
        {
          // A filled order is created first if it is new, so orderFilled and notifyFill always
          // find it in the directory. The positions are then refreshed for the new holdings.
          case FILLED:
            order.setLastFillPrice(lastFill);
            order.setAvgFillPrice(avgFill);
            order.setRemaining(0);
            order.setFilled(filled);
            order.setLastFillTime(lastFillDate);
            order.discardChanges();
            if( isNew ) OrderDirectory.createOrder(order);
            OrderDirectory.orderFilled(order.getOrderId());
            notifyFill(order, filled);
            refreshPositions();
            break;
          case PARTIALLY_FILLED:
            order.setLastFillPrice(lastFill);
            order.setAvgFillPrice(avgFill);
            order.setRemaining(remaining);
            order.setFilled(filled);
            order.setLastFillTime(lastFillDate);
            order.discardChanges();
            if( isNew )
              OrderDirectory.createOrder(order);
            else
              OrderDirectory.orderModified(order.getOrderId());
            refreshPositions();
            break;
          case CANCELED:
          // discardChanges runs before the order is removed, so pending local edits are dropped
          // together with it.
          case EXPIRED:
            order.discardChanges();
            OrderDirectory.cancelOrder(order.getOrderId());
            break;
          default:
            // Any other status, such as SUBMITTED or PENDING_CANCEL, creates or updates the order
            // and notifies listeners.
            if( isNew )
              OrderDirectory.createOrder(order);
            else
              OrderDirectory.orderModified(order.getOrderId());

            notifyOrder(order);
        }
      }
    }
    catch(Exception e)
    {
      // JSON errors and interruptions of the retry sleep end here and are only printed. The method
      // still returns true.
      e.printStackTrace();
    }

    return true;
  }

  /**
   * Fetches bars for the instrument's broker ID between the two timestamps and parses them into
   * OhlcBar objects. An unmapped symbol or an empty data field returns an empty list. If parsing
   * fails partway, the bars already built are still sorted and returned.
   */
  @Override
  public List getHistoricalData5(HistRequest histRequest, long startTime, long endTime)
  {
    List bars = new ArrayList();

    MWInstrument inst = histRequest.getHistoricalInstrument();
    int interval = histRequest.getRollInterval();

    String symbol = inst.getHistoricalSymbol(getSourceId());
    String instId = getInstrumentId(symbol);
    if(CommonUtil.isBlank(instId))
    {
      CommonUtil.log.warning("DWService::getHistoricalData() unmapped symbol: " + symbol);
      return bars;
    }

    String urlStr = baseUrl() + "bars?instrumentID=" + instId;

    // The roll interval maps to the broker's compression code: 1→"1", 5→"4", 30→"8", 120→"102".
    // Any other interval sends "0".
    String compression = "0";
    if( interval == 1 ) compression = "1";
    else if( interval == 5) compression = "4";
    else if( interval == 30) compression = "8";
    else if( interval == 120 ) compression = "102";

    // Both bounds are written in the UTC second-precision pattern, yyyy-MM-ddTHH:mm:ssZ.
    urlStr += "&compression=" + compression + "&dateStart=" + formatTimestamp(startTime) + "&dateEnd=" + formatTimestamp(endTime);

    String body = HttpHelper.getText(urlStr, buildHeaders(), null);

    try
    {
      JSONObject json = new JSONObject(body);

      // The data field holds records separated by "|". Each record is
      // "time,open,high,low,close,volume", and the time may carry milliseconds.
      List<String> tokens = CommonUtil.splitToList(json.str("data"), '|');

      if( CommonUtil.isEmptyCollection(tokens) )
        return bars;

      BarSize bs = BarSize.getBarSize(interval);

      for( String token : tokens )
      {
        List<String> fields = CommonUtil.splitToList(token, ',');
        long date = parseTimestamp(fields.get(0));
        float open = inst.round(CommonUtil.parseFloat(fields.get(1)));
        float high = inst.round(CommonUtil.parseFloat(fields.get(2)));
        float low  = inst.round(CommonUtil.parseFloat(fields.get(3)));
        float close = inst.round(CommonUtil.parseFloat(fields.get(4)));
        long volume = CommonUtil.parseLongSafe(fields.get(5));

        BaseBar bi = new OhlcBar(bs, date, high, low, open, close, volume);
        // A bar is kept only when onInstrument accepts it for this instrument.
        if( bi.onInstrument(inst) )
          bars.add(bi);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Sorts ascending regardless of the order the server returned.
    BarDataProvider.sortBarsAscending(bars);
    return bars;
  }

  /**
   * Sends only symbol and name as query parameters. Type, currency and exchange are filtered on
   * the client against each returned record. Every result is typed STOCK, so a non-null type other
   * than STOCK filters everything out. Matching symbols are added to symbolToInstrumentId and come
   * back as existing instruments updated in place or as new ones.
   */
  @Override
  protected List searchInstruments(String symbol, String name, Enums$InstrumentType type,
                           String currency, String exch, boolean includeInactive)
  {
    List instruments = new ArrayList();

    String urlStr = baseUrl() + "instruments?";

    // first tracks whether a parameter is already present so the name gets a leading "&". With
    // both symbol and name blank the request is just "instruments?".
    boolean first = true;
    if( !CommonUtil.isBlank(symbol) ) {
      urlStr += "symbol=" + UrlEncoder.urlEncode(symbol);
      first = false;
    }
    if( !CommonUtil.isBlank(name) ) {
      if( !first ) urlStr += "&";
      urlStr += "name=" + UrlEncoder.urlEncode(name);
    }

    String body = HttpHelper.getText(urlStr, buildHeaders(), null);

    try
    {
      JSONArray json = new JSONArray(body);

      for(int i = 0; i < json.length(); i++)
      {
        JSONObject json2 = json.getJSONObject(i);

        String sym = json2.str("symbol");
        String id = json2.str("instrumentID");
        String descr = json2.str("name");
        String xchg = "";
        if( json2.has("exchangeID")) xchg = json2.str("exchangeID");
        // A record without currencyID counts as USD. One without exchangeID has a blank exchange,
        // which then passes any exchange filter.
        String curr = "USD";
        if( json2.has("currencyID")) curr = json2.str("currencyID");

        Enums$InstrumentType type2 = Enums$InstrumentType.STOCK;
        // A blank value on either side passes that filter. For example, currency "EUR" against a
        // record in USD is dropped, while a blank requested currency keeps it.
        if((type == null || type == type2) &&
                (CommonUtil.isBlank(curr) || CommonUtil.isBlank(currency) || CommonUtil.objEquals(currency, curr)) &&
                (CommonUtil.isBlank(xchg) || CommonUtil.isBlank(exch) || CommonUtil.objEquals(exch, xchg)))
        {
          synchronized( symbolToInstrumentId )
          {
            // Only the symbol→ID direction is updated here. getSymbol still cannot resolve IDs
            // first seen in a search.
            symbolToInstrumentId.put(sym, id);
          }

          MWInstrument inst = MWInstrument.getStrict(sym, getSourceId());
          if( inst != null )
          {
            // An existing instrument is updated only when the broker's description is non-blank
            // and differs from the current one. The exchange changes only in that case.
            if( !CommonUtil.isBlank(descr) && !CommonUtil.objEquals(descr, inst.getDescription()) )
            {
              inst.setSourceDescription(descr);
              if( !CommonUtil.isBlank(xchg) ) inst.setExchange(xchg);
              MWInstrument.update(inst);
            }
          }
          else
          {
            // A newly seen symbol is created as a stock with a 0.01 minimum tick.
            inst = new MWInstrument(sym, type2, xchg, curr, getServiceId());
            inst.setMinTick(0.01);
            inst.setSourceDescription(descr);
          }
          instruments.add(inst);
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return instruments;
  }

  /**
   * Posts a new order and then re-reads it by the returned ID to take its status, fills and
   * commission. A blank post response, a missing orderID, or no successful read after 10 tries
   * raises E_ORDER_TIMEOUT. A BUSTED status raises E_PLACE_ORDER with the broker's reject reason.
   */
  @Override
  public void placeOrder(MWOrder order) throws MWException
  {
    MWInstrument inst = order.getAcctInstrument();
    String symbol = inst.getSymbol(getSourceId());

    String urlBase = baseUrl() + "orders";

    Account account = order.getAccount();

    String body = "";


    try
    {
      JSONObject json = new JSONObject();
      json.put("accountID", account.getAccountID());
      json.put("accountNo", account.getAccountName());
      json.put("userID", userId);
      json.put("accountType", account.getType());
      // The type goes out as a code from toOrderTypeCode, so a type outside LMT, STP and STPLMT is
      // sent as market.
      json.put("ordType", toOrderTypeCode(order.getType()));
      json.put("side", order.isBuy() ? "B" : "S");
      json.put("instrumentID", getInstrumentId(symbol));
      // The adjusted quantity is rounded and sent as text. For example, 99.6 becomes "100".
      json.put("orderQty", "" + Math.round(order.getAdjustedQuantity()));
      json.put("comment", "");
      // The limit price is added when isLimit holds and the stop price under "price" when isStop
      // holds, so an order for which both hold sends both.
      if( order.isLimit() ) json.put("limitPrice", inst.formatValue(order.getAdjustedLimitPrice()));
      if( order.isStop() ) json.put("price", inst.formatValue(order.getAdjustedAuxPrice()));

      body = json.toString();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    String ret = HttpHelper.postString(urlBase, buildHeaders(), body, "application/json", defaultTimeout);

    if( CommonUtil.isBlank(ret) )
    {
      throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
    }

    try
    {
      JSONObject result = new JSONObject(ret);

      String orderId = result.str("orderID");
      if( CommonUtil.isBlank(orderId) )
      {
        throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
      }

      String path = baseUrl() + "orders/" + UrlEncoder.urlEncode(orderId);
      String body2 = "";
      // Same polling as updateOrder2: up to 10 reads with 500 ms between failures.
      for (int j = 0; j < 10; j++)
      {
        HttpResult result2 = HttpHelper.getViaConnectionChecked(path, buildHeaders(), null, defaultTimeout);
        if( result2.isSuccess()) {
          body2 = result2.body();
          break;
        }
        Thread.sleep(500);
      }

      if( CommonUtil.isBlank(body2) )
      {
        throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
      }

      JSONObject result2 = new JSONObject(body2);

      // The local order is re-keyed to the broker's ID before its status is set, so directory
      // calls below use the new ID.
      OrderDirectory.assignNewOrderId(order, orderId);
      Enums$OrderStatus statVal = convertOrderStatus(result2.str("ordStatus"));
      order.setStatus(statVal);
      order.setTicket(result2.str("orderNo"));
      order.setRejectReason(result2.str("ordRejReason"));
      // Only BUSTED counts as a reject here. A STOPPED status reaches the switch below and takes
      // the default path.
      order.setRejected(statVal == Enums$OrderStatus.BUSTED);

      if( order.isRejected() )
      {
        order.setRejectCode("REJECTED");
        OrderDirectory.orderRejected(orderId);
        throw new MWException(ErrorCodes.E_PLACE_ORDER, order.getRejectReason());
      }

      int remaining = result2.getInt("leavesQty");
      int filled = result2.getInt("cumQty");
      long orderDate = parseTimestamp(result2.str("createdWhen"));
      long lastFillDate = orderDate;
      if( !CommonUtil.isBlank(result2.str("executedWhen")) ) lastFillDate = parseTimestamp(result2.str("executedWhen"));
      double totalCost = result2.getDouble("grossTradeAmt");
      float avgFill = result2.getFloat("lastPx");
      if(totalCost != 0 )
      {
        if( filled > 0) avgFill = (float)(totalCost / (double)filled);
      }
      float lastFill = result2.getFloat("lastPx");

      // commitChanges runs before TIF and fill fields are set from the broker record.
      order.commitChanges();
      order.setTif(convertTif(result2.str("timeInForce")));

      double comm = result2.getDouble("commission");
      if( comm <= 0 ) comm = commissionRate;
      order.setCommission(comm);

      switch (order.getStatus())
      {
        // A filled order returns after notifyFill, so orderModified and notifyOrder at the end are
        // not reached for it.
        case FILLED:
          order.setLastFillPrice(lastFill);
          order.setAvgFillPrice(avgFill);
          order.setRemaining(0);
          order.setFilled(filled);
          order.setLastFillTime(lastFillDate);

          OrderDirectory.orderFilled(order.getOrderId());
          notifyFill(order, filled);
          refreshPositions();
          return;
        // A partial fill breaks out of the switch, so it also reaches orderModified and
        // notifyOrder below.
        case PARTIALLY_FILLED:
          order.setLastFillPrice(lastFill);
          order.setAvgFillPrice(avgFill);
          order.setRemaining(remaining);
          order.setFilled(filled);
          order.setLastFillTime(lastFillDate);

          refreshPositions();
          break;
        case CANCELED:
        // Cancelled or expired orders are removed locally and the method returns without notifying
        // listeners.
        case EXPIRED:
          order.discardChanges();
          OrderDirectory.cancelOrder(order.getOrderId());
          return;
      }

      OrderDirectory.orderModified(order.getOrderId());
      notifyOrder(order);
    }
    catch(MWException e)
    {
      // MWException is rethrown as is so timeout and reject codes are kept. Any other failure is
      // wrapped as E_PLACE_ORDER.
      throw e;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new MWException(ErrorCodes.E_PLACE_ORDER, CommonUtil.toStackTrace(e));
    }
  }

  /**
   * Replaces an order in two steps: delete the broker order, then post a new one with the order's
   * current fields, then re-read it as placeOrder does. The order keeps its local object but gets
   * the new broker ID. Errors after the delete cancel the old order locally only while the order
   * still carries its old ID, that is, before assignNewOrderId.
   */
  @Override
  public void modifyOrder(MWOrder order) throws MWException
  {
    String orderId = order.getOrderId();
    // Marks the old ID as pending first, so a poll running during the replace skips it in
    // updateOrder2 and treats it as present in containsOrder.
    pendingOrderIds.add(orderId);

    try
    {
      String body = HttpHelper.delete(baseUrl() + "orders/" + UrlEncoder.urlEncode(orderId),
              buildHeaders(), null, defaultTimeout).body();

      if( CommonUtil.isBlank(body) )
      {
        throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(getSourceId()));
      }

      String err = "";
      try
      {
        // The broker reports a delete error in the message field. A blank or missing message
        // counts as success.
        err = new JSONObject(body).str("message");
      }
      catch( Exception e ) {
        throw new MWException(ErrorCodes.E_MODIFY_ORDER, CommonUtil.toStackTrace(e));
      }

      if( !CommonUtil.isBlank(err) )
        throw new MWException(ErrorCodes.E_MODIFY_ORDER, err);
    }
    catch( MWException ex )
    {
      // A failed delete unmarks the order so polling reconciles it again. The order itself stays
      // as it was.
      pendingOrderIds.remove(orderId);
      throw ex;
    }

    MWInstrument inst = order.getAcctInstrument();
    String symbol = inst.getSymbol(getSourceId());

    String urlBase = baseUrl() + "orders";

    Account account = order.getAccount();

    String body = "";


    try
    {
      JSONObject json = new JSONObject();
      json.put("accountID", account.getAccountID());
      json.put("accountNo", account.getAccountName());
      json.put("userID", userId);
      json.put("accountType", account.getType());
      json.put("ordType", toOrderTypeCode(order.getType()));
      json.put("side", order.isBuy() ? "B" : "S");
      json.put("instrumentID", getInstrumentId(symbol));
      json.put("orderQty", "" + Math.round(order.getAdjustedQuantity()));
      json.put("comment", "");
      if( order.isLimit() ) json.put("limitPrice", inst.formatValue(order.getAdjustedLimitPrice()));
      if( order.isStop() ) json.put("price", inst.formatValue(order.getAdjustedAuxPrice()));

      body = json.toString();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    String ret = HttpHelper.postString(urlBase, buildHeaders(), body, "application/json", defaultTimeout);

    if( CommonUtil.isBlank(ret) )
    {
      // With the old order already deleted and no reply to the post, the order is dropped locally
      // before the timeout is raised.
      OrderDirectory.cancelOrder(orderId);
      throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
    }

    try
    {
      JSONObject result = new JSONObject(ret);

      String newOrderId = result.str("orderID");
      if( CommonUtil.isBlank(newOrderId) )
      {
        throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
      }

      // Re-keyed right after the post succeeds, unlike placeOrder, which re-keys after the read.
      // From here on the catch blocks no longer cancel the old ID.
      OrderDirectory.assignNewOrderId(order, newOrderId);

      String path = baseUrl() + "orders/" + UrlEncoder.urlEncode(newOrderId);
      String body2 = "";
      for (int j = 0; j < 10; j++)
      {
        HttpResult result2 = HttpHelper.getViaConnectionChecked(path, buildHeaders(), null, defaultTimeout);
        if( result2.isSuccess()) {
          body2 = result2.body();
          break;
        }
        Thread.sleep(500);
      }

      if( CommonUtil.isBlank(body2) )
      {
        throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), symbol);
      }

      JSONObject result2 = new JSONObject(body2);

      Enums$OrderStatus statVal = convertOrderStatus(result2.str("ordStatus"));
      order.setStatus(statVal);
      order.setTicket(result2.str("orderNo"));
      order.setRejectReason(result2.str("ordRejReason"));
      order.setRejected(statVal == Enums$OrderStatus.BUSTED);

      if( order.isRejected() )
      {
        order.setRejectCode("REJECTED");
        OrderDirectory.orderRejected(newOrderId);
        throw new MWException(ErrorCodes.E_PLACE_ORDER, order.getRejectReason());
      }

      int remaining = result2.getInt("leavesQty");
      int filled = result2.getInt("cumQty");

      long orderDate = parseTimestamp(result2.str("createdWhen"));
      long lastFillDate = orderDate;
      if( !CommonUtil.isBlank(result2.str("executedWhen")) ) lastFillDate = parseTimestamp(result2.str("executedWhen"));


      double totalCost = result2.getDouble("grossTradeAmt");
      float avgFill = result2.getFloat("lastPx");
      if(totalCost != 0 )
      {
        if( filled > 0) avgFill = (float)(totalCost / (double)filled);
      }

      float lastFill = result2.getFloat("lastPx");

      order.commitChanges();
      order.setTif(convertTif(result2.str("timeInForce")));

      double comm = result2.getDouble("commission");
      if( comm <= 0 ) comm = commissionRate;
      order.setCommission(comm);

      switch (order.getStatus())
      {
        case FILLED:
          order.setLastFillPrice(lastFill);
          order.setAvgFillPrice(avgFill);
          order.setRemaining(0);
          order.setFilled(filled);
          order.setLastFillTime(lastFillDate);

          OrderDirectory.orderFilled(order.getOrderId());
          notifyFill(order, filled);
          refreshPositions();
          return;
        case PARTIALLY_FILLED:
          order.setLastFillPrice(lastFill);
          order.setAvgFillPrice(avgFill);
          order.setRemaining(remaining);
          order.setFilled(filled);
          order.setLastFillTime(lastFillDate);

          refreshPositions();
          break;
        case CANCELED:
        case EXPIRED:
          order.discardChanges();
          OrderDirectory.cancelOrder(order.getOrderId());
          return;
      }

      OrderDirectory.orderModified(order.getOrderId());
      notifyOrder(order);

    }
    catch(MWException e)
    {
      // The two IDs are equal only when the failure came before assignNewOrderId.
      if( CommonUtil.objEquals(orderId, order.getOrderId()) ) OrderDirectory.cancelOrder(orderId);
      throw e;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      if( CommonUtil.objEquals(orderId, order.getOrderId()) ) OrderDirectory.cancelOrder(orderId);
      throw new MWException(ErrorCodes.E_MODIFY_ORDER, CommonUtil.toStackTrace(e));
    }
  }

  /**
   * Deletes the broker order and removes it locally on success. A blank response raises
   * E_ORDER_TIMEOUT, an unparsable response or a non-blank message raises E_CANCEL_ORDER, and the
   * pending mark is removed again on failure. The outer catch passes the checked MWException
   * through sneakyThrow because this method declares no exceptions.
   */
  @Override
  public void cancelOrder(MWOrder order)
  {
    try
    {
      String orderId = order.getOrderId();
      // Marked pending before the request, so polling in the meantime leaves this order alone.
      pendingOrderIds.add(orderId);

      try
      {
        // DELETE orders/{orderID}
        String body = HttpHelper.delete(baseUrl() + "orders/" + UrlEncoder.urlEncode(orderId),
                buildHeaders(), null, defaultTimeout).body();

        if( CommonUtil.isBlank(body) )
        {
          throw new MWException(ErrorCodes.E_ORDER_TIMEOUT, order.getOrderId(), order.getAcctInstrument().getSymbol(getSourceId()));
        }

        String err = "";
        try
        {
          err = new JSONObject(body).str("message");
        }
        catch( Exception e ) {
          throw new MWException(ErrorCodes.E_CANCEL_ORDER, order.getOrderId(), CommonUtil.toStackTrace(e));
        }

        if( !CommonUtil.isBlank(err) )
          throw new MWException(ErrorCodes.E_CANCEL_ORDER, err);

        OrderDirectory.cancelOrder(orderId);
      }
      catch( MWException ex )
      {
        pendingOrderIds.remove(orderId);
        throw ex;
      }
    }
    catch( Throwable t )
    {
      // Rethrows the original throwable unchanged, checked or not, instead of wrapping it.
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Generic casts are erased, so this cast does no runtime check, and the caller's inferred T
    // makes the compiler treat the throw as unchecked. The RuntimeException return type lets
    // callers write throw sneakyThrow(t) so the compiler sees that control ends there.
    throw (T)thrown;
  }

  /**
   * Requests made before login, or after a validating login, carry only the content-type and
   * accept headers. Afterwards each request also carries the session key from login. A
   * LinkedHashMap keeps the headers in insertion order.
   */
  Map buildHeaders()
  {
    Map headers = new LinkedHashMap();
    if (!CommonUtil.isBlank(sessionKey))
      headers.put("x-mysolomeo-session-key", sessionKey);

    headers.put("Content-Type", "application/json");
    headers.put("Accept", "application/json");
    return headers;
  }

  public Enums$OrderType convertOrderType(String type)
  {
    // Broker codes "1" to "4" map to MKT, LMT, STP and STPLMT. Any other code is logged and read
    // as MKT.
    if( CommonUtil.valuesMatch(type, "1")) return Enums$OrderType.MKT;
    if( CommonUtil.valuesMatch(type, "2")) return Enums$OrderType.LMT;
    if( CommonUtil.valuesMatch(type, "3")) return Enums$OrderType.STP;
    if( CommonUtil.valuesMatch(type, "4")) return Enums$OrderType.STPLMT;

    CommonUtil.log.warning("DWService::convertOrderType() unknown type: " + type);
    return Enums$OrderType.MKT;
  }

  /**
   * Types other than LMT, STP and STPLMT are sent as "1", which convertOrderType reads
   * back as MKT.
   */
  String toOrderTypeCode(Enums$OrderType type)
  {
    switch( type )
    {
      case LMT:
        return "2";
      case STP:
        return "3";
      case STPLMT:
        return "4";
    }
    return "1";
  }

  /**
   * Several broker codes share one status: "0", "5", "D" and "R" give SUBMITTED; "3", "4" and "I"
   * give CANCELED; "8" and "H" give BUSTED. An unmapped code is logged and read as CANCELED. A
   * null argument throws NullPointerException from the string switch.
   */
  public Enums$OrderStatus convertOrderStatus(String status)
  {
    switch (status)
    {
      case "0": return Enums$OrderStatus.SUBMITTED;
      case "1": return Enums$OrderStatus.PARTIALLY_FILLED;
      case "2": return Enums$OrderStatus.FILLED;
      case "3": return Enums$OrderStatus.CANCELED;
      case "4": return Enums$OrderStatus.CANCELED;
      case "5": return Enums$OrderStatus.SUBMITTED;
      case "6": return Enums$OrderStatus.PENDING_CANCEL;
      case "7": return Enums$OrderStatus.STOPPED;
      case "8": return Enums$OrderStatus.BUSTED;
      case "9": return Enums$OrderStatus.SUSPENDED;
      case "A": return Enums$OrderStatus.PENDING_NEW;
      case "B": return Enums$OrderStatus.CALCULATED;
      case "C": return Enums$OrderStatus.EXPIRED;
      case "D": return Enums$OrderStatus.SUBMITTED;
      case "E": return Enums$OrderStatus.PENDING_REPLACE;
      case "H": return Enums$OrderStatus.BUSTED;
      case "I": return Enums$OrderStatus.CANCELED;
      case "R": return Enums$OrderStatus.SUBMITTED;
    }

    CommonUtil.log.warning("DWService::convertOrderStatus() unmapped status: " + status);
    return Enums$OrderStatus.CANCELED;
  }

  public Enums$TIF convertTif(String s)
  {
    // A blank TIF reads as DAY, "0" as DAY and "1" as GTC. Any other value is logged and read as
    // GTC.
    if( CommonUtil.isBlank(s)) return Enums$TIF.DAY;

    switch (s)
    {
      case "0": return Enums$TIF.DAY;
      case "1": return Enums$TIF.GTC;

    }
    CommonUtil.log.warning("DWService::convertTIF() unmapped tif: " + s);
    return Enums$TIF.GTC;
  }

  /**
   * GTC, GTD, IOC and FOK map to their full names, and any other TIF, including DAY, maps to
   * "Day".
   */
  String toTifCode(Enums$TIF tif)
  {
    switch (tif)
    {
      case GTC:
        return "GoodTillCanceled";
      case GTD:
        return "GoodTillDate";
      case IOC:
        return "ImmediateOrCancel";
      case FOK:
        return "FillOrKill";
    }
    return "Day";
  }

  String getInstrumentId(String symbol) {
    // Lookups lock the map because searchInstruments can write it from another call. An unmapped
    // symbol returns null.
    synchronized(symbolToInstrumentId)
    {
      return (String)symbolToInstrumentId.get(symbol);
    }
  }

  String getSymbol(String id) {
    synchronized(instrumentIdToSymbol)
    {
      // Returns null for an instrument ID not seen in the login instrument list.
      return (String)instrumentIdToSymbol.get(id);
    }
  }

  /**
   * IDs of orders whose delete (from modifyOrder or cancelOrder) has been sent. updateOrder2 and
   * containsOrder check it first.
   */
  List pendingOrderIds = new ArrayList();
  QuotePoller listener;
  /**
   * volatile so the poller running on another thread sees changes made by login and logout.
   */
  volatile boolean loggedIn;
  // Set when the poller is stopped (the next login clears it); the next run of the poller then returns without rescheduling.
  volatile boolean pollingStopped;

  /** The quote poller runs while the session is logged in and polling was not stopped. */
  boolean isActive()
  {
    // Also false while the service manager is shutting down, even for a logged-in session.
    return loggedIn && !pollingStopped && !ServiceManager.isShuttingDown();
  }

  void stopPolling()
  {
    pollingStopped = true;
  }

  /** Quotes are polled from the same server the orders go to. */
  String getQuoteUrl()
  {
    return baseUrl();
  }

  /** The market code the tickers' symbols are looked up under. */
  Enums$ServiceType getMarketCode()
  {
    return getServiceType();
  }

  /** True while the broker lists the order as open on the account (or a delete of it is in flight). */
  boolean containsOrder(String acctId, String orderId)
  {
    if( pendingOrderIds.contains(orderId) ) return true;
    MWOrder order = OrderDirectory.findOrder(orderId);
    // The order must be in the directory, belong to the same account and still be active. A known
    // order on another account gives false.
    return order != null && CommonUtil.equals(order.getAccountId(), acctId) && order.isActive();
  }

  /** Reloads the accounts, their orders and positions from the broker. */
  void syncState()
  {
    // Accounts are reloaded first so pollOrders iterates the refreshed list.
    refreshAccounts();
    pollOrders();
  }
  /**
   * Set by login; it is the users/{id} path segment for account requests and is sent as userID
   * with orders.
   */
  String userId;

  /**
   * Set by login and sent by buildHeaders; while it is blank the session header is omitted.
   */
  String sessionKey;
  
  /**
   * The commission rate from login, used whenever the broker reports zero or negative commission.
   */
  double commissionRate;

  /**
   * Filled by login from the instrument list; searchInstruments adds symbol entries only.
   */
  Map symbolToInstrumentId = new HashMap();
  Map instrumentIdToSymbol = new HashMap();

  Map instrumentCache = Collections.synchronizedMap(new HashMap());

  /**
   * SimpleDateFormat is not thread-safe, so the shared static instance is used only under its own
   * lock.
   */
  static String formatTimestamp(long date)
  {
    synchronized (dateTimeFormat)
    {
      return dateTimeFormat.format(new Date(date));
    }
  }

  static long parseTimestamp(String date)
  {
    try
    {
      // A '.' after the first character selects the millisecond pattern and anything else the
      // second pattern, so both "...:05Z" and "...:05.123Z" parse. Either way the result is UTC
      // epoch milliseconds.
      if( date.indexOf('.') > 0 )
      {
        synchronized (dateTimeMillisFormat)
        {
          return dateTimeMillisFormat.parse(date).getTime();
        }
      }
      else{
        synchronized (dateTimeFormat)
        {
          return dateTimeFormat.parse(date).getTime();
        }
      }
    }
    catch(Exception e)
    {
      // A malformed or null value is printed and yields 0, the epoch.
      e.printStackTrace();
    }
    return 0;
  }

  static public Enums$OrderAction convertOrderAction(String action)
  {
    // "B" is BUY and "S" is SELL. Anything else is logged and read as BUY.
    if( CommonUtil.valuesMatch(action, "B")) return Enums$OrderAction.BUY;
    if( CommonUtil.valuesMatch(action, "S")) return Enums$OrderAction.SELL;

    CommonUtil.log.warning("DWService::convertOrderAction() unknown type: " + action);
    return Enums$OrderAction.BUY;
  }

  String lastMessage;

  private static SimpleDateFormat dateTimeMillisFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

  static
  {
    // The quoted 'Z' is matched as a literal, not parsed as a zone, so the UTC time zone set here
    // is what makes the times come out as UTC.
    dateTimeMillisFormat.setTimeZone(CommonUtil.utcZone);
  }

  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

  static
  {
    dateTimeFormat.setTimeZone(CommonUtil.utcZone);
  }


  // TordaRia URLs
  static final String LIVE_URL = "https://api.tordaria.io/v1/";
  /**
   * Both constants end in /v1/, like the override in baseUrl, so endpoint names are appended
   * directly.
   */
  static final String PROD_URL = "https://api.tordaria.net/v1/";

  public static final int requestTimeout = 30000;
  public static final int shortTimeout = 15000;
  /**
   * defaultTimeout is the timeout passed to the HttpHelper calls here that take one, except the
   * login post.
   */
  public static final int defaultTimeout = 30000;
}
