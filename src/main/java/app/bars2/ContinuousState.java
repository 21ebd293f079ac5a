/*
 * Factory methods pick a concrete tick class by checking which prices and sizes are zero. A shared
 * rolling counter supplies the ids that new ticks carry. Time formatting follows the app's
 * 12/24-hour setting and time zone.
 */
package app.bars2;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ContinuousState {

	public static TickData createTick(float price, float volume, long millis) {
		return new BarCollector2(price, volume, millis);
	}
	
	public static TickData createTickWithSide(float price, float volume, long millis, boolean askTick) {
		return new BarCollector2(price, volume, millis, askTick);
	}
	
	public static TickData createSingleSideTick(float price, float volume, long millis) {
		return new BidAskTick(price, volume, millis);
	}
	
	/**
	 * Bid is tested first, so when both prices are zero a BidAskTick is built from the ask side.
	 * Example: (0, 5, 101.25, 3, t) gives BidAskTick(101.25, 3, t).
	 */
	public static TickData createQuoteTick(float bidPrice, float bidSize, float askPrice, float askSize, long millis) {
		// Check if we want a single side price.  We distinguish a single side tick by having a
		// bidPrice or askPrice of 0
		if (bidPrice == 0) return new BidAskTick(askPrice, askSize, millis);
		else if (askPrice == 0) return new BarCollector2(bidPrice, bidSize, millis);
		return new BidAskPriceTick(bidPrice, bidSize, askPrice, askSize, millis);
	}
	
	/**
	 * Only the two opens act as markers; the closes are passed through unchecked.
	 */
	public static TickData createSingleSideBar(float bidOpen, float bidClose, float askOpen, float askClose, long millis) {
		if (bidOpen == 0) {
			return new SingleSideBarTick(askOpen, askClose, millis);
		}
		else if (askOpen == 0) {
			return new SingleSidePairBar(bidOpen, bidClose, millis);
		}
		return new QuotePairBar(bidOpen, bidClose, askOpen, askClose, millis);
	}

	/**
	 * A zero price means a quote with no trade, zero bid and ask prices mean a trade with no
	 * quote, and a zero bidSize leaves both sizes out of the tick that is built.
	 */
	public static TickData createFullQuoteTick(float price, float volume, float bidPrice, float bidSize, float askPrice, float askSize, long millis) {
		if (price == 0) {
			if (bidSize == 0) return new BidAskTick(bidPrice, askPrice, millis);
			return new BidAskSizeTick(bidPrice, bidSize, askPrice, askSize, millis);
		}
		else if (bidPrice == 0 && askPrice == 0) return new BarCollector2(price, volume, millis);
		else if (bidSize == 0) return new BidAskPriceTick(price, volume, bidPrice, askPrice, millis);
		return new BidAskPriceSizeTick(price, volume, bidPrice, bidSize, askPrice, askSize, millis);
	}

	public static TickData createExtendedQuoteTick(float price, float volume, float bidPrice, float bidSize, float askPrice, float askSize, long millis) {
		return new FullTick(price, volume, bidPrice, bidSize, askPrice, askSize, millis);
	}
	
	
	private static short tickIdCounter = 0;
    /**
     * Wraps before incrementing, so the first id is 1 and after the maximum comes Short.MIN_VALUE
     * + 1: 32767 is followed by -32767.
     */
    static short nextTickId() {
    	if (tickIdCounter == Short.MAX_VALUE) tickIdCounter = Short.MIN_VALUE;
    	return ++tickIdCounter;
    }

    /**
     * Times after CommonUtil.getStartOfDay() print only the clock time; earlier ones also print
     * the month and day.
     */
    public static String formatTime(long time) {
		if (time > CommonUtil.getStartOfDay()) return formatWith(AppSettings.is24HourTime() ? timeFormat24h : timeFormat12h, time);
		return formatWith(AppSettings.is24HourTime() ? fullDateFormat : fullDateFormat12h, time);		
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, so each shared instance is locked while its zone is
	 * synced to the app setting and the date is formatted.
	 */
	static String formatWith(SimpleDateFormat df, long time) {
		synchronized(df) {
			if (df.getTimeZone() != AppSettings.getTimeZone()) df.setTimeZone(AppSettings.getTimeZone());
			return df.format(new Date(time));
		}
	}

	static SimpleDateFormat fullDateFormat = new SimpleDateFormat("MMM-dd HH:mm:ss.SSS"),
			fullDateFormat12h = new SimpleDateFormat("MMM-dd hh:mm:ss.SSS a"),
			timeFormat24h = new SimpleDateFormat("HH:mm:ss.SSS"),
			timeFormat12h = new SimpleDateFormat("hh:mm:ss.SSS a");
}
