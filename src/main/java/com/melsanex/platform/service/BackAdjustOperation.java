/*
 * Adjusts each bar's open, high, low and close in place, then passes it to the next operation in
 * the chain. DIFFERENCE and CUM_DIFF add offset, RATIO multiplies by ratio, and NONE or null
 * forwards the bar unchanged. next must be set before bars arrive.
 */
package com.melsanex.platform.service;

import app.bars2.BaseBar;
import com.melsanex.platform.common.Enums$BackAdjustMethod;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarOperation;

class BackAdjustOperation implements BarOperation
{
  BarOperation next;
  Enums$BackAdjustMethod method;
  float ratio;
  float offset;
  BaseBar currentBar;
  
  public void onBar(Bar bar)
  {
    currentBar = (BaseBar)bar;
    if (method == null || method == Enums$BackAdjustMethod.NONE)
    {
      next.onBar(bar);
      return;
    }
    
    BaseBar b = (BaseBar)bar;
    switch(method)
    {
      case DIFFERENCE:
      case CUM_DIFF:
        if (offset != 0)
        {
          b.setOpenPrice(b.getOpen() + offset);
          b.setHighPrice(b.getHigh() + offset);
          b.setLowPrice(b.getLow() + offset);
          b.setClosePrice(b.getClose() + offset);
        }
      break;
      case RATIO:
        // A zero ratio is skipped so prices are not zeroed; e.g. close 100 with ratio 0.98 becomes
        // 98.
        if (ratio != 0)
        {
          b.setOpenPrice(b.getOpen() * ratio);
          b.setHighPrice(b.getHigh() * ratio);
          b.setLowPrice(b.getLow() * ratio);
          b.setClosePrice(b.getClose() * ratio);
        }
      break;
    }
    next.onBar(bar);
  }

}
