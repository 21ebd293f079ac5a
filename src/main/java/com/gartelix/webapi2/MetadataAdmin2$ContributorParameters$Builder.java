/*
 * Builds a lite protobuf message that holds an optional contributor id string and a repeated list
 * of Shared1$NamedValue parameters. Each read is passed straight to the wrapped message instance
 * held by the superclass. Each write first calls copyOnWrite, then calls the message's
 * package-private mutator, and returns this so calls can be chained.
 */
package com.gartelix.webapi2;

import java.util.List;

/**
 * Protobuf type {@code MetadataAdmin2.ContributorParameters}
 */
public final class MetadataAdmin2$ContributorParameters$Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MetadataAdmin2$ContributorParameters, MetadataAdmin2$ContributorParameters$Builder> implements
        MetadataAdmin2$ContributorParametersOrBuilder {
    // Construct using MetadataAdmin2$ContributorParameters.newBuilder()
    MetadataAdmin2$ContributorParameters$Builder() {
        // The builder starts out wrapping the shared default instance, and the first copyOnWrite
        // swaps in a private copy, so the default is never modified.
        super(MetadataAdmin2$ContributorParameters.DEFAULT_INSTANCE);
    }


    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public boolean hasContributorId() {
        // Presence is bit 0x1 of the message's bitField0_, which either setter sets and only
        // clearContributorId clears.
        return instance.hasContributorId();    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public String getContributorId() {
        return instance.getContributorId();    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getContributorIdBytes() {
        // The message encodes its stored string as UTF-8, making a new ByteString on each call.
        return instance.getContributorIdBytes();
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder setContributorId(
            String value) {
        // The message's setter calls value.getClass(), so a null value throws NullPointerException
        // before the presence bit is set.
        copyOnWrite();
        instance.setContributorId(value);
        return this;
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder clearContributorId() {
        copyOnWrite();
        // The value is reset to the default instance's value and the presence bit is cleared, so
        // hasContributorId then returns false.
        instance.clearContributorId();
        return this;
    }
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder setContributorIdBytes(
            com.google.protobuf.ByteString value) {
        copyOnWrite();
        // The bytes are decoded as UTF-8 into the stored string, and the field is marked present.
        instance.setContributorIdBytes(value);
        return this;
    }


    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public List<Shared1$NamedValue> getParametersList() {
        // The list is wrapped as unmodifiable so callers can only change the parameters through
        // the builder methods, which call copyOnWrite.
        return java.util.Collections.unmodifiableList(
                instance.getParametersList());
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public int getParametersCount() {
        return instance.getParametersCount();
    }/**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    @Override
    public Shared1$NamedValue getParameters(int index) {
        // An index outside 0 to count minus 1 throws from the list's get.
        return instance.getParameters(index);
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder setParameters(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        // The message copies its list to a modifiable one if it is not already, then replaces the
        // element, and a null value throws first.
        instance.setParameters(index, value);
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder setParameters(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        // build() takes a snapshot of the nested builder, so later changes to builderForValue do
        // not reach this message.
        instance.setParameters(index, builderForValue.build());
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder addParameters(Shared1$NamedValue value) {
        copyOnWrite();
        instance.addParameters(value);
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder addParameters(
            int index, Shared1$NamedValue value) {
        copyOnWrite();
        // Inserting shifts the later elements right, and an index equal to the count appends.
        instance.addParameters(index, value);
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder addParameters(
            Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addParameters(builderForValue.build());
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder addParameters(
            int index, Shared1$NamedValue$Builder builderForValue) {
        copyOnWrite();
        instance.addParameters(index, builderForValue.build());
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder addAllParameters(
            Iterable<? extends Shared1$NamedValue> values) {
        copyOnWrite();
        // Elements are appended in iteration order after the list is made modifiable.
        instance.addAllParameters(values);
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder clearParameters() {
        copyOnWrite();
        // The list is swapped for an empty protobuf list instead of being cleared in place.
        instance.clearParameters();
        return this;
    }
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    public MetadataAdmin2$ContributorParameters$Builder removeParameters(int index) {
        copyOnWrite();
        // Later elements shift left by one; for example, removing index 0 from three elements
        // leaves two.
        instance.removeParameters(index);
        return this;
    }
}
