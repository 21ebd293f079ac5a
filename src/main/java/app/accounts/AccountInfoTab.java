package app.accounts;

/** The DOM preferences' general tab: how account ids are shown (see GeneralOptionsTab). */
public class AccountInfoTab extends GeneralOptionsTab {
  public AccountInfoTab() {
    super();
  }
}
