package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class MarketData2$OptionCalculationParameters extends GeneratedMessageLite implements com.gartelix.webapi2.MarketData2$OptionCalculationParametersOrBuilder {
  private MarketData2$OptionCalculationParameters() {
    super();
    this.optionMaturitySymbolId_ = "";
    this.strikeContractIds_ = emptyIntList();
  }
  
  private int bitField0_;
  public static final int OPTION_MATURITY_SYMBOL_ID_FIELD_NUMBER = 1;
  private String optionMaturitySymbolId_;
  @Override
  public boolean hasOptionMaturitySymbolId() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  @Override
  public String getOptionMaturitySymbolId() {
    return optionMaturitySymbolId_;
  }
  @Override
  public ByteString
      getOptionMaturitySymbolIdBytes() {
    return ByteString.copyFromUtf8(optionMaturitySymbolId_);
  }
  final void setOptionMaturitySymbolId(
      String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    optionMaturitySymbolId_ = value;
  }
  final void clearOptionMaturitySymbolId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    optionMaturitySymbolId_ = getDefaultInstance().getOptionMaturitySymbolId();
  }
  final void setOptionMaturitySymbolIdBytes(
      ByteString value) {
    optionMaturitySymbolId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }
  
  public static final int STRIKE_CONTRACT_IDS_FIELD_NUMBER = 2;
  private IntList strikeContractIds_;
  @Override
  public List
      getStrikeContractIdsList() {
    return strikeContractIds_;
  }
  @Override
  public int getStrikeContractIdsCount() {
    return strikeContractIds_.size();
  }
  @Override
  public int getStrikeContractIds(int index) {
    return strikeContractIds_.getInt(index);
  }
  private void ensureStrikeContractIdsIsMutable() {
    IntList tmp = strikeContractIds_;
    if (!tmp.isModifiable()) {
      strikeContractIds_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  final void setStrikeContractIds(
      int index, int value) {
    ensureStrikeContractIdsIsMutable();
    strikeContractIds_.setInt(index, value);
  }
  final void addStrikeContractIds(int value) {
    ensureStrikeContractIdsIsMutable();
    strikeContractIds_.addInt(value);
  }
  final void addAllStrikeContractIds(
      Iterable values) {
    ensureStrikeContractIdsIsMutable();
    AbstractMessageLite.addAll(
        values, strikeContractIds_);
  }
  final void clearStrikeContractIds() {
    strikeContractIds_ = emptyIntList();
  }
  
  public static MarketData2$OptionCalculationParameters parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$OptionCalculationParameters parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationParameters parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$OptionCalculationParameters parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static MarketData2$OptionCalculationParameters$Builder newBuilder() {
    return (MarketData2$OptionCalculationParameters$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$OptionCalculationParameters$Builder newBuilder(MarketData2$OptionCalculationParameters prototype) {
    return (MarketData2$OptionCalculationParameters$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MarketData2$OptionCalculationParameters();
      }
      case NEW_BUILDER: {
        return new MarketData2$OptionCalculationParameters$Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = {"bitField0_", "optionMaturitySymbolId_", "strikeContractIds_"};
        return newMessageInfo(DEFAULT_INSTANCE,
            "\u0001\u0002\0\u0001\u0001\u0002\u0002\0\u0001\0\u0001\u1008\0\u0002\u001d", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {    synchronized (MarketData2$OptionCalculationParameters.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }
  
  
  static final MarketData2$OptionCalculationParameters DEFAULT_INSTANCE;
  static {
    MarketData2$OptionCalculationParameters defaultInstance = new MarketData2$OptionCalculationParameters();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$OptionCalculationParameters.class, defaultInstance);
  }
  
  public static MarketData2$OptionCalculationParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  
  private static volatile Parser PARSER;
  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
