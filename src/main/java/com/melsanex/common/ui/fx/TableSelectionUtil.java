/*
 * Helpers for dragging rows out of table and tree-table views; the row-index data format is shared
 * with ListDragDropHandler. Cells and tree items are reduced to their values before removal from a
 * table. Tree tables remove matching leaves anywhere under the root.
 */
package com.melsanex.common.ui.fx;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Cell;
import javafx.scene.control.TableView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableView;
import javafx.scene.input.DataFormat;

public class TableSelectionUtil {
  static final DataFormat ROW_INDEX_FORMAT = new DataFormat("application/row-index");
  static List draggedItems = null;
  static Node dragSource = null;

  static List resolveItems(List items) {
    // Cells give their item, and tree items, including those held by cells, give their value;
    // anything else passes through as is.
    List result = new ArrayList();
    for(Object item: items) {
      if(item instanceof Cell) {
        Object obj = ((Cell)item).getItem();
        if(obj instanceof TreeItem) result.add(((TreeItem)obj).getValue());
        else result.add(obj);
      }
      else if(item instanceof TreeItem) result.add(((TreeItem)item).getValue());
      else result.add(item);
    }
    return result;
  }

  static void clearSelection(Node node) {
    if(node instanceof TableView) ((TableView)node).getSelectionModel().clearSelection();
    else if(node instanceof TreeTableView) ((TreeTableView)node).getSelectionModel().clearSelection();
 }

  static void removeItems(Node node, List items) {
    if(node instanceof TableView) ((TableView)node).getItems().removeAll(TableSelectionUtil.resolveItems(items));
    else if(node instanceof TreeTableView) {
      TreeTableView ttv = (TreeTableView)node;
      // Tree tables get the raw list, since removeLeaves compares each entry both to a tree item
      // and to its value.
      removeLeaves(ttv.getRoot(), items);
    }
  }

  // Removes leaves that match an entry either by identity or by value, recursing into branches
  static void removeLeaves(TreeItem parent, List items) {
    // Iterates a copy, since matching leaves are removed from the live child list during the loop.
    List<TreeItem> list = new ArrayList<>(parent.getChildren());
    for(TreeItem item: list) {
      if(item.isLeaf()) {
        for(Object val: items) {
          // Matches by identity, not equals.
          if(val == item || item.getValue() == val) {
            parent.getChildren().remove(item);
          }
        }
      }
      else removeLeaves(item, items);
    }
  }
}
