package com.melsanex.platform.databean;

/**
 * Column definitions for the gauge list of a gauge panel.
 */
public interface Columns$Gauge
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, 2);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 120, 2);

  public static final TableColumnInfo[] ALL = { NAME, TYPE };
}
