/*
 * Paints a custom column's cell as plain text, using the format rule looked up for that bean, with
 * no meter.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Graphics2D;

public class PlainCustomColumn extends TableCell2
{
  public PlainCustomColumn(CustomColumn col)
  {
    // The column id is also passed as the field name read from each bean.
    super(col.getId(), col.getName(), col.getWidth(), col.getAlign(), col.getId(), null);
  }

  @Override
  public boolean isCustomColumn() { return true; }

  @Override
  public void paintCell(Graphics2D graphics, PropertyBean bean, TextStyle textStyle, int position, CellSize cellBounds)
  {
    super.paintWithRule(graphics, bean, textStyle, position, cellBounds, getFormatRule2(bean));
  }

  @Override
  public void paintValue(Graphics2D graphics, Object value, TextStyle textStyle, int position, CellSize cellBounds)
  {
    // The value must be a PropertyBean; any other object fails the cast.
    paintCell(graphics, (PropertyBean)value, textStyle, position, cellBounds);
  }
}
