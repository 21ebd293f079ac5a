package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.common.Enums;

/**
 * <p>Enums of the order flow (OFA) trading tools</p>
 */
public class OFAEnums
{
  private OFAEnums() { }

  /**
   * Where the entry or stop of an order flow strategy is placed: an offset in ticks, a level of
   * the volume profile (upper or lower standard deviation), the entry price, a price picked on the
   * chart or typed in.
   */
  public enum VPVariable
  {
    TICKS, USD, LSD, ENTRY_PRICE, CHART, MANUAL,
    // volume profile levels: volume and cumulative weighted prices, point of control, value
    // highs and lows, cumulative highs and lows, middle, time weighted close, daily weighted price
    VWAP, CWAP, POC, VHP, VLP, CHP, CLP, EMID, TWAP_CLOSE, DWAP, CWAPVWAP;

    /** The volume profile levels */
    public static VPVariable[] profileValues() { return new VPVariable[] { VWAP, CWAP, POC, VHP, VLP, CHP, CLP, EMID, TWAP_CLOSE, DWAP, CWAPVWAP }; }

    /** The choices for the entry price */
    public static VPVariable[] entryValues() { return new VPVariable[] { USD, LSD, CHART, MANUAL }; }

    /** The choices for moving the stop */
    public static VPVariable[] stopValues() { return new VPVariable[] { TICKS, USD, LSD, ENTRY_PRICE, MANUAL }; }

    /** The constant with the name, or null for a missing or unknown name */
    public static VPVariable read(String name) {
      if (name == null || name.isEmpty()) return null;
      try {
        return valueOf(name);
      }
      catch (IllegalArgumentException e) {
        return null;
      }
    }

    @Override
    public String toString() { return Enums.localize("VP_VARIABLE_" + name()); }

    /** The menu label of the variable (its short name, as toString) */
    public String getLabel() { return toString(); }

    /** The description shown after the label, "" when the strings hold none */
    public String getDesc() {
      String key = "VP_VARIABLE_DESC_" + name();
      return Enums.strings.containsKey(key) ? Enums.localize(key) : "";
    }
  }

  /**
   * How the size of an order is set off its stop: a number of ticks, or the distance between the
   * upper and the lower standard deviation of the volume profile (either way round).
   */
  public enum StopVariable
  {
    TICKS, USD_LSD, LSD_USD;

    /** The choices for entries */
    public static StopVariable[] entryValues() { return values(); }

    /** The choices for stops */
    public static StopVariable[] stopValues() { return values(); }

    /**
     * The profile level the price is set off for a long or a short trade: ticks either way; for
     * the pairs, the first level for a long trade and the second for a short one.
     */
    public VPVariable getVariable(boolean longTrade) {
      switch (this) {
        case USD_LSD: return longTrade ? VPVariable.USD : VPVariable.LSD;
        case LSD_USD: return longTrade ? VPVariable.LSD : VPVariable.USD;
        default: return VPVariable.TICKS;
      }
    }

    @Override
    public String toString() { return Enums.localize("STOP_VARIABLE_" + name()); }
  }

  /**
   * What a profile's colors follow: the close against the value area, the POC, the cluster or the
   * VWAP (above: buy colors, below: sell colors); NONE leaves them uncolored
   */
  public enum ColorLogic
  {
    NONE, VALUE_AREA, POC, CLUSTER, VWAP;

    /** The constant with the name, or NONE for a missing or unknown name */
    public static ColorLogic read(String name) {
      if (name == null || name.isEmpty()) return NONE;
      try {
        return valueOf(name);
      }
      catch (IllegalArgumentException e) {
        return NONE;
      }
    }

    @Override
    public String toString() { return Enums.localize("COLOR_LOGIC_" + name()); }
  }

  /** The states of an order flow strategy, from waiting for its entry to its end */
  public enum StrategyState
  {
    WAITING_ENTRY, ENTRY_FILLED, STOPPED_OUT, PROFIT_TARGETS_REACHED, CANCELLED;

    @Override
    public String toString() { return Enums.localize("STRATEGY_STATE_" + name()); }
  }
}
