/*
 * Paints a custom column's cell by looking up the format rule for the bean, drawing a meter for
 * the bean's double value using the stored column definition, and then drawing the text over it
 * with the same rule.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Graphics2D;

public class FormattedCustomColumn extends TableCell2
{
  private CustomColumn column;

  public FormattedCustomColumn(CustomColumn col)
  {
    // The column id is also passed as the field name read from each bean.
    super(col.getId(), col.getName(), col.getWidth(), col.getAlign(), col.getId(), null);
    column = col;
  }

  @Override
  public boolean isCustomColumn() { return true; }

  @Override
  public void paintCell(Graphics2D graphics, PropertyBean bean, TextStyle textStyle, int position, CellSize cellBounds)
  {
    FormatRule formatRule = getFormatRule2(bean);
    paintMeter(graphics, bean.getDouble(key), column, formatRule);
    super.paintWithRule(graphics, bean, textStyle, position, cellBounds, formatRule);
  }

  @Override
  public void paintValue(Graphics2D graphics, Object value, TextStyle textStyle, int position, CellSize cellBounds)
  {
    // The value must be a PropertyBean; any other object fails the cast.
    paintCell(graphics, (PropertyBean)value, textStyle, position, cellBounds);
  }

}
