/*
 * Edits time-axis settings in one of two modes. Under a ChartSettingsDialog it edits one chart's
 * settings, working on a clone and writing it back on save unless "use defaults" is checked.
 * Otherwise it edits the shared chart defaults in place and saves the TIME_AXIS config. There are
 * nine fixed line-style rows plus a changing list of time-of-day rows, rebuilt by refreshLines,
 * which TimeLineRow also calls when its enabled box toggles. The roll-date section is shown only
 * when roll is enabled.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$RollMethod;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.TimeAxisSettings;
import com.melsanex.platform.databean.TimeLineSettings;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.SymbolUtil;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.dialogs.ChartSettingsDialog;

import chart.ColorEditRow;
import chart.LineStyleRow;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Spinner;
import javafx.scene.layout.GridPane;

/**
 * Preference page for time axis settings
 */
public class TimeAxisSettingsPage extends FormPage
{
  /**
   * This is assigned in buildContent and invoked by TimeLineRow, so it must be set before any
   * row's enabled box can change.
   */
  Runnable refreshLines;
  /**
   * TimeLineRow scrolls this pane to the bottom after a row is enabled.
   */
  ScrollPane linesScroll;

  public TimeAxisSettingsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_TIME_AXIS", "MSG_TIME_AXIS");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void buildContent()
  {
    ChartSettingsDialog csd = dialog instanceof ChartSettingsDialog ? (ChartSettingsDialog)dialog : null;
    ChartSettingsModel settings = csd == null ? null : csd.getChart().getChartSettings();
    // The box is always created because the listeners read it, but it is shown only for per-chart
    // settings; in defaults mode it stays unchecked, so it never disables anything.
    CheckBox useDefaults = addCheckBox("LBL_USE_DEFAULTS", false);
    if (settings != null) {
      useDefaults.setSelected(settings.isUseDefaults());
      addLabeledRow("", useDefaults);
    }

    // A chart's settings are cloned so that edits reach the chart only through setTimeAxis on
    // save, whereas the defaults object is edited directly.
    TimeAxisSettings tas = settings == null ? AppSettings.getChartDefaults().getTimeAxis() : (TimeAxisSettings)settings.getTimeAxisSettings().clone();
    Spinner axisSpacing = addSpinner(tas, "axisSpacing", 5, 999, 1);
    CheckBox showLines = addCheckBox(tas, "showLines", "LBL_SHOW_TIME_AXIS_LINES");

    Spinner lineSpacing = addSpinner(tas, "lineSpacing", 10, 9999, 1);
    LineStyleRow sohLines = addLineStyleRow(tas, "sohLines", true, true, true);
    LineStyleRow dayLines = addLineStyleRow(tas, "midnightLines", true, true, true);
    LineStyleRow sodETHLines = addLineStyleRow(tas, "sodEthLines", true, true, true);
    LineStyleRow sodRTHLines = addLineStyleRow(tas, "sodRthLines", true, true, true);
    LineStyleRow eodETHLines = addLineStyleRow(tas, "eodEthLines", true, true, true);
    LineStyleRow eodRTHLines = addLineStyleRow(tas, "eodRthLines", true, true, true);
    LineStyleRow sowLines = addLineStyleRow(tas, "startOfWeekLines", true, true, true);
    LineStyleRow somLines = addLineStyleRow(tas, "startOfMonthLines", true, true, true);
    LineStyleRow soyLines = addLineStyleRow(tas, "startOfYearLines", true, true, true);

    addLabeledRow("LBL_AXIS_SPACING", axisSpacing);
    addLabeledRow("", showLines);

    GridPane grid = getGrid();
    List<TimeLineRow> timeLines = new ArrayList<>();
    // The rebuild clears the grid, re-adds the nine fixed rows, drops every inactive time row and
    // appends one new inactive row, so the grid always ends with exactly one blank row.
    refreshLines = () -> {
      grid.getChildren().clear();
      int row = 0;
      grid.addRow(row++, label("LBL_SOH_LINES"), sohLines);
      grid.addRow(row++, label("LBL_MIDNIGHT_LINES"), dayLines);
      grid.addRow(row++, label("LBL_SOD_ETH_LINES"), sodETHLines);
      grid.addRow(row++, label("LBL_SOD_RTH_LINES"), sodRTHLines);
      grid.addRow(row++, label("LBL_EOD_ETH_LINES"), eodETHLines);
      grid.addRow(row++, label("LBL_EOD_RTH_LINES"), eodRTHLines);
      grid.addRow(row++, label("LBL_SOW_LINES"), sowLines);
      grid.addRow(row++, label("LBL_SOM_LINES"), somLines);
      grid.addRow(row++, label("LBL_SOY_LINES"), soyLines);
      // Remove old inactive
      for (TimeLineRow tlr : new ArrayList<>(timeLines)) {
        if (!tlr.isActive()) timeLines.remove(tlr);
      }
      // For example, with two saved active rows, enabling the blank row keeps it and adds a fresh
      // one, giving four time rows.
      timeLines.add(new TimeLineRow(this, new TimeLineSettings(), false));
      for (TimeLineRow tlr : timeLines) {
        grid.addRow(row++, label("LBL_TIME_OF_DAY"), tlr);
      }
    };

    // Saved time lines are loaded as rows before the first refresh, which then drops any whose
    // line is disabled.
    for (TimeLineSettings tls : tas.getTimeLines()) {
      timeLines.add(new TimeLineRow(this, tls, tls.getLine().isEnabled()));
    }

    addLabeledRow("LBL_LINE_SPACING", lineSpacing);
    linesScroll = wrapInScroll(grid);
    linesScroll.setFitToWidth(true);
    // Fitting to width together with a preferred width of 800 lets the grid fill the scroll pane
    // horizontally.
    grid.setPrefWidth(800);
    addWideNode(linesScroll, 3);

    CheckBox showRolls = addCheckBox(tas, "showRollLines", "LBL_SHOW_ROLL_DATES");
    LineStyleRow rollLines = addLineStyleRow(tas, "rolloverLines", true, true, true);
    ColorEditRow topMarker = addColorEditRow(tas, "rollMarkerTop", localize("LBL_TOP_MARKER"), true);
    ColorEditRow botMarker = addColorEditRow(tas, "rollMarkerBottom", localize("LBL_BOTTOM_MARKER"), true);

    // The global roll flag is the default; futures and custom continuous instruments that are not
    // excluded from roll use their own roll method instead, where NONE disables the section.
    boolean rollEnabled = ServiceManager.isRollEnabled(null);
    if (settings != null && settings.getInstrument() != null) {
      MWInstrument instr = settings.getInstrument();
      if ((instr.isFuture() || instr.isCustomContinuous()) && !SymbolUtil.isExcludedFromRoll(instr)) {
        rollEnabled = instr.getRollMethod(settings.getRollSettings()) != Enums$RollMethod.NONE;
      }
    }

    if (rollEnabled) {
      addWideNode(createHeader("TITLE_CONTINUOUS_CONTRACTS", 8), 4);
      addLabeledRow("", showRolls);
      addLabeledRow("LBL_ROLLOVER_LINES", rollLines);
      addLabeledRow("LBL_TOP_MARKER", topMarker);
      addLabeledRow("LBL_BOTTOM_MARKER", botMarker);
    }

    // The per-line controls are disabled when lines are hidden or defaults are used, and the roll
    // controls when rolls are hidden or defaults are used.
    setUpdatedListener(() -> {
      axisSpacing.setDisable(useDefaults.isSelected());
      showLines.setDisable(useDefaults.isSelected());

      boolean disable = !showLines.isSelected() || useDefaults.isSelected();
      lineSpacing.setDisable(disable);
      sohLines.setDisable(disable);
      dayLines.setDisable(disable);
      sodETHLines.setDisable(disable);
      sodRTHLines.setDisable(disable);
      eodETHLines.setDisable(disable);
      eodRTHLines.setDisable(disable);
      sowLines.setDisable(disable);
      somLines.setDisable(disable);
      soyLines.setDisable(disable);
      for (TimeLineRow row : timeLines) row.setDisable(disable);

      disable = useDefaults.isSelected() || !showRolls.isSelected();
      showRolls.setDisable(useDefaults.isSelected());
      rollLines.setDisable(disable);
      topMarker.setDisable(disable);
      botMarker.setDisable(disable);
    });

    // Only active rows are kept, and the first row for each time wins; for example, two active
    // rows at the same time save just the first.
    setAfterSaveListener(() -> {
      List<TimeLineSettings> lines = new ArrayList<>();
      List<Integer> omit = new ArrayList<>();
      for (TimeLineRow tlr : timeLines) {
        TimeLineSettings tls = tlr.getSettings();
        if (!tlr.isActive()) continue;
        if (omit.contains(tls.getTime())) continue;
        omit.add(tls.getTime());
        lines.add(tls);
      }
      tas.set("timeLines", lines);

      // In chart mode, "use defaults" stores null instead of the edited clone.
      if (settings == null) AppSettings.saveConfig(Enums$ConfigOption.TIME_AXIS);
      else settings.setTimeAxis(useDefaults.isSelected() ? null : tas);
    });

    // The page always reports itself as modified, so the save listener runs on every save.
    setModifiable(() -> true);

    // This fills the grid for the first time, after the saved rows have been loaded.
    refreshLines.run();
  }
}
