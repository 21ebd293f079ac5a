/*
 * Caches one instrument's bars in two maps, along with the series list they come from and the
 * instrument's live ticker, which is looked up once in the constructor. setSeries swaps in a new
 * list and empties both maps in place. reset replaces all three collections. dispose unlinks each
 * cached bar from its neighbours. copy gives a clone with new collections that still shares the
 * bar objects and the ticker.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.common.util.Identifiable;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;

import app.bars2.BaseBar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class BarDataCache implements Identifiable {
  Map bars = new HashMap(1);
  Map barsByIndex = new HashMap(1);
  List series = new ArrayList(1);
  LiveTicker liveTicker;

  public BarDataCache(MWInstrument instrument) {
    this.liveTicker = LiveTicker.get(instrument);
  }

  public void reset() {
    bars = new HashMap(1);
    barsByIndex = new HashMap(1);
    series = new ArrayList(1);
  }

  public void setSeries(List series) {
    this.series = series;
    bars.clear();
    barsByIndex.clear();
  }

  public void dispose() {
    if(bars == null) return;
    // Clearing the previous and next links on every bar lets bars in the cache stop referring to
    // each other; bars is then nulled, so a second dispose returns at once.
    for(BaseBar b : (Collection<BaseBar>)bars.values()) {
      b.setPreviousBar(null);
      b.setNextBar(null);
    }
    bars = null;
    series = null;
  }
  
  public BarDataCache copy() {
    try {
      BarDataCache bc = (BarDataCache)super.clone();
      bc.bars = new HashMap(bars);
      bc.barsByIndex = new HashMap(barsByIndex);
      bc.series = new ArrayList(series);
      bc.liveTicker = liveTicker;
      return bc;
    } catch(Exception e) { return null; }
  }
  
  @Override
  public Object clone() { return copy(); }
}
