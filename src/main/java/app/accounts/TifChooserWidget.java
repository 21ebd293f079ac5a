package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.common.Enums$TIF;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.service.ServiceManager;

import javafx.beans.property.ObjectProperty;
import javafx.scene.control.ComboBox;

/**
 * Chooses the time in force of orders; with an account, only the ones its service takes.
 */
public class TifChooserWidget extends ComboBox<Enums$TIF> implements Refreshable {
  private final ObjectProperty accountProperty;
  private Runnable onDispose;

  public TifChooserWidget() {
    this(null, null, null);
  }

  /**
   * @param owner the panel the chooser belongs to
   * @param accountProperty the account orders are sent to
   * @param tif the time in force chosen first; the first offered when null
   */
  public TifChooserWidget(Object owner, ObjectProperty accountProperty, Enums$TIF tif) {
    this.accountProperty = accountProperty;
    reloadItems();
    setOnShowing(e -> reloadItems());
    setValue(tif != null ? tif : getItems().isEmpty() ? null : getItems().get(0));
  }

  private void reloadItems() {
    Account a = accountProperty != null && accountProperty.get() instanceof Account ? (Account) accountProperty.get() : null;
    Enums$TIF current = getValue();
    Enums$TIF[] options = a == null ? Enums$TIF.values() : ServiceManager.getTifOptions(a, null, null);
    getItems().setAll(options == null ? Enums$TIF.values() : options);
    if (current != null && getItems().contains(current)) setValue(current);
  }

  /** Runs when the chooser is destroyed, e.g. to unbind what was bound to it. */
  public void setOnDispose(Runnable r) { onDispose = r; }

  @Override
  public void destroy() {
    if (onDispose != null) onDispose.run();
    onDispose = null;
  }
}
