/*
 * Draws a harmonic price pattern as a chain of points joined by legs, with ratio labels, shaded
 * retracement and extension triangles, and optional info boxes. The points list mixes PatternPoint
 * handles with bare GraphResizePoint coordinates, and toPoint reduces either kind to a
 * GraphResizePoint so most methods can walk the chain uniformly. After a change to the points
 * (initialisation, deselection or a resize drag), the points are refreshed, the onPointsChanged2
 * hook runs, and onPointsChanged rebuilds the clipped leg lines and the bounding rectangle that
 * drawing and hit testing read. The protected hooks onPointsChanged2, updateExtras and
 * getExtraLabels do nothing here, and the add helpers append to the labels and region lists.
 */
package harmonic;

import app.drawing.ComponentModel;
import app.drawing.Harmonic;

import chart.ComponentSettingsDialog;
import chart.HarmonicPage;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$HarmonicPattern;
import com.melsanex.platform.common.LineStyles;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;

import fonts.Fonts;

/**
 * Parent class for all harmonic patterns with Fibonacci ratios
 *
 */
public class HarmonicPatternDrawing2 extends LineBasedComponent
{
  /** True while the drawing is highlighted (hovered): its lines and labels are drawn emphasized. */
  protected boolean highlighted;

  /**
   * Leg segments between consecutive points, already clipped to the chart; onPointsChanged
   * replaces the whole list rather than editing it, and legs fully off the chart are absent.
   */
  protected List lines;     // A list of Line2D objects
  /**
   * The pattern's points in chain order; each entry is either a PatternPoint or a
   * GraphResizePoint, and toPoint turns either into its GraphResizePoint.
   */
  protected List points;    // A list of GraphResizePoint and PatternPoint objects
  protected boolean locked = false;
  /**
   * Filled by addRetraceLabel and addExtensionLabel; drawn by drawLabels, hit-tested by their
   * lines and included in the bounds.
   */
  protected List labels;    // A list of RatioLabel objects
  /**
   * Filled by addRetraceRegion and addExtensionRegion; drawn and counted in the bounds only while
   * the settings show ranges.
   */
  protected List retraceRegions;  // A list of Triangle Drawings for retrace and projection areas
  /**
   * Filled by the three-point addPatternRegion; drawn only while regions are shown and, unlike the
   * retrace regions, not counted in the bounds.
   */
  protected List patternRegions; // A list of pattern regions

  public HarmonicPatternDrawing2(Harmonic settings, Graph graph)
  {
    super(settings, graph, Enums$Feature.HARMONIC);
  }

  public HarmonicPatternDrawing2(Graph graph)
  {
    super(graph, Enums$Feature.HARMONIC);
  }

  @Override
  public synchronized void destroy()
  {
    // The parent is torn down first, then the lists are dropped; patternRegions is left as it is.
    super.destroy();
    lines = null;
    points = null;
    labels = null;
    this.retraceRegions = null;
  }

  public Color getRatio1Color() { 
    // The ratio fill comes from the settings, falls back to the theme colour when unset, and is
    // then passed through fadeColor, as are the three getters below.
    Color color = getSettings().getRatio1Fill();
    if (color == null)
      color = getTheme().HARMONIC_RATIO1;
    return fadeColor(color);
  }
  
  public Color getRatio2Color() { 
    Color color = getSettings().getRatio2Fill();
    if (color == null)
      color = getTheme().HARMONIC_RATIO2;
    return fadeColor(color);
  }
  
  public Color getRatio3Color() { 
    Color color = getSettings().getRatio3Fill();
    if (color == null)
      color = getTheme().HARMONIC_RATIO3;
    return fadeColor(color);
  }
  
  public Color getRegionColor() { 
    Color color = getSettings().getRegionFill();
    if (color == null)
      color = getTheme().HARMONIC_REGION;
    return fadeColor(color);
  }
  
  private Color fadeColor(Color color) {
  if (color == null) return color;
  Color fillColor = color;
  // Only a nearly opaque colour is made translucent: opaque red (alpha 255) becomes red with alpha
  // 70, while a colour already at alpha 200 is returned unchanged.
  if (color.getAlpha() > 250)
    fillColor = UIUtil.createColor(color.getRed(), color.getGreen(), color.getBlue(), 70);
  return fillColor;
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new HarmonicPage(this);
  }

