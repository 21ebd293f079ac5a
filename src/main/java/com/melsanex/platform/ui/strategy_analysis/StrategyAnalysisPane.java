/*
 * Hosts the report tabs in a non-closable TabPane and drives them all from one report property.
 * Setting a report marks the pane busy; on a later UI pass the report is calculated, the selected
 * tab refreshed and every tab title updated. Clearing the report refreshes at once. Changing the
 * selected tab refreshes only that tab. The column layouts of the metrics, trades and executions
 * tables are saved to JSON and restored from it under the same keys.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.Columns$Execution;
import com.melsanex.platform.databean.Columns$StrategyMetrics;
import com.melsanex.platform.databean.Columns$Trade;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.TableConfig;

import app.ui.Refreshable;

import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TabPane.TabClosingPolicy;
import javafx.scene.layout.BorderPane;
import javafx.util.StringConverter;

import org.json.JSONObject;

/** Allows the viewing of strategy analysis reports */
public class StrategyAnalysisPane extends BorderPane implements SettingsJsonUtil, Refreshable
{
  /**
   * Holds the current BTExecutionReport; listeners on it drive every tab refresh.
   */
  private ObjectProperty reportProperty = new SimpleObjectProperty();
  private MetricsTab metricsTab = new MetricsTab(this);
  private TradesTab tradesTab = new TradesTab(this);
  private ExecutionsTab executionsTab = new ExecutionsTab(this);

  public StrategyAnalysisPane()
  {
    // Every tab's content must be a ReportTab, since refreshSelectedTab and refreshAllTabs cast to
    // it.
    tabPane = new TabPane(
        createTab("LBL_METRICS", metricsTab),
        createTab("LBL_CHART", new ChartTab(this)),
        createTab("LBL_REPORTS", new ReportsTab(this)),
        createTab("LBL_PERIODS", new PeriodsTab(this)),
        createTab("LBL_TRADES", tradesTab),
        createTab("LBL_EXECUTIONS", executionsTab));
    tabPane.setTabClosingPolicy(TabClosingPolicy.UNAVAILABLE);
    setCenter(tabPane);

    // Changing the selected tab refreshes only the newly selected tab against the current report.
    tabPane.getSelectionModel().selectedItemProperty().addListener((src, prev, cur) -> refreshSelectedTab());
    reportProperty.addListener((src,prev,cur) -> {
      BTExecutionReport r = (BTExecutionReport)cur;
      if (r == null)
      {
        refreshSelectedTab();
        refreshAllTabs();
      }
      else
      {
        setBusy(true);
        UIUtil.runLater(() -> {
            // Calculation runs before any tab reads the report, and the busy state is cleared in
            // finally even if calculate throws.
            try { r.calculate(); refreshSelectedTab(); refreshAllTabs(); }
            finally { setBusy(false); }
            });
      }
    });
    // Initial refresh with no report, so the first selected tab builds its empty state.
    refreshSelectedTab();
  }

  @Override
  public List getNVPs()
  {
    // The keys here must match the ones fromJSON reads.
    return CommonUtil.asList(tableViewField("metricsTable", metricsTab.metricsTable),
      tableViewField("tradesTable", tradesTab.table),
      tableViewField("executionsTable", executionsTab.table));
  }

  @Override
  public void fromJSON(JSONObject json)
  {
    try
    {
      // Each table is configured only when its key exists and a config can be read. An exception
      // stops the remaining tables and is ignored.
      if (json.has("metricsTable"))
      {
        TableConfig config = readTableConfig(json.obj("metricsTable"), Columns$StrategyMetrics.ALL);
        // initialize2 runs on the tab before configure touches its table, the same order
        // refreshSelectedTab uses.
        if (config != null) { metricsTab.initialize2(); config.configure(metricsTab.metricsTable); }
      }
      if (json.has("tradesTable"))
      {
        TableConfig config = readTableConfig(json.obj("tradesTable"), Columns$Trade.ALL);
        if (config != null) { tradesTab.initialize2(); config.configure(tradesTab.table); }
      }
      if (json.has("executionsTable"))
      {
        TableConfig config = readTableConfig(json.obj("executionsTable"), Columns$Execution.ALL);
        if (config != null) { executionsTab.initialize2(); config.configure(executionsTab.table); }
      }
    }
    catch(Exception exc) { }  // non-fatal error
  }

  private void refreshAllTabs()
  {
    // Only titles are updated here; tab contents refresh when the tab is selected.
    for(Tab tab : tabPane.getTabs())
    {
      ReportTab content = (ReportTab)tab.getContent();
      content.updateTabTitle();
    }
  }

  private void refreshSelectedTab()
  {
    // Relies on a tab being selected, which holds once the TabPane has tabs.
    Tab tab = tabPane.getSelectionModel().getSelectedItem();
    ReportTab content = (ReportTab)tab.getContent();
    content.initialize2();
    content.refresh();
  }

  /**
   * The property notifies its listeners only when a different report object is set, so setting the
   * same report again does not recalculate.
   */
  public void setReport(BTExecutionReport report) { reportProperty.set(report); }
  public BTExecutionReport getReport() { return (BTExecutionReport)reportProperty.get(); }
  public ObjectProperty getReportProperty() { return reportProperty; }

  static StringConverter createTextConverter(String format) { return new TextStringConverter(format); }
  private static StringConverter createNumberConverter(int precision) { return new DecimalStringConverter(precision); }
  static StringConverter createLabelConverter(String l) { return new LabelStringConverter(l); }

  TabPane tabPane;
}
