package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the crypto balance tables: one row per currency, with the totals converted to the main currencies.
 */
public interface Columns$Balance
{
  public static final TableColumnInfo CURRENCY = new TableColumnInfo("currency", 80, SwingConstants.LEFT);
  public static final TableColumnInfo AVAILABLE = new TableColumnInfo("available", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo HOLD = new TableColumnInfo("hold", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo BALANCE = new TableColumnInfo("balance", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_USD = new TableColumnInfo("totalUsd", "LBL_TOTAL_USD", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_EUR = new TableColumnInfo("totalEur", "LBL_TOTAL_EUR", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_GBP = new TableColumnInfo("totalGbp", "LBL_TOTAL_GBP", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_CAD = new TableColumnInfo("totalCad", "LBL_TOTAL_CAD", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_AUD = new TableColumnInfo("totalAud", "LBL_TOTAL_AUD", 110, SwingConstants.RIGHT, Double.class);
  public static final TableColumnInfo TOTAL_BTC = new TableColumnInfo("totalBtc", "LBL_TOTAL_BTC", 110, SwingConstants.RIGHT, Double.class);

  public static final TableColumnInfo[] COINBASE = { CURRENCY, AVAILABLE, HOLD, BALANCE, TOTAL_USD, TOTAL_BTC };
  public static final TableColumnInfo[] CQG = { CURRENCY, BALANCE, TOTAL_USD };
  public static final TableColumnInfo[] ZALVADEX = { CURRENCY, AVAILABLE, HOLD, BALANCE, TOTAL_USD, TOTAL_EUR, TOTAL_GBP, TOTAL_CAD, TOTAL_AUD, TOTAL_BTC };
}
