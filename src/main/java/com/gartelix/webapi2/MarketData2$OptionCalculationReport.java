package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class MarketData2$OptionCalculationReport extends GeneratedMessageLite
    implements MarketData2$OptionCalculationReportOrBuilder {
  private MarketData2$OptionCalculationReport() {
    values_ = emptyProtobufList();
    isReportComplete_ = true;
  }

  // Presence bits of the optional fields.
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private int requestId_;

  @Override
  public boolean hasRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @Override
  public int getRequestId() {
    return requestId_;
  }

  final void setRequestId(int value) {
    bitField0_ |= 0x00000001;
    requestId_ = value;
  }

  final void clearRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    requestId_ = 0;
  }

  public static final int STATUS_CODE_FIELD_NUMBER = 2;
  private int statusCode_;

  @Override
  public boolean hasStatusCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  @Override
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

  public static final int UP_TO_UTC_TIME_FIELD_NUMBER = 3;
  private long upToUtcTime_;

  @Override
  public boolean hasUpToUtcTime() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  @Override
  public long getUpToUtcTime() {
    return upToUtcTime_;
  }

  final void setUpToUtcTime(long value) {
    bitField0_ |= 0x00000004;
    upToUtcTime_ = value;
  }

  final void clearUpToUtcTime() {
    bitField0_ = (bitField0_ & ~0x00000004);
    upToUtcTime_ = 0L;
  }

  public static final int INTEREST_RATE_FIELD_NUMBER = 4;
  private double interestRate_;

  @Override
  public boolean hasInterestRate() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  @Override
  public double getInterestRate() {
    return interestRate_;
  }

  final void setInterestRate(double value) {
    bitField0_ |= 0x00000008;
    interestRate_ = value;
  }

  final void clearInterestRate() {
    bitField0_ = (bitField0_ & ~0x00000008);
    interestRate_ = 0D;
  }

  public static final int SCALED_UNDERLYING_PRICE_FIELD_NUMBER = 5;
  private int scaledUnderlyingPrice_;

  @Override
  public boolean hasScaledUnderlyingPrice() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  @Override
  public int getScaledUnderlyingPrice() {
    return scaledUnderlyingPrice_;
  }

  final void setScaledUnderlyingPrice(int value) {
    bitField0_ |= 0x00000010;
    scaledUnderlyingPrice_ = value;
  }

  final void clearScaledUnderlyingPrice() {
    bitField0_ = (bitField0_ & ~0x00000010);
    scaledUnderlyingPrice_ = 0;
  }

  public static final int VALUES_FIELD_NUMBER = 6;
  private ProtobufList values_;

  @Override
  public List getValuesList() {
    return values_;
  }

  public List getValuesOrBuilderList() {
    return values_;
  }

  @Override
  public int getValuesCount() {
    return values_.size();
  }

  @Override
  public MarketData2$OptionCalculationValues getValues(int index) {
    return (MarketData2$OptionCalculationValues) values_.get(index);
  }

  public MarketData2$OptionCalculationValuesOrBuilder getValuesOrBuilder(
      int index) {
    return (MarketData2$OptionCalculationValuesOrBuilder) values_.get(index);
  }

  // Replaces a shared, unmodifiable list with a mutable copy before changing it.
  private void ensureValuesIsMutable() {
    ProtobufList tmp = values_;
    if (!tmp.isModifiable()) {
      values_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  final void setValues(
      int index, MarketData2$OptionCalculationValues value) {
    value.getClass();
  ensureValuesIsMutable();
    values_.set(index, value);
  }

  final void addValues(MarketData2$OptionCalculationValues value) {
    value.getClass();
  ensureValuesIsMutable();
    values_.add(value);
  }

  final void addValues(
      int index, MarketData2$OptionCalculationValues value) {
    value.getClass();
  ensureValuesIsMutable();
    values_.add(index, value);
  }

  final void addAllValues(
      Iterable values) {
    ensureValuesIsMutable();
    AbstractMessageLite.addAll(
        values, values_);
  }

  final void clearValues() {
    values_ = emptyProtobufList();
  }

  final void removeValues(int index) {
    ensureValuesIsMutable();
    values_.remove(index);
  }

  public static final int DETAILS_FIELD_NUMBER = 7;
  private Shared1$Text details_;

  @Override
  public boolean hasDetails() {
    return ((bitField0_ & 0x00000020) != 0);
  }

  @Override
  public Shared1$Text getDetails() {
    return details_ == null ? Shared1$Text.getDefaultInstance() : details_;
  }

  final void setDetails(Shared1$Text value) {
    value.getClass();
  details_ = value;
    bitField0_ |= 0x00000020;
  }

  @SuppressWarnings("ReferenceEquality")
  final void mergeDetails(Shared1$Text value) {
    value.getClass();
  if (details_ != null &&
        details_ != Shared1$Text.getDefaultInstance()) {
      details_ =
        Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
    } else {
      details_ = value;
    }
    bitField0_ |= 0x00000020;
  }

  final void clearDetails() {  details_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int IS_REPORT_COMPLETE_FIELD_NUMBER = 8;
  // Defaults to true, also after clearing.
  private boolean isReportComplete_;

  @Override
  public boolean hasIsReportComplete() {
    return ((bitField0_ & 0x00000040) != 0);
  }

  @Override
  public boolean getIsReportComplete() {
    return isReportComplete_;
  }

  final void setIsReportComplete(boolean value) {
    bitField0_ |= 0x00000040;
    isReportComplete_ = value;
  }

  final void clearIsReportComplete() {
    bitField0_ = (bitField0_ & ~0x00000040);
    isReportComplete_ = true;
  }

  public static MarketData2$OptionCalculationReport parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationReport parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$OptionCalculationReport parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$OptionCalculationReport$Builder newBuilder() {
    return (MarketData2$OptionCalculationReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$OptionCalculationReport$Builder newBuilder(MarketData2$OptionCalculationReport prototype) {
    return (MarketData2$OptionCalculationReport$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$OptionCalculationReport();
      }
      case NEW_BUILDER: {
        return new MarketData2$OptionCalculationReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "statusCode_",
            "upToUtcTime_",
            "interestRate_",
            "scaledUnderlyingPrice_",
            "values_",
            MarketData2$OptionCalculationValues.class,
            "details_",
            "isReportComplete_",
          };
          String info =
              "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0001\u0001\u0001\u100b\u0000\u0002\u100b\u0001" +
              "\u0003\u1002\u0002\u0004\u1000\u0003\u0005\u100f\u0004\u0006\u001b\u0007\u1409" +
              "\u0005\b\u1007\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$OptionCalculationReport.class) {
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
      memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final MarketData2$OptionCalculationReport DEFAULT_INSTANCE;
  static {
    MarketData2$OptionCalculationReport defaultInstance = new MarketData2$OptionCalculationReport();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$OptionCalculationReport.class, defaultInstance);
  }

  public static MarketData2$OptionCalculationReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
