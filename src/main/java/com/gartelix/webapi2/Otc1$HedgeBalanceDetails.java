package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Otc1$HedgeBalanceDetails extends GeneratedMessageLite
    implements Otc1$HedgeBalanceDetailsOrBuilder {
private Otc1$HedgeBalanceDetails() {
  contractSymbol_ = "";
}

private int bitField0_;
public static final int HEDGE_BALANCE_KEY_FIELD_NUMBER = 1;
private Otc1$HedgeBalanceKey hedgeBalanceKey_;
@Override
public boolean hasHedgeBalanceKey() {
return ((bitField0_ & 0x00000001) != 0);
}
@Override
public Otc1$HedgeBalanceKey getHedgeBalanceKey() {
return hedgeBalanceKey_ == null ? Otc1$HedgeBalanceKey.getDefaultInstance() : hedgeBalanceKey_;
}
final void setHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    value.getClass();
  hedgeBalanceKey_ = value;
  bitField0_ |= 0x00000001;
}
final void mergeHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    value.getClass();
  if (hedgeBalanceKey_ != null && hedgeBalanceKey_ != Otc1$HedgeBalanceKey.getDefaultInstance()) {
    hedgeBalanceKey_ =
      Otc1$HedgeBalanceKey.newBuilder(hedgeBalanceKey_).mergeFrom(value).buildPartial();
  } else {
    hedgeBalanceKey_ = value;
  }
  bitField0_ |= 0x00000001;
}
final void clearHedgeBalanceKey() {  hedgeBalanceKey_ = null;
  bitField0_ &= ~0x00000001;
}

public static final int DELETED_FIELD_NUMBER = 2;
private boolean deleted_;
@Override
public boolean hasDeleted() {
return ((bitField0_ & 0x00000002) != 0);
}
@Override
public boolean getDeleted() {
return deleted_;
}
final void setDeleted(boolean value) {
  bitField0_ |= 0x00000002;
  deleted_ = value;
}
final void clearDeleted() {
  bitField0_ = (bitField0_ & ~0x00000002);
  deleted_ = false;
}

public static final int HEDGE_BALANCE_FIELD_NUMBER = 3;
private DecimalProto$Decimal hedgeBalance_;
@Override
public boolean hasHedgeBalance() {
return ((bitField0_ & 0x00000004) != 0);
}
@Override
public DecimalProto$Decimal getHedgeBalance() {
return hedgeBalance_ == null ? DecimalProto$Decimal.getDefaultInstance() : hedgeBalance_;
}
final void setHedgeBalance(DecimalProto$Decimal value) {
    value.getClass();
  hedgeBalance_ = value;
  bitField0_ |= 0x00000004;
}
final void mergeHedgeBalance(DecimalProto$Decimal value) {
    value.getClass();
  if (hedgeBalance_ != null && hedgeBalance_ != DecimalProto$Decimal.getDefaultInstance()) {
    hedgeBalance_ =
      DecimalProto$Decimal.newBuilder(hedgeBalance_).mergeFrom(value).buildPartial();
  } else {
    hedgeBalance_ = value;
  }
  bitField0_ |= 0x00000004;
}
final void clearHedgeBalance() {  hedgeBalance_ = null;
  bitField0_ &= ~0x00000004;
}

public static final int PENDING_BALANCE_FIELD_NUMBER = 4;
private DecimalProto$Decimal pendingBalance_;
@Override
public boolean hasPendingBalance() {
return ((bitField0_ & 0x00000008) != 0);
}
@Override
public DecimalProto$Decimal getPendingBalance() {
return pendingBalance_ == null ? DecimalProto$Decimal.getDefaultInstance() : pendingBalance_;
}
final void setPendingBalance(DecimalProto$Decimal value) {
    value.getClass();
  pendingBalance_ = value;
  bitField0_ |= 0x00000008;
}
final void mergePendingBalance(DecimalProto$Decimal value) {
    value.getClass();
  if (pendingBalance_ != null && pendingBalance_ != DecimalProto$Decimal.getDefaultInstance()) {
    pendingBalance_ =
      DecimalProto$Decimal.newBuilder(pendingBalance_).mergeFrom(value).buildPartial();
  } else {
    pendingBalance_ = value;
  }
  bitField0_ |= 0x00000008;
}
final void clearPendingBalance() {  pendingBalance_ = null;
  bitField0_ &= ~0x00000008;
}

