/*
 * Holds the minor protocol version as a protobuf lite enum with one constant whose number is 32;
 * forNumber and the value map return that constant for 32 and null for any other number.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Webapi2$ProtocolVersionMinor
  implements EnumLite
{
  /**
   * The number 32 is repeated in PROTOCOL_VERSION_MINOR_VALUE and in the forNumber case, so
   * changing it here means changing all three places.
   */
  PROTOCOL_VERSION_MINOR(32);
  
  public static final int PROTOCOL_VERSION_MINOR_VALUE = 32;
  private static final EnumLiteMap internalValueMap;
  private final int value;
  
  public final int getNumber()
  {
    return this.value;
  }
  
  @Deprecated
  public static Webapi2$ProtocolVersionMinor valueOf(int number)
  {
    return forNumber(number);
  }
  
  public static Webapi2$ProtocolVersionMinor forNumber(int number)
  {
    switch (number)
    {
    case 32: 
      return PROTOCOL_VERSION_MINOR;
    }
    return null;
  }
  
  public static EnumLiteMap internalGetValueMap()
  {
    return internalValueMap;
  }
  
  public static EnumVerifier internalGetVerifier()
  {
    return Webapi2$ProtocolVersionMinor$ProtocolVersionMinorVerifier.INSTANCE;
  }
  
  private Webapi2$ProtocolVersionMinor(int value)
  {
    this.value = value;
  }
  
  static
  {
    // Built once at class load and delegates to forNumber.
    internalValueMap = new EnumLiteMap()
    {
      public Webapi2$ProtocolVersionMinor findValueByNumber(int number)
      {
        return Webapi2$ProtocolVersionMinor.forNumber(number);
      }
    };
  }
}
