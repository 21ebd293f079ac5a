package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the gauge list of a gauge panel.
 */
public interface Columns$Gauge
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 120, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { NAME, TYPE };
}
