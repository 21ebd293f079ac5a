package com.melsanex.platform.ui.draw;

import chart.IndicatorGraph;
import chart.MainGraph;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.MWException;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums.BarType;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.ChartTemplate;
import com.melsanex.platform.databean.InstrumentImpl;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalGuide;
import app.datacontext.StudyWrapper;
import app.drawing.AnalysisListener2;
import app.drawing.AnalysisModel;
import elliott.draw.ElliottWaveMarker;
import app.strategy.panel.StrategyPanel;
import app.chart.tools.InputHandlerBase;
import app.ui.Refreshable;
import app.wave.SyneRelComponent;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javax.swing.undo.UndoManager;

public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable {
  public static boolean enabled = false;
  
  boolean ready = false;
  private boolean loading = false;
  
  private LoadingPane loadingPane;
  private AnalysisListener2 chartListener = new SelectionRefreshListener(this);
  DockStation dockStation;
  
  BarCache graphs = new BarCache();
  private TimeAxis timeAxis;
  ChartSettingsModel settings;
  
  private boolean dirty = false;
  private AnalysisModel analysis;
  private boolean active = false;
  private boolean loading2 = false;
  DataManager dataSource;
  private boolean destroyed = false;
  private BarCache changeListeners = new BarCache();

  private boolean dirty2 = false;
  private long lastUpdate = 0;
  private boolean autoFit = false;
  private Dimension lastSize = null;
  private double lastScale = 0;
  private List strategies = new ArrayList(1);

  private List disposables = new ArrayList(1);
  long lastPopupTime = 0;
  private boolean busy = false;
  private boolean readOnly = false;
  private boolean allowDeferLoad = true;

  private InputHandlerBase crosshair;
  
  private ObjectProperty instrumentProperty = new SimpleObjectProperty();
  private BooleanProperty linkedProperty = new SimpleBooleanProperty();
  private BooleanProperty canUndoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty canRedoProperty = new SimpleBooleanProperty(false);
  
  
  public void refreshFigures() {
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      for (Figure f : (List<Figure>)g.getFigures()) {
        if (f == null) continue;

        if (f instanceof SyneRelComponent)
          ((SyneRelComponent)f).rebuildWave();

        if (f instanceof ElliottWaveMarker)
          ((ElliottWaveMarker)f).setHighlighted(true);
      }
    }
  }
  
  
  private List collectDrawableGraphs() {
    List list = new ArrayList();
    ChartSettingsModel s = getSettings();
    boolean showStudies = s.isShowStudies() && s.isShowGraphs();
    for (Graph g: (List<Graph>)graphs.getList()) {
      if (g.isPriceGraphVisible())
        list.add(g);
      else if (g instanceof IndicatorGraph && showStudies) {
        if (((IndicatorGraph)g).isEnabled())
          list.add(g);
      }
    }
    return list;
  }


  private void showLoadingOverlay() {
    // The overlay is added on the UI thread. The null check there keeps repeated calls from
    // stacking more than one loading pane.
    UIUtil.runLater(() -> {
      if (loadingPane != null) return;
      loadingPane = new LoadingPane(this);
      getChildren().add(loadingPane);
    });
  }

  
  void hideLoadingOverlay() {
    UIUtil.runLater(() -> {
      if (loadingPane == null) return;
      getChildren().remove(loadingPane);
      loadingPane = null;
      // Once the overlay is gone, the crosshair handler is re-attached so input reaches the chart
      // again.
      if (crosshair != null) crosshair.onAttach();
    });
  }

  
  private void updateGraphData() {
    // The field is copied into a local so the null check and the later calls see the same
    // reference.
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
    // The bar list, indexes and graph data are read and written under the instance lock, so all
    // graphs receive the same snapshot.
    synchronized (this) {
      List bars = dataSource.getBarList();
      // With no bars, every graph is cleared, including disabled ones, and the axis keeps only the
      // bar size.
      if (CommonUtil.isEmpty((Collection)bars)) {
        timeAxis.setBarSize(dataSource.getBarSize());
        timeAxis.setBarData(null, 0, 0);
        for (Graph g : (List<Graph>)graphs.getList()) {
          g.setData(null, 0, 0);
        }
        return;
      }

      int index = dataSource.getCurrentIndex();
      int offset = dataSource.getLastIndex();
      boolean axisChanged = timeAxis.setBarData(bars, index, offset);
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.setData(bars, index, offset);
      }

      // The crosshair is moved only when the time axis reports a change, and the move is deferred
      // to the UI thread.
      if (axisChanged)
        UIUtil.runLater(() -> updateCrossHairLocation() );
    }
  }

  
  public boolean isLoaded2() {
    DataManager dataSource = this.dataSource;
    return (dataSource == null || destroyed) ? false : dataSource.isAtLastBar();
  }

  
  /**
   * postAndReplace keeps at most one pending theme task, so bursts of updates restyle the chart
   * only once.
   */
  private void scheduleRepaint() {
    UIUpdater.postAndReplace(themeTask);
  }
  
  private UIUpdater.Task themeTask = () -> applyTheme();


  private void applyTheme() {
    if (destroyed) return;

    // The destroyed flag is checked again inside the deferred block, because the graph can be
    // destroyed before the UI thread runs it.
    UIUtil.runLater(() -> {
      if (destroyed) return;
      ChartTheme style = settings.getChartTheme();
      if (style == null) return;
      if (style.isGradient()) {
        setBackground(new Background(new BackgroundFill(style.BG_FX, CornerRadii.EMPTY, UIUtil.createInsets(0))));
      }

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.refreshStyle();
      }
    });
  }

  
  public void requestUpdate() {
    updateAll();
  }
  

  public void scheduleUpdate() {
    UIUpdater.postAndReplace(bottomUpdate);
  }


  private UIUpdater.Task bottomUpdate = () -> updateAll();


  private void updateAll() {
    MainGraph mainGraph = getMainGraph();
    // The busy flag prevents re-entry while an update, refresh, scroll or reload is running. A
    // call made during that time is dropped, not queued.
    if (busy || mainGraph == null || destroyed) return;

    busy = true;

    try {

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.prepareUpdate();
      }

      updateGraphData();
      // dirty2 is set by reloadData and notifyDataChanged, so the price range is refitted once to
      // the new bars and then cleared.
      if (dirty2) {
        mainGraph.fitRangeToBars();
        dirty2 = false;
      }

      layoutGraphs();
      scheduleRepaint();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      busy = false;
    }
  }


  public void refreshChart() {
    MainGraph mainGraph = getMainGraph();
    if (busy || mainGraph == null || destroyed) return;

    busy = true;

    try {

      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.prepareUpdate();
      }

      layoutGraphs();
      applyTheme();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    finally {
      busy = false;
    }
  }

  
  private void layoutGraphs() {
    try {
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;

        // Casting to MainGraph assumes that only the main graph reports its price graph as
        // visible.
        if (g.isPriceGraphVisible() && g.needsRebuild() && !((MainGraph)g).isAutoScalePriceOnly2()) {
          g.recalcLayout();
        }

        g.setVerticalOffset(0);
        g.recalcLayout();
      }

      MainGraph mg = getMainGraph();
      if (mg != null) {
        mg.fitSquareScale();
      }

      updateGraphSizes();

      boolean changes = syncAxisCount();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
        if (!g.isEnabled()) continue;
        g.refreshLabels();
      }

      // The axis offset is synced a second time because refreshing labels can change bar counts. A
      // change from either pass triggers one axis refresh.
      if (syncAxisCount()) changes = true;

      if (changes) {
        timeAxis.refresh();
      }
    }
    catch (Exception ex) {
     ex.printStackTrace();
    }
  }


  private boolean syncAxisCount() {
    if (timeAxis == null) return false;

    boolean hasBars = false;
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      if (!CommonUtil.isEmpty((Collection)g.getValues())) {
        hasBars = true;
      }
    }

    if (!hasBars) {
      // When no enabled graph has values, the offset is reset to 0, and the axis counts as changed
      // only if it was nonzero.
      if (timeAxis.getOffset() == 0) return false;
      timeAxis.setOffset(0);
    }
    else {
      int max = 0;
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        int i = g.getBarCount();
        if (i > max)
          max = i;
      }

      // The offset equals the largest bar count among enabled graphs. For example, graphs with 500
      // and 480 bars give an offset of 500. Returning false here skips the axis refresh.
      if (timeAxis.getOffset() == max) return false; // no change
      timeAxis.setOffset(max);
    }
    return true;
  }


  private void updateAndRedraw2(int deltaX, int deltaY) {
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
    if (busy) {
      CommonUtil.log.warning("CompositeGraph::updateAndRedraw() update in progress");
      return;
    }

    // A scroll with no movement on either axis does nothing. The check sits after the busy check,
    // so a zero scroll during an update still logs the warning.
    if (deltaX == 0 && deltaY == 0) return;

    try {
      busy = true;
      List bars = dataSource.getBarList();
      if (!CommonUtil.isEmpty((Collection)bars)) {
        boolean fullRepaint = false;
        for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue;
          // Incremental scrolling is only valid when every enabled graph's series matches the bar
          // list in size. One mismatch forces a full data reload instead.
          if (CommonUtil.isEmpty((Collection)g.getSeries())
              || g.getSeries().size() != bars.size()) {
            fullRepaint = true;
            CommonUtil.log.warning("CompositeGraph::updateAndRedraw() graph data is out of sync!");
            break;
          }
        }

        if (!fullRepaint) {
          int index = dataSource.getCurrentIndex();
          int offset = dataSource.getLastIndex();
          timeAxis.scroll(deltaX);
          for (Graph g : (List<Graph>)graphs.getList()) {
            if (!g.isEnabled()) continue;
            g.setBarRange(index, offset);
          }
        }
        else
          updateGraphData();
      }
      else {
        for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue;
          g.setData(null, 0, 0);
        }
      }
      
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.recalcLayout();
        // The vertical scroll is applied as a negative offset, so dragging by deltaY = 20 gives an
        // offset of -20.
        g.setVerticalOffset(-1 * deltaY);
      }
      
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
          if (!g.isEnabled()) continue;
          g.refreshLabels();
      }

      applyTheme();
    }
    finally {
      busy = false;
    }
  }


  private List getOrderedGraphs() {
    List list = graphs.getList();
    if (list.isEmpty()) return list;
    Graph first = (Graph)list.get(0);
    // The main graph must come first so its labels are refreshed before the others. The shared
    // list is returned as-is when it is already first, and a reordered copy otherwise.
    if (first.isPriceGraphVisible()) return list;
    List ordered = new ArrayList(list);
    MainGraph main = getMainGraph();
    ordered.remove(main);
    ordered.add(0, main);
    return ordered;
  }
  
  
  private void updateSingleGraph(Graph g) {
    DataManager dataSource = this.dataSource;
    if (dataSource == null || destroyed) return;
      List bars = dataSource.getBarList();
      if (CommonUtil.isEmpty((Collection)bars)) return;

      int index = dataSource.getCurrentIndex();
      int offset = dataSource.getLastIndex();
      g.setData(bars, index, offset);
  }


  public void reloadData() {
    final MainGraph mainGraph = getMainGraph();
    if (mainGraph == null || isDestroyed()) return;
    // The range stays locked during the reload and is always unlocked in finally, even if a step
    // throws.
    mainGraph.setRangeLocked(true);
    try {
      updateGraphData();
      getBarSeries().updateReplayValues();
      for (Graph g : (List<Graph>)graphs.getList()) {
        // Every graph is reset, including disabled ones, before the replay values are
        // reinitialized.
        g.reset();
      }

      dataSource.initReplayValues2();
      for (StrategyPanel p : (List<StrategyPanel>)disposables) {
        p.onStudyChanged();
      }

      mainGraph.notifyGraphChanged();
      dirty2 = true;
      updateAll();
    }
    finally {
      mainGraph.setRangeLocked(false);
    }
  }



  public void notifyDataChanged() {
    // This assumes a main graph exists and a data manager is set. There is no null guard here,
    // unlike reloadData.
    getMainGraph().setRangeLocked(true);
    try {
      updateGraphData();
      for (Graph g : (List<Graph>)graphs.getList())
        g.refreshValues();

      for (Ticker t : (List<Ticker>)dataSource.getInstrumentTickers()) {
        InstrumentImpl i = (InstrumentImpl)t;
        i.notifyProperties(t, "open", "high", "low", "bidPrice", "askPrice", "lastPrice");
      }

      for (StrategyPanel p : (List<StrategyPanel>)disposables) {
        p.onStudyReset();
      }

      getMainGraph().notifyGraphChanged();
      dirty2 = true;
      updateAll();
    }
    finally {
      getMainGraph().setRangeLocked(false);
    }
  }


  public boolean hasActiveStrategy() {
    if (CommonUtil.isEmpty((Collection)strategies)) return false;
    for (Object o : strategies) {
      StudyWrapper s = (StudyWrapper)o;
      if (s.isActive2()) return true;
    }
    return false;
  }


  public void updateStrategies() {
    if (CommonUtil.isEmpty((Collection)strategies)) return;
    for (Object o : strategies) {
      StudyWrapper s = (StudyWrapper)o;
      s.deactivateStrategy();
    }
  }


  public void recalcGraphs() {
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue;
      g.clearCache();
      g.rebuildCache();
    }
  }


  public void applyAnalysisSettings() {
    if (dataSource == null) return;
    ChartSettingsModel settings = getSettings();
    dataSource.setRollSettings(settings.getRollSettings());
    dataSource.setUseHistorical(settings.isShowGartleyLines());
    dataSource.setRestartDaily(settings.isUseHistoricalData());
    dataSource.setExtendedData(!settings.isExtendedDataDisabled());
    dataSource.setBarData(settings.getBarData());
    dataSource.setBarType(settings.getBarType());
    dataSource.setBarSize(this.settings.getBarSize());
    dataSource.setOfaSettings(this.settings.getOfaSettings());
    dataSource.setVisibleBars(computeVisibleBars());
    dataSource.setMaxBarsFixedSize(settings.getMaxBarsFixedSize());
    dataSource.setMaxBarsTimeBased(settings.getMaxBarsTimeBased());
    dataSource.setMaxTickDays(settings.getMaxTickDays());
    dataSource.setMaxTickDaysEnabled(settings.isMaxTickDaysEnabled());
    if (this.settings.getBarType() == BarType.PERCENT_CHANGE && this.settings.getPercentChangeBar() != null) {
      dataSource.setPercentChange(this.settings.getPercentChangeBar(), this.settings.getPercentChangeTime());
    }
  }


  public void repaintAxis() {
    timeAxis.refresh();
  }


  public void reloadAll() {
    if (busy) return;
    
    try {
      busy = true;
      for (Graph g : (List<Graph>)graphs.getList()) {
        if (!g.isEnabled()) continue;
        g.prepareUpdate();
      }
      
      final MainGraph mainGraph = getMainGraph();
      boolean fitOrders = (mainGraph != null && !CommonUtil.isEmpty((Collection)mainGraph.getValues()));
      for (Graph g : (List<Graph>)graphs.getList()) {
          if (!g.isEnabled()) continue; 
        // When the main graph has values, every other enabled graph is switched to label display
        // mode 3.
        if (g != mainGraph && fitOrders)
          g.getLabelSettings().setDisplayMode(3);

        g.recalcLayout();
        g.setVerticalOffset(0);
      }
      
      // Labels are refreshed both before and after the sizes and axis width are updated, so they
      // match the final layout.
      for (Graph g : (List<Graph>)getOrderedGraphs()) {

          if (!g.isEnabled()) continue; 
          g.refreshLabels();
      }
      updateGraphSizes();
      timeAxis.setWidth(computeChartWidth());

      for (Graph g : (List<Graph>)getOrderedGraphs()) {
          if (!g.isEnabled()) continue; 
        g.refreshLabels();
      }
      
      scheduleRepaint();
    }
    finally {
      busy = false;
    }
  }


  public BarSize getBarSize() {
    return settings == null ? null : settings.getBarSize();
  }


  public int computeVisibleBars() {
    updateGraphSizes();
    int minPixels = getBarInterval();
    return barsForZoom(minPixels);
  }


  public int computeBarWidthPixels() {
    return timeAxis.updateAxisWidth(computeChartWidth());
  }


  private int barsForZoom(int minPixels) {
    // The pixels-per-bar value is clamped to at least 1 to avoid division by zero. For example,
    // 800 pixels at 4 pixels per bar gives 200 bars.
    if (minPixels <= 0) minPixels = 1;
    return computeBarWidthPixels() / minPixels;
  }


  private int computeChartWidth() {
    // With no graphs, the width comes from the last known size if it is at least 100 pixels,
    // otherwise it falls back to 1000.
    if (graphs.isEmpty()) return lastSize != null && lastSize.width >= 100 ? lastSize.width : 1000;
    int width = (int)getWidth();
    // A pane narrower than 50 pixels is treated as not yet sized, so the last recorded size is
    // used if there is one.
    if (width < 50 && lastSize != null) width = lastSize.width;
    Graph g = (Graph)graphs.get(0);
    int count = g.barsForWidth(width);
    // A bar count of 10 or less means the pane has not been laid out yet. In that case the
    // listener width minus 100 is used instead, and 1000 if that is still 10 or less. For example,
    // a listener 900 pixels wide gives 800.
    if (count <= 10) {
      width = (int)getListener().getWidth() - 100;
      if (width <= 10) return 1000;
      return width;
    }
    return count;
  }


  private void updateGraphSizes() {
    int top = -1;
    int bottom = -1;
    
    // Insets are left untouched until the pane has a real size.
    if(getHeight() == 0 || getWidth() == 0) {
      return;
    }
    
    // All enabled graphs share the largest top and bottom insets, so their plot areas line up
    // vertically. Both start at -1, which is what applies when no graph is enabled.
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue; 
      int i = g.getTopInset();
      if (i > top)
        top = i;

      i = g.getBottomInset();
      if (i > bottom)
        bottom = i;
    }

    for (Graph g : (List<Graph>)graphs.getList()) {
      if (!g.isEnabled()) continue; 
      g.setTopInset(top);
      g.setBottomInset(bottom);
    }
  }
  
  
  public List getGraphs() {
    return graphs.getList();
  }

  public Graph findGraph(String name) {
    for (Graph g : (List<Graph>)graphs.getList()) {
      if (g.getName().equals(name)) return g;
    }
    return null;
  }


  public UndoManager getUndoManager() {
    return analysis == null ? null : analysis.getUndoManager();
  }


  private void bindSession(AnalysisModel chart) {
    // Rebinding the same model is a no-op. Otherwise the listeners, undo handler and selection are
    // moved from the old model, if it is still alive, to the new one.
    if(analysis == chart) {
      return;
    } 
    
    instrumentProperty.set(chart.getInstrument5());
    if(analysis != null && !analysis.isDestroyed()) {
      linkedProperty.unbind();
      analysis.removeUndoListener(undoableEditHandler);
      analysis.deselectFigure(this);
      analysis.removeListener2(chartListener);
    }
    
    analysis = chart; 
    
    analysis.addUndoListener(undoableEditHandler);
    analysis.selectFigure(this);        
    // An untitled model has no saved state to track, so the linked flag is fixed at false instead
    // of following the model's dirty state.
    if(chart.isUntitled()){
      linkedProperty.set(false);
    }    
    else {
      linkedProperty.bind(analysis.dirtyProperty());
    }
    analysis.addListener4(chartListener);    
  }
  
  
  public void rebindSaveable() {
    linkedProperty.bind(analysis.dirtyProperty());
  }
    

  public void applyDefaultTemplate(boolean override) {
    if (!AppSettings.isChartTemplatesEnabled()) return;
    ChartTemplate template = ChartTemplate.find(AppSettings.getDefaultTemplateId());
    if (template == null) return;
    
    for (ChartTemplate active : (List<ChartTemplate>)collectTemplates()) {
      // Templates are compared by identity, so the default template is not applied twice.
      if (active == template) return; // don't apply since this already exists on the chart
    }
    
    template.applyTemplate(this, false, override);
  }


  public ChartSettingsModel getSettings() {
    return settings;
  }
  

  public void saveAnalysis() {
    if (analysis == null) return;
    try {
      analysis.save(this);
    }
    catch(MWException e) {
      showErrorDialog("TITLE_ERROR_SAVE_ANALYSIS", e.getMessage());
    }
  }


  public void addVerticalGuide2(VerticalGuide guide) {
    // The same guide instance is ignored if it is already present. A different guide with the same
    // non-blank name replaces the existing one.
    if (changeListeners.contains(guide)) return;
    if (!CommonUtil.isBlank(guide.getName())) {
      VerticalGuide existing = findVerticalGuide(guide.getName());
      if (existing != null) {
        CommonUtil.log.warning("addVerticalGuide() replacing duplicate guide: " + guide.getName());
        changeListeners.remove(existing);
      }
    }

    changeListeners.add(guide);
    
    // An axis line is drawn only for a shown guide once the time axis exists.
    if (guide.isShown() && timeAxis!=null) {
      timeAxis.addLine(guide.getName(), guide.getTime().longValue());
      timeAxis.updateLine(guide, isDarkTheme());
    }
  }


  public List getVerticalGuides() {
    return changeListeners.getList();
  }

  
  public boolean hasVerticalGuide(String name) {
    return findVerticalGuide(name) != null;
  }
  

  public VerticalGuide findVerticalGuide(String name) {
    if (name == null) return null;
    for (VerticalGuide l : (List<VerticalGuide>)changeListeners.getList()) {
      if (CommonUtil.isEqual((Object)l.getName(), (Object)name)) return l;
    }
    return null;
  }


  public boolean hasData2() {
    return dataSource != null && dataSource.isReplayActive();
  }


  public List getStrategies() {
    return strategies;
  }


  public boolean hasStrategies() {
    return !CommonUtil.isEmpty((Collection)strategies);
  }


  public void addStrategy(StudyWrapper strategy) {
    addStrategyAt(strategy, -1, -1);
    refreshData();
  }


  private void addStrategyAt(final StudyWrapper strategy, int x, int y) {
    // Adding a strategy that is already present has no effect.
    if (strategies.contains(strategy)) return;
    StudyWrapper study = strategy;

    // a non-overlay study is moved onto its own new graph and replaced by that graph's study
    if(!strategy.getStudyInfo().isOverlay()){    
      IndicatorGraph graph = (IndicatorGraph)strategy.getPlotGraph().getGraphFactory().createGraph(settings);
      addGraph(graph);
      // The graphs are laid out right away only once the pane is taller than 100 pixels.
      if(this.getHeight() > 100) {
        layoutGraphs2();
      }
      // The original wrapper and its plot graph are destroyed. From here on the new graph's study
      // is the one tracked and shown in the panel.
      strategy.getPlotGraph().destroy();
      strategy.destroy();
      study = (StudyWrapper)graph.getStudy();
      study.onCreated();
    }
    strategies.add(study); 

    StrategyPanel p = new StrategyPanel(study);
    // A position of -1 on either coordinate leaves the panel at its default position.
    if (x != -1 && y != -1) {
      p.setPosition(x, y);
    }
    disposables.add(p);
    getOverlayPane().getChildren().add(p);
  }


  public boolean removeStrategy(final StudyWrapper strategy_) {
    if(strategy_ == null) return true;
    if (!strategies.contains(strategy_)) return true;
    // An active strategy cannot be removed. The user is told so and false is returned, while true
    // means it is gone or was never present.
    if(strategy_.isActive2()) {
     showMessage("TITLE_ACTIVE_STRATEGY", "MSG_ACTIVE_STRATEGY");
     return false;
    }
    
    strategies.remove(strategy_);
    
    // The loop iterates over a copy, so panels can be removed from disposables inside it. The
    // overlay child is removed later on the UI thread.
    for(StrategyPanel sp_ : new ArrayList<StrategyPanel>(disposables)) {
      if(sp_.getStrategy() == strategy_) {
        sp_.destroy();
        disposables.remove(sp_);
        UIUtil.runLater(() -> getOverlayPane().getChildren().remove(sp_) );
      }
    }
    
    if(!strategy_.isDestroyed()) {
      if(strategy_.getStudyInfo().isOverlay()){
        if(getMainGraph() != null){
          getMainGraph().removeStudy(strategy_);
        }
      }
      else {
        analysis.removeGraph(strategy_.getPlotGraph().getGraphFactory());
        removeGraph(strategy_.getPlotGraph());
        layoutGraphs2();
      }
    }
    return true;
  }


  public void setAutoFit(boolean s) {
    this.autoFit = s;
  }


  public boolean isAutoFit() {
    return autoFit;
  }

  
  public void setTimeOffset(long time) {
    this.lastUpdate = time;
  }
  
  
  public long getCurrentTime() {
    // During replay the data manager's time is used, otherwise the service clock.
    return (hasData2() && dataSource != null) ? dataSource.getTimeOffset() : ServiceManager.getCurrentTime();
  }


  public void setReadOnly(boolean s) {
    this.readOnly = s;
  }


  public boolean isReadOnly() {
    return readOnly;
  }

  
  private void updateUndoState() {
    // getUndoManager returns null when no analysis is bound, so this must only run after
    // bindSession.
    canUndoProperty.set(getUndoManager().canUndo());
    canRedoProperty.set(getUndoManager().canRedo());
  }


  public void refreshPanels() {
    if (dockStation == null) return;
    for (DockTab dt : (List<DockTab>)dockStation.getTabs()) {
      if (!(dt instanceof StudyDockPanel)) continue;
      StudyDockPanel sp = (StudyDockPanel)dt;
      sp.refreshTitle();
    }
  }
}
