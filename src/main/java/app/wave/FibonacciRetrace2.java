package app.wave;

import app.drawing.FibonacciBase;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Time analysis of a wave: the duration of the measured leg (from the first to the second point)
 * projected by the Fibonacci levels from the start of the projected leg (the third point), with
 * the ratio the leg ending at the fourth point actually took.
 */
public class FibonacciRetrace2 extends AbstractFigureComponent {
  private FibonacciBase ratio;
  private WavePoint start, end, from, to;
  private double[] levels;
  private List<Line2D> levelLines = new ArrayList<>();
  private List<String> levelLabels = new ArrayList<>();
  private Line2D actualLine;
  private String actualLabel;

  public FibonacciRetrace2(FibonacciBase ratio, WavePoint start, WavePoint end, WavePoint from, WavePoint to, double[] levels) {
    this.ratio = ratio;
    this.start = start;
    this.end = end;
    this.from = from;
    this.to = to;
    this.levels = levels == null ? new double[0] : levels;
    this.ratios = this.levels;
    this.component = to == null ? null : to.getWave();
    this.components = new ArrayList();
  }

  @Override
  public boolean isOwnPoint(ResizePoint rp) {
    return false;
  }

  @Override
  public Enums$Coordinate getCoordinateType() {
    return to.getType().coordinate;
  }

  @Override
  public void update() {
    levelLines.clear();
    levelLabels.clear();
    actualLine = null;
    actualLabel = null;
    bounds = null;
    if (component == null || start == null || end == null || from == null || to == null) return;
    Graph g = component.getGraph();
    if (g == null) return;
    long measured = end.getTimeMillis() - start.getTimeMillis();
    if (measured <= 0) return;
    // The lines span the price range of the measured and projected legs
    double top = Math.min(Math.min(start.getLocation().getY(), end.getLocation().getY()), Math.min(from.getLocation().getY(), to.getLocation().getY()));
    double bottom = Math.max(Math.max(start.getLocation().getY(), end.getLocation().getY()), Math.max(from.getLocation().getY(), to.getLocation().getY()));
    for (double level : levels) {
      double x = g.toX(from.getTimeMillis() + (long)(level * measured));
      Line2D l = new Line2D.Double(x, top, x, bottom);
      levelLines.add(l);
      levelLabels.add(CommonUtil.format(level, 3));
      bounds = bounds == null ? l.getBounds2D() : bounds.createUnion(l.getBounds2D());
    }
    double actual = (to.getTimeMillis() - from.getTimeMillis()) / (double)measured;
    double x = to.getLocation().getX();
    actualLine = new Line2D.Double(from.getLocation().getX(), bottom, x, bottom);
    actualLabel = formatValue(actual * 100) + "%";
    Rectangle2D r = actualLine.getBounds2D();
    bounds = bounds == null ? r : bounds.createUnion(r);
    changed = true;
  }

  @Override
  public void paint(Graphics2D gc) {
    if (ratio == null || component == null) return;
    // Pinned ratios are painted even while they are switched off
    if (!ratio.isVisible() && !ratio.isPinned()) return;
    colorIndex = 0;
    gc.setFont(AppFonts.footnoteFont11());
    for (int i = 0; i < levelLines.size(); i++) {
      Line2D l = levelLines.get(i);
      Color c = getRatioColor();
      gc.setColor(c);
      gc.setStroke(LineStyles.WAVE_CHANNEL);
      gc.draw(l);
      gc.drawString(levelLabels.get(i), (float)l.getX1() + 2, (float)l.getY1() - 2);
    }
    if (actualLine != null) {
      gc.setColor(component.getTheme().RATIO_SRC_LINE);
      gc.draw(actualLine);
      gc.drawString(actualLabel, (float)actualLine.getX2() + 2, (float)actualLine.getY2() + 12);
    }
  }

  @Override
  public boolean containsPoint(double x, double y) {
    return bounds != null && bounds.contains(x, y);
  }

  @Override
  public FibonacciBase createModel() {
    return ratio;
  }

  @Override
  public void dispose() {
    levelLines = null;
    levelLabels = null;
    actualLine = null;
    start = end = from = to = null;
    ratio = null;
    components = null;
    ratios = null;
    bounds = null;
  }
}
