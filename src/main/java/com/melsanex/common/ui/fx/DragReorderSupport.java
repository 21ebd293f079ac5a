package com.melsanex.common.ui.fx;

import java.util.List;
import java.util.function.BiConsumer;

import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.Dragboard;
import javafx.scene.input.TransferMode;

/**
 * Lets the user reorder the rows of a table by dragging them. After a row is dropped in its new
 * place, the listener gets the moved item and the table's items in their new order.
 */
public class DragReorderSupport
{
  private static final DataFormat ROW_INDEX = new DataFormat("application/x-melsanex-row-index");

  private final BiConsumer<Object, List> onReordered;

  public DragReorderSupport(BiConsumer<Object, List> onReordered) {
    this.onReordered = onReordered;
  }

  /** Gives the table rows that can be dragged to a new place */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void install(TableView table) {
    table.setRowFactory(tv -> {
      TableRow row = new TableRow();
      row.setOnDragDetected(e -> {
        if (row.isEmpty()) return;
        Dragboard db = row.startDragAndDrop(TransferMode.MOVE);
        db.setDragView(row.snapshot(null, null));
        ClipboardContent cc = new ClipboardContent();
        cc.put(ROW_INDEX, row.getIndex());
        db.setContent(cc);
        e.consume();
      });
      row.setOnDragOver(e -> {
        if (e.getDragboard().hasContent(ROW_INDEX) && e.getGestureSource() != row) {
          e.acceptTransferModes(TransferMode.MOVE);
          e.consume();
        }
      });
      row.setOnDragDropped(e -> {
        Dragboard db = e.getDragboard();
        if (!db.hasContent(ROW_INDEX)) return;
        int from = (Integer) db.getContent(ROW_INDEX);
        List items = table.getItems();
        if (from < 0 || from >= items.size()) return;
        Object moved = items.remove(from);
        int to = row.isEmpty() ? items.size() : Math.min(row.getIndex(), items.size());
        items.add(to, moved);
        table.getSelectionModel().clearAndSelect(to);
        e.setDropCompleted(true);
        e.consume();
        if (onReordered != null) onReordered.accept(moved, items);
      });
      return row;
    });
  }
}
