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
import java.util.Objects;

public final class SymbolBrowsing2$SecurityMetadata
extends GeneratedMessageLite<SymbolBrowsing2$SecurityMetadata, SymbolBrowsing2$SecurityMetadata$Builder>
implements SymbolBrowsing2$SecurityMetadataOrBuilder {
    private int bitField0_;
    public static final int SECURITY_ID_FIELD_NUMBER = 1;
    private String securityId_ = "";
    public static final int CFI_CODE_FIELD_NUMBER = 2;
    private String cfiCode_ = "";
    public static final int CURRENCY_FIELD_NUMBER = 3;
    private String currency_ = "";
    public static final int TICK_SIZE_FIELD_NUMBER = 4;
    private double tickSize_;
    public static final int TICK_VALUE_FIELD_NUMBER = 5;
    private double tickValue_;
    public static final int PERIOD_TYPE_FIELD_NUMBER = 6;
    private int periodType_;
    public static final int PERIOD_VALUE_FIELD_NUMBER = 7;
    private int periodValue_;
    public static final int CONTRACT_SIZE_IN_UNITS_FIELD_NUMBER = 8;
    private DecimalProto$Decimal contractSizeInUnits_;
    public static final int CONTRACT_SIZE_UNIT_FIELD_NUMBER = 9;
    private Shared1$Text contractSizeUnit_;
    public static final int CONTRIBUTOR_PARAMETERS_FIELD_NUMBER = 10;
    private ProtobufList<MetadataAdmin2$ContributorParameters> contributorParameters_ = SymbolBrowsing2$SecurityMetadata.emptyProtobufList();
    public static final int SYMBOL_ID_FIELD_NUMBER = 11;
    private String symbolId_ = "";
    private byte memoizedIsInitialized = 2;
    static final SymbolBrowsing2$SecurityMetadata DEFAULT_INSTANCE;
    private static volatile Parser<SymbolBrowsing2$SecurityMetadata> PARSER;

    private SymbolBrowsing2$SecurityMetadata() {
    }

    @Override
    public boolean hasSecurityId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public String getSecurityId() {
        return this.securityId_;
    }

    @Override
    public ByteString getSecurityIdBytes() {
        return ByteString.copyFromUtf8(this.securityId_);
    }

    final void setSecurityId(String string) {
        Objects.requireNonNull(string);
        this.bitField0_ |= 1;
        this.securityId_ = string;
    }

    final void clearSecurityId() {
        this.bitField0_ &= -2;
        this.securityId_ = SymbolBrowsing2$SecurityMetadata.getDefaultInstance().getSecurityId();
    }

    final void setSecurityIdBytes(ByteString byteString) {
        this.securityId_ = byteString.toStringUtf8();
        this.bitField0_ |= 1;
    }

    @Override
    public boolean hasCfiCode() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public String getCfiCode() {
        return this.cfiCode_;
    }

    @Override
    public ByteString getCfiCodeBytes() {
        return ByteString.copyFromUtf8(this.cfiCode_);
    }

    final void setCfiCode(String string) {
        Objects.requireNonNull(string);
        this.bitField0_ |= 2;
        this.cfiCode_ = string;
    }

    final void clearCfiCode() {
        this.bitField0_ &= -3;
        this.cfiCode_ = SymbolBrowsing2$SecurityMetadata.getDefaultInstance().getCfiCode();
    }

    final void setCfiCodeBytes(ByteString byteString) {
        this.cfiCode_ = byteString.toStringUtf8();
        this.bitField0_ |= 2;
    }

    @Override
    public boolean hasCurrency() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public String getCurrency() {
        return this.currency_;
    }

    @Override
    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(this.currency_);
    }

    final void setCurrency(String string) {
        Objects.requireNonNull(string);
        this.bitField0_ |= 4;
        this.currency_ = string;
    }

    final void clearCurrency() {
        this.bitField0_ &= -5;
        this.currency_ = SymbolBrowsing2$SecurityMetadata.getDefaultInstance().getCurrency();
    }

    final void setCurrencyBytes(ByteString byteString) {
        this.currency_ = byteString.toStringUtf8();
        this.bitField0_ |= 4;
    }

    @Override
    public boolean hasTickSize() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public double getTickSize() {
        return this.tickSize_;
    }

    final void setTickSize(double d) {
        this.bitField0_ |= 8;
        this.tickSize_ = d;
    }

    final void clearTickSize() {
        this.bitField0_ &= -9;
        this.tickSize_ = 0.0;
    }

    @Override
    public boolean hasTickValue() {
        return (this.bitField0_ & 0x10) != 0;
    }

    @Override
    public double getTickValue() {
        return this.tickValue_;
    }

    final void setTickValue(double d) {
        this.bitField0_ |= 0x10;
        this.tickValue_ = d;
    }

    final void clearTickValue() {
        this.bitField0_ &= -17;
        this.tickValue_ = 0.0;
    }

    @Override
    public boolean hasPeriodType() {
        return (this.bitField0_ & 0x20) != 0;
    }

    @Override
    public int getPeriodType() {
        return this.periodType_;
    }

    final void setPeriodType(int n) {
        this.bitField0_ |= 0x20;
        this.periodType_ = n;
    }

    final void clearPeriodType() {
        this.bitField0_ &= -33;
        this.periodType_ = 0;
    }

    @Override
    public boolean hasPeriodValue() {
        return (this.bitField0_ & 0x40) != 0;
    }

    @Override
    public int getPeriodValue() {
        return this.periodValue_;
    }

    final void setPeriodValue(int n) {
        this.bitField0_ |= 0x40;
        this.periodValue_ = n;
    }

    final void clearPeriodValue() {
        this.bitField0_ &= -65;
        this.periodValue_ = 0;
    }

    @Override
    public boolean hasContractSizeInUnits() {
        return (this.bitField0_ & 0x80) != 0;
    }

    @Override
    public DecimalProto$Decimal getContractSizeInUnits() {
        DecimalProto$Decimal decimalProto$Decimal = this.contractSizeInUnits_;
        return decimalProto$Decimal == null ? DecimalProto$Decimal.getDefaultInstance() : decimalProto$Decimal;
    }

    final void setContractSizeInUnits(DecimalProto$Decimal decimalProto$Decimal) {
        Objects.requireNonNull(decimalProto$Decimal);
        this.contractSizeInUnits_ = decimalProto$Decimal;
        this.bitField0_ |= 0x80;
    }

    final void mergeContractSizeInUnits(DecimalProto$Decimal decimalProto$Decimal) {
        Objects.requireNonNull(decimalProto$Decimal);
        DecimalProto$Decimal decimalProto$Decimal2 = this.contractSizeInUnits_;
        this.contractSizeInUnits_ = decimalProto$Decimal2 != null && decimalProto$Decimal2 != DecimalProto$Decimal.getDefaultInstance() ? DecimalProto$Decimal.newBuilder(this.contractSizeInUnits_).mergeFrom(decimalProto$Decimal).buildPartial() : decimalProto$Decimal;
        this.bitField0_ |= 0x80;
    }

    final void clearContractSizeInUnits() {
        this.contractSizeInUnits_ = null;
        this.bitField0_ &= 0xFFFFFF7F;
    }

    @Override
    public boolean hasContractSizeUnit() {
        return (this.bitField0_ & 0x100) != 0;
    }

    @Override
    public Shared1$Text getContractSizeUnit() {
        Shared1$Text shared1$Text = this.contractSizeUnit_;
        return shared1$Text == null ? Shared1$Text.getDefaultInstance() : shared1$Text;
    }

    final void setContractSizeUnit(Shared1$Text shared1$Text) {
        Objects.requireNonNull(shared1$Text);
        this.contractSizeUnit_ = shared1$Text;
        this.bitField0_ |= 0x100;
    }

    final void mergeContractSizeUnit(Shared1$Text shared1$Text) {
        Objects.requireNonNull(shared1$Text);
        Shared1$Text shared1$Text2 = this.contractSizeUnit_;
        this.contractSizeUnit_ = shared1$Text2 != null && shared1$Text2 != Shared1$Text.getDefaultInstance() ? Shared1$Text.newBuilder(this.contractSizeUnit_).mergeFrom(shared1$Text).buildPartial() : shared1$Text;
        this.bitField0_ |= 0x100;
    }

    final void clearContractSizeUnit() {
        this.contractSizeUnit_ = null;
        this.bitField0_ &= 0xFFFFFEFF;
    }

    @Override
    public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
        return this.contributorParameters_;
    }

    public List<? extends MetadataAdmin2$ContributorParametersOrBuilder> getContributorParametersOrBuilderList() {
        return this.contributorParameters_;
    }

    @Override
    public int getContributorParametersCount() {
        return this.contributorParameters_.size();
    }

    @Override
    public MetadataAdmin2$ContributorParameters getContributorParameters(int n) {
        return this.contributorParameters_.get(n);
    }

    public MetadataAdmin2$ContributorParametersOrBuilder getContributorParametersOrBuilder(int n) {
        return this.contributorParameters_.get(n);
    }

    private void ensureContributorParametersIsMutable() {
        ProtobufList<MetadataAdmin2$ContributorParameters> protobufList = this.contributorParameters_;
        if (!protobufList.isModifiable()) {
            this.contributorParameters_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    final void setContributorParameters(int n, MetadataAdmin2$ContributorParameters metadataAdmin2$ContributorParameters) {
        Objects.requireNonNull(metadataAdmin2$ContributorParameters);
        this.ensureContributorParametersIsMutable();
        this.contributorParameters_.set(n, metadataAdmin2$ContributorParameters);
    }

    final void addContributorParameters(MetadataAdmin2$ContributorParameters metadataAdmin2$ContributorParameters) {
        Objects.requireNonNull(metadataAdmin2$ContributorParameters);
        this.ensureContributorParametersIsMutable();
        this.contributorParameters_.add(metadataAdmin2$ContributorParameters);
    }

    final void addContributorParameters(int n, MetadataAdmin2$ContributorParameters metadataAdmin2$ContributorParameters) {
        Objects.requireNonNull(metadataAdmin2$ContributorParameters);
        this.ensureContributorParametersIsMutable();
        this.contributorParameters_.add(n, metadataAdmin2$ContributorParameters);
    }

    final void addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> iterable) {
        this.ensureContributorParametersIsMutable();
        AbstractMessageLite.addAll(iterable, this.contributorParameters_);
    }

    final void clearContributorParameters() {
        this.contributorParameters_ = SymbolBrowsing2$SecurityMetadata.emptyProtobufList();
    }

    final void removeContributorParameters(int n) {
        this.ensureContributorParametersIsMutable();
        this.contributorParameters_.remove(n);
    }

    @Override
    public boolean hasSymbolId() {
        return (this.bitField0_ & 0x200) != 0;
    }

    @Override
    public String getSymbolId() {
        return this.symbolId_;
    }

    @Override
    public ByteString getSymbolIdBytes() {
        return ByteString.copyFromUtf8(this.symbolId_);
    }

    final void setSymbolId(String string) {
        Objects.requireNonNull(string);
        this.bitField0_ |= 0x200;
        this.symbolId_ = string;
    }

    final void clearSymbolId() {
        this.bitField0_ &= 0xFFFFFDFF;
        this.symbolId_ = SymbolBrowsing2$SecurityMetadata.getDefaultInstance().getSymbolId();
    }

    final void setSymbolIdBytes(ByteString byteString) {
        this.symbolId_ = byteString.toStringUtf8();
        this.bitField0_ |= 0x200;
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(ByteBuffer byteBuffer) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(ByteString byteString) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(byte[] byArray) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(byte[] byArray, ExtensionRegistryLite extensionRegistryLite) throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(InputStream inputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata parseDelimitedFrom(InputStream inputStream) throws java.io.IOException {
        return SymbolBrowsing2$SecurityMetadata.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static SymbolBrowsing2$SecurityMetadata parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return SymbolBrowsing2$SecurityMetadata.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(CodedInputStream codedInputStream) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static SymbolBrowsing2$SecurityMetadata parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static SymbolBrowsing2$SecurityMetadata$Builder newBuilder() {
        return (SymbolBrowsing2$SecurityMetadata$Builder)DEFAULT_INSTANCE.createBuilder();
    }

    public static SymbolBrowsing2$SecurityMetadata$Builder newBuilder(SymbolBrowsing2$SecurityMetadata symbolBrowsing2$SecurityMetadata) {
        return DEFAULT_INSTANCE.createBuilder(symbolBrowsing2$SecurityMetadata);
    }

    static {
        SymbolBrowsing2$SecurityMetadata metadata = new SymbolBrowsing2$SecurityMetadata();
        DEFAULT_INSTANCE = metadata;
        GeneratedMessageLite.registerDefaultInstance(SymbolBrowsing2$SecurityMetadata.class, metadata);
    }

    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new SymbolBrowsing2$SecurityMetadata();
            }
            case NEW_BUILDER: {
                return new SymbolBrowsing2$SecurityMetadata$Builder();
            }
            case BUILD_MESSAGE_INFO: {
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0001\u000b\u0000\u0001\u0001\u000b\u000b\u0000\u0001\u0002\u0001\u1008\u0000\u0002\u1008\u0001\u0003\u1008\u0002\u0004\u1000\u0003\u0005\u1000\u0004\u0006\u100b\u0005\u0007\u100b\u0006\b\u1009\u0007\t\u1409\b\n\u041b\u000b\u1008\t", new Object[]{"bitField0_", "securityId_", "cfiCode_", "currency_", "tickSize_", "tickValue_", "periodType_", "periodValue_", "contractSizeInUnits_", "contractSizeUnit_", "contributorParameters_", MetadataAdmin2$ContributorParameters.class, "symbolId_"});
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<SymbolBrowsing2$SecurityMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (SymbolBrowsing2$SecurityMetadata.class) {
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
                this.memoizedIsInitialized = (byte)(object == null ? 0 : 1);
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static SymbolBrowsing2$SecurityMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<SymbolBrowsing2$SecurityMetadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
