package com.melsanex.platform.databean;

/**
 * Column definitions for the custom order table.
 */
public interface Columns$CustomOrder
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, 2);
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 400, 2);

  public static final TableColumnInfo[] ALL = { NAME, DESCRIPTION };
}
