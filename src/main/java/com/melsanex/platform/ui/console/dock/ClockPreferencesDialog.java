/*
 * A settings dialog for one clock's settings, with a Defaults menu that moves values between that
 * copy and the application-wide clock defaults.
 */
package com.melsanex.platform.ui.console.dock;

import app.licensing.AppSettings;
import com.melsanex.platform.databean.ClockSettings;

import javafx.scene.control.MenuButton;

import app.settings.dialog.SettingsDialog;

public class ClockPreferencesDialog extends SettingsDialog {

   public ClockPreferencesDialog(ClockDockable dockable, ClockSettings settings) {
      super(settings, "TITLE_CLOCK_PREFERENCES");
   }

   @Override
   protected void addButtons() {
      MenuButton defaultsButton = new MenuButton(translate("BTN_DEFAULTS"));
      addMenuItem(defaultsButton.getItems(), "BTN_SAVE_DEFAULTS", e -> {
         // Commits the panel's edits first, so the stored defaults include them; then a clone is
         // stored and the dialog closes.
         commitChanges(getPanel());
         AppSettings.setClockSettings((ClockSettings)settings.clone());
         closeDialog();
      });
      addMenuItem(defaultsButton.getItems(), "BTN_APPLY_DEFAULTS", e -> {
         // Copies the current defaults into the edited settings through JSON, then reloads the
         // panel to show them.
         settings.fromJson(AppSettings.getClockSettings().toJson());
         reloadPanel(false);
      });
      addMenuItem(defaultsButton.getItems(), "BTN_RESET_DEFAULTS", e -> {
         // Replaces the application defaults with a fresh ClockSettings before copying them in, so
         // the reset also changes the defaults for later clocks.
         AppSettings.setClockSettings(new ClockSettings());
         settings.fromJson(AppSettings.getClockSettings().toJson());
         reloadPanel(false);
      });

      addControls(okButton, applyButton, defaultsButton, getCancelButton());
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
