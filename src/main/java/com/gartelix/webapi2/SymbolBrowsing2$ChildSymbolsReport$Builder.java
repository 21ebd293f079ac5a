/*
 * Builds a report message holding an ordered list of symbols. Read methods query the wrapped
 * message directly. Each mutator first calls copyOnWrite, then passes the change to the message's
 * package-private mutator, and returns this so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class SymbolBrowsing2$ChildSymbolsReport$Builder extends Builder<SymbolBrowsing2$ChildSymbolsReport, SymbolBrowsing2$ChildSymbolsReport$Builder> implements SymbolBrowsing2$ChildSymbolsReportOrBuilder {
    /**
     * Package-private, so it is reached through the report's newBuilder methods; it starts from
     * the shared empty default instance.
     */
    SymbolBrowsing2$ChildSymbolsReport$Builder() {
        super(SymbolBrowsing2$ChildSymbolsReport.DEFAULT_INSTANCE);
    }
    @Override
    public List<SymbolBrowsing2$Symbol> getSymbolsList() {
        // Wrapped read-only, so edits can only go through the builder methods that call
        // copyOnWrite first.
        return Collections.unmodifiableList(instance.getSymbolsList());
    }
    @Override
    public int getSymbolsCount() {
        return instance.getSymbolsCount();
    }
    @Override
    public SymbolBrowsing2$Symbol getSymbols(int index) {
        return instance.getSymbols(index);
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder setSymbols(int index, SymbolBrowsing2$Symbol value) {
        // Copying before the change keeps messages already built from this builder unchanged. A
        // null value throws in the message's setSymbols, and an out-of-range index fails on the
        // list.
        copyOnWrite();
        instance.setSymbols(index, value);
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder setSymbols(int index, SymbolBrowsing2$Symbol$Builder builderForValue) {
        copyOnWrite();
        // The nested builder is built now, so later edits to it do not reach the stored symbol.
        instance.setSymbols(index, builderForValue.build());
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder addSymbols(SymbolBrowsing2$Symbol value) {
        copyOnWrite();
        instance.addSymbols(value);
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder addSymbols(int index, SymbolBrowsing2$Symbol value) {
        copyOnWrite();
        instance.addSymbols(index, value);
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder addSymbols(SymbolBrowsing2$Symbol$Builder builderForValue) {
        copyOnWrite();
        instance.addSymbols(builderForValue.build());
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder addSymbols(int index, SymbolBrowsing2$Symbol$Builder builderForValue) {
        copyOnWrite();
        instance.addSymbols(index, builderForValue.build());
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder addAllSymbols(
        Iterable<? extends SymbolBrowsing2$Symbol> values) {
        // Appends in iteration order after the existing symbols.
        copyOnWrite();
        instance.addAllSymbols(values);
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder clearSymbols() {
        copyOnWrite();
        // Replaces the list with an empty one rather than removing entries one at a time.
        instance.clearSymbols();
        return this;
    }
    public SymbolBrowsing2$ChildSymbolsReport$Builder removeSymbols(int index) {
        copyOnWrite();
        instance.removeSymbols(index);
        return this;
    }
}
