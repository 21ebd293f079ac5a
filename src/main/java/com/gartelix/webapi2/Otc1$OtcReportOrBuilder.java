/*
 * Declares the read access shared by a report message and its builder: for each field, a
 * has-method reports whether the field is present and a getter returns its value. The status code
 * is exposed as a raw int rather than as the enum, and the request id is also available as UTF-8
 * bytes.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Otc1$OtcReportOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasRequestId();
  java.lang.String getRequestId();
  ByteString
      getRequestIdBytes();

  boolean hasStatusCode();
  int getStatusCode();

  boolean hasDetails();
  Shared1$Text getDetails();

  boolean hasOtcInstancesReport();
  Otc1$OtcInstancesReport getOtcInstancesReport();

  boolean hasHedgeBooksReport();
  Otc1$HedgeBooksReport getHedgeBooksReport();

  boolean hasHedgeBookDetailsReport();
  Otc1$HedgeBookDetailsReport getHedgeBookDetailsReport();

  boolean hasOffsetHedgeBalanceResult();
  Otc1$OffsetHedgeBalanceResult getOffsetHedgeBalanceResult();

  boolean hasChangeOtcStateResult();
  Otc1$ChangeOtcStateResult getChangeOtcStateResult();

  boolean hasFillCashOrderResult();
  Otc1$FillCashOrderResult getFillCashOrderResult();
}
