package app.chart2;

import app.drawing.ProjectionFigure;
import app.drawing.RatioLevel;
import app.drawing.TimeRange;

import chart.ComponentSettingsDialog;
import chart.FibonacciSettings;
import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A time projection drawn with four points: a source range (source start to source end) and a
 * target range (start to end). The span of the source is projected from the start at each ratio
 * of the settings, as vertical lines across the chart; with extension ratios the lines run past
 * the end too.
 */
public class QuadBase extends RatioComponent
{
  protected Line2D sourceLine, targetLine;
  protected List<Line2D> ratioLines = new ArrayList<>();

  public QuadBase(DrawableArea area)
  {
    this(new TimeRange(((Graph)area).toPosition(0, 20), ((Graph)area).toPosition(100, 20),
        ((Graph)area).toPosition(75, 150), ((Graph)area).toPosition(175, 150), true), (Graph)area);
  }

  public QuadBase(ProjectionFigure model, Graph graph)
  {
    this(model, graph, Enums$Feature.TIME_RANGE);
  }

  /** A projection licensed by the feature (the price projection by the price range one) */
  protected QuadBase(ProjectionFigure model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);
  }

  @Override
  protected void preInit()
  {
    addHandles(Enums$Coordinate.SRC_START, Enums$Coordinate.SRC_END, Enums$Coordinate.START, Enums$Coordinate.END);
  }

  /** Makes the four handles: the source's two ends, then the target's two ends. */
  protected void addHandles(Enums$Coordinate srcFrom, Enums$Coordinate srcTo, Enums$Coordinate from, Enums$Coordinate to)
  {
    addResizePoints(new GraphResizePoint(this, srcFrom), new GraphResizePoint(this, srcTo),
        new GraphResizePoint(this, from), new GraphResizePoint(this, to));
  }

  /** The settings of the projection: ratios, labels, source and guide lines. */
  public ProjectionFigure getToolSettings()
  {
    return (ProjectionFigure)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new FibonacciSettings(this);
  }

  @Override
  protected void onPointsChanged()
  {
    layoutProjection(Enums$Coordinate.SRC_START, Enums$Coordinate.SRC_END, Enums$Coordinate.START, Enums$Coordinate.END);
  }

  /**
   * Lays out the source line, the target line and the ratio lines (addRatioLines) from the four
   * coordinates, and the bounds round them; with a coordinate missing only the ratio lines are
   * cleared.
   */
  protected void layoutProjection(Enums$Coordinate srcFrom, Enums$Coordinate srcTo, Enums$Coordinate from, Enums$Coordinate to)
  {
    Graph g = getGraph();
    ProjectionFigure m = getToolSettings();
    LinkedPosition s1 = m.getCoordinate(srcFrom), s2 = m.getCoordinate(srcTo);
    LinkedPosition t1 = m.getCoordinate(from), t2 = m.getCoordinate(to);
    List<Line2D> lines = new ArrayList<>();
    if (g == null || !g.isReady() || s1 == null || s2 == null || t1 == null || t2 == null) { ratioLines = lines; return; }
    sourceLine = new Line2D.Double(s1.getLocation(g), s2.getLocation(g));
    targetLine = new Line2D.Double(t1.getLocation(g), t2.getLocation(g));
    addRatioLines(g, g.getChartBounds(), s1, s2, t1, t2, lines);
    ratioLines = lines;
    Rectangle2D b = sourceLine.getBounds2D().createUnion(targetLine.getBounds2D());
    for (Line2D l : lines) b = b.createUnion(l.getBounds2D());
    setBounds(b);
  }

  /** Adds the line of each enabled ratio: vertical lines across the chart at the projected times. */
  protected void addRatioLines(Graph g, Rectangle r, LinkedPosition s1, LinkedPosition s2, LinkedPosition t1,
                               LinkedPosition t2, List<Line2D> lines)
  {
    ProjectionFigure m = getToolSettings();
    long span = s2.getTime() - s1.getTime();
    long targetSpan = t2.getTime() - t1.getTime();
    if (m.isShowRatios() && span != 0) {
      for (Object o : m.getDefaultRatios()) {
        RatioLevel level = (RatioLevel)o;
        if (!level.isEnabled()) continue;
        long time = t1.getTime() + (long)(level.getRatio() * span);
        // Ratios past the end are extension ratios
        boolean ext = targetSpan >= 0 ? time > t2.getTime() : time < t2.getTime();
        if (ext && !m.isShowExtRatios()) continue;
        double x = g.toX(time);
        lines.add(new Line2D.Double(x, r.getMinY(), x, r.getMaxY()));
      }
    }
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    if (sourceLine != null && sourceLine.ptSegDist(p) <= 4) return true;
    if (targetLine != null && targetLine.ptSegDist(p) <= 4) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    ProjectionFigure m = getToolSettings();
    if (m.isShowSource()) drawLine(g, sourceLine);
    if (m.isShowGuides()) drawLine(g, targetLine);
    for (Line2D l : new ArrayList<>(ratioLines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
