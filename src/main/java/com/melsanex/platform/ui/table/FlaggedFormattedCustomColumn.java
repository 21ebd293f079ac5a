/*
 * Paints a custom column's cell, with the change-arrow behaviour of ChangeArrowCell. It looks up
 * the format rule for the bean, draws a meter for the bean's double value, then draws the text
 * using that same rule.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Graphics2D;

public class FlaggedFormattedCustomColumn extends ChangeArrowCell
{
  private CustomColumn column;

  public FlaggedFormattedCustomColumn(CustomColumn col)
  {
    // The column id also serves as the field name read from each bean.
    super(col.getId(), col.getName(), col.getWidth(), col.getAlign(), col.getId(), null, true);
    column = col;
  }

  @Override
  public boolean isCustomColumn() { return true; }

  @Override
  public void paintCell(Graphics2D graphics, PropertyBean bean, TextStyle textStyle, int position, CellSize cellBounds)
  {
    FormatRule formatRule = getFormatRule2(bean);
    // The meter is drawn before the text, so the text lands on top of it.
    paintMeter(graphics, bean.getDouble(key), column, formatRule);
    super.paintWithRule(graphics, bean, textStyle, position, cellBounds, formatRule);
  }

  @Override
  public void paintValue(Graphics2D graphics, Object value, TextStyle textStyle, int position, CellSize cellBounds)
  {
    paintCell(graphics, (PropertyBean)value, textStyle, position, cellBounds);
  }

}
