/*
 * Presents the call and put tickers of one option strike as a single observable row: each prefixed
 * key, such as callBidPrice or putDelta, is read through getProperty, turned into display text
 * through format, and announced to this bean's listeners when the matching ticker reports a
 * change. The constructor subscribes this bean to both tickers. propertyChange then renames each
 * recognised ticker property to its call or put key and re-fires it, so listeners of this bean
 * need not watch the tickers directly. Strike, instrument and symbols come from the call ticker
 * when present, otherwise from the put. Order lists for each side are held here and replaced whole
 * by the setters; destroy undoes the subscriptions and empties those lists.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*
 * Bean combining the call and put tickers of a single option strike.
 */
public class CallPutOption extends ObservableBean implements PropertyChangeListener
{
    /**
     * Shared by both sides: getProperty and format read it from the call ticker when one exists,
     * otherwise the put, and either ticker's strikePrice event is re-fired under this key.
     */
    public final static String STRIKE_PRICE = "strikePrice";

    // Call properties
    public static final String CALL_SYMBOL = "callSymbol";
    /**
     * Values are read from the call ticker by getProperty and format; propertyChange re-fires the
     * call ticker's own property names, such as lastPrice or delta, under these keys, and
     * setCallOrder fires CALL_ORDER. The bid/ask keys name a combined "bid/ask" text built from
     * two ticker properties.
     */
    public static final String CALL_LAST_PRICE = "callLastPrice";
    public static final String CALL_ASK_PRICE = "callAskPrice";
    public static final String CALL_BID_PRICE = "callBidPrice";
    public static final String CALL_BID_SIZE = "callBidSize";
    public static final String CALL_ASK_SIZE = "callAskSize";
    public static final String CALL_SPREAD = "callSpread";
    public static final String CALL_ORDER = "callOrder";
    public static final String CALL_POSITION = "callPosition";
    public static final String CALL_PNL = "callPnl";
    public static final String CALL_VOLUME = "callVolume";
    public static final String CALL_HIGH = "callHigh";
    public static final String CALL_LOW = "callLow";
    public static final String CALL_OPEN = "callOpen";
    public static final String CALL_CHANGE = "callChange";
    public static final String CALL_CHANGE_PER = "callChangePer";
    public static final String CALL_OPEN_INTEREST = "callOpenInterest";
    public static final String CALL_TIME_VALUE = "callTimeValue";
    public static final String CALL_IMPLIED_VOL = "callImpliedVol";
    public static final String CALL_THEO_VALUE = "callTheoreticalValue";
    public static final String CALL_THEO_PRICE = "callTheoreticalPrice";
    public static final String CALL_INTRINSIC_VALUE = "callIntrinsicValue";
    public static final String CALL_BETA = "callBeta";
    public static final String CALL_DELTA = "callDelta";
    public static final String CALL_GAMMA = "callGamma";
    public static final String CALL_THETA = "callTheta";
    public static final String CALL_VEGA = "callVega";
    public static final String CALL_RHO = "callRho";
    public static final String CALL_BID_ASK_TIME_VALUE = "callBidAskTimeValue";
    public static final String CALL_BID_ASK_IMPLIED_VOL = "callBidAskImpliedVol";
    public static final String CALL_BID_ASK_BETA = "callBidAskBeta";
    public static final String CALL_BID_ASK_DELTA = "callBidAskDelta";
    public static final String CALL_BID_ASK_GAMMA = "callBidAskGamma";
    public static final String CALL_BID_ASK_THETA = "callBidAskTheta";
    public static final String CALL_BID_ASK_VEGA = "callBidAskVega";
    public static final String CALL_BID_ASK_RHO = "callBidAskRho";
    //-----------------------------------------------------------

