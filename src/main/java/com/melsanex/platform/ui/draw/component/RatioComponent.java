package com.melsanex.platform.ui.draw.component;

import app.drawing.FibRatioSettings;
import app.drawing.RatioLevel;

import chart.ComponentSettingsDialog;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$RatioComponent;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.RatioPreset;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javafx.scene.control.MenuItem;

/**
 * Base of the drawings that show ratio levels (Fibonacci or Gann) measured on their legs: the
 * disjoint ratio, the expansion and the ratio grid. It keeps the level shapes (a line or arc with
 * its label), builds them from the ratio set of the model and paints them; the kinds lay out their
 * own legs and handles and add their levels through the helpers here.
 */
public abstract class RatioComponent extends LineBasedComponent
{
  // No field here has an initializer: the handles and labels are made (and laid out) while the
  // base constructor runs, before initializers of this class would run and undo that work. The
  // lists are made when first needed (see lists()).

  /** The level shapes laid out along the legs (a line and its label per ratio). */
  protected List<ShapeComponent> labelComponents;
  /** The level shapes of labelComponents that lie in the visible part of the chart. */
  protected List<ShapeComponent> visibleLabels;
  /** The levels of an expansion in the order they were added; upperLevels holds those past 1.0. */
  protected List<ShapeComponent> levels;
  protected List<ShapeComponent> upperLevels;
  /** The fan, arc and edge label shapes of a grid. */
  protected List<ShapeComponent> labelShapes;
  /** Levels added in the current layout. */
  protected int levelCount;
  /** Level labels added in the current layout. */
  protected int labelIndex;
  /** False once a handle moved until the shapes and labels are laid out again. */
  protected boolean shapesValid, labelsValid;
  /** A kind may leave out the 0 and the 1.0 level (they fall on its own points). */
  protected boolean skipZero, skipOne;

  /** The component's own labels; those past fixedLabels are level labels of the last layout. */
  private List<TextBox> labels;
  private int fixedLabels;

