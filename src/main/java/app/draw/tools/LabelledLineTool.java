package app.draw.tools;

import app.chart.tools.CallbackTool;
import app.chart2.LabelledLine;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;

/**
 * Draws a labelled line (a horizontal line with a text label) where the user clicks.
 */
public class LabelledLineTool extends CallbackTool
{
  public LabelledLineTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.HLINE_CURSOR, g -> new LabelledLine(g));
  }
}
