/*
 * Result codes for a time-and-sales report, each tied to a fixed wire number. The numbers are not
 * contiguous: 0, 2, 4, 101, 103 to 107, and 110. forNumber maps a number back to its constant and
 * returns null for any other value. The value map and the deprecated valueOf both delegate to
 * forNumber, so all number lookups share one switch.
 */
package com.gartelix.webapi2;

import com.google.protobuf.Internal.EnumLite;
import com.google.protobuf.Internal.EnumLiteMap;
import com.google.protobuf.Internal.EnumVerifier;

    public enum Historical2$TimeAndSalesReport$ResultCode implements EnumLite {
        RESULT_CODE_SUCCESS(0),
        RESULT_CODE_DROPPED(2),
        RESULT_CODE_DISCONNECTED(4),
        RESULT_CODE_FAILURE(101),
        RESULT_CODE_ACCESS_DENIED(103),
        RESULT_CODE_NOT_FOUND(104),
        RESULT_CODE_OUTSIDE_ALLOWED_RANGE(105),
        RESULT_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION(106),
        RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION(107),
        RESULT_CODE_NOT_SUPPORTED(110);

        /**
         * Lookup object handed out by internalGetValueMap. It holds no table of its own and calls
         * forNumber for each number.
         */
        private static final EnumLiteMap internalValueMap = new EnumLiteMap() {
            @Override
            public Historical2$TimeAndSalesReport$ResultCode findValueByNumber(int number) {
                return Historical2$TimeAndSalesReport$ResultCode.forNumber(number);
            }
        };
        /**
         * The *_VALUE ints repeat each constant's number as a compile-time constant, so they can
         * serve as switch case labels where an enum constant cannot.
         */
        public static final int RESULT_CODE_ACCESS_DENIED_VALUE = 103;
        public static final int RESULT_CODE_ACTIVE_REQUESTS_LIMIT_VIOLATION_VALUE = 106;
        public static final int RESULT_CODE_DISCONNECTED_VALUE = 4;
        public static final int RESULT_CODE_DROPPED_VALUE = 2;
        public static final int RESULT_CODE_FAILURE_VALUE = 101;
        public static final int RESULT_CODE_NOT_FOUND_VALUE = 104;
        public static final int RESULT_CODE_NOT_SUPPORTED_VALUE = 110;
        public static final int RESULT_CODE_OUTSIDE_ALLOWED_RANGE_VALUE = 105;
        public static final int RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION_VALUE = 107;
        public static final int RESULT_CODE_SUCCESS_VALUE = 0;
        private final int value;

        @Override
        public final int getNumber() {
            return this.value;
        }

        /**
         * Kept only as a deprecated alias, and it returns exactly what forNumber returns, null
         * included.
         */
        @Deprecated
        public static Historical2$TimeAndSalesReport$ResultCode valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant. For example, 105 gives
         * RESULT_CODE_OUTSIDE_ALLOWED_RANGE.
         */
        public static Historical2$TimeAndSalesReport$ResultCode forNumber(int value) {
            switch (value) {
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
                case 107:
                    return RESULT_CODE_REQUEST_RATE_LIMIT_VIOLATION;
                case 110:
                    return RESULT_CODE_NOT_SUPPORTED;
                // Numbers in the gaps, such as 1, 3, 102 or 108, and any negative number return
                // null, so callers must check for null before using the result.
                default:
                    return null;
            }
        }

        public static EnumLiteMap internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Returns the shared INSTANCE of the nested ResultCodeVerifier class.
         */
        public static EnumVerifier internalGetVerifier() {
            return Historical2$TimeAndSalesReport$ResultCode$ResultCodeVerifier.INSTANCE;
        }

        /**
         * Each constant stores the number given in its declaration, and getNumber returns it
         * unchanged.
         */
        Historical2$TimeAndSalesReport$ResultCode(int value) {
            this.value = value;
        }
    }
