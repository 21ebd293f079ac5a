package app.chart2;

import app.drawing.FibRatioSettings;

import chart.resize.GraphResizePoint;

import com.melsanex.common.ui.Drawable;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.awt.geom.Point2D;

/**
 * A component drawn with two handles, its start and end, whose ends the drawing tools place in
 * pixels (Drawable): the straight line (BaseLineTool) and the regression (ComponentContext).
 */
public abstract class StartEndComponent extends RatioComponent implements Drawable
{
  protected GraphResizePoint startPoint, endPoint;

  protected StartEndComponent(FibRatioSettings model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);
  }

  /** Makes the start and end handles, of the type given. */
  protected void addHandles(ResizePoint.ResizeType type)
  {
    startPoint = new GraphResizePoint(type, this, Enums$Coordinate.START);
    endPoint = new GraphResizePoint(type, this, Enums$Coordinate.END);
    addResizePoints(startPoint, endPoint);
  }

  // The ends in pixels, as the drawing tool places them
  @Override
  public Point2D getStartPoint()
  {
    return startPoint.getPoint();
  }

  @Override
  public void setStartPoint(Point2D p)
  {
    startPoint.setPoint(p);
    onPointsChanged();
  }

  @Override
  public Point2D getEndPoint()
  {
    return endPoint.getPoint();
  }

  @Override
  public void setEndPoint(Point2D p)
  {
    endPoint.setPoint(p);
    onPointsChanged();
  }
}
