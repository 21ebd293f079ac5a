/*
 * Sits in a bar chain and checks each bar before storing it in bars or forwarding it downstream.
 * Bars must arrive in rising start time, and firstBar and lastBar track the accepted range.
 */
package com.melsanex.platform.service;

import app.bars2.BaseBar;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Bar;
import com.melsanex.platform.sdk.common.BarOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters historical bars by time range and trading hours, then either collects them
 * or passes them to the downstream operation.
 */
class HistBarFilter implements BarOperation
{
  final boolean collect;
  Bar firstBar;
  Bar lastBar;
  List bars;
  final long startTime;
  final long endTime;
  final boolean checkTradingHours;
  final MWInstrument instrument;
  final boolean extendedHours;
  final BarOperation downstream;
  
  HistBarFilter(boolean collect, long startTime, long endTime, boolean checkTradingHours, MWInstrument instrument, boolean extendedHours, BarOperation downstream)
  {
    this.collect = collect;
    this.startTime = startTime;
    this.endTime = endTime;
    this.checkTradingHours = checkTradingHours;
    this.instrument = instrument;
    this.extendedHours = extendedHours;
    this.downstream = downstream;
    bars = new ArrayList();
  }

  public void onBar(Bar bar)
  {
    final long t = bar.getStartTime();
    // The time window applies only when forwarding. E.g. with the window [1000,2000), a bar
    // starting at 2000 is dropped.
    if (!collect && (t < startTime || t >= endTime)) return;
    if (lastBar != null && t <= lastBar.getStartTime()) return;
    // A bar is kept if one second after its start or one second before its end falls inside
    // trading hours, so bars straddling a session edge pass.
    if (checkTradingHours && !instrument.isInsideTradingHours(t + 1000L, extendedHours, false) && !instrument.isInsideTradingHours(bar.getEndTime() - 1000L, extendedHours, false))
    {
      return;
    }

    
    // Bars starting more than five minutes past the current time are logged and dropped.
    if (bar.getStartTime() > ServiceManager.getCurrentTime() + 300000L)
    {
      CommonUtil.logger.warning("HistData::_getData() bar start time is in the future: " + bar);
      return;
    }
    
    if (collect) bars.add((BaseBar)bar);
    else downstream.onBar(bar);
    
    if (firstBar == null) firstBar = bar;
    lastBar = bar;
  }
  
}
