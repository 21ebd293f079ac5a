package app.chart2;

import app.drawing.ChannelFigure;
import app.drawing.RatioLevel;

import chart.ComponentSettingsDialog;
import chart.RangePanel;
import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A channel between a top line (top left to top right) and a bottom line (bottom left to bottom
 * right), with a line for each ratio of its settings between them: 0 on the bottom line and 1 on
 * the top line, extension ratios beyond.
 */
public class ChannelComponent extends LineBasedComponent
{
  private GraphResizePoint tl, tr, bl, br;
  private Line2D top, bottom;
  private List<Line2D> ratioLines = new ArrayList<>();
  private Path2D area;

  public ChannelComponent(DrawableArea parent)
  {
    this(new ChannelFigure(((Graph)parent).toPosition(0, 20), ((Graph)parent).toPosition(150, 0),
        ((Graph)parent).toPosition(0, 120), ((Graph)parent).toPosition(150, 100)), (Graph)parent);
  }

  public ChannelComponent(ChannelFigure model, Graph graph)
  {
    super(model, graph, Enums$Feature.CHANNEL);
  }

  @Override
  protected void preInit()
  {
    tl = new GraphResizePoint(this, Enums$Coordinate.TOP_LEFT);
    tr = new GraphResizePoint(this, Enums$Coordinate.TOP_RIGHT);
    bl = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_LEFT);
    br = new GraphResizePoint(this, Enums$Coordinate.BOTTOM_RIGHT);
    addResizePoints(tl, tr, bl, br);
  }

  /** The channel's settings (as the Gann channel presets name them) */
  public ChannelFigure getChannelSettings()
  {
    return getSettings();
  }

  public ChannelFigure getSettings()
  {
    return (ChannelFigure)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new RangePanel(this);
  }

  /** A preset channel is the library's extended channel: its lines run on to the right edge of the chart. */
  public void setPreset(boolean preset)
  {
    getSettings().setExtended(preset);
  }

  // The line through the two points, run on to the chart's edge when the channel is extended
  private Line2D lineThrough(Point2D a, Point2D b)
  {
    Line2D l = getSettings().isExtended() ? getExtendedLine(a, b) : null;
    return l != null ? l : new Line2D.Double(a, b);
  }

  private static Point2D between(Point2D a, Point2D b, double r)
  {
    return new Point2D.Double(a.getX() + (b.getX() - a.getX()) * r, a.getY() + (b.getY() - a.getY()) * r);
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    ChannelFigure m = getSettings();
    LinkedPosition a = m.getCoordinate(Enums$Coordinate.TOP_LEFT), b = m.getCoordinate(Enums$Coordinate.TOP_RIGHT);
    LinkedPosition c = m.getCoordinate(Enums$Coordinate.BOTTOM_LEFT), d = m.getCoordinate(Enums$Coordinate.BOTTOM_RIGHT);
    if (g == null || !g.isReady() || a == null || b == null || c == null || d == null) return;
    Point2D ptl = a.getLocation(g), ptr = b.getLocation(g), pbl = c.getLocation(g), pbr = d.getLocation(g);
    top = lineThrough(ptl, ptr);
    bottom = lineThrough(pbl, pbr);
    List<Line2D> lines = new ArrayList<>();
    if (m.isShowRatios()) {
      for (Object o : m.getDefaultRatios()) {
        RatioLevel level = (RatioLevel)o;
        double r = level.getRatio();
        if (!level.isEnabled() || r == 0 || r == 1) continue;
        if ((r < 0 || r > 1) && !m.isShowExtRatios()) continue;
        lines.add(lineThrough(between(pbl, ptl, r), between(pbr, ptr, r)));
      }
    }
    ratioLines = lines;
    Path2D p = new Path2D.Double();
    p.moveTo(ptl.getX(), ptl.getY());
    p.lineTo(ptr.getX(), ptr.getY());
    p.lineTo(pbr.getX(), pbr.getY());
    p.lineTo(pbl.getX(), pbl.getY());
    p.closePath();
    area = p;
    Rectangle2D r = p.getBounds2D();
    for (Line2D l : lines) r = r.createUnion(l.getBounds2D());
    setBounds(r);
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    if (top != null && top.ptSegDist(p) <= 4) return true;
    if (bottom != null && bottom.ptSegDist(p) <= 4) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    if (area != null && getSettings().isFillRatios()) fillShape(g, area);
    drawLine(g, top);
    drawLine(g, bottom);
    for (Line2D l : new ArrayList<>(ratioLines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
