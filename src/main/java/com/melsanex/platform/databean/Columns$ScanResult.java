/*
 * Declares seven scan-result column constants and two five-entry arrays, ALL and STUDY, which
 * share four of them.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

public interface Columns$ScanResult
{
  public static final TableColumnInfo SYMBOL = new TableColumnInfo("symbol", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo ANALYSIS = new TableColumnInfo("analysisName", "LBL_ANALYSIS_NAME", 400, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo BAR_SIZE = new TableColumnInfo("barSize", "LBL_BAR_SIZE", 120, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo SCAN_TIME = new TableColumnInfo("scanTime", "LBL_SCAN_TIME", 120, SwingConstants.RIGHT, Long.class);
  public static final TableColumnInfo PATTERN = new TableColumnInfo("pattern", "LBL_PATTERN", 100, SwingConstants.LEFT, String.class); 
  public static final TableColumnInfo INDEX = new TableColumnInfo("barIndex", "LBL_BAR_INDEX", 80, SwingConstants.RIGHT, Integer.class); 
  /**
   * Built with the two-argument form, so unlike every other constant here it passes no alignment
   * and no Class.
   */
  public static final TableColumnInfo SCORE = new TableColumnInfo("score", 100); 

  public static final TableColumnInfo[] ALL = { SYMBOL, BAR_SIZE, SCAN_TIME, PATTERN, SCORE };
  /**
   * Matches ALL entry for entry except the fourth slot, where INDEX replaces PATTERN.
   */
  public static final TableColumnInfo[] STUDY = { SYMBOL, BAR_SIZE, SCAN_TIME, INDEX, SCORE };
}
