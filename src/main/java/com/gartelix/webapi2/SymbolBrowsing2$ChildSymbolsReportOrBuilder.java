package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read access shared by the report and its builder. The builder returns an unmodifiable view of
 * the list.
 */
public interface SymbolBrowsing2$ChildSymbolsReportOrBuilder extends
    MessageLiteOrBuilder {

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    List<SymbolBrowsing2$Symbol>
    getSymbolsList();

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    SymbolBrowsing2$Symbol getSymbols(int index);

    /**
     * <pre>
     * List of symbol metadata
     * </pre>
     */
    int getSymbolsCount();
}
