package app.wave;

import app.bars2.BaseBar;
import app.datacontext.StudyFactory;
import app.datacontext.StudyWrapper;
import app.drawing.WaveModel;
import app.swing.DataContext2;
import app.wave2.BaseWave;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$WaveDegree;
import com.melsanex.platform.common.Enums$WaveType;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.FigureAction;
import com.melsanex.platform.ui.draw.component.RatioComponent;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;

/**
 * Base of the Elliott wave figures: the labelled wave points kept in a WaveModel, the lines and
 * channel drawn through them, the ratio and time analysis figures, the rule checks that flag the
 * points, and the links between a wave and the sub waves drawn on its legs.
 * <p>
 * The wave kinds name their steps differently (createPoints or initWaves, addWaveLines or
 * drawFibLines, ...). Each step is one chain here: the first name calls the next and the last one
 * is the base behaviour, so a wave that overrides any name of a step takes part in it once.
 */
public class SyneRelComponent extends RatioComponent
{
  /** The wave points in wave order, origin first. The names are one list, as the wave kinds use them. */
  protected List<WavePoint> points;
  protected List<WavePoint> wavePoints;
  protected List<WavePoint> waves;
  protected List<WavePoint> figures;
  /** Lines drawn through the points, and the channel lines. */
  protected List<Line2D> lines;
  protected List<Line2D> channelLines;
  /** Ratio and time analysis figures. */
  protected List<AbstractFigureComponent> ratioFigures;
  /** The analysed wave last built from the chart's bars (null when none could be built). */
  protected BaseWave waveResult;
  /** The swing data the wave was found in, when a wave tool built it. */
  private DataContext2 searchContext;
  /** Per point coordinate, the index of the ratio last shown by cycling through its ratios. */
  private Map<Enums$Coordinate, Integer> cycleIndexes;

  public SyneRelComponent(WaveModel model, Graph graph)
  {
    super(model, graph, Enums$Feature.ELLIOTT_WAVE);
  }

  // ---- set up ----------------------------------------------------------------------------

  /** Runs from the base constructor, before the fields of the subclasses are set. */
  @Override
  protected void preInit()
  {
    lines = new ArrayList<>();
    channelLines = new ArrayList<>();
    ratioFigures = new ArrayList<>();
    cycleIndexes = new HashMap<>();
    createPoints();
  }

  /** Creates the wave points; subclasses fill their list and then call this. */
  protected void createPoints()
  {
    initWaves();
  }

  /** Takes the point list a subclass filled (under any of its names) and gives the points their handles. */
  protected void initWaves()
  {
    List<WavePoint> list = points != null ? points : wavePoints != null ? wavePoints : waves != null ? waves : figures;
    if (list == null) list = new ArrayList<>();
    points = wavePoints = waves = figures = list;
    for (WavePoint p : list) addResizePoint(p.getCoordinate());
    initHook();
  }

  /** Called once the points exist. */
  protected void initHook()
  {
    ensureDegree();
  }

  @Override
  protected void onPointsChanged()
  {
    refreshLayout();
  }

  public void onDataChanged()
  {
    refreshLayout();
  }

  /** The wave takes up its changed model (a ratio shown, a sub wave added): it is laid out again. */
  @Override
  public void onLoaded()
  {
    super.onLoaded();
    refreshLayout();
  }

  @Override
  public synchronized void destroy()
  {
    clearRatioFigures();
    if (points != null) for (WavePoint p : points) p.dispose();
    super.destroy();
  }

  // ---- model -----------------------------------------------------------------------------

  @Override
  public WaveModel getModel() { return (WaveModel)super.getModel(); }
  @Override
  public WaveModel getSettings() { return getModel(); }
  public WaveModel getWaveModel() { return getModel(); }
  public WaveModel getWaveSettings() { return getModel(); }
  public WaveModel getRatios() { return getModel(); }
  public WaveModel getSource() { return getModel(); }

