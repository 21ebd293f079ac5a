/*
 * Turns mouse and scroll input on a Table into scrolling, column resizing and reordering, row
 * drag-and-drop, row selection, sorting and menus. The constructor installs this handler as the
 * table's viewModel. A press (onMouseClickRaw) decides which gesture is under way, onMouseDrag
 * applies it on each move, and onMouseDragEnd commits column moves and row drops and then
 * schedules a scroll reset. Gesture state is split between fields here (press and last points,
 * dragging, resizeColumn) and fields on the table (focusedColumn, focusedRow, dropRow,
 * focusedColumnIndex, dragColumnX), which the table reads while laying out.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.common.Enums$Cursor;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.CursorProvider;
import com.melsanex.platform.ui.table.Table.Axis;
import com.melsanex.platform.ui.table.Table.AxisDirection;

import app.chart.tools.InputHandlerBase;
import app.ui.Refreshable;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;
import java.util.SortedSet;

import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;

/** Table listener for events. */
public class ContinuousState extends InputHandlerBase implements Refreshable {
  protected Table table;

  /**
   * Both points start at (-1, -1) until the first press; lastPoint is advanced on every drag event
   * so deltas are per-event, while pressPoint stays fixed for the gesture.
   */
  protected Point2D pressPoint = UIUtil.point(-1, -1), lastPoint = UIUtil.point(-1, -1);
  protected long pressTime = 0, dragTime = 0;
  /**
   * Null until a drag passes the 5 pixel threshold. True means the drag was classified as vertical
   * (dy >= dx).
   */
  protected Boolean dragVertical;
  /**
   * dragging marks a scroll drag (body or thumb) rather than a resize, column or row drag; active3
   * is set true on each press and false by clearDragState, and clearColumnDrag acts only while it
   * is false.
   */
  protected boolean dragging = false, thumbDrag = false, active3 = true,
      resetOnClick = true;
  protected TableColumn2 resizeColumn;
  /**
   * Null between scroll gestures; onScrollStarted or the first onScroll fixes it so one gesture
   * keeps a single axis.
   */
  protected Boolean scrollVertical = null;
  protected RowMouseListener cellClickListener, headerClickListener;
  protected MergedTickOperation scrollHandler;
  protected RowContextMenuListener menuBuilder;
  protected ContextMenu contextMenu;

  public ContinuousState(Node container, Table table) {
    super(container);
    this.table = table;
    table.viewModel = (TableMouseHandler) this;
  }

  public void setCellClickListener(RowMouseListener cellClickListener) {
    this.cellClickListener = cellClickListener;
  }

  public RowMouseListener getCellClickListener() {
    return cellClickListener;
  }

  public boolean isResetOnClick() {
    return resetOnClick;
  }

  public void setResetOnClick(boolean resetOnClick) {
    this.resetOnClick = resetOnClick;
  }

  public void setHeaderClickListener(RowMouseListener headerClickListener) {
    this.headerClickListener = headerClickListener;
  }

  public RowMouseListener getHeaderClickListener() {
    return headerClickListener;
  }

  public void setMenuBuilder(RowContextMenuListener menuBuilder) {
    this.menuBuilder = menuBuilder;
  }

  public RowContextMenuListener getMenuBuilder() {
    return menuBuilder;
  }

  public void setScrollHandler(MergedTickOperation scrollHandler) {
    this.scrollHandler = scrollHandler;
  }

  public MergedTickOperation getScrollHandler() {
    return scrollHandler;
  }

  @Override
  public void resetCursor(MouseEvent e) {
    UIUtil.runInUI(() -> {
      if (e == null) {
        setCursor(Enums$Cursor.DEFAULT);
      } else {
        CursorProvider cursor = getCursorAt(e);
        setCursor(cursor);
      }
    });
  }

