package com.gartelix.webapi2;

/**
 * Builder for Destination; every mutator copies the shared instance before writing, so messages
 * already built from this builder keep their values.
 */
public final class Shared1$Destination$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<Shared1$Destination, Shared1$Destination$Builder> implements
    Shared1$DestinationOrBuilder {
  Shared1$Destination$Builder() {
    // Starts from the default instance; copyOnWrite replaces it with a private copy on the first
    // mutation, so the default is never modified.
    super(Shared1$Destination.DEFAULT_INSTANCE);
  }


  /**
   * Reports whether description was set explicitly, which getDescription cannot tell apart from an
   * empty default.
   */
  @java.lang.Override
  public boolean hasDescription() {
    return ((Shared1$Destination) instance).hasDescription();
  }
  @java.lang.Override
  public java.lang.String getDescription() {
    return ((Shared1$Destination) instance).getDescription();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDescriptionBytes() {
    return ((Shared1$Destination) instance).getDescriptionBytes();
  }
  public Shared1$Destination$Builder setDescription(
      java.lang.String value) {
    // Must run before the write: without it the change would land on an instance that earlier
    // build() results or the default instance may still share.
    copyOnWrite();
    ((Shared1$Destination) instance).setDescription(value);
    return this;
  }
  public Shared1$Destination$Builder clearDescription() {
    copyOnWrite();
    ((Shared1$Destination) instance).clearDescription();
    return this;
  }
  public Shared1$Destination$Builder setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    ((Shared1$Destination) instance).setDescriptionBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasApplePushNotif() {
    return ((Shared1$Destination) instance).hasApplePushNotif();
  }
  @java.lang.Override
  public Shared1$ApplePushNotif getApplePushNotif() {
    return ((Shared1$Destination) instance).getApplePushNotif();
  }
  public Shared1$Destination$Builder setApplePushNotif(Shared1$ApplePushNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).setApplePushNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setApplePushNotif(
      Shared1$ApplePushNotif$Builder builderForValue) {
    copyOnWrite();
    ((Shared1$Destination) instance).setApplePushNotif((Shared1$ApplePushNotif) builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeApplePushNotif(Shared1$ApplePushNotif value) {
    // Merges into any value already present rather than replacing it; setApplePushNotif replaces
    // it.
    copyOnWrite();
    ((Shared1$Destination) instance).mergeApplePushNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearApplePushNotif() {
    // Clearing resets the field so hasApplePushNotif reports false afterwards.
    copyOnWrite();
    ((Shared1$Destination) instance).clearApplePushNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasGooglePushNotif() {
    return ((Shared1$Destination) instance).hasGooglePushNotif();
  }
  @java.lang.Override
  public Shared1$GooglePushNotif getGooglePushNotif() {
    return ((Shared1$Destination) instance).getGooglePushNotif();
  }
  public Shared1$Destination$Builder setGooglePushNotif(Shared1$GooglePushNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).setGooglePushNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setGooglePushNotif(
      Shared1$GooglePushNotif$Builder builderForValue) {
    copyOnWrite();
    ((Shared1$Destination) instance).setGooglePushNotif((Shared1$GooglePushNotif) builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeGooglePushNotif(Shared1$GooglePushNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).mergeGooglePushNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearGooglePushNotif() {
    copyOnWrite();
    ((Shared1$Destination) instance).clearGooglePushNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasEmailNotif() {
    return ((Shared1$Destination) instance).hasEmailNotif();
  }
  @java.lang.Override
  public Shared1$EmailNotif getEmailNotif() {
    return ((Shared1$Destination) instance).getEmailNotif();
  }
  public Shared1$Destination$Builder setEmailNotif(Shared1$EmailNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).setEmailNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setEmailNotif(
      Shared1$EmailNotif$Builder builderForValue) {
    copyOnWrite();
    ((Shared1$Destination) instance).setEmailNotif((Shared1$EmailNotif) builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeEmailNotif(Shared1$EmailNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).mergeEmailNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearEmailNotif() {
    copyOnWrite();
    ((Shared1$Destination) instance).clearEmailNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasSmsNotif() {
    return ((Shared1$Destination) instance).hasSmsNotif();
  }
  @java.lang.Override
  public Shared1$SmsNotif getSmsNotif() {
    return ((Shared1$Destination) instance).getSmsNotif();
  }
  public Shared1$Destination$Builder setSmsNotif(Shared1$SmsNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).setSmsNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setSmsNotif(
      Shared1$SmsNotif$Builder builderForValue) {
    copyOnWrite();
    ((Shared1$Destination) instance).setSmsNotif((Shared1$SmsNotif) builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeSmsNotif(Shared1$SmsNotif value) {
    copyOnWrite();
    ((Shared1$Destination) instance).mergeSmsNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearSmsNotif() {
    copyOnWrite();
    ((Shared1$Destination) instance).clearSmsNotif();
    return this;
  }
}
