/*
 * Builds the Bars tab of the chart settings dialog and moves values between its controls, the
 * edited chart and application-wide defaults. buildContent creates every control once from the
 * chart's settings and bar size. updateVisibleControls then rebuilds the grid with only the rows
 * that fit the chosen bar size type, reusing the same two spinners under different labels.
 * Changing the bar size type reloads spinner values through loadSettings, either from the chart's
 * current bar size or from stored per-type defaults, and then adjusts the spinner limits.
 * getBarSize turns the controls back into a BarSize, which saveChanges applies to the chart and
 * onBeforeShow records as defaults for each type.
 */
package app.ui.dialogs;

import com.melsanex.platform.common.Enums$BarScheme;
import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.common.Enums$PFDisplay;

import static com.melsanex.platform.sdk.common.Enums.IntervalType.DAY;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.HOUR;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.MILLISECOND;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.MINUTE;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.MONTH;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.SECOND;
import static com.melsanex.platform.sdk.common.Enums.IntervalType.WEEK;

import app.chart.ChartPanel;
import app.ui.BarDataMenuButton;
import app.ui.BarTypeMenuButton;
import app.ui.LineStyleSelector;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.HistDataSettings;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.AlgoSettings;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarInput;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.draw.ChartSettingsModel;
import com.melsanex.platform.ui.draw.CompositeGraph;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory.IntegerSpinnerValueFactory;

/**
 * The Chart Settings dialog "Bars" panel, which lets you edit settings related to a charts bars
 */
public class BarSettingsPanel extends SettingsTab
{
  private BarTypeMenuButton barTypeBox;
  private BarDataMenuButton barDataBox;
  private LineStyleSelector barThicknessBox;
  private ComboBox barInputCombo;
  private ComboBox barSizeTypeCombo;
  private ComboBox barSchemeCombo;
  private ComboBox intervalTypeCombo;
  /**
   * Main interval value. Depending on the bar size type it is shown as the interval, probe, box
   * size or minimum interval, and for linear bars its unit comes from intervalTypeCombo.
   */
  private Spinner intervalSpinner;
  /**
   * Second value used by hybrid renko (reverse), OFA (rotation), point and figure (reversal) and
   * reversal bars; getBarSize ignores it for every other type.
   */
  private Spinner reverseIntervalSpinner;
  private CheckBox showTailsCheck, showHybridTailsCheck;
  private CheckBox normalizeCheck;
  private CheckBox intervalPointsCheck;
  private CheckBox extendedDataCheck;
  private CheckBox showRangeOutlineCheck;
  private ComboBox pfDisplayCombo;
  /**
   * Shown only for size types that support them, but saveChanges writes both values to the chart
   * settings regardless.
   */
  private CheckBox useHistoricalCheck, restartDailyCheck;

  /**
   * Main constructor. Check {@link #loadSettings}, {@link #updateVisibleControls} and {@link #saveChanges} to see how the controls are used.
   *
   * @param parent The parent dialog that owns the panel
   */
  public BarSettingsPanel(ChartSettingsDialog parent)
  {
    // Only passes the tab and message keys to SettingsTab; the controls are created in
    // buildContent, not here.
    super(parent, "TAB_BAR", "MSG_BAR_SETTINGS");
  }

