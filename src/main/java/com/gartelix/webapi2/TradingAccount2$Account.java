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

public final class TradingAccount2$Account extends GeneratedMessageLite implements TradingAccount2$AccountOrBuilder {
    private int bitField0_;
    public static final int ACCOUNT_ID_FIELD_NUMBER = 1;
    private int accountId_;
    public static final int BROKERAGE_ACCOUNT_ID_FIELD_NUMBER = 2;
    private String brokerageAccountId_ = "";
    public static final int NAME_FIELD_NUMBER = 3;
    private String name_ = "";
    public static final int LAST_STATEMENT_DATE_FIELD_NUMBER = 4;
    private long lastStatementDate_;
    public static final int IS_VIEW_ONLY_FIELD_NUMBER = 5;
    private boolean isViewOnly_;
    public static final int IS_UNAUTHORIZED_FIELD_NUMBER = 6;
    private boolean isUnauthorized_;
    public static final int RESERVED1_FIELD_NUMBER = 7;
    private long reserved1_;
    public static final int ACCOUNT_CONNECTION_STATUS_FIELD_NUMBER = 8;
    private int accountConnectionStatus_;
    public static final int ACCOUNT_CONNECTION_STATUS_UTC_TIMESTAMP_FIELD_NUMBER = 9;
    private TimestampProto$Timestamp accountConnectionStatusUtcTimestamp_;
    public static final int CONTRIBUTOR_IDS_FIELD_NUMBER = 10;
    private ProtobufList contributorIds_ = GeneratedMessageLite.emptyProtobufList();
    public static final int PRE_TRADE_MID_MARKET_MARK_REQUIRED_FIELD_NUMBER = 11;
    private boolean preTradeMidMarketMarkRequired_;

    private TradingAccount2$Account() {
    }

    @Override
    public boolean hasAccountId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int getAccountId() {
        return this.accountId_;
    }

    final void setAccountId(int value) {
        this.bitField0_ |= 1;
        this.accountId_ = value;
    }

    final void clearAccountId() {
        this.bitField0_ &= -2;
        this.accountId_ = 0;
    }

    @Override
    public boolean hasBrokerageAccountId() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getBrokerageAccountId() {
        return this.brokerageAccountId_;
    }

    @Override
    public ByteString getBrokerageAccountIdBytes() {
        return ByteString.copyFromUtf8(this.brokerageAccountId_);
    }

    final void setBrokerageAccountId(String value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.brokerageAccountId_ = value;
    }

    final void clearBrokerageAccountId() {
        this.bitField0_ &= -3;
        this.brokerageAccountId_ = getDefaultInstance().getBrokerageAccountId();
    }

    final void setBrokerageAccountIdBytes(ByteString value) {
        this.brokerageAccountId_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    @Override
    public boolean hasName() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public String getName() {
        return this.name_;
    }

    @Override
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    final void setName(String value) {
        value.getClass();
        this.bitField0_ |= 4;
        this.name_ = value;
    }

    final void clearName() {
        this.bitField0_ &= -5;
        this.name_ = getDefaultInstance().getName();
    }

    final void setNameBytes(ByteString value) {
        this.name_ = value.toStringUtf8();
        this.bitField0_ |= 4;
    }

    @Override
    public boolean hasLastStatementDate() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public long getLastStatementDate() {
        return this.lastStatementDate_;
    }

    final void setLastStatementDate(long value) {
        this.bitField0_ |= 8;
        this.lastStatementDate_ = value;
    }

    final void clearLastStatementDate() {
        this.bitField0_ &= -9;
        this.lastStatementDate_ = 0L;
    }

    @Override
    public boolean hasIsViewOnly() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public boolean getIsViewOnly() {
        return this.isViewOnly_;
    }

    final void setIsViewOnly(boolean value) {
        this.bitField0_ |= 16;
        this.isViewOnly_ = value;
    }

    final void clearIsViewOnly() {
        this.bitField0_ &= -17;
        this.isViewOnly_ = false;
    }

    @Override
    public boolean hasIsUnauthorized() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public boolean getIsUnauthorized() {
        return this.isUnauthorized_;
    }

    final void setIsUnauthorized(boolean value) {
        this.bitField0_ |= 32;
        this.isUnauthorized_ = value;
    }

    final void clearIsUnauthorized() {
        this.bitField0_ &= -33;
        this.isUnauthorized_ = false;
    }

    @Override
    public boolean hasReserved1() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public long getReserved1() {
        return this.reserved1_;
    }

    final void setReserved1(long value) {
        this.bitField0_ |= 64;
        this.reserved1_ = value;
    }

    final void clearReserved1() {
        this.bitField0_ &= -65;
        this.reserved1_ = 0L;
    }

    @Override
    public boolean hasAccountConnectionStatus() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override
    public int getAccountConnectionStatus() {
        return this.accountConnectionStatus_;
    }

    final void setAccountConnectionStatus(int value) {
        this.bitField0_ |= 128;
        this.accountConnectionStatus_ = value;
    }

    final void clearAccountConnectionStatus() {
        this.bitField0_ &= -129;
        this.accountConnectionStatus_ = 0;
    }

    @Override
    public boolean hasAccountConnectionStatusUtcTimestamp() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override
    public TimestampProto$Timestamp getAccountConnectionStatusUtcTimestamp() {
        TimestampProto$Timestamp timestamp = this.accountConnectionStatusUtcTimestamp_;
        if (timestamp == null) {
            timestamp = TimestampProto$Timestamp.getDefaultInstance();
        }
        return timestamp;
    }

    final void setAccountConnectionStatusUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        this.accountConnectionStatusUtcTimestamp_ = value;
        this.bitField0_ |= 256;
    }

