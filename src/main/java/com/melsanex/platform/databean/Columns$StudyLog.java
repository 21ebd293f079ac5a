package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/**
 * Column definitions for the study log.
 */
public interface Columns$StudyLog
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 140, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 70, SwingConstants.CENTER);
  public static final TableColumnInfo STUDY = new TableColumnInfo("study", 150, SwingConstants.LEFT);
  public static final TableColumnInfo MESSAGE = new TableColumnInfo("message", 500, SwingConstants.LEFT);

  public static final TableColumnInfo[] ALL = { TIME, TYPE, STUDY, MESSAGE };
}