    // Put properties
    public static final String PUT_SYMBOL = "putSymbol";
    /**
     * Mirror of the call keys for the put ticker; PUT_SYMBOL is also re-fired when the put ticker
     * reports symbolDisplay.
     */
    public static final String PUT_LAST_PRICE = "putLastPrice";
    public static final String PUT_ASK_PRICE = "putAskPrice";
    public static final String PUT_BID_PRICE = "putBidPrice";
    public static final String PUT_BID_SIZE = "putBidSize";
    public static final String PUT_ASK_SIZE = "putAskSize";
    public static final String PUT_SPREAD = "putSpread";
    public static final String PUT_ORDER = "putOrder";
    public static final String PUT_POSITION = "putPosition";
    public static final String PUT_PNL = "putPnl";
    public static final String PUT_OPEN_INTEREST = "putOpenInterest";
    public static final String PUT_VOLUME = "putVolume";
    public static final String PUT_HIGH = "putHigh";
    public static final String PUT_LOW = "putLow";
    public static final String PUT_OPEN = "putOpen";
    public static final String PUT_CHANGE = "putChange";
    public static final String PUT_CHANGE_PER = "putChangePer";
    public static final String PUT_TIME_VALUE = "putTimeValue";
    public static final String PUT_IMPLIED_VOL = "putImpliedVol";
    public static final String PUT_THEO_VALUE = "putTheoreticalValue";
    public static final String PUT_THEO_PRICE = "putTheoreticalPrice";
    public static final String PUT_INTRINSIC_VALUE = "putIntrinsicValue";
    public static final String PUT_BETA = "putBeta";
    public static final String PUT_DELTA = "putDelta";
    public static final String PUT_GAMMA = "putGamma";
    public static final String PUT_THETA = "putTheta";
    public static final String PUT_VEGA = "putVega";
    public static final String PUT_RHO = "putRho";
    public static final String PUT_BID_ASK_TIME_VALUE = "putBidAskTimeValue";
    public static final String PUT_BID_ASK_IMPLIED_VOL = "putBidAskImpliedVol";
    public static final String PUT_BID_ASK_BETA = "putBidAskBeta";
    public static final String PUT_BID_ASK_DELTA = "putBidAskDelta";
    public static final String PUT_BID_ASK_GAMMA = "putBidAskGamma";
    public static final String PUT_BID_ASK_THETA = "putBidAskTheta";
    public static final String PUT_BID_ASK_VEGA = "putBidAskVega";
    public static final String PUT_BID_ASK_RHO = "putBidAskRho";
    //-----------------------------------------------------------

    private LiveTicker call, put, underlying;
    /**
     * Taken from the call ticker, or from the put when there is no call. isValidValue,
     * formatPosition, the strike text and the generic numeric path of format all read it, so they
     * need at least one ticker at construction.
     */
    private MWInstrument instrument;

    /**
     * Either ticker may be null for a strike listed on one side only. The underlying is only
     * stored and returned, never subscribed to, so its changes do not reach this bean's listeners.
     */
    public CallPutOption(LiveTicker call, LiveTicker put, LiveTicker underlying)
    {
        this.call = call;
        this.put = put;
        this.underlying = underlying;
        // Registering on each present side is what drives propertyChange; each ticker keeps this
        // bean as a listener until destroy removes it.
        if (call != null) call.addPropertyChangeListener(this);
        if (put != null) put.addPropertyChangeListener(this);
        // Prefers the call's instrument; with both tickers null the instrument stays unset.
        if (call != null) setInstrument(call.getInstrument());
        else if (put != null) setInstrument(put.getInstrument());
    }

    /**
     * Tears down in place: sets the inherited destroyed flag, drops this bean's own listeners,
     * unsubscribes from both tickers and empties the order lists.
     */
    @Override
	public void destroy() {
		destroyed = true;
		if (hasListeners())
			removeAllListeners();
		// Removing this bean from each ticker stops further propertyChange calls from them after
		// destruction.
		if (call != null)
			call.removePropertyChangeListener(this);
		if (put != null)
			put.removePropertyChangeListener(this);
		// The setters store the caller's list itself, so clearing here also empties whatever list
		// was last passed to setCallOrder or setPutOrder. The null checks cover a null handed to
		// those setters.
		if (callOrders != null) callOrders.clear();
		if (putOrders != null) putOrders.clear();
	}

    /**
     * Plain accessors for the tickers given to the constructor; any of them may be null.
     */
    public LiveTicker getCallTicker() { return call; }
    public LiveTicker getPutTicker() { return put; }
    public LiveTicker getUnderlying() { return underlying; }

    /**
     * Both overloads defer to the instrument's own validity rule, so they need an instrument to
     * have been set.
     */
    public boolean isValidValue(double val) { return instrument.isValueValid(val); }
    public boolean isValidValue(float val) { return instrument.isValueValid(val); }

    /**
     * Returns the stored list itself, which starts as an empty ArrayList from the field
     * initialiser.
     */
    public List getCallOrder() { return callOrders; }

    /**
     * Replaces the call order list by reference and announces it under CALL_ORDER.
     */
    public void setCallOrder(List orders)
    {
        // Skips the event only when CommonUtil.isEmpty treats both the current and the new list as
        // empty. Any other pair, even two lists with the same contents, replaces the list and
        // fires.
        if (CommonUtil.isEmpty(callOrders) && CommonUtil.isEmpty(orders)) return; // no change, don't fire events
        callOrders = orders;
        // The old value is sent as null, so listeners cannot learn the previous list from the
        // event and must read the new one from the event or from getProperty(CALL_ORDER).
        firePropertyChange(CALL_ORDER, null, callOrders);
    }

    public List getPutOrder() { return putOrders; }

