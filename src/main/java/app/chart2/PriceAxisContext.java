package app.chart2;

import app.drawing.RangeTool;
import app.drawing.RatioLevel;

import chart.ComponentSettingsDialog;
import chart.RangePage;
import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A price range from its top left to its bottom right corner, with a horizontal line at each
 * ratio of the range: 0 at the bottom price and 1 at the top price. Extended, the lines run on to
 * the right edge of the chart.
 */
public class PriceAxisContext extends LineBasedComponent
{
  private GraphResizePoint topLeft, bottomRight;
  private Rectangle2D box;
  private List<Line2D> lines = new ArrayList<>();

  public PriceAxisContext(DrawableArea area)
  {
    this(new RangeTool(((Graph)area).toPosition(0, 20), ((Graph)area).toPosition(150, 150)), (Graph)area);
  }

  public PriceAxisContext(RangeTool model, Graph graph)
  {
    super(model, graph, Enums$Feature.RANGE_CMP);
  }

  @Override
  protected void preInit()
  {
    topLeft = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT);
    bottomRight = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    addResizePoints(topLeft, bottomRight);
  }

  /** The graph whose value axis converts the range's prices */
  public Graph getAxis()
  {
    return getGraph();
  }

  public RangeTool getToolSettings()
  {
    return (RangeTool)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new RangePage(this);
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    RangeTool m = getToolSettings();
    LinkedPosition a = m.getCoordinate(Enums$Coordinate.TOP_LEFT), b = m.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT);
    if (g == null || !g.isReady() || a == null || b == null) return;
    Point2D p1 = a.getLocation(g), p2 = b.getLocation(g);
    double left = Math.min(p1.getX(), p2.getX()), right = Math.max(p1.getX(), p2.getX());
    Rectangle chart = g.getChartBounds();
    if (m.isExtended()) right = chart.getMaxX();
    box = new Rectangle2D.Double(left, Math.min(p1.getY(), p2.getY()), right - left, Math.abs(p2.getY() - p1.getY()));
    double topValue = Math.max(a.getValue(), b.getValue()), bottomValue = Math.min(a.getValue(), b.getValue());
    List<Line2D> list = new ArrayList<>();
    for (Object o : m.getDefaultRatios()) {
      RatioLevel level = (RatioLevel)o;
      if (!level.isEnabled()) continue;
      double r = level.getRatio();
      if ((r < 0 || r > 1) && !m.isShowExtRatios()) continue;
      double y = g.toY(bottomValue + (topValue - bottomValue) * r);
      list.add(new Line2D.Double(left, y, right, y));
    }
    lines = list;
    Rectangle2D r = box;
    for (Line2D l : list) r = r.createUnion(l.getBounds2D());
    setBounds(r);
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    if (box != null && box.contains(p)) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    if (box != null && getToolSettings().isFillRatios()) fillShape(g, box);
    for (Line2D l : new ArrayList<>(lines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
