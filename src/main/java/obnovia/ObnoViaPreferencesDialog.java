/*
 * Preferences dialog for an ObnoViaPanel that edits the panel's own settings object and puts a
 * defaults menu among the footer buttons. From that menu the user can store the current settings
 * as defaults, load the stored defaults into the panel, or replace the defaults with a fresh
 * ObnoViaSettings.
 */
package obnovia;

import app.settings.dialog.SettingsDialog;

import app.licensing.AppSettings;

import javafx.scene.control.MenuButton;

public class ObnoViaPreferencesDialog extends SettingsDialog {
    private ObnoViaPanel parentWindow;

    public ObnoViaPreferencesDialog(ObnoViaPanel parentWindow) {
        super(parentWindow.getSettings(), "TITLE_TS_PREFERENCES");
        this.parentWindow = parentWindow;
    }

    @Override
    protected void addButtons() {
        MenuButton menu = new MenuButton(translate("BTN_DEFAULTS"));
        addMenuItem(menu.getItems(), "BTN_SAVE_DEFAULTS", event -> {
            // Writes the dialog's settings to its file before the panel's settings are turned into
            // stored defaults; the controls are then redrawn.
            saveSettings(getSettingsFile());
            AppSettings.saveDefaults(parentWindow.getSettings().toDefaults());
            refreshControls();
        });
        addMenuItem(menu.getItems(), "BTN_APPLY_DEFAULTS", event -> {
            // The defaults are copied into the panel's existing settings object through a JSON
            // round trip, so the panel keeps the same instance; the toolbar is rebuilt to match
            // and the dialog closes with false.
            parentWindow.getSettings().fromJson(AppSettings.getDefaults().toJson());
            parentWindow.rebuildToolBar();
            closeWith(false);
        });
        addMenuItem(menu.getItems(), "BTN_RESET_DEFAULTS", event -> {
            // Stores a new ObnoViaSettings as the defaults, then applies them to the panel exactly
            // as the apply item does.
            AppSettings.saveDefaults(new ObnoViaSettings());
            parentWindow.getSettings().fromJson(AppSettings.getDefaults().toJson());
            parentWindow.rebuildToolBar();
            closeWith(false);
        });
        addFooterButtons(okButton, applyButton, menu, cancelButton());
    }

    @Override
    public int getDefaultWidth() {
        return 650;
    }

    @Override
    public int getDefaultHeight() {
        return 600;
    }
}
