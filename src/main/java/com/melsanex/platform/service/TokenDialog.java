package com.melsanex.platform.service;

import com.melsanex.common.Enums$Icon;

import app.ui.BaseDialog;

import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

/**
 * Asks for the token of a two-factor login: the code the user received for the named host.
 */
public class TokenDialog extends BaseDialog {
  private final TextField tokenField;

  public TokenDialog(Window owner, String hostName) {
    super(owner, false);
    setTitle(localize("TITLE_2FA_TOKEN"));
    setIcon(Enums$Icon.KEY);
    setMessage(localize("MSG_2FA_TOKEN", hostName), 400);
    tokenField = createTextField("");
    GridPane grid = createGridPane();
    grid.add(createLabel("LBL_TOKEN"), 0, 0);
    grid.add(tokenField, 1, 0);
    setContent(grid);
    setButtons(createOkButton(e -> closeDialog(false)), createCancelButton(e -> closeDialog(true)));
  }

  /** The token entered, trimmed. */
  public String getToken() {
    String t = tokenField.getText();
    return t == null ? null : t.trim();
  }
}
