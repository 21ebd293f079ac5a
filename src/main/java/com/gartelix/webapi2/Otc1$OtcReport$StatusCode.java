/*
 * Defines the status codes a report can carry as protobuf-lite enum constants, each bound to a
 * fixed wire number: 0 to 4 and 101 to 107, with 5 to 100 unassigned. getNumber returns the bound
 * number and forNumber maps a number back to its constant. The deprecated valueOf and the internal
 * value map both route through forNumber, so every number-to-constant lookup shares one switch.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Status codes of an OTC report.
 */
public enum Otc1$OtcReport$StatusCode
    implements EnumLite {
  STATUS_CODE_SUCCESS(0),
  STATUS_CODE_SUBSCRIBED(1),
  STATUS_CODE_DROPPED(2),
  STATUS_CODE_UPDATE(3),
  STATUS_CODE_DISCONNECTED(4),
  /**
   * Numbering jumps from 4 to 101 here, so a new constant must also get a matching _VALUE constant
   * and a forNumber case with the same number.
   */
  STATUS_CODE_FAILURE(101),
  STATUS_CODE_INVALID_PARAMS(102),
  STATUS_CODE_ACCESS_DENIED(103),
  STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION(104),
  STATUS_CODE_SUBSCRIPTION_RATE_LIMIT_VIOLATION(105),
  STATUS_CODE_NOT_FOUND(106),
  STATUS_CODE_TIMEOUT(107),
  ;

  /**
   * Compile-time int copies of each constant's number, usable as case labels when switching on a
   * raw int code.
   */
  public static final int STATUS_CODE_SUCCESS_VALUE = 0;
  public static final int STATUS_CODE_SUBSCRIBED_VALUE = 1;
  public static final int STATUS_CODE_DROPPED_VALUE = 2;
  public static final int STATUS_CODE_UPDATE_VALUE = 3;
  public static final int STATUS_CODE_DISCONNECTED_VALUE = 4;
  public static final int STATUS_CODE_FAILURE_VALUE = 101;
  public static final int STATUS_CODE_INVALID_PARAMS_VALUE = 102;
  public static final int STATUS_CODE_ACCESS_DENIED_VALUE = 103;
  public static final int STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION_VALUE = 104;
  public static final int STATUS_CODE_SUBSCRIPTION_RATE_LIMIT_VIOLATION_VALUE = 105;
  public static final int STATUS_CODE_NOT_FOUND_VALUE = 106;
  public static final int STATUS_CODE_TIMEOUT_VALUE = 107;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static Otc1$OtcReport$StatusCode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Returns null rather than throwing for any number without a constant, such as 5 or 100, so
   * callers must check for null.
   */
  public static Otc1$OtcReport$StatusCode forNumber(int value) {
    switch (value) {
      case 0: return STATUS_CODE_SUCCESS;
      case 1: return STATUS_CODE_SUBSCRIBED;
      case 2: return STATUS_CODE_DROPPED;
      case 3: return STATUS_CODE_UPDATE;
      case 4: return STATUS_CODE_DISCONNECTED;
      case 101: return STATUS_CODE_FAILURE;
      case 102: return STATUS_CODE_INVALID_PARAMS;
      case 103: return STATUS_CODE_ACCESS_DENIED;
      case 104: return STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION;
      case 105: return STATUS_CODE_SUBSCRIPTION_RATE_LIMIT_VIOLATION;
      case 106: return STATUS_CODE_NOT_FOUND;
      case 107: return STATUS_CODE_TIMEOUT;
      default: return null;
    }
  }

  public static EnumLiteMap
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final EnumLiteMap internalValueMap =
        new EnumLiteMap() {
          public Otc1$OtcReport$StatusCode findValueByNumber(int number) {
            return Otc1$OtcReport$StatusCode.forNumber(number);
          }
        };

  public static EnumVerifier
      internalGetVerifier() {
    return Otc1$OtcReport$StatusCode$StatusCodeVerifier.INSTANCE;
  }

  private final int value;

  /**
   * Stores the wire number that getNumber later returns.
   */
  private Otc1$OtcReport$StatusCode(int value) {
    this.value = value;
  }
}
