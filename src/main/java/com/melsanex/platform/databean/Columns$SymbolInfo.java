package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the table of an instrument's symbols on other services.
 */
public interface Columns$SymbolInfo
{
  public static final TableColumnInfo SERVICE = new TableColumnInfo("serviceType", 120, SwingConstants.LEFT);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT);
  public static final TableColumnInfo UNDERLYING = new TableColumnInfo("underlying", 90, SwingConstants.LEFT);
  public static final TableColumnInfo EXCHANGE = new TableColumnInfo("exchange", 90, SwingConstants.LEFT);
  public static final TableColumnInfo PRIMARY_EXCHANGE = new TableColumnInfo("primaryExchange", 90, SwingConstants.LEFT);
  public static final TableColumnInfo CURRENCY = new TableColumnInfo("currency", 70, SwingConstants.CENTER);

  public static final TableColumnInfo[] ALL = { SERVICE, SYMBOL, UNDERLYING, EXCHANGE, PRIMARY_EXCHANGE, CURRENCY };
}
