package app.chart2;

import app.drawing.LineDrawing;

import chart.BasicSettings;
import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;

import com.melsanex.platform.ui.draw.component.ScaleValue;
import com.melsanex.platform.ui.draw.component.ShapeComponent;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * A straight line drawn with two handles, its start and end. Horizontal lines keep the value of
 * the start and vertical lines its time; a line may be extended to the chart's edges or run as
 * a ray from the start through the end.
 */
public class BaseLineTool extends StartEndComponent
{
  private Line2D line;
  private boolean preset = false;
  private boolean changed = false;

  public BaseLineTool(DrawableArea area)
  {
    this(new LineDrawing(((Graph)area).toPosition(50, 50), ((Graph)area).toPosition(150, 100), Enums$LineType.TREND), (Graph)area);
  }

  public BaseLineTool(Graph graph, Point2D p1, Point2D p2)
  {
    this(new LineDrawing(graph.toPosition(p1), graph.toPosition(p2), Enums$LineType.TREND), graph);
  }

  public BaseLineTool(LineDrawing model, Graph graph)
  {
    super(model, graph, Enums$Feature.TREND_LINE);
  }

  @Override
  protected void preInit()
  {
    ResizePoint.ResizeType type = ResizePoint.ResizeType.GENERIC;
    Enums$LineType lt = getLineModel().getLineType();
    if (lt == Enums$LineType.HORIZONTAL) type = ResizePoint.ResizeType.EAST_WEST;
    else if (lt == Enums$LineType.VERTICAL) type = ResizePoint.ResizeType.NORTH_SOUTH;
    addHandles(type);
  }

  public LineDrawing getLineDrawing()
  {
    return (LineDrawing)getDataModel();
  }

  public LineDrawing getLineModel()
  {
    return (LineDrawing)getDataModel();
  }

  public LineDrawing getLineSettings()
  {
    return (LineDrawing)getDataModel();
  }

  @Override
  public LineDrawing getModel()
  {
    return (LineDrawing)getDataModel();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new BasicSettings(this);
  }

  /** A preset line is the library's extended line: it runs on to the right edge of the chart. */
  public void setPreset(boolean preset)
  {
    this.preset = preset;
    if (preset) getLineModel().setExtended(true);
  }

  public boolean isPreset()
  {
    return preset;
  }

  public void setChanged(boolean changed)
  {
    this.changed = changed;
    if (changed) setModified(true);
  }

  public boolean isChanged()
  {
    return changed;
  }

  public void setExtended(boolean extended)
  {
    getLineModel().setExtended(extended);
    onPointsChanged();
  }

  /** With extended lines the line runs on to the edge of the chart */
  public void setExtendedLines(boolean b)
  {
    setExtended(b);
  }

  /** The handle at the start of the line */
  public GraphResizePoint getStart()
  {
    return startPoint;
  }

  /** The handle at the end of the line */
  public GraphResizePoint getEnd()
  {
    return endPoint;
  }

  /** The end of the line is placed against its start, so it moves with it. */
  public boolean isRelativeEndPoint()
  {
    LinkedPosition end = getLineModel().getEnd();
    return end != null && end.isRelative();
  }

  public void setRelativeEndPoint(boolean relative)
  {
    LineDrawing m = getLineModel();
    LinkedPosition start = m.getStart(), end = m.getEnd();
    if (end == null) return;
    if (relative && start != null) {
      end.setOrigin(Enums$Coordinate.START);
      end.linkTo(start);
    }
    end.setRelative(relative);
  }

  /** Moves the end of the line to the pixel location. */
  public void setEnd(Point2D p)
  {
    if (getGraph() == null || p == null) return;
    LinkedPosition end = getLineModel().getEnd();
    if (end == null) return;
    end.setLocation(getGraph(), p.getX(), p.getY());
    onDeselected();
    notifyChanged();
  }

  /**
   * Works out the line on screen from the two positions: a horizontal line at the start's value,
   * a vertical line at the start's time across the chart, otherwise the segment (extended or as a
   * ray when asked).
   */
  @Override
  protected void onPointsChanged()
  {
    Graph g = getGraph();
    LineDrawing m = getLineModel();
    if (g == null || m == null || m.getStart() == null || m.getEnd() == null || !g.isReady()) return;
    Point2D p1 = m.getStart().getLocation(g);
    Point2D p2 = m.getEnd().getLocation(g);
    java.awt.Rectangle r = g.getChartBounds();
    switch (m.getLineType()) {
      case HORIZONTAL:
        line = new Line2D.Double(m.isExtendLeft() ? r.getMinX() : p1.getX(), p1.getY(), m.isExtendRight() ? r.getMaxX() : p2.getX(), p1.getY());
        break;
      case VERTICAL:
        line = new Line2D.Double(p1.getX(), r.getMinY(), p1.getX(), r.getMaxY());
        break;
      default:
        line = m.isRay() ? new Line2D.Double(p1, getRightEdgePoint(p1, p2)) : getExtendedLine(p1, p2);
        break;
    }
    // The ratio levels of the leg: a retracement across it from 0 at the end to 1 at the start, an
    // extension from 0 at the start on past the end (1.272, 1.618...), the fan rays from the start
    // through the end's time, and arcs or circles round the end, each through the end's time at
    // the level's retracement price
    if (m.isRetracement() || m.isExtension() || m.isFan() || m.isGannFan() || m.isArcs() || m.isCircles()) {
      initialize();
      updateLayout();
      int x = (int)(m.isExtendRight() ? r.getMaxX() : Math.max(p1.getX(), p2.getX()));
      if (m.isRetracement()) addLevelLabels(p1, p2, x);
      if (m.isExtension()) for (ScaleValue level : getRatioLevels()) addLevelLabel(p2, p1, level, formatRatio(level.value), x);
      if (m.isFan()) addFibFanLine(p1, p2, true);
      if (m.isGannFan()) addGannFanLine(p1, p2, true);
      for (ScaleValue level : m.isArcs() || m.isCircles() ? filterLevels(getRatioLevels()) : List.<ScaleValue>of()) {
        double radius = Math.abs(p1.getY() - p2.getY()) * level.value;
        // an arc is the half of its circle on the side of the start's price
        Shape s = m.isCircles() ? new Ellipse2D.Double(p2.getX() - radius, p2.getY() - radius, 2 * radius, 2 * radius)
            : new Arc2D.Double(p2.getX() - radius, p2.getY() - radius, 2 * radius, 2 * radius, p1.getY() > p2.getY() ? 180 : 0, 180, Arc2D.OPEN);
        if (radius > 0) labelShapes.add(new ShapeComponent(this, s, null, getLineColor(), level.component));
      }
    }
    if (line != null) setBounds(line.getBounds2D().createUnion(startPoint.getBounds()).createUnion(endPoint.getBounds()));
  }

  @Override
  public boolean containsPoint(Point2D p)
  {
    return line != null && (line.ptSegDist(p) <= 4 || hitTestPoints(p.getX(), p.getY()));
  }

  /** A click finds the line on it (within 4 pixels), a handle or a level, not the box round them. */
  @Override
  public boolean contains(double x, double y)
  {
    return (line != null && line.ptSegDist(x, y) <= 4) || hitTest(x, y);
  }

  @Override
  protected void drawOverlay(Graphics2D g)
  {
    drawLine(g, line);
    super.drawOverlay(g);
  }
}
