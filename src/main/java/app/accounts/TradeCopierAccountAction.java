package app.accounts;

/** Names a new trade copier account; posted by the windows that offer to add one */
public class TradeCopierAccountAction extends AccountActionDialog
{
  public TradeCopierAccountAction(Object account) { super(account, "TITLE_TRADE_COPIER_ACCOUNT"); }
}
