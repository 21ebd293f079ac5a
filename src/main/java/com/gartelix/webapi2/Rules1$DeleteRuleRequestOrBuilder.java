/*
 * Read access to the optional rule id, shared by message and builder.
 */
package com.gartelix.webapi2;

public interface Rules1$DeleteRuleRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasRuleId();
  java.lang.String getRuleId();
  com.google.protobuf.ByteString
      getRuleIdBytes();
}
