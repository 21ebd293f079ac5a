/*
 * Base behaviour for chart drawings whose geometry comes from the data model's list of linked
 * positions, each giving a time and a price on the graph. The constructor, createCopy and setGraph
 * run the hooks in a fixed order: preInit, onInit2, then onDeselected, which syncs or refreshes
 * the resize points and calls onPointsChanged so a subclass can rebuild its lines. Geometry
 * helpers turn two pixel points into chart-clipped segments, extending them to the left or right
 * chart edge when the model's extension flags are set. Scans over the positions give price and
 * time ranges for visibility checks and descriptions, and the label builders turn two resize
 * points into price, time-span, bar-count and percent text. Copying through copyFigure, copy or
 * clone all goes through createCopy.
 */
package com.melsanex.platform.ui.draw.component;

import app.chart2.BaseLineTool;

import app.drawing.ComponentModel;

import chart.ComponentSettingsDialog;

import chart.resize.GraphResizePoint;

import chart.style.DrawingSettings;

import chart.style.LineStyle;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ColorConstants;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$LineType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.ui.draw.CloneableBase;
import com.melsanex.platform.sdk.common.DrawContext;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.TextBox;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;

import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;

/**
 * Base class for components that are built from lines and resize points.
 */
public abstract class LineBasedComponent  extends AnalysisComponent  
{
  /**
   * When true, buildLabelText adds a bar-count line under the time span. It starts false, so only
   * code that sets it gets the count.
   */
  protected boolean showBarCount = false;

  /**
   * Set by onDeselected only after it has run against a ready graph; isReady returns this flag, so
   * the component reports not ready until that first sync has happened.
   */
  protected boolean updated = false;
  
  /**
   * Create a new component that will wrap a ComponentModel
   * @param model A ComponentModel model
   */
  protected LineBasedComponent(ComponentModel model, Graph graph, Enums$Feature feature)
  {
    super(model, graph, feature);

    // preInit runs before onInit2, and both run before onDeselected syncs the resize points.
    // onDeselected returns early when the graph is missing or not ready, which leaves updated
    // false.
    preInit();
    onInit2();
    onDeselected();
  }

  protected LineBasedComponent(Graph graph, Enums$Feature feature)
  {
    // Runs none of the init hooks, so updated stays false and isReady reports false until a later
    // onDeselected succeeds.
    super(graph, feature);
  }

  /** The model of a line based component is a ComponentModel (see the constructor). */
  @Override
  public ComponentModel getModel()
  {
    return (ComponentModel)super.getModel();
  }

  /** Where a click can hit the component: its bounds grown by the 6 pixel hit tolerance. */
  protected Rectangle2D getHitArea()
  {
    Rectangle2D b = getBounds();
    if(b == null) return new Rectangle2D.Double();
    // Grows the box by 6 pixels on every side, e.g. bounds (10, 20, 100×50) become (4, 14,
    // 112×62). A null bounds gives an empty rectangle that nothing can hit.
    return new Rectangle2D.Double(b.getX() - 6, b.getY() - 6, b.getWidth() + 12, b.getHeight() + 12);
  }

  public void applyLabelColors(TextBox textBox)
  {
    if(textBox == null) return;
    // Foreground and background are crossed on purpose: the box is filled with the theme's text
    // foreground and the text uses the text background, giving an inverted label. updatePriceLabel
    // and updateTimeLabel end with the same three settings.
    textBox.setBackgroundColor(getTheme().TEXT_FOREGROUND);
    textBox.setTextColor(getTheme().TEXT_BACKGROUND);
    textBox.setBorderColor(getTheme().TEXT_BORDER);
  }

  /**
   * Should be overridden by individual components.
   */
  protected void onInit2() {}
  
  protected void preInit() {}
  
  protected boolean isEditable() { return true; }
  
  @Override
  public void onMouseReleased(Point location, int button)
  {
    // Opens the settings dialog only when the component is editable and AppSettings reports test
    // mode; otherwise a release does nothing here.
    if(isEditable() && AppSettings.isTestMode())
    {
      ComponentSettingsDialog dialog = createPopupMenu();
      if(dialog != null) dialog.show();
    }
  }
  
  public ComponentSettingsDialog createPopupMenu() 
  { 
    return new ComponentSettingsDialog(this);
  }

  public boolean isInteractive2() { return true; }

  @Override
  public void setGraph(DrawableArea graphics) 
  {
    // After moving to another drawable area, the resize points are resynced and subclasses are
    // notified. onPointsChanged is called even when onDeselected returned early because the graph
    // was not ready.
    super.setGraph(graphics);
    onDeselected();
    onPointsChanged();
  }

  @Override
  public synchronized void destroy() 
  {
    super.destroy();
    // Drops the cached points after the parent has torn down, so no computed geometry outlives the
    // component.
    cachedPoints = null;
  }


