/*
 * Builds the options tab of the study dialog: graph choice, visibility, bar size and instrument,
 * tick aggregation and trade-size filters, display checkboxes, overlay position and height, and
 * plot insets. The constructor creates every control from the StudyModel of the owner's study.
 * rebuildLayout then picks which controls appear, based on the study info and feature flags, and
 * refresh sets their enabled state. isModified compares the controls with the model, and saveTo
 * writes them back; fireChange calls saveTo on the owner's model. Plot insets use either the two
 * tab-level spinners for a single plot or one PlotInsetRow per plot.
 */
package app.ui.settings;

import com.melsanex.platform.common.Enums$OverlayPosition;

import app.chart3.StudyGraph;
import app.datacontext.StudyWrapper;
import app.ui.dialogs.BarSizeSelector;
import app.ui.dialogs.VisibilityPane;
import app.drawing.PaneInsets;
import app.drawing.StudyModel;
import app.ui.InstrumentPicker;
import app.ui.OptionPanel;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ParameterDef;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.sdk.study.Plot;
import com.melsanex.platform.sdk.study.RuntimeDescriptor;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.Graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.InvalidationListener;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Options Panel General Tab.
 */
public class StudyOptionsTab extends OptionPanel
{
  public StudyOptionsTab(StudyDialog owner)
  {
    super("TAB_OPTIONS");
    this.owner = owner;
    StudyWrapper sw = owner.getStudy();
    StudyModel sm = sw.getStudyModel();

    List<ParameterDef> list = new ArrayList<ParameterDef>();
    ParameterDef selectedOption = null;

    // Graphs
    CompositeGraph cg = sw.getGraph().getCompositeGraph();
    List<Graph> graphs = cg.getGraphs();
    // If the study's current graph is not yet part of the composite graph, a new-graph entry
    // carrying that graph goes first and is preselected.
    if (!graphs.contains(sw.getGraph()))
    {
      ParameterDef pd = new ParameterDef(getString("LBL_NEW_GRAPH"), sw.getGraph());
      list.add(pd);
      selectedOption = pd;
    }

    for(Graph g : graphs)
    {
      if (!g.isAvailable()) continue;
      ParameterDef pd = new ParameterDef(g.getName(), g);
      list.add(pd);
      // Unavailable graphs are skipped, so a study whose graph is listed but unavailable starts
      // with no selection.
      if (g == sw.getGraph() && selectedOption == null) selectedOption = pd;
    }

    // This second new-graph entry carries a null value. getSelectedGraph reports it as no graph
    // and isNewGraphSelected as true.
    if (!sm.isUsingStudyKey() && !sw.getStudyInfo().isOverlay())
      list.add(new ParameterDef(getString("LBL_NEW_GRAPH"), null));
    graphCombo = comboBox(list, selectedOption);
    // The grid is rebuilt on a graph change because whether the overlay and height rows appear
    // depends on the selected graph. The overlay position is then reset from that graph before
    // listeners are notified.
    graphCombo.valueProperty().addListener((InvalidationListener)(o) -> 
    {
      rebuildLayout();
      updateComboBox(graphCombo);
      updateOverlayPosition();
      refresh();
      onValueChanged();
    });

    // A model without an overlay position starts at FULL, and refresh then keeps the height
    // spinner disabled.
    overlayCombo = enumComboBox(Enums$OverlayPosition.values(), sm.getOverlayPosition()==null ? Enums$OverlayPosition.FULL : sm.getOverlayPosition());     
    heightSpinner = spinner(sm.getHeight(), 30, 999, 1);
    BarSize sBarSize = cg.getBarSize(); // default to chart barSize
    // A non-linear chart bar size is replaced by a linear one-minute size for the picker. It is
    // only the picker's starting value; useChartBarSize decides whether the picker's value is
    // saved at all.
    if (!sBarSize.isLinear()) sBarSize = BarSize.getBarSize(BarSizeType.LINEAR, IntervalType.MINUTE, 1);
    visibilityPanel = new VisibilityPane(sw);
    barSizePicker = new BarSizeSelector(sm.getBarSize() == null ? sBarSize : sm.getBarSize(), cg.getInstrument10(), true);
    useChartBarSize = checkBox("LBL_USE_CHART_BAR_SIZE", sm.getBarSize() == null);
    instrumentPicker = new InstrumentPicker(sm.getInstrument() == null ? cg.getInstrument10() : sm.getInstrument());
    useChartInstrument = checkBox("LBL_USE_CHART_INSTRUMENT", sm.getInstrument() == null);
    showLegend = checkBox("LBL_SHOW_LEGEND", sm.isLegend());
    legendValues = checkBox("LBL_LEGEND_VALUES", sm.isLegendValues());
    liveUpdates = checkBox("LBL_LIVE_UPDATES", sm.isBarUpdates());
    underlay = checkBox("LBL_UNDERLAY", sm.isUnderlay());
    inverted = checkBox("LBL_INVERTED", sm.isInverted());
    useRealValues = checkBox("LBL_USE_REAL_VALUES", sm.isUseRealValues());

    aggregateBox = checkBox("LBL_ENABLED", sm.isAggregate());
    aggPeriodSpinner = spinner(sm.getAggPeriod(), 0, 9999, 1);

    tsAggOidBox = checkBox("", sm.isAggOrderId());

    minTradeEnabled = checkBox("LBL_ENABLED", sm.isMinSizeEnabled());
    // The float sizes are truncated for the int spinner (2.7 shows as 2), and isModified compares
    // against the same truncated value.
    minTradeSizeSpinner = spinner((int)sm.getMinSize(), 0, 99999999, 1); 
    maxTradeEnabled = checkBox("LBL_ENABLED", sm.isMaxSizeEnabled());
    maxTradeSizeSpinner = spinner((int)sm.getMaxSize(), 0, 99999999, 1);

    // These spinners are seeded from the __DEFAULT__ entry or the runtime descriptor. isModified
    // and saveTo later compare them against the single plot that rebuildLayout finds.
    PaneInsets pi = sm.getPlot("__DEFAULT__");
    RuntimeDescriptor rd = sw.getStudy().getRuntimeDescriptor();
    topInsetSpinner = spinner(pi==null ? rd.getTopInsetPixels() : pi.getTopInset(), -999, 999, 1);
    bottomInsetSpinner = spinner(pi==null ? rd.getBottomInsetPixels() : pi.getBottomInset(), -999, 999, 1);
 
    // rebuildLayout runs first because it reads graphCombo and fills plotRows or singlePlot, and
    // refresh then sets enabled states on the controls it placed.
    rebuildLayout();
    refresh();
  }

