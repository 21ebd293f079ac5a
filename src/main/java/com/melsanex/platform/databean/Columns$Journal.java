package com.melsanex.platform.databean;

/**
 * Column definitions for the trading journal.
 */
public interface Columns$Journal
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 140, 4, Long.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 80, 0);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 90, 2);
  public static final TableColumnInfo TEXT = new TableColumnInfo("text", 500, 2);

  public static final TableColumnInfo[] ALL = { TIME, TYPE, SYMBOL, TEXT };
}
