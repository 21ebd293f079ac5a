/*
 * Extends an account record with five amounts and a broker name, and exposes each one both by
 * string field name and by a typed getter and setter. getProperty and format match the name first
 * and fall back to the base class for any other name, so a new field needs a case in both
 * switches. Each setter reads the old value, assigns the new one, then fires a property change
 * under the same name the switches use.
 */
package brokerage;

import com.melsanex.platform.common.FormatUtil;
import com.melsanex.platform.databean.Account;

import com.melsanex.common.CommonUtil;

public class AccountSummary extends Account
{
  /**
   * Amount fields start at 0.0 until their setters run; broker starts as null.
   */
  private double collaterals;
  private double marketValueOption;
  private double cashExcess;
  private double purchasingPower;
  private double totalMargin;
  private String broker;

  public AccountSummary(String name)
  {
    super(name);
  }

  @Override
  public Object getProperty(String field)
  {
    // Amounts come back boxed as Double and broker as the raw String; any name not listed here,
    // including a null-free unknown one, is handled by super.getProperty.
    switch(field)
    {
    case "collaterals": return getCollaterals();
    case "marketValueOption": return getMarketValueOption();
    case "cashExcess": return getCashExcess();
    case "purchasingPower": return getPurchasingPower();
    case "totalMargin": return getTotalMargin();
    case "broker": return getBroker();
    }
    return super.getProperty(field);
  }

  @Override
  public String format(String field)
  {
    switch(field)
    {
    // Amounts are formatted from the fields directly, not through the getters; broker, which may
    // still be null, is passed to formatText as it is.
    case "collaterals": return FormatUtil.formatAmount(collaterals);
    case "marketValueOption": return FormatUtil.formatAmount(marketValueOption);
    case "cashExcess": return FormatUtil.formatAmount(cashExcess);
    case "purchasingPower": return FormatUtil.formatAmount(purchasingPower);
    case "totalMargin": return FormatUtil.formatAmount(totalMargin);
    case "broker": return CommonUtil.formatText(broker);
    }
    return super.format(field);
  }
  @Override
  public boolean isUseAccountName() { return true; }

  public double getCollaterals()
  {
    return collaterals;
  }

  public void setCollaterals(double collaterals)
  {
    // The previous value is kept so the event carries both old and new values, under the same name
    // getProperty and format accept.
    double old = this.collaterals;
    this.collaterals = collaterals;
    firePropertyChange("collaterals", old, this.collaterals);
  }

  public double getMarketValueOption()
  {
    return marketValueOption;
  }

  public void setMarketValueOption(double marketValueOption)
  {
    double old = this.marketValueOption;
    this.marketValueOption = marketValueOption;
    firePropertyChange("marketValueOption", old, this.marketValueOption);
  }

  public double getCashExcess()
  {
    return cashExcess;
  }

  public void setCashExcess(double cashExcess)
  {
    double old = this.cashExcess;
    this.cashExcess = cashExcess;
    firePropertyChange("cashExcess", old, this.cashExcess);
  }

  public double getPurchasingPower()
  {
    return purchasingPower;
  }

  public void setPurchasingPower(double purchasingPower)
  {
    double old = this.purchasingPower;
    this.purchasingPower = purchasingPower;
    firePropertyChange("purchasingPower", old, this.purchasingPower);
  }

  public double getTotalMargin()
  {
    return totalMargin;
  }

  public void setTotalMargin(double totalMargin)
  {
    double old = this.totalMargin;
    this.totalMargin = totalMargin;
    firePropertyChange("totalMargin", old, this.totalMargin);
  }

  public String getBroker()
  {
    return broker;
  }

  public void setBroker(String broker)
  {
    String old = this.broker;
    this.broker = broker;
    firePropertyChange("broker", old, this.broker);
  }
}
