package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for quote tables; each property is one LiveTicker reads in getProperty. ALL lists every quote column in display order.
 */
public interface Columns$Ticker
{
  public static final TableColumnInfo LAST_PRICE = new TableColumnInfo("lastPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LAST_SIZE = new TableColumnInfo("lastSize", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LAST_TIMESTAMP = new TableColumnInfo("lastTimestamp", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo BID_PRICE = new TableColumnInfo("bidPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ASK_PRICE = new TableColumnInfo("askPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BID_SIZE = new TableColumnInfo("bidSize", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ASK_SIZE = new TableColumnInfo("askSize", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BID_ASK_SIZE = new TableColumnInfo("bidAskSize", 90, SwingConstants.CENTER);
  public static final TableColumnInfo MIDPOINT = new TableColumnInfo("midpoint", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo SPREAD = new TableColumnInfo("spread", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PIPS = new TableColumnInfo("pips", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPEN = new TableColumnInfo("open", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo SETTLE = new TableColumnInfo("settle", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo YESTERDAY_VOLUME = new TableColumnInfo("yesterdayVolume", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo HIGH = new TableColumnInfo("high", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LOW = new TableColumnInfo("low", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CLOSE = new TableColumnInfo("close", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo VOLUME = new TableColumnInfo("dayVolume", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_VOLUME = new TableColumnInfo("avgVolume", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CHANGE = new TableColumnInfo("change", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CHANGE_PER = new TableColumnInfo("changePer", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo INV_CHANGE = new TableColumnInfo("invChange", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo INV_CHANGE_PER = new TableColumnInfo("invChangePer", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DAY_RANGE = new TableColumnInfo("dayRange", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DAY_RANGE_PERCENT = new TableColumnInfo("dayRangePercent", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PERCENT_OFF_OPEN = new TableColumnInfo("percentOffOpen", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PERCENT_OFF_HIGH = new TableColumnInfo("percentOffHigh", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PERCENT_OFF_LOW = new TableColumnInfo("percentOffLow", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo HIGH_52_WEEK = new TableColumnInfo("high52Week", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo HIGH_52_WEEK_DATE = new TableColumnInfo("high52WeekDate", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo LOW_52_WEEK = new TableColumnInfo("low52Week", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LOW_52_WEEK_DATE = new TableColumnInfo("low52WeekDate", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo OPEN_INTEREST = new TableColumnInfo("openInterest", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LIMIT_UP_PRICE = new TableColumnInfo("limitUpPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LIMIT_DOWN_PRICE = new TableColumnInfo("limitDownPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo POSITION = new TableColumnInfo("position", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo UNREALIZED_PNL = new TableColumnInfo("unrealizedPnL", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARKET_VALUE = new TableColumnInfo("marketValue", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PE = new TableColumnInfo("PE", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EPS = new TableColumnInfo("EPS", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EPS_DATE = new TableColumnInfo("EPSDate", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo EPS_DILUTED = new TableColumnInfo("EPSDiluted", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EPS_DILUTED_DATE = new TableColumnInfo("EPSDilutedDate", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo BETA = new TableColumnInfo("beta", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DIVIDEND_AMOUNT = new TableColumnInfo("dividendAmount", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DIVIDEND_YIELD = new TableColumnInfo("dividendYield", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PRICE_TO_BOOK_RATIO = new TableColumnInfo("priceToBookRatio", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DAYS_TO_EXPIRE = new TableColumnInfo("daysToExpire", 70, SwingConstants.RIGHT, Integer.class);
  public static final TableColumnInfo IMPLIED_VOL = new TableColumnInfo("impliedVolatility", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DELTA = new TableColumnInfo("delta", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo GAMMA = new TableColumnInfo("gamma", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo THETA = new TableColumnInfo("theta", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo VEGA = new TableColumnInfo("vega", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo RHO = new TableColumnInfo("rho", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TIME_VALUE = new TableColumnInfo("timeValue", 80, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo[] ALL = { LAST_PRICE, LAST_SIZE, LAST_TIMESTAMP, BID_PRICE, ASK_PRICE, BID_SIZE, ASK_SIZE, BID_ASK_SIZE, MIDPOINT, SPREAD, PIPS, OPEN, SETTLE, YESTERDAY_VOLUME, HIGH, LOW, CLOSE, VOLUME, AVG_VOLUME, CHANGE, CHANGE_PER, INV_CHANGE, INV_CHANGE_PER, DAY_RANGE, DAY_RANGE_PERCENT, PERCENT_OFF_OPEN, PERCENT_OFF_HIGH, PERCENT_OFF_LOW, HIGH_52_WEEK, HIGH_52_WEEK_DATE, LOW_52_WEEK, LOW_52_WEEK_DATE, OPEN_INTEREST, LIMIT_UP_PRICE, LIMIT_DOWN_PRICE, POSITION, AVG_PRICE, UNREALIZED_PNL, MARKET_VALUE, PE, EPS, EPS_DATE, EPS_DILUTED, EPS_DILUTED_DATE, BETA, DIVIDEND_AMOUNT, DIVIDEND_YIELD, PRICE_TO_BOOK_RATIO, DAYS_TO_EXPIRE, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE };
}
