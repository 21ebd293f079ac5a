/*
 * Read-only accessor contract for a rule definition, which Rules1$RuleDefinition implements:
 * presence checks, scalar and nested-message getters, and indexed access to the repeated rule tags
 * and actions; the tag and expiration accessors are marked deprecated.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Rules1$RuleDefinitionOrBuilder extends MessageLiteOrBuilder {
   boolean hasRuleId();

   String getRuleId();

   ByteString getRuleIdBytes();

   @Deprecated
   List getRuleTagList();

   @Deprecated
   int getRuleTagCount();

   @Deprecated
   String getRuleTag(int index);

   @Deprecated
   ByteString getRuleTagBytes(int index);

   @Deprecated
   boolean hasExpirationUtcTimestamp();

   @Deprecated
   TimestampProto$Timestamp getExpirationUtcTimestamp();

   List getActionList();

   Rules1$Action getAction(int index);

   int getActionCount();

   boolean hasOrderEventRule();

   Rules1$OrderEventRule getOrderEventRule();

   boolean hasEnabled();

   boolean getEnabled();
}
