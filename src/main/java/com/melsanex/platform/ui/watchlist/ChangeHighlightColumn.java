/*
 * Paints a watch-list cell with a rounded bullish or bearish background chosen from the sign of
 * the entry's value, then draws the normal cell text on top. The table's paintWithRule call is
 * routed into paintEntry. paintEntry reads the value, rounds it to the ticker's minimum tick, and
 * only then picks a color, so a value that rounds to less than one tick gets no fill.
 */
package com.melsanex.platform.ui.watchlist;

import com.melsanex.platform.common.Enums$Align;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.FormatRule;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.WLEntry;
import com.melsanex.platform.sdk.common.TextStyle;
import com.melsanex.platform.ui.table.CellSize;
import com.melsanex.platform.ui.table.TableCell2;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 Column that will set the cell background to the bullish or bearish color based on the price change value.
*/
class ChangeHighlightColumn extends TableCell2
{
  public ChangeHighlightColumn(TableColumnInfo col)
  {
    // The column property serves both as the cell id and as the value id that paintEntry reads
    // through key.
    this(col.getProperty(), col.getLabel(), col.getWidth(), col.getAlignEnum(), col.getProperty());
  }

  public ChangeHighlightColumn(String id, String label, double width, Enums$Align align, String valueId)
  {
    super(id, label, width, align, valueId, null);
  }

  protected void paintEntry(Graphics2D g, WLEntry entry, TextStyle style, int row, CellSize size, FormatRule rule)
  {
    double value = CommonUtil.toDouble(entry.getProperty(key));
    LiveTicker ticker = entry.getTicker();
    // Without a ticker there is no tick size, so the method returns before painting anything,
    // including the text.
    if (ticker == null) return;
    double min = ticker.getMinTick();
    value = CommonUtil.roundToTick(value, min);
    Color color = null;
    // Example with min 0.25: a rounded value of 0.5 is bullish, -0.25 is bearish, and 0 leaves
    // color null so the default background stays.
    if (value >= min)
      color = AppSettings.getTheme().getBullishColor();
    else if (value <= -min)
      color = AppSettings.getTheme().getBearishColor();
    if (color != null)
    {
      g.setColor(color);
      // The fill is inset 2 px from the left and 1 px from the top, shrunk by 2 px in width and 3
      // px in height, with 6 px corner arcs.
      g.fillRoundRect(2, 1, (int)size.getWidth()-2, (int)size.getHeight()-3, 6, 6);
    }
    // Calls the superclass painter directly, because calling this class's paintWithRule would loop
    // back into paintEntry.
    super.paintWithRule(g, entry, style, row, size, rule);
  }

  @Override
  protected void paintWithRule(Graphics2D g, PropertyBean property, TextStyle style, int row, CellSize size, FormatRule rule)
  {
    // Every bean passed to this column must be a WLEntry, otherwise the cast throws
    // ClassCastException.
    paintEntry(g, (WLEntry)property, style, row, size, rule);
  }
}