  public Enums$WaveDegree getDegree() { return getModel() == null ? null : getModel().getDegree4(); }
  public Enums$WaveDegree getWaveDegree() { return getDegree(); }

  /** Gives the wave a degree sized from its duration when it has none. */
  public void ensureDegree()
  {
    if (getModel() == null || getModel().getDegree4() != null || CommonUtil.isEmpty(points)) return;
    getModel().setDegree(WaveUtils.degreeForDuration(getLastPoint().getTimeMillis() - getFirstPoint().getTimeMillis()));
  }

  public boolean isHidden() { return getModel() == null || getModel().isHidden(); }
  @Override
  public boolean isLocked() { return getModel() != null && getModel().isLocked(); }
  /** Active waves show the price info of their points: the selected or hovered one. */
  public boolean isActive() { return isSelected() || isHovering(); }
  /** Other waves may snap to or attach on the points of a shown wave. */
  public boolean isSnapEnabled() { return !isHidden() && isVisible(); }
  public boolean isShowMidLines() { return getModel() != null && getModel().isShowMidLines(); }
  public boolean showMidLine() { return isShowMidLines(); }
  public boolean isMidChannelEnabled() { return isShowMidLines(); }
  public boolean isShow2ndWaveRange() { return getModel() != null && getModel().isShow2ndWaveRange(); }
  public boolean isRatioEnabled() { return false; }
  public boolean isRatioSupported() { return isRatioEnabled(); }
  public boolean isChannelSupported() { return false; }
  public boolean isTriangle() { return false; }

  public Color getColor() { return getLineColor(); }
  public Color getChannelColor() { return getLineColor(); }
  public ChartTheme getChartConfig() { return getTheme(); }
  public ChartTheme getColors() { return getTheme(); }
  public MWInstrument getInstrument() { return getGraph() == null ? null : getGraph().getInstrument(); }
  public Graph getChart() { return getGraph(); }

  /** The bars of the wave's graph. */
  @SuppressWarnings("unchecked")
  public List<BaseBar> getBarData() { return getGraph() == null ? null : (List<BaseBar>)getGraph().getBars(); }
  public List<BaseBar> getSeries() { return getBarData(); }

  public void setContext(DataContext2 ctx) { searchContext = ctx; }
  public DataContext2 getSearchContext() { return searchContext; }

  /** Labels the wave shows get their style from the wave's text settings. */
  public void attach(TextBox label)
  {
    if (label != null) label.setOwner(() -> getTextStyle());
  }

  public int getCycleIndex(Enums$Coordinate coordinate)
  {
    Integer i = cycleIndexes.get(coordinate);
    return i == null ? -1 : i;
  }

  public void setCycleIndex(Enums$Coordinate coordinate, int index) { cycleIndexes.put(coordinate, index); }

  // ---- points ----------------------------------------------------------------------------

  public List<WavePoint> getPoints() { return points; }
  public WavePoint getFirstPoint() { return CommonUtil.isEmpty(points) ? null : points.get(0); }
  public WavePoint getOriginPoint() { return getFirstPoint(); }
  public WavePoint getStartPoint() { return getFirstPoint(); }
  public WavePoint getLastPoint() { return CommonUtil.isEmpty(points) ? null : points.get(points.size() - 1); }
  public WavePoint getActivePoint() { return getLastPoint(); }

  /** Moves the last point onto the given one. */
  public void setLastPoint(WavePoint p)
  {
    WavePoint last = getLastPoint();
    if (last != null && p != null) last.copyFrom(p);
  }

  public WavePoint getPoint(Enums$WaveType type)
  {
    if (points == null) return null;
    for (WavePoint p : points) if (p.getType() == type) return p;
    return null;
  }

  public WavePoint getWavePoint(Enums$WaveType type) { return getPoint(type); }

