package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.TableColumnInfo;

import java.util.Map;
import java.util.WeakHashMap;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.util.Callback;

/**
 * <p>Makes the value and cell factories of one table column (its TableColumnInfo)</p>
 * The values are BaseProperty objects bound to the row beans, one per bean, kept until release;
 * the cells are BaseCell (BaseTreeCell). Subclasses choose other properties or cells by column.
 */
public class BaseCellFactory
{
  /** The column this factory makes cells for (set by the TableColumnInfo that holds it) */
  protected TableColumnInfo info;

  /** The value of each row bean shown in the column */
  protected final Map<Object, BaseProperty> valueMap = new WeakHashMap<>();

  public void setInfo(TableColumnInfo info) { this.info = info; }
  public TableColumnInfo getInfo() { return info; }

  protected Callback createValueFactory() {
    return (Callback<CellDataFeatures, ObservableValue>) (CellDataFeatures data) -> {
      Object row = data.getValue();
      return row instanceof PropertyBean ? propertyOf((PropertyBean)row) : null;
    };
  }

  protected Callback createTreeValueFactory() {
    return (Callback<TreeTableColumn.CellDataFeatures, ObservableValue>) (TreeTableColumn.CellDataFeatures data) -> {
      TreeItem item = data.getValue();
      if (item == null || !item.isLeaf() || !(item.getValue() instanceof PropertyBean)) return null;
      return propertyOf((PropertyBean)item.getValue());
    };
  }

  private BaseProperty propertyOf(PropertyBean bean) {
    synchronized (valueMap) {
      BaseProperty p = valueMap.get(bean);
      if (p == null) {
        p = new BaseProperty(bean, info.getProperty());
        valueMap.put(bean, p);
      }
      return p;
    }
  }

  protected Callback createCellFactory(RowFormatSource rowSource) {
    return (Callback<TableColumn, TableCell>) (TableColumn column) -> new BaseCell(info, rowSource);
  }

  protected Callback createTreeCellFactory(RowFormatSource rowSource) {
    return (Callback<TreeTableColumn, TreeTableCell>) (TreeTableColumn column) -> new BaseTreeCell(info, rowSource);
  }

  public Callback getValueFactory() { return createValueFactory(); }
  public Callback getTreeValueFactory() { return createTreeValueFactory(); }
  public Callback getCellFactory(RowFormatSource rowSource) { return createCellFactory(rowSource); }
  public Callback getTreeCellFactory(RowFormatSource rowSource) { return createTreeCellFactory(rowSource); }

  /** Stops showing the bean: its value stops listening to it */
  public void release(PropertyBean bean) {
    BaseProperty p;
    synchronized (valueMap) { p = valueMap.remove(bean); }
    if (p != null) p.release();
  }
}
