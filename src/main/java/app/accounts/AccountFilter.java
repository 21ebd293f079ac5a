/*
 * Account filter contract: a stable key for saving, plus an account test.
 */
package app.accounts;

import com.melsanex.platform.databean.Account;

public interface AccountFilter
{
  public String getKey();
  public boolean matches(Account a);
}
