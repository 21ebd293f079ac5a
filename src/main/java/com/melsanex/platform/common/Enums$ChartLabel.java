/*
 * Labels that can be placed on a chart, each with a short prefix shown before its value, an
 * optional instrument property name that supplies the value, and a localized display name returned
 * by toString. isSupported filters labels by platform mode, trading and extended-data
 * availability, the instrument type, and whether the service exposes the label's property. The
 * other predicates group constants by behavior, such as colored change text, buttons, cursor
 * readouts, position data, account-ID and period settings, and ticker labels.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;

public enum Enums$ChartLabel
{
  /**
   * A null property name means no instrument property backs the label; prefixes need not be
   * unique, e.g. CHANGE and CHANGE_PERCENT both show "CH:".
   */
  ACCOUNT("", null),
  ACCOUNT_BALANCE(Enums.localize("CL_ACCOUNT_BALANCE_LBL"), "cashBalance"),
  ACCOUNT_SESSION_PL(Enums.localize("CL_ACCOUNT_SESSION_PL_LBL"), "sessionPL"),
  ACCOUNT_UPL(Enums.localize("CL_ACCOUNT_UPL_LBL"), "unrealizedPL"),
  ACTIVE_CONTRACT("", "activeContract"),
  ASK_PRICE("A:", "askPrice"),
  ATR("ATR", null),
  BAR_COUNT_DOWN("Bar:", null),
  BID_PRICE("B:", "bidPrice"),
  BUY_BUTTON(Enums.localize("CL_BUY_LABEL"), null),
  CHANGE("CH:", "change"),
  CHANGE_PERCENT("CH:", "changePer"),
  CURSOR_TIME("T:", null),
  CURSOR_OPEN("O:", null),
  CURSOR_HIGH("H:", null),
  CURSOR_LOW("L:", null),
  CURSOR_CLOSE("C:", null),
  CURSOR_VOLUME("V:", null),
  CURSOR_PRICE("P:", null),
  DATE("", null),
  DATE_TIME("", null),
  DAY_CLOSE("C:", "close"),
  DAY_HIGH("H:", "high"),
  DAY_HIGH_52("H52:", "high52Week"),
  DAY_HIGH_13("H13:", "high13Week"),
  DAY_HIGH_26("H26:", "high26Week"),
  DAY_LOW("L:", "low"),
  DAY_LOW_52("L52:", "low52Week"),
  DAY_LOW_13("L13:", "low13Week"),
  DAY_LOW_26("L26:", "low26Week"),
  DAY_OPEN("O:", "open"),
  DAY_RANGE("R:", "dayRange"),
  DAY_RANGE_PERCENT("R:", "dayRangePercent"),
  DESCRIPTION("", "description"),
  DIVIDEND("D:", "dividendRate"),
  EPS("EPS:", "EPS"),
  EXT_DATA("", null),
  LAST_BAR_CLOSE_DIFF("C:", null),
  LAST_BAR_CLOSE("C:", null),
  LAST_BAR_TIME("T:", null),
  LAST_PRICE("P:", "lastPrice"),
  LAST_TIME("T:", "lastTimestamp"),
  OPEN_INTEREST("OI:", "openInterest"),
  PE_RATIO("PE:", "PE"),
  PNL("PL:", null),
  POSITION("Pos:", "position"),
  PIP_COST("PC:", "pipCost"),
  ROLL_SELL("RS:", "rollSell"),
  ROLL_BUY("RB:", "rollBuy"),
  SELL_BUTTON(Enums.localize("CL_SELL_LABEL"), null),
  SPREAD("S:", "spread"),
  SETTLEMENT("S:", "settle"),
  TITLE("", "title"),
  VOLUME("V:", "dayVolume")
;

  Enums$ChartLabel(String prefix, String propertyName)
  {
    this.propertyName = propertyName;
    this.prefix = prefix;
  }

  /**
   * Checks run in order and the first one that decides wins. E.g. ACCOUNT_BALANCE carries
   * "cashBalance" but is exempt from the property check, so with trading available it falls
   * through to true, while LAST_PRICE returns whatever supportsProperty reports for "lastPrice".
   */
  public boolean isSupported(MWInstrument instrument)
  {
    // PIP_COST, ROLL_BUY and ROLL_SELL are only offered in the crypto environment.
    if (!ServiceManager.isCryptoEnv() && CommonUtil.contains(this, new Object[] { PIP_COST, ROLL_BUY, ROLL_SELL }))
      return false;
    if (CommonUtil.contains(this, new Object[] { BUY_BUTTON, SELL_BUTTON, PNL, POSITION, ACCOUNT, ACCOUNT_BALANCE, ACCOUNT_SESSION_PL, ACCOUNT_UPL }) && !FeatureFlags.hasTrade())
      return false;
    if (this == EXT_DATA && !ServiceManager.supportsExtData((MWInstrument)null))
      return false;
    // A null instrument rejects ACTIVE_CONTRACT, which needs a custom continuous contract.
    if (this == ACTIVE_CONTRACT && (instrument == null || !instrument.isCustomContinuous()))
      return false;
    if (!CommonUtil.isEmpty(propertyName) && !CommonUtil.contains(this, new Object[] { ACCOUNT_BALANCE, ACCOUNT_SESSION_PL, ACCOUNT_UPL, ACTIVE_CONTRACT }))
      return ServiceManager.supportsProperty(instrument, propertyName);
    if (this == SETTLEMENT)
    {
      if (instrument == null)
        return ServiceManager.supportsSettlement();
      return instrument.isFuture() || instrument.isCustomContinuous();
    }
    return true;
  }
  
  public boolean isChangeTextColor()
  {
    return CommonUtil.contains(this, new Object[] { PNL, CHANGE, CHANGE_PERCENT, ACCOUNT_SESSION_PL, ACCOUNT_UPL });
  }

  public boolean isButton()
  {
    return CommonUtil.contains(this, new Object[] { BUY_BUTTON, SELL_BUTTON });
  }

  public boolean isCursor()
  {
    return CommonUtil.contains(this, new Object[] { CURSOR_TIME, CURSOR_CLOSE, CURSOR_HIGH, CURSOR_LOW, CURSOR_OPEN, CURSOR_VOLUME, CURSOR_PRICE });
  }
  
  public boolean isPosition()
  {
    return CommonUtil.contains(this, new Object[] { POSITION, PNL, ACCOUNT_SESSION_PL, ACCOUNT_UPL });
  }

  public boolean supportsAccountID()
  {
    return CommonUtil.contains(this, new Object[] { POSITION, PNL, BUY_BUTTON, SELL_BUTTON });
  }
  
  public boolean supportsPeriod()
  {
    return CommonUtil.contains(this, new Object[] { ATR });
  }

  /**
   * Any label with a property name counts, plus the listed bar and date labels; e.g. LAST_PRICE
   * gives true, CURSOR_TIME gives false.
   */
  public boolean isTickerLabel()
  {
    if (propertyName != null)
      return true;
    return CommonUtil.contains(this, new Object[] { ATR, DATE, DATE_TIME, BAR_COUNT_DOWN, LAST_BAR_CLOSE_DIFF, LAST_BAR_CLOSE, LAST_BAR_TIME });
  }

  public String getPropertyName() { return propertyName; }
  public String getPrefix() { return prefix; }
  public String toString() { return label; }
  
  /**
   * Resolved from key "CL_"+name(), e.g. "CL_ASK_PRICE"; field initializers run before the
   * constructor body, so every constant has it.
   */
  private String label = Enums.localize("CL_"+name());
  private String propertyName;
  private String prefix;
}