  /**
   * Builds the controls of the panel and registers the listeners that keep it up to date
   */
  @Override
  protected void buildContent()
  {
    CompositeGraph chartPanel = chart();
    ChartSettingsModel settings = chartPanel.getSettings();
    // Every initial control value comes from the chart being edited, either from its settings
    // model or from its current bar size.
    BarSize barSize = chartPanel.getBarSize();

    barTypeBox = new BarTypeMenuButton(settings.getBarType(), true);
    barDataBox = new BarDataMenuButton(settings.getBarData());

    barInputCombo = addCombo(BarInput.getPriceInputs(), settings.getBarInput());
    barSchemeCombo = addCombo(Enums$BarScheme.values(), settings.getBarScheme());

    barThicknessBox = new LineStyleSelector(settings.getBarLineWidth());
    barSizeTypeCombo = addCombo(AppSettings.getBarSizeTypes(chartPanel.getInstrument()), barSize.getType());

    // Second and millisecond intervals are shown in their own unit; millisecond bars need a minimum of 20
    int min = 1;
    // The default case keeps the raw interval, e.g. a 15 minute bar shows 15 with a MINUTE unit,
    // while a 30 second bar shows getIntervalSeconds and a 500 ms bar shows its millisecond size.
    int intValue = barSize.getInterval();
    if (barSize.getIntervalType() == IntervalType.SECOND)
      intValue = barSize.getIntervalSeconds();
    else if (barSize.getIntervalType() == IntervalType.MILLISECOND)
    {
      intValue = (int)barSize.getSizeMillis();
      min = 20;
    }
    else if (barSize.isReversal())
      min = 0;

    // The upper bound 999999 matches the one loadSettings uses when it reconfigures this spinner;
    // updateSpinnerRange, run at the end of buildContent, then sets the final minimum and step.
    intervalSpinner = addSpinner(intValue, min, 999999, 1);
    reverseIntervalSpinner = addSpinner(barSize.getReverseInterval(), 1, 99999, 1);
    // Second and millisecond units are offered only when second bars are enabled, and a bar size
    // with no interval type shows MINUTE in the combo.
    IntervalType[] types = FeatureFlags.hasSecondBars() ?
        new IntervalType[] {MONTH, WEEK, DAY, HOUR, MINUTE, SECOND, MILLISECOND} :
        new IntervalType[] {MONTH, WEEK, DAY, HOUR, MINUTE};
    intervalTypeCombo = addCombo(types, barSize.getIntervalType() == null ? MINUTE : barSize.getIntervalType());

    showRangeOutlineCheck = addCheck("LBL_SHOW_RANGE_OUTLINE", settings.isShowRangeOutline());
    showTailsCheck = addCheck("LBL_SHOW_TAILS", settings.isShowTails());
    // Hybrid renko tails have their own check box and chart setting, separate from the renko tails
    // check above, although both use the same label.
    showHybridTailsCheck = addCheck("LBL_SHOW_TAILS", settings.isShowHybridTails());
    normalizeCheck = addCheck("LBL_NORMALIZE", settings.isNormalize());

    intervalPointsCheck = addCheck("LBL_INTERVAL_POINTS", barSize.isIntervalPoints());
    extendedDataCheck = addCheck("LBL_SHOW_EXTENDED_DATA", settings.isExtendedData());
    useHistoricalCheck = addCheck("LBL_USE_HISTORICAL_DATA", settings.isUseHistorical());
    restartDailyCheck = addCheck("LBL_RESTART_DAILY", settings.isRestartDaily());
    pfDisplayCombo = addCombo(Enums$PFDisplay.values(), settings.getPFDisplay());

    // Add an event listener that updates the panel when we change the barTypeBox
    barTypeBox.barTypeProperty().addListener((o, oldValue, newValue) -> UIUtil.runLater(() -> {updateVisibleControls(); refreshNode(barTypeBox); }));
    // Add an event listener that updates the panel when we change the barSizeType
    barSizeTypeCombo.valueProperty().addListener((o, oldValue, newValue) -> UIUtil.runLater(() -> { loadSettings(); updateSpinnerRange(); updateVisibleControls(); refreshNode(barSizeTypeCombo); }));
    // Each handler is deferred through UIUtil.runLater. For a new bar size type, loadSettings must
    // run before updateSpinnerRange, because the range is read through getBarSize from the
    // refreshed controls. A new interval type resets the spinner to that unit's default and
    // notifies the dialog through fireUpdated.
    intervalTypeCombo.valueProperty().addListener((o, oldValue, newValue) -> UIUtil.runLater(() -> { resetIntervalDefault(); fireUpdated(); }));
    // The initial pass applies the spinner limits and row layout for the bar size type the chart
    // starts with.
    updateSpinnerRange();
    updateVisibleControls();
  }

