/*
 * Tells the protobuf runtime whether an int is a known result code by checking that forNumber()
 * maps it to a constant.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal;

final class UserAttribute2$ReadUserAttributeResult$ResultCode$ResultCodeVerifier implements
    Internal.EnumVerifier {
  private UserAttribute2$ReadUserAttributeResult$ResultCode$ResultCodeVerifier() {}

  static final Internal.EnumVerifier
      INSTANCE = new UserAttribute2$ReadUserAttributeResult$ResultCode$ResultCodeVerifier();
  @Override
  public boolean isInRange(int number) {
    // For example, 101 is in range and 103 is not.
    return UserAttribute2$ReadUserAttributeResult$ResultCode.forNumber(number) != null;
  }
}