  @Override
  public CursorProvider getCursorAt(MouseEvent e) {
    Point2D p = UIUtil.toPoint(e);
    if (table.headerBounds.contains(p)) {
      double x1 = -table.columnOffset + table.getLeadingOffset();
      double x2 = table.getLeadingOffset();
      List<TableColumn2> columns = table.getColumns();
      for (int i = 0, n = columns.size(); i < n; i++) {
        TableColumn2 col = columns.get(i);
        if (i < table.getFrozenColumnCount()) {
          x2 += col.getWidth();
          if (p.getX() > (x2 - 15) && p.getX() < (x2 + 15)) {
            return Enums$Cursor.H_RESIZE;
          }
          x1 += col.getWidth();
        } else {
          if (p.getX() > (x1 + col.getWidth() - 15) && p.getX() < (x1 + col.getWidth() + 15)) {
            return Enums$Cursor.H_RESIZE;
          }
          x1 += col.width;
        }
      }
    }
    if (table.focusedRow >= 0) {
      return Enums$Cursor.CLOSED_HAND;
    }
    return Enums$Cursor.DEFAULT;
  }

  @Override
  public void onMouseEntered(MouseEvent e) {
    resetCursor(e);
  }

  @Override
  public void onMouseMove(MouseEvent e) {
    resetCursor(e);
  }

  /** Make sure scrolling doesn't go passed the start or end */
  public void clampScroll() {
    boolean changed = true;
    if (table.getColumnOffset() < 0) {
      table.setColumnOffset(0.0);
      changed = true;
    }
    if (table.getColumnOffset() > table.getMaxColumnOffset() && table.getMaxColumnOffset() > 0) {
      table.setColumnOffset(table.getMaxColumnOffset());
      changed = true;
    }
    if (table.getScrollPosition() < 0) {
      table.setScrollPosition(0);
      changed = true;
    }
    if (changed) {
      table.repaint();
    }
  }

  @Override
  public void onScrollFinished(ScrollEvent e) {
    scrollVertical = null;
  }

  @Override
  public void onScrollStarted(ScrollEvent e) {
    scrollVertical = Math.abs(e.getDeltaY()) > Math.abs(e.getDeltaX());
  }

  @Override
  public void onScroll(ScrollEvent e) {
    int v = (int) Math.round(e.getDeltaY());
    int h = (int) Math.round(e.getDeltaX());
    if (e.getDeltaX() == 0) {
      scrollVertical = true;
    }
    if (e.getDeltaY() == 0) {
      scrollVertical = false;
    }
    if (scrollVertical == null) {
      scrollVertical = Math.abs(e.getDeltaY()) > Math.abs(e.getDeltaX());
    }
    // Horizontal scroll moves by the inverted rounded deltaX, like vertical scroll below.
    if (!scrollVertical) { // horizontal
      table.setAxisDirection(h < 0 ? AxisDirection.right : AxisDirection.left);
      int dir = -h;
      table.scrollTo(table.getCurrentScroll() + dir);
      table.repaint();
      e.consume();
      scrollVertical = false;
      return;
    }

    scrollVertical = true;
    // The larger of the two deltas is used and negated. For example, deltaY -40 gives dir 40,
    // direction down, and scrollTo(current + 40). Columns and the scrollHandler see the event
    // before the table scrolls.
    int dir = (Math.abs(v) > Math.abs(h) ? v : h) * -1;
    for (TableColumn2 col : table.getColumns()) {
      col.onScroll(e);
    }
    if (scrollHandler != null) {
      scrollHandler.run(e);
    }
    table.setAxisDirection(dir < 0 ? AxisDirection.up : AxisDirection.down);
    table.scrollTo(table.getCurrentScroll() + dir);
    table.repaint();
    e.consume();
  }

  /**
   * Snaps a column to its fit width when the header is double-clicked within 15 pixels of its
   * right edge. Columns with no fit width are skipped but still advance x; columns after the frozen
   * ones are shifted left by columnOffset.
   */
  protected void snapResizedColumn(MouseEvent e) {
    if (!table.headerBounds.contains(e.getX(), e.getY())) {
      return;
    }
    double x = table.getLeadingOffset();
    List<TableColumn2> columns = table.getColumns();
    for (int i = 0, n = columns.size(); i < n; i++) {
      TableColumn2 col = columns.get(i);
      x += col.getWidth();
      double edge = i < table.getFrozenColumnCount() ? x : x - table.columnOffset;
      if (col.computeWidth() <= 0) {
        continue;
      }
      if (e.getX() > (edge - 15) && e.getX() < (edge + 15)) {
        double w = col.computeWidth();
        if (w < col.getMinWidth()) {
          w = col.getMinWidth();
        }
        // The fitted width is clamped only from below by the minimum width. Only the first
        // matching edge is snapped.
        col.width = w;
        table.invalidateLayout();
        table.requestLayout();
        return;
      }
    }
  }

