package com.melsanex.platform.study.general2;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * McGinley Dynamic: a moving average that adjusts its speed to the market,
 * MD = MD[1] + (price - MD[1])/(N*(price/MD[1])^4), so it catches up quickly when price falls away.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_MCGINLEY",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_MCGINLEY",
    name="NAME_MCGINLEY_DYNAMIC",
    desc="DESC_MCGINLEY",
    menu="LBL_MOVING_AVERAGE",
    overlay=true,
    studyOverlay=true)
public class McGinleyDynamic extends Study
{
  final static String INPUT = "input", PERIOD = "period", LINE = "line", IND = "ind";

  enum Values { MD }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InputDescriptor(INPUT, get("INPUT"), Enums.BarInput.CLOSE));
    grp.addRow(new IntegerDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, 1));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PathDescriptor(LINE, get("LBL_MCGINLEY"), defaults.getLineColor(), 1.0f, null, true, true, true));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_MCGINLEY"), defaults.getLineColor(), null, false, true, true));

    sd.addQuickSettings(INPUT);
    sd.addQuickSettings(new SliderDescriptor(PERIOD, get("PERIOD"), 14, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
    sd.addQuickSettings(LINE);

    var rd = createRD();
    rd.setLabelSettings(INPUT, PERIOD);
    rd.exportValue(new ValueDescriptor(Values.MD, get("LBL_MCGINLEY"), new String[] {INPUT, PERIOD}));
    rd.declarePath(Values.MD, LINE);
    rd.declareIndicator(Values.MD, IND);
    rd.setRangeKeys(Values.MD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD));
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    int period = getSettings().getInteger(PERIOD);
    DataSeries series = ctx.getDataSeries();
    double price = series.getDouble(index, getSettings().getInput(INPUT, Enums.BarInput.CLOSE), 0);
    Double prev = series.getDouble(index - 1, Values.MD);
    if (prev == null || prev == 0) {
      series.setDouble(index, Values.MD, price);
      return;
    }
    series.setDouble(index, Values.MD, prev + (price - prev) / (period * Math.pow(price / prev, 4)));
    if (index >= period) series.setComplete(index);
  }
}
