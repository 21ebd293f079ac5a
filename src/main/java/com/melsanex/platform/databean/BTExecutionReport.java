/*
 * Turns a back-test's list of executions into closed trades and a set of profit, drawdown and
 * trade-statistics metrics, each split into all, long and short. Any of the three constructors,
 * readXML or fromJSON fills the executions, instrument and time range and then calls load. load
 * pairs entries with exits, builds the trades, accumulates the totals and builds the
 * StrategyMetric list. calculate is a separate, on-demand pass that spreads the finished trades
 * over daily, weekly, monthly, weekday, hour and half-hour buckets and needs load to have run
 * first. getNVPs and fromJSON write and read the JSON form, whose parameter type codes and
 * comma-separated execution lines must stay in step.
 */
package com.melsanex.platform.databean;

import static com.melsanex.common.CommonUtil.LOGGER;
import static com.melsanex.common.CommonUtil.dayOfWeek;
import static com.melsanex.common.CommonUtil.dayStart;
import static com.melsanex.common.CommonUtil.formatDay;
import static com.melsanex.common.CommonUtil.formatFixed;
import static com.melsanex.common.CommonUtil.formatNumber;
import static com.melsanex.common.CommonUtil.formatTimestamp;
import static com.melsanex.common.CommonUtil.halfHourOfDay;
import static com.melsanex.common.CommonUtil.hourOfDay;
import static com.melsanex.common.CommonUtil.isEmpty;
import static com.melsanex.common.CommonUtil.listOf;
import static com.melsanex.common.CommonUtil.monthStart;
import static com.melsanex.common.CommonUtil.nextDay;
import static com.melsanex.common.CommonUtil.nextMonth;
import static com.melsanex.common.CommonUtil.nextWeek;
import static com.melsanex.common.CommonUtil.nullToEmpty;
import static com.melsanex.common.CommonUtil.parseBoolean;
import static com.melsanex.common.CommonUtil.parseDouble;
import static com.melsanex.common.CommonUtil.parseFloat;
import static com.melsanex.common.CommonUtil.parseInt;
import static com.melsanex.common.CommonUtil.parseLong;
import static com.melsanex.common.CommonUtil.safeEquals;
import static com.melsanex.common.CommonUtil.weekStart;
import static com.melsanex.common.CommonUtil.weekdayNumber;
import static com.melsanex.common.util.DomXmlUtil.findChildElement;
import static com.melsanex.common.util.DomXmlUtil.getChildElements;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.common.ParameterDef;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$BackTestType;
import com.melsanex.platform.common.Enums$OptimizeMetric;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.BaseInfo;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.ExecutionType;
import com.melsanex.platform.sdk.common.Enums.MAMethod;
import com.melsanex.platform.sdk.common.Enums.OrderAction;
import com.melsanex.platform.sdk.common.GuideInfo;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.StringInfo;
import com.melsanex.platform.sdk.common.desc.SettingDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.order_mgmt.Execution;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.service.ServiceManager;

import settings.NumberInfo;
import settings.ValueInfo;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

/*
 * Execution report. Calculates PnL and some other metrics.
 */
public class BTExecutionReport extends ObservableBean implements SettingsJsonUtil, InstrumentListener {
	
    /**
     * Owning analysis. getNVPs asks its strategy for the settings descriptor to find parameter
     * defaults, so it must be set before serializing.
     */
    private StrategyAnalysis analysis;

    public BTExecutionReport(StrategyAnalysis analysis) {
		this.analysis = analysis;
	}

	/**
	 * Restores a saved report. fromJSON ends by calling load, so trades and metrics are ready when
	 * this returns.
	 */
	BTExecutionReport(StrategyAnalysis analysis, JSONObject json) {
		this(analysis);
		fromJSON(json);
	}

	/**
	 * Builds a fresh report from a finished run. Executions, times, instrument and account value
	 * are stored before load runs, because load reads all of them; the study is used only to
	 * capture its current strategy setting values.
	 */
	public BTExecutionReport(StrategyAnalysis analysis, Enums$BackTestType type, MWInstrument instrument, double initialAccountValue, long startTime, long endTime, Study study,
			List executions) {
		this(analysis);
		this.type = type;
		setInstrument(instrument);
		this.executions = executions;
		this.startTime = startTime;
		this.endTime = endTime;
		this.initialAccountValue = initialAccountValue;
		// parameters becomes a one-line summary of values, then labels in brackets, both
		// comma-separated in descriptor order.
		String parameters = "";
		String labels = "";
		
		boolean first = true;
		parameterMap.clear();
		
    	// The first flag puts a comma before every entry except the first. For example, settings
    	// with labels Period and Fast holding 14 and 3 give "14,3 (Period,Fast)".
    	for (SettingDescriptor d : study.getSettingsDescriptor().getStrategySettings()) {
    		if (first) first = false;
    		else {
    			parameters += ",";
    			labels += ",";
    		}
    		// Doubles go through formatDouble with 9 as its second argument, and bar inputs use
    		// their short label. Everything else uses string concatenation, so a null setting
    		// appears as "null".
    		var obj = study.getSettings().getSetting(d.getId());
    		if (obj instanceof Double)
    			parameters += (CommonUtil.formatDouble(((Double) obj).doubleValue(), 9));
    		else if (obj instanceof BarInput)
    			parameters += (((BarInput) obj).getShortLabel());
    		else parameters += obj;
   			labels += d.getLabel();
    		// The raw setting object is kept under the descriptor id; the LinkedHashMap preserves
    		// descriptor order for later serialization.
    		parameterMap.put(d.getId(), obj);
    	}

		this.parameters = parameters +" ("+ labels +")";
		// Runs last because it needs the instrument (for trading hours) and the executions just
		// assigned.
		load();
	}

	private void setInstrument(MWInstrument instrument) {
		this.instrument = instrument;
	}
	
	/**
	 * Copies each list and map so that adding or removing entries in the clone leaves this report
	 * untouched. The Trade, PeriodData and StrategyMetric objects inside stay shared, as do
	 * analysis and instrument.
	 */
	@Override
	public BTExecutionReport clone() {
		try {
			BTExecutionReport rpt = (BTExecutionReport)super.clone();
			rpt.trades = new ArrayList(trades);
			rpt.metrics = new ArrayList(metrics);
			rpt.executions = new ArrayList(executions);
			rpt.parameterMap = new LinkedHashMap(parameterMap);
			rpt.dailyData = new LinkedHashMap(dailyData);
			rpt.weeklyData = new LinkedHashMap(weeklyData);
			rpt.monthlyData = new LinkedHashMap(monthlyData);
			rpt.dayOfWeekData = new LinkedHashMap(dayOfWeekData);
			rpt.hourOfDayData = new LinkedHashMap(hourOfDayData);
			rpt.halfHourOfDayData = new LinkedHashMap(halfHourOfDayData);
			return rpt;
		} catch (Exception ex) {
			// Any failure during copying yields null rather than an exception, so callers must
			// check the result.
			return null;
		}
	}
	
	public StrategyAnalysis getAnalysis() {
		return this.analysis;
	}
	
	public void setAnalysis(StrategyAnalysis analysis) {
		this.analysis = analysis;
	}
	
	public void setType(Enums$BackTestType type) {
		this.type = type;
	}

	public Enums$BackTestType getType() {
		return type;
	}

	public long getOptimizeStartTime() {
		return optimizeStartTime;
	}

	public void setOptimizeStartTime(long optimizeStartTime) {
		this.optimizeStartTime = optimizeStartTime;
	}

	public long getOptimizeEndTime() {
		return optimizeEndTime;
	}

	public void setOptimizeEndTime(long optimizeEndTime) {
		this.optimizeEndTime = optimizeEndTime;
	}

	/**
	 * Picks the figure an optimizer ranks runs by. Both a null metric and any unlisted constant
	 * fall back to getNetProfit, which is profit before commissions.
	 */
	public double getMetric(Enums$OptimizeMetric metric) {
		if (metric == null) return getNetProfit();
		switch (metric) {
		case NET_PROFIT: return getNetProfit();
		case NET_PROFIT_LONG: return profitLong;
		case NET_PROFIT_SHORT: return profitShort;
		case DRAWDOWN: return maxDrawdown;
		case DRAWDOWN_LONG: return maxDrawdownLong;
		case DRAWDOWN_SHORT: return maxDrawdownShort;
		// The ratios divide as doubles, so with no trades on a side the result is NaN rather than
		// an exception.
		case PERCENT_PROFITABLE: return winningTrades / (double)totalTrades;
		case PERCENT_PROFITABLE_LONG: return winningTradesLong / (double)totalTradesLong;
		case PERCENT_PROFITABLE_SHORT: return winningTradesShort / (double)totalTradesShort;
		// grossLoss is stored as a negative sum, so the abs makes the factor positive: 1200 gross
		// profit and -400 gross loss give 3.0. With no losing trades the division gives Infinity.
		case PROFIT_FACTOR: return Math.abs(grossProfit / grossLoss);
		case PROFIT_FACTOR_LONG: return Math.abs(grossProfitLong / grossLossLong);
		case PROFIT_FACTOR_SHORT: return Math.abs(grossProfitShort / grossLossShort);		
		case WIN_LOSS_RATIO: return winningVsLosingTrade;
		case WIN_LOSS_RATIO_LONG: return winningVsLosingTradeLong;
		case WIN_LOSS_RATIO_SHORT: return winningVsLosingTradeShort;
		default: return getNetProfit();
		}
	}
	
