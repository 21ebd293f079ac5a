package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the small lists of named items (themes, styles).
 */
public interface Columns$Other
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT);
  public static final TableColumnInfo LABEL = new TableColumnInfo("label", 200, SwingConstants.LEFT);
  public static final TableColumnInfo BUILT_IN = new TableColumnInfo("builtIn", 70, SwingConstants.CENTER, Boolean.class);
  public static final TableColumnInfo DARK = new TableColumnInfo("dark", 70, SwingConstants.CENTER, Boolean.class);
}
