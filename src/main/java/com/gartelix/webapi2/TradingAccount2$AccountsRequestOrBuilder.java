/*
 * Common read view of the accounts request; it adds no accessors.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TradingAccount2$AccountsRequestOrBuilder extends
        MessageLiteOrBuilder {
}
