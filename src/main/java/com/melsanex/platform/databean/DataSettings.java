package com.melsanex.platform.databean;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$ReplayData;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Enums.BarData;

import java.util.Date;

import org.json.JSONObject;

/**
 * <p>The data a strategy back test runs on: bar size and bar data, the date range, regular
 * trading hours only or not, how ticks are replayed, and the periods of walk-forward
 * optimization (days optimized, days then tested, anchored or rolling).</p>
 * Kept in the strategy analysis as JSON (toJSON, fromJSON).
 */
public class DataSettings implements Cloneable
{
  public BarSize getBarSize() { return barSize; }
  public void setBarSize(BarSize bs) { barSize = bs; }
  public BarData getBarData() { return barData; }
  public void setBarData(BarData d) { barData = d; }
  public Enums$ReplayData getSourceData() { return sourceData; }
  public void setSourceData(Enums$ReplayData d) { sourceData = d; }
  public boolean isGenerateTicks() { return generateTicks; }
  public void setGenerateTicks(boolean b) { generateTicks = b; }
  public boolean isRTHData() { return rthData; }
  public void setRTHData(boolean b) { rthData = b; }
  /** The first day (milliseconds) */
  public long getStartDate() { return startDate; }
  public void setStartDate(long t) { startDate = t; }
  public void setStartDate(Date d) { startDate = d == null ? 0 : d.getTime(); }
  /** The last day (milliseconds) */
  public long getEndDate() { return endDate; }
  public void setEndDate(long t) { endDate = t; }
  public void setEndDate(Date d) { endDate = d == null ? 0 : d.getTime(); }
  /** Days each optimization covers */
  public int getOptimizePeriod() { return optimizePeriod; }
  public void setOptimizePeriod(int days) { optimizePeriod = days; }
  /** Days tested after each optimization */
  public int getWalkForwardPeriod() { return walkForwardPeriod; }
  public void setWalkForwardPeriod(int days) { walkForwardPeriod = days; }
  /** True when every optimization starts at the first day (else the period rolls forward) */
  public boolean isAnchorOptimizePeriod() { return anchorOptimizePeriod; }
  public void setAnchorOptimizePeriod(boolean b) { anchorOptimizePeriod = b; }

  @Override
  public DataSettings clone() {
    try { return (DataSettings)super.clone(); }
    catch (CloneNotSupportedException e) { throw new AssertionError(e); }
  }

  public String toJSON() {
    JSONObject j = new JSONObject();
    if (barSize != null) j.put("barSize", barSize.getKey());
    if (barData != null) j.put("barData", barData.name());
    if (sourceData != null) j.put("sourceData", sourceData.name());
    j.put("generateTicks", generateTicks);
    j.put("rthData", rthData);
    j.put("startDate", startDate);
    j.put("endDate", endDate);
    j.put("optimizePeriod", optimizePeriod);
    j.put("walkForwardPeriod", walkForwardPeriod);
    j.put("anchorOptimizePeriod", anchorOptimizePeriod);
    return j.toString();
  }

  public void fromJSON(JSONObject j) {
    if (j == null) return;
    String bs = j.str("barSize", null);
    if (bs != null) barSize = parseBarSize(bs);
    try { if (j.has("barData")) barData = BarData.valueOf(j.str("barData")); } catch (IllegalArgumentException ex) {}
    try { if (j.has("sourceData")) sourceData = Enums$ReplayData.valueOf(j.str("sourceData")); } catch (IllegalArgumentException ex) {}
    generateTicks = j.is("generateTicks", generateTicks);
    rthData = j.is("rthData", rthData);
    startDate = j.getLong("startDate", startDate);
    endDate = j.getLong("endDate", endDate);
    optimizePeriod = j.getInt("optimizePeriod", optimizePeriod);
    walkForwardPeriod = j.getInt("walkForwardPeriod", walkForwardPeriod);
    anchorOptimizePeriod = j.is("anchorOptimizePeriod", anchorOptimizePeriod);
  }

  /** Reads a bar size key as BarSize.getKey writes it: type|intervalType|interval|reverse|points */
  private static BarSize parseBarSize(String key) {
    String[] f = key.split("\\|");
    if (f.length < 3) return null;
    try {
      return BarSize.getBarSize(Enums.BarSizeType.valueOf(f[0]), Enums.IntervalType.valueOf(f[1]), Integer.parseInt(f[2]),
          f.length > 3 ? Integer.parseInt(f[3]) : 0, f.length > 4 && Boolean.parseBoolean(f[4]));
    }
    catch (RuntimeException ex) {
      CommonUtil.log.warning("DataSettings: bad bar size " + key);
      return null;
    }
  }

  private BarSize barSize;
  private BarData barData;
  private Enums$ReplayData sourceData = Enums$ReplayData.BAR;
  private boolean generateTicks = true, rthData, anchorOptimizePeriod;
  private long startDate, endDate;
  private int optimizePeriod = 90, walkForwardPeriod = 30;
}