  /**
   * Gates the bar-size row in rebuildLayout and whether saveTo keeps a bar size. It requires the
   * study bar-size feature and a study without multiple instruments.
   */
  private boolean isInstrumentSelectable(StudyModel sm)
  {
    StudyInfo si = sm.getStudyInfo();
    boolean showInstruments = (FeatureFlags.hasStudyBarSize() && !si.isMultipleInstruments());
    return showInstruments;
  }

  /**
   * Builds a new grid on every call and replaces the tab's center with it, adding only the rows
   * the study info and feature flags allow. It then asks the owner to update its layout.
   */
  private void rebuildLayout()
  {
    StudyWrapper sw = owner.getStudy();
    StudyModel sm = sw.getStudyModel();
    Map<String, Plot> plots = sw.getPlots();

    StudyInfo sd = sm.getStudyInfo();
    // Non-overlay studies with more than one plot never show the graph row.
    boolean hideGraph = !sd.isOverlay() && plots.size() > 1;
    boolean isTS = sw.isDetached() || sw.getPanel() != null;
    Graph graph = sw.getGraph();
    // A combo with no value is treated like no selected graph, as in getSelectedGraph.
    Graph selectedGraph = graphCombo.getValue() == null ? null : (Graph)((ParameterDef)graphCombo.getValue()).getValue();
    boolean hideOverlay = selectedGraph == null;
    // The overlay and height rows are hidden when no graph is chosen. They are also hidden when
    // the study's own StudyGraph is the selected graph.
    if (graph instanceof StudyGraph && selectedGraph != null)
      hideOverlay = ((StudyGraph)graph).getStudy() == sw && selectedGraph == graph;

    GridPane general = gridPane();
    int row = 0;

    // Overlay studies see the graph row only when SDK tick data is enabled.
    if (!hideGraph && (!sd.isOverlay() || FeatureFlags.hasSdkTickData()))
      general.addRow(row++, label("LBL_GRAPH"), graphCombo);
    if (FeatureFlags.hasVisibility())
    {
      Label l = headerLabel("LBL_VISIBILITY");
      GridPane.setMargin(l, insets(4,0,0,0));
      general.addRow(row++, l, visibilityPanel);
    }
    if (isInstrumentSelectable(sm))
      general.addRow(row++, label("LBL_BAR_SIZE"), hBox(barSizePicker, useChartBarSize));
    if (FeatureFlags.hasMultiInstrument() && !sd.isOverlay())
      general.addRow(row++, label("LBL_INSTRUMENT"), hBox(instrumentPicker, useChartInstrument));
    if (sd.isAllowTickAggregate())
    {
      general.addRow(row++, label("LBL_AGG_PERIOD"), hBox(aggPeriodSpinner, aggregateBox));
      if (ServiceManager.isRithmicAvailable())
        general.addRow(row++, label("LBL_TS_AGG_OID"), hBox(tsAggOidBox, checkBoxWithLabel("LBL_TS_AGG_OID_RITHMIC")));
    }
    if (sd.isAllowTickFilter())
    {
      general.addRow(row++, label("LBL_MIN_TRADE_SIZE"), hBox(minTradeSizeSpinner, minTradeEnabled));
      general.addRow(row++, label("LBL_MAX_TRADE_SIZE"), hBox(maxTradeSizeSpinner, maxTradeEnabled));
    }

    // Lay out the option checkboxes (Show Legend, Legend Values, etc) in their own grid
    List<CheckBox> list = new ArrayList<>();
    list.add(showLegend);
    list.add(legendValues);
    if (sd.isSupportsBarUpdates() && !sd.isRequiresBarUpdates())
      list.add(liveUpdates);
    // Underlay is offered only for a study that is detached or attached to a panel.
    if (isTS) list.add(underlay);
    if (!sm.getStudyInfo().isOverlay()) list.add(inverted);
    list.add(useRealValues);
    GridPane gp = gridPane();
    layoutCheckBoxes(gp, list, 15);
    general.add(gp, 1, row++);

    // plot insets
    if (!sd.isOverlay())
    {
      // Collect the plots whose insets may be modified or that may be disabled
      Map<String, Plot> tmpPlots = new LinkedHashMap<>();
      for(String key : plots.keySet())
      {
        Plot plot = plots.get(key);
        if (plot == null) continue;
        // The price plot never gets an inset control. The __DEFAULT__ plot qualifies only when its
        // insets may be modified, because allowing disable alone gives its row nothing to show.
        if (CommonUtil.isEqual(key, "__PRICE__")) continue;
        if (plot.isAllowInsetModification() || plot.isAllowDisable())
          if (!CommonUtil.isEqual(key, "__DEFAULT__") || plot.isAllowInsetModification())
            tmpPlots.put(key, plot);
      }
      // Exactly one qualifying plot uses the tab-level spinners and sets singlePlot for isModified
      // and saveTo. Two or more plots get one PlotInsetRow each, and zero plots show no inset
      // rows.
      if (tmpPlots.size() == 1)
      {
        general.addRow(row++, label("LBL_TOP_INSET"), topInsetSpinner);
        general.addRow(row++, label("LBL_BOTTOM_INSET"), bottomInsetSpinner);
        singlePlotName = tmpPlots.keySet().iterator().next();
        singlePlot = tmpPlots.get(singlePlotName);
        if (!hideOverlay)
        {
          general.addRow(row++, label("LBL_OVERLAY"), overlayCombo);          
          general.addRow(row++, label("LBL_HEIGHT"), heightSpinner);
        }
      }
      else if (tmpPlots.size() > 1)
      {
        general.add(tabTitle("TAB_PLOTS"), 0, row++, 2, 1);
        for(String key : tmpPlots.keySet())
        {
          Plot plot = tmpPlots.get(key);
          // Each row also goes into plotRows, which isModified and saveTo walk instead of the
          // tab-level spinners.
          PlotInsetRow pir = new PlotInsetRow(plot, sm, key);
          plotRows.add(pir);
          String name = plot.getName();
          // The row label falls back from the plot name to its label prefix and then to its tab
          // name.
          if (CommonUtil.isBlank(name)) name = plot.getLabelPrefix();
          if (CommonUtil.isBlank(name)) name = plot.getTabName();
          general.addRow(row++, label(name), pir);
        }
      }
    }
    
    setCenter(general);    
    owner.updateLayout();
  }

