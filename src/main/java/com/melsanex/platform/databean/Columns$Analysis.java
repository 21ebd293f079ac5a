package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the analysis lists.
 */
public interface Columns$Analysis
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT);
  public static final TableColumnInfo INSTRUMENT = new TableColumnInfo("instrument", 120, SwingConstants.LEFT);
  public static final TableColumnInfo MODIFIED = new TableColumnInfo("modified", 140, SwingConstants.RIGHT, Long.class);

  public static final TableColumnInfo[] ALL = { NAME, INSTRUMENT, MODIFIED };
}
