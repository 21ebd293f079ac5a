package app.prefs;

import static org.junit.jupiter.api.Assertions.*;

import app.licensing.AppSettings;
import com.melsanex.platform.common.GlobalSettings;
import com.melsanex.platform.databean.ChartSettings;

import java.nio.file.Path;

import javafx.scene.control.CheckBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.Fx;
import testsupport.TestWorkspace;

/** Preferences: a setting changed in the preferences dialog and saved with OK comes back when the configuration is loaded again. */
class PreferencesDialogTest {
  @TempDir static Path dir;

  @BeforeAll
  static void workspace() { TestWorkspace.open(dir, "prefstest"); }

  @Test
  void chartSettingSavedWithOkComesBackAfterReload() throws Exception {
    ChartSettings chart = AppSettings.getChartSettings();
    boolean before = chart.is("hoverPopupEnabled");
    PreferencesDialog d = Fx.call(() -> new PreferencesDialog());
    Fx.run(() -> { d.selectByTitle("TITLE_CHART_SETTINGS"); d.show(); });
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
}
