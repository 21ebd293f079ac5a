/*
 * Maps entitlement-type wire numbers to enum constants and back. getNumber gives a constant's
 * number and forNumber turns a number into a constant. internalGetValueMap and internalGetVerifier
 * return a map and a verifier object for the protobuf runtime to use on enum fields.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Shared1$Entitlement$EntitlementType implements EnumLite {

    /**
     * Numbers are sparse and independent of declaration order, so FEATURE's ordinal is 0 while its
     * wire number is 8.
     */
    FEATURE(8),
    NEWS(10),
    DJNEWS(26),
    MANAGE_SECURITY_METADATA(49),
    MANAGE_CONTRACT_METADATA(50),
    OTC_MANAGE_TAILS(51);

    public final int getNumber() { return value; }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Shared1$Entitlement$EntitlementType valueOf(int number) {
        return forNumber(number);
    }

    public static Shared1$Entitlement$EntitlementType forNumber(int number) {
        // A number with no case, such as 9 or 0, returns null rather than throwing, so callers
        // must check for null.
        switch (number) {
            case FEATURE_VALUE:
                return FEATURE;
            case NEWS_VALUE:
                return NEWS;
            case DJNEWS_VALUE:
                return DJNEWS;
            case MANAGE_SECURITY_METADATA_VALUE:
                return MANAGE_SECURITY_METADATA;
            case MANAGE_CONTRACT_METADATA_VALUE:
                return MANAGE_CONTRACT_METADATA;
            case OTC_MANAGE_TAILS_VALUE:
                return OTC_MANAGE_TAILS;
            default:
                return null;
        }
    }

    public static EnumLiteMap internalGetValueMap() {
        return internalValueMap;
    }

    public static EnumVerifier internalGetVerifier() {
        return com.gartelix.webapi2.Shared1$Entitlement$EntitlementType$EntitlementTypeVerifier.INSTANCE;
    }

    Shared1$Entitlement$EntitlementType(int value) {this.value = value;}

    /**
     * Each _VALUE constant must equal the number passed to its enum constant above, because
     * forNumber switches on these.
     */
    public static final int FEATURE_VALUE = 8;
    public static final int NEWS_VALUE = 10;
    public static final int DJNEWS_VALUE = 26;
    public static final int MANAGE_SECURITY_METADATA_VALUE = 49;
    public static final int MANAGE_CONTRACT_METADATA_VALUE = 50;
    public static final int OTC_MANAGE_TAILS_VALUE = 51;

    private static final EnumLiteMap internalValueMap;
    private final int value;

    static {
        internalValueMap = new com.gartelix.webapi2.Shared1$Entitlement$EntitlementType$1();
    }

}