  /**
   * Called when there are changes that might affect the visible controls. This method sets the
   * visibility of each control based on the values of certain controls.
   */
  private void updateVisibleControls()
  {
    MWInstrument instrument = chart().getInstrument();
    // The grid is rebuilt from scratch on every call, so the order of the calls below is the order
    // shown. The controls are fields created once in buildContent, so hidden ones keep their
    // values.
    clearGrid();

    BarSizeType sizeType = (BarSizeType)barSizeTypeCombo.getValue();
    // Bid/ask bars show only the bar size selector and skip every other row.
    if (sizeType == BarSizeType.BID_ASK)
    {
      addLabeledRow("LBL_BAR_SIZE", barSizeTypeCombo);
      return;
    }

    addLabeledRow("LBL_BAR_TYPE", barTypeBox);
    Enums$BarType barType = barTypeBox.getBarType();
    // A source row appears only for bar types that need an input, and it is labelled as a line
    // source for line types.
    if (barType.requiresInput())
      addLabeledRow(barType.isLine() ? "LBL_LINE_SOURCE" : "LBL_BAR_SOURCE", barInputCombo);
    addLabeledRow("LBL_BAR_THICKNESS", barThicknessBox);
    // The bar data selector needs the service to report bar data for this instrument, and the
    // scheme selector needs the bar schemes feature.
    if (ServiceManager.isBarDataAvailable(instrument))
      addLabeledRow("LBL_BAR_DATA", barDataBox);
    if (FeatureFlags.hasFeature(Enums$Feature.BAR_SCHEMES))
      addLabeledRow("LBL_BAR_SCHEME", barSchemeCombo);
    addLabeledRow("LBL_BAR_SIZE", barSizeTypeCombo);

    // Conditionally show different controls for interval and reverseInterval depending on the barSizeType
    if (sizeType == BarSizeType.LINEAR || sizeType == BarSizeType.OFA_LINEAR)
    {
      addLabeledRow("LBL_INTERVAL_TYPE", intervalTypeCombo);
      addLabeledRow("LBL_INTERVAL", intervalSpinner);
    }
    else if (sizeType == BarSizeType.RANGE || sizeType == BarSizeType.RENKO || sizeType == BarSizeType.NT_RENKO || sizeType == BarSizeType.HYBRID_RENKO)
    {
      // Range and the three renko types share one interval row. Only hybrid renko adds a reverse
      // row, and all four offer the range outline and interval points checks.
      addLabeledRow("LBL_INTERVAL", intervalSpinner);
      if (sizeType == BarSizeType.HYBRID_RENKO)
      {
        addLabeledRow("LBL_REVERSE", reverseIntervalSpinner);
      }
      addLabeledRow("", showRangeOutlineCheck);
      addLabeledRow("", intervalPointsCheck);
    }
    else if (sizeType == BarSizeType.OFA)
    {
      // OFA reuses the two spinners as probe and rotation values, which onBeforeShow stores in
      // AlgoSettings.
      addLabeledRow("LBL_PROBE", intervalSpinner);
      addLabeledRow("LBL_ROTATION", reverseIntervalSpinner);
    }
    else if (sizeType == BarSizeType.POINT_AND_FIGURE)
    {
      // Point and figure uses the interval spinner as the box size and the reverse spinner as the
      // reversal amount.
      addLabeledRow("LBL_PF_BOX_SIZE", intervalSpinner);
      addLabeledRow("LBL_PF_REVERSAL", reverseIntervalSpinner);
      addLabeledRow("LBL_DISPLAY", pfDisplayCombo);
      addLabeledRow("", intervalPointsCheck);
    }
    else if (sizeType == BarSizeType.REVERSAL)
    {
      // Reversal lists the reverse amount before the minimum interval.
      addLabeledRow("LBL_REV_REVERSE", reverseIntervalSpinner);
      addLabeledRow("LBL_REV_MIN_INTERVAL", intervalSpinner);
      addLabeledRow("", intervalPointsCheck);
    }
    else
      addLabeledRow("LBL_INTERVAL", intervalSpinner);

    // The tail checks are split: hybrid renko uses its own tails check plus normalize, while renko
    // and NT renko share showTailsCheck.
    if (sizeType == BarSizeType.HYBRID_RENKO)
    {
      addLabeledRow("", showHybridTailsCheck);
      addLabeledRow("", normalizeCheck);
    }
    if (sizeType == BarSizeType.RENKO || sizeType == BarSizeType.NT_RENKO)
    {
      addLabeledRow("", showTailsCheck);
    }

    // The null checks let an empty size type skip these optional rows.
    if (sizeType != null && sizeType.supportsRestartDaily())
      addLabeledRow("", restartDailyCheck);

    if (sizeType != null && sizeType.supportsHistoricalBars())
      addLabeledRow("", useHistoricalCheck);

    // Extended data depends on the instrument, not on the bar size type.
    if (instrument.isExtendedDataSupported())
      addLabeledRow("", extendedDataCheck);
  }

