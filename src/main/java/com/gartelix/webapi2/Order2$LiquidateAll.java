package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$LiquidateAll extends GeneratedMessageLite<Order2$LiquidateAll, Order2$LiquidateAll$Builder>
  implements Order2$LiquidateAllOrBuilder
{
  private Order2$LiquidateAll()
  {
    this.accountPositionFilters_ = GeneratedMessageLite.emptyProtobufList();
    this.executionSourceCode_ = "";
  }
  
  public static final int ACCOUNT_POSITION_FILTERS_FIELD_NUMBER = 1;
  private ProtobufList accountPositionFilters_;
  
  public List<Order2$AccountPositionFilter> getAccountPositionFiltersList()
  {
    return this.accountPositionFilters_;
  }
  
  public List<? extends Order2$AccountPositionFilterOrBuilder> getAccountPositionFiltersOrBuilderList()
  {
    return this.accountPositionFilters_;
  }
  
  public int getAccountPositionFiltersCount()
  {
    return this.accountPositionFilters_.size();
  }
  
  public Order2$AccountPositionFilter getAccountPositionFilters(int index)
  {
    return (Order2$AccountPositionFilter)this.accountPositionFilters_.get(index);
  }
  
  public Order2$AccountPositionFilterOrBuilder getAccountPositionFiltersOrBuilder(int index)
  {
    return (Order2$AccountPositionFilterOrBuilder)this.accountPositionFilters_.get(index);
  }
  
  private void ensureAccountPositionFiltersIsMutable()
  {
    ProtobufList tmp = this.accountPositionFilters_;
    if (!tmp.isModifiable()) {
      this.accountPositionFilters_ = GeneratedMessageLite.mutableCopy(tmp);
    }
  }
  
  final void setAccountPositionFilters(int index, Order2$AccountPositionFilter value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAccountPositionFiltersIsMutable();
    this.accountPositionFilters_.set(index, value);
  }
  
  final void addAccountPositionFilters(Order2$AccountPositionFilter value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAccountPositionFiltersIsMutable();
    this.accountPositionFilters_.add(value);
  }
  
  final void addAccountPositionFilters(int index, Order2$AccountPositionFilter value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureAccountPositionFiltersIsMutable();
    this.accountPositionFilters_.add(index, value);
  }
  
  final void addAllAccountPositionFilters(Iterable<? extends Order2$AccountPositionFilter> values)
  {
    ensureAccountPositionFiltersIsMutable();
    AbstractMessageLite.addAll(values, this.accountPositionFilters_);
  }
  
  final void clearAccountPositionFilters()
  {
    this.accountPositionFilters_ = GeneratedMessageLite.emptyProtobufList();
  }
  
  final void removeAccountPositionFilters(int index)
  {
    ensureAccountPositionFiltersIsMutable();
    this.accountPositionFilters_.remove(index);
  }
  
  public static final int WHEN_UTC_TIMESTAMP_FIELD_NUMBER = 2;
  private TimestampProto$Timestamp whenUtcTimestamp_;
  
  public boolean hasWhenUtcTimestamp()
  {
    return (this.bitField0_ & 0x1) != 0;
  }
  
  public TimestampProto$Timestamp getWhenUtcTimestamp()
  {
    return this.whenUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.whenUtcTimestamp_;
  }
  
  final void setWhenUtcTimestamp(TimestampProto$Timestamp value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.whenUtcTimestamp_ = value;
    this.bitField0_ |= 0x1;
  }
  
  final void mergeWhenUtcTimestamp(TimestampProto$Timestamp value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    if ((this.whenUtcTimestamp_ != null) && (this.whenUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()))
    {
      this.whenUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.whenUtcTimestamp_).mergeFrom(value).buildPartial();
    }
    else
    {
      this.whenUtcTimestamp_ = value;
    }
    this.bitField0_ |= 0x1;
  }
  
  final void clearWhenUtcTimestamp()
  {
    this.whenUtcTimestamp_ = null;
    this.bitField0_ &= 0xFFFFFFFE;
  }
  
  public static final int EXECUTION_SOURCE_CODE_FIELD_NUMBER = 3;
  private String executionSourceCode_;
  
  public boolean hasExecutionSourceCode()
  {
    return (this.bitField0_ & 0x2) != 0;
  }
  
  public String getExecutionSourceCode()
  {
    return this.executionSourceCode_;
  }
  
  public ByteString getExecutionSourceCodeBytes()
  {
    return ByteString.copyFromUtf8(this.executionSourceCode_);
  }
  
  final void setExecutionSourceCode(String value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.bitField0_ |= 0x2;
    this.executionSourceCode_ = value;
  }
  
  final void clearExecutionSourceCode()
  {
    this.bitField0_ &= 0xFFFFFFFD;
    this.executionSourceCode_ = getDefaultInstance().getExecutionSourceCode();
  }
  
  final void setExecutionSourceCodeBytes(ByteString value)
  {
    this.executionSourceCode_ = value.toStringUtf8();
    this.bitField0_ |= 0x2;
  }
  
  public static Order2$LiquidateAll parseFrom(ByteBuffer data)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Order2$LiquidateAll parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Order2$LiquidateAll parseFrom(ByteString data)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Order2$LiquidateAll parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Order2$LiquidateAll parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  
  public static Order2$LiquidateAll parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  
  public static Order2$LiquidateAll parseFrom(InputStream input)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Order2$LiquidateAll parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Order2$LiquidateAll parseDelimitedFrom(InputStream input)
    throws IOException
  {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Order2$LiquidateAll parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Order2$LiquidateAll parseFrom(CodedInputStream input)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  
  public static Order2$LiquidateAll parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  
  public static Order2$LiquidateAll$Builder newBuilder()
  {
    return (Order2$LiquidateAll$Builder)DEFAULT_INSTANCE.createBuilder();
  }
  
  public static Order2$LiquidateAll$Builder newBuilder(Order2$LiquidateAll prototype)
  {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }
  
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
  {
    switch (method)
    {
    case NEW_MUTABLE_INSTANCE: 
      return new Order2$LiquidateAll();
    case NEW_BUILDER: 
      return new Order2$LiquidateAll$Builder();
    case BUILD_MESSAGE_INFO: 
      Object[] objects = {
        "bitField0_", 
        "accountPositionFilters_", Order2$AccountPositionFilter.class, 
        "whenUtcTimestamp_", 
        "executionSourceCode_" };
      
      String info = "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\u0001\u0002\u0001\u041b\u0002\u1509\0\u0003\u1008\u0001";
      return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    case GET_DEFAULT_INSTANCE: 
      return DEFAULT_INSTANCE;
    case GET_PARSER: 
      Parser parser = PARSER;
      if (parser == null) {
        synchronized (Order2$LiquidateAll.class)
        {
          parser = PARSER;
          if (parser == null)
          {
            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
            
            PARSER = parser;
          }
        }
      }
      return parser;
    case GET_MEMOIZED_IS_INITIALIZED: 
      return Byte.valueOf(memoizedIsInitialized);
    case SET_MEMOIZED_IS_INITIALIZED: 
      if (arg0 == null) {
        memoizedIsInitialized = 0;
      } else {
        memoizedIsInitialized = 1;
      }
      return null;
    }
    throw new UnsupportedOperationException();
  }
  
  private byte memoizedIsInitialized = 2;
  private int bitField0_;
  
  static final Order2$LiquidateAll DEFAULT_INSTANCE;
  
  static
  {
    Order2$LiquidateAll defaultInstance = new Order2$LiquidateAll();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(Order2$LiquidateAll.class, defaultInstance);
  }
  
  public static Order2$LiquidateAll getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private static volatile Parser PARSER;
  public static Parser parser()
  {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
