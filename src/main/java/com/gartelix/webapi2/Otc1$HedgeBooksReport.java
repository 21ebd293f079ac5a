package com.gartelix.webapi2;

public  final class Otc1$HedgeBooksReport extends
        com.google.protobuf.GeneratedMessageLite<Otc1$HedgeBooksReport, Otc1$HedgeBooksReport$Builder> implements
        Otc1$HedgeBooksReportOrBuilder {
  private Otc1$HedgeBooksReport() {
    hedgeBalanceDetails_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int IS_SNAPSHOT_FIELD_NUMBER = 1;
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

  public static final int IS_LAST_PART_FIELD_NUMBER = 2;
  private boolean isLastPart_;
  @java.lang.Override
  public boolean hasIsLastPart() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public boolean getIsLastPart() {
    return isLastPart_;
  }
  final void setIsLastPart(boolean value) {
    bitField0_ |= 0x00000002;
    isLastPart_ = value;
  }
  final void clearIsLastPart() {
    bitField0_ = (bitField0_ & ~0x00000002);
    isLastPart_ = false;
  }

  public static final int HEDGE_BALANCE_DETAILS_FIELD_NUMBER = 3;
  private com.google.protobuf.Internal.ProtobufList<Otc1$HedgeBalanceDetails> hedgeBalanceDetails_;
  @java.lang.Override
  public java.util.List<Otc1$HedgeBalanceDetails> getHedgeBalanceDetailsList() {
    return hedgeBalanceDetails_;
  }
  public java.util.List<? extends Otc1$HedgeBalanceDetailsOrBuilder>
        getHedgeBalanceDetailsOrBuilderList() {
    return hedgeBalanceDetails_;
  }
  @java.lang.Override
  public int getHedgeBalanceDetailsCount() {
    return hedgeBalanceDetails_.size();
  }
  @java.lang.Override
  public Otc1$HedgeBalanceDetails getHedgeBalanceDetails(int index) {
    return hedgeBalanceDetails_.get(index);
  }
  public Otc1$HedgeBalanceDetailsOrBuilder getHedgeBalanceDetailsOrBuilder(
      int index) {
    return hedgeBalanceDetails_.get(index);
  }
  private void ensureHedgeBalanceDetailsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Otc1$HedgeBalanceDetails> tmp =
        hedgeBalanceDetails_;
    if (!tmp.isModifiable()) {
      hedgeBalanceDetails_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setHedgeBalanceDetails(
      int index, Otc1$HedgeBalanceDetails value) {
    value.getClass();  // minimal bytecode null check
    ensureHedgeBalanceDetailsIsMutable();
    hedgeBalanceDetails_.set(index, value);
  }
  final void addHedgeBalanceDetails(Otc1$HedgeBalanceDetails value) {
    value.getClass();  // minimal bytecode null check
    ensureHedgeBalanceDetailsIsMutable();
    hedgeBalanceDetails_.add(value);
  }
  final void addHedgeBalanceDetails(
      int index, Otc1$HedgeBalanceDetails value) {
    value.getClass();  // minimal bytecode null check
    ensureHedgeBalanceDetailsIsMutable();
    hedgeBalanceDetails_.add(index, value);
  }
  final void addAllHedgeBalanceDetails(
      java.lang.Iterable<? extends Otc1$HedgeBalanceDetails> values) {
    ensureHedgeBalanceDetailsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, hedgeBalanceDetails_);
  }
  final void clearHedgeBalanceDetails() {
    hedgeBalanceDetails_ = emptyProtobufList();
  }
  final void removeHedgeBalanceDetails(int index) {
    ensureHedgeBalanceDetailsIsMutable();
    hedgeBalanceDetails_.remove(index);
  }

  public static Otc1$HedgeBooksReport parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$HedgeBooksReport parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Otc1$HedgeBooksReport parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$HedgeBooksReport parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Otc1$HedgeBooksReport parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Otc1$HedgeBooksReport parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Otc1$HedgeBooksReport$Builder newBuilder() {
    return (Otc1$HedgeBooksReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Otc1$HedgeBooksReport$Builder newBuilder(Otc1$HedgeBooksReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Otc1$HedgeBooksReport();
      }
      case NEW_BUILDER: {
        return new Otc1$HedgeBooksReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "isSnapshot_",
            "isLastPart_",
            "hedgeBalanceDetails_",
            Otc1$HedgeBalanceDetails.class,
          };
          // Encoded field layout read by the lite runtime's schema.
          java.lang.String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0001\u0001\u0001\u1007\u0000\u0002" +
              "\u1007\u0001\u0003\u041b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Otc1$HedgeBooksReport> parser = PARSER;
        if (parser == null) {
          synchronized (Otc1$HedgeBooksReport.class) {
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
      memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final Otc1$HedgeBooksReport DEFAULT_INSTANCE;
  static {
    Otc1$HedgeBooksReport defaultInstance = new Otc1$HedgeBooksReport();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Otc1$HedgeBooksReport.class, defaultInstance);
  }

  public static Otc1$HedgeBooksReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Otc1$HedgeBooksReport> PARSER;

  public static com.google.protobuf.Parser<Otc1$HedgeBooksReport> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