  public com.melsanex.platform.ui.draw.LinkedPosition getPosition(Enums$WaveType type)
  {
    WavePoint p = getPoint(type);
    return p == null ? null : p.getHandle();
  }

  /** The point under the pixel location, if any. */
  public WavePoint getPointAt(Point pt)
  {
    if (points == null || pt == null) return null;
    for (WavePoint p : points) if (p.hitTest(pt.getX(), pt.getY())) return p;
    return null;
  }

  /** The point nearest the location, within 10 pixels. */
  public WavePoint findPointNear(Point pt)
  {
    if (points == null || pt == null) return null;
    WavePoint best = null;
    double min = 10;
    for (WavePoint p : points) {
      Point2D loc = p.getLocation();
      if (loc == null) continue;
      double d = loc.distance(pt);
      if (d <= min) { min = d; best = p; }
    }
    return best;
  }

  /** The point at the given time and price. */
  public WavePoint findPoint(long timems, double value)
  {
    if (points == null) return null;
    for (WavePoint p : points) if (p.getTimeMillis() == timems && p.getValue() == value) return p;
    return null;
  }

  /** The point that starts the leg passing within tolerance pixels of the location. */
  public WavePoint findSegment(Point2D pt, int tolerance)
  {
    if (points == null || pt == null) return null;
    for (int i = 0; i + 1 < points.size(); i++) {
      Point2D a = points.get(i).getLocation(), b = points.get(i + 1).getLocation();
      if (a == null || b == null) continue;
      if (GeometryUtil.distanceToLine(pt.getX(), pt.getY(), new Line2D.Double(a, b)) <= tolerance) return points.get(i);
    }
    return null;
  }

  /** Adds a point of the given type, in wave order, with its handle. */
  public WavePoint createWavePoint(Enums$WaveType type)
  {
    WavePoint p = new WavePoint(this, type);
    int idx = points.size();
    for (int i = 0; i < points.size(); i++) {
      if (points.get(i).getType().ordinal() > type.ordinal()) { idx = i; break; }
    }
    points.add(idx, p);
    addResizePoint(p.getCoordinate());
    return p;
  }

  public WavePoint createPoint(Enums$WaveType type) { return createWavePoint(type); }

  public void removeWavePoint(WavePoint p)
  {
    if (p == null || points == null) return;
    points.remove(p);
    removeResizePoint(p.getCoordinate());
    p.dispose();
  }

  public void removePoint(WavePoint p) { removeWavePoint(p); }

  /** Places a point at the time and price. */
  protected void movePoint(WavePoint p, long time, double price)
  {
    if (p != null) p.setPoint(time, price);
  }

  protected void placePoint(WavePoint p, long time, double price) { movePoint(p, time, price); }
  protected void positionPoint(WavePoint p, long time, double price) { movePoint(p, time, price); }
  protected void moveTo(WavePoint p, long time, double price) { movePoint(p, time, price); }

  /** The sub wave a leg is checked by: the one drawn on the leg that ends at the point. */
  protected SyneRelComponent getReferencePoint(WavePoint p)
  {
    return findWave(p);
  }

  /** The legs of a diagonal are zigzags: their sub waves may not be motive. */
  protected void checkPoint(SyneRelComponent sub, WavePoint p)
  {
    checkSubWave(sub, p);
  }

  /** The wave rises when its first leg rises. */
  public boolean isUp()
  {
    if (points == null || points.size() < 2) return true;
    return points.get(1).getValue() >= points.get(0).getValue();
  }

  public boolean isUpDirection() { return isUp(); }

  /** Projects the later points once the wave was finished after the given number of points. */
  public void setStage(int placed)
  {
    if (points == null || placed < 0 || placed >= points.size()) return;
    positionWave(points.get(placed));
    refreshLayout();
  }

  public void setVariant(int placed) { setStage(placed); }