  @Override
  public void onDoubleClick(MouseEvent e) {
    // Header double-clicks are handled by the snap, and the rest applies only inside the body.
    // There the scroll is clamped, optionally reset to the origin, and the item under the pointer
    // is reported through headerClickListener.
    snapResizedColumn(e);
    if (!table.bodyBounds.contains(e.getX(), e.getY())) {
      return;
    }
    clampScroll();
    if (resetOnClick) {
      table.setColumnOffset(0.0);
      table.setScrollPosition(0.0);
    }
    table.repaint();
    Object obj = table.getItemAt(e.getX(), e.getY());
    if (headerClickListener != null && obj != null) {
      headerClickListener.onClick(e, obj);
    }
  }

  @Override
  public void onMouseClickRaw(MouseEvent me) {
    clampScroll();

    pressPoint = UIUtil.point(me.getX(), me.getY());
    lastPoint = pressPoint;
    Point2D p = pressPoint;
    resizeColumn = null;
    table.focusedColumn = null;
    table.focusedRow = -1;
    table.dropRow = -1;
    table.focusedColumnIndex = -1;
    dragVertical = null;
    thumbDrag = false;
    dragging = false;
    active3 = true;
    if (table.headerBounds.contains(p)) {
      double x1 = -table.columnOffset + table.getLeadingOffset();
      double x2 = table.getLeadingOffset();
      List<TableColumn2> columns = table.getColumns();
      for (int i = 0, n = columns.size(); i < n; i++) {
        TableColumn2 col = columns.get(i);
        if (i < table.getFrozenColumnCount()) {
          x2 += col.getWidth();
          if (p.getX() > (x2 - 15) && p.getX() < (x2 + 15)) {
            resizeColumn = col;
            break;
          }
          x1 += col.getWidth();
        } else {
          // The resize zone wins over the drag zone. A column drag starts only more than 15 pixels
          // inside both edges of a non-frozen column, and dragColumnX starts at that column's
          // scrolled left edge. Frozen columns can only be resized.
          if (p.getX() > (x1 + col.getWidth() - 15)
              && p.getX() < (x1 + col.getWidth() + 15)) {
            resizeColumn = col;
            break;
          } else if (p.getX() >= (x1 + 15)
              && p.getX() <= (x1 + col.getWidth() - 15) && table.isColumnDragEnabled()) {
            table.focusedColumn = col;
            table.dragColumnX = (x1);
            break;
          }
          x1 += col.width;
        }
      }
    } else if (table.bodyBounds.contains(p)) {
      Rectangle2D r = table.getScrollThumbBounds();
      if (table.isRowSelectable() && r != null
          && r.contains(me.getX(), me.getY())) {
        dragging = true;
        thumbDrag = true;
      } else if (table.allowsDrag()) {
        Object obj = table.getItemAt(me.getX(), me.getY());
        TableColumn2 col = table.getColumnAt(me.getX());
        if (obj == null || col == null || !table.isCellMovable(obj, col)) {
          dragging = true;
        } else {
          table.focusedRow = table.getRowIndexAt(me.getX(), me.getY());
          table.selectedRows.clear();
          if (table.getSelectedRowIndices().contains(table.focusedRow)) {
            table.selectedRows.addAll(table.getSelectedRowIndices());
          } else {
            table.selectedRows.add(table.focusedRow);
          }
          resetCursor(me);
        }
      } else {
        dragging = true;
      }
    }
    // Marks the table dirty after every press, whatever gesture was chosen.
    table.dirty = true;
  }

