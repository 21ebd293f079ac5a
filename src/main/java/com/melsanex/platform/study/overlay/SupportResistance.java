package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Support and Resistance: the level of the latest swing high (a high with the given number of lower
 * highs on each side) as resistance and of the latest swing low as support, each drawn from the
 * bar that confirms it until the next swing replaces it.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_SUPPORT_RESISTANCE",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_SUPPORT_RESISTANCE",
    name="NAME_SUPPORT_RESISTANCE",
    desc="DESC_SUPPORT_RESISTANCE",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class SupportResistance extends Study
{
  final static String STRENGTH = "strength", LINE = "line", LINE2 = "line2", IND = "ind", IND2 = "ind2";

  enum Values { RESISTANCE, SUPPORT }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new IntegerDescriptor(STRENGTH, get("STRENGTH"), 5, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("RESISTANCE"), defaults.getRedLine(), 1.0f, null, true, true, true));
    grp.addRow(new PathDescriptor(LINE2, get("SUPPORT"), defaults.getGreenLine(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("RESISTANCE"), defaults.getRedLine(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND2, get("SUPPORT"), defaults.getGreenLine(), null, false, true, true));

    sd.addQuickSettings(new SliderDescriptor(STRENGTH, get("STRENGTH"), 5, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE, LINE2);

    var rd = createRD();
    Bands.declareTwo(this, rd, Values.RESISTANCE, "RESISTANCE", Values.SUPPORT, "SUPPORT", STRENGTH);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(STRENGTH)*2+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int n = getSettings().getInteger(STRENGTH);
    DataSeries series = ctx.getDataSeries();
    Double resistance = series.getDouble(index - 1, Values.RESISTANCE), support = series.getDouble(index - 1, Values.SUPPORT);
    boolean newHigh = false, newLow = false;
    // The bar n bars back is a swing when the n bars on each side of it stay below (above) it.
    int center = index - n;
    if (center >= n && series.isBarComplete(index)) {
      double high = series.getHigh(center), low = series.getLow(center);
      boolean top = true, bottom = true;
      for (int i = center - n; i <= index; i++) {
        if (i == center) continue;
        if (series.getHigh(i) >= high) top = false;
        if (series.getLow(i) <= low) bottom = false;
      }
      if (top) { resistance = high; newHigh = true; }
      if (bottom) { support = low; newLow = true; }
    }
    if (resistance != null) {
      series.setDouble(index, Values.RESISTANCE, resistance);
      series.setPathBreak(index, Values.RESISTANCE, newHigh);
    }
    if (support != null) {
      series.setDouble(index, Values.SUPPORT, support);
      series.setPathBreak(index, Values.SUPPORT, newLow);
    }
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
