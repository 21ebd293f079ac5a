package com.melsanex.platform.ui.table;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

/** Adds its items to a table's context menu; value is the row's item under the mouse, or null. */
@FunctionalInterface
public interface RowContextMenuListener {
  void addItems(MouseEvent e, ContextMenu menu, Object value);
}
