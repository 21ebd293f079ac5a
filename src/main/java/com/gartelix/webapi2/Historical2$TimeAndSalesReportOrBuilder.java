/*
 * Declares the read-only accessors that the time-and-sales report message shares with its builder.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Historical2$TimeAndSalesReportOrBuilder extends MessageLiteOrBuilder {

	boolean hasRequestId();

	int getRequestId();

	boolean hasResultCode();

	int getResultCode();

	List getQuotesList();

	MarketData2$Quote getQuotes(int index);

	int getQuotesCount();

	boolean hasUpToUtcTime();

	long getUpToUtcTime();

	boolean hasIsReportComplete();

	/**
	 * Returns true when the field was never set, because the report's constructor defaults it to
	 * true.
	 */
	boolean getIsReportComplete();

	boolean hasTextMessage();

	String getTextMessage();

	ByteString getTextMessageBytes();

	boolean hasTruncated();

	boolean getTruncated();
}
