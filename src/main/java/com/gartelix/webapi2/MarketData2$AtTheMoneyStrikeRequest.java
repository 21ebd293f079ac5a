package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * Options - Strike of ATM
 * </pre>
 *
 * Protobuf type {@code com.gartelix.webapi2.MarketData2.AtTheMoneyStrikeRequest}
 */
public final class MarketData2$AtTheMoneyStrikeRequest extends
    GeneratedMessageLite implements
    MarketData2$AtTheMoneyStrikeRequestOrBuilder {
  private MarketData2$AtTheMoneyStrikeRequest() {
    optionMaturitySymbolId_ = "";
  }
  private int bitField0_;
  public static final int OPTION_MATURITY_SYMBOL_ID_FIELD_NUMBER = 1;
  private String optionMaturitySymbolId_;
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   * @return Whether the optionMaturitySymbolId field is set.
   */
  @Override
  public  boolean hasOptionMaturitySymbolId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   * @return The optionMaturitySymbolId.
   */
  @Override
  public  String getOptionMaturitySymbolId() {
    return optionMaturitySymbolId_;
  }
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   * @return The bytes for optionMaturitySymbolId.
   */
  @Override
  public  ByteString
      getOptionMaturitySymbolIdBytes() {
    return ByteString.copyFromUtf8(optionMaturitySymbolId_);
  }
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   * @param value The optionMaturitySymbolId to set.
   */
  final void setOptionMaturitySymbolId(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    optionMaturitySymbolId_ = value;
  }
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   */
  final void clearOptionMaturitySymbolId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    optionMaturitySymbolId_ = getDefaultInstance().getOptionMaturitySymbolId();
  }
  /**
   * <pre>
   *Ask for ATM Strike for Option Maturity Symbol ID 
   * </pre>
   *
   * <code>optional string option_maturity_symbol_id = 1;</code>
   * @param value The bytes for optionMaturitySymbolId to set.
   */
  final void setOptionMaturitySymbolIdBytes(
      ByteString value) {
    optionMaturitySymbolId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MarketData2$AtTheMoneyStrikeRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static MarketData2$AtTheMoneyStrikeRequest$Builder newBuilder() {
    return (MarketData2$AtTheMoneyStrikeRequest$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static MarketData2$AtTheMoneyStrikeRequest$Builder newBuilder(MarketData2$AtTheMoneyStrikeRequest prototype) {
    return (MarketData2$AtTheMoneyStrikeRequest$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {

        return new MarketData2$AtTheMoneyStrikeRequest();
      }
      case NEW_BUILDER: {
        return new MarketData2$AtTheMoneyStrikeRequest$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "bitField0_",
            "optionMaturitySymbolId_",
          };
          return newMessageInfo(DEFAULT_INSTANCE,
              "\u0001\u0001\0\u0001\u0001\u0001\u0001\0\0\u0001\u0001\u1508\0", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (MarketData2$AtTheMoneyStrikeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return memoizedIsInitialized;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  static final MarketData2$AtTheMoneyStrikeRequest DEFAULT_INSTANCE;
  static {
    MarketData2$AtTheMoneyStrikeRequest defaultInstance = new MarketData2$AtTheMoneyStrikeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MarketData2$AtTheMoneyStrikeRequest.class, defaultInstance);
  }

  public static MarketData2$AtTheMoneyStrikeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
