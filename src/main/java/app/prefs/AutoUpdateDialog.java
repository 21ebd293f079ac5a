/*
 * Shows five radio buttons for how often to check for updates, and selects the one that matches
 * the stored interval in days. After a save, the chosen interval is written back and the settings
 * are saved. The page reports itself modifiable only when the selected button differs from the
 * stored value.
 */
package app.prefs;

import app.licensing.AppSettings;
import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;

public class AutoUpdateDialog extends FormPage {
  public AutoUpdateDialog(TabDialog dialog) {
    super(dialog, "TITLE_AUTO_UPDATE", "MSG_AUTO_UPDATE");
  }

  @Override
  protected void buildContent() {
    var updateGroup = new ToggleGroup();
    var interval = AppSettings.getUpdateInterval();
    // A stored interval of zero or below selects this button, while a positive value other than 1,
    // 7, 14 or 30 leaves every button unselected.
    var everyTime = radioButton("LBL_EVERY_TIME", interval <= 0, updateGroup);
    var everyDay = radioButton("LBL_EVERY_DAY", interval == 1, updateGroup);
    var everyWeek = radioButton("LBL_EVERY_WEEK", interval == 7, updateGroup);
    var every2Weeks = radioButton("LBL_EVERY_2_WEEKS", interval == 14, updateGroup);
    var every30Days = radioButton("LBL_EVERY_30_DAYS", interval == 30, updateGroup);
    addRowNodes(everyTime);
    addRowNodes(everyDay);
    addRowNodes(everyWeek);
    addRowNodes(every2Weeks);
    addRowNodes(every30Days);

    setCenterMargin(10, 0, 0, 30);
    // With no button selected, no branch runs, so the stored interval stays as it is, but the
    // settings are still saved.
    setAfterSaveListener(() -> {
      if (everyTime.isSelected())
        AppSettings.setUpdateInterval(0);
      else if (everyDay.isSelected())
        AppSettings.setUpdateInterval(1);
      else if (everyWeek.isSelected())
        AppSettings.setUpdateInterval(7);
      else if (every2Weeks.isSelected())
        AppSettings.setUpdateInterval(14);
      else if (every30Days.isSelected())
        AppSettings.setUpdateInterval(30);
      AppSettings.saveSettings();
    });
    // Returns false when the selected button matches the stored interval exactly; any other
    // pairing, including no selection, counts as a change.
    setModifiable(() -> {
      if (everyTime.isSelected() && AppSettings.getUpdateInterval() == 0)
        return false;
      if (everyDay.isSelected() && AppSettings.getUpdateInterval() == 1)
        return false;
      if (everyWeek.isSelected() && AppSettings.getUpdateInterval() == 7)
        return false;
      if (every2Weeks.isSelected() && AppSettings.getUpdateInterval() == 14)
        return false;
      if (every30Days.isSelected() && AppSettings.getUpdateInterval() == 30)
        return false;
      return true;
    });
  }
} // end of class AutoUpdateDialog
