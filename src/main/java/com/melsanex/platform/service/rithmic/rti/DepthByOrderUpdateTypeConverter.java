/*
 * Converts raw numbers in a repeated field to DepthByOrder update types when a protobuf list
 * adapter reads them.
 */
package com.melsanex.platform.service.rithmic.rti;

import com.google.protobuf.Internal;

class DepthByOrderUpdateTypeConverter implements Internal.ListAdapter.Converter<Integer, DepthByOrderOuterClass.DepthByOrder.UpdateType> {
    @java.lang.Override
    public DepthByOrderOuterClass.DepthByOrder.UpdateType convert(Integer number) {
      DepthByOrderOuterClass.DepthByOrder.UpdateType result = DepthByOrderOuterClass.DepthByOrder.UpdateType.forNumber(number);
      // Unrecognized numbers fall back to NEW, so the list never yields null for them.
      return result == null ? DepthByOrderOuterClass.DepthByOrder.UpdateType.NEW : result;
    }
  }
