package com.melsanex.platform.ui.draw;

import app.chart.ChartPanel;
import app.datacontext.InstrumentOverlay;
import app.datacontext.StudyWrapper;
import app.drawing.AnalysisCache;
import drawing.AlertModel;
import app.drawing.ComponentModel;
import app.drawing.GraphModel;
import app.drawing.ModelFactory;
import app.drawing.StudyModel;
import graphs.IndicatorGraph;
import graphs.MainGraph;
import app.strategy.panel.CursorDataPanel;
import app.strategy.panel.HiddenComponentsPanel;
import app.strategy.panel.StrategyPanel;
import chart.style.DrawingSettings;
import app.ui.Refreshable;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.dock.DockStation;
import com.melsanex.common.ui.dock.DockTab;
import com.melsanex.common.ui.util.QueryProperty;
import com.melsanex.common.util.BarCache;
import com.melsanex.platform.common.AppSettings;
import com.melsanex.platform.common.ConfigListener;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$Graph;
import com.melsanex.platform.common.Enums$Scaling;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.IndicatorHome;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.ui.draw.component.LineBasedComponent;
import com.melsanex.platform.ui.draw.component.graph.TimeAxis;
import com.melsanex.platform.ui.draw.component.graph.VerticalAxis;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.layout.StackPane;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class CompositeGraph extends StackPane implements QueryProperty, ConfigListener, SettingsJsonUtil, ChartListener, Refreshable
{
 public static boolean enabled = false;

 boolean ready = false;
 DockStation dockStation;
 BarCache graphs = new BarCache();
 private TimeAxis timeAxis;
 ChartSettingsModel barSettings;
 private Stack barSizeStack = new Stack<>();
 private boolean dirty = false;
 private Stack historyStack = new Stack<>();
 private JSONObject deferredState;
 DataManager dataSource;
  private ChartPanel chartModel;
 private boolean destroyed = false;
 private BarCache changeListeners = new BarCache();
 private boolean initialized = false;
 private Dimension lastSize = null;
 private Integer lastDisplayBars = null;
 private List disposables = new ArrayList(1);
 CursorDataPanel tooltip;
 HiddenComponentsPanel hiddenBox;
 private boolean loading = false;
 private boolean allowDeferLoad = true;

  private BooleanProperty autoScale = new SimpleBooleanProperty(AppSettings.isDefaultAutoScale());
  private BooleanProperty compressedProperty = new SimpleBooleanProperty(false);
  private BooleanProperty linkedProperty = new SimpleBooleanProperty();
  private BooleanProperty canUndoProperty = new SimpleBooleanProperty(false);
  private BooleanProperty groupStudiesProperty = new SimpleBooleanProperty(AppSettings.getSettings().is("groupStudies"));
  private BooleanProperty cursorDataProperty = new SimpleBooleanProperty(false);
  private BooleanProperty hasHiddenComponents = new SimpleBooleanProperty(false);
 private boolean layoutPending = false;
 private ObjectProperty valueProperty = new SimpleObjectProperty();

  public void fromJSON(JSONObject obj, boolean loadReplay, boolean loadModel, boolean loadAxisSettings)
  {
    loading = true;
    try
    {
      MWInstrument instrument = getInstrument();
      // The analysis is loaded when the caller asks for it, or when the saved state carries no
      // embedded model.
      if(loadModel || !obj.has("model"))
        loadAnalysis(instrument, obj);

      // The chart stays read only while state is restored and is released near the end; the
      // finally block clears only the loading flag, so an exception leaves it read only.
      setReadOnly(true);

      if(obj.has("width"))
        lastSize = new Dimension(obj.getInt("width"), obj.getInt("height"));

      if(loadReplay && obj.has("lastDisplayBars"))
        lastDisplayBars = obj.getInt("lastDisplayBars");

      Enums$ChartLink link = chartModel == null ? null : chartModel.getLink();
      boolean defaultSettings = true;
      if(link != null && link.isLinkBarSize())
      {
        // With a bar size linked chart that already has a bar size, the context is loaded without
        // default settings so the linked bar size is not replaced.
        if(barSettings.getBarSize() != null)
          defaultSettings = false;
      }
      barSettings.reset();
      barSettings.load(obj.obj("ctx"), defaultSettings);

      if(obj.has("barSizeStack"))
      {
        barSizeStack.clear();
        for(String barStr : (List<String>)obj.getStringList("barSizeStack"))
          barSizeStack.add(SettingsJsonUtil.parseBarSize(barStr));
      }

      if(obj.has("autoScale"))
        autoScale.set(obj.is("autoScale"));
      if(obj.has("lockComponents"))
        compressedProperty.set(obj.is("lockComponents"));

      timeAxis.setBarSize(barSettings.getBarSize());

      applyAnalysisSettings();

      changeListeners.notifyChanged();
      refreshGraphs();

      MainGraph mg = getMainGraph();
      if(mg != null)
      {
        mg.setAutoScale(autoScale.get());
        if(mg.isAutoScale())
        {
          mg.getPriceAxis().setTopPadding((double)AppSettings.getDefaultTopPadding());
          mg.getPriceAxis().setBottomPadding(AppSettings.getDefaultBottomPadding());
        }
      }

      List newGraphs = new ArrayList();
      for(JSONObject props : (List<JSONObject>)obj.getObjList("graphs"))
      {
        // Saved entries whose id no longer matches a graph are skipped, so they are left out of
        // the new order and take no saved settings.
        Graph g = findGraph(props.str("id"));
        if(g == null) continue;
        newGraphs.add(g);

        if(!g.isMainGraph())
          g.getPane().setPrefHeight(CommonUtil.max(props.getInt("height"), AppSettings.getMinGraphHeight()));
        else
        {
          // A saved entry without "scaleType" means auto scale, because getNVPs omits the field
          // when it equals AUTO_SCALE.
          mg.setScaling(props.has("scaleType") ? Enums$Scaling.valueOf(props.str("scaleType")) : Enums$Scaling.AUTO_SCALE);
          // Keeps the autoScale property in step with the scaling that was just restored on the
          // main graph.
          autoScale.set(mg.isAutoScale());

          mg.setPriceMoveEnabled(props.is("tfeEnabled", true));
          mg.setTicksPerStep(props.getInt("tfe", 2));
          if(props.has("autoScalePrice"))
            mg.setAutoScalePriceOnly(props.is("autoScalePrice"));

          List<JSONObject> axes = props.getObjList("axes");
          for(JSONObject axisProps : axes)
          {
            String id = axisProps.str("id");
            VerticalAxis axis;
            if(id.equals("price"))
              axis = mg.getPriceAxis();
            else
            {
              InstrumentOverlay overlay = g.getOverlay(id);
              // An axis saved for an overlay that is no longer on the graph is skipped instead of
              // failing.
              if(overlay == null) continue;
              axis = overlay.getAxis();
            }
            axis.setTopPadding(axisProps.getDouble("top"));
            axis.setBottomPadding(axisProps.getDouble("bottom"));
          }
          if(mg.getScaling() == Enums$Scaling.PRICE_RANGE)
          {
            mg.setFitToData(props.is("lockRange"));
            // The saved price range is applied only when axis settings are requested; the lock
            // flag is restored either way.
            if(loadAxisSettings)
              mg.getPriceAxis().setRange(instrument.round(props.getDouble("min")), instrument.round(props.getDouble("max")));
          }
          else if(mg.getScaling() == Enums$Scaling.SQUARE)
          {
            mg.setSquareScale(props.getDoubleObj("squarePrice"));
            mg.setSquareTicks(props.getInteger("squareBars"));
          }
        }

        if(props.has("indicatorLines"))
        {
          List indLines = g.getIndicatorLines();
          List<String> arr = (List<String>)CommonUtil.split(props.str("indicatorLines"), ',');
          for(String id : arr)
          {
            // Old indicator names are converted first, and an id already in the list is not added
            // twice.
            String newId = IndicatorHome.convertOldName(id);
            if(!indLines.contains(newId)) indLines.add(newId);
          }
        }
      }

      // Graphs not listed in the saved state keep their place after the listed ones
      if(!CommonUtil.isEmpty((Collection)newGraphs))
      {
        for(Graph g : (List<Graph>)graphs.getItems())
        {
          if(!newGraphs.contains(g))
            newGraphs.add(g);
        }
        graphs.setItems(newGraphs);
      }

      if(loadReplay)
      {
        for(JSONObject strat : (List<JSONObject>)obj.getObjList("strategies"))
        {
          // A strategy entry without a "strategy" object is logged and skipped.
          if(!strat.has("strategy"))
          {
            CommonUtil.log.warning("CompositeGraph::fromJSON() strategy not found: "+strat);
            continue;
          }
          StudyModel sd = new StudyModel();
          sd.fromJSON(strat.obj("strategy"));
          // Strategies whose descriptor cannot be found or is not supported are dropped without a
          // warning.
          if(sd.getDescriptor() == null || !sd.getDescriptor().isSupported()) continue;
          StudyWrapper wrapper;
          if(sd.getDescriptor().isOverlay())
          {
            wrapper = sd.createWrapper(mg);
            if(wrapper == null) continue;

            for(Figure fig : (List<Figure>)mg.getFigures())
            {
              if(!(fig instanceof StudyWrapper)) continue;
              StudyWrapper w = (StudyWrapper)fig;
              if(!sd.matches(w.getStudyModel())) continue;
              mg.removeFigure(fig);
            }
            mg.addFigure(wrapper);
          }
          else
          {
            GraphModel gm = new GraphModel(Enums$Graph.STUDY, true);
            sd.initialize();
            gm.addStudy(sd);
            IndicatorGraph graph = (IndicatorGraph)gm.createGraph(barSettings);
            wrapper = (StudyWrapper)graph.getStudyFigure();
          }
          java.awt.geom.Point2D loc = strat.getPoint2D("location");
          addStrategyAt(wrapper, CommonUtil.round(loc.getX()), CommonUtil.round(loc.getY()));
        }
      }

      if(obj.has("cursorData"))
      {
        JSONObject cdObj = obj.obj("cursorData");
        tooltip = new CursorDataPanel(this);
        if(cdObj.has("location"))
          tooltip.setLocation(UIUtil.toFX(cdObj.getPoint2D("location")));
        cursorDataProperty().set(true);
      }

      if(obj.has("hiddenComponents"))
      {
        JSONObject hcObj = obj.obj("hiddenComponents");
        hiddenBox = new HiddenComponentsPanel();
        if(hcObj.has("location"))
        {
          hiddenBox.setLocation(UIUtil.toFX(hcObj.getPoint2D("location")));
          hiddenBox.setWidth(hcObj.getInt("width"));
          hiddenBox.setHeight(hcObj.getInt("height"));
        }
        hasHiddenComponents.set(true);
      }

      for(JSONObject graphObj : (List<JSONObject>)obj.getObjList("components"))
      {
        Graph g = findGraph(graphObj.str("graphId"));
        if(g == null) continue;
        // Tracks the highest numeric row id among the restored components of this graph.
        int maxRow = 0;
        List<JSONObject> props2 = graphObj.getObjList("components");
        for(JSONObject compObj : props2)
        {
          try
          {
            DrawingSettings model = ModelFactory.readJSON(compObj);
            Figure fig = model.createFigure(g);
            if(!CommonUtil.isBlank(model.getRowId()))
            {
              int row = CommonUtil.parseInt(model.getRowId());
              if(row > maxRow) maxRow = row;
            }
            if(model instanceof AlertModel)
            {
              Alert alert = ((AlertModel)model).getAlert();
              MWInstrument alertInstrument = alert.getInstrument();
              // An alert saved for another instrument is logged and attached to this graph; it is
              // still added as a figure.
              if(!CommonUtil.isSame(alertInstrument, instrument))
              {
                CommonUtil.log.warning("CompositeGraph::fromJson() alert instrument does not match chart instrument: "+alertInstrument.getKey()+" "+instrument.getKey()+ " fixing...");
                alert.setGraph(g);
              }
            }
            g.addFigure(fig);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      }

      groupStudiesProperty.set(obj.is("groupStudies", false));

      // Studies are docked only when grouping is on and there are more than two graphs, the same
      // limit getNVPs uses when it saves.
      if(isGroupStudies() && getStudyGraphs().size() > 2)
      {
        rebuildDockItems();
        StudyDockPanel dock = findDockItem(findGraph(obj.str("frontStudy")));
        if(dock != null)
          this.dockStation.select(dock);
        if(obj.has("studyHeight"))
        {
          double hgt = obj.getDouble("studyHeight");
          // A saved dock height at or below the minimum graph height is ignored.
          if(hgt > AppSettings.getMinGraphHeight())
            this.dockStation.setPrefHeight(hgt);
        }
      }

      for(Graph g : (List<Graph>)graphs.getItems())
      {
        g.rebuild();
        g.refresh();
      }

      refreshData();

      setReadOnly(false);

      dataSource.setReady(true);

      updateTemplates();

      // When the saved state allows deferred loading, the method returns before the view is sized.
      allowDeferLoad = obj.is("allowDeferLoad");
      if(allowDeferLoad)
        return;

      if(deferredState == null)
      {
        // Fall back to a default size when the chart has not been laid out yet
        int width = lastSize != null ? lastSize.width :  (int)getWidth();
        int height = lastSize != null ? lastSize.height : (int)getHeight();
        // Dimensions of 10 pixels or less count as not laid out and become 800 by 600.
        if(width <= 10) width = 800;
        if(height <= 10) height = 600;
        updateView(width, height);
      }
    }
    finally
    {
      loading = false;
    }
  }

  public boolean isAllowDeferLoad()
  {
    return this.allowDeferLoad;
  }

  public boolean canDeferLoad()
  {
    // All line based components must be complete and no study may have enabled signals
    for(Graph g : (List<Graph>)graphs.getItems())
    {
      for(LineBasedComponent c : (List<LineBasedComponent>)g.getComponents())
        if(!c.isComplete()) return false;
      for(StudyModel sm : (List<StudyModel>)g.getGraphModel().getStudies())
      {
        if(sm.hasEnabledSignals())
          return false;
      }
    }
    return true;
  }

  @Override
  public List getNVPs()
  {
    List props = CommonUtil.newList(strNVP("name", getAnalysisName()),
        nvp("groupStudies", groupStudiesProperty.get(), false),
        nvp("autoScale", autoScale.get()),
        nvp("lockComponents", compressedProperty.get(), false),
        nvp("ctx", barSettings));
    // The live size is saved only when the width is over 100 pixels; otherwise the last restored
    // size is saved, or none at all.
    if(getWidth() > 100.0)
      CommonUtil.addAll(props, nvp("width", (int)getWidth()), nvp("height", (int)getHeight()));
    else if(lastSize != null)
      CommonUtil.addAll(props, nvp("width", lastSize.width), nvp("height", lastSize.height));

    DataManager ds = dataSource;
    // A restored bar count is saved as is; otherwise the cursor offset is saved only when the view
    // is at the last bar and shows bars.
    if(lastDisplayBars != null)
      props.add(nvp("lastDisplayBars", lastDisplayBars));
    else if(ds != null && ds.isAtLastBar() && ds.getVisibleBars() > 0)
      props.add(nvp("lastDisplayBars", dataSource.getCursorOffset()));
    if(!barSizeStack.isEmpty())
      props.add(nvp("barSizeStack", barSizeStack));
    if(groupStudiesProperty.get() && dockStation != null)
    {
      StudyDockPanel dock = (StudyDockPanel)dockStation.getSelectedItem();
      if(dock != null && !dock.getContext().isDestroyed())
        props.add(strNVP("frontStudy", dock.getContext().getGraphId()));
      props.add(nvp("studyHeight", dockStation.getHeight()));
    }

    props.add(nvp("allowDeferLoad", canDeferLoad()));

    List graphComps = CommonUtil.newList();
    for(Graph g : (List<Graph>)getGraphs())
    {
      List gcomps = g.getComponents();
      if(CommonUtil.isEmpty((Collection)gcomps)) continue;
      List comps = CommonUtil.newList();
      for(LineBasedComponent c : (List<LineBasedComponent>)gcomps)
      {
        ComponentModel model = c.getModel();
        if(model == null || !model.isPersistent()) continue;
        // Alert components are left out of the saved state while the static enabled flag is set.
        if(model instanceof AlertModel && enabled) continue;
        comps.add(model.toJSON());
      }
      if(!comps.isEmpty())
        graphComps.add(jsonObj(strNVP("graphId", g.getGraphId()), nvp("components", comps)));
    }
    props.add(nvp("components", graphComps));

    List strats = CommonUtil.newList();
    for(StrategyPanel sp : (List<StrategyPanel>)disposables)
    {
      strats.add(jsonObj(nvp("location", sp.getLocation()), nvp("strategy", sp.getWrapper().getStudyModel())));
    }
    props.add(nvp("strategies", strats));

    if(tooltip != null)
      props.add(rawNVP("cursorData", jsonObj(nvp("location", tooltip.getLocation()))));

    if(hiddenBox != null)
      props.add(rawNVP("hiddenComponents", jsonObj(nvp("location", hiddenBox.getLocation()), nvp("width", (int)hiddenBox.getWidth()), nvp("height", (int)hiddenBox.getHeight()))));

    // The strategies list is already stored under "strategies", so it is cleared and reused for
    // the graph entries.
    strats.clear();
    for(Graph gr : (List<Graph>)getGraphs())
    {
      // Detached indicator graphs are not saved in the graph list.
      if(gr instanceof IndicatorGraph && ((IndicatorGraph)gr).isDetached()) continue;
      List jil = CommonUtil.newList(strNVP("id", gr.getGraphModel().getId()));
      if(gr.isMainGraph())
      {
        MainGraph mg = (MainGraph)gr;
        jil.add(nvp("scaleType", mg.getScaling(), Enums$Scaling.AUTO_SCALE));
        jil.add(nvp("tfe", mg.getTicksPerStep(), 2));
        jil.add(nvp("tfeEnabled", mg.isPriceMoveEnabled(), true));
        if(mg.isAutoScalePriceSet())
          jil.add(boolNVP("autoScalePrice", mg.isAutoScalePriceOnly()));
        if(mg.getScaling() == Enums$Scaling.PRICE_RANGE)
          CommonUtil.addAll(jil, nvp("lockRange", mg.isFitToData()), nvp("max", mg.getPriceAxis().getMax()), nvp("min", mg.getPriceAxis().getMin()));
        else if(mg.getScaling() == Enums$Scaling.SQUARE)
          CommonUtil.addAll(jil, nvp("squarePrice", mg.getSquareScale()), nvp("squareBars", mg.getSquareTicks()));
        VerticalAxis priceAxis = mg.getPriceAxis();
        List axes = CommonUtil.newList(jsonObj(rawNVP("id", "price"), nvp("top", priceAxis.getTopPadding()), nvp("bottom", priceAxis.getBottomPadding())));
        for(InstrumentOverlay ol : (List<InstrumentOverlay>)gr.getOverlays())
        {
          VerticalAxis axis = ol.getAxis();
          axes.add(jsonObj(nvp("id", ol.getID()), nvp("top", axis.getTopPadding()), nvp("bottom", axis.getBottomPadding())));
        }
        jil.add(nvp("axes", axes));
        jil.add(strNVP("indicatorLines", CommonUtil.join((Collection)gr.getIndicatorLines(), ",")));
        strats.add(jsonObjFrom(jil));
      }
      else
      {
        // Grouped studies are saved from the dock station below
        if(!isGroupStudies() || getGraphs().size() <= 2)
        {
          int gh = gr.getGraphHeight();
          // A height below the minimum is replaced by the preferred height when that is larger,
          // else by the minimum, e.g. a height of 20 with a preferred height of 150 saves 150.
          if(gh < AppSettings.getMinGraphHeight())
          {
            int prefHgt = (int)gr.getPane().getPrefHeight();
            gh = prefHgt > gh ? prefHgt : AppSettings.getMinGraphHeight();
          }
          jil.add(nvp("height", gh));
          strats.add(jsonObjFrom(jil));
        }
      }
    }
    if(isGroupStudies() && dockStation != null)
    {
      for(DockTab tab : (List<DockTab>)dockStation.getDockItems())
      {
        if(!(tab instanceof StudyDockPanel)) continue;
        StudyDockPanel sidp = (StudyDockPanel)tab;
        IndicatorGraph gr = sidp.getContext();
        if(gr.isDetached()) continue;
        List jil = CommonUtil.newList(strNVP("id", gr.getGraphModel().getId()));

        int gh = gr.getGraphHeight();
        // Docked studies save the larger of their preferred height and their height raised to the
        // minimum.
        if(gh < AppSettings.getMinGraphHeight()) gh = AppSettings.getMinGraphHeight();
        int prefHgt = (int)gr.getPane().getPrefHeight();
        if(prefHgt > gh) gh = prefHgt;
        jil.add(nvp("height", gh));
        strats.add(jsonObjFrom(jil));
      }
    }
    props.add(nvp("graphs", strats));
    // The analysis model is embedded only for the default analysis.
    if(isDefaultAnalysis())
      props.add(nvp("model", getAnalysis()));
    return props;
  }

  private void fromXML(Element el)
  {
    loading = true;
    try
    {
      String name = el.getAttribute("name");
      // A missing or blank name loads the "Primary Analysis" model.
      if(CommonUtil.isNullOrBlank(name))
        name = "Primary Analysis";
      bindSession(AnalysisCache.getOrLoadModel(name, getInstrument()));

      String str = el.getAttribute("width");
      if(!CommonUtil.isNullOrBlank(str))
      {
        try
        {
          lastSize = new Dimension(CommonUtil.toInt(str), CommonUtil.toInt(el.getAttribute("height")));
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      loadFromXML(el);
      // Graphs are laid out only once the pane is taller than 100 pixels.
      if(getHeight() > 100.0)
        layoutGraphs();
      for(Graph g : (List<Graph>)graphs.getItems())
      {
        g.rebuild();
        g.refresh();
      }
      registerPane(this);
    }
    finally
    {
      loading = false;
    }
  }

}