  @Override
  public void onMouseDrag(MouseEvent me) {
    Point2D p = UIUtil.point(me.getX(), me.getY());
    Point2D delta =
        UIUtil.point(p.getX() - lastPoint.getX(), p.getY() - lastPoint.getY());

    lastPoint = p;

    Boolean vertical = dragVertical;
    // The axis is locked once the pointer has moved more than 5 pixels from the press point, with
    // ties going to vertical. If the table cannot scroll along that axis, dragging is switched off
    // for the rest of the gesture, so later events fall through to the resize, column and row
    // branches.
    if (dragging) {
      if (vertical == null) {
        double dy = Math.abs(p.getY() - pressPoint.getY());
        double dx = Math.abs(p.getX() - pressPoint.getX());
        if (dy > 5 || dx > 5) {
          vertical = dragVertical = dy >= dx;
          if (vertical && !table.isVerticallyScrollable()) {
            vertical = null;
          } else if (!vertical && !table.isHorizontallyScrollable()) {
            vertical = null;
          }
          if (vertical == null) {
            dragging = false;
          }
        }
      }

      if (vertical != null) {
        if (vertical) {
          table.setAxisDirection(delta.getY() < 0 ? AxisDirection.up
              : AxisDirection.down);
        } else {
          table.setAxisDirection(
              delta.getX() < 0 ? AxisDirection.left : AxisDirection.right);
        }
        table.hoverScrolling = table.getAxis() == Axis.vertical;
        table.verticalScrollVisible = table.getAxis() == Axis.horizontal;
      }
    }
    // For scroll drags, dx becomes the negated movement along the locked axis (0 before locking).
    // For the other gestures it stays the raw horizontal movement. dragTime records the last
    // moving event for the velocity check in onMouseDragEnd.
    double dx = delta.getX();
    if (dragging) {
      if (vertical == null) {
        dx = 0;
      } else {
        dx = vertical ? -delta.getY() : -delta.getX();
      }
    }
    if (Math.abs(dx) > 0) {
      dragTime = System.currentTimeMillis();
    }
    TableColumn2 col = table.focusedColumn;
    TableColumn2 col2 = resizeColumn;
    int rowIdx = table.focusedRow;

    if (dragging && vertical != null) {
      if (thumbDrag) { // Thumb drag scrolling
        // ratio is visible height over content height. Example: a body of 200 with 100 rows of 20
        // gives 0.1, so dragging the thumb down 10 pixels gives dx -10 / 0.1 = -100 and
        // scrollTo(current + 100), moving the content ten times faster than the thumb.
        double height = table.getBodyBounds().getHeight();
        double ratio = height / (table.getRows().size() * table.getRowHeight());
        ratio = height * ratio / height;
        dx /= ratio;
        table.scrollTo(table.getCurrentScroll() - dx);
        table.requestLayout();
        return;
      }
      // Normal drag scrolling for all tables
      table.scrollTo(table.getCurrentScroll() + dx);
      table.requestLayout();
    } else if (col2 != null) { // Column Resizing
      // Width changes by the horizontal movement and is kept within the column's minimum and
      // maximum widths.
      col2.width += dx;
      if (col2.width < col2.getMinWidth()) {
        col2.width = col2.getMinWidth();
      }
      if (col2.width > col2.getMaxWidth()) {
        col2.width = col2.getMaxWidth();
      }
      table.clearVisibleColumnCache();
      table.requestLayout();
    } else if (col != null) { // Column Dragging
      // The dragged column's centre is tested against the columns laid out from the scrolled
      // origin. The left half of a target means insert before it, the right half means after it. A
      // target equal to the column's own index or the next one would not move it, so it becomes
      // -1. Example: dragging index 2 with its centre in the right half of index 1 gives 2, which
      // becomes -1.
      table.dragColumnX = table.dragColumnX + dx;
      double x = -table.columnOffset + table.getLeadingOffset();
      double x2 = table.dragColumnX + col.width / 2d;
      int colIdx = table.columns.indexOf(col);
      List<TableColumn2> columns = table.getColumns();
      for (int i = 0, n = columns.size(); i < n; i++) {
        TableColumn2 col2b = columns.get(i);
        if (x2 >= x && x2 <= (x + col2b.getWidth())) {
          int idx = table.columns.indexOf(col2b);
          if (x2 < (x + (col2b.getWidth() / 2d))) {
            table.focusedColumnIndex = idx;
          } else {
            table.focusedColumnIndex = idx + 1;
          }
          if (table.focusedColumnIndex == colIdx
              || table.focusedColumnIndex == colIdx + 1) {
            table.focusedColumnIndex = -1;
          }
          break;
        }
        x += col2b.getWidth();
      }
      table.clearVisibleColumnCache();
      table.requestLayout();
    } else if (rowIdx >= 0) {
      // The drop index is the row under the pointer, or the next row when the pointer is below
      // that row's middle.
      int idx = table.getRowIndexAt(me.getX(), me.getY());
      if (idx < 0) {
        return;
      }
      double mid = table.getRowTopAt(me.getX(), me.getY())
          + (table.getRowHeight() / 2);
      if (me.getY() > mid) {
        idx++;
      }
      table.dropRow = idx;
      table.requestLayout();
    }
  }

