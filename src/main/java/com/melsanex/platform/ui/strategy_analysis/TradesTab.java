/*
 * A report tab that lists every trade of the current report in a table, with the trade count shown
 * in the tab title.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.Columns$Trade;
import com.melsanex.platform.databean.TableConfig;

import javafx.scene.control.TableView;

class TradesTab extends ReportTab {
  TableView table;
  final StrategyAnalysisPane dialog;

  TradesTab(StrategyAnalysisPane dialog) {
    super(dialog);
    this.dialog = dialog;
  }
  
  @Override
  String getTabTitle() {
    // With a report the title is the label followed by the count in parentheses, for example the
    // label and (12) for twelve trades.
    String s = getString("LBL_TRADES");
    if (dialog.getReport() == null) return s;
    return s + " (" + dialog.getReport().getTrades().size() + ")";
  }

  @Override
  void buildContent() {
    table = createTable(false);
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY); // Scale columns automatically if space is available
    new TableConfig(Columns$Trade.ALL).configure(table);
    setCenter(table);
  }

  @Override
  public void refresh() {
    // A reload happens only when the report object has changed; a null report empties the table.
    if (dialog.getReport() == report) return; // Nothing to do
    report = dialog.getReport(); // Save the report
    if (report == null) table.getItems().clear();
    else table.getItems().setAll(report.getTrades());
  }
}
