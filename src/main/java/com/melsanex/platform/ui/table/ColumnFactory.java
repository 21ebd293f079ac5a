package com.melsanex.platform.ui.table;

/** A column factory of a position table. */
@FunctionalInterface
public interface ColumnFactory extends DisplayPanel {
}
