/*
 * Holds one IndicatorInfo per built-in indicator id in a Settings store keyed by the IndicatorHome
 * ids, with typed getters over the generic get. The static Definition maps each of the twelve ids
 * to a fresh enabled indicator from IndicatorHome.of. getAll returns the display-ordered subset
 * that depends on which price data ServiceManager reports as available.
 */
package com.melsanex.platform.databean;

import com.melsanex.common.CU;
import com.melsanex.platform.sdk.common.IndicatorInfo;
import com.melsanex.platform.service.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * This class holds settings for the built-in Bid/Ask indicators.
 */
public class IndicatorSettings extends Settings
{
  /**
   * Creates settings holding the defaults; each indicator getter returns the indicator set, else its default.
   */
  public IndicatorSettings()
  {
  }

  public IndicatorSettings(JSONObject o)
  {
    // Loads the stored values through the inherited fromJSON.
    fromJSON(o);
  }

  public IndicatorInfo getBid() { return (IndicatorInfo)get(IndicatorHome.BID); }
  public IndicatorInfo getAsk() { return (IndicatorInfo)get(IndicatorHome.ASK); }
  public IndicatorInfo getMidpoint() { return (IndicatorInfo)get(IndicatorHome.MIDPOINT); }
  public IndicatorInfo getLast() { return (IndicatorInfo)get(IndicatorHome.LAST); }
  public IndicatorInfo getHigh() { return (IndicatorInfo)get(IndicatorHome.HIGH); }
  public IndicatorInfo getLow() { return (IndicatorInfo)get(IndicatorHome.LOW); }
  public IndicatorInfo getOpen() { return (IndicatorInfo)get(IndicatorHome.OPEN); }
  public IndicatorInfo getClose() { return (IndicatorInfo)get(IndicatorHome.CLOSE); }
  public IndicatorInfo getPrevHigh() { return (IndicatorInfo)get(IndicatorHome.PREV_HIGH); }
  public IndicatorInfo getPrevLow() { return (IndicatorInfo)get(IndicatorHome.PREV_LOW); }
  /**
   * Accepts any id, and the cast throws ClassCastException if the stored value is not an
   * IndicatorInfo.
   */
  public IndicatorInfo getInd(String id) { return (IndicatorInfo)get(id); }
  public IndicatorInfo getAvgEntry() { return (IndicatorInfo)get(IndicatorHome.AVG_ENTRY); }
  public IndicatorInfo getSettlement() { return (IndicatorInfo)get(IndicatorHome.SETTLEMENT); }

  public void set(IndicatorInfo... infos)
  {
    // Stores each indicator under its own id; null entries are skipped.
    for(IndicatorInfo ind : infos) {
      if (ind == null) continue;
      set(ind.getId(), ind);
    }
  }
  
  /**
   * Return ordered list of the indicators.
   */
  public List getAll()
  { 
    // The order is last first when available, then avg entry, midpoint, bid, ask, high, low, open
    // and close, with settlement last when available. Prev high and prev low are never included.
    List all = new ArrayList();
    // The null is cast to MWInstrument to select that overload of hasLastPrice.
    if (ServiceManager.hasLastPrice((MWInstrument)null)) all.add(getLast());
    CU.addAll(all, getAvgEntry(), getMidpoint(), getBid(), getAsk(), getHigh(), getLow(), getOpen(), getClose());
    if (ServiceManager.hasSettlement()) all.add(getSettlement());
    return all;
  }
  
  /**
   * Returns the shared static definition, so every instance starts from the same defaults.
   */
  @Override
  protected Definition getDefinition() { return def; }
  
  /** Each built-in indicator starts as a new indicator of its id (IndicatorHome.of), shown */
  private static Definition def = new Definition() {
    @Override
    protected void doMapping() {
      // Each default is enabled with its line hidden.
      for (String id : new String[] { IndicatorHome.ASK, IndicatorHome.MIDPOINT, IndicatorHome.BID, IndicatorHome.LAST, IndicatorHome.HIGH, IndicatorHome.LOW,
          IndicatorHome.OPEN, IndicatorHome.CLOSE, IndicatorHome.PREV_HIGH, IndicatorHome.PREV_LOW, IndicatorHome.AVG_ENTRY, IndicatorHome.SETTLEMENT })
        map(id, IndicatorHome.of(id, true));
    }
  };
}
