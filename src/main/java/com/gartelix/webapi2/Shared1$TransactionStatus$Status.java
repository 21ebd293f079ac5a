/*
 * Maps transaction status codes between their numeric wire form and Java enum constants, following
 * the protobuf lite enum contract. Each constant carries a fixed number from 1 to 27, which
 * getNumber returns when a message is serialized. Parsing goes the other way through forNumber,
 * either directly or via the shared EnumLiteMap, and gets null for any number outside that range.
 * Verification is handed to a separate verifier singleton rather than done here.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Implementing EnumLite lets protobuf runtime code read the wire number through getNumber instead
 * of relying on ordinal, so the numbers stay stable even if constants are reordered.
 */
public enum Shared1$TransactionStatus$Status
        implements EnumLite {
    /**
     * Numbering starts at 1 and has no gaps up to 27, and no constant uses 0, so a zero on the
     * wire decodes to null.
     */
    IN_TRANSIT(1),
    REJECTED(2),
    ACK_PLACE(3),
    EXPIRED(4),
    IN_CANCEL(5),
    ACK_CANCEL(6),
    REJECT_CANCEL(7),
    IN_MODIFY(8),
    ACK_MODIFY(9),
    REJECT_MODIFY(10),
    FILL(11),
    SUSPEND(12),
    FILL_CORRECT(13),
    FILL_CANCEL(14),
    FILL_BUST(15),
    ACTIVEAT(16),
    DISCONNECT(17),
    SYNTHETIC_ACTIVATED(18),
    UPDATE(19),
    SYNTHETIC_FAILED(20),
    SYNTHETIC_OVERFILL(21),
    SYNTHETIC_HANG(22),
    APPROVING(23),
    APPROVE_REQUESTED(24),
    APPROVED_BY_EXCHANGE(25),
    REJECTED_BY_USER(26),
    MATCHED(27),
    ;

    /**
     * <code>IN_TRANSIT = 1;</code>
     */
    public static final int IN_TRANSIT_VALUE = 1;
    /**
     * <code>REJECTED = 2;</code>
     */
    public static final int REJECTED_VALUE = 2;
    /**
     * <code>ACK_PLACE = 3;</code>
     */
    public static final int ACK_PLACE_VALUE = 3;
    /**
     * <code>EXPIRED = 4;</code>
     */
    public static final int EXPIRED_VALUE = 4;
    /**
     * <code>IN_CANCEL = 5;</code>
     */
    public static final int IN_CANCEL_VALUE = 5;
    /**
     * <code>ACK_CANCEL = 6;</code>
     */
    public static final int ACK_CANCEL_VALUE = 6;
    /**
     * <code>REJECT_CANCEL = 7;</code>
     */
    public static final int REJECT_CANCEL_VALUE = 7;
    /**
     * <code>IN_MODIFY = 8;</code>
     */
    public static final int IN_MODIFY_VALUE = 8;
    /**
     * <code>ACK_MODIFY = 9;</code>
     */
    public static final int ACK_MODIFY_VALUE = 9;
    /**
     * <code>REJECT_MODIFY = 10;</code>
     */
    public static final int REJECT_MODIFY_VALUE = 10;
    /**
     * <code>FILL = 11;</code>
     */
    public static final int FILL_VALUE = 11;
    /**
     * <code>SUSPEND = 12;</code>
     */
    public static final int SUSPEND_VALUE = 12;
    /**
     * <code>FILL_CORRECT = 13;</code>
     */
    public static final int FILL_CORRECT_VALUE = 13;
    /**
     * <code>FILL_CANCEL = 14;</code>
     */
    public static final int FILL_CANCEL_VALUE = 14;
    /**
     * <code>FILL_BUST = 15;</code>
     */
    public static final int FILL_BUST_VALUE = 15;
    /**
     * <code>ACTIVEAT = 16;</code>
     */
    public static final int ACTIVEAT_VALUE = 16;
    /**
     * <code>DISCONNECT = 17;</code>
     */
    public static final int DISCONNECT_VALUE = 17;
    /**
     * <code>SYNTHETIC_ACTIVATED = 18;</code>
     */
    public static final int SYNTHETIC_ACTIVATED_VALUE = 18;
    /**
     * <code>UPDATE = 19;</code>
     */
    public static final int UPDATE_VALUE = 19;
    /**
     * <code>SYNTHETIC_FAILED = 20;</code>
     */
    public static final int SYNTHETIC_FAILED_VALUE = 20;
    /**
     * <code>SYNTHETIC_OVERFILL = 21;</code>
     */
    public static final int SYNTHETIC_OVERFILL_VALUE = 21;
    /**
     * <code>SYNTHETIC_HANG = 22;</code>
     */
    public static final int SYNTHETIC_HANG_VALUE = 22;
    /**
     * <code>APPROVING = 23;</code>
     */
    public static final int APPROVING_VALUE = 23;
    /**
     * <code>APPROVE_REQUESTED = 24;</code>
     */
    public static final int APPROVE_REQUESTED_VALUE = 24;
    /**
     * <code>APPROVED_BY_EXCHANGE = 25;</code>
     */
    public static final int APPROVED_BY_EXCHANGE_VALUE = 25;
    /**
     * <code>REJECTED_BY_USER = 26;</code>
     */
    public static final int REJECTED_BY_USER_VALUE = 26;
    /**
     * <code>MATCHED = 27;</code>
     */
    public static final int MATCHED_VALUE = 27;
    /**
     * One stateless lookup object shared by all callers, which simply forwards to forNumber; for
     * example, findValueByNumber(11) yields FILL and findValueByNumber(99) yields null.
     */
    private static final EnumLiteMap<Shared1$TransactionStatus$Status> internalValueMap =
            new EnumLiteMap<Shared1$TransactionStatus$Status>() {
                public Shared1$TransactionStatus$Status findValueByNumber(int number) {
                    return Shared1$TransactionStatus$Status.forNumber(number);
                }
            };
    /**
     * Wire number fixed at construction, equal to the matching *_VALUE constant, for example 13
     * for FILL_CORRECT.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private, so only the constant list above can create
     * instances and each number is bound exactly once.
     */
    private Shared1$TransactionStatus$Status(int value) {
        this.value = value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Shared1$TransactionStatus$Status valueOf(int value) {
        // This int overload sits beside the compiler-generated valueOf(String), which matches by
        // constant name and throws on unknown names, whereas this one passes through forNumber's
        // null for unknown numbers.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static Shared1$TransactionStatus$Status forNumber(int value) {
        // Any number without a case falls to default, so callers must check for null. For example,
        // forNumber(27) returns MATCHED, while forNumber(28), forNumber(0) and any negative number
        // return null.
        switch (value) {
            case 1:
                return IN_TRANSIT;
            case 2:
                return REJECTED;
            case 3:
                return ACK_PLACE;
            case 4:
                return EXPIRED;
            case 5:
                return IN_CANCEL;
            case 6:
                return ACK_CANCEL;
            case 7:
                return REJECT_CANCEL;
            case 8:
                return IN_MODIFY;
            case 9:
                return ACK_MODIFY;
            case 10:
                return REJECT_MODIFY;
            case 11:
                return FILL;
            case 12:
                return SUSPEND;
            case 13:
                return FILL_CORRECT;
            case 14:
                return FILL_CANCEL;
            case 15:
                return FILL_BUST;
            case 16:
                return ACTIVEAT;
            case 17:
                return DISCONNECT;
            case 18:
                return SYNTHETIC_ACTIVATED;
            case 19:
                return UPDATE;
            case 20:
                return SYNTHETIC_FAILED;
            case 21:
                return SYNTHETIC_OVERFILL;
            case 22:
                return SYNTHETIC_HANG;
            case 23:
                return APPROVING;
            case 24:
                return APPROVE_REQUESTED;
            case 25:
                return APPROVED_BY_EXCHANGE;
            case 26:
                return REJECTED_BY_USER;
            case 27:
                return MATCHED;
            // Null, not an exception, signals an unknown number, so lookups through
            // internalValueMap behave the same way and a caller can decide how to handle an
            // unrecognised status.
            default:
                return null;
        }
    }

    /**
     * Hands out the single shared map instance, so callers that resolve numbers through it get the
     * same results as calling forNumber directly.
     */
    public static EnumLiteMap<Shared1$TransactionStatus$Status> internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Returns a singleton held by a companion verifier class, so every call gets the same
     * instance.
     */
    public static EnumVerifier internalGetVerifier() {
        return Shared1$TransactionStatus$Status$StatusVerifier.INSTANCE;
    }

    /**
     * Gives the stored wire number rather than ordinal(). Ordinals start at 0, so they run one
     * below these numbers: ordinal 0 is IN_TRANSIT, whose number is 1.
     */
    public final int getNumber() {
        return this.value;
    }
}
