/*
 * Maps the wire numbers of a modify-attribute result to enum constants and back. getNumber gives
 * the number a constant was built with, and forNumber goes the other way, returning null for
 * unknown numbers. The value map, the verifier and valueOf all route through forNumber, so its
 * switch is where numbers are recognised.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/** Protobuf enum {@code cqg.webapi2.UserAttribute2.ModifyUserAttributeResult.ResultCode} */
public enum UserAttribute2$ModifyUserAttributeResult$ResultCode
        implements EnumLite {
    /** <code>RESULT_CODE_SUCCESS = 0;</code> */
    RESULT_CODE_SUCCESS(0),
    /** <code>RESULT_CODE_FAILURE = 101;</code> */
    RESULT_CODE_FAILURE(101),
    /** <code>RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION = 102;</code> */
    RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION(102),
    /**
     * <code>RESULT_CODE_STORAGE_SPACE_LIMIT_VIOLATION = 103;</code>
     */
    RESULT_CODE_STORAGE_SPACE_LIMIT_VIOLATION(103),
    /**
     * The numbers have a gap: 0, then 101 to 103, so nothing from 1 to 100 is a valid code.
     */
    ;

    /** <code>RESULT_CODE_SUCCESS = 0;</code> */
    public static final int RESULT_CODE_SUCCESS_VALUE = 0;
    /** <code>RESULT_CODE_FAILURE = 101;</code> */
    public static final int RESULT_CODE_FAILURE_VALUE = 101;
    /** <code>RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION = 102;</code> */
    public static final int RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 102;
    /**
     * <code>RESULT_CODE_STORAGE_SPACE_LIMIT_VIOLATION = 103;</code>
     */
    public static final int RESULT_CODE_STORAGE_SPACE_LIMIT_VIOLATION_VALUE = 103;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static UserAttribute2$ModifyUserAttributeResult$ResultCode valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Looks a constant up by wire number; for example, 102 yields
     * RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION, while 1 or 104 fall to the default.
     */
    public static UserAttribute2$ModifyUserAttributeResult$ResultCode forNumber(int value) {
        switch (value) {
            case 0: return RESULT_CODE_SUCCESS;
            case 101: return RESULT_CODE_FAILURE;
            case 102: return RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION;
            case 103: return RESULT_CODE_STORAGE_SPACE_LIMIT_VIOLATION;
            // Callers must handle null here, since an unknown number produces no constant rather
            // than an exception.
            default: return null;
        }
    }

    public static EnumLiteMap<UserAttribute2$ModifyUserAttributeResult$ResultCode>
    internalGetValueMap() {
        return internalValueMap;
    }
    /**
     * Stateless map shared by all callers; it only forwards to forNumber, so adding a constant
     * means editing just the switch.
     */
    private static final EnumLiteMap<
            UserAttribute2$ModifyUserAttributeResult$ResultCode> internalValueMap =
            new EnumLiteMap<UserAttribute2$ModifyUserAttributeResult$ResultCode>() {
                @Override
                public UserAttribute2$ModifyUserAttributeResult$ResultCode findValueByNumber(int number) {
                    return UserAttribute2$ModifyUserAttributeResult$ResultCode.forNumber(number);
                }
            };

    public static EnumVerifier
    internalGetVerifier() {
        return UserAttribute2$ModifyUserAttributeResult$ResultCode$ResultCodeVerifier.INSTANCE;
    }

    /**
     * Wire number fixed at construction; it is what getNumber returns.
     */
    private final int value;

    private UserAttribute2$ModifyUserAttributeResult$ResultCode(int value) {
        this.value = value;
    }
}
