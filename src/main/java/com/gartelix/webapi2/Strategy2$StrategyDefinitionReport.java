package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Strategy2$StrategyDefinitionReport extends GeneratedMessageLite<Strategy2$StrategyDefinitionReport, Strategy2$StrategyDefinitionReport$Builder>
    implements Strategy2$StrategyDefinitionReportOrBuilder {
  private Strategy2$StrategyDefinitionReport() {
  }
  private int bitField0_;
  public static final int CONTRACT_METADATA_FIELD_NUMBER = 1;
  private Metadata2$ContractMetadata contractMetadata_;

  @Override
  public boolean hasContractMetadata() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  @Override
  public Metadata2$ContractMetadata getContractMetadata() {
    return contractMetadata_ == null ? Metadata2$ContractMetadata.getDefaultInstance() : contractMetadata_;
  }

  final void setContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();
  contractMetadata_ = value;
    bitField0_ |= 0x00000001;
    }

  @SuppressWarnings("ReferenceEquality")
  final void mergeContractMetadata(Metadata2$ContractMetadata value) {
    value.getClass();
  if (contractMetadata_ != null &&
        contractMetadata_ != Metadata2$ContractMetadata.getDefaultInstance()) {
      contractMetadata_ =
        Metadata2$ContractMetadata.newBuilder(contractMetadata_).mergeFrom(value).buildPartial();
    } else {
      contractMetadata_ = value;
    }
    bitField0_ |= 0x00000001;
  }

  final void clearContractMetadata() {  contractMetadata_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  public static Strategy2$StrategyDefinitionReport parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionReport parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionReport parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Strategy2$StrategyDefinitionReport parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Strategy2$StrategyDefinitionReport$Builder newBuilder() {
    return (Strategy2$StrategyDefinitionReport$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Strategy2$StrategyDefinitionReport$Builder newBuilder(Strategy2$StrategyDefinitionReport prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Strategy2$StrategyDefinitionReport();
      }
      case NEW_BUILDER: {
        return new Strategy2$StrategyDefinitionReport$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "contractMetadata_",
          };
          String info =
              "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1509\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Lazily created once, double-checked under the class lock
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Strategy2$StrategyDefinitionReport.class) {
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


  private byte memoizedIsInitialized = 2;

  static {
    Strategy2$StrategyDefinitionReport defaultInstance = new Strategy2$StrategyDefinitionReport();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Strategy2$StrategyDefinitionReport.class, defaultInstance);
  }


  static final Strategy2$StrategyDefinitionReport DEFAULT_INSTANCE;

  public static Strategy2$StrategyDefinitionReport getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
