package com.gartelix.webapi2;

public interface SymbolBrowsing2$SymbolOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {
  boolean hasId();
  String getId();
  com.google.protobuf.ByteString getIdBytes();
  boolean hasName();
  String getName();
  com.google.protobuf.ByteString getNameBytes();
  boolean hasDescription();
  String getDescription();
  com.google.protobuf.ByteString getDescriptionBytes();
  boolean hasCfiCode();
  String getCfiCode();
  com.google.protobuf.ByteString getCfiCodeBytes();
  boolean hasHasChildSymbols();
  boolean getHasChildSymbols();
  boolean hasContractMetadata();
  Metadata2$ContractMetadata getContractMetadata();
  boolean hasDeleted();
  boolean getDeleted();
  boolean hasLastTradingDate();
  long getLastTradingDate();
  boolean hasMaturityMonthYear();
  String getMaturityMonthYear();
  com.google.protobuf.ByteString getMaturityMonthYearBytes();
  boolean hasInstrumentGroupName();
  String getInstrumentGroupName();
  com.google.protobuf.ByteString getInstrumentGroupNameBytes();
  boolean hasParentSymbolId();
  String getParentSymbolId();
  com.google.protobuf.ByteString getParentSymbolIdBytes();
  java.util.List<String> getCategoryIdsList();
  int getCategoryIdsCount();
  String getCategoryIds(int index);
  com.google.protobuf.ByteString getCategoryIdsBytes(int index);
  boolean hasSourceSymbolId();
  String getSourceSymbolId();
  com.google.protobuf.ByteString getSourceSymbolIdBytes();
  boolean hasProductMetadata();
  SymbolBrowsing2$ProductMetadata getProductMetadata();
  boolean hasSecurityMetadata();
  SymbolBrowsing2$SecurityMetadata getSecurityMetadata();
  boolean hasOptionMaturityMetadata();
  SymbolBrowsing2$OptionMaturity getOptionMaturityMetadata();
}
