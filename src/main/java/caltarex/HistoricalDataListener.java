/*
 * Gathers historical tick and bar responses for one instrument into collections owned by the
 * caller. Quote and trade tick records become TickData added to the sorted tick set, and intraday
 * bar records become OhlcBar entries in the bar list. Every price goes through CommonUtil.toPrice
 * and is then rounded by the instrument. Both error callbacks store the status text and flags, and
 * they wake threads waiting on the shared lock, as onComplete does, so a waiter can then read the
 * collections and flags.
 */
package caltarex;

import com.caltarex.jstandard.beans.history.HistoricalBar;
import com.caltarex.jstandard.beans.tick.HistoricalTickRecord;
import com.caltarex.jstandard.beans.tick.HistoricalTickRecordCID;
import com.caltarex.jstandard.beans.tick.QuoteTickRecord;
import com.caltarex.jstandard.beans.tick.TradeTickRecord;
import com.caltarex.jstandard.event.HistoricalTickEvent;
import com.caltarex.jstandard.event.HistoricalTickListener;
import com.caltarex.jstandard.event.StatusEvent;
import com.caltarex.jstandard.event.SymbolEvent;
import com.caltarex.jstandard.managers.dbc.DbcCodes;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.List;
import java.util.SortedSet;

import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.bars2.TickFactory;

public class HistoricalDataListener implements HistoricalTickListener {
    /**
     * Set by either onError overload and never cleared here.
     */
    public boolean hasError = false;
    /**
     * Set only for the three no-data status codes; hasError is set as well in that case.
     */
    public boolean noData = false;
    public String statusMessage;
    /**
     * Monitor shared with the caller; callbacks call notifyAll on it to end a wait.
     */
    protected Object lock;
    protected String symbol;
    protected MWInstrument instrument;
    /**
     * Caller-owned; this listener only appends bars.
     */
    protected List bars;
    /**
     * Caller-owned; its ordering decides where each added tick lands.
     */
    protected SortedSet ticks;
    /**
     * A value above zero forces every intraday bar to defaultBarSize.
     */
    protected int barSize;
    protected BarSize defaultBarSize;

    public HistoricalDataListener(Object lock0, String symbol0, MWInstrument instr, List resultBars, SortedSet ticks0, int barSize0) {
        super();
        lock=lock0;
        symbol=symbol0;
        instrument = instr;
        bars = resultBars;
        ticks=ticks0;
        barSize=barSize0;
        defaultBarSize = BarSize.getBarSize(barSize0);
    }