  @Override
  public void onMouseDragEnd(MouseEvent e) {
    TableColumn2 col = table.focusedColumn;
    TableColumn2 col2 = resizeColumn;
    int colIdx = table.focusedColumnIndex;
    List<TableColumn2> columns = table.getColumns();
    // Removing the column shifts later indexes down by one, so a target past the original position
    // is decremented. For example, moving index 1 to target 4 inserts at 3, and a target beyond
    // the end appends.
    if (col != null && colIdx != -1) { // Column movement
      int idx = columns.indexOf(col);
      if (idx < colIdx) {
        colIdx--;
      }
      columns.remove(col);
      if (colIdx >= columns.size()) {
        columns.add(col);
      } else {
        columns.add(colIdx, col);
      }
    }
    if (col2 != null || col != null) {
      table.invalidateLayout();
    }
    if (table.focusedRow >= 0 && table.dropRow >= 0) { // Row Drag and Drop
      table.moveRow(table.focusedRow, table.dropRow);
    }
    // Shared gesture fields on the table are cleared here so the next layout stops drawing the
    // drag or drop markers.
    table.focusedColumn = null;
    table.dragColumnX = 0.0;
    table.dropRow = table.focusedRow = -1;
    table.focusedColumnIndex = -1;
    table.requestLayout();
    resetCursor(e);

    Boolean vertical = dragVertical;
    if (dragging && vertical != null) {
      // Velocity is pixels per second from the final movement. It is treated as zero when more
      // than 50 ms passed since the last moving drag event. A slow release inside the scroll range
      // schedules a reset after 250 ms. Otherwise a horizontal drag on a table narrower than its
      // body snaps the column offset back to 0.
      long elapsed = System.currentTimeMillis() - dragTime;
      Point2D delta = UIUtil
          .point(e.getX() - lastPoint.getX(), e.getY() - lastPoint.getY());
      double velocity =
          elapsed == 0 ? 0 : (vertical ? delta.getY() / elapsed * 1000
              : delta.getX() / elapsed * 1000);

      double val = vertical ? table.getScrollPosition() : table.getColumnOffset();
      double max = vertical ? table.getMaxScroll() : table.getMaxColumnOffset();
      if (elapsed > 50) {
        velocity = 0;
      }
      if (Math.abs(velocity) <= .1 && val >= 0 && val <= max) {
        Globals.runUpdateAfter(repaintTask, 250);
      } else if (!vertical && table.getTotalColumnWidth() < table.bodyBounds.getWidth()) {
        table.setColumnOffset(0.0);
      }
    } else {
      // Every non-scroll gesture schedules the same delayed reset.
      Globals.runUpdateAfter(repaintTask, 250);
    }
  }

  /**
   * Scheduled through Globals.runUpdateAfter, then handed to UIUtil.invokeLater before calling
   * resetScroll.
   */
  private Runnable repaintTask = () -> {
    UIUtil.invokeLater(() -> {
      table.resetScroll();
    });
  };
  
  /**
   * Setting active3 to false lets a later clearColumnDrag clear the table's column drag fields as
   * well.
   */
  public void clearDragState() {
    resizeColumn = null;
    table.focusedColumn = null;
    table.focusedColumnIndex = -1;
    dragVertical = null;
    dragging = false;
    active3 = false;
    table.requestLayout();
  }

