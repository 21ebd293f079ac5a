/*
 * Read-only view of a balance record's twelve optional fields, implemented by
 * TradingAccount2$Balance; each has method tells whether a field was set, since its getter returns
 * zero or an empty string when unset.
 */
package com.gartelix.webapi2;

public interface TradingAccount2$BalanceOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

  boolean hasId();
  int getId();

  boolean hasAccountId();
  int getAccountId();

  boolean hasStatementDate();
  long getStatementDate();

  boolean hasCurrency();
  java.lang.String getCurrency();
  /**
   * UTF-8 bytes of getCurrency.
   */
  com.google.protobuf.ByteString
  getCurrencyBytes();

  boolean hasBalance();
  double getBalance();

  boolean hasTotalValue();
  double getTotalValue();

  boolean hasOte();
  double getOte();

  boolean hasUpl();
  double getUpl();

  boolean hasMvo();
  double getMvo();

  boolean hasCashExcess();
  double getCashExcess();

  boolean hasCollateral();
  double getCollateral();

  boolean hasInitialMargin();
  double getInitialMargin();
}