  /**
   * Formats a time for display, truncated to the resolution of the bar size
   * @param time
   * @return
   */
  protected String formatTimestamp(long time)
  {
    Graph graph = getGraph();
    if(graph == null) return "";
    ChartSettingsModel chartSettings = graph.getChartSettings();
    if(chartSettings == null) return "";
    BarSize barSize = chartSettings.getBarSize();
    // Only fixed bar sizes are truncated. Daily or longer bars drop to the day, and intraday bars
    // drop to the minute unless they are counted in seconds or milliseconds. For example, 10:15:42
    // on a 5-minute chart shows as 10:15, but keeps its seconds on a 10-second chart.
    if(barSize.isFixedSize())
    {
      if(!barSize.isIntraday())
        time = CommonUtil.truncateToDay(time);
      else
        if(!CommonUtil.contains(barSize.getIntervalType(), IntervalType.SECOND, IntervalType.MILLISECOND))
          time = CommonUtil.truncateToMinute(time);
    }
    return BarAggregator.formatTime(time, chartSettings.getTimeZone()); 
  }

  
  @Override
  public String getDescription() 
  {
    double minValue = getMinPrice();
    double maxValue = getMaxPrice();    
    // The four arguments are the lowest price, the highest price, the earliest point time and the
    // latest point time. With no positions the two prices fall back to 0.
    return format("LBL_COMPONENT_DESC", 
        CommonUtil.formatDouble(minValue), 
        CommonUtil.formatDouble(maxValue),
        CommonUtil.formatDate(getFirstTime(), "MM/dd/yyyy HH:mm"),
        CommonUtil.formatDate(getLastBarTime(), "MM/dd/yyyy HH:mm"));
  }
  
