package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public  final class Strategy2$SyntheticScratch$Builder extends
    Builder<Strategy2$SyntheticScratch, Strategy2$SyntheticScratch$Builder> implements
    Strategy2$SyntheticScratchOrBuilder {
  Strategy2$SyntheticScratch$Builder() {
    // Starts from the shared default instance; the first mutating call replaces it with a private
    // copy.
    super(Strategy2$SyntheticScratch.DEFAULT_INSTANCE);
  }


      @java.lang.Override
      public boolean hasAccountId() {
        // Reads go straight to the current instance without copying, so they are cheap and see
        // every earlier set or clear.
        return ((Strategy2$SyntheticScratch) instance).hasAccountId();
      }

      @java.lang.Override
      public int getAccountId() {
        return ((Strategy2$SyntheticScratch) instance).getAccountId();
      }

      public Strategy2$SyntheticScratch$Builder setAccountId(int value) {
        // Every setter and clearer calls copyOnWrite first, so that messages already built from
        // this builder keep their values.
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setAccountId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearAccountId() {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).clearAccountId();
        return this;
      }

      @java.lang.Override
      public boolean hasOrderId() {
        return ((Strategy2$SyntheticScratch) instance).hasOrderId();
      }

      @java.lang.Override
      public java.lang.String getOrderId() {
        return ((Strategy2$SyntheticScratch) instance).getOrderId();
      }

      @java.lang.Override
      public ByteString
          getOrderIdBytes() {
        return ((Strategy2$SyntheticScratch) instance).getOrderIdBytes();
      }

      public Strategy2$SyntheticScratch$Builder setOrderId(
          java.lang.String value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setOrderId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearOrderId() {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).clearOrderId();
        return this;
      }

      public Strategy2$SyntheticScratch$Builder setOrderIdBytes(
          ByteString value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setOrderIdBytes(value);
        return this;
      }

      @java.lang.Override
      public boolean hasHangId() {
        return ((Strategy2$SyntheticScratch) instance).hasHangId();
      }

      @java.lang.Override
      public int getHangId() {
        return ((Strategy2$SyntheticScratch) instance).getHangId();
      }

      public Strategy2$SyntheticScratch$Builder setHangId(int value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setHangId(value);
        return this;
      }

      public Strategy2$SyntheticScratch$Builder clearHangId() {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).clearHangId();
        return this;
      }

      /**
       * Deprecated in favour of the timestamp field, but the value and its presence flag are still
       * stored separately.
       */
      @java.lang.Override
      @java.lang.Deprecated public boolean hasWhenUtcTime() {
        return ((Strategy2$SyntheticScratch) instance).hasWhenUtcTime();
      }

      @java.lang.Override
      @java.lang.Deprecated public long getWhenUtcTime() {
        return ((Strategy2$SyntheticScratch) instance).getWhenUtcTime();
      }

      @java.lang.Deprecated public Strategy2$SyntheticScratch$Builder setWhenUtcTime(long value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setWhenUtcTime(value);
        return this;
      }

      @java.lang.Deprecated public Strategy2$SyntheticScratch$Builder clearWhenUtcTime() {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).clearWhenUtcTime();
        return this;
      }

      @java.lang.Override
      public boolean hasWhenUtcTimestamp() {
        return ((Strategy2$SyntheticScratch) instance).hasWhenUtcTimestamp();
      }

      @java.lang.Override
      public TimestampProto$Timestamp getWhenUtcTimestamp() {
        return ((Strategy2$SyntheticScratch) instance).getWhenUtcTimestamp();
      }

      public Strategy2$SyntheticScratch$Builder setWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setWhenUtcTimestamp(value);
        return this;
        }

      public Strategy2$SyntheticScratch$Builder setWhenUtcTimestamp(
          TimestampProto$Timestamp$Builder builderForValue) {
        // The nested builder is built at this moment, so later changes to builderForValue do not
        // reach this message.
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).setWhenUtcTimestamp((TimestampProto$Timestamp) builderForValue.build());
        return this;
      }

      /**
       * Merges into the stored timestamp field by field; the actual combining rule lives in the
       * message's mergeWhenUtcTimestamp.
       */
      public Strategy2$SyntheticScratch$Builder mergeWhenUtcTimestamp(TimestampProto$Timestamp value) {
        copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).mergeWhenUtcTimestamp(value);
        return this;
      }

      /**
       * Clears both the value and its presence, so hasWhenUtcTimestamp becomes false.
       */
      public Strategy2$SyntheticScratch$Builder clearWhenUtcTimestamp() {  copyOnWrite();
        ((Strategy2$SyntheticScratch) instance).clearWhenUtcTimestamp();
        return this;
      }

}
