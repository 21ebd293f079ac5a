/*
 * Read-only contract that both the time-and-sales parameters message and its builder implement:
 * each of the four fields has a getter and a presence check.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Historical2$TimeAndSalesParametersOrBuilder extends MessageLiteOrBuilder {
    int getContractId();

    long getFromUtcTime();

    int getLevel();

    long getToUtcTime();

    boolean hasContractId();

    boolean hasFromUtcTime();

    boolean hasLevel();

    boolean hasToUtcTime();
}
