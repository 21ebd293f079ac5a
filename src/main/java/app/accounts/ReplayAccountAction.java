package app.accounts;

/** Names a new replay account; posted by the windows that offer to add one */
public class ReplayAccountAction extends AccountActionDialog
{
  public ReplayAccountAction(Object account) { super(account, "TITLE_REPLAY_ACCOUNT"); }
}
