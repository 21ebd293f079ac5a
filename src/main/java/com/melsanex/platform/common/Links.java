package com.melsanex.platform.common;

import app.ui.ChartContainer;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;

/**
 * Passes a change of instrument on to the components on the same chart link.
 */
public final class Links
{
  private Links() {}

  /**
   * Tells the linked components that follow the source's chart link (if it has one) of its new
   * instrument; components already showing it are left alone.
   */
  public static void instrumentChanged(Object source, MWInstrument instr) {
    if (instr == null || !(source instanceof ChartContainer)) return;
    Enums$ChartLink link = ((ChartContainer)source).getChartLink();
    if (link == null) return;
    for (ChartContainer c : ChartContainer.getChartsByLink(link)) {
      if (c == source || !(c instanceof LinkedComponent)) continue;
      LinkedComponent lc = (LinkedComponent)c;
      if (CommonUtil.equal(lc.getInstrument(), instr)) continue;
      lc.setInstrument(instr);
    }
  }
}
