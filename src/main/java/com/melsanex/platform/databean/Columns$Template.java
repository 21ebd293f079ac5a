/*
 * Two column constants feed five arrays. CMP, DOM, NOTE and PACK are separate one-element arrays
 * holding the same NAME object, so each literal can be edited without touching the others.
 */
package com.melsanex.platform.databean;

import javax.swing.SwingConstants;

/** 
 * Static interface defining the table columns used by the various template types.
 */
public interface Columns$Template
{
  public static final TableColumnInfo NAME = new TableColumnInfo("name", 200, SwingConstants.LEFT); 
  public static final TableColumnInfo DESC = new TableColumnInfo("description", 500, SwingConstants.LEFT); 
  
  public static final TableColumnInfo[] ALL = { NAME, DESC };
  public static final TableColumnInfo[] CMP = { NAME };
  public static final TableColumnInfo[] DOM = { NAME };
  public static final TableColumnInfo[] NOTE = { NAME };
  public static final TableColumnInfo[] PACK = { NAME };

}
