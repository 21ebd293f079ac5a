package app.accounts;

import com.melsanex.platform.databean.Account;
import com.melsanex.platform.service.ServiceManager;

import copier.TradeCopierAccount;

import java.util.List;

import javafx.scene.control.ComboBox;

/**
 * Names a new trade copier account and chooses the lead account it follows (any account that is
 * no trade copier itself, the first at the start); posted by the windows that offer to add one
 */
public class TradeCopierAccountAction extends AccountActionDialog
{
  private final ComboBox leadBox;

  public TradeCopierAccountAction(TradeCopierAccount account)
  {
    super(account, "TITLE_TRADE_COPIER_ACCOUNT");
    List<Account> leads = ServiceManager.getAccounts();
    leads.removeIf(Account::isTradeCopier);
    leadBox = createComboBox(leads, leads.isEmpty() ? null : leads.get(0));
    addRow("LBL_LEAD_ACCOUNT", leadBox);
  }

  @Override
  protected void apply() { ((TradeCopierAccount)getAccount()).setLeadAccount((Account)leadBox.getValue()); }
}
