package com.melsanex.platform.databean;

/**
 * Column definitions for the table of an instrument's symbols on other services.
 */
public interface Columns$SymbolInfo
{
  public static final TableColumnInfo SERVICE = new TableColumnInfo("serviceType", 120, 2);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, 2);
  public static final TableColumnInfo UNDERLYING = new TableColumnInfo("underlying", 90, 2);
  public static final TableColumnInfo EXCHANGE = new TableColumnInfo("exchange", 90, 2);
  public static final TableColumnInfo PRIMARY_EXCHANGE = new TableColumnInfo("primaryExchange", 90, 2);
  public static final TableColumnInfo CURRENCY = new TableColumnInfo("currency", 70, 0);

  public static final TableColumnInfo[] ALL = { SERVICE, SYMBOL, UNDERLYING, EXCHANGE, PRIMARY_EXCHANGE, CURRENCY };
}
