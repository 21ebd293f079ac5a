/*
 * Converts a stored integer into a DayOfWeek constant by the same rule as the SessionDay
 * converter, so both decode identical numbers to identical days.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.ListAdapter.Converter;

class TradingSession2$TradingDay$1 implements Converter<Integer, TradingSession2$DayOfWeek> {
    TradingSession2$TradingDay$1() {
    }

    // Unknown enum numbers fall back to Sunday
    public TradingSession2$DayOfWeek convert(Integer from) {
        TradingSession2$DayOfWeek result = TradingSession2$DayOfWeek.forNumber(from.intValue());
        return result == null ? TradingSession2$DayOfWeek.DAY_OF_WEEK_SUNDAY : result;
    }
}
