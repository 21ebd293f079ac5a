/*
 * Keeps a time-ordered list of contract rolls together with a freshness stamp and an auto-roll
 * flag. addRollDate inserts with a comparator that puts later dates ahead of earlier ones, and
 * findRollDate walks the list in reverse to find the earliest roll after a given time. markUpdated
 * restarts the one-day window that isExpired checks. Persistence through getNVPs and fromJSON
 * keeps only rolls dated more than seven days ago.
 */
package com.melsanex.platform.service;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Callback2;

public class RollDateList implements Callback2 {
  private BarCache rollDates = new BarCache();
  private long lastUpdate = 0;
  private boolean autoRoll = false;
  
  public long getTimestamp() {
    // An empty list reports the current time.
    if (CommonUtil.isEmpty(rollDates)) return System.currentTimeMillis();
    return ((RollDate)rollDates.getFirst()).getDate();
  }
  
  public List getRollDates() {
    return rollDates.toList();
  }
  
  public void markUpdated() {
    lastUpdate = System.currentTimeMillis();
  }
  
  public void setAutoRoll(boolean b) {
    autoRoll = b;
  }
  
  public boolean isAutoRoll() {
    return autoRoll;
  }
  
  /**
   * 24 * 60 * 60 * 1000 is 86,400,000 ms; because lastUpdate starts at zero, the list counts as
   * expired until markUpdated is called.
   */
  public boolean isExpired() {
    return (System.currentTimeMillis() - lastUpdate) > 24 * 60 * 60 * 1000;
  }
  
  public boolean containsContract(InstrumentSettings contract) {
    for(RollDate rd : (List<RollDate>)getRollDates()) {
      if (CommonUtil.isEqual((Object)contract.getSymbol(), (Object)rd.getContract().getSymbol())) return true;
    }
    return false;
  }
  
  /**
   * With rolls at 10, 20 and 30 and ts = 15, the reversed walk sees 10 and then 20, and returns
   * 20; a ts at or past the last roll gives null.
   */
  public RollDate findRollDate(long ts) {
    for(RollDate rd : (Iterable<RollDate>)CommonUtil.reverse(getRollDates())) {
      if (rd.getDate() > ts) return rd; 
    }
    return null;
  }
  
  public void addRollDate(RollDate rollDate) {
    rollDates.insert(rollDate, (Comparator<RollDate>)(s1, s2) -> Long.compare(s2.getDate(), s1.getDate()));
  }

  
  // Callback2 implementation
  public List getNVPs() {
    List remove = new ArrayList();
    // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, which is within int range, so the int product
    // does not overflow before it is widened.
    long cutoff = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000);
    for(RollDate rd : (List<RollDate>)rollDates.toList()) {
      if (rd.getDate() < cutoff) remove.add(rd);
    }
    return CommonUtil.list(nvp("rollDates", remove));
  }
  
  public void fromJSON(JSONObject json) {
    List rds = new ArrayList();
    long cutoff = System.currentTimeMillis() - (7 * 24 * 60 * 60 * 1000);
    for(JSONObject obj : json.getObjList("rollDates")) {
      RollDate rd = new RollDate(obj);
      // Only entries on or before the cutoff are kept, in line with what getNVPs writes.
      if (rd.getDate() > cutoff) continue;
      rds.add(rd);
    }
    rollDates.setAll(rds);
  }
  
  public void printRollDates() {
    System.err.println("Roll Dates");
    System.err.println("----------");
    for(RollDate rd : (List<RollDate>)rollDates.toList()) {
      System.err.println(rd.getInstrument().getSymbol()+" roll: "+CommonUtil.formatDateTime(rd.getDate())+ " expires : "+CommonUtil.formatDateTime(rd.getInstrument().getExpiryTime()));
    }
  }
}
