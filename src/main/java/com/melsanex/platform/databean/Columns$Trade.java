/*
 * Declares twenty-three trade column constants and two arrays over them: ALL with 20 entries and
 * TRADE_REPORT with 19. Five columns, NET_PNL, PNL, PIPS, CUMULATIVE_PNL and CUMULATIVE_NET_PNL,
 * are each built with their own new SACellFactory. The others use the three- or four-argument
 * forms.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;
import com.melsanex.platform.databean.cell.SACellFactory;

public interface Columns$Trade
{
  public static final TableColumnInfo TRADE_NO = new TableColumnInfo("tradeNumber", 65, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 80, SwingConstants.LEFT); 
  public static final TableColumnInfo QUANTITY = new TableColumnInfo("quantity", 75, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo REMAINING = new TableColumnInfo("remainingQuantity", 75, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo ENTRY_PRICE = new TableColumnInfo("entryPrice", 85, SwingConstants.RIGHT, Double.class); 
  public static final TableColumnInfo EXIT_PRICE = new TableColumnInfo("exitPrice", 85, SwingConstants.RIGHT, Double.class); 
  /**
   * ENTRY_TIME and EXIT_TIME are the only Long.class columns here.
   */
  public static final TableColumnInfo ENTRY_TIME = new TableColumnInfo("entryTime", 140, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo EXIT_TIME = new TableColumnInfo("exitTime", 140, SwingConstants.RIGHT, Long.class);
  /**
   * In ALL it follows PNL, though it is declared before it; TRADE_REPORT leaves it out.
   */
  public static final TableColumnInfo NET_PNL = new TableColumnInfo("netPnl", 80, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo PNL = new TableColumnInfo("pnl", 90, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo CURRENCY = new TableColumnInfo("currency", 80, SwingConstants.CENTER); 
  public static final TableColumnInfo PIPS = new TableColumnInfo("pips", 80, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo COMMISSION = new TableColumnInfo("commission", 85, SwingConstants.RIGHT, Double.class); 
  /**
   * Only TRADE_REPORT lists it, third, between SYMBOL and QUANTITY.
   */
  public static final TableColumnInfo POSITION = new TableColumnInfo("position", 80, SwingConstants.RIGHT, Integer.class); 
  public static final TableColumnInfo CUMULATIVE_PNL = new TableColumnInfo("cumulativePnl", 105, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo CUMULATIVE_NET_PNL = new TableColumnInfo("cumulativeNetPnl", 85, SwingConstants.RIGHT, new SACellFactory(), Double.class);
  public static final TableColumnInfo CUMULATIVE_COM = new TableColumnInfo("cumulativeCommission", 115, SwingConstants.RIGHT, Double.class); 
  /**
   * The first strings carry a Pnl suffix, as in "MAEPnl", which the constant names don't.
   */
  public static final TableColumnInfo MAE = new TableColumnInfo("MAEPnl", 105, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MFE = new TableColumnInfo("MFEPnl", 105, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo ETD = new TableColumnInfo("ETDPnl", 105, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BARS = new TableColumnInfo("bars", 85, SwingConstants.RIGHT, Integer.class); 
  /**
   * MAX_PRICE and MIN_PRICE appear only in TRADE_REPORT, placed just before MAE.
   */
  public static final TableColumnInfo MAX_PRICE = new TableColumnInfo("maxPrice", 90, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo MIN_PRICE = new TableColumnInfo("minPrice", 90, SwingConstants.RIGHT, Double.class);
  
  /**
   * Worked difference from ALL: start from ALL's 20 and drop NET_PNL, PIPS, CUMULATIVE_NET_PNL and
   * BARS to get 16. Adding POSITION, MAX_PRICE and MIN_PRICE gives 19. COMMISSION also moves after
   * CUMULATIVE_PNL.
   */
  public static final TableColumnInfo[] TRADE_REPORT = { TRADE_NO, SYMBOL, POSITION, QUANTITY, REMAINING,
                                                         ENTRY_PRICE, EXIT_PRICE, ENTRY_TIME, EXIT_TIME,  PNL, CURRENCY, CUMULATIVE_PNL, COMMISSION, CUMULATIVE_COM, MAX_PRICE, MIN_PRICE, MAE, MFE, ETD };
  /**
   * Ends with BARS, which appears in no other array.
   */
  public static final TableColumnInfo[] ALL = { TRADE_NO, SYMBOL, QUANTITY, REMAINING, ENTRY_PRICE, EXIT_PRICE, ENTRY_TIME, EXIT_TIME,  PNL, NET_PNL, CURRENCY,  PIPS, COMMISSION,
                                                CUMULATIVE_PNL, CUMULATIVE_NET_PNL, CUMULATIVE_COM, MAE, MFE, ETD, BARS };
}
