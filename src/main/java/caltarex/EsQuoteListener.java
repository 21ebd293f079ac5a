/*
 * Receives quote subscription callbacks for one symbol, forwards each quote to the service
 * together with its live ticker, and wakes threads waiting on an optional lock. Errors record a
 * failed flag and a message that callers read afterwards; without a lock every notify step is
 * skipped.
 */
package caltarex;

import com.caltarex.jstandard.event.QuoteEvent;
import com.caltarex.jstandard.event.QuoteListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;

public class EsQuoteListener implements QuoteListener {

  public EsQuoteListener(Object lock, String symbol, LiveTicker ticker, CaltaRexService qh) {
    this.symbol = symbol;
    this.ticker = ticker;
    this.lock = lock;
    quoteHandler = qh;
  }

  /**
   * No lock is stored here, so this listener never wakes anyone.
   */
  public EsQuoteListener(String symbol, LiveTicker ticker, CaltaRexService qh) {
    this.symbol = symbol;
    this.ticker = ticker;
    quoteHandler = qh;
  }

  @Override
  public void onAdded(SymbolEvent evt) {
    if (lock != null) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
 }

  @Override
  public void onDeleted(SymbolEvent evt) {
    if (lock != null) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  @Override
  public void onError(StatusEvent evt) {
    // No method here clears failed, so one error leaves the listener marked as failed.
    failed = true;
    errorMessage = evt.getStatusString();
    // Only listeners that have a ticker log the error, but every listener records it.
    if (ticker != null) {
      CommonUtil.logger.warning("ESQuoteListener::onError(status) symbol: " + symbol + " evt: " + evt.getStatusString());
    }
    if (lock != null) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  @Override
  public void onError(SymbolEvent evt) {
    failed = true;
    errorMessage = evt.getStatusString();
    if (ticker != null) {
      CommonUtil.logger.warning("ESQuoteListener::onError(symbol) symbol: " + symbol + " evt: " + evt.getStatusString());
    }
    if (lock != null) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  @Override
  public void onUpdate(QuoteEvent evt) {
    // With no ticker the quote is dropped, and the update only wakes the waiting thread.
    if (ticker == null) {
      if (lock != null) {
        synchronized (lock) {
          lock.notifyAll();
        }
      }
      return;
    }
    // postQuote runs before notifyAll, so a woken waiter finds the quote already handed to the
    // service.
    quoteHandler.postQuote(evt, ticker);
    if (lock != null) {
      synchronized (lock) {
        lock.notifyAll();
      }
    }
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public boolean isFailed() {
    return failed;
  }

  private String errorMessage = null;
  private boolean failed = false;
  private CaltaRexService quoteHandler;
  private Object lock;
  private String symbol;
  private LiveTicker ticker;
}
