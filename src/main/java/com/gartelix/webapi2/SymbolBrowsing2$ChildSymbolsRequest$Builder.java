package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builds a request holding one parent symbol id and a repeated list of category ids. Each setter
 * calls copyOnWrite first, so messages built earlier stay unchanged.
 */
public final class SymbolBrowsing2$ChildSymbolsRequest$Builder extends Builder implements SymbolBrowsing2$ChildSymbolsRequestOrBuilder {
    SymbolBrowsing2$ChildSymbolsRequest$Builder() {
        super(SymbolBrowsing2$ChildSymbolsRequest.DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     *
     * @return Whether the parentSymbolId field is set.
     */
    @Override
    public boolean hasParentSymbolId() {
        // Presence check. Use this rather than comparing getParentSymbolId with a default value.
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).hasParentSymbolId();
    }

    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     *
     * @return The parentSymbolId.
     */
    @Override
    public String getParentSymbolId() {
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).getParentSymbolId();
    }

    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     *
     * @return The bytes for parentSymbolId.
     */
    @Override
    public ByteString
    getParentSymbolIdBytes() {
        // Reads the same field as getParentSymbolId, as its UTF-8 encoded bytes.
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).getParentSymbolIdBytes();
    }

    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     *
     * @param value The parentSymbolId to set.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder setParentSymbolId(
        String value) {
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).setParentSymbolId(value);
        return this;
    }

    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder clearParentSymbolId() {
        // After this call, hasParentSymbolId reports the field as unset.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).clearParentSymbolId();
        return this;
    }

    /**
     * <pre>
     * Request children for the symbol.
     * </pre>
     *
     * @param value The bytes for parentSymbolId to set.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder setParentSymbolIdBytes(
        ByteString value) {
        // Writes the same field as setParentSymbolId, so whichever of the two is called last wins.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).setParentSymbolIdBytes(value);
        return this;
    }


    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @return A list containing the categoryIds.
     */
    @Override
    public List<String>
    getCategoryIdsList() {
        // Read-only view. Edits must go through the add, set and clear methods so that copyOnWrite
        // runs first.
        return Collections.unmodifiableList
            (((SymbolBrowsing2$ChildSymbolsRequest) instance).getCategoryIdsList());
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @return The count of categoryIds.
     */
    @Override
    public int getCategoryIdsCount() {
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).getCategoryIdsCount();
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param index The index of the element to return.
     * @return The categoryIds at the given index.
     */
    @Override
    public String getCategoryIds(int index) {
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).getCategoryIds(index);
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param index The index of the value to return.
     * @return The bytes of the categoryIds at the given index.
     */
    @Override
    public ByteString
    getCategoryIdsBytes(int index) {
        return ((SymbolBrowsing2$ChildSymbolsRequest) instance).getCategoryIdsBytes(index);
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param index The index to set the value at.
     * @param value The categoryIds to set.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder setCategoryIds(
        int index, String value) {
        // Replaces the element already at index. It never inserts or grows the list.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).setCategoryIds(
            index, value);
        return this;
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param value The categoryIds to add.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder addCategoryIds(
        String value) {
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).addCategoryIds(value);
        return this;
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param values The categoryIds to add.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder addAllCategoryIds(
        Iterable<String> values) {
        // Appends the values in iteration order after the existing entries. It does not replace
        // them.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).addAllCategoryIds(
            values);
        return this;
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder clearCategoryIds() {
        // Empties the whole list. This builder has no method to remove a single category id by
        // index.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).clearCategoryIds();
        return this;
    }

    /**
     * <pre>
     * Request children for the categories.
     * </pre>
     *
     * @param value The bytes of the categoryIds to add.
     */
    public SymbolBrowsing2$ChildSymbolsRequest$Builder addCategoryIdsBytes(
        ByteString value) {
        // Writes to the same list as addCategoryIds, so entries added as bytes and as strings
        // interleave in call order.
        copyOnWrite();
        ((SymbolBrowsing2$ChildSymbolsRequest) instance).addCategoryIdsBytes(value);
        return this;
    }
}
