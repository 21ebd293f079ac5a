package app.chart.tools;

import app.bars2.BaseBar;
import app.ui.dialogs.BarEditDialog;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;

import javafx.scene.input.MouseEvent;

/**
 * The data edit tool: a click on a bar of the price graph opens the editor of that bar's values.
 */
public class DataPointTool extends ChartMouseTool
{
  public DataPointTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.HAND_CURSOR);
  }

  @Override
  protected boolean allowsSnap()
  {
    return false;
  }

  @Override
  public void onMouseClick(MouseEvent e)
  {
    DrawableArea area = getPanelAt(e);
    if (!(area instanceof Graph) || !((Graph)area).isPriceGraph()) return;
    Graph g = (Graph)area;
    BaseBar bar = g.getBarAt((int)e.getX());
    if (bar == null) return;
    new BarEditDialog(chart, bar, g.getInstrument()).show();
  }
}
