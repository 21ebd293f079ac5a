package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.TableColumnInfo;

/** Turns a column binding into a button column, or null for the default text cell. */
@FunctionalInterface
public interface ColumnConverter extends DisplayPanel {
  @Override
  ColumnInfo createColumn(TableColumnInfo info);
}
