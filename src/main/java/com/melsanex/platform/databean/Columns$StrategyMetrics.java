/*
 * Declares four strategy-metrics columns and lists them in declared order in ALL: a String.class
 * METRIC column and three Double.class trade columns that share the integer 170.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$StrategyMetrics
{
  public static final TableColumnInfo METRIC = new TableColumnInfo("metric", 270, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo ALL_TRADES = new TableColumnInfo("allTrades", 170, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo LONG_TRADES = new TableColumnInfo("longTrades", 170, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo SHORT_TRADES = new TableColumnInfo("shortTrades", 170, SwingConstants.RIGHT, Double.class); 
  
  public static final TableColumnInfo[] ALL = { METRIC, ALL_TRADES, LONG_TRADES, SHORT_TRADES };
}
