package copier;

import com.melsanex.platform.databean.Account;

/**
 * A trade copier account: a local account that the user names and that the account panels and
 * chart windows offer to add (see TradeCopierAccountAction). It is kept with the workspace's
 * accounts and may be deleted by the user.
 */
public class TradeCopierAccount extends Account
{
  /** A new trade copier account with a unique id */
  public TradeCopierAccount() { this(Account.genUniqueID()); }

  public TradeCopierAccount(String id) {
    super(id);
    setAccountName(id);
  }

  @Override
  public boolean isTradeCopier() { return true; }

  @Override
  public boolean supportsDelete() { return true; }
}