  /**
   * Builds a BarSize from the current controls without touching the chart. Linear and OFA linear
   * take their unit from intervalTypeCombo, e.g. MINUTE with 15 gives a 15 minute size. The four
   * types with a second value also pass the reverse spinner, and every non-linear type passes the
   * interval points flag.
   */
  private BarSize getBarSize()
  {
    int val = CommonUtil.toInt(intervalSpinner.getValue());
    int rev = CommonUtil.toInt(reverseIntervalSpinner.getValue());
    BarSizeType sizeType = (BarSizeType)barSizeTypeCombo.getValue();
    if (sizeType == BarSizeType.LINEAR || sizeType == BarSizeType.OFA_LINEAR)
      return BarSize.getBarSize(sizeType, (IntervalType)intervalTypeCombo.getValue(), val);
    else if (sizeType == BarSizeType.HYBRID_RENKO)
      return BarSize.getBarSize(sizeType, val, rev, intervalPointsCheck.isSelected());
    else if (sizeType == BarSizeType.OFA)
      return BarSize.getBarSize(sizeType, val, rev, intervalPointsCheck.isSelected());
    else if (sizeType == BarSizeType.POINT_AND_FIGURE)
      return BarSize.getBarSize(sizeType, val, rev, intervalPointsCheck.isSelected());
    else if (sizeType == BarSizeType.REVERSAL)
      return BarSize.getBarSize(sizeType, val, rev, intervalPointsCheck.isSelected());
    else
      return BarSize.getBarSize(sizeType, val, intervalPointsCheck.isSelected());
  }

