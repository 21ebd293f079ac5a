/*
 * Read-only view of a request with an optional parent symbol id and a repeated list of category id
 * strings, implemented by the request message.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SymbolBrowsing2$ChildSymbolsRequestOrBuilder extends MessageLiteOrBuilder {
    String getCategoryIds(int i);

    ByteString getCategoryIdsBytes(int i);

    int getCategoryIdsCount();

    List<String> getCategoryIdsList();

    String getParentSymbolId();

    ByteString getParentSymbolIdBytes();

    boolean hasParentSymbolId();
}
