package app.accounts;

import app.ui.DecoratedWindow;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.service.ServiceManager;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * <p>A window that names a new account of some kind (replay, trade copier, ...)</p>
 * It is also the request to open it: windows post it and the console shows it. OK gives the
 * account the name (its account name), adds it to the workspace's accounts and closes; the window
 * is cancelled otherwise.
 */
public abstract class AccountActionDialog extends DecoratedWindow
{
  private final Account account;
  private final TextField nameField;
  private final VBox rows;
  private boolean cancelled = true;

  protected AccountActionDialog(Account account, String titleKey)
  {
    super(UIUtil.getMainStage());
    this.account = account;
    setTitle(localize(titleKey));
    nameField = createTextField(account.getAccountName(), 250, true);
    Button ok = createButton("BTN_OK", e -> save());
    ok.setDefaultButton(true);
    ok.disableProperty().bind(nameField.textProperty().isEmpty());
    Button cancel = createButton("BTN_CANCEL", e -> close());
    cancel.setCancelButton(true);
    rows = new VBox(defaultSpacing());
    addRow("LBL_NAME", nameField);
    HBox buttons = new HBox(defaultSpacing(), ok, cancel);
    buttons.setAlignment(Pos.CENTER_RIGHT);
    VBox box = new VBox(defaultSpacing(), rows, buttons);
    box.setPadding(uniformInsets(10));
    getMainPane().getChildren().setAll(box);
  }

  /** Adds a labelled row below the name */
  protected void addRow(String labelKey, Node field)
  {
    HBox row = new HBox(defaultSpacing(), createLabel(labelKey), field);
    row.setAlignment(Pos.CENTER_LEFT);
    rows.getChildren().add(row);
  }

  /** Gives the account what the rows added below the name set; called by OK before it is added */
  protected void apply() {}

  private void save()
  {
    account.setAccountName(CommonUtil.trimmed(nameField.getText()));
    apply();
    ServiceManager.addAccount(account);
    cancelled = false;
    close();
  }

  /** The account the window names */
  public Account getAccount() { return account; }

  public boolean isCancelled() { return cancelled; }
}
