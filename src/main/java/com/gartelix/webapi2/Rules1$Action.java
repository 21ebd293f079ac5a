package com.gartelix.webapi2;

public final class Rules1$Action extends
    com.google.protobuf.GeneratedMessageLite<
        Rules1$Action, Rules1$Action$Builder> implements
    Rules1$ActionOrBuilder {
  private Rules1$Action() {
    destination_ = emptyProtobufList();
  }
  public static final int DESTINATION_FIELD_NUMBER = 4;
  private com.google.protobuf.Internal.ProtobufList<Shared1$Destination> destination_;
  @java.lang.Override
  public java.util.List<Shared1$Destination> getDestinationList() {
    return destination_;
  }
  public java.util.List<? extends Shared1$DestinationOrBuilder>
      getDestinationOrBuilderList() {
    return destination_;
  }
  @java.lang.Override
  public int getDestinationCount() {
    return destination_.size();
  }
  @java.lang.Override
  public Shared1$Destination getDestination(int index) {
    return destination_.get(index);
  }
  public Shared1$DestinationOrBuilder getDestinationOrBuilder(
      int index) {
    return destination_.get(index);
  }
  private void ensureDestinationIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Shared1$Destination> tmp = destination_;
    if (!tmp.isModifiable()) {
      destination_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  final void setDestination(
      int index, Shared1$Destination value) {
    value.getClass();
  ensureDestinationIsMutable();
    destination_.set(index, value);
  }
  final void addDestination(Shared1$Destination value) {
    value.getClass();
  ensureDestinationIsMutable();
    destination_.add(value);
  }
  final void addDestination(
      int index, Shared1$Destination value) {
    value.getClass();
  ensureDestinationIsMutable();
    destination_.add(index, value);
  }
  final void addAllDestination(
      Iterable<? extends Shared1$Destination> values) {
    ensureDestinationIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, destination_);
  }
  final void clearDestination() {
    destination_ = emptyProtobufList();
  }
  final void removeDestination(int index) {
    ensureDestinationIsMutable();
    destination_.remove(index);
  }

  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$Action parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$Action parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Rules1$Action parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Rules1$Action$Builder newBuilder() {
    return (Rules1$Action$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$Action$Builder newBuilder(com.gartelix.webapi2.Rules1$Action prototype) {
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
        return new com.gartelix.webapi2.Rules1$Action();
      }
      case NEW_BUILDER: {
        return new Rules1$Action$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "destination_",
            com.gartelix.webapi2.Shared1$Destination.class,
          };
          java.lang.String info =
              "\u0001\u0001\u0000\u0000\u0004\u0004\u0001\u0000\u0001\u0001\u0004\u041b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$Action> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Rules1$Action.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Rules1$Action>(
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


  static final com.gartelix.webapi2.Rules1$Action DEFAULT_INSTANCE;
  static {
    Rules1$Action defaultInstance = new Rules1$Action();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
        Rules1$Action.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Rules1$Action getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$Action> PARSER;

  public static com.google.protobuf.Parser<com.gartelix.webapi2.Rules1$Action> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
