/*
 * Read-only accessor contract shared by the category message and its builder. Each field pairs a
 * presence check with a getter, and string fields add a UTF-8 byte form.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SymbolBrowsing2$SymbolCategoryOrBuilder extends
    MessageLiteOrBuilder {

  boolean hasId();
  java.lang.String getId();
  com.google.protobuf.ByteString
      getIdBytes();

  boolean hasName();
  java.lang.String getName();
  com.google.protobuf.ByteString
      getNameBytes();

  boolean hasDescription();
  java.lang.String getDescription();
  com.google.protobuf.ByteString
      getDescriptionBytes();

  boolean hasParentId();
  java.lang.String getParentId();
  com.google.protobuf.ByteString
      getParentIdBytes();

  /**
   * For scalar fields the getter returns false or 0 when the field is unset, so check presence
   * first.
   */
  boolean hasCanFilter();
  boolean getCanFilter();

  boolean hasExchangeId();
  int getExchangeId();

  boolean hasContributorId();
  java.lang.String getContributorId();
  com.google.protobuf.ByteString
      getContributorIdBytes();

  boolean hasDeleted();
  boolean getDeleted();
}
