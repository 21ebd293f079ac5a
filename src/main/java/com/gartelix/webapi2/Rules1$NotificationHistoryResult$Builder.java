/*
 * Collects notification reports for a history result by wrapping one message instance. Every
 * mutator calls copyOnWrite before delegating to the message's package-private list methods, so
 * results already built stay unchanged. Readers query the current instance directly, and each
 * mutator returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Rules1$NotificationHistoryResult$Builder extends Builder<Rules1$NotificationHistoryResult, Rules1$NotificationHistoryResult$Builder> implements Rules1$NotificationHistoryResultOrBuilder {
   /**
    * Starts from the shared default instance; copyOnWrite swaps in a private copy before the first
    * change, so the default is never edited.
    */
   Rules1$NotificationHistoryResult$Builder() {
      super(Rules1$NotificationHistoryResult.DEFAULT_INSTANCE);
   }

   @Override
   public List<Rules1$NotificationReport> getNotificationReportList() {
      // The read-only view stops callers from changing reports without going through copyOnWrite.
      return Collections.unmodifiableList(this.instance.getNotificationReportList());
   }

   @Override
   public int getNotificationReportCount() {
      return this.instance.getNotificationReportCount();
   }

   @Override
   public Rules1$NotificationReport getNotificationReport(int index) {
      return this.instance.getNotificationReport(index);
   }

   /**
    * The message throws for a null value, and the list throws for an index outside zero to count
    * minus one.
    */
   public Rules1$NotificationHistoryResult$Builder setNotificationReport(int index, Rules1$NotificationReport value) {
      this.copyOnWrite();
      this.instance.setNotificationReport(index, value);
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder setNotificationReport(int index, Rules1$NotificationReport$Builder builderForValue) {
      this.copyOnWrite();
      // build() finishes the nested builder first, so later edits to builderForValue do not reach
      // this result.
      this.instance.setNotificationReport(index, builderForValue.build());
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder addNotificationReport(Rules1$NotificationReport value) {
      this.copyOnWrite();
      this.instance.addNotificationReport(value);
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder addNotificationReport(int index, Rules1$NotificationReport value) {
      this.copyOnWrite();
      this.instance.addNotificationReport(index, value);
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder addNotificationReport(Rules1$NotificationReport$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.addNotificationReport(builderForValue.build());
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder addNotificationReport(int index, Rules1$NotificationReport$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.addNotificationReport(index, builderForValue.build());
      return this;
   }

   /**
    * Appends values in iteration order after the existing reports.
    */
   public Rules1$NotificationHistoryResult$Builder addAllNotificationReport(Iterable<? extends Rules1$NotificationReport> values) {
      this.copyOnWrite();
      this.instance.addAllNotificationReport(values);
      return this;
   }

   /**
    * Swaps in an empty list instead of clearing in place, so a list shared with a built result is
    * untouched.
    */
   public Rules1$NotificationHistoryResult$Builder clearNotificationReport() {
      this.copyOnWrite();
      this.instance.clearNotificationReport();
      return this;
   }

   public Rules1$NotificationHistoryResult$Builder removeNotificationReport(int index) {
      this.copyOnWrite();
      this.instance.removeNotificationReport(index);
      return this;
   }
}
