package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the news table.
 */
public interface Columns$News
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 130, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 80, SwingConstants.LEFT);
  public static final TableColumnInfo HEADLINE = new TableColumnInfo("headline", 500, SwingConstants.LEFT);
  public static final TableColumnInfo SOURCE = new TableColumnInfo("source", 100, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { TIME, SYMBOL, HEADLINE, SOURCE };
}
