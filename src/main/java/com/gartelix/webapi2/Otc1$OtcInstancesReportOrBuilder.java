package com.gartelix.webapi2;

/**
 * Read-only view shared by the otc instances report message and its builder.
 */
public interface Otc1$OtcInstancesReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
