package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class MetadataAdmin2$PublishContract extends
    GeneratedMessageLite<
        MetadataAdmin2$PublishContract, MetadataAdmin2$PublishContract$Builder> implements
    MetadataAdmin2$PublishContractOrBuilder {
  private MetadataAdmin2$PublishContract() {
    securityId_ = "";
    contributorParameters_ = emptyProtobufList();
    description_ = "";
    clearedFields_ = emptyIntList();
  }
  private int bitField0_;
  public static final int SECURITY_ID_FIELD_NUMBER = 1;
  private java.lang.String securityId_;
  @java.lang.Override
  public boolean hasSecurityId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public java.lang.String getSecurityId() {
    return securityId_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSecurityIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(securityId_);
  }
  final void setSecurityId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    securityId_ = value;
  }
  final void clearSecurityId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    securityId_ = getDefaultInstance().getSecurityId();
  }
  final void setSecurityIdBytes(
      com.google.protobuf.ByteString value) {
    securityId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int MATURITY_DATE_FIELD_NUMBER = 2;
  private long maturityDate_;
  @java.lang.Override
  public boolean hasMaturityDate() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public long getMaturityDate() {
    return maturityDate_;
  }
  final void setMaturityDate(long value) {
      bitField0_ |= 0x00000002;
    maturityDate_ = value;
  }
  final void clearMaturityDate() {
    bitField0_ = (bitField0_ & ~0x00000002);
    maturityDate_ = 0L;
  }

  public static final int LAST_TRADING_DATE_FIELD_NUMBER = 3;
  private long lastTradingDate_;
  @java.lang.Override
  public boolean hasLastTradingDate() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public long getLastTradingDate() {
    return lastTradingDate_;
  }
  final void setLastTradingDate(long value) {
      bitField0_ |= 0x00000004;
    lastTradingDate_ = value;
  }
  final void clearLastTradingDate() {
    bitField0_ = (bitField0_ & ~0x00000004);
    lastTradingDate_ = 0L;
  }

  public static final int SOURCE_CONTRACT_ID_FIELD_NUMBER = 4;
  private int sourceContractId_;
  @java.lang.Override
  public boolean hasSourceContractId() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public int getSourceContractId() {
    return sourceContractId_;
  }
  final void setSourceContractId(int value) {
      bitField0_ |= 0x00000008;
    sourceContractId_ = value;
  }
  final void clearSourceContractId() {
    bitField0_ = (bitField0_ & ~0x00000008);
    sourceContractId_ = 0;
  }

  public static final int FIRST_NOTICE_DATE_FIELD_NUMBER = 5;
  private long firstNoticeDate_;
  @java.lang.Override
  public boolean hasFirstNoticeDate() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public long getFirstNoticeDate() {
    return firstNoticeDate_;
  }
  final void setFirstNoticeDate(long value) {
      bitField0_ |= 0x00000010;
    firstNoticeDate_ = value;
  }
  final void clearFirstNoticeDate() {
    bitField0_ = (bitField0_ & ~0x00000010);
    firstNoticeDate_ = 0L;
  }

  public static final int LAST_DELIVERY_DATE_FIELD_NUMBER = 6;
  private long lastDeliveryDate_;
  @java.lang.Override
  public boolean hasLastDeliveryDate() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public long getLastDeliveryDate() {
    return lastDeliveryDate_;
  }
  final void setLastDeliveryDate(long value) {
      bitField0_ |= 0x00000020;
    lastDeliveryDate_ = value;
  }
  final void clearLastDeliveryDate() {
    bitField0_ = (bitField0_ & ~0x00000020);
    lastDeliveryDate_ = 0L;
  }

  public static final int CONTRIBUTOR_PARAMETERS_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<MetadataAdmin2$ContributorParameters> contributorParameters_;
  @java.lang.Override
  public java.util.List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
    return contributorParameters_;
  }
  public java.util.List<? extends MetadataAdmin2$ContributorParametersOrBuilder>
      getContributorParametersOrBuilderList() {
    return contributorParameters_;
  }
  @java.lang.Override
  public int getContributorParametersCount() {
    return contributorParameters_.size();
  }
  @java.lang.Override
  public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
    return contributorParameters_.get(index);
  }
  public MetadataAdmin2$ContributorParametersOrBuilder getContributorParametersOrBuilder(
      int index) {
    return contributorParameters_.get(index);
  }
  private void ensureContributorParametersIsMutable() {
    com.google.protobuf.Internal.ProtobufList<MetadataAdmin2$ContributorParameters> tmp =
        contributorParameters_;
    if (!tmp.isModifiable()) {
      contributorParameters_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  final void setContributorParameters(
      int index, MetadataAdmin2$ContributorParameters value) {
    value.getClass();
  ensureContributorParametersIsMutable();
    contributorParameters_.set(index, value);
  }
  final void addContributorParameters(MetadataAdmin2$ContributorParameters value) {
    value.getClass();
  ensureContributorParametersIsMutable();
    contributorParameters_.add(value);
  }
  final void addContributorParameters(
      int index, MetadataAdmin2$ContributorParameters value) {
    value.getClass();
  ensureContributorParametersIsMutable();
    contributorParameters_.add(index, value);
  }
  final void addAllContributorParameters(
      java.lang.Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
    ensureContributorParametersIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, contributorParameters_);
  }
  final void clearContributorParameters() {
    contributorParameters_ = emptyProtobufList();
  }
  final void removeContributorParameters(int index) {
    ensureContributorParametersIsMutable();
    contributorParameters_.remove(index);
  }

  public static final int DESCRIPTION_FIELD_NUMBER = 8;
  private java.lang.String description_;
  @java.lang.Override
  public boolean hasDescription() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public java.lang.String getDescription() {
    return description_;
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDescriptionBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(description_);
  }
  final void setDescription(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000040;
    description_ = value;
  }
  final void clearDescription() {
    bitField0_ = (bitField0_ & ~0x00000040);
    description_ = getDefaultInstance().getDescription();
  }
  final void setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    description_ = value.toStringUtf8();
    bitField0_ |= 0x00000040;
  }

  public static final int PREVIEW_FIELD_NUMBER = 9;
  private boolean preview_;
  @java.lang.Override
  public boolean hasPreview() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public boolean getPreview() {
    return preview_;
  }
  final void setPreview(boolean value) {
      bitField0_ |= 0x00000080;
    preview_ = value;
  }
  final void clearPreview() {
    bitField0_ = (bitField0_ & ~0x00000080);
    preview_ = false;
  }

  public static final int PREVIOUS_CONTRACT_ID_FIELD_NUMBER = 10;
  private int previousContractId_;
  @java.lang.Override
  public boolean hasPreviousContractId() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public int getPreviousContractId() {
    return previousContractId_;
  }
  final void setPreviousContractId(int value) {
      bitField0_ |= 0x00000100;
    previousContractId_ = value;
  }
  final void clearPreviousContractId() {
    bitField0_ = (bitField0_ & ~0x00000100);
    previousContractId_ = 0;
  }

  public static final int CLEARED_FIELDS_FIELD_NUMBER = 11;
  private com.google.protobuf.Internal.IntList clearedFields_;
  @java.lang.Override
  public java.util.List<java.lang.Integer>
      getClearedFieldsList() {
    return clearedFields_;
  }
  @java.lang.Override
  public int getClearedFieldsCount() {
    return clearedFields_.size();
  }
  @java.lang.Override
  public int getClearedFields(int index) {
    return clearedFields_.getInt(index);
  }
  private void ensureClearedFieldsIsMutable() {
    com.google.protobuf.Internal.IntList tmp = clearedFields_;
    if (!tmp.isModifiable()) {
      clearedFields_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setClearedFields(
      int index, int value) {
    ensureClearedFieldsIsMutable();
    clearedFields_.setInt(index, value);
  }
  final void addClearedFields(int value) {
    ensureClearedFieldsIsMutable();
    clearedFields_.addInt(value);
  }
  final void addAllClearedFields(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureClearedFieldsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, clearedFields_);
  }
  final void clearClearedFields() {
    clearedFields_ = emptyIntList();
  }

  public static MetadataAdmin2$PublishContract parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MetadataAdmin2$PublishContract parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MetadataAdmin2$PublishContract parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MetadataAdmin2$PublishContract parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MetadataAdmin2$PublishContract parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MetadataAdmin2$PublishContract parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MetadataAdmin2$PublishContract$Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
  public static MetadataAdmin2$PublishContract$Builder newBuilder(MetadataAdmin2$PublishContract prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MetadataAdmin2$PublishContract();
      }
      case NEW_BUILDER: {
        return new MetadataAdmin2$PublishContract$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "securityId_",
            "maturityDate_",
            "lastTradingDate_",
            "sourceContractId_",
            "firstNoticeDate_",
            "lastDeliveryDate_",
            "contributorParameters_",
            MetadataAdmin2$ContributorParameters.class,
            "description_",
            "preview_",
            "previousContractId_",
            "clearedFields_",
          };
          // Encoded field layout read by the protobuf lite runtime.
          java.lang.String info =
              "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0002\u0001\u0001\u1008\u0000\u0002\u1010" +
              "\u0001\u0003\u1010\u0002\u0004\u100b\u0003\u0005\u1010\u0004\u0006\u1010\u0005\u0007\u041b" +
              "\b\u1008\u0006\t\u1007\u0007\n\u100b\b\u000b\u001d";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MetadataAdmin2$PublishContract> parser = PARSER;
        if (parser == null) {
          synchronized (MetadataAdmin2$PublishContract.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MetadataAdmin2$PublishContract>(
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


  // 2 until the initialization state has been memoized as 0 or 1.
  private byte memoizedIsInitialized = 2;
  static final MetadataAdmin2$PublishContract DEFAULT_INSTANCE;
  static {
    MetadataAdmin2$PublishContract defaultInstance = new MetadataAdmin2$PublishContract();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MetadataAdmin2$PublishContract.class, defaultInstance);
  }

  public static MetadataAdmin2$PublishContract getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MetadataAdmin2$PublishContract> PARSER;

  public static com.google.protobuf.Parser<MetadataAdmin2$PublishContract> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
