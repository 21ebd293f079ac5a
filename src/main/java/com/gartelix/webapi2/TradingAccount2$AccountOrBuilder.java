/*
 * Read-only accessors shared by the Account message and its builder, so callers can read either
 * one. Each singular field pairs a has-check with a getter. In Account, the has-check reads that
 * field's bit in bitField0_.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradingAccount2$AccountOrBuilder extends MessageLiteOrBuilder {
    public boolean hasAccountId();

    public int getAccountId();

    public boolean hasBrokerageAccountId();

    public String getBrokerageAccountId();

    public ByteString getBrokerageAccountIdBytes();

    public boolean hasName();

    public String getName();

    public ByteString getNameBytes();

    public boolean hasLastStatementDate();

    public long getLastStatementDate();

    public boolean hasIsViewOnly();

    public boolean getIsViewOnly();

    public boolean hasIsUnauthorized();

    public boolean getIsUnauthorized();

    public boolean hasReserved1();

    public long getReserved1();

    public boolean hasAccountConnectionStatus();

    public int getAccountConnectionStatus();

    public boolean hasAccountConnectionStatusUtcTimestamp();

    /**
     * In Account this never returns null. An unset value yields the Timestamp default instance, so
     * use the has method to detect absence.
     */
    public TimestampProto$Timestamp getAccountConnectionStatusUtcTimestamp();

    /**
     * This is a repeated field with no has method, so an empty list means no entries.
     */
    public List getContributorIdsList();

    public int getContributorIdsCount();

    public String getContributorIds(int index);

    public ByteString getContributorIdsBytes(int index);

    public boolean hasPreTradeMidMarketMarkRequired();

    public boolean getPreTradeMidMarketMarkRequired();
}
