package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

// A mechanism for delivering a notification to the user.
public interface Shared1$DestinationOrBuilder extends MessageLiteOrBuilder {

    /**
     * True only after a set, even if the value set was empty.
     */
    boolean hasDescription();
    // Optional description of the destination.
    String getDescription();
    /**
     * UTF-8 encoding of the description; empty when unset.
     */
    com.google.protobuf.ByteString getDescriptionBytes();

    // Whether an Apple push notification address is set. Optional.
    boolean hasApplePushNotif();
    /**
     * Returns the default instance, never null, when the field is unset, so check
     * hasApplePushNotif first.
     */
    com.gartelix.webapi2.Shared1$ApplePushNotif getApplePushNotif();

    // Whether a Google push notification address is set. Optional.
    boolean hasGooglePushNotif();
    com.gartelix.webapi2.Shared1$GooglePushNotif getGooglePushNotif();

    // Whether an e-mail address is set. Optional.
    boolean hasEmailNotif();
    com.gartelix.webapi2.Shared1$EmailNotif getEmailNotif();

    // Whether an SMS address is set. Optional.
    boolean hasSmsNotif();
    /**
     * Returns the default instance when unset.
     */
    com.gartelix.webapi2.Shared1$SmsNotif getSmsNotif();

}
