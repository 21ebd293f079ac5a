/*
 * Draws a volume-weighted average price line between two time anchors on a chart, with up to three
 * pairs of standard-deviation bands and optional fills between them. updateAnchors snaps the start
 * and end anchors to bars and fixes firstBar and lastBar. loadTickData then runs a background pass
 * that feeds every tick, or every bar, in that range into a TickSegmentBuilder, and publishes it
 * on the UI thread. onPointsChanged turns the builder's samples into screen paths, and drawOverlay
 * paints those paths. The value axis also carries up to seven items, keyed "name:id", that hold
 * the latest VWAP and band values. In live mode the end anchor follows the current bar, and
 * incoming ticks extend the builder and move the axis items.
 */
package app.chart2;

import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.platform.common.Enums$Feature;
import app.bars2.BaseBar;
import app.bars2.TickData;
import app.drawing.ComponentModel;
import app.drawing.VwapSettings;
import app.events2.TickListener;

import chart.ComponentSettingsDialog;
import chart.VwapPage;
import chart.resize.GraphResizePoint;
import chart.style.DrawingSettings;
import chart.style.LineStyle;

import com.melsanex.common.ColorConstants;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.GeometryUtil;
import com.melsanex.platform.common.AppFonts;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartActions;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.ResizePoint;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.ContextMenu;
import javafx.scene.input.MouseEvent;

/**
 * Chart drawing that displays the Volume Weighted Average Price (VWAP) in
 * a user defined date/time range.
 *
 */
@SuppressWarnings({"unchecked", "rawtypes", "serial", "CommentedOutCode", "DeprecatedIsStillUsed"})
public class VwapDrawing extends LineBasedComponent implements TickListener
{
  // Anchor whose index holds a bar start time, compared directly with BaseBar.getStartTime();
  // updateAnchors sets its value to the anchored bar's mid value.
  private GraphResizePoint startPoint;
  private GraphResizePoint endPoint;
  // Bars the anchors snap to, set by updateAnchors and null when the range holds no bars;
  // loadTickData does not start while firstBar is null.
  private BaseBar firstBar, lastBar;
  // End index saved by onCleanup so onRefresh2 can put it back; 0 means nothing was saved.
  private long lastEndTime = 0;
  // Live flag as it was before onCleanup may have forced live mode on.
  private boolean liveWasOn = false;
  // False after creation from a drawable area until the first mouse release, so the bar-or-tick
  // choice is made first; drawOverlay shows only the title while false.
  private boolean loaded=false;
  // Keeps loadTickData to one background pass at a time; set on the UI side and cleared in the
  // task's finally block.
  boolean recalculating = false;
  // Screen-space paths rebuilt by onPointsChanged; a band path is null when that band's line is
  // disabled.
  private Path2D vwapPath;
  private Path2D upperBand1Path, lowerBand1Path;
  private Path2D upperBand2Path, lowerBand2Path;
  private Path2D upperBand3Path, lowerBand3Path;
  // Assigned only when both the band's line and its fill are enabled; drawOverlay checks the same
  // two flags before filling them.
  private Path2D fill1Upper, fill1Lower, fill2Upper, fill2Lower, fill3Upper, fill3Lower;
  // Bar size of the graph at the last load; onRefresh treats a different size as a new data
  // source.
  private BarSize barSize;
  // Builder holding the running totals and samples; null until the first load is published, and
  // tick() ignores ticks until then.
  private TickSegmentBuilder td;
  // Last rounded VWAP handled by applyIndicatorValue, used to skip updates when the value has not
  // changed.
  private double lastVwap=0;

  // Places the anchors at screen points (50,50) and (150,50), converted to chart coordinates; the
  // area must be a Graph, or the casts fail.
  public VwapDrawing(DrawableArea a)
  {
    this(new VwapSettings(((Graph)a).toPoint(50, 50), ((Graph)a).toPoint(150, 50)), (Graph)a);
    loaded = false; // Need to pick bar type before dealing with data
  }

  // Registers for live ticks when the graph has a tick feed; destroy removes the listener again.
  public VwapDrawing(VwapSettings settings, Graph graph)
  {
    super(settings, graph, Enums$Feature.VWAP);
    if (graph.getTickFeed()!=null) graph.getTickFeed().addTickListener(this);
    loaded = true;
  }

  @Override
  public String getTypeName()
  {
    return getString("LBL_VWAP");
  }

  @Override
  public synchronized void destroy()
  {
    // The listener is removed before the base teardown so no tick arrives for a destroyed drawing;
    // the anchors are cleared afterwards.
    Graph g = getGraph();
    if (g!=null && g.getTickFeed() != null) g.getTickFeed().removeTickListener(this);
    super.destroy();
    endPoint = null;
    startPoint = null;
  }

