package com.melsanex.platform.sdk.study;

import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.desc.SignalDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Describes a study at run time: the values it exports, the signals it raises, the settings shown
 * in its label and the plots it draws in. The declare methods without a plot apply to the default
 * plot.
 */
public class RuntimeDescriptor
{
  public static final String DEFAULT_PLOT = "__DEFAULT__";
  public static final String PRICE_PLOT = "__PRICE__";

  private final Map<String, Plot> plots = new LinkedHashMap<>();
  private final List<ValueDescriptor> exportedValues = new ArrayList<>();
  private final List<SignalDescriptor> signals = new ArrayList<>();
  private String[] labelSettings = new String[0];
  private String[] idSettings;
  private boolean pricePlotRequired;
  private boolean rangeOrRenkoOnly;

  public RuntimeDescriptor()
  {
    plots.put(DEFAULT_PLOT, new Plot(DEFAULT_PLOT));
    plots.put(PRICE_PLOT, new Plot(PRICE_PLOT));
  }

  public Plot getDefaultPlot() { return plots.get(DEFAULT_PLOT); }
  public Plot getPricePlot() { return plots.get(PRICE_PLOT); }

  /** @return the plot of the given key, created when it does not exist yet */
  public Plot getPlot(String key)
  {
    if (key == null) return getDefaultPlot();
    return plots.computeIfAbsent(key, Plot::new);
  }

  public Set<String> getPlotKeys() { return Collections.unmodifiableSet(new LinkedHashSet<>(plots.keySet())); }

  /** @return true if the price plot is shown even when the study draws nothing in it */
  public boolean isPricePlotRequired() { return pricePlotRequired; }
  public void setPricePlotRequired(boolean required) { this.pricePlotRequired = required; }
  /** @return true if the strategy only runs on range or renko bars */
  public boolean isRangeOrRenkoOnly() { return rangeOrRenkoOnly; }
  public void setRangeOrRenkoOnly(boolean rangeOrRenkoOnly) { this.rangeOrRenkoOnly = rangeOrRenkoOnly; }

  /* ------------------------------ labels ------------------------------ */

  /** Sets the settings whose values are shown in the label of the study */
  public void setLabelSettings(String... keys) { labelSettings = keys == null ? new String[0] : keys.clone(); }
  public String[] getLabelSettings() { return labelSettings; }
  /** Sets the prefix of the label (used instead of the label of the study) */
  public void setLabelPrefix(String prefix) { getDefaultPlot().setLabelPrefix(prefix); }
  public String getLabelPrefix() { return getDefaultPlot().getLabelPrefix(); }
  /** Sets the settings that identify an instance of the study; the label settings by default */
  public void setIDSettings(String... keys) { idSettings = keys == null ? null : keys.clone(); }
  public List<String> getIDSettings() { return Arrays.asList(idSettings == null ? labelSettings : idSettings); }

  /* ------------------------------ values and signals ------------------------------ */

  public void exportValue(ValueDescriptor value) { exportedValues.add(value); }
  public List<ValueDescriptor> getExportedValues() { return exportedValues; }

  /** @return the exported value of the given key, null if there is none */
  public ValueDescriptor getExportedValue(Object key)
  {
    for (ValueDescriptor vd : exportedValues) if (Objects.equals(vd.getKey(), key)) return vd;
    return null;
  }

  /** @return the exported value whose key has the given text (an enum name), null if there is none */
  public ValueDescriptor findExportedValue(String id)
  {
    for (ValueDescriptor vd : exportedValues) if (Objects.equals(vd.getKeyAsString(), id)) return vd;
    return null;
  }

  public void declareSignal(Object key, String label) { signals.add(new SignalDescriptor(key, label)); }
  public List<SignalDescriptor> getSignals() { return signals; }

  /** @return the signal of the given key (or the text of the key), null if there is none */
  public SignalDescriptor getSignal(Object key)
  {
    for (SignalDescriptor sd : signals) if (Objects.equals(sd.getKey(), key)) return sd;
    if (key == null) return null;
    String s = key instanceof Enum ? ((Enum)key).name() : key.toString();
    for (SignalDescriptor sd : signals) {
      Object k = sd.getKey();
      if (k != null && s.equals(k instanceof Enum ? ((Enum)k).name() : k.toString())) return sd;
    }
    return null;
  }

  /* ------------------------------ the default plot ------------------------------ */

  public void declarePath(Object valueKey, String pathSetting) { getDefaultPlot().declarePath(valueKey, pathSetting); }
  public void declareIndicator(Object valueKey, String indicatorSetting) { getDefaultPlot().declareIndicator(valueKey, indicatorSetting); }
  public void declareBars(Object valueKey, String barSetting) { getDefaultPlot().declareBars(valueKey, barSetting); }
  public void declarePriceBar(Object valueKey, String priceBarSetting) { getDefaultPlot().declarePriceBar(valueKey, priceBarSetting); }
  public void declareGuide(String guideSetting) { getDefaultPlot().declareGuide(guideSetting); }
  public void addHorizontalLine(LineInfo line) { getDefaultPlot().addHorizontalLine(line); }
  public void setRangeKeys(Object... keys) { getDefaultPlot().setRangeKeys(keys); }
  public void setTopInsetPixels(int pixels) { getDefaultPlot().setTopInsetPixels(pixels); }
  public int getTopInsetPixels() { return getDefaultPlot().getTopInsetPixels(); }
  public void setBottomInsetPixels(int pixels) { getDefaultPlot().setBottomInsetPixels(pixels); }
  public int getBottomInsetPixels() { return getDefaultPlot().getBottomInsetPixels(); }
  public void setMinTopValue(double value) { getDefaultPlot().setMinTopValue(value); }
  public void setMaxBottomValue(double value) { getDefaultPlot().setMaxBottomValue(value); }
  /** Sets (or, with null, clears) the lowest top and highest bottom of the default plot's range. */
  public void setMinTopValue(Double value) { getDefaultPlot().setMinTopValue(value); }
  public void setMaxBottomValue(Double value) { getDefaultPlot().setMaxBottomValue(value); }
  public void setMinTick(double minTick) { getDefaultPlot().setMinTick(minTick); }
  public Double getMinTick() { return getDefaultPlot().getMinTick(); }
  public void setFixedTopValue(double value) { getDefaultPlot().setFixedTopValue(value); }
  public void setFixedBottomValue(double value) { getDefaultPlot().setFixedBottomValue(value); }
}
