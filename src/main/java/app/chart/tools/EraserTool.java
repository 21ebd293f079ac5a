package app.chart.tools;

import com.melsanex.platform.common.Enums$Cursor;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;

import java.awt.geom.Point2D;

import javafx.scene.input.MouseEvent;

/**
 * The eraser: a click on a figure deletes it from the chart (and from the analysis). Figures that
 * cannot be deleted (e.g. those placed by studies) are left alone.
 */
public class EraserTool extends ChartMouseTool
{
  public EraserTool(CompositeGraph chart)
  {
    super(chart, Enums$Cursor.ERASER_CURSOR);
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
    if (area == null) return;
    Point2D p = toGraphPoint(e, area);
    Object fig = area.getFigureAt(p);
    if (!(fig instanceof Figure) || !((Figure)fig).isDeletable()) return;
    area.deleteFigure((Figure)fig);
    area.requestRepaint();
  }
}
