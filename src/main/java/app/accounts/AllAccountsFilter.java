/*
 * Default filter that accepts every account; AccountFilterCombo leaves its ALL key out of saved
 * settings, and its label comes from the owning combo.
 */
package app.accounts;

import com.melsanex.platform.databean.Account;

class AllAccountsFilter implements AccountFilter
{
  final AccountFilterCombo combo;
  AllAccountsFilter(AccountFilterCombo combo) { this.combo = combo; }

  @Override
  public String getKey()
  {
    return AccountFilterCombo.ALL;
  }

  @Override
  public boolean matches(Account a)
  {
    return true;
  }
  
  @Override
  public String toString()
  {
    return combo.getString("LBL_AF_SELECT_FILTER");
  }
  
}
