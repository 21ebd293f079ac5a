/*
 * Mutable builder for OtcReport messages, covering a request id string, an integer status code, a
 * Text details field and six nested report or result messages. Every read forwards directly to the
 * wrapped instance. Every write first calls copyOnWrite and then hands the value to the instance's
 * own setter, merger or clearer. Each mutator returns this, so calls chain, and build from the
 * base class turns the accumulated instance into the finished message.
 */
package com.gartelix.webapi2;

public final class Otc1$OtcReport$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<
      Otc1$OtcReport, Otc1$OtcReport$Builder> implements
    Otc1$OtcReportOrBuilder {
  /**
   * Package-private, so code outside this package cannot call it directly. Passing the shared
   * default instance to the base class gives the builder a starting point with every field at its
   * default.
   */
  Otc1$OtcReport$Builder() {
    super(Otc1$OtcReport.DEFAULT_INSTANCE);
  }


  /**
   * Reads like this one skip copyOnWrite because they don't change the instance.
   */
  @java.lang.Override
  public boolean hasRequestId() {
    return instance.hasRequestId();
  }
  @java.lang.Override
  public java.lang.String getRequestId() {
    return instance.getRequestId();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRequestIdBytes() {
    return instance.getRequestIdBytes();
  }
  public Otc1$OtcReport$Builder setRequestId(
      java.lang.String value) {
    // copyOnWrite must come first: if build has already handed out the current instance, it is
    // copied, so the earlier message keeps its old request id.
    copyOnWrite();
    instance.setRequestId(value);
    return this;
  }
  /**
   * Resets the request id through the instance, with the same copy-before-write step protecting
   * any message already built.
   */
  public Otc1$OtcReport$Builder clearRequestId() {  copyOnWrite();
    instance.clearRequestId();
    return this;
  }
  /**
   * Sets the same field as setRequestId, but from raw bytes instead of a String.
   */
  public Otc1$OtcReport$Builder setRequestIdBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setRequestIdBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasStatusCode() {
    return instance.hasStatusCode();
  }
  @java.lang.Override
  public int getStatusCode() {
    return instance.getStatusCode();
  }
  /**
   * This method applies no range check; zero, negative or any other int goes unchanged to the
   * instance's setter.
   */
  public Otc1$OtcReport$Builder setStatusCode(int value) {
    copyOnWrite();
    instance.setStatusCode(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearStatusCode() {  copyOnWrite();
    instance.clearStatusCode();
    return this;
  }

  @java.lang.Override
  public boolean hasDetails() {
    return instance.hasDetails();
  }
  @java.lang.Override
  public Shared1$Text getDetails() {
    return instance.getDetails();
  }
  /**
   * Replaces any current details with the given Text; handling of a null argument is left to the
   * instance's setter.
   */
  public Otc1$OtcReport$Builder setDetails(Shared1$Text value) {
    copyOnWrite();
    instance.setDetails(value);
    return this;
    }
  public Otc1$OtcReport$Builder setDetails(
      Shared1$Text$Builder builderForValue) {
    // The nested builder is built right here, so later changes to builderForValue do not reach the
    // details stored in this builder.
    copyOnWrite();
    instance.setDetails(builderForValue.build());
    return this;
  }
  /**
   * Unlike setDetails, this combines the given Text with details already present instead of
   * replacing them, following the instance's merge rules.
   */
  public Otc1$OtcReport$Builder mergeDetails(Shared1$Text value) {
    copyOnWrite();
    instance.mergeDetails(value);
    return this;
  }
  /**
   * Goes through copyOnWrite like every mutator, so clearing never alters a message already
   * produced by build.
   */
  public Otc1$OtcReport$Builder clearDetails() {  copyOnWrite();
    instance.clearDetails();
    return this;
  }

  @java.lang.Override
  public boolean hasOtcInstancesReport() {
    return instance.hasOtcInstancesReport();
  }
  @java.lang.Override
  public Otc1$OtcInstancesReport getOtcInstancesReport() {
    return instance.getOtcInstancesReport();
  }
  /**
   * All six nested report and result fields share one pattern. Set replaces the value, and the
   * builder overload builds first. Merge combines with the current value, and clear resets it.
   */
  public Otc1$OtcReport$Builder setOtcInstancesReport(Otc1$OtcInstancesReport value) {
    copyOnWrite();
    instance.setOtcInstancesReport(value);
    return this;
    }
  public Otc1$OtcReport$Builder setOtcInstancesReport(
      Otc1$OtcInstancesReport$Builder builderForValue) {
    copyOnWrite();
    // builderForValue.build() runs before the value is stored, so the stored report is a snapshot
    // of that builder's state at this call.
    instance.setOtcInstancesReport(builderForValue.build());
    return this;
  }
  public Otc1$OtcReport$Builder mergeOtcInstancesReport(Otc1$OtcInstancesReport value) {
    copyOnWrite();
    instance.mergeOtcInstancesReport(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearOtcInstancesReport() {  copyOnWrite();
    instance.clearOtcInstancesReport();
    return this;
  }

  @java.lang.Override
  public boolean hasHedgeBooksReport() {
    return instance.hasHedgeBooksReport();
  }
  @java.lang.Override
  public Otc1$HedgeBooksReport getHedgeBooksReport() {
    return instance.getHedgeBooksReport();
  }
  public Otc1$OtcReport$Builder setHedgeBooksReport(Otc1$HedgeBooksReport value) {
    copyOnWrite();
    instance.setHedgeBooksReport(value);
    return this;
    }
  public Otc1$OtcReport$Builder setHedgeBooksReport(
      Otc1$HedgeBooksReport$Builder builderForValue) {
    copyOnWrite();
    instance.setHedgeBooksReport(builderForValue.build());
    return this;
  }
  /**
   * The merge itself is done by the instance's mergeHedgeBooksReport; this builder only makes sure
   * it works on its own copy first.
   */
  public Otc1$OtcReport$Builder mergeHedgeBooksReport(Otc1$HedgeBooksReport value) {
    copyOnWrite();
    instance.mergeHedgeBooksReport(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearHedgeBooksReport() {  copyOnWrite();
    instance.clearHedgeBooksReport();
    return this;
  }

  @java.lang.Override
  public boolean hasHedgeBookDetailsReport() {
    return instance.hasHedgeBookDetailsReport();
  }
  @java.lang.Override
  public Otc1$HedgeBookDetailsReport getHedgeBookDetailsReport() {
    return instance.getHedgeBookDetailsReport();
  }
  public Otc1$OtcReport$Builder setHedgeBookDetailsReport(Otc1$HedgeBookDetailsReport value) {
    copyOnWrite();
    instance.setHedgeBookDetailsReport(value);
    return this;
    }
  public Otc1$OtcReport$Builder setHedgeBookDetailsReport(
      Otc1$HedgeBookDetailsReport$Builder builderForValue) {
    copyOnWrite();
    instance.setHedgeBookDetailsReport(builderForValue.build());
    return this;
  }
  public Otc1$OtcReport$Builder mergeHedgeBookDetailsReport(Otc1$HedgeBookDetailsReport value) {
    copyOnWrite();
    instance.mergeHedgeBookDetailsReport(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearHedgeBookDetailsReport() {  copyOnWrite();
    instance.clearHedgeBookDetailsReport();
    return this;
  }

  @java.lang.Override
  public boolean hasOffsetHedgeBalanceResult() {
    return instance.hasOffsetHedgeBalanceResult();
  }
  @java.lang.Override
  public Otc1$OffsetHedgeBalanceResult getOffsetHedgeBalanceResult() {
    return instance.getOffsetHedgeBalanceResult();
  }
  public Otc1$OtcReport$Builder setOffsetHedgeBalanceResult(Otc1$OffsetHedgeBalanceResult value) {
    copyOnWrite();
    instance.setOffsetHedgeBalanceResult(value);
    return this;
    }
  public Otc1$OtcReport$Builder setOffsetHedgeBalanceResult(
      Otc1$OffsetHedgeBalanceResult$Builder builderForValue) {
    copyOnWrite();
    // Same snapshot rule as the other builder overloads: the result is built here, not kept as a
    // live builder.
    instance.setOffsetHedgeBalanceResult(builderForValue.build());
    return this;
  }
  public Otc1$OtcReport$Builder mergeOffsetHedgeBalanceResult(Otc1$OffsetHedgeBalanceResult value) {
    copyOnWrite();
    instance.mergeOffsetHedgeBalanceResult(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearOffsetHedgeBalanceResult() {  copyOnWrite();
    instance.clearOffsetHedgeBalanceResult();
    return this;
  }

  @java.lang.Override
  public boolean hasChangeOtcStateResult() {
    return instance.hasChangeOtcStateResult();
  }
  @java.lang.Override
  public Otc1$ChangeOtcStateResult getChangeOtcStateResult() {
    return instance.getChangeOtcStateResult();
  }
  public Otc1$OtcReport$Builder setChangeOtcStateResult(Otc1$ChangeOtcStateResult value) {
    copyOnWrite();
    instance.setChangeOtcStateResult(value);
    return this;
    }
  public Otc1$OtcReport$Builder setChangeOtcStateResult(
      Otc1$ChangeOtcStateResult$Builder builderForValue) {
    copyOnWrite();
    instance.setChangeOtcStateResult(builderForValue.build());
    return this;
  }
  public Otc1$OtcReport$Builder mergeChangeOtcStateResult(Otc1$ChangeOtcStateResult value) {
    // Because copyOnWrite runs before the merge, a message produced by an earlier build keeps its
    // old ChangeOtcStateResult.
    copyOnWrite();
    instance.mergeChangeOtcStateResult(value);
    return this;
  }
  public Otc1$OtcReport$Builder clearChangeOtcStateResult() {  copyOnWrite();
    instance.clearChangeOtcStateResult();
    return this;
  }

  @java.lang.Override
  public boolean hasFillCashOrderResult() {
    return instance.hasFillCashOrderResult();
  }
  @java.lang.Override
  public Otc1$FillCashOrderResult getFillCashOrderResult() {
    return instance.getFillCashOrderResult();
  }
  public Otc1$OtcReport$Builder setFillCashOrderResult(Otc1$FillCashOrderResult value) {
    copyOnWrite();
    instance.setFillCashOrderResult(value);
    return this;
    }
  public Otc1$OtcReport$Builder setFillCashOrderResult(
      Otc1$FillCashOrderResult$Builder builderForValue) {
    copyOnWrite();
    instance.setFillCashOrderResult(builderForValue.build());
    return this;
  }
  public Otc1$OtcReport$Builder mergeFillCashOrderResult(Otc1$FillCashOrderResult value) {
    copyOnWrite();
    instance.mergeFillCashOrderResult(value);
    return this;
  }
  /**
   * Like every other clear, this mutates only the builder's current instance and leaves earlier
   * built messages untouched.
   */
  public Otc1$OtcReport$Builder clearFillCashOrderResult() {  copyOnWrite();
    instance.clearFillCashOrderResult();
    return this;
  }
}
