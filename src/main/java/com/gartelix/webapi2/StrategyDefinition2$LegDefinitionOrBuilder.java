/*
 * Read access shared by the leg message and its builder. Getters return zero for unset fields, so
 * pair them with the has methods.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StrategyDefinition2$LegDefinitionOrBuilder extends MessageLiteOrBuilder {
   boolean hasContractId();

   int getContractId();

   boolean hasNodeIndex();

   int getNodeIndex();

   boolean hasQtyRatio();

   double getQtyRatio();

   boolean hasPriceRatio();

   double getPriceRatio();

   boolean hasPriceOffset();

   double getPriceOffset();
}
