/*
 * Builds a Destination message by forwarding every call to the message instance it wraps. Each
 * reader goes straight to that instance, and each mutator first calls copyOnWrite() and then the
 * matching package-private setter, clearer or merger on the instance, returning this so calls can
 * chain. The wrapped instance starts as the shared default, so copyOnWrite() before each write
 * keeps the default, and any message already built, from changing.
 */
package com.gartelix.webapi2;

public final class Shared1$Destination$Builder extends
    com.google.protobuf.GeneratedMessageLite.Builder<Shared1$Destination, Shared1$Destination$Builder> implements
    Shared1$DestinationOrBuilder {
  /**
   * Package-private, so code outside this package cannot construct the builder directly.
   */
  Shared1$Destination$Builder() {
    // Starting from DEFAULT_INSTANCE means a fresh builder reads back default values until a
    // mutator runs.
    super(Shared1$Destination.DEFAULT_INSTANCE);
  }


  /**
   * Readers skip copyOnWrite() because they never change the wrapped instance.
   */
  @java.lang.Override
  public boolean hasDescription() {
    return instance.hasDescription();
  }
  @java.lang.Override
  public java.lang.String getDescription() {
    return instance.getDescription();
  }
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDescriptionBytes() {
    return instance.getDescriptionBytes();
  }
  public Shared1$Destination$Builder setDescription(
      java.lang.String value) {
    // copyOnWrite() must run before the write; without it the setter could alter a message that
    // build() has already handed out.
    copyOnWrite();
    instance.setDescription(value);
    return this;
  }
  public Shared1$Destination$Builder clearDescription() {
    copyOnWrite();
    instance.clearDescription();
    return this;
  }
  public Shared1$Destination$Builder setDescriptionBytes(
      com.google.protobuf.ByteString value) {
    copyOnWrite();
    instance.setDescriptionBytes(value);
    return this;
  }

  @java.lang.Override
  public boolean hasApplePushNotif() {
    return instance.hasApplePushNotif();
  }
  @java.lang.Override
  public Shared1$ApplePushNotif getApplePushNotif() {
    return instance.getApplePushNotif();
  }
  public Shared1$Destination$Builder setApplePushNotif(Shared1$ApplePushNotif value) {
    copyOnWrite();
    instance.setApplePushNotif(value);
    return this;
    }
  /**
   * The nested builder is built here, so later edits to builderForValue do not reach the value
   * stored in this builder.
   */
  public Shared1$Destination$Builder setApplePushNotif(
      Shared1$ApplePushNotif$Builder builderForValue) {
    copyOnWrite();
    instance.setApplePushNotif((Shared1$ApplePushNotif) builderForValue.build());
    return this;
  }
  /**
   * Merging combines value with the field's current contents through the instance, rather than
   * replacing it the way setApplePushNotif does.
   */
  public Shared1$Destination$Builder mergeApplePushNotif(Shared1$ApplePushNotif value) {
    copyOnWrite();
    instance.mergeApplePushNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearApplePushNotif() {
    copyOnWrite();
    instance.clearApplePushNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasGooglePushNotif() {
    return instance.hasGooglePushNotif();
  }
  @java.lang.Override
  public Shared1$GooglePushNotif getGooglePushNotif() {
    return instance.getGooglePushNotif();
  }
  public Shared1$Destination$Builder setGooglePushNotif(Shared1$GooglePushNotif value) {
    copyOnWrite();
    instance.setGooglePushNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setGooglePushNotif(
      Shared1$GooglePushNotif$Builder builderForValue) {
    // Same order as the other mutators: copy first, then store the freshly built nested message.
    copyOnWrite();
    instance.setGooglePushNotif(builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeGooglePushNotif(Shared1$GooglePushNotif value) {
    copyOnWrite();
    instance.mergeGooglePushNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearGooglePushNotif() {
    copyOnWrite();
    instance.clearGooglePushNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasEmailNotif() {
    return instance.hasEmailNotif();
  }
  @java.lang.Override
  public Shared1$EmailNotif getEmailNotif() {
    return instance.getEmailNotif();
  }
  public Shared1$Destination$Builder setEmailNotif(Shared1$EmailNotif value) {
    copyOnWrite();
    instance.setEmailNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setEmailNotif(
      Shared1$EmailNotif$Builder builderForValue) {
    // As with the other builder-form setters, only a snapshot of builderForValue at this moment is
    // kept.
    copyOnWrite();
    instance.setEmailNotif((Shared1$EmailNotif) builderForValue.build());
    return this;
  }
  public Shared1$Destination$Builder mergeEmailNotif(Shared1$EmailNotif value) {
    copyOnWrite();
    instance.mergeEmailNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearEmailNotif() {
    copyOnWrite();
    instance.clearEmailNotif();
    return this;
  }

  @java.lang.Override
  public boolean hasSmsNotif() {
    return instance.hasSmsNotif();
  }
  @java.lang.Override
  public Shared1$SmsNotif getSmsNotif() {
    return instance.getSmsNotif();
  }
  public Shared1$Destination$Builder setSmsNotif(Shared1$SmsNotif value) {
    copyOnWrite();
    instance.setSmsNotif(value);
    return this;
    }
  public Shared1$Destination$Builder setSmsNotif(
      Shared1$SmsNotif$Builder builderForValue) {
    copyOnWrite();
    instance.setSmsNotif(builderForValue.build());
    return this;
  }
  /**
   * The merge runs on the copied instance, so messages built earlier keep their old SMS value.
   */
  public Shared1$Destination$Builder mergeSmsNotif(Shared1$SmsNotif value) {
    copyOnWrite();
    instance.mergeSmsNotif(value);
    return this;
  }
  public Shared1$Destination$Builder clearSmsNotif() {
    // Without this copy, clearing would also empty the field in any message already built from
    // this builder.
    copyOnWrite();
    instance.clearSmsNotif();
    return this;
  }
}
