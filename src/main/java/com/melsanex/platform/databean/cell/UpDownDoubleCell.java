package com.melsanex.platform.databean.cell;

import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.TableColumnInfo;

/**
 * <p>A cell for a change or P&L column: values above the threshold are shown in the up color,
 * values below minus the threshold in the down color</p>
 */
public class UpDownDoubleCell extends BaseCell
{
  private final double threshold;

  public UpDownDoubleCell(TableColumnInfo info, double threshold, RowFormatSource source) {
    super(info, source);
    this.threshold = threshold;
  }

  @Override
  protected String valueStyle(Object item) { return CellStyles.upDown(item, threshold); }
}
