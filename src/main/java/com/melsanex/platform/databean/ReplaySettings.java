package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ReplayData;

/**
 * <p>How market data is replayed: the data used (ticks, minute or chart bars), whether ticks are
 * made up from bars, the pacing (delays, speed factor, real-time delays, stepping until the price
 * changes) and the charts linked to the replay.</p>
 * It also holds the replay account: an existing one, or a new one with the base currency and cash
 * balance given here.
 */
public class ReplaySettings implements Callback2, Cloneable
{
  public Enums$ReplayData getSourceData() { return sourceData; }
  public void setSourceData(Enums$ReplayData d) { sourceData = d == null ? Enums$ReplayData.TICK : d; }
  public boolean isGenerateTicks() { return generateTicks; }
  public void setGenerateTicks(boolean b) { generateTicks = b; }
  /** Milliseconds between ticks (0: as fast as possible) */
  public int getTickDelay() { return tickDelay; }
  public void setTickDelay(int ms) { tickDelay = ms; }
  /** Milliseconds between bars (0: as fast as possible) */
  public int getBarDelay() { return barDelay; }
  public void setBarDelay(int ms) { barDelay = ms; }
  /** How much faster than real time the replay runs when isRealDelay */
  public double getSpeedFactor() { return speedFactor; }
  public void setSpeedFactor(double f) { speedFactor = f <= 0 ? 1 : f; }
  /** True to wait the real time between ticks (divided by the speed factor) */
  public boolean isRealDelay() { return realDelay; }
  public void setRealDelay(boolean b) { realDelay = b; }
  /** True to step through ticks until the price changes */
  public boolean isPlayTillPriceUpdate() { return playTillPriceUpdate; }
  public void setPlayTillPriceUpdate(boolean b) { playTillPriceUpdate = b; }
  public Enums$ChartLink getChartLink() { return chartLink; }
  public void setChartLink(Enums$ChartLink l) { chartLink = l; }

  public boolean isUseExistingAccount() { return useExistingAccount; }
  public void setUseExistingAccount(boolean b) { useExistingAccount = b; }
  public String getExistingAcctId() { return existingAcctId; }
  public void setExistingAcctId(String id) { existingAcctId = id; }
  /** The id of the replay account in use (the existing one when chosen) */
  public String getAccountId() { return useExistingAccount && existingAcctId != null ? existingAcctId : accountId; }
  public void setAccountId(String id) { accountId = id; }
  public String getBaseCurrency() { return baseCurrency; }
  public void setBaseCurrency(String c) { baseCurrency = c == null ? "USD" : c; }
  public double getCashBalance() { return cashBalance; }
  public void setCashBalance(double b) { cashBalance = b; }
  public boolean isIncludeCommission() { return includeCommission; }
  public void setIncludeCommission(boolean b) { includeCommission = b; }

  /** The settings as a chart workspace saves them */
  @Override
  public java.util.List getNVPs() {
    return CommonUtil.asList(nvp("sourceData", sourceData), nvp("generateTicks", generateTicks), nvp("tickDelay", tickDelay),
        nvp("barDelay", barDelay), nvp("speedFactor", speedFactor), nvp("realDelay", realDelay),
        nvp("playTillPriceUpdate", playTillPriceUpdate), nvp("chartLink", chartLink), nvp("useExistingAccount", useExistingAccount),
        nvp("existingAcctId", existingAcctId), nvp("accountId", accountId), nvp("baseCurrency", baseCurrency),
        nvp("cashBalance", cashBalance), nvp("includeCommission", includeCommission));
  }

  /** Reads the settings written by getNVPs; keys that are missing keep their defaults */
  @Override
  public void fromJSON(org.json.JSONObject json) {
    if (json == null) return;
    if (json.has("sourceData")) setSourceData(Enums$ReplayData.valueOf(json.str("sourceData")));
    generateTicks = json.is("generateTicks", generateTicks);
    tickDelay = json.getInt("tickDelay", tickDelay);
    barDelay = json.getInt("barDelay", barDelay);
    setSpeedFactor(json.getDouble("speedFactor", speedFactor));
    realDelay = json.is("realDelay", realDelay);
    playTillPriceUpdate = json.is("playTillPriceUpdate", playTillPriceUpdate);
    if (json.has("chartLink")) chartLink = Enums$ChartLink.valueOf(json.str("chartLink"));
    useExistingAccount = json.is("useExistingAccount", useExistingAccount);
    existingAcctId = json.str("existingAcctId", existingAcctId);
    accountId = json.str("accountId", accountId);
    setBaseCurrency(json.str("baseCurrency", baseCurrency));
    cashBalance = json.getDouble("cashBalance", cashBalance);
    includeCommission = json.is("includeCommission", includeCommission);
  }

  @Override
  public ReplaySettings clone() {
    try { return (ReplaySettings)super.clone(); }
    catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }

  private Enums$ReplayData sourceData = Enums$ReplayData.TICK;
  private boolean generateTicks = true;
  private int tickDelay = 10, barDelay = 500;
  private double speedFactor = 1;
  private boolean realDelay, playTillPriceUpdate;
  private Enums$ChartLink chartLink;
  private boolean useExistingAccount;
  private String existingAcctId, accountId;
  private String baseCurrency = "USD";
  private double cashBalance = 100000;
  private boolean includeCommission = true;
}
