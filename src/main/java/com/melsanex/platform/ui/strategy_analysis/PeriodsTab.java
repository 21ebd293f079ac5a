/*
 * A report tab that lists the backtest results grouped by period, with one PeriodRow per period.
 * buildContent creates the table and two combos, one for the grouping and one for the trade
 * direction. Changing either combo rebuilds the rows from the dialog's current report. refresh
 * reloads only when the dialog holds a different report object. populateTable picks the report map
 * that matches the grouping and wraps each of its values in a row, and those rows read the combos
 * back when they produce cell values.
 */
package com.melsanex.platform.ui.strategy_analysis;

import com.melsanex.common.Enums;
import com.melsanex.platform.common.Enums$StrategyDirection;
import com.melsanex.platform.common.Enums$StrategyPeriod;
import com.melsanex.platform.databean.BTExecutionReport;
import com.melsanex.platform.databean.Columns$Period;
import com.melsanex.platform.databean.PeriodData;
import com.melsanex.platform.databean.TableConfig;

import java.util.ArrayList;
import java.util.Iterator;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.layout.HBox;

class PeriodsTab extends ReportTab {
  HBox topBar;
  ComboBox periodCombo, directionCombo;
  TableView table;
  final StrategyAnalysisPane dialog;

  PeriodsTab(StrategyAnalysisPane dialog) {
    super(dialog);
    this.dialog = dialog;
  }
  
  @Override
  String getTabTitle() { return getString("LBL_PERIODS"); }

  @Override
  void buildContent() {
    table = createTable(false);
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY); // Scale columns automatically if space is available
    // The columns come from the full Columns$Period set, applied through TableConfig.
    new TableConfig(Columns$Period.ALL).configure(table);

    // Create the controls
    periodCombo = createComboBox(Enums$StrategyPeriod.values(), Enums$StrategyPeriod.DAY);
    directionCombo = createComboBox(Enums$StrategyDirection.values(), Enums$StrategyDirection.BOTH);

    HBox box = createHBox(new Node[] { createLabel("LBL_PERIOD"), periodCombo,
        createLabel("LBL_LONG_SHORT"), directionCombo });
    
    box.setPadding(createInsets(0, 10, 5, 10));
    setTop(box);
    setCenter(table);
    
    // Add the listeners
    periodCombo.valueProperty().addListener((javafx.beans.value.ChangeListener)(observable, oldValue, newValue)-> {
        // Creating new rows makes the table ask each row for its values again, under the new
        // grouping.
        populateTable(dialog.getReport());
    });

    directionCombo.valueProperty().addListener((javafx.beans.value.ChangeListener)(observable, oldValue, newValue)-> {
        populateTable(dialog.getReport());
    });
  }

  @Override
  public void refresh() {
    // The reports are compared by reference, so only a different report object causes a reload.
    if (dialog.getReport() == report) return; // Nothing to do
    report = dialog.getReport(); // Save the report
    populateTable(report);
  }

  void populateTable(BTExecutionReport report) {
    // Without a report, the table is emptied.
    if (report == null) {
      table.getItems().clear();
      return;
    }

    ArrayList items = new ArrayList();
    // Each case walks the keys of the matching map and wraps the value stored for each key. The
    // rows follow the map's iteration order, and a grouping with no case here leaves the table
    // empty.
    switch ((Enums$StrategyPeriod)periodCombo.getValue()) {
      case DAY:
        Iterator<Long> it = report.getDailyData().keySet().iterator();
        while (it.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getDailyData().get(it.next())));
        }
        break;
      case WEEK:
        it = report.getWeeklyData().keySet().iterator();
        while (it.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getWeeklyData().get(it.next())));
        }
        break;
      case MONTH:
        it = report.getMonthlyData().keySet().iterator();
        while (it.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getMonthlyData().get(it.next())));
        }
        break;
      case HOUR:
        // The hour and half-hour maps are keyed by Integer, while the day, week and month maps
        // above are keyed by Long.
        Iterator<Integer> it2 = report.getHourOfDayData().keySet().iterator();
        while (it2.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getHourOfDayData().get(it2.next())));
        }
        break;
      case HALF_HOUR:
        it2 = report.getHalfHourOfDayData().keySet().iterator();
        while (it2.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getHalfHourOfDayData().get(it2.next())));
        }
        break;
      case DAY_OF_WEEK:
        // The day-of-week map is keyed by the DayOfWeek enum.
        Iterator<Enums.DayOfWeek> it3 = report.getDayOfWeekData().keySet().iterator();
        while (it3.hasNext()) {
          items.add(new PeriodRow(this, (PeriodData)report.getDayOfWeekData().get(it3.next())));
        }
        break;
    }
    // The old rows are replaced by the new list in one call.
    table.getItems().setAll(items); // Add the new items
  }
}
