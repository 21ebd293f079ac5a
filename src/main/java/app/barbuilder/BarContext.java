/*
 * Gives bar builders the bar size and data choice, session settings and flag, instrument, current
 * time, and the unit that builders multiply by intervals to get price steps.
 */
package app.barbuilder;

import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.orderflow.OrderFlowSettings2;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums;

public interface BarContext {
    OrderFlowSettings2 getSessionInfo();
    Enums.BarData getBarData();
    com.melsanex.platform.common.Enums$BarType getBarType();
    BarSize getBarSize();
    boolean isRegularSession();
    MWInstrument getInstrument();
    long getCurrentTime();
    float getUnit();
}
