/*
 * Polls the quote endpoint for every live ticker of a TordaRiaService2 session and publishes each
 * valid bid and ask as a QuoteUpdate. Each run schedules the next one through Globals.scheduleTask
 * after POLL_INTERVAL_MS, so one initial schedule keeps polling going until the session becomes
 * inactive or paused. The session supplies the tickers, base URL, key and symbol lookups.
 */
package tordaria;

import static com.melsanex.common.CommonUtil.isBlank;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.logger;
import static com.melsanex.common.CommonUtil.split;

import com.melsanex.common.Globals;
import com.melsanex.common.util.HttpHelper;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.QuoteUpdate;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QuotePoller implements Runnable {
  public static final int POLL_INTERVAL_MS = 1000;
  
  TordaRiaService2 session;  
  
  QuotePoller(TordaRiaService2 session) {
    this.session = session;
  }

  @Override
  public void run() {
    // An inactive or paused session ends the polling chain here, because nothing is rescheduled;
    // polling only resumes if the poller is scheduled again.
    if (session.isActive() == false || session.isPaused()) return;    
    List<LiveTicker> tickers = session.getTickers();
    if (isEmpty(tickers)) {
      Globals.scheduleTask(this, POLL_INTERVAL_MS);
      return;
    }
    
    // Symbols are comma-joined after the query prefix, and blanks are skipped: tickers AAPL,
    // blank, MSFT give quotes?symbols=AAPL,MSFT.
    String url = session.getQuoteUrl() + "quotes?symbols=";
    boolean first = true;
    for (LiveTicker t : tickers) {
      String symbol = t.getSymbol(session.getMarketCode());
      if (isBlank(symbol)) continue;
      if (first) first = false;
      else url += ",";
      url += symbol;
    }
    
    try {
      Map<String,String> headers = new LinkedHashMap<String,String>();
      headers.put("x-mysolomeo-session-key", session.sessionKey);
      headers.put("Accept", "text/plain");
      String result = HttpHelper.getTextWithTimeout(url, headers, null, 2000);
      List<String> vals = split(result, '|');
      // The reply is pipe-separated: a timestamp, nine further fields, then one symbol,bid,ask
      // record per quote, so more than ten parts means at least one record.
      if (!isEmpty(vals) && vals.size() > 10) {
        long serverTime = TordaRiaService2.parseTimestamp(vals.remove(0));
        for (int i = 0; i < 9; i++) vals.remove(0);  // skip the 9 fields that follow the timestamp
        for (String val : vals) {
          if (isBlank(val)) continue;
          List<String> fields = split(val, ',');
          if (fields.size() < 3) continue;
          String symbol = fields.get(0);
          LiveTicker t = session.findTicker(symbol);
          if (t == null) continue;
          MWInstrument instrument = t.getInstrument();
              
          // A non-numeric price throws, which abandons the remaining records of this reply; the
          // catch logs it and polling continues.
          float bid = instrument.round(Float.parseFloat(fields.get(1)));
          float ask = instrument.round(Float.parseFloat(fields.get(2)));
          if (!instrument.isValueValid(bid) || !instrument.isValueValid(ask)) continue;
          
          QuoteUpdate quote = new QuoteUpdate(t);
          quote.bid = bid;
          quote.ask = ask;
          // Mid is the rounded average, so a bid of 10.00 and an ask of 10.02 give 10.01.
          quote.mid = instrument.round((bid + ask) / 2);
          quote.bidAskSet = true;
          quote.timestamp = serverTime;
          session.publishQuote(quote);
        }
      }
    }
    catch (Exception e) {
      logger.warning("QuotePoller::execute() " + e.getMessage());
    }  
    
    if (session.isActive() && !session.isPaused()) {
      Globals.scheduleTask(this, POLL_INTERVAL_MS);
    }
  }
}
