/*
 * Shows a header grid describing the current report (strategy, type, symbol, parameters, bar size
 * and date range) above a table of the report's metrics. refresh rebuilds both only when the
 * pane's report object changes. The grid's layout depends on the report type, and walk-forward
 * reports add the optimize-period dates.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.Columns$StrategyMetrics;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.DataSettings;
import com.melsanex.platform.databean.StrategyAnalysis;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.sdk.common.Enums;

import javafx.scene.control.TableView;
import javafx.scene.layout.GridPane;

/** Shows the summary metrics for a {@link BTExecutionReport} */
class MetricsTab extends ReportTab
{
  MetricsTab(StrategyAnalysisPane pane)
  {
    super(pane);
    this.pane = pane;
  }

  @SuppressWarnings("unchecked")
  @Override
  void buildContent()
  {
    metricsTable = createTable(false);
    metricsTable.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    TableConfig config = new TableConfig(Columns$StrategyMetrics.ALL);
    config.configure(metricsTable);

    summaryGrid = createSummaryGrid();
    setTop(summaryGrid);
    setCenter(metricsTable);
  }

  @Override
  String getTitle()
  {
    return localize("LBL_METRICS");
  }

  @SuppressWarnings("unchecked")
  @Override
  public void refresh()
  {
    // A report object that is already shown causes no work.
    if (pane.getReport() == report) return;
    report = pane.getReport();

    // The grid is cleared on every change, so its rows are always rebuilt from scratch.
    summaryGrid.getChildren().clear();
    BTExecutionReport r = report;
    if (r == null)
    {
      // Zero padding keeps the empty grid from taking space when there is no report.
      summaryGrid.setPadding(createPadding(0));
      metricsTable.getItems().clear();
    }
    else
    {
      summaryGrid.setPadding(createPadding(0, 10, 5, 10));
      int idx = 0;
      StrategyAnalysis a = r.getAnalysis();
      DataSettings ds = a.getDataSettings();
      String strategyName = a.getModel().getStudyInfo().getName();
      String dataSeries = ds.getBarSize().toString();
      // The bar data kind is appended only when it is not PRICE, for example "5 min (VOLUME)"
      // shape strings.
      if (ds.getBarData() != Enums.BarData.PRICE) dataSeries += " (" + ds.getBarData() + ")";
      // Report types not listed here leave the grid empty, but the metrics table below is still
      // filled.
      switch(r.getType())
      {
      case OPTIMIZE:
      case BACKTEST:
        // Each row holds two label/value pairs in four columns, and the bar size row holds a
        // single pair.
        summaryGrid.addRow(idx++, label("LBL_STRATEGY"), valueNode(strategyName), label("LBL_START_DATE"), valueNode(CommonUtil.formatDate(r.getStartTime())));
        summaryGrid.addRow(idx++, label("LBL_TYPE"), valueNode(a.getType().toString()), label("LBL_END_DATE"), valueNode(CommonUtil.formatDate(r.getEndTime())));
        summaryGrid.addRow(idx++, label("LBL_SYMBOL"), valueNode(r.getSymbol()), label("LBL_PARAMETERS"), valueNode(r.getParameters()));
        summaryGrid.addRow(idx++, label("LBL_BAR_SIZE"), valueNode(dataSeries));
        break;
      case WALKFORWARD:
        summaryGrid.addRow(idx++, label("LBL_STRATEGY"), valueNode(strategyName),
            label("LBL_OPTIMIZE_START_DATE"), valueNode(CommonUtil.formatDate(r.getOptimizeStartTime())),
            label("LBL_WF_START_DATE"), valueNode(CommonUtil.formatDate(r.getStartTime())));
        summaryGrid.addRow(idx++, label("LBL_TYPE"), valueNode(a.getType().toString()),
            label("LBL_OPTIMIZE_END_DATE"), valueNode(CommonUtil.formatDate(r.getOptimizeEndTime())),
            label("LBL_WF_END_DATE"), valueNode(CommonUtil.formatDate(r.getEndTime())));
        // The parameters value spans columns 3 to 5 in one row, so long text lines up with the
        // six-column rows above. idx advances only after that add.
        summaryGrid.addRow(idx, label("LBL_SYMBOL"), valueNode(r.getSymbol()), label("LBL_PARAMETERS"));
        summaryGrid.add(valueNode(r.getParameters()), 3, idx++, 3, 1);
        summaryGrid.addRow(idx++, label("LBL_BAR_SIZE"), valueNode(dataSeries));
        break;
      }
      metricsTable.getItems().setAll(r.getMetrics());
    }
  }

  GridPane summaryGrid;
  TableView metricsTable;
  final StrategyAnalysisPane pane;
}
