package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * The selection tool: selects, moves and resizes the figures of the chart, and selects the
 * figures inside a rectangle dragged over a blank part of a graph. It draws nothing itself.
 */
public class SelectTool extends CallbackTool
{
  public SelectTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.DEFAULT, null);
  }
}
