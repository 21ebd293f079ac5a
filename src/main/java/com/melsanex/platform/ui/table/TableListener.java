package com.melsanex.platform.ui.table;

/** Told when a table's scroll position or sort order changes. */
@FunctionalInterface
public interface TableListener {
  void onEvent(Table table);
}