  @Override
  public Long getSourceId()
  {
    // Identifies the drawing by a hash of its two anchor times; null before preInit creates the
    // anchors or after destroy clears them.
    if (startPoint != null && endPoint != null)
    {
      long ts1 = startPoint.getIndex(getGraph());
      long ts2 = endPoint.getIndex(getGraph());
      return CommonUtil.hash(ts1, ts2);
    }
    return null;
  }

  @Override
  public void onCleanup()
  {
    // Saves the end time and live flag, then forces live mode on when the range straddles the
    // latest bar. For example, with a start of 09:30, a latest bar at 10:00 and an end of 10:00,
    // live mode turns on so the load runs to Long.MAX_VALUE; onRefresh2 undoes this.
    lastEndTime = endPoint.getIndex(getGraph());
    liveWasOn = getSettings().isLiveData();
    long barStartTime = getBarTime();
    if (startPoint.getIndex(getGraph()) < barStartTime && lastEndTime >= barStartTime) getSettings().setLiveData(true);
    updateAnchors();
    loadTickData();
    onPointsChanged();
    super.onCleanup();
  }

  @Override
  public void onRefresh2()
  {
    // Runs only when onCleanup saved an end time and live mode is on. It restores the saved flag
    // and puts the end anchor at the latest bar's start if the drawing was live, or at the saved
    // time if it was not.
    if (lastEndTime != 0 && getSettings().isLiveData())
    {
      getSettings().setLiveData(liveWasOn);
      endPoint.setIndex(liveWasOn ? getBarTime() : lastEndTime);
      endPoint.updateLocation();
    }
    // Anchors are refreshed before loading because loadTickData needs firstBar and lastBar.
    updateAnchors();
    loadTickData();
    onPointsChanged();
  }

  @Override
  public ComponentSettingsDialog createPopupMenu()
  {
    return new VwapPage(this);
  }

  @Override
  public String getDescription()
  {
    // The range is shown from getFirstTime() to getLastBarTime(), both formatted to the minute.
    return getString("CMP_VWAP") + " " + CommonUtil.formatTime(getFirstTime(),"MM/dd/yyyy HH:mm") + " - " + CommonUtil.formatTime(getLastBarTime(), "MM/dd/yyyy HH:mm");
  }

  @Override
  public void populateContextMenu(ContextMenu menu, Point point)
  {
    addCommonItems(menu);
    final VwapSettings settings = getSettings();
    // The menu item shows the current live flag and flips it when chosen.
    addItem(menu, "LBL_SHOW_LIVE_DATA", settings.isLiveData(), ()->settings.setLiveData(!settings.isLiveData()));
    super.populateContextMenu(menu, point);
  }

  @Override
  public boolean hitTestPoints(double x, double y)
  {
    // The VWAP line is tested first, then each band, then the base class's own hit test.
    if (UIUtil.hitTest(vwapPath, x, y)) return true;
    if (UIUtil.hitTest(upperBand1Path, x, y)) return true;
    if (UIUtil.hitTest(lowerBand1Path, x, y)) return true;
    if (UIUtil.hitTest(upperBand2Path, x, y)) return true;
    if (UIUtil.hitTest(lowerBand2Path, x, y)) return true;
    if (UIUtil.hitTest(upperBand3Path, x, y)) return true;
    if (UIUtil.hitTest(lowerBand3Path, x, y)) return true;

    return super.hitTestPoints(x, y);
  }

  @Override
  public boolean supportsGraph(Graph g)
  {
    // A graph whose chart settings make the drawing non-removable is never supported, whatever the
    // live flag.
    if (g == null || !isRemovable(g.getChartSettings())) return false;

    // In live mode the range is open-ended, so the graph only needs a time axis whose last time is
    // not before the drawing's first time.
    if (!getSettings().isLiveData()) return super.supportsGraph(g);
    TimeAxis axis = g.getTimeAxis();
    if (axis == null) return false;

    long ts = axis.getLastTime();
    if (getFirstTime() > ts) return false;

    return true;
  }

  @Override
  public synchronized void onDeselected()
  {
    // In live mode, moves the end anchor up to the current bar before the base class deselects.
    syncEndToCurrentBar();
    super.onDeselected();
  }

