/*
 * Read-only accessors for a detailed DOM order, implemented by its message class: each has method
 * reports whether that field is marked set, and each get method returns its stored value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface MarketData2$DetailedDOMOrderOrBuilder extends MessageLiteOrBuilder {


    boolean hasDetailedDomOrderId();


    String getDetailedDomOrderId();


    ByteString getDetailedDomOrderIdBytes();


    boolean hasOperation();


    int getOperation();


    boolean hasOrderIndex();


    int getOrderIndex();


    boolean hasScaledVolume();


    long getScaledVolume();


    boolean hasDiscretionaryOffset();


    int getDiscretionaryOffset();
}
