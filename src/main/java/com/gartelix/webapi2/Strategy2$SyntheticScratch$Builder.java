/*
 * Collects field values for a SyntheticScratch message through chained calls. Each getter and
 * has-method reads straight from the instance held by the library base class, so it sees edits not
 * yet built. Each setter, clearer and merge method first calls copyOnWrite, then forwards to the
 * method of the same name on that instance, and returns this so that calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public  final class Strategy2$SyntheticScratch$Builder extends
    Builder<Strategy2$SyntheticScratch, Strategy2$SyntheticScratch$Builder> implements
    Strategy2$SyntheticScratchOrBuilder {
  Strategy2$SyntheticScratch$Builder() {
    // Starts from the shared default instance. The library base class works on its own mutable
    // copy, so edits made through this builder never change the default.
    super(Strategy2$SyntheticScratch.DEFAULT_INSTANCE);
  }


      @java.lang.Override
      public boolean hasAccountId() {
        // Reads skip copyOnWrite because they change nothing.
        return instance.hasAccountId();
      }

      @java.lang.Override
      public int getAccountId() {
        return instance.getAccountId();
      }

      public Strategy2$SyntheticScratch$Builder setAccountId(int value) {
        // copyOnWrite has to come before the change. If build() has already handed out the current
        // instance, it is copied first, so a message built earlier is not altered by later
        // setters.
        copyOnWrite();
        instance.setAccountId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearAccountId() {
        copyOnWrite();
        instance.clearAccountId();
        return this;
      }

      @java.lang.Override
      public boolean hasOrderId() {
        return instance.hasOrderId();
      }

      @java.lang.Override
      public java.lang.String getOrderId() {
        return instance.getOrderId();
      }

      @java.lang.Override
      public ByteString
          getOrderIdBytes() {
        return instance.getOrderIdBytes();
      }

      public Strategy2$SyntheticScratch$Builder setOrderId(
          java.lang.String value) {
        copyOnWrite();
        instance.setOrderId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearOrderId() {
        copyOnWrite();
        instance.clearOrderId();
        return this;
      }

      public Strategy2$SyntheticScratch$Builder setOrderIdBytes(
          ByteString value) {
        copyOnWrite();
        instance.setOrderIdBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasHangId() {
        return instance.hasHangId();
      }

      @java.lang.Override
      public int getHangId() {
        return instance.getHangId();
      }

      public Strategy2$SyntheticScratch$Builder setHangId(int value) {
        copyOnWrite();
        instance.setHangId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearHangId() {
        copyOnWrite();
        instance.clearHangId();
        return this;
      }

      @java.lang.Override
      @java.lang.Deprecated public boolean hasWhenUtcTime() {
        return instance.hasWhenUtcTime();
      }

      @java.lang.Override
      @java.lang.Deprecated public long getWhenUtcTime() {
        return instance.getWhenUtcTime();
      }

      /**
       * Deprecated setters still change state the same way the other setters do.
       */
      @java.lang.Deprecated public Strategy2$SyntheticScratch$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        instance.setWhenUtcTime(value);
        return this;
      }

      @java.lang.Deprecated public Strategy2$SyntheticScratch$Builder clearWhenUtcTime() {
        copyOnWrite();
        instance.clearWhenUtcTime();
        return this;
      }

      @java.lang.Override
      public boolean hasWhenUtcTimestamp() {
        return instance.hasWhenUtcTimestamp();
      }

      @java.lang.Override
      public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return instance.getWhenUtcTimestamp();
      }

      public Strategy2$SyntheticScratch$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        instance.setWhenUtcTimestamp(value);
        return this;
        }

      public Strategy2$SyntheticScratch$Builder setWhenUtcTimestamp(
          TimestampProto$Timestamp$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built here, when this method is called, so changes made to
        // builderForValue afterwards are not seen by this message.
        instance.setWhenUtcTimestamp(builderForValue.build());
        return this;
      }

      public Strategy2$SyntheticScratch$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        // The instance's merge method decides how value combines with any timestamp already
        // present.
        instance.mergeWhenUtcTimestamp(value);
        return this;
      }

      /**
       * Clearing also changes the instance, so it too needs copyOnWrite first.
       */
      public Strategy2$SyntheticScratch$Builder clearWhenUtcTimestamp() {  copyOnWrite();
        instance.clearWhenUtcTimestamp();
        return this;
      }

}
