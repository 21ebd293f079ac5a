/*
 * Read-only accessors for the logon result's four fields, implemented by the logon result message;
 * each has-method tells whether its field was set.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AccountAuthorization2$AccountLogonResultOrBuilder extends MessageLiteOrBuilder {
    public boolean hasAccountId();

    public int getAccountId();

    public boolean hasResultCode();

    public int getResultCode();

    public boolean hasTextMessage();

    /**
     * The message returns the Text default instance rather than null when unset, so use
     * hasTextMessage to tell unset from empty.
     */
    public Shared1$Text getTextMessage();

    public boolean hasServerUtcTimestamp();

    public TimestampProto$Timestamp getServerUtcTimestamp();
}
