package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the position summary table (positions totalled per instrument).
 */
public interface Columns$PositionSummary
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo UNREALIZED_PNL = new TableColumnInfo("unrealizedPnL", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo REALIZED_PNL = new TableColumnInfo("realizedPnL", 90, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo[] ALL = { SYMBOL, QUANTITY, AVG_PRICE, UNREALIZED_PNL, REALIZED_PNL };
  public static final TableColumnInfo[] CQG = { SYMBOL, QUANTITY, AVG_PRICE, UNREALIZED_PNL, REALIZED_PNL };
}
