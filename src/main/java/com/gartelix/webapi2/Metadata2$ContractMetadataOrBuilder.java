/*
 * Read-only accessor contract for a protobuf-lite contract metadata record. It extends
 * MessageLiteOrBuilder, so a built message and a builder in progress can both be read through the
 * same calls. Each single-valued field has a has method that reports presence and a getter for its
 * value, and string fields add a Bytes form. The three repeated fields instead expose a whole-list
 * view, an indexed getter and a count.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Metadata2$ContractMetadataOrBuilder extends MessageLiteOrBuilder {
    /**
     * A getter alone cannot tell an unset field from one set to zero, false or empty text, so
     * callers test hasContractId before trusting getContractId.
     */
    boolean hasContractId();
    int getContractId();

    boolean hasContractSymbol();
    String getContractSymbol();
    /**
     * Returns the same text as getContractSymbol in its encoded byte form, as protobuf string
     * fields do, which lets callers pass the value on without decoding it.
     */
    ByteString getContractSymbolBytes();

    boolean hasCorrectPriceScale();
    double getCorrectPriceScale();

    boolean hasDisplayPriceScale();
    int getDisplayPriceScale();

    boolean hasDiscretionaryDisplayPriceScale();
    int getDiscretionaryDisplayPriceScale();

    boolean hasDescription();
    String getDescription();
    ByteString getDescriptionBytes();

    boolean hasExtendedDescription();
    String getExtendedDescription();
    ByteString getExtendedDescriptionBytes();

    boolean hasTitle();
    String getTitle();
    ByteString getTitleBytes();

    boolean hasTickSize();
    double getTickSize();

    boolean hasDiscretionaryTickSize();
    double getDiscretionaryTickSize();

    boolean hasCurrency();
    String getCurrency();
    ByteString getCurrencyBytes();

    boolean hasTickValue();
    double getTickValue();

    boolean hasCfiCode();
    String getCfiCode();
    ByteString getCfiCodeBytes();

    boolean hasIsMostActive();
    boolean getIsMostActive();

    boolean hasLastTradingDate();
    long getLastTradingDate();

    boolean hasFirstNoticeDate();
    long getFirstNoticeDate();

    boolean hasUnderlyingContractSymbol();
    String getUnderlyingContractSymbol();
    ByteString getUnderlyingContractSymbolBytes();

    boolean hasMarginStyle();
    int getMarginStyle();

    boolean hasInstrumentGroupName();
    String getInstrumentGroupName();
    ByteString getInstrumentGroupNameBytes();

    boolean hasSessionInfoId();
    int getSessionInfoId();

    boolean hasMic();
    String getMic();
    ByteString getMicBytes();

    boolean hasMicDescription();
    String getMicDescription();
    ByteString getMicDescriptionBytes();

    boolean hasMarketDataDelay();
    long getMarketDataDelay();

    boolean hasEndOfDayDelay();
    long getEndOfDayDelay();

    boolean hasShortInstrumentGroupName();
    String getShortInstrumentGroupName();
    ByteString getShortInstrumentGroupNameBytes();

    boolean hasInstrumentGroupDescription();
    String getInstrumentGroupDescription();
    ByteString getInstrumentGroupDescriptionBytes();

    /**
     * Repeated fields have no has method, so absence shows as an empty list;
     * getTickSizesByPrice(index) accepts indexes from 0 to getTickSizesByPriceCount() minus one.
     */
    List getTickSizesByPriceList();
    Metadata2$TickSizeByPrice getTickSizesByPrice(int index);
    int getTickSizesByPriceCount();

    List getTickSizesByDteList();
    Metadata2$TickSizeByDateTillExpiration getTickSizesByDte(int index);
    int getTickSizesByDteCount();

    /**
     * This single integer sits beside the repeated tick-size-by-DTE list but has its own presence
     * bit, so it can be present while that list is empty.
     */
    boolean hasTickSizesByDteId();
    int getTickSizesByDteId();

    boolean hasStrike();
    int getStrike();

    boolean hasStrikePrice();
    double getStrikePrice();

    boolean hasDialectId();
    String getDialectId();
    ByteString getDialectIdBytes();

    boolean hasCountryCode();
    String getCountryCode();
    ByteString getCountryCodeBytes();

    boolean hasStrategyDefinition();
    /**
     * Nested message fields are read through a has method because the getter still returns a
     * message when none was set.
     */
    StrategyDefinition2$StrategyDefinition getStrategyDefinition();

    boolean hasContractSize();
    String getContractSize();
    ByteString getContractSizeBytes();

    boolean hasPositionTracking();
    int getPositionTracking();

    boolean hasSpeculationTypeRequired();
    boolean getSpeculationTypeRequired();

    boolean hasMaturityMonthYear();
    String getMaturityMonthYear();
    ByteString getMaturityMonthYearBytes();

    boolean hasMaturityDate();
    long getMaturityDate();

    boolean hasPriceDisplayMode();
    /**
     * Two fields share the Metadata2$PriceDisplayMode enum, one regular and one discretionary, and
     * each keeps its own presence.
     */
    Metadata2$PriceDisplayMode getPriceDisplayMode();

    boolean hasDiscretionaryPriceDisplayMode();
    Metadata2$PriceDisplayMode getDiscretionaryPriceDisplayMode();

    boolean hasForeignCurrency();
    String getForeignCurrency();
    ByteString getForeignCurrencyBytes();

    boolean hasVolumeScale();
    /**
     * Decimal-typed fields such as this one arrive as DecimalProto$Decimal messages rather than
     * double.
     */
    DecimalProto$Decimal getVolumeScale();

    boolean hasVolumeDisplayExponent();
    int getVolumeDisplayExponent();

    boolean hasTradeSizeIncrement();
    DecimalProto$Decimal getTradeSizeIncrement();

    /**
     * Field names that start with Has get a doubled prefix on the presence method.
     * hasHasInvertedPriceLadder tells whether the flag was sent, and getHasInvertedPriceLadder
     * gives its value.
     */
    boolean hasHasInvertedPriceLadder();
    boolean getHasInvertedPriceLadder();

    boolean hasDomLadderCompressionRatio();
    int getDomLadderCompressionRatio();

    boolean hasExpectOffTickPrices();
    boolean getExpectOffTickPrices();

    boolean hasHasExchangeVolume();
    boolean getHasExchangeVolume();

    boolean hasHasYields();
    boolean getHasYields();

    boolean hasIsin();
    String getIsin();
    ByteString getIsinBytes();

    boolean hasMaintenanceMargin();
    double getMaintenanceMargin();

    boolean hasContractSizeInUnits();
    DecimalProto$Decimal getContractSizeInUnits();

    boolean hasContractSizeUnit();
    Shared1$Text getContractSizeUnit();

    boolean hasLastDeliveryDate();
    long getLastDeliveryDate();

    List getContributorParametersList();
    MetadataAdmin2$ContributorParameters getContributorParameters(int index);
    int getContributorParametersCount();

    boolean hasPeriodType();
    int getPeriodType();

    boolean hasPeriodValue();
    int getPeriodValue();

    boolean hasSymbolId();
    String getSymbolId();
    ByteString getSymbolIdBytes();

    boolean hasDeleted();
    boolean getDeleted();

    boolean hasContributorGroupId();
    int getContributorGroupId();

    boolean hasIssuer();
    String getIssuer();
    ByteString getIssuerBytes();

    boolean hasOptionMaturityId();
    String getOptionMaturityId();
    ByteString getOptionMaturityIdBytes();
}
