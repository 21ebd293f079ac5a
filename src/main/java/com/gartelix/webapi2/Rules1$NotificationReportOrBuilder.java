/*
 * Read-only accessors shared by NotificationReport and its builder, so code can read either one
 * the same way.
 */
package com.gartelix.webapi2;

public  interface Rules1$NotificationReportOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  public boolean hasTitle();
  public com.gartelix.webapi2.Shared1$Text getTitle();

  public boolean hasBody();
  public com.gartelix.webapi2.Shared1$Text getBody();

  /**
   * Presence is reported separately because an unset rule id still reads as an empty string, not
   * null.
   */
  public boolean hasRuleId();
  public java.lang.String getRuleId();
  public com.google.protobuf.ByteString
      getRuleIdBytes();

  public java.util.List<com.gartelix.webapi2.Shared1$NotificationProperty> getNotificationPropertyList();
  public com.gartelix.webapi2.Shared1$NotificationProperty getNotificationProperty(int index);
  public int getNotificationPropertyCount();

  public boolean hasWhenUtcTimestamp();
  public com.gartelix.webapi2.TimestampProto$Timestamp getWhenUtcTimestamp();
}
