/*
 * Builds the alert preferences form, binding each control to a property of the shared alert
 * settings object returned by AppSettings.getAlertSettings(). The controls are an alignment combo
 * box, two groups of check boxes and a spinner for the number of history days. After a save, only
 * the alerts section of the configuration is written back.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$ConfigOption;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;

/**
 * Page for managing alert settings
 */
public class AlertSettingsPage extends FormPage
{

  /**
   * constructor
   * @param dialog owner
   */
  public AlertSettingsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_ALERTS", "MSG_ALERT_PREFERENCES");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void buildContent()
  {
    // The combo box is bound to the "align" property and is limited to the values returned by
    // Enums$Align.leftMidRight().
    addLabeledRow("LBL_ALERT_ALIGN", addComboBox(AppSettings.getAlertSettings(), "align", Enums$Align.leftMidRight()));

    // The flags in this group are laid out together as one field group, while the warning flags
    // further down go into the right-hand group.
    addFieldGroup(CommonUtil.toList(
      addCheckBox(AppSettings.getAlertSettings(), "showBtns", "LBL_SHOW_BUTTONS"),
      addCheckBox(AppSettings.getAlertSettings(), "showLbls", "LBL_SHOW_LABELS"),
      addCheckBox(AppSettings.getAlertSettings(), "showLines", "LBL_SHOW_ORDER_LINES"),
      addCheckBox(AppSettings.getAlertSettings(), "showAlert", "LBL_SHOW_ALERT"),
      addCheckBox(AppSettings.getAlertSettings(), "playSound", "LBL_PLAY_SOUND"),
      addCheckBox(AppSettings.getAlertSettings(), "sendEmail", "LBL_SEND_EMAIL"),
      addCheckBox(AppSettings.getAlertSettings(), "attachImage", "LBL_ATTACH_IMAGE"),
      addCheckBox(AppSettings.getAlertSettings(), "disableWindow", "LBL_DISABLE_ALERT_WINDOW")
    ));

    // The spinner runs from 1 to 9999 in steps of 1, so the history length can never be set to
    // zero days.
    addNodeRow(label("LBL_MAX_HISTORY"), makeHBox(addSpinner(AppSettings.getAlertSettings(), "historyDays", 1, 9999, 1), unitLabel("LBL_AH_DAYS")));

    addFieldGroupRight(CommonUtil.toList(
        addCheckBox(AppSettings.getAlertSettings(), "showHistory", "LBL_SHOW_ALERT_HISTORY_ON_CHART"),
        addCheckBox(AppSettings.getAlertSettings(), "orderWarning", "LBL_ALERT_ORDER_WARNING"),
        addCheckBox(AppSettings.getAlertSettings(), "deactivateWarning", "LBL_ALERT_DEACTIVATE_WARNING"),
        addCheckBox(AppSettings.getAlertSettings(), "clearHistory", "LBL_ALERT_CLEAR_HISTORY_WARNING")
    ));

    // This listener is registered through setAfterSaveListener and persists only the ALERTS config
    // option.
    setAfterSaveListener(() -> {
      AppSettings.saveConfig(Enums$ConfigOption.ALERTS);
    });
  }
}
