/*
 * Read-only view shared by SessionDay messages and their builders, so code can inspect the days of
 * week and the four optional offsets without knowing which of the two it holds.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradingSession2$SessionDayOrBuilder extends MessageLiteOrBuilder {
    TradingSession2$DayOfWeek getDaysOfWeek(int i);

    int getDaysOfWeekCount();

    List<TradingSession2$DayOfWeek> getDaysOfWeekList();

    long getCloseOffset();

    long getOpenOffset();

    long getPostCloseOffset();

    long getPreOpenOffset();

    boolean hasCloseOffset();

    boolean hasOpenOffset();

    boolean hasPostCloseOffset();

    boolean hasPreOpenOffset();
}
