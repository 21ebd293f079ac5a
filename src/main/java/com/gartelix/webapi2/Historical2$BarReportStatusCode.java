/*
 * Defines the status codes a bar report can carry and converts between each constant and the
 * integer that represents it on the wire. The constructor stores each code's number and getNumber
 * reads it back. forNumber does the reverse lookup and returns null for numbers that have no
 * constant. The public _VALUE ints repeat those numbers as compile-time constants, and the two
 * internalGet methods give the protobuf runtime the lookup map and verifier it uses while parsing.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

/**
 * Codes run 0 to 5 and then 101 to 110 with no 102, so numbers in the gaps, such as 6 or 102, have
 * no constant.
 */
public enum Historical2$BarReportStatusCode implements EnumLite {
    BAR_REPORT_STATUS_CODE_SUCCESS(0),
    BAR_REPORT_STATUS_CODE_SUBSCRIBED(1),
    BAR_REPORT_STATUS_CODE_DROPPED(2),
    BAR_REPORT_STATUS_CODE_UPDATE(3),
    BAR_REPORT_STATUS_CODE_DISCONNECTED(4),
    BAR_REPORT_STATUS_CODE_INVALIDATED(5),
    BAR_REPORT_STATUS_CODE_FAILURE(101),
    BAR_REPORT_STATUS_CODE_ACCESS_DENIED(103),
    BAR_REPORT_STATUS_CODE_NOT_FOUND(104),
    BAR_REPORT_STATUS_CODE_OUTSIDE_ALLOWED_RANGE(105),
    BAR_REPORT_STATUS_CODE_INVALID_PARAMS(106),
    BAR_REPORT_STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION(107),
    BAR_REPORT_STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION(108),
    BAR_REPORT_STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION(109),
    BAR_REPORT_STATUS_CODE_NOT_SUPPORTED(110);

    /**
     * Each int equals the number passed to the matching constant, so these can serve as case
     * labels when switching on getNumber().
     */
    public static final int BAR_REPORT_STATUS_CODE_ACCESS_DENIED_VALUE = 103;
    public static final int BAR_REPORT_STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION_VALUE = 107;
    public static final int BAR_REPORT_STATUS_CODE_DISCONNECTED_VALUE = 4;
    public static final int BAR_REPORT_STATUS_CODE_DROPPED_VALUE = 2;
    public static final int BAR_REPORT_STATUS_CODE_FAILURE_VALUE = 101;
    public static final int BAR_REPORT_STATUS_CODE_INVALIDATED_VALUE = 5;
    public static final int BAR_REPORT_STATUS_CODE_INVALID_PARAMS_VALUE = 106;
    public static final int BAR_REPORT_STATUS_CODE_NOT_FOUND_VALUE = 104;
    public static final int BAR_REPORT_STATUS_CODE_NOT_SUPPORTED_VALUE = 110;
    public static final int BAR_REPORT_STATUS_CODE_OUTSIDE_ALLOWED_RANGE_VALUE = 105;
    public static final int BAR_REPORT_STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 109;
    public static final int BAR_REPORT_STATUS_CODE_SUBSCRIBED_VALUE = 1;
    public static final int BAR_REPORT_STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION_VALUE = 108;
    public static final int BAR_REPORT_STATUS_CODE_SUCCESS_VALUE = 0;
    public static final int BAR_REPORT_STATUS_CODE_UPDATE_VALUE = 3;
    private static final EnumLiteMap<Historical2$BarReportStatusCode> internalValueMap = new Historical2$BarReportStatusCode$1();
    /**
     * This is the wire number fixed at construction, which is not the same as ordinal(). For
     * example, FAILURE has ordinal 6 but number 101.
     */
    private final int value;

    public final int getNumber() {
        return this.value;
    }

    @Deprecated
    public static Historical2$BarReportStatusCode valueOf(int i) {
        return forNumber(i);
    }

    /**
     * Checks the known numbers in ascending order. An unlisted input falls through every test and
     * yields null rather than an exception, so callers must handle null.
     */
    public static Historical2$BarReportStatusCode forNumber(int no) {
        if (no == 0) {
            return BAR_REPORT_STATUS_CODE_SUCCESS;
        }
        if (no == 1) {
            return BAR_REPORT_STATUS_CODE_SUBSCRIBED;
        }
        if (no == 2) {
            return BAR_REPORT_STATUS_CODE_DROPPED;
        }
        if (no == 3) {
            return BAR_REPORT_STATUS_CODE_UPDATE;
        }
        if (no == 4) {
            return BAR_REPORT_STATUS_CODE_DISCONNECTED;
        }
        if (no == 5) {
            return BAR_REPORT_STATUS_CODE_INVALIDATED;
        }
        if (no == 101) {
            return BAR_REPORT_STATUS_CODE_FAILURE;
        }
        if (no == 103) {
            return BAR_REPORT_STATUS_CODE_ACCESS_DENIED;
        }
        if (no == 104) {
            return BAR_REPORT_STATUS_CODE_NOT_FOUND;
        }
        if (no == 105) {
            return BAR_REPORT_STATUS_CODE_OUTSIDE_ALLOWED_RANGE;
        }
        if (no == 106) {
            return BAR_REPORT_STATUS_CODE_INVALID_PARAMS;
        }
        if (no == 107) {
            return BAR_REPORT_STATUS_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION;
        }
        if (no == 108) {
            return BAR_REPORT_STATUS_CODE_SUBSCRIPTION_LIMIT_VIOLATION;
        }
        if (no == 109) {
            return BAR_REPORT_STATUS_CODE_REQUEST_RATE_LIMIT_VIOLATION;
        }
        // The last test is inverted: any value other than 110 that reaches this point matched no
        // code.
        if (no != 110) {
            return null;
        }
        return BAR_REPORT_STATUS_CODE_NOT_SUPPORTED;
    }

    public static EnumLiteMap<Historical2$BarReportStatusCode> internalGetValueMap() {
        // Returns the single map created when the class loads, not a new one on each call.
        return internalValueMap;
    }

    public static EnumVerifier internalGetVerifier() {
        // Returns a shared verifier instance that the runtime can use to check parsed numbers.
        return Historical2$BarReportStatusCode$BarReportStatusCodeVerifier.INSTANCE;
    }

    private Historical2$BarReportStatusCode(int value) {
        this.value = value;
    }
}
