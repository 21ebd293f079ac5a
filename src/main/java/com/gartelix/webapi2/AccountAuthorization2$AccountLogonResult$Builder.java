/*
 * Builds an account logon result with the same four fields as the logoff result: account id,
 * result code, text message and server UTC timestamp. Getters read the wrapped instance. Each
 * setter, merge and clear calls copyOnWrite, delegates to the instance and returns this, so calls
 * can be chained. The generic Builder parameters type instance as the logon result, so no casts
 * are needed.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class AccountAuthorization2$AccountLogonResult$Builder extends Builder<AccountAuthorization2$AccountLogonResult, AccountAuthorization2$AccountLogonResult$Builder> implements AccountAuthorization2$AccountLogonResultOrBuilder {
   AccountAuthorization2$AccountLogonResult$Builder() {
      super(AccountAuthorization2$AccountLogonResult.DEFAULT_INSTANCE);
   }

   @Override
   public boolean hasAccountId() {
      // Reads go straight to the current instance without copying, so they see every change made
      // so far.
      return this.instance.hasAccountId();
   }

   @Override
   public int getAccountId() {
      return this.instance.getAccountId();
   }

   public AccountAuthorization2$AccountLogonResult$Builder setAccountId(int accountId) {
      // copyOnWrite has to run first, so the change lands on the builder's own mutable instance
      // and not on a message already handed out by build().
      this.copyOnWrite();
      this.instance.setAccountId(accountId);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder clearAccountId() {
      this.copyOnWrite();
      this.instance.clearAccountId();
      return this;
   }

   @Override
   public boolean hasResultCode() {
      return this.instance.hasResultCode();
   }

   @Override
   public int getResultCode() {
      return this.instance.getResultCode();
   }

   public AccountAuthorization2$AccountLogonResult$Builder setResultCode(int resultCode) {
      this.copyOnWrite();
      this.instance.setResultCode(resultCode);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder clearResultCode() {
      this.copyOnWrite();
      this.instance.clearResultCode();
      return this;
   }

   @Override
   public boolean hasTextMessage() {
      return this.instance.hasTextMessage();
   }

   @Override
   public Shared1$Text getTextMessage() {
      return this.instance.getTextMessage();
   }

   public AccountAuthorization2$AccountLogonResult$Builder setTextMessage(Shared1$Text text) {
      this.copyOnWrite();
      this.instance.setTextMessage(text);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder setTextMessage(Shared1$Text$Builder builder) {
      // The passed builder is built at this call, so later edits to it are not seen here.
      this.copyOnWrite();
      this.instance.setTextMessage(builder.build());
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder mergeTextMessage(Shared1$Text text) {
      // Merges into the current text instead of replacing it; the logon result instance carries
      // out the merge itself.
      this.copyOnWrite();
      this.instance.mergeTextMessage(text);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder clearTextMessage() {
      this.copyOnWrite();
      this.instance.clearTextMessage();
      return this;
   }

   @Override
   public boolean hasServerUtcTimestamp() {
      return this.instance.hasServerUtcTimestamp();
   }

   @Override
   public TimestampProto$Timestamp getServerUtcTimestamp() {
      return this.instance.getServerUtcTimestamp();
   }

   public AccountAuthorization2$AccountLogonResult$Builder setServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      this.copyOnWrite();
      this.instance.setServerUtcTimestamp(timestamp);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder setServerUtcTimestamp(TimestampProto$Timestamp$Builder builder) {
      // Follows the same rule as the text builder overload: the state of the timestamp builder at
      // this call is what gets stored.
      this.copyOnWrite();
      this.instance.setServerUtcTimestamp(builder.build());
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder mergeServerUtcTimestamp(TimestampProto$Timestamp timestamp) {
      this.copyOnWrite();
      this.instance.mergeServerUtcTimestamp(timestamp);
      return this;
   }

   public AccountAuthorization2$AccountLogonResult$Builder clearServerUtcTimestamp() {
      this.copyOnWrite();
      this.instance.clearServerUtcTimestamp();
      return this;
   }
}
