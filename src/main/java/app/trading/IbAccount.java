/*
 * Holds the account values specific to Interactive Brokers and exposes them to generic callers by
 * name. Each setter stores the new value and then fires a property change carrying the old and new
 * values. getProperty answers four names itself before deferring to the parent, and format renders
 * four monetary names specially. The account type starts as ACCOUNT and alone decides whether the
 * account counts as a group.
 */
package app.trading;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$IBAccountType;
import com.melsanex.platform.databean.Account;

/**
 * Interactive Brokers account.  Exposes the IB specific account values (equity with loan value, excess liquidity,
 * allocation method and account type) as properties.
 */
public class IbAccount extends Account
{
  public IbAccount(String name)
  {
    super(name);
  }
  
  @Override
  public Object getProperty(String propName)
  {
    // A switch on a String throws NullPointerException for a null name, so a null never reaches
    // the parent lookup.
    switch(propName)
    {
      case "equityWithLoanValue" : return getEquityWithLoanValue();
      case "excessLiquidity" : return getExcessLiquidity();
      case "allocationMethod" : return getAllocationMethod();
      case "iBAccountType" : return getIBAccountType();
    }
    return super.getProperty(propName);
  }
  
  @Override
  public String format(String name)
  {
    // The list includes netLiquidationValue and maintenanceMargin, which have no fields here;
    // their values still come through getDouble.
    if (CommonUtil.isOneOf(name, new String[] {"netLiquidationValue", "equityWithLoanValue", "excessLiquidity", "maintenanceMargin"}))
    {
      Double v = getDouble(name);
      // A missing or zero value shows as an empty cell, so 0.0 gives "" while 1250.5 goes to
      // formatValue.
      return (v == null || v == 0 ? "" : BarAggregator.formatValue(v.doubleValue()));
    }
    else return super.format(name);
  }

  public double getEquityWithLoanValue()
  {
    return this.equityWithLoanValue;
  }

  public void setEquityWithLoanValue(double equityWithLoanValue)
  {
    // The old value is captured before the field changes so the event can report both.
    double old = this.equityWithLoanValue;
    this.equityWithLoanValue = equityWithLoanValue;
    firePropertyChange("equityWithLoanValue", Double.valueOf(old), Double.valueOf(this.equityWithLoanValue));
  }

  public double getExcessLiquidity()
  {
    return this.excessLiquidity;
  }

  public void setExcessLiquidity(double excessLiquidity)
  {
    double old = this.excessLiquidity;
    this.excessLiquidity = excessLiquidity;
    firePropertyChange("excessLiquidity", Double.valueOf(old), Double.valueOf(excessLiquidity));
  }

  public Enums$IBAccountType getIBAccountType()
  {
    return this.iBAccountType;
  }

  public void setIBAccountType(Enums$IBAccountType iBAccountType)
  {
    Enums$IBAccountType old = this.iBAccountType;
    this.iBAccountType = iBAccountType;
    firePropertyChange("iBAccountType", old, iBAccountType);
  }

  public String getAllocationMethod()
  {
    return this.allocationMethod;
  }

  public void setAllocationMethod(String allocationMethod)
  {
    String old = this.allocationMethod;
    this.allocationMethod = allocationMethod;
    firePropertyChange("allocationMethod", old, allocationMethod);
  }
  
  @Override
  public boolean isGroupAccount()
  {
    // ALLOCATION and GROUP count as groups; the default ACCOUNT does not.
    return iBAccountType == Enums$IBAccountType.ALLOCATION || iBAccountType == Enums$IBAccountType.GROUP;
  }
  
  private Enums$IBAccountType iBAccountType = Enums$IBAccountType.ACCOUNT;
  private double equityWithLoanValue;
  private double excessLiquidity;
  private String allocationMethod;
}
