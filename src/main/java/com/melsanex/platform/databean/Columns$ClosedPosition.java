package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the closed position table.
 */
public interface Columns$ClosedPosition
{
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("accountId", 100, SwingConstants.LEFT);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CLOSE_PRICE = new TableColumnInfo("closePrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo REALIZED_PNL = new TableColumnInfo("realizedPnL", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo CLOSE_DATE = new TableColumnInfo("closeDate", 130, SwingConstants.RIGHT, Long.class);

  public static final TableColumnInfo[] OEC = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, CLOSE_PRICE, REALIZED_PNL, CLOSE_DATE };
  public static final TableColumnInfo[] CQG = { ACCOUNT, SYMBOL, QUANTITY, AVG_PRICE, CLOSE_PRICE, REALIZED_PNL, CLOSE_DATE };
}