  private void updateOverlayPosition()
  {
    Graph g = getSelectedGraph();
    // A bottom-aligned graph gets BOTTOM. Anything else, including no selection, gets FULL, and
    // the settings panel is given the same graph.
    if (g != null && g.isBottomAligned())
      overlayCombo.setValue(Enums$OverlayPosition.BOTTOM);
    else
      overlayCombo.setValue(Enums$OverlayPosition.FULL);
    owner.getSettingsPanel().setSelectedGraph(g);
  }

  public BarSize getBarSize() {return useChartBarSize.isSelected() ? null : barSizePicker.getBarSize();}
  public MWInstrument getInstrument() { return useChartInstrument.isSelected() ? null : instrumentPicker.getInstrument(); }

  @Override
  public void refresh()
  {
    StudyModel sm = owner.getStudy().getStudyModel();
    liveUpdates.setDisable(sm.getStudyInfo().isRequiresBarUpdates());
    legendValues.setDisable(!showLegend.isSelected());

    Graph g = getSelectedGraph();
    boolean disable = (sm.isUsingStudyKey() && g == owner.getStudy().getGraph()) || g == null;
    disable = false;
    showLegend.setDisable(disable);
    underlay.setDisable(disable);

    // Bar size and instrument overrides are exclusive. With both use-chart boxes checked, both
    // pickers are off; unchecking one enables its picker and locks the other box checked.
    useChartBarSize.setDisable(!useChartInstrument.isSelected());
    useChartInstrument.setDisable(!useChartBarSize.isSelected());
    barSizePicker.setDisable(useChartBarSize.isSelected() || !useChartInstrument.isSelected());
    instrumentPicker.setDisable(!useChartBarSize.isSelected() || useChartInstrument.isSelected());

    aggPeriodSpinner.setDisable(!aggregateBox.isSelected());
    minTradeSizeSpinner.setDisable(!minTradeEnabled.isSelected());
    maxTradeSizeSpinner.setDisable(!maxTradeEnabled.isSelected());

    // Overlay studies never edit overlay position or height; for other studies, height is editable
    // only when the position is not FULL. saveTo and isModified skip disabled controls, so these
    // states also decide what gets written.
    if (sm.getStudyInfo().isOverlay() || disable)
    {
      heightSpinner.setDisable(true);
      overlayCombo.setDisable(true);
    }
    else
    {
      overlayCombo.setDisable(false);
      heightSpinner.setDisable(overlayCombo.getValue() == Enums$OverlayPosition.FULL);
    }
    visibilityPanel.refresh();
  }

