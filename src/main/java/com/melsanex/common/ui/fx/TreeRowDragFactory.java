/*
 * Builds tree-table rows that move leaf items by drag and drop, either within one tree table or
 * from another drag source. Drag detection stores the selected items and the source table in
 * shared static fields of TableSelectionUtil. Drag-over on a target row draws a thin line marking
 * the drop position. The drop removes the items from their source, wraps their resolved values in
 * new TreeItems and inserts them relative to the target row. Every row created here is registered
 * in rowTracker so that the last non-empty row and the row after a given one can be looked up.
 */
package com.melsanex.common.ui.fx;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.ListCellRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableRow;
import javafx.scene.control.TreeTableView;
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

public class TreeRowDragFactory implements Callback
{
  /**
   * Optional row factory whose rows get the drag handlers; when null, a plain TreeTableRow is
   * created instead.
   */
  Callback delegateFactory;
  /**
   * createRow registers each row here, and lastNonEmptyRow and nextRow read the rows back through
   * getCells.
   */
  ListCellRegistry rowTracker = new ListCellRegistry();
  DragListener dropListener;
  /**
   * Index the indicator currently marks (the row itself for a drop before it, the next index for a
   * drop after), or null when nothing is marked.
   */
  Integer dropIndex = null;

  public TreeRowDragFactory()
  {
  }

  public void install(TreeTableView treeTable)
  {
    // Makes the table call this object's call method, and so createRow, whenever it needs a new
    // row.
    treeTable.setRowFactory(this);
  }

  /**
   * Returns the first child, in list order, that is not a leaf, or null when there are no children
   * or all are leaves.
   */
  TreeItem firstBranchChild(TreeItem item)
  {
    for(Iterator i = item.getChildren().iterator(); i.hasNext();)
    {
      TreeItem each = (TreeItem)i.next();
      if (!each.isLeaf()) return each;
    }
    return null;
  }

  public TreeRowDragFactory(DragListener dropListener, Callback delegateFactory)
  {
    this.dropListener = dropListener;
    this.delegateFactory = delegateFactory;
  }

  public TreeTableRow createRow(TreeTableView treeTable)
  {

    final TreeTableView treeTableView = treeTable;
    final TreeTableRow row = (delegateFactory == null ? new TreeTableRow() : (TreeTableRow)delegateFactory.call(treeTableView));
    rowTracker.register(row);

    row.setOnDragDetected(event -> {
      // Only non-empty rows holding a leaf start a drag, so branch rows cannot be moved.
      if (row.isEmpty()) return;
      if (!row.getTreeItem().isLeaf()) return;

      Dragboard db = row.startDragAndDrop(TransferMode.MOVE);
      ClipboardContent cc = new ClipboardContent();
      // The dragboard carries only the row index; the items themselves travel through the static
      // fields set below.
      cc.put(TableSelectionUtil.ROW_INDEX_FORMAT,row.getIndex());

      db.setContent(cc);

      List<TreeItem> selectedCells = treeTableView.getSelectionModel().getSelectedItems();
      List<TreeItem> draggedItems = new ArrayList();
      for(TreeItem cell : selectedCells)
      {
        if (cell == null || cell.getValue() == null) continue;
        draggedItems.add(cell);
      }
      TableSelectionUtil.draggedItems = draggedItems;
      TableSelectionUtil.dragSource = treeTableView;
      event.consume();
    });

    /* drag target: go over a row */
    row.setOnDragOver(event -> {
      // The drop is accepted only while a recorded drag has items; otherwise the event is left
      // unconsumed.
      List draggedItems = TableSelectionUtil.draggedItems;
      if (draggedItems == null || draggedItems.isEmpty()) return;

      showDropIndicator(row, event);

      event.acceptTransferModes(TransferMode.MOVE);
      event.consume();
    });

    row.setOnDragExited(event -> {
      clearDropIndicator(row);
    });

    row.setOnDragDropped(event -> {
      TreeTableRow targetRow = row;
      // A drop on the blank area below the data targets the last non-empty row.
      if (targetRow.isEmpty()) targetRow = lastNonEmptyRow();
      clearDropIndicator(targetRow);
      try
      {
        List draggedItems = TableSelectionUtil.draggedItems;
        if (draggedItems == null || draggedItems.isEmpty()) return;

        Node dragSource = TableSelectionUtil.dragSource;
        boolean self = dragSource == treeTableView;
        boolean before = isDropBeforeRow(targetRow, event);
        // Dropping a selection onto one of its own items in the same table does nothing; the
        // finally block still resets the shared fields.
        if (self && draggedItems.contains(targetRow.getTreeItem())) return;

        // Removal happens before insertion, so within one table the target's position is looked up
        // after the moved items are gone.
        TableSelectionUtil.removeItems(dragSource, draggedItems);

        // insert transferred items
        List<TreeItem> treeItems = new ArrayList<>();
        // The moved entries are new TreeItems built from the resolved values, not the original
        // TreeItems.
        List values = TableSelectionUtil.resolveItems(draggedItems);
        for (Object value : values)
        {
          if (value == null) continue;
          treeItems.add(new TreeItem(value));
        }

        if (targetRow.isEmpty())
        {
          // descend to the deepest last branch whose last child is not a leaf
          TreeItem treeItem = treeTableView.getRoot();
          while(!treeItem.isLeaf())
          {
            TreeItem lastChild = (TreeItem)treeItem.getChildren().get(treeItem.getChildren().size()-1);
            if (lastChild.isLeaf()) break;
            treeItem = lastChild;
          }

          treeItem.getChildren().addAll(treeItems);
        }
        else
        {
          TreeItem treeItem = targetRow.getTreeItem();
          if (treeItem.isLeaf())
          {
            TreeItem parentItem = treeItem.getParent();
            if (parentItem != null)
            {
              // Example: the parent holds [a, b, c], the target is b and the drop is after it;
              // index goes from 1 to 2, so the items land between b and c. An index at or past the
              // end appends.
              int index = parentItem.getChildren().indexOf(treeItem);
              if (!before) index++;
              if (index < 0) index = 0;
              if (index >= parentItem.getChildren().size())
                parentItem.getChildren().addAll(treeItems);
              else
                parentItem.getChildren().addAll(index, treeItems);
            }
          }
          else
          {
            // On the upper half of a branch, the items are appended to the previous sibling's
            // children; otherwise, or when the branch has no previous sibling, they become the
            // branch's first children.
            if (before && treeItem.previousSibling() != null)
            {
              treeItem.previousSibling().getChildren().addAll(treeItems);
            }
            else
            {
              treeItem.getChildren().addAll(0, treeItems);
            }
          }
        }

        event.setDropCompleted(true);
        event.consume();

        // The other table's selection is cleared only for moves between tables; the new items are
        // then selected here.
        if (!self) TableSelectionUtil.clearSelection(dragSource);

        treeTableView.getSelectionModel().clearSelection();
        for(TreeItem item : treeItems)
          treeTableView.getSelectionModel().select(item);

        if (dropListener != null) dropListener.dragged(dragSource, treeTable);
      }
      finally
      {
        // The shared fields are reset on every path out of the drop handler, including the early
        // returns.
        TableSelectionUtil.draggedItems = null;
        TableSelectionUtil.dragSource = null;
      }
    });


    return row;
  }

