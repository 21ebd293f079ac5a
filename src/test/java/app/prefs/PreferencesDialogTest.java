package app.prefs;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import app.licensing.PreferenceSet;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.GlobalSettings;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.ChartSettings;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.sdk.common.FontInfo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.nio.file.Path;
import java.time.LocalTime;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Spinner;

import org.controlsfx.control.TimePicker;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Preferences: a setting changed in the preferences dialog and saved with OK comes back when the configuration is loaded again. */
class PreferencesDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() {
    TestWorkspace.open(dir, "prefstest");
    AppSettings.setEdition(Enums$Edition.PROFESSIONAL); // as a passed licence check leaves it (watermark and trading pages)
  }

  /** The dialog shown at the page of the title */
  static PreferencesDialog open(String title) throws Exception {
    PreferencesDialog d = Fx.call(() -> new PreferencesDialog());
    Fx.run(() -> { d.selectByTitle(title); d.show(); });
    return d;
  }

  @Test
  void chartSettingSavedWithOkComesBackAfterReload() throws Exception {
    ChartSettings chart = AppSettings.getChartSettings();
    boolean before = chart.is("hoverPopupEnabled");
    PreferencesDialog d = open("TITLE_CHART_SETTINGS");
    ChartSettingsDialog page = (ChartSettingsDialog) d.findByTitle("TITLE_CHART_SETTINGS");
    java.lang.reflect.Field f = ChartSettingsDialog.class.getDeclaredField("hoverPopupCheckBox");
    f.setAccessible(true);
    CheckBox hoverPopup = Fx.call(() -> (CheckBox) f.get(page));
    assertEquals(before, hoverPopup.isSelected());
    Fx.run(() -> { hoverPopup.setSelected(!before); d.getOkButton().fire(); });
    assertEquals(!before, chart.is("hoverPopupEnabled"));
    // the settings left alone keep their values: the bar limits, unset (0, no limit), stay 0
    for (String limit : new String[] { "maxLinearBars", "maxNonLinearBars" }) assertEquals(0, chart.get(limit, 0), limit);

    chart.resetDefaults(); // a new start: the settings as they begin
    assertEquals(before, chart.is("hoverPopupEnabled"));
    GlobalSettings.load();
    assertEquals(!before, chart.is("hoverPopupEnabled"), "the saved setting is read back");
    chart.set("hoverPopupEnabled", before); // the saved copies as they were, for the test classes after this one
    AppSettings.saveSettings();
  }

  @Test
  void copyrightAndWatermarkPagesOpenAndOkSavesThem() throws Exception {
    ChartSettings chart = AppSettings.getChartSettings();
    FontInfo font = new FontInfo(new Font(Font.SERIF, Font.BOLD, 12), Color.RED);
    chart.set("crFont", font);
    PreferencesDialog d = open("TAB_WATERMARK");
    Fx.run(() -> d.selectByTitle("TITLE_COPYRIGHT"));
    app.settings.dialog.FormPage page = d.findByTitle("TITLE_COPYRIGHT");
    java.lang.reflect.Field f = CopyrightPage.class.getDeclaredField("topSpinner");
    f.setAccessible(true);
    Spinner top = Fx.call(() -> (Spinner) f.get(page));
    Fx.run(() -> { top.getValueFactory().setValue(17); d.getOkButton().fire(); });
    assertFalse(Fx.call(() -> d.isShowing()), "OK saved every page and closed the dialog");
    assertEquals(17, ((Insets) chart.get("crInsets")).top);

    chart.resetDefaults(); // a new start
    GlobalSettings.load();
    assertEquals(17, ((Insets) chart.get("crInsets")).top);
    assertEquals(font, chart.get("crFont"));
    assertTrue(chart.get("wmSymbolFont") instanceof Font, "charts read the watermark fonts as fonts");
  }

  @Test
  void historicalDataPageKeepsTheDayStartInMilliseconds() throws Exception {
    PreferencesDialog d = open("TITLE_HISTORICAL_DATA");
    TimePicker start = Fx.call(() -> node(d, TimePicker.class, n -> true));
    Fx.run(() -> { start.setValue(LocalTime.of(9, 30)); d.getOkButton().fire(); });
    assertEquals(34_200_000, AppSettings.getHistDataSettings().getBarBuildSettings().getStartTime());
  }

  @Test
  void preferenceGroupsAreSavedWithOkAndReadAtTheNextStart() throws Exception {
    PreferenceSet dock = AppSettings.getDockSettings(), colors = AppSettings.getColorSettings();
    PreferencesDialog d = open("TITLE_DOCK_PREFERENCES");
    CheckBox tabIcons = Fx.call(() -> node(d, CheckBox.class, c -> c.getText().equals("LBL_SHOW_TAB_ICONS")));
    Fx.run(() -> { tabIcons.fire(); colors.store("backgroundColor", Color.PINK); d.getOkButton().fire(); });
    dock.resetDefaults(); // a new start
    colors.resetDefaults();
    GlobalSettings.load();
    assertTrue(dock.is("tabIcons"));
    assertEquals(Color.PINK, colors.getBackgroundColor());

    // a group made after the settings are read (here the e-mail settings) takes its saved values and keeps its defaults
    CommonUtil.writeFile(Workspace.findFile("config.json"), "{\"groups\":{\"email\":{\"port\":2525}}}");
    GlobalSettings.load();
    PreferenceSet email = AppSettings.getGroup("email", "tls", true);
    assertEquals(2525, email.get("port", 0));
    assertTrue(email.is("tls"));
  }

  @Test
  void simulatedAccountSettingsAreSavedWithOk() throws Exception {
    Account.read();
    boolean before = Account.isFillMarketImmediate();
    PreferencesDialog d = open("TITLE_SIMULATED_ACCOUNT");
    CheckBox fill = Fx.call(() -> node(d, CheckBox.class, c -> c.getText().equals("LBL_FILL_IMMEDIATE")));
    Fx.run(() -> { fill.fire(); d.getOkButton().fire(); });
    Account.setFillMarketImmediate(before); // a new start: the settings as they begin, then as read
    Account.read();
    assertEquals(!before, Account.isFillMarketImmediate());
  }

  /** The first node of the type in the dialog's window that passes the test */
  static <T> T node(PreferencesDialog d, Class<T> type, java.util.function.Predicate<T> test) {
    for (javafx.scene.Node n : d.getScene().getRoot().lookupAll("*"))
      if (type.isInstance(n) && test.test(type.cast(n))) return type.cast(n);
    return fail("no " + type.getSimpleName());
  }
}
