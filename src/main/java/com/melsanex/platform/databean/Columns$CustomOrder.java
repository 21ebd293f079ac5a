package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the custom order table.
 */
public interface Columns$CustomOrder
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT);
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 400, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { NAME, DESCRIPTION };
}