  @Override
  public void onMousePressed(MouseEvent e) {
    clampScroll();
    // Records the press position and time; onMouseClickRaw sets pressPoint again when it
    // classifies the gesture.
    pressPoint = UIUtil.point(e.getX(), e.getY());
    pressTime = System.currentTimeMillis();
  }

  protected void updateRowSelection(MouseEvent e) {
    // Selection rules: a shortcut click on a selected row deselects it, and a plain click on a
    // selected row in single-select mode changes nothing. A plain click replaces the selection,
    // and a shortcut click in multi-select mode adds to it. Each change fires a change event and
    // requests layout.
    int idx = table.getRowIndexAt(e.getX(), e.getY());
    if (idx >= 0 && table
        .canSelect(table.getRows().get(idx), table.getColumnAt(e.getX()))) {
      SortedSet<Integer> rows = table.getSelectedRowIndices();
      if (rows.contains(idx)) {
        if (UIUtil.isShortcutDown(e)) {
          rows.remove(idx);
          table.fireChange();
          table.requestLayout();
          return;
        }
        if (!table.isMultiSelect()) {
          return;
        }
      }
      if (table.isMultiSelect() && e.isShiftDown() && !CommonUtil.isEmpty(rows)) {
        // Shift extends from the nearest selected row, with ties going to the lower one. Example:
        // with {2, 10} selected, clicking 7 picks 10 (distance 3 against 5) and adds rows 7 to 10.
        int prev = rows.first();
        for (Integer row : rows) {
          if (Math.abs(idx - row) < Math.abs(idx - prev)) {
            prev = row;
          }
        }
        int min = Math.min(prev, idx);
        int max = Math.max(prev, idx);
        for (int i = min; i <= max; i++) {
          rows.add(i);
        }
        table.fireChange();
        table.requestLayout();
        return;
      }
      if (!table.isMultiSelect() || !UIUtil.isShortcutDown(e)) {
        rows.clear();
      }
      rows.add(idx);
      table.fireChange();
      table.requestLayout();
    }
  }

  void showColumnMenu() {
    // Visible hideable columns are listed checked, and choosing one hides it. Hidden ones are
    // listed unchecked, and choosing one restores it at the end of the column list. The table
    // stays active while the menu is open and becomes inactive when it hides, which is the state
    // onMouseClick uses to toggle the menu.
    ContextMenu hideCol = new ContextMenu();
    for (int i = 0; i < table.getColumns().size(); i++) {
      TableColumn2 col = table.getColumns().get(i);
      if (col.toColumnSpec().isHideable()) {
        RadioMenuItem rmii = new RadioMenuItem(col.getFieldName());
        rmii.setMnemonicParsing(false);
        rmii.setSelected(true);
        rmii.setOnAction(ae -> {
          table.getColumns().remove(col);
          table.getHiddenColumns().add(col);
          table.invalidateLayout();
          table.invalidateVisibleColumns();
          table.requestLayout();
        });
        hideCol.getItems().add(rmii);
      }
    }
    for (TableColumn2 col : table.getHiddenColumns()) {
      if (col.toColumnSpec().isHideable()) {
        RadioMenuItem rmii = new RadioMenuItem(col.getFieldName());
        rmii.setMnemonicParsing(false);
        rmii.setSelected(false);
        rmii.setOnAction(ae -> {
          table.getColumns().add(col);
          table.getHiddenColumns().remove(col);
          table.invalidateLayout();
          table.invalidateVisibleColumns();
          table.requestLayout();
        });
        hideCol.getItems().add(rmii);
      }
    }
    table.setActive(true);
    hideCol.setOnHidden(e -> {
      table.setActive(false);
    });
    // Kept so the next click closes this menu instead of acting on the table.
    contextMenu = hideCol;
    hideCol.show(table.getContainer(), Side.LEFT, table.getBodyBounds().getWidth(),
        table.getHeaderHeight() + 2);
  }

