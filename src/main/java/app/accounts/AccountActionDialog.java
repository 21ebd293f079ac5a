package app.accounts;

import app.ui.DecoratedWindow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;

import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * <p>A window that names a new account of some kind (replay, trade copier, ...)</p>
 * It is also the request to open it: windows post it and the console shows it. OK stores the name
 * in the account (its name property) and closes; the window is cancelled otherwise.
 */
public abstract class AccountActionDialog extends DecoratedWindow
{
  private final Object account;
  private final TextField nameField;
  private boolean cancelled = true;

  protected AccountActionDialog(Object account, String titleKey)
  {
    super(UIUtil.getMainStage());
    this.account = account;
    setTitle(localize(titleKey));
    Object name = account == null ? null : readName(account);
    nameField = createTextField(name == null ? "" : name.toString(), 250, true);
    Button ok = createButton("BTN_OK", e -> save());
    ok.setDefaultButton(true);
    ok.disableProperty().bind(nameField.textProperty().isEmpty());
    Button cancel = createButton("BTN_CANCEL", e -> close());
    cancel.setCancelButton(true);
    HBox row = new HBox(defaultSpacing(), createLabel("LBL_NAME"), nameField);
    row.setAlignment(Pos.CENTER_LEFT);
    HBox buttons = new HBox(defaultSpacing(), ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox box = new VBox(defaultSpacing(), row, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  private static Object readName(Object account)
  {
    try {
      return app.ui.Refreshable.readProperty(account, "name");
    }
    catch (RuntimeException e) {
      return null;
    }
  }

  private void save()
  {
    String name = CommonUtil.trimmed(nameField.getText());
    if (account != null) {
      try {
        app.ui.Refreshable.writeProperty(account, "name", name);
      }
      catch (RuntimeException e) {
        CommonUtil.logger.warning("AccountActionDialog::save() " + e.getMessage());
      }
    }
    cancelled = false;
    close();
  }

  /** The account the window names */
  public Object getAccount() { return account; }

  public boolean isCancelled() { return cancelled; }
}
