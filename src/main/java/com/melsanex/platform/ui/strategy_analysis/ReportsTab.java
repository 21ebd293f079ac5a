package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.Columns$ExecutionReport;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.TableConfig;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableView;

/**
 * Tab listing the reports of the shown report's analysis (back test, optimization and walk
 * forward runs); selecting a row shows that report in the other tabs.
 */
class ReportsTab extends ReportTab {
  TableView table;

  ReportsTab(StrategyAnalysisPane dialog) {
    super(dialog);
  }

  @Override
  String getTabTitle() { return getString("LBL_REPORTS"); }

  @Override
  void buildContent() {
    table = createTable(false);
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    new TableConfig(Columns$ExecutionReport.ALL).configure(table);
    setCenter(table);
    table.getSelectionModel().selectedItemProperty().addListener((src, prev, cur) -> {
      if (cur != null && cur != dialog.getReport()) dialog.setReport((BTExecutionReport)cur);
    });
  }

  @Override
  public void refresh() {
    if (dialog.getReport() == report) return; // Nothing to do
    report = dialog.getReport();
    if (report == null) {
      table.getItems().clear();
      return;
    }
    List items = new ArrayList();
    StrategyAnalysis analysis = report.getAnalysis();
    if (analysis != null) {
      addReports(items, analysis.getBackTestReports());
      addReports(items, analysis.getOptimizeReports());
      addReports(items, analysis.getWalkForwardReports());
    }
    if (!items.contains(report)) items.add(0, report);
    table.getItems().setAll(items);
    table.getSelectionModel().select(report);
  }

  private static void addReports(List items, List reports) {
    if (reports == null) return;
    for (Object r : reports)
      if (!items.contains(r)) items.add(r);
  }
}
