package com.melsanex.platform.ui.table;

import javafx.scene.Node;

/**
 * The mouse and scroll handler a table installs as its view model: scrolling, column resize and
 * drag, row drag, selection, sorting and the context menu of ContinuousState. Tables subclass it
 * for their own menus and scroll gestures.
 */
public class TableMouseHandler extends ContinuousState {

  public TableMouseHandler(Node container, Table table) {
    super(container, table);
  }
}
