/*
 * Builds and applies the General page of the chart settings dialog. buildContent fills the
 * controls from the chart settings, the chart's tool context and the application default settings,
 * and lays them out in two columns. fireUpdated keeps the tick-days spinner enabled only while its
 * checkbox is ticked. onBeforeShow copies the control values into the default settings object.
 * saveChanges writes them to the chart, its settings and its tool context. It reloads and rescales
 * the chart only when a bar-count value changed and the chart is not busy.
 */
package app.ui.dialogs;

import app.tools.ActionItem;
import com.melsanex.platform.common.Enums$AxisStyle;
import com.melsanex.platform.common.Enums$ChartShade;
import com.melsanex.platform.common.Enums$ChartSymbol;
import com.melsanex.platform.common.Enums$LineChartLabel;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.ChartSettings;

import app.settings.dialog.LabeledField;
import app.ui.ObjectPropertyEditor;
import app.ui.TimeZoneSelector;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;

/**
 * The control fields are assigned in buildContent. onBeforeShow and saveChanges read them with few
 * or no null checks, so both rely on buildContent having run first.
 */
public class ChartSettingsPage extends SettingsTab {

  // General tab of the chart settings. Layout is two lists of fields: the first has the
  // mouse tool, shade, axis style, chart symbol and the chart-wide toggles (semi-log,
  // cross-hair, scroll/study locking, study grouping and labels, zoom bar size); the second
  // has bar sizing and limits, display bars, trend line resolution, calendar days and time zone.
  // Values are applied to the chart or stored in AppSettings.getDefaultSettings.
  @SuppressWarnings("rawtypes")
  private ObjectPropertyEditor mouseToolSelector;
  private Spinner barWidthSpinner;
  private Spinner priceAxisSpacingSpinner;
  private Spinner minBarsSpinner;
  private Spinner maxLinearBarsSpinner;
  private Spinner maxNonLinearBarsSpinner;
  private Spinner maxTickDaysSpinner;
  private Spinner displayBarsSpinner;
  private ComboBox axisStyleCombo;
  private ComboBox shadeCombo;
  private ComboBox chartSymbolCombo;
  private ComboBox lineChartLabelCombo;
  private CheckBox resolveTrendLinesCheck;
  private CheckBox calendarDaysCheck;
  private CheckBox semiLogCheck;
  private CheckBox lockScrollCheck;
  private CheckBox studyLabelsCheck;
  private CheckBox lockStudiesCheck;
  private CheckBox crossHairCheck;
  private CheckBox solidCrossHairCheck;
  private CheckBox doubleCrossHairCheck;
  private CheckBox globalCrossHairCheck;
  private CheckBox groupStudiesCheck;
  private CheckBox maxTickDaysEnabledCheck;
  private CheckBox zoomBarSizeCheck;
  private TimeZoneSelector timeZoneCombo;
  /**
   * Set after the resolve-trend-lines warning first appears, so that warning shows at most once
   * per page instance.
   */
  private boolean resolveWarningShown = false;

