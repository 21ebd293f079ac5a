/*
 * Declares fifteen period-summary column constants and an ALL array that keeps their declared
 * order. NET_PROFIT, GROSS_PROFIT, GROSS_LOSS and AVG_TRADE each pass a fresh SACellFactory before
 * Double.class. The other averages and extremes pass Double.class alone.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;
import com.melsanex.platform.databean.cell.SACellFactory;

public interface Columns$Period
{
  /**
   * The only column with no Class argument; it leads ALL.
   */
  public static final TableColumnInfo PERIOD = new TableColumnInfo("period", 90, SwingConstants.LEFT); 

  public static final TableColumnInfo NET_PROFIT = new TableColumnInfo("netProfit", 100, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo GROSS_PROFIT = new TableColumnInfo("grossProfit", 100, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo GROSS_LOSS = new TableColumnInfo("grossLoss", 100, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  /**
   * Its first string is "totalTrades", and it is the only Integer.class column here.
   */
  public static final TableColumnInfo NUMBER_OF_TRADES = new TableColumnInfo("totalTrades", 80, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo PERCENT_WINNNING_TRADES = new TableColumnInfo("percentWinningTrades", 120, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_TRADE = new TableColumnInfo("avgTrade", 100, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  /**
   * Unlike AVG_TRADE, the winning and losing averages take no cell factory.
   */
  public static final TableColumnInfo AVG_WINNING_TRADE = new TableColumnInfo("avgWinningTrade", 120, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo AVG_LOSING_TRADE = new TableColumnInfo("avgLosingTrade", 120, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LARGEST_WINNING_TRADE = new TableColumnInfo("largestWinningTrade", 140, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo LARGEST_LOSING_TRADE = new TableColumnInfo("largestLosingTrade", 140, SwingConstants.RIGHT, Double.class);
  /**
   * MFE, MAE and ETD pass plain upper-case first strings, while the same-named constants in
   * Columns$Trade use "MFEPnl", "MAEPnl" and "ETDPnl".
   */
  public static final TableColumnInfo MFE = new TableColumnInfo("MFE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MAE = new TableColumnInfo("MAE", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ETD = new TableColumnInfo("ETD", 100, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo PERCENT_OF_TRADES = new TableColumnInfo("percentOfTrades", 100, SwingConstants.RIGHT, Double.class);
  
  /**
   * The entries follow declaration order one for one, 15 in all, from PERIOD to PERCENT_OF_TRADES.
   */
  public static final TableColumnInfo[] ALL = { PERIOD, NET_PROFIT, GROSS_PROFIT, GROSS_LOSS, NUMBER_OF_TRADES, PERCENT_WINNNING_TRADES, 
                                                AVG_TRADE, AVG_WINNING_TRADE, AVG_LOSING_TRADE, LARGEST_WINNING_TRADE, LARGEST_LOSING_TRADE, 
                                                MFE, MAE, ETD, PERCENT_OF_TRADES };
}
