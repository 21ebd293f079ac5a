package com.melsanex.platform.databean;

import app.gauge.ColumnLookup;
import app.gauge.GaugeProperty;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.ui.draw.DataManager;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveTicker extends ObservableBean implements Ticker, PropertyChangeListener, Comparable {
	private String bidExchange = "", askExchange = "", lastExchange = "";

	private MWInstrument instrument;
	private Map customPropertyMap = new HashMap();
	private Map customPropertyListeners = new HashMap();

	private static Set unmappedProperties = Collections.synchronizedSet(new HashSet());
	@Override
	public Object getProperty(String name) {
		switch(name) {
			case "symbol": return getSymbol();
			case "change": return getChange();
			case "changePer": return getChangePer();
			case "invChange": return getInvChange();
			case "invChangePer": return getInvChangePer();
			case "bidSize": return getBidSize();
			case "askSize": return getAskSize();
			case "bidAskSize": return getBidAskSize();
			case "bidPrice": return getBidPrice();
			case "askPrice": return getAskPrice();
			case "lastPrice": return getLastPrice();
			case "midpoint": return getMidpoint();
			case "lastSize": return getLastSize();
			case "lastTimestamp": return getLastTimestamp();
			case "avgPrice": return getAvgPrice();
			case "limitUpPrice": return getLimitUpPrice();
			case "limitDownPrice": return getLimitDownPrice();
			case "spread": return getSpread();
			case "high":return getHigh();
			case "highPrevDay": return getHighPrevDay();
			case "low": return getLow();
			case "lowPrevDay": return getLowPrevDay();
			case "symbolDisplay": return getSymbolDisplay();
			case "position": return getPosition();
			case "unrealizedPnL": return getUnrealizedPnL();
			case "realizedPnL": return getRealizedPnL();
			case "rollBuy": return getRollBuy();
			case "rollSell": return getRollSell();
			case "pipCost": return getPipCost();
			case "pips": return getPips();
			case "open": return getOpen();
			case "close": return getClose();
			case "dayRange": return getDayRange();
			case "dayRangePercent": return getDayRangePercent();
			case "percentOffHigh": return getPercentOffHigh();
			case "percentOffLow": return getPercentOffLow();
			case "percentOffOpen": return getPercentOffOpen();
			case "dayVolume": return getDayVolume();
			case "high52Week": return getHigh52Week();
			case "low52Week": return getLow52Week();
			case "highLife": return getHighLife();
			case "lowLife": return getLowLife();
			case "yesterdayVolume": return getYesterdayVolume();
			case "currency": return getCurrency();
			case "exchange": return getExchange();
			case "primaryExchange": return getPrimaryExchange();
			// These cases read straight from the instrument, so the instrument must be set before
			// any of these names are asked for.
			case "sectorName": return instrument.getSectorName();
			case "industryGroupName": return instrument.getIndustryGroupName();
			case "PE": return getPE();
			case "priceToBookRatio": return getPriceToBookRatio();
			case "EPS": return getEPS();
			case "EPSDate": return getEPSDate();
			case "EPSDiluted": return getEPSDiluted();
			case "EPSDilutedDate": return getEPSDilutedDate();
			case "high13Week": return getHigh13Week();
			case "high26Week": return getHigh26Week();
			case "low13Week": return getLow13Week();
			case "low26Week": return getLow26Week();
			case "description": return getDescription();
			case "notes": return instrument.getNotes();
			case "title": return getTitle();
			case "openInterest": return getOpenInterest();
			case "underlying": return getUnderlying();
			case "expiryDate": return getExpiryDate();
			case "mmr": return getMmr();
			case "dealable": return getDealable();
			case "type": return getType();
			// "quantity" and "position" return the same value, as do "pLDivisor" and "multiplier".
			case "quantity": return getPosition();
			case "pLDivisor": return getPLDivisor();
			case "multiplier": return getPLDivisor();
			case "priceMagnifier": return getPriceMagnifier();
			case "strikePrice": return getStrikePrice();
			case "optionType": return getOptionType();
			case "avgMaturityDays": return getAvgMaturityDays();
			case "avgVolume": return getAvgVolume();
			case "impliedVolatility": return getImpliedVolatility();
			case "timeValue": return getTimeValue();
			case "theoreticalValue": return getTheoreticalValue();
			case "theoreticalPrice": return getTheoreticalPrice();
			case "intrinsicValue": return getIntrinsicValue();
			case "beta": return getBeta();
			case "delta": return getDelta();
			case "gamma": return getGamma();
			case "theta": return getTheta();
			case "vega": return getVega();
			case "rho": return getRho();
			case "bidImpliedVolatility": return getBidImpliedVolatility();
			case "bidTimeValue": return getBidTimeValue();
			case "bidBeta": return getBidBeta();
			case "bidDelta": return getBidDelta();
			case "bidGamma": return getBidGamma();
			case "bidTheta": return getBidTheta();
			case "bidVega": return getBidVega();
			case "bidRho": return getBidRho();
			case "askImpliedVolatility": return getAskImpliedVolatility();
			case "askTimeValue": return getAskTimeValue();
			case "askBeta": return getAskBeta();
			case "askDelta": return getAskDelta();
			case "askGamma": return getAskGamma();
			case "askTheta": return getAskTheta();
			case "askVega": return getAskVega();
			case "askRho": return getAskRho();
			case "historicalVolatility": return getHistoricalVolatility();
			// Both spellings map to the same value.
			case "leaps": //fall through
			case "Leaps": return getLeaps();
			case "longTermDebt": return getLongTermDebt();
			case "marketCap": return getMarketCap();
			case "supply": return getSupply();
			case "netAssetValue": return getNetAssetValue();
			case "netAssetValue2": return getNetAssetValue2();
			case "currentAssets": return getCurrentAssets();
			case "currentLiabilities": return getCurrentLiabilities();
			case "exchangeSymbol": return getExchangeSymbol();
			case "nextYearEPS": return getNextYearEPS();
			case "percentHeld": return getPercentHeld();
			case "lowCalendarYear": return getLowCalendarYear();
			case "highCalendarYear": return getHighCalendarYear();
			case "dividendAmount": return getDividendAmount();
			case "dividendTTM": return getDividendTTM();
			case "dividendYear": return getDividendYear();
			case "dividendYield": return getDividendYield();
			case "dividendPayDate": return getDividendPayDate();
			case "dividendRate": return getDividendRate();
			case "exDividendDate": return getExDividendDate();
			case "daysToExpire": return getDaysToExpire();
			case "shortInterest": return getShortInterest();
			case "EPSGrowth5Year": return getEPSGrowth5Year();
			case "high52WeekDate": return getHigh52WeekDate();
			case "low52WeekDate": return getLow52WeekDate();
			case "lowYearDate": return getLowYearDate();
			case "highYearDate": return getHighYearDate();
			case "balanceSheetDate": return getBalanceSheetDate();
			case "marketValue": return getMarketValue();
			case "shortable": return getShortable();
			case "commonSharesOutstanding": return getCommonSharesOutstanding();
			case "yearEndClose": return getYearEndClose();
			case "yield7Day": return getYield7Day();
			case "percentOffAvgVolume": return getPercentOffAvgVolume();
			case "settle": return getSettlement();
			case "domain": return getDomain();
			case "settlementDate": return getSettlementDate();
			case "flagId": return instrument.getProperty("flagId");
			case "serviceName": return instrument.getServiceName();
			case "connectionName": return instrument.getConnectionName();
			case "activeContract": return instrument.getActiveContract();
			// The exchange fields start as empty strings, so these names return "" rather than
			// null until they are assigned.
			case "bidExchange": return bidExchange;
			case "askExchange": return askExchange;
			case "lastExchange": return lastExchange;
			case "inTheMoney": return isInTheMoney();
		}
		// Custom properties are consulted only after every built-in name. A custom column or gauge
		// whose id equals a built-in name is therefore never reached through this method.
		TickerStudyProperty prop = getCustomProperty(name);
		if (prop != null) return prop.getValue();

		// Names that belong to a custom column or gauge but have no live property yet (nothing
		// subscribed, or already unsubscribed) return null here. This keeps them out of the
		// unmapped-name warning and the superclass lookup.
		if (CustomColumn.findById(name) != null || ColumnLookup.find(name) != null) return null;

		// Each unknown name is warned about only once per process, because the set is static and
		// shared by all tickers. The contains/add pair is not atomic, so two threads can both log
		// the same name once.
		if (!unmappedProperties.contains(name)) {
			unmappedProperties.add(name);
			CommonUtil.logger.warning("LiveTicker::getProperty() unmapped property: " + name);
		}
		return super.getProperty(name);
	}

	@Override
	public boolean hasProperty(String name) {
		switch(name) {
			case "symbol": //fall through
			case "activeContract": //fall through
			case "change": //fall through
			case "changePer": //fall through
			case "invChange": //fall through
			case "invChangePer": //fall through
			case "bidSize": //fall through
			case "askSize": //fall through
			case "bidAskSize": //fall through
			case "bidPrice": //fall through
			case "askPrice": //fall through
			case "lastPrice": //fall through
			case "midpoint": //fall through
			case "lastSize": //fall through
			case "lastTimestamp": //fall through
			case "avgPrice": //fall through
			case "limitUpPrice": //fall through
			case "limitDownPrice": //fall through
			case "spread": //fall through
			case "high": //fall through
			case "highPrevDay": //fall through
			case "low": //fall through
			case "lowPrevDay": //fall through
			case "symbolDisplay": //fall through
			case "position": //fall through
			case "unrealizedPnL":  //fall through
			case "rollBuy": //fall through
			case "rollSell": //fall through
			case "pipCost": //fall through
			case "pips": //fall through
			case "open": //fall through
			case "close": //fall through
			case "dayRange": //fall through
			case "dayRangePercent": //fall through
			case "percentOffHigh": //fall through
			case "percentOffLow": //fall through
			case "percentOffOpen": //fall through
			case "dayVolume": //fall through
			case "high52Week": //fall through
			case "low52Week": //fall through
			case "highLife": //fall through
			case "lowLife": //fall through
			case "yesterdayVolume": //fall through
			case "currency": //fall through
			case "exchange": //fall through
			case "primaryExchange": //fall through
			case "sectorName": //fall through
			case "industryGroupName": //fall through
			case "PE": //fall through
			case "priceToBookRatio": //fall through
			case "EPS": //fall through
			case "EPSDate": //fall through
			case "EPSDiluted": //fall through
			case "EPSDilutedDate": //fall through
			case "high13Week": //fall through
			case "high26Week": //fall through
			case "low13Week": //fall through
			case "low26Week": //fall through
			case "description": //fall through
			case "title": //fall through
			case "openInterest": //fall through
			case "underlying": //fall through
			case "expiryDate": //fall through
			case "mmr": //fall through
			case "dealable": //fall through
			case "type": //fall through
			case "quantity": //fall through
			case "pLDivisor": //fall through
			case "multiplier": //fall through
			case "priceMagnifier": //fall through
			case "strikePrice": //fall through
			case "optionType": //fall through
			case "avgMaturityDays": //fall through
			case "avgVolume": //fall through
			case "impliedVolatility": //fall through
			case "timeValue": //fall through
			case "theoreticalValue": //fall through
			case "theoreticalPrice": //fall through
			case "intrinsicValue": //fall through
			case "beta": //fall through
			case "delta": //fall through
			case "gamma": //fall through
			case "theta": //fall through
			case "vega": //fall through
			case "rho": //fall through
			case "bidImpliedVolatility": //fall through
			case "bidTimeValue": //fall through
			case "bidBeta": //fall through
			case "bidDelta": //fall through
			case "bidGamma": //fall through
			case "bidTheta": //fall through
			case "bidVega": //fall through
			case "bidRho": //fall through
			case "askImpliedVolatility": //fall through
			case "askTimeValue": //fall through
			case "askBeta": //fall through
			case "askDelta": //fall through
			case "askGamma": //fall through
			case "askTheta": //fall through
			case "askVega": //fall through
			case "askRho": //fall through
			case "historicalVolatility": //fall through
			case "leaps": //fall through
			case "Leaps": //fall through
			case "longTermDebt": //fall through
			case "marketCap": //fall through
			case "supply": //fall through
			case "netAssetValue": //fall through
			case "netAssetValue2": //fall through
			case "currentAssets": //fall through
			case "currentLiabilities": //fall through
			case "exchangeSymbol": //fall through
			case "nextYearEPS": //fall through
			case "percentHeld": //fall through
			case "lowCalendarYear": //fall through
			case "highCalendarYear": //fall through
			case "dividendAmount": //fall through
			case "dividendYear": //fall through
			case "dividendTTM": //fall through
			case "dividendYield": //fall through
			case "dividendPayDate": //fall through
			case "dividendRate": //fall through
			case "exDividendDate": //fall through
			case "daysToExpire": //fall through
			case "shortInterest": //fall through
			case "EPSGrowth5Year": //fall through
			case "high52WeekDate": //fall through
			case "low52WeekDate": //fall through
			case "lowYearDate": //fall through
			case "highYearDate": //fall through
			case "balanceSheetDate": //fall through
			case "marketValue": //fall through
			case "shortable": //fall through
			case "realizedPnL": //fall through
			case "commonSharesOutstanding": //fall through
			case "yearEndClose": //fall through
			case "yield7Day": //fall through
			case "percentOffAvgVolume": //fall through
			case "settle": //fall through
			case "domain": //fall through
			case "settlementDate": //fall through
			case "serviceName": //fall through
			case "connectionName": //fall through
			case "bidExchange": //fall through
			case "askExchange": //fall through
			case "lastExchange": //fall through
			case "inTheMoney": //fall through
			case "flagId": //fall through
			// "pnl" is reported as present here but has no case in getProperty. Custom property
			// ids are not listed, so they are not reported by this method.
			case "pnl": return true;
		}
		// Names not in the fixed list are accepted when the instrument reports them, before
		// falling back to the superclass.
		if (instrument.hasProperty(name)) return true;
		return super.hasProperty(name);
	}

	/**
	 * Looks the id up as a custom column first and then as a gauge column. A custom column takes
	 * precedence when both match. If neither matches, only a warning is logged and nothing is
	 * registered.
	 */
	public void subscribeCustomProperty(String propertyID, Object listener) {
		// One property instance is kept per property id and shared by all of its listeners.
		CustomColumn custColumn = CustomColumn.findById(propertyID);
		ColumnLookup gaugeCol = ColumnLookup.find(propertyID);
		if (custColumn == null && gaugeCol == null) {
			CommonUtil.logger.warning("LiveTicker::subscribeCustomProperty() custom column/gauge not found! " + propertyID);
			return;
		}
		String name = (custColumn == null) ? gaugeCol.getName() : custColumn.getName();

		// Subscribe and unsubscribe both lock customPropertyListeners. Map changes made under this
		// lock, such as the put and remove below, are not guarded by the customPropertyMap lock
		// that getCustomProperty takes.
		synchronized(customPropertyListeners) {
			List listeners = (List) customPropertyListeners.get(propertyID);
			// The first subscriber for an id creates the property and the listener list. Later
			// subscribers are appended only if not already present, so the same listener is never
			// added twice for one id.
			if (CommonUtil.isEmpty(listeners)) {
				boolean isNew = false;
				TickerStudyProperty prop = (TickerStudyProperty) customPropertyMap.get(propertyID);
				if (prop == null) {
					prop = (custColumn == null) ? new GaugeProperty(this, gaugeCol) : new CustomColumnProperty(this, custColumn);
					isNew = true;
					customPropertyMap.put(propertyID, prop);
				} else CommonUtil.logger.warning("LiveTicker::subscribeCustomProperty() custom property already exists! " + name);

				final TickerStudyProperty fprop = prop;
				// Initialization is delayed by 1000 ms and then handed to DataManager's async
				// executor, so the subscribing thread never runs it. A listener can read the
				// property before initialize() has run.
				if (isNew) Globals.scheduleTask(() -> DataManager.executeAsync(() -> fprop.initialize(), false), 1000L);

				// The list stored here comes from wrapListener and later subscribers are added to
				// it, so it must be a mutable list.
				customPropertyListeners.put(propertyID, CommonUtil.wrapListener(listener));
			} else if (!listeners.contains(listener)) listeners.add(listener);
		}
	}

	/**
	 * Detaches one listener from every custom property it joined. Any property left with no
	 * listeners is destroyed.
	 */
	public void unsubscribeCustomProperties(Object listener) {
		synchronized(customPropertyListeners) {
			// The keys are copied first because unsubscribeCustomProperty may remove entries from
			// this map while the loop runs.
			for (String name : new ArrayList<String>(customPropertyListeners.keySet()))
				unsubscribeCustomProperty(name, listener);
		}
	}

	public void unsubscribeCustomProperty(String propertyID, Object listener) {
		synchronized(customPropertyListeners) {
			List listeners = (List) customPropertyListeners.get(propertyID);
			// An unknown id, or one with no listeners, is ignored, so unsubscribing twice does no
			// harm.
			if (CommonUtil.isEmpty(listeners)) return;

			listeners.remove(listener);
			// When the last listener leaves, both the listener entry and the property are removed
			// and the property is destroyed. A later subscribe then builds a fresh one.
			if (listeners.size() == 0) {
				customPropertyListeners.remove(propertyID);
				TickerStudyProperty prop = (TickerStudyProperty) customPropertyMap.remove(propertyID);
				if (prop != null) prop.destroy();
			}
		}
	}

	/**
	 * Returns null when nothing is registered for the id. The lock is on the map itself, not on
	 * customPropertyListeners.
	 */
	private TickerStudyProperty getCustomProperty(String propertyID) {
		synchronized(customPropertyMap) {
			return (TickerStudyProperty) customPropertyMap.get(propertyID);
		}
	}

	/**
	 * Returns null when no custom property is registered for the id. Otherwise the property
	 * chooses the applicable rule.
	 */
	public FormatRule getFormatRule(String propertyID) {
		TickerStudyProperty prop = getCustomProperty(propertyID);
		return prop == null ? null : prop.getApplicableRule();
	}
}
