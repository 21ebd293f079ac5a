package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the order tables of the brokers; each array lists the columns one broker fills, in display order.
 */
public interface Columns$Order
{
  public static final TableColumnInfo ORDER_ID = new TableColumnInfo("orderId", 100, SwingConstants.LEFT);
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("accountId", 100, SwingConstants.LEFT);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo ACTION = new TableColumnInfo("action", 60, SwingConstants.CENTER);
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 80, SwingConstants.CENTER);
  public static final TableColumnInfo LIMIT_PRICE = new TableColumnInfo("limitPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AUX_PRICE = new TableColumnInfo("auxPrice", 80, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TIF = new TableColumnInfo("tif", 60, SwingConstants.CENTER);
  public static final TableColumnInfo STATUS = new TableColumnInfo("status", 90, SwingConstants.CENTER);
  public static final TableColumnInfo FILLED = new TableColumnInfo("filled", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo REMAINING = new TableColumnInfo("remaining", 70, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_FILL_PRICE = new TableColumnInfo("avgFillPrice", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ORDER_DATE = new TableColumnInfo("orderDate", 130, SwingConstants.RIGHT, Long.class);

  public static final TableColumnInfo[] OEC = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, AVG_FILL_PRICE, ORDER_DATE };
  public static final TableColumnInfo[] TDA = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, ORDER_DATE };
  public static final TableColumnInfo[] DW = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, STATUS, FILLED, AVG_FILL_PRICE, ORDER_DATE };
  public static final TableColumnInfo[] TK = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, ORDER_DATE };
  public static final TableColumnInfo[] CQG = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, AVG_FILL_PRICE, ORDER_DATE };
}
