/*
 * Paints a table cell as a block filled with the colour the row's bean holds under the column key,
 * either across the full column width or as a centred square; a value that is not a Color leaves
 * the cell blank.
 */
package com.melsanex.platform.ui.table;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.sdk.common.TextStyle;

import java.awt.Color;
import java.awt.Graphics2D;

public class ColorSwatchColumn extends TableColumn2
{
  private boolean useFullWidth;

  public ColorSwatchColumn(TableColumnInfo info)
  {
    // Builds a full-width swatch whose id and field name are both the info's property.
    this(info.getProperty(), info.getLabel(), info.getWidth(), info.getProperty(), true);
  }
  
  public ColorSwatchColumn(String id, String label, double width, String fieldName, boolean useFullWidth)
  {
    super(id, label, width, Enums$Align.RIGHT, fieldName);
    padding = 4;
    this.useFullWidth = useFullWidth;
  }

  public void paintCell(Graphics2D graphics, PropertyBean bean, TextStyle textStyle, int position, CellSize cellBounds)
  {
    Object o = bean.getProperty(key);
    if (o != null && o instanceof Color)
    {
      graphics.setColor((Color)o);
      if (useFullWidth)
        graphics.fill(UIUtil.createRect(0, 0, getWidth(), cellBounds.getHeight()));
      else
      {
        // The square's side is the smaller cell dimension minus 20, but never less than 10. A 100
        // by 50 cell gives 30, placed at (35, 10); a 100 by 30 cell gives 10.
        double s = Math.min(cellBounds.getWidth(), cellBounds.getHeight())-8*2.5;
        s = Math.max(s,10);
        graphics.fill(UIUtil.createRect((cellBounds.getWidth() - s)/2, (cellBounds.getHeight()-s)/2, s, s));
      }
    }
  }
  
  @Override
  public void paintValue(Graphics2D graphics, Object value, TextStyle textStyle, int position, CellSize cellBounds)
  {
    paintCell(graphics, (PropertyBean)value, textStyle, position, cellBounds);
  }
}
