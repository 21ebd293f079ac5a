/*
 * Decodes raw numbers of a repeated field into RequestOCOOrder order placements for a protobuf
 * list adapter.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class RequestOcoOrderOrderPlacementConverter implements Internal.ListAdapter.Converter<Integer, RequestOcoOrder.RequestOCOOrder.OrderPlacement> {
    @java.lang.Override
    public RequestOcoOrder.RequestOCOOrder.OrderPlacement convert(Integer number) {
      RequestOcoOrder.RequestOCOOrder.OrderPlacement result = RequestOcoOrder.RequestOCOOrder.OrderPlacement.forNumber(number);
      // Any number that forNumber does not recognize reads as MANUAL, which keeps list elements
      // non-null.
      return result == null ? RequestOcoOrder.RequestOCOOrder.OrderPlacement.MANUAL : result;
    }
  }