  @Override
  public String getTypeName()
  {
    return getSettings().getPatternType().toString();
  }

  public boolean isLastPointFree()
  {
    return !getLastHandle().isBeyondEnd();
  }

  protected void addPatternMenuItem(Menu menu, final Enums$HarmonicPattern type)
  {
    // The item is shown checked when it matches the current pattern type; choosing it sets that
    // type and also turns auto-detection off.
    addItem(menu, type.toString(), getSettings().getPatternType() == type, (model) -> {
      ((Harmonic)model).setPatternType(type);
      ((Harmonic)model).setAutoDetect(false);
    });
  }
  
  protected void populateContextMenu2(ContextMenu menu, Point p)
  {
    addCommonItems(menu);
    addAction(menu, Action.SHOW_INFO);
    addAction(menu, Action.SHOW_RATIOS);
    addAction(menu, Action.SHOW_HARMONIC_LINES);
    addAction(menu, Action.SHOW_HARMONIC_RANGES);
  }

  /** Initialize this component */
  @Override
  protected void preInit()
  {
    // Each point is registered as a resize point; for a PatternPoint it is the coordinate it
    // wraps, so dragging moves the underlying GraphResizePoint.
    for(Object obj : points) {
      if (obj instanceof PatternPoint) addResizePoint(((PatternPoint)obj).getCoordinate());
      else addResizePoint((ResizePoint)obj);
    }
    // Geometry needs a ready graph: onDeselected refreshes the points and rebuilds lines and
    // bounds, then onPointsChanged runs once more.
    if (getGraph().isReady()) {
      onDeselected();
      onPointsChanged();
    }
  }

  /** Update the highlight state of the pattern drawing and its handles */
  @Override
  public void setHighlighted(boolean state)
  {
    super.setHighlighted(state);
    // The stored flag drives the emphasized stroke in drawOverlay and the highlight of the info
    // boxes; only PatternPoint entries get the state passed on.
    highlighted = state;
    for(Object obj : points) {
      if (obj instanceof PatternPoint) ((PatternPoint)obj).setHighlighted(state);
    }
  }

  @Override
  public boolean onHover(Point2D point)
  {
    super.onHover(point);
    // The highlight is only switched on while the drawing is selected or hovered; the method
    // always reports the hover as not consumed.
    if (isActive()) setHighlighted(true);
    return false;
  }

  @Override
  public boolean onHoverExit(Point2D point)
  {
    setHighlighted(false);
    return super.onHoverExit(point);
  }
  
  @Override
  protected boolean supportsHover() { return true; }

  @Override
  protected String getHoverText(Point2D point)
  {
    Graph graph = getGraph();
    // The first handle is the first PatternPoint in the chain, which is not necessarily the first
    // entry of points.
    PatternPoint first = (PatternPoint)getHandles().get(0);
    PatternPoint last = getLastHandle();
    if (graph == null || first == null || last == null) return "";

    ChartSettingsModel settings = graph.getChartSettings();
    if (graph.getFormatter() == null || settings == null) return "";

    String label = "" + getSettings().getPatternType();

    BarSize barSize = settings.getBarSize();
    long start = (first).getBarIndex();
    long end = last.getBarIndex();
    // Fixed-size bars have their times snapped so the range reads at bar resolution: daily and
    // longer bars go to day start, intraday bars go to minute start except for second and
    // millisecond bars, which keep full precision.
    if (barSize.isFixedSize())
    {
      if (!barSize.isIntraday()) { start = CommonUtil.toDayStart(start); end = CommonUtil.toDayStart(end); }
      else if (!CommonUtil.isOneOf(barSize.getIntervalType(), new Object[]{IntervalType.SECOND, IntervalType.MILLISECOND})) { start = CommonUtil.toMinuteStart(start); end = CommonUtil.toMinuteStart(end); }
    }

    // The hover text is two lines: the pattern type, then the formatted first and last handle
    // times in the chart's time zone.
    label += "\n" + BarAggregator.formatTime(start, settings.getTimeZone()) + " - " + BarAggregator.formatTime(end, settings.getTimeZone());

    return label;
  }

