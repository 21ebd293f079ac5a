/*
 * Builds the tick-chart preferences form, binding spinners, check boxes and a combo box to
 * properties of the shared historical-data settings object. The Renko, range and hybrid Renko rows
 * appear only when FeatureFlags.hasRenko() is true. The point-and-figure and reversal rows appear
 * only when FeatureFlags.hasPointAndFigure() is true.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$PFDisplay;

import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.databean.HistDataSettings;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/**
 * Preference page for tick chart settings
 */
public class TickChartSettingsPage extends FormPage
{
  public TickChartSettingsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_TICK_CHARTS", "MSG_TICK_SETTINGS");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void buildContent()
  {
    // The settings object is fetched once, and every control on the page binds to this same
    // instance.
    HistDataSettings hs = AppSettings.getHistDataSettings();

    // The tick interval allows 1 to 999999, a wider range than the 1 to 99999 used by the
    // Renko-style intervals.
    addLabeledRow("LBL_TICK_INTERVAL", addSpinner(hs, "tickInterval", 1, 999999, 1));

    if (FeatureFlags.hasRenko()) {
      addLabeledRow("LBL_RANGE_PIPS", addSpinner(hs, "rangeInterval", 1, 99999, 1));

      // Here makeHBox takes 8 as the spacing, followed by the nodes it lays out in a row.
      addLabeledRow("LBL_RENKO_PIPS", makeHBox(8,
          addSpinner(hs, "renkoInterval", 1,  99999, 1),
          addCheckBox(hs, "showRenkoTails", "LBL_SHOW_TAILS")));

      addLabeledRow("LBL_HYBRID_RENKO_PIPS", makeHBox(8,
         addSpinner(hs, "hrenkoInterval", 1, 99999, 1),
         label("LBL_REVERSE"),
         addSpinner(hs, "hrenkoReverseInterval", 1, 99999, 1),
         addCheckBox(hs, "showHRenkoTails", "LBL_SHOW_TAILS"),
         addCheckBox(hs, "normalizeHRenko", "LBL_NORMALIZE")));
    }

    if (FeatureFlags.hasPointAndFigure()) {
      addLabeledRow("LBL_POINT_AND_FIGURE_PIPS", makeHBox(8,
         addSpinner(hs, "pfInterval", 1,  99999, 1),
         label("LBL_REVERSE"),
         addSpinner(hs, "pfReverseInterval", 1, 99999, 1),
         label("LBL_DISPLAY"),
         addComboBox(hs, "pfDisplay", Enums$PFDisplay.values())));

      // The reversal minimum spinner starts at 0, unlike every other interval on this page, which
      // starts at 1.
      addLabeledRow("LBL_REVERSAL_BARS", makeHBox(8,
         addSpinner(hs, "revReverseInterval", 1, 99999, 1),
         label("LBL_REVERSAL_MINIMUM"),
         addSpinner(hs, "revMinInterval", 0, 99999, 1)));
    }

    addLabeledRow("LBL_CONSTANT_VOLUME", addSpinner(hs, "volumeInterval", 1, 999999, 1));
    // An empty label key leaves the first column blank, so the check box lines up under the other
    // values.
    addLabeledRow("", addCheckBox(hs, "rangeAllowGaps", "LBL_RANGE_ALLOW_GAPS"));
    // This box is not bound by property name; it reads isUseHistorical() and writes through
    // hs.set("useHistorical", v).
    addLabeledRow("", addCheckBox("LBL_USE_HISTORICAL_DATA", hs.isUseHistorical(), v -> hs.set("useHistorical", v)));
    addLabeledRow("", addCheckBox(hs, "restartDaily", "LBL_RESTART_TICK_BARS_DAILY"));
    addLabeledRow("", addCheckBox(hs, "intervalPoints", "LBL_INTERVAL_POINTS"));
  }
}
