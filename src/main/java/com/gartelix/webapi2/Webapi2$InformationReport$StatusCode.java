/*
 * Maps the numeric status codes of an information report to enum constants and back, for use with
 * protobuf lite. getNumber gives the wire number, while forNumber and the value map turn a number
 * into a constant, and a number with no constant yields null.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Webapi2$InformationReport$StatusCode
  implements EnumLite
{
  /**
   * Numbers are not contiguous: 0 to 4 form one run and 101, 104, 105, 106 and 107 another, so 5
   * to 100, 102 and 103 have no constant.
   */
  STATUS_CODE_SUCCESS(0),  STATUS_CODE_SUBSCRIBED(1),  STATUS_CODE_DROPPED(2),  STATUS_CODE_UPDATE(3),  STATUS_CODE_DISCONNECTED(4),  STATUS_CODE_FAILURE(101),  STATUS_CODE_NOT_FOUND(104),  STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION(105),  STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION(106),  STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION(107);
  
  public static final int STATUS_CODE_SUCCESS_VALUE = 0;
  public static final int STATUS_CODE_SUBSCRIBED_VALUE = 1;
  public static final int STATUS_CODE_DROPPED_VALUE = 2;
  public static final int STATUS_CODE_UPDATE_VALUE = 3;
  public static final int STATUS_CODE_DISCONNECTED_VALUE = 4;
  public static final int STATUS_CODE_FAILURE_VALUE = 101;
  public static final int STATUS_CODE_NOT_FOUND_VALUE = 104;
  public static final int STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 105;
  public static final int STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION_VALUE = 106;
  public static final int STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION_VALUE = 107;
  private static final EnumLiteMap internalValueMap;
  /**
   * Wire number fixed by the constructor, for example 104 for STATUS_CODE_NOT_FOUND.
   */
  private final int value;
  
  public final int getNumber()
  {
    return this.value;
  }
  
  /**
   * Gives the same result as forNumber, including null for unknown numbers; prefer forNumber,
   * since this one is deprecated.
   */
  @Deprecated
  public static Webapi2$InformationReport$StatusCode valueOf(int number)
  {
    return forNumber(number);
  }
  
  /**
   * Switch lookup: forNumber(105) returns STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION, while
   * forNumber(103) matches no case and falls through to null, so callers must handle null, for
   * instance for a raw value read through getStatusCode on an information report.
   */
  public static Webapi2$InformationReport$StatusCode forNumber(int number)
  {
    switch (number)
    {
    case 0: 
      return STATUS_CODE_SUCCESS;
    case 1: 
      return STATUS_CODE_SUBSCRIBED;
    case 2: 
      return STATUS_CODE_DROPPED;
    case 3: 
      return STATUS_CODE_UPDATE;
    case 4: 
      return STATUS_CODE_DISCONNECTED;
    case 101: 
      return STATUS_CODE_FAILURE;
    case 104: 
      return STATUS_CODE_NOT_FOUND;
    case 105: 
      return STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION;
    case 106: 
      return STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION;
    case 107: 
      return STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION;
    }
    return null;
  }
  
  public static EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }
  
  public static EnumVerifier internalGetVerifier()
  {
    return Webapi2$InformationReport$StatusCode$StatusCodeVerifier.INSTANCE;
  }
  
  private Webapi2$InformationReport$StatusCode(int value)
  {
    this.value = value;
  }
  
  static
  {
    // Value map built once at class load and delegating to forNumber, so the map and forNumber
    // cannot disagree.
    internalValueMap = new EnumLiteMap()
    {
      public Webapi2$InformationReport$StatusCode findValueByNumber(int number)
      {
        return Webapi2$InformationReport$StatusCode.forNumber(number);
      }
    };
  }
}