  // Insertion-ordered map of the enabled axis indicators; the keys are the same prefixes
  // updateIndicator joins with the settings id.
  Map getEnabledIndicators()
  {
    Map<String, IndicatorInfo> indicators = new LinkedHashMap<>();
    final VwapSettings settings = getSettings();
    if (settings.getVwapInd().isEnabled())
      indicators.put("vwap", settings.getVwapInd());
    if (settings.getB1TopInd().isEnabled())
      indicators.put("top1", settings.getB1TopInd());
    if (settings.getB1BottomInd().isEnabled())
      indicators.put("bottom1", settings.getB1BottomInd());
    if (settings.getB2TopInd().isEnabled())
      indicators.put("top2", settings.getB2TopInd());
    if (settings.getB2BottomInd().isEnabled())
      indicators.put("bottom2", settings.getB2BottomInd());
    if (settings.getB3TopInd().isEnabled())
      indicators.put("top3", settings.getB3TopInd());
    if (settings.getB3BottomInd().isEnabled())
      indicators.put("bottom3", settings.getB3BottomInd());
    return indicators;
  }


  @SuppressWarnings("ConstantConditions")
  @Override
  protected void drawOverlay(Graphics2D g)
  {
    VwapSettings settings = getSettings();
    Graph graph = getGraph();
    if (settings != null && graph != null && !isDestroyed())
    {
      // Until a load has been triggered, only the drawing's title is centred in its bounds.
      if (!loaded)
      {
        GeometryUtil.drawCenteredText(g, getString("LBL_VWAP"), AppFonts.titleFont13(), ColorConstants.GRAY, getBounds());
        return;
      }

      // vwapPath stays null until onPointsChanged runs with a published builder, so a loading text
      // is shown instead.
      if (vwapPath != null)
      {
        LineStyle b1Line = settings.getB1Line();
        LineStyle b2Line = settings.getB2Line();
        LineStyle b3Line = settings.getB3Line();
        ColorInfo b1Fill = settings.getB1Fill();
        ColorInfo b2Fill = settings.getB2Fill();
        ColorInfo b3Fill = settings.getB3Fill();

        // Fills are painted before the lines so the lines stay visible on top of them.
        if (b1Line.isEnabled() && b1Fill.isEnabled())
        {
          g.setColor(b1Fill.getColor());
          g.fill(fill1Upper);
          g.fill(fill1Lower);
        }
        if (b2Line.isEnabled() && b2Fill.isEnabled())
        {
          g.setColor(b2Fill.getColor());
          g.fill(fill2Upper);
          g.fill(fill2Lower);
        }
        if (b3Line.isEnabled() && b3Fill.isEnabled())
        {
          g.setColor(b3Fill.getColor());
          g.fill(fill3Upper);
          g.fill(fill3Lower);
        }
        drawPath(g, vwapPath, settings.getVwapLine());
        drawPath(g, upperBand1Path, b1Line);
        drawPath(g, lowerBand1Path, b1Line);
        drawPath(g, upperBand2Path, b2Line);
        drawPath(g, lowerBand2Path, b2Line);
        drawPath(g, upperBand3Path, b3Line);
        drawPath(g, lowerBand3Path, b3Line);

        // Draws a marker for each enabled indicator at its current axis value; items missing from
        // the axis, as after updateIndicator removes them, are skipped.
        for(Map.Entry<String,IndicatorInfo> e: ((Map<String,IndicatorInfo>)getEnabledIndicators()).entrySet())
        {
          String key = e.getKey() + ":" + settings.getId();
          Double i = graph.getValueAxis().getItemValue(key);
          if (i == null) continue;
          IndicatorInfo ind = e.getValue();
          // graph.getY converts the price to a screen y, which is rounded to a whole pixel.
          IndicatorHome.drawLine(ind, graph, g, ind.isShowLine(), (int)Math.round(graph.getY(i)));
        }
      }
      else GeometryUtil.drawCenteredText(g, getString("LBL_VWAP_LOADING"), AppFonts.titleFont13(), ColorConstants.GRAY, getBounds());

      // The base class draws after the lines, so its output lies on top of them.
      super.drawOverlay(g);
    }
  }

  // Skips null or disabled styles. A selected drawing uses the wide stroke, and a style without a
  // colour falls back to the theme's line colour.
  private void drawPath(Graphics2D g, Path2D path, LineStyle style)
  {
    if (path == null || style == null || !style.isEnabled()) return;

    Stroke stroke = isSelected() ? style.getWideStroke() : style.getStroke();
    g.setStroke(stroke);
    Color color = style.getColor();
    g.setPaint(color == null ? getTheme().LINE : color);

    g.draw(path);
  }

  @Override
  protected void preInit()
  {
    // Both anchors only move east-west, since only their times matter; each anchor's height comes
    // from its bar's mid value.
    ensureResizePoints();
    startPoint = new GraphResizePoint(ResizePoint.ResizeType.EAST_WEST, this, Enums$Coordinate.START);
    endPoint = new GraphResizePoint(ResizePoint.ResizeType.EAST_WEST, this, Enums$Coordinate.END);
    // In live mode the end anchor follows the current bar, so the user cannot drag it.
    endPoint.setMovable(!getSettings().isLiveData());
    addResizePoint(startPoint);
    addResizePoint(endPoint);
  }

