/*
 * Declares ten execution-report column constants and an ALL array over them. GROSS_PROFIT,
 * GROSS_LOSS and NET_PROFIT use the form that takes a cell factory before the Class. Each of the
 * three calls new SACellFactory() separately, so each column holds its own factory object.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;
import com.melsanex.platform.databean.cell.SACellFactory;

public interface Columns$ExecutionReport
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 70, SwingConstants.LEFT); 
  public static final TableColumnInfo PARAMETERS = new TableColumnInfo("parameters", 130, SwingConstants.LEFT); 
  /**
   * START_TIME and END_TIME pass Long.class but LEFT alignment, unlike the RIGHT-aligned numeric
   * columns below.
   */
  public static final TableColumnInfo START_TIME = new TableColumnInfo("startTime", 70, SwingConstants.LEFT, Long.class);
  public static final TableColumnInfo END_TIME = new TableColumnInfo("endTime", 70, SwingConstants.LEFT, Long.class);
  public static final TableColumnInfo GROSS_PROFIT = new TableColumnInfo("grossProfit", 80, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo GROSS_LOSS = new TableColumnInfo("grossLoss", 80, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo NET_PROFIT = new TableColumnInfo("netProfit", 80, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo EXECUTIONS = new TableColumnInfo("executionCount", 80, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo COMMISSIONS = new TableColumnInfo("commissions", 80, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo MAX_DRAWDOWN = new TableColumnInfo("maxDrawdown", 80, SwingConstants.RIGHT, Double.class);
  
  /**
   * NET_PROFIT comes ahead of GROSS_PROFIT and GROSS_LOSS here, although it is declared after
   * them.
   */
  public static final TableColumnInfo[] ALL = { SYMBOL, PARAMETERS, START_TIME, END_TIME, NET_PROFIT, GROSS_PROFIT, GROSS_LOSS, EXECUTIONS, COMMISSIONS, MAX_DRAWDOWN };
}
