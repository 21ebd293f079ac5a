package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface Order2$OrderStatusReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasOrderStatus();
  Order2$OrderStatus getOrderStatus();
}
