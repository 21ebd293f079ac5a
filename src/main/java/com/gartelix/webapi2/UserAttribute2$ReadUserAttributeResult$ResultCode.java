/*
 * Maps the result-code field's wire numbers to enum constants and back. getNumber() gives a
 * constant's number, and forNumber() turns a number into a constant or null. The value map and the
 * verifier both delegate to forNumber(), so only numbers listed in its switch are known. The
 * numbers are not contiguous: success is 0 and the failures start at 101.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal;

public enum UserAttribute2$ReadUserAttributeResult$ResultCode
    implements Internal.EnumLite {
  RESULT_CODE_SUCCESS(0),
  RESULT_CODE_FAILURE(101),
  RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION(102),
  ;

  public static final int RESULT_CODE_SUCCESS_VALUE = 0;
  public static final int RESULT_CODE_FAILURE_VALUE = 101;
  public static final int RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 102;


  public final int getNumber() {
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static UserAttribute2$ReadUserAttributeResult$ResultCode valueOf(int value) {
    return forNumber(value);
  }

  /**
   * Unlisted numbers return null instead of throwing, so callers must handle null. For example,
   * forNumber(102) gives the rate-limit constant and forNumber(1) gives null.
   */
  public static UserAttribute2$ReadUserAttributeResult$ResultCode forNumber(int value) {
    switch (value) {
      case 0: return RESULT_CODE_SUCCESS;
      case 101: return RESULT_CODE_FAILURE;
      case 102: return RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<UserAttribute2$ReadUserAttributeResult$ResultCode>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      UserAttribute2$ReadUserAttributeResult$ResultCode> internalValueMap =
        new Internal.EnumLiteMap<UserAttribute2$ReadUserAttributeResult$ResultCode>() {
          @Override
          public UserAttribute2$ReadUserAttributeResult$ResultCode findValueByNumber(int number) {
            return UserAttribute2$ReadUserAttributeResult$ResultCode.forNumber(number);
          }
        };

  public static Internal.EnumVerifier
      internalGetVerifier() {
    return UserAttribute2$ReadUserAttributeResult$ResultCode$ResultCodeVerifier.INSTANCE;
  }

  private final int value;

  private UserAttribute2$ReadUserAttributeResult$ResultCode(int value) {
    this.value = value;
  }
}
