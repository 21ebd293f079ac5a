/*
 * Mutable builder for the single-string OptionMaturity message: getters read the held instance
 * directly, while each setter first calls copyOnWrite, then delegates to the message's
 * package-private mutator and returns this for chaining.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class SymbolBrowsing2$OptionMaturity$Builder extends Builder<SymbolBrowsing2$OptionMaturity, SymbolBrowsing2$OptionMaturity$Builder> implements SymbolBrowsing2$OptionMaturityOrBuilder {
    SymbolBrowsing2$OptionMaturity$Builder() {
        super(SymbolBrowsing2$OptionMaturity.DEFAULT_INSTANCE);
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public boolean hasOptionMaturityId() {
        return this.instance.hasOptionMaturityId();
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public String getOptionMaturityId() {
        return this.instance.getOptionMaturityId();
    }

    @Override // com.gartelix.webapi2.SymbolBrowsing2$OptionMaturityOrBuilder
    public ByteString getOptionMaturityIdBytes() {
        return this.instance.getOptionMaturityIdBytes();
    }

    /**
     * A null str throws NullPointerException from the message's str.getClass() check.
     */
    public SymbolBrowsing2$OptionMaturity$Builder setOptionMaturityId(String str) {
        copyOnWrite();
        this.instance.setOptionMaturityId(str);
        return this;
    }

    /**
     * Clears the presence bit, so hasOptionMaturityId returns false afterwards.
     */
    public SymbolBrowsing2$OptionMaturity$Builder clearOptionMaturityId() {
        copyOnWrite();
        this.instance.clearOptionMaturityId();
        return this;
    }

    /**
     * Decodes the bytes as UTF-8 and marks the field present, even when the ByteString is empty.
     */
    public SymbolBrowsing2$OptionMaturity$Builder setOptionMaturityIdBytes(ByteString byteString) {
        copyOnWrite();
        this.instance.setOptionMaturityIdBytes(byteString);
        return this;
    }
}
