package app.chart2;

import app.drawing.PriceRangeSettings;
import app.drawing.RatioLevel;

import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A price projection drawn with four points: a source range (source top to source bottom) and a
 * target range (top to bottom). The height of the source is projected from the target's top at
 * each ratio of the settings, as horizontal lines that run the target widths (in pixels) to the
 * left and right of the target, or on to the right edge of the chart when extended; with extension
 * ratios the lines run past the target's bottom too. The Fibonacci settings dialog of the
 * projections (QuadBase) edits it.
 */
public class FibonacciStudy extends QuadBase
{
  private GraphResizePoint srcTop, srcBottom, top, bottom;
  private Line2D sourceLine, targetLine;
  private List<Line2D> ratioLines = new ArrayList<>();

  public FibonacciStudy(DrawableArea area)
  {
    this(new PriceRangeSettings(((Graph)area).toPosition(0, 0), ((Graph)area).toPosition(0, 175),
        ((Graph)area).toPosition(125, 50), ((Graph)area).toPosition(125, 225), true), (Graph)area);
  }

  public FibonacciStudy(PriceRangeSettings model, Graph graph)
  {
    super(model, graph, Enums$Feature.PRICE_RANGE);
  }

  @Override
  protected void preInit()
  {
    srcTop = new GraphResizePoint(this, Enums$Coordinate.SRC_TOP);
    srcBottom = new GraphResizePoint(this, Enums$Coordinate.SRC_BOTTOM);
    top = new GraphResizePoint(this, Enums$Coordinate.TOP);
    bottom = new GraphResizePoint(this, Enums$Coordinate.BOTTOM);
    addResizePoints(srcTop, srcBottom, top, bottom);
  }

  /** The settings of the projection: ratios, widths, labels, source and guide lines. */
  @Override
  public PriceRangeSettings getToolSettings()
  {
    return (PriceRangeSettings)getDataModel();
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    PriceRangeSettings m = getToolSettings();
    LinkedPosition s1 = m.getCoordinate(Enums$Coordinate.SRC_TOP), s2 = m.getCoordinate(Enums$Coordinate.SRC_BOTTOM);
    LinkedPosition t1 = m.getCoordinate(Enums$Coordinate.TOP), t2 = m.getCoordinate(Enums$Coordinate.BOTTOM);
    List<Line2D> lines = new ArrayList<>();
    if (g == null || !g.isReady() || s1 == null || s2 == null || t1 == null || t2 == null) { ratioLines = lines; return; }
    sourceLine = new Line2D.Double(s1.getLocation(g), s2.getLocation(g));
    targetLine = new Line2D.Double(t1.getLocation(g), t2.getLocation(g));
    Rectangle r = g.getChartBounds();
    double height = s2.getValue() - s1.getValue();
    double targetHeight = t2.getValue() - t1.getValue();
    double x = g.toX(t1.getTime());
    double left = x - m.getTargetWidthLeft();
    double right = m.isExtended() ? r.getMaxX() : x + m.getTargetWidthRight();
    if (m.isShowRatios() && height != 0) {
      for (Object o : m.getDefaultRatios()) {
        RatioLevel level = (RatioLevel)o;
        if (!level.isEnabled()) continue;
        double value = t1.getValue() + level.getRatio() * height;
        // Ratios past the target's bottom are extension ratios
        boolean ext = targetHeight >= 0 ? value > t2.getValue() : value < t2.getValue();
        if (ext && !m.isShowExtRatios()) continue;
        double y = g.toY(value);
        lines.add(new Line2D.Double(left, y, right, y));
      }
    }
    ratioLines = lines;
    Rectangle2D b = sourceLine.getBounds2D().createUnion(targetLine.getBounds2D());
    for (Line2D l : lines) b = b.createUnion(l.getBounds2D());
    setBounds(b);
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    if (sourceLine != null && sourceLine.ptSegDist(p) <= 4) return true;
    if (targetLine != null && targetLine.ptSegDist(p) <= 4) return true;
    for (Line2D l : new ArrayList<>(ratioLines)) if (l.ptSegDist(p) <= 4) return true;
    return hitTestPoints(p.getX(), p.getY());
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    PriceRangeSettings m = getToolSettings();
    if (m.isShowSource()) drawLine(g, sourceLine);
    if (m.isShowGuides()) drawLine(g, targetLine);
    for (Line2D l : new ArrayList<>(ratioLines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
