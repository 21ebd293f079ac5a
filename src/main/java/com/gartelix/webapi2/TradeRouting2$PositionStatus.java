package com.gartelix.webapi2;

public final class TradeRouting2$PositionStatus extends
    com.google.protobuf.GeneratedMessageLite<
        TradeRouting2$PositionStatus, TradeRouting2$PositionStatus$Builder> implements
    TradeRouting2$PositionStatusOrBuilder {
  private TradeRouting2$PositionStatus() {
    subscriptionIds_ = emptyIntList();
    openPositions_ = emptyProtobufList();
    purchaseAndSalesGroups_ = emptyProtobufList();
    todayFillCommissions_ = emptyProtobufList();
  }
  public static final int SUBSCRIPTION_IDS_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.IntList subscriptionIds_;
  @java.lang.Override
  public java.util.List<java.lang.Integer>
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
    com.google.protobuf.Internal.IntList tmp = subscriptionIds_;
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
      java.lang.Iterable<? extends java.lang.Integer> values) {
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

  public static final int CONTRACT_ID_FIELD_NUMBER = 4;
  private int contractId_;
  @java.lang.Override
  public boolean hasContractId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public int getContractId() {
    return contractId_;
  }
  final void setContractId(int value) {
    bitField0_ |= 0x00000004;
    contractId_ = value;
  }
  final void clearContractId() {
    bitField0_ = (bitField0_ & ~0x00000004);
    contractId_ = 0;
  }

  public static final int IS_SHORT_OPEN_POSITION_FIELD_NUMBER = 5;
  private boolean isShortOpenPosition_;
  @java.lang.Override
  @java.lang.Deprecated
  public boolean hasIsShortOpenPosition() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  @java.lang.Deprecated
  public boolean getIsShortOpenPosition() {
    return isShortOpenPosition_;
  }
  final void setIsShortOpenPosition(boolean value) {
    bitField0_ |= 0x00000008;
    isShortOpenPosition_ = value;
  }
  final void clearIsShortOpenPosition() {
    bitField0_ = (bitField0_ & ~0x00000008);
    isShortOpenPosition_ = false;
  }

  public static final int OPEN_POSITIONS_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.ProtobufList<TradeRouting2$OpenPosition> openPositions_;
  @java.lang.Override
  public java.util.List<TradeRouting2$OpenPosition> getOpenPositionsList() {
    return openPositions_;
  }
  public java.util.List<? extends TradeRouting2$OpenPositionOrBuilder>
      getOpenPositionsOrBuilderList() {
    return openPositions_;
  }
  @java.lang.Override
  public int getOpenPositionsCount() {
    return openPositions_.size();
  }
  @java.lang.Override
  public TradeRouting2$OpenPosition getOpenPositions(int index) {
    return openPositions_.get(index);
  }
  public TradeRouting2$OpenPositionOrBuilder getOpenPositionsOrBuilder(
      int index) {
    return openPositions_.get(index);
  }
  private void ensureOpenPositionsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradeRouting2$OpenPosition> tmp = openPositions_;
    if (!tmp.isModifiable()) {
      openPositions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setOpenPositions(
      int index, TradeRouting2$OpenPosition value) {
    value.getClass();  // null check
    ensureOpenPositionsIsMutable();
    openPositions_.set(index, value);
  }
  final void addOpenPositions(TradeRouting2$OpenPosition value) {
    value.getClass();  // null check
    ensureOpenPositionsIsMutable();
    openPositions_.add(value);
  }
  final void addOpenPositions(
      int index, TradeRouting2$OpenPosition value) {
    value.getClass();  // null check
    ensureOpenPositionsIsMutable();
    openPositions_.add(index, value);
  }
  final void addAllOpenPositions(
      java.lang.Iterable<? extends TradeRouting2$OpenPosition> values) {
    ensureOpenPositionsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, openPositions_);
  }
  final void clearOpenPositions() {
    openPositions_ = emptyProtobufList();
  }
  final void removeOpenPositions(int index) {
    ensureOpenPositionsIsMutable();
    openPositions_.remove(index);
  }

  public static final int PURCHASE_AND_SALES_GROUPS_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.ProtobufList<TradeRouting2$PurchaseAndSalesGroup> purchaseAndSalesGroups_;
  @java.lang.Override
  public java.util.List<TradeRouting2$PurchaseAndSalesGroup> getPurchaseAndSalesGroupsList() {
    return purchaseAndSalesGroups_;
  }
  public java.util.List<? extends TradeRouting2$PurchaseAndSalesGroupOrBuilder>
      getPurchaseAndSalesGroupsOrBuilderList() {
    return purchaseAndSalesGroups_;
  }
  @java.lang.Override
  public int getPurchaseAndSalesGroupsCount() {
    return purchaseAndSalesGroups_.size();
  }
  @java.lang.Override
  public TradeRouting2$PurchaseAndSalesGroup getPurchaseAndSalesGroups(int index) {
    return purchaseAndSalesGroups_.get(index);
  }
  public TradeRouting2$PurchaseAndSalesGroupOrBuilder getPurchaseAndSalesGroupsOrBuilder(
      int index) {
    return purchaseAndSalesGroups_.get(index);
  }
  private void ensurePurchaseAndSalesGroupsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<TradeRouting2$PurchaseAndSalesGroup> tmp = purchaseAndSalesGroups_;
    if (!tmp.isModifiable()) {
      purchaseAndSalesGroups_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setPurchaseAndSalesGroups(
      int index, TradeRouting2$PurchaseAndSalesGroup value) {
    value.getClass();  // null check
    ensurePurchaseAndSalesGroupsIsMutable();
    purchaseAndSalesGroups_.set(index, value);
  }
  final void addPurchaseAndSalesGroups(TradeRouting2$PurchaseAndSalesGroup value) {
    value.getClass();  // null check
    ensurePurchaseAndSalesGroupsIsMutable();
    purchaseAndSalesGroups_.add(value);
  }
  final void addPurchaseAndSalesGroups(
      int index, TradeRouting2$PurchaseAndSalesGroup value) {
    value.getClass();  // null check
    ensurePurchaseAndSalesGroupsIsMutable();
    purchaseAndSalesGroups_.add(index, value);
  }
  final void addAllPurchaseAndSalesGroups(
      java.lang.Iterable<? extends TradeRouting2$PurchaseAndSalesGroup> values) {
    ensurePurchaseAndSalesGroupsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, purchaseAndSalesGroups_);
  }
  final void clearPurchaseAndSalesGroups() {
    purchaseAndSalesGroups_ = emptyProtobufList();
  }
  final void removePurchaseAndSalesGroups(int index) {
    ensurePurchaseAndSalesGroupsIsMutable();
    purchaseAndSalesGroups_.remove(index);
  }

  public static final int CONTRACT_METADATA_FIELD_NUMBER = 8;
  private Metadata2$ContractMetadata contractMetadata_;
  @java.lang.Override
  public boolean hasContractMetadata() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return contractMetadata_ == null ? Metadata2$ContractMetadata.getDefaultInstance() : contractMetadata_;
  }
  final void setContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();  // null check
    contractMetadata_ = value;
    bitField0_ |= 0x00000010;
    }
  final void mergeContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();  // null check
    if (contractMetadata_ != null &&
        contractMetadata_ != Metadata2$ContractMetadata.getDefaultInstance()) {
      contractMetadata_ =
        Metadata2$ContractMetadata.newBuilder(contractMetadata_).mergeFrom(value)
            .buildPartial();
    } else {
      contractMetadata_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  final void clearContractMetadata() {  contractMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int TODAY_FILL_COMMISSIONS_FIELD_NUMBER = 9;
  private com.google.protobuf.Internal.ProtobufList<Order2$Commission> todayFillCommissions_;
  @java.lang.Override
  public java.util.List<Order2$Commission> getTodayFillCommissionsList() {
    return todayFillCommissions_;
  }
  public java.util.List<? extends Order2$CommissionOrBuilder>
      getTodayFillCommissionsOrBuilderList() {
    return todayFillCommissions_;
  }
  @java.lang.Override
  public int getTodayFillCommissionsCount() {
    return todayFillCommissions_.size();
  }
  @java.lang.Override
  public Order2$Commission getTodayFillCommissions(int index) {
    return todayFillCommissions_.get(index);
  }
  public Order2$CommissionOrBuilder getTodayFillCommissionsOrBuilder(
      int index) {
    return todayFillCommissions_.get(index);
  }
  private void ensureTodayFillCommissionsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<Order2$Commission> tmp = todayFillCommissions_;
    if (!tmp.isModifiable()) {
      todayFillCommissions_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setTodayFillCommissions(
      int index, Order2$Commission value) {
    value.getClass();  // null check
    ensureTodayFillCommissionsIsMutable();
    todayFillCommissions_.set(index, value);
  }
  final void addTodayFillCommissions(Order2$Commission value) {
    value.getClass();  // null check
    ensureTodayFillCommissionsIsMutable();
    todayFillCommissions_.add(value);
  }
  final void addTodayFillCommissions(
      int index, Order2$Commission value) {
    value.getClass();  // null check
    ensureTodayFillCommissionsIsMutable();
    todayFillCommissions_.add(index, value);
  }
  final void addAllTodayFillCommissions(
      java.lang.Iterable<? extends Order2$Commission> values) {
    ensureTodayFillCommissionsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, todayFillCommissions_);
  }
  final void clearTodayFillCommissions() {
    todayFillCommissions_ = emptyProtobufList();
  }
  final void removeTodayFillCommissions(int index) {
    ensureTodayFillCommissionsIsMutable();
    todayFillCommissions_.remove(index);
  }

  public static TradeRouting2$PositionStatus parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$PositionStatus parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TradeRouting2$PositionStatus parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TradeRouting2$PositionStatus parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$PositionStatus parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TradeRouting2$PositionStatus parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static TradeRouting2$PositionStatus$Builder newBuilder() {
    return (TradeRouting2$PositionStatus$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static TradeRouting2$PositionStatus$Builder newBuilder(TradeRouting2$PositionStatus prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TradeRouting2$PositionStatus();
      }
      case NEW_BUILDER: {
        return new TradeRouting2$PositionStatus$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "subscriptionIds_",
            "isSnapshot_",
            "accountId_",
            "contractId_",
            "isShortOpenPosition_",
            "openPositions_",
            TradeRouting2$OpenPosition.class,
            "purchaseAndSalesGroups_",
            TradeRouting2$PurchaseAndSalesGroup.class,
            "contractMetadata_",
            "todayFillCommissions_",
            Order2$Commission.class,
          };
          // encoded field layout read by the protobuf runtime
          java.lang.String info =
              "\u0001\t\0\u0001\u0001\t\t\0\u0004\u0007\u0001\u001d\u0002\u1007\0\u0003\u150f\u0001" +
              "\u0004\u150b\u0002\u0005\u1507\u0003\u0006\u041b\u0007\u041b\u0008\u1409\u0004\t" +
              "\u041b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<TradeRouting2$PositionStatus> parser = PARSER;
        if (parser == null) {
          synchronized (TradeRouting2$PositionStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TradeRouting2$PositionStatus>(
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


  private int bitField0_;
  private byte memoizedIsInitialized = 2;
  static final TradeRouting2$PositionStatus DEFAULT_INSTANCE;
  static {
    TradeRouting2$PositionStatus defaultInstance = new TradeRouting2$PositionStatus();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      TradeRouting2$PositionStatus.class, defaultInstance);
  }

  public static TradeRouting2$PositionStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TradeRouting2$PositionStatus> PARSER;

  public static com.google.protobuf.Parser<TradeRouting2$PositionStatus> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
