/*
 * Theme tab of the chart settings dialog. The user picks a chart theme and a bar theme, and the
 * bar theme list holds only the themes that match whether the chosen chart theme is dark. Each
 * custom button opens the preferences dialog on its theme page and reloads its own list once that
 * dialog closes. saveChanges writes both picks to the chart's settings model, and onBeforeShow
 * passes them to BarAggregator as the default themes.
 */
package app.ui.dialogs;

import app.prefs.PreferencesDialog;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.ui.draw.ChartSettingsModel;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;

/**
 * Tabbed Settings Dialog - Theme Tab
 */
public class ThemeSettingsTab  extends SettingsTab {
    private ComboBox chartThemeBox;
    private ComboBox barThemeBox;

    public ThemeSettingsTab(ChartSettingsDialog d) {
        super(d, "TAB_THEME", "MSG_CHART_THEME");
    }

    @Override
    protected void buildContent() {
        ChartSettingsModel model = getChart().getSettings();
        chartThemeBox = createComboBox(ChartTheme.getThemes(), model.getChartTheme());
        Button btn = createButton("BTN_CUSTOM", event -> {
            PreferencesDialog dlg = new PreferencesDialog();
            dlg.selectChartThemes();
            dlg.showAndWait();
            chartThemeBox.getItems().setAll(ChartTheme.getThemes());
            // After the reload the box shows the model's saved chart theme, so an unsaved pick
            // made before opening preferences is replaced.
            chartThemeBox.setValue(model.getChartTheme());
        });
        addRow("LBL_CHART_THEME", chartThemeBox, btn);

        barThemeBox = createComboBox(BarTheme.getThemes(model.getChartTheme().isDark()), model.getBarTheme());
        btn = createButton("BTN_CUSTOM", event -> {
            PreferencesDialog dlg = new PreferencesDialog();
            dlg.selectBarThemes();
            dlg.showAndWait();
            ChartTheme ct = (ChartTheme)chartThemeBox.getValue();
            // A null chart theme counts as dark when choosing which bar themes to list.
            barThemeBox.getItems().setAll(BarTheme.getThemes(ct == null ? true : ct.isDark()));
            barThemeBox.setValue(model.getBarTheme());
        });
        addRow("LBL_BAR_THEME", barThemeBox, btn);

        chartThemeBox.setOnAction(event->{
            ChartTheme ct = (ChartTheme)chartThemeBox.getValue();
            List themes = BarTheme.getThemes(ct == null ? true : ct.isDark());
            barThemeBox.getItems().setAll(themes);
            // The model's bar theme stays selected if the new list contains it; otherwise the
            // first theme of the new list is taken.
            if (themes.contains(model.getBarTheme())) barThemeBox.setValue(model.getBarTheme());
            else barThemeBox.setValue(themes.get(0));
        });
    }

    @Override
    public void onBeforeShow() {
        BarAggregator.setDefaultThemes(getTheme(), (BarTheme)barThemeBox.getValue());
    }

    @Override
    protected void saveChanges() {
        ChartSettingsModel model = getChart().getSettings();
        model.setChartTheme((ChartTheme)chartThemeBox.getValue());
        model.setBarTheme((BarTheme)barThemeBox.getValue());
    }

    @Override
    protected ChartTheme getTheme() {
        // Before buildContent has run the box is still null, so the theme saved in the model is
        // returned instead.
        return (chartThemeBox == null) ? getChart().getSettings().getChartTheme() : (ChartTheme)chartThemeBox.getValue();
    }
}
