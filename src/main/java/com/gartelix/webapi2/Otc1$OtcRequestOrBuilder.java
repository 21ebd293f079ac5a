/*
 * Read-only accessors for an OTC request: a request identifier plus six optional sub-messages
 * (subscriptions and state, balance or cash-order requests). Each field has a presence check next
 * to its getter, so callers can tell an unset field from a default value.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Otc1$OtcRequestOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   String getRequestId();

   /**
    * In the message class this is the request ID encoded as UTF-8.
    */
   ByteString getRequestIdBytes();

   boolean hasOtcInstancesSubscription();

   Otc1$OtcInstancesSubscription getOtcInstancesSubscription();

   boolean hasHedgeBooksSubscription();

   Otc1$HedgeBooksSubscription getHedgeBooksSubscription();

   boolean hasHedgeBookDetailsSubscription();

   Otc1$HedgeBookDetailsSubscription getHedgeBookDetailsSubscription();

   boolean hasOffsetHedgeBalanceRequest();

   Otc1$OffsetHedgeBalanceRequest getOffsetHedgeBalanceRequest();

   boolean hasChangeOtcStateRequest();

   Otc1$ChangeOtcStateRequest getChangeOtcStateRequest();

   boolean hasFillCashOrderRequest();

   Otc1$FillCashOrderRequest getFillCashOrderRequest();
}
