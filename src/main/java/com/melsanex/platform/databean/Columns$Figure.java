/*
 * Declares figure-list column constants and two arrays over them: ALL with eight columns and
 * HIDDEN_PANEL with three. LOCKED, HIDDEN and SHOW are each built with a new FigureCellFactory and
 * no Class. The rest use the three-argument form.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;
import com.melsanex.platform.databean.cell.FigureCellFactory;

public interface Columns$Figure
{
  /**
   * The first string here is upper-case "ID", and VISIBLE below uses "displayable", so constant
   * names and first strings don't line up.
   */
  public static final TableColumnInfo ID = new TableColumnInfo("ID", 50, SwingConstants.LEFT); 
  public static final TableColumnInfo VISIBLE = new TableColumnInfo("displayable", 60, SwingConstants.CENTER); 
  public static final TableColumnInfo DESCRIPTION = new TableColumnInfo("description", 260, SwingConstants.LEFT); 
  public static final TableColumnInfo GRAPH = new TableColumnInfo("graphName", 90, SwingConstants.LEFT); 
  public static final TableColumnInfo TYPE = new TableColumnInfo("typeName", 120, SwingConstants.LEFT); 
  public static final TableColumnInfo VISIBILITY = new TableColumnInfo("visibilityAsString", 150, SwingConstants.CENTER);
  public static final TableColumnInfo LOCKED = new TableColumnInfo("locked", 90, SwingConstants.CENTER, new FigureCellFactory());
  public static final TableColumnInfo HIDDEN = new TableColumnInfo("hidden", 90, SwingConstants.CENTER, new FigureCellFactory());
  public static final TableColumnInfo SHOW = new TableColumnInfo("show", 50, SwingConstants.CENTER, new FigureCellFactory());
  
  public static final TableColumnInfo[] ALL = { ID, GRAPH, VISIBLE, TYPE, DESCRIPTION, VISIBILITY, LOCKED, HIDDEN };
  /**
   * TYPE and DESCRIPTION are the same objects that ALL holds. SHOW appears only here, and HIDDEN
   * appears only in ALL.
   */
  public static final TableColumnInfo[] HIDDEN_PANEL = { SHOW, TYPE, DESCRIPTION };
}
