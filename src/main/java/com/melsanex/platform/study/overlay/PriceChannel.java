package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

/**
 * Price Channel: the highest high and lowest low of the period before the bar (the bar itself is left
 * out, so a close outside the channel is a breakout), and the middle between them.
 */
@StudyHeader(
    namespace="com.melsanex",
    id="ID_PC",
    rb="com.melsanex.platform.study.nls.strings",
    label="LBL_PC",
    name="NAME_PRICE_CHANNEL",
    desc="DESC_PC",
    menu="LBL_OVERLAYS",
    overlay=true,
    studyOverlay=true)
public class PriceChannel extends Study
{
  final static String PERIOD = "period", LINE = "line", LINE2 = "line2", LINE3 = "line3";

  enum Values { TOP, MIDDLE, BOTTOM }

  @Override
  public void initialize(Defaults defaults)
  {
    var sd = createSD();
    DonchianChannel.addChannelTabs(this, sd, defaults);

    var rd = createRD();
    Bands.declare(this, rd, Values.TOP, Values.MIDDLE, Values.BOTTOM, PERIOD);
  }

  @Override
  public void onLoad(Defaults defaults)
  {
    setMinBars(getSettings().getInteger(PERIOD)+1);
  }

  @Override
  protected void calculate(int index, DataContext ctx)
  {
    DonchianChannel.setChannel(ctx.getDataSeries(), index, getSettings().getInteger(PERIOD), 1, Values.TOP, Values.MIDDLE, Values.BOTTOM);
  }
}
