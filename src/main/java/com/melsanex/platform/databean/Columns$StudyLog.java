package com.melsanex.platform.databean;

/**
 * Column definitions for the study log.
 */
public interface Columns$StudyLog
{
  public static final TableColumnInfo TIME = new TableColumnInfo("time", 140, 4, Long.class);
  public static final TableColumnInfo TYPE = new TableColumnInfo("type", 70, 0);
  public static final TableColumnInfo STUDY = new TableColumnInfo("study", 150, 2);
  public static final TableColumnInfo MESSAGE = new TableColumnInfo("message", 500, 2);

  public static final TableColumnInfo[] ALL = { TIME, TYPE, STUDY, MESSAGE };
}
