/*
 * Collects the response to one historical bar request into a list supplied by the caller and
 * signals completion through a shared lock. onResponse turns each returned bar into an OhlcBar
 * with rounded prices, volume and open interest and appends the valid ones. onComplete and both
 * onError callbacks call notifyAll, so the requesting thread can stop waiting and check failed,
 * noData and errorMessage.
 */
package caltarex;

import com.caltarex.jstandard.beans.history.HistoricalBar;
import com.caltarex.jstandard.event.HistoricalBarEvent;
import com.caltarex.jstandard.event.HistoricalBarListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import com.caltarex.jstandard.managers.dbc.DbcCodes.HIST_RESPONSE_ERROR;
import com.caltarex.jstandard.managers.dbc.DbcCodes.TICSRV_RESPONSE_ERROR;
import com.caltarex.jstandard.managers.dbc.DbcCodes.eSTATUS_NO_DATA;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.List;

import app.bars2.Bar2;
import app.bars2.OhlcBar;

public class HistoricalBarHandler implements HistoricalBarListener {
  public boolean failed = false;
  /**
   * noData is always set together with failed, so a caller can tell an empty result from a real
   * error.
   */
  public boolean noData = false;

  /**
   * lock must not be null, because synchronizing on null throws a NullPointerException in the
   * notify steps.
   */
  public HistoricalBarHandler(Object lock, String symbol, MWInstrument instr, List bars, int barSize, boolean regularHoursOnly) {
    this.lock = lock;
    this.symbol = symbol;
    this.instrument = instr;
    this.bars = bars;
    this.barSizeCode = barSize;
    barSizeObj = BarSize.getBarSize(barSize);
    this.regularHoursOnly = regularHoursOnly;
  }

  @Override
  public void onResponse(HistoricalBarEvent evt) {
    try {
      List<HistoricalBar> list = evt.getHistoricalBarList();      
      for (HistoricalBar b : list) {
        long time = b.getDate().getTime();
        // Only cash and future instruments with trading hours are moved to the start of their day;
        // other bars keep the server's timestamp.
        if (instrument.getTradingHours() != null && (instrument.isCash() || instrument.isFuture())) {
          // Set date to start of day
          time = instrument.getTradingHours().getStartOfDay(time, regularHoursOnly);
        }
        OhlcBar bar = new Bar2(barSizeObj, time);
        bar.setOpenPrice(instrument.round(CommonUtil.toFloat(b.getOpen())));
        bar.setHighPrice(instrument.round(CommonUtil.toFloat(b.getHigh())));
        bar.setLowPrice(instrument.round(CommonUtil.toFloat(b.getLow())));
        bar.setClosePrice(instrument.round(CommonUtil.toFloat(b.getClose())));
        bar.setVolume(CommonUtil.toVolume(b.getVolume()));
        bar.setOpenInterest(CommonUtil.toOpenInterest(b.getOpenInterest()));
        // Bars that fail the instrument's validity check are dropped without a log entry.
        if (bar.isValid(instrument)) {
          bars.add(bar);
        }
      }
    } catch (Exception e) {
      // An exception stops the loop and keeps the bars already added; it records the failure
      // without notifying the lock, so the waiting thread wakes only on complete or error.
      errorMessage = String.valueOf(e);
      failed = true;
      e.printStackTrace();
    }
  }

  @Override
  public void onRequested(SymbolEvent evt) {
  }

  @Override
  public void onError(SymbolEvent evt) {
    errorMessage = evt.getStatusString();
    failed = true;
    // For example, status HIST_RESPONSE_ERROR.NO_DATA sets failed and noData and logs nothing,
    // while any other status sets only failed and logs a warning.
    if (CommonUtil.isOneOf(evt.getStatus(), new Object[] {
        HIST_RESPONSE_ERROR.NO_DATA,
        TICSRV_RESPONSE_ERROR.NO_DATA,
        eSTATUS_NO_DATA.NODATA })) {
      noData = true;
    } else {
      CommonUtil.logger.warning("HDListener::onError() symbol: " + symbol + " code: " + evt.getStatusCode() + " type: " + evt.getStatusType() + " msg : " + evt.getStatusString() + " enum: " + evt.getStatus());
    }
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  @Override
  public void onError(StatusEvent evt) {
    errorMessage = evt.getStatusString();
    failed = true;
    if (CommonUtil.isOneOf(evt.getStatus(), new Object[] {
        HIST_RESPONSE_ERROR.NO_DATA,
        TICSRV_RESPONSE_ERROR.NO_DATA,
        eSTATUS_NO_DATA.NODATA })) {
      noData = true;
    } else {
      CommonUtil.logger.warning("HDListener::onError() symbol: " + symbol + " code: " + evt.getStatusCode() + " type: " + evt.getStatusType() + " msg : " + evt.getStatusString() + " enum: " + evt.getStatus());
    }
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  @Override
  public void onComplete(SymbolEvent evt) {
    synchronized (lock) {
      lock.notifyAll();
    }
  }

  public String errorMessage;
  protected Object lock;
  protected String symbol;
  protected MWInstrument instrument;
  protected List bars;
  protected int barSizeCode;
  protected BarSize barSizeObj;
  protected boolean regularHoursOnly = false;
}
