/*
 * Mutable builder for a symbol resolution request. Reads pass straight to the wrapped instance.
 * Each setter or clear calls copyOnWrite first, so the shared default or an already built message
 * is never changed, and then returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Metadata2$SymbolResolutionRequest$Builder extends Builder<Metadata2$SymbolResolutionRequest, Metadata2$SymbolResolutionRequest$Builder> implements Metadata2$SymbolResolutionRequestOrBuilder {
    Metadata2$SymbolResolutionRequest$Builder() {
        // Starts out wrapping the shared default instance, which the first write copies.
        super(Metadata2$SymbolResolutionRequest.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasSymbol() {
        return this.instance.hasSymbol();
    }

    @Override
    public String getSymbol() {
        return this.instance.getSymbol();
    }

    @Override
    public ByteString getSymbolBytes() {
        return this.instance.getSymbolBytes();
    }

    public Metadata2$SymbolResolutionRequest$Builder setSymbol(String value) {
        this.copyOnWrite();
        this.instance.setSymbol(value);
        return this;
    }

    public Metadata2$SymbolResolutionRequest$Builder clearSymbol() {
        this.copyOnWrite();
        this.instance.clearSymbol();
        return this;
    }

    public Metadata2$SymbolResolutionRequest$Builder setSymbolBytes(ByteString value) {
        this.copyOnWrite();
        this.instance.setSymbolBytes(value);
        return this;
    }
}
