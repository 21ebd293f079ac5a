package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface Shared1$SignOnRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
