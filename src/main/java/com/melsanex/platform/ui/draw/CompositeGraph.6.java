package com.melsanex.platform.ui.draw;

import bars.BarRange;
import app.chart.ChartPanel;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.DelayedTask;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import cursor.Crosshair;
import app.datacontext.LegendComponent;
import app.datacontext.StudyWrapper;
import app.datacontext.StudyWrapper2;
import app.drawing.AnalysisModel;
import app.drawing.ComponentModel;
import app.drawing.GraphModel;
import app.ui.Refreshable;
import graphs.IndicatorGraph;
import graphs.MainGraph;
import app.profile.VolumeProfileStudy2;
import chart.style.DrawingSettings;
import chart.style.StyleListener;
import app.chart.tools.InputHandlerBase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.SplitPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;

public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable {
  public static boolean enabled = false;
  boolean initialized = false;
  private boolean loading = false;
  private StyleListener graphChangeListener = new GraphChangeHandler(this);
  private LabelPainter labelPainter = new GraphLabelPainter(this);
  private BorderPane chartPane;
  DockStation dockStation;
  BarCache<Graph> graphs = new BarCache<>();
  private TimeAxis timeAxis;
  ChartSettingsModel barSettings;
  private boolean suspended = false;
  private boolean dragging = false;
  private AnalysisModel activeAnalysis;
  private Stack<ZoomContext> pendingStack = new Stack<>();
  private boolean active = false;
  private boolean readOnly = false;
  DataManager dataSource;
  private ChartPanel chartModel;
  private boolean destroyed = false;
  private DelayedTask delayedTask;
  private boolean dirty2 = false;
  private double lastScale2 = -1.0;
  InputHandlerBase inputHandler;
  private boolean busy = false;
  private boolean resizing = false;
  private boolean noData = false;
  private boolean frozen = false;
  private boolean zooming = false;
  private boolean scrollLock = false;
  private boolean showGrid = true;
  private Crosshair crosshair;
  private Map valueCache = new HashMap<>();
  private BarCache<Callback2> loadListeners = new BarCache<>();
  private SelectionListener selectionHandler = list -> {
    for (SelectionListener listener : editListeners.getItems())
      listener.selected(list);
  };
  private BooleanProperty autoScale = new SimpleBooleanProperty(AppSettings.isAutoScale());
  private BooleanProperty linkedProperty = new SimpleBooleanProperty(false);
  private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getPreferences().is("groupStudies"));
  private ObjectProperty selectedProperty = new SimpleObjectProperty();
  private boolean loadingSettings = false;

  public boolean isBusy() {
    return dataSource != null && dataSource.isBusy();
  }

  public int scrollBy(int dx, int dy) {
    // Any scroll clears the cached scale so the next layout computes it again.
    lastScale2 = -1;
    DataManager l = dataSource;
    if (busy || l == null || destroyed) return 0;
    // A horizontal drag smaller than one bar moves only the value axis. A fixed-scale main graph
    // ignores it completely.
    if (Math.abs(dx) < getBarInterval()) {
      if (getMainGraph().isFixedScale()) return 0;
      updateAndRedraw2(0, dy);
      return 0;
    }

    if (l.isBusy()) return 0;

    // Integer division drops any partial bar, and the return value is the shift the data manager
    // actually applied, converted back to pixels.
    int bars = dx / getBarInterval();
    l.setRequiredBars(computeVisibleBars());

    int shift = l.scroll(bars, dy);
    return shift * getBarInterval();
  }

  public void resetScale() {
    executeAction(() -> {
      DataManager l = dataSource;
      l.scroll(l.getBarCount() - getVisibleBars(), 0);
      // Now resize to fit visible bars
      MainGraph gr = getMainGraph();
      if (gr.isFixedScale() || gr.getScaling() == Enums.Scaling.SQUARE) gr.applyScaling();
      else gr.autoFit();
    });
  }

  public void executeAction(Callback3 call) {
    executeLoad(call, false);
  }

  private void executeLoad(Callback3 call, boolean reload) {
    loadRange(barSettings.getBarSize(), getCurrentTime(), getRequiredBars(), reload, call);
  }

  private int getRequiredBars() {
    DataManager ds = dataSource;
    int numBars = ds == null ? 0 : ds.getBarCount();
    // With nothing loaded yet, fall back to the number of bars that fit on screen.
    if (numBars <= 0) numBars = getVisibleBars();
    return numBars;
  }

  public void ensureTimeVisible(long time) {
    DataManager l = dataSource;
    if (l == null || destroyed || isBusy()) return;

    BarRange br = l.getLoadedRange();
    if (br != null && br.contains(time)) return;

    int cnt = l.getRequiredBars();
    if (l.getExtraBars() > 0) cnt += l.getExtraBars();

    // If the target lies further back than the bars already loaded, scrolling to it is enough and
    // no new load is needed.
    if (l.barsSince(time) > cnt) {
      l.scrollToTime(time);
      requestUpdate();
      return;
    }

    int minutes = getBarSize().getIntervalMinutes();
    // Sub-minute bar sizes report zero minutes, so fall back to the axis bar duration rounded up
    // to whole minutes, with a floor of 5.
    if (minutes < 1) {
      if (timeAxis.getBarDuration() > 0) minutes = (int) Math.ceil(timeAxis.getBarDuration() / 60000.0);
      if (minutes < 5) minutes = 5;
    }

    // Ask for twice the required count before the target time so it lands in the middle of the
    // loaded range rather than at its edge.
    long start = BarAggregator.getStartTime(getInstrument10(), time, cnt * 2, minutes, isReversed());
    Long minTime = l.getMinTime();
    if (minTime != null && minTime > 0 && minTime < start)
      start = minTime;

    // Always load at least five days (432,000,000 ms) before the target time, even when the bar
    // count would cover less.
    if (time - start < 432000000L)
      start = time - 432000000L;

    l.load(start, getCurrentTime(), getVisibleBars(), () -> {
      hideLoadingOverlay();
      l.scrollToTime(time);
      requestUpdate();
    });
  }

  private int getVisibleBars() {
    return (int) (computeVisibleBars() * barSettings.getVisibleRatio());
  }

  public void loadBarsAt(long time, Callback3 callback) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.load(time, 0L, getVisibleBars(), callback);
  }

  public void setVisibleBars(int v) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    if (v > l.getMaxBars()) l.setMaxBars(v);
    l.loadBars(getVisibleBars(), null);
  }

  public void scrollToTimestamp(long time) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.loadAround(time, getCurrentTime(), getVisibleBars(), null);
  }

  public void zoomTo(int v) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    if (v > l.getMaxBars()) l.setMaxBars(v);
    l.loadLatest(getCurrentTime(), getVisibleBars(), null);
  }

  public void loadFullHistory(Callback3 callback) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.clear();
    frozen = true;
    executeLoad(callback, true);
  }

  public boolean isReversed() {
    DataManager l = dataSource;
    if (l == null || destroyed) return false;
    return l.isReversed();
  }

  private void loadRange(BarSize size, long endTime, int requiredBars, boolean saveBars, Callback3 callback) {
    DataManager l = this.dataSource;
    if (l == null || destroyed) return;
    // Treat the end time as "now" when it is within one second of the current time, so requests
    // for the latest data keep the axis tracking the live end.
    boolean scrollingTimeAxis = endTime >= getCurrentTime() - 1000;
    // When the time axis skips weekends, only 5 of every 7 calendar days carry bars, so 70
    // requested bars become 50.
    if (timeAxis.skipsWeekends()) requiredBars = 5 * requiredBars / 7; // 5 of 7 days

    final AnalysisModel am = getAnalysis();
    // Look for an older drawing that needs bars loaded before the start time
    if (getSettings().isMultiDayIntraday() && am != null && am.getPriceGraph() != null && !CommonUtil.isEmpty(am.getPriceGraph().getComponents())) {
      long startTime = getTicker().getLastTimestamp();
      if (startTime == 0) {
        startTime = ServiceManager.currentTime();
        if (l.hasLastTime())
          startTime = l.getLastTime();
      }

      // Fixed-size bars look back 2.5 times the requested span, e.g. 5-minute bars with 100
      // required bars reach 5*60000*100*2.5 = 75,000,000 ms before the start time. Other bar sizes
      // look back a flat two days.
      if (size.isFixedSize())
        startTime = (long) (startTime - size.getIntervalMinutes() * 60000L * requiredBars * 2.5);
      else startTime -= 172800000L;

      // Long.MAX_VALUE marks "no drawing found"; only enabled drawings that begin before the start
      // time can lower it.
      long time = Long.MAX_VALUE;
      for (DrawingSettings dm : am.getPriceGraph().getComponents()) {
        if (dm instanceof ComponentModel) {
          ComponentModel d = (ComponentModel) dm;
          if (d.isEnabled() && (getInstrument10().isLocalDataOnly() || d.getLastTime() >= startTime)) {
            long dt = d.getFirstTime();
            if (dt > startTime) continue;
            if (dt < time)
              time = dt;
          }
        }
      }
      // An older drawing was found, so load from its first time and skip the scroll-only and
      // load-before paths below.
      if (time != Long.MAX_VALUE) {
        l.load(time, endTime, requiredBars, callback);
        return;
      }
    }

    // If the loaded bars cover the end time, just scroll to them
    if (!saveBars) {
      List bs = l.getBars();
      if (!CommonUtil.isEmpty(bs)) {
        if (scrollingTimeAxis && getInstrument10().isInsideTradingHours(endTime, isReversed()) && (l.getEndTime() >= endTime || !getBarSize().isFixedSize())) {
          // Scroll so the last bar sits at the right edge, leaving the blank margin given by the
          // difference between all visible slots and the bars the visible ratio allows.
          int index = bs.size() - 1 - l.getVisibleCount() + (computeVisibleBars() - getVisibleBars());
          l.scroll(index, 0);
          if (callback != null) callback.loadingEnd();
          requestUpdate();
          return;
        }
        else {
          // findIndex returning 0 or less means the end time is not inside the loaded bars, so
          // fall through to a fresh load.
          int i = BarAggregator.findIndex(bs, endTime);
          if (i > 0) {
            i -= l.getVisibleCount();
            if (scrollingTimeAxis)
              i += computeVisibleBars() - getVisibleBars();
            l.scroll(i, 0);
            if (callback != null) callback.loadingEnd();
            requestUpdate();
            return;
          }
        }
      }
    }

    // Otherwise load before the end time
    l.loadBefore(endTime, requiredBars, callback);
  }

  public void restorePreviousZoom() {
    if (pendingStack.isEmpty()) return;
    applyZoomState(pendingStack.pop());
  }

  private ZoomContext captureZoomState() {
    DataManager l = dataSource;
    if (l == null || destroyed) return null;
    // At the live end the bar count is kept, so restoring returns to the end. Otherwise the end
    // time is kept, so restoring reloads the same window.
    if (l.isAtEnd())
      return new ZoomContext(this, barSettings.getBarSize(), barSettings.getZoomLevel(), l.getBarCount());
    return new ZoomContext(this, l.getEndTime(), barSettings.getBarSize(), barSettings.getZoomLevel());
  }

  private void applyZoomState(ZoomContext z) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    l.setRequiredBars(barsForZoom(z.getZoomLevel()));
    l.setBarSize(z.getBarSize());
    l.clear();
    // loadingSettings is set before the bar size changes so the settings listener can tell this
    // change comes from a zoom restore.
    Callback3 call = () -> {
         barSettings.setZoomLevel(z.getZoomLevel());
         loadingSettings = true;
         barSettings.setBarSize(z.getBarSize());
         // Restoring an at-end zoom scrolls to the last bar and then reapplies the saved count.
         if (z.getBarCount() > 0 && l.hasBars()) {
           l.scrollToIndex(l.getBars().size() - 1);
           l.setBarCount(z.getBarCount());
         }
         dirty2 = true;
         requestUpdate();
       };
    if (z.isAtEnd()) executeAction(call);
    else l.loadBefore(z.getEndTime(), barsForZoom(z.getZoomLevel()), call);
  }

  public Stack getZoomHistory() {
    return pendingStack;
  }

  public void zoomToRange(long start, long end, BarSize size, int minutes) {
    DataManager l = dataSource;
    if (l == null || destroyed) return;
    // Push the current state before anything changes so an empty result can pop back to it.
    pendingStack.push(captureZoomState());
    l.setRequiredBars(barsForZoom(minutes));
    l.setBarSize(size);
    l.clear();
    l.loadBetween(start, end, () -> {
      // When the range returns no bars, undo the zoom and keep the previous view.
      if (!l.hasBars()) {
        restorePreviousZoom();
        getInteractionPanel().showError("TITLE_NO_DATA", "E_ZOOM_NO_DATA");
        return;
      }
      barSettings.setZoomLevel(minutes);
      loadingSettings = true;
      barSettings.setBarSize(size);
      dirty2 = true;
      requestUpdate();
    });
  }

  public void setCompressed(boolean noData) {
    this.noData = noData;
  }

  public boolean isCompressed() {
    return noData;
  }

  public void refreshGraphs2() {
    try {
      // loading stays true until the finally block so addGraph skips per-graph updates while the
      // whole set is rebuilt.
      loading = true;
      // Read the modified flag first; rebuilding graphs marks the models modified, and this lets
      // it be restored below.
      boolean modified = activeAnalysis.isModified();

      if (activeAnalysis.getPriceGraph() == null) {
        CommonUtil.LOG.warning("CompositeGraph::_loadGraphsFromModel() PriceGraph not found!, adding default");
        CommonUtil.dumpStack();
        GraphModel dm = new GraphModel(Enums.Graph.PRICE);
        activeAnalysis.addGraph(dm);
      }
      // Keep the current value-axis range so rebuilding the graphs does not reset the vertical
      // zoom. A value of 0 means none was captured.
      double axisTop = 0.0;
      double axisBottom = 0.0;
      if (getMainGraph() != null) {
        VerticalAxis axis = getMainGraph().getValueAxis();
        if (axis != null) {
          axisTop = axis.getTop();
          axisBottom = axis.getBottom();
        }
      }

      // Every graph is removed before re-adding, so the findGraph check below only skips duplicate
      // model ids within this pass.
      for (Graph gr : graphs.getItems())
        removeGraph(gr);

      for (GraphModel dm : activeAnalysis.getGraphs()) {
        if (dm == null || dm.isHidden()) continue;
        Graph g = findGraph(dm.getId());
        if (g != null) continue;
        // Add a new graph
        addGraph(dm.createGraph(barSettings));
      }

      for (Graph g : graphs.getItems()) {
        if (g instanceof IndicatorGraph) {
          StudyWrapper2 sw = ((IndicatorGraph) g).getStudy();
          if (sw instanceof StudyWrapper)
            ((StudyWrapper) sw).layoutFigures();
        }
        for (LegendComponent c : g.getLegendComponents())
          if (c instanceof StudyWrapper)
            ((StudyWrapper) c).layoutFigures();
      }
      if (!modified) {
        for (GraphModel dm : activeAnalysis.getGraphs())
          dm.setModified(false);
        activeAnalysis.setModified(false);
      }
      MainGraph gr = getMainGraph();
      if (gr != null) {
        gr.setAutoScale(autoScale.get());
        if (gr.isFixedScale()) {
          gr.getValueAxis().setFixedScale((double) AppSettings.getFixedScale());
          gr.getValueAxis().setFixedScaleBase(AppSettings.getFixedScaleBase());
        } else if (axisTop != 0 && axisBottom != 0)
          gr.getValueAxis().setRange(axisTop, axisBottom);
      }
    } finally {
      loading = false;
    }
    // Load listeners run after loading has been cleared, including when the rebuild was cut short
    // by an exception.
    for (Callback2 call : loadListeners.getItems())
      call.execute();
  }

  public void addGraph(Graph g) {
    addGraph(g, -1);
  }

  public void addGraph(Graph g, int index) {
    // Duplicate and null graphs are ignored. An index out of range appends.
    if (graphs.contains(g) || g == null) return;

    if (index >= 0 && index < graphs.size())
      graphs.add(index, g);
    else graphs.add(g);

    g.setTimeAxis(timeAxis);
    g.setCrosshair(crosshair);

    MainGraph gr = getMainGraph();
    // Graphs other than the main graph get precision 3 when the main graph has overlays.
    if (g != gr && gr != null && !CommonUtil.isEmpty(gr.getOverlays()))
      g.getValueAxis().setPrecision(3);
    g.setLabelPainter(labelPainter);
    g.addSelectionListener(selectionHandler);
    if (chartModel != null)
      g.setChartContext(chartModel.getContext());
    if (!loading)
      updateSingleGraph(g);
    g.init();
    if (g.isMainGraph()) ((MainGraph) g).initPriceGraph();
    g.layoutGraph();
    if (FeatureFlags.isProfileSelectionEnabled() && g.isMainGraph()) {
      for (Figure f : g.getFigures()) {
        if (f instanceof VolumeProfileStudy2) {
          VolumeProfileStudy2 vp = (VolumeProfileStudy2) f;
          if (vp.getInfo().isSelected())
            getSelectedStudyProperty().set((VolumeProfileStudy2) f);
        }
      }
    }
    g.getModel().addListener(graphChangeListener);
  }

  public void removeGraph(Graph g) {
    if (graphs == null || g == null) return;
    graphs.remove(g);
    if (dockStation != null) {
      // Dock events stay off during the removal so closing the tab does not fire the station's tab
      // handlers.
      dockStation.setEventsEnabled(false);
      dockStation.removeTab(findDockItem(g));
      dockStation.setEventsEnabled(true);
    }
    if (g.getModel() != null)
      g.getModel().removeListener(graphChangeListener);
    g.destroy();
    updateTemplates();
  }

  public void moveGraphUp(Graph g) {
    if (graphs == null || g == null) return;
    int index = graphs.indexOf(g);
    // indexOf returns -1 for an unknown graph, so the first graph and unknown graphs both stay
    // where they are.
    if (index < 1) return;
    graphs.remove(g);
    graphs.add(index - 1, g);
  }

  public void moveGraphDown(Graph g) {
    if (graphs == null || g == null) return;
    int index = graphs.indexOf(g);
    if (index >= graphs.size() - 1) return;
    graphs.remove(g);
    graphs.add(index + 1, g);
  }

  public boolean canMoveDown(Graph g) {
    if (graphs == null || g == null) return false;
    int index = graphs.indexOf(g);
    // For a graph not in the list, indexOf gives -1, so this reports true.
    return (index != graphs.size() - 1);
  }

  public boolean canMoveUp(Graph g) {
    if (graphs == null || g == null) return false;
    int index = graphs.indexOf(g);
    return (index >= 1);
  }

  public void refreshData() {
    final DataManager l = dataSource;
    if (l == null || destroyed) return;
    boolean modified = syncGraphState();
    boolean isLoading = l.isLoading();
    // While a load is running, only a change in requirements lets the refresh go further, and the
    // next check still returns while loading.
    if (isLoading && !modified) return;

    if (isLoading || isAutoFit() || isReadOnly() || !active || l.isPaused()) return;

    // Data that is no longer valid resets the scale and reloads everything instead of extending
    // the current range.
    if (!l.isValid()) { // Loaded data is no longer valid: reset and reload
      resetScale();
      reloadData(true);
      return;
    }
    Callback3 call = () -> requestUpdate();
    // Pending updates mean bar values changed, so every graph recalculates before the redraw.
    if (!CommonUtil.isEmpty(l.getPendingUpdates()))
      call = () -> {
        for (Graph gr : graphs.getItems())
          gr.recalculate();
        requestUpdate();
      };
    loadRange(barSettings.getBarSize(), getCurrentTime(), getRequiredBars(), true, call);
  }

  public boolean syncGraphState() {
    DataManager l = dataSource;
    if (l == null || destroyed) return false;

    int maxBars = 0;
    Long minTime = null;
    for (Graph gr : graphs.getItems()) {
      if (!gr.isActive()) continue;
      int numBars = gr.getRequiredBars();
      if (numBars > maxBars)
        maxBars = numBars;
      Long t = gr.getStartTime();
      if (t != null && (minTime == null || t < minTime))
        minTime = t;
    }

    // Report a change only when requirements grew or the earliest start moved, so callers can skip
    // reloads when nothing changed.
    boolean modified = maxBars > l.getExtraBars() || !CommonUtil.isEqual(l.getMinTime(), minTime);
    if (barSettings.getMaxBars() > l.getMaxBars()) modified = true;
    l.setMaxBars(barSettings.getMaxBars());
    l.setExtraBars(maxBars);
    l.setMinTime(minTime);
    Set<Integer> barIntervals = new HashSet<>();
    List<MWInstrument> instruments = new ArrayList<>();
    for (Graph gr : graphs.getItems()) {
      if (!gr.isActive()) continue;
      barIntervals.addAll(gr.getBarIntervals());
      for (MWInstrument ins : gr.getInstruments())
        if (!instruments.contains(ins))
          instruments.add(ins);
    }
    // Interval 0 is removed because it does not count as a separate bar interval.
    barIntervals.remove(0);
    Map<Integer, Integer> ticksPerBar = new HashMap<>();
    // Each interval keeps the largest bar count any active graph needs for it.
    for (Integer interval : barIntervals) {
      if (interval == null) continue;
      int m = 0;
      for (Graph gr : graphs.getItems()) {
        if (!gr.isActive()) continue;
        int num = gr.getBarsForInterval(interval);
        if (num > m)
          m = num;
      }
      ticksPerBar.put(interval, m);
    }

    if (l.setBarIntervals(barIntervals, ticksPerBar)) modified = true;
    if (l.setInstruments(instruments)) modified = true;
    return modified;
  }

  final StudyDockPanel findDockItem(Graph g) {
    for (DockTab2 item : dockStation.getTabs()) {
      // Every tab's content is expected to be a ChartPane. Returns null when no tab holds the
      // graph.
      ChartPane dp = (ChartPane) item.getContent();
      if (dp.getGraph() == g) return (StudyDockPanel) item;
    }
    return null;
  }

  public void rebuildDockItems() {
    createDockStation();
    List<DockTab2> items = new ArrayList<>();
    // Remember the selected tab so the same graph is selected again after the tabs are rebuilt.
    StudyDockPanel sep = (StudyDockPanel) dockStation.getSelectedTab();
    for (Graph gr : collectDrawableGraphs()) {
      if (gr.isMainGraph()) continue;
      items.add(new StudyDockPanel((IndicatorGraph) gr));
    }
    dockStation.setTabs(items);
    if (sep != null) {
      StudyDockPanel p = findDockItem(sep.getGraph());
      if (p != null)
        dockStation.selectTab(p);
    }
  }

  public void layoutGraphs2() {
    if (isDestroyed() || getHeight() <= 0) return;
    readOnly = true;
    List<Graph> studies = collectDrawableGraphs();
    if (studies.size() == 1)
      chartPane.setCenter(studies.get(0).getNode());
    else {
      List<Node> panels = new ArrayList<>();
      // Tabbed grouping starts at three graphs: the main graph plus two or more studies share one
      // dock below the main graph.
      if (groupStudiesProperty.get() && studies.size() > 2) {
        createDockStation();
        // Tabs hold every study but the main graph, so the count must be one less than the graph
        // count.
        boolean rebuild = dockStation.getTabs().size() != studies.size() - 1;
        if (!rebuild) {
          for (Graph gr : studies) {
            if (gr.isMainGraph()) continue;
            DockTab2 item = findDockItem(gr);
            if (item == null) {
              rebuild = true;
              break;
            }
          }
          Node splitNode = chartPane.getCenter();
          if (!(splitNode instanceof SplitPane) || !((SplitPane) splitNode).getItems().contains(dockStation))
            rebuild = true;
        }
        if (dockStation.getPrefHeight() <= 0)
          updateDockHeight();
        if (rebuild || dockStation.getParent() == null)
          rebuildDockItems();
        SplitPane.setResizableWithParent(getMainGraph().getNode(), true);
        panels.add(getMainGraph().getNode());
        panels.add(dockStation);
      } else {
        for (Graph gr : studies) {
          if (gr instanceof IndicatorGraph) {
            IndicatorGraph sg = (IndicatorGraph) gr;
            // Dividers are drawn only between graphs, never above the first or below the last.
            sg.setTopDivider(gr != studies.get(0));
            sg.setBottomDivider(gr != studies.get(studies.size() - 1));
            sg.updateDividers();
          }
          panels.add(gr.getNode());
          SplitPane.setResizableWithParent(gr.getNode(), gr.isMainGraph());
        }
      }

      Node splitNode = chartPane.getCenter();
      // Keep the existing split pane when it already holds the same panels so divider positions
      // are not reset.
      if (splitNode instanceof SplitPane && CommonUtil.sameItems(panels, ((SplitPane) splitNode).getItems())) return;

      SplitPane sp = new SplitPane(panels.toArray(new Node[0]));
      sp.getStyleClass().add("chart");
      sp.setOrientation(Orientation.VERTICAL);
      UIUtil.initDividers(sp, getHeight());
      chartPane.setCenter(sp);
    }
  }

  public List getDrawables() {
    List list = new ArrayList();
    for (Graph g : graphs.getItems()) {
      if (g == null || !g.isActive()) continue;
      List drawables = g.getDrawables();
      if (!CommonUtil.isEmpty(drawables))
        list.addAll(drawables);
    }
    return list;
  }

  public MainGraph getMainGraph() {
    for (Graph g : graphs.getItems())
      if (g.isMainGraph()) return (MainGraph) g;
    return null;
  }

  public Account getAccount() {
    return getMainGraph().getAccount();
  }
}