  /** Re-places the points after the moved one from the ones before it. */
  protected void positionWave(WavePoint p) { setFibTargets(p); }
  protected void setFibTargets(WavePoint p) { updateProjections(p); }
  protected void updateProjections(WavePoint p)
  {
    // The base projection repeats the first leg from each later point, alternating direction.
    int idx = points.indexOf(p);
    if (idx < 2) return;
    WavePoint o = points.get(0), one = points.get(1);
    long dt = one.getTimeMillis() - o.getTimeMillis();
    double dv = one.getValue() - o.getValue();
    for (int i = idx; i < points.size(); i++) {
      WavePoint prev = points.get(i - 1);
      double sign = (i % 2 == 0) ? -1 : 1;
      movePoint(points.get(i), prev.getTimeMillis() + dt, getGraph().roundPrice(prev.getValue() + sign * dv));
    }
  }

  // ---- waves linked to this one ----------------------------------------------------------

  /** The waves on the wave's graph. */
  public List<SyneRelComponent> getGraphWaves()
  {
    List<SyneRelComponent> list = new ArrayList<>();
    Graph g = getGraph();
    if (g == null || g.getDrawables() == null) return list;
    for (Object f : g.getDrawables()) if (f instanceof SyneRelComponent) list.add((SyneRelComponent)f);
    return list;
  }

  public SyneRelComponent getParentWave()
  {
    Object pid = getModel() == null ? null : getModel().getParentId();
    if (pid == null) return null;
    for (SyneRelComponent w : getGraphWaves()) if (pid.equals(w.getModel().getId())) return w;
    return null;
  }

  public List<SyneRelComponent> getChildWaves()
  {
    List<SyneRelComponent> list = new ArrayList<>();
    Object id = getModel() == null ? null : getModel().getId();
    if (id == null) return list;
    for (SyneRelComponent w : getGraphWaves()) if (w != this && id.equals(w.getModel().getParentId())) list.add(w);
    return list;
  }

  @Override
  public List getChildren() { return getChildWaves(); }

  /** Sub waves built with this wave that are not on the graph yet. */
  public List<SyneRelComponent> getExtraWaves()
  {
    List<SyneRelComponent> list = new ArrayList<>();
    List<SyneRelComponent> onGraph = getGraphWaves();
    for (SyneRelComponent w : getChildWaves()) if (!onGraph.contains(w)) list.add(w);
    return list;
  }

  /** This wave and every wave below it. */
  public List<SyneRelComponent> getWaves()
  {
    List<SyneRelComponent> list = new ArrayList<>();
    list.add(this);
    for (SyneRelComponent c : getChildWaves()) list.addAll(c.getWaves());
    return list;
  }

  /** The parent and the sub waves. */
  public List<SyneRelComponent> getRelated()
  {
    List<SyneRelComponent> list = new ArrayList<>(getChildWaves());
    SyneRelComponent parent = getParentWave();
    if (parent != null) list.add(0, parent);
    return list;
  }

  /** The other waves under the same parent, lowest degree first. */
  public List<SyneRelComponent> getSameLevelWaves()
  {
    List<SyneRelComponent> list = new ArrayList<>();
    Object pid = getModel() == null ? null : getModel().getParentId();
    for (SyneRelComponent w : getGraphWaves()) {
      if (w == this || w.getDegree() == null) continue;
      if (CommonUtil.isEqual(pid, w.getModel().getParentId())) list.add(w);
    }
    Collections.sort(list, (a, b) -> a.getDegree() == b.getDegree() ? 0 : a.getDegree().isLower(b.getDegree()) ? -1 : 1);
    return list;
  }

  /** The sub wave drawn on the leg that ends at the point. */
  public SyneRelComponent findWave(WavePoint p)
  {
    if (p == null) return null;
    for (SyneRelComponent w : getChildWaves()) if (w.getModel().getTerminalParent() == p.getType()) return w;
    return null;
  }

