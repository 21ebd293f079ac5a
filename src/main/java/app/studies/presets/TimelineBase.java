package app.studies.presets;

import app.drawing.TimelineDrawing;
import chart.TimelineSettings;

import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.RatioComponent;
import com.melsanex.platform.ui.draw.component.ScaleValue;
import com.melsanex.platform.ui.draw.component.ShapeComponent;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A time line between a start and an end point: vertical lines at the times measured from the
 * span between the two points, by the timeline type of the model: at the ratios of the span
 * (RATIO, with the model's ratio levels and their styles), at Fibonacci numbers of spans from the
 * start (FIB_NUMBER: 1, 2, 3, 5, 8, ...) or at every repeat of the span (CYCLE). Lines run to the
 * edge of the chart in the direction of the end point.
 */
public class TimelineBase extends RatioComponent {
  // The lines of the Fibonacci number and cycle types, and their labels (made with the first
  // layout, which can run while the component is constructed)
  private List<Line2D> lines;
  private List<TextBox> lineLabels;

  public TimelineBase(TimelineDrawing model, Graph graph) {
    super(model, graph, Enums$Feature.TIMELINE);
  }

  public TimelineBase(DrawableArea parent) {
    // The default points sit 150 px apart on the same row, 50 px down. The parent must be a Graph.
    this((Graph)parent, new Point(parent.getWidth()/2-125, 50), new Point(parent.getWidth()/2+25, 50));
  }

  public TimelineBase(Graph graph, Point2D start, Point2D end) {
    this(new TimelineDrawing(graph.toCoordinate(start), graph.toCoordinate(end)), graph);
  }

  public TimelineBase(Graph graph, LinkedPosition start, LinkedPosition end) {
    this(new TimelineDrawing(start, end), graph);
  }

  /** The model of the time line */
  public TimelineDrawing getToolSettings() {
    return (TimelineDrawing)getRatioModel();
  }

  @Override
  public TimelineSettings createPopupMenu() {
    return new TimelineSettings(this);
  }

  @Override
  protected void updateLayout() {
    super.updateLayout();
    clearLines();
    List points = getResizePoints();
    if (points == null || points.size() < 2) return;
    double x1 = ((ResizePoint)points.get(0)).getX();
    double x2 = ((ResizePoint)points.get(1)).getX();
    double span = x2 - x1;
    // Points on (almost) the same time give no lines
    if (Math.abs(span) < 1) return;
    int top = getChartTop(), bottom = getChartBottom();

    switch (getToolSettings().getTimelineType()) {
      case FIB_NUMBER:
        for (long a = 1, b = 2; !isBeyond(x1 + span * a, span); ) {
          addLine(x1 + span * a, top, bottom, String.valueOf(a));
          long c = a + b;
          a = b;
          b = c;
        }
        break;
      case CYCLE:
        for (int k = 1; !isBeyond(x1 + span * k, span); k++) {
          addLine(x1 + span * k, top, bottom, String.valueOf(k));
        }
        break;
      default:
        for (ScaleValue level : filterLevels(getRatioLevels())) {
          double x = x1 + span * level.value;
          TextBox label = new TextBox(formatRatio(level.value), level.getFont2(), new Insets(1, 3, 1, 1), true);
          addLabel(label);
          label.setLocation(x + 2, top + 2);
          levels.add(new ShapeComponent(this, createLine(new Point2D.Double(x, top), new Point2D.Double(x, bottom)), label, getLineColor(), level.component));
          levelCount++;
        }
        break;
    }
  }

  /** True once x lies past the edge of the chart the lines run towards */
  private boolean isBeyond(double x, double span) {
    return span > 0 ? x > getRightLimit() : x < getLeftLimit();
  }

  private void addLine(double x, int top, int bottom, String text) {
    lines.add(new Line2D.Double(x, top, x, bottom));
    TextBox label = new TextBox(text, AppFonts.noteFont11(), new Insets(1, 3, 1, 1), true);
    label.setLocation(x + 2, top + 2);
    lineLabels.add(label);
  }

  private void clearLines() {
    if (lines == null) lines = new ArrayList<>();
    if (lineLabels == null) lineLabels = new ArrayList<>();
    lines.clear();
    for (TextBox t : lineLabels) t.destroy();
    lineLabels.clear();
  }

  @Override
  protected void drawComponent(Graphics2D g) {
    super.drawComponent(g);
    if (lines == null) return;
    for (Line2D line : new ArrayList<>(lines)) drawLine(g, line);
    if (!isShowLabels()) return;
    for (TextBox label : new ArrayList<>(lineLabels)) label.paint(g);
  }

  @Override
  public boolean hitTest(double x, double y) {
    if (lines != null) for (Line2D line : new ArrayList<>(lines)) {
      if (GeometryUtil.distanceToLine(x, y, line) < 4) return true;
    }
    return super.hitTest(x, y);
  }

  @Override
  public synchronized void destroy() {
    clearLines();
    super.destroy();
  }
}
