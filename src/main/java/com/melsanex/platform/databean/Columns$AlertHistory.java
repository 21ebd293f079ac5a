/*
 * Declares eleven alert-history column constants and the ALL array that orders them. They are
 * separate objects from the same-named constants in Columns$Alert, and their integers differ. For
 * example, SYMBOL is 90 here against 100 there, NAME 180 against 150 and COMMENTS 250 against 200.
 * A change in one file doesn't carry to the other.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$AlertHistory
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 90, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo BARSIZE = new TableColumnInfo("barSize", 75, SwingConstants.RIGHT, String.class); 
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 180, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo COMMENTS = new TableColumnInfo("comments", "LBL_COMMENTS", 250, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo REPLAY = new TableColumnInfo("replay", 60, SwingConstants.CENTER, String.class); 
  /**
   * Has no counterpart among the alert columns; ALL puts it fourth, ahead of NAME.
   */
  public static final TableColumnInfo SIGNAL = new TableColumnInfo("signalName", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo LAST_VALUE = new TableColumnInfo("lastValue", 100, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo ACTIVATED = new TableColumnInfo("activated", 130, SwingConstants.RIGHT, Long.class); 
  public static final TableColumnInfo ORDER = new TableColumnInfo("orderName", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo CHART = new TableColumnInfo("chart", 65); 
  /**
   * Built with the two-argument form like CHART, in the last slot that the alert list gives to
   * CANCEL.
   */
  public static final TableColumnInfo REMOVE = new TableColumnInfo("remove", 40); 

  public static final TableColumnInfo[] ALL = { SYMBOL, BARSIZE, REPLAY, SIGNAL, NAME, COMMENTS, LAST_VALUE, ORDER, ACTIVATED, CHART, REMOVE };
}
