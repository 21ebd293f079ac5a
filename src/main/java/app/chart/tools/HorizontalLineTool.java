package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Draws a horizontal line (extended to the right) where the user clicks.
 */
public class HorizontalLineTool extends CallbackTool
{
  public HorizontalLineTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.HLINE_CURSOR, g -> new app.chart2.HorizontalLineTool(g));
  }
}
