package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * OTC report message.
 */
public  final class Otc1$OtcReport extends
    GeneratedMessageLite<Otc1$OtcReport, Otc1$OtcReport$Builder> implements
    Otc1$OtcReportOrBuilder {
  private Otc1$OtcReport() {
    requestId_ = "";
  }
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private java.lang.String requestId_;
  @java.lang.Override
  public boolean hasRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getRequestId() {
    return requestId_;
  }
  @java.lang.Override
  public ByteString
      getRequestIdBytes() {
    return ByteString.copyFromUtf8(requestId_);
  }
  final void setRequestId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    requestId_ = value;
  }
  final void clearRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    requestId_ = getDefaultInstance().getRequestId();
  }
  final void setRequestIdBytes(
      ByteString value) {
    requestId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int STATUS_CODE_FIELD_NUMBER = 2;
  private int statusCode_;
  @java.lang.Override
  public boolean hasStatusCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getStatusCode() {
    return statusCode_;
  }
  final void setStatusCode(int value) {
    bitField0_ |= 0x00000002;
    statusCode_ = value;
  }
  final void clearStatusCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    statusCode_ = 0;
  }

  public static final int DETAILS_FIELD_NUMBER = 3;
  private Shared1$Text details_;
  @java.lang.Override
  public boolean hasDetails() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public Shared1$Text getDetails() {
    return details_ == null ? Shared1$Text.getDefaultInstance() : details_;
  }
  final void setDetails(Shared1$Text value) {
    value.getClass();
    details_ = value;
    bitField0_ |= 0x00000004;
    }
  final void mergeDetails(Shared1$Text value) {
    value.getClass();
    if (details_ != null &&
        details_ != Shared1$Text.getDefaultInstance()) {
      details_ =
        Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
    } else {
      details_ = value;
    }
    bitField0_ |= 0x00000004;
  }
  final void clearDetails() {  details_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int OTC_INSTANCES_REPORT_FIELD_NUMBER = 4;
  private Otc1$OtcInstancesReport otcInstancesReport_;
  @java.lang.Override
  public boolean hasOtcInstancesReport() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public Otc1$OtcInstancesReport getOtcInstancesReport() {
    return otcInstancesReport_ == null ? Otc1$OtcInstancesReport.getDefaultInstance() : otcInstancesReport_;
  }
  final void setOtcInstancesReport(Otc1$OtcInstancesReport value) {
    value.getClass();
    otcInstancesReport_ = value;
    bitField0_ |= 0x00000008;
    }
  final void mergeOtcInstancesReport(Otc1$OtcInstancesReport value) {
    value.getClass();
    if (otcInstancesReport_ != null &&
        otcInstancesReport_ != Otc1$OtcInstancesReport.getDefaultInstance()) {
      otcInstancesReport_ =
        Otc1$OtcInstancesReport.newBuilder(otcInstancesReport_).mergeFrom(value).buildPartial();
    } else {
      otcInstancesReport_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  final void clearOtcInstancesReport() {  otcInstancesReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int HEDGE_BOOKS_REPORT_FIELD_NUMBER = 5;
  private Otc1$HedgeBooksReport hedgeBooksReport_;
  @java.lang.Override
  public boolean hasHedgeBooksReport() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public Otc1$HedgeBooksReport getHedgeBooksReport() {
    return hedgeBooksReport_ == null ? Otc1$HedgeBooksReport.getDefaultInstance() : hedgeBooksReport_;
  }
  final void setHedgeBooksReport(Otc1$HedgeBooksReport value) {
    value.getClass();
    hedgeBooksReport_ = value;
    bitField0_ |= 0x00000010;
    }
  final void mergeHedgeBooksReport(Otc1$HedgeBooksReport value) {
    value.getClass();
    if (hedgeBooksReport_ != null &&
        hedgeBooksReport_ != Otc1$HedgeBooksReport.getDefaultInstance()) {
      hedgeBooksReport_ =
        Otc1$HedgeBooksReport.newBuilder(hedgeBooksReport_).mergeFrom(value).buildPartial();
    } else {
      hedgeBooksReport_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearHedgeBooksReport() {  hedgeBooksReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int HEDGE_BOOK_DETAILS_REPORT_FIELD_NUMBER = 6;
  private Otc1$HedgeBookDetailsReport hedgeBookDetailsReport_;
  @java.lang.Override
  public boolean hasHedgeBookDetailsReport() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public Otc1$HedgeBookDetailsReport getHedgeBookDetailsReport() {
    return hedgeBookDetailsReport_ == null ? Otc1$HedgeBookDetailsReport.getDefaultInstance() : hedgeBookDetailsReport_;
  }
  final void setHedgeBookDetailsReport(Otc1$HedgeBookDetailsReport value) {
    value.getClass();
    hedgeBookDetailsReport_ = value;
    bitField0_ |= 0x00000020;
    }
  final void mergeHedgeBookDetailsReport(Otc1$HedgeBookDetailsReport value) {
    value.getClass();
    if (hedgeBookDetailsReport_ != null &&
        hedgeBookDetailsReport_ != Otc1$HedgeBookDetailsReport.getDefaultInstance()) {
      hedgeBookDetailsReport_ =
        Otc1$HedgeBookDetailsReport.newBuilder(hedgeBookDetailsReport_).mergeFrom(value).buildPartial();
    } else {
      hedgeBookDetailsReport_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  final void clearHedgeBookDetailsReport() {  hedgeBookDetailsReport_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int OFFSET_HEDGE_BALANCE_RESULT_FIELD_NUMBER = 7;
  private Otc1$OffsetHedgeBalanceResult offsetHedgeBalanceResult_;
  @java.lang.Override
  public boolean hasOffsetHedgeBalanceResult() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public Otc1$OffsetHedgeBalanceResult getOffsetHedgeBalanceResult() {
    return offsetHedgeBalanceResult_ == null ? Otc1$OffsetHedgeBalanceResult.getDefaultInstance() : offsetHedgeBalanceResult_;
  }
  final void setOffsetHedgeBalanceResult(Otc1$OffsetHedgeBalanceResult value) {
    value.getClass();
    offsetHedgeBalanceResult_ = value;
    bitField0_ |= 0x00000040;
    }
  final void mergeOffsetHedgeBalanceResult(Otc1$OffsetHedgeBalanceResult value) {
    value.getClass();
    if (offsetHedgeBalanceResult_ != null &&
        offsetHedgeBalanceResult_ != Otc1$OffsetHedgeBalanceResult.getDefaultInstance()) {
      offsetHedgeBalanceResult_ =
        Otc1$OffsetHedgeBalanceResult.newBuilder(offsetHedgeBalanceResult_).mergeFrom(value).buildPartial();
    } else {
      offsetHedgeBalanceResult_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  final void clearOffsetHedgeBalanceResult() {  offsetHedgeBalanceResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static final int CHANGE_OTC_STATE_RESULT_FIELD_NUMBER = 8;
  private Otc1$ChangeOtcStateResult changeOtcStateResult_;
  @java.lang.Override
  public boolean hasChangeOtcStateResult() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public Otc1$ChangeOtcStateResult getChangeOtcStateResult() {
    return changeOtcStateResult_ == null ? Otc1$ChangeOtcStateResult.getDefaultInstance() : changeOtcStateResult_;
  }
  final void setChangeOtcStateResult(Otc1$ChangeOtcStateResult value) {
    value.getClass();
    changeOtcStateResult_ = value;
    bitField0_ |= 0x00000080;
    }
  final void mergeChangeOtcStateResult(Otc1$ChangeOtcStateResult value) {
    value.getClass();
    if (changeOtcStateResult_ != null &&
        changeOtcStateResult_ != Otc1$ChangeOtcStateResult.getDefaultInstance()) {
      changeOtcStateResult_ =
        Otc1$ChangeOtcStateResult.newBuilder(changeOtcStateResult_).mergeFrom(value).buildPartial();
    } else {
      changeOtcStateResult_ = value;
    }
    bitField0_ |= 0x00000080;
  }
  final void clearChangeOtcStateResult() {  changeOtcStateResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000080);
  }

  public static final int FILL_CASH_ORDER_RESULT_FIELD_NUMBER = 9;
  private Otc1$FillCashOrderResult fillCashOrderResult_;
  @java.lang.Override
  public boolean hasFillCashOrderResult() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public Otc1$FillCashOrderResult getFillCashOrderResult() {
    return fillCashOrderResult_ == null ? Otc1$FillCashOrderResult.getDefaultInstance() : fillCashOrderResult_;
  }
  final void setFillCashOrderResult(Otc1$FillCashOrderResult value) {
    value.getClass();
    fillCashOrderResult_ = value;
    bitField0_ |= 0x00000100;
    }
  final void mergeFillCashOrderResult(Otc1$FillCashOrderResult value) {
    value.getClass();
    if (fillCashOrderResult_ != null &&
        fillCashOrderResult_ != Otc1$FillCashOrderResult.getDefaultInstance()) {
      fillCashOrderResult_ =
        Otc1$FillCashOrderResult.newBuilder(fillCashOrderResult_).mergeFrom(value).buildPartial();
    } else {
      fillCashOrderResult_ = value;
    }
    bitField0_ |= 0x00000100;
  }
  final void clearFillCashOrderResult() {  fillCashOrderResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000100);
  }


  public static Otc1$OtcReport parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OtcReport parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OtcReport parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OtcReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OtcReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$OtcReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$OtcReport parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$OtcReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$OtcReport parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Otc1$OtcReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$OtcReport parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$OtcReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$OtcReport$Builder newBuilder() {
    return (Otc1$OtcReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$OtcReport$Builder newBuilder(Otc1$OtcReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Otc1$OtcReport();
      }
      case NEW_BUILDER: {
        return new Otc1$OtcReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "statusCode_",
            "details_",
            "otcInstancesReport_",
            "hedgeBooksReport_",
            "hedgeBookDetailsReport_",
            "offsetHedgeBalanceResult_",
            "changeOtcStateResult_",
            "fillCashOrderResult_",
          };
          // Encoded field layout read by the protobuf runtime.
          String info =
              "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0000\u0003\u0001\u1008\u0000\u0002\u100b\u0001\u0003\u1409" +
              "\u0002\u0004\u1009\u0003\u0005\u1409\u0004\u0006\u1409\u0005\u0007\u1009\u0006\u0008\u1009\u0007\u0009" +
              "\u1009\u0008";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$OtcReport.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return memoizedIsInitialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      memoizedIsInitialized = arg0 == null? (byte) 0: (byte) 1;
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final Otc1$OtcReport DEFAULT_INSTANCE;
  static {
    Otc1$OtcReport defaultInstance = new Otc1$OtcReport();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Otc1$OtcReport.class, defaultInstance);
  }

  public static Otc1$OtcReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
