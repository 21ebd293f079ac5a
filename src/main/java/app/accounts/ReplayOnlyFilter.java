/*
 * Filter accepting only accounts whose isReplay is true, the inverse of ExcludeReplayFilter, keyed
 * REPLAY_ONLY for saving and restoring, with its label looked up through the combo.
 */
package app.accounts;

import com.melsanex.platform.databean.Account;

class ReplayOnlyFilter implements AccountFilter
{
  final AccountFilterCombo combo;
  ReplayOnlyFilter(AccountFilterCombo combo) { this.combo = combo; }

  @Override
  public String getKey()
  {
    return AccountFilterCombo.REPLAY_ONLY;
  }

  @Override
  public boolean matches(Account a)
  {
    return a.isReplay();
  }
  
  @Override
  public String toString()
  {
    return combo.getString("LBL_AF_REPLAY_ONLY");
  }
  
}
