package com.melsanex.platform.ui.table;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXGraphics2D;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.LineInfo;

import app.licensing.AppSettings;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javafx.scene.input.MouseEvent;

/**
 * A canvas table of property beans laid out by an AccountTableModel: the model gives the column
 * order and widths, the sort column and direction and the frozen column count, and the table
 * writes the user's changes back to it for saving. The table paints in its own GraphicsPane
 * (getContainer) and handles the mouse with a TableMouseHandler.
 */
public abstract class TableState extends Table {
  protected final AccountTableModel settings;
  /** The beans shown, in display (sorted) order. */
  protected final List beans = new ArrayList();
  /** The rows by index; model and rowModel are the same rows. */
  protected final RowModel model = new RowModel(), rowModel = model;
  /** Keeps the saved layout and tells its listeners when the user changes it. */
  protected final StateTracker stateTracker;
  protected final Runnable stateListener = () -> invalidate();
  /** Any bean change repaints the rows once per UI update. */
  protected final UIUpdater.Task repaintTask = () -> repaintRows();
  protected final PropertyChangeListener beanListener = evt -> UIUpdater.postAndReplace(repaintTask);

  /** Copies of the table's scroll and bounds, taken each time the pane sizes the table to paint. */
  protected double scrollX, rowOffset;
  protected Rectangle2D bounds = UIUtil.rect(0, 0, 0, 0);
  protected CellSize viewport = new CellSize(0, 0);
  /** The last mouse move over the table, null once the mouse has left it. */
  protected MouseEvent hoverPoint;
  /** TRUE while a row repaint is asked for and not yet painted. */
  protected Boolean refreshPending;

  public TableState(AccountTableModel settings, List columns) {
    super(columns, 24);
    this.settings = settings == null ? new AccountTableModel(new ArrayList<>()) : settings;
    stateTracker = new StateTracker(this.settings);
    stateTracker.attach(stateListener);
    if (!this.settings.getColumns().isEmpty()) updateColumnOrder();
    title = this.settings.getSortProperty();
    resizable = this.settings.isSortAscending();

    GraphicsPane pane = new GraphicsPane();
    setViewModel(new TableMouseHandler(pane, this));
    setContainer(pane);
    pane.setModel(this);
    pane.addEventHandler(MouseEvent.MOUSE_MOVED, e -> {
      hoverPoint = e;
      repaint();
    });
    pane.addEventHandler(MouseEvent.MOUSE_EXITED, e -> {
      hoverPoint = null;
      repaint();
    });
  }

  /**
   * The columns of the bindings: the factory's column where it makes one, otherwise a text cell of
   * the binding.
   */
  public static List createBeanRows(List infos, DisplayPanel factory) {
    List columns = new ArrayList();
    if (infos == null) return columns;
    for (TableColumnInfo info : (List<TableColumnInfo>) infos) {
      TableColumn2 col = factory == null ? null : factory.createColumn(info);
      columns.add(col == null ? new TableCell2(info) : col);
    }
    return columns;
  }

  @Override
  public List getRows() {
    return beans;
  }

  public List getBeans() {
    return beans;
  }

  @Override
  public SortedSet getSelectedRowIndices() {
    return (SortedSet) selectedRows;
  }

  @Override
  public int getFrozenColumnCount() {
    return settings.getFrozenColumns();
  }

  @Override
  public List getColumnSpecs() {
    return settings.getColumns();
  }

  @Override
  public void setSize(double w, double h) {
    super.setSize(w, h);
    scrollX = columnOffset;
    rowOffset = scrollPosition;
    bounds = bodyBounds;
    viewport = viewportSize;
  }

  /** The right end of the last column, in content coordinates. */
  public double getRightEdge() {
    return getLeadingOffset() + getTotalColumnWidth();
  }

  public int getFirstRow() {
    return Math.max(0, getFirstVisibleRow());
  }

  public int getLastRow() {
    return getLastVisibleRow();
  }

  public Color getBackground() {
    Color color = AppSettings.getInstance().getTableBackground();
    return color == null ? (UIUtil.darkTheme ? UIUtil.gray(20) : UIUtil.gray(255)) : color;
  }

