/*
 * Builds a TradingAccount2$Account for the protobuf lite runtime by forwarding each call to the
 * wrapped message held in the inherited instance field. Reads such as has, get and count go
 * straight to that message without copying. Every set, clear, add and merge first calls
 * copyOnWrite, then delegates, then returns this so calls can be chained. The fields covered are
 * ints, longs, booleans, two strings with ByteString variants, a nested timestamp message and a
 * repeated list of contributor ids. Setters may be called in any order before the inherited build.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class TradingAccount2$Account$Builder extends Builder
		implements TradingAccount2$AccountOrBuilder {
	/**
	 * Package-private, so callers cannot construct it directly. The superclass is seeded with the
	 * shared DEFAULT_INSTANCE, so until a setter runs every getter reflects that default message.
	 */
	TradingAccount2$Account$Builder() {
		super(TradingAccount2$Account.DEFAULT_INSTANCE);
	}

	/**
	 * Presence is reported apart from the value, so use this rather than comparing getAccountId
	 * with a default to tell an explicit value from an unset field.
	 */
	@Override
	public boolean hasAccountId() {
		return ((TradingAccount2$Account) this.instance).hasAccountId();
	}

	@Override
	public int getAccountId() {
		return ((TradingAccount2$Account) this.instance).getAccountId();
	}

	public TradingAccount2$Account$Builder setAccountId(int value) {
		// copyOnWrite must come before the mutation. In the protobuf lite runtime it clones the
		// wrapped message if build has already handed it out, so messages built earlier keep their
		// values; skipping it would change them after the fact.
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setAccountId(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearAccountId() {
		// Clearing also goes through copyOnWrite, since it mutates the same wrapped instance a
		// setter would.
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearAccountId();
		return this;
	}

	@Override
	public boolean hasBrokerageAccountId() {
		return ((TradingAccount2$Account) this.instance).hasBrokerageAccountId();
	}

	@Override
	public String getBrokerageAccountId() {
		return ((TradingAccount2$Account) this.instance).getBrokerageAccountId();
	}

	/**
	 * Gives the same field as getBrokerageAccountId, but as the UTF-8 bytes protobuf uses for
	 * strings rather than as a Java String.
	 */
	@Override
	public ByteString getBrokerageAccountIdBytes() {
		return ((TradingAccount2$Account) this.instance).getBrokerageAccountIdBytes();
	}

	public TradingAccount2$Account$Builder setBrokerageAccountId(String value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setBrokerageAccountId(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearBrokerageAccountId() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearBrokerageAccountId();
		return this;
	}

	/**
	 * Byte-level counterpart of setBrokerageAccountId; both write the one field, so whichever is
	 * called last wins.
	 */
	public TradingAccount2$Account$Builder setBrokerageAccountIdBytes(ByteString value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setBrokerageAccountIdBytes(value);
		return this;
	}

	@Override
	public boolean hasName() {
		return ((TradingAccount2$Account) this.instance).hasName();
	}

	@Override
	public String getName() {
		return ((TradingAccount2$Account) this.instance).getName();
	}

	@Override
	public ByteString getNameBytes() {
		return ((TradingAccount2$Account) this.instance).getNameBytes();
	}

	public TradingAccount2$Account$Builder setName(String value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setName(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearName() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearName();
		return this;
	}

	/**
	 * Writes the same field as setName, so calling setName("a") then setNameBytes with other bytes
	 * leaves the bytes in place.
	 */
	public TradingAccount2$Account$Builder setNameBytes(ByteString value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setNameBytes(value);
		return this;
	}

	@Override
	public boolean hasLastStatementDate() {
		return ((TradingAccount2$Account) this.instance).hasLastStatementDate();
	}

	/**
	 * Returned as a raw long with no unit or range conversion in this builder; callers apply
	 * whatever encoding the message defines.
	 */
	@Override
	public long getLastStatementDate() {
		return ((TradingAccount2$Account) this.instance).getLastStatementDate();
	}

	public TradingAccount2$Account$Builder setLastStatementDate(long value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setLastStatementDate(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearLastStatementDate() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearLastStatementDate();
		return this;
	}

	@Override
	public boolean hasIsViewOnly() {
		return ((TradingAccount2$Account) this.instance).hasIsViewOnly();
	}

	@Override
	public boolean getIsViewOnly() {
		return ((TradingAccount2$Account) this.instance).getIsViewOnly();
	}

	public TradingAccount2$Account$Builder setIsViewOnly(boolean value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setIsViewOnly(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearIsViewOnly() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearIsViewOnly();
		return this;
	}

	@Override
	public boolean hasIsUnauthorized() {
		return ((TradingAccount2$Account) this.instance).hasIsUnauthorized();
	}

	@Override
	public boolean getIsUnauthorized() {
		return ((TradingAccount2$Account) this.instance).getIsUnauthorized();
	}

	public TradingAccount2$Account$Builder setIsUnauthorized(boolean value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setIsUnauthorized(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearIsUnauthorized() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearIsUnauthorized();
		return this;
	}

	@Override
	public boolean hasReserved1() {
		return ((TradingAccount2$Account) this.instance).hasReserved1();
	}

	@Override
	public long getReserved1() {
		return ((TradingAccount2$Account) this.instance).getReserved1();
	}

	public TradingAccount2$Account$Builder setReserved1(long value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setReserved1(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearReserved1() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearReserved1();
		return this;
	}

	@Override
	public boolean hasAccountConnectionStatus() {
		return ((TradingAccount2$Account) this.instance).hasAccountConnectionStatus();
	}

	@Override
	public int getAccountConnectionStatus() {
		// Returned as a plain int; this builder maps it to no enum and passes any int given to
		// setAccountConnectionStatus through without checking it.
		return ((TradingAccount2$Account) this.instance).getAccountConnectionStatus();
	}

	public TradingAccount2$Account$Builder setAccountConnectionStatus(int value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setAccountConnectionStatus(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearAccountConnectionStatus() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearAccountConnectionStatus();
		return this;
	}

	@Override
	public boolean hasAccountConnectionStatusUtcTimestamp() {
		return ((TradingAccount2$Account) this.instance).hasAccountConnectionStatusUtcTimestamp();
	}

	@Override
	public TimestampProto$Timestamp getAccountConnectionStatusUtcTimestamp() {
		return ((TradingAccount2$Account) this.instance).getAccountConnectionStatusUtcTimestamp();
	}

	public TradingAccount2$Account$Builder setAccountConnectionStatusUtcTimestamp(
			TimestampProto$Timestamp value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance)
				.setAccountConnectionStatusUtcTimestamp(value);
		return this;
	}

	/**
	 * Calls build on builderForValue once, at this moment, and stores that result. Later edits to
	 * builderForValue are not seen here unless this setter is called again.
	 */
	public TradingAccount2$Account$Builder setAccountConnectionStatusUtcTimestamp(
			TimestampProto$Timestamp$Builder builderForValue) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance)
				.setAccountConnectionStatusUtcTimestamp(builderForValue
						.build());
		return this;
	}

	/**
	 * Unlike the two setters, this delegates to the message's merge method instead of replacing
	 * the nested timestamp outright.
	 */
	public TradingAccount2$Account$Builder mergeAccountConnectionStatusUtcTimestamp(
			TimestampProto$Timestamp value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance)
				.mergeAccountConnectionStatusUtcTimestamp(value);
		return this;
	}

	public TradingAccount2$Account$Builder clearAccountConnectionStatusUtcTimestamp() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance)
				.clearAccountConnectionStatusUtcTimestamp();
		return this;
	}

	/**
	 * Collections.unmodifiableList returns a read-only view, so add or set on the returned list
	 * throws UnsupportedOperationException. Changes must go through this builder's add, set and
	 * clear methods so that copyOnWrite runs first.
	 */
	@Override
	public List getContributorIdsList() {
		return Collections
				.unmodifiableList(((TradingAccount2$Account) this.instance).getContributorIdsList());
	}

	@Override
	public int getContributorIdsCount() {
		return ((TradingAccount2$Account) this.instance).getContributorIdsCount();
	}

	/**
	 * Valid indexes run from 0 to getContributorIdsCount() minus one, for example 0 to 2 after
	 * three ids have been added; the index is passed on unchecked here.
	 */
	@Override
	public String getContributorIds(int index) {
		return ((TradingAccount2$Account) this.instance).getContributorIds(index);
	}

	@Override
	public ByteString getContributorIdsBytes(int index) {
		return ((TradingAccount2$Account) this.instance).getContributorIdsBytes(index);
	}

	/**
	 * Replaces the element at index in place, leaving the count unchanged, unlike
	 * addContributorIds which grows the list.
	 */
	public TradingAccount2$Account$Builder setContributorIds(int index, String value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setContributorIds(index, value);
		return this;
	}

	/**
	 * Appends to the end, so with ids a and b already present, addContributorIds("c") leaves c at
	 * index 2 and the count at 3.
	 */
	public TradingAccount2$Account$Builder addContributorIds(String value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).addContributorIds(value);
		return this;
	}

	/**
	 * One copyOnWrite call covers the whole batch, after which every element of values is handed
	 * to the message.
	 */
	public TradingAccount2$Account$Builder addAllContributorIds(Iterable values) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).addAllContributorIds(values);
		return this;
	}

	public TradingAccount2$Account$Builder clearContributorIds() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearContributorIds();
		return this;
	}

	/**
	 * Appends raw bytes as a new element, the byte-level twin of addContributorIds; elements from
	 * either method share one list and one index range.
	 */
	public TradingAccount2$Account$Builder addContributorIdsBytes(ByteString value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).addContributorIdsBytes(value);
		return this;
	}

	@Override
	public boolean hasPreTradeMidMarketMarkRequired() {
		return ((TradingAccount2$Account) this.instance).hasPreTradeMidMarketMarkRequired();
	}

	@Override
	public boolean getPreTradeMidMarketMarkRequired() {
		return ((TradingAccount2$Account) this.instance).getPreTradeMidMarketMarkRequired();
	}

	public TradingAccount2$Account$Builder setPreTradeMidMarketMarkRequired(boolean value) {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).setPreTradeMidMarketMarkRequired(value);
		return this;
	}

	/**
	 * Clears through the same copyOnWrite step as the setter, so a message built before this call
	 * keeps its flag.
	 */
	public TradingAccount2$Account$Builder clearPreTradeMidMarketMarkRequired() {
		this.copyOnWrite();
		((TradingAccount2$Account) this.instance).clearPreTradeMidMarketMarkRequired();
		return this;
	}
}
