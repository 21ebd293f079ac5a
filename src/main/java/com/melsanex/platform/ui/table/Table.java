/*
 * Holds the column layout, scroll state and cached visible-row range of a painted table whose rows
 * come from a subclass through getRows, and paints its header, footer and scroll thumbs onto an
 * FXGraphics2D. Columns live in three places: a display list, a hidden list and a name map.
 * Setters for scroll position, column offset and size drop the cached first/last rows and the
 * visible-column set, and these are recomputed lazily on the next read. Changes set the dirty flag
 * and ask the GraphicsPane container for an update. Size listeners and keyboard navigation exist
 * only after setContainer, and the listener and menu setters go through the TableMouseHandler view
 * model, so it must be set first.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.common.util.Destroyable;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.TextStyle;

import app.datacontext.ThemeDefaults;
import app.chart.tools.InputHandlerBase;
import app.ui.Refreshable;
import app.ui.StyledText;
import settings.FontStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javafx.beans.property.ObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

/**
 * Represents a table of values.
 */
public abstract class Table implements Destroyable, Paintable, Refreshable {
  /**
   * Extra pixels added past the last column in getContentWidth, so the horizontal scroll can run
   * 50 px beyond the final column edge.
   */
  public static final int EXTRA_CONTENT_WIDTH = 50;
  
  /**
   * Displayed columns in paint order. allColumns and columnMap also hold every column added
   * through addColumn, including hidden ones.
   */
  protected List columns = new ArrayList();
  protected List hiddenColumns = new ArrayList();
  /**
   * Keyed by column name. A second column with the same name replaces the map entry, but both stay
   * in columns and allColumns.
   */
  protected Map columnMap = new HashMap();
  protected List allColumns = new ArrayList();
  protected String title;

  protected boolean resizable = true;
  protected boolean footerVisible = true;
  protected boolean destroyed = false;
  protected TableMouseHandler viewModel;

  /**
   * Replaced by the constructor argument. Every row-to-pixel conversion in this class multiplies
   * or divides by this value.
   */
  private double rowHeight = 24;
  private double fixedRowHeight = -1;
  /**
   * Vertical scroll in pixels, kept whole and non-negative by setScrollPosition.
   */
  protected double scrollPosition = 0;
  /**
   * Horizontal scroll in pixels. setColumnOffset rounds it and clamps it to [0,
   * getMaxColumnOffset]. Header and scroll-bar painting treat the viewport's left edge as lying at
   * this x.
   */
  public double columnOffset = 0;
  protected boolean verticalScrollVisible = false;
  protected boolean hoverScrolling = false;
  public Rectangle2D bodyBounds = UIUtil.rect(0,0,0,0);
  protected Rectangle2D headerBounds = UIUtil.rect(0,0,0,0),
      footerBounds = UIUtil.rect(0,0,0,0);
  public CellSize viewportSize = new CellSize(0, 0);
  /**
   * Set by every change that needs a repaint.
   */
  protected boolean dirty = true;
  private boolean active = false;

  private Runnable onChange;
  /**
   * -1 means not yet computed. The getters compute and store the value on first read, and
   * clearRowCache resets both.
   */
  private int cachedFirstRow = -1, cachedLastRow = -1;
  /**
   * Names of columns at least partly visible. null means getVisibleColumns must rebuild it.
   */
  private Set cachedVisibleColumns = null;

  /**
   * Column being dragged in the header. When non-null, paintHeader draws it at focusedColumnOffset
   * and marks the slot focusedColumnIndex, where an index equal to columns.size() means past the
   * last column.
   */
  protected TableColumn2 focusedColumn;
  protected double focusedColumnOffset = 0;
  protected int focusedColumnIndex = -1, focusedRowIndex = -1;
  protected int selectedRowIndex = -1;
  protected Set selectedRows = new java.util.TreeSet();
  /** Row picked up for a row drag and the slot it would drop into; -1 when none. */
  protected int focusedRow = -1, dropRow = -1;
  /** Left edge of the column being dragged in the header, following the pointer. */
  protected double dragColumnX;

  protected Defaults defaults;
  protected GraphicsPane container;
  protected List listeners = new ArrayList();
  protected FontStyle palette = new FontStyle(AppFonts.plainFont14());
  protected TextStyle textStyle = new TextStyle(AppFonts.headerFont13());
  protected TextStyle headerStyle = new TextStyle(AppFonts.bodyFont14());

  /**
   * Attached to the container's width and height in setContainer, so any resize drops the row and
   * visible-column caches.
   */
  protected ChangeListener sizeListener = (value, oldValue, newValue) -> {
    reset();
  };

  private AxisDirection axisDirection = AxisDirection.up;
  /**
   * Runnable form of updateColumnOrder, for callers that take a task rather than a method call.
   */
  protected Runnable columnOrderUpdater = () -> updateColumnOrder();

  /**
   * True also whenever columnOffset is non-zero, so a table that was scrolled and then became wide
   * enough can still be scrolled back to 0.
   */
  boolean isHorizontallyScrollable() {
    return getTotalColumnWidth() > bodyBounds.getWidth() || columnOffset != 0;
  }

  /**
   * Compares the full row height (rows × rowHeight) with the body height, so it is false for an
   * empty row list.
   */
  boolean isVerticallyScrollable() {
    return getRows().size() * rowHeight > bodyBounds.getHeight();
  }

  /////////////////////////////////////////////////////////////////////////
  // Public APIs
  /**
   * Constructor with initial columns
   *
   * @param columns List of TableColumns
   * @param rowHeight the desired height of rows in this table
   */
  public Table(List columns, double rowHeight) {
    // Each column goes through addColumn, which sets its table back-reference and enters it in the
    // name map. A null list leaves the table empty.
    if(columns != null) for(TableColumn2 col : (List<TableColumn2>) columns) addColumn(col);
    defaults = new ThemeDefaults();
    this.rowHeight = rowHeight;
  }

  public Rectangle2D getScrollBarBounds() {
    // A 24 px strip at the right end of the header: the same area paintHeader uses for the close
    // button.
    return UIUtil.rect(bodyBounds.getWidth()-24, 0, 24, getHeaderHeight());
  }

  public boolean isActive() {
    return active;
  }

  public void setActive(boolean active) {
    // Repaints only on a real change.
    if (active == this.active)
      return;
    this.active = active;
    repaint();
  }

  /**
   * Dropping both caches is enough for a resize: the next getFirstVisibleRow, getLastVisibleRow or
   * getVisibleColumns call recomputes them.
   */
  protected void reset() {
    clearRowCache();
    clearVisibleColumnCache();
  }

  protected void invalidateVisibleColumns() {
    clearVisibleColumnCache();
  }

  protected void clearVisibleColumnCache() {
    cachedVisibleColumns = null;
  }