  /**
   * Writes the current selections into the application-wide ChartSettings and HistDataSettings,
   * which loadSettings reads back as defaults when the user switches to a bar size type other than
   * the chart's own.
   */
  @Override
  public void onBeforeShow()
  {
    // Store the current selections in the application settings
    ChartSettings appSettings = AppSettings.getChartSettings();
    HistDataSettings histSettings = AppSettings.getHistDataSettings();
    appSettings.set("extendedData", extendedDataCheck.isSelected());
    BarSizeType sizeType = (BarSizeType)barSizeTypeCombo.getValue();
    // Historical and restart-daily choices are stored only for types that support them, so an
    // unsupported type leaves the earlier stored value unchanged.
    if (sizeType.supportsHistoricalBars())
      histSettings.set("useHistorical", useHistoricalCheck.isSelected());
    if (sizeType.supportsRestartDaily())
      histSettings.set("restartDaily", restartDailyCheck.isSelected());

    // Setup the defaults for each bar size type
    switch (sizeType)
    {
      // Types without a case here, such as OFA linear and bid/ask, store no per-type default.
      case LINEAR:
        BarSize barSize = getBarSize();
        // The linear default is stored in minutes through getIntervalMinutes; with no bar size,
        // the default interval for a null instrument is stored instead.
        appSettings.set("barSize", barSize == null ? AppSettings.getDefaultInterval((MWInstrument)null) : barSize.getIntervalMinutes());
        break;
      case RANGE:
        histSettings.set("rangeInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        break;
      case TICK:
        histSettings.set("tickInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        break;
      case CONSTANT_VOLUME:
        histSettings.set("volumeInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        break;
      case RENKO:
        histSettings.set("renkoInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        // Renko and NT renko share the single showRenkoTails default.
        histSettings.set("showRenkoTails", showTailsCheck.isSelected());
        break;
      case NT_RENKO:
        histSettings.set("ntRenkoInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        histSettings.set("showRenkoTails", showTailsCheck.isSelected());
        break;
      case OFA:
        // OFA probe and rotation go to AlgoSettings rather than to the historical data settings,
        // which is also where loadSettings reads them.
        AlgoSettings.setProbeInterval(CommonUtil.toInt(intervalSpinner.getValue()));
        AlgoSettings.setRotationInterval(CommonUtil.toInt(reverseIntervalSpinner.getValue()));
        break;
      case HYBRID_RENKO:
        histSettings.set("hrenkoInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        histSettings.set("hrenkoReverseInterval", CommonUtil.toInt(reverseIntervalSpinner.getValue()));
        histSettings.set("showHRenkoTails", showHybridTailsCheck.isSelected());
        histSettings.set("normalizeHRenko", normalizeCheck.isSelected());
        break;
      case POINT_AND_FIGURE:
        histSettings.set("pfInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        histSettings.set("pfReverseInterval", CommonUtil.toInt(reverseIntervalSpinner.getValue()));
        histSettings.set("pfDisplay", pfDisplayCombo.getValue());
        break;
      case REVERSAL:
        histSettings.set("revMinInterval", CommonUtil.toInt(intervalSpinner.getValue()));
        histSettings.set("revReverseInterval", CommonUtil.toInt(reverseIntervalSpinner.getValue()));
        break;
    }

    // The appearance defaults are written for every size type.
    appSettings.set("barType", barTypeBox.getBarType());
    appSettings.set("barData", barDataBox.getBarData());
    appSettings.set("barLineWidth", barThicknessBox.getLineWidth());
    appSettings.set("barScheme", barSchemeCombo.getValue());
  }

  // Called when the interval type changes and updates the interval to a reasonable default value
  private void resetIntervalDefault()
  {
    // The defaults are one unit for month through hour, 15 minutes, 30 seconds and 500
    // milliseconds; 500 stays above the 20 ms minimum used for millisecond bars.
    IntervalType type = (IntervalType)intervalTypeCombo.getValue();
    switch (type)
    {
      case MONTH:
        intervalSpinner.getValueFactory().setValue(1); break;
      case WEEK:
        intervalSpinner.getValueFactory().setValue(1); break;
      case DAY:
        intervalSpinner.getValueFactory().setValue(1); break;
      case HOUR:
        intervalSpinner.getValueFactory().setValue(1); break;
      case MINUTE:
        intervalSpinner.getValueFactory().setValue(15); break;
      case SECOND:
        intervalSpinner.getValueFactory().setValue(30); break;
      case MILLISECOND:
        intervalSpinner.getValueFactory().setValue(500); break;
    }
  }

  // load the settings for the bar size type
  private void loadSettings()
  {
    // This reads the newly selected type while the chart still holds its saved bar size, so
    // comparing the two decides between restoring the chart's own values and loading stored
    // defaults.
    BarSizeType sizeType = (BarSizeType)barSizeTypeCombo.getValue();

    BarSize barSize = chart().getBarSize();
    ChartSettingsModel settings = chart().getSettings();
    int min = 1;
    if (sizeType == BarSizeType.REVERSAL)
      min = 0;
    else if (barSize.getIntervalType() == IntervalType.MILLISECOND)
      min = 20;
    // The spinner is first reset to the chart's raw interval, with a minimum of 0 for reversal, 20
    // when the chart's bar size is in milliseconds, and 1 otherwise; the branches below then
    // overwrite the value.
    UIUtil.configureSpinner(intervalSpinner, barSize.getInterval(), min, 999999, 1);

    // When the type matches the chart's, the chart's own values are shown.
    if (sizeType == barSize.getType())
    {
      if (sizeType == BarSizeType.LINEAR || sizeType == BarSizeType.OFA_LINEAR)
      {
        // Linear sizes are shown in the largest unit that divides them evenly, checking
        // milliseconds, seconds, minutes and hours in turn. For example, 90 minutes is a whole
        // number of ms and s, but 90 % 60 = 30, so it shows 90 MINUTE; 120 minutes gives 120 % 60
        // = 0 and 120 % 1440 = 120, so it shows 2 HOUR.
        if (barSize.getSizeMillis() % 1000 != 0)
        {
          intervalSpinner.getValueFactory().setValue((int)barSize.getSizeMillis());
          intervalTypeCombo.setValue(IntervalType.MILLISECOND);
        }
        else if (barSize.getIntervalSeconds() % 60 != 0)
        {
          intervalSpinner.getValueFactory().setValue(barSize.getIntervalSeconds());
          intervalTypeCombo.setValue(IntervalType.SECOND);
        }
        else if (barSize.getIntervalMinutes() % 60 != 0)
        {
          intervalSpinner.getValueFactory().setValue(barSize.getIntervalMinutes());
          intervalTypeCombo.setValue(IntervalType.MINUTE);
        }
        else if (barSize.getIntervalMinutes() % (24 * 60) != 0)
        {
          intervalSpinner.getValueFactory().setValue(barSize.getIntervalMinutes() / 60);
          intervalTypeCombo.setValue(IntervalType.HOUR);
        }
        else
        {
          // Whole days always end up as DAY, e.g. 2880 minutes shows 2 DAY, so this path never
          // selects WEEK or MONTH.
          intervalSpinner.getValueFactory().setValue(barSize.getIntervalMinutes() / (24 * 60));
          intervalTypeCombo.setValue(IntervalType.DAY);
        }
      }
      else if (barSize.getIntervalMinutes() >= 1)
        intervalSpinner.getValueFactory().setValue(barSize.getIntervalMinutes());

      // The reverse spinner is replaced only when the chart's reverse interval is positive.
      if (barSize.getReverseInterval() >= 1)
      {
        reverseIntervalSpinner.getValueFactory().setValue(barSize.getReverseInterval());
      }
      showTailsCheck.setSelected(settings.isShowTails());
      showHybridTailsCheck.setSelected(settings.isShowHybridTails());
      normalizeCheck.setSelected(settings.isNormalize());
    }
    else
    {
      // For a different type, the stored defaults written by onBeforeShow are loaded, with OFA
      // values coming from AlgoSettings.
      HistDataSettings histSettings = AppSettings.getHistDataSettings();
      switch (sizeType)
      {
        case LINEAR:
        case OFA_LINEAR:
          int interval = AppSettings.getDefaultInterval(chart().getInstrument());
          // A zero default interval for the instrument becomes 15 minutes.
          if (interval == 0)
            interval = 15;
          intervalTypeCombo.setValue(MINUTE);
          intervalSpinner.getValueFactory().setValue(interval);
          break;
        case RANGE:
          intervalSpinner.getValueFactory().setValue(histSettings.get("rangeInterval"));
          break;
        case TICK:
          intervalSpinner.getValueFactory().setValue(histSettings.get("tickInterval"));
          break;
        case CONSTANT_VOLUME:
          intervalSpinner.getValueFactory().setValue(histSettings.get("volumeInterval"));
          break;
        case RENKO:
          intervalSpinner.getValueFactory().setValue(histSettings.get("renkoInterval"));
          showTailsCheck.setSelected(histSettings.is("showRenkoTails"));
          break;
        case NT_RENKO:
          intervalSpinner.getValueFactory().setValue(histSettings.get("ntRenkoInterval"));
          showTailsCheck.setSelected(histSettings.is("showRenkoTails"));
          break;
        case OFA:
          intervalSpinner.getValueFactory().setValue(AlgoSettings.getProbeInterval());
          reverseIntervalSpinner.getValueFactory().setValue(AlgoSettings.getRotationInterval());
          break;
        case HYBRID_RENKO:
          intervalSpinner.getValueFactory().setValue(histSettings.get("hrenkoInterval"));
          reverseIntervalSpinner.getValueFactory().setValue(histSettings.get("hrenkoReverseInterval"));
          showHybridTailsCheck.setSelected(histSettings.is("showHRenkoTails"));
          normalizeCheck.setSelected(histSettings.is("normalizeHRenko"));
          break;
        case POINT_AND_FIGURE:
          intervalSpinner.getValueFactory().setValue(histSettings.get("pfInterval"));
          reverseIntervalSpinner.getValueFactory().setValue(histSettings.get("pfReverseInterval"));
          pfDisplayCombo.setValue((Enums$PFDisplay)histSettings.get("pfDisplay"));
          break;
        case REVERSAL:
          intervalSpinner.getValueFactory().setValue(histSettings.get("revMinInterval"));
          reverseIntervalSpinner.getValueFactory().setValue(histSettings.get("revReverseInterval"));
          break;
      }
    }
  }

  /**
   * Called to save changes between the data fields in the tab and the chart instance being edited
   */
  @Override
  protected void saveChanges()
  {
    CompositeGraph chart = chart();
    ChartSettingsModel settings = chart.getSettings();
    ChartPanel chartPanel = chart.getListener();

    BarSize barSize = getBarSize();
    // This must be computed before the setters below, because it compares the new control values
    // with the chart's current ones. A change in extended data, bar size, historical use or daily
    // restart forces a reload, but appearance changes do not.
    boolean recalculate =
        settings.isExtendedData() != extendedDataCheck.isSelected() ||
        !CommonUtil.isSameBarSize(barSize, chart.getBarSize()) ||
        useHistoricalCheck.isSelected() != settings.isUseHistorical() ||
        restartDailyCheck.isSelected() != settings.isRestartDaily();

    // The tail, normalize and outline flags are set only when they differ from the chart's current
    // value.
    if (showTailsCheck.isSelected() != settings.isShowTails())
      settings.setShowTails(showTailsCheck.isSelected());

    if (showHybridTailsCheck.isSelected() != settings.isShowHybridTails())
      settings.setShowHybridTails(showHybridTailsCheck.isSelected());

    if (normalizeCheck.isSelected() != settings.isNormalize())
      settings.setNormalize(normalizeCheck.isSelected());

    // The bar input is written only when the chosen bar type uses one, so the hidden input combo
    // leaves it unchanged otherwise.
    if (barTypeBox.getBarType().requiresInput())
      settings.setBarInput((BarInput)barInputCombo.getValue());

    if (showRangeOutlineCheck.isSelected() != settings.isShowRangeOutline())
      settings.setShowRangeOutline(showRangeOutlineCheck.isSelected());

    // Set the barData
    chartPanel.getDataSettings().set(barDataBox.getBarData());

    settings.setBarScheme((Enums$BarScheme)barSchemeCombo.getValue());
    settings.setBarLineWidth(barThicknessBox.getLineWidth());
    settings.setBarType(barTypeBox.getBarType());

    settings.setExtendedData(extendedDataCheck.isSelected());
    settings.setUseHistorical(useHistoricalCheck.isSelected());
    settings.setRestartDaily(restartDailyCheck.isSelected());
    settings.setPFDisplay((Enums$PFDisplay)pfDisplayCombo.getValue());

    // While the chart is busy, nothing is linked or reloaded, although the settings above are
    // already stored. Otherwise the bar size is linked and, if recalculate is set, analysis
    // settings are applied before all data is reloaded.
    if (!chart.isBusy())
    {
      UiHelper.linkBarSize(chart, barSize);
      if (recalculate)
      {
        chart.applyAnalysisSettings();
        chart.reloadAll();
        chart.executeAction(null);
      }
    }
  }

  // Adjusts the minimum and step of the interval spinner for the selected bar size type
  private void updateSpinnerRange()
  {
    // The bar size type is read through getBarSize, so the combo must already hold the new type.
    BarSize barSize = getBarSize();
    IntegerSpinnerValueFactory valueFactory = (IntegerSpinnerValueFactory)intervalSpinner.getValueFactory();
    // NT renko needs an interval of at least 2 stepped by 2: a value below 2 is raised to 2 before
    // the minimum is set, and the arrows then move through 2, 4, 6.
    if (barSize.getType() == BarSizeType.NT_RENKO)
    {
      int val = CommonUtil.nonNullInt(valueFactory.getValue());
      if (val < 2)
        valueFactory.setValue(2);
      valueFactory.setMin(2);
      valueFactory.setAmountToStepBy(2);
    }
    else if (barSize.isReversal())
    {
      // Reversal bars allow 0, as in loadSettings and buildContent.
      valueFactory.setMin(0);
      valueFactory.setAmountToStepBy(1);
    }
    else
    {
      // All other types go back to a minimum of 1 and single steps, replacing any limits an
      // earlier type left behind.
      valueFactory.setMin(1);
      valueFactory.setAmountToStepBy(1);
    }
  }

}
