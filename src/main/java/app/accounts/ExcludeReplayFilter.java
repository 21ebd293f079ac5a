/*
 * Filter accepting only accounts whose isReplay is false, keyed EXCLUDE_REPLAY so the combo can
 * save and restore it, with its label looked up through the combo.
 */
package app.accounts;

import com.melsanex.platform.databean.Account;

class ExcludeReplayFilter implements AccountFilter
{
  final AccountFilterCombo combo;
  ExcludeReplayFilter(AccountFilterCombo combo) { this.combo = combo; }

  @Override
  public String getKey()
  {
    return AccountFilterCombo.EXCLUDE_REPLAY;
  }

  @Override
  public boolean matches(Account a)
  {
    return !a.isReplay();
  }
  
  @Override
  public String toString()
  {
    return combo.getString("LBL_AF_EXCLUDE_REPLAY");
  }
  
}
