package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the data export groups.
 */
public interface Columns$ExportGroup
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT);
  public static final TableColumnInfo DIRECTORY = new TableColumnInfo("directory", 300, SwingConstants.LEFT);
  public static final TableColumnInfo BAR_SIZE = new TableColumnInfo("barSize", 100, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { NAME, DIRECTORY, BAR_SIZE };
}
