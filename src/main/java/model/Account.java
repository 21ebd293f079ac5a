package model;

/**
 * A trading account as a broker reports it. The setters return the account, so a delegate can fill
 * it in one expression.
 */
public class Account {
  private final String accountId;
  private String name;
  private String fcmId;
  private String ibId;
  private String currency;
  private String status;

  public Account(String accountId) {
    this.accountId = accountId;
  }

  public String getId() { return accountId; }
  public String getAccountId() { return accountId; }
  public String getName() { return name == null ? accountId : name; }
  public Account setName(String name) { this.name = name; return this; }
  public String getFcmId() { return fcmId; }
  public Account setFcmId(String fcmId) { this.fcmId = fcmId; return this; }
  public String getIbId() { return ibId; }
  public Account setIbId(String ibId) { this.ibId = ibId; return this; }
  public String getCurrency() { return currency; }
  public Account setCurrency(String currency) { this.currency = currency; return this; }
  public String getStatus() { return status; }
  public Account setStatus(String status) { this.status = status; return this; }

  @Override
  public String toString() { return accountId; }
}
