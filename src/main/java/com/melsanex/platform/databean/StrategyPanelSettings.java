package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.Callback2;

import java.util.List;

import org.json.JSONObject;

/**
 * <p>What the panel of a strategy on a chart shows: position, entry price and the profits and
 * losses (unrealized, current, at the stop, at the target, realized, total) and the risk ratio</p>
 * Everything is shown by default.
 */
public class StrategyPanelSettings implements Callback2, Cloneable
{
  public StrategyPanelSettings() { }

  public StrategyPanelSettings(JSONObject json) { read(json); }

  public boolean isShowPosition() { return showPosition; }
  public void setShowPosition(boolean b) { showPosition = b; }
  public boolean isShowEntryPrice() { return showEntryPrice; }
  public void setShowEntryPrice(boolean b) { showEntryPrice = b; }
  public boolean isShowUnrealizedPnL() { return showUnrealizedPnL; }
  public void setShowUnrealizedPnL(boolean b) { showUnrealizedPnL = b; }
  public boolean isShowCurrentPnL() { return showCurrentPnL; }
  public void setShowCurrentPnL(boolean b) { showCurrentPnL = b; }
  public boolean isShowStopPnL() { return showStopPnL; }
  public void setShowStopPnL(boolean b) { showStopPnL = b; }
  public boolean isShowTargetPnL() { return showTargetPnL; }
  public void setShowTargetPnL(boolean b) { showTargetPnL = b; }
  public boolean isShowRiskRatio() { return showRiskRatio; }
  public void setShowRiskRatio(boolean b) { showRiskRatio = b; }
  public boolean isShowRealizedPnL() { return showRealizedPnL; }
  public void setShowRealizedPnL(boolean b) { showRealizedPnL = b; }
  public boolean isShowTotalPnL() { return showTotalPnL; }
  public void setShowTotalPnL(boolean b) { showTotalPnL = b; }

  /** Reads the flags written by getNVPs; missing flags are shown */
  public void read(JSONObject json) {
    if (json == null) return;
    showPosition = json.is("showPosition", true);
    showEntryPrice = json.is("showEntryPrice", true);
    showUnrealizedPnL = json.is("showUnrealizedPnL", true);
    showCurrentPnL = json.is("showCurrentPnL", true);
    showStopPnL = json.is("showStopPnL", true);
    showTargetPnL = json.is("showTargetPnL", true);
    showRiskRatio = json.is("showRiskRatio", true);
    showRealizedPnL = json.is("showRealizedPnL", true);
    showTotalPnL = json.is("showTotalPnL", true);
  }

  /** Reads the flags from the attributes of an element (an older XML analysis); missing flags are shown */
  public void read(org.w3c.dom.Element e) {
    if (e == null) return;
    showPosition = flag(e, "showPosition");
    showEntryPrice = flag(e, "showEntryPrice");
    showUnrealizedPnL = flag(e, "showUnrealizedPnL");
    showCurrentPnL = flag(e, "showCurrentPnL");
    showStopPnL = flag(e, "showStopPnL");
    showTargetPnL = flag(e, "showTargetPnL");
    showRiskRatio = flag(e, "showRiskRatio");
    showRealizedPnL = flag(e, "showRealizedPnL");
    showTotalPnL = flag(e, "showTotalPnL");
  }

  private static boolean flag(org.w3c.dom.Element e, String name) {
    return !e.hasAttribute(name) || Boolean.parseBoolean(e.getAttribute(name));
  }

  @Override
  public void fromJSON(JSONObject json) { read(json); }

  @Override
  public List getNVPs() {
    return CommonUtil.asList(nvp("showPosition", showPosition, true), nvp("showEntryPrice", showEntryPrice, true), nvp("showUnrealizedPnL", showUnrealizedPnL, true), nvp("showCurrentPnL", showCurrentPnL, true), nvp("showStopPnL", showStopPnL, true), nvp("showTargetPnL", showTargetPnL, true), nvp("showRiskRatio", showRiskRatio, true), nvp("showRealizedPnL", showRealizedPnL, true), nvp("showTotalPnL", showTotalPnL, true));
  }

  @Override
  public StrategyPanelSettings clone() {
    try {
      return (StrategyPanelSettings)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  private boolean showPosition = true, showEntryPrice = true, showUnrealizedPnL = true, showCurrentPnL = true, showStopPnL = true, showTargetPnL = true, showRiskRatio = true, showRealizedPnL = true, showTotalPnL = true;
}