  public ChartSettingsPage(ChartSettingsDialog dialog) {
    super(dialog, "TAB_GENERAL", "MSG_CHART_SETTINGS2");
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void buildContent() {
    var chart = getChart();
    var settings = chart.getSettings();
    // Three sources feed the controls. Chart settings supply most values. The tool context
    // supplies the mouse tool, cross-hair and the scroll and study locks. The application defaults
    // supply axis style and the solid, double and global cross-hair options.
    var tools = chart.getListener().getContext();

    List<LabeledField> items1 = new ArrayList<>();
    var settings2 = AppSettings.getDefaultSettings();
    mouseToolSelector = new ObjectPropertyEditor<>(null);
    // The current tool is set before the listener is added, so loading it does not mark the page
    // as changed; only later edits call notifyChanged.
    mouseToolSelector.setValue(tools.getTool());
    mouseToolSelector.valueProperty().addListener((o,v1,v2) -> notifyChanged());
    items1.add(new LabeledField("LBL_MOUSE_TOOL", mouseToolSelector));

    shadeCombo = createComboBox(Enums$ChartShade.values(), settings.getChartShade());
    items1.add(new LabeledField("LBL_SHADE", shadeCombo));

    axisStyleCombo = createComboBox(Enums$AxisStyle.values(), settings2.get("axisStyle"));
    items1.add(new LabeledField("LBL_AXIS_STYLE", axisStyleCombo));

    chartSymbolCombo = createComboBox(Enums$ChartSymbol.values(), settings.getChartSymbol());
    items1.add(new LabeledField("LBL_CHART_SYMBOL", chartSymbolCombo));

    lineChartLabelCombo = createComboBox(Enums$LineChartLabel.values(), settings.getLineChartLabel2());
    items1.add(new LabeledField("LBL_LINE_CHART_LABEL", lineChartLabelCombo));

    semiLogCheck = createCheckBox("LBL_SEMI_LOG_SCALE", settings.isSemiLog());
    items1.add(new LabeledField(semiLogCheck));

    crossHairCheck = createCheckBox("LBL_SHOW_CROSS_HAIR", tools.isCrossHair());
    items1.add(new LabeledField(crossHairCheck));

    solidCrossHairCheck = createCheckBox("LBL_SOLID_CROSS_HAIR", settings2.is("solidCrossHair"));
    items1.add(new LabeledField(solidCrossHairCheck));

    doubleCrossHairCheck = createCheckBox("LBL_DOUBLE_CROSS_HAIR", settings2.is("doubleCrossHair"));
    items1.add(new LabeledField(doubleCrossHairCheck));

    globalCrossHairCheck = createCheckBox("LBL_GLOBAL_CROSS_HAIR", settings2.is("globalCrossHair"));
    items1.add(new LabeledField(globalCrossHairCheck));

    lockScrollCheck = createCheckBox("LBL_LOCK_SCROLL", tools.isLockScroll());
    items1.add(new LabeledField(lockScrollCheck));

    groupStudiesCheck = createCheckBox("LBL_GROUP_STUDIES", chart.getGroupStudiesProperty().get());
    items1.add(new LabeledField(groupStudiesCheck));

    studyLabelsCheck = createCheckBox("LBL_SHOW_STUDY_LABELS", settings.isShowStudyLabels());
    items1.add(new LabeledField(studyLabelsCheck));

    lockStudiesCheck = createCheckBox("LBL_LOCK_STUDIES", tools.isLockStudies());
    items1.add(new LabeledField(lockStudiesCheck));

    zoomBarSizeCheck = createCheckBox("LBL_ZOOM_BAR_SIZE", settings.isZoomBarSize());
    items1.add(new LabeledField(zoomBarSizeCheck));


    List<LabeledField> items2 = new ArrayList<>();

    // Each spinner's bounds are fixed here, and its step is 1. Bar width runs 1..999, axis spacing
    // 5..999, min bars 0..999999, linear and non-linear bars 0..9999999, and tick days 0..500.
    barWidthSpinner = createSpinner(settings.getBarWidth(), 1, 999, 1);
    items2.add(new LabeledField("LBL_BAR_WIDTH", barWidthSpinner));

    priceAxisSpacingSpinner = createSpinner(settings.getPriceAxisSpacing(), 5, 999, 1);
    items2.add(new LabeledField("LBL_PRICE_AXIS_SPACING", priceAxisSpacingSpinner));

    minBarsSpinner = createSpinner(settings.getMinBars(), 0, 999999, 1);
    items2.add(new LabeledField("LBL_MIN_BARS", minBarsSpinner));

    maxLinearBarsSpinner = createSpinner(settings.getMaxLinearBars(), 0, 9999999, 1);
    items2.add(new LabeledField("LBL_MAX_LINEAR_BARS", maxLinearBarsSpinner));

    // The non-linear-bars and tick-days controls are created even when FeatureFlags.hasTick is
    // false; only their rows are skipped. saveChanges and onBeforeShow still read them, so without
    // tick support they write back the values they were loaded with.
    maxNonLinearBarsSpinner = createSpinner(settings.getMaxNonLinearBars(), 0, 9999999, 1);

    maxTickDaysSpinner = createSpinner(settings.getMaxTickDays(), 0, 500, 1);
    maxTickDaysEnabledCheck = createCheckBox("LBL_ENABLED", settings.isMaxTickDaysEnabled());
    if (FeatureFlags.hasTick()) {
      items2.add(new LabeledField("LBL_MAX_NON_LINEAR_BARS", maxNonLinearBarsSpinner));
      items2.add(new LabeledField("LBL_MAX_TICK_DAYS", createNodeGroup(maxTickDaysSpinner, maxTickDaysEnabledCheck)));
    }

    // Display bars is a fraction stored as a percentage in the spinner; 0.75 shows as 75, and the
    // range 10..99 keeps it between 0.10 and 0.99. The value is rounded to the nearest whole percent.
    displayBarsSpinner = createSpinner((int)Math.round(settings.getDisplayBars() * 100), 10, 99, 1);
    items2.add(new LabeledField("LBL_DISPLAY_BARS", createNodeGroup(displayBarsSpinner, createUnitLabel("%"))));

    resolveTrendLinesCheck = createCheckBox("LBL_RESOLVE_TREND_LINES", settings.isResolveTrendLines());
    items2.add(new LabeledField(resolveTrendLinesCheck));
    // Every click marks the page changed. The warning appears only when the box becomes selected
    // for the first time; unselecting never shows it.
    resolveTrendLinesCheck.setOnAction(e -> {
      notifyChanged();
      if (!resolveWarningShown && resolveTrendLinesCheck.isSelected()) {
        resolveWarningShown = true;
        dialog.showWarning("TITLE_RESOLVE_TREND_LINES", "MSG_RESOLVE_TREND_LINES");
      }
    });

    calendarDaysCheck = createCheckBox("LBL_CALENDAR_DAYS", settings.isCalendarDays());
    items2.add(new LabeledField(calendarDaysCheck));

    // When the chart uses the default time zone, the selector gets null instead of the zone
    // itself.
    timeZoneCombo = createTimeZoneSelector(settings.isDefaultTimeZone() ? null : settings.getTimeZone());
    items2.add(new LabeledField("LBL_TIME_ZONE", timeZoneCombo));

    addPairRows(items1, items2, 25);
  }

  @Override
  public void fireUpdated() {
    // The null check covers a call made before buildContent has created the spinner. Once it
    // exists, the spinner is disabled whenever the enabled box is unticked.
    if (maxTickDaysSpinner != null) maxTickDaysSpinner.setDisable(!maxTickDaysEnabledCheck.isSelected());
    super.fireUpdated();
  }

  @Override
  public void onBeforeShow() {
    // Copies the current control values into the application default settings under fixed keys.
    // Spinner values go through CommonUtil.toInt, combo values are stored as selected, and
    // checkboxes are stored as booleans.
    ChartSettings settings = AppSettings.getDefaultSettings();
    settings.set("resolveTrendLines", resolveTrendLinesCheck.isSelected());
    settings.set("chartSymbol", chartSymbolCombo.getValue());
    settings.set("lineChartLabel", lineChartLabelCombo.getValue());
    settings.set("calendarDays", calendarDaysCheck.isSelected());
    settings.set("defaultTool", mouseToolSelector.getValue());
    settings.set("shade", shadeCombo.getValue());
    settings.set("axisStyle", axisStyleCombo.getValue());
    settings.set("studyLabels", studyLabelsCheck.isSelected());
    settings.set("crossHair", crossHairCheck.isSelected());
    settings.set("solidCrossHair", solidCrossHairCheck.isSelected());
    settings.set("doubleCrossHair", doubleCrossHairCheck.isSelected());
    settings.set("barWidth", CommonUtil.toInt(barWidthSpinner.getValue()));
    settings.set("priceAxisSpacing", CommonUtil.toInt(priceAxisSpacingSpinner.getValue()));
    settings.set("minBars", CommonUtil.toInt(minBarsSpinner.getValue()));
    settings.set("groupStudies", groupStudiesCheck.isSelected());
    settings.set("globalCrossHair", globalCrossHairCheck.isSelected());
    settings.set("lockStudies", lockStudiesCheck.isSelected());
    settings.set("lockScroll", lockScrollCheck.isSelected());
    settings.set("zoomBarSize", zoomBarSizeCheck.isSelected());
    settings.set("semiLog", semiLogCheck.isSelected());
    settings.set("timeZone", timeZoneCombo.getZone());
    settings.set("maxLinearBars", CommonUtil.toInt(maxLinearBarsSpinner.getValue()));
    if (maxNonLinearBarsSpinner != null) settings.set("maxNonLinearBars", CommonUtil.toInt(maxNonLinearBarsSpinner.getValue()));
    if (maxTickDaysSpinner != null) settings.set("maxTickDays", CommonUtil.toInt(maxTickDaysSpinner.getValue()));
    if (maxTickDaysEnabledCheck != null) settings.set("maxTickDaysEnabled", maxTickDaysEnabledCheck.isSelected());
    // Dividing by 100d keeps the result a double: a spinner value of 75 becomes 0.75, not the
    // integer 0.
    settings.set("displayBars", CommonUtil.toInt(displayBarsSpinner.getValue()) / 100d);
  }

  @Override
  protected void saveChanges() {
    var chart = getChart();
    var settings = chart.getSettings();
    var tools = chart.getListener().getContext();
    var settings2 = AppSettings.getDefaultSettings();

    // New values are read and compared with the chart's current settings before any setter runs.
    // Once the setters below have run, barsChanged could no longer detect a difference.
    int minBars = CommonUtil.toInt(minBarsSpinner.getValue());
    int maxLinearBars = CommonUtil.toInt(maxLinearBarsSpinner.getValue());
    int maxNonLinearBars = CommonUtil.toInt(maxNonLinearBarsSpinner.getValue());
    int maxTickDays = CommonUtil.toInt(maxTickDaysSpinner.getValue());
    boolean maxTickDaysEnabled = maxTickDaysEnabledCheck.isSelected();
    // The display-bars comparison is exact. A loaded 0.753 shows as 75 and saves as 0.75, so it
    // counts as changed even if the user did not touch it.
    double displayBars = CommonUtil.toInt(displayBarsSpinner.getValue()) / 100d;
    boolean barsChanged = settings.getMinBars() != minBars ||
         settings.getMaxLinearBars() != maxLinearBars ||
         settings.getMaxNonLinearBars() != maxNonLinearBars ||
         settings.getMaxTickDays() != maxTickDays ||
         settings.isMaxTickDaysEnabled() != maxTickDaysEnabled ||
         displayBars != settings.getDisplayBars();

    // The cast requires the editor to hold an ActionItem.
    tools.setTool((ActionItem)mouseToolSelector.getValue());
    settings.setChartShade((Enums$ChartShade)shadeCombo.getValue());
    settings.setChartSymbol((Enums$ChartSymbol)chartSymbolCombo.getValue());
    settings.setLineChartLabel((Enums$LineChartLabel)lineChartLabelCombo.getValue());
    AppSettings.getDefaultSettings().set("axisStyle", axisStyleCombo.getValue());
    tools.setCrossHair(crossHairCheck.isSelected());
    settings.getSemiLogSettings().set(semiLogCheck.isSelected());
    settings.setCalendarDays(calendarDaysCheck.isSelected());
    settings.setResolveTrendLines(resolveTrendLinesCheck.isSelected());
    tools.setLockScroll(lockScrollCheck.isSelected());

    // Bar width is applied by zooming the chart to that width, not through a settings setter.
    chart.zoom(CommonUtil.toInt(barWidthSpinner.getValue()));
    settings.setPriceAxisSpacing(CommonUtil.toInt(priceAxisSpacingSpinner.getValue()));
    settings.setMinBars(minBars);
    settings.setMaxLinearBars(maxLinearBars);
    settings.setMaxNonLinearBars(maxNonLinearBars);
    settings.setMaxTickDays(maxTickDays);
    settings.setMaxTickDaysEnabled(maxTickDaysEnabled);
    settings.setDisplayBars(displayBars);
    chart.getGroupStudiesProperty().set(groupStudiesCheck.isSelected());
    settings.setShowStudyLabels(studyLabelsCheck.isSelected());
    settings2.set("globalCrossHair", globalCrossHairCheck.isSelected());
    tools.setLockStudies(lockStudiesCheck.isSelected());

    settings.setTimeZone(timeZoneCombo.getZone());
    settings.setZoomBarSize(zoomBarSizeCheck.isSelected());

    settings2.set("solidCrossHair", solidCrossHairCheck.isSelected());
    settings2.set("doubleCrossHair", doubleCrossHairCheck.isSelected());

    // Reapplying analysis settings, reloading and resetting the scale happen only when a bar-count
    // value changed and the chart is not busy. While busy, the new settings are stored but none of
    // these three steps runs here.
    if (!chart.isBusy()) {
      if (barsChanged) {
        chart.applyAnalysisSettings();
        chart.reloadAll();
        chart.resetScale();
      }
    }
  }
}
