package app.studies.presets;

import app.bars2.BaseBar;
import app.drawing.FibBar;
import chart.GeneralSettingsPage;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$RatioOrigin;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.ScaleValue;
import com.melsanex.platform.ui.draw.component.ShapeComponent;

import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Fibonacci ratios laid over the range of one bar: the bar under the component's point gives the
 * 0 and 1 levels (its low and high, or its high and low when the ratios are measured from the
 * end), and each ratio level is a line across the bar, extended to the chart's edges when the
 * model says so, with its ratio (and price) as a label on the side the model aligns it to.
 */
public class FibBarComponent extends RatioPresetTool {

  public FibBarComponent(FibBar model, Graph graph) {
    super(model, graph, Enums$Feature.ADV_FIBONACCI);
  }

  public FibBarComponent(DrawableArea parent) {
    this(newModel((Graph)parent), (Graph)parent);
  }

  /** A model whose point sits in the middle of the graph, 50 px down */
  private static FibBar newModel(Graph graph) {
    FibBar model = new FibBar();
    model.setCoordinate(Enums$Coordinate.START, graph.toCoordinate(new Point(graph.getWidth()/2, 50)));
    return model;
  }

  @Override
  public GeneralSettingsPage createPopupMenu() {
    return new GeneralSettingsPage(this);
  }

  @Override
  protected void updateLayout() {
    super.updateLayout();
    Graph graph = getGraph();
    List points = getResizePoints();
    if (graph == null || points == null || points.isEmpty()) return;
    ChartSettingsModel cs = graph.getChartSettings();
    ResizePoint p = (ResizePoint)points.get(0);
    BaseBar bar = graph.getBarAtPixel((int)p.getX());
    if (bar == null || cs == null) return;
    double high = bar.getHighValue(cs.getBarData(), cs.getBarType());
    double low = bar.getLowValue(cs.getBarData(), cs.getBarType());
    if (high == low) return;
    // Measured from the end, 0 is the bar's high and 1 its low
    boolean fromEnd = getRatioSettings().getRatioOrigin() == Enums$RatioOrigin.END;
    double from = fromEnd ? high : low, to = fromEnd ? low : high;

    double x = graph.getXForTime(bar.getStartTime());
    double half = Math.max(2, cs.getBarSpacing()/2.0);
    double x1 = getRatioSettings().isExtendRatioLeft() ? getLeftLimit() : x - half;
    double x2 = getRatioSettings().isExtendRatioRight() ? getRightLimit() : x + half;
    Object align = getRatioSettings().get("align");
    boolean left = align == Enums$Align.LEFT;

    double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (ScaleValue level : filterLevels(getRatioLevels())) {
      double price = from + (to - from) * level.value;
      double y = graph.toPixelY(price);
      String text = formatRatio(level.value);
      if (getRatioSettings().isShowValue()) text += "(" + graph.formatValue(price) + ")";
      TextBox label = new TextBox(text, level.getFont2(), new Insets(1, 3, 1, 1), true);
      addLabel(label);
      Rectangle2D r = label.getBounds();
      label.setLocation(left ? x1 - r.getWidth() - 2 : x2 + 2, y - r.getHeight()/2);
      Line2D line = new Line2D.Double(x1, y, x2, y);
      levels.add(new ShapeComponent(this, line, label, getLineColor(), level.component));
      levelCount++;
      minY = Math.min(minY, y);
      maxY = Math.max(maxY, y);
    }
    if (levelCount > 0) setBounds(createBounds(Math.min(x1, p.getX()), Math.max(x2, p.getX()), Math.min(minY, p.getY()), Math.max(maxY, p.getY())));
  }
}
