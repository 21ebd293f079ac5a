/*
 * Decodes raw numbers of a repeated field into RequestOCOOrder transaction types for a protobuf
 * list adapter.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class RequestOcoOrderTransactionTypeConverter implements Internal.ListAdapter.Converter<Integer, RequestOcoOrder.RequestOCOOrder.TransactionType> {
    @java.lang.Override
    public RequestOcoOrder.RequestOCOOrder.TransactionType convert(Integer number) {
      RequestOcoOrder.RequestOCOOrder.TransactionType result = RequestOcoOrder.RequestOCOOrder.TransactionType.forNumber(number);
      // forNumber returns null for numbers with no constant, and those elements read as BUY.
      return result == null ? RequestOcoOrder.RequestOCOOrder.TransactionType.BUY : result;
    }
  }
