package app.accounts;

import app.ui.Refreshable;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.scene.control.ComboBox;

/**
 * Chooses one of the trading accounts. The list is filled each time it opens, from the accounts
 * of the connected services that the filter lets through; the instrument is the one the account
 * is to trade.
 */
public class AccountSelector extends ComboBox<Account> implements Refreshable {
  private final ObjectProperty<Account> account = new SimpleObjectProperty<>();
  private final ObjectProperty<MWInstrument> instrument = new SimpleObjectProperty<>();
  private final Object owner;
  private AccountFilter filter;
  private List fixedAccounts;
  private Runnable onDispose;
  private boolean updating;

  public AccountSelector() {
    this(null);
  }

  /** @param owner the panel or window the selector belongs to */
  public AccountSelector(Object owner) {
    this.owner = owner;
    reloadItems();
    setOnShowing(e -> reloadItems());
    valueProperty().addListener((o, ov, nv) -> {
      if (updating) return;
      account.set(nv);
    });
    account.addListener((o, ov, nv) -> {
      updating = true;
      try {
        if (nv != null && !getItems().contains(nv)) getItems().add(nv);
        setValue(nv);
      } finally {
        updating = false;
      }
    });
    if (!getItems().isEmpty()) account.set(getItems().get(0));
  }

  private void reloadItems() {
    Account selected = getValue();
    List<Account> list = new ArrayList<>();
    List source = fixedAccounts != null ? fixedAccounts : ServiceManager.getAccounts();
    for (Object o : source) {
      if (o instanceof Account && (filter == null || filter.matches((Account) o))) list.add((Account) o);
    }
    updating = true;
    try {
      getItems().setAll(list);
      if (selected != null && list.contains(selected)) setValue(selected);
    } finally {
      updating = false;
    }
  }

  public Object getOwner() { return owner; }

  public ObjectProperty<Account> accountProperty() { return account; }

  public ObjectProperty<Account> getAccountProperty() { return account; }

  public ObjectProperty<Account> selectedAccountProperty() { return account; }

  /** The property other controls bind the account to. */
  public ObjectProperty<Account> getBoundProperty() { return account; }

  public Account getAccount() { return account.get(); }

  public Account getSelectedAccount() { return getAccount(); }

  public void setAccount(Account a) { account.set(a); }

  public void select(Account a) { setAccount(a); }

  /** Offers only these accounts instead of those of the services. */
  public void setAccounts(List accounts) {
    fixedAccounts = accounts;
    reloadItems();
  }

  /** Offers only the accounts the filter lets through. */
  public void setAccountFilter(AccountFilter filter) {
    this.filter = filter;
    reloadItems();
  }

  public ObjectProperty<MWInstrument> instrumentProperty() { return instrument; }

  public ObjectProperty<MWInstrument> getInstrumentProperty() { return instrument; }

  public void setInstrument(MWInstrument instr) { instrument.set(instr); }

  /** Runs when the selector is destroyed, e.g. to unbind what was bound to it. */
  public void setOnDispose(Runnable r) { onDispose = r; }

  @Override
  public void destroy() {
    if (onDispose != null) onDispose.run();
    onDispose = null;
  }
}
