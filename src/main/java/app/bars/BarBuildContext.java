package app.bars;

import com.melsanex.platform.common.Enums$BarType;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarData;

/** Context used by the bar builder */
public interface BarBuildContext {
  /**
   * All getters are read on every build call, so builders that cache values in their constructor
   * keep what the context held at creation.
   */
  MWInstrument getInstrument11();
  /** The instrument the bars are built for */
  default MWInstrument getInstrument() { return getInstrument11(); }
  BarSize getBarSize();
  long getTimeOffset();
  BarData getBarData();
  Enums$BarType getBarType();
  OrderFlowSettings2 getOfaConfig();
  float getBaseUnit();
  boolean usesRegularHours();
}
