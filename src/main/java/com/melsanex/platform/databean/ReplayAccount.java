package com.melsanex.platform.databean;

/**
 * An account used while replaying market data: orders placed while a chart replays are filled
 * against the replayed prices in this account. It is kept with the workspace's accounts unless
 * made temporary (see setPersistent), in which case its executions and the account itself are
 * dropped when the replay ends.
 */
public class ReplayAccount extends Account
{
  /** A new replay account with a unique id (RPLY...) */
  public ReplayAccount() { this(Account.genUniqueReplayID()); }

  public ReplayAccount(String id) {
    super(id);
    setAccountName(id);
  }

  /** A new replay account as the replay settings give it: their account id (else a unique one), base currency, starting cash and commission flag */
  public ReplayAccount(ReplaySettings s) {
    this(com.melsanex.common.CommonUtil.isBlank(s.getAccountId()) ? Account.genUniqueReplayID() : s.getAccountId());
    setBaseCurrency(s.getBaseCurrency());
    setBalance(s.getCashBalance());
    setInitialCashBalance(s.getCashBalance());
    setCashBalance(s.getCashBalance());
    setIncludeCommission(s.isIncludeCommission());
  }

  @Override
  public boolean isReplay() { return true; }

  @Override
  public boolean isPersistent() { return persistent; }
  public void setPersistent(boolean b) { persistent = b; }

  @Override
  public boolean supportsDelete() { return true; }

  private boolean persistent = true;
}
