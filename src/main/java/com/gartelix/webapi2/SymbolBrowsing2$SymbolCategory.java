package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

public final class SymbolBrowsing2$SymbolCategory extends GeneratedMessageLite
    implements SymbolBrowsing2$SymbolCategoryOrBuilder {
  private SymbolBrowsing2$SymbolCategory() {
    id_ = "";
    name_ = "";
    description_ = "";
    parentId_ = "";
    contributorId_ = "";
  }
  // Presence bits, one per field in field-number order.
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private java.lang.String id_;
  @Override
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public java.lang.String getId() {
    return id_;
  }
  @Override
  public com.google.protobuf.ByteString
      getIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  final void setId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
    id_ = value;
  }
  final void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = getDefaultInstance().getId();
  }
  final void setIdBytes(
      com.google.protobuf.ByteString value) {
    id_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int NAME_FIELD_NUMBER = 2;
  private java.lang.String name_;
  @Override
  public boolean hasName() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  @Override
  public java.lang.String getName() {
    return name_;
  }
  @Override
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  final void setName(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
    name_ = value;
  }
  final void clearName() {
    bitField0_ = (bitField0_ & ~0x00000002);
    name_ = getDefaultInstance().getName();
  }
  final void setNameBytes(
      com.google.protobuf.ByteString value) {
    name_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int DESCRIPTION_FIELD_NUMBER = 3;
  private java.lang.String description_;
  @Override
  public boolean hasDescription() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  @Override
  public java.lang.String getDescription() {
    return description_;
  }
  @Override
  public com.google.protobuf.ByteString
      getDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(description_);
  }
  final void setDescription(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
    description_ = value;
  }
  final void clearDescription() {
    bitField0_ = (bitField0_ & ~0x00000004);
    description_ = getDefaultInstance().getDescription();
  }
  final void setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    description_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int PARENT_ID_FIELD_NUMBER = 4;
  private java.lang.String parentId_;
  @Override
  public boolean hasParentId() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  @Override
  public java.lang.String getParentId() {
    return parentId_;
  }
  @Override
  public com.google.protobuf.ByteString
      getParentIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(parentId_);
  }
  final void setParentId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
    parentId_ = value;
  }
  final void clearParentId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    parentId_ = getDefaultInstance().getParentId();
  }
  final void setParentIdBytes(
      com.google.protobuf.ByteString value) {
    parentId_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int CAN_FILTER_FIELD_NUMBER = 5;
  private boolean canFilter_;
  @Override
  public boolean hasCanFilter() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  @Override
  public boolean getCanFilter() {
    return canFilter_;
  }
  final void setCanFilter(boolean value) {
    bitField0_ |= 0x00000010;
    canFilter_ = value;
  }
  final void clearCanFilter() {
    bitField0_ = (bitField0_ & ~0x00000010);
    canFilter_ = false;
  }

  public static final int EXCHANGE_ID_FIELD_NUMBER = 6;
  private int exchangeId_;
  @Override
  public boolean hasExchangeId() {
    return ((bitField0_ & 0x00000020) == 0x00000020);
  }
  @Override
  public int getExchangeId() {
    return exchangeId_;
  }
  final void setExchangeId(int value) {
    bitField0_ |= 0x00000020;
    exchangeId_ = value;
  }
  final void clearExchangeId() {
    bitField0_ = (bitField0_ & ~0x00000020);
    exchangeId_ = 0;
  }

  public static final int CONTRIBUTOR_ID_FIELD_NUMBER = 7;
  private java.lang.String contributorId_;
  @Override
  public boolean hasContributorId() {
    return ((bitField0_ & 0x00000040) == 0x00000040);
  }
  @Override
  public java.lang.String getContributorId() {
    return contributorId_;
  }
  @Override
  public com.google.protobuf.ByteString
      getContributorIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contributorId_);
  }
  final void setContributorId(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000040;
    contributorId_ = value;
  }
  final void clearContributorId() {
    bitField0_ = (bitField0_ & ~0x00000040);
    contributorId_ = getDefaultInstance().getContributorId();
  }
  final void setContributorIdBytes(
      com.google.protobuf.ByteString value) {
    contributorId_ = value.toStringUtf8();
    bitField0_ |= 0x00000040;
  }

  public static final int DELETED_FIELD_NUMBER = 8;
  private boolean deleted_;
  @Override
  public boolean hasDeleted() {
    return ((bitField0_ & 0x00000080) == 0x00000080);
  }
  @Override
  public boolean getDeleted() {
    return deleted_;
  }
  final void setDeleted(boolean value) {
    bitField0_ |= 0x00000080;
    deleted_ = value;
  }
  final void clearDeleted() {
    bitField0_ = (bitField0_ & ~0x00000080);
    deleted_ = false;
  }

  public static SymbolBrowsing2$SymbolCategory parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SymbolBrowsing2$SymbolCategory parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$SymbolCategory parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static SymbolBrowsing2$SymbolCategory parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static SymbolBrowsing2$SymbolCategory$Builder newBuilder() {
    return (SymbolBrowsing2$SymbolCategory$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static SymbolBrowsing2$SymbolCategory$Builder newBuilder(SymbolBrowsing2$SymbolCategory prototype) {
    return (SymbolBrowsing2$SymbolCategory$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new SymbolBrowsing2$SymbolCategory();
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
      case NEW_BUILDER: {
        return new SymbolBrowsing2$SymbolCategory$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names in the order the encoded message info refers to them.
          Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "name_",
            "description_",
            "parentId_",
            "canFilter_",
            "exchangeId_",
            "contributorId_",
            "deleted_",
          };
          String info =
              "\u0001\b\u0000\u0001\u0001\b\b\u0000\u0000\u0003\u0001\u1508\u0000\u0002\u1508\u0001" +
              "\u0003\u1008\u0002\u0004\u1008\u0003\u0005\u1507\u0004\u0006\u100f\u0005\u0007\u1008" +
              "\u0006\b\u1007\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (SymbolBrowsing2$SymbolCategory.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser(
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
    }
    throw new UnsupportedOperationException();
  }


  private byte memoizedIsInitialized = 2;
  static final SymbolBrowsing2$SymbolCategory DEFAULT_INSTANCE;
  static {
    SymbolBrowsing2$SymbolCategory defaultInstance = new SymbolBrowsing2$SymbolCategory();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      SymbolBrowsing2$SymbolCategory.class, defaultInstance);
  }

  public static SymbolBrowsing2$SymbolCategory getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
