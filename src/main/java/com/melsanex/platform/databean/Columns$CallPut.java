package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the call and put sides of the option chain, per broker: all the columns a broker fills and the ones shown by default. The strike sits between the two sides.
 */
public interface Columns$CallPut
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbolDisplay", 110, SwingConstants.LEFT);
  public static final TableColumnInfo STRIKE = new TableColumnInfo("strikePrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LAST = new TableColumnInfo("lastPrice", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CHANGE = new TableColumnInfo("change", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BID = new TableColumnInfo("bidPrice", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ASK = new TableColumnInfo("askPrice", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BID_SIZE = new TableColumnInfo("bidSize", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ASK_SIZE = new TableColumnInfo("askSize", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo VOLUME = new TableColumnInfo("dayVolume", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo OPEN_INTEREST = new TableColumnInfo("openInterest", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo IMPLIED_VOL = new TableColumnInfo("impliedVolatility", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo DELTA = new TableColumnInfo("delta", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo GAMMA = new TableColumnInfo("gamma", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo THETA = new TableColumnInfo("theta", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo VEGA = new TableColumnInfo("vega", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo RHO = new TableColumnInfo("rho", 60, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TIME_VALUE = new TableColumnInfo("timeValue", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo INTRINSIC_VALUE = new TableColumnInfo("intrinsicValue", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo POSITION = new TableColumnInfo("position", 70, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo[] OEC_CALL_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] OEC_PUT_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] OEC_DEFAULT_CALL_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] OEC_DEFAULT_PUT_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TDA_CALL_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TDA_PUT_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TDA_DEFAULT_CALL_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TDA_DEFAULT_PUT_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TK_CALL_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TK_PUT_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TK_DEFAULT_CALL_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TK_DEFAULT_PUT_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TRADIER_CALL_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TRADIER_PUT_COLS = { SYMBOL, LAST, CHANGE, BID, ASK, BID_SIZE, ASK_SIZE, VOLUME, OPEN_INTEREST, IMPLIED_VOL, DELTA, GAMMA, THETA, VEGA, RHO, TIME_VALUE, INTRINSIC_VALUE, POSITION };
  public static final TableColumnInfo[] TRADIER_DEFAULT_CALL_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
  public static final TableColumnInfo[] TRADIER_DEFAULT_PUT_COLS = { LAST, CHANGE, BID, ASK, VOLUME, OPEN_INTEREST };
}
