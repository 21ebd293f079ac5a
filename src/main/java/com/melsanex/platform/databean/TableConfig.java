package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.cell.BaseCellFactory;
import com.melsanex.platform.ui.table.AccountTableModel;
import com.melsanex.platform.ui.table.ColumnSpec;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

/**
 * <p>The columns of a table, in order, with their widths and visibility, and its default sort</p>
 * configure builds the columns of a JavaFX table from the column infos: each shows the bean
 * property of its info (through the info's cell factory when it has one) and keeps the info as
 * its user data. The default sort column is an index into the columns.
 */
public class TableConfig<T>
{
  public TableConfig() { }

  public TableConfig(TableColumnInfo... infos) {
    for (TableColumnInfo info : infos) if (info != null) columns.add(info.clone());
  }

  public TableConfig(List<TableColumnInfo> infos) {
    if (infos != null) for (TableColumnInfo info : infos) if (info != null) columns.add(info.clone());
  }

  /** Adds the columns at the end */
  public void add(TableColumnInfo... infos) {
    for (TableColumnInfo info : infos) if (info != null) columns.add(info.clone());
  }

  /** True if a column shows the property */
  public boolean has(String property) {
    for (TableColumnInfo info : columns) if (info.hasProperty(property)) return true;
    return false;
  }

  public List<TableColumnInfo> getColumns() { return columns; }

  /** The visible columns, in order */
  public List<TableColumnInfo> toVisibleCols() {
    List<TableColumnInfo> list = new ArrayList<>();
    for (TableColumnInfo info : columns) if (info.isVisible()) list.add(info);
    return list;
  }

  public boolean isDefaultSorted() { return defaultSorted; }
  public void setDefaultSorted(boolean b) { defaultSorted = b; }
  public int getDefaultSortColumn() { return defaultSortColumn; }

  /** Sorts by the column at the index by default */
  public void setDefaultSortColumn(int index) {
    defaultSortColumn = index;
    defaultSorted = true;
  }

  public boolean isDefaultSortAscending() { return defaultSortAscending; }
  public void setDefaultSortAscending(boolean b) { defaultSortAscending = b; }

  /** Sorts by the column at the index, in the given direction, by default */
  public void setDefaultSort(int index, boolean ascending) {
    setDefaultSortColumn(index);
    defaultSortAscending = ascending;
  }

  /** The table settings of an account table: the visible columns and the default sort */
  public AccountTableModel toTableSettings() {
    List<ColumnSpec> specs = ColumnSpec.fromColumnInfos(toVisibleCols());
    if (!defaultSorted || defaultSortColumn < 0 || defaultSortColumn >= columns.size()) return new AccountTableModel(specs);
    return new AccountTableModel(specs, columns.get(defaultSortColumn).getProperty(), defaultSortAscending, 1);
  }

  /** Replaces the columns of the table by the configured ones and applies the default sort */
  public void configure(TableView<T> table) {
    table.getColumns().clear();
    for (TableColumnInfo info : columns) table.getColumns().add(createColumn(info));
    configureSort(table);
  }

  private TableColumn<T, Object> createColumn(TableColumnInfo info) {
    TableColumn<T, Object> col = new TableColumn<>(info.getLabel());
    col.setUserData(info);
    col.setPrefWidth(info.getWidth());
    col.setVisible(info.isVisible());
    BaseCellFactory cf = info.getCellFactory();
    if (cf != null) {
      col.setCellValueFactory(cf.getValueFactory());
      col.setCellFactory(cf.getCellFactory(null));
    }
    else {
      String property = info.getProperty();
      col.setCellValueFactory(data -> new ReadOnlyObjectWrapper<>(valueOf(data.getValue(), property)));
    }
    if (info.getAlign() == SwingConstants.RIGHT) col.setStyle("-fx-alignment: CENTER-RIGHT;");
    else if (info.getAlign() == SwingConstants.CENTER) col.setStyle("-fx-alignment: CENTER;");
    return col;
  }

  private static Object valueOf(Object row, String property) {
    if (row == null) return null;
    if (row instanceof PropertyBean) return ((PropertyBean)row).getProperty(property);
    try {
      return CommonUtil.getProperty(row, property);
    }
    catch (Exception e) {
      return null;
    }
  }

  /** Applies the default sort to the table's columns (configured by configure) */
  public void configureSort(TableView<T> table) {
    if (!defaultSorted || defaultSortColumn < 0 || defaultSortColumn >= table.getColumns().size()) return;
    TableColumn<T, ?> col = table.getColumns().get(defaultSortColumn);
    col.setSortType(defaultSortAscending ? TableColumn.SortType.ASCENDING : TableColumn.SortType.DESCENDING);
    table.getSortOrder().setAll(col);
    table.sort();
  }

  private final List<TableColumnInfo> columns = new ArrayList<>();
  private boolean defaultSorted;
  private int defaultSortColumn;
  private boolean defaultSortAscending = true;
}
