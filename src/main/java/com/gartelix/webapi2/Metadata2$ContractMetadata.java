package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Metadata2$ContractMetadata extends GeneratedMessageLite<Metadata2$ContractMetadata, Metadata2$ContractMetadata$Builder> implements Metadata2$ContractMetadataOrBuilder {

    private Metadata2$ContractMetadata() {
        this.contractSymbol_ = "";
        this.description_ = "";
        this.extendedDescription_ = "";
        this.title_ = "";
        this.currency_ = "";
        this.cfiCode_ = "";
        this.underlyingContractSymbol_ = "";
        this.instrumentGroupName_ = "";
        this.mic_ = "";
        this.micDescription_ = "";
        this.shortInstrumentGroupName_ = "";
        this.instrumentGroupDescription_ = "";
        this.tickSizesByPrice_ = emptyProtobufList();
        this.tickSizesByDte_ = emptyProtobufList();
        this.dialectId_ = "";
        this.countryCode_ = "";
        this.contractSize_ = "";
        this.maturityMonthYear_ = "";
        this.foreignCurrency_ = "";
        this.isin_ = "";
        this.contributorParameters_ = emptyProtobufList();
        this.symbolId_ = "";
        this.issuer_ = "";
        this.optionMaturityId_ = "";
    }

    private int bitField0_;
    private int bitField1_;
    public static final int CONTRACT_ID_FIELD_NUMBER = 1;
    private int contractId_=0;

    public boolean hasContractId() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getContractId() {
        return this.contractId_;
    }

    final void setContractId(int value) {
        this.bitField0_ |= 1;
        this.contractId_ = value;
    }

    final void clearContractId() {
        this.bitField0_ &= -2;
        this.contractId_ = 0;
    }

    public static final int CONTRACT_SYMBOL_FIELD_NUMBER = 2;
    private String contractSymbol_=null;

    public boolean hasContractSymbol() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getContractSymbol() {
        return this.contractSymbol_;
    }

    public ByteString getContractSymbolBytes() {
        return ByteString.copyFromUtf8(this.contractSymbol_);
    }

    final void setContractSymbol(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 2;
        this.contractSymbol_ = value;
    }

    final void clearContractSymbol() {
        this.bitField0_ &= -3;
        this.contractSymbol_ = getDefaultInstance().getContractSymbol();
    }

    final void setContractSymbolBytes(ByteString value) {
        this.contractSymbol_ = value.toStringUtf8();
        this.bitField0_ |= 2;
    }

    public static final int CORRECT_PRICE_SCALE_FIELD_NUMBER = 3;
    private double correctPriceScale_=0;

    public boolean hasCorrectPriceScale() {
        return (this.bitField0_ & 4) != 0;
    }

    public double getCorrectPriceScale() {
        return this.correctPriceScale_;
    }

    final void setCorrectPriceScale(double value) {
        this.bitField0_ |= 4;
        this.correctPriceScale_ = value;
    }

    final void clearCorrectPriceScale() {
        this.bitField0_ &= -5;
        this.correctPriceScale_ = 0.0d;
    }

    public static final int DISPLAY_PRICE_SCALE_FIELD_NUMBER = 4;
    private int displayPriceScale_=0;

    public boolean hasDisplayPriceScale() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getDisplayPriceScale() {
        return this.displayPriceScale_;
    }

    final void setDisplayPriceScale(int value) {
        this.bitField0_ |= 8;
        this.displayPriceScale_ = value;
    }

    final void clearDisplayPriceScale() {
        this.bitField0_ &= -9;
        this.displayPriceScale_ = 0;
    }

    public static final int DISCRETIONARY_DISPLAY_PRICE_SCALE_FIELD_NUMBER = 37;
    private int discretionaryDisplayPriceScale_=0;

    public boolean hasDiscretionaryDisplayPriceScale() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getDiscretionaryDisplayPriceScale() {
        return this.discretionaryDisplayPriceScale_;
    }

    final void setDiscretionaryDisplayPriceScale(int value) {
        this.bitField0_ |= 16;
        this.discretionaryDisplayPriceScale_ = value;
    }

    final void clearDiscretionaryDisplayPriceScale() {
        this.bitField0_ &= -17;
        this.discretionaryDisplayPriceScale_ = 0;
    }

    public static final int DESCRIPTION_FIELD_NUMBER = 5;
    private String description_=null;

    public boolean hasDescription() {
        return (this.bitField0_ & 32) != 0;
    }

    public String getDescription() {
        return this.description_;
    }

    public ByteString getDescriptionBytes() {
        return ByteString.copyFromUtf8(this.description_);
    }

    final void setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 32;
        this.description_ = value;
    }

    final void clearDescription() {
        this.bitField0_ &= -33;
        this.description_ = getDefaultInstance().getDescription();
    }

    final void setDescriptionBytes(ByteString value) {
        this.description_ = value.toStringUtf8();
        this.bitField0_ |= 32;
    }

    public static final int EXTENDED_DESCRIPTION_FIELD_NUMBER = 43;
    private String extendedDescription_=null;

    public boolean hasExtendedDescription() {
        return (this.bitField0_ & 64) != 0;
    }

    public String getExtendedDescription() {
        return this.extendedDescription_;
    }

    public ByteString getExtendedDescriptionBytes() {
        return ByteString.copyFromUtf8(this.extendedDescription_);
    }

    final void setExtendedDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 64;
        this.extendedDescription_ = value;
    }

    final void clearExtendedDescription() {
        this.bitField0_ &= -65;
        this.extendedDescription_ = getDefaultInstance().getExtendedDescription();
    }

    final void setExtendedDescriptionBytes(ByteString value) {
        this.extendedDescription_ = value.toStringUtf8();
        this.bitField0_ |= 64;
    }

    public static final int TITLE_FIELD_NUMBER = 6;
    private String title_=null;

    public boolean hasTitle() {
        return (this.bitField0_ & 128) != 0;
    }

    public String getTitle() {
        return this.title_;
    }

    public ByteString getTitleBytes() {
        return ByteString.copyFromUtf8(this.title_);
    }

    final void setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 128;
        this.title_ = value;
    }

    final void clearTitle() {
        this.bitField0_ &= -129;
        this.title_ = getDefaultInstance().getTitle();
    }

    final void setTitleBytes(ByteString value) {
        this.title_ = value.toStringUtf8();
        this.bitField0_ |= 128;
    }

    public static final int TICK_SIZE_FIELD_NUMBER = 7;
    private double tickSize_=0;

    public boolean hasTickSize() {
        return (this.bitField0_ & 256) != 0;
    }

    public double getTickSize() {
        return this.tickSize_;
    }

    final void setTickSize(double value) {
        this.bitField0_ |= 256;
        this.tickSize_ = value;
    }

    final void clearTickSize() {
        this.bitField0_ &= -257;
        this.tickSize_ = 0.0d;
    }

    public static final int DISCRETIONARY_TICK_SIZE_FIELD_NUMBER = 36;
    private double discretionaryTickSize_=0;

    public boolean hasDiscretionaryTickSize() {
        return (this.bitField0_ & 512) != 0;
    }

    public double getDiscretionaryTickSize() {
        return this.discretionaryTickSize_;
    }

    final void setDiscretionaryTickSize(double value) {
        this.bitField0_ |= 512;
        this.discretionaryTickSize_ = value;
    }

    final void clearDiscretionaryTickSize() {
        this.bitField0_ &= -513;
        this.discretionaryTickSize_ = 0.0d;
    }

    public static final int CURRENCY_FIELD_NUMBER = 8;
    private String currency_=null;

    public boolean hasCurrency() {
        return (this.bitField0_ & 1024) != 0;
    }

    public String getCurrency() {
        return this.currency_;
    }

    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(this.currency_);
    }

    final void setCurrency(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 1024;
        this.currency_ = value;
    }

    final void clearCurrency() {
        this.bitField0_ &= -1025;
        this.currency_ = getDefaultInstance().getCurrency();
    }

    final void setCurrencyBytes(ByteString value) {
        this.currency_ = value.toStringUtf8();
        this.bitField0_ |= 1024;
    }

    public static final int TICK_VALUE_FIELD_NUMBER = 9;
    private double tickValue_=0;

    public boolean hasTickValue() {
        return (this.bitField0_ & 2048) != 0;
    }

    public double getTickValue() {
        return this.tickValue_;
    }

    final void setTickValue(double value) {
        this.bitField0_ |= 2048;
        this.tickValue_ = value;
    }

    final void clearTickValue() {
        this.bitField0_ &= -2049;
        this.tickValue_ = 0.0d;
    }

    public static final int CFI_CODE_FIELD_NUMBER = 10;
    private String cfiCode_=null;

    public boolean hasCfiCode() {
        return (this.bitField0_ & 4096) != 0;
    }

    public String getCfiCode() {
        return this.cfiCode_;
    }

    public ByteString getCfiCodeBytes() {
        return ByteString.copyFromUtf8(this.cfiCode_);
    }

    final void setCfiCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 4096;
        this.cfiCode_ = value;
    }

    final void clearCfiCode() {
        this.bitField0_ &= -4097;
        this.cfiCode_ = getDefaultInstance().getCfiCode();
    }

    final void setCfiCodeBytes(ByteString value) {
        this.cfiCode_ = value.toStringUtf8();
        this.bitField0_ |= 4096;
    }

    public static final int IS_MOST_ACTIVE_FIELD_NUMBER = 11;
    private boolean isMostActive_=false;

    public boolean hasIsMostActive() {
        return (this.bitField0_ & 8192) != 0;
    }

    public boolean getIsMostActive() {
        return this.isMostActive_;
    }

    final void setIsMostActive(boolean value) {
        this.bitField0_ |= 8192;
        this.isMostActive_ = value;
    }

    final void clearIsMostActive() {
        this.bitField0_ &= -8193;
        this.isMostActive_ = false;
    }

    public static final int LAST_TRADING_DATE_FIELD_NUMBER = 12;
    private long lastTradingDate_=0L;

    public boolean hasLastTradingDate() {
        return (this.bitField0_ & 16384) != 0;
    }

    public long getLastTradingDate() {
        return this.lastTradingDate_;
    }

    final void setLastTradingDate(long value) {
        this.bitField0_ |= 16384;
        this.lastTradingDate_ = value;
    }

    final void clearLastTradingDate() {
        this.bitField0_ &= -16385;
        this.lastTradingDate_ = 0L;
    }

    public static final int FIRST_NOTICE_DATE_FIELD_NUMBER = 13;
    private long firstNoticeDate_=0L;

    public boolean hasFirstNoticeDate() {
        return (this.bitField0_ & 32768) != 0;
    }

    public long getFirstNoticeDate() {
        return this.firstNoticeDate_;
    }

    final void setFirstNoticeDate(long value) {
        this.bitField0_ |= 32768;
        this.firstNoticeDate_ = value;
    }

    final void clearFirstNoticeDate() {
        this.bitField0_ &= -32769;
        this.firstNoticeDate_ = 0L;
    }

    public static final int UNDERLYING_CONTRACT_SYMBOL_FIELD_NUMBER = 14;
    private String underlyingContractSymbol_=null;

    public boolean hasUnderlyingContractSymbol() {
        return (this.bitField0_ & 65536) != 0;
    }

    public String getUnderlyingContractSymbol() {
        return this.underlyingContractSymbol_;
    }

    public ByteString getUnderlyingContractSymbolBytes() {
        return ByteString.copyFromUtf8(this.underlyingContractSymbol_);
    }

    final void setUnderlyingContractSymbol(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 65536;
        this.underlyingContractSymbol_ = value;
    }

    final void clearUnderlyingContractSymbol() {
        this.bitField0_ &= -65537;
        this.underlyingContractSymbol_ = getDefaultInstance().getUnderlyingContractSymbol();
    }

    final void setUnderlyingContractSymbolBytes(ByteString value) {
        this.underlyingContractSymbol_ = value.toStringUtf8();
        this.bitField0_ |= 65536;
    }

    public static final int MARGIN_STYLE_FIELD_NUMBER = 15;
    private int marginStyle_=0;

    public boolean hasMarginStyle() {
        return (this.bitField0_ & 131072) != 0;
    }

    public int getMarginStyle() {
        return this.marginStyle_;
    }

    final void setMarginStyle(int value) {
        this.bitField0_ |= 131072;
        this.marginStyle_ = value;
    }

    final void clearMarginStyle() {
        this.bitField0_ &= -131073;
        this.marginStyle_ = 0;
    }

    public static final int INSTRUMENT_GROUP_NAME_FIELD_NUMBER = 16;
    private String instrumentGroupName_=null;

    public boolean hasInstrumentGroupName() {
        return (this.bitField0_ & 262144) != 0;
    }

    public String getInstrumentGroupName() {
        return this.instrumentGroupName_;
    }

    public ByteString getInstrumentGroupNameBytes() {
        return ByteString.copyFromUtf8(this.instrumentGroupName_);
    }

    final void setInstrumentGroupName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 262144;
        this.instrumentGroupName_ = value;
    }

    final void clearInstrumentGroupName() {
        this.bitField0_ &= -262145;
        this.instrumentGroupName_ = getDefaultInstance().getInstrumentGroupName();
    }

    final void setInstrumentGroupNameBytes(ByteString value) {
        this.instrumentGroupName_ = value.toStringUtf8();
        this.bitField0_ |= 262144;
    }

    public static final int SESSION_INFO_ID_FIELD_NUMBER = 17;
    private int sessionInfoId_=0;

    public boolean hasSessionInfoId() {
        return (this.bitField0_ & 524288) != 0;
    }

    public int getSessionInfoId() {
        return this.sessionInfoId_;
    }

    final void setSessionInfoId(int value) {
        this.bitField0_ |= 524288;
        this.sessionInfoId_ = value;
    }

    final void clearSessionInfoId() {
        this.bitField0_ &= -524289;
        this.sessionInfoId_ = 0;
    }

    public static final int MIC_FIELD_NUMBER = 18;
    private String mic_=null;

    public boolean hasMic() {
        return (this.bitField0_ & 1048576) != 0;
    }

    public String getMic() {
        return this.mic_;
    }

    public ByteString getMicBytes() {
        return ByteString.copyFromUtf8(this.mic_);
    }

    final void setMic(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 1048576;
        this.mic_ = value;
    }

    final void clearMic() {
        this.bitField0_ &= -1048577;
        this.mic_ = getDefaultInstance().getMic();
    }

    final void setMicBytes(ByteString value) {
        this.mic_ = value.toStringUtf8();
        this.bitField0_ |= 1048576;
    }

    public static final int MIC_DESCRIPTION_FIELD_NUMBER = 44;
    private String micDescription_=null;

    public boolean hasMicDescription() {
        return (this.bitField0_ & 2097152) != 0;
    }

    public String getMicDescription() {
        return this.micDescription_;
    }

    public ByteString getMicDescriptionBytes() {
        return ByteString.copyFromUtf8(this.micDescription_);
    }

    final void setMicDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 2097152;
        this.micDescription_ = value;
    }

    final void clearMicDescription() {
        this.bitField0_ &= -2097153;
        this.micDescription_ = getDefaultInstance().getMicDescription();
    }

    final void setMicDescriptionBytes(ByteString value) {
        this.micDescription_ = value.toStringUtf8();
        this.bitField0_ |= 2097152;
    }

    public static final int MARKET_DATA_DELAY_FIELD_NUMBER = 20;
    private long marketDataDelay_=0L;

    public boolean hasMarketDataDelay() {
        return (this.bitField0_ & 4194304) != 0;
    }

    public long getMarketDataDelay() {
        return this.marketDataDelay_;
    }

    final void setMarketDataDelay(long value) {
        this.bitField0_ |= 4194304;
        this.marketDataDelay_ = value;
    }

    final void clearMarketDataDelay() {
        this.bitField0_ &= -4194305;
        this.marketDataDelay_ = 0L;
    }

    public static final int END_OF_DAY_DELAY_FIELD_NUMBER = 59;
    private long endOfDayDelay_=0L;

    public boolean hasEndOfDayDelay() {
        return (this.bitField0_ & 8388608) != 0;
    }

    public long getEndOfDayDelay() {
        return this.endOfDayDelay_;
    }

    final void setEndOfDayDelay(long value) {
        this.bitField0_ |= 8388608;
        this.endOfDayDelay_ = value;
    }

    final void clearEndOfDayDelay() {
        this.bitField0_ &= -8388609;
        this.endOfDayDelay_ = 0L;
    }

    public static final int SHORT_INSTRUMENT_GROUP_NAME_FIELD_NUMBER = 21;
    private String shortInstrumentGroupName_=null;

    public boolean hasShortInstrumentGroupName() {
        return (this.bitField0_ & 16777216) != 0;
    }

    public String getShortInstrumentGroupName() {
        return this.shortInstrumentGroupName_;
    }

    public ByteString getShortInstrumentGroupNameBytes() {
        return ByteString.copyFromUtf8(this.shortInstrumentGroupName_);
    }

    final void setShortInstrumentGroupName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 16777216;
        this.shortInstrumentGroupName_ = value;
    }

    final void clearShortInstrumentGroupName() {
        this.bitField0_ &= -16777217;
        this.shortInstrumentGroupName_ = getDefaultInstance().getShortInstrumentGroupName();
    }

    final void setShortInstrumentGroupNameBytes(ByteString value) {
        this.shortInstrumentGroupName_ = value.toStringUtf8();
        this.bitField0_ |= 16777216;
    }

    public static final int INSTRUMENT_GROUP_DESCRIPTION_FIELD_NUMBER = 22;
    private String instrumentGroupDescription_=null;

    public boolean hasInstrumentGroupDescription() {
        return (this.bitField0_ & 33554432) != 0;
    }

    public String getInstrumentGroupDescription() {
        return this.instrumentGroupDescription_;
    }

    public ByteString getInstrumentGroupDescriptionBytes() {
        return ByteString.copyFromUtf8(this.instrumentGroupDescription_);
    }

    final void setInstrumentGroupDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 33554432;
        this.instrumentGroupDescription_ = value;
    }

    final void clearInstrumentGroupDescription() {
        this.bitField0_ &= -33554433;
        this.instrumentGroupDescription_ = getDefaultInstance().getInstrumentGroupDescription();
    }

    final void setInstrumentGroupDescriptionBytes(ByteString value) {
        this.instrumentGroupDescription_ = value.toStringUtf8();
        this.bitField0_ |= 33554432;
    }

    public static final int TICK_SIZES_BY_PRICE_FIELD_NUMBER = 23;
    private Internal.ProtobufList<Metadata2$TickSizeByPrice> tickSizesByPrice_;

    public List<Metadata2$TickSizeByPrice> getTickSizesByPriceList() {
        return this.tickSizesByPrice_;
    }

    public List<? extends Metadata2$TickSizeByPriceOrBuilder> getTickSizesByPriceOrBuilderList() {
        return this.tickSizesByPrice_;
    }

    public int getTickSizesByPriceCount() {
        return this.tickSizesByPrice_.size();
    }

    public Metadata2$TickSizeByPrice getTickSizesByPrice(int index) {
        return this.tickSizesByPrice_.get(index);
    }

    public Metadata2$TickSizeByPriceOrBuilder getTickSizesByPriceOrBuilder(int index) {
        return this.tickSizesByPrice_.get(index);
    }

    private void ensureTickSizesByPriceIsMutable() {
        Internal.ProtobufList<Metadata2$TickSizeByPrice> tmp = this.tickSizesByPrice_;
        if (!tmp.isModifiable()) {
            this.tickSizesByPrice_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByPriceIsMutable();
        this.tickSizesByPrice_.set(index, value);
    }

    final void addTickSizesByPrice(Metadata2$TickSizeByPrice value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByPriceIsMutable();
        this.tickSizesByPrice_.add(value);
    }

    final void addTickSizesByPrice(int index, Metadata2$TickSizeByPrice value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByPriceIsMutable();
        this.tickSizesByPrice_.add(index, value);
    }

    final void addAllTickSizesByPrice(Iterable<? extends Metadata2$TickSizeByPrice> values) {
        ensureTickSizesByPriceIsMutable();
        AbstractMessageLite.addAll(values, this.tickSizesByPrice_);
    }

    final void clearTickSizesByPrice() {
        this.tickSizesByPrice_ = emptyProtobufList();
    }

    final void removeTickSizesByPrice(int index) {
        ensureTickSizesByPriceIsMutable();
        this.tickSizesByPrice_.remove(index);
    }

    public static final int TICK_SIZES_BY_DTE_FIELD_NUMBER = 24;
    private Internal.ProtobufList<Metadata2$TickSizeByDateTillExpiration> tickSizesByDte_;

    public List<Metadata2$TickSizeByDateTillExpiration> getTickSizesByDteList() {
        return this.tickSizesByDte_;
    }

    public List<? extends Metadata2$TickSizeByDateTillExpirationOrBuilder> getTickSizesByDteOrBuilderList() {
        return this.tickSizesByDte_;
    }

    public int getTickSizesByDteCount() {
        return this.tickSizesByDte_.size();
    }

    public Metadata2$TickSizeByDateTillExpiration getTickSizesByDte(int index) {
        return this.tickSizesByDte_.get(index);
    }

    public Metadata2$TickSizeByDateTillExpirationOrBuilder getTickSizesByDteOrBuilder(int index) {
        return this.tickSizesByDte_.get(index);
    }

    private void ensureTickSizesByDteIsMutable() {
        Internal.ProtobufList<Metadata2$TickSizeByDateTillExpiration> tmp = this.tickSizesByDte_;
        if (!tmp.isModifiable()) {
            this.tickSizesByDte_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByDteIsMutable();
        this.tickSizesByDte_.set(index, value);
    }

    final void addTickSizesByDte(Metadata2$TickSizeByDateTillExpiration value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByDteIsMutable();
        this.tickSizesByDte_.add(value);
    }

    final void addTickSizesByDte(int index, Metadata2$TickSizeByDateTillExpiration value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureTickSizesByDteIsMutable();
        this.tickSizesByDte_.add(index, value);
    }

    final void addAllTickSizesByDte(Iterable<? extends Metadata2$TickSizeByDateTillExpiration> values) {
        ensureTickSizesByDteIsMutable();
        AbstractMessageLite.addAll(values, this.tickSizesByDte_);
    }

    final void clearTickSizesByDte() {
        this.tickSizesByDte_ = emptyProtobufList();
    }

    final void removeTickSizesByDte(int index) {
        ensureTickSizesByDteIsMutable();
        this.tickSizesByDte_.remove(index);
    }

    public static final int TICK_SIZES_BY_DTE_ID_FIELD_NUMBER = 25;
    private int tickSizesByDteId_=0;

    public boolean hasTickSizesByDteId() {
        return (this.bitField0_ & 67108864) != 0;
    }

    public int getTickSizesByDteId() {
        return this.tickSizesByDteId_;
    }

    final void setTickSizesByDteId(int value) {
        this.bitField0_ |= 67108864;
        this.tickSizesByDteId_ = value;
    }

    final void clearTickSizesByDteId() {
        this.bitField0_ &= -67108865;
        this.tickSizesByDteId_ = 0;
    }

    public static final int STRIKE_FIELD_NUMBER = 26;
    private int strike_=0;

    public boolean hasStrike() {
        return (this.bitField0_ & 134217728) != 0;
    }

    public int getStrike() {
        return this.strike_;
    }

    final void setStrike(int value) {
        this.bitField0_ |= 134217728;
        this.strike_ = value;
    }

    final void clearStrike() {
        this.bitField0_ &= -134217729;
        this.strike_ = 0;
    }

    public static final int STRIKE_PRICE_FIELD_NUMBER = 27;
    private double strikePrice_=0;

    public boolean hasStrikePrice() {
        return (this.bitField0_ & 268435456) != 0;
    }

    public double getStrikePrice() {
        return this.strikePrice_;
    }

    final void setStrikePrice(double value) {
        this.bitField0_ |= 268435456;
        this.strikePrice_ = value;
    }

    final void clearStrikePrice() {
        this.bitField0_ &= -268435457;
        this.strikePrice_ = 0.0d;
    }

    public static final int DIALECT_ID_FIELD_NUMBER = 28;
    private String dialectId_=null;

    public boolean hasDialectId() {
        return (this.bitField0_ & 536870912) != 0;
    }

    public String getDialectId() {
        return this.dialectId_;
    }

    public ByteString getDialectIdBytes() {
        return ByteString.copyFromUtf8(this.dialectId_);
    }

    final void setDialectId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 536870912;
        this.dialectId_ = value;
    }

    final void clearDialectId() {
        this.bitField0_ &= -536870913;
        this.dialectId_ = getDefaultInstance().getDialectId();
    }

    final void setDialectIdBytes(ByteString value) {
        this.dialectId_ = value.toStringUtf8();
        this.bitField0_ |= 536870912;
    }

    public static final int COUNTRY_CODE_FIELD_NUMBER = 29;
    private String countryCode_=null;

    public boolean hasCountryCode() {
        return (this.bitField0_ & 1073741824) != 0;
    }

    public String getCountryCode() {
        return this.countryCode_;
    }

    public ByteString getCountryCodeBytes() {
        return ByteString.copyFromUtf8(this.countryCode_);
    }

    final void setCountryCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField0_ |= 1073741824;
        this.countryCode_ = value;
    }

    final void clearCountryCode() {
        this.bitField0_ &= -1073741825;
        this.countryCode_ = getDefaultInstance().getCountryCode();
    }

    final void setCountryCodeBytes(ByteString value) {
        this.countryCode_ = value.toStringUtf8();
        this.bitField0_ |= 1073741824;
    }

    public static final int STRATEGY_DEFINITION_FIELD_NUMBER = 30;
    private StrategyDefinition2$StrategyDefinition strategyDefinition_;

    public boolean hasStrategyDefinition() {
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    public StrategyDefinition2$StrategyDefinition getStrategyDefinition() {
        StrategyDefinition2$StrategyDefinition strategyDefinition = this.strategyDefinition_;
        return strategyDefinition == null ? StrategyDefinition2$StrategyDefinition.getDefaultInstance() : strategyDefinition;
    }

    final void setStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.strategyDefinition_ = value;
        this.bitField0_ |= Integer.MIN_VALUE;
    }

    final void mergeStrategyDefinition(StrategyDefinition2$StrategyDefinition value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.strategyDefinition_ == null || this.strategyDefinition_ == StrategyDefinition2$StrategyDefinition.getDefaultInstance()) {
            this.strategyDefinition_ = value;
        } else {
            this.strategyDefinition_ = StrategyDefinition2$StrategyDefinition.newBuilder(this.strategyDefinition_).mergeFrom(value).buildPartial();
        }
        this.bitField0_ |= Integer.MIN_VALUE;
    }

    final void clearStrategyDefinition() {
        this.strategyDefinition_ = null;
        this.bitField0_ &= Integer.MAX_VALUE;
    }

    public static final int CONTRACT_SIZE_FIELD_NUMBER = 31;
    private String contractSize_=null;

    public boolean hasContractSize() {
        return (this.bitField1_ & 1) != 0;
    }

    public String getContractSize() {
        return this.contractSize_;
    }

    public ByteString getContractSizeBytes() {
        return ByteString.copyFromUtf8(this.contractSize_);
    }

    final void setContractSize(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 1;
        this.contractSize_ = value;
    }

    final void clearContractSize() {
        this.bitField1_ &= -2;
        this.contractSize_ = getDefaultInstance().getContractSize();
    }

    final void setContractSizeBytes(ByteString value) {
        this.contractSize_ = value.toStringUtf8();
        this.bitField1_ |= 1;
    }

    public static final int POSITION_TRACKING_FIELD_NUMBER = 32;
    private int positionTracking_;

    public boolean hasPositionTracking() {
        return (this.bitField1_ & 2) != 0;
    }

    public int getPositionTracking() {
        return this.positionTracking_;
    }

    final void setPositionTracking(int value) {
        this.bitField1_ |= 2;
        this.positionTracking_ = value;
    }

    final void clearPositionTracking() {
        this.bitField1_ &= -3;
        this.positionTracking_ = 0;
    }

    public static final int SPECULATION_TYPE_REQUIRED_FIELD_NUMBER = 33;
    private boolean speculationTypeRequired_=false;

    public boolean hasSpeculationTypeRequired() {
        return (this.bitField1_ & 4) != 0;
    }

    public boolean getSpeculationTypeRequired() {
        return this.speculationTypeRequired_;
    }

    final void setSpeculationTypeRequired(boolean value) {
        this.bitField1_ |= 4;
        this.speculationTypeRequired_ = value;
    }

    final void clearSpeculationTypeRequired() {
        this.bitField1_ &= -5;
        this.speculationTypeRequired_ = false;
    }

    public static final int MATURITY_MONTH_YEAR_FIELD_NUMBER = 34;
    private String maturityMonthYear_=null;

    public boolean hasMaturityMonthYear() {
        return (this.bitField1_ & 8) != 0;
    }

    public String getMaturityMonthYear() {
        return this.maturityMonthYear_;
    }

    public ByteString getMaturityMonthYearBytes() {
        return ByteString.copyFromUtf8(this.maturityMonthYear_);
    }

    final void setMaturityMonthYear(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 8;
        this.maturityMonthYear_ = value;
    }

    final void clearMaturityMonthYear() {
        this.bitField1_ &= -9;
        this.maturityMonthYear_ = getDefaultInstance().getMaturityMonthYear();
    }

    final void setMaturityMonthYearBytes(ByteString value) {
        this.maturityMonthYear_ = value.toStringUtf8();
        this.bitField1_ |= 8;
    }

    public static final int MATURITY_DATE_FIELD_NUMBER = 53;
    private long maturityDate_=0L;

    public boolean hasMaturityDate() {
        return (this.bitField1_ & 16) != 0;
    }

    public long getMaturityDate() {
        return this.maturityDate_;
    }

    final void setMaturityDate(long value) {
        this.bitField1_ |= 16;
        this.maturityDate_ = value;
    }

    final void clearMaturityDate() {
        this.bitField1_ &= -17;
        this.maturityDate_ = 0L;
    }

    public static final int PRICE_DISPLAY_MODE_FIELD_NUMBER = 35;
    private int priceDisplayMode_=0;

    public boolean hasPriceDisplayMode() {
        return (this.bitField1_ & 32) != 0;
    }

    public Metadata2$PriceDisplayMode getPriceDisplayMode() {
        Metadata2$PriceDisplayMode result = Metadata2$PriceDisplayMode.forNumber(this.priceDisplayMode_);
        return result == null ? Metadata2$PriceDisplayMode.PRICE_DISPLAY_MODE_NUMERATOR : result;
    }

    final void setPriceDisplayMode(Metadata2$PriceDisplayMode value) {
        this.priceDisplayMode_ = value.getNumber();
        this.bitField1_ |= 32;
    }

    final void clearPriceDisplayMode() {
        this.bitField1_ &= -33;
        this.priceDisplayMode_ = 0;
    }

    public static final int DISCRETIONARY_PRICE_DISPLAY_MODE_FIELD_NUMBER = 38;
    private int discretionaryPriceDisplayMode_=0;

    public boolean hasDiscretionaryPriceDisplayMode() {
        return (this.bitField1_ & 64) != 0;
    }

    public Metadata2$PriceDisplayMode getDiscretionaryPriceDisplayMode() {
        Metadata2$PriceDisplayMode result = Metadata2$PriceDisplayMode.forNumber(this.discretionaryPriceDisplayMode_);
        return result == null ? Metadata2$PriceDisplayMode.PRICE_DISPLAY_MODE_NUMERATOR : result;
    }

    final void setDiscretionaryPriceDisplayMode(Metadata2$PriceDisplayMode value) {
        this.discretionaryPriceDisplayMode_ = value.getNumber();
        this.bitField1_ |= 64;
    }

    final void clearDiscretionaryPriceDisplayMode() {
        this.bitField1_ &= -65;
        this.discretionaryPriceDisplayMode_ = 0;
    }

    public static final int FOREIGN_CURRENCY_FIELD_NUMBER = 39;
    private String foreignCurrency_=null;

    public boolean hasForeignCurrency() {
        return (this.bitField1_ & 128) != 0;
    }

    public String getForeignCurrency() {
        return this.foreignCurrency_;
    }

    public ByteString getForeignCurrencyBytes() {
        return ByteString.copyFromUtf8(this.foreignCurrency_);
    }

    final void setForeignCurrency(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 128;
        this.foreignCurrency_ = value;
    }

    final void clearForeignCurrency() {
        this.bitField1_ &= -129;
        this.foreignCurrency_ = getDefaultInstance().getForeignCurrency();
    }

    final void setForeignCurrencyBytes(ByteString value) {
        this.foreignCurrency_ = value.toStringUtf8();
        this.bitField1_ |= 128;
    }

    public static final int VOLUME_SCALE_FIELD_NUMBER = 40;
    private DecimalProto$Decimal volumeScale_;

    public boolean hasVolumeScale() {
        return (this.bitField1_ & 256) != 0;
    }

    public DecimalProto$Decimal getVolumeScale() {
        DecimalProto$Decimal decimal = this.volumeScale_;
        return decimal == null ? DecimalProto$Decimal.getDefaultInstance() : decimal;
    }

    final void setVolumeScale(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.volumeScale_ = value;
        this.bitField1_ |= 256;
    }

    final void mergeVolumeScale(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.volumeScale_ == null || this.volumeScale_ == DecimalProto$Decimal.getDefaultInstance()) {
            this.volumeScale_ = value;
        } else {
            this.volumeScale_ = DecimalProto$Decimal.newBuilder(this.volumeScale_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 256;
    }

    final void clearVolumeScale() {
        this.volumeScale_ = null;
        this.bitField1_ &= -257;
    }

    public static final int VOLUME_DISPLAY_EXPONENT_FIELD_NUMBER = 41;
    private int volumeDisplayExponent_=0;

    public boolean hasVolumeDisplayExponent() {
        return (this.bitField1_ & 512) != 0;
    }

    public int getVolumeDisplayExponent() {
        return this.volumeDisplayExponent_;
    }

    final void setVolumeDisplayExponent(int value) {
        this.bitField1_ |= 512;
        this.volumeDisplayExponent_ = value;
    }

    final void clearVolumeDisplayExponent() {
        this.bitField1_ &= -513;
        this.volumeDisplayExponent_ = 0;
    }

    public static final int TRADE_SIZE_INCREMENT_FIELD_NUMBER = 42;
    private DecimalProto$Decimal tradeSizeIncrement_;

    public boolean hasTradeSizeIncrement() {
        return (this.bitField1_ & 1024) != 0;
    }

    public DecimalProto$Decimal getTradeSizeIncrement() {
        DecimalProto$Decimal decimal = this.tradeSizeIncrement_;
        return decimal == null ? DecimalProto$Decimal.getDefaultInstance() : decimal;
    }

    final void setTradeSizeIncrement(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.tradeSizeIncrement_ = value;
        this.bitField1_ |= 1024;
    }

    final void mergeTradeSizeIncrement(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.tradeSizeIncrement_ == null || this.tradeSizeIncrement_ == DecimalProto$Decimal.getDefaultInstance()) {
            this.tradeSizeIncrement_ = value;
        } else {
            this.tradeSizeIncrement_ = DecimalProto$Decimal.newBuilder(this.tradeSizeIncrement_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 1024;
    }

    final void clearTradeSizeIncrement() {
        this.tradeSizeIncrement_ = null;
        this.bitField1_ &= -1025;
    }

    public static final int HAS_INVERTED_PRICE_LADDER_FIELD_NUMBER = 60;
    private boolean hasInvertedPriceLadder_=false;

    public boolean hasHasInvertedPriceLadder() {
        return (this.bitField1_ & 2048) != 0;
    }

    public boolean getHasInvertedPriceLadder() {
        return this.hasInvertedPriceLadder_;
    }

    final void setHasInvertedPriceLadder(boolean value) {
        this.bitField1_ |= 2048;
        this.hasInvertedPriceLadder_ = value;
    }

    final void clearHasInvertedPriceLadder() {
        this.bitField1_ &= -2049;
        this.hasInvertedPriceLadder_ = false;
    }

    public static final int DOM_LADDER_COMPRESSION_RATIO_FIELD_NUMBER = 45;
    private int domLadderCompressionRatio_=0;

    public boolean hasDomLadderCompressionRatio() {
        return (this.bitField1_ & 4096) != 0;
    }

    public int getDomLadderCompressionRatio() {
        return this.domLadderCompressionRatio_;
    }

    final void setDomLadderCompressionRatio(int value) {
        this.bitField1_ |= 4096;
        this.domLadderCompressionRatio_ = value;
    }

    final void clearDomLadderCompressionRatio() {
        this.bitField1_ &= -4097;
        this.domLadderCompressionRatio_ = 0;
    }

    public static final int EXPECT_OFF_TICK_PRICES_FIELD_NUMBER = 46;
    private boolean expectOffTickPrices_=false;

    public boolean hasExpectOffTickPrices() {
        return (this.bitField1_ & 8192) != 0;
    }

    public boolean getExpectOffTickPrices() {
        return this.expectOffTickPrices_;
    }

    final void setExpectOffTickPrices(boolean value) {
        this.bitField1_ |= 8192;
        this.expectOffTickPrices_ = value;
    }

    final void clearExpectOffTickPrices() {
        this.bitField1_ &= -8193;
        this.expectOffTickPrices_ = false;
    }

    public static final int HAS_EXCHANGE_VOLUME_FIELD_NUMBER = 47;
    private boolean hasExchangeVolume_=true;

    public boolean hasHasExchangeVolume() {
        return (this.bitField1_ & 16384) != 0;
    }

    public boolean getHasExchangeVolume() {
        return this.hasExchangeVolume_;
    }

    final void setHasExchangeVolume(boolean value) {
        this.bitField1_ |= 16384;
        this.hasExchangeVolume_ = value;
    }

    final void clearHasExchangeVolume() {
        this.bitField1_ &= -16385;
        this.hasExchangeVolume_ = true;
    }

    public static final int HAS_YIELDS_FIELD_NUMBER = 61;
    private boolean hasYields_=false;

    public boolean hasHasYields() {
        return (this.bitField1_ & 32768) != 0;
    }

    public boolean getHasYields() {
        return this.hasYields_;
    }

    final void setHasYields(boolean value) {
        this.bitField1_ |= 32768;
        this.hasYields_ = value;
    }

    final void clearHasYields() {
        this.bitField1_ &= -32769;
        this.hasYields_ = false;
    }

    public static final int ISIN_FIELD_NUMBER = 48;
    private String isin_=null;

    public boolean hasIsin() {
        return (this.bitField1_ & 65536) != 0;
    }

    public String getIsin() {
        return this.isin_;
    }

    public ByteString getIsinBytes() {
        return ByteString.copyFromUtf8(this.isin_);
    }

    final void setIsin(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 65536;
        this.isin_ = value;
    }

    final void clearIsin() {
        this.bitField1_ &= -65537;
        this.isin_ = getDefaultInstance().getIsin();
    }

    final void setIsinBytes(ByteString value) {
        this.isin_ = value.toStringUtf8();
        this.bitField1_ |= 65536;
    }

    public static final int MAINTENANCE_MARGIN_FIELD_NUMBER = 49;
    private double maintenanceMargin_=0;

    public boolean hasMaintenanceMargin() {
        return (this.bitField1_ & 131072) != 0;
    }

    public double getMaintenanceMargin() {
        return this.maintenanceMargin_;
    }

    final void setMaintenanceMargin(double value) {
        this.bitField1_ |= 131072;
        this.maintenanceMargin_ = value;
    }

    final void clearMaintenanceMargin() {
        this.bitField1_ &= -131073;
        this.maintenanceMargin_ = 0.0d;
    }

    public static final int CONTRACT_SIZE_IN_UNITS_FIELD_NUMBER = 50;
    private DecimalProto$Decimal contractSizeInUnits_;

    public boolean hasContractSizeInUnits() {
        return (this.bitField1_ & 262144) != 0;
    }

    public DecimalProto$Decimal getContractSizeInUnits() {
        DecimalProto$Decimal decimal = this.contractSizeInUnits_;
        return decimal == null ? DecimalProto$Decimal.getDefaultInstance() : decimal;
    }

    final void setContractSizeInUnits(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.contractSizeInUnits_ = value;
        this.bitField1_ |= 262144;
    }

    final void mergeContractSizeInUnits(DecimalProto$Decimal value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.contractSizeInUnits_ == null || this.contractSizeInUnits_ == DecimalProto$Decimal.getDefaultInstance()) {
            this.contractSizeInUnits_ = value;
        } else {
            this.contractSizeInUnits_ = DecimalProto$Decimal.newBuilder(this.contractSizeInUnits_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 262144;
    }

    final void clearContractSizeInUnits() {
        this.contractSizeInUnits_ = null;
        this.bitField1_ &= -262145;
    }

    public static final int CONTRACT_SIZE_UNIT_FIELD_NUMBER = 51;
    private Shared1$Text contractSizeUnit_;

    public boolean hasContractSizeUnit() {
        return (this.bitField1_ & 524288) != 0;
    }

    public Shared1$Text getContractSizeUnit() {
        Shared1$Text text = this.contractSizeUnit_;
        return text == null ? Shared1$Text.getDefaultInstance() : text;
    }

    final void setContractSizeUnit(Shared1$Text value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.contractSizeUnit_ = value;
        this.bitField1_ |= 524288;
    }

    final void mergeContractSizeUnit(Shared1$Text value) {
        if (value == null) {
            throw new NullPointerException();
        } else if (this.contractSizeUnit_ == null || this.contractSizeUnit_ == Shared1$Text.getDefaultInstance()) {
            this.contractSizeUnit_ = value;
        } else {
            this.contractSizeUnit_ = Shared1$Text.newBuilder(this.contractSizeUnit_).mergeFrom(value).buildPartial();
        }
        this.bitField1_ |= 524288;
    }

    final void clearContractSizeUnit() {
        this.contractSizeUnit_ = null;
        this.bitField1_ &= -524289;
    }

    public static final int LAST_DELIVERY_DATE_FIELD_NUMBER = 52;
    private long lastDeliveryDate_=0L;

    public boolean hasLastDeliveryDate() {
        return (this.bitField1_ & 1048576) != 0;
    }

    public long getLastDeliveryDate() {
        return this.lastDeliveryDate_;
    }

    final void setLastDeliveryDate(long value) {
        this.bitField1_ |= 1048576;
        this.lastDeliveryDate_ = value;
    }

    final void clearLastDeliveryDate() {
        this.bitField1_ &= -1048577;
        this.lastDeliveryDate_ = 0L;
    }

    public static final int CONTRIBUTOR_PARAMETERS_FIELD_NUMBER = 54;
    private Internal.ProtobufList<MetadataAdmin2$ContributorParameters> contributorParameters_;

    public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
        return this.contributorParameters_;
    }

    public List<? extends MetadataAdmin2$ContributorParametersOrBuilder> getContributorParametersOrBuilderList() {
        return this.contributorParameters_;
    }

    public int getContributorParametersCount() {
        return this.contributorParameters_.size();
    }

    public MetadataAdmin2$ContributorParameters getContributorParameters(int index) {
        return this.contributorParameters_.get(index);
    }

    public MetadataAdmin2$ContributorParametersOrBuilder getContributorParametersOrBuilder(int index) {
        return this.contributorParameters_.get(index);
    }

    private void ensureContributorParametersIsMutable() {
        Internal.ProtobufList<MetadataAdmin2$ContributorParameters> tmp = this.contributorParameters_;
        if (!tmp.isModifiable()) {
            this.contributorParameters_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    final void setContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureContributorParametersIsMutable();
        this.contributorParameters_.set(index, value);
    }

    final void addContributorParameters(MetadataAdmin2$ContributorParameters value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureContributorParametersIsMutable();
        this.contributorParameters_.add(value);
    }

    final void addContributorParameters(int index, MetadataAdmin2$ContributorParameters value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureContributorParametersIsMutable();
        this.contributorParameters_.add(index, value);
    }

    final void addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> values) {
        ensureContributorParametersIsMutable();
        AbstractMessageLite.addAll(values, this.contributorParameters_);
    }

    final void clearContributorParameters() {
        this.contributorParameters_ = emptyProtobufList();
    }

    final void removeContributorParameters(int index) {
        ensureContributorParametersIsMutable();
        this.contributorParameters_.remove(index);
    }

    public static final int PERIOD_TYPE_FIELD_NUMBER = 55;
    private int periodType_;

    public boolean hasPeriodType() {
        return (this.bitField1_ & 2097152) != 0;
    }

    public int getPeriodType() {
        return this.periodType_;
    }

    final void setPeriodType(int value) {
        this.bitField1_ |= 2097152;
        this.periodType_ = value;
    }

    final void clearPeriodType() {
        this.bitField1_ &= -2097153;
        this.periodType_ = 0;
    }

    public static final int PERIOD_VALUE_FIELD_NUMBER = 56;
    private int periodValue_=0;

    public boolean hasPeriodValue() {
        return (this.bitField1_ & 4194304) != 0;
    }

    public int getPeriodValue() {
        return this.periodValue_;
    }

    final void setPeriodValue(int value) {
        this.bitField1_ |= 4194304;
        this.periodValue_ = value;
    }

    final void clearPeriodValue() {
        this.bitField1_ &= -4194305;
        this.periodValue_ = 0;
    }

    public static final int SYMBOL_ID_FIELD_NUMBER = 57;
    private String symbolId_=null;

    public boolean hasSymbolId() {
        return (this.bitField1_ & 8388608) != 0;
    }

    public String getSymbolId() {
        return this.symbolId_;
    }

    public ByteString getSymbolIdBytes() {
        return ByteString.copyFromUtf8(this.symbolId_);
    }

    final void setSymbolId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 8388608;
        this.symbolId_ = value;
    }

    final void clearSymbolId() {
        this.bitField1_ &= -8388609;
        this.symbolId_ = getDefaultInstance().getSymbolId();
    }

    final void setSymbolIdBytes(ByteString value) {
        this.symbolId_ = value.toStringUtf8();
        this.bitField1_ |= 8388608;
    }

    public static final int DELETED_FIELD_NUMBER = 58;
    private boolean deleted_=false;

    public boolean hasDeleted() {
        return (this.bitField1_ & 16777216) != 0;
    }

    public boolean getDeleted() {
        return this.deleted_;
    }

    final void setDeleted(boolean value) {
        this.bitField1_ |= 16777216;
        this.deleted_ = value;
    }

    final void clearDeleted() {
        this.bitField1_ &= -16777217;
        this.deleted_ = false;
    }

    public static final int CONTRIBUTOR_GROUP_ID_FIELD_NUMBER = 62;
    private int contributorGroupId_=0;

    public boolean hasContributorGroupId() {
        return (this.bitField1_ & 33554432) != 0;
    }

    public int getContributorGroupId() {
        return this.contributorGroupId_;
    }

    final void setContributorGroupId(int value) {
        this.bitField1_ |= 33554432;
        this.contributorGroupId_ = value;
    }

    final void clearContributorGroupId() {
        this.bitField1_ &= -33554433;
        this.contributorGroupId_ = 0;
    }

    public static final int ISSUER_FIELD_NUMBER = 66;
    private String issuer_=null;

    public boolean hasIssuer() {
        return (this.bitField1_ & 67108864) != 0;
    }

    public String getIssuer() {
        return this.issuer_;
    }

    public ByteString getIssuerBytes() {
        return ByteString.copyFromUtf8(this.issuer_);
    }

    final void setIssuer(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 67108864;
        this.issuer_ = value;
    }

    final void clearIssuer() {
        this.bitField1_ &= -67108865;
        this.issuer_ = getDefaultInstance().getIssuer();
    }

    final void setIssuerBytes(ByteString value) {
        this.issuer_ = value.toStringUtf8();
        this.bitField1_ |= 67108864;
    }

    public static final int OPTION_MATURITY_ID_FIELD_NUMBER = 67;
    private String optionMaturityId_=null;

    public boolean hasOptionMaturityId() {
        return (this.bitField1_ & 134217728) != 0;
    }

    public String getOptionMaturityId() {
        return this.optionMaturityId_;
    }

    public ByteString getOptionMaturityIdBytes() {
        return ByteString.copyFromUtf8(this.optionMaturityId_);
    }

    final void setOptionMaturityId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField1_ |= 134217728;
        this.optionMaturityId_ = value;
    }

    final void clearOptionMaturityId() {
        this.bitField1_ &= -134217729;
        this.optionMaturityId_ = getDefaultInstance().getOptionMaturityId();
    }

    final void setOptionMaturityIdBytes(ByteString value) {
        this.optionMaturityId_ = value.toStringUtf8();
        this.bitField1_ |= 134217728;
    }

    public static Metadata2$ContractMetadata parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadata parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadata parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadata parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Metadata2$ContractMetadata parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Metadata2$ContractMetadata parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadata parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadata parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadata parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadata parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Metadata2$ContractMetadata parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Metadata2$ContractMetadata$Builder newBuilder() {
        return (Metadata2$ContractMetadata$Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Metadata2$ContractMetadata$Builder newBuilder(Metadata2$ContractMetadata prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    private byte memoizedIsInitialized = 2;
    static final Metadata2$ContractMetadata DEFAULT_INSTANCE;
    private static volatile Parser<Metadata2$ContractMetadata> PARSER;

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Metadata2$ContractMetadata();
            case NEW_BUILDER:
                return new Metadata2$ContractMetadata$Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0001?\u0000\u0002\u0001C?\u0000\u0003\u0014\u0001\u150b\u0000\u0002\u1508\u0001\u0003\u1500\u0002\u0004\u150b\u0003\u0005\u1508\u0005\u0006\u1508\u0007\u0007\u1500\b\b\u1508\n\t\u1500\u000b\n\u1508\f\u000b\u1007\r\f\u1010\u000e\r\u1010\u000f\u000e\u1008\u0010\u000f\u100b\u0011\u0010\u1508\u0012\u0011\u150f\u0013\u0012\u1008\u0014\u0014\u1010\u0016\u0015\u1508\u0018\u0016\u1508\u0019\u0017\u041b\u0018\u041b\u0019\u100b\u001a\u001a\u100f\u001b\u001b\u1000\u001c\u001c\u1008\u001d\u001d\u1508\u001e\u001e\u1409\u001f\u001f\u1008  \u100b!!\u1007\"\"\u1008##\u100c%$\u1000\t%\u100b\u0004&\u100c&'\u1008'(\u1009()\u100f)*\u1009*+\u1008\u0006,\u1008\u0015-\u100b,.\u1007-/\u1007.0\u100801\u100012\u100923\u140934\u101045\u1010$6\u041b7\u100b58\u100b69\u10087:\u10078;\u1010\u0017<\u1007+=\u1007/>\u100f9B\u1008:C\u1008;", new Object[]{"bitField0_", "bitField1_", "contractId_", "contractSymbol_", "correctPriceScale_", "displayPriceScale_", "description_", "title_", "tickSize_", "currency_", "tickValue_", "cfiCode_", "isMostActive_", "lastTradingDate_", "firstNoticeDate_", "underlyingContractSymbol_", "marginStyle_", "instrumentGroupName_", "sessionInfoId_", "mic_", "marketDataDelay_", "shortInstrumentGroupName_", "instrumentGroupDescription_", "tickSizesByPrice_", Metadata2$TickSizeByPrice.class, "tickSizesByDte_", Metadata2$TickSizeByDateTillExpiration.class, "tickSizesByDteId_", "strike_", "strikePrice_", "dialectId_", "countryCode_", "strategyDefinition_", "contractSize_", "positionTracking_", "speculationTypeRequired_", "maturityMonthYear_", "priceDisplayMode_", Metadata2$PriceDisplayMode.internalGetVerifier(), "discretionaryTickSize_", "discretionaryDisplayPriceScale_", "discretionaryPriceDisplayMode_", Metadata2$PriceDisplayMode.internalGetVerifier(), "foreignCurrency_", "volumeScale_", "volumeDisplayExponent_", "tradeSizeIncrement_", "extendedDescription_", "micDescription_", "domLadderCompressionRatio_", "expectOffTickPrices_", "hasExchangeVolume_", "isin_", "maintenanceMargin_", "contractSizeInUnits_", "contractSizeUnit_", "lastDeliveryDate_", "maturityDate_", "contributorParameters_", MetadataAdmin2$ContributorParameters.class, "periodType_", "periodValue_", "symbolId_", "deleted_", "endOfDayDelay_", "hasInvertedPriceLadder_", "hasYields_", "contributorGroupId_", "issuer_", "optionMaturityId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Metadata2$ContractMetadata> parser = PARSER;
                if (parser == null) {
                    synchronized (Metadata2$ContractMetadata.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf(this.memoizedIsInitialized);
            case SET_MEMOIZED_IS_INITIALIZED:
                this.memoizedIsInitialized = arg0 == null ? (byte) 0 : 1;
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Metadata2$ContractMetadata defaultInstance = new Metadata2$ContractMetadata();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Metadata2$ContractMetadata.class, defaultInstance);
    }

    public static Metadata2$ContractMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Metadata2$ContractMetadata> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
