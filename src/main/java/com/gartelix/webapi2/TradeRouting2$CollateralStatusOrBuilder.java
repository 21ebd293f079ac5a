/*
 * Read-only accessors for the collateral status fields, implemented by
 * TradeRouting2$CollateralStatus; each hasX pairs with a getter so callers can tell an unset
 * optional field from one set to its default, such as 0, false or an empty currency.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface TradeRouting2$CollateralStatusOrBuilder extends
    MessageLiteOrBuilder {

  List getSubscriptionIdsList();
  int getSubscriptionIdsCount();
  int getSubscriptionIds(int index);

  boolean hasIsSnapshot();
  boolean getIsSnapshot();

  boolean hasAccountId();
  int getAccountId();

  boolean hasCurrency();
  java.lang.String getCurrency();
  /**
   * Gives the same currency as UTF-8 bytes.
   */
  ByteString
      getCurrencyBytes();

  boolean hasTotalMargin();
  double getTotalMargin();

  boolean hasPositionMargin();
  double getPositionMargin();

  boolean hasPurchasingPower();
  double getPurchasingPower();

  boolean hasOte();
  double getOte();

  boolean hasMvo();
  double getMvo();

  boolean hasMvf();
  double getMvf();

  boolean hasMarginCredit();
  double getMarginCredit();

  boolean hasStatusUtcTimestamp();
  TimestampProto$Timestamp getStatusUtcTimestamp();
}
