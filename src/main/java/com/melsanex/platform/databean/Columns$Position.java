package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the position tables of the brokers; each array lists the columns one broker fills, in display order.
 */
public interface Columns$Position
{
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("accountId", 100, SwingConstants.LEFT);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LAST_PRICE = new TableColumnInfo("lastPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MARKET_VALUE = new TableColumnInfo("marketValue", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo UNREALIZED_PNL = new TableColumnInfo("unrealizedPnL", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo REALIZED_PNL = new TableColumnInfo("realizedPnL", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TICKET = new TableColumnInfo("ticket", 90, SwingConstants.LEFT);

  public static final TableColumnInfo[] OEC = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, LAST_PRICE, UNREALIZED_PNL, REALIZED_PNL };
  public static final TableColumnInfo[] TDA = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, LAST_PRICE, MARKET_VALUE, UNREALIZED_PNL };
  public static final TableColumnInfo[] DW = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, LAST_PRICE, MARKET_VALUE, UNREALIZED_PNL };
  public static final TableColumnInfo[] TK = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, LAST_PRICE, MARKET_VALUE, UNREALIZED_PNL, TICKET };
  public static final TableColumnInfo[] CQG = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, LAST_PRICE, UNREALIZED_PNL, REALIZED_PNL };
}
