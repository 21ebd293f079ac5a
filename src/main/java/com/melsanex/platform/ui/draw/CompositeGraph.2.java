package com.melsanex.platform.ui.draw;

import app.bars2.BaseBar;
import app.chart.ChartPanel;
import app.chart3.DataInput;
import charts.MainGraph;
import app.datacontext.InstrumentOverlay;
import app.datacontext.LegendComponent;
import app.datacontext.StudyWrapper;
import app.drawing.StudyModel;
import app.chart.tools.InputHandlerBase;
import app.ui.Refreshable;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab2;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.DailyHours;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TradingHours;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.service.HistData;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalGuide;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Point2D;
import javafx.scene.layout.StackPane;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable {
  public static boolean enabled = false;

  boolean ready = false;
  DockStation dockStation;
  BarCache graphs = new BarCache();
  private TimeAxis timeAxis;
  ChartSettingsModel barSettings;

  private boolean barSizeChanging = false;
  private boolean dirty = false;
  private boolean active = false;
  private JSONObject deferredState;

  DataManager barSrc;
  private ChartPanel listener;
  private boolean destroyed = false;
  private BarCache changeListeners = new BarCache();
  private boolean dirty2 = false;
  private Callback3 barListOnUpdate = null;
  private long lastUpdate0 = 0;
  private double lastWidth = 0;
  private double lastScale = 0;

  private Map cachedValues;
  private int cachedBarIndex = -1;
  private boolean busy = false;
  private boolean barOpenInProgress = false;
  private boolean blocked = false;
  private boolean noData = false;
  private boolean reloading = false;
  private InputHandlerBase crosshair;
  private Map barSizeMap = new HashMap();
  private java.util.Map highlightsByPrice = new HashMap();
  private BarCache loadListeners = new BarCache();

  private ObjectProperty tickerProperty = new SimpleObjectProperty();
  private BooleanProperty autoScaleProperty = new SimpleBooleanProperty(AppSettings.isAutoScaleDefault());
  private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);


  private void updateView(double width, double scale) {
    lastWidth = width;
    lastScale = scale;
    // The first call finishes deferred setup: it binds the instrument, applies the saved state,
    // hooks up the bar update callback, and loads or replays the bars. Later calls only resize the
    // view.
    if (!active) {
      setInstrument2(getInstrument10());
      if (deferredState != null) {
        fromJSON(deferredState);
        deferredState = null;
        if (scale > 100) layoutGraphs2();
      }
      active = true;
      if (!noData) {
        barSrc.setVisibleBars(computeVisibleBars());
        barListOnUpdate = () -> {
          MainGraph mg = getMainGraph();
          if (!destroyed && mg != null) {
            boolean percentChange = getSettings().getBarType() == Enums.BarType.PERCENT_CHANGE;
            VerticalAxis va = mg.getVerticalAxis();
            MWInstrument instr = getInstrument10();
            if (instr == null) return;
            double min = instr.round(va.getMinValue());
            double max = instr.round(va.getMaxValue());
            // Percent-change bars, or a range no wider than one tick, force a full auto-scale.
            if (percentChange || instr.round(max-min)<=instr.getMinTick()) autoScale();
            else if (mg.isAutoScale() || mg.getScaling() == Enums.Scaling.SQUARE) {
              if (mg.fitRangeToBars()) reloadAll();
            } else mg.keepPriceVisible();
          }
        };
        // During replay, the replay resumes from the last update time with half the visible bars.
        if (barSrc.isReplayActive()) barSrc.startReplay(lastUpdate0, (int)(computeVisibleBars()*.5), this::reloadData);
        else loadBars((Callback3) null);
      }
      if (listener != null) listener.onGraphReady(this);
    }
    int b = computeVisibleBars();
    // Bars beyond the required count are excluded when there is a bar offset.
    int extra = barSrc.hasBarOffset()?barSrc.getVisibleBars()-getRequiredBars():0;
    int visible = b-extra;
    // If the offset leaves no room, the visible count falls back to getVisibleBars(), and then to
    // at least 1.
    if (visible <= 0) {
      if (barSrc.hasBarOffset()) {
        visible = getVisibleBars();
        if (visible == 0) {
          visible = 1;
        }
      }
      else {
        visible = b;
      }
    }
    barSrc.setVisibleBars(b);
    if (barSrc.hasBars() && !barSrc.isLoading()) {
      timeAxis.refresh();
      timeAxis.setWidth(computeChartWidth());
      int v = visible;
      int delta = barSrc.getLastIndex()-v;
      long end = barSrc.isLatestDataLoaded()?getCurrentTime():barSrc.getLastBarEnd();
      // When there are fewer bars than the visible count, the latest bars are loaded. When only
      // the extra bars are short, older history is loaded instead and the current index is reset
      // afterwards.
      if (delta < 0 && !noData && !barSrc.hasEnoughHistory()) barSrc.loadLatestAsync(end, v, null);
      else if (delta - barSrc.getExtraBars() < 0 && !barSrc.hasEnoughHistory()) loadHistory(barSettings.getBarSize(), end, v, true, () -> {
        barSrc.setCurrentIndex(barSrc.getLastIndex()-(computeVisibleBars()-extra));
        requestUpdate();
      });
      else {
        barSrc.setCurrentIndex(barSrc.getLastIndex()-v);
        requestUpdate();
      }
    }
    else {
      timeAxis.setAxisWidth(computeChartWidth());
      timeAxis.refresh();
      // With no bars yet, initialized graphs are emptied so the axis and sizes still lay out.
      for (Graph g : (List<Graph>) graphs.getItems()) {
        if (!g.isInitialized()) continue;
        g.setBarCount(0);
      }
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());
    }
  }

  public DataInput findItem(String name) {
    for (Graph g : (List<Graph>) getGraphs()) {
      DataInput comp = g.findItem(name);
      if (comp != null) return comp;
    }
    return null;
  }

  public InputHandlerBase getTimeline() {
    return crosshair;
  }

  private Map getValuesAtCursor() {
    Point2D pt = UIUtil.getMouseLocation();
    ChartPane area = (ChartPane) UIUtil.findNodeAt(this, ChartPane.class, pt.getX(), pt.getY());
    if (area == null || !(area.getChart() instanceof Graph)) return Collections.EMPTY_MAP;
    Point2D p = area.screenToLocal(pt);
    return computeValues((Graph)area.getChart(), UIUtil.toAwtPoint(p));
  }

  private Map computeValues(Graph g, java.awt.geom.Point2D pt) {
    if (barSrc == null || destroyed) return new HashMap();
    List<BaseBar> bars = barSrc.getBarList();
    if (CommonUtil.isEmpty(bars)) return Collections.emptyMap();
    int barIndex = timeAxis.pixelToBarIndex((int)Math.round(pt.getX()));
    // Cached values are reused only for the same historic bar. The last bar is never cached
    // because its values keep changing.
    if (barIndex >= 0 && barIndex == cachedBarIndex && barIndex != bars.size()-1 && cachedValues != null) return cachedValues;
    BarSize bs = barSettings.getBarSize();
    Map values = new LinkedHashMap();
    // When the cursor lies outside the loaded bars, the time and value are taken from the cursor
    // position itself.
    if (barIndex < 0 || barIndex >= bars.size()) {
      LinkedPosition pos = g.getPosition(pt);
      if (pos != null) {
        long time = pos.getTime(g);
        TimeZone tz = barSettings.getTimeZone();
        if (bs.isIntraday()) {
          // Intraday times are cut to the minute unless the bar size is measured in seconds or
          // milliseconds.
          if (!CommonUtil.isOneOf(bs.getIntervalType(), IntervalType.SECOND, IntervalType.MILLISECOND)) time = CommonUtil.truncateToMinute(time);
          values.put(getString("LBL_TIME"), BarAggregator.formatTime(time, tz));
        }
        else values.put(getString("LBL_TIME"), bs.getIntervalMinutes() % (24*60) == 0?BarAggregator.formatDate(time, getInstrument10(), tz):CommonUtil.formatDateTime(time, tz));
        values.put(getString("LBL_VALUE"), g.formatValue(pos.getValue(g)));
      }
    }
    for (Graph g2 : (List<Graph>) graphs.getItems()) {
      if (!g2.isInitialized()) continue;
      try {
        g2.addValues(values, barIndex);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (barIndex >= 0 && barIndex != bars.size()-1) {
      cachedBarIndex = barIndex;
      cachedValues = values;
    }
    return values;
  }

  /**
   * Zooms the chart to the given time span. It picks a bar size, reloads the data asynchronously,
   * and then sets the bar width so the span fills the view.
   */
  public void zoomTo(Enums.TimeSpan span) {
    MWInstrument instr = getInstrument10();
    boolean regHours = isReversed();
    TradingHours hours = BarAggregator.getTradingHours(instr);
    // End is one hour past now, leaving room to the right of the latest bar.
    long start = 0, end = getCurrentTime()+60*60*1000, now = getCurrentTime();
    DailyHours dh = null;
    switch (span) {
      case TODAY: start = instr.getStartOfDay(now, regHours); break;
      case ONE_DAY:
        start = now - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        // Steps back day by day until a day with trading hours is found, so weekends and holidays
        // are skipped.
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        break;
      case TWO_DAY:
        start = now - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        // Steps back one more day for the second session, again skipping days with no trading
        // hours.
        start = start - (24*60*60*1000);
        dh = hours.getHours(start, regHours);
        while(dh == null) {
          start -= (24*60*60*1000);
          dh = hours.getHours(start, regHours);
        }
        break;
      case THIS_WEEK:
        start = instr.getStartOfWeek(now, regHours);
        // If the week began less than an hour ago, the previous week is used, found by stepping
        // back four days.
        if (now - start < 60*60*1000) start = instr.getStartOfWeek(now-(4*24*60*60*1000), regHours);
        break;
      case ONE_WEEK: start = now - (7*24*60*60*1000); break;
      case TWO_WEEKS: start = now - (14*24*60*60*1000); break;
      case THIS_MONTH:
        start = instr.getStartOfMonth(now, regHours);
        // Within six hours of the month start, the previous month is shown instead, found by
        // stepping back ten days.
        if (now - start < 6*60*60*1000) start = instr.getStartOfMonth(now-(10*24*60*60*1000), regHours); // Set to previous month
        break;
      // Month spans are counted as 31 days and use long arithmetic, since int millisecond products
      // would overflow at these sizes.
      case ONE_MONTH: start = now - (31L*24*60*60*1000); break;
      case TWO_MONTH: start = now - (31L*2*24*60*60*1000); break;
      case THREE_MONTH: start = now - (31L*3*24*60*60*1000); break;
      case SIX_MONTH: start = now - (31L*6*24*60*60*1000); break;
      case THIS_YEAR: start = CommonUtil.getStartOfYear(now); break;
      // Years are counted as 365.25 days
      case ONE_YEAR: start = now - 31557600000L; break;
      case TWO_YEAR: start = now - 63115200000L; break;
      case FIVE_YEAR: start = now - 157788000000L; break;
      case TEN_YEAR: start = now - 315576000000L; break;
      case FIFTEEN_YEAR: start = now - 473364000000L; break;
      case TWENTY_YEAR: start = now - 631152000000L; break;
    }
    // A computed start later than now falls back to the start of the previous day.
    if (start > now) start = instr.getStartOfPreviousDay(start, isReversed());

    BarSize bs = calcBarSize(start, end, computeBarWidthPixels(), 4, regHours);
    DataManager barc = barSrc;
    if (barc == null || destroyed) return;
    // A small temporary visible count is set before the reset and reload. The real count is
    // recomputed in the callback once the bar width is known.
    barc.setVisibleBars(20);
    barc.setBarSize(bs);
    barc.reset();
    // Reloading is cleared only inside the load callback's finally block, so it stays true until
    // the async load completes.
    reloading = true;
    try {
      final long startTime = start;
      barc.loadDataAsync(start, getCurrentTime()+60*1000, getVisibleBars(), () -> {
        try {
          if (!barc.hasBars()) {
            getDialogs().showError("TITLE_NO_DATA", "E_ZOOM_NO_DATA");
            return;
          }
          List<BaseBar> bars = barc.getBarList();
          int idx;
          BaseBar bar = barc.getBarAt(startTime);
          // If no bar matches the zoom start, the view begins at the first loaded bar.
          if (bar == null) bar = bars.get(0);
          idx = bars.indexOf(bar);
          int visibleBars = bars.size() - idx - 1;
          barc.setCurrentIndex(idx);
          barc.setLastIndex(bars.size() - 1);
          // Bar width is the scaled plot width divided by the bars from the start bar to the last.
          // For example, 800 px at multiplier 1 over 99 bars gives 8. A zero count, when the start
          // bar is the last bar, divides by zero, and the resulting width is then caught by the
          // loop and floor below.
          int bw = (int) Math.floor((int) (computeBarWidthPixels() * barSettings.getDisplayBars()) / (double) visibleBars);
          while ((int) (bw * visibleBars) >= computeBarWidthPixels()) bw--;
          if (bw < 1) bw = 1;
          barSettings.setBarWidth(bw);
          barc.setVisibleBars(computeVisibleBars());
          barSettings.setBarSize(bs);
          requestUpdate();
        }
        finally {
          reloading = false;
        }
      });
    }
    catch(Exception e) {
      showError("TITLE_NO_DATA", e.getMessage());
    }
  }

  /**
   * Picks a bar size so that the span from start to end fits into the given pixel width at
   * barSpacing pixels per bar. It can return null when no configured intraday size is large
   * enough.
   */
  private BarSize calcBarSize(long start, long end, int width, int barSpacing, boolean regHours) {
    MWInstrument instr = getInstrument10();
    boolean isFuture = end > ServiceManager.currentTime();
    double mult = barSettings.getDisplayBars();
    if (mult < .5) mult = .5;
    // With an end time in the future, width is scaled by the display multiplier, held at 0.5 or
    // more, before it is divided into slots.
    if (isFuture) width = (int)Math.floor(width*mult);
    // Width becomes the number of bar slots, each barSpacing pixels wide.
    width /= barSpacing;
    if (end > ServiceManager.currentTime()) end = ServiceManager.currentTime();
    // Milliseconds of calendar time each bar column must cover. A zero width here would divide by
    // zero, so width must be at least barSpacing.
    long millis = (end - start)/width;
    if (millis >= 12*60*60*1000) { // half a day or more per bar
      int minutes = (int)(millis/(60*1000));
      // For spans of half a day or more per bar, fixed daily, multi-day, weekly, two-week or
      // 30-day sizes are used; 2880 minutes is two days and 1440 is one day.
      if (minutes < 2880) return BarSize.getBarSize(BarSizeType.LINEAR, 1440);
      else if (minutes < 2880+1440) return BarSize.getBarSize(BarSizeType.LINEAR, 2880);
      else if (minutes < 2880*2) return BarSize.getBarSize(BarSizeType.LINEAR, 2880+1440);
      else if (minutes < 20000) return BarSize.getBarSize(BarSizeType.LINEAR, 7*24*60);
      else if (minutes < 40000) return BarSize.getBarSize(BarSizeType.LINEAR, 14*24*60);
      else return BarSize.getBarSize(BarSizeType.LINEAR, 30*24*60);
    }
    if (!instr.hasIntradayData()) return BarSize.getBarSize(BarSizeType.LINEAR, 1440);
    long tradingMillis = BarAggregator.getTradingHours(instr).calcTradingTime(start, end, regHours);
    // Trading minutes per pixel column, rounded up. For example, 390 trading minutes over 100
    // columns gives 4, so the first configured size of at least 4 minutes is chosen.
    int minutes = (int)Math.ceil((int)(tradingMillis/(60*1000))/(double)width);
    BarSize selected = null;
    for (BarSize bs : (List<BarSize>) AppSettings.getBarSizes()) {
      if (minutes <= bs.getIntervalMinutes()) {
        selected = bs;
        break;
      }
    }
    if (selected == null) return null;
    long min = HistData.getHistoryStart(barSrc, instr, selected.getIntervalMinutes(), regHours);
    if (min != -1 && min > start) {
      // Keep trying larger bar sizes until the history reaches back to the start
      for (int i = 0; i < 20; i++) {
        // The result can be null once the largest configured size is passed, and the next
        // getIntervalMinutes call depends on a non-null value.
        selected = nextBarSize(selected);
        min = HistData.getHistoryStart(barSrc, instr, selected.getIntervalMinutes(), regHours);
        if (min == -1 || min <= start) return selected;
      }
      return selected;
    }
    return selected;
  }

  /**
   * Returns the first configured bar size whose duration exceeds the given one, or null when none
   * is larger.
   */
  private static BarSize nextBarSize(BarSize selected) {
    for (BarSize bs : (List<BarSize>) AppSettings.getBarSizes()) {
      if (bs.getSizeMillis() > selected.getSizeMillis()) return bs;
    }
    return null;
  }

  public void autoScale() {
    MainGraph mg = getMainGraph();
    mg.setRangeHigh(AppSettings.getRangeHigh());
    mg.setRangeLow(AppSettings.getRangeLow());
    Enums.Scaling type = mg.getScaling();
    mg.setScaling(Enums.Scaling.AUTO_SCALE);
    // The scaling is forced to AUTO_SCALE only for this reload, then restored to its previous
    // type.
    reloadAll();
    mg.setScaling(type);
  }

  public boolean hasData() {
    return barSrc == null ? false : barSrc.hasBars();
  }

  public boolean hasContent() {
    if (graphs.size() > 1) return true;
    MainGraph mg = getMainGraph();
    return mg != null && !CommonUtil.isEmpty(mg.getStudies());
  }

  public ChartPanel getListener() { return listener; }

  public DataManager getBarSeries() {
    return barSrc;
  }

 public DockStation getDockStation() {
    return dockStation;
  }

  public DockStation ensureDockStation() {
    createDockStation();
    return dockStation;
  }

  public void updateTemplates() {
    MainGraph mg = getMainGraph();
    if (mg == null || mg.isDestroyed() || destroyed) return;
    mg.syncTemplateFigures(collectTemplates());
    if (dockStation != null) {
      for (DockTab2 tab : (List<DockTab2>) dockStation.getTabs()) {
        if (tab instanceof StudyDockPanel) {
          ((StudyDockPanel)tab).refreshTitle();
        }
      }
    }
  }

  private List collectTemplates() {
    List templates = new ArrayList();
    if (!FeatureFlags.hasTemplates()) return templates;

    for (Graph g : (List<Graph>) graphs.getItems()) {
      for (LegendComponent c : (List<LegendComponent>) g.getLegendComponents()) {
        if (!(c instanceof StudyWrapper)) continue;
        StudyModel model = (StudyModel) c.getModel();
        if (model == null) continue;
        ChartTemplate template = model.getChartTemplate();
        if (template != null && !templates.contains(template))
          templates.add(template);
      }
    }
    return templates;
  }

  public void removeItems(String... itemIds) {
    for (String id : itemIds) {
      removeItem(id);
    }
    for (Graph g : (List<Graph>) graphs.getItems()) {
      g.removeItems(itemIds);
    }
  }

  public void removeItem(String itemId) {
    VerticalGuide line = findVerticalGuide(itemId);
    if (line == null) return;
    changeListeners.remove(line);
    for (Graph g : (List<Graph>) graphs.getItems()) {
      g.removeItem(itemId);
    }
    timeAxis.removeLine(itemId);
    scheduleRepaint();
  }

  public void updateItem(String itemId) {
    VerticalGuide line = findVerticalGuide(itemId);
    if (line == null || timeAxis == null) return;
    timeAxis.updateLine(line, isDarkTheme());
  }

  public void moveItem(String itemId, int x) {
    if (isRealtime() && CommonUtil.isEqual(itemId, "barWidth")) return;
    VerticalGuide line = findVerticalGuide(itemId);
    long time = timeAxis.pixelToTime(x);
    if (line == null) {
      line = new VerticalGuide(itemId, barSettings.getChartTheme().CROSS_HAIR, 1f, new float[] { 3f, 3f });
      line.setTime(time);
      changeListeners.add(line);
    }
    line.setTime(time);
    scheduleRepaint();
  }

  public void moveItems(int x, String... itemIds) {
    long time = timeAxis.pixelToTime(x);
    for (String id : itemIds) {
      if (isRealtime() && CommonUtil.isEqual(id, "barWidth")) continue;
      VerticalGuide line = findVerticalGuide(id);
      if (line == null) {
        line = new VerticalGuide(id, barSettings.getChartTheme().CROSS_HAIR, 1f, new float[] { 3f, 3f });
        line.setTime(time);
        changeListeners.add(line);
      }
      else {
        line.setTime(time);
      }
      timeAxis.setLineTime(id, time);
    }
    scheduleRepaint();
  }

  private void setInstrument2(MWInstrument instr) {
    // Re-selecting the same instrument keeps the current data manager. Otherwise the old one is
    // destroyed before the replacement is created.
    if (barSrc != null && barSrc.getInstrument11().equals(instr)) return;

    if (barSrc != null) {
      barSrc.destroy();
    }
    if (isDestroyed()) return;
    barSrc = new DataManager(instr, true);
    rebuildIndicators();
    barSrc.addBarListener(this);
    tickerProperty.set(barSrc.getTicker());
  }

  @Override
  public void onBarOpen(BaseBar bar) {
    if (isDestroyed()) return;
    // While an open is still being processed, further opens are dropped, except during replay.
    if (barOpenInProgress && !barSrc.isReplayActive()) return; // Current update is still in-progress, drop future updates
    // Bars of a different size go straight to the graphs and skip the layout.
    if (!CommonUtil.isEqual(bar.getBarSize(), getBarSize())) {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barOpened(bar);
        g.refresh();
      }
      return;
    }

    barOpenInProgress = true;
    try {
      updateBarState();
      
      for (Graph g : (List<Graph>) graphs.getItems()) {
        if (!g.isInitialized()) continue;
        g.barOpened(bar);
      }

      // The busy flag prevents layoutGraphs from being reentered while a layout is already in
      // progress.
      if (busy) return;
      try {
        busy = true;
        layoutGraphs();
        scheduleRepaint();
      }
      finally {
        busy = false;
      }
    }
    finally {
      barOpenInProgress = false;
    }
  }

  @Override
  public void onBarClose(BaseBar bar) {
    if (isDestroyed()) return;
    // The blocked flag drops a nested close while one is being processed.
    if (blocked) return;
    if (!CommonUtil.isEqual(bar.getBarSize(), getBarSize())) {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barClosed(bar);
        g.refresh();
      }
      return;
    }

    blocked = true;
    try {
      for (Graph g : (List<Graph>) getOrderedGraphs()) {
        if (!g.isInitialized()) continue;
        g.barClosed(bar);
        // Only the last bar in the series triggers lastBarClosed, the overlay marking and the
        // rescale.
        if (barSrc.getLastBar() != bar) continue;
        g.lastBarClosed(bar);
        boolean requiresRefresh = true;
        if (g.isMainGraph()) {
          MainGraph mg = (MainGraph) g;
          // The main graph rescales only when auto-scale is on; other graphs always rescale if
          // they are scalable.
          requiresRefresh = mg.isAutoScale();
        }

        java.util.List<InstrumentOverlay> iovls = g.getOverlays();
        if (!CommonUtil.isEmpty(iovls)) {
          for (InstrumentOverlay iovl : iovls) {
            iovl.setDirty(true);
          }
        }

        if (requiresRefresh && g.isScalable()) g.rescale();
        g.refresh();
      }

      syncAxisCount();
    }
    finally {
      blocked = false;
    }

    // The listener is notified after the blocked flag is cleared.
    if (listener != null) listener.onGraphBarClose(this);
  }
}
