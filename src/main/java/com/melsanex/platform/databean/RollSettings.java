package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums.DayOfWeek;
import com.melsanex.common.util.Callback2;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.common.Enums$RollMethod;
import com.melsanex.platform.common.Enums$RollWeekOfMonth;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>When continuous futures roll to the next contract, and how older prices are adjusted</p>
 * The roll method picks the day (a number of days before expiry, a day of the week or month
 * before the start or end of the expiry month, ...); days counts business days when set.
 */
public class RollSettings implements Callback2, Cloneable
{
  public RollSettings() { }

  public RollSettings(JSONObject json) { fromJSON(json); }

  public Enums$RollMethod getRollMethod() { return rollMethod; }
  public void setRollMethod(Enums$RollMethod m) { rollMethod = m; }
  public int getDays() { return days; }
  public void setDays(int d) { days = d; }
  public boolean isBusinessDays() { return businessDays; }
  public void setBusinessDays(boolean b) { businessDays = b; }
  /** The day of the month of the DOM methods */
  public int getDOM() { return dom; }
  public void setDOM(int d) { dom = d; }
  /** The day of the week of the DOW methods */
  public DayOfWeek getDOW() { return dow; }
  public void setDOW(DayOfWeek d) { dow = d; }
  /** The week of the month of the DOW methods */
  public Enums$RollWeekOfMonth getWOM() { return wom; }
  public void setWOM(Enums$RollWeekOfMonth w) { wom = w; }
  public Enums$BackAdjustMethod getAdjustMethod() { return adjustMethod; }
  public void setAdjustMethod(Enums$BackAdjustMethod m) { adjustMethod = m; }

  @Override
  public List getNVPs() {
    return CommonUtil.asList(nvp("method", rollMethod), nvp("days", days), nvp("businessDays", businessDays), nvp("dom", dom),
        nvp("dow", dow), nvp("wom", wom), nvp("adjust", adjustMethod));
  }

  @Override
  public void fromJSON(JSONObject json) {
    if (json == null) return;
    if (json.has("method")) rollMethod = Enums$RollMethod.valueOf(json.str("method"));
    days = json.getInt("days", days);
    businessDays = json.is("businessDays", businessDays);
    dom = json.getInt("dom", dom);
    if (json.has("dow")) dow = DayOfWeek.valueOf(json.str("dow"));
    if (json.has("wom")) wom = Enums$RollWeekOfMonth.valueOf(json.str("wom"));
    if (json.has("adjust")) adjustMethod = Enums$BackAdjustMethod.valueOf(json.str("adjust"));
  }

  @Override
  public RollSettings clone() {
    try {
      return (RollSettings)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof RollSettings)) return false;
    RollSettings r = (RollSettings)o;
    return rollMethod == r.rollMethod && days == r.days && businessDays == r.businessDays && dom == r.dom && dow == r.dow
      && wom == r.wom && adjustMethod == r.adjustMethod;
  }

  @Override
  public int hashCode() { return (rollMethod == null ? 0 : rollMethod.hashCode()) * 31 + days; }

  private Enums$RollMethod rollMethod = Enums$RollMethod.EXP_DATE;
  private int days = 8;
  private boolean businessDays = true;
  private int dom = 15;
  private DayOfWeek dow = DayOfWeek.THUR;
  private Enums$RollWeekOfMonth wom = Enums$RollWeekOfMonth.SECOND;
  private Enums$BackAdjustMethod adjustMethod = Enums$BackAdjustMethod.NONE;
}