  protected long getLastBarTime()
  {
    // Unlike getLastTime, this ignores right extension and always scans the positions. An empty
    // model yields Long.MIN_VALUE.
    long time = Long.MIN_VALUE;
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      long t = pos.getTime(getGraph());
      if(t > time) time = t;
    }
    return time;
  }
  
  @Override
  public void populateContextMenu(ContextMenu menu, Point location)
  {
    if(isEditable())
    {
      addDefaultItems(menu);
      addAction(menu, Action.LOCK_FIGURE);
      addAction(menu, Action.HIDE_FIGURE);
  
      // The Properties item opens the same dialog that a test-mode mouse release opens.
      addItem(menu, "LBL_PROPERTIES", Enums$Icon.PROPERTIES, (EventHandler) (e -> {ComponentSettingsDialog dialog = createPopupMenu(); if(dialog != null) dialog.show();}));
    }
  }
  
  public ComponentModel getDataModel() { return (ComponentModel)super.getData(); }
  @Override
  public boolean isSelectable2() { return true; }
  
  @Override
  public boolean isRemovable(DrawContext context) 
  { 
    // A disabled, locked or unavailable component is never removable, whatever the context.
    if(disabled || isLocked() || !isAvailable()) return false;
    if (!(context instanceof ChartSettingsModel)) return super.isRemovable(context);
    ComponentModel model = getDataModel();
    if(model == null) return false;
    // For chart settings, the answer depends on whether the model is set to show at that bar size.
    return model.isVisibleAt(((ChartSettingsModel) context).getBarSize());
  }

  /** True when the component shows at the bar size of the chart settings (and is enabled, unlocked and available). */
  public boolean isRemovable(ChartSettingsModel cs)
  {
    if(disabled || isLocked() || !isAvailable()) return false;
    ComponentModel model = getDataModel();
    // A null settings object counts as visible, so only the model's presence and the flags above
    // decide.
    return model != null && (cs == null || model.isVisibleAt(cs.getBarSize()));
  }

  @Override
  public double getOffset2() 
  { 
    // Takes the highest price among positions whose time lies within the time axis's visible
    // range. Positions outside that window are ignored, and when none qualify the starting value
    // is returned unchanged.
    double maxValue = Double.MIN_VALUE;
    long start = getStartTime();
    long end = getEndTime();
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      long time = pos.getTime(getGraph());
      double price = pos.getPrice(getGraph());
      if(time >= start && time <= end && price > maxValue) 
        maxValue = price; 
    }
    return maxValue;     
  }  

  protected double getMaxPrice() 
  { 
    double maxValue = Double.MIN_VALUE;
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      double price = pos.getPrice(getGraph());
      if(price > maxValue) 
        maxValue = price; 
    }
    // An empty or all-null position list reports 0 rather than the starting value.
    return maxValue == Double.MIN_VALUE ? 0 : maxValue;     
  }  

  @Override
  public double getSpacing() 
  {
    // Mirror of getOffset2, taking the lowest in-range price. It returns Double.MAX_VALUE when no
    // position falls within the visible window.
    double minValue = Double.MAX_VALUE;
    long start = getStartTime();
    long end = getEndTime();
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      long time = pos.getTime(getGraph());
      double price = pos.getPrice(getGraph());
      if(time >= start && time <= end && price < minValue) 
        minValue = price; 
    }
    return minValue;        
  }  

  protected double getMinPrice() 
  { 
    double minValue = Double.MAX_VALUE;
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      double price = pos.getPrice(getGraph());
      if(price < minValue) 
        minValue = price; 
    }
    // As in getMaxPrice, an empty scan reports 0.
    return minValue == Double.MAX_VALUE ? 0 : minValue;        
  }  

  
  public long getFirstTime()
  {
    long time = Long.MAX_VALUE;
    if(getGraph() == null) return time;
    // With no graph the result is Long.MAX_VALUE. A left-extended line reports Long.MIN_VALUE so
    // that it reaches back past any axis start. Otherwise the result is the earliest position
    // time.
    if(getDataModel().isExtendLeft2()) return Long.MIN_VALUE;
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      long t = pos.getTime(getGraph());
      if(t < time) time = t;
    }
    return time;
  }

  /**
   * Return the time of the last point.
   * @return epoch time
   */
  public long getLastTime()
  {
    // A right-extended line reports Long.MAX_VALUE so it reaches past any axis end. Without a
    // graph the result is Long.MIN_VALUE.
    if(isRightExtended()) return Long.MAX_VALUE;
    long time = Long.MIN_VALUE;
    if(getGraph() == null) return time;
    for(LinkedPosition pos : (List<LinkedPosition>)getDataModel().getComponents())
    {
      if(pos == null) continue;
      long t = pos.getTime(getGraph());
      if(t > time) time = t;
    }
    return time;
  }

  @Override
  public boolean supportsGraph(Graph graph) 
  { 
    // The component must first be visible at the chart's bar size. It then needs a time axis and
    // must overlap that axis's range.
    if(!isRemovable(graph.getChartSettings())) return false;
    TimeAxis time = graph.getTimeAxis();
    if(time == null) return false;
    long min = time.getFirstTime();
    long max = time.getLastTime();
    long p1 = getFirstTime();
    long p2 = getLastTime();

    boolean onChart = false;
    // Any of three overlap cases is enough: the first time lies on the axis, the last time does,
    // or the component spans the whole axis. For example, with an axis of 100..200 and a component
    // of 50..300, only the third case holds. An extended side always satisfies the span test on
    // that side.
    if(p1 >= min && p1 <= max) onChart = true;
    else if(p2 >= min && p2 <= max) onChart = true;
    else if(p1 <= min && p2 >= max) onChart = true;
    
    return onChart;
  }
  
  @Override
  public void onInit() 
  { 
    // A destroyed component is left untouched. Otherwise it refreshes without notification,
    // re-enables itself, and then notifies listeners once.
    if(isDestroyed()) return;
    refreshSilently();
    setEnabled(true);
    notifyChanged();    
  }    




  /** Cached points for this line */
  protected List cachedPoints;
  
  @Override
  public synchronized void onDeselected() 
  {
    Graph graph = getGraph();
    // Returns without setting updated when destroyed, without a graph, or with a graph that is not
    // ready. That keeps isReady false.
    if(isDestroyed() || graph == null || !graph.isReady()) return;

    // Sync linked points to their positions, refresh the others
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
      {
        // A linked point takes its pixel location from its shared position; any other point
        // recomputes itself.
        if(rp.isLinked())
          rp.syncToPosition();
        else
          rp.refresh();
      }
    }
    
    onPointsChanged(); // Let subclass know
    // Set only after a full sync, which makes isReady true from here on.
    updated = true;
  }
  
  @Override
  public boolean isClickable() { return true; }

  @Override
  public boolean isResizable2() { return false; }

  @Override
  public boolean isMovable2() { return false; }

  public boolean isHiddenOnZoom() { return true; }
  
  /**
   * Right extension is stored as the model's extended flag. getLastTime, getExtendedLine,
   * getClippedLine, computeSegments and getRawLine all read it.
   */
  public boolean isRightExtended() { return getDataModel().isExtended(); }
  public void setRightExtended(boolean flag) { getDataModel().setExtended(flag); }

  /**
   * isFlipped reads the model's showMidLines flag, and setFlag below writes it.
   */
  public boolean isFlipped() { return getDataModel().isShowMidLines(); }
  public void setFlag(boolean flag) 
  { 
    getDataModel().setShowMidLines(flag);
    // The cached points are cleared first, so recomputation does not reuse geometry from the old
    // flag setting. Subclasses are only told when the graph is ready and not destroyed.
    cachedPoints = null;
    Graph graph = getGraph();
    if(graph != null && graph.isReady() && !graph.isDestroyed())
      onPointsChanged();
  }
  
  public boolean shouldShowInfo()
  {
    // Selection shows the info only when the "infoOnSelect" default is on. Otherwise the model's
    // own info flag decides, and setHighlighted writes that same flag.
    if(isSelected() && AppSettings.getDefaults().is("infoOnSelect"))
      return true;
    ComponentModel model = getDataModel();
    if(model == null) return false;
    return model.isInfo();
  }
  
  public void setHighlighted(boolean flag) { getDataModel().setInfo(flag); }
  
  @Override
  protected void translatePoints(double diffx, double diffy)
  {
    // Two passes over the points, with no work when there are no points or the component is
    // destroyed.
    if(resizePoints == null || isDestroyed()) return;
    
    // First translate all points except linked master points
    for(ResizePoint rp : (List<ResizePoint>)resizePoints)
    {
      // First pass: unlinked points, and linked points whose position is not flagged as master,
      // each moved by (diffx, diffy).
      if(!rp.isLinked() || !rp.getPosition().isMaster())
        rp.offsetBy(diffx, diffy);
    }
    // Then translate linked master points
    for(ResizePoint rp : (List<ResizePoint>)resizePoints)
    {
      // Second pass: points on master-flagged positions move only after the position they
      // reference (see onResizeDrag) has already moved.
      if(rp.isLinked() && rp.getPosition().isMaster())
        rp.offsetBy(diffx, diffy);
    }
  }
  
  @Override
  public void translate(double x, double y)
  {
    super.translate(x, y);
    try
    {
      Graph graph = getGraph();
      if(graph == null || !graph.isReady() || graph.isDestroyed()) return;
      // Runs only with a ready, live graph. An exception from the subclass is printed and not
      // rethrown, so the translation done by super stays in effect.
      onPointsChanged();
    } 
    catch(Exception e) { e.printStackTrace(); }
  }

  /** Tests whether any available resize point is at the given location */
  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // A location outside the component's shape fails at once, even if a resize point's own hit
    // area would contain it.
    if(!getShape().contains(x, y)) return false;
    
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
      {
        if(rp.isAvailable() && rp.hitTestPoints(x, y))
          return true;
      }
    }
    return false;
  }
  
  
  protected boolean isNearLine(double x, double y, Line2D ... lines)
  {
    for(Line2D line : lines)
    {
      if(line == null) continue;
      // The 6 pixel distance matches the margin added in getHitArea. Null lines are skipped, so
      // callers can pass segments that were clipped away.
      if(GeometryUtil.distanceToLine(x, y, line) < 6) return true;
    }
    return false;
  }
  
  protected boolean isNearAnyLine(double x, double y, List<Line2D> lines)
  {
    // Same 6 pixel rule as isNearLine, for a list; a null or empty list never matches.
    if(CommonUtil.isEmpty(lines)) return false;
    for(Line2D line : lines)
    {
      if(line == null) continue;
      if(GeometryUtil.distanceToLine(x, y, line) < 6) return true;
    }
    return false;
  }

  /**
   * Called when the component is loaded; reinitializes the component and refreshes the resize points.
   */
  @Override
  public void onLoaded()
  {
    super.onLoaded();
    // Re-runs the subclass init after loading, but not preInit or onDeselected. The points are
    // only refreshed, not synced to linked positions.
    onInit2();
    
    setEnabled(true);
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints()) 
        rp.refresh();
    }
  }
  

  @Override
  public void setEditing(boolean flag) 
  {    
    boolean oldEditing = editing;
    editing = flag;
    // Entering edit mode also marks the component selected; leaving edit mode does not deselect
    // it.
    if(editing) selected = true;
    
    // Re-enabling and notifying happen only when the editing state actually changes.
    if(oldEditing != editing) // If we change editing we need to refresh
    {
      setEnabled(true);
      notifyChanged();
    }
  }
  
  @Override
  public void onResizeDrag(ResizePoint resizePoint)
  {
    super.onResizeDrag(resizePoint);
    
    // Repaints the area the hover popup covered before it is dropped, so no stale popup pixels
    // remain while dragging.
    if(boundsReady && hoverPopup != null && getGraph() != null)
      getGraph().repaintRegion(hoverPopup.getBounds());
    
    boundsReady = false;
    hoverPopup = null;

    // Unlinked points need no delta bookkeeping.
    if(!resizePoint.isLinked()) return;
    LinkedPosition linkedPosition = resizePoint.getPosition();
    // When the dragged point's position is master-flagged, its delta is stored against the point
    // holding the position it references. For example, dragging to (150, 80) while that point sits
    // at (100, 100) stores deltas of (50, -20).
    if(linkedPosition.isMaster())
    {
      // Update the deltas for the other linked point that is the master of this position
      ArrayList<ResizePoint> rps = new ArrayList<>(resizePoints);
      for(ResizePoint rp : rps)
      {
        if(!rp.isLinked() || rp == resizePoint) continue;
        if(linkedPosition.getMaster() == rp.getPosition())
        {
          double deltax = resizePoint.getX() - rp.getX();
          double deltay = resizePoint.getY() - rp.getY();
          linkedPosition.setDeltaX(deltax);
          linkedPosition.setDeltaY(deltay);
        }
      }
    }
    else
    {
      // Otherwise, each master-flagged position that references the dragged point's position has
      // its delta recomputed from that point. For example, a point at (120, 60) against the
      // dragged point synced to (100, 100) gets deltas of (20, -40).
      ArrayList<ResizePoint> rps = new ArrayList<>(resizePoints);
      for(ResizePoint rp : rps)
      {
        if(!rp.isLinked()) continue;
        LinkedPosition pos = rp.getPosition();
        if(pos.isMaster() && pos.getMaster() == linkedPosition)
        {
          // The dragged point is synced to its position first, so the delta is measured from where
          // the position actually is.
          resizePoint.syncToPosition();
          double deltax = rp.getX() - resizePoint.getX();
          double deltay = rp.getY() - resizePoint.getY();
          pos.setDeltaX(deltax);
          pos.setDeltaY(deltay);
        }
      }
    }
  }
  
  
  /**
   * Create a copy of this component and initialize it
   */
  public LineBasedComponent createCopy()
  {
    // Calls super.copyFigure directly; this class's copyFigure routes back into createCopy and
    // would loop.
    LineBasedComponent copy = (LineBasedComponent) super.copyFigure();
    // Rebuilds the copy in the constructor's order: resize points, preInit, onInit2, enable.
    copy.ensureResizePoints();
    copy.preInit();
    copy.onInit2();
    copy.setEnabled(true);
    
    Graph graph = getGraph();
    // Without a ready, live graph the copy is returned unsynced, with updated still false.
    if(graph == null || !graph.isReady() || graph.isDestroyed()) return copy;
    copy.onDeselected();       
    copy.onPointsChanged();
    return copy;
  }  
  
  /**
   * @param value A y value which may be negative
   * @return the value scaled to the height of the chart, or 0 if there is no graph or the component is disabled
   */
  protected double scaleToHeight(double value)
  {
    Graph graph = getGraph();
    if (graph == null || disabled) return 0;
    // The factor grows with the value relative to the chart height. For example, a value of 50 on
    // a 200-pixel chart gives 250/200 = 1.25, so with a y scale of 1 the result is 62.5; -50 gives
    // 0.75 and -37.5.
    double scale = (value + graph.getChartBounds().height) / graph.getChartBounds().height;
    return value * graph.getScale().getY() * scale;
  }

  public Line2D createLine(double x1, double y1, double x2, double y2)
  {
    // Both ends are rounded to one decimal before clipping, so nearly equal inputs give identical
    // lines.
    return clipToChart(getPoint(CommonUtil.round(x1, 1), CommonUtil.round(y1, 1)), getPoint(CommonUtil.round(x2, 1), CommonUtil.round(y2, 1)));
  }

  protected Line2D getExtendedLine(Point2D p1, Point2D p2)
  {
    Graph graph = getGraph();
    if(graph == null) return null;
    // Without extension the line is just the segment clipped to the chart. With extension each
    // flagged side follows the line's slope out to a chart edge.
    if(!getDataModel().isExtended() && !getDataModel().isExtendLeft2())
    {
      return GeometryUtil.clipLine(p1, p2, graph.getChartBounds());
    }
    else
    {
      // Ensure that p1 is to the left of p2
      if(p1.getX() > p2.getX())
      {
        Point2D t = p1;
        p1 = p2;
        p2 = t;
      }

      Point2D t2 = p2;
      Point2D t1 = p1;
      
      // getRightEdgePoint gives the end at the right chart edge, used for
      // right extension. getLeftEdgePoint gives the left edge, used for left extension.
      if(getDataModel().isExtended()) 
        t2 = getRightEdgePoint(p1, p2);
      if(getDataModel().isExtendLeft2()) 
        t1 = getLeftEdgePoint(p1, p2);

      return GeometryUtil.clipLine(t1, t2, graph.getChartBounds());      
    }
  }

  protected Line2D getClippedLine(Point2D p1, Point2D p2)
  {
    Graph graph = getGraph();
    if(graph == null) return null;
    if(!getDataModel().isExtended() && !getDataModel().isExtendLeft2())
    {
      return GeometryUtil.clipLine(p1, p2, graph.getChartBounds());
    }
    else
    {
      // Ensure that p1 is to the left of p2
      if(p1.getX() > p2.getX())
      {
        Point2D t = p1;
        p1 = p2;
        p2 = t;
      }

      Point2D t2 = p2;
      Point2D t1 = p1;
      
      // Unlike getExtendedLine, both extensions run horizontally at p2's height, ignoring slope,
      // to the chart's left or right x.
      if(getDataModel().isExtended()) 
        t2 = new Point2D.Double(getChartRight(), p2.getY());
      if(getDataModel().isExtendLeft2()) 
        t1 = new Point2D.Double(getChartLeft(), p2.getY());

      return GeometryUtil.clipLine(t1, t2, graph.getChartBounds());      
    }
  }

  
  /**
   * Computes the segments of the line: the clipped line between the points, the extensions on either side
   * (when extended) and the full extended line.
   * @param p1 first point of the line
   * @param p2 second point of the line
   * @see LineSet
   */
  protected LineSet computeSegments(Point2D p1, Point2D p2)
  {
    Graph graph = getGraph();
    if(graph == null) return null;
    LineSet ls = new LineSet();
    // The middle segment is clipped before the ends are swapped, so it keeps the caller's order.
    ls.secondLine = GeometryUtil.clipLine(p1, p2, graph.getChartBounds());
    if(!getDataModel().isExtended() && !getDataModel().isExtendLeft2())
    {
      // Without extension the full line is the middle segment, and the side segments are left
      // unset.
      ls.fourthLine = ls.secondLine;
      return ls;
    }
    else
    {
      // Ensure that p1 is to the left of p2
      if(p1.getX() > p2.getX())
      {
        Point2D t = p1;
        p1 = p2;
        p2 = t;
      }

      Point2D t2 = p2;
      Point2D t1 = p1;
      
      if(getDataModel().isExtended()) 
      {
        // The right extension segment runs from p2 to the edge point. The full line in fourthLine
        // spans from whichever edge points were computed.
        t2 = getRightEdgePoint(p1, p2);
        ls.thirdLine = GeometryUtil.clipLine(p2, t2, graph.getChartBounds());
      }
      if(getDataModel().isExtendLeft2()) 
      {
        t1 = getLeftEdgePoint(p1, p2);
        ls.firstLine = GeometryUtil.clipLine(t1, p1, graph.getChartBounds());
      }

      ls.fourthLine = GeometryUtil.clipLine(t1, t2, graph.getChartBounds());      
      return ls;
    }
  }

  protected Line2D getRawLine(Point2D p1, Point2D p2)
  {
    // Not clipped, so the returned line can run outside the chart bounds.
    if(!getDataModel().isExtended() && !getDataModel().isExtendLeft2())
      return new Line2D.Double(p1, p2);
    
    if(p1.getX() > p2.getX())
    {
      Point2D t = p1;
      p1 = p2;
      p2 = t;
    }

    Point2D t2 = p2;
    Point2D t1 = p1;
      
    if(getDataModel().isExtended()) 
      t2 = getRightEdgePoint(p1, p2);
    if(getDataModel().isExtendLeft2()) 
      t1 = getLeftEdgePoint(p1, p2);

    return new Line2D.Double(t1, t2);
  }
  
  public Line2D clipToChart(Point2D p1, Point2D p2)
  {
    // Needs a graph; getGraph() is dereferenced without a check.
    return GeometryUtil.clipLine(p1, p2, getGraph().getChartBounds());
  }
  
  protected Point2D getRightEdgePoint(Point2D p1, Point2D p2)
  {
    // A vertical line extends straight down to the chart bottom under p1 when p1 is higher on
    // screen, and otherwise up to y 0 at p2's x.
    if(GeometryUtil.isVertical(p1, p2))
    {
      if(p1.getY() < p2.getY())
        return new Point2D.Double(p1.getX(), getChartBottom());
      
      return new Point2D.Double(p2.getX(), 0);
    }
        
    
    // Uses the line y = slope·x + b evaluated at the chart's right x.
    double slope = GeometryUtil.getSlope(p1, p2);
    double x = getChartRight();
    double y;
    if(slope == Double.POSITIVE_INFINITY)
    {
      y = getChartBottom();
      x = p1.getX();      
    }
    else if(slope == Double.NEGATIVE_INFINITY)
    {
      y = 0;
      x = p1.getX();      
    }
    else
    { 
      double b = p1.getY() - slope * p1.getX();
      y = slope * x + b;
      // A line that would leave through the top stops where it meets y 0. For example, with a
      // slope of -1 and b = 100, at x 500 y would be -400, so the end becomes (100, 0). A line
      // leaving through the bottom is not clamped here and is left to clipping.
      if(y < 0) 
      {
        y = 0;
        x = -1 * b / slope;
      }
    }
    
    return getPoint(CommonUtil.round(x, 1), CommonUtil.round(y, 1));
  }

  /**
   * Mirror of getRightEdgePoint for the left chart edge; only the y < 0 case is clamped, at the
   * top.
   */
  protected Point2D getLeftEdgePoint(Point2D p1, Point2D p2)
  {
    if(GeometryUtil.isVertical(p1, p2))
    {
      // Vertical case mirrored: up to y 0 when p1 is higher on screen, else down to the chart
      // bottom.
      if(p1.getY() < p2.getY())
        return new Point2D.Double(p1.getX(), 0);
      
      return new Point2D.Double(p2.getX(), getChartBottom());
    }
        
    
    double slope = GeometryUtil.getSlope(p1, p2);
    double x = getChartLeft();
    double y;
    if(slope == Double.NEGATIVE_INFINITY)
    {
      y = getChartBottom();
      x = p1.getX();      
    }
    else if(slope == Double.POSITIVE_INFINITY)
    {
      y = 0;
      x = p1.getX();      
    }
    else
    { 
      double b = p1.getY() - slope * p1.getX();
      y = slope * x + b;
      // Only an exit through the top is clamped, to where the line crosses y 0 (x = -b / slope).
      if(y < 0) 
      {
        y = 0;
        x = -1 * b / slope;
      }
    }
    
    return getPoint(CommonUtil.round(x, 1), CommonUtil.round(y, 1));
  }

  
  protected void drawSelectionBox(Graphics2D g, Rectangle2D bounds)
  {
    // Green marks a selected component and blue an unselected one. The background is white in both
    // cases.
    if(isSelected())
    {
      g.setPaint(getTheme().SELECTION_GREEN);
      g.setBackground(ColorConstants.WHITE);
    }
    else
    {
      g.setPaint(getTheme().SELECTION_BLUE);
      g.setBackground(ColorConstants.WHITE);
    }    
    // A dashed outline of 1 pixel with 2-pixel dashes and gaps, then the resize handles drawn on
    // top.
    g.setStroke(UIUtil.createDashedStroke(1f, new float[] { 2f, 2f } ));
    g.draw(bounds);      
    paintHandles(g);    
  }

  protected void drawRectangleAt(double x1, double x2, double y1, double y2)
  {
    Rectangle2D r = toPaddedRectangle(x1, x2, y1, y2);
    setBounds(r);
    // The offset is minus half the padded size. For example, a 40×20 padded box gets an offset of
    // (-20, -10).
    setOffsetValue(-1 * r.getWidth() / 2, -1 * r.getHeight() / 2);
  }
  
  /** The bounds of the component are the padded box x1..x2, y1..y2. */
  protected void updateBounds(double x1, double x2, double y1, double y2)
  {
    drawRectangleAt(x1, x2, y1, y2);
  }

  protected void drawRectangle(Rectangle2D bounds)
  {
    drawRectangleAt(bounds.getX(), bounds.getMaxX(), bounds.getY(), bounds.getMaxY());
  }
  
  protected Rectangle toPaddedRectangle(double x1, double x2, double y1, double y2)
  {
    Insets padding = getPadding();
    
    x1 -= padding.left;
    x2 += padding.right;
    
    y1 -= padding.top;
    y2 += padding.bottom;
    
    // Padding widens both sides before the int casts truncate. For example, with padding 2 all
    // round, (10..50, 20..40) becomes a rectangle at (8, 18) of size 44×24.
    return new Rectangle((int)x1, (int) y1, (int)(x2-x1), (int)(y2-y1));
  }
  
  protected long getStartTime()
  {
    // Needs a graph with a time axis; neither is checked here.
    return getGraph().getTimeAxis().getFirstTime();
  }

  protected long getEndTime()
  {
    return getGraph().getTimeAxis().getLastTime();
  }

  /** The pixel box the figure takes on the graph. */
  public Rectangle2D getBox()
  {
    return getShapeBounds();
  }

  /** The pixel point at the centre of the figure's box. */
  public Point2D getCenter()
  {
    Rectangle2D b = getShapeBounds();
    return newPoint(b.getCenterX(), b.getCenterY());
  }

  /** The pixel point at x on the graph at the height of the price. */
  protected Point2D pointAt(double x, double price)
  {
    return newPoint(x, getGraph().toY(price));
  }
  
  protected int getChartLeft()
  {
    if(getGraph() == null) return 0;
    Rectangle bounds = getGraph().getChartBounds();
    // The chart edges read 0 when there is no graph or no chart bounds, and the three methods
    // below do the same.
    return bounds == null ? 0 : bounds.x;
  }
  
  protected int getChartRight()
  {
    if(getGraph() == null) return 0;
    Rectangle bounds = getGraph().getChartBounds();
    return bounds == null ? 0 : bounds.x + bounds.width;
  }

  /** The x an extended figure runs to: the right edge of the chart. */
  protected int getX2()
  {
    return getChartRight();
  }

  protected int getChartBottom()
  {
    if(getGraph() == null) return 0;
    Rectangle bounds = getGraph().getChartBounds();
    return bounds == null ? 0 : bounds.y + bounds.height;
  }

  protected int getChartTop()
  {
    if(getGraph() == null) return 0;
    Rectangle bounds = getGraph().getChartBounds();
    return bounds == null ? 0 : bounds.y;
  }


  protected double getLeftmost(Shape ... shapes)
  {
    // Starts at Double.MAX_VALUE, which is also the result when no available point or non-null
    // shape is found. Only available resize points count.
    double min = Double.MAX_VALUE;
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
        if(rp.isAvailable() && rp.getLeftX() < min) min = rp.getLeftX();
    }
    if(shapes == null) return min;
    for(Shape shape : shapes)
    {
      if(shape == null) continue;
      Rectangle2D b = shape.getBounds2D();
      if(b.getMinX() < min) min = b.getMinX();
    }
    return min;
  }

  protected double getRightmost(Shape ... shapes)
  {
    // Returns the starting Double.MIN_VALUE when there is nothing to measure.
    double max = Double.MIN_VALUE;
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
        if(rp.isAvailable() && rp.getRightX() > max) max = rp.getRightX();
    }
    if(shapes == null) return max;
    for(Shape shape : shapes)
    {
      if(shape == null) continue;
      Rectangle2D b = shape.getBounds2D();
      if(b.getMaxX() > max) max = b.getMaxX();
    }
    return max;
  }

  protected double getTopmost(Shape ... shapes)
  {
    double min = Double.MAX_VALUE;
    double left = getChartLeft();
    double right = getChartRight();
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
        if(rp.isAvailable() && rp.getX() >= left && rp.getX() <= right && rp.getTopY() < min) min = rp.getTopY();
    }
    if(shapes == null) return min;
    for(Shape shape : shapes)
    {
      if(shape == null) continue;
      Rectangle2D b = shape.getBounds2D();
      if(b.getMinY() < min) min = b.getMinY();
    }
    return min;
  }

  protected double getBottommost(Shape ... shapes)
  {
    double max = Double.MIN_VALUE;
    double left = getChartLeft();
    double right = getChartRight();
    if(!CommonUtil.isEmpty(getResizePoints()))
    {
      for(ResizePoint rp : getResizePoints())
        if(rp.isAvailable() && rp.getX() >= left && rp.getX() <= right && rp.getBottomY() > max) max = rp.getBottomY();
    }
    if(shapes == null) return max;
    for(Shape shape : shapes)
    {
      if(shape == null) continue;
      Rectangle2D b = shape.getBounds2D();
      if(b.getMaxY() > max) max = b.getMaxY();
    }
    return max;
  }

  
  /**
   * Allows performing an action immediately after points are recalculated
   */
  protected void onPointsChanged() {}

  public ChartSettingsModel getChartData() { return getGraph() == null ? null : getGraph().getChartSettings(); }
  
  public MWInstrument getInstrument4() 
  { 
    // Dereferences the graph without a null check, unlike getChartData above.
    return getGraph().getInstrument();
  }
  
  @Override
  protected void drawOverlay(Graphics2D g)
  {
    paintHoverLabels(g);
  }

  
  @Override
  protected void paintContent(Graphics2D g2d)
  {
    // Content painting is only the overlay, meaning the hover labels. Subclasses draw their own
    // lines.
    drawOverlay(g2d);
  }
  

  protected void drawLine(Graphics2D g2d, Line2D line)
  {
    ComponentModel model = getDataModel();
    // Lines that are null or not drawable, and models without a line style, are skipped silently.
    if(line == null || model == null || !GeometryUtil.isDrawable(line)) return;
    LineStyle ls = model.getLine();
    if(ls == null) return;
    // A style with no colour falls back to the theme's line colour. The width comes from the
    // inherited strokeWidth.
    g2d.setColor(ls.getColor() == null ? getTheme().LINE : ls.getColor());
    g2d.setStroke(UIUtil.createStroke(ls.getStroke(), strokeWidth));
    g2d.draw(line);
  }
  
  protected void fillShape(Graphics2D g, Shape shape)
  {    
    ComponentModel model = getDataModel();
    if(shape == null || model == null || !model.hasFill()) return;
    // An optional fill is painted only while it is switched on
    if(model.isFillOptional() && !model.isFilled()) return;
    // Fills only models that have a fill. An optional fill must also be switched on.
    g.setPaint(getFillColor2());
    g.fill(shape);
  }
  
  protected String formatSpan(double startSnap, double endSnap)
  {
    Graph graph = getGraph();
    if(graph == null) return "";
    ChartSettingsModel cd = graph.getChartSettings();
    if(cd == null) return "";
    // Identical pixels give an empty span, and so does a missing graph, chart settings object or
    // time axis.
    if(Math.abs(endSnap - startSnap) == 0) return "";
    
    TimeAxis timeAxis = graph.getTimeAxis();
    if(timeAxis == null) return "";
    // Both pixel x values are turned into times, and the time between them is formatted as a
    // duration.
    return BarAggregator.formatDuration(timeAxis.getTimeBetween(timeAxis.pixelToTime(startSnap), timeAxis.pixelToTime(endSnap)));    
  }
  
  protected void updatePriceLabel(TextBox price, GraphResizePoint p1, GraphResizePoint p2)
  {
    price.setTextColor(GeometryUtil.getValueColor(p1.getPrice(), p2.getPrice()));
    String text = buildLabelText(p1, p2);
    // The text is remeasured at width 200 only when it changes, which avoids remeasuring on every
    // drag step.
    if(!CommonUtil.equals(text, price.getText()))
    {
      price.setText(text); 
      price.setTextWidth(200);
      price.measureText();
    }
    price.setTextColor(getTheme().TEXT_BACKGROUND);
    price.setBackgroundColor(getTheme().TEXT_FOREGROUND);
    price.setBorderColor(getTheme().TEXT_BORDER);
  }

  protected void updateTimeLabel(TextBox time, GraphResizePoint p1, GraphResizePoint p2)
  {
    time.setTextColor(GeometryUtil.getValueColor(p1.getPrice(), p2.getPrice()));
    String text = formatSpan(p1.getX(), p2.getX());
    if(!CommonUtil.equals(text, time.getText()))
    {
      time.setText(text); 
      time.setTextWidth(200);
      time.measureText();
    }
    time.setTextColor(getTheme().TEXT_BACKGROUND);
    time.setBackgroundColor(getTheme().TEXT_FOREGROUND);
    time.setBorderColor(getTheme().TEXT_BORDER);
  }

  protected String buildLabelText(GraphResizePoint p1, GraphResizePoint p2)
  {
    Graph graph = getGraph();
    if(graph == null) return "";
    ChartSettingsModel cd = graph.getChartSettings();
    if(cd == null) return "";
    
    MWInstrument instrument = graph.getInstrument();
    // The absolute price change is rounded by the instrument when there is one. A horizontal
    // BaseLineTool always reports 0, which suppresses the price line.
    double change = Math.abs(p1.getPrice(graph) - p2.getPrice(graph));
    if(instrument != null) change = instrument.round(change);
    if(this instanceof BaseLineTool && ((BaseLineTool)this).getModel().getLineType() == Enums$LineType.HORIZONTAL)
      change = 0;
    // The text is built line by line with "\r\n" separators. Last comes the percent move, which is
    // change divided by p1's price to 4 decimals, added when the points are more than 5 pixels
    // apart vertically and the model asks for it.
    String text = "";
    if(change > 0 && instrument != null)
    {
      // For example, a change of 0.0025 with a point size of 0.0001 shows as 25.0. Other
      // instrument types use the instrument's own value format.
      if(instrument.getType() == Enums$InstrumentType.CASH)  // Cash instruments show the change as a multiple of the point size
        text = CommonUtil.formatNumber(change / instrument.getPointSize(), 1);
      else
        text = instrument.formatValue(change);
    }
    
    // Add time and bar counts if more than 5 pixels
    if(Math.abs(p1.getX() - p2.getX()) > 5)
    {
      if(!CommonUtil.isBlank(text)) text += "\r\n";
      text += formatSpan(p1.getX(), p2.getX());
      // The bar count is the pixel distance divided by pixels per bar and truncated, so 120 pixels
      // at 8 pixels per bar shows "15 bars".
      if(showBarCount)
        text += "\r\n" + (int)(Math.abs(p2.getX() - p1.getX()) / cd.getPixelsPerBar()) + " bars";
    }

    // Add percent move if more than 5 pixels
    if(Math.abs(p1.getY() - p2.getY()) > 5 && getDataModel().isShowPercentMove())
      text += "\r\n" + CommonUtil.formatPercent(change / p1.getPrice(graph), 4);
        
    return text;
  }

  @Override
  public boolean isInteractive() 
  {
    // Interactive only with children, a graph, and a last time not before the graph's earliest
    // data. A right-extended line always passes the time test.
    if(CommonUtil.isEmpty(getChildren())) return false;
    Graph graph = getGraph();
    if(graph == null) return false;
    
    if(getLastTime() < graph.getMinDataTime()) return false;
    return true;
  }

  @Override
  public boolean isValid(String symbol) 
  { 
    // The symbol is not consulted; only the last point time against the graph's earliest data time
    // matters.
    return getLastTime() > getGraph().getMinDataTime();
  }
  
  @Override
  public boolean isReady() 
  {
    return updated; 
  }
  
  public void onLoad() {}

  @Override
  public Figure copyFigure() { return createCopy(); }

  @Override
  public DrawingSettings getData() { return getDataModel(); }  
  
  @Override
  public com.melsanex.platform.ui.draw.AbstractDrawable copy() { return createCopy(); }

  @Override
  public Object clone() { return createCopy(); }

  /** An arrow head of the size pointing in the direction of the angle (radians), its tip at x,y */
  protected java.awt.Polygon createArrowHead(com.melsanex.platform.common.Enums$Size size, double angle, double x, double y)
  {
    int len;
    // A null size is treated as MEDIUM, and any unlisted size also falls to the 9-pixel default.
    switch (size == null ? "MEDIUM" : size.name()) {
      case "TINY": len = 4; break;
      case "SMALL": len = 6; break;
      case "LARGE": len = 12; break;
      case "EXTRA_LARGE": len = 16; break;
      default: len = 9; break;
    }
    // The tip is at the origin, with the base len pixels behind it and len/2 either side. For
    // example, MEDIUM gives (0,0), (-9,-4), (-9,4), since 9/2 truncates to 4. The triangle is then
    // handed to UIUtil.createArrow with the angle and tip position.
    java.awt.Polygon head = new java.awt.Polygon(new int[] {0, -len, -len}, new int[] {0, -len / 2, len / 2}, 3);
    return UIUtil.createArrow(head, angle, x, y);
  }
}
