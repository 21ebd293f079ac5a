/*
 * Declares seven execution column constants and an ALL array that lists them in declared order.
 * ID, SYMBOL and ACTION use the three-argument form with no Class, while TIME passes Long.class,
 * QUANTITY Integer.class and the two amount columns Double.class.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$Execution
{
  public static final TableColumnInfo ID = new TableColumnInfo("id", 140, SwingConstants.LEFT); 
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 120, SwingConstants.LEFT); 
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 150, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo ACTION = new TableColumnInfo("action", 80, SwingConstants.CENTER); 
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 80, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo AVG_PRICE = new TableColumnInfo("avgPrice", 100, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo COMMISSION = new TableColumnInfo("commission", 100, SwingConstants.RIGHT, Double.class); 
  
  /**
   * A new constant appears here only once it is added to this literal.
   */
  public static final TableColumnInfo[] ALL = { ID, SYMBOL, TIME, ACTION, QUANTITY, AVG_PRICE, COMMISSION };
}
