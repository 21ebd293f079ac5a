package com.gartelix.webapi2;

import com.google.protobuf.ByteString;

public interface MetadataAdmin2$MetadataAdminResultOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
