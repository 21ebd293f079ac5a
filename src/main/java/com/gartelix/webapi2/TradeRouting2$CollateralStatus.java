package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Parser;

import java.util.List;

public final class TradeRouting2$CollateralStatus extends
    GeneratedMessageLite
    implements TradeRouting2$CollateralStatusOrBuilder {
  // Presence bits of the optional fields, one bit per field.
  private int bitField0_;
  public static final int SUBSCRIPTION_IDS_FIELD_NUMBER = 1;
  private IntList subscriptionIds_;

  private TradeRouting2$CollateralStatus() {
    subscriptionIds_ = emptyIntList();
    currency_ = "";
  }
  @java.lang.Override
  public List
      getSubscriptionIdsList() {
    return subscriptionIds_;
  }
  @java.lang.Override
  public int getSubscriptionIdsCount() {
    return subscriptionIds_.size();
  }
  @java.lang.Override
  public int getSubscriptionIds(int index) {
    return subscriptionIds_.getInt(index);
  }
  private void ensureSubscriptionIdsIsMutable() {
    IntList tmp = subscriptionIds_;
    if (!tmp.isModifiable()) {
      subscriptionIds_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  final void setSubscriptionIds(
      int index, int value) {
    ensureSubscriptionIdsIsMutable();
    subscriptionIds_.setInt(index, value);
  }
  final void addSubscriptionIds(int value) {
    ensureSubscriptionIdsIsMutable();
    subscriptionIds_.addInt(value);
  }
  final void addAllSubscriptionIds(
      java.lang.Iterable values) {
    ensureSubscriptionIdsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, subscriptionIds_);
  }
  final void clearSubscriptionIds() {
    subscriptionIds_ = emptyIntList();
  }

  public static final int IS_SNAPSHOT_FIELD_NUMBER = 2;
  private boolean isSnapshot_;
  @java.lang.Override
  public boolean hasIsSnapshot() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public boolean getIsSnapshot() {
    return isSnapshot_;
  }
  final void setIsSnapshot(boolean value) {
    bitField0_ |= 0x00000001;
    isSnapshot_ = value;
  }
  final void clearIsSnapshot() {
    bitField0_ = (bitField0_ & ~0x00000001);
    isSnapshot_ = false;
  }

  public static final int ACCOUNT_ID_FIELD_NUMBER = 3;
  private int accountId_;
  @java.lang.Override
  public boolean hasAccountId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getAccountId() {
    return accountId_;
  }
  final void setAccountId(int value) {
    bitField0_ |= 0x00000002;
    accountId_ = value;
  }
  final void clearAccountId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    accountId_ = 0;
  }

  public static final int CURRENCY_FIELD_NUMBER = 4;
  private java.lang.String currency_;
  @java.lang.Override
  public boolean hasCurrency() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public java.lang.String getCurrency() {
    return currency_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
  final void setCurrency(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000004;
    currency_ = value;
  }
  final void clearCurrency() {
    bitField0_ = (bitField0_ & ~0x00000004);
    currency_ = getDefaultInstance().getCurrency();
  }
  final void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    currency_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int TOTAL_MARGIN_FIELD_NUMBER = 5;
  private double totalMargin_;
  @java.lang.Override
  public boolean hasTotalMargin() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public double getTotalMargin() {
    return totalMargin_;
  }
  final void setTotalMargin(double value) {
    bitField0_ |= 0x00000008;
    totalMargin_ = value;
  }
  final void clearTotalMargin() {
    bitField0_ = (bitField0_ & ~0x00000008);
    totalMargin_ = 0D;
  }

  public static final int POSITION_MARGIN_FIELD_NUMBER = 11;
  private double positionMargin_;
  @java.lang.Override
  public boolean hasPositionMargin() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public double getPositionMargin() {
    return positionMargin_;
  }
  final void setPositionMargin(double value) {
    bitField0_ |= 0x00000010;
    positionMargin_ = value;
  }
  final void clearPositionMargin() {
    bitField0_ = (bitField0_ & ~0x00000010);
    positionMargin_ = 0D;
  }

  public static final int PURCHASING_POWER_FIELD_NUMBER = 6;
  private double purchasingPower_;
  @java.lang.Override
  public boolean hasPurchasingPower() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public double getPurchasingPower() {
    return purchasingPower_;
  }
  final void setPurchasingPower(double value) {
    bitField0_ |= 0x00000020;
    purchasingPower_ = value;
  }
  final void clearPurchasingPower() {
    bitField0_ = (bitField0_ & ~0x00000020);
    purchasingPower_ = 0D;
  }

  public static final int OTE_FIELD_NUMBER = 7;
  private double ote_;
  @java.lang.Override
  public boolean hasOte() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public double getOte() {
    return ote_;
  }
  final void setOte(double value) {
    bitField0_ |= 0x00000040;
    ote_ = value;
  }
  final void clearOte() {
    bitField0_ = (bitField0_ & ~0x00000040);
    ote_ = 0D;
  }

  public static final int MVO_FIELD_NUMBER = 8;
  private double mvo_;
  @java.lang.Override
  public boolean hasMvo() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public double getMvo() {
    return mvo_;
  }
  final void setMvo(double value) {
    bitField0_ |= 0x00000080;
    mvo_ = value;
  }
  final void clearMvo() {
    bitField0_ = (bitField0_ & ~0x00000080);
    mvo_ = 0D;
  }

  public static final int MVF_FIELD_NUMBER = 10;
  private double mvf_;
  @java.lang.Override
  public boolean hasMvf() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public double getMvf() {
    return mvf_;
  }
  final void setMvf(double value) {
    bitField0_ |= 0x00000100;
    mvf_ = value;
  }
  final void clearMvf() {
    bitField0_ = (bitField0_ & ~0x00000100);
    mvf_ = 0D;
  }

  public static final int MARGIN_CREDIT_FIELD_NUMBER = 9;
  private double marginCredit_;
  @java.lang.Override
  public boolean hasMarginCredit() {
    return ((bitField0_ & 0x00000200) != 0);
  }
  @java.lang.Override
  public double getMarginCredit() {
    return marginCredit_;
  }
  final void setMarginCredit(double value) {
    bitField0_ |= 0x00000200;
    marginCredit_ = value;
  }
  final void clearMarginCredit() {
    bitField0_ = (bitField0_ & ~0x00000200);
    marginCredit_ = 0D;
  }

  public static final int STATUS_UTC_TIMESTAMP_FIELD_NUMBER = 12;
  private TimestampProto$Timestamp statusUtcTimestamp_;
  @java.lang.Override
  public boolean hasStatusUtcTimestamp() {
    return ((bitField0_ & 0x00000400) != 0);
  }
  @java.lang.Override
  public TimestampProto$Timestamp getStatusUtcTimestamp() {
    return statusUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : statusUtcTimestamp_;
  }
  final void setStatusUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  statusUtcTimestamp_ = value;
    bitField0_ |= 0x00000400;
    }
  final void mergeStatusUtcTimestamp(TimestampProto$Timestamp value) {
    value.getClass();
  if (statusUtcTimestamp_ != null &&
        statusUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
      statusUtcTimestamp_ =
        TimestampProto$Timestamp.newBuilder(statusUtcTimestamp_).mergeFrom(value).buildPartial();
    } else {
      statusUtcTimestamp_ = value;
    }
    bitField0_ |= 0x00000400;
  }
  final void clearStatusUtcTimestamp() {  statusUtcTimestamp_ = null;
    bitField0_ = (bitField0_ & ~0x00000400);
  }

  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TradeRouting2$CollateralStatus$Builder newBuilder() {
    return (TradeRouting2$CollateralStatus$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$CollateralStatus$Builder newBuilder(com.gartelix.webapi2.TradeRouting2$CollateralStatus prototype) {
    return (TradeRouting2$CollateralStatus$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.TradeRouting2$CollateralStatus();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$CollateralStatus$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "subscriptionIds_",
            "isSnapshot_",
            "accountId_",
            "currency_",
            "totalMargin_",
            "purchasingPower_",
            "ote_",
            "mvo_",
            "marginCredit_",
            "mvf_",
            "positionMargin_",
            "statusUtcTimestamp_",
          };
          java.lang.String info =
              "\u0001\u000c\u0000\u0001\u0001\u000c\u000c\u0000\u0001\u0004\u0001\u001d\u0002" +
              "\u1007\u0000\u0003\u150f\u0001\u0004\u1508\u0002\u0005\u1500\u0003\u0006\u1500" +
              "\u0005\u0007\u1000\u0006\b\u1000\u0007\t\u1000\t\n\u1000\b\u000b\u1000\u0004" +
              "\f\u1009\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.TradeRouting2$CollateralStatus.class) {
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


  static final com.gartelix.webapi2.TradeRouting2$CollateralStatus DEFAULT_INSTANCE;
  static {
    TradeRouting2$CollateralStatus defaultInstance = new TradeRouting2$CollateralStatus();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradeRouting2$CollateralStatus.class, defaultInstance);
  }

  public static com.gartelix.webapi2.TradeRouting2$CollateralStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
