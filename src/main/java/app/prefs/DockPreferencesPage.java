/*
 * Preferences page whose controls bind by property name to fields of the stored dock settings. The
 * updated listener enables grid spacing and snapping only while the floating grid is shown, and
 * the after-save listener saves the DOCK config.
 */
package app.prefs;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import com.melsanex.common.Enums;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums$ConfigOption;

public class DockPreferencesPage extends FormPage {
  public DockPreferencesPage(TabDialog parent) {
    super(parent, "TITLE_DOCK_PREFERENCES", "MSG_DOCK_PREFERENCES");
  }

  @Override
  protected void buildContent() {
    var dock = AppSettings.getDockSettings();
    addLabeledRow("LBL_TAB_PLACEMENT", comboBox(dock, "tabLoc", Enums.TabLocation.topBottom()));
    addLabeledRow("LBL_PAGE_PLACEMENT", comboBox(dock, "pageLoc", Enums.TabLocation.topBottom()));
    // Grid spacing is limited to 10 through 9999 in steps of 1.
    var spinner = spinner(dock, "gridSpacing", 10, 9999, 1);
    var fgcb = checkBox(dock, "floatingGrid", "LBL_SHOW_FLOATING_GRID");
    var sgcb = checkBox(dock, "snapGrid", "LBL_SNAP_GRID");
    addLabeledRow("LBL_GRID_SPACING", horizontalBox(spinner, fgcb));
    addLabeledRow("", sgcb);
    addLabeledRow("", checkBox(dock, "tabIcons", "LBL_SHOW_TAB_ICONS"));
    addLabeledRow("", checkBox(dock, "confirmClosePage", "LBL_CONFIRM_CLOSE_PAGE"));
    // Spacing and snap depend on the floating-grid box; unchecking it disables both.
    setUpdatedListener(() -> {
      spinner.setDisable(!fgcb.isSelected());
      sgcb.setDisable(!fgcb.isSelected());
    });
    setAfterSaveListener(()-> AppSettings.saveConfig(Enums$ConfigOption.DOCK));
  }
}