  @Override
  public double getOffset2()
  {
    if (!getGraph().isReady()) return super.getOffset2();
    GraphResizePoint curr, lowPoint = null;
    long startIx = getGraph().getChartData().getStartIndex();
    long endIx = getGraph().getChartData().getEndIndex();
    for(Object obj : points) {
      curr = toPoint(obj);
      // Only points strictly inside the visible index range are considered; a point sitting
      // exactly on the start or end index is skipped.
      if (curr.getIndex(getGraph()) <= startIx || curr.getIndex(getGraph()) >= endIx) continue;
      // Despite the variable name, the point with the highest value wins here, so the offset
      // tracks the top of the pattern.
      if (lowPoint == null) lowPoint = curr;
      else if (curr.getValue(getGraph()) > lowPoint.getValue(getGraph())) lowPoint = curr;
    }
    // Double.MIN_VALUE, the smallest positive double, is returned when no point is visible.
    if (lowPoint == null) return Double.MIN_VALUE;

    PatternPoint handle = findHandle(lowPoint);
    if (handle == null) return lowPoint.getValue(getGraph());

    // h is the pixel height of the handle's box above its coordinate; when positive it is
    // converted to price units and added to the handle price so the box stays inside the top
    // margin.
    double h = handle.getCoordY() - handle.getTop();
    return (h > 0) ? handle.getPrice() + scaleToHeight(h) : lowPoint.getValue(getGraph());
  }

  @Override
  public double getSpacing()
  {
    if (!getGraph().isReady()) return super.getSpacing();
    GraphResizePoint curr, lowPoint = null;
    long startIx = getGraph().getChartData().getStartIndex();
    long endIx = getGraph().getChartData().getEndIndex();
    for(Object obj : points) {
      curr = toPoint(obj);
      if (curr.getIndex(getGraph()) <= startIx || curr.getIndex(getGraph()) >= endIx) continue;
      // Here the lowest value wins, mirroring getOffset2 for the bottom edge.
      if (lowPoint == null) lowPoint = curr;
      else if (curr.getValue(getGraph()) < lowPoint.getValue(getGraph())) lowPoint = curr;
    }
    // Double.MAX_VALUE is returned when no point is visible.
    if (lowPoint == null) return Double.MAX_VALUE;

    PatternPoint handle = findHandle(lowPoint);
    if (handle == null) return lowPoint.getValue(getGraph());

    // h is the pixel depth of the handle's box below its coordinate; when positive it is converted
    // to price units and subtracted from the handle price.
    double h = handle.getBottom() - handle.getCoordY();
    return (h > 0) ? handle.getPrice() - scaleToHeight(h) : handle.getPrice();
  }

  @Override
  public long getFirstTime()
  {
    // Minimum bar index over all points; an empty list yields Long.MAX_VALUE.
    long minIx = Long.MAX_VALUE;
    for(Object obj : points) {
      GraphResizePoint point = null;
      if (obj instanceof GraphResizePoint)
        point = (GraphResizePoint)obj;
      else  point = ((PatternPoint)obj).getCoordinate();
      if (minIx > point.getIndex(getGraph()))
        minIx = point.getIndex(getGraph());
    }
    return minIx;
  }

  @Override
  public long getLastTime()
  {
    // Maximum bar index over all points; an empty list yields 0.
    long maxIx = 0;
    for(Object obj : points) {
      GraphResizePoint point = null;
      if (obj instanceof GraphResizePoint)
        point = (GraphResizePoint)obj;
      else  point = ((PatternPoint)obj).getCoordinate();
      if (maxIx < point.getIndex(getGraph()))
        maxIx = point.getIndex(getGraph());
    }
    return maxIx;
  }

  public boolean allowsSnapping() { return false; }

  /** Harmonics cannot be hidden on zoom */
  @Override
  public boolean isHiddenOnZoom() { return false; }


