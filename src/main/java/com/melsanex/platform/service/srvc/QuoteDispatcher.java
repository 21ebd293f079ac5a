/*
 * Takes BookAction updates from a blocking queue, finds the live ticker for each key, and applies
 * the action to that ticker and to every other ticker the service lists for the same symbol.
 * Tickers found through an instrument lookup are cached in the service's tickerMap. The loop ends
 * only on interruption; any other error is logged and the next item is taken.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;

import app.lorvitia.BookAction;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Thread for consuming quotes and distributing to any wrapped tickers.
 */
class QuoteDispatcher implements Runnable {
    final ServiceBase service;
    BlockingQueue queue;
    
    QuoteDispatcher(ServiceBase service, BlockingQueue queue) {
        this.service = service;
        this.queue = queue;
    }
    
    public void run() {
        while (true) {
            try {
                BookAction k = (BookAction)queue.take();
                if (k == null) continue;
                // On a cache miss the ticker is looked up by instrument key; unknown keys are
                // skipped, and found ones are stored so later actions hit the map.
                LiveTicker t = (LiveTicker)service.tickerMap.get(k.getKey());
                if (t == null) {
                    t = LiveTicker.get(MWInstrument.byKey(k.getKey()));
                    if (t == null) continue;
                    service.tickerMap.put(k.getKey(), t);
                }

                k.apply(t);
                MWInstrument ui = t.getInstrument();
                // Tickers are grouped by the instrument's symbol in the service's symbol source,
                // so one action can reach several tickers.
                List result = service.getTickers(ui.getSymbol(service.getSymbolSource()));
                if (result != null) {
                    for(int i=0, len=result.size(); i<len; i++) {
                        LiveTicker t2 = (LiveTicker)result.get(i);
                        // Skips the ticker already updated above, so no ticker gets the action
                        // twice.
                        if (t2 == t) continue;
                        k.apply(t2);
                    }
                }
            } catch (InterruptedException e) {
                // Interrupting the thread is the way to stop this loop.
                return;
            } catch (Throwable ex) {
                CommonUtil.logger.warning("Service2::QuoteConsumer::run() Error consuming quote! ");
                ex.printStackTrace();
            }
        }
    }
}