  public SyneRelComponent getSubWave(WavePoint p) { return findWave(p); }
  public SyneRelComponent getComponent(WavePoint p) { return findWave(p); }
  public SyneRelComponent getComponentFor(WavePoint p) { return findWave(p); }
  public WavePoint getCurrentWave() { return getActivePoint(); }

  /** A sub wave counts while it exists and is shown. */
  protected boolean hasSubWave(SyneRelComponent w) { return w != null && !w.isDestroyed() && !w.isHidden(); }
  protected boolean isPresent(SyneRelComponent w) { return hasSubWave(w); }
  protected boolean isAttached(SyneRelComponent w) { return hasSubWave(w); }
  protected boolean isValidComponent(SyneRelComponent w) { return hasSubWave(w); }

  /** The sub wave of a corrective leg may not be a motive wave. */
  protected void checkSubWave(SyneRelComponent sub, WavePoint p)
  {
    if (!hasSubWave(sub) || p == null) return;
    if (sub instanceof ImpulseWave2) p.addTopText(ErrorCodes.E_WAVE_CANNOT_BE_MOTIVE.format(p.getLabelText()));
  }

  /** Cuts the wave from its parent. */
  public void detach()
  {
    if (getModel() == null) return;
    getModel().setParentId(null);
    getModel().setOriginParent(null);
    getModel().setTerminalParent(null);
  }

  /** Drops the wave's ratio and time analysis and the messages on its points. */
  public void clear()
  {
    WaveModel m = getModel();
    if (m != null) {
      for (Object r : new ArrayList<>(m.getWaveRatios())) m.removeWaveRatio(((app.drawing.WaveRatioSettings)r).getRatioType());
      for (Object r : new ArrayList<>(m.getTimeRatios())) m.removeTimeRatio(((app.drawing.TimeRatio)r).getType());
    }
    clearRatioFigures();
    if (points != null) for (WavePoint p : points) p.clearText();
  }

  // ---- analysed wave ---------------------------------------------------------------------

  /** Builds the analysed wave from the chart's bars; none by default. */
  public BaseWave createWave() { return buildWave(); }
  public BaseWave buildWave() { return createWaveResult(); }
  public BaseWave createWaveResult() { return createWaveDrawing(); }
  public BaseWave createWaveDrawing() { return createWaveFigure(); }
  public BaseWave createWaveFigure() { return null; }

  public BaseWave getWaveResult() { return waveResult; }

  /** Analyses the wave again and redraws it. */
  public void rebuildWave()
  {
    waveResult = createWave();
    refreshLayout();
  }

  /** Stores the wave once a tool placed it. */
  public void commit()
  {
    ensureDegree();
    rebuildWave();
    commitChanges();
  }

  // ---- layout ----------------------------------------------------------------------------

  /** Labels the points for the degree and positions them, then rebuilds the lines, checks and ratio figures. */
  public void refreshLayout()
  {
    Graph g = getGraph();
    if (points == null || lines == null || g == null || !g.isReady()) return;
    for (WavePoint p : points) {
      p.layoutDegreeLabel();
      p.refresh();
    }
    lines.clear();
    addWaveLines();
    updateChannels();
    for (WavePoint p : points) p.clearText();
    validate();
    createRatioFigures();
    updateWaveBounds();
  }

  public void refreshLines() { refreshLayout(); }
  public void refreshPoints() { refreshLayout(); }
  public void refresh() { refreshLayout(); }

  /** Restyles the labels of the points. */
  public void refreshLabels()
  {
    if (points != null) for (WavePoint p : points) p.refreshStyle();
  }

  private void updateWaveBounds()
  {
    Rectangle2D r = null;
    for (WavePoint p : points) {
      Rectangle2D b = p.getBounds();
      if (b == null) continue;
      if (r == null) r = (Rectangle2D)b.clone(); else r.add(b);
    }
    for (Line2D l : lines) { if (r == null) r = l.getBounds2D(); else r.add(l.getBounds2D()); }
    for (Line2D l : channelLines) { if (r == null) r = l.getBounds2D(); else r.add(l.getBounds2D()); }
    if (r != null) setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
  }

