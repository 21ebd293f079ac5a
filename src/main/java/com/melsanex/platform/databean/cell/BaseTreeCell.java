package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.TableColumnInfo;

import javafx.scene.control.TreeTableCell;

/**
 * <p>A tree table cell showing the formatted property of its row bean (leaf rows only), aligned
 * as its column and styled as its row</p>
 */
public class BaseTreeCell extends TreeTableCell<Object, Object>
{
  protected final TableColumnInfo info;
  protected final RowFormatSource source;

  public BaseTreeCell(TableColumnInfo info, RowFormatSource source) {
    this.info = info;
    this.source = source;
  }

  protected Object getRow() { return getTableRow() == null ? null : getTableRow().getItem(); }

  /** Extra CSS for the value (up and down colors); none for plain cells */
  protected String valueStyle(Object item) { return null; }

  @Override
  protected void updateItem(Object item, boolean empty) {
    super.updateItem(item, empty);
    if (empty) {
      CellStyles.clear(this);
      return;
    }
    Object row = getRow();
    setText(CellStyles.text(row, item, info));
    setStyle(CellStyles.css(row, info, source, valueStyle(item)));
  }
}
