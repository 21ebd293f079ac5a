package com.gartelix.webapi2;

/**
 * Read-only view shared by the api limit report message and its builder.
 */
public interface ApiLimit2$ApiLimitReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
}