  /** The lines joining the points. Waves with a channel add it in their own override. */
  protected void addWaveLines() { drawFibLines(); }
  protected void drawFibLines()
  {
    for (int i = 0; i + 1 < points.size(); i++) {
      Line2D l = createLine(points.get(i).getLocation(), points.get(i + 1).getLocation());
      if (l != null) lines.add(l);
    }
  }

  /** Rebuilds the channel lines when the wave shows its channel. */
  protected void updateChannels()
  {
    channelLines.clear();
    if (isChannelSupported() && getModel() != null && getModel().isShowChannel()) computeChannelLines();
  }

  /** The channel through the points 1-3 with a parallel through 2. */
  protected void computeChannelLines()
  {
    if (points.size() < 4) return;
    Point2D p1 = points.get(1).getLocation(), p2 = points.get(2).getLocation(), p3 = points.get(3).getLocation();
    Point2D end = getLastPoint().getLocation();
    double slope = GeometryUtil.slope(p1, p3);
    double b1 = p1.getY() - slope * p1.getX();
    double b2 = p2.getY() - slope * p2.getX();
    Line2D l = createLine(p1, toPoint(end.getX(), slope * end.getX() + b1));
    if (l != null) channelLines.add(l);
    l = createLine(p2, toPoint(end.getX(), slope * end.getX() + b2));
    if (l != null) channelLines.add(l);
  }

  /** The rightmost pixel of the chart, where the range lines end. */
  protected double getRightEdge() { return getChartRight(); }

  public Line2D createLine(Point2D p1, Point2D p2)
  {
    if (p1 == null || p2 == null || getGraph() == null) return null;
    return clipToChart(p1, p2);
  }

  protected Line2D createSegment(Point2D p1, Point2D p2)
  {
    return p1 == null || p2 == null ? null : new Line2D.Double(p1, p2);
  }

  protected Point2D makePoint(double x, double y) { return createPoint(x, y); }

  // ---- checks ----------------------------------------------------------------------------

  /** Checks the wave's rules and flags the points that break them. */
  protected void validate() { validateWaves(); }

  /** The base rule: B and X legs are always corrective, so their sub waves may not be motive. */
  protected void validateWaves()
  {
    if (getModel() == null || getModel().isIgnoreIssues()) return;
    for (WavePoint p : points) {
      Enums$WaveType t = p.getType();
      if (t == Enums$WaveType.B || t == Enums$WaveType.X || t == Enums$WaveType.X2) checkSubWave(findWave(p), p);
    }
  }

  // ---- ratio figures ---------------------------------------------------------------------

  /** Rebuilds the ratio and time analysis figures of the wave. */
  protected void createRatioFigures() { addRatioDrawings(); }
  protected void addRatioDrawings() { addFibonacciAnalysis(); }
  protected void addFibonacciAnalysis() { clearRatioFigures(); }

  public void addFigure(AbstractFigureComponent fig)
  {
    if (fig == null) return;
    ratioFigures.add(fig);
    fig.update();
  }

  public void addRatioFigure(AbstractFigureComponent fig) { addFigure(fig); }
  public void addTimeFigure(AbstractFigureComponent fig) { addFigure(fig); }
  public void addDrawing(AbstractFigureComponent fig) { addFigure(fig); }

  public void clearRatioFigures()
  {
    if (ratioFigures == null) return;
    for (AbstractFigureComponent f : ratioFigures) f.dispose();
    ratioFigures.clear();
  }

  public void removeRatioFigures() { clearRatioFigures(); }
  public void clearRatioDrawings() { clearRatioFigures(); }
  public void resetRatios() { clearRatioFigures(); }

  // ---- paint -----------------------------------------------------------------------------

