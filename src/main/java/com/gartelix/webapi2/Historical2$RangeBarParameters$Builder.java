/*
 * Builder for the range-bar parameters message: every setter and clear calls copyOnWrite before
 * mutating the wrapped instance, so a message already returned by build stays unchanged, and
 * returns this for chaining.
 */
package com.gartelix.webapi2;

public final class Historical2$RangeBarParameters$Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Historical2$RangeBarParameters, Historical2$RangeBarParameters$Builder> implements
      Historical2$RangeBarParametersOrBuilder {
    // Construct using Historical2$RangeBarParameters.newBuilder()
    Historical2$RangeBarParameters$Builder() {
      // Starts on the shared default instance; the first copyOnWrite swaps in a mutable copy, so
      // the default is never written.
      super(Historical2$RangeBarParameters.DEFAULT_INSTANCE);
    }


    @Override
    public boolean hasRangeSize() {
      // Reads go to the current instance without copying and see earlier sets and clears.
      return instance.hasRangeSize();
    }
    @Override
    public int getRangeSize() {
      return instance.getRangeSize();
    }
    public Historical2$RangeBarParameters$Builder setRangeSize(int value) {
      copyOnWrite();
      instance.setRangeSize(value);
      return this;
    }
    public Historical2$RangeBarParameters$Builder clearRangeSize() {
      copyOnWrite();
      instance.clearRangeSize();
      return this;
    }

    @Override
    public boolean hasMaxNullBars() {
      return instance.hasMaxNullBars();
    }
    @Override
    public int getMaxNullBars() {
      return instance.getMaxNullBars();
    }
    public Historical2$RangeBarParameters$Builder setMaxNullBars(int value) {
      copyOnWrite();
      instance.setMaxNullBars(value);
      return this;
    }
    public Historical2$RangeBarParameters$Builder clearMaxNullBars() {
      copyOnWrite();
      instance.clearMaxNullBars();
      return this;
    }
  }