    @Override
    public void onTickRecordResponse(final HistoricalTickEvent htevent) {
        TickData t;
        QuoteTickRecord qr;
        TradeTickRecord tr;
        long time;
        // Looked up once per response and attached only to quote ticks.
        LiveTicker liveTicker = LiveTicker.get(instrument);
        // The double cast reinterprets the raw list without copying or checking elements.
        for (HistoricalTickRecord htr : (List<HistoricalTickRecord>) (List) htevent.getHistoricalTickList()) {
            time = htr.getTime().getTime();
            // Records that are neither QUOTE nor TRADE are skipped.
            if (htr.getType().equals(HistoricalTickRecord.TYPE.QUOTE)) {
                qr = (QuoteTickRecord) htr.getValue();
                float ask = instrument.round(CommonUtil.toPrice(qr.getAskPrice()));
                float bid = instrument.round(CommonUtil.toPrice(qr.getBidPrice()));
                // If either side is invalid, the whole quote is dropped.
                if (instrument.isValueValid(bid) && instrument.isValueValid(ask)) {
                    // Mid price, e.g. bid 10.00 and ask 10.03 give 10.015 before the instrument
                    // rounds it.
                    float last = instrument.round((ask + bid) / 2);
                    // Volume is 0 because a quote carries no traded size.
                    t = TickFactory.createFullQuoteTick(last, 0, bid, qr.getBidSize(), ask, qr.getAskSize(), time);
                    t.setLiveTicker(liveTicker);
                    ticks.add(t);
                }
            } else if (htr.getType().equals(HistoricalTickRecord.TYPE.TRADE)) {
                tr = (TradeTickRecord) htr.getValue();
                // Validity is checked on the raw price before conversion, whereas the quote path
                // checks the converted values.
                if (!instrument.isValueValid(tr.getPrice())) {
                    continue;
                }
                // Volume is narrowed to int, and trade ticks get no LiveTicker.
                t = TickFactory.createTick(instrument.round(CommonUtil.toPrice(tr.getPrice())), (int) tr.getVolume(), time);
                ticks.add(t);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onTickRecordCIDResponse(final HistoricalTickEvent htevent) {
        TickData t;
        QuoteTickRecord qr;
        TradeTickRecord tr;
        long time;
        LiveTicker liveTicker = LiveTicker.get(instrument);
        for (HistoricalTickRecordCID hr : (List<HistoricalTickRecordCID>) (List) htevent.getHistoricalTickList()) {
            time = hr.getTime().getTime();
            if (hr.getType().equals(HistoricalTickRecord.TYPE.QUOTE)) {
                qr = (QuoteTickRecord) hr.getValue();
                float ask = instrument.round(CommonUtil.toPrice(qr.getAskPrice()));
                float bid = instrument.round(CommonUtil.toPrice(qr.getBidPrice()));
                if (instrument.isValueValid(bid) && instrument.isValueValid(ask)) {
                    float last = instrument.round((ask + bid) / 2);
                    t = TickFactory.createFullQuoteTick(last, 0, bid, qr.getBidSize(), ask, qr.getAskSize(), time);
                    t.setLiveTicker(liveTicker);
                    ticks.add(t);
                }
            } else if (hr.getType().equals(HistoricalTickRecord.TYPE.TRADE)) {
                tr = (TradeTickRecord) hr.getValue();
                if (!instrument.isValueValid(tr.getPrice())) {
                    continue;
                }
                t = TickFactory.createTick(instrument.round(CommonUtil.toPrice(tr.getPrice())), (int) tr.getVolume(), time);
                ticks.add(t);
            }
        }
    }

    @Override
    public void onRequested(SymbolEvent symbolEvent) {
        //do nothing
    }

    @Override
    public void onIntradayResponse(final HistoricalTickEvent h_event) {
        // convert caltarex bar to motive wave bar
        OhlcBar bar;
        for (HistoricalBar hb : (List<HistoricalBar>) (List) h_event.getHistoricalTickList()) {
            // Example: with barSize 0 a record whose bar length is 5 gets BarSize.getBarSize(5);
            // with barSize 60 it gets defaultBarSize instead.
            bar = new OhlcBar(((barSize > 0) ? defaultBarSize : BarSize.getBarSize(hb.getBarLength()))
                    , hb.getDate().getTime());
            bar.setOpenPrice(instrument.round(CommonUtil.toPrice(hb.getOpen())));
            bar.setHighPrice(instrument.round(CommonUtil.toPrice(hb.getHigh())));
            bar.setLowPrice(instrument.round(CommonUtil.toPrice(hb.getLow())));
            bar.setClosePrice(instrument.round(CommonUtil.toPrice(hb.getClose())));
            bar.setVolume(CommonUtil.toVolume(hb.getVolume()));
            // Bars that fail onInstrument are discarded.
            if (bar.onInstrument(instrument)) bars.add(bar);
        }
    }


    @Override
    public void onError(final SymbolEvent symbolEvent) {
        statusMessage = symbolEvent.getStatusString();
        hasError = true;
        // Known no-data codes are treated as an empty result and are not logged.
        if (CommonUtil.equalsAny(symbolEvent.getStatus(), new Object[]{
                DbcCodes.HIST_RESPONSE_ERROR.NO_DATA,
                DbcCodes.TICSRV_RESPONSE_ERROR.NO_DATA,
                DbcCodes.eSTATUS_NO_DATA.NODATA
        })) {
            noData = true;
        } else {
            CommonUtil.logger.warning("HTListener::onError() symbol: " + symbol
                    + " code: " + symbolEvent.getStatusCode()
                    + " type: " + symbolEvent.getStatusType()
                    + " msg : " + symbolEvent.getStatusString()
                    + " enum: " + symbolEvent.getStatus());
        }
        // Notifying comes after the flags are set so an awakened waiter sees them, and it needs
        // the monitor or notifyAll throws IllegalMonitorStateException.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onError(final StatusEvent statusEvent) {
        // Same handling as the SymbolEvent overload, for a StatusEvent.
        statusMessage = statusEvent.getStatusString();
        hasError = true;
        if (CommonUtil.equalsAny(statusEvent.getStatus(), new Object[]{
                DbcCodes.HIST_RESPONSE_ERROR.NO_DATA,
                DbcCodes.TICSRV_RESPONSE_ERROR.NO_DATA,
                DbcCodes.eSTATUS_NO_DATA.NODATA
        })) {
            noData = true;
        } else {
            CommonUtil.logger.warning("HTListener::onError() symbol: " + symbol
                    + " code: " + statusEvent.getStatusCode()
                    + " type: " + statusEvent.getStatusType()
                    + " msg : " + statusEvent.getStatusString()
                    + " enum: " + statusEvent.getStatus());
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void onComplete(final SymbolEvent event) {
        // Completion leaves both flags false, so a waiter can tell success from error.
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