  @Override
  public void onCreated()
  {
    super.onCreated();
    Graph g = getGraph();
    // Does nothing while the graph is still loading this drawing, so a drawing being restored is
    // not marked loaded here.
    if (g == null || g.isLoading(this)) return;
    loaded = true;

    // The end anchor is moved first so updateAnchors picks bars up to the current bar, and
    // loadTickData then sees the right firstBar.
    syncEndToCurrentBar();
    updateAnchors();
    loadTickData();

    refreshIndicators(); // Init indicators on new VWAP
  }

  // Adds or removes each of the seven axis items in a fixed order, using keys that match
  // onDetached.
  private void refreshIndicators()
  {
    Graph g = getGraph();
    if (g == null) return;
    VerticalAxis axis = g.getValueAxis();
    VwapSettings settings = getSettings();
    updateIndicator(axis, settings.getVwapInd(), "vwap");
    updateIndicator(axis, settings.getB1TopInd(), "top1");
    updateIndicator(axis, settings.getB1BottomInd(), "bottom1");
    updateIndicator(axis, settings.getB2TopInd(), "top2");
    updateIndicator(axis, settings.getB2BottomInd(), "bottom2");
    updateIndicator(axis, settings.getB3TopInd(), "top3");
    updateIndicator(axis, settings.getB3BottomInd(), "bottom3");
  }

  private void updateIndicator(VerticalAxis axis, IndicatorInfo ii, String name)
  {
    if (axis == null) return;
    // An item stays on the axis only when its indicator is enabled and the graph is supported;
    // otherwise its key is removed.
    if (ii.isEnabled() && supportsGraph(getGraph()))
    {
      axis.updateItemInfo(name + ':' + getSettings().getId(), ii);
      applyIndicatorValue(ii, name);
    }
    else axis.removeItem(name + ':' + getSettings().getId());
  }

  // Returns true only when the rounded value differs from the last one. The VWAP is checked even
  // when disabled so lastVwap stays current, but moveItem runs only for enabled items.
  @SuppressWarnings("NumberEquality")
  private boolean applyIndicatorValue(IndicatorInfo ii, String name)
  {
    if (ii == null) return false;
    boolean vwap = CommonUtil.isEqual(name, "vwap");
    if (!vwap && !ii.isEnabled()) return false;
    Graph g = this.getGraph();
    // No volume means no defined average, so nothing is computed and nothing is divided by zero.
    if (g == null || td == null || td.sumVolume <= 0) return false;
    double value = 0;
    MWInstrument inst = g.getInstrument();
    VwapSample s = CommonUtil.last(td.segments);
    VwapSettings settings = getSettings();
    VerticalAxis axis = g.getValueAxis();

    // The VWAP comes from the builder's totals, while the bands use the last segment. For example,
    // with vwap 100, stdDev 2 and a band-1 multiplier of 1.5, top1 is 103 and bottom1 is 97.
    switch (name)
    {
      case "vwap":
        value = td.sumPriceVolume/td.sumVolume;
        break;
      case "top1":
        value = s.vwap + s.stdDev*settings.getB1StdDev();
        break;
      case "bottom1":
        value = s.vwap - s.stdDev*settings.getB1StdDev();
        break;
      case "top2":
        value = s.vwap + s.stdDev*settings.getB2StdDev();
        break;
      case "bottom2":
        value = s.vwap - s.stdDev*settings.getB2StdDev();
        break;
      case "top3":
        value = s.vwap + s.stdDev*settings.getB3StdDev();
        break;
      case "bottom3":
        value = s.vwap - s.stdDev*settings.getB3StdDev();
        break;
    }

    // Rounding to the instrument's precision comes before the comparison, so changes smaller than
    // that precision count as no change.
    value = inst.round(value);
    double last = lastVwap;
    String id = name + ':' + settings.getId();
    // Bands are compared with the value currently on the axis; the VWAP is compared with lastVwap.
    if (!vwap) last = CommonUtil.toDouble(axis.getItemValue(id));
    if (value == last) return false;
    if (ii.isEnabled())
      axis.moveItem(id, value);
    if (vwap) lastVwap = value;
    return true;
  }

  /** The start time of the graph's latest bar; 0 without bars */
  protected long getBarTime()
  {
    Graph graph = getGraph();
    BaseBar bar = graph == null ? null : graph.getLastBar();
    return bar == null ? 0 : bar.getStartTime();
  }

