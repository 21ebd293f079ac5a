package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Align;

/**
 * A table column whose rows are items of type T (an order book row, a DOM price row); the
 * painting and sizing are those of TableColumn2.
 */
public class TableColumn<T> extends TableColumn2 {

  public TableColumn(String key, String name, double width) {
    super(key, name, width);
  }

  public TableColumn(String key, String name, double width, Enums$Align align, String format) {
    super(key, name, width, align, format);
  }
}