  /**
   * Returns null for an empty combo, the null-valued new-graph entry, or a missing owner, study or
   * study graph; otherwise it returns the chosen graph.
   */
  public Graph getSelectedGraph()
  {    
    ParameterDef pdef = (ParameterDef)graphCombo.getValue();
    if (pdef == null) return null;
    if ((Graph)pdef.getValue() == null) return null;
    if (owner == null) return null;
    StudyWrapper sw = owner.getStudy();
    if (sw == null) return null;
    if (sw.getGraph() == null) return null; 
    return (Graph)pdef.getValue();
  }
  
  /**
   * True only for the entry with a null value. The first new-graph entry carries the study's
   * graph, so it does not count.
   */
  public boolean isNewGraphSelected()
  {    
    ParameterDef pdef = (ParameterDef)graphCombo.getValue();
    if (pdef == null) return false;
    return pdef.getValue() == null;
  }

  @Override
  public boolean isModified()
  {
    StudyModel sm = owner.getStudy().getStudyModel();
    Graph selectedGraph = getSelectedGraph();

    BarSize bs = useChartBarSize.isSelected() ? null : barSizePicker.getBarSize();
    MWInstrument instr = useChartInstrument.isSelected() ? null : instrumentPicker.getInstrument();
    if (instr == owner.getInstrument()) // the chart's own instrument counts as no instrument
      instr = null;

    // Bar size and instrument are compared by reference, so an equal but distinct object counts as
    // a change.
    if (bs != sm.getBarSize()) return true;
    if (instr != sm.getInstrument()) return true;
    if (showLegend.isSelected() != sm.isLegend()) return true;
    if (legendValues.isSelected() != sm.isLegendValues()) return true;
    if (liveUpdates.isSelected() != sm.isBarUpdates()) return true;
    if (underlay.isSelected() != sm.isUnderlay()) return true;
    if (inverted.isSelected() != sm.isInverted()) return true;
    if (aggregateBox.isSelected() != sm.isAggregate()) return true;
    if (tsAggOidBox.isSelected() != sm.isAggOrderId()) return true;
    if (CommonUtil.toInt(aggPeriodSpinner.getValue()) != sm.getAggPeriod()) return true;
    if (minTradeEnabled.isSelected() != sm.isMinSizeEnabled()) return true;
    if (CommonUtil.toInt(minTradeSizeSpinner.getValue()) != (int)sm.getMinSize()) return true;
    if (maxTradeEnabled.isSelected() != sm.isMaxSizeEnabled()) return true;
    if (CommonUtil.toInt(maxTradeSizeSpinner.getValue()) != (int)sm.getMaxSize()) return true;
    if (useRealValues.isSelected() != sm.isUseRealValues()) return true;

    if (!overlayCombo.isDisable() && sm.getOverlayPosition() != overlayCombo.getValue()) return true;
    if (!heightSpinner.isDisable() && sm.getHeight() != CommonUtil.toInt(heightSpinner.getValue())) return true;

    if (visibilityPanel.isModified(sm)) return true;
    // Choosing another graph, or the null-valued new-graph entry, marks the tab modified.
    if (selectedGraph != owner.getStudy().getGraph()) return true;
    
    if (!owner.getStudy().getStudyModel().isOverlay())
    {      
      // A saved entry is the baseline when present; otherwise the plot's own pixels are, matching
      // how saveTo drops entries equal to those defaults.
      if (CommonUtil.isEmpty(plotRows) && singlePlot != null)
      {
        int top = CommonUtil.toInt(topInsetSpinner.getValue());
        int bottom = CommonUtil.toInt(bottomInsetSpinner.getValue());        
        PaneInsets pi = sm.getPlot(singlePlotName);
        if (pi != null)
        {
          if (top != pi.getTopInset()) return true;
          if (bottom != pi.getBottomInset()) return true;
        }
        else
        {
          if (top != singlePlot.getTopInsetPixels()) return true;
          if (bottom != singlePlot.getBottomInsetPixels()) return true;          
        }
      }
      else if (!CommonUtil.isEmpty(plotRows))
      {
        for(PlotInsetRow pir : plotRows)
          if (pir.hasChanges(sm)) return true;
      }
    }
    return false;
  }

