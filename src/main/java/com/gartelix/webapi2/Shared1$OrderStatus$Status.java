/*
 * Maps the order-status numbers 1 through 15 to enum constants and back, for the protobuf lite
 * runtime. Each constant stores its number, getNumber returns it, and forNumber reverses the
 * mapping with a switch. The value-map and verifier accessors hand the runtime companion objects
 * that are built outside this enum.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

public enum Shared1$OrderStatus$Status implements EnumLite {
    IN_TRANSIT(1),
    REJECTED(2),
    WORKING(3),
    EXPIRED(4),
    IN_CANCEL(5),
    IN_MODIFY(6),
    CANCELLED(7),
    FILLED(8),
    SUSPENDED(9),
    DISCONNECTED(10),
    ACTIVEAT(11),
    APPROVE_REQUIRED(12),
    APPROVED_BY_EXCHANGE(13),
    APPROVE_REJECTED(14),
    MATCHED(15);
    
    /**
     * These constants repeat the numbers passed to each constructor above, and the forNumber
     * switch repeats them again, so adding or renumbering a status means changing all three places
     * together.
     */
    public static final int ACTIVEAT_VALUE = 11;
    public static final int APPROVED_BY_EXCHANGE_VALUE = 13;
    public static final int APPROVE_REJECTED_VALUE = 14;
    public static final int APPROVE_REQUIRED_VALUE = 12;
    public static final int CANCELLED_VALUE = 7;
    public static final int DISCONNECTED_VALUE = 10;
    public static final int EXPIRED_VALUE = 4;
    public static final int FILLED_VALUE = 8;
    public static final int IN_CANCEL_VALUE = 5;
    public static final int IN_MODIFY_VALUE = 6;
    public static final int IN_TRANSIT_VALUE = 1;
    public static final int MATCHED_VALUE = 15;
    public static final int REJECTED_VALUE = 2;
    public static final int SUSPENDED_VALUE = 9;
    public static final int WORKING_VALUE = 3;
    private static final EnumLiteMap<Shared1$OrderStatus$Status> internalValueMap = new Shared1$OrderStatus$Status$1();
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    /**
     * It only forwards to forNumber, so it also returns null for an unknown number.
     */
    @Deprecated
    public static Shared1$OrderStatus$Status valueOf(int value) {
        return forNumber(value);
    }

    /**
     * Any number outside 1 to 15, including 0 and negatives, falls to the default case and yields
     * null instead of throwing. For example, forNumber(8) gives FILLED and forNumber(16) gives
     * null, so callers must check for null.
     */
    public static Shared1$OrderStatus$Status forNumber(int value) {
        switch (value) {
            case 1:
                return IN_TRANSIT;
            case 2:
                return REJECTED;
            case 3:
                return WORKING;
            case 4:
                return EXPIRED;
            case 5:
                return IN_CANCEL;
            case 6:
                return IN_MODIFY;
            case 7:
                return CANCELLED;
            case 8:
                return FILLED;
            case 9:
                return SUSPENDED;
            case 10:
                return DISCONNECTED;
            case 11:
                return ACTIVEAT;
            case 12:
                return APPROVE_REQUIRED;
            case 13:
                return APPROVED_BY_EXCHANGE;
            case 14:
                return APPROVE_REJECTED;
            case 15:
                return MATCHED;
            default:
                return null;
        }
    }

    public static EnumLiteMap<Shared1$OrderStatus$Status> internalGetValueMap() {
        return internalValueMap;
    }

    public static EnumVerifier internalGetVerifier() {
        return Shared1$OrderStatus$Status$StatusVerifier.INSTANCE;
    }

    /**
     * Runs once per constant when the enum class loads, so each value is fixed from then on.
     */
    private Shared1$OrderStatus$Status(int value) {
        this.value = value;
    }
}
