/*
 * Chart overlay study that follows one account's trades on the chart's series, hands all drawing
 * to VelneDorFigure, and mirrors the current open position as a highlight in the composite graph's
 * DOM. calculateValues caches settings into package fields that the figure reads while drawing,
 * listens to the chart's account and series properties, and builds the trade series once. An
 * account or series change rebuilds that series on a background task through changed. Updates from
 * the series refresh the DOM highlight and request a redraw. destroy detaches the listeners,
 * removes this study's highlights and releases the trade series.
 */
package velnedor;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Globals;
import com.melsanex.platform.databean.DOMHighlight;
import com.melsanex.platform.databean.UpdateListener;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.sdk.common.NVP;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.ColorDescriptor;
import com.melsanex.platform.sdk.common.desc.DiscreteDescriptor;
import com.melsanex.platform.sdk.common.desc.EnabledDependency;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SettingGroup;
import com.melsanex.platform.sdk.common.desc.SettingTab;
import com.melsanex.platform.sdk.common.desc.SettingsDescriptor;
import com.melsanex.platform.sdk.draw.Figure;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import app.datacontext.DataContextImpl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

import trading.ComponentFactory;
import trading.DataSeriesImpl;

@StudyHeader(
	    namespace="com.melsanex",
	    id="VELNEDOR_LINE",
	    rb="com.melsanex.platform.premium_study.nls.strings",
	    name="TITLE_VELNEDOR_LINE",
	    desc="DESC_VELNEDOR_LINE",
	    menu="MENU_OVERLAY",
	    overlay=true)
public class VelneDorLine extends Study implements ChangeListener
{
  /**
   * Setting keys shared by the descriptors in initialize and the lookups in calculateValues; the
   * two must match.
   */
  static final String DISPLAY_SETTING = "display";
  static final String SHOW_IN_DOM_SETTING = "showInDOM";
  static final String OVERRIDE_SETTING = "override";

  /**
   * Values stored under DISPLAY_SETTING and switched on by the figure; NONE matches no case there,
   * so no circles are drawn.
   */
  static final String BOTH = "both";
  static final String CONTRACTS = "contracts";
  static final String OPEN = "open";
  static final String NONE = "none";

  /**
   * Last DataContextImpl seen; kept so listeners can be moved or removed and the trade series
   * rebuilt for its account and series.
   */
  private DataContextImpl chart;
  
  /**
   * Refreshed on every calculateValues and read by the figure during draw.
   */
  String displayMode;
  FontInfo font;
  Color upColor;
  Color downColor;
  PathInfo line;
  
  @Override
  public void initialize(Defaults defaults)
  {
    SettingsDescriptor sd = createSD();
    SettingTab tab = sd.addTab(get("TAB_GENERAL"));
    
    List<NVP> displayList = new ArrayList<>();
    displayList.add(new NVP(get("LBL_BOTH"), BOTH));
    displayList.add(new NVP(get("LBL_CONTRACTS_TRADED"), CONTRACTS));
    displayList.add(new NVP(get("LBL_OPEN_POSITION_SIZE"), OPEN));
    displayList.add(new NVP(get("LBL_NONE"), NONE));
    
    SettingGroup marker = tab.addGroup("", false);
    marker.addRow(new PathDescriptor("line", get("LBL_LINE"), defaults.getYellowLine(), 3, null, true, false, true));
    marker.addRow(new DiscreteDescriptor(DISPLAY_SETTING, get("LBL_DISPLAY_INFO"), BOTH, displayList));
    marker.addRow(new FontDescriptor("font", get("LBL_FONT"), defaults.getFont()));
    marker.addRow(new ColorDescriptor("upColor", get("LBL_BUY_COLOR"), defaults.getYellow()));
    marker.addRow(new ColorDescriptor("downColor", get("LBL_SELL_COLOR"), defaults.getPurple()));
    marker.addRow(new BooleanDescriptor(SHOW_IN_DOM_SETTING, get("LBL_SHOW_IN_DOM"), true, false));
    marker.addRow(new BooleanDescriptor(OVERRIDE_SETTING, get("LBL_OVERRIDE_DOM_BG"), true, false));
    
    // The override option is enabled only while DOM display is on.
    sd.addDependency(new EnabledDependency(SHOW_IN_DOM_SETTING, OVERRIDE_SETTING));
    sd.addQuickSettings("line", DISPLAY_SETTING, "font", "upColor", "downColor", SHOW_IN_DOM_SETTING, OVERRIDE_SETTING);
  }
  
  @Override
  public void destroy()
  {
    // Removing the listeners and this study's highlights keeps the chart from calling back into,
    // or showing rows for, a removed study.
    if (chart != null)
    {
      chart.accountProperty().removeListener(this);
      Graph graph = chart.getGraph();
      if (graph != null)
      {
        graph.seriesProperty().removeListener(this);
        CompositeGraph compGraph = graph.getCompositeGraph();
        if (compGraph != null)
        {
          clearDomHighlights(compGraph);
          compGraph.clearDrawingTool();
        }
      }
    }

    if (tradeData != null)
      tradeData.destroy();
    super.destroy();
  }

