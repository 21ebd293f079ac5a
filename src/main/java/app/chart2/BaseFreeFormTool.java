package app.chart2;

import app.drawing.WedgeFigure;

import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$WedgeType;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * A wedge drawn from its apex (P1) through two points (P2, P3). An angle wedge runs both lines
 * on to the right edge of the chart; a square wedge closes the two lines with the line between
 * their ends; a free form wedge is the triangle of the three points. The wedge may be filled.
 */
public class BaseFreeFormTool extends RatioComponent
{
  private GraphResizePoint p1, p2, p3;
  private Line2D upper, lower, closing;
  private Path2D area;

  public BaseFreeFormTool(WedgeFigure model, Graph graph)
  {
    super(model, graph, Enums$Feature.WEDGE);
  }

  @Override
  protected void preInit()
  {
    p1 = new GraphResizePoint(this, Enums$Coordinate.P1);
    p2 = new GraphResizePoint(this, Enums$Coordinate.P2);
    p3 = new GraphResizePoint(this, Enums$Coordinate.P3);
    addResizePoints(p1, p2, p3);
  }

  /** The wedge's settings, as the preset tools name them */
  public WedgeFigure getToolSettings()
  {
    return getWedgeModel();
  }

  public WedgeFigure getWedgeModel()
  {
    return (WedgeFigure)getDataModel();
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    WedgeFigure m = getWedgeModel();
    LinkedPosition a = m.getCoordinate(Enums$Coordinate.P1), b = m.getCoordinate(Enums$Coordinate.P2), c = m.getCoordinate(Enums$Coordinate.P3);
    if (g == null || !g.isReady() || a == null || b == null || c == null) return;
    Point2D pa = a.getLocation(g), pb = b.getLocation(g), pc = c.getLocation(g);
    closing = null;
    if (m.getWedgeType() == Enums$WedgeType.ANGLE) {
      Point2D eb = getRightEdgePoint(pa, pb), ec = getRightEdgePoint(pa, pc);
      upper = new Line2D.Double(pa, eb);
      lower = new Line2D.Double(pa, ec);
      pb = eb;
      pc = ec;
    }
    else {
      upper = new Line2D.Double(pa, pb);
      lower = new Line2D.Double(pa, pc);
      closing = new Line2D.Double(pb, pc);
    }
    Path2D path = new Path2D.Double();
    path.moveTo(pa.getX(), pa.getY());
    path.lineTo(pb.getX(), pb.getY());
    path.lineTo(pc.getX(), pc.getY());
    path.closePath();
    area = path;
    setBounds(path.getBounds2D());
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    for (Line2D l : new Line2D[] { upper, lower, closing }) if (l != null && l.ptSegDist(p) <= 4) return true;
    if (area != null && getWedgeModel().isFilled() && area.contains(p)) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    if (area != null && getWedgeModel().isFilled()) fillShape(g, area);
    drawLine(g, upper);
    drawLine(g, lower);
    if (closing != null && getWedgeModel().getWedgeType() == Enums$WedgeType.SQUARE) drawLine(g, closing);
    super.drawOverlay(g);
  }
}