  /** The wave as the graph paints it (draw), under its hover labels. */
  @Override
  protected void drawComponent(Graphics2D g)
  {
    if (points == null || isHidden()) return;
    for (Line2D l : lines) drawLine(g, l);
    paintWaveChannels(g);
    for (AbstractFigureComponent f : ratioFigures) f.paint(g);
    for (WavePoint p : points) p.paint(g);
    for (WavePoint p : points) p.paintMessage(g);
    super.drawComponent(g);
  }

  protected void paintWaveChannels(Graphics2D g)
  {
    for (Line2D l : channelLines) drawLine(g, l);
  }

  public boolean hitTest(double x, double y)
  {
    if (points == null) return false;
    for (WavePoint p : points) if (p.hitTest(x, y)) return true;
    if (isNearAnyLine(x, y, lines)) return true;
    return isNearAnyLine(x, y, channelLines);
  }

  @Override
  public boolean containsPoint(Point2D p) { return p != null && hitTest(p.getX(), p.getY()); }

  // ---- context menu ----------------------------------------------------------------------

  @Override
  public void populateContextMenu(ContextMenu menu, Point p) { buildContextMenu(menu, p); }
  public void buildContextMenu(ContextMenu menu, Point p) { addContextMenuItems(menu, p); }
  public void addContextMenuItems(ContextMenu menu, Point p) { super.populateContextMenu(menu, p); }

  /** A click on a ratio figure's price shows no wave menu. */
  protected boolean isMenuHandled(ContextMenu menu, Point p)
  {
    if (p == null || ratioFigures == null) return false;
    for (AbstractFigureComponent f : ratioFigures) if (f.containsPoint(p.getX(), p.getY())) return true;
    return false;
  }

  protected boolean addMenuItems(ContextMenu menu, Point p) { return isMenuHandled(menu, p); }

  /** The items of every wave: lock, hide and its channel. */
  protected void addBaseMenuItems(ContextMenu menu, Point p)
  {
    addAction(menu, Action.LOCK_FIGURE);
    addAction(menu, Action.HIDE_FIGURE);
    if (isChannelSupported()) addActionItem(menu, Action.SHOW_CHANNEL);
  }

  protected void addWaveMenuItems(ContextMenu menu, Point p) { addBaseMenuItems(menu, p); }
  protected void addDefaultItems(ContextMenu menu, Point p) { addBaseMenuItems(menu, p); }

  protected void addSeparator(ContextMenu menu)
  {
    List<MenuItem> items = menu.getItems();
    if (!items.isEmpty() && !(items.get(items.size() - 1) instanceof SeparatorMenuItem)) items.add(new SeparatorMenuItem());
  }

  /** A check item that applies the action to this wave. */
  protected MenuItem addCheckItem(Object menu, String key, boolean selected, FigureAction action)
  {
    return addToggleItem(menu, key, selected, action);
  }

  /**
   * Creates the order strategy with the id (a wave strategy of the com.melsanex namespace) for this
   * wave, the component it trades on, and starts it on the chart.
   */
  protected void runStrategy(String strategyId)
  {
    Graph g = getGraph();
    CompositeGraph chart = g == null ? null : g.getCompositeGraph();
    if (chart == null) return;
    StudyInfo info = StudyFactory.getStudyInfoByNamespace("com.melsanex", strategyId);
    if (info == null) return;
    StudyWrapper sw = StudyFactory.createComponentStudyWrapper(info, this);
    if (sw == null) return;
    chart.addStrategy(sw);
    g.addStudy(sw);
    chart.scheduleUpdate();
  }

  /** An item that is added only when it applies. */
  protected MenuItem addMenuItem(ContextMenu menu, boolean applies, String key, javafx.event.EventHandler<javafx.event.ActionEvent> handler)
  {
    if (!applies) return null;
    MenuItem item = new MenuItem(localize(key));
    item.setOnAction(handler);
    menu.getItems().add(item);
    return item;
  }


}
