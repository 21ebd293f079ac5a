/*
 * Mutable builder for the time-and-sales report message. The report holds an int request id, an
 * int result code, a list of MarketData2$Quote entries, a long up-to UTC time, two boolean flags
 * and a text message. Every read casts the wrapped instance to the report type and delegates to
 * it. Every change runs copyOnWrite first, delegates the mutation to the instance, and then
 * returns this builder so calls can chain. The quote list has accessors by index, append, insert,
 * bulk add, remove and clear, and each has a variant that builds the quote from a quote builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

    /**
     * The base Builder is used as a raw type, so this.instance is seen only as the base message
     * type. Each method therefore casts it to Historical2$TimeAndSalesReport before calling the
     * report's own accessors.
     */
    public final class Historical2$TimeAndSalesReport$Builder extends Builder implements Historical2$TimeAndSalesReportOrBuilder {
        Historical2$TimeAndSalesReport$Builder() {
            super(Historical2$TimeAndSalesReport.DEFAULT_INSTANCE);
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasRequestId() {
            // Reads skip copyOnWrite because they do not change the instance. After build() they
            // still return the values of the built message.
            return ((Historical2$TimeAndSalesReport) this.instance).hasRequestId();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public int getRequestId() {
            return ((Historical2$TimeAndSalesReport) this.instance).getRequestId();
        }

        public Historical2$TimeAndSalesReport$Builder setRequestId(int value) {
            // copyOnWrite runs before every mutation, so a message already returned by build() is
            // copied instead of being changed under its holder.
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setRequestId(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearRequestId() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearRequestId();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasResultCode() {
            return ((Historical2$TimeAndSalesReport) this.instance).hasResultCode();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public int getResultCode() {
            return ((Historical2$TimeAndSalesReport) this.instance).getResultCode();
        }

        public Historical2$TimeAndSalesReport$Builder setResultCode(int value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setResultCode(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearResultCode() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearResultCode();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public List getQuotesList() {
            // The list is wrapped with Collections.unmodifiableList, so a caller cannot change
            // quotes through it. Any change has to go through the builder methods, which run
            // copyOnWrite first.
            return Collections.unmodifiableList(((Historical2$TimeAndSalesReport) this.instance).getQuotesList());
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public int getQuotesCount() {
            return ((Historical2$TimeAndSalesReport) this.instance).getQuotesCount();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public MarketData2$Quote getQuotes(int index) {
            return ((Historical2$TimeAndSalesReport) this.instance).getQuotes(index);
        }

        public Historical2$TimeAndSalesReport$Builder setQuotes(int index, MarketData2$Quote value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setQuotes(index, value);
            return this;
        }

        /**
         * The quote builder is built at call time. The stored quote is the message built at that
         * moment, so later calls on that quote builder do not reach this report.
         */
        public Historical2$TimeAndSalesReport$Builder setQuotes(int index, MarketData2$Quote$Builder builderForValue) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setQuotes(index, (MarketData2$Quote) builderForValue.build());
            return this;
        }

        /**
         * Appends the quote after the current last entry. The two-argument overload below inserts
         * the quote at the given position instead.
         */
        public Historical2$TimeAndSalesReport$Builder addQuotes(MarketData2$Quote value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).addQuotes(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder addQuotes(int index, MarketData2$Quote value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).addQuotes(index, value);
            return this;
        }

        /**
         * Same as addQuotes(MarketData2$Quote), except that the quote is first built from the
         * given builder.
         */
        public Historical2$TimeAndSalesReport$Builder addQuotes(MarketData2$Quote$Builder builderForValue) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).addQuotes((MarketData2$Quote) builderForValue.build());
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder addQuotes(int index, MarketData2$Quote$Builder builderForValue) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).addQuotes(index, (MarketData2$Quote) builderForValue.build());
            return this;
        }

        /**
         * Takes any Iterable of quotes and hands the whole sequence to the report in one call,
         * under a single copyOnWrite.
         */
        public Historical2$TimeAndSalesReport$Builder addAllQuotes(Iterable values) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).addAllQuotes(values);
            return this;
        }

        /**
         * Empties the quote list. The other fields keep their values.
         */
        public Historical2$TimeAndSalesReport$Builder clearQuotes() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearQuotes();
            return this;
        }

        /**
         * Removes the quote at the given position. Entries after that position move down by one.
         */
        public Historical2$TimeAndSalesReport$Builder removeQuotes(int index) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).removeQuotes(index);
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasUpToUtcTime() {
            return ((Historical2$TimeAndSalesReport) this.instance).hasUpToUtcTime();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public long getUpToUtcTime() {
            return ((Historical2$TimeAndSalesReport) this.instance).getUpToUtcTime();
        }

        /**
         * Sets the long up-to UTC time on the report instance, after copyOnWrite has run.
         */
        public Historical2$TimeAndSalesReport$Builder setUpToUtcTime(long value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setUpToUtcTime(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearUpToUtcTime() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearUpToUtcTime();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasIsReportComplete() {
            return ((Historical2$TimeAndSalesReport) this.instance).hasIsReportComplete();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean getIsReportComplete() {
            return ((Historical2$TimeAndSalesReport) this.instance).getIsReportComplete();
        }

        /**
         * The flag is a boolean that has its own presence check, so hasIsReportComplete() can tell
         * an explicit false from a flag that was never set.
         */
        public Historical2$TimeAndSalesReport$Builder setIsReportComplete(boolean value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setIsReportComplete(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearIsReportComplete() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearIsReportComplete();
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasTextMessage() {
            return ((Historical2$TimeAndSalesReport) this.instance).hasTextMessage();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public String getTextMessage() {
            // The text message can be read as a String here or as raw ByteString bytes through
            // getTextMessageBytes. Both calls read the same field of the instance.
            return ((Historical2$TimeAndSalesReport) this.instance).getTextMessage();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public ByteString getTextMessageBytes() {
            return ((Historical2$TimeAndSalesReport) this.instance).getTextMessageBytes();
        }

        /**
         * setTextMessage and setTextMessageBytes write the same field, one from a String and one
         * from a ByteString, while clearTextMessage resets it.
         */
        public Historical2$TimeAndSalesReport$Builder setTextMessage(String value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setTextMessage(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearTextMessage() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearTextMessage();
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder setTextMessageBytes(ByteString value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setTextMessageBytes(value);
            return this;
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean hasTruncated() {
            return ((Historical2$TimeAndSalesReport) this.instance).hasTruncated();
        }

        @Override // com.gartelix.webapi2.Historical2$TimeAndSalesReportOrBuilder
        public boolean getTruncated() {
            return ((Historical2$TimeAndSalesReport) this.instance).getTruncated();
        }

        /**
         * setTruncated follows the same pattern as setIsReportComplete: copyOnWrite, then a
         * boolean set on the instance.
         */
        public Historical2$TimeAndSalesReport$Builder setTruncated(boolean value) {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).setTruncated(value);
            return this;
        }

        public Historical2$TimeAndSalesReport$Builder clearTruncated() {
            copyOnWrite();
            ((Historical2$TimeAndSalesReport) this.instance).clearTruncated();
            return this;
        }
    }
