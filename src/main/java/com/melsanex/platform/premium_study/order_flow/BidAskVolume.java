package com.melsanex.platform.premium_study.order_flow;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Tick;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Bid/Ask Volume: the volume of each bar traded at the ask (buyers lifting the offer) drawn up and
 * the volume traded at the bid (sellers hitting the bid) drawn down, from the ticks of the bar.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="BID_ASK_VOLUME",
    rb="com.melsanex.platform.premium_study.nls.strings",
    name="TITLE_BID_ASK_VOLUME",
    desc="DESC_BID_ASK_VOLUME",
    menu="MENU_VOLUME",
    requiresVolume=true,
    requiresBarUpdates=true)
public class BidAskVolume extends TickVolumeStudy
{
  final static String ASK_PATH = "askPath", BID_PATH = "bidPath", ASK_IND = "askInd", BID_IND = "bidInd";

  enum Values { ASK_VOL, BID_VOL, BID_BAR, TRADES }

  public BidAskVolume()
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
    grp.addRow(new PathDescriptor(ASK_PATH, get("LBL_ASK_VOLUME"), defaults.getGreen(), 1.0f, null, true, false, true, true));
    grp.addRow(new PathDescriptor(BID_PATH, get("LBL_BID_VOLUME"), defaults.getRed(), 1.0f, null, true, false, true, true));
    grp.addRow(new IndicatorDescriptor(ASK_IND, get("LBL_ASK_VOLUME"), defaults.getGreen(), null, false, true, true));
    grp.addRow(new IndicatorDescriptor(BID_IND, get("LBL_BID_VOLUME"), defaults.getRed(), null, false, true, true));
    sd.addQuickSettings(ASK_PATH, BID_PATH);

    var rd = createRD();
    rd.exportValue(new ValueDescriptor(Values.ASK_VOL, get("LBL_ASK_VOLUME"), null));
    rd.exportValue(new ValueDescriptor(Values.BID_VOL, get("LBL_BID_VOLUME"), null));
    rd.declarePath(Values.ASK_VOL, ASK_PATH);
    rd.declarePath(Values.BID_BAR, BID_PATH);
    rd.declareIndicator(Values.ASK_VOL, ASK_IND);
    rd.declareIndicator(Values.BID_BAR, BID_IND);
    rd.setRangeKeys(Values.ASK_VOL, Values.BID_BAR);
    rd.getDefaultPlot().setFormatMK(true);
  }

  @Override
  void setValues(DataSeries series, int index, DataContext ctx, Tick tick)
  {
    // The bid volume is drawn below zero.
    series.setDouble(index, Values.BID_BAR, -series.getDouble(index, Values.BID_VOL, 0));
  }
}
