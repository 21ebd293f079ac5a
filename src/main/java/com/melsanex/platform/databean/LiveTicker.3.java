package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.TickType;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import com.melsanex.common.Globals;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.ListCellRegistry;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.premium_study.VolumeProfile;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.HistData;
import app.bars2.BaseBar;
import app.bars2.Candle;
import app.bars2.OhlcBar;
import app.bars2.TickData;
import app.events2.TickListener;
import app.gauge.ColumnLookup;

@SuppressWarnings({"rawtypes"})

public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable {
	private long lastTimestamp=0;
	private String bidExchange="", askExchange="", lastExchange="";
	private float askPrice=0, bidPrice=0;
	private float askSize=0, bidSize=0;

	private float position=0;
	private float avgPrice=0;
	private MWInstrument instrument;
	// The initial capacity is the history limit capped at 2000, plus 100.
	private List tickHistory=new ArrayList((AppSettings.getMaxTickHistory()>2000?2000:AppSettings.getMaxTickHistory())+100);
	private BarCache bars = new BarCache();
	private long firstTickTime=0;
	private static long lastTickPrint;
	private static int outOfOrderCount=0;

	protected ListCellRegistry tickListeners = new ListCellRegistry();
	private VolumeProfile dailyProfileTicks, dailyProfileTicksRTH;
	private VolumeProfile dailyProfilePips, dailyProfilePipsRTH;
	private long lastProfileUpdate=0;
	private long profileStartOfDay=0;
	private boolean profileCalcInProgress=false;
	private BaseBar initBar;
	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	@Override
	public String format(String id) {
		switch(id) {
		case "symbol": return getSymbol();
		case "activeContract": {
			MWInstrument i = instrument.getActiveContract();
			return i == null ? "" : i.getSymbolDisplay();
		}
		case "symbolDisplay": return getSymbolDisplay();
		case "bidSize": return formatMK(getBidSizeAsFloat());
		case "askSize": return formatMK(getAskSizeAsFloat());
		case "lastSize": return formatMK(getLastSizeAsFloat());
		case "bidAskSize": return formatMK(getBidAskSize());
		case "bidPrice": return instrument.formatValue(getBidPrice());
		case "askPrice": return instrument.formatValue(getAskPrice());
		case "lastPrice": return instrument.formatValue(getLastPrice());
		case "limitUpPrice": return instrument.formatValue(getLimitUpPrice());
		case "limitDownPrice": return instrument.formatValue(getLimitDownPrice());
		case "theoreticalPrice": return getTheoreticalPrice()<0.001?"":instrument.formatValue(getTheoreticalPrice());
		case "midpoint": return instrument.formatValue(getMidpoint());
		case "change": return instrument.formatValue(getChange());
		case "invChange": return instrument.formatValue(getInvChange());
		case "open": return instrument.formatValue(getOpen());
		case "high": return instrument.formatValue(getHigh());
		case "highPrevDay": return instrument.formatValue(getHighPrevDay());
		case "low": return instrument.formatValue(getLow());
		case "lowPrevDay": return instrument.formatValue(getLowPrevDay());
		case "close": return instrument.formatValue(getClose());
		case "dayRange": return instrument.formatValue(getDayRange());
		case "high13Week": return instrument.formatValue(getHigh13Week());
		case "high26Week": return instrument.formatValue(getHigh26Week());
		case "high52Week": return instrument.formatValue(getHigh52Week());
		case "low13Week": return instrument.formatValue(getLow13Week());
		case "low26Week": return instrument.formatValue(getLow26Week());
		case "low52Week": return instrument.formatValue(getLow52Week());
		case "highLife": return instrument.formatValue(getHighLife());
		case "lowLife": return instrument.formatValue(getLowLife());
		case "yearEndClose": return instrument.formatValue(getYearEndClose());
		case "avgPrice": return avgPrice==0f?"":instrument.formatValue(avgPrice);
		case "spread": {
			float val = getSpread();
			if (val == 0f) return "";
			if (instrument.isCash())
				return CommonUtil.formatDecimal(val, 1);
			return instrument.formatValue(val);
		}
		case "lastTimestamp": return formatTime(lastTimestamp);
		case "changePer": return CommonUtil.formatPercent(getChangePer(), 2);
		case "invChangePer": return CommonUtil.formatPercent(getInvChangePer(), 2);
		case "percentOffHigh": return CommonUtil.formatPercent(getPercentOffHigh(), 2);
		case "percentOffLow": return CommonUtil.formatPercent(getPercentOffLow(), 2);
		case "percentOffOpen": return CommonUtil.formatPercent(getPercentOffOpen(), 2);
		case "dayRangePercent": return CommonUtil.formatPercent(getDayRangePercent(), 2);
		case "dayVolume": return formatVolume(getDayVolume());
		case "avgVolume": return formatVolume(getAvgVolume());
		case "yesterdayVolume": return formatVolume(getYesterdayVolume());
		case "openInterest": return formatVolume(getOpenInterest());
		case "position": return position==0.0f?"":BarAggregator.formatQuantity(position, instrument);
		case "pips": {
			float val = getPips();
			return val == 0f ? "" : CommonUtil.formatDecimal(val, 1);
		}
		case "unrealizedPnL": return formatPL(getUnrealizedPnL());
		case "realizedPnL": return formatPL(getRealizedPnL());
		case "pnl": return formatPL(getPnl());
		case "marketValue": return formatPL(getMarketValue());
		case "rollBuy": return CommonUtil.formatDecimal(getRollBuy(), 2);
		case "rollSell": return CommonUtil.formatDecimal(getRollSell(), 2);
		case "mmr": return CommonUtil.formatDecimal(getMmr(), 2);
		case "pipCost": return CommonUtil.formatDecimal(getPipCost(), 2);
		case "expiryDate": return getExpiryDate()==null?"":dateFormat.format(getExpiryDate());
		case "exDividendDate": return getExDividendDate()==null?"":dateFormat.format(getExDividendDate());
		case "dividendPayDate": return getDividendPayDate()==null?"":dateFormat.format(getDividendPayDate());
		case "dividendYield": return getDividendYield()==0.0f?"":CommonUtil.formatPercent(getDividendYield(), 2);

		case "impliedVolatility": return getImpliedVolatility()<=0.0001?"":CommonUtil.formatPercent(getImpliedVolatility(), 2);
		case "bidImpliedVolatility": return formatOptValue2(getBidImpliedVolatility());
		case "askImpliedVolatility": return formatOptValue2(getAskImpliedVolatility());
		case "delta": return formatOptValue(getDelta());
		case "gamma": return formatOptValue(getGamma());

		case "bidDelta": return formatOptValue2(getBidDelta());
		case "bidGamma": return formatOptValue2(getBidGamma());
		case "askDelta": return formatOptValue2(getAskDelta());
		case "askGamma": return formatOptValue2(getAskGamma());
		case "theta": return formatOptValue(getTheta());
		case "vega": return formatOptValue(getVega());
		case "rho": return formatOptValue(getRho());

		case "bidTheta": return formatOptValue4(getBidTheta());
		case "bidVega": return formatOptValue4(getBidVega());
		case "bidRho": return formatOptValue4(getBidRho());
		case "askTheta": return formatOptValue4(getAskTheta());
		case "askVega": return formatOptValue4(getAskVega());
		case "askRho": return formatOptValue4(getAskRho());
		
		case "primaryExchange": return CommonUtil.toDisplayString(instrument.getPrimaryExchange());
		case "sectorName": return instrument.getSectorName();
		case "industryGroupName": return instrument.getIndustryGroupName();
		case "currency": return getCurrency();
		case "exchange": return getExchangeSymbol();
		case "PE": return CommonUtil.formatDecimal(getPE(), 2);
		case "priceToBookRatio": return CommonUtil.formatDecimal(getPriceToBookRatio(), 2);
		case "EPS": return CommonUtil.formatDouble(getEPS(), 3);
		case "EPSDate": return getEPSDate()==null?"":dateFormat.format(getEPSDate());
		case "EPSDiluted": return CommonUtil.formatDouble(getEPSDiluted(), 3);
		case "EPSDilutedDate": return getEPSDilutedDate()==null?"":dateFormat.format(getEPSDilutedDate());
		case "description": return getDescription();
		case "notes": return instrument.getNotes();
		case "title": return getTitle();
		case "underlying": return getUnderlying();
		case "dealable": return getDealable(); 
		case "type": return CommonUtil.toDisplayString(getType());
		case "supply": return BarAggregator.formatLargeNumber(CommonUtil.unwrapDouble(getSupply()));
		case "marketCap": return BarAggregator.formatLargeNumber(CommonUtil.unwrapDouble(getMarketCap()));
		case "serviceName": return instrument.getServiceName();
		case "connectionName": return instrument.getConnectionName();
		case "bidExchange": return bidExchange;
		case "askExchange": return askExchange;
		case "lastExchange": return lastExchange;
		case "flagId": return instrument.format("flagId");
		}
		// Ids not handled above go first to a custom study property; other custom or lookup
		// columns with no value show blank.
		TickerStudyProperty prop = getCustomProperty(id);
		if (prop != null) return prop.getFormattedValue();
		if (CustomColumn.findById(id) != null) return "";
		if (ColumnLookup.find(id) != null) return "";
		Object val = getProperty(id);
		if (val instanceof Number) {
			float value = ((Number)val).floatValue();
			// Numeric properties that the instrument does not accept as valid prices show blank.
			if (!instrument.isValueValid(value)) return "";
			return getInstrument().formatValue(value);
		}
		return CommonUtil.toDisplayString(val);
	}
	
	@Override
	public String format(float val) {
		return instrument.formatValue(val);
	}

	@Override
	public String formatPrice(float val) {
		return instrument.formatValue(val);
	}
	
	public String formatShort(float val) {
		return instrument.formatShort(val);
	}

	@Override
	public String format(double val) {
		return instrument.formatValue((float)val);
	}
	
	private String formatMK(int val) {
		return BarAggregator.formatQuantity(val, instrument);
	}
	
	private String formatMK(float val) {
		if (val == 0.0f) return "";
		return BarAggregator.formatQuantity(val, instrument);
	}
	
	private String formatPL(double val) {
		if (val == 0.0) return "";
		return BarAggregator.formatCurrency(val);
	}

	private String formatOptValue(float val) { 
		// Values with magnitude under 0.0001, NaN and infinities all show blank.
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		return CommonUtil.formatDouble(val, 4);
	}

	private String formatOptValue2(float val) { 
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		// Scaled by 100 before formatting, so 0.4512 shows as 45.12.
		return CommonUtil.formatDouble(val*100f, 2);
	}

	private String formatOptValue4(float val) { 
		if (val == 0f || (val<0.0001 && val>-0.0001)) return "";
		if (Float.isNaN(val) || Float.isInfinite(val)) return "";
		return CommonUtil.formatDouble(val*100f, 4);
	}

	private long lastError=0;
	public void recordTick(TickData tick) {
		if (!instrument.isValueValid(tick.getPrice())) return;
		tick.setLiveTicker(this);

		// Ticks stamped more than five minutes past the server clock are dropped; the error print
		// is rate-limited to once per minute through lastError.
		if (tick.getTime() > ServiceManager.getServerTime() + (5*60*1000)) {
			if (System.currentTimeMillis()-lastError>60000) {
				System.err.println("LiveTicker::recordTick() bad tick: "+getKey()+" "+tick);
				lastError = System.currentTimeMillis();
			}
			return;
		}
		
		synchronized(tickHistory) {
			long time = tick.getTime();
			// A tick more than one second older than the last one from the same exchange is
			// treated as out of order and restamped with lastTimestamp, so history stays
			// non-decreasing per exchange.
			if (time < lastTimestamp - 1000 && CommonUtil.equalsSafe(tick.getExchange(), lastExchange)) {
				// Within twenty minutes of the last full report only the first three out-of-order
				// ticks are logged; after that window one is logged and the counter and window
				// restart.
				if (System.currentTimeMillis() - lastTickPrint < 1200000L) {
					outOfOrderCount++;
					if (outOfOrderCount<4)
						CommonUtil.logger.warning("LiveTicker::recordTick() tick is out of order: "+getKey()+" tick: "+tick+" prev tick: "+getLastTick());
				}
				else {
					CommonUtil.logger.warning("LiveTicker::recordTick() tick is out of order: "+getKey()+" tick: "+tick+" prev tick: "+getLastTick());
					lastTickPrint = System.currentTimeMillis();
					outOfOrderCount=0;
				}
				// The local time captured before this line keeps the original stamp, so the
				// LAST_TIMESTAMP update below still receives the tick's own time.
				tick.setTime(lastTimestamp);
			}

			// Cash instruments and those without level 1 prices take their ask/bid side from the
			// previous tick alone.
			if (instrument.isCash() || !instrument.isLevel1PriceSupported()) {
				tick.updateAskTick(getLastTick());
			}
			else {
				if (!tick.isMidPrice()) {
					// With a known quote, a side missing from the tick is filled from the current
					// quote and clamped so bid never exceeds ask, e.g. tick ask 10.0 and stored
					// bid 10.2 gives bid 10.0.
					if (askPrice != 0.0f && bidPrice != 0.0f) {
						float bp = tick.getBidPrice();
						float ap = tick.getAskPrice();
						if (bp == 0.0f) {
							bp = getBidPrice();
							if (ap != 0.0f && bp > ap)
								bp = ap;						
						}
						if (ap == 0.0f) {
							ap = getAskPrice();
							if (ap < bp) ap = bp;
						}
						tick.setQuote(bp, bidSize, ap, askSize);
					}
					else {
						// Without a quote the side follows the price direction (uptick means ask,
						// downtick means bid); an unchanged price keeps the previous tick's side.
						TickData lastTick = getLastTick();
						if (lastTick != null) {
							boolean isAskTick = lastTick.isAskTick();
							if (lastTick.getPrice() < tick.getPrice())
								isAskTick = true;
							else if (lastTick.getPrice() > tick.getPrice())
								isAskTick = false;
							tick.setAskTick(isAskTick);
						}
					}
				}
			}
			tickHistory.add(tick);
			update(TickType.LAST_TIMESTAMP, time);
			// When history reaches the limit, the newest max/2+1 ticks are kept (e.g. limit 1000
			// keeps 501), and the full old list is handed to a background save so this
			// synchronized block does not wait on it.
			if (tickHistory.size()>=AppSettings.getMaxTickHistory()) {
				// Capacity matches the initial list: the limit capped at 2000, plus 100 headroom.
				List newList = new ArrayList((AppSettings.getMaxTickHistory()>2000?2000:AppSettings.getMaxTickHistory())+100);
				int max2 = AppSettings.getMaxTickHistory()/2;
				for(int i=tickHistory.size()-max2-1; i < tickHistory.size(); i++) 
					newList.add(tickHistory.get(i));
				List oldList=tickHistory;
				tickHistory=newList;
				Globals.executeTask(()-> HistData.saveLiveTicks(instrument, oldList, firstTickTime));
			}
		}
		if (tick.getExchange() != null) update(TickType.LAST_EXCHANGE, tick.getExchange());
		
		BaseBar bar=null;
		// The first bar is flagged as initBar so it is dropped once a proper minute bar follows
		// it.
		if (bars.isEmpty()) {
			BaseBar newBar = BaseBar.create(instrument, bs1, CommonUtil.getBarStart(tick.getTime()), tick.getPrice(), tick.getBidPrice(), tick.getAskPrice());
			newBar.setComplete(false);
			initBar = newBar;
			bars.add(newBar);
			bar = initBar;
		}
		else {
			bar = (BaseBar)bars.last();
			// A tick past the last bar's end opens a new one-minute bar; a gap over four minutes
			// jumps straight to the tick's bar start instead of filling every missing minute.
			if (bar.getEndTime() < tick.getTime()) {
				long startTime = bar.getStartTime() + 60000;
				if (tick.getTime() - startTime > 240000)
					startTime = CommonUtil.getBarStart(tick.getTime());
				// Gap minutes are filled with empty bars; candles carry the previous bid/ask close
				// forward, while OHLC bars start at the new tick's price.
				while(true) {	
					if (bar instanceof Candle)
						bar = new Candle(bs1, startTime, bar.getBidClose(), bar.getAskClose());
					else
						bar = new OhlcBar(bs1, startTime, tick.getPrice());
					bar.setComplete(false);
					// A zero close on a new bar is logged with a stack trace, but the bar is still
					// added.
					if (bar.getClose() == 0) {
						CommonUtil.logger.warning(tick.toString());
						CommonUtil.dumpStackTrace();
					}
					bars.add(bar);
					startTime += 60000;
					if (initBar != null) {
						bars.removeBar(initBar);
						initBar = null;
					}
					if (startTime >= tick.getTime()) break;
				}
			}
		}
		// The tick always goes into the last bar created, even when the fill loop ends on a bar
		// that starts after the tick.
		bar.addTick(tick, instrument);
		// Only the most recent 20 minute bars are kept.
		while(bars.size() > 20)
			bars.removeAt(0);
		// Keep the daily volume profiles up to date with the new tick
		if (!profileCalcInProgress && lastProfileUpdate>0 && tick.getVolumeAsFloat()>0.0f && dailyProfileTicks!=null) {
			// A tick past the profile's end marks a new session, so the whole profile is
			// recalculated in the background rather than extended.
			if (tick.getTime() > dailyProfileTicks.getEndTime()) 
				Globals.executeTask(() -> calcVolumeProfile());
			else {
				dailyProfileTicks.addTick(tick);
				dailyProfilePips.addTick(tick);
				// The RTH profiles only take ticks inside regular trading hours.
				if (instrument.isInsideTradingHours(tick.getTime(), true)) {
					dailyProfileTicksRTH.addTick(tick);
					dailyProfilePipsRTH.addTick(tick);
				}
				lastProfileUpdate = System.currentTimeMillis();
				firePropertyChange("volumeProfile", null, dailyProfileTicks);
			}
		}
		try {
			// Listeners are held weakly; cleared references are skipped, and one listener throwing
			// stops delivery to the rest for this tick.
			for(WeakReference<TickListener> ref : (List<WeakReference<TickListener>>)tickListeners.getItems()) {					
				TickListener listener = ref.get();
				if (listener != null)
					listener.tick(tick);
			}
		}
		catch(Exception ex) { ex.printStackTrace(); }
	}
	
	// Columns that share a property with an earlier column are notified only once.
	public void notifyAllProperties() {
		List done = new ArrayList();
		for(TableColumnInfo col: Columns.Instrument.ALL) {
			if (done.contains(col.getProperty())) continue;
			done.add(col.getProperty());
			notifyProperty(this, col.getProperty());
		}
		for(TableColumnInfo col: Columns.Ticker.ALL) {
			if (done.contains(col.getProperty())) continue;
			done.add(col.getProperty());
			notifyProperty(this, col.getProperty());
		}
	}
	
	private static BarSize bs1 = BarSize.getBarSize(1);
	// Returns copies of the kept minute bars starting at or after startTime, so callers cannot
	// change the live bars.
	public List getMinuteBars(long startTime) {
		List bars = new ArrayList();
		for(BaseBar bar : (List<BaseBar>)this.bars.getBars()) {
			if (bar.getStartTime() < startTime) continue;
			bars.add(bar.copy());
		}
		return bars;
	}
	
	@Override
	public VolumeProfile getVolumeProfile(boolean rth) {
		return rth ? dailyProfileTicksRTH : dailyProfileTicks;
	}
	
	// With rth true this returns the pips profile for all hours; with rth false it returns the
	// ticks profile for all hours.
	public VolumeProfile getVolumeProfilePips(boolean rth) {
		return rth ? dailyProfilePips : dailyProfileTicks;
	}

	// With rth true this returns the RTH pips profile; with rth false it returns the RTH ticks
	// profile.
	public VolumeProfile getVolumeProfilePipsRTH(boolean rth) {
		return rth ? dailyProfilePipsRTH : dailyProfileTicksRTH;
	}
	
	
	public void recalculateVolumeProfile() {
		if (profileCalcInProgress) return;
		// A start of day of -1 makes the next calculation rebuild from scratch; nothing is queued
		// until the profiles have first been created.
		profileStartOfDay = -1;
		if (dailyProfileTicks != null)
			Globals.executeTask(()-> calcVolumeProfile());
	}
	
	public boolean isProfileCalcInProgress() {
		return profileCalcInProgress;
	}
	
	// The change is fired as "histCalcInProgress" so listeners can track when a calculation is
	// running.
	private void setProfileCalcInProgress(boolean value) {
		boolean old = profileCalcInProgress;
		this.profileCalcInProgress = value;
		firePropertyChange("histCalcInProgress", old, value);
	}

}
