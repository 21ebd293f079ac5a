package app.drawing.gann;

import app.drawing.GannAngle;

import chart.ComponentSettingsDialog;
import chart.GannSettingsPage;
import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * A Gann angle line drawn from its start at the angle of its model. The start and end set the
 * units of price and time; with a relative end point, the end is kept on the angle line.
 */
public class CyclicDrawing extends LineBasedComponent
{
  private GraphResizePoint startPoint, endPoint;
  private Line2D line;
  private boolean extendedLines = false;
  private boolean relativeEndPoint = false;

  public CyclicDrawing(GannAngle model, Graph graph)
  {
    super(model, graph, Enums$Feature.GANN);
  }

  @Override
  protected void preInit()
  {
    startPoint = new GraphResizePoint(this, Enums$Coordinate.START);
    endPoint = new GraphResizePoint(this, Enums$Coordinate.END);
    addResizePoints(startPoint, endPoint);
  }

  public GannAngle getAngleModel()
  {
    return (GannAngle)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new GannSettingsPage(this);
  }

  /** With extended lines the angle runs on to the edge of the chart. */
  public void setExtendedLines(boolean b)
  {
    extendedLines = b;
    getAngleModel().setExtended(b);
  }

  public boolean isExtendedLines()
  {
    return extendedLines;
  }

  public boolean isRelativeEndPoint()
  {
    return relativeEndPoint;
  }

  public void setRelativeEndPoint(boolean b)
  {
    relativeEndPoint = b;
    onPointsChanged();
    notifyChanged();
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    GannAngle m = getAngleModel();
    LinkedPosition s = m.getCoordinate(Enums$Coordinate.START), e = m.getCoordinate(Enums$Coordinate.END);
    if (g == null || s == null || e == null || !g.isReady()) return;
    // The angle's end: the end's time, with the price moved by the ratio times the unit of price
    double value = s.getValue() + (e.getValue() - s.getValue()) * m.getRatio();
    if (relativeEndPoint && value != e.getValue()) e.setValue(value);
    Point2D p1 = s.getLocation(g);
    Point2D p2 = g.getPoint(e.getTime(), value);
    line = getExtendedLine(p1, p2);
    if (line != null) setBounds(line.getBounds2D().createUnion(startPoint.getBounds()).createUnion(endPoint.getBounds()));
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    return line != null && line.ptSegDist(p) <= 4 || hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    drawLine(g, line);
    super.drawOverlay(g);
  }
}