  /** New VWAP segments were built from the ticks: the lines and the axis values follow them */
  void onSegmentsChanged()
  {
    onPointsChanged();
    refreshIndicators();
    Graph graph = getGraph();
    if (graph != null) graph.repaint();
  }

  /** If data is live, keep the end anchor at the edge of the graph */
  protected void syncEndToCurrentBar()
  {
    Graph g = getGraph();
    if (g==null || !getSettings().isLiveData()) return;
    BaseBar bar = g.getCurrentBar();
    if (bar == null) return;
    // The end anchor only moves forward, and only when the current bar also starts after the start
    // anchor, so the range never flips.
    if (bar.getStartTime() > endPoint.getIndex(g) && bar.getStartTime() > startPoint.getIndex(g))
    {
      endPoint.setIndex(bar.getStartTime());
      endPoint.updateLocation();
      lastBar = bar;
    }
  }

  @Override
  public void onLoaded()
  {
    // The end anchor is movable when the VWAP is not live.
    boolean movable = !getSettings().isLiveData();
    // Runs when the live flag and the anchor's movability disagree: the end anchor first snaps to
    // the current bar's start and mid value, then takes the new movability.
    if (movable != endPoint.isMovable())
    {
      Graph g = getGraph();
      ChartSettingsModel cs = g.getChartSettings();
      BaseBar bn = g.getCurrentBar();
      if (bn != null)
      {
        endPoint.setIndex(bn.getStartTime());
        endPoint.setValue(bn.getMidValue(cs.getBarData(), cs.getBarType()));
      }
      endPoint.setMovable(movable);
    }
    // Every anchor is re-placed from its time and value and invalidated before the paths are
    // rebuilt from the anchors.
    for(ResizePoint p : this.getResizePoints())
    {
      if (p instanceof GraphResizePoint) ((GraphResizePoint)p).updateLocation();
      p.invalidate();
    }

    updateAnchors();
    onPointsChanged();
    loadTickData();
    refreshIndicators();
  }

  @Override
  public void onDetached()
  {
    // Removes all seven axis items whatever their enabled state, using the same "name:id" keys as
    // updateIndicator.
    VerticalAxis axis = getGraph().getValueAxis();
    Object bar = getSettings().getId();
    axis.removeItem("vwap:" + bar);
    axis.removeItem("top1:" + bar);
    axis.removeItem("bottom1:" + bar);
    axis.removeItem("top2:" + bar);
    axis.removeItem("bottom2:" + bar);
    axis.removeItem("top3:" + bar);
    axis.removeItem("bottom3:" + bar);
  }

  @Override
  public void onResizeDrag(ResizePoint point)
  {
    // After the base class moves the point, updateAnchors re-picks the bars, and restoreAnchor
    // snaps the dragged point to its bar's start time.
    super.onResizeDrag(point);
    updateAnchors();
    restoreAnchor(point);
    onPointsChanged();
  }

  // Only the dragged anchor is snapped; the other keeps its place.
  private void restoreAnchor(ResizePoint point)
  {
    if (point == startPoint && firstBar != null)
    {
      startPoint.setIndex(firstBar.getStartTime());
      startPoint.updateLocation();
    }
    else if (point == endPoint && lastBar != null)
    {
      endPoint.setIndex(lastBar.getStartTime());
      endPoint.updateLocation();
    }
  }

  @Override
  public void onResizeEnd(ResizePoint point)
  {
    super.onResizeEnd(point);
    Graph g = getGraph();
    if (g == null || isDestroyed()) return;

    if (point == endPoint)
    {
      // The bar under the dropped end anchor decides the mode. With no bar there, the current bar
      // is used, which also turns live mode on.
      BaseBar bar = g.getBarAt((int)endPoint.getX());
      if (bar == null) bar = g.getCurrentBar();
      if (bar == null) return;

      final VwapSettings settings = getSettings();
      // Dropping on the current bar turns live mode on, and any other bar turns it off; each
      // change is undoable, and no action is recorded when the flag already matches.
      if (bar == g.getCurrentBar())
      {
        if (!settings.isLiveData())
        { ChartActions.runUndoableAction(this, () -> settings.setLiveData(true)); }
      }
      else
      {
        if (settings.isLiveData()) ChartActions.runUndoableAction(this, () -> settings.setLiveData(false));
      }
    }
  }

  @Override
  public void tick(TickData tickData)
  {
    VwapSettings settings = getSettings();
    // Ticks are ignored before the first load is published and while the drawing is not live.
    if (settings == null || td == null || !settings.isLiveData()) return;
    td.onTick(tickData);
    // When an axis value changed, onDeselected moves the end anchor to the current bar in live
    // mode.
    if (hasEnabledBand()) onDeselected();
  }

