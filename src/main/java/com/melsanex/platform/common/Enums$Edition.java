/*
 * Lists the product editions and answers two kinds of question about them: which family an edition
 * belongs to, through membership tests built on CommonUtil.contains, and whether one edition
 * covers another, through gte. The family tests are independent of one another, except
 * isWhiteLabel, which combines isEC and isSigma. Each constant's display text is set once, when
 * the constant is built, from Enums.localize of "EDITION_" plus its name, and toString returns it.
 */
package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;

public enum Enums$Edition
{
  NONE,
  COMMUNITY,
  ANALYST,
  CHARTS,
  CHARTS_PLUS,
  STANDARD,
  ZT_STANDARD,
  ITG_STANDARD,
  EW_LITE,
  ORDER_FLOW,
  ORDER_FLOW_PLUS,
  ITG_ORDER_FLOW,
  EDGEPROX,
  EDGEPROX_LITE,
  SIGMA_STANDARD,
  SIGMA_ORDER_FLOW,
  DOM_ORDER_FLOW,
  DOM_PROFESSIONAL,
  STRATEGY,
  TA,
  OANDA,
  TSU_CHARTS,
  TSU_EXTREME,
  PROFESSIONAL,
  ITG_PRO,
  ULTIMATE,
  ULTIMATE_TRIAL_PLUS,
  ITG_ULTIMATE;

  /**
   * Each family test passes this edition and a freshly built array of members to
   * CommonUtil.contains, so adding an edition to a family means adding it to that array.
   */
  public boolean isITG()
  {
    return CommonUtil.contains(this, new Object[] { ITG_STANDARD, ITG_ORDER_FLOW, ITG_PRO, ITG_ULTIMATE });
  }

  public boolean isZT()
  {
    return CommonUtil.contains(this, new Object[] { ZT_STANDARD });
  }

  public boolean isSigma() {
    return CommonUtil.contains(this, new Object[] { SIGMA_STANDARD, SIGMA_ORDER_FLOW });
  }
  public boolean isEC() {
    return CommonUtil.contains(this, new Object[] { EDGEPROX, EDGEPROX_LITE });
  }
  /**
   * True for exactly EDGEPROX, EDGEPROX_LITE, SIGMA_STANDARD and SIGMA_ORDER_FLOW.
   */
  public boolean isWhiteLabel() {
    return isEC() || isSigma();
  }

  // True if this edition is one of the editions that cover the given edition
  public boolean gte(Enums$Edition e) {
    // The branches are keyed on e and test disjoint sets, so at most one applies and their order
    // does not change the result. The matching branch then asks whether this is in its list. For
    // example, ORDER_FLOW.gte(STANDARD) takes the STANDARD branch, finds ORDER_FLOW and returns
    // true, while STANDARD.gte(ORDER_FLOW) takes the order-flow branch, whose list lacks STANDARD,
    // and returns false.
    if (e == ANALYST)
      return CommonUtil.contains(this, new Object[] { EW_LITE, ANALYST, CHARTS_PLUS, STANDARD, ZT_STANDARD, ITG_STANDARD, ORDER_FLOW, ORDER_FLOW_PLUS,
          EDGEPROX, EDGEPROX_LITE, SIGMA_STANDARD, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW, ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_CHARTS, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    // TSU_CHARTS is in the ANALYST list above but not in this one, so TSU_CHARTS covers ANALYST
    // but not CHARTS.
    if (e == CHARTS)
      return CommonUtil.contains(this, new Object[] { EW_LITE, CHARTS, CHARTS_PLUS, STANDARD, ZT_STANDARD, ITG_STANDARD, ORDER_FLOW, ORDER_FLOW_PLUS,
          EDGEPROX, EDGEPROX_LITE, SIGMA_STANDARD, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW, ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (e == TSU_CHARTS)
      return CommonUtil.contains(this, new Object[] { EW_LITE, CHARTS_PLUS, STANDARD, ZT_STANDARD, ITG_STANDARD, ORDER_FLOW, ORDER_FLOW_PLUS,
          EDGEPROX, EDGEPROX_LITE, SIGMA_STANDARD, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW, ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (e == STANDARD)
      return CommonUtil.contains(this, new Object[] { ZT_STANDARD, ITG_STANDARD, EW_LITE, ORDER_FLOW, ORDER_FLOW_PLUS, EDGEPROX, EDGEPROX_LITE,
          SIGMA_STANDARD, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW, ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (e == EW_LITE)
      return CommonUtil.contains(this, new Object[] { EW_LITE, ORDER_FLOW, ORDER_FLOW_PLUS, EDGEPROX, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW,
          ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (CommonUtil.contains(e, new Object[] { ORDER_FLOW, ORDER_FLOW_PLUS, ITG_ORDER_FLOW, EDGEPROX, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW }))
      return CommonUtil.contains(this, new Object[] { ORDER_FLOW, ORDER_FLOW_PLUS, EDGEPROX, SIGMA_ORDER_FLOW, DOM_ORDER_FLOW, ITG_ORDER_FLOW, STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (e == STRATEGY)
      return CommonUtil.contains(this, new Object[] { STRATEGY, DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    if (CommonUtil.contains(e, new Object[] { DOM_PROFESSIONAL, PROFESSIONAL, ITG_PRO }))
      return CommonUtil.contains(this, new Object[] { DOM_PROFESSIONAL, PROFESSIONAL, OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_PRO, ITG_ULTIMATE });
    // From here down every branch tests the same six editions, so OANDA, TA, TSU_EXTREME,
    // ULTIMATE, ULTIMATE_TRIAL_PLUS and ITG_ULTIMATE all cover one another.
    if (CommonUtil.contains(e, new Object[] { ULTIMATE, ITG_ULTIMATE }))
      return CommonUtil.contains(this, new Object[] { OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_ULTIMATE });
    if (e == ULTIMATE_TRIAL_PLUS)
      return CommonUtil.contains(this, new Object[] { OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_ULTIMATE });
    if (e == TA)
      return CommonUtil.contains(this, new Object[] { OANDA, TA, TSU_EXTREME, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_ULTIMATE });
    if (e == TSU_EXTREME)
      return CommonUtil.contains(this, new Object[] { OANDA, TSU_EXTREME, TA, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_ULTIMATE });
    if (e == OANDA) {
      return CommonUtil.contains(this, new Object[] { OANDA, TSU_EXTREME, TA, ULTIMATE, ULTIMATE_TRIAL_PLUS, ITG_ULTIMATE });
    }
    // Any e not named in a branch above, such as NONE or COMMUNITY, is covered by no edition.
    return false;
  }

  @Override
  public String toString()
  {
    // Gives the localized text; name() and valueOf still use the constant identifier.
    return this.label;
  }

  private String label = Enums.localize("EDITION_" + name());
}
