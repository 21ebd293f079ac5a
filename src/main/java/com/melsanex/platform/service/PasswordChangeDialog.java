/*
 * Shows a dialog for changing a service password, with a read-only login field, the existing
 * password, a new password and its confirmation. buildForm lays out the grid and runs again each
 * time the show-password box is toggled, replacing the three editable fields with plain or masked
 * ones. Each rebuild reads the old fields' text through the getters before swapping them, so typed
 * values survive, and it resets the validators so that the confirmation check is tied only to the
 * current fields. The getters return trimmed text.
 */
package com.melsanex.platform.service;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.platform.service.srvc.ServiceDefinition;

import app.ui.BaseDialog;
import app.ui.ValueSetter;

import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.controlsfx.validation.Severity;

public class PasswordChangeDialog extends BaseDialog {
  private ServiceDefinition service;
  private TextField currentPasswordField;
  private TextField existingPasswordField;
  private TextField newPasswordField;
  private TextField confirmPasswordField;
  private CheckBox showPasswordCheck;
  private String storedPassword;

  public PasswordChangeDialog(Stage win, ServiceDefinition service, String currPwd, String pwd, String message) {
    super(win, false);
    setTitle(localize("TITLE_CHANGE_PASSWORD"));
    setIcon(Enums$Icon.KEY);
    setMessage(localize(message), 500);
    setButtons(createOkButton(e -> closeDialog(false)), createCancelButton(e -> closeDialog(true)));
    this.service = service;
    this.storedPassword = pwd;
    // This field is created once, disabled, and reused by every rebuild; it is placed on the form
    // only when the service requires a login.
    currentPasswordField = createTextField(currPwd);
    currentPasswordField.setDisable(true);
    // Toggling the box reruns buildForm, which carries the entered values across.
    showPasswordCheck = createCheckBox("LBL_SHOW_PASSWORD", false, (EventHandler) e -> buildForm());
    buildForm();
  }

  // Rebuilds the form, switching between plain and masked fields while keeping the entered values
  private void buildForm() {
    int r = 0;
    GridPane panel = createGridPane();
    // Without this clear, each toggle would add another match validator bound to fields that are
    // no longer shown.
    validators.clear();
    // On the first build the fields are still null, so the existing field gets the stored password
    // and the new and confirm fields start empty.
    existingPasswordField = (showPasswordCheck.isSelected() ? createTextField(getExistingPassword()) : (TextField) createPasswordField(getExistingPassword(), true, (ValueSetter) null));
    newPasswordField = (showPasswordCheck.isSelected() ? createTextField(getNewPassword()) : (TextField) createPasswordField(getNewPassword(), true, (ValueSetter) null));
    confirmPasswordField = (showPasswordCheck.isSelected() ? createTextField(getConfirmPassword()) : (TextField) createPasswordField(getConfirmPassword(), true, (ValueSetter) null));
    if (service.isLoginRequired()) {
      panel.add(styleLabel(createLabel(service.getLoginLabel())), 0, r);
      panel.add(currentPasswordField, 1, r++);
    }
    panel.add(styleLabel(createLabel(localize("LBL_EXISTING_PASSWORD"))), 0, r);
    panel.add(existingPasswordField, 1, r++);
    panel.add(styleLabel(createLabel(localize("LBL_NEW_PASSWORD"))), 0, r);
    panel.add(newPasswordField, 1, r++);
    panel.add(styleLabel(createLabel(localize("LBL_NEW_PASSWORD_CONFIRM"))), 0, r);
    panel.add(confirmPasswordField, 1, r++);
    panel.add(showPasswordCheck, 1, r++);
    setContent(panel);
    addMatchValidator(confirmPasswordField, newPasswordField, localize("LBL_PWD_MATCH_PWD_CONFIRM"));
  }

  public String getCurrentPassword() {
    return (currentPasswordField == null ? null : CommonUtil.trim(currentPasswordField.getText()));
  }

  /**
   * Before the form exists this returns the password passed in, untrimmed; afterwards it returns
   * the field's trimmed text.
   */
  public String getExistingPassword() {
    return (existingPasswordField == null ? storedPassword : CommonUtil.trim(existingPasswordField.getText()));
  }

  public String getNewPassword() {
    return (newPasswordField == null ? "" : CommonUtil.trim(newPasswordField.getText()));
  }

  public String getConfirmPassword() {
    return (confirmPasswordField == null ? "" : CommonUtil.trim(confirmPasswordField.getText()));
  }

  private Node styleLabel(Node node) {
    GridPane.setHalignment(node, HPos.RIGHT);
    GridPane.setMargin(node, createInsets(0, 8, 0, 8));
    return node;
  }
  
  void addMatchValidator(TextField source, TextField target, String msg) {
    // Both fields are read and trimmed when validation runs, so the confirmation is compared with
    // whatever the new-password field holds at that moment.
    addValidator(source, (t) -> CommonUtil.isEqual((Object) CommonUtil.trim(source.getText()), (Object) CommonUtil.trim(target.getText())), msg, false, Severity.ERROR);
  }
}