    /**
     * Same rule as setCallOrder, applied to the put list and PUT_ORDER.
     */
    public void setPutOrder(List orders)
    {
        if (CommonUtil.isEmpty(putOrders) && CommonUtil.isEmpty(orders)) return; // no change, don't fire events
        putOrders = orders;
        firePropertyChange(PUT_ORDER, null, putOrders);
    }

    /*
     * When the call or put side does not exist, its properties return null.
     */
    @Override
	public Object getProperty(String key)
    {
        // Each call or put key yields null when that side's ticker is null. Numeric values come
        // back boxed as the ticker getters return them, while the bid/ask keys come back as
        // strings.
        switch (key)
        {
        	// Unlike the side-specific keys, this one needs a ticker: it reads the call's strike
        	// and falls back to the put only when there is no call.
        	case STRIKE_PRICE: return (call == null) ? put.getStrikePrice() : call.getStrikePrice();
        	case CALL_SYMBOL: return (call == null) ? null : call.getSymbolDisplay();
	        // Prices and sizes are returned raw here; format is where zeros become blanks.
	        case CALL_LAST_PRICE: return (call == null) ? null : call.getLastPrice();
	        case CALL_ASK_PRICE: return (call == null) ? null : call.getAskPrice();
	        case CALL_ASK_SIZE: return (call == null) ? null : call.getAskSize();
	        case CALL_BID_PRICE: return (call == null) ? null : call.getBidPrice();
	        case CALL_BID_SIZE: return (call == null) ? null : call.getBidSize();
	        case CALL_SPREAD: return (call == null) ? null : call.getSpread();
	        case CALL_POSITION: return (call == null) ? null : call.getPosition();
	        case CALL_PNL: return (call == null) ? null : call.getUnrealizedPnL();
			case CALL_VOLUME: return (call == null) ? null : call.getDayVolume();
			case CALL_HIGH: return (call == null) ? null : call.getHigh();
			case CALL_LOW: return (call == null) ? null : call.getLow();
			case CALL_OPEN: return (call == null) ? null : call.getOpen();
			case CALL_OPEN_INTEREST: return (call == null) ? null : call.getOpenInterest();
			case CALL_CHANGE: return (call == null) ? null : call.getChange();
			case CALL_CHANGE_PER: return (call == null) ? null : call.getChangePer();
			case CALL_TIME_VALUE: return (call == null) ? null : call.getTimeValue();
			case CALL_IMPLIED_VOL: return (call == null) ? null : call.getImpliedVolatility();
			case CALL_THEO_VALUE: return (call == null) ? null : call.getTheoreticalValue();
			case CALL_THEO_PRICE: return (call == null) ? null : call.getTheoreticalPrice();
			case CALL_INTRINSIC_VALUE: return (call == null) ? null : call.getIntrinsicValue();
			case CALL_BETA: return (call == null) ? null : call.getBeta();
			case CALL_DELTA: return (call == null) ? null : call.getDelta();
			case CALL_GAMMA: return (call == null) ? null : call.getGamma();
			case CALL_THETA: return (call == null) ? null : call.getTheta();
			case CALL_VEGA: return (call == null) ? null : call.getVega();
			case CALL_RHO: return (call == null) ? null : call.getRho();
	        // Joins the ticker's own formatting of the bid and ask variants with a slash, e.g. bid
	        // text 1.20 and ask text 1.35 give "1.20/1.35". The digits depend on
	        // LiveTicker.format, not on this class.
	        case CALL_BID_ASK_TIME_VALUE: return (call == null) ? null : call.format("bidTimeValue") + "/" + call.format("askTimeValue");
	        case CALL_BID_ASK_IMPLIED_VOL: return (call == null) ? null : call.format("bidImpliedVolatility") + "/" + call.format("askImpliedVolatility");
	        case CALL_BID_ASK_BETA: return (call == null) ? null : call.format("bidBeta") + "/" + call.format("askBeta");
	        case CALL_BID_ASK_DELTA: return (call == null) ? null : call.format("bidDelta") + "/" + call.format("askDelta");
	        case CALL_BID_ASK_GAMMA: return (call == null) ? null : call.format("bidGamma") + "/" + call.format("askGamma");
	        case CALL_BID_ASK_THETA: return (call == null) ? null : call.format("bidTheta") + "/" + call.format("askTheta");
	        case CALL_BID_ASK_VEGA: return (call == null) ? null : call.format("bidVega") + "/" + call.format("askVega");
	        case CALL_BID_ASK_RHO: return (call == null) ? null : call.format("bidRho") + "/" + call.format("askRho");
        	// Order keys return the stored list even when that side has no ticker.
        	case CALL_ORDER: return callOrders;
	        //-------------------------------------------------------------------------------------------
        	case PUT_SYMBOL: return (put == null) ? null : put.getSymbolDisplay();
	        case PUT_LAST_PRICE: return (put == null) ? null : put.getLastPrice();
	        case PUT_ASK_PRICE: return (put == null) ? null : put.getAskPrice();
	        case PUT_ASK_SIZE: return (put == null) ? null : put.getAskSize();
	        case PUT_BID_PRICE: return (put == null) ? null : put.getBidPrice();
	        case PUT_BID_SIZE: return (put == null) ? null : put.getBidSize();
	        case PUT_SPREAD: return (put == null) ? null : put.getSpread();
	        case PUT_POSITION: return (put == null) ? null : put.getPosition();
	        case PUT_PNL: return (put == null) ? null : put.getUnrealizedPnL();
        	case PUT_VOLUME: return (put == null) ? null : put.getDayVolume();
			case PUT_HIGH: return (put == null) ? null : put.getHigh();
			case PUT_LOW: return (put == null) ? null : put.getLow();
			case PUT_OPEN: return (put == null) ? null : put.getOpen();
			case PUT_OPEN_INTEREST: return (put == null) ? null : put.getOpenInterest();
			case PUT_CHANGE: return (put == null) ? null : put.getChange();
			case PUT_CHANGE_PER: return (put == null) ? null : put.getChangePer();
			case PUT_TIME_VALUE: return (put == null) ? null : put.getTimeValue();
        	case PUT_IMPLIED_VOL: return (put == null) ? null : put.getImpliedVolatility();
			case PUT_THEO_VALUE: return (put == null) ? null : put.getTheoreticalValue();
			case PUT_THEO_PRICE: return (put == null) ? null : put.getTheoreticalPrice();
			case PUT_INTRINSIC_VALUE: return (put == null) ? null : put.getIntrinsicValue();
			case PUT_BETA: return (put == null) ? null : put.getBeta();
			case PUT_DELTA: return (put == null) ? null : put.getDelta();
			case PUT_GAMMA: return (put == null) ? null : put.getGamma();
			case PUT_THETA: return (put == null) ? null : put.getTheta();
			case PUT_VEGA: return (put == null) ? null : put.getVega();
			case PUT_RHO: return (put == null) ? null : put.getRho();
	        case PUT_BID_ASK_TIME_VALUE: return (put == null) ? null : put.format("bidTimeValue") + "/" + put.format("askTimeValue");
	        case PUT_BID_ASK_IMPLIED_VOL: return (put == null) ? null : put.format("bidImpliedVolatility") + "/" + put.format("askImpliedVolatility");
	        case PUT_BID_ASK_BETA: return (put == null) ? null : put.format("bidBeta") + "/" + put.format("askBeta");
	        case PUT_BID_ASK_DELTA: return (put == null) ? null : put.format("bidDelta") + "/" + put.format("askDelta");
	        case PUT_BID_ASK_GAMMA: return (put == null) ? null : put.format("bidGamma") + "/" + put.format("askGamma");
	        case PUT_BID_ASK_THETA: return (put == null) ? null : put.format("bidTheta") + "/" + put.format("askTheta");
	        case PUT_BID_ASK_VEGA: return (put == null) ? null : put.format("bidVega") + "/" + put.format("askVega");
	        case PUT_BID_ASK_RHO: return (put == null) ? null : put.format("bidRho") + "/" + put.format("askRho");
	        case PUT_ORDER: return putOrders;
            // Keys not defined in this class are answered by ObservableBean.
            default: return super.getProperty(key);
        }
    }