  /**
   * Removes the border and effect from the row and from the row after it, which covers both places
   * showDropIndicator marks, and forgets the marked index.
   */
  void clearDropIndicator(TreeTableRow row)
  {
    if (row.isEmpty()) row = lastNonEmptyRow();
    row.setBorder(null);
    row.setEffect(null);
    TreeTableRow nextRow = nextRow(row);
    if (nextRow != null)
    {
      nextRow.setEffect(null);
      nextRow.setBorder(null);
    }
    dropIndex = null;
  }

  /**
   * Scans the registered rows from the end of the registry list and returns null when every row is
   * empty.
   */
  TreeTableRow lastNonEmptyRow()
  {
    List<TreeTableRow> rows = rowTracker.getCells();
    for(int i=rows.size()-1; i >= 0; i--)
    {
      TreeTableRow row = rows.get(i);
      if (!row.isEmpty()) return row;
    }
    return null;
  }

  /**
   * Linear search for the registered row whose index is one greater; returns null when no such row
   * exists.
   */
  TreeTableRow nextRow(TreeTableRow targetRow)
  {
    int index = targetRow.getIndex();
    List<TreeTableRow> rows = rowTracker.getCells();
    for(TreeTableRow row : rows)
    {
      if (row.getIndex() == index+1) return row;
    }
    return null;
  }

  /**
   * Example: in a 24-pixel-high row, a pointer at local y 10 means before, and y 12 or more means
   * after.
   */
  boolean isDropBeforeRow(TreeTableRow targetRow, DragEvent event)
  {
    if (targetRow.isEmpty()) targetRow = lastNonEmptyRow();
    Point2D p = targetRow.screenToLocal(event.getScreenX(), event.getScreenY());
    return p.getY() < targetRow.getHeight() / 2;
  }

  /**
   * Draws a 2-pixel line: a top border on row 0 for a drop before it, otherwise an upward shadow
   * on the row after the position. So "after row 3" and "before row 4" both mark row 4. The line
   * is white in the dark theme and black otherwise.
   */
  void showDropIndicator(TreeTableRow row, DragEvent event)
  {
    if (row.isEmpty()) row = lastNonEmptyRow();

    boolean before = isDropBeforeRow(row, event);
    Color c = UIUtil.darkTheme ? Color.WHITE : Color.BLACK;

    int index = before ? row.getIndex() : row.getIndex()+1;
    // The marks are not redrawn while the pointer stays on the same drop position.
    if (dropIndex != null && dropIndex == index) return;

    clearDropIndicator(row);

    dropIndex = index;
    if (before)
    {
      if (index == 0)
        row.setBorder(new Border(new BorderStroke(c, BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(2,0,0,0))));
      else
        row.setEffect(new DropShadow(0.0f, 0.0f, -2.0f, c));
    }
    else
    {
      TreeTableRow nextRow = nextRow(row);
      if (nextRow != null)
      {
        nextRow.setEffect(new DropShadow(0.0f, 0.0f, -2.0f, c));
      }
    }
  }

  @Override
  public Object call(Object tableRow)
  {
    return createRow((TreeTableView)tableRow);
  }
}
