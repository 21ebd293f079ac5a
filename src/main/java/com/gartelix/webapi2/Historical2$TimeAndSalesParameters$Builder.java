/*
 * Mutable builder for the time-and-sales parameters message, which has four fields that each carry
 * a presence flag: an int contract id, an int level and two long UTC times. Reads pass straight to
 * the wrapped message instance. Each setter and clearer first calls copyOnWrite, then changes that
 * instance and returns the builder so calls can chain. Presence lives in the message's bitField0_,
 * using bits 1, 2, 4 and 8 for contract id, level, from-time and to-time.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

    public final class Historical2$TimeAndSalesParameters$Builder extends Builder<Historical2$TimeAndSalesParameters, Historical2$TimeAndSalesParameters$Builder> implements Historical2$TimeAndSalesParametersOrBuilder {
        /**
         * Package-private, so callers get builders through the message's newBuilder methods, which
         * reach this constructor via the NEW_BUILDER case of dynamicMethod.
         */
        Historical2$TimeAndSalesParameters$Builder() {
            super(Historical2$TimeAndSalesParameters.DEFAULT_INSTANCE);
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasContractId() {
            return this.instance.hasContractId();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public int getContractId() {
            return this.instance.getContractId();
        }

        public Historical2$TimeAndSalesParameters$Builder setContractId(int value) {
            // copyOnWrite must come before the change: if build() already handed this instance
            // out, the base Builder copies it first, so a built message never changes afterwards.
            copyOnWrite();
            this.instance.setContractId(value);
            return this;
        }

        /**
         * Clearing drops the presence bit as well as zeroing the value. For example,
         * setContractId(5) and then clearContractId() makes hasContractId() false and
         * getContractId() 0, which is the same as a field that was never set.
         */
        public Historical2$TimeAndSalesParameters$Builder clearContractId() {
            copyOnWrite();
            this.instance.clearContractId();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasLevel() {
            return this.instance.hasLevel();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public int getLevel() {
            return this.instance.getLevel();
        }

        /**
         * Setting any value, 0 included, sets the presence bit (2 for level), so hasLevel() can
         * tell an explicit 0 from an unset field.
         */
        public Historical2$TimeAndSalesParameters$Builder setLevel(int value) {
            copyOnWrite();
            this.instance.setLevel(value);
            return this;
        }

        public Historical2$TimeAndSalesParameters$Builder clearLevel() {
            copyOnWrite();
            this.instance.clearLevel();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasFromUtcTime() {
            return this.instance.hasFromUtcTime();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public long getFromUtcTime() {
            return this.instance.getFromUtcTime();
        }

        /**
         * The from and to times are longs, and their presence bits are separate. Setting one does
         * not mark the other as present.
         */
        public Historical2$TimeAndSalesParameters$Builder setFromUtcTime(long value) {
            copyOnWrite();
            this.instance.setFromUtcTime(value);
            return this;
        }

        public Historical2$TimeAndSalesParameters$Builder clearFromUtcTime() {
            copyOnWrite();
            this.instance.clearFromUtcTime();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public boolean hasToUtcTime() {
            return this.instance.hasToUtcTime();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesParametersOrBuilder
        public long getToUtcTime() {
            return this.instance.getToUtcTime();
        }

        /**
         * setToUtcTime sets bit 8. clearToUtcTime masks that bit off with -9 and resets the value
         * to 0L.
         */
        public Historical2$TimeAndSalesParameters$Builder setToUtcTime(long value) {
            copyOnWrite();
            this.instance.setToUtcTime(value);
            return this;
        }

        public Historical2$TimeAndSalesParameters$Builder clearToUtcTime() {
            copyOnWrite();
            this.instance.clearToUtcTime();
            return this;
        }
    }
