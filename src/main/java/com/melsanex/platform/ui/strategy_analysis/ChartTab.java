/*
 * Renders the report's instrument on a chart together with the strategy's study, configured from
 * the report's parameters. Trade markers are placed on the price graph, and session lines mark the
 * report's start and end on every graph. refresh rebuilds the whole ChartPanel only when the
 * pane's report object changes, destroying the previous panel first. Once the chart is first laid
 * out wide enough, it loads bars at the report start.
 */
package com.melsanex.platform.ui.strategy_analysis;

import app.drawing.AnalysisModel;
import app.drawing.GraphModel;
import app.drawing.StudyModel;
import app.datacontext.StudyFactory;
import app.datacontext.ThemeDefaults;
import app.chart.ChartPanel;
import app.chart3.PriceGraph;
import app.ui.ChartWindow;

import com.melsanex.platform.databean.Analysis;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.DataSettings;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.Trade;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.component.graph.SessionLine;
import com.melsanex.platform.ui.draw.component.graph.TradeMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The chart tab displays the strategy on a price chart together with its trades */
class ChartTab extends ReportTab
{
  ChartTab(StrategyAnalysisPane pane)
  {
    super(pane);
    this.pane = pane;
  }

  @Override
  String getTitle()
  {
    return localize("LBL_CHART");
  }

  @Override
  public void refresh()
  {
    // Reference comparison: a new report object triggers a rebuild, and the same one does nothing.
    if (pane.getReport() == report) return;
    report = pane.getReport();

    BTExecutionReport r = report;

    // The old panel is destroyed before anything else, so a null report leaves the center empty.
    if (getCenter() instanceof ChartPanel) { ((ChartPanel)getCenter()).destroy(); setCenter(null); }
    if (r == null) return;

    StrategyAnalysis a = r.getAnalysis();
    DataSettings ds = a.getDataSettings();
    try
    {
      // The strategy is initialized with theme defaults before its model is cloned and charted.
      r.getAnalysis().getStrategy().initialize(new ThemeDefaults());

      ChartWindow window = (ChartWindow)getChartWindow();
      ChartPanel panel = new ChartPanel(window.getContainer());
      panel.setMenuBarVisible(false);
      panel.setStatusBarVisible(false);
      panel.setToolBarVisible(false);
      panel.setTickerTapeVisible(false);
      AnalysisModel model = new AnalysisModel(new Analysis("", r.getInstrument()));
      model.load();

      /** Setup the indicator/study with the provided study parameters */
      StudyModel sm = a.getModel().clone();
      // Each report parameter is written into the cloned model's settings by its runtime type.
      // Values of any type not listed are ignored.
      Settings settings = sm.getSettings();

      for(String key : (Set<String>)r.getParameterMap().keySet())
      {
        Object value = r.getParameterMap().get(key);
        if (value instanceof Double) settings.setDouble(key, (Double)value);
        else if (value instanceof Integer) settings.setInteger(key, (Integer)value);
        else if (value instanceof Boolean) settings.setBoolean(key, (Boolean)value);
        else if (value instanceof Enums.BarInput) settings.setInput(key, value);
        else if (value instanceof Enums.MAMethod) settings.setMAMethod(key, (Enums.MAMethod)value);
        else if (value instanceof BarSize) settings.setBarSize(key, (BarSize)value);
        else if (value instanceof String) settings.setString(key, (String)value);
      }

      // Overlay strategies draw on the price graph. Others get their own study graph with a unique
      // id and a fresh study key.
      if (a.getStrategy().getHeader().overlay())
      {
        model.getPriceGraph().addStudy(sm);
      }
      else
      {
        sm.resetStudyKey();
        GraphModel gm = new GraphModel(com.melsanex.platform.common.Enums$Graph.STUDY, sm.getStudyInfo().isStrategy());
        gm.setId(StudyFactory.getUniqueId(sm));
        gm.addStudy(sm);
        gm.setStrategy(false);
        model.addGraph(gm);
      }

      CompositeGraph graph = new CompositeGraph(model, panel, ds.getBarSize(), null, true);
      graph.getSettings().setBarData(ds.getBarData());
      graph.getSettings().setExtendedHours(!ds.isRTHData());

      PriceGraph mainGraph = graph.getMainGraph();
      // One TradeMarker is created per report trade, and they are set as the main graph's price
      // figures.
      List figures = new ArrayList<>();
      for(Trade trade : (List<Trade>)r.getTrades())
      {
        TradeMarker marker = new TradeMarker(mainGraph, trade);
        figures.add(marker);
      }
      mainGraph.setPriceFigures(figures);

      for(Graph g : graph.getGraphs())
      {
        // Vertical lines at the report's start and end times are added to the price graph and
        // every study graph.
        g.addFigure(new SessionLine(g, r.getStartTime()));
        g.addFigure(new SessionLine(g, r.getEndTime()));
      }

      autoZoomed = false;
      // Runs once per rebuild, at the first width of at least 50. It loads bars at the report
      // start and then scrolls by -50 so the start is not at the very edge.
      graph.widthProperty().addListener((src, prev, cur) -> {
        if (cur == null || cur.doubleValue() < 50) return;
        if (autoZoomed) return;
        autoZoomed = true;
        graph.loadBarsAt(r.getStartTime(), () -> graph.scrollBy(-50, 0));
      });
      panel.setGraph(graph);
      // A timeline is created only if the panel does not already have one.
      if (panel.getTimeline() == null) panel.setTimeline(ServiceManager.createTimeline(panel.getInstrument()));
      setCenter(panel);
    }
    catch(Exception exc) { exc.printStackTrace(); }
  }

  /**
   * Reset on each rebuild so the new graph zooms once.
   */
  boolean autoZoomed = false;
  final StrategyAnalysisPane pane;
}
