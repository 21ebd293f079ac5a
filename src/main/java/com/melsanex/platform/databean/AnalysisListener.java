package com.melsanex.platform.databean;

/**
 * Told when analyses are saved for the first time, deleted or renamed (see AnalysisDirectory).
 */
public interface AnalysisListener
{
  default void added(Analysis analysis) {}
  default void removed(Analysis analysis) {}
  default void renamed(Analysis analysis, String prevName) {}
  /** An existing analysis was saved again */
  default void updated(Analysis analysis) {}
}
