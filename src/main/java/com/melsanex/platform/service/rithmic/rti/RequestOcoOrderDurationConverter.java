/*
 * Decodes raw numbers of a repeated field into RequestOCOOrder durations for a protobuf list
 * adapter.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class RequestOcoOrderDurationConverter implements Internal.ListAdapter.Converter<Integer, RequestOcoOrder.RequestOCOOrder.Duration> {
    @java.lang.Override
    public RequestOcoOrder.RequestOCOOrder.Duration convert(Integer number) {
      RequestOcoOrder.RequestOCOOrder.Duration result = RequestOcoOrder.RequestOCOOrder.Duration.forNumber(number);
      // Numbers without a matching constant map to DAY instead of null.
      return result == null ? RequestOcoOrder.RequestOCOOrder.Duration.DAY : result;
    }
  }
