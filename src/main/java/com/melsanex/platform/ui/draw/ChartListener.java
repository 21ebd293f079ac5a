/*
 * A listener for chart loading, range, setting, bar, tick, instrument and data-reset events, where
 * every method has an empty default so an implementer overrides only the ones it needs.
 */
package com.melsanex.platform.ui.draw;

import com.melsanex.platform.databean.MWInstrument;

import app.bars2.BaseBar;
import app.bars2.TickData;

public interface ChartListener extends Callback3 {

  default public void onLoadingStart() {};
  
  /**
   * Gives Callback3's loadingEnd a no-op default.
   */
  @Override
  default public void loadingEnd() {};
  
  default public void onRangeChanged(int startIndex, int endIndex, boolean changeType) {};
  
  default public void onSettingChanged(String path, String name) {};
  
  public default void onBarOpen(BaseBar bar) {}
  
  public default void onBarClose(BaseBar bar) {}
  
  public default void onBarUpdate(BaseBar bar) {}
  
  public default void onTick(TickData tick) {}
  
  public default void onInstrumentChanged(MWInstrument instrument) {}
  
  public default void onDataReset() {}
}
