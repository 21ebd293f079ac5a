/*
 * Lets list views reorder items by dragging and move items between views. Installing the handler
 * makes it the list's cell factory. Each created cell is registered so drop markers and
 * neighbouring cells can be found, and it handles drag start, hover, exit and drop. A drag copies
 * the selected items and the source view into static fields. A drop removes those items from the
 * source, inserts them in the target at the marked point, selects them and notifies the listener.
 * View-level handlers accept drops on an empty list, where no filled cell can receive them.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.ListCellRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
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

public class ListDragDropHandler implements Callback {
  private Callback cellFactory;
  private ListCellRegistry cellRegistry = new ListCellRegistry();
  private DragListener dragListener;
  /**
   * Insertion index currently marked, so repeated drag-over events at the same spot do not redraw;
   * null when no marker is shown.
   */
  private Integer dropIndex = null;
  /**
   * Static fields share the drag state across every handler, so a drag can cross lists. The view
   * is held weakly so a finished drag does not keep it alive; the copied items stay held until the
   * next drag starts.
   */
  static WeakReference sourceViewRef = new WeakReference(null);
  static List draggedItems;

  public ListDragDropHandler() {}
  public ListDragDropHandler(DragListener dragListener) {
    // Without a cell factory argument, the cells are HighlightListCells.
    this(dragListener, l -> new HighlightListCell());
  }
  public ListDragDropHandler(DragListener dragListener, Callback cellFactory) {
    this.dragListener = dragListener;
    this.cellFactory = cellFactory;
  }

  public void install(ListView lv) {
    lv.setCellFactory(this);
    lv.setOnDragOver(e -> {
      if(!lv.getItems().isEmpty()) return;  // Only handle if the view is empty
      e.acceptTransferModes(TransferMode.MOVE);
      e.consume();
    });

    lv.setOnDragDropped(e -> {
      if(!lv.getItems().isEmpty()) return;  // Only handle if the view is empty

      List items = draggedItems;
      if(items == null || items.isEmpty()) return;
      ListView sourceView = (ListView)sourceViewRef.get();
      if(sourceView == lv) return;
      sourceView.getItems().removeAll(items);
      // Into an empty list the items go in selection order and end up selected.
      lv.getItems().addAll(items);
      e.setDropCompleted(true);
      e.consume();
      sourceView.getSelectionModel().clearSelection();
      lv.getSelectionModel().clearSelection();
      for(Object item: items) lv.getSelectionModel().select(item);

      if(dragListener != null) dragListener.dragged(sourceView, lv);
    });
  }

  @Override
  public ListCell call(Object param) { return createCell((ListView)param); }

  public ListCell createCell(ListView lv) {
    ListCell cell = cellFactory == null ? new HighlightListCell() : (ListCell)cellFactory.call(lv);
    cellRegistry.register(cell);

    cell.setOnDragDetected(e -> {
      // Empty cells below the items cannot start a drag.
      if(cell.isEmpty()) return;
      Dragboard db = cell.startDragAndDrop(TransferMode.MOVE);
      ClipboardContent cc = new ClipboardContent();
      // The dragboard holds only the row index; the moved items travel through draggedItems.
      cc.put(TableSelectionUtil.ROW_INDEX_FORMAT, cell.getIndex());
      db.setContent(cc);
      // The selection is copied so later selection changes do not alter the dragged set.
      List selected = new ArrayList();
      selected.addAll(lv.getSelectionModel().getSelectedItems());
      draggedItems = selected;
      sourceViewRef = new WeakReference(lv);
      e.consume();
    });

    cell.setOnDragOver(e -> {
      // Non-empty lists are handled per cell; empty lists are handled by the view handlers set in
      // install.
      if(lv.getItems().isEmpty()) return;
      List items = draggedItems;
      if(items == null || items.isEmpty()) return;

      showDropIndicator(cell, e);

      e.acceptTransferModes(TransferMode.MOVE);
      e.consume();
    });

    cell.setOnDragExited(e -> { if(!lv.getItems().isEmpty()) clearDropIndicator(cell); });

    cell.setOnDragDropped(e -> {
      if(lv.getItems().isEmpty()) return;
      ListCell target = cell;
      // A drop on a blank cell below the items counts as a drop relative to the last filled cell.
      if(target.isEmpty()) target = findLastNonEmptyCell();
      clearDropIndicator(target);
      List items = draggedItems;
      if(items == null || items.isEmpty()) return;

      ListView sourceView = (ListView)sourceViewRef.get();
      final boolean same = sourceView == lv;
      boolean before = isDropBefore(target, e);
      // The insertion point is worked out before removal, because removing the dragged items
      // shifts the indices in the same list; it counts only the rows before it that stay.
      int index = -1;
      if(!target.isEmpty()) {
        // Example: in a list A,B,C,D, dragging B below C in the same list gives pos 3. B lies
        // before that point, so index becomes 2. After removal, A,C,D takes B at 2, giving
        // A,C,B,D.
        int pos = target.getIndex() + (before ? 0 : 1);
        index = pos;
        if(same) for(int i = 0; i < pos; i++) if(items.contains(lv.getItems().get(i))) index--;
      }

      sourceView.getItems().removeAll(items);

      // A negative index, left when the target cell is empty, means append at the end.
      if(index < 0) index = lv.getItems().size();
      lv.getItems().addAll(index, items);

      e.setDropCompleted(true);
      e.consume();

      lv.getSelectionModel().clearSelection();
      for(Object item: items) lv.getSelectionModel().select(item);
      // The source selection is cleared only when the items came from another list; within one
      // list the new selection stands.
      if(!same) sourceView.getSelectionModel().clearSelection();

      if(dragListener != null) dragListener.dragged(sourceView, lv);
    });

    return cell;
  }

  void clearDropIndicator(ListCell cell) {
    if(cell.isEmpty()) cell = findLastNonEmptyCell();
    cell.setBorder(null);
    cell.setStyle("");
    // Markers sit on the target cell or on the cell after it, so both are cleared.
    cell = findNextCell(cell);
    if(cell != null) { cell.setBorder(null); cell.setStyle(""); }
    dropIndex = null;
  }

  ListCell findNextCell(ListCell cell) {
    int i = cell.getIndex();
    // Returns null when no registered cell shows the next index, as after the last row.
    for(ListCell next: (List<ListCell>)cellRegistry.getCells())
      if(next.getIndex() == i+1) return next;
    return null;
  }

  ListCell findLastNonEmptyCell() {
    List<ListCell> cells = (List<ListCell>)cellRegistry.getCells();
    // Searches from the end of the registry list; returns null if every cell is empty.
    for(int i = cells.size()-1; i >= 0; i--) {
      ListCell cell = cells.get(i);
      if(!cell.isEmpty()) return cell;
    }
    return null;
  }

  boolean isDropBefore(ListCell cell, DragEvent e) {
    if(cell.isEmpty()) cell = findLastNonEmptyCell();
    if(cell == null) return true;
    Point2D p = cell.screenToLocal(e.getScreenX(), e.getScreenY());
    // True when the pointer is in the upper half of the cell: in a 24-high cell, local y 11 gives
    // before and 13 gives after.
    return p.getY() < (cell.getHeight()/2);
  }

  void showDropIndicator(ListCell cell, DragEvent e) {
    if(cell.isEmpty()) cell = findLastNonEmptyCell();
    boolean before = isDropBefore(cell, e);
    Color color = UIUtil.darkTheme ? Color.WHITE : Color.BLACK;
    String strColor = UIUtil.darkTheme ? "rgb(255,255,255)" : "rgb(0,0,0)";

    // A drop after a cell is marked on the next cell, as a drop before that cell.
    int index = before ? cell.getIndex() : cell.getIndex()+1;
    if(dropIndex != null && dropIndex == index) return;
    clearDropIndicator(cell);
    dropIndex = index;
    if(before) {
      // The first row gets a 2-pixel top border; other rows get a zero-radius shadow shifted 2 up,
      // which shows as a line along the top edge.
      if(index == 0) cell.setBorder(new Border(new BorderStroke(color, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(2, 0, 0, 0))));
      else cell.setStyle(" -fx-effect: dropshadow(one-pass-box," + strColor + ",0,0,0,-2) ");
    }
    else {
      cell = findNextCell(cell);
      // After the last row there is no next cell, so no marker shows, though dropIndex is still
      // recorded.
      if(cell == null) return;
      cell.setStyle(" -fx-effect: dropshadow(one-pass-box," + strColor + ",0,0,0,-2) ");
    }
  }
}
