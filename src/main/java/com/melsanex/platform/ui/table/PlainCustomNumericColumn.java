/*
 * Paints a custom column through the numeric table column, drawing each cell as text with the
 * format rule looked up for its bean and no meter.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.platform.databean.CustomColumn;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Graphics2D;

public class PlainCustomNumericColumn extends NumericTableColumn
{
  public PlainCustomNumericColumn(CustomColumn col)
  {
    // The id is also the field name; 0.0 and null are passed to NumericTableColumn as given.
    super(col.getId(), col.getName(), col.getWidth(), col.getAlign(), col.getId(), 0.0, null);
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
