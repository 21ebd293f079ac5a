/*
 * Read-only accessors for the request's repeated string tags, implemented by the request message;
 * each accessor is marked deprecated.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Rules1$RulesListRequestOrBuilder extends MessageLiteOrBuilder {
   @Deprecated
   List<String> getRuleTagList();

   @Deprecated
   int getRuleTagCount();

   @Deprecated
   String getRuleTag(int index);

   @Deprecated
   ByteString getRuleTagBytes(int index);
}
