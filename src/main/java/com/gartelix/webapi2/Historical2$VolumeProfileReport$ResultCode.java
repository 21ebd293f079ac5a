/*
 * Maps the report's integer result codes to named constants and back. Each constant stores its
 * wire number, getNumber returns it, and forNumber turns a number back into a constant. The
 * numbers are sparse: 0, 2 and 4, then 101 and 103 to 106, then 110, so unlisted numbers between
 * them have no constant.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Historical2$VolumeProfileReport$ResultCode
    implements EnumLite
{
  RESULT_CODE_SUCCESS(0),
  RESULT_CODE_DROPPED(2),
  RESULT_CODE_DISCONNECTED(4),
  RESULT_CODE_FAILURE(101),
  RESULT_CODE_ACCESS_DENIED(103),
  RESULT_CODE_NOT_FOUND(104),
  RESULT_CODE_OUTSIDE_ALLOWED_RANGE(105),
  RESULT_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION(106),
  RESULT_CODE_NOT_SUPPORTED(110);

  /**
   * These int constants repeat the numbers as compile-time values, so code can switch over a raw
   * getResultCode() without converting to the enum first.
   */
  public static final int RESULT_CODE_SUCCESS_VALUE = 0;
  public static final int RESULT_CODE_DROPPED_VALUE = 2;
  public static final int RESULT_CODE_DISCONNECTED_VALUE = 4;
  public static final int RESULT_CODE_FAILURE_VALUE = 101;
  public static final int RESULT_CODE_ACCESS_DENIED_VALUE = 103;
  public static final int RESULT_CODE_NOT_FOUND_VALUE = 104;
  public static final int RESULT_CODE_OUTSIDE_ALLOWED_RANGE_VALUE = 105;
  public static final int RESULT_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION_VALUE = 106;
  public static final int RESULT_CODE_NOT_SUPPORTED_VALUE = 110;
  /**
   * Lets the protobuf runtime find constants by number; it delegates to forNumber so both lookups
   * always agree.
   */
  private static final EnumLiteMap internalValueMap = new EnumLiteMap()
  {
    public Historical2$VolumeProfileReport$ResultCode findValueByNumber(int paramAnonymousInt)
    {
      return Historical2$VolumeProfileReport$ResultCode.forNumber(paramAnonymousInt);
    }
  };
  private final int value;

  public final int getNumber()
  {
    return value;
  }

  /**
   * @Deprecated Use {@link #forNumber(int)} instead.
   */
  @Deprecated
  public static Historical2$VolumeProfileReport$ResultCode valueOf(int value)
  {
    return forNumber(value);
  }

  /**
   * Used for converting a stored int back into a constant; for example 105 gives
   * RESULT_CODE_OUTSIDE_ALLOWED_RANGE.
   */
  public static Historical2$VolumeProfileReport$ResultCode forNumber(int value)
  {
    switch (value)
    {
      case 0:
        return RESULT_CODE_SUCCESS;
      case 2:
        return RESULT_CODE_DROPPED;
      case 4:
        return RESULT_CODE_DISCONNECTED;
      case 101:
        return RESULT_CODE_FAILURE;
      case 103:
        return RESULT_CODE_ACCESS_DENIED;
      case 104:
        return RESULT_CODE_NOT_FOUND;
      case 105:
        return RESULT_CODE_OUTSIDE_ALLOWED_RANGE;
      case 106:
        return RESULT_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION;
      case 110:
        return RESULT_CODE_NOT_SUPPORTED;
      default:
        // Numbers not in the list, such as 1, 3, 102 or 107, give null, so callers must check
        // before using the result.
        return null;
    }
  }

  public static EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }

  public static EnumVerifier internalGetVerifier()
  {
    return Historical2$VolumeProfileReport$ResultCode$ResultCodeVerifier.INSTANCE;
  }

  /**
   * Each constant keeps the number written in its declaration, which getNumber returns unchanged.
   */
  private Historical2$VolumeProfileReport$ResultCode(int value)
  {
    this.value = value;
  }
}
