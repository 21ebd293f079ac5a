/*
 * Holds one subscription's series settings, bar data, target operation and time range;
 * FilteredCompositeTickOperation applies startTime and endTime only when bounded is set.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.TickOperation;
import com.melsanex.platform.service.DataSeriesSettings;

/** Internal class for tracking data subscriptions */
class TickSubscription {
        DataSeriesSettings dataSeries;
        Enums.BarData barData;
        TickOperation operation;
        long startTime, endTime;
        boolean closed=false, muted=false, bounded=false;
}
