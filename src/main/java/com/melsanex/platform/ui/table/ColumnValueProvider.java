package com.melsanex.platform.ui.table;

/** Gives the text a column paints for its table (a header or summary value). */
@FunctionalInterface
public interface ColumnValueProvider {
  String getText(Table table);
}
