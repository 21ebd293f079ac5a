package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.TableColumnInfo;

/**
 * Makes the column a bean table shows for a column binding; null keeps the default text cell.
 */
@FunctionalInterface
public interface DisplayPanel {
  TableColumn2 createColumn(TableColumnInfo info);
}
