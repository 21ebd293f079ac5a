package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the time and sales tables (one row per trade); the broker arrays list the columns each feed fills.
 */
public interface Columns$TimeSale
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 90, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo PRICE = new TableColumnInfo("price", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo VOLUME = new TableColumnInfo("volume", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo EXCHANGE = new TableColumnInfo("exchange", 70, SwingConstants.CENTER);
  public static final TableColumnInfo BID = new TableColumnInfo("bid", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ASK = new TableColumnInfo("ask", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CONDITION = new TableColumnInfo("condition", 80, SwingConstants.CENTER);

  public static final TableColumnInfo[] ALL = { TIME, PRICE, VOLUME, EXCHANGE, BID, ASK, CONDITION };
  public static final TableColumnInfo[] PRICE_COLS = { PRICE, BID, ASK };
  public static final TableColumnInfo[] OEC_ALL = { TIME, PRICE, VOLUME, BID, ASK };
  public static final TableColumnInfo[] TK_ALL = { TIME, PRICE, VOLUME, EXCHANGE };
  public static final TableColumnInfo[] COINBASE = { TIME, PRICE, VOLUME };
  public static final TableColumnInfo[] ZALVADEX = { TIME, PRICE, VOLUME };
}
