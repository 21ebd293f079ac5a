package com.melsanex.platform.databean;

/**
 * Column definitions for the study chooser.
 */
public interface Columns$Study
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 250, 2);
  public static final TableColumnInfo OVERLAY = new TableColumnInfo("overlay", 70, 0, Boolean.class);
  public static final TableColumnInfo SIGNAL = new TableColumnInfo("signal", 70, 0, Boolean.class);

  public static final TableColumnInfo[] ALL = { NAME, OVERLAY, SIGNAL };
}
