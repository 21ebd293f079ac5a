/*
 * Maps the report's integer status codes to named constants and back, in two ranges: 1 to 4 and
 * 101 to 106. Each constant stores its wire number, and getNumber() returns it. forNumber() turns
 * a number back into a constant, or null. The value map and the deprecated valueOf both route
 * through forNumber, so a new code needs both its constant and a matching case there.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum MarketData2$OptionCalculationReport$StatusCode implements EnumLite {
    STATUS_CODE_SUBSCRIBED(1),
    STATUS_CODE_DROPPED(2),
    STATUS_CODE_UPDATE(3),
    STATUS_CODE_DISCONNECTED(4),
    STATUS_CODE_FAILURE(101),
    STATUS_CODE_INVALID_PARAMS(102),
    STATUS_CODE_ACCESS_DENIED(103),
    STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION(104),
    STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION(105),
    STATUS_CODE_DELETED(106),
    ;

    /**
     * Compile-time int constants, usable as case labels when switching on the raw status code the
     * report stores as an int.
     */
    public static final int STATUS_CODE_SUBSCRIBED_VALUE = 1;
    public static final int STATUS_CODE_DROPPED_VALUE = 2;
    public static final int STATUS_CODE_UPDATE_VALUE = 3;
    public static final int STATUS_CODE_DISCONNECTED_VALUE = 4;
    public static final int STATUS_CODE_FAILURE_VALUE = 101;
    public static final int STATUS_CODE_INVALID_PARAMS_VALUE = 102;
    public static final int STATUS_CODE_ACCESS_DENIED_VALUE = 103;
    public static final int STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION_VALUE = 104;
    public static final int STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 105;
    public static final int STATUS_CODE_DELETED_VALUE = 106;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MarketData2$OptionCalculationReport$StatusCode valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Unknown numbers give null rather than an exception: forNumber(5) and forNumber(100) both
     * fall to the default branch, so callers must check for null.
     */
    public static MarketData2$OptionCalculationReport$StatusCode forNumber(int value) {
      switch (value) {
        case 1: return STATUS_CODE_SUBSCRIBED;
        case 2: return STATUS_CODE_DROPPED;
        case 3: return STATUS_CODE_UPDATE;
        case 4: return STATUS_CODE_DISCONNECTED;
        case 101: return STATUS_CODE_FAILURE;
        case 102: return STATUS_CODE_INVALID_PARAMS;
        case 103: return STATUS_CODE_ACCESS_DENIED;
        case 104: return STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION;
        case 105: return STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION;
        case 106: return STATUS_CODE_DELETED;
        default: return null;
      }
    }

    public static EnumLiteMap
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Adapter that lets the protobuf runtime look up constants by number through forNumber.
     */
    private static final EnumLiteMap internalValueMap =
          new EnumLiteMap() {
            @Override
            public MarketData2$OptionCalculationReport$StatusCode findValueByNumber(int number) {
              return MarketData2$OptionCalculationReport$StatusCode.forNumber(number);
            }
          };

    public static EnumVerifier 
        internalGetVerifier() {
      return MarketData2$OptionCalculationReport$StatusCode$StatusCodeVerifier.INSTANCE;
    }

    private final int value;

    private MarketData2$OptionCalculationReport$StatusCode(int value) {
      this.value = value;
    }
}
