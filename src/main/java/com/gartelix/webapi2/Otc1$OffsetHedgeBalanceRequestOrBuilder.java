/*
 * Read-only view shared by the message and its builder, pairing a presence check with a getter for
 * each of three fields.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface Otc1$OffsetHedgeBalanceRequestOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasOtcInstanceId();
  int getOtcInstanceId();

  boolean hasHedgeBalanceKey();
  Otc1$HedgeBalanceKey getHedgeBalanceKey();

  boolean hasHedgeBalanceOffset();
  DecimalProto$Decimal getHedgeBalanceOffset();
}