  @Override
  public synchronized void onDeselected()
  {
    // Nothing is recomputed until the graph is ready, because pixel positions depend on it.
    if (!getGraph().isReady()) return;
    for(Object obj : points) {
      // Bare coordinates are refreshed in place, while PatternPoint handles recompute themselves
      // from their coordinate.
      if (obj instanceof GraphResizePoint)
        ((GraphResizePoint)obj).refresh();
      else // Is PatternPoint 
        ((PatternPoint)obj).update();
    }
    // The subclass hook runs before onPointsChanged so that labels and regions it builds are
    // included when the bounds are computed.
    this.onPointsChanged2();
    this.onPointsChanged();
    // Marks the component as updated after the geometry rebuild.
    updated = true;
  }
  
  protected void onPointsChanged2() {}

  @Override
  public boolean isDisplayable()
  {
    if (!super.isDisplayable()) return false;
    if (points == null) return false;
    Graph graph = getGraph();
    if (graph != null && graph.isReady()){
      // The required width grows with the number of legs: with five points and the default 5
      // pixels per line, the first and last points must be at least 20 pixels apart horizontally,
      // or the pattern is not displayed.
      int minDist = (points.size()-1)*(Integer)AppSettings.getPreferences().get("minPixelsPerLine", 5);
      GraphResizePoint p1 = toPoint(points.get(0));
      GraphResizePoint p2 = toPoint(points.get(points.size()-1));
      double dist = Math.abs(graph.toX(p2.getTime()) - graph.toX(p1.getTime()));
      return dist < minDist ? false : true;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onResizeDrag(ResizePoint rp)
  {
    super.onResizeDrag(rp);

    // Keeps bar indexes non-decreasing along the chain by pulling a point forward to its
    // predecessor's index; indexes 10, 8, 12 become 10, 10, 12. A single forward pass is enough
    // because each point is compared with the already corrected one before it.
    for(int i = 1; i < points.size(); i++) {
      GraphResizePoint p1 = toPoint(points.get(i - 1));
      GraphResizePoint p2 = toPoint(points.get(i));
      if (p1.getIndex(getGraph()) > p2.getIndex(getGraph()))
        p2.setIndex(p1.getIndex(getGraph()));
    }
    // The handle wrapping the dragged coordinate updates itself before every point is refreshed
    // and the geometry is rebuilt.
    PatternPoint p = findHandle(rp);
    if (p != null)
      p.update();

    for(Object obj : points) {
      toPoint(obj).refresh();
    }
    this.onPointsChanged2();
    this.onPointsChanged();
  }

  private GraphResizePoint toPoint(Object o) {
    return (o instanceof GraphResizePoint) ? (GraphResizePoint)o : ((PatternPoint)o).getCoordinate();
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // The bounds check comes first so a miss outside the rectangle costs nothing further.
    if (!getBounds().contains(x, y)) return false;

    // Legs only count as a hit while they are visible, which is while the settings show lines or
    // the drawing is selected, since paintOverlay draws them in that case; 6 pixels is the
    // tolerance to the segment.
    if (lines != null && (isSelected() || getSettings().shouldShowLines(getChartData())))
      for(Object obj : lines) {
        Line2D line = (Line2D)obj;
        if (line != null && com.melsanex.common.util.GeometryUtil.distanceToLine(x, y, line) < 6) return true;
      }

    for(Object obj : points) {
      if (obj instanceof PatternPoint && ((PatternPoint)obj).hitTest(x, y)) return true;
      if (obj instanceof GraphResizePoint && ((GraphResizePoint)obj).hitTest(x, y)) return true;
    }
    // A ratio label is hit through its connecting line, using the same 6-pixel tolerance.
    for(RatioLabel label : (List<RatioLabel>)labels) {
      if (label.line != null && com.melsanex.common.util.GeometryUtil.distanceToLine(x, y, label.line) < 6) return true;
    }
    if (shouldShowInfo())
      for(TextBox box : (List<TextBox>)getExtraLabels())
        if (box.contains(x, y)) return true;

    // Anything not matched here is left to the parent's own hit test.
    return super.hitTestPoints(x, y);
  }

  /** Draws the pattern lines, regions, labels, handles and info labels */
  @Override
  @SuppressWarnings("unchecked")
  protected void drawOverlay(Graphics2D g)
  {
    // Local references and copied lists mean the drawing pass works on one consistent set, even if
    // onPointsChanged replaces the fields during drawing.
    List lines = this.lines;
    Harmonic settings = getSettings();

    if (lines == null || settings == null) return;

    // Paint order is legs, pattern regions, retrace regions, ratio labels, points, then info
    // boxes, so later items appear on top.
    if (settings.shouldShowLines(getChartData()))
    {
      g.setStroke(UIUtil.createStroke(settings.getLineStyle(), highlighted));
      g.setPaint(getLineColor3());
      for(Iterator iter = lines.iterator(); iter.hasNext();)
      {
        Line2D line = (Line2D)iter.next();
        if (line == null) continue;
        g.draw(line);
      }
    }

    List  patternRegions = this.patternRegions;
    if (settings.isShowRegions() && !CommonUtil.isEmpty((Collection)patternRegions))
    {
      for(PatternTriangle tri : new ArrayList<PatternTriangle>(patternRegions))
        if (tri != null) tri.draw(g);
    }
    List  retraceRegions = this.retraceRegions;
    if (settings.isShowRanges() && !CommonUtil.isEmpty((Collection)retraceRegions))
    {
      for(PatternTriangle tri : new ArrayList<PatternTriangle>(retraceRegions))
        if (tri != null) tri.draw(g);
    }
    drawLabels(g);

    List points = this.points;
    if (!CommonUtil.isEmpty((Collection)points))
    { 
      for(Object obj : new ArrayList<Object>(points)) {
        if (obj instanceof PatternPoint)
          ((PatternPoint)obj).draw(g);
        else if (obj instanceof GraphResizePoint)
          ((GraphResizePoint)obj).draw(g);
      }
    }
    if (shouldShowInfo())
      for(TextBox box : (List<TextBox>)getExtraLabels()) {
        // Each info box takes the drawing's highlight state before it is painted.
        box.setHighlighted(this.highlighted);
        box.paint(g);
      }
  }

  @Override
  public void paintHover(Graphics2D g) {
    super.paintHover(g);
    // Only the bare coordinates draw a hover highlight here; PatternPoint handles get their
    // highlight through setHighlighted.
    for(Object obj : points) {
      if (obj instanceof GraphResizePoint) 
        ((GraphResizePoint)obj).drawHighlight(g);      
    }
  }

  @Override
  public void draw(Graphics2D g)
  {
    drawOverlay(g);
    drawDecorations(g);
  }

  /** The handles of the points, while the drawing is selected. */
  protected void drawDecorations(Graphics2D g)
  {
    if (isSelected()) paintHandles(g);
  }

  /** The drawing is active while it is selected or under the mouse. */
  public boolean isActive()
  {
    return isSelected() || isHovering();
  }

  /** Custom draw to ensure correct render of selected state */
  @Override
  protected void paintOverlay(Graphics2D g)
  {
    // When the settings hide the legs, the selected drawing still shows them in the selected wave
    // style and effective colour, so the shape stays visible while selected.
    if (!getSettings().shouldShowLines(getChartData())) {
      g.setStroke(UIUtil.createStroke(LineStyles.WAVE_LINE_SELECTED, highlighted));
      g.setPaint(getSettings().getEffectiveColor());
      for(Line2D line : (List<Line2D>)lines)
        g.draw(line);
    }

    for(Object obj : points) {
      if (obj instanceof GraphResizePoint)
        ((GraphResizePoint)obj).drawSelected(g);      
    }
    super.paintOverlay(g);
  }

  protected void drawLabels(Graphics2D g)
  {
    if (labels == null) return;
    // A copy of labels is iterated, so the list can be rebuilt while this runs.
    for(Iterator iter = new ArrayList(labels).iterator(); iter.hasNext();) {
      RatioLabel label = (RatioLabel)iter.next();
      label.draw(g);
    }
  }
  
  protected void updateExtras() {}
  
  protected TextBox createLabel() {
    // Info boxes use the info-label font, small insets, centred text and a rounded outline.
    TextBox box = new TextBox("", Fonts.getInfoLabelFont(), new Insets(1, 3, 1, 2), true);
    box.setAlign(Enums.Text.Align.HCENTER);
    box.setOutline(Enums.Text.Outline.ROUNDED);
    return box;
  }
  
  protected List getExtraLabels() {
    // Returns a fresh empty list here, so there are no info boxes unless this is overridden.
    return new ArrayList();
  }

  /** Rebuild the lines and bounds */
  @Override
  @SuppressWarnings("unchecked")
  protected void onPointsChanged()
  {
    // Build lines
    List lines = new ArrayList();
    List points = this.points;
    // With no points, neither lines nor bounds are touched.
    if (points == null) return;
    // One clipped line is built per consecutive pair of points; a pair whose segment lies wholly
    // off the chart adds nothing, so lines can be shorter than points minus one.
    for (int i = 1; i < points.size(); i++)
    {
      GraphResizePoint pt1 = toPoint(points.get(i - 1));
      GraphResizePoint pt2 = toPoint(points.get(i));
      Line2D l = clipToChart(pt1.getLocation(), pt2.getLocation());
      if (l != null) lines.add(l);
    }

    // Update bounds
    double minY = Double.POSITIVE_INFINITY, minX = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
    for(Object p : points) {
      // Handles contribute their whole box, including any text, so labels near an edge are still
      // inside the bounds.
      if (p instanceof PatternPoint) {
        double top = ((PatternPoint) p).getTop();
        double bottom = ((PatternPoint) p).getBottom();
        double left = ((PatternPoint) p).getLeft();
        double right = ((PatternPoint) p).getRight();
        if (minY > top)    minY = top;
        if (minX > left)   minX = left;
        if (maxY < bottom) maxY = bottom;
        if (maxX < right)  maxX = right;
      }
      else if (p instanceof GraphResizePoint) {
        double top = ((GraphResizePoint) p).getY();
        double bottom = ((GraphResizePoint) p).getMaxY();
        double left = ((GraphResizePoint) p).getX();
        double right = ((GraphResizePoint) p).getMaxX();
        if (minY > top)    minY = top;
        if (minX > left)   minX = left;
        if (maxY < bottom) maxY = bottom;
        if (maxX < right)  maxX = right;
      }
    }
    
    if (labels != null && !CommonUtil.isEmpty((Collection)labels)) {
      for(RatioLabel label : new ArrayList<RatioLabel>(labels)) {
        if (label == null) continue;
        double top = label.getRatioY();
        double bottom = label.getMaxY();
        double left = label.getRatioX();
        double right = label.getMaxX();
        if (minY > top)    minY = top;
        if (minX > left)   minX = left;
        if (maxY < bottom) maxY = bottom;
        if (maxX < right)  maxX = right;
      }
    }
    
    // Retrace regions extend the bounds only while ranges are shown, matching when drawOverlay
    // paints them.
    if (getSettings().isShowRanges() && !CommonUtil.isEmpty((Collection)retraceRegions))
    {
      for(PatternTriangle tri : new ArrayList<PatternTriangle>(retraceRegions)) {
        if (tri == null) continue;
        Rectangle b = tri.getBounds();
        if (b == null) continue;
        if (minY > b.y)    minY = b.y;
        if (minX > b.x)    minX = b.x;
        if (maxY < b.getMaxY()) maxY = b.getMaxY();
        if (maxX < b.getMaxX()) maxX = b.getMaxX();
      }
    }

    // The parent updates before updateExtras so the extra info boxes are positioned from fresh
    // state and then added to the bounds.
    super.onPointsChanged();
    updateExtras();

    for(TextBox textBox : (List<TextBox>)getExtraLabels()) {
      if (textBox.getX() < minX) minX = textBox.getX();
      if (textBox.getY() < minY) minY = textBox.getY();
      if (textBox.getMaxX() > maxX) maxX = textBox.getMaxX();
      if (textBox.getMaxY() > maxY) maxY = textBox.getMaxY();
    }
    // New lines are published only once they are complete; readers see either the old list or the
    // new one.
    this.lines = lines;
    // The union with the current bounds means the rectangle can grow here but never shrinks.
    Rectangle2D rect = getBounds().createUnion(toPaddedRectangle(minX, maxX, minY, maxY));
    setBounds(rect);
    // The offset is minus half the width and height, placing the reference at the centre of the
    // bounds.
    setOffset(-1.0d * getBounds().getWidth() / 2.0, -1.0d * getBounds().getHeight() / 2.0);
  }

  @Override
  public ResizePoint getResizePointAt(Point2D p)
  {
    // The first hit in chain order wins; for a handle, the coordinate it wraps is returned, so a
    // drag moves that GraphResizePoint.
    for(Object obj : points) {
      if (obj instanceof PatternPoint) {
        if (((PatternPoint)obj).hitTest(p.getX(), p.getY())) 
          return ((PatternPoint)obj).getCoordinate();
      }
      else if (obj instanceof GraphResizePoint) {
        if (((GraphResizePoint)obj).hitTest(p.getX(), p.getY()))
          return (GraphResizePoint)obj;
      }
    }
    return null;
  }

  public Harmonic getSettings()
  {
    return (Harmonic)super.getDataModel();
  }

  @Override
  public String toString()
  {
    return ("" + getSettings().getPatternType() + " start: " + CommonUtil.formatTime(toPoint(points.get(0)).getIndex(getGraph())) +
        " end: " + CommonUtil.formatTime(toPoint(points.get(points.size() - 1)).getIndex(getGraph())));
  }

  // Pattern specific functions

  public List getHandles() { 
    // Only PatternPoint entries in chain order; bare coordinates are left out.
    List list = new ArrayList();
    for(Object obj : points) {
      if (obj instanceof PatternPoint)
        list.add((PatternPoint)obj);
    }
    return list;
  }

  public PatternPoint getLastHandle() {
    // The last PatternPoint in the chain, or null when there is none.
    PatternPoint point = null; 
    for(Object obj : points) {
      if (obj instanceof PatternPoint)
        point = (PatternPoint)obj;
    }
    return point;
  }
  
  private PatternPoint findHandle(ResizePoint point) {
    for(Object obj : points) {
      if (obj instanceof PatternPoint) {
        PatternPoint p = (PatternPoint)obj;
        // Identity, not equality, is compared, so only the exact coordinate object a handle wraps
        // will match.
        if (p.getCoordinate() == point)
          return p;
      }
    }
    return null;
  }

  protected void addRetraceRegion(double range1, double range2, GraphResizePoint pt1, GraphResizePoint pt2, GraphResizePoint pt3, Color color) {
    // The band lies between two retracements of the pt1-to-pt2 move measured back from pt2: with
    // values 100 and 120 and ratios 0.618 and 0.786, start is 107.64 and end is 104.28. The
    // triangle runs from pt1 to both prices at pt3's x.
    double start = pt2.getValue(getGraph()) - range1*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    double end = pt2.getValue(getGraph()) - range2*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    retraceRegions.add(new PatternTriangle(this, pt1.getLocation(), toPoint2(pt3.getX(), getGraph().toY(start)), toPoint2(pt3.getX(), getGraph().toY(end)), color));
  }
  
  protected void addExtensionRegion(double range1, double range2, GraphResizePoint pt1, GraphResizePoint pt2, GraphResizePoint pt3, Color color) {
    // Extensions are measured forward from pt1 along the same move: with values 100 and 120 and
    // ratios 1.272 and 1.618, start is 125.44 and end is 132.36.
    double start = pt1.getValue(getGraph()) + range1*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    double end = pt1.getValue(getGraph()) + range2*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    retraceRegions.add(new PatternTriangle(this, pt1.getLocation(), toPoint2(pt3.getX(), getGraph().toY(start)), toPoint2(pt3.getX(), getGraph().toY(end)), color));
  }
  
  
  protected void addPatternRegion(GraphResizePoint pt1, GraphResizePoint pt2, GraphResizePoint pt3) {
    patternRegions.add(new PatternTriangle(this, pt1.getLocation(), pt2.getLocation(), pt3.getLocation(), getRegionColor()));
  }
  
  /** Add a label for anything that involves an retracement, projection, or expansion */
  protected void addRetraceLabel(double ratio, String label, GraphResizePoint pt1, GraphResizePoint pt2, PatternPoint handle) {
    // The target price retraces the pt1-to-pt2 move from pt2: values 100 and 120 at ratio 0.618
    // give 107.64. The label text is the ratio followed by the given label, and its line runs from
    // pt1 to the handle's x at that price.
    double val = pt2.getValue(getGraph()) - ratio*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    Point2D ratioPt = toPoint2(pt1.getX(), pt1.getY());
    Point2D maxPt = toPoint2(handle.getCoordX(), getGraph().toY(val));
    labels.add(new RatioLabel(this, ratio+label, getGraph().getFormatter().formatValue(val), ratioPt, maxPt));
    handle.addRatio(label, pt1, pt2);
  }
  
  /** Add a label for anything that involves an retracement, projection, or expansion */
  protected void addExtensionLabel(double ratio, String label, GraphResizePoint pt1, GraphResizePoint pt2, GraphResizePoint pt3, PatternPoint handle) {
    // The target projects the pt1-to-pt2 move from pt3: values 100, 120 and 110 at ratio 1.272
    // give 135.44. The handle records all three points for its own ratio display.
    double val = pt3.getValue(getGraph()) + ratio*(pt2.getValue(getGraph()) - pt1.getValue(getGraph())); 
    Point2D ratioPt = toPoint2(pt3.getX(), pt3.getY());
    Point2D maxPt = toPoint2(handle.getCoordX(), getGraph().toY(val));
    labels.add(new RatioLabel(this, ratio+label, getGraph().getFormatter().formatValue(val), ratioPt, maxPt));
    handle.addTripleRatio(label, pt1, pt2, pt3);
  }  
  
  /**
   * Labels a leg: the label shows the price move from pt1 to pt2 and sits centred on the middle of
   * the segment.
   */
  protected void addPatternRegion(TextBox label, GraphResizePoint pt1, GraphResizePoint pt2) {
    if (label == null || pt1 == null || pt2 == null) return;
    Graph graph = getGraph();
    // The leg's size is shown as an absolute move, so 120 to 100 and 100 to 120 both read 20; the
    // text is measured before centring so its size is known.
    double move = Math.abs(pt2.getValue(graph) - pt1.getValue(graph));
    label.setText(graph.formatValue(move));
    label.measureText();
    label.setCenter((pt1.getX() + pt2.getX()) / 2.0, (pt1.getY() + pt2.getY()) / 2.0);
  }

  /** A point in chart pixels */
  protected Point2D toPoint2(double x, double y) {
    return getPoint(x, y);
  }

  /** A point in chart pixels (as toPoint2) */
  protected Point2D toCoordinate(double x, double y) {
    return toPoint2(x, y);
  }

  /** True when the pattern points show their prices: with the info labels */
  public boolean isShowValue() {
    return shouldShowInfo();
  }

  boolean isFirstHandle(PatternPoint point) {
    if (CommonUtil.isEmpty((Collection)points)) return false;
    // Identity with the first entry; an empty or null list gives false.
    return points.get(0) == point;
  }
  
  GraphResizePoint getNextPoint(PatternPoint point) {
    if (CommonUtil.isEmpty((Collection)points)) return null;
    int ix = points.indexOf(point);
    // Null when the point is not in the list or is the last entry.
    if (ix < 0 || ix == points.size()-1) return null;
    return toPoint(points.get(ix+1));
  }

  GraphResizePoint getPreviousPoint(PatternPoint point) {
    if (CommonUtil.isEmpty((Collection)points)) return null;
    int ix = points.indexOf(point);
    // Null when the point is not in the list or is the first entry.
    if (ix < 0 || ix == 0) return null;
    return toPoint(points.get(ix-1));
  }
  
  @Override
  public ComponentModel getDataModel() { return this.getSettings(); }
  
  @Override
  public DrawingSettings getData() { return this.getSettings(); }


  /** The part of the line between the points that lies on the chart, or null when none does. */
  public Line2D createLine(Point2D p1, Point2D p2)
  {
    // A missing point or graph yields null instead of a line, so callers get the same result as
    // for a segment that is off the chart.
    if (p1 == null || p2 == null || getGraph() == null) return null;
    return clipToChart(p1, p2);
  }
}
