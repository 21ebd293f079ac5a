package com.melsanex.platform.ui.table;

import javafx.scene.input.ScrollEvent;

/** Sees each vertical scroll of a table before the table scrolls. */
@FunctionalInterface
public interface MergedTickOperation {
  void run(ScrollEvent e);
}
