/*
 * Read-only view shared by the message and its builder: each field has a has* presence test and a
 * getter, and the contract symbol also has a UTF-8 bytes view.
 */
package com.gartelix.webapi2;

public interface Otc1$HedgeBalanceDetailsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasHedgeBalanceKey();
  Otc1$HedgeBalanceKey getHedgeBalanceKey();

  boolean hasDeleted();
  boolean getDeleted();

  boolean hasHedgeBalance();
  DecimalProto$Decimal getHedgeBalance();

  boolean hasPendingBalance();
  DecimalProto$Decimal getPendingBalance();

  boolean hasContractSymbol();
  String getContractSymbol();
  com.google.protobuf.ByteString
      getContractSymbolBytes();
}
