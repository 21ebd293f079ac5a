package com.melsanex.platform.ui.draw;

import app.bars2.BaseBar;
import app.chart3.PriceGraph;
import app.chart3.StudyGraph;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.DomXmlUtil;
import com.melsanex.common.util.Interaction;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$PercentChangeBar;
import com.melsanex.platform.common.Enums$Scaling;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums$BarSizeType;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import app.strategy.panel.CursorDataPanel;
import chart.style.DrawingSettings;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.Property;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.geometry.Point2D;
import javafx.scene.layout.StackPane;
import javax.swing.undo.UndoManager;
import app.drawing.AnalysisModel;
import app.drawing.GraphModel;
import app.drawing.ModelFactory;
import app.drawing.StudyModel;
import org.w3c.dom.Element;
import app.datacontext.InstrumentOverlay;
import app.datacontext.StudyWrapper;
import app.ui.Refreshable;

@SuppressWarnings("rawtypes")
public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil,
    ChartListener, Refreshable
{
  private static final int MAX_UNDO_LEVELS = 20;

  public static boolean enabled = false;
  boolean ready = false;
  BarCache graphs = new BarCache();
  private TimeAxis timeAxis;
  ChartSettingsModel barSettings;
  private Stack barSizeStack = new Stack(); // Revert to prior bar sizes
  private boolean barSizeChanging = false; // Flag indicating the bar size is changing (will be reloading data)
  private boolean dirty = false; // Flag indicating we have changed bar sizes and need to set the default time span
  private AnalysisModel activeAnalysis; // Analysis that holds this graph

  private boolean active = false;
  DataManager dataSource;
  private boolean destroyed = false;
  private Interaction interaction;
  private boolean dirty2 = false;
  private double lastScale2 = -1;

  CursorDataPanel tooltip;
  private Point2D cursorLocation;
  private boolean dirty3 = false;
  private boolean blocked = false;
  private boolean noData = false;
  private boolean reloading = false;
  private boolean loading3 = false;
  private boolean allowDeferLoad = true;

  private Map barSizeMap = new HashMap();
  private ObjectProperty<MWInstrument> instrumentProperty = new SimpleObjectProperty();
  private ObjectProperty<Ticker> tickerProperty = new SimpleObjectProperty();
  private BooleanProperty crossHairEnabled = new SimpleBooleanProperty(AppSettings.getDefaultCrossHair());
  private BooleanProperty crossHairProperty = new SimpleBooleanProperty(AppSettings.getDefaultCrossHair());
  private BooleanProperty autoScale = new SimpleBooleanProperty(AppSettings.getDefaultAutoScale());
  private BooleanProperty compressedProperty = new SimpleBooleanProperty(false);
  private BooleanProperty linkedProperty = new SimpleBooleanProperty();
  private BooleanProperty canUndoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty canRedoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getConfig().is("groupStudies"));
  private BooleanProperty cursorDataProperty = new SimpleBooleanProperty(false);
  private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);
  private ObjectProperty contractProperty = new SimpleObjectProperty();
  private ObjectProperty barTypeProperty = new SimpleObjectProperty();
  private boolean loadingSettings = false;
  private ObjectProperty cursorProperty = new SimpleObjectProperty();
  private static Map barSizeCache = new HashMap();

  // Load the graph state from XML
  @SuppressWarnings("deprecation")
  private void loadFromXML2(Element source)
  {
    // The chart stays read-only during the load and is switched back near the end, followed by
    // endUpdate.
    setReadOnly(true);
    Element settings = DomXmlUtil.findChildElement("settings", source);
    if(settings != null)
    {
      // Settings are applied before the graphs are refreshed so they match the restored bar
      // settings.
      barSettings.loadXml(settings, getInstrument10());
      applyAnalysisSettings();
    }

    refreshGraphs2();
    for(Element gn : DomXmlUtil.getChildElementsByName("graph", source))
    {
      String id = gn.getAttribute("id"); // never null
      GraphModel analysisGraph = activeAnalysis.getGraph(id);
      // Strategy graphs are skipped here and rebuilt from the strategies element further down.
      if(analysisGraph != null && analysisGraph.isStrategy())
        continue;
      Graph g = findGraph(id);
      if(g == null) continue;

      int height = -1;
      // Older saves keep the height as the second token of a "width,height" size attribute; having
      // no size throws here.
      if(!CommonUtil.isNullOrEmpty(gn.getAttribute("height")))
        height = CommonUtil.parseInt(gn.getAttribute("height"));
      else
      {
        StringTokenizer st = new StringTokenizer(gn.getAttribute("size"), ",");
        st.nextToken();
        height = CommonUtil.parseInt(st.nextToken());
      }
      // Heights at or below the minimum are raised to it.
      if(height <= AppSettings.getMinGraphHeight())
        height = AppSettings.getMinGraphHeight();

      if(!g.isPriceGraphVisible())
        g.getContainer().setPrefHeight(height);
      else
      {
        PriceGraph pg = (PriceGraph)g;

        String autoScale = gn.getAttribute("autoscale");
        if(!CommonUtil.isNullOrEmpty(autoScale))
        {
          // The older boolean autoscale attribute takes precedence over scaleType.
          if(CommonUtil.toBoolean(autoScale))
            pg.setScaling(Enums$Scaling.AUTO_SCALE);
          else
            pg.setScaling(Enums$Scaling.PRICE_RANGE);
        }
        else // otherwise use the scale type
        {
          // An unknown or missing scaleType leaves the current scaling as it is.
          try{ pg.setScaling(Enums$Scaling.valueOf(gn.getAttribute("scaleType"))); }
          catch(Exception exc) {}
        }

        String autoScalePrice = gn.getAttribute("autoScalePrice");
        if(!CommonUtil.isNullOrEmpty(autoScalePrice))
          pg.setAutoScalePriceOnly(CommonUtil.toBoolean(autoScalePrice));

        if(pg.getScaling() == Enums$Scaling.PRICE_RANGE)
        {
          gn.getAttribute("range");

          String lockRange = gn.getAttribute("lockRange");
          if(!CommonUtil.isNullOrEmpty(lockRange))
            pg.setFitToData(CommonUtil.toBoolean(lockRange));

          // The saved range is rounded with the instrument's rounding before use.
          double max = getInstrument10().round(CommonUtil.parseDouble(gn.getAttribute("max")));
          double min = getInstrument10().round(CommonUtil.parseDouble(gn.getAttribute("min")));
          pg.getAxis().setRange(min, max);
        }
        else if(pg.getScaling() == Enums$Scaling.SQUARE)
        {
          pg.setSquareScale(CommonUtil.parseDouble(gn.getAttribute("squarePrice")));
          pg.setSquareTicks(CommonUtil.parseInt(gn.getAttribute("squareBars")));
        }

        Element an = DomXmlUtil.findChildElement("axes", gn);
        if(an != null)
        {
          for(Element e2 : DomXmlUtil.getChildElementsByName("axis", an))
          { // load inset settings
            String key = e2.getAttribute("id");
            if(CommonUtil.isNullOrEmpty(key)) continue;
            // The "price" axis id stands for the main instrument; any other id names an overlay.
            if(key.equals("price")) // main instrument?
            {
              g.getAxis().setTopInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("topInset")));
              g.getAxis().setBottomInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("bottomInset")));
            }
            else
            {
              InstrumentOverlay os = g.getOverlay(key);
              if(os == null)
                CommonUtil.logger.warning("CompositeGraph::loadFromXML() Instrument Study not found: " + key);
              else
              {
                os.getGraphComponent().setTopInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("topInset")));
                os.getGraphComponent().setBottomInset(CommonUtil.parseDoubleOrDefault(e2.getAttribute("bottomInset")));
              }
            }
          }
        }
      }

      String drawings = gn.getAttribute("indicatorLines");
      if(!CommonUtil.isNullOrEmpty(drawings))
      {
        List indicators = g.getIndicatorNames();
        for(String line : CommonUtil.split(drawings, ','))
        {
          String name = IndicatorHome.convertOldName(line);
          // Names are converted from legacy forms and added only when not already present.
          if(!indicators.contains(name))
            indicators.add(name);
        }
      }
    }

    // Load the Strategies
    Element sn = DomXmlUtil.findChildElement("strategies", source);
    if(sn != null)
    {
      PriceGraph pg = getMainGraph();
      for(Element e : DomXmlUtil.getChildElementsByName("strategy", sn))
      {
        StudyModel sm = StudyModel.fromXml(DomXmlUtil.getFirstChildElement(e));
        if(sm == null || sm.getStudyInfo() == null || !sm.getStudyInfo().isSupported())
          continue;
        StudyWrapper wrapper = null;
        if(sm.getStudyInfo().isOverlay())
        {
          wrapper = sm.createStudyWrapper(pg);
          if(wrapper == null) continue;
          // Remove a version of the study if it already exists
          for(Figure fig : pg.getFigures())
          {
            if(!(fig instanceof StudyWrapper)) continue;
            if(sm.isSameStudy(((StudyWrapper)fig).getStudyModel()))
              pg.removeFigure(fig);
          }
          pg.addFigure(wrapper);
        }
        else // study in its own window
        {
          String name = sm.getStudyName();
          GraphModel gm = activeAnalysis.getGraph(name);
          // When the analysis has no graph under this name, a new strategy study graph is made
          // with a fresh study key.
          if(gm == null)
          {
            gm = new GraphModel(Enums$Graph.STUDY, true);
            sm.resetStudyKey();
            gm.setStudy(sm);
            gm.setStrategy(true);
          }

          StudyGraph sg = new StudyGraph(gm);
          sg.setContext(barSettings);
          sg.initGraph();
          wrapper = (StudyWrapper)sg.getStudy();
          addGraph(sg);
        }

        int x = CommonUtil.parseInt(e.getAttribute("x"));
        int y = CommonUtil.parseInt(e.getAttribute("y"));
        addStrategyAt(wrapper, x, y);
      }
    }

    Element cursorData = DomXmlUtil.findChildElement("cursor_data", source);
    if(cursorData != null && CommonUtil.toBoolean(cursorData.getAttribute("visible")))
    {
      tooltip = new CursorDataPanel(this);
      int x = CommonUtil.parseInt(cursorData.getAttribute("x"));
      int y = CommonUtil.parseInt(cursorData.getAttribute("y"));
      tooltip.setPosition(new Point2D(x, y));
      getCursorDataProperty().set(true);
    }

    // Load all of the figures from the XML based on the keys
    Element cn = DomXmlUtil.findChildElement("components", source);
    if(cn != null)
    {
      for(Element gn : DomXmlUtil.getChildElementsByName("graph", cn))
      {
        Graph g = findGraph(gn.getAttribute("id"));
        if(g == null)
        {
          CommonUtil.logger.warning("CompositeGraph::reload() graph not found: " + gn.getAttribute("id"));
          continue;
        }
        // The highest key is tracked here but is not used anywhere else in this method.
        int figureKey = 0;
        for(Element e : DomXmlUtil.getChildElements(gn))
        {
          try
          {
            DrawingSettings s = ModelFactory.readXML2(e);
            if(s == null)
              continue;
            // Track the highest figure key
            if(!CommonUtil.isEmptyValue(s.getKey()))
            {
              int k = CommonUtil.parseIntValue(s.getKey()); // get key from saved model
              if(k > figureKey)
                figureKey = k;
            }
            Figure fig = s.createFigure(g);
            g.addFigure(fig);
          }
          catch(Exception e2)
          {
            e2.printStackTrace();
          }
        }
      }
    }
    refreshData();
    setReadOnly(false);
    // The live ticker is switched on only after the figures are in place.
    dataSource.activateLiveTicker(true);
    endUpdate();
  }

  public void refreshGraphs()
  {
    for(Graph g : graphs.getAll())
      g.refresh();
  }

  @Override
  public Property getProperty(String propName)
  {
    switch (propName)
    {
    case "autoScale":
      return autoScale;
    case "lockComponents":
      return compressedProperty;
    case "modified":
      return linkedProperty;
    case "canUndo":
      return canUndoProperty;
    case "canRedo":
      return canRedoProperty;
    case "groupStudies":
      return groupStudiesProperty;
    case "cursorData":
      return cursorDataProperty;
    case "hiddenComponents":
      return hasHiddenComponents;
    default:
    {
      ChartSettingsModel settings = getSettings();
      // Names not handled above are looked up in the chart settings; the result is null when there
      // are no settings.
      return settings == null ? null : settings.getProperty(propName);
    }
    }
  }

  public ReadOnlyObjectProperty getSelectedGraphProperty() { return contractProperty; }

  public CursorDataPanel getCursorData() { return tooltip; }

  public Point2D getCursorLocation() { return cursorLocation; }
  public void moveSelectedFigures(Point2D loc) { cursorLocation = loc; }

  public boolean isModified() { return linkedProperty.get(); }
  public BooleanProperty getModifiedProperty() { return linkedProperty; }
  public BooleanProperty getCanUndoProperty() { return canUndoProperty; }
  public BooleanProperty getCanRedoProperty() { return canRedoProperty; }

  public boolean isGroupStudies() { return groupStudiesProperty.get(); }
  public void setGroupStudies(boolean v) { groupStudiesProperty.set(v); }
  public BooleanProperty getGroupStudiesProperty() { return groupStudiesProperty; }
  public BooleanProperty getCursorDataProperty() { return cursorDataProperty; }
  public BooleanProperty getHiddenComponentsProperty() { return hasHiddenComponents; }

  public boolean isRealtime() { return crossHairEnabled.get(); }
  public BooleanProperty getRealtimeProperty() { return crossHairEnabled; }
  public BooleanProperty getScrollLockProperty() { return crossHairProperty; }
  public ObjectProperty getSelectedStudyProperty() { return cursorProperty; }

  public void undo()
  {
    UndoManager undoManager = getUndoManager();
    AnalysisModel analysis = getAnalysis();
    // Nothing happens without an undo manager, an analysis, or something to undo.
    if(undoManager == null || analysis == null || !undoManager.canUndo()) return;
    // Undo runs inside begin/end update so all its changes go out as one update, and endUpdate
    // still runs if the undo fails.
    analysis.beginUpdate();
    try
    {
      undoManager.undo();
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
    analysis.endUpdate();
    updateUndoState();
  }

  public void redo()
  {
    UndoManager undoManager = getUndoManager();
    AnalysisModel analysis = getAnalysis();
    // Redo follows the same guards and update bracket as undo.
    if(undoManager == null || analysis == null || !undoManager.canRedo()) return;
    analysis.beginUpdate();
    try
    {
      undoManager.redo();
    }
    catch(Exception exc)
    {
      exc.printStackTrace();
    }
    analysis.endUpdate();
    updateUndoState();
  }

  @Override
  public boolean isDestroyed() { return destroyed; }

  public MWInstrument getInstrument10() { return instrumentProperty.get(); }

  public Ticker getTicker() { return tickerProperty.get(); }
  public ReadOnlyObjectProperty getTickerProperty() { return tickerProperty; }

  public AnalysisModel getAnalysis() { return activeAnalysis; }

  public boolean isDefaultAnalysis()
  { // Window belongs to the default analysis collection?
    return activeAnalysis != null && activeAnalysis.isUntitled();
  }

  public String getAnalysisName()
  {
    // The default analysis has an empty name; a missing analysis name falls back to "Primary
    // Analysis".
    if(isDefaultAnalysis()) return "";
    if(activeAnalysis != null && activeAnalysis.getAnalysis() != null)
      return activeAnalysis.getAnalysis().getName();
    return "Primary Analysis";
  }

  public String getTitleWithSymbol()
  {
    return getInstrument10().getSymbolDisplay() + " - " + barSettings.getBarSize();
  }

  public String getTitle()
  {
    if(activeAnalysis == null) return "";
    // The localized result is discarded, so an empty title still shows as empty.
    if(CommonUtil.isNullOrEmpty(activeAnalysis.getTitle()))
      localize("UNTITLED", new Object[0]);
    return activeAnalysis.getTitle() + " - " + barSettings.getBarSize();
  }

  public void setPercentChangeBar(Enums$PercentChangeBar type, long time)
  {
    // Nothing happens once the chart is destroyed or has no data source.
    if(destroyed || dataSource == null) return;

    dataSource.setPercentChange(type, time);
    getSettings().setPercentChangeBar(type);
    getSettings().setPercentChangeTime(time);
    requestUpdate();
  }

  void barSizeUpdated2(BarSize bs)
  {
    // A bar size set from outside a zoom step invalidates the zoom-out history.
    if(!barSizeChanging)
      barSizeStack.clear();
    lastScale2 = -1;

    BarSize normalized = BarAggregator.normalize(bs);
    // Normalization returns a different object when it adjusts the size; setting it re-enters this
    // method with the adjusted size, so this pass stops.
    if(normalized != bs) // bar size was adjusted, apply the adjusted size instead
    {
      barSettings.setBarSize(normalized);
      barSizeChanging = false;
      return;
    }

    // Instruments without historical data fall back to 10-tick bars, which need no history
    // request.
    if(!bs.isTick() && !ServiceManager.hasHistoricalData(getInstrument10()))
    {
      CommonUtil.logger.warning("barSizeUpdated() historical data not supported set bar size to tick(10) (bs=" + bs + ")");
      barSettings.setBarSize(BarSize.getBarSize(Enums$BarSizeType.TICK, 10));
      barSizeChanging = false;
      return;
    }
    // Intraday sizes on an instrument without intraday data fall back to 1440-minute daily bars.
    if(bs.isIntraday() && !getInstrument10().hasIntradayData())
    {
      CommonUtil.logger.warning("barSizeUpdated() instrument does not support intraday data: " +
          getInstrument10().getSymbol() + " bs=" + bs + " setting to daily bars");
      barSettings.setBarSize(BarSize.getBarSize(Enums$BarSizeType.LINEAR, 1440));
      barSizeChanging = false;
      return;
    }

    timeAxis.setBarSize(bs);
    // Only an active chart reloads now; an inactive one just resets its source and clears the flag
    // itself.
    if(active)
      reloadForBarSize(bs);
    else if(dataSource != null)
    {
      dataSource.setBarSize(bs);
      dataSource.reset();
      barSizeChanging = false;
    }

    for(Graph g : graphs.getAll())
    {
      g.onRefresh();
      g.repaintAxis();  // need to update the axis as well
    }
  }

  private void reloadForBarSize(BarSize bs) // only called when active
  {
    final DataManager ds = dataSource;
    // A bar size change that arrives while settings load is consumed here and both flags are
    // cleared, so no reload runs for it.
    if(loadingSettings || ds == null || destroyed)
    {
      loadingSettings = false;
      barSizeChanging = false;
      return;
    }

    BarSize bs2 = BarAggregator.normalize(bs);

    refreshGraphs();
    ds.setBarSize(bs2);
    reloadData(true);
  }

  public void reloadData(boolean updateStudies)
  {
    DataManager source = dataSource;
    if(source == null || destroyed) return;

    // Bar count, current time and last bar end are read before reset, since reset may clear what
    // they come from.
    int bars = getRequiredBars();
    long time = getCurrentTime();
    BarSize bs = source.getBarSize();
    long endTime = source.getLastBarEnd();

    source.reset();
    syncGraphState();

    if(source.isReplayActive())
    {
      // Replay reloads through its own path and returns; the finally block clears the change flags
      // even when no bars arrive.
      source.startReplay(time, bars, () ->
      {
        try
        {
          if(!source.hasBars()) hideLoadingOverlay();
          if(!source.hasBars())
          {
            // Both callbacks return quietly while a load is still running so the no-data error
            // appears only once loading is done.
            if(source.isLoading()) return;
            source.clearLoadFlags();
            getNotifier().showError("TITLE_NO_DATA", "E_BAR_SIZE_NO_DATA");
            return;
          }
          reloadData();
          // A bar size change skips repositioning; otherwise the chart is repositioned after
          // loading.
          if(!barSizeChanging) dirty2 = true; // need to reposition the chart after loading
          if(updateStudies)
          {
            for(Graph g : graphs.getAll())
            {
              if(!g.isActive()) continue;
              g.updateData();
            }
          }
          // dirty is set by revertBarSize so the restored size opens at the default time span.
          if(dirty) zoomTo(AppSettings.getDefaultTimeSpan());
          // Layout is posted to the JavaFX thread because the callback may run elsewhere.
          Platform.runLater(() -> layoutGraphs2());
        }
        finally
        {
          barSizeChanging = false;
          dirty = false;
        }
      });
      return;
    }

    // For fixed size bars past the end of the loaded data, reload up to the last bar
    long reloadTime = time + 60000; // calc to the next minute
    if(bs.isFixedSize() && reloadTime > endTime && source.hasBars())
    {
      // If the latest data was never loaded, the request ends at the last loaded bar and asks only
      // for the visible count.
      if(!source.isLatestDataLoaded()) // reset to last possible bar
      {
        reloadTime = endTime;
        bars = computeVisibleBars();
      }
    }

    loadWithCallback(bs, reloadTime, bars, true, () -> {
      try
      {
        // The field is read again because the chart may have dropped its source while the load
        // ran.
        DataManager dataSource = this.dataSource;
        if(dataSource == null) return;
        if(!dataSource.hasBars())
        {
          if(source.isLoading()) return;
          dataSource.clearLoadFlags();
          getNotifier().showError("TITLE_NO_DATA", "E_BAR_SIZE_NO_DATA");
          return;
        }
        if(!barSizeChanging) dirty2 = true; // need to reposition the chart after loading
        if(updateStudies)
        {
          for(Graph g : graphs.getAll())
          {
            if(!g.isActive()) continue;
            g.updateData();
          }
        }
        if(dirty) zoomTo(AppSettings.getDefaultTimeSpan());
        Platform.runLater(() -> layoutGraphs2());
      }
      finally
      {
        barSizeChanging = false;
        dirty = false;
        // The loading overlay is hidden on every exit, including the no-data and early-return
        // paths.
        hideLoadingOverlay();
      }
    });
  }

  public List getBars()
  { // Provides external access to the bars
    if(dataSource == null) return Collections.EMPTY_LIST;
    return dataSource.getBarList();
  }

  public void setAutoScale(boolean v)
  {
    autoScale.set(v);
  }

  public boolean isAutoScale() { return autoScale.get(); }

  public boolean isLockComponents() { return compressedProperty.get(); }

  public int getBarInterval() { return barSettings.getInterval(); }

  public void revertBarSize()
  {
    if(!barSizeStack.isEmpty())
    {
      dirty = true;
      // The bottom of the stack is the size before the first zoom-out, so a revert jumps straight
      // back to it.
      barSettings.setBarSize((BarSize)barSizeStack.firstElement());
      barSizeStack.clear();
    }
    else
      zoomTo(AppSettings.getDefaultTimeSpan());
  }

  public void zoom(int i)
  {
    if(destroyed || dataSource == null || barSizeChanging) return;
    // The first ratio of required to visible bars is kept in lastScale2 so later zooms reuse it;
    // barSizeUpdated2 resets it to -1.
    double scale = lastScale2;
    if(scale <= 0)
    {
      int n = getRequiredBars();
      // For example 300 required bars over 200 visible gives a scale of 1.5.
      scale = (double)n / dataSource.getVisibleBars();
    }
    zoomToBar(i, scale, dataSource.getLastBar(), isLoaded2());
    lastScale2 = scale;
  }

  public void zoomToBar(int i, double ratio, BaseBar lastBar, boolean latest)
  {
    BarSize bs = getBarSize();
    if(bs == null || barSizeChanging) return;

    // Set before any branch so re-entrant zooms are refused; each return path below must clear it
    // or hand it to an async callback that does.
    barSizeChanging = true;
    // Stepping by bar size only applies to fixed-size bars at interval 1; every other case falls
    // through to changing the interval.
    if(barSettings.isStepping() && bs.isFixedSize() && getBarInterval() == 1)
    {
      if(i < 1) // zoom out: double the bar size
      {
        // The stack is capped at MAX_UNDO_LEVELS entries so repeated zoom-out stops doubling after
        // 20 steps.
        if(barSizeStack.size() >= MAX_UNDO_LEVELS) // too many undo levels, ignore increasing bar size
        {
          barSizeChanging = false;
          return;
        }
        // Zoom-out doubles the interval; 5 minutes becomes 10, then gets adjusted to a supported
        // aggregate size.
        BarSize newval = BarSize.getBarSize(bs.getType(), bs.getIntervalType(), bs.getInterval() + bs.getInterval());
        newval = BarAggregator.adjustForInputs(newval); // adjust to a supported aggregate size
        // 24 * 60 * 200 is 288000 minutes, the 200-day cap on stepped zoom-out.
        if(newval.getIntervalMinutes() > 24 * 60 * 200) // >200 days
        {
          barSizeChanging = false;
          return; // don't go any higher
        }

        barSizeStack.push(bs);
        // When the doubled size equals the current setting no reload will run, so the flag is
        // cleared here or zoom and zoomToBar would stay blocked.
        barSizeChanging = !newval.equals(barSettings.getBarSize()); // only reload if the bar size changed
        barSettings.setBarSize(newval);

        return;
      }
      else // zoom in: restore the prior bar size
      {
        if(!barSizeStack.isEmpty())
        {
          BarSize prior = (BarSize)barSizeStack.pop();
          // A zoom-out that triggered a normalization can leave the current size on top of the
          // stack, so it is discarded and the entry beneath is restored; this pops twice and needs
          // two entries in that case.
          if(prior == getBarSize())
            prior = (BarSize)barSizeStack.pop();
          barSizeChanging = !prior.equals(barSettings.getBarSize()); // only reload if the bar size changed
          barSettings.setBarSize(prior);
          return;
        }
      }
    }

    // The interval is never below 1.
    if(i < 1) i = 1;
    barSettings.setInterval(i);

    final DataManager ds = dataSource;
    if(ds == null || destroyed || !ds.hasBars())
    {
      barSizeChanging = false;
      return;
    }

    int startIx = -1;
    if(latest)
      startIx = dataSource.getBarList().size()-1;
    else if(lastBar != null)
    {
      startIx = ds.getBarList().indexOf(lastBar);
      if(startIx < 0)
      {
        // The last bar object may have been replaced by a reload, so the bar covering its midpoint
        // time is looked up instead; startIx can still be -1 when no bar matches.
        lastBar = ds.getBarAt((lastBar.getStartTime() + lastBar.getEndTime()) / 2);
        startIx = ds.getBarList().indexOf(lastBar);
      }
    }

    int n = barsForZoom(i);
    ds.setVisibleBars(barsForZoom(i));
    // When anchored on the final bar, the window scales by the zoom ratio; with barsForZoom 200
    // and ratio 1.5 the count becomes 300.
    if(startIx == ds.getBarList().size()-1)
      n = (int)(barsForZoom(i) * ratio);

    // History is fetched only when the window would start before the first loaded bar and the
    // source still has older bars to give; otherwise the view is positioned directly on the bars
    // already held.
    if(startIx - n < 0 && !ds.hasEnoughHistory() && !ds.isLoadedFromStart())
    { // Load more history to fill the time span
      List list = ds.getBarList();
      // The count grows by the bars after startIx so the async load covers the whole window; with
      // 500 bars, startIx 480 and n 100 the request becomes 120 bars.
      n += (list.size() - startIx); // add any future bars

      long time;
      if(ds.isLatestDataLoaded())
        time = getCurrentTime();
      else
        time = ((BaseBar)list.get(list.size()-1)).getEndTime();
      ds.loadLatestAsync(time, n, () ->
      { // callback after the history is loaded
        barSizeChanging = false;
        hideLoadingOverlay();
        if(isDestroyed())
          return;
        timeAxis.refresh(); // in case a bar size change altered the end timestamp
        requestUpdate();
      });
    }
    else
    {
      if(latest)
        startIx = dataSource.getBarList().size()-1;
      ds.setLastIndex(startIx);
      ds.setCurrentIndex(startIx - n);
      refreshView();
      timeAxis.refresh();
      updateAll();
      barSizeChanging = false;
    }
  }

}
