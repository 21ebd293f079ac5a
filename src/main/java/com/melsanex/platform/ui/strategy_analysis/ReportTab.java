package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.platform.databean.BTExecutionReport;

import app.ui.Refreshable;

import java.util.Iterator;

import javafx.scene.control.Tab;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * Base for analysis tabs; subclasses override the title, content and refresh hooks.
 */
class ReportTab extends BorderPane implements Refreshable {
  final StrategyAnalysisPane dialog;
  BTExecutionReport report;
  boolean built = false;

  ReportTab(StrategyAnalysisPane dialog) {
    super();
    this.dialog = dialog;
  }
  
  /**
   * Guards against building the content twice, which would create new controls and drop the
   * existing ones.
   */
  void initialize2() {
    // The content is built only once
    if (built) return;
    built = true;
    buildContent();
  }
  /**
   * Updates the title of the tab that holds this panel
   */
  void updateTabTitle() {
    Tab tab = null;
    // The tab is found by matching its content to this pane; if it is not in the tab pane yet, the
    // title is left unchanged.
    for (Iterator it = dialog.tabPane.getTabs().iterator(); it.hasNext();) {
      Tab tmp = (Tab)it.next();
      if (tmp.getContent() == this) {
        tab = tmp;
        break;
      }
    }
    if (tab == null) return;
    tab.setText(getTabTitle());
  }

  String getTabTitle() {
      return getTitle();
  }

  /** The title of the tab; tabs name themselves through this or getTabTitle. */
  String getTitle() {
      return "Untitled";
  }

    void buildContent() {
    }

  /** The application window that shows the analysis pane */
  app.ui.DecoratedWindow getChartWindow() {
    return ownerWindow();
  }

  /** The grid of name and value labels that sums up the report above the tab's table. */
  GridPane createSummaryGrid() {
    GridPane grid = new GridPane();
    grid.setHgap(scale(10));
    grid.setVgap(scale(2));
    return grid;
  }

  public void refresh() { return; }


}
