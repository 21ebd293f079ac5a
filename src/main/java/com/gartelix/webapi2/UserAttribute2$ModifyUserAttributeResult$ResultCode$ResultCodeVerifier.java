/*
 * Checks whether an int is a declared result code, through one shared instance returned by the
 * enum's internalGetVerifier.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumVerifier;

final class UserAttribute2$ModifyUserAttributeResult$ResultCode$ResultCodeVerifier implements EnumVerifier {
    private UserAttribute2$ModifyUserAttributeResult$ResultCode$ResultCodeVerifier() { }
    static final EnumVerifier
            INSTANCE = new UserAttribute2$ModifyUserAttributeResult$ResultCode$ResultCodeVerifier();
    @Override
    public boolean isInRange(int number) {
        // Numbers such as 104, which forNumber maps to null, are out of range.
        return UserAttribute2$ModifyUserAttributeResult$ResultCode.forNumber(number) != null;
    }
}
