package com.melsanex.platform.databean;

/**
 * Column definitions for the execution table. ALL lists every column in declaration order.
 */
public interface Columns$Execution
{
  public static final TableColumnInfo ID = new TableColumnInfo("id", 140, 2); 
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 120, 2); 
  /**
   * TIME is a Long value, so it sorts numerically instead of as text.
   */
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 150, 4, Long.class);
  public static final TableColumnInfo ACTION = new TableColumnInfo("action", 80, 0); 
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 80, 4, Integer.class); 
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 100, 4, Double.class); 
  public static final TableColumnInfo COMMISSION = new TableColumnInfo("commission", 100, 4, Double.class); 
  
  public static final TableColumnInfo[] ALL = { ID, SYMBOL, TIME, ACTION, QUANTITY, AVG_PRICE, COMMISSION };
}
