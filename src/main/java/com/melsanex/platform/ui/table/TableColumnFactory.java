package com.melsanex.platform.ui.table;

/** A column factory of an order table. */
@FunctionalInterface
public interface TableColumnFactory extends DisplayPanel {
}
