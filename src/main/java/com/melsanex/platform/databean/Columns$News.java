package com.melsanex.platform.databean;

/**
 * Column definitions for the news table.
 */
public interface Columns$News
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 130, 4, Long.class);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 80, 2);
  public static final TableColumnInfo HEADLINE = new TableColumnInfo("headline", 500, 2);
  public static final TableColumnInfo SOURCE = new TableColumnInfo("source", 100, 2);

  public static final TableColumnInfo[] ALL = { TIME, SYMBOL, HEADLINE, SOURCE };
}