	/**
	 * Static and shared by all instances. The pattern groups digits in threes, so 9500 prints as
	 * 9,500 with the default locale's grouping separator.
	 */
	private static DecimalFormat cSizeFormat = new DecimalFormat("###,###,###,###");

    /**
     * Int sizes: zero becomes blank; anything below 10000, including every negative, is printed in
     * full through cSizeFormat; 10000 or more goes to BarAggregator.formatCompact. For example,
     * 9999 gives 9,999 while 10000 takes the compact path.
     */
    private String formatSize(int size)
    {
        if (size == 0) return "";
        if (size < 10000) return cSizeFormat.format(size);
        return BarAggregator.formatCompact(size);
    }

    /**
     * The long overload, used for day volume, has no grouped branch: every nonzero value goes to
     * formatCompact, so a volume of 500 is compact-formatted too.
     */
    private String formatSize(long size)
    {
        if (size == 0) return "";
        return BarAggregator.formatCompact(size);
    }

    /**
     * Zero profit or loss shows blank rather than a zero currency amount; other values go to
     * BarAggregator.formatCurrency.
     */
    private String formatPL(double val)
    {
        if (val == 0) return "";
        return BarAggregator.formatCurrency(val);
    }

    /**
     * Prices are formatted by whichever ticker exists, call first, so both sides of a strike use
     * the call's price formatting when there is a call. Zero counts as no price and gives blank.
     */
    @Override
	public String formatPrice(float val)
    {
        if (val == 0f) return "";
        // With no ticker at all there is nothing to format with, so blank is returned before
        // either ticker is touched.
        if (call == null && put == null) return "";
        if (call == null) return put.format(val);
        return call.format(val);
    }

