/*
 * Extends the platform account bean with five broker fields. Each field is reachable through its
 * typed getter and setter and also through the string-keyed getProperty and format lookups. Every
 * setter fires a property change under the same key that getProperty answers to, so listeners and
 * keyed readers share one name per field. The risk balance is overridden to use the lower of two
 * balances.
 */
package tda;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.Account;

public class BrokerAccount extends Account {

  private double dayTradingBuyingPower;
  private boolean associatedAccount;
  private String cdi;
  private String company;
  private String segment;

  public BrokerAccount(String name) {
    super(name);
    setUseAccountName(true);
  }

  @Override
  public Object getProperty(String key) {
    // Keys are case-sensitive: the cdi field answers only to "cDI". Any key not listed falls
    // through to the base class.
    switch (key) {
      case "dayTradingBuyingPower": return dayTradingBuyingPower;
      case "associatedAccount": return associatedAccount;
      case "cDI": return cdi;
      case "company": return company;
      case "segment": return segment;
    }
    return super.getProperty(key);
  }

  @Override
  public String format(String key) {
    // A buying power of exactly 0 shows as an empty cell rather than a formatted zero. Any other
    // value, such as 1500.0, goes through BarAggregator.formatValue.
    if (CommonUtil.equalsAny(key, "dayTradingBuyingPower")) {
      double val = getDouble(key);
      if (val == 0) return "";
      return BarAggregator.formatValue(val);
    } else if (CommonUtil.equalsAny(key, "associatedAccount")) {
      return getBoolean(key) ? "Y" : "N";
    } else
      return super.format(key);
  }

  @Override
  public double getRiskBalance() {
    // Takes the smaller of the two balances. For example, a cash balance of 5000 and a balance of
    // 7000 give 5000.
    return CommonUtil.min(getCashBalance(), getBalance());
  }

  public double getDayTradingBuyingPower() {
    return dayTradingBuyingPower;
  }

  public void setDayTradingBuyingPower(double dayTradingBuyingPower) {
    double old = this.dayTradingBuyingPower;
    this.dayTradingBuyingPower = dayTradingBuyingPower;
    // The old and new values go with the event so listeners can see the change. The key matches
    // the getProperty case for this field.
    firePropertyChange("dayTradingBuyingPower", old, this.dayTradingBuyingPower);
  }

  public boolean getAssociatedAccount() {
    return associatedAccount;
  }

  public void setAssociatedAccount(boolean associatedAccount) {
    boolean old = this.associatedAccount;
    this.associatedAccount = associatedAccount;
    firePropertyChange("associatedAccount", old, this.associatedAccount);
  }

  public String getCdi() {
    return cdi;
  }

  public void setCdi(String cdi) {
    String old = this.cdi;
    this.cdi = cdi;
    // The event name is "cDI", not the field name, so that it matches the key getProperty accepts.
    firePropertyChange("cDI", old, this.cdi);
  }

  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    String old = this.company;
    this.company = company;
    firePropertyChange("company", old, this.company);
  }

  public String getSegment() {
    return segment;
  }

  public void setSegment(String segment) {
    String old = this.segment;
    this.segment = segment;
    firePropertyChange("segment", old, this.segment);
  }
}
