package com.gartelix.webapi2;

/**
 * Option calculation results (implied volatility, theoretical value and greeks)
 * for a single strike contract.
 */
public final class MarketData2$OptionCalculationValues extends
    com.google.protobuf.GeneratedMessageLite implements
    MarketData2$OptionCalculationValuesOrBuilder {
  private MarketData2$OptionCalculationValues() {
  }
  private int bitField0_;
  public static final int STRIKE_CONTRACT_ID_FIELD_NUMBER = 1;
  private int strikeContractId_;
  @java.lang.Override
  public boolean hasStrikeContractId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  @java.lang.Override
  public int getStrikeContractId() {
    return strikeContractId_;
  }
  final void setStrikeContractId(int value) {
    bitField0_ |= 0x00000001;
    strikeContractId_ = value;
  }
  final void clearStrikeContractId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    strikeContractId_ = 0;
  }
  public static final int SCALED_COHERENT_UNDERLYING_PRICE_FIELD_NUMBER = 2;
  private int scaledCoherentUnderlyingPrice_;
  @java.lang.Override
  public boolean hasScaledCoherentUnderlyingPrice() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  @java.lang.Override
  public int getScaledCoherentUnderlyingPrice() {
    return scaledCoherentUnderlyingPrice_;
  }
  final void setScaledCoherentUnderlyingPrice(int value) {
    bitField0_ |= 0x00000002;
    scaledCoherentUnderlyingPrice_ = value;
  }
  final void clearScaledCoherentUnderlyingPrice() {
    bitField0_ = (bitField0_ & ~0x00000002);
    scaledCoherentUnderlyingPrice_ = 0;
  }

  public static final int IMPLIED_VOLATILITY_FIELD_NUMBER = 3;
  private double impliedVolatility_;
  @java.lang.Override
  public boolean hasImpliedVolatility() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  @java.lang.Override
  public double getImpliedVolatility() {
    return impliedVolatility_;
  }
  final void setImpliedVolatility(double value) {
    bitField0_ |= 0x00000004;
    impliedVolatility_ = value;
  }
  final void clearImpliedVolatility() {
    bitField0_ = (bitField0_ & ~0x00000004);
    impliedVolatility_ = 0D;
  }

  public static final int THEOV_FIELD_NUMBER = 4;
  private double theov_;
  @java.lang.Override
  public boolean hasTheov() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  @java.lang.Override
  public double getTheov() {
    return theov_;
  }
  final void setTheov(double value) {
    bitField0_ |= 0x00000008;
    theov_ = value;
  }
  final void clearTheov() {
    bitField0_ = (bitField0_ & ~0x00000008);
    theov_ = 0D;
  }

  public static final int DELTA_FIELD_NUMBER = 5;
  private double delta_;
  @java.lang.Override
  public boolean hasDelta() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  @java.lang.Override
  public double getDelta() {
    return delta_;
  }
  final void setDelta(double value) {
    bitField0_ |= 0x00000010;
    delta_ = value;
  }
  final void clearDelta() {
    bitField0_ = (bitField0_ & ~0x00000010);
    delta_ = 0D;
  }

  public static final int GAMMA_FIELD_NUMBER = 6;
  private double gamma_;
  @java.lang.Override
  public boolean hasGamma() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  @java.lang.Override
  public double getGamma() {
    return gamma_;
  }
  final void setGamma(double value) {
    bitField0_ |= 0x00000020;
    gamma_ = value;
  }
  final void clearGamma() {
    bitField0_ = (bitField0_ & ~0x00000020);
    gamma_ = 0D;
  }

  public static final int VEGA_FIELD_NUMBER = 7;
  private double vega_;
  @java.lang.Override
  public boolean hasVega() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  @java.lang.Override
  public double getVega() {
    return vega_;
  }
  final void setVega(double value) {
    bitField0_ |= 0x00000040;
    vega_ = value;
  }
  final void clearVega() {
    bitField0_ = (bitField0_ & ~0x00000040);
    vega_ = 0D;
  }

  public static final int THETA_FIELD_NUMBER = 8;
  private double theta_;
  @java.lang.Override
  public boolean hasTheta() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  @java.lang.Override
  public double getTheta() {
    return theta_;
  }
  final void setTheta(double value) {
    bitField0_ |= 0x00000080;
    theta_ = value;
  }
  final void clearTheta() {
    bitField0_ = (bitField0_ & ~0x00000080);
    theta_ = 0D;
  }

  public static final int RHO_FIELD_NUMBER = 9;
  private double rho_;
  @java.lang.Override
  public boolean hasRho() {
    return ((bitField0_ & 0x00000100) != 0);
  }
  @java.lang.Override
  public double getRho() {
    return rho_;
  }
  final void setRho(double value) {
    bitField0_ |= 0x00000100;
    rho_ = value;
  }
  final void clearRho() {
    bitField0_ = (bitField0_ & ~0x00000100);
    rho_ = 0D;
  }

  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues$Builder newBuilder() {
    return (com.gartelix.webapi2.MarketData2$OptionCalculationValues$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues$Builder newBuilder(com.gartelix.webapi2.MarketData2$OptionCalculationValues prototype) {
    return (com.gartelix.webapi2.MarketData2$OptionCalculationValues$Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.gartelix.webapi2.MarketData2$OptionCalculationValues();
      }
      case NEW_BUILDER: {
        return new com.gartelix.webapi2.MarketData2$OptionCalculationValues$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          // Field names and encoded field layout used by the lite runtime
          Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "strikeContractId_",
            "scaledCoherentUnderlyingPrice_",
            "impliedVolatility_",
            "theov_",
            "delta_",
            "gamma_",
            "vega_",
            "theta_",
            "rho_",
          };
          java.lang.String info =
              "\u0001\t\u0000\u0001\u0001\t\t\u0000\u0000\u0000\u0001\u100b\u0000\u0002\u100f\u0001" +
              "\u0003\u1000\u0002\u0004\u1000\u0003\u0005\u1000\u0004\u0006\u1000\u0005\u0007\u1000" +
              "\u0006\b\u1000\u0007\t\u1000\b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser parser = PARSER;
        if (parser == null) {
          synchronized (com.gartelix.webapi2.MarketData2$OptionCalculationValues.class) {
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
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final com.gartelix.webapi2.MarketData2$OptionCalculationValues DEFAULT_INSTANCE;
  static {
    MarketData2$OptionCalculationValues defaultInstance = new MarketData2$OptionCalculationValues();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      MarketData2$OptionCalculationValues.class, defaultInstance);
  }

  public static com.gartelix.webapi2.MarketData2$OptionCalculationValues getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser PARSER;

  public static com.google.protobuf.Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
