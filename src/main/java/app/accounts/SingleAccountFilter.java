/*
 * Filter matching one account by equals, keyed by the account ID so a saved or reselected key
 * finds this account's filter again after the combo rebuilds its list.
 */
package app.accounts;

import com.melsanex.platform.databean.Account;

class SingleAccountFilter implements AccountFilter
{
  final Account account;
  SingleAccountFilter(AccountFilterCombo combo, Account account) { this.account = account; }

  @Override
  public String getKey()
  {
    return account.getAccountID();
  }

  @Override
  public boolean matches(Account a)
  {
    return account.equals(a);
  }
  
  @Override
  public String toString()
  {
    return account.getDisplayName();
  }
  
}
