package com.melsanex.platform.databean;

/**
 * Column definitions for the order tables of the brokers; each array lists the columns one broker fills, in display order.
 */
public interface Columns$Order
{
  public static final TableColumnInfo ORDER_ID = new TableColumnInfo("orderId", 100, 2);
  public static final TableColumnInfo ACCOUNT = new TableColumnInfo("accountId", 100, 2);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, 2);
  public static final TableColumnInfo ACTION = new TableColumnInfo("action", 60, 0);
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 70, 4, Double.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 80, 0);
  public static final TableColumnInfo LIMIT_PRICE = new TableColumnInfo("limitPrice", 80, 4, Double.class);
  public static final TableColumnInfo AUX_PRICE = new TableColumnInfo("auxPrice", 80, 4, Double.class);
  public static final TableColumnInfo TIF = new TableColumnInfo("tif", 60, 0);
  public static final TableColumnInfo STATUS = new TableColumnInfo("status", 90, 0);
  public static final TableColumnInfo FILLED = new TableColumnInfo("filled", 70, 4, Double.class);
  public static final TableColumnInfo REMAINING = new TableColumnInfo("remaining", 70, 4, Double.class);
  public static final TableColumnInfo AVG_FILL_PRICE = new TableColumnInfo("avgFillPrice", 90, 4, Double.class);
  public static final TableColumnInfo ORDER_DATE = new TableColumnInfo("orderDate", 130, 4, Long.class);

  public static final TableColumnInfo[] OEC = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, AVG_FILL_PRICE, ORDER_DATE };
  public static final TableColumnInfo[] TDA = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, ORDER_DATE };
  public static final TableColumnInfo[] DW = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, STATUS, FILLED, AVG_FILL_PRICE, ORDER_DATE };
  public static final TableColumnInfo[] TK = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, ORDER_DATE };
  public static final TableColumnInfo[] CQG = { ORDER_ID, ACCOUNT, SYMBOL, ACTION, QUANTITY, TYPE, LIMIT_PRICE, AUX_PRICE, TIF, STATUS, FILLED, REMAINING, AVG_FILL_PRICE, ORDER_DATE };
}
