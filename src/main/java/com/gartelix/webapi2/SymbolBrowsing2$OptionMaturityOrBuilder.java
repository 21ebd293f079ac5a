/*
 * Read-only accessors for the single option maturity id field, shared by the message and its
 * builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SymbolBrowsing2$OptionMaturityOrBuilder extends MessageLiteOrBuilder {
    String getOptionMaturityId();

    ByteString getOptionMaturityIdBytes();

    boolean hasOptionMaturityId();
}