  protected RatioComponent(FibRatioSettings model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);
  }

  /** A Gann ratio needs the Gann feature, any other the Fibonacci one. */
  protected RatioComponent(FibRatioSettings model, Graph graph)
  {
    this(model, graph, model.isGannRatio() ? Enums$Feature.GANN : Enums$Feature.FIBONACCI);
  }

  /** The handles, none before they are made. */
  private List<ResizePoint> points()
  {
    List l = getResizePoints();
    return l == null ? new ArrayList<>() : new ArrayList<ResizePoint>(l);
  }

  /** Makes the lists not made yet. */
  private void lists()
  {
    if (labelComponents == null) labelComponents = new ArrayList<>();
    if (visibleLabels == null) visibleLabels = new ArrayList<>();
    if (levels == null) levels = new ArrayList<>();
    if (upperLevels == null) upperLevels = new ArrayList<>();
    if (labelShapes == null) labelShapes = new ArrayList<>();
    if (labels == null) labels = new ArrayList<>();
  }

  @Override
  public synchronized void destroy()
  {
    super.destroy();
    lists();
    disposeShapes(labelComponents);
    disposeShapes(levels);
    disposeShapes(labelShapes);
    for (TextBox t : labels) t.destroy();
    labels.clear();
    visibleLabels.clear();
    upperLevels.clear();
  }

  // The model

  public FibRatioSettings getRatioModel()
  {
    // the figure's own settings (getModel and getDataModel of the kinds come back here)
    return (FibRatioSettings)super.getDataModel();
  }

  public FibRatioSettings getRatioSettings()
  {
    return getRatioModel();
  }

  @Override
  public FibRatioSettings getSettings()
  {
    return getRatioModel();
  }

  @Override
  public FibRatioSettings getDataModel()
  {
    return getRatioModel();
  }

  public DrawingSettings getBaseModel()
  {
    return getRatioModel();
  }

  public DrawingSettings getSettingsModel()
  {
    return getRatioModel();
  }

  /** The kind of ratio set the levels come from (e.g. Fibonacci or Gann retracement). */
  public Enums$RatioComponent getRatioType()
  {
    return getRatioModel().getRatioComponent();
  }

  public boolean isFixed()
  {
    return getRatioModel().isFixed();
  }

  public boolean isShowLabels()
  {
    return getRatioModel().isShowLabels2();
  }

  /** Snapping follows the model's kind. */
  public boolean supportsSnap()
  {
    return getRatioModel().isSnappable();
  }

  /** The levels can be moved with handles of their own (the yellow ones). */
  public boolean isAdjustable()
  {
    for (ResizePoint rp : points())
      if (rp.getType() == ResizePoint.ResizeType.GENERIC && !(rp instanceof GraphResizePoint)) return true;
    return false;
  }

  /** The graph whose bars the levels are measured on. */
  protected Graph getDataProvider()
  {
    return getGraph();
  }

  /** The bar index at the right edge of the drawing, -1 before it is laid out. */
  public long getBarIndex()
  {
    Graph g = getGraph();
    Rectangle2D b = getBounds();
    if (g == null || b == null) return -1;
    return g.getBarIndexAt(b.getMaxX());
  }

  public ChartTheme getColors()
  {
    return getTheme();
  }

  /** The paint of the legs: the model's ratio line colour, else the theme's. */
  public Paint getFillPaint()
  {
    Color c = getRatioModel().getLineColor2();
    return c != null ? c : getColors().RATIO_SRC_LINE;
  }

  // The ratio sets

  public Collection getRatioSet()
  {
    return getRatioModel().getRatiosFor(getRatioType());
  }

  public List<ScaleValue> getRatioLevels()
  {
    return toScaleValues(getRatioSet());
  }

  public List<ScaleValue> getRatiosFor(Enums$RatioComponent rc)
  {
    return toScaleValues(getRatioModel().getRatiosFor(rc));
  }

  /** The enabled ratio levels as values, smallest first. */
  protected List<ScaleValue> toScaleValues(Collection ratios)
  {
    List<ScaleValue> list = new ArrayList<>();
    if (ratios == null) return list;
    for (Object o : ratios) {
      if (o instanceof RatioLevel) {
        RatioLevel rl = (RatioLevel)o;
        if (rl.isEnabled()) list.add(new ScaleValue(rl));
      }
    }
    list.sort(Comparator.comparingDouble(v -> v.value));
    return list;
  }

  /** The levels up to 1.0, and those past it while the extended ratios are shown. */
  protected List<ScaleValue> filterLevels(List<ScaleValue> list)
  {
    List<ScaleValue> out = new ArrayList<>();
    boolean ext = getRatioModel().isShowExtRatios();
    for (ScaleValue v : list) if (v.value <= 1.0 || ext) out.add(v);
    return out;
  }

  public boolean hasVisibleRatios(List list)
  {
    return !CommonUtil.isEmpty((Collection)list);
  }

  /** A Fibonacci set holds the 0.382 or the 0.618 ratio. */
  protected boolean isFibSet(List<ScaleValue> list)
  {
    return hasRatio(list, 0.382, 0.618);
  }

  /** A Gann set holds eighths or thirds: 0.125, 0.375 or 0.333. */
  protected boolean isGannSet(List<ScaleValue> list)
  {
    return hasRatio(list, 0.125, 0.375, 0.333);
  }

  protected boolean isAltSet(List<ScaleValue> list)
  {
    return isFibSet(list);
  }

  protected boolean isBaseSet(List<ScaleValue> list)
  {
    return isGannSet(list);
  }

  protected boolean isGannLevels(List list)
  {
    return isGannSet((List<ScaleValue>)list);
  }

  private static boolean hasRatio(List<ScaleValue> list, double... ratios)
  {
    if (list == null) return false;
    for (ScaleValue v : list)
      for (double r : ratios)
        if (v.equalsAtPrecision(r, 3)) return true;
    return false;
  }

  /** The ratio as written on its level, e.g. 0.618 or 1.5. */
  protected String formatRatio(double value)
  {
    return new BigDecimal(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
  }

  // Geometry

  public Line2D createLine(Point2D p1, Point2D p2)
  {
    if (p1 == null || p2 == null) return null;
    return createLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
  }

  protected int getLeftLimit() { return getChartLeft(); }
  protected int getRightLimit() { return getChartRight(); }
  protected int getBottomLimit() { return getChartBottom(); }
  /** Where levels extended to the left begin. */
  protected int getLabelX() { return getChartLeft(); }
  /** The column the labels of levels extended to the right end at. */
  protected int getMaxLabelX() { return getChartRight(); }
  /** The visible range of the chart in y. */
  protected double getMinY2() { return getChartTop(); }
  protected double getMaxY2() { return getChartBottom(); }

  protected double getMinX(Line2D a, Line2D b) { return extent(a, b, true, true); }
  protected double getMaxX(Line2D a, Line2D b) { return extent(a, b, true, false); }
  protected double getMinY(Line2D a, Line2D b) { return extent(a, b, false, true); }
  protected double getMaxY(Line2D a, Line2D b) { return extent(a, b, false, false); }
  protected double minX(Line2D a, Line2D b) { return getMinX(a, b); }
  protected double minY(Line2D a, Line2D b) { return getMinY(a, b); }
  protected double maxY(Line2D a, Line2D b) { return getMaxY(a, b); }

  /** The smallest or largest x or y of the lines; 0 when there is none. */
  private static double extent(Line2D a, Line2D b, boolean x, boolean min)
  {
    double v = min ? Double.MAX_VALUE : -Double.MAX_VALUE;
    boolean any = false;
    for (Line2D l : new Line2D[] { a, b }) {
      if (l == null) continue;
      any = true;
      double v1 = x ? l.getX1() : l.getY1(), v2 = x ? l.getX2() : l.getY2();
      v = min ? Math.min(v, Math.min(v1, v2)) : Math.max(v, Math.max(v1, v2));
    }
    return any ? v : 0;
  }

  /** The box from the extents, grown by the padding of the component. */
  protected Rectangle createBounds(double minX, double maxX, double minY, double maxY)
  {
    return toPaddedRectangle(minX, maxX, minY, maxY);
  }

  protected Rectangle2D createRegion(double x0, double x1, double y0, double y1)
  {
    return createBounds(x0, x1, y0, y1);
  }

  /** The pixel y of a level of an expansion: the end point moved by the value times the first leg. */
  protected double getLevelY(double value)
  {
    Graph graph = getGraph();
    FibRatioSettings m = getRatioModel();
    LinkedPosition start = m.getCoordinate(Enums$Coordinate.START);
    LinkedPosition middle = m.getCoordinate(Enums$Coordinate.MIDDLE);
    LinkedPosition end = m.getCoordinate(Enums$Coordinate.END);
    if (graph == null || start == null || middle == null || end == null) return 0;
    double ys = graph.toPixelY(start.getValue(graph));
    double ym = graph.toPixelY(middle.getValue(graph));
    double ye = graph.toPixelY(end.getValue(graph));
    return ye + (ym - ys) * value;
  }

  /** Writes the price change between the points in the label and centres it between them. */
  protected void positionLabel(TextBox label, GraphResizePoint p1, GraphResizePoint p2)
  {
    if (label == null || p1 == null || p2 == null) return;
    String text = buildLabelText(p1, p2);
    if (!CommonUtil.equals(text, label.getText())) {
      label.setText(text);
      label.setTextWidth(200);
      label.measureText();
    }
    applyLabelColors(label);
    Rectangle2D r = label.getBounds();
    double x = (p1.getX() + p2.getX()) / 2 - r.getWidth() / 2;
    double y = (p1.getY() + p2.getY()) / 2 - r.getHeight() / 2;
    label.setLocation(x, y);
  }

  // Handles and labels

  /** The handles are made before the first layout. */
  @Override
  protected void preInit()
  {
    createHandles();
  }

  protected void createHandles()
  {
    createPoints();
    createLabels();
    lists();
    fixedLabels = labels.size();
  }

  /** A handle for each point of the model. */
  protected void createPoints()
  {
    initPoints();
    for (Object c : getRatioModel().getCoordinates())
      addPoint(new GraphResizePoint(this, (Enums$Coordinate)c));
  }

  /** Starts the component's own labels anew. */
  protected void createLabels()
  {
    lists();
    for (TextBox t : labels) t.destroy();
    labels.clear();
  }

  /** Starts the list of handles anew. */
  protected void initPoints()
  {
    ensureResizePoints();
    if (resizePoints == null) resizePoints = new ArrayList();
  }

  protected void addPoint(ResizePoint p)
  {
    addResizePoint(p);
  }

  /** Keeps the label with the component (it is destroyed with it). */
  protected void addLabel(TextBox label)
  {
    if (label == null) return;
    lists();
    labels.add(label);
    if (labels.size() > fixedLabels) labelIndex++;
  }

  /** Grid shapes start anew: none laid out yet. */
  protected void initialize()
  {
    disposeShapes(labelShapes);
    labelShapes = new ArrayList<>();
    shapesValid = false;
    labelsValid = false;
  }

  /** Moves each handle back onto the position it stands for. */
  protected void refreshPoints()
  {
    for (ResizePoint rp : points()) {
      if (rp.isLinked()) rp.syncToPosition();
      else rp.refresh();
    }
  }

  public void updateHandles()
  {
    refreshPoints();
  }

  /** After the points were synced the handles follow and the levels are laid out again. */
  @Override
  protected void onPointsChanged()
  {
    Graph graph = getGraph();
    if (isDestroyed() || graph == null || !graph.isReady() || resizePoints == null) return;
    updateHandles();
    recalculate();
  }

  @Override
  public void onResizeDrag(ResizePoint point)
  {
    super.onResizeDrag(point);
    onResizePointMoved(point);
  }

  public void onResizePointMoved(ResizePoint point)
  {
    onPointMoved(point);
  }

  /** A moved handle makes the level shapes stale until the next layout. */
  protected void onPointMoved(ResizePoint point)
  {
    shapesValid = false;
    labelsValid = false;
  }

  // Layout

  protected void recalculate()
  {
    updateGeometry();
  }

  protected void updateGeometry()
  {
    updateLayout();
  }

  /**
   * Drops the level shapes and labels of the last layout and starts the bounds from the handles;
   * the kinds then add their legs and levels.
   */
  protected void updateLayout()
  {
    lists();
    disposeShapes(labelComponents);
    disposeShapes(levels);
    labelComponents = new ArrayList<>();
    visibleLabels = new ArrayList<>();
    levels = new ArrayList<>();
    upperLevels = new ArrayList<>();
    levelCount = 0;
    labelIndex = 0;
    while (labels.size() > fixedLabels) labels.remove(labels.size() - 1).destroy();

    Rectangle2D r = null;
    for (ResizePoint rp : points()) {
      if (!rp.isDisplayed()) continue;
      Rectangle2D p = new Rectangle2D.Double(rp.getX(), rp.getY(), 0, 0);
      r = r == null ? p : r.createUnion(p);
    }
    if (r != null) setBounds(createBounds(r.getMinX(), r.getMaxX(), r.getMinY(), r.getMaxY()));
    shapesValid = true;
    labelsValid = true;
  }

  /** The ratio levels between two points, each at its share of the leg from p2 towards p1. */
  protected void addLevelLabels(Point2D p1, Point2D p2, int x)
  {
    for (ScaleValue level : filterLevels(getRatioLevels())) {
      if ((skipZero && level.value == 0.0) || (skipOne && level.value == 1.0)) continue;
      addLevelLabel(p1, p2, level, formatRatio(level.value), x);
    }
  }

  /** One level: a line from the leg to x at the level's height, with the value as its label. */
  protected void addLevelLabel(Point2D p1, Point2D p2, ScaleValue level, String value, double x)
  {
    Graph graph = getGraph();
    if (graph == null) return;
    lists();
    double y = p2.getY() + (p1.getY() - p2.getY()) * level.value;
    double x1 = Math.min(p1.getX(), p2.getX());
    if (getRatioModel().isShowValue()) value += "(" + graph.format(graph.toValue(y)) + ")";
    TextBox label = new TextBox(value, level.getFont2(), new Insets(1, 3, 1, 1), true);
    addLabel(label);
    Rectangle2D r = label.getBounds();
    label.setLocation(x - r.getWidth() + 1, y - r.getHeight() / 2);
    Line2D line = createLine(x1, y, x, y);
    ShapeComponent sc = new ShapeComponent(this, line, label, getLineColor(), level.component);
    labelComponents.add(sc);
    if (y >= getMinY2() && y <= getMaxY2()) visibleLabels.add(sc);
  }

  /**
   * One level of an expansion from align to x1 at y; its label goes where the label alignment of
   * the model puts it.
   */
  protected void addLevel(double firstZA, ScaleValue level, double y, double endY, int align, int x1)
  {
    Graph graph = getGraph();
    if (graph == null) return;
    lists();
    String text = formatRatio(level.value);
    if (getRatioModel().isShowValue()) text += "(" + graph.format(graph.toValue(y)) + ")";
    TextBox label = new TextBox(text, level.getFont2(), new Insets(1, 3, 1, 1), true);
    addLabel(label);
    Rectangle2D r = label.getBounds();
    Enums$Align a = getRatioModel().getLabelAlign2();
    if (a == Enums$Align.LEFT) label.setLocation(align + 10, y - r.getHeight() / 2);
    else if (a == Enums$Align.MIDDLE) label.setLocation(align + (x1 - align) / 2.0 - r.getWidth() / 2, y - r.getHeight() / 2);
    else label.setLocation(x1 - r.getWidth() + 1, y - r.getHeight() / 2);
    ShapeComponent sc = new ShapeComponent(this, createLine(align, y, x1, y), label, getLineColor(), level.component);
    levels.add(sc);
    if (level.value > 1.0) upperLevels.add(sc);
    levelCount++;
  }

  // The shapes of a grid

  /**
   * The ratios along an edge of a grid, from a to b over the given length: along the top (TOP)
   * the labels stand offset pixels above the edge, along the side (RIGHT) right of it; with lines
   * a level line crosses the grid at each ratio.
   */
  protected void addLevelLabel(Point2D a, Point2D b, double length, int offset, Enums$Align align, boolean lines)
  {
    addEdgeLabels(a, b, length, offset, align, lines, false);
  }

  /** As above with no offset; inverted the ratios count from the far end of the edge. */
  protected void addLevelLabel(Point2D a, Point2D b, double length, Enums$Align align, boolean lines, boolean invert)
  {
    addEdgeLabels(a, b, length, 0, align, lines, invert);
  }

  private void addEdgeLabels(Point2D a, Point2D b, double length, int offset, Enums$Align align, boolean lines, boolean invert)
  {
    if (a == null || b == null) return;
    lists();
    for (ScaleValue level : filterLevels(getRatioLevels())) {
      double r = invert ? 1 - level.value : level.value;
      TextBox label = new TextBox(formatRatio(level.value), level.getFont2(), new Insets(1, 3, 1, 1), true);
      addLabel(label);
      Rectangle2D box = label.getBounds();
      Line2D line = null;
      if (align == Enums$Align.TOP || align == Enums$Align.BOTTOM) {
        double x = a.getX() + length * r;
        double y = align == Enums$Align.TOP ? a.getY() - offset - box.getHeight() : b.getY() + offset;
        label.setLocation(x - box.getWidth() / 2, y);
        if (lines) line = createLine(x, a.getY(), x, b.getY());
      }
      else {
        double y = a.getY() + length * r;
        double x = align == Enums$Align.LEFT ? a.getX() - offset - box.getWidth() : b.getX() + offset + 2;
        label.setLocation(x, y - box.getHeight() / 2);
        if (lines) line = createLine(a.getX(), y, b.getX(), y);
      }
      labelShapes.add(new ShapeComponent(this, line, label, getLineColor(), level.component));
    }
  }

  /** Fibonacci fan: lines from the corner through the far edge cut at each fan ratio. */
  protected void addFibFanLine(Point2D from, Point2D to, boolean labels)
  {
    addFanLines(from, to, getRatiosFor(Enums$RatioComponent.FIB_FAN), labels);
  }

  /**
   * Gann fan: lines from the corner through the far edge cut at each Gann fan ratio (the angles
   * of the GANN_FAN preset, whatever levels the figure keeps for its own kind).
   */
  protected void addGannFanLine(Point2D from, Point2D to, boolean labels)
  {
    addFanLines(from, to, toScaleValues(RatioPreset.getDefault(Enums$RatioComponent.GANN_FAN).getRatios()), labels);
  }

  private void addFanLines(Point2D from, Point2D to, List<ScaleValue> ratios, boolean withLabels)
  {
    if (from == null || to == null) return;
    lists();
    for (ScaleValue level : ratios) {
      if (level.value <= 0) continue;
      Point2D target = createPoint(to.getX(), from.getY() + (to.getY() - from.getY()) * level.value);
      Line2D line = getExtendedLine(from, target);
      if (line == null) continue;
      TextBox label = null;
      if (withLabels) {
        label = new TextBox(formatRatio(level.value), level.getFont2(), new Insets(1, 3, 1, 1), true);
        addLabel(label);
        label.setLocation(target.getX() + 2, target.getY() - label.getBounds().getHeight() / 2);
      }
      labelShapes.add(new ShapeComponent(this, line, label, getLineColor(), level.component));
    }
  }

  /**
   * A ratio arc of a grid: a quarter circle round the corner with the signed distance as radius,
   * above the corner for a negative one and below it for a positive one, towards the right.
   */
  protected void addRetracementLine(Point2D center, double dy, ScaleValue ratio)
  {
    if (center == null || dy == 0) return;
    lists();
    double r = Math.abs(dy);
    Arc2D arc = new Arc2D.Double(center.getX() - r, center.getY() - r, 2 * r, 2 * r, dy < 0 ? 0 : 270, 90, Arc2D.OPEN);
    TextBox label = new TextBox(formatRatio(ratio.value), ratio.getFont2(), new Insets(1, 3, 1, 1), true);
    addLabel(label);
    Rectangle2D box = label.getBounds();
    label.setLocation(center.getX() - box.getWidth() - 2, center.getY() + dy - box.getHeight() / 2);
    labelShapes.add(new ShapeComponent(this, arc, label, getLineColor(), ratio.component));
  }

  /** Moves overlapping grid labels apart, downwards in the order of their height. */
  protected void layoutText()
  {
    lists();
    List<ShapeComponent> list = new ArrayList<>();
    for (ShapeComponent sc : labelShapes) if (sc.label != null) list.add(sc);
    list.sort(Comparator.comparingDouble(sc -> sc.label.getBounds().getY()));
    for (int i = 1; i < list.size(); i++) {
      Rectangle2D prev = list.get(i - 1).label.getBounds();
      TextBox t = list.get(i).label;
      Rectangle2D cur = t.getBounds();
      if (cur.intersects(prev)) t.setLocation(cur.getX(), prev.getMaxY() + 1);
    }
  }

  // Painting

  @Override
  public void draw(Graphics2D g)
  {
    if (isDestroyed()) return;
    drawComponent(g);
    drawOverlay(g);
  }

  protected void drawComponent(Graphics2D g)
  {
    drawGrid(g);
  }

  /** Paints the level shapes with their labels. */
  protected void drawGrid(Graphics2D g)
  {
    lists();
    for (ShapeComponent sc : new ArrayList<>(levels)) sc.paint(g);
    for (ShapeComponent sc : new ArrayList<>(labelComponents)) sc.paint(g);
    for (ShapeComponent sc : new ArrayList<>(labelShapes)) sc.paint(g);
  }

  /** Hit on any level shape or handle. */
  public boolean hitTest(double x, double y)
  {
    lists();
    for (List<ShapeComponent> l : List.of(levels, labelComponents, labelShapes))
      for (ShapeComponent sc : l)
        if (sc.contains(x, y)) return true;
    return getResizePointAt(new Point2D.Double(x, y)) != null;
  }

  private static void disposeShapes(List<ShapeComponent> list)
  {
    if (list == null) return;
    for (ShapeComponent sc : list) sc.dispose();
  }

  // Menu and settings

  public ComponentSettingsDialog createHandler()
  {
    return createPopupMenu();
  }

  public void openSettings()
  {
    ComponentSettingsDialog d = createHandler();
    if (d != null) d.show();
  }

  public void showRatioSettings()
  {
    openSettings();
  }

  /** The display switches of the ratios. */
  protected void configureItems(List<MenuItem> items)
  {
    addActionItem(items, Action.SHOW_LABELS);
    addActionItem(items, Action.SHOW_RATIO_PRICE);
    addActionItem(items, Action.SHOW_EXT_RATIOS);
    addActionItem(items, Action.SHOW_SRC_LINES);
    addActionItem(items, Action.SHOW_RATIO_FILL);
  }

  /** Where the levels start and how far they reach. */
  protected void addExtraItems(List<MenuItem> items)
  {
    addSeparator(items);
    addActionItem(items, Action.RATIO_START_ORIGIN);
    addActionItem(items, Action.RATIO_EXTEND_LEFT);
    addActionItem(items, Action.RATIO_EXTEND_RIGHT);
  }

  protected void addRatioOptions(List<MenuItem> items)
  {
    configureItems(items);
  }

  protected void addSharedRatioOptions(List<MenuItem> items)
  {
    addExtraItems(items);
  }
}
