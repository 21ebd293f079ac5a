/*
 * Supplies the JavaFX value and cell factories for one ticker column, in table and tree-table
 * form, chosen by the column's property name from info. The value factories wrap each row bean in
 * a property object and cache it in valueMap, so the same bean gets the same wrapper each time
 * this column asks. The cell factories use the same name to pick price cells, up/down cells,
 * double up/down cells or a base cell.
 */
package com.melsanex.platform.databean.cell;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.RowFormatSource;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.util.Callback;

public class TickerCellFactory extends BaseCellFactory {

  @Override
  protected Callback createValueFactory() {
    return (Callback<CellDataFeatures, ObservableValue>) (CellDataFeatures data) -> {
      PropertyBean value = (PropertyBean)data.getValue();
      if (value == null) return null;
      // A bean seen before returns its cached wrapper instead of a second property being built for
      // the same row.
      BaseProperty property = valueMap.get(value);
      if (property != null) return property;
      property = getProperty(value, info.getProperty());
      valueMap.put(value, property);
      return property;
    };
  }

  private BaseProperty getProperty(PropertyBean bean, String name) {
    // These eight names get a DelayedProperty; every other name gets a BaseProperty, including the
    // change and profit and loss names that the cell factories treat specially.
    if (CommonUtil.contains(name, "bidPrice", "askPrice", "lastPrice", "buyPrice", "sellPrice", "closeSellPrice", "closeBuyPrice", "midpoint")) return new DelayedProperty(bean, name);
    return new BaseProperty(bean, name);
  }

  @Override
  protected Callback createTreeValueFactory() {
    return (Callback<TreeTableColumn.CellDataFeatures, ObservableValue>) (TreeTableColumn.CellDataFeatures data) -> {
      TreeItem tiValue = data.getValue();
      BaseProperty property;
      // Only leaf items carry a bean; a group row or a null item gets a null value, so its cell
      // shows nothing.
      if (tiValue != null && tiValue.isLeaf()) {
        Object value = tiValue.getValue();
        if (value == null) return null;
        property = valueMap.get(value);
        if (property != null) return property;
        // A leaf whose value is not a PropertyBean fails the cast and leaves property null, so
        // null is returned and nothing is cached for it.
        try {
          PropertyBean bean = (PropertyBean)tiValue.getValue();
          property = getProperty(bean, info.getProperty());
          valueMap.put(bean, property);
        } catch (ClassCastException ex) {
        }
        return property;
      }
      return null;
    };
  }

  @Override
  protected Callback createCellFactory(RowFormatSource rowSource) {
    return (Callback<TableColumn, TableCell>) (TableColumn column) -> {
      // A switch on a null String throws NullPointerException, so a column using this factory
      // needs a property name. Only four of the eight delayed price names get a PriceCell; the
      // buy, sell and close prices fall through to BaseCell.
      switch (info.getProperty()) {
        case "bidPrice": case "askPrice": case "midpoint": case "lastPrice":
          return new PriceCell(info, rowSource);
        case "change": case "invChange":
          return new UpDownCell(info, 0f, rowSource);
        case "changePer": case "invChangePer": case "percentOffOpen": case "percentOffAvgVolume":
          return new UpDownCell(info, 0.00001f, rowSource);
        case "unrealizedPnL": case "realizedPnL": case "pnl":
          return new UpDownDoubleCell(info, 0.01, rowSource);
        default:
          return new BaseCell(info, rowSource);
      }
    };
  }

  @Override
  protected Callback createTreeCellFactory(RowFormatSource rowSource) {
    return (Callback<TreeTableColumn, TreeTableCell>) (TreeTableColumn column) -> {
      // Uses the same name mapping as createCellFactory but with tree cell types, so a name added
      // to one switch must also be added here for both views to match.
      switch (info.getProperty()) {
        case "bidPrice": case "askPrice": case "midpoint": case "lastPrice":
          return new PriceTreeCell(info, rowSource);
        case "change": case "invChange":
          return new UpDownTreeCell(info, 0f, rowSource);
        case "changePer": case "invChangePer": case "percentOffOpen": case "percentOffAvgVolume":
          return new UpDownTreeCell(info, 0.00001f, rowSource);
        case "unrealizedPnL": case "realizedPnL": case "pnl":
          return new UpDownTreeDoubleCell(info, 0.01, rowSource);
        default:
          return new BaseTreeCell(info, rowSource);
      }
    };
  }

}
