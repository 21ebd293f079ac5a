package app.accounts;

import com.melsanex.platform.databean.ReplayAccount;

/** Names a new replay account; posted by the windows that offer to add one */
public class ReplayAccountAction extends AccountActionDialog
{
  public ReplayAccountAction(ReplayAccount account) { super(account, "TITLE_REPLAY_ACCOUNT"); }
}
