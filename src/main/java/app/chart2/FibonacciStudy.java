package app.chart2;

import app.drawing.PriceRangeSettings;
import app.drawing.RatioLevel;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;

import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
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
    addHandles(Enums$Coordinate.SRC_TOP, Enums$Coordinate.SRC_BOTTOM, Enums$Coordinate.TOP, Enums$Coordinate.BOTTOM);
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
    layoutProjection(Enums$Coordinate.SRC_TOP, Enums$Coordinate.SRC_BOTTOM, Enums$Coordinate.TOP, Enums$Coordinate.BOTTOM);
  }

  /**
   * Adds the line of each enabled ratio: horizontal lines at the projected values, the target
   * widths to the left and right of the target (or on to the chart's right edge when extended).
   */
  @Override
  protected void addRatioLines(Graph g, Rectangle r, LinkedPosition s1, LinkedPosition s2, LinkedPosition t1,
                               LinkedPosition t2, List<Line2D> lines)
  {
    PriceRangeSettings m = getToolSettings();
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
  }

  /** The price projection is also found on its ratio lines. */
  @Override
  public boolean containsPoint(Point2D p)
  {
    if (super.containsPoint(p)) return true;
    for (Line2D l : new ArrayList<>(ratioLines)) if (l.ptSegDist(p) <= 4) return true;
    return false;
  }
}
