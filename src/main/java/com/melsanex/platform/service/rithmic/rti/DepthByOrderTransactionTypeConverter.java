/*
 * Turns raw enum numbers from a repeated field into DepthByOrder transaction types for a protobuf
 * list adapter.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class DepthByOrderTransactionTypeConverter implements Internal.ListAdapter.Converter<Integer, DepthByOrderOuterClass.DepthByOrder.TransactionType> {
    @java.lang.Override
    public DepthByOrderOuterClass.DepthByOrder.TransactionType convert(Integer number) {
      DepthByOrderOuterClass.DepthByOrder.TransactionType result = DepthByOrderOuterClass.DepthByOrder.TransactionType.forNumber(number);
      // forNumber yields null for a number with no matching constant, so such elements read as BUY
      // rather than null.
      return result == null ? DepthByOrderOuterClass.DepthByOrder.TransactionType.BUY : result;
    }
  }