  @Override
  public void onMouseClick(MouseEvent me) {
    // Region tests use the press point, so a click counts where the press began. Item lookups in
    // the body use the release coordinates.
    Point2D p = pressPoint;
    if (contextMenu != null && contextMenu.isShowing()) {
      contextMenu.hide();
      return;
    }
    // With the column menu enabled and a close button present, a click in the scroll bar area
    // toggles the column menu and does nothing else.
    if (table.isColumnMenuEnabled() && table.hasCloseButton() && table
        .getScrollBarBounds().contains(me.getX(), me.getY())) {
      if (table.isActive()) {
        table.setActive(false);
      } else {
        showColumnMenu();
      }
      return;
    }
    if (table.bodyBounds.contains(p)) {
      Object obj = table.getItemAt(me.getX(), me.getY());
      if (cellClickListener != null && obj != null) {
        cellClickListener.onClick(me, obj);
      }
      if (table.isRowSelectable()) {
        updateRowSelection(me);
      }
    }
    if (table.headerBounds.contains(p)) { // sorting
      // The first loop finds the scrolled column whose interior, inset 5 pixels from each edge,
      // holds the press point. The second loop then prefers any frozen column whose right edge
      // lies past the point, since frozen columns are drawn over the scrolled ones.
      double x1 = -table.getColumnOffset() + table.getLeadingOffset();
      TableColumn2 selectedColumn = null;
      List<TableColumn2> columns = table.getColumns(); // Unlocked columns
      for (TableColumn2 col : columns) { // check for clicked column
        if (p.getX() < x1 + 5 || p.getX() > x1 + col.getWidth() - 5) {
          x1 += col.getWidth(); // not found yet so increase x1
          continue;
        }
        selectedColumn = col;
        break;
      }
      double x2 = table.getLeadingOffset();
      for (int i = 0; i < table.getFrozenColumnCount(); i++) {
        TableColumn2 col2 = columns.get(i); // Go through locked columns next
        x2 += col2.getWidth();
        if (p.getX() < x2) {
          selectedColumn = col2;
          break;
        }
      }
      if (selectedColumn == null || selectedColumn.format == null) {
        return;
      }
      // Clicking the same column cycles state. If title already matches and resizable is false,
      // resizable becomes true; if title matches and resizable is true, title is cleared. Clicking
      // a different column sets title to its format and resizable to false.
      if (CommonUtil.isEqual(table.title, selectedColumn.format)) { // toggle ascending descending
        if (table.resizable) {
          table.title = null;
        } else {
          table.resizable = true;
        }
      } else {
        table.title = selectedColumn.format;
        table.resizable = false;
      }

      table.updateSortOrder();
      table.refreshSortState();
      table.requestLayout();
    } else if (table.isFooterVisible() && table.footerBounds.contains(p)) {
    } else { // pass the click to the cell under the press point
      Object obj = table.getItemAt(p.getX(), p.getY());
      TableColumn2 col = table.getColumnAt(p.getX());
      if (obj == null || col == null) {
        return;
      }
      // The cell hit carries the column's x, the item's y, the cell size, the item and its index,
      // so the column can handle the click within that cell.
      col.onClick(col.newCellHit(me, table.getColumnX(col), table.getItemY(obj), col.getWidth(),
          table.getRowHeight(), obj, null, null, table.indexOfItem(obj)));
    }
  }

  @Override
  public void onPopupTrigger(MouseEvent me) {
    super.onPopupTrigger(me);
    // Items come from the table only when it handles the click, then from menuBuilder with the
    // item under the pointer, which may be null. No menu is shown when both add nothing.
    ContextMenu menu = new ContextMenu();
    if (table.handleMouseClick(me)) {
      table.populateMenuItems(menu.getItems());
    }

    Object obj = table.getItemAt(me.getX(), me.getY());
    if (menuBuilder != null) {
      menuBuilder.addItems(me, menu, obj);
    }
    if (menu.getItems().isEmpty()) {
      return;
    }
    menu.show(getNode(), me.getScreenX(), me.getScreenY());

  }

  @Override
  public void onMouseUp(MouseEvent me) {
  }

  // Resets the column drag state if clearDragState() ran after the last press
  public void clearColumnDrag() {
    if (!active3) {
      table.focusedColumn = null;
      table.dragColumnX = 0.0;
      table.focusedColumnIndex = -1;
      table.requestLayout();
    }
  }
}
