package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the trading journal.
 */
public interface Columns$Journal
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 140, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 80, SwingConstants.CENTER);
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 90, SwingConstants.LEFT);
  public static final TableColumnInfo TEXT = new TableColumnInfo("text", 500, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { TIME, TYPE, SYMBOL, TEXT };
}
