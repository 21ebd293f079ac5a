/*
 * Read-only accessors for the compound order message, which implements them. Each scalar and
 * string field pairs a getter with a has method.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Order2$CompoundOrderOrBuilder extends MessageLiteOrBuilder {
   String getClCompoundId();

   ByteString getClCompoundIdBytes();

   Order2$CompoundOrderEntry getCompoundOrderEntries(int index);

   int getCompoundOrderEntriesCount();

   List getCompoundOrderEntriesList();

   int getLossTickOffset();

   int getProfitTickOffset();

   int getStopLimitTickOffset();

   int getType();

   /**
    * True once a setter has run, even one that stored the default value, and false again after the
    * field is cleared.
    */
   boolean hasClCompoundId();

   boolean hasLossTickOffset();

   boolean hasProfitTickOffset();

   boolean hasStopLimitTickOffset();

   boolean hasType();
}