  /**
   * Walks columns left to right in content coordinates. Frozen columns are always listed while
   * they fit in the body width. A scrolled column is listed if its right edge, shifted by
   * columnOffset, lies past the frozen block, so columns hidden under the frozen block are left
   * out. The walk stops at the first column starting beyond the body width. Example: one frozen
   * column of width 100, columnOffset 150, next column width 120 at offset 100 gives right edge
   * 100-150+120=70, which is under the frozen block and so is skipped. A column at 220 of width
   * 200 reaches 270 and is listed.
   */
  protected Set getVisibleColumns() {
    if(cachedVisibleColumns != null) return cachedVisibleColumns;
    List visCols = new ArrayList();
    int frozen = getFrozenColumnCount();
    double max = bodyBounds.getWidth();
    double offset = 0;
    double lastFrozenOffset = 0;
    for(int i=0; i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2) columns.get(i);
      if(i < frozen) {
        if(offset > max) {
          break;
        } else {
          visCols.add(col.getName());
          lastFrozenOffset = offset = offset + col.getWidth();
        }
      } else if(offset - columnOffset > max) {
        break;
      } else { // regular column
        if(offset - columnOffset + col.getWidth() > lastFrozenOffset) { // some part of this column is visible
          visCols.add(col.getName());
        }
        offset = offset + col.getWidth();
      }
    }
    // Stored as a set of names, so isColumnVisible is a lookup until an offset, size or column
    // change clears it.
    return (cachedVisibleColumns = new HashSet(visCols));
  }

  public boolean isColumnVisible(TableColumn2 col) {
    if(col == null) return false;
    return getVisibleColumns().contains(col.getName());
  }

  protected void clearRowCache() {
    cachedLastRow = cachedFirstRow = -1;
  }

  @Override
  public boolean isDestroyed() {
    return destroyed;
  }

  @Override
  public int getIndex() {
    return -1;
  }

  @Override
  public void clearState() {
    dirty = true;
  }

  public void setViewModel(TableMouseHandler viewModel) {
    this.viewModel = viewModel;
  }

  public TableMouseHandler getViewModel() {
    return viewModel;
  }

  @Override
  public ObjectProperty getValueProperty() {
    // null until a view model is set.
    return viewModel==null ? null : viewModel.getCursorProperty();
  }

  @Override
  public void destroy() {
    // A second call does nothing, so the size listeners are removed at most once.
    if(destroyed) return;
    destroyed = true;
    if(container!=null) {
      container.widthProperty().removeListener(sizeListener);
      container.heightProperty().removeListener(sizeListener);
    }

  }

  public boolean hasCloseButton() {
    return true;
  }

  public boolean isRowSelectable() {
    return true;
  }

  public double getRowHeight() {
    return rowHeight;
  }

  public void setRowHeight(double rowHeight) {
    this.rowHeight = rowHeight;
    clearRowCache();
  }

  public void setCellClickListener(RowMouseListener listener) {
    // The listener and menu-builder accessors all forward to viewModel, so they need setViewModel
    // to have been called first.
    viewModel.setCellClickListener(listener);
  }

  public RowMouseListener getCellClickListener() {
    return viewModel.getCellClickListener();
  }

  public void setHeaderClickListener(RowMouseListener listener) {
    viewModel.setHeaderClickListener(listener);
  }

  public RowMouseListener getHeaderClickListener() {
    return viewModel.getHeaderClickListener();
  }

  public void setMenuBuilder(RowContextMenuListener menuBuilder) {
    viewModel.setMenuBuilder(menuBuilder);
  }

  public RowContextMenuListener getMenuBuilder() {
    return viewModel.getMenuBuilder();
  }

  public boolean handleMouseClick(MouseEvent ev) {
    return true;
  }

  public void onUpdate(List events) {}

  public void setScrollHandler(MergedTickOperation scrollHandler) {
    viewModel.setScrollHandler(scrollHandler);
  }

  public MergedTickOperation getScrollHandler() {
    return viewModel.getScrollHandler();
  }

  public void setOnChange(Runnable onChange) {
    this.onChange = onChange;
  }

  public void fireChange() {
    if(onChange != null) {
      onChange.run();
    }
  }

  public int getFrozenColumnCount()
  {
    return 0;
  }

  public Rectangle2D getBodyBounds() {
    return bodyBounds;
  }

  public Color getHeaderBackground() {
    // A color from the app settings wins. Without one, the header uses gray 30 in the dark theme
    // and white otherwise.
    Color color = AppSettings.getInstance().getTableHeaderBackground();
    return color==null ? (UIUtil.darkTheme ? UIUtil.gray(30) : UIUtil.gray(255)) : color;
  }

  public Color getSelectedBackground() {
    Color color = AppSettings.getInstance().getTableSelectedBackground();
    return color==null ? (UIUtil.darkTheme ? UIUtil.gray(40) : UIUtil.gray(245)) : color;
  }

  /////////////////////////////////////////////////////////////////////////
  // Keyboard Nav
  public boolean isKeyNavigable() {
    return false;
  }

  public boolean isMultiSelect() {
    return false;
  }

  /**
   * Empty in the base class, so the default key filter in setContainer returns at once and
   * getSelectedRow gives null.
   */
  public SortedSet getSelectedRowIndices() {
    return Collections.emptySortedSet();
  }

  public boolean canSelect(Object item, TableColumn2 column) {
    return true;
  }

  public Object getSelectedRow() {
    SortedSet secs = getSelectedRowIndices();
    // The lowest selected index wins when several rows are selected.
    return secs.isEmpty() ? null : getRows().get((Integer) secs.first());
  }

  public boolean canDeselect(Object item, TableColumn2 column) {
    return true;
  }

  public boolean allowsDrag() {
    return false;
  }

  public void onRowRangeChanged(int firstRowIndex, int lastRowIndex) {}

  /**
   * Must be called once the container exists. The key filter is installed only if isKeyNavigable
   * is true at this moment.
   */
  public void setContainer(GraphicsPane container) {
    this.container = container;
    container.widthProperty().addListener(sizeListener);
    container.heightProperty().addListener(sizeListener);

    if(isKeyNavigable()) {
      container.addEventFilter(KeyEvent.KEY_PRESSED, ev -> {
        // The filter edits the set returned by getSelectedRowIndices in place, so a subclass must
        // return its live selection set for arrow keys to move it.
        SortedSet<Integer> selected = getSelectedRowIndices();
        if(selected.isEmpty()) return;
        List rows = getRows();
        if(ev.getCode() == KeyCode.UP) {
          // Steps upward from the first selected row, skipping rows canSelect refuses. The first
          // acceptable row becomes the only selection. If none is found above, the selection stays
          // and the event is not consumed.
          for(Integer index = selected.first(); index > 0; ) {
            Integer last = index;
            index -= 1;
            if(!canSelect(rows.get(index), null)) continue;
            selected.clear();
            selected.add(index);
            fireChange();
            invalidate();
            ev.consume();
            break;
          }
        } else if(ev.getCode() == KeyCode.DOWN) {
          // Same as UP, walking from the last selected row toward rows.size()-1.
          for(Integer index = selected.last(); index < rows.size() - 1; ) {
            Integer last = index;
            index += 1;
            if(!canSelect(rows.get(index), null)) continue;
            selected.clear();
            selected.add(index);
            fireChange();
            invalidate();
            ev.consume();
            break;
          }
        } else if(UIUtil.isEnterKey(ev)) {
          // Enter is passed on without consuming the event.
          onEnterPressed();
        }
      });
    }
  }

  protected void onEnterPressed() {}

  public GraphicsPane getContainer() {
    return container;
  }

  /** The node that shows the table, for placing it in a layout: its graphics pane */
  public GraphicsPane getNode() {
    return container;
  }

  /** How many rows the table keeps by default; a plain table keeps them all */
  public int getDefaultRowLimit() {
    return Integer.MAX_VALUE;
  }

  public void repaint() {
    // Requests an update without setting dirty. invalidate sets dirty as well.
    requestContainerUpdate(true);
  }

  public void requestContainerUpdate(boolean force) {
    if(container != null) container.requestUpdate(force);
  }

  public void invalidate() {
    invalidate(true);
  }

  public void invalidate(boolean force) {
    dirty = true;
    if(container != null) container.requestUpdate(force);
  }

  /** The data shown changed: the table is painted again (invalidate). */
  public void invalidateView() {
    invalidate();
  }

  public void addChangeListener(TableListener l) {
    // Removing first keeps each listener registered once and moves a re-added one to the end of
    // the notification order.
    listeners.remove(l);
    listeners.add(l);
  }

  public void removeChangeListener(TableListener l) {
    listeners.remove(l);
  }

  private void addColumn(TableColumn2 col) {
    columns.add(col);
    // Back-reference so the column can reach its owning table.
    col.table = this;
    columnMap.put(col.getName(), col);
    allColumns.add(col);
  }

  public void onDataChanged() {}

  /**
   * Returns the list of columns in display order.
   */
  public List<TableColumn2> getColumns() {
    return columns;
  }

  /**
   * Sets the list of columns in display order. All old columns are removed if this method is called.
   */
  public void setColumns(List newColumns) {
    // Clears all four column collections, so columns removed here also leave the name map and the
    // hidden list.
    columns.clear();
    columnMap.clear();
    allColumns.clear();
    hiddenColumns.clear();
    for(TableColumn2 col : (List<TableColumn2>) newColumns) addColumn(col);
    clearVisibleColumnCache();
  }

  public List<TableColumn2> getHiddenColumns() {
    return hiddenColumns;
  }

  public double getFixedRowHeight() {
    return fixedRowHeight;
  }

  /**
   * Sets a fixed rowHeight in pixels.
   */
  public void setFixedRowHeight(double pixels) {
    // Only stored here. Setting it drops the cached row range.
    fixedRowHeight = pixels;
    clearRowCache();
  }

  public double getScrollPosition() {
    return scrollPosition;
  }

  public void setScrollPosition(double scrollPosition) {
    // Rounds to whole pixels and clamps below at 0. The early return below skips notifying
    // listeners when the rounded value matches the stored one, for example 10.4 after 10.
    double pos = scrollPosition = Math.round(scrollPosition);
    if(pos < 0) {
      pos = 0;
    }
    if(pos == this.scrollPosition) return; // they're the same, don't bother
    this.scrollPosition = pos;
    clearRowCache();
    dirty = true;
    // Listeners learn of each real vertical scroll change, but the container is not asked to
    // repaint here.
    notifyListeners();
  }

  public void notifyListeners() {
    for(TableListener l : (List<TableListener>) listeners) l.onEvent(this);
  }

  public double getColumnOffset() {
    return columnOffset;
  }

  public void setColumnOffset(double columnOffset) {
    // The maximum is applied before the minimum, so when content is narrower than the viewport the
    // offset ends at 0. Example: three columns of total width 400 give content 450; with a
    // viewport of 600 the maximum is -150, then the offset is raised to 0.
    if(columnOffset > getMaxColumnOffset()) {
      columnOffset = getMaxColumnOffset();
    }
    if(columnOffset < 0) {
      columnOffset = 0;
    }
    columnOffset = (double) Math.round(columnOffset);
    if(this.columnOffset == columnOffset) return; // no change
    this.columnOffset = columnOffset;
    dirty = true;
    clearVisibleColumnCache();
  }

  public CellSize getViewportSize() {
    return viewportSize;
  }

  @Override
  public void setSize(double w, double h) {
    // The pane's size is divided by getScale, so the viewport is kept in unscaled table units. The
    // bounds are rebuilt only when width or height actually differ.
    CellSize size = new CellSize(unscale(w), unscale(h));
    if(viewportSize == null || viewportSize.getWidth() != size.getWidth() || viewportSize.getHeight() != size.getHeight()) {
      clearRowCache();
      clearVisibleColumnCache();
      viewportSize = size;
      updateBounds();
      invalidate();
    }
  }

  public double getFrozenWidth() {
    double frozenWidth = 0;
    // Sums the leading getFrozenColumnCount columns, stopping early if there are fewer columns
    // than that.
    for(int i = 0; i < getFrozenColumnCount() && i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2) columns.get(i);
      frozenWidth += col.getWidth();
    }
    return frozenWidth;
  }

  protected double unscale(double value) {
    return getScale() == 1 ? value : value / getScale();
  }

  public double getTotalColumnWidth() {
    double totalColumnWidth = 0;
    for(TableColumn2 column : (List<TableColumn2>)columns) totalColumnWidth += column.getWidth();
    return totalColumnWidth;
  }

  public double getContentWidth() {
    return getTotalColumnWidth() + EXTRA_CONTENT_WIDTH;
  }

  public void resetScroll() {
    hoverScrolling = false;
    verticalScrollVisible = false;
    invalidate();
  }

  public boolean isTableReady() {
    return true;
  }

  /**
   * Returns an appropriate axisDirection position for the given table.
   */
  public AxisDirection getAxisDirection() {
    return axisDirection;
  }

  /** Sets the desired axisDirection for this table */
  public void setAxisDirection(AxisDirection dir) {
    axisDirection = dir;
  }

  /**
   * Returns the desired axis alignment for this component
   *
   * @return horizontal or vertical
   */
  public Axis getAxis() {
    // up and down map to vertical, left and right to horizontal. That choice decides which scroll
    // value the scroll methods below read and write.
    return axisDirection == AxisDirection.up || axisDirection == AxisDirection.down ? Axis.vertical : Axis.horizontal;
  }

  /**
   * Return false to disable column dragging. Default column dragging on tables is true.
   */
  public boolean isColumnDragEnabled() { return true; }
  public boolean isSortable() { return true; }
  public boolean isColumnResizable() { return true; }

  /** Maximum scroll extent along the current axis */
  public double getMaxScroll() {
    if(getAxis() == Axis.vertical) {
      // Allows one row more than the rows present, plus 5 px, beyond the viewport height. Example:
      // 100 rows of 24 px with a 300 px viewport give 101×24−300+5 = 2129.
      return (getRows().size() + 1) * rowHeight - getViewportSize().getHeight() + 5;
    } else {
      return getContentWidth() - getViewportSize().getWidth();
    }
  }

  public double getMaxColumnOffset() {
    return getContentWidth() - getViewportSize().getWidth();
  }

  public double getScrollOrigin() {
    return 0;
  }

  public double getScrollStep() {
    return 1;
  }

  public double getCurrentScroll() {
    return getAxis() == Axis.vertical ? getScrollPosition() : columnOffset;
  }

  /**
   * Vertical scrolls may overshoot the content by a third of the viewport height at the bottom.
   * The top overshoot is removed by setScrollPosition, which clamps below 0. Example: maximum 2129
   * and viewport 300 give an upper limit of 2229. Horizontal scrolls are forced to 0 and above
   * here, and setColumnOffset then also caps them at getMaxColumnOffset.
   */
  public void scrollTo(double scroll) {
    if(getAxis() == Axis.vertical) {
      // Content that fits the body snaps back to the top.
      if(!isVerticallyScrollable()) {
        setScrollPosition(0);
      } else { // constrain the scroll to avoid going too far above / below the content
        if(scroll < -viewportSize.getHeight() / 3) {
          scroll = -viewportSize.getHeight() / 3;
        }
        if(scroll > getMaxScroll() + viewportSize.getHeight() / 3) {
          scroll = getMaxScroll() + viewportSize.getHeight() / 3;
        }
        setScrollPosition(scroll);
      }
    } else { // horizontal scrolling
      if(!isHorizontallyScrollable()) {
        setColumnOffset(0);
      } else { // constrain the scroll to avoid going too far left / right of the content
        if(scroll < -viewportSize.getWidth() / 3) {
          scroll = -viewportSize.getWidth() / 3;
        }
        if(scroll > getMaxScroll() + viewportSize.getWidth() / 3) {
          scroll = getMaxScroll() + viewportSize.getWidth() / 3;
        }
        if(scroll < 0) {
          scroll = 0;
        }
        setColumnOffset(scroll);
      }
    }
  }

  public double getRemainingSpace() {
    // Horizontally the frozen columns are subtracted, since they never scroll.
    return getAxis() == Axis.vertical ? bodyBounds.getHeight() : bodyBounds.getWidth() - getFrozenWidth();
  }

  /////////////////////////////////////////////////////////////////////////
  // Drawing/Layout APIs

  public FontStyle getPalette() {
    return palette;
  }

  public List getColumnSpecs() {
    return null;
  }

  public TextStyle getTextStyle() {
    return textStyle;
  }

  public TextStyle getHeaderTextStyle() {
    return headerStyle;
  }

  public boolean isHeaderVisible() {
    return true;
  }

  public boolean isFooterVisible() {
    return footerVisible;
  }

  public void setFooterVisible(boolean footerVisible) {
    this.footerVisible = footerVisible;
  }

  public double getHeaderHeight() {
    // The header height follows the body text style's font, with 10 px of padding.
    return getTextStyle().getFontMetrics().getHeight()+10;
  }

  public double getFooterHeight() {
    return 25;
  }

  public boolean isSearchable() {
    return false;
  }

  public double getScale() {
    return 1;
  }

  public void setColumnTextProvider(String columnName, ColumnValueProvider provider) {
    for(TableColumn2 col : getColumns()) {
      // Every column whose matchesName accepts the name gets the provider, so more than one column
      // can be changed.
      if(col.matchesName(columnName)) col.setTextProvider(provider);
    }
  }

  public void setColumnAlignProvider(String columnName, AlignProvider provider) {
    for(TableColumn2 col : getColumns()) {
      if(col.matchesName(columnName)) col.setAlignProvider(provider);
    }
  }

  /**
   * Called to populate the table with data.
   */
  public abstract List getRows();

  /**
   * Rebuilds the display order from getColumnSpecs, which must return a list here; the base
   * getColumnSpecs returns null. Specs naming no known column, or marked unavailable, are skipped.
   * A positive spec width overrides the column's width. Every mapped column left out becomes
   * hidden, and hidden columns are sorted by fieldName for a stable menu order.
   */
  public void updateColumnOrder() {
    columns.clear();
    for(ColumnSpec colSpec : (List<ColumnSpec>) getColumnSpecs()) {
      TableColumn2 column = (TableColumn2) columnMap.get(colSpec.getName());
      if(column == null) continue;
      if(!colSpec.isAvailable()) continue;
      if(colSpec.width > 0) column.width = colSpec.width;
      columns.add(column);
    }
    hiddenColumns.clear();
    for(TableColumn2 column : (Collection<TableColumn2>) columnMap.values()) {
      if(!columns.contains(column)) {
        hiddenColumns.add(column);
      }
    }
    Collections.sort(hiddenColumns, (first, second) -> ((TableColumn2) first).fieldName.compareTo(((TableColumn2) second).fieldName));
    // The column set and widths changed, so the visible-column cache, the bounds and the paint are
    // all redone in that order.
    invalidateVisibleColumns();
    updateBounds();
    invalidate();
  }

  public void onPaintStart() {
  }

  public void onPaintEnd() {
  }

  public int getFirstVisibleRow() {
    if(cachedFirstRow >= 0) return cachedFirstRow;
    return cachedFirstRow = computeFirstVisibleRow();
  }

  /**
   * Floors the scroll position in rows and clamps it to [0, size−1]. Example: scroll 50 with 24 px
   * rows gives floor(2.08) = 2. An empty list gives 0.
   */
  private int computeFirstVisibleRow() {
    List rows = getRows();
    if(CommonUtil.isEmpty((java.util.Collection) rows)) return 0;
    int row = (int) Math.floor(scrollPosition / rowHeight);
    if(row < 0) return 0;
    if(row >= rows.size()) return Math.max(rows.size() - 1, 0);
    return row;
  }

  public int getLastVisibleRow() {
    if(cachedLastRow >= 0) return cachedLastRow;
    return cachedLastRow = computeLastVisibleRow();
  }

  /**
   * Ceils the scrolled bottom of the body in rows, so a partly shown last row counts. Example:
   * scroll 50, body 200, rows of 24 px give ceil(250/24) = 11, clamped to size−1. A zero body
   * height or empty list gives 0.
   */
  private int computeLastVisibleRow() {
    List rows = getRows();
    if(CommonUtil.isEmpty((java.util.Collection)rows) || bodyBounds.getHeight() == 0) return 0;
    int row = (int) Math.ceil((scrollPosition + bodyBounds.getHeight()) / rowHeight);
    if(row < 0) return 0;
    if(row >= rows.size()) return Math.max(rows.size() - 1, 0);
    return row;
  }

  public Object getFirstVisibleItem() {
    int row = getFirstVisibleRow();
    List rows = getRows();
    if(CommonUtil.isEmpty((java.util.Collection) rows)) return null;
    if(row >= 0 && row < rows.size()) {
      return rows.get(row);
    }
    return null;
  }

  /**
   * Compares by identity within the cached visible range only. A row outside that range, or an
   * equal but different object, reports false.
   */
  public boolean isItemVisible(Object item) {
    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();
    List rows = getRows();
    if(rows == null) return false;
    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(row < 0) continue;
      if(row >= rows.size()) return false;
      if(item == rows.get(row)) return true;
    }
    return false;
  }

  public Object getLastVisibleItem() {
    int row = getLastVisibleRow();
    if(row < 0) return null;
    List rows = getRows();
    if(CommonUtil.isEmpty((java.util.Collection) rows) || row >= rows.size()) return null;
    return rows.get(row);
  }

  /**
   * The header and footer heights come first because the body takes whatever height is left
   * between them. The footer's y is read from the body bounds as they stood before this call.
   * Example: viewport 400 high, header 30, footer 25 give a body from y 30 with height 345.
   */
  public void updateBounds() {
    headerBounds = UIUtil.rect(0, 0, viewportSize.getWidth(), isHeaderVisible() ? getHeaderHeight() : 0);
    footerBounds = UIUtil.rect(0, bodyBounds.getMaxY(), viewportSize.getWidth(), isFooterVisible() ? getFooterHeight() : 0);
    bodyBounds = UIUtil.rect(0, headerBounds.getMaxY(), viewportSize.getWidth(),
        viewportSize.getHeight() - headerBounds.getHeight() - footerBounds.getHeight());
  }

  @Override
  public void paint(FXGraphics2D canvas) {
  }

  /**
   * Thumb height is the body height scaled by body/content, but at least 30 px. Its offset is the
   * scroll fraction of the body height. Example: 40 rows of 24 px (960) in a 200 px body give
   * height about 41.7. Scroll 480 gives an offset of 100. At offset 0 or below, the offset is set
   * to 1. Near the bottom, the height is cut so the thumb ends 1 px above the body's end.
   */
  public Rectangle2D getScrollThumbBounds() {
    List rows = getRows();
    if (rows == null) return null;
    double contentHeight = rows.size() * rowHeight;
    if (contentHeight <= bodyBounds.getHeight()) return null;
    double scrollThumbHeight = bodyBounds.getHeight()*(bodyBounds.getHeight()/contentHeight);
    if (scrollThumbHeight<30) scrollThumbHeight = 30;
    double scrollThumbOffset = (scrollPosition/contentHeight) * bodyBounds.getHeight();

    if (scrollThumbOffset<=0) {
      scrollThumbHeight += scrollThumbOffset;
      scrollThumbOffset = 1;
    }
    else if (scrollThumbOffset + scrollThumbHeight > bodyBounds.getHeight()) {
      scrollThumbHeight = bodyBounds.getHeight() - scrollThumbOffset - 1;
    }
    return UIUtil.rect(bodyBounds.getWidth()-16, bodyBounds.getY()+scrollThumbOffset, 16, scrollThumbHeight);
  }

  /**
   * The vertical thumb repeats getScrollThumbBounds' arithmetic but is drawn 5 px wide at the
   * viewport's right edge in content coordinates (viewport width + columnOffset). It is drawn when
   * hover scrolling is on or rows are selectable.
   */
  public void paintScrollBar(Graphics2D g) {
    Color color;
    List rows = getRows();
    color = UIUtil.darkTheme ? UIUtil.gray(120) : UIUtil.gray(180);
    if((hoverScrolling || isRowSelectable()) && rows != null) {
      double contentHeight = rows.size() * rowHeight;
      if(contentHeight > bodyBounds.getHeight()) {
        double scrollThumbHeight = bodyBounds.getHeight() * (bodyBounds.getHeight() / contentHeight);
        if(scrollThumbHeight < 30) scrollThumbHeight = 30;
        double scrollThumbOffset = (scrollPosition / contentHeight) * bodyBounds.getHeight();

        if(scrollThumbOffset <= 0) {
          scrollThumbHeight += scrollThumbOffset;
          scrollThumbOffset = 1;
        } else if(scrollThumbOffset + scrollThumbHeight > bodyBounds.getHeight()) {
          scrollThumbHeight = bodyBounds.getHeight() - scrollThumbOffset - 1;
        }

        g.setColor(color);
        g.fill(UIUtil.roundRect(viewportSize.getWidth() + columnOffset - 6, scrollThumbOffset, 5, scrollThumbHeight, 3));
      }
    }

    // Paint horizontal scroll thumb
    if(!verticalScrollVisible) return;
    // Frozen width is left out of both the content and visible widths, since only scrolled columns
    // move. Example: content 1050, frozen 100, body 600 give 950 and 500. The thumb width is
    // 500×500/950 ≈ 263. With columnOffset 200, x = 200/950×500 + 200 + 100 ≈ 405.
    double frozenWidth = getFrozenWidth();
    double contentWidth = getContentWidth() - frozenWidth;
    double visibleWidth = bodyBounds.getWidth() - frozenWidth;
    double scrollThumbWidth = visibleWidth * (visibleWidth / contentWidth);
    double scrollThumbX;
    if(scrollThumbWidth < 10) scrollThumbWidth = 10;
    scrollThumbX = (columnOffset / contentWidth) * visibleWidth + columnOffset + frozenWidth;
    if(columnOffset < 0) {
      scrollThumbWidth += columnOffset;
      scrollThumbX = columnOffset + frozenWidth;
      if(scrollThumbWidth < 20) scrollThumbWidth = 20;
      scrollThumbX = scrollThumbX + 1;
    }
    // Keeps the thumb's right end 1 px inside the viewport's right edge.
    if(columnOffset > 0 && scrollThumbX + scrollThumbWidth > viewportSize.getWidth() + columnOffset - 1) {
      scrollThumbWidth = viewportSize.getWidth() + columnOffset - scrollThumbX - 1;
    }

    g.setColor(color);
    g.fill(UIUtil.roundRect(scrollThumbX, bodyBounds.getHeight() - 6, scrollThumbWidth, 5, 3));

  }

  protected void paintHeader(FXGraphics2D g) {
    if(!isHeaderVisible()) return;

    // pre-compute some values so they can be reused
    double width = getTotalColumnWidth();
    double frozenWidth = getFrozenWidth();
    double xx = columnOffset;
    double maxx = viewportSize.getWidth() + columnOffset;
    double frozenExtent = 0;
    double hh = getHeaderHeight();

    TextStyle style = getTextStyle();
    if(!UIUtil.darkTheme) style = style.withColor(UIUtil.gray(60));
    TextStyle selStyle = style.withStyle(0).withColor(UIUtil.darkTheme ? UIUtil.grayAlpha(255, 100) : UIUtil.grayAlpha(0, 100));
    Color arrowColor = UIUtil.darkTheme ? UIUtil.gray(180) : UIUtil.gray(140);
    Color lineColor = UIUtil.darkTheme ? UIUtil.gray(180) : UIUtil.gray(140);
    Color closeColor = UIUtil.darkTheme ? UIUtil.gray(255) : UIUtil.gray(0);
    Color dragColor = UIUtil.darkTheme ? UIUtil.gray(20) : UIUtil.gray(240);
    Color edge1Color = UIUtil.darkTheme ? UIUtil.gray(55) : UIUtil.gray(180);
    Color edge2Color = UIUtil.darkTheme ? UIUtil.gray(70) : UIUtil.gray(180);
    Color focusColor = UIUtil.darkTheme ? UIUtil.rgb(40, 85, 125) : UIUtil.rgb(50, 150, 240);
    Color focusDragColor = UIUtil.darkTheme ? UIUtil.rgba(40, 85, 125, 140) : UIUtil.rgba(50, 150, 240, 140);
    int arrowWidth = 4;
    int arrowHeight = 6;

    // Paint frozen columns if necessary
    int frozen = getFrozenColumnCount();
    Color hbg = UIUtil.darkTheme ? UIUtil.gray(40) : UIUtil.gray(236);

    g.setColor(hbg);
    // One background fill covers the scrolled header area right of the frozen block, before any
    // column is drawn.
    g.fill(UIUtil.rect(frozenWidth, 0, viewportSize.getWidth() + columnOffset, hh));

    double minx = getLeadingOffset();
    for(int i = 0; i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2) columns.get(i);
      // Each column records its left edge, including frozen ones, before the visibility test.
      col.setScrollOffset(minx);
      if(i < frozen) {
        minx += col.width;
        frozenExtent += col.width;
      } else {
        // Columns past the viewport's right edge end the loop. Ones wholly left of it only advance
        // minx and maxx.
        if(minx - xx > viewportSize.getWidth()) {
          break; // off screen, stop painting
        } else if(minx - xx + col.width < 0) { // column is left of viewport
          minx += col.width;
          maxx += col.width;
        } else { // it's visible, draw it
          StyledText txt = BarAggregator.createStyledText(col.fieldName, style);

          // Text is centered between the visible left (pushed right past the frozen block) and the
          // right edge clipped to the viewport. It is then moved left to keep 4 px from the right
          // end, but never left of minx+2. Example: minx 100, width 80, text 40 and no clipping
          // give 100 + (180−100−40)/2 = 120.
          double tx = minx;
          if(tx - xx < frozenExtent) {
            tx = xx + frozenExtent;
          }
          double tmax = minx + col.width;
          if(tmax > maxx) {
            tmax = maxx;
          }
          tx = tx + (tmax - tx - txt.getWidth()) / 2;
          if(tx + txt.getWidth() > tmax - 4) {
            tx = tmax - txt.getWidth() - 4;
          }
          if(tx < minx + 2) tx = minx + 2;

          // Text as wide as the column is clipped to the column, so it never draws over its
          // neighbour.
          if(txt.getWidth() >= col.getWidth() - 2) {
            Shape oldClip = g.getClip();
            g.setClip(UIUtil.rect(minx, 0, col.getWidth() - 2, hh));
            txt.draw(g, tx, (hh-txt.getHeight()) / 2, null);
            g.setClip(oldClip);
          } else {
            txt.draw(g, tx, (hh-txt.getHeight()) / 2, null);
          }
          // The column whose format equals title is the sort column, matching updateSortOrder. Its
          // arrow points up when resizable (ascending) and down otherwise. When the arrow would
          // pass the column's right end, it is pinned 10 px inside and the space behind it is
          // repainted.
          if(col.format != null && CommonUtil.isEqual(col.format, title)) {
            double ax = tx + txt.getWidth() + 10;
            if(ax > minx + col.getWidth() - 10) {
              ax = minx + col.getWidth() - 10;
              g.setColor(hbg);
              g.fill(UIUtil.rect(ax - arrowHeight - 2, 0, 18, hh));
            }
            double ay = hh / 2 + 1;
            g.setColor(arrowColor);
            g.fill(resizable ? GeometryUtil.triangleUp(ax, ay, arrowWidth, arrowHeight) : GeometryUtil.triangleDown(ax, ay, arrowWidth, arrowHeight));
          }

          g.setColor(edge2Color);
          g.setStroke(LineStyles.SOLID_LINE);
          g.drawLine(minx + col.width - 1, 6, minx + col.width - 1, hh - 8);

          // mark focused column
          if(focusedColumn != null && i == focusedColumnIndex) {
            g.setColor(focusColor);
            g.setStroke(LineStyles.SOLID_LINE_2PT);
            g.drawLine(minx, 0, minx, hh);
          }

          minx += col.width;  // move right to the next column
        }
      }
    }

    // show a marker when more columns lie to the right
    if(width - xx - 10 > bodyBounds.getWidth()) {
      double o2 = xx;
      if(hasCloseButton()) o2 -= 22; // avoid painting over the close button
      g.setColor(hbg);
      g.fill(UIUtil.rect(o2+bodyBounds.getWidth() - 12, 0, 12, hh));
      g.setColor(lineColor);
      g.fill(GeometryUtil.triangleRight(o2+bodyBounds.getWidth(), hh / 2, 4));
    }

    // Paint frozen colums on top
    if(frozen > 0) {
      double cmaxx;
      double cminx = getLeadingOffset();
      // A positive leading offset leaves a gap before the first frozen column, which gets the
      // header background.
      if(cminx > 0) {
        g.translate(xx, 0);
        g.setColor(hbg);
        g.fill(UIUtil.rect(0, 0, cminx, hh));
        g.translate(-xx, 0);
      }

      for(int i = 0; i < frozen; i++) {
        TableColumn2 col = (TableColumn2) columns.get(i);
        StyledText txt = BarAggregator.createStyledText(col.getFieldName(), style);
        double tx = (col.getWidth() - txt.getWidth()) / 2;
        if(tx < 2) tx = 2;

        cmaxx = cminx + col.width;
        g.translate(xx + cminx, 0);
        g.setColor(hbg);
        g.fill(UIUtil.rect(0,0,col.width,hh));
        txt.draw(g, tx, (hh-txt.getHeight()) / 2, null);
        if(col.format != null && CommonUtil.isEqual(col.format, title)) {
          g.setColor(arrowColor);
          double ax = tx + txt.getWidth() + 8;
          double ay = hh / 2;
          g.fill(resizable ? GeometryUtil.triangleUp(ax, ay, arrowWidth, arrowHeight) : GeometryUtil.triangleDown(ax, ay, arrowWidth, arrowHeight));
        }

        g.setColor(edge2Color);
        g.setStroke(LineStyles.SOLID_LINE);
        g.drawLine(col.getWidth() - 1, 6, col.getWidth() - 1, hh - 8);
        // draw a line at the bottom of the header
        g.drawLine(0, hh - 1, col.width, hh - 1);

        g.setColor(dragColor);
        g.drawLine(0, hh, col.width, hh);

        g.translate(-(xx + cminx), 0);

        // mark columns scrolled off to the left
        if(xx > 10) {
          g.setColor(hbg);
          g.fill(UIUtil.rect(xx+col.width+cminx,0,12,hh));
          g.setColor(lineColor);
          g.fill(GeometryUtil.triangleLeft(xx+col.width+cminx, hh / 2, 4));
        }

        cminx = cmaxx;
      }
    } else {
      if(xx > 10) { // mark columns scrolled off to the left
        g.setColor(hbg);
        g.fill(UIUtil.rect(xx, 0, 12, hh));
        g.setColor(lineColor);
        g.fill(GeometryUtil.triangleLeft(xx, hh / 2, 4));
      }
    }

    // Paint close widget
    if(hasCloseButton()) {
      // The close area is the 24 px at the viewport's right end, the same strip as
      // getScrollBarBounds. An active table shades it brighter in the dark theme and darker
      // otherwise.
      g.translate(xx + bodyBounds.getWidth() - 24, 0);
      g.setColor(isActive() ? (UIUtil.darkTheme ? hbg.brighter() : hbg.darker()) : hbg);
      g.fill(UIUtil.rect(0, 0, 24, hh));
      g.setColor(closeColor);

      double cy = (hh - 16) / 2;
      g.translate(4, cy);
      g.fill(UIUtil.closeIcon);
      g.translate(-4, -cy);
      g.translate(-(xx + bodyBounds.getWidth() - 24), 0);
    }

    // minx here is the right end of the last column painted by the loop above, where a drop past
    // the last column lands.
    if(focusedColumn != null && columns.size() == focusedColumnIndex) { // the focused column is past the last column, draw a marker 
      g.setColor(focusColor);
      g.setStroke(LineStyles.SOLID_LINE_2PT);
      g.drawLine(minx, 0, minx, hh);
    }

    // draw the dragged column now, so it's on top of everything else
    if(focusedColumn != null) {
      // The dragged column is drawn last, translucent, at focusedColumnOffset from the viewport's
      // left edge, so it covers the columns it passes over.
      g.translate(focusedColumnOffset + xx, 0); // offset the dragged column
      g.setColor(focusDragColor);
      g.fill(UIUtil.rect(0, 0, focusedColumn.getWidth(), hh));
      StyledText txt = BarAggregator.createStyledText(focusedColumn.fieldName, selStyle);
      txt.draw(g, (focusedColumn.width - txt.getWidth()) / 2, (hh-txt.getHeight()) / 2, null);
      g.translate(-(focusedColumnOffset + xx), 0);
    }

    g.setColor(edge1Color);
    g.setStroke(LineStyles.SOLID_LINE);
    g.drawLine(0, hh - 1, viewportSize.getWidth() + xx, hh - 1);
    g.setColor(dragColor);
    g.drawLine(0, hh, viewportSize.getWidth() + xx, hh);
  }

  public void paintFooter(FXGraphics2D g) {
    if(!isFooterVisible()) return;
    Color edge1Color = UIUtil.darkTheme ? UIUtil.gray(20) : UIUtil.gray(240);
    Color edge2Color = UIUtil.darkTheme ? UIUtil.gray(55) : UIUtil.gray(180);
    Color hbg = UIUtil.darkTheme ? UIUtil.gray(40) : UIUtil.gray(236);

    double xx = columnOffset;
    double maxx = xx + viewportSize.getWidth();

    // Moves the origin to the body's bottom, so each column paints its footer text in a cell of
    // its own width at y 0. The translate is undone at the end.
    g.translate(0, bodyBounds.getMaxY());
    double minx = 0;

    g.setColor(hbg);
    g.fill(UIUtil.rect(0, 0, maxx, getFooterHeight()));

    // Every column is painted, on screen or not, with minx running from 0 rather than from
    // getLeadingOffset.
    for(TableColumn2 col : (List<TableColumn2>) columns) {
      g.translate(minx, 0);
      col.paintText(g, new CellSize(col.getWidth(), getFooterHeight()));
      g.translate(-minx, 0);
      minx += col.width;
    }

    g.setStroke(LineStyles.SOLID_LINE);
    g.setColor(edge1Color);
    g.drawLine(0, 0, maxx, 0);
    g.setColor(edge2Color);
    g.drawLine(0, 1, maxx, 1);

    g.translate(0, -bodyBounds.getMaxY());
  }

  public double getLeadingOffset() {
    return 0;
  }

  /**
   * Walks the visible rows from the first one's top in view coordinates (the header height is
   * added). Example: scroll 50, 24 px rows and header 30 give row 2 starting at 48−50+30 = 28. A
   * point outside the body, or no rows, gives null.
   */
  public Object getItemAt(double x, double y) {
    List rows = getRows();
    if(!bodyBounds.contains(x, y) || rows == null || rows.isEmpty()) return null;

    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();
    double cellTop = firstVisibleRow * rowHeight - scrollPosition + headerBounds.getHeight();

    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(y >= cellTop && y < cellTop + rowHeight) {
        return row >= 0 && row < rows.size() ? rows.get(row) : null;
      }
      cellTop += rowHeight;
    }
    return null;
  }

  /**
   * Same walk as getItemAt, returning the index, or -1 outside the visible rows.
   */
  public int getRowIndexAt(double x, double y) {
    List rows = getRows();
    if(!bodyBounds.contains(x, y) || rows == null || rows.isEmpty()) return -1;

    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();
    double cellTop = firstVisibleRow * rowHeight - scrollPosition + headerBounds.getHeight();

    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(y >= cellTop && y < cellTop + rowHeight) {
        return row;
      }
      cellTop += rowHeight;
    }
    return -1;
  }

  /**
   * Same walk, returning the row's top y in view coordinates, or -1.
   */
  public double getRowTopAt(double x, double y) {
    List rows = getRows();
    if(!bodyBounds.contains(x, y) || rows == null || rows.isEmpty()) return -1;

    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();
    double cellTop = firstVisibleRow * rowHeight - scrollPosition + headerBounds.getHeight();

    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(y >= cellTop && y < cellTop + rowHeight) {
        return cellTop;
      }
      cellTop += rowHeight;
    }
    return -1;
  }

  /**
   * Same walk, returning the row's bottom y (top + rowHeight), or -1.
   */
  public double getRowBottomAt(double x, double y) {
    List rows = getRows();
    if(!bodyBounds.contains(x, y) || rows == null || rows.isEmpty()) return -1;

    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();
    double cellTop = firstVisibleRow * rowHeight - scrollPosition + headerBounds.getHeight();

    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(y >= cellTop && y < cellTop + rowHeight) {
        return cellTop + rowHeight;
      }
      cellTop += rowHeight;
    }
    return -1;
  }

  /**
   * Frozen columns are tested first against the unshifted x, since they do not scroll. Only when x
   * lies past them is it shifted by columnOffset and matched against the non-frozen columns. The
   * second pass still adds frozen widths so the column positions line up.
   */
  public TableColumn2 getColumnAt(double x) {
    double minx = getLeadingOffset();
    int frozen = getFrozenColumnCount();

    // check frozen columns first
    for(int i = 0; i < frozen; i++) {
      minx += ((TableColumn2) columns.get(i)).getWidth();
      if(x < minx) return (TableColumn2) columns.get(i);
    }

    x += columnOffset; // scrolled columns are offset by the columnOffset
    minx = getLeadingOffset();
    for(int i = 0; i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2) columns.get(i);
      if(i < frozen) {
        minx += col.getWidth();
      } else {
        if(x >= minx && x < minx + col.getWidth()) return col;
        minx += col.getWidth();
      }
    }
    return null;
  }

  /**
   * Tries the visible range first by identity, then falls back to rows.indexOf, which matches by
   * equals over the whole list.
   */
  public int indexOfItem(Object item) {
    List rows = getRows();
    if(rows == null) return -1;

    int firstVisibleRow = getFirstVisibleRow();
    int lastVisibleRow = getLastVisibleRow();

    for(int row = firstVisibleRow; row <= lastVisibleRow; row++) {
      if(row >= 0 && row < rows.size() && rows.get(row) == item) return row;
    }
    // as a fallback, try the linear search.
    return rows.indexOf(item);
  }

  public double getColumnX(TableColumn2 column) {
    int frozen = getFrozenColumnCount();
    double offsetX = getLeadingOffset();
    for(int i = 0; i < columns.size(); i++) {
      TableColumn2 col = (TableColumn2) columns.get(i);
      if(col == column) {
        // Frozen columns report their content x. Scrolled ones are shifted left by columnOffset. A
        // column not in the display list reports 0.
        return i < frozen ? offsetX : offsetX - columnOffset;
      }
      offsetX += col.getWidth();
    }
    return 0;
  }

  public double getItemY(Object item) {
    int index = indexOfItem(item);
    if(index < 0) return -1;
    // bodyBounds.getY() is the header height after updateBounds, so the result is a view y, or -1
    // when the item is not found.
    return index * rowHeight - scrollPosition + bodyBounds.getY();
  }

  @Override
  public InputHandlerBase getContent() {
    return getViewModel();
  }

  /** Scroll, drag and selection changes repaint the table through this. */
  public void requestLayout() {
    invalidate();
  }

  /** Column widths or order changed: drops the row and column caches and lays out the bounds. */
  public void invalidateLayout() {
    // Unlike invalidate, this does not ask the container to repaint, which is why the menu action
    // below follows it with requestLayout.
    reset();
    updateBounds();
    dirty = true;
  }

  /** The rows were rebuilt or their values changed: the cached visible row range is worked out again. */
  public void rowsUpdated() {
    clearRowCache();
  }

  /** Whether odd rows are painted in a shade of the row color. */
  public boolean isAlternating() {
    return false;
  }

  /** Whether the header's close button area opens the column chooser. */
  public boolean isColumnMenuEnabled() {
    return true;
  }

  /** Whether a row drag may start from this cell; rows are movable where the table allows drag. */
  public boolean isCellMovable(Object item, TableColumn2 column) {
    return allowsDrag();
  }

  /**
   * Moves the row at index from to the drop slot to (a slot counts the gaps between rows, so the
   * slot after the last row is rows.size()); the moved row becomes the selection.
   */
  public void moveRow(int from, int to) {
    List rows = getRows();
    // Dropping into slot from or from+1 leaves the row where it is, so nothing happens.
    // Out-of-range arguments are ignored.
    if(from < 0 || from >= rows.size() || to < 0 || to > rows.size() || to == from || to == from + 1) return;
    Object item = rows.remove(from);
    // Removing the row first shifts later slots down by one. Example: five rows, from 1 to slot 4
    // removes row 1, then inserts at 3, so it lands between the old rows 3 and 4.
    if(to > from) to--;
    rows.add(to, item);
    // The moved row becomes the only entry in selectedRows, at its new index.
    selectedRows.clear();
    selectedRows.add(to);
    clearRowCache();
    dirty = true;
    fireChange();
  }

  /**
   * Orders the rows by the column whose format names the sort column (title): ascending while
   * resizable is set, descending otherwise. Cells that read as numbers sort by value, others by
   * text; with no sort column the order is left alone.
   */
  public void updateSortOrder() {
    // Nothing is sorted without a title or when isSortable is false. Only the first column whose
    // format equals title is used.
    if(title == null || !isSortable()) return;
    TableColumn2 sortColumn = null;
    for(TableColumn2 col : getColumns()) {
      if(CommonUtil.isEqual(col.format, title)) {
        sortColumn = col;
        break;
      }
    }
    if(sortColumn == null) return;
    List rows = getRows();
    List<Object[]> keyed = new ArrayList();
    // Each row is paired with its cell text by index before sorting, so the text and the row move
    // together. The sorted rows are then written back into the same list with set.
    for(int i = 0; i < rows.size(); i++) keyed.add(new Object[] { sortColumn.getCellText(i), rows.get(i) });
    java.util.Comparator<Object[]> order = (a, b) -> compareCellText((String) a[0], (String) b[0]);
    // resizable picks ascending, matching the up arrow paintHeader draws. Otherwise the order is
    // reversed.
    keyed.sort(resizable ? order : order.reversed());
    for(int i = 0; i < keyed.size(); i++) rows.set(i, keyed.get(i)[1]);
  }

  private static int compareCellText(String a, String b) {
    // Null text sorts before any text. Two numbers compare by value. A number sorts before any
    // non-numeric text. Two non-numeric strings compare ignoring case. Example: "950" sorts before
    // "1,200", which parses as 1200.
    if(a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
    Double da = parseCellNumber(a), db = parseCellNumber(b);
    if(da != null && db != null) return Double.compare(da, db);
    if(da != null || db != null) return da != null ? -1 : 1;
    return a.compareToIgnoreCase(b);
  }

  private static Double parseCellNumber(String s) {
    try {
      // Commas are removed first, so grouped numbers like "1,200" read as numbers.
      return Double.parseDouble(s.replace(",", ""));
    } catch(NumberFormatException e) {
      return null;
    }
  }

  /** After a sort the cached rows are stale: they are dropped and the listeners told. */
  public void refreshSortState() {
    clearRowCache();
    dirty = true;
    notifyListeners();
  }

  /**
   * The table's own context menu items: with the column menu enabled, a check item per hideable
   * column that shows or hides it.
   */
  public void populateMenuItems(javafx.collections.ObservableList<javafx.scene.control.MenuItem> items) {
    if(!isColumnMenuEnabled()) return;
    // Lists shown columns followed by hidden ones, and only columns whose spec is hideable get an
    // item.
    List<TableColumn2> all = new ArrayList(getColumns());
    all.addAll(getHiddenColumns());
    for(TableColumn2 col : all) {
      if(!col.toColumnSpec().isHideable()) continue;
      javafx.scene.control.CheckMenuItem item = new javafx.scene.control.CheckMenuItem(col.getFieldName());
      item.setMnemonicParsing(false);
      // Checked means the column is currently displayed.
      item.setSelected(getColumns().contains(col));
      item.setOnAction(e -> {
        // Toggling hides a shown column, or appends a hidden one at the end of the display order.
        if(getColumns().remove(col)) getHiddenColumns().add(col);
        else {
          getHiddenColumns().remove(col);
          getColumns().add(col);
        }
        invalidateLayout();
        requestLayout();
      });
      items.add(item);
    }
  }

  /** Whether the footer shows the sums of the columns. */
  public boolean isSumVisible() {
    return false;
  }

  /** Writes the displayed columns, in order and with their widths, into the column specs. */
  public void syncColumnSpecs() {
    List specs = getColumnSpecs();
    // Does nothing when there are no specs. Otherwise the list is replaced by one spec per
    // displayed column, so hidden columns are no longer in it.
    if(specs == null) return;
    specs.clear();
    for(TableColumn2 col : getColumns()) specs.add(col.toColumnSpec());
  }

  /** The axis a scroll or drag moves along. */
  public enum Axis { vertical, horizontal }

  /** The direction of the last scroll or drag. */
  public enum AxisDirection { up, down, left, right }
}