  private boolean hasEnabledBand()
  {
    // Values are applied in the order VWAP, then bands 1 to 3, upper before lower, and the method
    // reports whether one of them changed.
    VwapSettings s = getSettings();
    if (s == null) return false;
    // Stops at the first indicator whose value changed
    boolean updated = false;
    updated = updated || applyIndicatorValue(s.getVwapInd(), "vwap");
    updated = updated || applyIndicatorValue(s.getB1TopInd(), "top1");
    updated = updated || applyIndicatorValue(s.getB1BottomInd(), "bottom1");
    updated = updated || applyIndicatorValue(s.getB2TopInd(), "top2");
    updated = updated || applyIndicatorValue(s.getB2BottomInd(), "bottom2");
    updated = updated || applyIndicatorValue(s.getB3TopInd(), "top3");
    updated = updated || applyIndicatorValue(s.getB3BottomInd(), "bottom3");
    return updated;
  }

  @Override
  public void onRefresh()
  {
    Graph g = this.getGraph();
    if (g == null) return;
    // Anchors are re-picked when none are set or when the graph's bar size differs from the one
    // used for the last load.
    if (firstBar == null || !CommonUtil.isEqual(g.getBarSize(), barSize))
    {
      lastBar = null;
      firstBar = null;
      updateAnchors();
      refreshIndicators(); // New data source
    }
  }

  @Override
  public void onMouseRelease(MouseEvent e)
  {
    super.onMouseRelease(e);
    Graph g = getGraph();
    VwapSettings settings = getSettings();
    if (g == null || settings == null) return;
    // On the first release after creation, bars are used instead of ticks when the instrument has
    // no tick data.
    if (!loaded)
    {
      if (!ServiceManager.hasTickData(g.getInstrument())) settings.setUseBars(true);
      loaded = true;
    }

    // Switch live mode depending on the bar under the end point
    BaseBar bar = g.getBarAt((int)endPoint.getX());  // Pick the bar under the end point
    if (bar == null) bar = g.getCurrentBar();  // Otherwise fall back to the current bar
    if (bar == null) return;

    if (bar == g.getCurrentBar()) // Live data mode
    {
      if (!settings.isLiveData()) { ChartActions.runUndoableAction(this, () -> settings.setLiveData(true)); }
    }
    else if (settings.isLiveData()) ChartActions.runUndoableAction(this, ()->settings.setLiveData(false));
    updateAnchors();

    // The start anchor is snapped to its bar's start time after the bars are re-picked.
    if (firstBar != null)
    {
      startPoint.setIndex(firstBar.getStartTime());
      startPoint.updateLocation();
    }
  }

  protected List getBarsInRange()
  {
    Graph g = getGraph();
    if (g == null) return null;
    long start = startPoint.getIndex(g);
    // In live mode the range has no end, so bars after the end anchor are included.
    long end = getSettings().isLiveData() ? Long.MAX_VALUE : endPoint.getIndex(g);

    // Reversed anchors are swapped, so a start of 200 and an end of 100 search from 100 to 200.
    if (start > end)
    {
      long tmp = start;
      start = end;
      end = tmp;
    }

    // Find all bars between the specified start and end time
    return g.getBars(start, end);
  }

  protected void updateAnchors()
  {
    Graph g = getGraph();
    if (g == null) return;
    ChartSettingsModel settings = g.getChartSettings();
    if (settings == null) return;

    // If the first/last bars are currently missing, then re-load the tick data
    boolean loadData = firstBar == null || lastBar == null;

    lastBar = null;       // Last bar in the drawing
    firstBar = null;      // First bar in the drawing

    List<BaseBar> bars = getBarsInRange();
    if (CommonUtil.isEmpty(bars))
    {
      return;
    }

    firstBar = bars.get(0);
    // If the bar before the first found bar contains the start time, it is used instead, so the
    // bar the anchor sits inside is included.
    if (firstBar.getPreviousBar() != null && firstBar.getPreviousBar().contains(startPoint.getIndex(g)))
    {
      firstBar = firstBar.getPreviousBar();
    }
    lastBar = firstBar == null ? null : bars.get(bars.size() - 1);
    if (firstBar == null && lastBar == null) return;

    // Both anchors take their bar's mid value, so they sit on the bars vertically.
    startPoint.setValue(firstBar.getMidValue(settings.getBarData(), settings.getBarType()));
    startPoint.updateLocation();
    endPoint.setValue(lastBar.getMidValue(settings.getBarData(), settings.getBarType()));
    if (lastBar != null && getSettings().isLiveData())
      endPoint.setIndex(lastBar.getStartTime());
    endPoint.updateLocation();

    // Loads only when a bar was missing before; otherwise the callers load as needed.
    if (loadData) loadTickData();
  }

