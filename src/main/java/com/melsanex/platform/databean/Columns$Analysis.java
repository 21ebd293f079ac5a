package com.melsanex.platform.databean;

/**
 * Column definitions for the analysis lists.
 */
public interface Columns$Analysis
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, 2);
  public static final TableColumnInfo INSTRUMENT = new TableColumnInfo("instrument", 120, 2);
  public static final TableColumnInfo MODIFIED = new TableColumnInfo("modified", 140, 4, Long.class);

  public static final TableColumnInfo[] ALL = { NAME, INSTRUMENT, MODIFIED };
}
