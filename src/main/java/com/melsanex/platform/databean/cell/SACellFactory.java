package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.RowFormatSource;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TreeTableCell;
import javafx.scene.control.TreeTableColumn;
import javafx.util.Callback;

/**
 * <p>Cells for signed amounts (profits, losses, pips): positive amounts in the up color,
 * negative ones in the down color</p>
 */
public class SACellFactory extends BaseCellFactory
{
  /** Amounts within a cent of zero are shown without color */
  private static final double THRESHOLD = 0.005;

  @Override
  protected Callback createCellFactory(RowFormatSource rowSource) {
    return (Callback<TableColumn, TableCell>) (TableColumn column) -> new UpDownDoubleCell(info, THRESHOLD, rowSource);
  }

  @Override
  protected Callback createTreeCellFactory(RowFormatSource rowSource) {
    return (Callback<TreeTableColumn, TreeTableCell>) (TreeTableColumn column) -> new UpDownTreeDoubleCell(info, THRESHOLD, rowSource);
  }
}
