/*
 * Builds PublishContract protobuf-lite messages step by step. Every read goes to the message
 * instance held by the protobuf base class. Every setter, clearer, adder or remover first calls
 * copyOnWrite, then passes the change to the matching method on that instance and returns this
 * builder, so calls can be chained. Single-value fields come as has/get/set/clear groups. The two
 * repeated fields, contributor parameters messages and cleared-fields integers, add list, count,
 * index, add, addAll, remove or clear operations.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Implementing the PublishContractOrBuilder interface lets code read fields the same way from a
 * finished message or from a builder that is still being filled in.
 */
public final class MetadataAdmin2$PublishContract$Builder extends Builder<MetadataAdmin2$PublishContract, MetadataAdmin2$PublishContract$Builder> implements MetadataAdmin2$PublishContractOrBuilder {
    /**
     * Package-private, so code outside this package cannot create one directly. The builder starts
     * on the shared default instance, and the base class swaps in a private copy before the first
     * change rather than altering that instance.
     */
    MetadataAdmin2$PublishContract$Builder() {
        super(MetadataAdmin2$PublishContract.DEFAULT_INSTANCE);
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasSecurityId() {
        // Presence is tracked apart from the value, so a security id set to an empty string can be
        // told apart from one never set.
        return this.instance.hasSecurityId();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public String getSecurityId() {
        return this.instance.getSecurityId();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public ByteString getSecurityIdBytes() {
        // Reads skip copyOnWrite because they change nothing. This bytes form returns the string
        // field as a ByteString, matching setSecurityIdBytes.
        return this.instance.getSecurityIdBytes();
    }

    public MetadataAdmin2$PublishContract$Builder setSecurityId(String str) {
        // copyOnWrite must come before the change: it gives the builder its own mutable message,
        // so the default instance and any message already returned by build() keep their values.
        // Without it, this setter could alter objects that other code holds.
        copyOnWrite();
        this.instance.setSecurityId(str);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearSecurityId() {
        copyOnWrite();
        this.instance.clearSecurityId();
        return this;
    }

    /**
     * Writes the same security id field as setSecurityId, but from a ByteString, so whichever of
     * the two setters runs last decides the value.
     */
    public MetadataAdmin2$PublishContract$Builder setSecurityIdBytes(ByteString byteString) {
        copyOnWrite();
        this.instance.setSecurityIdBytes(byteString);
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasMaturityDate() {
        // As with the other has methods, presence lets an explicit zero be told apart from a
        // never-set date. clearMaturityDate removes that presence.
        return this.instance.hasMaturityDate();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public long getMaturityDate() {
        return this.instance.getMaturityDate();
    }

    public MetadataAdmin2$PublishContract$Builder setMaturityDate(long j) {
        copyOnWrite();
        this.instance.setMaturityDate(j);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearMaturityDate() {
        copyOnWrite();
        this.instance.clearMaturityDate();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasLastTradingDate() {
        return this.instance.hasLastTradingDate();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public long getLastTradingDate() {
        return this.instance.getLastTradingDate();
    }

    public MetadataAdmin2$PublishContract$Builder setLastTradingDate(long j) {
        copyOnWrite();
        this.instance.setLastTradingDate(j);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearLastTradingDate() {
        copyOnWrite();
        this.instance.clearLastTradingDate();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasSourceContractId() {
        return this.instance.hasSourceContractId();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public int getSourceContractId() {
        // This id is a 32-bit int, unlike the date fields, which are read and written as long.
        return this.instance.getSourceContractId();
    }

    public MetadataAdmin2$PublishContract$Builder setSourceContractId(int i) {
        copyOnWrite();
        this.instance.setSourceContractId(i);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearSourceContractId() {
        copyOnWrite();
        this.instance.clearSourceContractId();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasFirstNoticeDate() {
        return this.instance.hasFirstNoticeDate();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public long getFirstNoticeDate() {
        return this.instance.getFirstNoticeDate();
    }

    public MetadataAdmin2$PublishContract$Builder setFirstNoticeDate(long j) {
        copyOnWrite();
        this.instance.setFirstNoticeDate(j);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearFirstNoticeDate() {
        copyOnWrite();
        this.instance.clearFirstNoticeDate();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasLastDeliveryDate() {
        return this.instance.hasLastDeliveryDate();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public long getLastDeliveryDate() {
        return this.instance.getLastDeliveryDate();
    }

    public MetadataAdmin2$PublishContract$Builder setLastDeliveryDate(long j) {
        copyOnWrite();
        this.instance.setLastDeliveryDate(j);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearLastDeliveryDate() {
        copyOnWrite();
        this.instance.clearLastDeliveryDate();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public List<MetadataAdmin2$ContributorParameters> getContributorParametersList() {
        // The instance's list is wrapped read-only, so callers cannot change the repeated field
        // directly and skip copyOnWrite. All changes must go through the add, set, remove and
        // clear methods below.
        return Collections.unmodifiableList(this.instance.getContributorParametersList());
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public int getContributorParametersCount() {
        return this.instance.getContributorParametersCount();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public MetadataAdmin2$ContributorParameters getContributorParameters(int i) {
        // i is a zero-based position and must be below getContributorParametersCount().
        return this.instance.getContributorParameters(i);
    }

    public MetadataAdmin2$PublishContract$Builder setContributorParameters(int i, MetadataAdmin2$ContributorParameters parameters) {
        copyOnWrite();
        this.instance.setContributorParameters(i, parameters);
        return this;
    }

    /**
     * build() is called on the nested builder once, here, so the stored element is a snapshot.
     * Later changes to that nested builder do not reach this list.
     */
    public MetadataAdmin2$PublishContract$Builder setContributorParameters(int i, MetadataAdmin2$ContributorParameters$Builder builder) {
        copyOnWrite();
        this.instance.setContributorParameters(i, builder.build());
        return this;
    }

    /**
     * Appends at the end. The count grows by one, and the new element's index is the old count.
     */
    public MetadataAdmin2$PublishContract$Builder addContributorParameters(MetadataAdmin2$ContributorParameters parameters) {
        copyOnWrite();
        this.instance.addContributorParameters(parameters);
        return this;
    }

    /**
     * Inserts at position i, shifting the element there and all later ones up by one. For example,
     * adding x at 1 into [a, b] gives [a, x, b].
     */
    public MetadataAdmin2$PublishContract$Builder addContributorParameters(int i, MetadataAdmin2$ContributorParameters parameters) {
        copyOnWrite();
        this.instance.addContributorParameters(i, parameters);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder addContributorParameters(MetadataAdmin2$ContributorParameters$Builder builder) {
        copyOnWrite();
        this.instance.addContributorParameters(builder.build());
        return this;
    }

    /**
     * Combines the two rules above: the nested builder is snapshotted by build(), then the result
     * is inserted at position i.
     */
    public MetadataAdmin2$PublishContract$Builder addContributorParameters(int i, MetadataAdmin2$ContributorParameters$Builder builder) {
        copyOnWrite();
        this.instance.addContributorParameters(i, builder.build());
        return this;
    }

    /**
     * Appends each element of the iterable in iteration order, after the existing elements.
     */
    public MetadataAdmin2$PublishContract$Builder addAllContributorParameters(Iterable<? extends MetadataAdmin2$ContributorParameters> iterable) {
        copyOnWrite();
        this.instance.addAllContributorParameters(iterable);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearContributorParameters() {
        copyOnWrite();
        this.instance.clearContributorParameters();
        return this;
    }

    /**
     * Removes the element at position i and shifts later elements down by one, so any index taken
     * before the call may now point at a different element.
     */
    public MetadataAdmin2$PublishContract$Builder removeContributorParameters(int i) {
        copyOnWrite();
        this.instance.removeContributorParameters(i);
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasDescription() {
        return this.instance.hasDescription();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public String getDescription() {
        // Check hasDescription before trusting an empty result, since presence and value are
        // reported separately.
        return this.instance.getDescription();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public ByteString getDescriptionBytes() {
        return this.instance.getDescriptionBytes();
    }

    public MetadataAdmin2$PublishContract$Builder setDescription(String str) {
        copyOnWrite();
        this.instance.setDescription(str);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearDescription() {
        copyOnWrite();
        this.instance.clearDescription();
        return this;
    }

    /**
     * Bytes counterpart of setDescription. Both write the same description field.
     */
    public MetadataAdmin2$PublishContract$Builder setDescriptionBytes(ByteString byteString) {
        copyOnWrite();
        this.instance.setDescriptionBytes(byteString);
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasPreview() {
        return this.instance.hasPreview();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean getPreview() {
        // The boolean alone cannot show whether the flag was ever set. Use hasPreview for that.
        return this.instance.getPreview();
    }

    public MetadataAdmin2$PublishContract$Builder setPreview(boolean z) {
        copyOnWrite();
        this.instance.setPreview(z);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearPreview() {
        copyOnWrite();
        this.instance.clearPreview();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public boolean hasPreviousContractId() {
        return this.instance.hasPreviousContractId();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public int getPreviousContractId() {
        // Like the source contract id, this is a 32-bit int with its own presence flag.
        return this.instance.getPreviousContractId();
    }

    public MetadataAdmin2$PublishContract$Builder setPreviousContractId(int i) {
        copyOnWrite();
        this.instance.setPreviousContractId(i);
        return this;
    }

    public MetadataAdmin2$PublishContract$Builder clearPreviousContractId() {
        copyOnWrite();
        this.instance.clearPreviousContractId();
        return this;
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public List<Integer> getClearedFieldsList() {
        // Same read-only wrapping as the contributor list, here over boxed Integer values.
        return Collections.unmodifiableList(this.instance.getClearedFieldsList());
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public int getClearedFieldsCount() {
        return this.instance.getClearedFieldsCount();
    }

    @Override // com.gartelix.webapi2.MetadataAdmin2$PublishContractOrBuilder
    public int getClearedFields(int i) {
        // Returns the primitive int at zero-based position i, which must be below
        // getClearedFieldsCount().
        return this.instance.getClearedFields(i);
    }

    /**
     * Replaces the value at position i with i2 and keeps the length, so setClearedFields(0, 7) on
     * [3, 5] gives [7, 5].
     */
    public MetadataAdmin2$PublishContract$Builder setClearedFields(int i, int i2) {
        copyOnWrite();
        this.instance.setClearedFields(i, i2);
        return this;
    }

    /**
     * Appends a single integer at the end. This method does not check for duplicates, so the same
     * value may appear more than once.
     */
    public MetadataAdmin2$PublishContract$Builder addClearedFields(int i) {
        copyOnWrite();
        this.instance.addClearedFields(i);
        return this;
    }

    /**
     * The iterable holds boxed Integers, and they are appended in iteration order after the
     * existing values.
     */
    public MetadataAdmin2$PublishContract$Builder addAllClearedFields(Iterable<? extends Integer> iterable) {
        copyOnWrite();
        this.instance.addAllClearedFields(iterable);
        return this;
    }

    /**
     * Empties the cleared-fields list. Like the other mutators, it runs through copyOnWrite, so
     * previously built messages keep their lists.
     */
    public MetadataAdmin2$PublishContract$Builder clearClearedFields() {
        copyOnWrite();
        this.instance.clearClearedFields();
        return this;
    }
}