  @Override
  protected void calculateValues(DataContext ctx)
  {
    // Only a DataContextImpl provides the account and graph; other contexts leave chart unchanged.
    if (ctx instanceof DataContextImpl)
    {
      DataContextImpl oldChart = chart;
      chart = (DataContextImpl)ctx;
      // Listeners are re-registered only on a real change of chart, and the old chart's are
      // removed first, so a chart never holds two registrations.
      if (oldChart != chart)
      {
        if (oldChart != null)
        {
          oldChart.accountProperty().removeListener(this);
          oldChart.getGraph().seriesProperty().removeListener(this);
        }
        chart.accountProperty().addListener(this);
        chart.getGraph().seriesProperty().addListener(this);
      }
    }

    Settings settings = getSettings();
    line = settings.getPath("line");
    
    displayMode = settings.getString(DISPLAY_SETTING);
    font = settings.getFont("font");
    // Old values are kept so the DOM highlight is rebuilt only when a setting that affects it
    // changes.
    Color oldUpColor = upColor;
    Color oldDownColor = downColor;
    boolean oldShowInDom = showInDom;
    boolean oldOverride = override;
    upColor = settings.getColor("upColor");
    downColor = settings.getColor("downColor");
    showInDom = settings.getBoolean(SHOW_IN_DOM_SETTING);
    override = settings.getBoolean(OVERRIDE_SETTING);
    boolean domSettingsChanged = 
        !(CommonUtil.sameColor(oldUpColor, upColor)
        && CommonUtil.sameColor(oldDownColor, downColor)
        && oldShowInDom == showInDom
        && oldOverride == override);
    
    // ready stays false until a series is built, so each calculateValues retries while the account
    // is missing; after that only DOM-related setting changes touch the highlight.
    if (!ready)
      createTradeData();
    else if (domSettingsChanged)
      updateDomHighlights();
    
    addFigure(figure);
  }
  
  @Override
  public void changed(ObservableValue ov, Object oldValue, Object newValue) {
    // The series is rebuilt off the notifying thread via Globals.executeTask.
    Globals.executeTask(() -> createTradeData());
  }
  
  private void createTradeData()
  {
    // The previous series is destroyed even when no replacement can be built below.
    if (tradeData != null)
      tradeData.destroy();
    
    // A local copy keeps the null check and later uses on the same chart even if calculateValues
    // replaces the field meanwhile.
    DataContextImpl ctx = chart;
    if (ctx == null || ctx.getAccount() == null) 
    {
      return;
    }
    
    // The series is keyed by account id and the graph's series key; the update listener is
    // attached before the first highlight refresh.
    tradeData = new DataSeriesImpl(ctx.getAccount().getId(), ctx.getGraph().getSeriesKey());
    tradeData.addUpdateListener(updateListener);
    ready = true;
    updateDomHighlights();
    notifyRedraw();
  }
  
  private void clearDomHighlights(CompositeGraph compGraph)
  {
    if (compGraph == null)
      return;
    
    Map<Float, List<DOMHighlight>> highlights = compGraph.getHighlights();
    if (CommonUtil.isEmpty(highlights))
      return;
    
    // Only entries tagged VELNEDOR_LINE are removed, leaving other studies' highlights; iterating
    // over a copy lets the list be modified, and emptied lists stay in the map.
    for(Float price : highlights.keySet())
    {
      List<DOMHighlight> list = highlights.get(price);
      if (CommonUtil.isEmpty(list))
        continue;

      for(DOMHighlight hi : new ArrayList<>(list))
      {
        if (CommonUtil.equals(hi.getStudyId(), "VELNEDOR_LINE"))
          list.remove(hi);
      }
    }
  }
  
  private void updateDomHighlights()
  {
    if (chart == null || chart.getGraph() == null)
      return;
    
    CompositeGraph compGraph = chart.getGraph().getCompositeGraph();
    if (compGraph == null)
      return;
    // finally runs clearDrawingTool on every exit path after clearing, including the early
    // returns.
    try
    {
      clearDomHighlights(compGraph);
      // Clearing comes first, so turning off DOM display or losing the series removes any existing
      // highlight.
      if (!showInDom || tradeData == null)
        return;
      
      ComponentFactory ct = tradeData.getLatestTrade();
      // A flat position gets no highlight.
      if (ct == null || ct.getOpenPosition() == 0)
        return;
      
      // The price is rounded by the instrument so the key lines up with a DOM price level; the
      // color follows the position sign.
      compGraph.addHighlight(chart.getInstrument().round(ct.getOpenPrice()), new DOMHighlight(ct.getOpenPosition() > 0 ? upColor : downColor, override, null, "VELNEDOR_LINE"));
    }
    finally
    {
      compGraph.clearDrawingTool();
    }
  }
  
  private boolean showInDom = true, override = true;
  private boolean ready = false;
  /**
   * Written by the figure on each draw and read by its hover checks; null until the first draw
   * that has trades.
   */
  List<TradeMarker> markers;
  
  private Figure figure = new VelneDorFigure(this);
  DataSeriesImpl tradeData;
  /**
   * Held in a field so the same instance is registered with each new series.
   */
  private UpdateListener updateListener = () -> {
    updateDomHighlights();
    notifyRedraw();
  };
}
