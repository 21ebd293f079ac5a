package com.melsanex.platform.study.williams;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

/**
 * Market Facilitation Index (Bill Williams): the range of the bar per unit of volume, (high - low) /
 * volume. The bar is green when both the index and the volume rose, brown (fade) when both fell,
 * blue (fake) when the index rose on less volume and pink (squat) when it fell on more volume.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MFI_BW",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MFI_BW",
    name="NAME_MARKET_FACILITATION_INDEX",
    desc="DESC_MFI_BW",
    menu="LBL_WILLIAMS_INDICATORS",
    studyOverlay=true,
    requiresVolume=true)
public class MarketFaciliationIndex extends Study
{
  final static String SCALE = "scale", LINE = "line", IND = "ind";

  enum Values { MFI }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new DoubleDescriptor(SCALE, get("SCALE"), 1.0, 1e-06, 1000000000.0, 1.0));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MFI_BW"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MFI_BW"), defaults.getBarColor(), null, false, true, true));

    sd.addQuickSettings(SCALE);
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(SCALE);
    rd.exportValue(new ValueDescriptor(Values.MFI, get("LBL_MFI_BW"), new String[] {SCALE}));
    rd.declarePath(Values.MFI, LINE);
    rd.declareIndicator(Values.MFI, IND);
    rd.setRangeKeys(Values.MFI);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(2);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DataSeries series = ctx.getDataSeries();
    long vol = series.getVolume(index);
    if (vol == 0) return;
    double mfi = (series.getHigh(index) - series.getLow(index)) / vol * getSettings().getDouble(SCALE);
    series.setDouble(index, Values.MFI, mfi);
    if (index > 0) {
      double prevMfi = series.getDouble(index - 1, Values.MFI, mfi);
      long prevVol = series.getVolume(index - 1);
      Color color;
      if (mfi > prevMfi) color = vol > prevVol ? Color.GREEN : Color.BLUE;
      else color = vol > prevVol ? Color.PINK : new Color(139, 69, 19);
      series.setBarColor(index, Values.MFI, color);
    }
    series.setComplete(index);
  }
}
