/*
 * Builds and edits an account logoff result, which holds an account id, a result code, an optional
 * text message and a server UTC timestamp. Getters and has-methods read the wrapped instance
 * directly. Each setter, merge and clear first calls copyOnWrite, then hands the change to the
 * message's package-private mutator and returns this, so calls can be chained. Because the
 * superclass is the raw Builder type, every access has to cast instance.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class AccountAuthorization2$AccountLogoffResult$Builder extends Builder implements AccountAuthorization2$AccountLogoffResultOrBuilder {
   AccountAuthorization2$AccountLogoffResult$Builder() {
      super(AccountAuthorization2$AccountLogoffResult.DEFAULT_INSTANCE);
   }

   @Override
   public boolean hasAccountId() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).hasAccountId();
   }

   @Override
   public int getAccountId() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).getAccountId();
   }

   /**
    * Setting 0 still marks the field as present, because the message sets bit 1 of its bit field.
    * After that, hasAccountId is true while getAccountId returns the same 0 it returns when the
    * field is unset.
    */
   public AccountAuthorization2$AccountLogoffResult$Builder setAccountId(int accountId) {
      // copyOnWrite must run first: it gives the builder its own mutable instance, so a message
      // already returned by build() keeps its old values.
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setAccountId(accountId);
      return this;
   }

   /**
    * Clears bit 1 and resets the value to 0, so hasAccountId becomes false.
    */
   public AccountAuthorization2$AccountLogoffResult$Builder clearAccountId() {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).clearAccountId();
      return this;
   }

   @Override
   public boolean hasResultCode() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).hasResultCode();
   }

   @Override
   public int getResultCode() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).getResultCode();
   }

   public AccountAuthorization2$AccountLogoffResult$Builder setResultCode(int resultCode) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setResultCode(resultCode);
      return this;
   }

   public AccountAuthorization2$AccountLogoffResult$Builder clearResultCode() {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).clearResultCode();
      return this;
   }

   @Override
   public boolean hasTextMessage() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).hasTextMessage();
   }

   /**
    * An unset or cleared text comes back as the Text default instance, not null, so use
    * hasTextMessage to tell an absent text from an empty one.
    */
   @Override
   public Shared1$Text getTextMessage() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).getTextMessage();
   }

   /**
    * A null text throws NullPointerException from the message's getClass() check.
    */
   public AccountAuthorization2$AccountLogoffResult$Builder setTextMessage(Shared1$Text text) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setTextMessage(text);
      return this;
   }

   public AccountAuthorization2$AccountLogoffResult$Builder setTextMessage(Shared1$Text$Builder builder) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setTextMessage(builder.build());
      return this;
   }

   /**
    * If the current text is unset or is the default instance, the argument simply replaces it.
    * Otherwise the two are merged through a Text builder using protobuf's mergeFrom rules. The
    * field is marked present in both cases.
    */
   public AccountAuthorization2$AccountLogoffResult$Builder mergeTextMessage(Shared1$Text text) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).mergeTextMessage(text);
      return this;
   }

   public AccountAuthorization2$AccountLogoffResult$Builder clearTextMessage() {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).clearTextMessage();
      return this;
   }

   @Override
   public boolean hasServerUtcTimestamp() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).hasServerUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getServerUtcTimestamp() {
      return ((AccountAuthorization2$AccountLogoffResult)this.instance).getServerUtcTimestamp();
   }

   public AccountAuthorization2$AccountLogoffResult$Builder setServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setServerUtcTimestamp(timestamp);
      return this;
   }

   public AccountAuthorization2$AccountLogoffResult$Builder setServerUtcTimestamp(TimestampProto$Timestamp$Builder builder) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).setServerUtcTimestamp(builder.build());
      return this;
   }

   /**
    * Follows the same rules as mergeTextMessage, with presence kept in bit 8.
    */
   public AccountAuthorization2$AccountLogoffResult$Builder mergeServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).mergeServerUtcTimestamp(timestamp);
      return this;
   }

   public AccountAuthorization2$AccountLogoffResult$Builder clearServerUtcTimestamp() {
      this.copyOnWrite();
      ((AccountAuthorization2$AccountLogoffResult)this.instance).clearServerUtcTimestamp();
      return this;
   }
}