    final void mergeAccountConnectionStatusUtcTimestamp(TimestampProto$Timestamp value) {
        value.getClass();
        TimestampProto$Timestamp timestamp = this.accountConnectionStatusUtcTimestamp_;
        if (timestamp == null || timestamp == TimestampProto$Timestamp.getDefaultInstance()) {
            this.accountConnectionStatusUtcTimestamp_ = value;
        } else {
            this.accountConnectionStatusUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.accountConnectionStatusUtcTimestamp_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= 256;
    }

    final void clearAccountConnectionStatusUtcTimestamp() {
        this.accountConnectionStatusUtcTimestamp_ = null;
        this.bitField0_ &= -257;
    }

    @Override
    public List getContributorIdsList() {
        return this.contributorIds_;
    }

    @Override
    public int getContributorIdsCount() {
        return this.contributorIds_.size();
    }

    @Override
    public String getContributorIds(int index) {
        return (String) this.contributorIds_.get(index);
    }

    @Override
    public ByteString getContributorIdsBytes(int index) {
        return ByteString.copyFromUtf8((String) this.contributorIds_.get(index));
    }

    private void ensureContributorIdsIsMutable() {
        ProtobufList protobufList = this.contributorIds_;
        if (protobufList.isModifiable()) return;
        this.contributorIds_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    final void setContributorIds(int index, String value) {
        value.getClass();
        this.ensureContributorIdsIsMutable();
        this.contributorIds_.set(index, value);
    }

    final void addContributorIds(String value) {
        value.getClass();
        this.ensureContributorIdsIsMutable();
        this.contributorIds_.add(value);
    }

    final void addAllContributorIds(Iterable values) {
        this.ensureContributorIdsIsMutable();
        AbstractMessageLite.addAll(values, this.contributorIds_);
    }

    final void clearContributorIds() {
        this.contributorIds_ = GeneratedMessageLite.emptyProtobufList();
    }

    final void addContributorIdsBytes(ByteString value) {
        this.ensureContributorIdsIsMutable();
        this.contributorIds_.add(value.toStringUtf8());
    }

    @Override
    public boolean hasPreTradeMidMarketMarkRequired() {
        return (this.bitField0_ & 512) != 0;
    }

    @Override
    public boolean getPreTradeMidMarketMarkRequired() {
        return this.preTradeMidMarketMarkRequired_;
    }

    final void setPreTradeMidMarketMarkRequired(boolean value) {
        this.bitField0_ |= 512;
        this.preTradeMidMarketMarkRequired_ = value;
    }

    final void clearPreTradeMidMarketMarkRequired() {
        this.bitField0_ &= -513;
        this.preTradeMidMarketMarkRequired_ = false;
    }

    public static TradingAccount2$Account parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingAccount2$Account parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingAccount2$Account parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingAccount2$Account parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingAccount2$Account parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static TradingAccount2$Account parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static TradingAccount2$Account parseFrom(InputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingAccount2$Account parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingAccount2$Account parseDelimitedFrom(InputStream input) throws java.io.IOException {
        return TradingAccount2$Account.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingAccount2$Account parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return TradingAccount2$Account.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingAccount2$Account parseFrom(CodedInputStream input) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static TradingAccount2$Account parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static TradingAccount2$Account$Builder newBuilder() {
        return (TradingAccount2$Account$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static TradingAccount2$Account$Builder newBuilder(TradingAccount2$Account prototype) {
        return (TradingAccount2$Account$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final TradingAccount2$Account DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        TradingAccount2$Account account = new TradingAccount2$Account();
        DEFAULT_INSTANCE = account;
        GeneratedMessageLite.registerDefaultInstance(TradingAccount2$Account.class, account);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TradingAccount2$Account();
            }
            case NEW_BUILDER: {
                return new TradingAccount2$Account$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{"bitField0_", "accountId_", "brokerageAccountId_", "name_", "lastStatementDate_", "isViewOnly_", "isUnauthorized_", "reserved1_", "accountConnectionStatus_", "accountConnectionStatusUtcTimestamp_", "contributorIds_", "preTradeMidMarketMarkRequired_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0001\u0004\u0001\u150f\u0000\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1510\u0003\u0005\u1007\u0004\u0006\u1007\u0005\u0007\u1010\u0006\b\u100b\u0007\t\u1009\b\n\u001a\u000b\u1007\t", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TradingAccount2$Account.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return this.memoizedIsInitialized;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                this.memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static TradingAccount2$Account getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