  public VwapSettings getSettings()
  {
    return (VwapSettings) super.getModel();
  }

  @SuppressWarnings("DuplicatedCode")
  @Override
  protected void onPointsChanged()
  {
    Graph graph = getGraph();
    VwapSettings settings = getSettings();
    // Paths are built only once the graph is initialized, because screen coordinates depend on it.
    if (graph == null || settings == null || !graph.isInitialized()) return;

    BaseBar firstVisibleBar = graph.getFirstVisibleBar();
    BaseBar lastVisibleBar = graph.getLastVisibleBar();
    // Without data or visible bars, the bounds cover only the two anchors, and the offset centres
    // the drawing on them.
    if (td == null || firstVisibleBar == null || lastVisibleBar == null)
    {
      Rectangle2D itemBounds = startPoint.getBounds().createUnion(endPoint.getBounds());
      setBounds(itemBounds);
      setOffsetValue(-1.0 * itemBounds.getWidth() / 2, -1.0 * itemBounds.getHeight() / 2);
      return;
    }

    LineStyle b1Line = settings.getB1Line();
    LineStyle b2Line = settings.getB2Line();
    LineStyle b3Line = settings.getB3Line();
    Path2D.Double vwapPath = new Path2D.Double();
    Path2D.Double upperBand1Path = b1Line.isEnabled() ? new Path2D.Double() : null;
    Path2D.Double lowerBand1Path = b1Line.isEnabled() ? new Path2D.Double() : null;
    Path2D.Double upperBand2Path = b2Line.isEnabled() ? new Path2D.Double() : null;
    Path2D.Double lowerBand2Path = b2Line.isEnabled() ? new Path2D.Double() : null;
    Path2D.Double upperBand3Path = b3Line.isEnabled() ? new Path2D.Double() : null;
    Path2D.Double lowerBand3Path = b3Line.isEnabled() ? new Path2D.Double() : null;

    double b1StdDev = settings.getB1StdDev();
    double b2StdDev = settings.getB2StdDev();
    double b3StdDev = settings.getB3StdDev();

    // Only samples near the visible bars are drawn. The last sample before the first visible bar
    // is kept so the line enters from the left edge, and the loop stops after the first sample
    // past the last visible bar. For example, samples at 9:55, 10:00, 10:05 and 10:10 with bars
    // 10:00 to 10:05 visible keep all four.
    List<VwapSample> samples = td.getSegments();
    if (!CommonUtil.isEmpty(samples))
    {
      List<VwapSample> visibleSamples = new ArrayList<>();

      VwapSample prev = null;
      for (VwapSample s : samples)
      {
        if (s.time < firstVisibleBar.getStartTime())
        {
          prev = s;
          continue;
        }

        if (prev != null)
        {
          visibleSamples.add(prev);
          prev = null;
        }

        visibleSamples.add(s);
        if (s.time > lastVisibleBar.getStartTime()) break;
      }

      for (VwapSample s : visibleSamples)
      {
        double x = graph.getX(s.time);
        addPathPoint(vwapPath, graph, x, s.vwap);
        if (b1Line.isEnabled())
        {
          addPathPoint(upperBand1Path, graph, x, s.vwap + s.stdDev * b1StdDev);
          addPathPoint(lowerBand1Path, graph, x, s.vwap - s.stdDev * b1StdDev);
        }
        if (b2Line.isEnabled())
        {
          addPathPoint(upperBand2Path, graph, x, s.vwap + s.stdDev * b2StdDev);
          addPathPoint(lowerBand2Path, graph, x, s.vwap - s.stdDev * b2StdDev);
        }
        if (b3Line.isEnabled())
        {
          addPathPoint(upperBand3Path, graph, x, s.vwap + s.stdDev * b3StdDev);
          addPathPoint(lowerBand3Path, graph, x, s.vwap - s.stdDev * b3StdDev);
        }
      }
    }

    // Fields are replaced only after every path is complete, so drawOverlay never paints a partly
    // built path.
    this.vwapPath = vwapPath;
    this.upperBand1Path = upperBand1Path;
    this.lowerBand1Path = lowerBand1Path;
    this.upperBand2Path = upperBand2Path;
    this.lowerBand2Path = lowerBand2Path;
    this.upperBand3Path = upperBand3Path;
    this.lowerBand3Path = lowerBand3Path;

    ColorInfo b1Fill = settings.getB1Fill();
    ColorInfo b2Fill = settings.getB2Fill();
    ColorInfo b3Fill = settings.getB3Fill();

      if (b1Line.isEnabled() && b1Fill.isEnabled())
      {
        // Each fill covers only the area between a band and the next line inward, so adjacent
        // fills do not overlap.
        fill1Upper = UIUtil.areaBetween(vwapPath, upperBand1Path);
        fill1Lower = UIUtil.areaBetween(vwapPath, lowerBand1Path);
      }

      if (b2Line.isEnabled() && b2Fill.isEnabled())
      {
        // When band 1 is disabled, the inner edge of band 2's fill falls back to the VWAP line.
        fill2Upper = UIUtil.areaBetween(CommonUtil.firstNonNull(upperBand1Path, vwapPath), upperBand2Path);
        fill2Lower = UIUtil.areaBetween(CommonUtil.firstNonNull(lowerBand1Path, vwapPath), lowerBand2Path);
      }

      if (b3Line.isEnabled() && b3Fill.isEnabled())
      {
        // Band 3's inner edge is the nearest enabled band inside it, or the VWAP line if neither
        // band is enabled.
        fill3Upper = UIUtil.areaBetween(CommonUtil.firstNonNull(upperBand2Path, upperBand1Path, vwapPath), upperBand3Path);
        fill3Lower = UIUtil.areaBetween(CommonUtil.firstNonNull(lowerBand2Path, lowerBand1Path, vwapPath), lowerBand3Path);
    }

    // The bounds cover the VWAP path, both anchors and every non-null band path; the offset is
    // half the size so the drawing is centred.
    Rectangle2D itemBounds =
        unionBounds(unionBounds(unionBounds(unionBounds(unionBounds(unionBounds(
            vwapPath.getBounds().createUnion(endPoint.getBounds()).createUnion(startPoint.getBounds()),
                upperBand1Path), lowerBand1Path), upperBand2Path), lowerBand2Path), upperBand3Path), lowerBand3Path);

    setBounds(itemBounds);
    setOffsetValue(-1.0 * itemBounds.getWidth() / 2, -1.0 * itemBounds.getHeight() / 2);
  }

