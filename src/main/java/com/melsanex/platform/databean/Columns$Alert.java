/*
 * Declares ten alert-list column constants and one ALL array that fixes their sequence. Most calls
 * pass a first string, an integer, a SwingConstants alignment and a Class. CHART and CANCEL use
 * the two-argument form with no alignment or Class, and only COMMENTS passes an LBL_ second
 * string.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$Alert
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 150, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo COMMENTS = new TableColumnInfo("comments", "LBL_COMMENTS", 200, SwingConstants.LEFT, String.class); 
  /**
   * Declared fourth but placed second in ALL, right after SYMBOL. Readers of ALL get the array
   * order, not the declaration order.
   */
  public static final TableColumnInfo REPLAY = new TableColumnInfo("replay", 60, SwingConstants.CENTER, String.class); 
  public static final TableColumnInfo LAST_VALUE = new TableColumnInfo("lastValue", 100, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo ORDER = new TableColumnInfo("orderName", 100, SwingConstants.LEFT, String.class); 
  /**
   * EXPIRES and LAST_ACTIVATED are the only Long.class columns here.
   */
  public static final TableColumnInfo EXPIRES = new TableColumnInfo("expires", 110, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo LAST_ACTIVATED = new TableColumnInfo("lastActivated", 110, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo CHART = new TableColumnInfo("chart", 65); 
  public static final TableColumnInfo CANCEL = new TableColumnInfo("cancel", 30); 

  public static final TableColumnInfo[] ALL = { SYMBOL, REPLAY, NAME, COMMENTS, LAST_VALUE, ORDER, EXPIRES, LAST_ACTIVATED, CHART, CANCEL };
}
