/*
 * Mutable builder for an Otc1$HedgeBalanceDetails message that holds a key, a deleted flag, two
 * Decimal balances and a contract symbol. Each getter reads straight from the wrapped instance.
 * Each mutator first calls copyOnWrite(), so it never edits an instance that build() has already
 * handed out, then passes the change to the message's package-private setter and returns this for
 * chaining. Presence is kept as bits in the message's bitField0_.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite;

public final class Otc1$HedgeBalanceDetails$Builder extends GeneratedMessageLite.Builder
    implements Otc1$HedgeBalanceDetailsOrBuilder {
/**
 * Reached through newBuilder(), whose NEW_BUILDER case calls this constructor, so editing starts
 * from the shared default instance, which copyOnWrite() copies before the first change.
 */
Otc1$HedgeBalanceDetails$Builder() {
  super(Otc1$HedgeBalanceDetails.DEFAULT_INSTANCE);
}

@Override
public boolean hasHedgeBalanceKey() {
return ((Otc1$HedgeBalanceDetails) instance).hasHedgeBalanceKey();
}
@Override
public Otc1$HedgeBalanceKey getHedgeBalanceKey() {
return ((Otc1$HedgeBalanceDetails) instance).getHedgeBalanceKey();
}
public Otc1$HedgeBalanceDetails$Builder setHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    // A null value throws NullPointerException from value.getClass() in the message's setter, and
    // a non-null value sets presence bit 0x1.
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setHedgeBalanceKey(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder setHedgeBalanceKey(
    Otc1$HedgeBalanceKey$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setHedgeBalanceKey(builderForValue.build());
    return this;
}
public Otc1$HedgeBalanceDetails$Builder mergeHedgeBalanceKey(Otc1$HedgeBalanceKey value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).mergeHedgeBalanceKey(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder clearHedgeBalanceKey() {  copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).clearHedgeBalanceKey();
    return this;
}

@Override
public boolean hasDeleted() {
return ((Otc1$HedgeBalanceDetails) instance).hasDeleted();
}
@Override
public boolean getDeleted() {
// Returns false both when unset and when cleared, so only hasDeleted() tells unset from an
// explicit false.
return ((Otc1$HedgeBalanceDetails) instance).getDeleted();
}
public Otc1$HedgeBalanceDetails$Builder setDeleted(boolean value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setDeleted(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder clearDeleted() {  copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).clearDeleted();
    return this;
}

@Override
public boolean hasHedgeBalance() {
return ((Otc1$HedgeBalanceDetails) instance).hasHedgeBalance();
}
@Override
public DecimalProto$Decimal getHedgeBalance() {
return ((Otc1$HedgeBalanceDetails) instance).getHedgeBalance();
}
public Otc1$HedgeBalanceDetails$Builder setHedgeBalance(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setHedgeBalance(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder setHedgeBalance(
    DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setHedgeBalance(builderForValue.build());
    return this;
}
public Otc1$HedgeBalanceDetails$Builder mergeHedgeBalance(DecimalProto$Decimal value) {
    // Follows the same rule as mergeHedgeBalanceKey: a stored non-default Decimal is merged field
    // by field, otherwise value is stored as is.
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).mergeHedgeBalance(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder clearHedgeBalance() {  copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).clearHedgeBalance();
    return this;
}

@Override
public boolean hasPendingBalance() {
return ((Otc1$HedgeBalanceDetails) instance).hasPendingBalance();
}
@Override
public DecimalProto$Decimal getPendingBalance() {
return ((Otc1$HedgeBalanceDetails) instance).getPendingBalance();
}
public Otc1$HedgeBalanceDetails$Builder setPendingBalance(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setPendingBalance(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder setPendingBalance(
    DecimalProto$Decimal$Builder builderForValue) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setPendingBalance(builderForValue.build());
    return this;
}
public Otc1$HedgeBalanceDetails$Builder mergePendingBalance(DecimalProto$Decimal value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).mergePendingBalance(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder clearPendingBalance() {  copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).clearPendingBalance();
    return this;
}

@Override
public boolean hasContractSymbol() {
return ((Otc1$HedgeBalanceDetails) instance).hasContractSymbol();
}
@Override
public String getContractSymbol() {
// The message constructor starts this at the empty string, and clearContractSymbol restores that
// value.
return ((Otc1$HedgeBalanceDetails) instance).getContractSymbol();
}
@Override
public com.google.protobuf.ByteString getContractSymbolBytes() {
return ((Otc1$HedgeBalanceDetails) instance).getContractSymbolBytes();
}
public Otc1$HedgeBalanceDetails$Builder setContractSymbol(String value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setContractSymbol(value);
    return this;
}
public Otc1$HedgeBalanceDetails$Builder clearContractSymbol() {  copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).clearContractSymbol();
    return this;
}
public Otc1$HedgeBalanceDetails$Builder setContractSymbolBytes(
    com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Otc1$HedgeBalanceDetails) instance).setContractSymbolBytes(value);
    return this;
}
}