  public Color getAltBackground() {
    Color color = AppSettings.getInstance().getTableAltBackground();
    return color == null ? getBackground() : color;
  }

  /** The line under each row. */
  public LineInfo getRowLine() {
    return new LineInfo(UIUtil.darkTheme ? UIUtil.gray(45) : UIUtil.gray(225), 1f, true);
  }

  /** The line at the right of each column. */
  public LineInfo getColumnLine() {
    return new LineInfo(UIUtil.darkTheme ? UIUtil.gray(45) : UIUtil.gray(225), 1f, true);
  }

  public double getViewLeft() {
    return getLeadingOffset();
  }

  protected Rectangle2D createRect(double x, double y, double w, double h) {
    return UIUtil.rect(x, y, w, h);
  }

  /**
   * Drawn over the rows (origin at the body top, shifted by the column scroll): the slot a dragged
   * row would drop into.
   */
  protected void paintOverlay(Graphics2D g) {
    if (focusedRow < 0 || dropRow < 0) return;
    double y = dropRow * getRowHeight() - rowOffset;
    g.setColor(UIUtil.darkTheme ? UIUtil.rgb(40, 85, 125) : UIUtil.rgb(50, 150, 240));
    g.fill(UIUtil.rect(scrollX, y - 1, viewport.getWidth(), 2));
  }

  /** The header, footer and scroll bar around the rows (origin at the top, shifted by the column scroll). */
  protected void paintBorder(FXGraphics2D g) {
    paintHeader(g);
    paintFooter(g);
    paintScrollBar(g);
  }

  /** The line between the frozen columns and the scrolling ones. */
  protected void paintDivider(FXGraphics2D g) {
    if (getFrozenColumnCount() <= 0) return;
    double x = scrollX + getLeadingOffset() + getFrozenWidth();
    g.setColor(UIUtil.darkTheme ? UIUtil.gray(90) : UIUtil.gray(160));
    g.draw(UIUtil.createLine(x, bounds.getY(), x, bounds.getMaxY()));
  }

  /** Writes the column order, widths and sort of the table into its layout for saving. */
  public void syncState() {
    List<ColumnSpec> specs = settings.getColumns();
    specs.clear();
    for (TableColumn2 col : getColumns()) specs.add(new ColumnSpec(col.getName(), col.getWidth()));
    settings.sortBy(title);
    settings.setSortAscending(resizable);
    stateTracker.changed();
  }

  /** The layout of the table as saved (columns, sort, frozen columns). */
  public Map getStateMap() {
    syncState();
    return stateTracker.toMap();
  }

  public Map getDataMap() {
    return getStateMap();
  }

  /** The beans changed: drops the row caches and selections past the end, and sorts again. */
  public void invalidateRows() {
    clearRowCache();
    selectedRows.removeIf(i -> ((Integer) i) >= beans.size());
    updateSortOrder();
    dirty = true;
  }

  public void refreshLayout() {
    invalidateLayout();
  }

  public void repaintRows() {
    refreshPending = Boolean.TRUE;
    invalidate();
  }

  @Override
  public void destroy() {
    if (destroyed) return;
    for (PropertyBean pb : (List<PropertyBean>) beans) pb.removePropertyChangeListener(beanListener);
    stateTracker.detach(stateListener);
    super.destroy();
    if (container != null) container.destroy();
  }

  /** The rows of a table by index. */
  public class RowModel {
    public Object getRow(int index) {
      return index >= 0 && index < beans.size() ? beans.get(index) : null;
    }

    public int getRowCount() {
      return beans.size();
    }
  }

  /** A table layout and the listeners told when it is written. */
  public static class StateTracker {
    private final AccountTableModel state;
    private final List<Runnable> listeners = new ArrayList<>();

    public StateTracker(AccountTableModel state) {
      this.state = state;
    }

    public void attach(Runnable l) {
      if (!listeners.contains(l)) listeners.add(l);
    }

    public void detach(Runnable l) {
      listeners.remove(l);
    }

    public void changed() {
      for (Runnable l : new ArrayList<>(listeners)) l.run();
    }

    public Map toMap() {
      return state.toMap();
    }
  }
}
