/*
 * Decodes raw numbers of a repeated field into RequestOCOOrder price types for a protobuf list
 * adapter.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class RequestOcoOrderPriceTypeConverter implements Internal.ListAdapter.Converter<Integer, RequestOcoOrder.RequestOCOOrder.PriceType> {
    @java.lang.Override
    public RequestOcoOrder.RequestOCOOrder.PriceType convert(Integer number) {
      RequestOcoOrder.RequestOCOOrder.PriceType result = RequestOcoOrder.RequestOCOOrder.PriceType.forNumber(number);
      // Unrecognized numbers become LIMIT rather than null, while a null Integer fails when it is
      // unboxed for forNumber.
      return result == null ? RequestOcoOrder.RequestOCOOrder.PriceType.LIMIT : result;
    }
  }
