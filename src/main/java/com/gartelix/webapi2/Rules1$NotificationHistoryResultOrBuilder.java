package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access to the ordered notification reports of a history result, implemented by both the
 * message and its builder.
 */
public interface Rules1$NotificationHistoryResultOrBuilder extends MessageLiteOrBuilder {
   List<Rules1$NotificationReport> getNotificationReportList();

   Rules1$NotificationReport getNotificationReport(int index);

   int getNotificationReportCount();
}
