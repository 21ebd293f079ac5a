package app.chart2;

import app.bars2.BaseBar;
import app.drawing.RegressionSettings;

import chart.RegressionPage;
import chart.ComponentSettingsDialog;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$RegressionType;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A linear regression over the bars between a start and an end time: the least squares line
 * of the bars' input values, with a channel either at the largest distance of a bar from the
 * line (CHANNEL) or at the set number of standard deviations (CHANNEL_STD).
 */
public class ComponentContext extends StartEndComponent
{
  // The lines on screen: the regression line, then the upper and lower lines of a channel
  private List<Line2D> lines = new ArrayList<>();
  // The regression over the bars: value = slope * (index - firstIndex) + intercept
  private double slope, intercept, deviation, stdDev;

  public ComponentContext(DrawableArea area)
  {
    this(new RegressionSettings(((Graph)area).toPoint(0, 100), ((Graph)area).toPoint(100, 0), Enums$RegressionType.CHANNEL), (Graph)area);
  }

  /** A regression line from the start to the end pixel location */
  public ComponentContext(Graph graph, Point2D start, Point2D end)
  {
    this(new RegressionSettings(graph.toPosition(start), graph.toPosition(end), Enums$RegressionType.LINE), graph);
  }

  public ComponentContext(RegressionSettings settings, Graph graph)
  {
    super(settings, graph, Enums$Feature.CHANNEL);
  }

  @Override
  protected void preInit()
  {
    addHandles(ResizePoint.ResizeType.GENERIC);
  }

  public RegressionSettings getSettings()
  {
    return (RegressionSettings)getDataModel();
  }

  public RegressionSettings getRegressionSettings()
  {
    return getSettings();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new RegressionPage(this);
  }

  /** Computes the regression again and lays out the lines. */
  public void updateLayout()
  {
    onDeselected();
    notifyChanged();
  }

  /** The bars between the start and end times, in order. */
  private List<BaseBar> getRangeBars()
  {
    Graph g = getGraph();
    RegressionSettings s = getSettings();
    LinkedPosition p1 = s.getCoordinate(Enums$Coordinate.START), p2 = s.getCoordinate(Enums$Coordinate.END);
    if (g == null || p1 == null || p2 == null) return new ArrayList<>();
    long t1 = Math.min(p1.getTime(), p2.getTime()), t2 = Math.max(p1.getTime(), p2.getTime());
    return g.getBars(t1, t2);
  }

  private double valueOf(BaseBar bar)
  {
    BarInput input = getSettings().getInput();
    Graph g = getGraph();
    if (input == null || g == null || g.getChartSettings() == null) return bar.getClose();
    return bar.getInputValue(input, g.getChartSettings().getBarData(), g.getChartSettings().getBarType());
  }

  /**
   * Fits the least squares line over the bars and works out the largest distance of a bar from it
   * and the standard deviation of the distances.
   */
  private boolean computeRegression(List<BaseBar> bars)
  {
    int n = bars.size();
    if (n < 2) return false;
    double sx = 0, sy = 0, sxx = 0, sxy = 0;
    for (int i = 0; i < n; i++) {
      double y = valueOf(bars.get(i));
      sx += i; sy += y; sxx += (double)i * i; sxy += i * y;
    }
    double d = n * sxx - sx * sx;
    if (d == 0) return false;
    slope = (n * sxy - sx * sy) / d;
    intercept = (sy - slope * sx) / n;
    double maxDev = 0, sq = 0;
    for (int i = 0; i < n; i++) {
      BaseBar b = bars.get(i);
      double line = slope * i + intercept;
      maxDev = Math.max(maxDev, Math.max(b.getHigh() - line, line - b.getLow()));
      double r = valueOf(b) - line;
      sq += r * r;
    }
    deviation = maxDev;
    stdDev = Math.sqrt(sq / n);
    return true;
  }

  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    lines = new ArrayList<>();
    if (g == null || !g.isReady()) return;
    List<BaseBar> bars = getRangeBars();
    if (!computeRegression(bars)) return;
    long t1 = bars.get(0).getStartTime(), t2 = bars.get(bars.size() - 1).getStartTime();
    int last = bars.size() - 1;
    double v1 = intercept, v2 = slope * last + intercept;
    lines.add(toLine(g, t1, v1, t2, v2));
    Enums$RegressionType type = getSettings().getRegressionType();
    double offset = type == Enums$RegressionType.CHANNEL_STD ? stdDev * Math.max(1, getSettings().getStdDev())
        : type == Enums$RegressionType.CHANNEL ? deviation : 0;
    if (offset > 0) {
      lines.add(toLine(g, t1, v1 + offset, t2, v2 + offset));
      lines.add(toLine(g, t1, v1 - offset, t2, v2 - offset));
    }
    Rectangle2D r = null;
    for (Line2D l : lines) if (l != null) r = r == null ? l.getBounds2D() : r.createUnion(l.getBounds2D());
    if (r != null) setBounds(r);
    minY = v1 - offset;
    maxY = v2 + offset;
  }

  private Line2D toLine(Graph g, long t1, double v1, long t2, double v2)
  {
    Point2D p1 = g.getPoint(t1, v1), p2 = g.getPoint(t2, v2);
    return getExtendedLine(p1, p2);
  }

  /** The slope of the regression, in value per bar. */
  public double getSlope()
  {
    return slope;
  }

  public double getStandardDeviation()
  {
    return stdDev;
  }

  @Override
  public boolean contains(double x, double y)
  {
    for (Line2D l : lines) if (l != null && l.ptSegDist(x, y) <= 4) return true;
    return hitTestPoints(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    for (Line2D l : new ArrayList<>(lines)) drawLine(g, l);
    super.drawOverlay(g);
  }
}
