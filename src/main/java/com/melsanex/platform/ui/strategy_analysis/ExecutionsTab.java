/*
 * Shows every execution of the pane's current report in a table, one ExecutionRow per execution,
 * with columns set up from the full execution column set. The tab title carries the execution
 * count.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.Columns$Execution;

import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.sdk.order_mgmt.Execution;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableView;

/** The Executions tab displays all executions in the report */
class ExecutionsTab extends ReportTab
{
  ExecutionsTab(StrategyAnalysisPane pane)
  {
    super(pane);
    this.pane = pane;
  }

  @Override
  String getTitle()
  {
    // Example: with 12 executions the title is the localized label followed by " (12)". With no
    // report it is the label alone.
    String title = localize("LBL_EXECUTIONS");
    if (pane.getReport() == null) return title;
    return title + " (" + pane.getReport().getExecutions().size() + ")";
  }

  @SuppressWarnings("unchecked")
  @Override
  void buildContent()
  {
    table = createTable(false);
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    TableConfig config = new TableConfig(Columns$Execution.ALL);
    config.configure(table);
    setCenter(table);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void refresh()
  {
    // Reference comparison: the rows are rebuilt only when the pane holds a different report
    // object.
    if (pane.getReport() == report) return;
    report = pane.getReport();

    BTExecutionReport r = report;
    // A null report empties the table. Otherwise all rows are replaced in one setAll call.
    if (r == null) table.getItems().clear();
    else
    {
      List<ExecutionRow> executions = new ArrayList<>();
      for(Execution execution : (List<Execution>)r.getExecutions())
        executions.add(new ExecutionRow(execution));
      table.getItems().setAll(executions);
    }
  }

  TableView table;
  final StrategyAnalysisPane pane;
}
