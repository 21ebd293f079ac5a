package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Metadata2$TickSizeByDateTillExpiration extends
    GeneratedMessageLite<
        Metadata2$TickSizeByDateTillExpiration,
        Metadata2$TickSizeByDateTillExpiration$Builder> implements
    Metadata2$TickSizeByDateTillExpirationOrBuilder {
  private Metadata2$TickSizeByDateTillExpiration() {
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * @return Whether the id field is set.
   */
  @Override
  public boolean hasId() {
    return (bitField0_ & 0x00000001) != 0;
  }
  /**
   * @return The id.
   */
  @Override
  public int getId() {
    return id_;
  }
  /**
   * @param value The id to set.
   */
  final void setId(int value) {
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  final void clearId() {
    bitField0_ &= ~0x00000001;
    id_ = 0;
  }

  public static final int TICK_SIZE_FIELD_NUMBER = 2;
  private double tickSize_;
  /**
   * @return Whether the tickSize field is set.
   */
  @Override
  public boolean hasTickSize() {
    return (bitField0_ & 0x00000002) != 0;
  }
  /**
   * @return The tickSize.
   */
  @Override
  public double getTickSize() {
    return tickSize_;
  }
  /**
   * @param value The tickSize to set.
   */
  final void setTickSize(double value) {
    bitField0_ |= 0x00000002;
    tickSize_ = value;
  }
  final void clearTickSize() {
    bitField0_ &= ~0x00000002;
    tickSize_ = 0D;
  }

  public static final int TICK_VALUE_FIELD_NUMBER = 3;
  private double tickValue_;
  /**
   * @return Whether the tickValue field is set.
   */
  @Override
  public boolean hasTickValue() {
    return (bitField0_ & 0x00000004) != 0;
  }
  /**
   * @return The tickValue.
   */
  @Override
  public double getTickValue() {
    return tickValue_;
  }
  /**
   * @param value The tickValue to set.
   */
  final void setTickValue(double value) {
    bitField0_ |= 0x00000004;
    tickValue_ = value;
  }
  final void clearTickValue() {
    bitField0_ &= ~0x00000004;
    tickValue_ = 0D;
  }

  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseDelimitedFrom(InputStream input) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Metadata2$TickSizeByDateTillExpiration$Builder newBuilder() {
    return (Metadata2$TickSizeByDateTillExpiration$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Metadata2$TickSizeByDateTillExpiration$Builder newBuilder(com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  private byte memoizedIsInitialized = 2;

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration();
      }
      case NEW_BUILDER: {
        return new Metadata2$TickSizeByDateTillExpiration$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "id_",
            "tickSize_",
            "tickValue_",
          };
          String info =
              "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0003\u0001\u150b\u0000\u0002\u1500\u0001" +
              "\u0003\u1500\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration> parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration>(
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


  static final com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration DEFAULT_INSTANCE;
  static {
    Metadata2$TickSizeByDateTillExpiration defaultInstance = new Metadata2$TickSizeByDateTillExpiration();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Metadata2$TickSizeByDateTillExpiration.class, defaultInstance);
  }

  public static com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration> PARSER;

  public static Parser<com.gartelix.webapi2.Metadata2$TickSizeByDateTillExpiration> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