public static final int CONTRACT_SYMBOL_FIELD_NUMBER = 5;
private String contractSymbol_;
@Override
public boolean hasContractSymbol() {
return ((bitField0_ & 0x00000010) != 0);
}
@Override
public String getContractSymbol() {
return contractSymbol_;
}
@Override
public com.google.protobuf.ByteString
    getContractSymbolBytes() {
return com.google.protobuf.ByteString.copyFromUtf8(contractSymbol_);
}
final void setContractSymbol(
    String value) {
    value.getClass();
  bitField0_ |= 0x00000010;
  contractSymbol_ = value;
}
final void clearContractSymbol() {
  bitField0_ = (bitField0_ & ~0x00000010);
  contractSymbol_ = getDefaultInstance().getContractSymbol();
}
final void setContractSymbolBytes(
    com.google.protobuf.ByteString value) {
  contractSymbol_ = value.toStringUtf8();
  bitField0_ |= 0x00000010;
}

public static Otc1$HedgeBalanceDetails parseFrom(
    java.nio.ByteBuffer data)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    java.nio.ByteBuffer data,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data, extensionRegistry);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    com.google.protobuf.ByteString data)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    com.google.protobuf.ByteString data,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data, extensionRegistry);
}
public static Otc1$HedgeBalanceDetails parseFrom(byte[] data)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    byte[] data,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws com.google.protobuf.InvalidProtocolBufferException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, data, extensionRegistry);
}
public static Otc1$HedgeBalanceDetails parseFrom(java.io.InputStream input)
    throws java.io.IOException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, input);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    java.io.InputStream input,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws java.io.IOException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, input, extensionRegistry);
}
public static Otc1$HedgeBalanceDetails parseDelimitedFrom(java.io.InputStream input)
    throws java.io.IOException {
  return parseDelimitedFrom(DEFAULT_INSTANCE, input);
}
public static Otc1$HedgeBalanceDetails parseDelimitedFrom(
    java.io.InputStream input,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws java.io.IOException {
  return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    com.google.protobuf.CodedInputStream input)
    throws java.io.IOException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, input);
}
public static Otc1$HedgeBalanceDetails parseFrom(
    com.google.protobuf.CodedInputStream input,
    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
    throws java.io.IOException {
  return com.google.protobuf.GeneratedMessageLite.parseFrom(
      DEFAULT_INSTANCE, input, extensionRegistry);
}

public static Otc1$HedgeBalanceDetails$Builder newBuilder() {
  return (Otc1$HedgeBalanceDetails$Builder) DEFAULT_INSTANCE.createBuilder();
}
public static Otc1$HedgeBalanceDetails$Builder newBuilder(Otc1$HedgeBalanceDetails prototype) {
  return (Otc1$HedgeBalanceDetails$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
}

private byte memoizedIsInitialized = 2;

protected final Object dynamicMethod(
    com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
    Object arg0, Object arg1) {
  switch (method) {
    case NEW_MUTABLE_INSTANCE: {
      return new Otc1$HedgeBalanceDetails();
    }
    case NEW_BUILDER: {
      return new Otc1$HedgeBalanceDetails$Builder();
    }
    case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
          "bitField0_",
          "hedgeBalanceKey_",
          "deleted_",
          "hedgeBalance_",
          "pendingBalance_",
          "contractSymbol_",
        };
        // Encoded field table read by the lite runtime's schema.
        String info =
            "\u0001\u0005\0\u0001\u0001\u0005\u0005\0\0\u0001\u0001" +
            "\u1409\0\u0002\u1007\u0001\u0003\u1009\u0002\u0004\u1009\u0003\u0005\u1008" +
            "\u0004";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }

    case GET_DEFAULT_INSTANCE: {
      return DEFAULT_INSTANCE;
    }
    case GET_PARSER: {
      com.google.protobuf.Parser parser = PARSER;
      if (parser == null) {
        synchronized (Otc1$HedgeBalanceDetails.class) {
          parser = PARSER;
          if (parser == null) {
            parser =
                new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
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
    default: {
      throw new UnsupportedOperationException();
    }
  }
}


static final Otc1$HedgeBalanceDetails DEFAULT_INSTANCE;
static {
  Otc1$HedgeBalanceDetails defaultInstance = new Otc1$HedgeBalanceDetails();
  DEFAULT_INSTANCE = defaultInstance;
  com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
    Otc1$HedgeBalanceDetails.class, defaultInstance);
}

public static Otc1$HedgeBalanceDetails getDefaultInstance() {
  return DEFAULT_INSTANCE;
}

private static volatile com.google.protobuf.Parser PARSER;

public static com.google.protobuf.Parser parser() {
  return DEFAULT_INSTANCE.getParserForType();
}
}