	/**
	 * Fills the six period maps from the trades that load built. Buckets are created for the whole
	 * range, trades are added to the bucket of their exit time, and running totals are chained in
	 * map order. Buckets that end with no trades are then dropped.
	 */
	public void calculate() {
    	// Once the flag is set the maps are already filled, and repeating the pass would add every
    	// trade twice.
    	if (calculated) return;
    	
    	// The range runs from the report start to the later of the report end and the last
    	// execution time. This way an exit after endTime still has a bucket.
    	long min = this.startTime;
		long max = this.endTime;

		for (var e : executions) {
			if (e.getTime() > max) max = e.getTime();
		}

		// Keys are the start-of-period timestamps from dayStart, weekStart and monthStart.
		// Stepping with nextDay, nextWeek and nextMonth keeps them aligned, so a trade's
		// dayStart(exitTime) hits an existing key.
		for (long i = dayStart(min); i <= max; i = nextDay(i)) {
			dailyData.put(i, new PeriodData(i));
		}
		for (long i = weekStart(min); i <= max; i = nextWeek(i)) {
			weeklyData.put(i, new PeriodData(i));
		}
		for (long i = monthStart(min); i <= max; i = nextMonth(i)) {
			monthlyData.put(i, new PeriodData(i));
		}
		// Inserted Sunday to Saturday, so the cumulative pass below runs in that weekday order.
		dayOfWeekData.put(DayOfWeek.SUN, new PeriodData(DayOfWeek.SUN));
		dayOfWeekData.put(DayOfWeek.MON, new PeriodData(DayOfWeek.MON));
		dayOfWeekData.put(DayOfWeek.TUES, new PeriodData(DayOfWeek.TUES));
		dayOfWeekData.put(DayOfWeek.WED, new PeriodData(DayOfWeek.WED));
		dayOfWeekData.put(DayOfWeek.THUR, new PeriodData(DayOfWeek.THUR));
		dayOfWeekData.put(DayOfWeek.FRI, new PeriodData(DayOfWeek.FRI));
		dayOfWeekData.put(DayOfWeek.SAT, new PeriodData(DayOfWeek.SAT));
		// Hour keys are milliseconds from midnight as Integer, for example 9 becomes 32,400,000.
		// The largest key, 23 hours, is 82,800,000, which fits in an int.
		for (int i = 0; i < 24; i++) {
			hourOfDayData.put(i * 60 * 60 * 1000, new PeriodData(i * 60 * 60 * 1000));
		}
		// Half-hour slot i maps to i times 1,800,000 ms, so slot 19 is 34,200,000. The lookup
		// below rebuilds the same key from halfHourOfDay.
		for (int i = 0; i < 48; i++) {
			halfHourOfDayData.put(i * 30 * 60 * 1000, new PeriodData(i * 30 * 60 * 1000));
		}

		PeriodData data;
		long time;
		// Each trade is counted once per map by its exit time, not its entry time.
		for (Trade trade : trades) {
			time = dayStart(trade.getExitTime());
			PeriodData strategyData = dailyData.get(time);
			// A trade whose exit falls before the start of the range has no bucket. It is logged
			// and left out of that map only.
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() strategy data not found: " + formatDay(time));
				continue;
			}
			updateData(strategyData, trade);
		}
		
