package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.LineInfo;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Delta Volume: the volume of each bar traded at the ask less the volume traded at the bid (the
 * delta), green when buyers were the more aggressive and red when sellers were, from the ticks of
 * the bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="DELTA_VOLUME",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_DELTA_VOLUME",
    desc="DESC_DELTA_VOLUME",
    menu="MENU_VOLUME",
    requiresVolume=true,
    requiresBarUpdates=true)
public class DeltaVolume extends TickVolumeStudy
{
  final static String PATH = "path", IND = "ind";

  enum Values { DELTA, ASK_VOL, BID_VOL, TRADES }

  public DeltaVolume()
  {
    super(Values.ASK_VOL, Values.BID_VOL, Values.TRADES);
  }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));
    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new BooleanDescriptor(RTH, get("LBL_RTH_DATA"), false, false));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(PATH, get("LBL_DELTA"), defaults.getBarColor(), 1.0f, null, true, false, true, true));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_DELTA"), defaults.getLineColor(), null, false, true, true));
    sd.addQuickSettings(PATH);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.DELTA, get("LBL_DELTA"), null));
    rd.declarePath(Values.DELTA, PATH);
    rd.declareIndicator(Values.DELTA, IND);
    rd.setRangeKeys(Values.DELTA);
    rd.addHorizontalLine(new LineInfo(0.0, null, 1.0f, new float[] {3, 3}));
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  void setValues(DataSeries series, int index, DataContext ctx, Tick tick)
  {
    setDelta(series, index, ctx.getDefaults());
  }

  private void setDelta(DataSeries series, int index, Defaults defs)
  {
    double delta = series.getDouble(index, Values.ASK_VOL, 0) - series.getDouble(index, Values.BID_VOL, 0);
    series.setDouble(index, Values.DELTA, delta);
    series.setBarColor(index, Values.DELTA, delta >= 0 ? defs.getGreen() : defs.getRed());
  }
}
