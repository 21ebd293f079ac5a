package com.melsanex.platform.databean.orderflow;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.sdk.common.Bar;

/**
 * A bar that also carries volume profile data.
 */
public interface ProbeBar extends Bar
{
  /** Returns true if the bar is complete. */
  @Override
  public boolean isComplete();

  /** Returns the Volume Profile information about this bar */
  public VolumeProfile getProbeInfo();

  public ValueAreaCalculator createOrderRequest(MWInstrument instrument, VolumeProfileSettings vp);


}
