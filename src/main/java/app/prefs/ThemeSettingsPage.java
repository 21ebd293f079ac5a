/*
 * Lets the user pick the window, chart and bar themes, the buy/sell colour scheme and two
 * active-highlight colours. Each control writes its value straight into the settings through a
 * change callback. The bar theme list depends on whether the chart theme is dark, so a listener on
 * the chart combo box refills the bar list. refreshThemes reloads both lists while the
 * updatingThemes flag is raised, which keeps that listener idle. saveChanges runs the base save
 * and then persists the settings and the THEMES configuration.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$WindowTheme;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.common.themes.Colors;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import app.ui.ColorMenuButton2;

import java.awt.Color;
import java.util.List;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;

/**
 * Preference page for theme related settings
 */
public class ThemeSettingsPage extends FormPage
{
  private ComboBox windowThemeBox;
  private ComboBox chartThemeBox;
  private ComboBox barThemeBox;
  /**
   * This flag is true only while refreshThemes runs, so the chart combo box listener does not
   * rebuild the bar list halfway through a reload.
   */
  private boolean updatingThemes = false;

  public ThemeSettingsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_EDIT_THEME", "MSG_EDIT_THEME");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void buildContent()
  {
    windowThemeBox = addComboBox(Enums$WindowTheme.values(), AppSettings.getWindowTheme(), v -> AppSettings.setWindowTheme((Enums$WindowTheme) v));
    chartThemeBox = addComboBox(ChartTheme.getThemes(), ChartTheme.getTheme(), v -> ChartTheme.setTheme((ChartTheme)v));
    // The initial bar list is filtered by the darkness of the chart theme that is current when the
    // page is built.
    barThemeBox = addComboBox(BarTheme.getThemes(ChartTheme.getTheme().isDark()), BarTheme.getTheme(), v -> BarTheme.setTheme((BarTheme)v));

    // The combo box holds just the two Boolean values; the formatter below shows true as red/green
    // and false as red/blue.
    ComboBox bsCombo = addComboBox(new Boolean[] { true, false }, AppSettings.isBuySellGreen(), v -> AppSettings.getPreferences().set("bsGreen", (Boolean)v));
    setFormatter(bsCombo, a -> CommonUtil.isTrue(a) ? localize("LBL_RED_GREEN") : localize("LBL_RED_BLUE"));

    // When no active chart colour is stored, the default is the accent colour under a dark UI and
    // a fixed RGB colour otherwise; def2 follows the same pattern with two fixed colours.
    Color def1 = AppSettings.getActiveChartColor() == null ? UIUtil.darkTheme ? Colors.getAccentColor() : UIUtil.createColor(187, 210, 228) : AppSettings.getActiveChartColor();
    Color def2 = AppSettings.getActiveColor() == null ? UIUtil.darkTheme ? UIUtil.createColor(43, 50, 57) : UIUtil.createColor(205, 212, 216) : AppSettings.getActiveColor();
    // Choosing a colour equal to the computed default stores null, so picking def1 again clears
    // the stored value.
    ColorMenuButton2 bg1Button = addColorButton(def1, v -> AppSettings.setActiveChartColor(CommonUtil.equal(v, def1) ? null : (Color)v));
    CheckBox useDefBox1 = addCheckBox("LBL_USE_DEFAULT", AppSettings.isUseDefaultActiveChartColor(), v -> AppSettings.setUseDefaultActiveChartColor((Boolean)v));
    ColorMenuButton2 bg2Button = addColorButton(def2, v -> AppSettings.setActiveColor(CommonUtil.equal(v, def2) ? null : (Color)v));
    CheckBox useDefBox2 = addCheckBox("LBL_USE_DEFAULT", AppSettings.isUseDefaultActiveColor(), v -> AppSettings.setUseDefaultActiveColor((Boolean)v));

    addLabeledRow("LBL_WINDOW_THEME", windowThemeBox);
    addLabeledRow("LBL_CHART_THEME", chartThemeBox);
    addLabeledRow("LBL_BAR_THEME", barThemeBox);
    addLabeledRow("LBL_BUY_SELL_COLORS", bsCombo);
    addLabeledRow("LBL_ACTIVE_CHART_COLOR", makeHBox(bg1Button, useDefBox1));
    addLabeledRow("LBL_ACTIVE_COLOR", makeHBox(bg2Button, useDefBox2));

    // Each colour button is disabled while its matching "use default" box is checked.
    setUpdatedListener(() -> {
      bg1Button.setDisable(useDefBox1.isSelected());
      bg2Button.setDisable(useDefBox2.isSelected());
    });

    // Any change of window theme only shows a restart notice; the new value is still written by
    // the combo box's callback.
    windowThemeBox.valueProperty().addListener((o, oldV, newV) -> showMessage("TITLE_RESTART_REQUIRED", "MSG_WINDOW_THEME_RESTART_REQUIRED"));
    chartThemeBox.valueProperty().addListener((o, oldV, newV) -> {
      if (updatingThemes) return;
      ChartTheme theme = (ChartTheme)chartThemeBox.getValue();
      // A null chart theme is treated as dark when choosing which bar themes to offer.
      List<BarTheme> themes = BarTheme.getThemes(theme == null ? true : theme.isDark());
      barThemeBox.getItems().setAll(themes);
      // The current bar theme is kept if the refilled list still contains it; otherwise the first
      // entry is selected.
      if (themes.contains(BarTheme.getTheme())) barThemeBox.setValue(BarTheme.getTheme());
      else barThemeBox.getSelectionModel().select(0);
    });

  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void saveChanges()
  {
    // The base save runs first, and then the settings and the theme configuration are persisted.
    super.saveChanges();
    AppSettings.saveSettings();
    AppSettings.saveConfig(Enums$ConfigOption.THEMES);
  }

  /**
   * Reloads the chart and bar theme lists, keeping the current selections where they are still available.
   */
  public void refreshThemes()
  {
    // The field is null until buildContent has run, so a call before that does nothing.
    if (chartThemeBox == null) return;
    updatingThemes = true;
    try {
      ChartTheme theme = (ChartTheme)chartThemeBox.getValue();
      // If the selected chart theme is no longer available, it falls back to the globally current
      // theme.
      if (!ChartTheme.getThemes().contains(theme)) theme = ChartTheme.getTheme();
      chartThemeBox.getItems().setAll(ChartTheme.getThemes());
      chartThemeBox.setValue(theme);

      BarTheme barTheme = (BarTheme)barThemeBox.getValue();
      if (!BarTheme.getThemes().contains(barTheme)) barTheme = BarTheme.getTheme();
      // The bar list is refilled for the darkness of the chosen chart theme, and the earlier bar
      // selection is then restored.
      barThemeBox.getItems().setAll(BarTheme.getThemes(theme.isDark()));
      barThemeBox.setValue(barTheme);
    } finally {
      // The flag is cleared in finally, so an exception cannot leave the chart listener muted.
      updatingThemes = false;
    }
  }
}
