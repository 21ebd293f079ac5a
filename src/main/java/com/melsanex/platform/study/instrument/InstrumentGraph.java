package com.melsanex.platform.study.instrument;

import app.datacontext.BarDataSeries;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.Instrument;
import com.melsanex.platform.sdk.common.PriceData;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PriceBarDescriptor;
import com.melsanex.platform.sdk.common.desc.InstrumentDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Instrument Graph: the bars of another instrument in their own plot, bar for bar with the chart.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_INSTRUMENT_GRAPH",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_INSTRUMENT_GRAPH",
    name="NAME_INSTRUMENT_GRAPH",
    desc="DESC_INSTRUMENT_GRAPH",
    menu="MENU_INSTRUMENT",
    multipleInstrument=true,
    studyOverlay=true)
public class InstrumentGraph extends Study
{
  final static String INSTRUMENT = "instrument", BAR = "priceBar", IND = "ind";

  enum Values { BAR }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    var tab = sd.addTab(get("TAB_GENERAL"));

    var grp = tab.addGroup(get("INPUTS"));
    grp.addRow(new InstrumentDescriptor(INSTRUMENT, get("INSTRUMENT"), null));

    tab = sd.addTab(get("TAB_DISPLAY"));
    grp = tab.addGroup(get("PATHS"));
    grp.addRow(new PriceBarDescriptor(BAR, get("LBL_BAR_TYPE"), Enums.PriceBarType.SQUARE_LINE_GRADIENT, Enums.BarInput.CLOSE,
        null, null, null, Enums.ColorPolicy.SOLID, null, 1.0f, null, true, false));
    grp = tab.addGroup(get("INDICATORS"));
    grp.addRow(new IndicatorDescriptor(IND, get("LBL_INDICATOR"), null, null, false, true, true));

    sd.addQuickSettings(INSTRUMENT, BAR);

    var rd = createRD();
    rd.setLabelSettings(INSTRUMENT);
    rd.exportValue(new ValueDescriptor(Values.BAR, get("LBL_INSTRUMENT_GRAPH"), new String[] {INSTRUMENT}));
    rd.declarePriceBar(Values.BAR, BAR);
    rd.declareIndicator(Values.BAR, IND);
    rd.setRangeKeys(Values.BAR);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    // The values of other instruments than the chart's are read from the bars the data series
    // keeps for each instrument of the study.
    BarDataSeries series = (BarDataSeries)ctx.getDataSeries();
    Instrument instr = getSettings().getInstrument(INSTRUMENT);
    if (instr == null || !series.hasData(instr)) return;
    series.setValue(index, Values.BAR, new PriceData(series.getOpen(index, instr), series.getHigh(index, instr), series.getLow(index, instr), series.getClose(index, instr)));
    if (series.isBarComplete(index)) series.setComplete(index);
  }
}
