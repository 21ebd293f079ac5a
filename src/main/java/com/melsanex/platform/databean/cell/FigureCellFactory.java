package com.melsanex.platform.databean.cell;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.RowFormatSource;

import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * <p>Cells for the yes/no columns of the figure list (locked, hidden, shown): a check box that
 * sets the figure's property when clicked</p>
 */
public class FigureCellFactory extends BaseCellFactory
{
  @Override
  protected Callback createCellFactory(RowFormatSource rowSource) {
    return (Callback<TableColumn, TableCell>) (TableColumn column) -> new TableCell<Object, Object>() {
      private final CheckBox box = new CheckBox();
      {
        setAlignment(Pos.CENTER);
        box.setOnAction(e -> {
          Object row = getTableRow() == null ? null : getTableRow().getItem();
          if (row instanceof PropertyBean) ((PropertyBean)row).setProperty(info.getProperty(), box.isSelected());
        });
      }

      @Override
      protected void updateItem(Object item, boolean empty) {
        super.updateItem(item, empty);
        if (empty) {
          setGraphic(null);
          return;
        }
        box.setSelected(CommonUtil.toBoolean(item));
        setGraphic(box);
      }
    };
  }
}
