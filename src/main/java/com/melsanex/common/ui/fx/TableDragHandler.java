/*
 * Adds drag-and-drop moving of rows within and between TableViews. install makes this object the
 * table's row factory and also handles drops onto an empty table. Each row made by createRow
 * starts drags, draws a drop line and inserts the dragged items on drop. The dragged items and
 * their source table pass between tables through static fields of TableSelectionUtil; these are
 * set when a drag starts and cleared in a finally block once a drop is handled. dropIndex records
 * where the line is drawn, so repeated drag-over events at the same spot do nothing.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.ListCellRegistry;

import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.util.Callback;

/** Handles moving table rows between tables and drag operations */
public class TableDragHandler implements Callback {
  /**
   * Holds the rows created by this factory. It is searched for the last non-empty row and for the
   * row whose index is one greater than a given row's index.
   */
  private ListCellRegistry rowTracker = new ListCellRegistry();
  private DragListener dragListener;
  /**
   * Gap index of the drawn drop line (a row index, or that index + 1 for "after"); null when no
   * line is shown.
   */
  private Integer dropIndex = null;
  private String rowStyleClass;

  public TableDragHandler() {
  }

  public void setRowStyleClass(String className) {
    this.rowStyleClass = className;
  }

  public void install(TableView tableView) {
    tableView.setRowFactory(this);

    tableView.setOnDragOver(e -> {
      // These table-level handlers act only when the table has no items. A non-empty table is
      // handled by its rows' handlers instead.
      if (!tableView.getItems().isEmpty()) return;
      e.acceptTransferModes(TransferMode.MOVE);
      e.consume();
    });

    tableView.setOnDragDropped(e -> {
      if (!tableView.getItems().isEmpty()) return;
      try {
        List items = TableSelectionUtil.draggedItems;
        if (items == null || items.isEmpty()) return;
        Node source = TableSelectionUtil.dragSource;
        // A drop back onto the table the drag came from is ignored.
        if (source == tableView) return;
        TableSelectionUtil.removeItems(source, items); // remove from source
        List resolvedItems = TableSelectionUtil.resolveItems(items);
        tableView.getItems().addAll(resolvedItems);
        e.setDropCompleted(true);
        e.consume();
        TableSelectionUtil.clearSelection(source);
        tableView.getSelectionModel().clearSelection();
        for (Object item : resolvedItems)
          tableView.getSelectionModel().select(item);
        if (dragListener != null) dragListener.dragged(source, tableView);
      }
      finally {
        TableSelectionUtil.draggedItems = null;
        TableSelectionUtil.dragSource = null;
      }
    });
  }

  /**
   * The listener, when given, is told the source and target tables after each completed drop.
   */
  public TableDragHandler(DragListener dragListener) {
    this.dragListener = dragListener;
  }

  public TableRow createRow(TableView tableView) {
    TableRow row = new TableRow();
    if (!CommonUtil.isNullOrEmpty(rowStyleClass)) {
      row.getStyleClass().add(rowStyleClass);
    }
    rowTracker.register(row);

    row.setOnDragDetected(e -> {
      if (row.isEmpty()) return;

      Dragboard db = row.startDragAndDrop(TransferMode.MOVE);
      ClipboardContent cb = new ClipboardContent();
      // The Dragboard carries only this row's index. The actual items travel through
      // TableSelectionUtil.draggedItems, which is taken from the whole selection with null entries
      // skipped.
      cb.put(TableSelectionUtil.ROW_INDEX_FORMAT, row.getIndex());
      db.setContent(cb);
      List selectedItems = new ArrayList();
      for (Object item : tableView.getSelectionModel().getSelectedItems()) {
        if (item == null) continue;
        selectedItems.add(item);
      }
      TableSelectionUtil.draggedItems = selectedItems;
      TableSelectionUtil.dragSource = tableView;
      e.consume();
    });
    row.setOnDragOver(e -> {
      if (tableView.getItems().isEmpty()) return;
      List draggedItems = TableSelectionUtil.draggedItems;
      if (draggedItems == null || draggedItems.isEmpty()) return;
      showDropIndicator(row, e);
      // mandatory - accept otw. no drop!
      e.acceptTransferModes(TransferMode.MOVE);
      e.consume();
    });
    row.setOnDragExited(e -> {
      if (tableView.getItems().isEmpty()) return;
      clearDropIndicator(row);
    });
    row.setOnDragDropped(e -> {
      if (tableView.getItems().isEmpty()) return;
      TableRow dropTarget = row;
      // A drop on an empty row below the data is treated as a drop on the last non-empty row.
      if (dropTarget.isEmpty()) dropTarget = findLastNonEmptyRow();

      clearDropIndicator(dropTarget);
      try {
        List draggedItems = TableSelectionUtil.draggedItems;
        if (draggedItems == null || draggedItems.isEmpty()) return;
        Node source = TableSelectionUtil.dragSource;
        boolean sameTableView = (source == tableView);
        boolean before = isDropBefore(dropTarget, e);
        Object dropItem = dropTarget.getItem();
        // Non-dragged items above the drop row give its position once the dragged items are gone.
        List itemsAbove = new ArrayList(tableView.getItems().subList(0, Math.max(0, tableView.getItems().indexOf(dropItem))));
        itemsAbove.removeAll(draggedItems);

        // Removal happens before the index is computed, so the position already accounts for rows
        // removed from this same table. Example: [A,B,C,D], drag B, drop below D: after removal
        // [A,C,D], D is at 2, "after" gives 3, result [A,C,D,B].
        TableSelectionUtil.removeItems(source, draggedItems); // remove from source

        int index = tableView.getItems().size();
        if (!dropTarget.isEmpty()) {
          index = tableView.getItems().indexOf(dropItem);
          // A dropItem that was itself dragged is gone after removal, so the count of remaining
          // rows above it is used. Example: [A,B,C,D], drag B and C, drop on C: itemsAbove is [A],
          // so the insert goes at 1 and gives [A,B,C,D].
          if (index < 0) index = itemsAbove.size();
          else if (!before) index++;
        }
        if (index > tableView.getItems().size()) index = tableView.getItems().size();
        if (index < 0) index = 0;
        List resolvedItems = TableSelectionUtil.resolveItems(draggedItems);
        tableView.getItems().addAll(index, resolvedItems);
        e.setDropCompleted(true);
        e.consume();
        // The source table's selection is cleared only when it is a different table, because this
        // table's selection is reset on the next line anyway.
        if (!sameTableView) TableSelectionUtil.clearSelection(source);
        tableView.getSelectionModel().clearSelection();
        for (Object item : resolvedItems)
          tableView.getSelectionModel().select(item);
        if (dragListener != null) dragListener.dragged(source, tableView);
      }
      finally {
        TableSelectionUtil.draggedItems = null;
        TableSelectionUtil.dragSource = null;
      }
    });
    return row;
  }

