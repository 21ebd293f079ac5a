package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the strategy chooser.
 */
public interface Columns$Strategy
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 250, SwingConstants.LEFT);
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 400, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { NAME, DESCRIPTION };
}
