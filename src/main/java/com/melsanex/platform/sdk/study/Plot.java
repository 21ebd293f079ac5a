package com.melsanex.platform.sdk.study;

import com.melsanex.platform.sdk.common.LineInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A plot of a study: an area with its own value scale (or the price plot) and what the study draws
 * in it. Paths, indicators, bars and price bars map the key of a value in the data series to the
 * key of the setting that styles it.
 */
public class Plot
{
  private final String name;
  private String tabName;
  private String labelPrefix;
  private boolean enabled = true;
  private boolean allowDisable;
  private boolean allowInsetModification = true;
  private boolean formatMK;
  private int topInsetPixels = 5, bottomInsetPixels = 5;
  private Double minTopValue, maxBottomValue, fixedTopValue, fixedBottomValue;
  private Double minTick;
  private final List<Object> rangeKeys = new ArrayList<>();
  private final Map<Object, String> paths = new LinkedHashMap<>();
  private final Map<Object, String> indicators = new LinkedHashMap<>();
  private final Map<Object, String> bars = new LinkedHashMap<>();
  private final Map<Object, String> priceBars = new LinkedHashMap<>();
  private final Set<String> guides = new LinkedHashSet<>();
  private final List<LineInfo> horizontalLines = new ArrayList<>();

  public Plot(String name)
  {
    this.name = name;
  }

  public String getName() { return name; }
  /** @return the name of the tab of the plot in the settings, null for the name of the study */
  public String getTabName() { return tabName; }
  public void setTabName(String tabName) { this.tabName = tabName; }
  public String getLabelPrefix() { return labelPrefix; }
  public void setLabelPrefix(String labelPrefix) { this.labelPrefix = labelPrefix; }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  /** @return true if the user may switch the plot off */
  public boolean isAllowDisable() { return allowDisable; }
  public void setAllowDisable(boolean allowDisable) { this.allowDisable = allowDisable; }
  /** @return true if the user may change the insets of the plot */
  public boolean isAllowInsetModification() { return allowInsetModification; }
  public void setAllowInsetModification(boolean allow) { this.allowInsetModification = allow; }
  /** @return true if the values of the scale are shown with K/M suffixes */
  public boolean isFormatMK() { return formatMK; }
  public void setFormatMK(boolean formatMK) { this.formatMK = formatMK; }
  public int getTopInsetPixels() { return topInsetPixels; }
  public void setTopInsetPixels(int pixels) { this.topInsetPixels = pixels; }
  public int getBottomInsetPixels() { return bottomInsetPixels; }
  public void setBottomInsetPixels(int pixels) { this.bottomInsetPixels = pixels; }
  /** @return the lowest value the top of the scale may have, null for no limit */
  public Double getMinTopValue() { return minTopValue; }
  public void setMinTopValue(Double value) { this.minTopValue = value; }
  /** @return the highest value the bottom of the scale may have, null for no limit */
  public Double getMaxBottomValue() { return maxBottomValue; }
  public void setMaxBottomValue(Double value) { this.maxBottomValue = value; }
  /** @return the fixed value at the top of the scale, null if the scale follows the values */
  public Double getFixedTopValue() { return fixedTopValue; }
  public void setFixedTopValue(Double value) { this.fixedTopValue = value; }
  public Double getFixedBottomValue() { return fixedBottomValue; }
  public void setFixedBottomValue(Double value) { this.fixedBottomValue = value; }
  /** @return the tick size of the values of the plot, null for that of the instrument */
  public Double getMinTick() { return minTick; }
  public void setMinTick(Double minTick) { this.minTick = minTick; }

  /** @return the keys of the values that set the range of the scale */
  public List<Object> getRangeKeys() { return rangeKeys; }

  public void setRangeKeys(Object... keys)
  {
    rangeKeys.clear();
    rangeKeys.addAll(Arrays.asList(keys));
  }

  public Map<Object, String> getPaths() { return paths; }
  public void declarePath(Object valueKey, String pathSetting) { paths.put(valueKey, pathSetting); }
  public Map<Object, String> getIndicators() { return indicators; }
  public void declareIndicator(Object valueKey, String indicatorSetting) { indicators.put(valueKey, indicatorSetting); }
  public Map<Object, String> getBars() { return bars; }
  public void declareBars(Object valueKey, String barSetting) { bars.put(valueKey, barSetting); }
  public Map<Object, String> getPriceBars() { return priceBars; }
  public void declarePriceBar(Object valueKey, String priceBarSetting) { priceBars.put(valueKey, priceBarSetting); }
  /** @return the keys of the guide settings drawn in the plot */
  public Set<String> getGuides() { return guides; }
  public void declareGuide(String guideSetting) { guides.add(guideSetting); }
  public List<LineInfo> getHorizontalLines() { return horizontalLines; }
  public void addHorizontalLine(LineInfo line) { horizontalLines.add(line); }
}
