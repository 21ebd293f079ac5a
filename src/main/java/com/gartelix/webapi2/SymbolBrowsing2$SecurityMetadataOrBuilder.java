/*
 * Read-only accessors implemented by SymbolBrowsing2$SecurityMetadata: each optional field pairs a
 * has method, which reads its presence bit, with a getter; string fields add a UTF-8 ByteString
 * form.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface SymbolBrowsing2$SecurityMetadataOrBuilder
extends MessageLiteOrBuilder {
    public boolean hasSecurityId();

    public String getSecurityId();

    public ByteString getSecurityIdBytes();

    public boolean hasCfiCode();

    public String getCfiCode();

    public ByteString getCfiCodeBytes();

    public boolean hasCurrency();

    public String getCurrency();

    public ByteString getCurrencyBytes();

    public boolean hasTickSize();

    public double getTickSize();

    public boolean hasTickValue();

    public double getTickValue();

    public boolean hasPeriodType();

    public int getPeriodType();

    public boolean hasPeriodValue();

    public int getPeriodValue();

    /**
     * The implementation returns the Decimal default instance when unset, never null, so only this
     * tells unset from default.
     */
    public boolean hasContractSizeInUnits();

    public DecimalProto$Decimal getContractSizeInUnits();

    public boolean hasContractSizeUnit();

    public Shared1$Text getContractSizeUnit();

    /**
     * Repeated field, so no has method; an empty list means no entries.
     */
    public List<MetadataAdmin2$ContributorParameters> getContributorParametersList();

    /**
     * The index must be below getContributorParametersCount().
     */
    public MetadataAdmin2$ContributorParameters getContributorParameters(int index);

    public int getContributorParametersCount();

    public boolean hasSymbolId();

    public String getSymbolId();

    public ByteString getSymbolIdBytes();
}
