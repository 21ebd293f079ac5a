package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the study chooser.
 */
public interface Columns$Study
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 250, SwingConstants.LEFT);
  public static final TableColumnInfo OVERLAY = new TableColumnInfo("overlay", 70, SwingConstants.CENTER, Boolean.class);
  public static final TableColumnInfo SIGNAL = new TableColumnInfo("signal", 70, SwingConstants.CENTER, Boolean.class);

  public static final TableColumnInfo[] ALL = { NAME, OVERLAY, SIGNAL };
}
