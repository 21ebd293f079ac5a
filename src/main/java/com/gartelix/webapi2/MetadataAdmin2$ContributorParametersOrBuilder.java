package com.gartelix.webapi2;

/**
 * This interface is shared by the message and its builder, so code that only reads the fields can
 * accept either. An unset contributor_id reads as the default value; use hasContributorId() to
 * tell it apart from a value that was explicitly set.
 */
public  interface MetadataAdmin2$ContributorParametersOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>optional string contributor_id = 1;</code>
     */
    boolean hasContributorId();
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    String getContributorId();
    /**
     * <code>optional string contributor_id = 1;</code>
     */
    com.google.protobuf.ByteString
        getContributorIdBytes();

    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    java.util.List<Shared1$NamedValue> 
    getParametersList();
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    Shared1$NamedValue getParameters(int index);
    /**
     * <code>repeated .Shared1.NamedValue parameters = 2;</code>
     */
    int getParametersCount();
}