		for (Trade trade : trades) {
			time = weekStart(trade.getExitTime());
			PeriodData strategyData = weeklyData.get(time);
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() weekly strategy data not found: " + CommonUtil.formatDate(time));
				continue;
			}
			updateData(strategyData, trade);
		}
		for (Trade trade : trades) {
			time = monthStart(trade.getExitTime());
			PeriodData strategyData = monthlyData.get(time);
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() monthly strategy data not found: " + CommonUtil.formatDate(time));
				continue;
			}
			updateData(strategyData, trade);
		}
		for (Trade trade : trades) {
			DayOfWeek dayOfWeek = dayOfWeek(trade.getExitTime());
			PeriodData strategyData = dayOfWeekData.get(dayOfWeek);
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() day of week strategy data not found: " + dayOfWeek);
				continue;
			}
			updateData(strategyData, trade);
		}
		for (Trade trade : trades) {
			int millis = hourOfDay(trade.getExitTime()) * 60 * 60 * 1000;
			PeriodData strategyData = hourOfDayData.get(millis);
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() hour strategy data not found: " + CommonUtil.formatMillis(millis));
				continue;
			}
			updateData(strategyData, trade);
		}
		for (Trade trade : trades) {
			int millis = halfHourOfDay(trade.getExitTime()) * 30 * 60 * 1000;
			PeriodData strategyData = halfHourOfDayData.get(millis);
			if (strategyData == null) {
				LOGGER.warning("ExecutionReport::calculate() half hour strategy data not found: " + CommonUtil.formatMillis(millis));
				continue;
			}
			updateData(strategyData, trade);
		}

		// Walks each map in insertion order, so each bucket's cumulative fields equal the previous
		// bucket's cumulative values plus its own. This must run before empty buckets are removed,
		// or the chain would skip days.
		PeriodData lastData = null;
		for (long key : dailyData.keySet()) {
			data = dailyData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}

		lastData = null;
		for (long key : weeklyData.keySet()) {
			data = weeklyData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}
		lastData = null;
		for (long key : monthlyData.keySet()) {
			data = monthlyData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}
		lastData = null;
		// For weekdays and hours the running totals accumulate across weekdays or times of day,
		// not across calendar time.
		for (DayOfWeek key : dayOfWeekData.keySet()) {
			data = dayOfWeekData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}
		lastData = null;
		for (int key : hourOfDayData.keySet()) {
			data = hourOfDayData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}
		lastData = null;
		for (int key : halfHourOfDayData.keySet()) {
			data = halfHourOfDayData.get(key);
			updateCumulativeData(lastData, data);
			lastData = data;
		}

		// The keys are copied first because removing from a LinkedHashMap while iterating its own
		// key set throws ConcurrentModificationException.
		for (long day : new ArrayList<>(dailyData.keySet())) {
			if (dailyData.get(day).getTotalTrades() == 0) {
				dailyData.remove(day);
			}
		}
		for (long day : new ArrayList<>(weeklyData.keySet())) {
			if (weeklyData.get(day).getTotalTrades() == 0) {
				weeklyData.remove(day);
			}
		}
		for (long day : new ArrayList<>(monthlyData.keySet())) {
			if (monthlyData.get(day).getTotalTrades() == 0) {
				monthlyData.remove(day);
			}
		}
		for (DayOfWeek day : new ArrayList<>(dayOfWeekData.keySet())) {
			if (dayOfWeekData.get(day).getTotalTrades() == 0) {
				dayOfWeekData.remove(day);
			}
		}
		for (int day : new ArrayList<>(hourOfDayData.keySet())) {
			if (hourOfDayData.get(day).getTotalTrades() == 0) {
				hourOfDayData.remove(day);
			}
		}
		for (int day : new ArrayList<>(halfHourOfDayData.keySet())) {
			if (halfHourOfDayData.get(day).getTotalTrades() == 0) {
				halfHourOfDayData.remove(day);
			}
		}
    	
		// Set only after all six maps are complete.
		calculated = true;
	}

	/**
	 * With no previous bucket, the cumulative values simply equal the bucket's own. Otherwise each
	 * cumulative field is the previous cumulative plus this period's value. For example, daily net
	 * profits 100, -40 and 0 give cumulative 100, 60 and 60.
	 */
	private void updateCumulativeData(PeriodData lastData, PeriodData data) {
		if (lastData != null) {
			data.setCumulativeCommissions(lastData.getCumulativeCommissions() + data.getCommissions());
			data.setCumulativeCommissionsLong(lastData.getCumulativeCommissionsLong() + data.getCommissionsLong());
			data.setCumulativeCommissionsShort(lastData.getCumulativeCommissionsShort() + data.getCommissionsShort());
			data.setCumulativeNetProfit(lastData.getCumulativeNetProfit() + data.getNetProfit());
			data.setCumulativeNetProfitLong(lastData.getCumulativeNetProfitLong() + data.getNetProfitLong());
			data.setCumulativeNetProfitShort(lastData.getCumulativeNetProfitShort() + data.getNetProfitShort());

			data.setCumulativeGrossProfit(lastData.getCumulativeGrossProfit() + data.getGrossProfit());
			data.setCumulativeGrossProfitLong(lastData.getCumulativeGrossProfitLong() + data.getGrossProfitLong());
			data.setCumulativeGrossProfitShort(lastData.getCumulativeGrossProfitShort() + data.getGrossProfitShort());

			data.setCumulativeGrossLoss(lastData.getCumulativeGrossLoss() + data.getGrossLoss());
			data.setCumulativeGrossLossLong(lastData.getCumulativeGrossLossLong() + data.getGrossLossLong());
			data.setCumulativeGrossLossShort(lastData.getCumulativeGrossLossShort() + data.getGrossLossShort());
		}
		else {
			data.setCumulativeCommissions(data.getCommissions());
			data.setCumulativeCommissionsLong(data.getCommissionsLong());
			data.setCumulativeCommissionsShort(data.getCommissionsShort());
			data.setCumulativeNetProfit(data.getNetProfit());
			data.setCumulativeNetProfitLong(data.getNetProfitLong());
			data.setCumulativeNetProfitShort(data.getNetProfitShort());
			data.setCumulativeGrossProfit(data.getGrossProfit());
			data.setCumulativeGrossProfitLong(data.getGrossProfitLong());
			data.setCumulativeGrossProfitShort(data.getGrossProfitShort());
			data.setCumulativeGrossLoss(data.getGrossLoss());
			data.setCumulativeGrossLossLong(data.getGrossLossLong());
			data.setCumulativeGrossLossShort(data.getGrossLossShort());
		}
	}

	/**
	 * Adds one trade to one bucket: totals, gross profit or loss, win and loss counts, extremes
	 * and MAE/MFE sums, first overall and then for the trade's side.
	 */
	private void updateData(PeriodData data, Trade trade) {
		data.setCommissions(data.getCommissions()+trade.getCommission());
		data.setNetProfit(data.getNetProfit()+trade.getPnl());
		data.setTotalTrades(data.getTotalTrades() + 1);		
		// A trade with exactly zero PnL takes this else branch, so it counts as a losing trade in
		// the overall figures.
		if (trade.getPnl() > 0) {
			data.setGrossProfit(data.getGrossProfit()+trade.getPnl());
			data.setTotalWinningTrades(data.getTotalWinningTrades() + 1);
			if (trade.getPnl() > data.getLargestWinningTrade())  {
  			  data.setLargestWinningTrade(trade.getPnl());
  			}
		} else {
			data.setGrossLoss(data.getGrossLoss()+trade.getPnl());
			data.setTotalLosingTrades(data.getTotalLosingTrades() + 1);
			if (trade.getPnl() < data.getLargestLosingTrade())  {
  			  data.setLargestLosingTrade(trade.getPnl());
  			}
		}
		// MAE and MFE are summed, not averaged; dividing by the trade count is left to the reader
		// of the bucket.
		data.setMAE(data.getMAE() + trade.getMAEPnl());
		data.setMFE(data.getMFE() + trade.getMFEPnl());
		if (trade.isLong()) {
			data.setTotalTradesLong(data.getTotalTradesLong() + 1);
    		data.setCommissionsLong(data.getCommissionsLong()+trade.getCommission());
    		data.setNetProfitLong(data.getNetProfitLong()+trade.getPnl());
    		data.setMAELong(data.getMAELong() + trade.getMAEPnl());
    		data.setMFELong(data.getMFELong() + trade.getMFEPnl());
 		  	// In the side-specific branch a zero-PnL trade matches neither test. It raises the
 		  	// long or short trade count but neither the winning nor the losing count.
 		  	if (trade.getPnl() > 0) {
				data.setGrossProfitLong(data.getGrossProfitLong()+trade.getPnl());
				data.setTotalWinningTradesLong(data.getTotalWinningTradesLong() + 1);
	  			if (trade.getPnl() > data.getLargestWinningTradeLong()) {
	  			  data.setLargestWinningTradeLong(trade.getPnl());
	  			}
			} else if (trade.getPnl() < 0) {
				data.setGrossLossLong(data.getGrossLossLong()+trade.getPnl());
	  			if (trade.getPnl() < data.getLargestLosingTradeLong())  {
	  			  data.setLargestLosingTradeLong(trade.getPnl());
	  			}
	  			data.setTotalLosingTradesLong(data.getTotalLosingTradesLong() + 1);
			}
		} else {
			data.setTotalTradesShort(data.getTotalTradesShort() + 1);
    		data.setCommissionsShort(data.getCommissionsShort()+trade.getCommission());
    		data.setNetProfitShort(data.getNetProfitShort()+trade.getPnl());
    		data.setMAEShort(data.getMAEShort() + trade.getMAEPnl());
    		data.setMFEShort(data.getMFEShort() + trade.getMFEPnl());
 		  	if (trade.getPnl() > 0) {
				data.setGrossProfitShort(data.getGrossProfitShort()+trade.getPnl());
  	  			data.setTotalWinningTradesShort(data.getTotalWinningTradesShort() + 1);
	  			if (trade.getPnl() > data.getLargestWinningTradeShort())  {
	  			  data.setLargestWinningTradeShort(trade.getPnl());
	  			}
			} else if (trade.getPnl() < 0){
				data.setGrossLossShort(data.getGrossLossShort()+trade.getPnl());
	  			if (trade.getPnl() < data.getLargestLosingTradeShort())  {
	  			  data.setLargestLosingTradeShort(trade.getPnl());
	  			}
	  			data.setTotalLosingTradesShort(data.getTotalLosingTradesShort() + 1);
			}
		}
	}
    
    /**
     * Formats money properties with the service's decimal places and the two times as timestamps;
     * everything else is left to the superclass.
     */
    @Override
	public String format(String property) {
  	  // Interning lets the == comparisons below work, since string literals are interned and an
  	  // equal interned string is the same object.
  	  property = property.intern();
  	  // These properties are read through getProperty and cast to Double, so each must resolve to
  	  // a Double value.
  	  if (property == "netProfit" || property == "grossProfit" || property == "grossLoss" || property == "commissions" || property == "maxDrawdown") 
  		  return formatNumber(((Double)getProperty(property)).doubleValue(), ServiceManager.getDecimalPlaces());
  	  else if (property == "startTime") return formatTimestamp(startTime);
  	  else if (property == "endTime") return formatTimestamp(endTime);
  	  return super.format(property);
    }

	/**
	 * Returns the live map, so callers' changes alter what getNVPs writes.
	 */
	public Map getParameterMap() {
		return this.parameterMap;
	}

	public MWInstrument getInstrument() {
		return instrument;
	}
	
	public long getStartTime() {
		return this.startTime;
	}
	
	public long getEndTime() {
		return this.endTime;
	}
	
	/**
	 * The instrument must be set, as every constructor and loader does, or this throws
	 * NullPointerException.
	 */
	public String getSymbol() {
		return instrument.getSymbol();
	}

	public String getExchange() {
		return instrument.getExchange();
	}
	
	public String getParameters() {
		return parameters;
	}

	/**
	 * This is the sum of trade PnL before commissions; the metric list separately reports profit
	 * minus commissions as total net profit.
	 */
	public double getNetProfit() {
		return profit;
	}

	public double getGrossProfit() {
		return grossProfit;
	}

	public double getGrossLoss() {
		return grossLoss;
	}

	public double getCommissions() {
		return commissions;
	}

	public double getMaxDrawdown() {
		return maxDrawdown;
	}

	public int getExecutionCount() {
		return executions.size();
	}
	
	/**
	 * Returns the live list that load and calculate read from.
	 */
	public List getExecutions() {
		return executions;
	}

	public List getTrades() {
		return trades;
	}
	
	public int getTotalTrades() {
		return totalTrades;
	}

	public int getTotalTradesLong() {
		return totalTradesLong;
	}

	public int getTotalTradesShort() {
		return totalTradesShort;
	}
	
	/**
	 * Built fresh by each load call in a fixed order, and read by the report display.
	 */
	public List getMetrics() {
		return metrics;
	}

	/**
	 * The period maps stay empty until calculate has run.
	 */
	public Map getDailyData() {
		return dailyData;
	}

	public Map getWeeklyData() {
		return weeklyData;
	}

	public Map getMonthlyData() {
		return monthlyData;
	}
	
	public Map getDayOfWeekData() {
		return dayOfWeekData;
	}

	public Map getHourOfDayData() {
		return hourOfDayData;
	}

	public Map getHalfHourOfDayData() {
		return halfHourOfDayData;
	}

	/**
	 * Restores a report from XML attributes, a parameters element and an executions text block,
	 * then calls load. An empty type attribute keeps the current type.
	 */
	public void readXML(Element parent) {
		String val = parent.getAttribute("type");
		if (!isEmpty(val)) type = Enums$BackTestType.valueOf(val);
		// MWInstrument.get resolves symbol and exchange; load later calls getTradingHours on the
		// result.
		setInstrument(MWInstrument.get(parent.getAttribute("symbol"), parent.getAttribute("exchange")));
		parameters = parent.getAttribute("params");
		startTime = parseLong(parent.getAttribute("start"));
		endTime = parseLong(parent.getAttribute("end"));
		initialAccountValue = parseDouble(parent.getAttribute("acctValue"));
		// Each child element's tag names its value type and its name attribute becomes the map
		// key. These tags differ from the JSON codes, for example "integer" versus "int".
		var paramsNode = findChildElement("parameters", parent);
		parameterMap.clear();
		if (paramsNode != null) {
			var list = getChildElements(paramsNode);
			for (var node : list) {
				String tag = node.getTagName();
		    	if (safeEquals(tag, "double")) parameterMap.put(node.getAttribute("name"), parseDouble(node.getAttribute("value")));
		    	else if (safeEquals(tag, "float")) parameterMap.put(node.getAttribute("name"), parseFloat(node.getAttribute("value")));
		    	else if (safeEquals(tag, "integer")) parameterMap.put(node.getAttribute("name"), parseInt(node.getAttribute("value")));
		    	else if (safeEquals(tag, "long")) parameterMap.put(node.getAttribute("name"), parseLong(node.getAttribute("value")));
		    	else if (safeEquals(tag, "boolean")) parameterMap.put(node.getAttribute("name"), parseBoolean(node.getAttribute("value")));
		    	else if (safeEquals(tag, "input")) parameterMap.put(node.getAttribute("name"), BarInput.valueOf(node.getAttribute("value")));
		    	else if (safeEquals(tag, "method")) parameterMap.put(node.getAttribute("name"), MAMethod.valueOf(node.getAttribute("value")));
		    	else if (safeEquals(tag, "string")) parameterMap.put(node.getAttribute("name"), node.getAttribute("value"));
				else if (safeEquals(tag, "barSize")) parameterMap.put(node.getAttribute("name"), BarAggregator.parseBarSize(node));
				else if (safeEquals(tag, "guide")) {
					// For a guide, the key comes from the parsed definition rather than from a
					// name attribute.
					ParameterDef gObj = BarAggregator.parseGuide(node);
					parameterMap.put(gObj.getName(), gObj.getValue());
				}
				else if (safeEquals(tag, "instrument")) {
					// Instrument parameters are stored as live tickers; when the instrument cannot
					// be found the value is null.
					var instr = MWInstrument.get(node.getAttribute("symbol"), node.getAttribute("exchange"));
					var ticker = instr == null ? null : LiveTicker.get(instr);
					parameterMap.put(node.getAttribute("name"), ticker);
				}
			}
		}
		// Starts a new list, so executions from an earlier load are dropped even when the XML has
		// none.
		executions = new ArrayList();
		executions.clear();
		var exNode = findChildElement("executions", parent);
		if (exNode != null) {
		  try {
			// The execution block is plain text with one comma-separated execution per line.
			var reader = new BufferedReader(new StringReader(DomXmlUtil.getNodeText(exNode)));
			String line = reader.readLine();
			// Skips one leading blank line, which appears when the text starts on the line after
			// the opening tag.
			if (isEmpty(line)) line = reader.readLine();
			// Reading stops at the first empty line, so one blank line in the middle ends the
			// list.
			while (!isEmpty(line)) {
				// Each line needs 18 fields in the order getNVPs writes them. Field 4 is the
				// reference id, with empty meaning none.
				var vals = CommonUtil.split(line, ',');
				var accountId = vals.get(0);
				var execId = vals.get(1);
				var instrument = MWInstrument.get(vals.get(2), vals.get(3));
				var refId = vals.get(4);
				if (isEmpty(refId)) refId = null;
				long ts = parseLong(vals.get(5));
				var action = OrderAction.valueOf(vals.get(6));
				// Quantity and position are parsed as int here, while fromJSON parses them as
				// float.
				int qty = parseInt(vals.get(7));
				float avgPrice = parseFloat(vals.get(8));
				float entryPrice = parseFloat(vals.get(9));
				var type = ExecutionType.valueOf(vals.get(10));
				float pnl = parseFloat(vals.get(11));
				float pips = parseFloat(vals.get(12));
				float commission = parseFloat(vals.get(13));
				int position = parseInt(vals.get(14));
				int bar = parseInt(vals.get(15));
				float maxPrice = parseFloat(vals.get(16));
				float minPrice = parseFloat(vals.get(17));
				executions.add(new Execution(accountId, execId, LiveTicker.get(instrument), refId, ts, action, qty, avgPrice, entryPrice, type, pnl, pips, commission, position, bar, maxPrice, minPrice));
				line = reader.readLine();
			}
		  }
		  catch (Exception ex) {
			  ex.printStackTrace();
		  }
		}
		load();
	}

	/**
	 * Serializes the report as name/value fields: header values, a parameters list with a type
	 * code per entry, and the executions as comma-separated strings. fromJSON reads the same
	 * layout back.
	 */
	@Override
	public List getNVPs() {
		List list = listOf(objectField("type", type), stringField("symbol", getSymbol()), stringField("exchange", getExchange()),
				longField("start", startTime), longField("end", endTime),
				longField("optStart", optimizeStartTime), longField("optEnd", optimizeEndTime), doubleField("acctValue", initialAccountValue),
				nullableStringField("params", parameters));

		var props = listOf();
		for (String key : parameterMap.keySet()) {
			var val = parameterMap.get(key);
			var nvp = listOf(stringField("name", key));
			// The type codes written here must match the switch in fromJSON. An empty code stays
			// for null values and unrecognized classes.
			String type = "";
			// A null parameter is still written, with an empty type and a null value.
			if (val == null) {
				LOGGER.warning("ExecutionReport::getNVPs() value is null: " + key);
			}
			else if (val instanceof Double) {
				type = "double"; 
			}
			else if (val instanceof Float) {
				type = "float";
			}
			else if (val instanceof Integer) {
				type = "int";
			}
			else if (val instanceof Long) {
				type = "long";
			}
			else if (val instanceof Boolean) {
				type = "bool";
			}
			else if (val instanceof BarInput) {
				type = "barInput";
			}
			else if (val instanceof MAMethod) {
				type = "ma";
			}
			else if (val instanceof String) {
				type = "str";
			}
			else if (val instanceof BarSize) {
				type = "bs";
			}
			else if (val instanceof Instrument) {
				type = "instr";
			}
			else if (val instanceof GuideInfo) {
				type = "guide";
			}
			else if (!(val instanceof BaseInfo)) {
				LOGGER.warning("ExecutionReport::getNVPs() unknown parameter type: " + key + " val: " + val + " class: " + val.getClass().getName());
			}

			// Requires the analysis and its strategy to be non-null. A null descriptor just means
			// no defaults are compared.
			SettingsDescriptor settingsDescriptor = analysis.getStrategy().getSettingsDescriptor();

			nvp.add(stringField("type", type));
			// Bar sizes, instruments and guides use their dedicated field writers.
			if (type.equals("bs")) nvp.add(barSizeField("value", (BarSize) val));
			else if (type.equals("instr")) nvp.add(instrumentField("value", (Instrument) val));
			else if (type.equals("guide")) nvp.add(guideInfoField("value", (GuideInfo) val));
			else if (val instanceof BaseInfo) {
				var pi = (BaseInfo)val;
				var defVal = settingsDescriptor == null ? null : settingsDescriptor.getDefaultValue(key);
				Object objVal;
				// When the strategy has a BaseInfo default, the value is written relative to it,
				// with a null result replaced by nullToEmpty.
				if (defVal != null && defVal instanceof BaseInfo) {
					objVal = nullToEmpty(pi.toJson((BaseInfo)defVal));
				}
				else {
					// Without a default, a disabled setting is skipped entirely: its name is
					// dropped and nothing is added to the parameter list.
					if (!pi.isEnabled()) continue;
					if (pi instanceof ValueInfo) objVal = ((ValueInfo)pi).getValue();
					else if (val instanceof StringInfo) objVal = ((StringInfo)val).getValue();
					else if (pi instanceof NumberInfo) objVal = ((NumberInfo)pi).getValue();
					else objVal = nullToEmpty(pi.toJson(null));
				}
				nvp.add(objectField("value", objVal));
			}
			else nvp.add(objectField("value", val));
			props.add(collectionJson(nvp));
		}
		// Parameters and executions are added as columns found by property name, after the scalar
		// header fields.
		list.add(findColumnByProperty("parameters", props));
		props = listOf();
		// Field order must match the parsers in readXML and fromJSON. PnL is written to 3
		// decimals, pips and commission to 2, and quantity and position as floats.
		for (var e : (List<Execution>) getExecutions()) {
			props.add(e.getAccountId() +","+ e.getId() +","+ e.getInstrument().getSymbol() +","+ nullToEmpty(e.getInstrument().getExchangeSymbol()) +","+ nullToEmpty(e.getReferenceId()) +","+ e.getTime() +","+ e.getAction().name()
					+","+ e.getQuantityAsFloat() +","+ e.getAvgPrice() +","+ e.getEntryPrice() +","+ e.getType().name() +","+ formatFixed(e.getPnl(), 3) +","+ formatFixed(e.getPips(), 2)
					+","+ formatFixed(e.getCommission(), 2) +","+ e.getPositionAsFloat() +","+e.getBar() +","+ e.getMaxPriceReached() +","+ e.getMinPriceReached());
		}
		list.add(findColumnByProperty("executions", props));
		return list;
	}

	/**
	 * Restores header fields, typed parameters and execution lines, then calls load. Type, symbol,
	 * exchange, params, start, end and acctValue are read directly, so a missing required key is
	 * not tolerated.
	 */
	@Override
	public void fromJSON(JSONObject json) {
		type = Enums$BackTestType.valueOf(json.str("type"));
		setInstrument(MWInstrument.get(json.str("symbol"), json.str("exchange")));
		parameters = json.str("params");
		startTime = json.getLong("start");
		endTime = json.getLong("end");
		initialAccountValue = json.getDouble("acctValue");
		parameterMap.clear();
		// Each entry carries name, type and value, as written by getNVPs.
		for (var nvp : json.getObjList("parameters")) {
			// Entries written without a type key are skipped. Entries with an unknown or empty
			// type are still stored, with a null value.
			if (nvp.has("type")) {
				Object val = null;
				var type = nvp.str("type");
				switch (type) {
					case "double" -> val = nvp.getDouble("value");
					case "float" -> val = nvp.getFloat("value");
					case "int" -> val = nvp.getInt("value");
					case "long" -> val = nvp.getLong("value");
					case "bool" -> val = nvp.is("value");
					case "barInput" -> val = BarInput.valueOf(nvp.str("value"));
					case "ma" -> val = MAMethod.valueOf(nvp.str("value"));
					case "str" -> val = nvp.str("value");
					case "bs" -> val = readBarSize(nvp, "value");
					case "instr" -> val = readInstrument(nvp, "value");
					case "guide" -> val = readGuideInfo(nvp, "value");
				}
				parameterMap.put(nvp.str("name"), val);
			}
		}
		// A new list replaces any previous executions.
		executions = new ArrayList();
		for (String line : json.getStringList("executions")) {
			var vals = CommonUtil.split(line, ',');
			var accountId = vals.get(0);
			var execId = vals.get(1);
			var instr = MWInstrument.get(vals.get(2), vals.get(3));
			var refId = vals.get(4);
			if (isEmpty(refId)) refId = null;
			long ts = parseLong(vals.get(5));
			var action = OrderAction.valueOf(vals.get(6));
			// Quantity and position are floats here, matching the float text getNVPs writes, for
			// example "2.0", which parseInt would not read.
			float qty = parseFloat(vals.get(7));
			float avgPrice = parseFloat(vals.get(8));
			float entryPrice = parseFloat(vals.get(9));
			var type = ExecutionType.valueOf(vals.get(10));
			float pnl = parseFloat(vals.get(11));
			float pips = parseFloat(vals.get(12));
			float commission = parseFloat(vals.get(13));
			float position = parseFloat(vals.get(14));
			int bar = parseInt(vals.get(15));
			float maxPrice = parseFloat(vals.get(16));
			float minPrice = parseFloat(vals.get(17));
			executions.add(new Execution(accountId, execId, LiveTicker.get(instr), refId, ts, action, qty, avgPrice, entryPrice, type, pnl, pips, commission, position, bar, maxPrice, minPrice));
		}
		// Rebuilds trades and metrics from the executions just read.
		load();
	}

	/**
	 * Replays the executions in list order to build trades, then derives every summary figure and
	 * the metric list. Open entries are kept newest first, so an exit closes the most recent entry
	 * first.
	 */
	private void load() {
		trades = new ArrayList();
		// Trades are numbered from 1 in the order they are closed.
		int posIndex = 1;
		// Index 0 is always the newest entry, because entries and stop-and-reverse openings are
		// inserted at the front.
		List<OpenPosition> openPositions = new ArrayList<>();
		double pnlPointsTotals = 0, totalCommissions = 0;
		// Signed net position: buys add quantity and sells subtract it, both for entries and for
		// the closing part of exits.
		float currentPos = 0;
		
		// Without executions the loops do nothing and the report holds zeros.
		if (executions == null) executions = new ArrayList();
		
		for (var e : executions) {
			// Any execution not typed ENTRY is treated as an exit.
			if (e.getType() == ExecutionType.ENTRY) {
				openPositions.add(0, new OpenPosition(e.getTime(), e.getBar(), e.getInstrument(), e.getAccountId(), e.getQuantityAsFloat(), e.getAvgPrice(), e.getCommission()));
				currentPos += e.getAction() == OrderAction.SELL ? e.getQuantityAsFloat() * -1 : e.getQuantityAsFloat();
			}
			else {
				float remaining = e.getQuantityAsFloat();
				// A stop-and-reverse first closes the whole current position, whatever the
				// execution's quantity; the rest opens the reverse position further down.
				if (e.getType() == ExecutionType.SAR) remaining = Math.abs(currentPos);
				// Every open entry's price extremes widen with each exit's max and min reached, so
				// its MAE/MFE covers all exits seen while it was open.
				for (int i = 0, size = openPositions.size(); i < size; i++) {
					var op = openPositions.get(i);
					if (op.maxPrice < e.getMaxPriceReached()) op.maxPrice = e.getMaxPriceReached();
					if (op.minPrice > e.getMinPriceReached()) op.minPrice = e.getMinPriceReached();
				}
				// An exit needs at least one open entry here, or get(0) throws
				// IndexOutOfBoundsException.
				var position = openPositions.get(0);
				// Float equality is used, so quantities must match exactly to take this branch.
				if (remaining == position.quantity) {
					// Exit closes the most recent open position completely
					Trade trade = new Trade(posIndex++, position.accountId, position.instrument);
    				// The trade's commission is the entry's remaining commission plus the exit
    				// commission in proportion to the quantity closed. Since remaining equals the
    				// position quantity, this is the whole exit commission unless remaining came
    				// from a stop-and-reverse.
    				trade.setCommission(position.commission + ((double)remaining / e.getQuantityAsFloat()) * e.getCommission());
    				trade.setEntryPrice(position.entryPrice);
    				trade.setEntryTime(position.entryTime);
    				trade.setExitPrice(e.getAvgPrice());
    				trade.setExitTime(e.getTime());
    				trade.setQuantity(remaining);
    				trade.setPnl(e.getPnl());
    				trade.setPips(e.getPips());
    				// An exit that sells closes a long position, and one that buys closes a short.
    				trade.setLong(e.getAction() == OrderAction.SELL);
    				trade.setBars(e.getBar() - position.entryBar);
    				trade.setMaxPrice(position.maxPrice);
    				trade.setMinPrice(position.minPrice);
    				trades.add(trade);
    				// Moves the net position toward zero by the closed quantity, and the result is
    				// stored on the trade.
    				currentPos += e.getAction() == OrderAction.SELL ? trade.getQuantity()*-1 : trade.getQuantity();
    				trade.setPosition(currentPos);
    				pnlPointsTotals += trade.getPnl();
					trade.setCumulativePnl(pnlPointsTotals);
					totalCommissions += trade.getCommission();
					trade.setCumulativeCommisssion(totalCommissions);
					openPositions.remove(position);
				}
				else if (remaining < position.quantity) {
					Trade trade = new Trade(posIndex++, position.accountId, position.instrument);
					// Example: an entry of 4 with commission 2, closed by an exit of 1 with
					// commission 1. The entry share is 2 times 1/4, which is 0.5, and the trade's
					// commission is 0.5 plus 1, which is 1.5. The entry keeps 1.5 commission and
					// quantity 3.
					double commission = position.commission * ((double)remaining / position.quantity);
    				trade.setCommission(commission + ((double)remaining / e.getQuantityAsFloat()) * e.getCommission());
    				trade.setEntryPrice(position.entryPrice);
    				trade.setEntryTime(position.entryTime);
    				trade.setExitPrice(e.getAvgPrice());
    				trade.setExitTime(e.getTime());
    				trade.setPnl(e.getPnl());
    				trade.setPips(e.getPips());
    				trade.setQuantity(remaining);
    				trade.setLong(e.getAction() == OrderAction.SELL);
    				trade.setBars(e.getBar() - position.entryBar);
    				trade.setMaxPrice(position.maxPrice);
    				trade.setMinPrice(position.minPrice);
    				trades.add(trade);
    				currentPos += e.getAction() == OrderAction.SELL ? trade.getQuantity()*-1 : trade.getQuantity();
    				trade.setPosition(currentPos);
    				pnlPointsTotals += trade.getPnl();
					trade.setCumulativePnl(pnlPointsTotals);
					totalCommissions += trade.getCommission();
					trade.setCumulativeCommisssion(totalCommissions);
					// Subtracting only the entry share keeps the unclosed quantity's commission
					// for the trade that closes it later.
					position.commission -= commission;
    				position.quantity -= trade.getQuantity();
				}
				else if (remaining > position.quantity) {
					// Exit is larger than the most recent position: close open positions in order
					// until the exit quantity is used up, the rest stay open.
					float fqty = remaining;
					// Iterates a copy because fully closed entries are removed from openPositions
					// inside the loop.
					for (var pos : new ArrayList<>(openPositions)) {
    					if (fqty >= pos.quantity) {
    						Trade trade = new Trade(posIndex++, pos.accountId, pos.instrument);
        					trade.setCommission(pos.commission + ((double)pos.quantity / e.getQuantityAsFloat()) * e.getCommission());
        					trade.setEntryPrice(pos.entryPrice);
        					trade.setEntryTime(pos.entryTime);
        					trade.setExitPrice(e.getAvgPrice());
        					trade.setExitTime(e.getTime());
        					// The exit's PnL and pips are split in proportion to quantity. For
        					// example, entries of 1 (newest) and 2 with an exit of 3 and PnL 90
        					// give trades with PnL 30 and 60.
        					trade.setPnl((double)pos.quantity / remaining * e.getPnl());
        					trade.setPips((float)((double)pos.quantity / remaining * e.getPips()));
        					trade.setQuantity(pos.quantity);
        					trade.setLong(e.getAction() == OrderAction.SELL);
        					trade.setBars(e.getBar() - pos.entryBar);
        					trade.setMaxPrice(pos.maxPrice);
        					trade.setMinPrice(pos.minPrice);
    						trades.add(trade);
    						openPositions.remove(pos);
    	    				currentPos += e.getAction() == OrderAction.SELL ? trade.getQuantity()*-1 : trade.getQuantity();
    	    				trade.setPosition(currentPos);
    	    				pnlPointsTotals += trade.getPnl();
							trade.setCumulativePnl(pnlPointsTotals);
							totalCommissions += trade.getCommission();
							trade.setCumulativeCommisssion(totalCommissions);
    						fqty -= trade.getQuantity();
    					}
    					else if (fqty < pos.quantity) {
    						// The last entry is only partly used. Its share of commission is taken
    						// off and it stays open with the rest.
    						Trade trade = new Trade(posIndex++, pos.accountId, pos.instrument);
    						double commission = pos.commission * ((double)fqty / pos.quantity);
	   	    				trade.setCommission(commission + ((double)fqty / e.getQuantityAsFloat()) * e.getCommission());
						   	trade.setEntryPrice(pos.entryPrice);
		    				trade.setEntryTime(pos.entryTime);
		    				trade.setExitPrice(e.getAvgPrice());
		    				trade.setExitTime(e.getTime());
		    				trade.setPnl((double)fqty / remaining * e.getPnl());
		    				trade.setPips((float)((double)fqty / remaining * e.getPips()));
		    				trade.setQuantity(fqty);
		    				trade.setLong(e.getAction() == OrderAction.SELL);
		    				trade.setBars(e.getBar() - pos.entryBar);
		    				trade.setMaxPrice(pos.maxPrice);
		    				trade.setMinPrice(pos.minPrice);
		    				trades.add(trade);
		    				currentPos += e.getAction() == OrderAction.SELL ? trade.getQuantity()*-1 : trade.getQuantity();
		    				trade.setPosition(currentPos);
		    				pnlPointsTotals += trade.getPnl();
							trade.setCumulativePnl(pnlPointsTotals);
							totalCommissions += trade.getCommission();
							trade.setCumulativeCommisssion(totalCommissions);
    						pos.commission -= commission;
		    				pos.quantity -= trade.getQuantity();
		    				fqty = 0;
    					}
    					// Stops once the exit quantity is used up. If the exit is larger than all
    					// open entries, the loop just ends with fqty above zero.
    					if (fqty == 0) break;
    				}
    			}
				if (e.getType() == ExecutionType.SAR) {
					// A stop-and-reverse opens a new position with the quantity left after closing
					var previousQty = e.getQuantityAsFloat() - remaining;
					openPositions.add(0, new OpenPosition(e.getTime(), e.getBar(), e.getInstrument(), e.getAccountId(), previousQty, e.getAvgPrice(), ((double)previousQty / e.getQuantityAsFloat()) * e.getCommission()));
					if (e.getAction() == OrderAction.SELL) previousQty *= -1;
					currentPos += previousQty;
				}
			}
		}
		
		// Counts trading days by stepping 24 hours from startTime up to, but not including,
		// endTime, checking each step with the instrument's trading hours when it has them.
		var tradingHours = instrument.getTradingHours();
		if (tradingHours != null) {
			var time = startTime;
			while (time < endTime) {
				if (tradingHours.isTradingDay(time)) tradingDays++;
				time += 1000l*60*60*24;
			}
		}
		else {
			var time = startTime;
			while (time < endTime) {
				int wkDay = weekdayNumber(time);
				// Without trading hours, weekday numbers 1 and 7 are treated as non-trading days.
				if (wkDay != 1 && wkDay != 7) tradingDays++;  
				time += 1000l*60*60*24;
			}
		}

		// Counts, streaks and extremes are zeroed here before the trade pass.
		totalTrades = trades.size();
		totalTradesShort = 0;
		totalTradesLong = 0;
		winningTradesShort = 0;
		winningTradesLong = 0;
		winningTrades = 0;
		losingTradesShort = 0;
		losingTradesLong = 0;
		losingTrades = 0;
		maxConsecutiveLossesShort = 0;
		maxConsecutiveLossesLong = 0;
		maxConsecutiveLosses = 0;
		maxConsecutiveWinsShort = 0;
		maxConsecutiveWinsLong = 0;
		maxConsecutiveWins = 0;
		largestWinningTradeShort = 0;
		largestWinningTradeLong = 0;
		largestWinningTrade = 0;
		largestLosingTradeShort = 0;
		largestLosingTradeLong = 0;
		largestLosingTrade = 0;
		
	    // Running lengths of the current winning and losing streaks. They are folded into the max
	    // fields when a streak breaks and once more after the loop.
	    int curWinTrades = 0, curWinTradesLong = 0, curWinTradesShort = 0;
		int curLossTrades = 0, curLossTradesLong = 0, curLossTradesShort = 0;
		int totalBars = 0, totalBarsLong = 0, totalBarsShort = 0;
		long totalTime = 0, totalTimeLong = 0, totalTimeShort = 0;
		double maeTotal = 0, maeTotalLong = 0, maeTotalShort = 0;
		double maePercentTotal = 0, maePercentTotalLong = 0, maePercentTotalShort = 0;
		double maePointsTotal = 0, maePointsTotalLong = 0, maePointsTotalShort = 0;
		double mfeTotal = 0, mfeTotalLong = 0, mfeTotalShort = 0;
		double mfePercentTotal = 0, mfePercentTotalLong = 0, mfePercentTotalShort = 0;
		double mfePointsTotal = 0, mfePointsTotalLong = 0, mfePointsTotalShort = 0;
		this.totalQuantity = this.totalQuantityLong = this.totalQuantityShort = 0;

		// Each side's running account value starts from the initial value and is stamped on each
		// trade after its net PnL is added.
		double accountValue = initialAccountValue, accountValueLong = initialAccountValue, accountValueShort = initialAccountValue;
		for (var trade : trades) {
			totalBars += trade.getBars();
			// Time in trade in milliseconds, from entry to exit.
			var tm = trade.getExitTime() - trade.getEntryTime();
			
			maeTotal += trade.getMAEPnl();
			maePercentTotal += trade.getMAEPercent();
			maePointsTotal += trade.getMAEPoints();
			mfeTotal += trade.getMFEPnl();
			mfePercentTotal += trade.getMFEPercent();
			mfePointsTotal += trade.getMFEPoints();
			
			totalTime += tm;

			commissions += trade.getCommission();
			profit += trade.getPnl();
			totalQuantity += trade.getQuantity();
			// Account values use net PnL, while profit and gross figures above use plain PnL.
			accountValue += trade.getNetPnl();
			trade.setAccountValue(accountValue);
			if (trade.isLong()) {
				totalTradesLong++;
				totalBarsLong += trade.getBars();
				totalTimeLong += tm;
				maeTotalLong += trade.getMAEPnl();
				maePercentTotalLong += trade.getMAEPercent();
				maePointsTotalLong += trade.getMAEPoints();
				mfeTotalLong += trade.getMFEPnl();
				mfePercentTotalLong += trade.getMFEPercent();
				mfePointsTotalLong += trade.getMFEPoints(); 
    			commissionsLong += trade.getCommission();
    			profitLong += trade.getPnl();
    			totalQuantityLong += trade.getQuantity();
    			accountValueLong += trade.getNetPnl();
    			trade.setAccountValueLong(accountValueLong);
			} else {
				totalTradesShort++;
				totalBarsShort += trade.getBars();
				totalTimeShort += tm;
				maeTotalShort += trade.getMAEPnl();
				maePercentTotalShort += trade.getMAEPercent();
				maePointsTotalShort += trade.getMAEPoints();
				mfeTotalShort += trade.getMFEPnl();
				mfePercentTotalShort += trade.getMFEPercent();
				mfePointsTotalShort += trade.getMFEPoints();
    			commissionsShort += trade.getCommission();
    			profitShort += trade.getPnl();
    			totalQuantityShort += trade.getQuantity();
    			accountValueShort += trade.getNetPnl();
    			trade.setAccountValueShort(accountValueShort);
			}

			// A win ends the current losing streaks for all three scopes, even one on the opposite
			// side.
			if (trade.getPnl() > 0) {
				grossProfit += trade.getPnl();

				// The streak is compared before it is reset, so a run of 3 losses is recorded when
				// the next win arrives.
				if (curLossTrades > maxConsecutiveLosses) maxConsecutiveLosses = curLossTrades;
				if (curLossTradesLong > maxConsecutiveLossesLong) maxConsecutiveLossesLong = curLossTradesLong;
				if (curLossTradesShort > maxConsecutiveLossesShort) maxConsecutiveLossesShort = curLossTradesShort;
				curLossTradesShort = 0;
				curLossTradesLong = 0;
				curLossTrades = 0;

				if (trade.getPnl() > largestWinningTrade)  {
					largestWinningTrade = trade.getPnl();
				}
				winningTrades++;
				curWinTrades++;

				if (trade.isLong()) {
					grossProfitLong += trade.getPnl();
					winningTradesLong++;
					curWinTradesLong++;
					if (trade.getPnl() > largestWinningTradeLong)  {
						largestWinningTradeLong = trade.getPnl();
					}
				} else {
					grossProfitShort += trade.getPnl();
					winningTradesShort++;
					curWinTradesShort++;
					if (trade.getPnl() > largestWinningTradeShort)  {
						largestWinningTradeShort = trade.getPnl();
					}
				}
			}
			else if (trade.getPnl() < 0) {
				// Zero-PnL trades reach neither branch. They do not extend or break any streak and
				// count as neither wins nor losses here.
				grossLoss += trade.getPnl();

				if (curWinTrades > maxConsecutiveWins) maxConsecutiveWins = curWinTrades;
				if (curWinTradesLong > maxConsecutiveWinsLong) maxConsecutiveWinsLong = curWinTradesLong;
				if (curWinTradesShort > maxConsecutiveWinsShort) maxConsecutiveWinsShort = curWinTradesShort;

				if (trade.getPnl() < largestLosingTrade)  {
					largestLosingTrade = trade.getPnl();
				}

				curWinTradesShort = 0;
				curWinTradesLong = 0;
				curWinTrades = 0;

				losingTrades++;
				curLossTrades++;

				if (trade.isLong()) {
					grossLossLong += trade.getPnl();
					losingTradesLong++;
					curLossTradesLong++;

					if (trade.getPnl() < largestLosingTradeLong)  {
						largestLosingTradeLong = trade.getPnl();
					}
				} else {
					grossLossShort += trade.getPnl();
					losingTradesShort++;
					curLossTradesShort++;

					if (trade.getPnl() < largestLosingTradeShort)  {
						largestLosingTradeShort = trade.getPnl();
					}
				}
			}
		}
		// Streaks still running at the last trade are recorded here. Otherwise a series that ends
		// on a winning run would miss it.
		if (curWinTrades > maxConsecutiveWins) maxConsecutiveWins = curWinTrades;
		if (curWinTradesLong > maxConsecutiveWinsLong) maxConsecutiveWinsLong = curWinTradesLong;
		if (curWinTradesShort > maxConsecutiveWinsShort) maxConsecutiveWinsShort = curWinTradesShort;

		if (curLossTrades > maxConsecutiveLosses) maxConsecutiveLosses = curLossTrades;
		if (curLossTradesLong > maxConsecutiveLossesLong) maxConsecutiveLossesLong = curLossTradesLong;
		if (curLossTradesShort > maxConsecutiveLossesShort) maxConsecutiveLossesShort = curLossTradesShort;

		// Drawdown is measured over executions, not trades. Peaks start at the initial account
		// value, as the running totals do. Executions with zero net PnL are skipped.
		double peak = initialAccountValue,  peakLong = initialAccountValue, peakShort = initialAccountValue;
		// Separate running totals track the overall series and the totals of buy and of sell
		// executions.
		double totalShort = initialAccountValue, totalLong = initialAccountValue, total = initialAccountValue;
		
		// Example: initial 10000, then +500, giving a peak of 10500, then -800, giving a total of
		// 9700. Drawdown is 800 and the percentage is 1 - 9700/10500, about 0.076.
		maxDrawdown = 0;
		for (var e : executions) {
			var netProfit = e.getNetPnl();
			// Executions with zero net PnL do not move totals or peaks.
			if (netProfit == 0) continue;
			total += netProfit;
			if (peak < total) peak = total;
			
			// A BUY execution counts toward the buy totals and any other action toward the sell
			// totals.
			if (e.getAction() == OrderAction.BUY) {
				totalLong += netProfit;
				if (peakLong < totalLong) peakLong = totalLong;
			}
			else {
				totalShort += netProfit;
				if (peakShort < totalShort) peakShort = totalShort;
			}
			
			if (netProfit < 0) {
				// Drawdown is checked only on a losing execution, since only a loss can lower the
				// total below the peak.
				var dd = Math.abs(peak - total);
				if (dd > maxDrawdown) {
					maxDrawdown = dd;
					maxDrawdownPercent = 1 - (total / peak);
				}
				// A buy that closes a position closes a short, since trades are long when the exit
				// sells. So buy-side drawdown is stored in the short fields and sell-side drawdown
				// in the long fields.
				if (e.getAction() == OrderAction.BUY) {
					var ddLong = peakLong - totalLong;
					if (ddLong > maxDrawdownShort) {
						maxDrawdownShort = ddLong;
						maxDrawdownPercentShort = 1 - (totalLong / peakLong);
					}
				}
				else {
					var ddShort = peakShort - totalShort;
					if (ddShort > maxDrawdownLong) {
						maxDrawdownLong = ddShort;
						maxDrawdownPercentLong = 1 - (totalShort / peakShort);
					}
				}
			}
		}

		// Averages are computed only when the scope has trades. Otherwise they keep their previous
		// values, zero for a new report.
		if (totalTrades > 0) {
			avgBarsInTrade = totalBars / (double)totalTrades;
			// Integer division of milliseconds: 3 trades lasting 10,000 ms in total give 3,333 ms.
			avgTimeInTrade = totalTime / totalTrades;
			avgMAE = maeTotal / totalTrades;
			// MAE and MFE percentages are divided by total quantity rather than trade count, so
			// they are averages per unit traded.
			avgMAEPercent = maePercentTotal / totalQuantity;
			avgMAEPoints = maePointsTotal / totalTrades;
			avgMFE = mfeTotal / totalTrades;
			avgMFEPercent = mfePercentTotal / totalQuantity;
			avgMFEPoints = mfePointsTotal / totalTrades;
			avgTrade = profit / totalTrades;
		}
		if (totalTradesLong > 0) {
			avgBarsInTradeLong = totalBarsLong / (double)totalTradesLong;
			avgTimeInTradeLong = totalTimeLong / totalTradesLong;
			avgMAELong = maeTotalLong / totalTradesLong;
			avgMAEPercentLong = maePercentTotalLong / totalQuantityLong;
			avgMAEPointsLong = maePointsTotalLong / totalTradesLong;
			avgMFELong = mfeTotalLong / totalTradesLong;
			avgMFEPercentLong = mfePercentTotalLong / totalQuantityLong;
			avgMFEPointsLong = mfePointsTotalLong / totalTradesLong;			
			avgTradeLong = profitLong / totalTradesLong;
		}
		if (totalTradesShort > 0) {
			avgBarsInTradeShort = totalBarsShort / (double)totalTradesShort;
			avgTimeInTradeShort = totalTimeShort / totalTradesShort;
			avgMAEShort = maeTotalShort / totalTradesShort;
			avgMAEPercentShort = maePercentTotalShort / totalQuantityShort;
			avgMAEPointsShort = maePointsTotalShort / totalTradesShort;
			avgMFEShort = mfeTotalShort / totalTradesShort;
			avgMFEPercentShort = mfePercentTotalShort / totalQuantityShort;
			avgMFEPointsShort = mfePointsTotalShort / totalTradesShort;
			avgTradeShort = profitShort / totalTradesShort;
		}
		if (winningTrades > 0) avgWinningTrade = grossProfit / winningTrades;
		if (winningTradesLong > 0) avgWinningTradeLong = grossProfitLong / winningTradesLong;
		if (winningTradesShort > 0) avgWinningTradeShort = grossProfitShort / winningTradesShort;
		if (losingTrades > 0) avgLosingTrade = grossLoss / losingTrades;
		if (losingTradesLong > 0) avgLosingTradeLong = grossLossLong / losingTradesLong;
		if (losingTradesShort > 0) avgLosingTradeShort = grossLossShort / losingTradesShort;
		// Average win over average loss, made positive. It stays unchanged when there are no
		// losses, to avoid dividing by zero.
		if (avgLosingTrade != 0) winningVsLosingTrade = Math.abs(avgWinningTrade / avgLosingTrade);
		if (avgLosingTradeLong != 0) winningVsLosingTradeLong = Math.abs(avgWinningTradeLong / avgLosingTradeLong);
		if (avgLosingTradeShort != 0) winningVsLosingTradeShort = Math.abs(avgWinningTradeShort / avgLosingTradeShort);
		// Profit per trading day uses the day count from the stepping loop above; all three scopes
		// share the same day count.
		if (tradingDays > 0) {
			profitPerDay = profit / tradingDays;
			profitPerDayLong = profitLong / tradingDays;
			profitPerDayShort = profitShort / tradingDays;
		}

		// The order here is the display order of the metric table; each entry gives all, long and
		// short values.
		metrics = new ArrayList();
		// Total net profit subtracts commissions, while total profit below is the raw PnL sum.
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_TOTAL_NET_PROFIT"), profit - commissions, profitLong - commissionsLong, profitShort - commissionsShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_TOTAL_PROFIT"), profit, profitLong, profitShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_GROSS_PROFIT"), grossProfit, grossProfitLong, grossProfitShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_GROSS_LOSS"), grossLoss, grossLossLong, grossLossShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_COMMISSION"), commissions, commissionsLong, commissionsShort));
		// grossLoss is negative, so abs gives a positive factor. A scope with no losses divides by
		// zero and shows Infinity, or NaN if there is no profit either.
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_PROFIT_FACTOR"), Math.abs(grossProfit / grossLoss), Math.abs(grossProfitLong / grossLossLong), Math.abs(grossProfitShort / grossLossShort)));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_MAX_DRAWDOWN"), maxDrawdown, maxDrawdownLong, maxDrawdownShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_MAX_DRAWDOWN_PERCENT"), maxDrawdownPercent, maxDrawdownPercentLong, maxDrawdownPercentShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_NUM_TRADES"), totalTrades, totalTradesLong, totalTradesShort));
		// Computed directly rather than from a stored field. A side with no trades shows NaN from
		// 0/0.0.
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_PER_PROFITABLE"), winningTrades/(double)totalTrades, winningTradesLong/(double)totalTradesLong, winningTradesShort/(double)totalTradesShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_WINNING_TRADES"), winningTrades, winningTradesLong, winningTradesShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_LOSING_TRADES"), losingTrades, losingTradesLong, losingTradesShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_TRADE"), avgTrade, avgTradeLong, avgTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_WINNING_TRADE"), avgWinningTrade, avgWinningTradeLong, avgWinningTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_LOSING_TRADE"), avgLosingTrade, avgLosingTradeLong, avgLosingTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_WINNING_LOSING_TRADE"), winningVsLosingTrade, winningVsLosingTradeLong, winningVsLosingTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_MAX_CON_WINNERS"), maxConsecutiveWins, maxConsecutiveWinsLong, maxConsecutiveWinsShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_MAX_CON_LOSERS"), maxConsecutiveLosses, maxConsecutiveLossesLong, maxConsecutiveLossesShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_LARGEST_WINNING_TRADE"), largestWinningTrade, largestWinningTradeLong,largestWinningTradeShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_LARGEST_LOSING_TRADE"), largestLosingTrade, largestLosingTradeLong, largestLosingTradeShort));
		// Divides by trading days without a guard, so zero trading days gives NaN or Infinity.
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_NUM_TRADES_PER_DAY"), totalTrades/(double)tradingDays, totalTradesLong/(double)tradingDays, totalTradesShort/(double)tradingDays));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_TIME_IN_MARKET"), avgTimeInTrade, avgTimeInTradeLong, avgTimeInTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_BARS_IN_TRADE"), avgBarsInTrade, avgBarsInTradeLong, avgBarsInTradeShort));
		metrics.add(new StrategyMetric(Messages.getMessage("METRIC_PROFIT_PER_DAY"), profitPerDay, profitPerDayLong, profitPerDayShort));
    	// Weekly and monthly figures are fixed multiples of the daily one: 5 days per week and 30
    	// per month.
    	metrics.add(new StrategyMetric(Messages.getMessage("METRIC_PROFIT_PER_WEEK"), profitPerDay*5, profitPerDayLong*5, profitPerDayShort*5));
    	metrics.add(new StrategyMetric(Messages.getMessage("METRIC_PROFIT_PER_MONTH"), profitPerDay*30, profitPerDayLong*30, profitPerDayShort*30));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MAE"), avgMAE, avgMAELong, avgMAEShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MAE_PERCENT"), avgMAEPercent, avgMAEPercentLong, avgMAEPercentShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MAE_POINTS"), avgMAEPoints, avgMAEPointsLong, avgMAEPointsShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MFE"), avgMFE, avgMFELong, avgMFEShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MFE_PERCENT"), avgMFEPercent, avgMFEPercentLong, avgMFEPercentShort));
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_MFE_POINTS"), avgMFEPoints, avgMFEPointsLong, avgMFEPointsShort));
	    // Average MFE minus average trade PnL, the part of the best excursion that was not kept.
	    metrics.add(new StrategyMetric(Messages.getMessage("METRIC_AVG_ETD"), avgMFE - avgTrade, avgMFELong - avgTradeLong, avgMFEShort - avgTradeShort));
	}
	
	/**
	 * Parameter values keyed by setting id, in insertion order, which is also the serialized
	 * order.
	 */
	private Map<String, Object> parameterMap = new LinkedHashMap<>();
	/**
	 * Guards calculate against filling the period maps twice.
	 */
	private boolean calculated = false;
	private MWInstrument instrument;
	/**
	 * The human-readable parameter summary; after a reload it is the stored text, not rebuilt from
	 * parameterMap.
	 */
	private String parameters;
	/**
	 * Sum of trade PnL before commissions; getNetProfit and getMetric return this value.
	 */
	private double profit;
	private double profitLong;
	private double profitShort;
	private double grossProfit;
	private double grossProfitLong;
	private double grossProfitShort;
	/**
	 * Gross loss fields hold sums of negative PnL, so they are zero or negative.
	 */
	private double grossLoss;
	private double grossLossLong;
	private double grossLossShort;
	private double commissions;
	private double commissionsLong;
	private double commissionsShort;
	/**
	 * Drawdown amounts are positive differences from the running peak; the percent fields hold
	 * fractions of the peak.
	 */
	private double maxDrawdown;
	private double maxDrawdownLong;
	private double maxDrawdownShort;
	private double maxDrawdownPercent;
	private double maxDrawdownPercentLong;
	private double maxDrawdownPercentShort;
	private int totalTrades;
	private int totalTradesLong;
	private int totalTradesShort;
	/**
	 * Sum of trade quantities, used as the divisor for the MAE and MFE percentage averages.
	 */
	private int totalQuantity, totalQuantityLong, totalQuantityShort;
	private int winningTrades;
	private int winningTradesLong;
	private int winningTradesShort;
	private int losingTrades;
	private int losingTradesLong;
	private int losingTradesShort;
	private int maxConsecutiveWins;
	private int maxConsecutiveWinsLong;
	private int maxConsecutiveWinsShort;
	private int maxConsecutiveLosses;
	private int maxConsecutiveLossesLong;
	private int maxConsecutiveLossesShort;
	private double largestWinningTrade;
	private double largestWinningTradeLong;
	private double largestWinningTradeShort;
	/**
	 * Largest losing trades start at 0 and become the most negative PnL seen.
	 */
	private double largestLosingTrade;
	private double largestLosingTradeLong;
	private double largestLosingTradeShort;

	private double avgBarsInTrade;
	private double avgBarsInTradeLong;
	private double avgBarsInTradeShort;
	private double avgTrade;
	private double avgTradeLong;
	private double avgTradeShort;
	private double avgWinningTrade;
	private double avgWinningTradeLong;
	private double avgWinningTradeShort;
	private double avgLosingTrade;
	private double avgLosingTradeLong;
	private double avgLosingTradeShort;
	private double winningVsLosingTrade;
	private double winningVsLosingTradeLong;
	private double winningVsLosingTradeShort;

	private double avgMAE;
	private double avgMAELong;
	private double avgMAEShort;
	private double avgMAEPercent;
	private double avgMAEPercentLong;
	private double avgMAEPercentShort;
	private double avgMAEPoints;
	private double avgMAEPointsLong;
	private double avgMAEPointsShort;

	private double avgMFE;
	private double avgMFELong;
	private double avgMFEShort;
	private double avgMFEPercent;
	private double avgMFEPercentLong;
	private double avgMFEPercentShort;
	private double avgMFEPoints;
	private double avgMFEPointsLong;
	private double avgMFEPointsShort;

	private double profitPerDay;
	private double profitPerDayLong;
	private double profitPerDayShort;
	
	/**
	 * Average time in trade, in milliseconds.
	 */
	private long avgTimeInTrade;
	private long avgTimeInTradeLong;
	private long avgTimeInTradeShort;

	/**
	 * Trading days counted by load between startTime and endTime.
	 */
	private int tradingDays;
	/**
	 * All four are epoch milliseconds. The optimize window is only stored and serialized; this
	 * class does not use it in any calculation.
	 */
	private long startTime, endTime, optimizeStartTime, optimizeEndTime;
	private double initialAccountValue;
	/**
	 * Executions must be in time order, since load pairs exits with the entries seen so far.
	 */
	private List<Execution> executions;
	/**
	 * Closed trades in closing order, rebuilt by each load call.
	 */
	private List<Trade> trades;
	private List<StrategyMetric> metrics;
	/**
	 * Daily, weekly and monthly maps are keyed by the period start timestamp.
	 */
	private Map<Long, PeriodData> dailyData = new LinkedHashMap<>();
	private Map<Long, PeriodData> weeklyData = new LinkedHashMap<>();
	private Map<Long, PeriodData> monthlyData = new LinkedHashMap<>();
	private Map<DayOfWeek, PeriodData> dayOfWeekData = new LinkedHashMap<>();
	/**
	 * Hour and half-hour maps are keyed by milliseconds from midnight.
	 */
	private Map<Integer, PeriodData> hourOfDayData = new LinkedHashMap<>();
	private Map<Integer, PeriodData> halfHourOfDayData = new LinkedHashMap<>();
	/**
	 * Defaults to BACKTEST; readXML keeps it when the type attribute is empty.
	 */
	private Enums$BackTestType type = Enums$BackTestType.BACKTEST;

}