  @Override
  public void onValueChanged() { updateChildren(); }

  /**
   * Lets callers check the visibility pane alone against the current model.
   */
  public boolean hasVisibilityChanges() { return visibilityPanel.isModified(owner.getStudy().getStudyModel()); }
  @Override
  public void fireChange() { saveTo(owner.getStudy().getStudyModel()); }


  /**
   * Writes every control into the given model. Bar size becomes null when the bar-size row is
   * unavailable, and instrument becomes null without the multi-instrument flag. Disabled overlay
   * and height controls leave the model's values unchanged.
   */
  public void saveTo(StudyModel sm)
  {
    visibilityPanel.saveTo(sm);
    sm.setLegend(showLegend.isSelected());
    sm.setLegendValues(legendValues.isSelected());
    sm.setBarUpdates(liveUpdates.isSelected());
    sm.setUnderlay(underlay.isSelected());
    sm.setInverted(inverted.isSelected());
    sm.setUseRealValues(useRealValues.isSelected());
    sm.setAggregate(aggregateBox.isSelected());
    sm.setAggPeriod(CommonUtil.toInt(aggPeriodSpinner.getValue()));
    sm.setAggOrderId(tsAggOidBox.isSelected());
    sm.setMinSizeEnabled(minTradeEnabled.isSelected());
    // Spinner ints are stored as floats, so a size of 250 is saved as 250.0.
    sm.setMinSize(CommonUtil.toFloat(minTradeSizeSpinner.getValue()));
    sm.setMaxSizeEnabled(maxTradeEnabled.isSelected());
    sm.setMaxSize(CommonUtil.toFloat(maxTradeSizeSpinner.getValue()));

    if (isInstrumentSelectable(sm))
      sm.setBarSize(useChartBarSize.isSelected() ? null : barSizePicker.getBarSize());
    else
      sm.setBarSize(null);
    sm.setInstrument(useChartInstrument.isSelected() ? null : instrumentPicker.getInstrument());
    if (!FeatureFlags.hasMultiInstrument()) sm.setInstrument((MWInstrument)null);

    if (!overlayCombo.isDisable()) 
      sm.setOverlayPosition((Enums$OverlayPosition)overlayCombo.getValue());
    if (!heightSpinner.isDisable())
      sm.setHeight(CommonUtil.toInt(heightSpinner.getValue()));

    if (!owner.getStudy().getStudyModel().isOverlay())
    {
      if (CommonUtil.isEmpty(plotRows) && singlePlot != null)
      {
        int top = CommonUtil.toInt(topInsetSpinner.getValue());
        int bottom = CommonUtil.toInt(bottomInsetSpinner.getValue());
        PaneInsets pi = sm.getPlot(singlePlotName);
        if (pi == null)
        {
          pi = new PaneInsets();
          pi.setName(singlePlotName);         
        }
        // No enabled flag is written here. An entry whose top and bottom equal the plot's pixels
        // is removed rather than stored.
        pi.setTopInset(top);
        pi.setBottomInset(bottom);
        // Only save changed insets
        if (top == singlePlot.getTopInsetPixels() && bottom == singlePlot.getBottomInsetPixels())
          sm.setPlot(singlePlotName, null);
        else
          sm.setPlot(singlePlotName, pi);
      }
      else if (!CommonUtil.isEmpty(plotRows))
      {
        for(PlotInsetRow pir : plotRows)
          pir.saveTo(sm);
      }
    }    
  }
  
  private VisibilityPane visibilityPanel;
  private ComboBox graphCombo;
  private ComboBox overlayCombo;
  private BarSizeSelector barSizePicker;
  private InstrumentPicker instrumentPicker;
  private CheckBox useChartBarSize, useChartInstrument;
  private CheckBox showLegend, liveUpdates, legendValues, underlay, inverted, useRealValues, aggregateBox, tsAggOidBox;
  private CheckBox minTradeEnabled, maxTradeEnabled;
  private Spinner topInsetSpinner, bottomInsetSpinner, heightSpinner, aggPeriodSpinner;
  private Spinner minTradeSizeSpinner, maxTradeSizeSpinner;

  /**
   * Filled by rebuildLayout when two or more plots qualify for inset editing.
   */
  private List<PlotInsetRow> plotRows = new ArrayList<>();
  /**
   * Set only when exactly one plot qualifies; isModified and saveTo use it while plotRows is
   * empty.
   */
  private Plot singlePlot;
  private String singlePlotName;
  private StudyDialog owner;
};
