/*
 * Defines what a host built on a connection service must offer: listener registration for status
 * and quote events, connection lifecycle calls, state checks, and lookups for symbol rounding and
 * quote info. Connection state comes from getState, which the default isConnected reads.
 */
package com.melsanex.platform.service.srvc;

import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.databean.ConnectionID;

import app.lorvitia.BookAction;

/**
 * Base methods for hosts that interface with a connection service.
 */
public interface ConnectionHost {
    
    void addStatusListener(event.StatusListener listener);
    void addQuoteListener(BookAction listener);

    void close();
    
    ConnectionState getState();
    /**
     * True only for the CONNECTED state; every other state, including loading or retrying, counts
     * as not connected.
     */
    default boolean isConnected() { return getState()==ConnectionState.CONNECTED; }

    Enums$ServiceType getServiceType();
    ConnectionID getConnectionId();
    feed.PriceRounder getSymbolInfo(String symbol);
    feed.QuoteInfo getQuoteInfo(String symbol, String exchange);

    ServiceDefinition getAccount();
    
    /**
     * Wall-clock milliseconds by default; an implementing class can replace this with its own time
     * source.
     */
    default long getTime() { return System.currentTimeMillis(); }

    void connect();
    void disconnect();
    void reconnect();
    boolean isReady();
    boolean isLoading();
    boolean isTerminated();
    boolean isRetrying();
    boolean hasError();
}
