/*
 * Pairs a quote event with the live ticker it updates; the constructor sets both.
 */
package caltarex;

import com.caltarex.jstandard.event.QuoteEvent;
import com.melsanex.platform.databean.LiveTicker;

class QuoteUpdate {
  QuoteEvent event;
  LiveTicker ticker;
  
  QuoteUpdate(QuoteEvent event, LiveTicker ticker) {
    this.event = event;
    this.ticker = ticker;
  }
  
}
