package com.melsanex.platform.ui.table;

import javafx.scene.input.MouseEvent;

/** Told of a click on a table row; value is the row's item. */
@FunctionalInterface
public interface RowMouseListener {
  void onClick(MouseEvent e, Object value);
}
