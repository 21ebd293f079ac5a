package app.chart2;

import app.drawing.Fork;

import chart.ComponentSettingsDialog;
import chart.ForkSettingsPage;
import chart.resize.GraphResizePoint;
import chart.style.LineStyle;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$ForkRatio;
import com.melsanex.platform.common.Enums$ForkType;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A pitchfork drawn from its origin and two points: the handle from the origin to the middle of
 * the two points, the median line through that middle and the upper and lower lines parallel to
 * it through the two points, all running on to the right edge of the chart. The fork's ratio
 * adds a line at half the width above the upper line, below the lower line, or both in the
 * center.
 */
public class ForkBase extends ForkRatioTool
{
  private GraphResizePoint origin, p1, p2;
  private Line2D anchorLine, medianLine, upperLine, lowerLine;
  private List<Line2D> ratioLines = new ArrayList<>();

  public ForkBase(Fork fork, Graph graph)
  {
    super(fork, graph, Enums$Feature.FORK);
  }

  @Override
  protected void preInit()
  {
    origin = new GraphResizePoint(this, Enums$Coordinate.ORIGIN);
    p1 = new GraphResizePoint(this, Enums$Coordinate.P1);
    p2 = new GraphResizePoint(this, Enums$Coordinate.P2);
    addResizePoints(origin, p1, p2);
  }

  public Fork getForkModel()
  {
    return (Fork)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    if (this instanceof BarCollector2) return new ForkSettingsPage((BarCollector2)this);
    return super.createPopupMenu();
  }

  /** The line from a through b, run on to the right edge of the chart. */
  private Line2D ray(Point2D a, Point2D b)
  {
    return new Line2D.Double(a, getRightEdgePoint(a, b));
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    Fork m = getForkModel();
    LinkedPosition o = m.getCoordinate(Enums$Coordinate.ORIGIN), a = m.getCoordinate(Enums$Coordinate.P1), b = m.getCoordinate(Enums$Coordinate.P2);
    if (g == null || !g.isReady() || o == null || a == null || b == null) return;
    Point2D po = o.getLocation(g), pa = a.getLocation(g), pb = b.getLocation(g);
    // A modified Schiff fork starts halfway between the origin and the first point
    if (m.getForkType() == Enums$ForkType.MSCHIFF) po = new Point2D.Double((po.getX() + pa.getX()) / 2, (po.getY() + pa.getY()) / 2);
    Point2D mid = new Point2D.Double((pa.getX() + pb.getX()) / 2, (pa.getY() + pb.getY()) / 2);
    double dx = mid.getX() - po.getX(), dy = mid.getY() - po.getY();
    anchorLine = new Line2D.Double(po, mid);
    medianLine = ray(po, mid);
    upperLine = ray(pa, new Point2D.Double(pa.getX() + dx, pa.getY() + dy));
    lowerLine = ray(pb, new Point2D.Double(pb.getX() + dx, pb.getY() + dy));
    List<Line2D> extra = new ArrayList<>();
    double hx = (pa.getX() - pb.getX()) / 2, hy = (pa.getY() - pb.getY()) / 2;
    Enums$ForkRatio r = m.getForkRatio();
    if (r == Enums$ForkRatio.TOP) extra.add(ray(new Point2D.Double(pa.getX() + hx, pa.getY() + hy), new Point2D.Double(pa.getX() + hx + dx, pa.getY() + hy + dy)));
    else if (r == Enums$ForkRatio.BOTTOM) extra.add(ray(new Point2D.Double(pb.getX() - hx, pb.getY() - hy), new Point2D.Double(pb.getX() - hx + dx, pb.getY() - hy + dy)));
    else if (r == Enums$ForkRatio.CENTER) {
      Point2D q1 = new Point2D.Double(mid.getX() + hx / 2, mid.getY() + hy / 2), q2 = new Point2D.Double(mid.getX() - hx / 2, mid.getY() - hy / 2);
      extra.add(ray(q1, new Point2D.Double(q1.getX() + dx, q1.getY() + dy)));
      extra.add(ray(q2, new Point2D.Double(q2.getX() + dx, q2.getY() + dy)));
    }
    ratioLines = extra;
    Rectangle2D bounds = anchorLine.getBounds2D().createUnion(upperLine.getBounds2D()).createUnion(lowerLine.getBounds2D()).createUnion(medianLine.getBounds2D());
    setBounds(bounds);
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    for (Line2D l : new Line2D[] { anchorLine, medianLine, upperLine, lowerLine })
      if (l != null && l.ptSegDist(p) <= 4) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  private void drawLine(Graphics2D g, Line2D line, LineStyle style)
  {
    if (line == null || (style != null && !style.isEnabled())) return;
    if (style == null) { drawLine(g, line); return; }
    g.setColor(style.getColor() == null ? getTheme().LINE : style.getColor());
    g.setStroke(style.getStroke());
    g.draw(line);
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    Fork m = getForkModel();
    drawLine(g, anchorLine, m.getAnchorLine());
    drawLine(g, medianLine, m.getMedianLine());
    drawLine(g, upperLine, m.getUpperLine());
    drawLine(g, lowerLine, m.getLowerLine());
    for (Line2D l : new ArrayList<>(ratioLines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
