package com.melsanex.platform.databean;

import settings.FontStyle;

/**
 * <p>Gives the cells of a table the style of their row (watch list row formats, highlights)</p>
 */
public interface RowFormatSource
{
  /** The style of the cell of the column in the row, or null for the table's own style */
  FontStyle getStyle(PropertyBean row, TableColumnInfo column);
}