    /**
     * Values strictly inside plus or minus 0.0001 print as blank, e.g. 0.00005 gives "", while
     * 0.0001 goes to CommonUtil.formatPercent with two decimals.
     */
    private String formatPercent(double val)
    {
        if (val < .0001 && val > -.0001) return "";
        return CommonUtil.formatPercent(val, 2);
    }

    /**
     * Builds quantity@average-price text. The position is rounded to the nearest int and passed
     * through the int formatSize, and the average price uses the instrument's format. For example,
     * position 2.6 with average 1.5 gives "3@" followed by formatValue(1.5).
     */
    private String formatPosition(float position, float avgPrice)
    {
        // A flat position shows blank and the average price is not formatted at all.
        if (position == 0) return "";
        return formatSize(Math.round(position)) + "@" + instrument.formatValue(avgPrice);
    }

    /**
     * Both numeric overloads treat the value as a price and apply formatPrice's zero and no-ticker
     * rules.
     */
    @Override
	public String format(float val)
    {
        return formatPrice(val);
    }

    @Override
	public String format(double val)
    {
        // The double is narrowed to float first, so only float precision reaches the ticker's
        // formatter.
        return formatPrice((float) val);
    }

    /**
     * The keys listed below get type-specific formatting; any other key falls through to a generic
     * path built on getProperty.
     */
    @Override
	public String format(String key)
    {
        switch (key)
        {
	        // Prices, highs, lows and opens go through formatPrice. Zero therefore shows blank,
	        // and the text follows the call ticker's format whenever there is a call, even for put
	        // prices.
	        case CALL_LAST_PRICE: return (call == null) ? "" : formatPrice(call.getLastPrice());
	        case CALL_BID_PRICE: return (call == null) ? "" : formatPrice(call.getBidPrice());
	        case CALL_ASK_PRICE: return (call == null) ? "" : formatPrice(call.getAskPrice());
        	case PUT_LAST_PRICE: return (put == null) ? "" : formatPrice(put.getLastPrice());
	        case PUT_BID_PRICE: return (put == null) ? "" : formatPrice(put.getBidPrice());
	        case PUT_ASK_PRICE: return (put == null) ? "" : formatPrice(put.getAskPrice());
        	case PUT_HIGH: return (put == null) ? "" : formatPrice(put.getHigh());
			case PUT_LOW: return (put == null) ? "" : formatPrice(put.getLow());
			case PUT_OPEN: return (put == null) ? "" : formatPrice(put.getOpen());
	        case CALL_HIGH: return (call == null) ? "" : formatPrice(call.getHigh());
			case CALL_LOW: return (call == null) ? "" : formatPrice(call.getLow());
			case CALL_OPEN: return (call == null) ? "" : formatPrice(call.getOpen());
	        // Quote sizes go through formatSize, so zero is blank and large sizes turn compact.
	        case CALL_ASK_SIZE: return (call == null) ? "" : formatSize(call.getAskSize());
	        case CALL_BID_SIZE: return (call == null) ? "" : formatSize(call.getBidSize());
        	case PUT_ASK_SIZE: return (put == null) ? "" : formatSize(put.getAskSize());
	        case PUT_BID_SIZE: return (put == null) ? "" : formatSize(put.getBidSize());
			// The cast to long forces the long formatSize overload, so any nonzero volume is
			// compact-formatted, never grouped.
			case CALL_VOLUME: return (call == null) ? "" : formatSize((long) call.getDayVolume());
			case PUT_VOLUME: return (put == null) ? "" : formatSize((long) put.getDayVolume());
        	case CALL_OPEN_INTEREST: return (call == null) ? "" : formatSize(call.getOpenInterest());
			case PUT_OPEN_INTEREST: return (put == null) ? "" : formatSize(put.getOpenInterest());
	        // Unrealized profit or loss shows blank at zero and currency text otherwise.
	        case CALL_PNL: return (call == null) ? "" : formatPL(call.getUnrealizedPnL());
        	case PUT_PNL: return (put == null) ? "" : formatPL(put.getUnrealizedPnL());
        	// Position text combines the ticker's position and average price; see formatPosition
        	// for the rounding and blanking.
        	case CALL_POSITION: return (call == null) ? "" : formatPosition(call.getPosition(), call.getAvgPrice());
        	case PUT_POSITION: return (put == null) ? "" : formatPosition(put.getPosition(), put.getAvgPrice());
        	// Greeks and the time, theoretical and intrinsic values use the ticker's own format
        	// for the unprefixed property name, so their precision is set by LiveTicker rather
        	// than by the instrument.
        	case CALL_TIME_VALUE: return (call == null) ? "" : call.format("timeValue");
			case CALL_THEO_VALUE: return (call == null) ? "" : call.format("theoreticalValue");
			case CALL_THEO_PRICE: return (call == null) ? "" : call.format("theoreticalPrice");
			case CALL_INTRINSIC_VALUE: return (call == null) ? "" : call.format("intrinsicValue");
			case CALL_IMPLIED_VOL: return (call == null) ? "" : call.format("impliedVolatility");
			case CALL_DELTA: return (call == null) ? "" : call.format("delta");
			case CALL_GAMMA: return (call == null) ? "" : call.format("gamma");
			case CALL_THETA: return (call == null) ? "" : call.format("theta");
			case CALL_VEGA: return (call == null) ? "" : call.format("vega");
			case CALL_RHO: return (call == null) ? "" : call.format("rho");
        	case PUT_TIME_VALUE: return (put == null) ? "" : put.format("timeValue");
			case PUT_IMPLIED_VOL: return (put == null) ? "" : put.format("impliedVolatility");
			case PUT_THEO_VALUE: return (put == null) ? "" : put.format("theoreticalValue");
			case PUT_THEO_PRICE: return (put == null) ? "" : put.format("theoreticalPrice");
			case PUT_INTRINSIC_VALUE: return (put == null) ? "" : put.format("intrinsicValue");
			case PUT_DELTA: return (put == null) ? "" : put.format("delta");
			case PUT_GAMMA: return (put == null) ? "" : put.format("gamma");
			case PUT_THETA: return (put == null) ? "" : put.format("theta");
			case PUT_VEGA: return (put == null) ? "" : put.format("vega");
			case PUT_RHO: return (put == null) ? "" : put.format("rho");
        	// Spread uses CommonUtil.formatNumber instead of formatPrice, so a zero spread is not
        	// blanked by this code.
        	case CALL_SPREAD: return (call == null) ? "" : CommonUtil.formatNumber(call.getSpread());
			case PUT_SPREAD: return (put == null) ? "" : CommonUtil.formatNumber(put.getSpread());
        	// The strike is formatted with the instrument directly, so a zero strike is not
        	// blanked the way a zero price would be.
        	case STRIKE_PRICE: return instrument.formatValue(getStrikePrice());
			case CALL_CHANGE_PER: return (call == null) ? "" : formatPercent(call.getChangePer());
			case PUT_CHANGE_PER: return (put == null) ? "" : formatPercent(put.getChangePer());
            // Reached by keys with no case above, such as the change, beta, symbol, order and
            // bid/ask keys, plus any ObservableBean keys; e.g. CALL_BETA takes the Number branch.
            default:
                Object val = getProperty(key);
                // Covers both a missing ticker and a null value from the superclass.
                if (val == null) return "";
                if (val instanceof Number)
                {
                    // Numbers are narrowed to float and checked by the instrument before
                    // formatting, so values the instrument rejects print as blank rather than as
                    // digits.
                    float v = ((Number) val).floatValue();
                    if (!instrument.isValueValid(v)) return "";
                    return instrument.formatValue(v);
                }
                // Non-numeric values, such as the symbol text, the bid/ask strings and the order
                // lists, become text through CommonUtil.asString.
                return CommonUtil.asString(val);
        }
    }