  /**
   * The row below is cleared as well because an "after" line is drawn as a shadow on the next row.
   * Resetting dropIndex makes the next showDropIndicator redraw.
   */
  void clearDropIndicator(TableRow row) {
    if (row.isEmpty()) row = findLastNonEmptyRow();
    row.setBorder(null);
    row.setEffect(null);
    TableRow next = nextRow(row);
    if (next != null) {
      next.setEffect(null);
      next.setBorder(null);
    }
    dropIndex = null;
  }

  TableRow findLastNonEmptyRow() {
    List rows = rowTracker.getRows();
    for (int i = rows.size() - 1; i >= 0; i--) {
      TableRow row = (TableRow)rows.get(i);
      if (!row.isEmpty()) return row;
    }
    return null;
  }

  /**
   * Linear search over tracked rows; returns null when no tracked row has the next index.
   */
  TableRow nextRow(TableRow row) {
    int index = row.getIndex();
    for (TableRow r : (List<TableRow>)rowTracker.getRows()) {
      if (r.getIndex() == index + 1) return r;
    }
    return null;
  }

  /**
   * The upper half of the row counts as "before", the lower half as "after".
   */
  boolean isDropBefore(TableRow row, DragEvent e) {
    if (row.isEmpty()) row = findLastNonEmptyRow();
    Point2D point = row.screenToLocal(e.getScreenX(), e.getScreenY());
    return point.getY() < row.getHeight() / 2.0;
  }

  void showDropIndicator(TableRow row, DragEvent e) {
    if (row.isEmpty()) row = findLastNonEmptyRow();

    boolean before = isDropBefore(row, e);

    Color c = UIUtil.darkTheme ? Color.WHITE : Color.BLACK;

    int index = before ? row.getIndex() : row.getIndex() + 1;
    // do nothing if index hasn't changed
    if (dropIndex != null && dropIndex == index) return;

    clearDropIndicator(row);
    dropIndex = index;

    if (before) {
      // Row 0 gets a 2-pixel top border. Other rows get a zero-radius shadow shifted 2 pixels up,
      // which draws a line along their top edge.
      if (index == 0) row.setBorder(new Border(new BorderStroke(c, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(2, 0, 0, 0))));
      else row.setEffect(new DropShadow(0, 0, -2, c));
    }
    else {
      // "After" is shown as the same line on the next row, or as a bottom border when this is the
      // last tracked row.
      TableRow nextRow = nextRow(row);
      if (nextRow != null) nextRow.setEffect(new DropShadow(0, 0, -2, c));
      else row.setBorder(new Border(new BorderStroke(c, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(0, 0, 2, 0))));
    }
  }

  /** TableRow Factory */
  @Override
  public Object call(Object param) {
    // The parameter must be a TableView, because setRowFactory in install passes the table here.
    return createRow((TableView)param);
  }
}
