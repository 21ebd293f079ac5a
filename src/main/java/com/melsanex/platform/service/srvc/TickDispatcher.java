/*
 * Takes TickUpdate items from a blocking queue and passes each to the service's processTick with
 * its own ticker. It then applies and processes the update for every other ticker listed under the
 * same symbol. The loop stops on interruption, and any other error also stops it unless the
 * service is neither destroyed nor disconnected.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.TickUpdate;

import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Thread for consuming quotes and distributing to any wrapped tickers.
 */
class TickDispatcher implements Runnable {
    final ManagedService service;
    BlockingQueue queue;
    
    TickDispatcher(ManagedService service, BlockingQueue queue) {
        this.service = service;
        this.queue = queue;
    }
    
    public void run() {
        while (true) {
            try {
                TickUpdate k = (TickUpdate)queue.take();
                if (k == null) continue;

                LiveTicker t = k.getTicker();
                // Updates that carry no ticker are dropped.
                if (t == null) continue;

                MWInstrument ui = t.getInstrument();
                service.processTick(k, t);
                // Tickers are grouped by the instrument's symbol as named for the service type.
                List result = service.getTickers(ui.getSymbol(service.getServiceType()));
                if (result != null) {
                    for(int i=0, len=result.size(); i<len; i++) {
                        LiveTicker t2 = (LiveTicker)result.get(i);
                        if (t2 == t) continue;
                        // Each other ticker gets the update applied before it is processed; the
                        // update's own ticker is only processed, not applied to here.
                        k.apply(t2);
                        service.processTick(k, t2);
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Throwable ex) {
                if (!service.isDestroyed() && service.isConnected()) { // keep consuming while the service is still live
                    CommonUtil.logger.warning("Service::QuoteConsumer::run() Error consuming quote! ");
                    ex.printStackTrace();
                } else return;
            }
        }
    }
}