    /**
     * These three prefer the call ticker and fall back to the put, so they need at least one
     * ticker.
     */
    public String getUnderlyingSymbol() { return (call == null) ? put.getUnderlying() : call.getUnderlying(); }
    public String getExchangeSymbol() { return (call == null) ? put.getExchangeSymbol() : call.getExchangeSymbol(); }
    public double getStrikePrice() { return (call != null) ? call.getStrikePrice() : put.getStrikePrice(); }
    /**
     * Built from the underlying and exchange symbol of whichever ticker is present.
     */
    @Override
	public String toString() { return "Underlying: " + getUnderlyingSymbol() + " Symbol: " + getExchangeSymbol(); }

    /**
     * Re-fires ticker changes under this bean's keys, passing the ticker's old and new values
     * through unchanged.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // A null event is ignored rather than dereferenced.
        if (evt == null) return;
        String prop = evt.getPropertyName();
        // The source is compared by identity, so only the exact ticker objects given to the
        // constructor match. Events from any other source fall through both branches and are
        // dropped.
        if (evt.getSource() == call)
        {
        	// Property names without a case here hit no default and are ignored.
        	switch (prop)
        	{
	        	// Both branches re-fire strike changes under the shared STRIKE_PRICE key, so if
	        	// both tickers report a strike change, listeners get two events.
	        	case "strikePrice":
	        		firePropertyChange(STRIKE_PRICE, evt.getOldValue(), evt.getNewValue());
	        		break;
	            case "lastPrice":
		            firePropertyChange(CALL_LAST_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askPrice":
		            firePropertyChange(CALL_ASK_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askSize":
		            firePropertyChange(CALL_ASK_SIZE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidPrice":
		            firePropertyChange(CALL_BID_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidSize":
		            firePropertyChange(CALL_BID_SIZE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "spread":
		            firePropertyChange(CALL_SPREAD, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "position":
		            firePropertyChange(CALL_POSITION, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "unrealizedPnL":
		            firePropertyChange(CALL_PNL, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "dayVolume":
		            firePropertyChange(CALL_VOLUME, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "high":
		            firePropertyChange(CALL_HIGH, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "low":
		            firePropertyChange(CALL_LOW, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "open":
		            firePropertyChange(CALL_OPEN, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "openInterest":
		            firePropertyChange(CALL_OPEN_INTEREST, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "change":
		            firePropertyChange(CALL_CHANGE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "changePer":
		            firePropertyChange(CALL_CHANGE_PER, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "timeValue":
		            firePropertyChange(CALL_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "impliedVolatility":
		            firePropertyChange(CALL_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "theoreticalValue":
		            firePropertyChange(CALL_THEO_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "theoreticalPrice":
		            firePropertyChange(CALL_THEO_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "intrinsicValue":
		            firePropertyChange(CALL_INTRINSIC_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "beta":
		            firePropertyChange(CALL_BETA, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "delta":
            		firePropertyChange(CALL_DELTA, evt.getOldValue(), evt.getNewValue());
            		break;
            	case "gamma":
	                firePropertyChange(CALL_GAMMA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "theta":
	                firePropertyChange(CALL_THETA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "vega":
	                firePropertyChange(CALL_VEGA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "rho":
	                firePropertyChange(CALL_RHO, evt.getOldValue(), evt.getNewValue());
	                break;
	            // The bid and ask variants of each measure map to one combined key. The event
	            // carries only the raw bid or ask value, so listeners wanting the "bid/ask" text
	            // must call getProperty or format for that key.
	            case "bidTimeValue":
		            firePropertyChange(CALL_BID_ASK_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidImpliedVolatility":
		            firePropertyChange(CALL_BID_ASK_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
		            break;
				case "bidBeta":
					firePropertyChange(CALL_BID_ASK_BETA, evt.getOldValue(), evt.getNewValue());
					break;
				case "bidDelta":
					firePropertyChange(CALL_BID_ASK_DELTA, evt.getOldValue(), evt.getNewValue());
					break;
	            case "bidGamma":
		            firePropertyChange(CALL_BID_ASK_GAMMA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidTheta":
		            firePropertyChange(CALL_BID_ASK_THETA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidVega":
		            firePropertyChange(CALL_BID_ASK_VEGA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidRho":
		            firePropertyChange(CALL_BID_ASK_RHO, evt.getOldValue(), evt.getNewValue());
		            break;
				// The ask half of each combined key; a change on either half fires the same key.
				case "askTimeValue":
					firePropertyChange(CALL_BID_ASK_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
					break;
				case "askImpliedVolatility":
					firePropertyChange(CALL_BID_ASK_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
					break;
				case "askBeta":
					firePropertyChange(CALL_BID_ASK_BETA, evt.getOldValue(), evt.getNewValue());
					break;
				case "askDelta":
					firePropertyChange(CALL_BID_ASK_DELTA, evt.getOldValue(), evt.getNewValue());
					break;
	            case "askGamma":
		            firePropertyChange(CALL_BID_ASK_GAMMA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askTheta":
		            firePropertyChange(CALL_BID_ASK_THETA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askVega":
		            firePropertyChange(CALL_BID_ASK_VEGA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askRho":
		            firePropertyChange(CALL_BID_ASK_RHO, evt.getOldValue(), evt.getNewValue());
		            break;
        	}
        }
        else if (evt.getSource() == put)
        {
        	// Same renaming for the put ticker, using the PUT_ keys.
        	switch (prop)
        	{
	        	case "strikePrice":
	        		firePropertyChange(STRIKE_PRICE, evt.getOldValue(), evt.getNewValue());
	        		break;
	        	// Put symbol display changes are forwarded as PUT_SYMBOL.
	        	case "symbolDisplay":
	        		firePropertyChange(PUT_SYMBOL, evt.getOldValue(), evt.getNewValue());
	        		break;
	            case "lastPrice":
		            firePropertyChange(PUT_LAST_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askPrice":
		            firePropertyChange(PUT_ASK_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askSize":
		            firePropertyChange(PUT_ASK_SIZE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidPrice":
		            firePropertyChange(PUT_BID_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidSize":
		            firePropertyChange(PUT_BID_SIZE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "spread":
		            firePropertyChange(PUT_SPREAD, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "position":
		            firePropertyChange(PUT_POSITION, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "unrealizedPnL":
		            firePropertyChange(PUT_PNL, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "dayVolume":
		            firePropertyChange(PUT_VOLUME, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "high":
		            firePropertyChange(PUT_HIGH, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "low":
		            firePropertyChange(PUT_LOW, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "open":
		            firePropertyChange(PUT_OPEN, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "openInterest":
		            firePropertyChange(PUT_OPEN_INTEREST, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "change":
		            firePropertyChange(PUT_CHANGE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "changePer":
		            firePropertyChange(PUT_CHANGE_PER, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "timeValue":
		            firePropertyChange(PUT_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "impliedVolatility":
		            firePropertyChange(PUT_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "theoreticalValue":
		            firePropertyChange(PUT_THEO_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "theoreticalPrice":
		            firePropertyChange(PUT_THEO_PRICE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "intrinsicValue":
		            firePropertyChange(PUT_INTRINSIC_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "beta":
		            firePropertyChange(PUT_BETA, evt.getOldValue(), evt.getNewValue());
		            break;
            	case "delta":
            		firePropertyChange(PUT_DELTA, evt.getOldValue(), evt.getNewValue());
            		break;
            	case "gamma":
	                firePropertyChange(PUT_GAMMA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "theta":
	                firePropertyChange(PUT_THETA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "vega":
	                firePropertyChange(PUT_VEGA, evt.getOldValue(), evt.getNewValue());
	                break;
            	case "rho":
	                firePropertyChange(PUT_RHO, evt.getOldValue(), evt.getNewValue());
	                break;
	            case "bidTimeValue":
		            firePropertyChange(PUT_BID_ASK_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidImpliedVolatility":
		            firePropertyChange(PUT_BID_ASK_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
		            break;
				case "bidBeta":
					firePropertyChange(PUT_BID_ASK_BETA, evt.getOldValue(), evt.getNewValue());
					break;
				case "bidDelta":
					firePropertyChange(PUT_BID_ASK_DELTA, evt.getOldValue(), evt.getNewValue());
					break;
	            case "bidGamma":
		            firePropertyChange(PUT_BID_ASK_GAMMA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidTheta":
		            firePropertyChange(PUT_BID_ASK_THETA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidVega":
		            firePropertyChange(PUT_BID_ASK_VEGA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "bidRho":
		            firePropertyChange(PUT_BID_ASK_RHO, evt.getOldValue(), evt.getNewValue());
		            break;
				case "askTimeValue":
					firePropertyChange(PUT_BID_ASK_TIME_VALUE, evt.getOldValue(), evt.getNewValue());
					break;
				case "askImpliedVolatility":
					firePropertyChange(PUT_BID_ASK_IMPLIED_VOL, evt.getOldValue(), evt.getNewValue());
					break;
				case "askBeta":
					firePropertyChange(PUT_BID_ASK_BETA, evt.getOldValue(), evt.getNewValue());
					break;
				case "askDelta":
					firePropertyChange(PUT_BID_ASK_DELTA, evt.getOldValue(), evt.getNewValue());
					break;
	            case "askGamma":
		            firePropertyChange(PUT_BID_ASK_GAMMA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askTheta":
		            firePropertyChange(PUT_BID_ASK_THETA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askVega":
		            firePropertyChange(PUT_BID_ASK_VEGA, evt.getOldValue(), evt.getNewValue());
		            break;
	            case "askRho":
		            firePropertyChange(PUT_BID_ASK_RHO, evt.getOldValue(), evt.getNewValue());
		            break;
        	}
        }
    }

    /**
     * Declared after the methods but initialised before the constructor body runs, as all Java
     * field initialisers are, so both lists start empty and non-null.
     */
    private List callOrders = new ArrayList();
	private List putOrders = new ArrayList();

	/**
	 * Returns the instrument chosen by the constructor, which is null when neither ticker was
	 * given.
	 */
	public MWInstrument getInstrument() {
		return instrument;
	}

	/**
	 * Private and called only from the constructor, so the instrument does not change afterwards.
	 */
	private void setInstrument(MWInstrument instrument) {
		this.instrument = instrument;
	}
}
