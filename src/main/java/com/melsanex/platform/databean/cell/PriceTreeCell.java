package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.TableColumnInfo;

/**
 * <p>A cell for a price column (bid, ask, last, midpoint): prices are formatted by their row bean with the instrument's price format, right aligned whatever the
 * column's alignment</p>
 */
public class PriceTreeCell extends BaseTreeCell
{
  public PriceTreeCell(TableColumnInfo info, RowFormatSource source) {
    super(info, source);
  }

  @Override
  protected String valueStyle(Object item) { return "-fx-alignment: CENTER-RIGHT;"; }
}
