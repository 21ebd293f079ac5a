package com.melsanex.platform.databean;

/**
 * Column definitions for the strategy chooser.
 */
public interface Columns$Strategy
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 250, 2);
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 400, 2);

  public static final TableColumnInfo[] ALL = { NAME, DESCRIPTION };
}
