package app.draw.tools;

import app.chart.tools.CallbackTool;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * A tool that puts the shape its callback makes (e.g. a profit/loss drawing) on the graph where
 * the user clicks; the shape is placed at the mouse position as it is, without snapping.
 */
public class CallbackShapeTool extends CallbackTool
{
  public CallbackShapeTool(CompositeGraph chart, Enums$Cursor cursor, Callback callback)
  {
    super(chart, cursor, callback);
  }

  @Override
  protected boolean allowsSnap()
  {
    return false;
  }
}