  private Rectangle2D unionBounds(Rectangle2D bounds, Path2D path)
  {
    return path == null ? bounds : path.getBounds().createUnion(bounds);
  }

  // Converts the price to a screen y; the first point of a path starts it, and each later point
  // adds a segment.
  private void addPathPoint(Path2D path, Graph g, double x, double y)
  {
    if (path == null) return;

    y = g.getY(y);
    if (path.getCurrentPoint() == null)
    { path.moveTo(x, y);
    }
    else path.lineTo(x, y);
  }

  protected void loadTickData()
  {
    // Returns while a pass is running, when the range has no bars, or when there is no anchor bar.
    if (recalculating) return;
    List<BaseBar> bars = getBarsInRange();
    if (CommonUtil.isEmpty(bars)) return;
    if (firstBar == null || recalculating) return;

    recalculating = true;
    // The anchored bars are taken here, as the UI thread may reset them while the task runs.
    final BaseBar first = firstBar, last = lastBar;
    // The tick pass runs off the UI thread; the bars list captured here is the range at the time
    // of the call.
    Globals.executeTask(() ->
    {
      try
      {
        if (isDestroyed()) return;
        VwapSettings settings = getSettings();
        // A live load runs to Long.MAX_VALUE so ticks after the last bar count too; otherwise it
        // stops at the last bar's end time.
        final long end = settings.isLiveData() ? Long.MAX_VALUE : last.getEndTime();
        TickSegmentBuilder std = new TickSegmentBuilder(this, bars, end);
        Graph g = this.getGraph();
        if (g == null) return;
        // The bar size is recorded so onRefresh can tell when the data source changes.
        barSize = g.getBarSize();
        long start = first.getStartTime();
        // Ticks run from the first anchored bar's start; the negated extended-hours setting is
        // passed as the third argument, and the drawing's useBars setting as the fourth.
        g.getDataProvider().forEachTick(start, end, !g.getChartSettings().isExtendedHours(),
            settings.isUseBars(), std);
        // The builder is published only after forEachTick has filled it, so readers never see a
        // half-built one; it is published on the UI thread, which paints from it.
        UIUtil.runLater(() ->
        {
          this.td = std;
          loaded = true;
          // Pushes the new values to the axis items, rebuilds the paths from them, then repaints.
          hasEnabledBand();
          onPointsChanged();
          onInit();
        });
      }
      finally
      {
        // The flag is cleared on the worker thread in every case, including an early return or an
        // exception.
        this.recalculating = false;
      }
    });
  }

  // The model and the drawing data are both the same VwapSettings object that getSettings returns.
  @Override
  public ComponentModel getModel()
  {
    return getSettings();
  }

  @Override
  public DrawingSettings getData()
  {
    return getSettings();
  }
}
