/*
 * Mutable builder for a rule request that keeps a request id and four nested sub-requests: set,
 * delete, rules-list and notification-history. Every read is forwarded straight to the wrapped
 * message in this.instance. Every mutator first calls copyOnWrite() and then forwards to the
 * matching package-private mutator on that message, so a message already returned by build() is
 * not changed by later edits. Each mutator returns this, so calls can be chained before build().
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class Rules1$RuleRequest$Builder extends Builder<Rules1$RuleRequest, Rules1$RuleRequest$Builder> implements Rules1$RuleRequestOrBuilder {
   /**
    * Package-private; the builder takes RuleRequest's shared DEFAULT_INSTANCE as its starting
    * state, so every field begins unset.
    */
   Rules1$RuleRequest$Builder() {
      super(Rules1$RuleRequest.DEFAULT_INSTANCE);
   }

   /**
    * Reads skip copyOnWrite because they leave the wrapped message unchanged.
    */
   public boolean hasRequestId() {
      return this.instance.hasRequestId();
   }

   public String getRequestId() {
      return this.instance.getRequestId();
   }

   public ByteString getRequestIdBytes() {
      return this.instance.getRequestIdBytes();
   }

   /**
    * copyOnWrite must come before the delegated call; if it were skipped, a message handed out by
    * an earlier build() would change along with this builder.
    */
   public Rules1$RuleRequest$Builder setRequestId(String value) {
      this.copyOnWrite();
      this.instance.setRequestId(value);
      return this;
   }

   public Rules1$RuleRequest$Builder clearRequestId() {
      this.copyOnWrite();
      this.instance.clearRequestId();
      return this;
   }

   /**
    * Same sequence as setRequestId, but the value arrives as a ByteString and is handed over
    * unchanged for the message to convert.
    */
   public Rules1$RuleRequest$Builder setRequestIdBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setRequestIdBytes(value);
      return this;
   }

   public boolean hasSetRuleRequest() {
      return this.instance.hasSetRuleRequest();
   }

   public Rules1$SetRuleRequest getSetRuleRequest() {
      return this.instance.getSetRuleRequest();
   }

   public Rules1$RuleRequest$Builder setSetRuleRequest(Rules1$SetRuleRequest value) {
      this.copyOnWrite();
      this.instance.setSetRuleRequest(value);
      return this;
   }

   /**
    * Calls build() on the given builder and stores the result, so the stored value is what that
    * builder held at this moment; later edits to it go through its own copyOnWrite and do not
    * reach this request.
    */
   public Rules1$RuleRequest$Builder setSetRuleRequest(Rules1$SetRuleRequest$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setSetRuleRequest(builderForValue.build());
      return this;
   }

   /**
    * Combining the given value with the current one is left to the message's mergeSetRuleRequest;
    * this builder only copies first and forwards.
    */
   public Rules1$RuleRequest$Builder mergeSetRuleRequest(Rules1$SetRuleRequest value) {
      this.copyOnWrite();
      this.instance.mergeSetRuleRequest(value);
      return this;
   }

   /**
    * Same copy-then-forward pattern as the other mutators; after it, hasSetRuleRequest() answers
    * whatever the message's clear leaves behind.
    */
   public Rules1$RuleRequest$Builder clearSetRuleRequest() {
      this.copyOnWrite();
      this.instance.clearSetRuleRequest();
      return this;
   }

   public boolean hasDeleteRuleRequest() {
      return this.instance.hasDeleteRuleRequest();
   }

   public Rules1$DeleteRuleRequest getDeleteRuleRequest() {
      return this.instance.getDeleteRuleRequest();
   }

   public Rules1$RuleRequest$Builder setDeleteRuleRequest(Rules1$DeleteRuleRequest value) {
      this.copyOnWrite();
      this.instance.setDeleteRuleRequest(value);
      return this;
   }

   /**
    * Same as the other builder-form setter: the argument is built at once and only its result is
    * stored.
    */
   public Rules1$RuleRequest$Builder setDeleteRuleRequest(Rules1$DeleteRuleRequest$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setDeleteRuleRequest(builderForValue.build());
      return this;
   }

   public Rules1$RuleRequest$Builder mergeDeleteRuleRequest(Rules1$DeleteRuleRequest value) {
      this.copyOnWrite();
      this.instance.mergeDeleteRuleRequest(value);
      return this;
   }

   public Rules1$RuleRequest$Builder clearDeleteRuleRequest() {
      this.copyOnWrite();
      this.instance.clearDeleteRuleRequest();
      return this;
   }

   public boolean hasRulesListRequest() {
      return this.instance.hasRulesListRequest();
   }

   public Rules1$RulesListRequest getRulesListRequest() {
      return this.instance.getRulesListRequest();
   }

   public Rules1$RuleRequest$Builder setRulesListRequest(Rules1$RulesListRequest value) {
      this.copyOnWrite();
      this.instance.setRulesListRequest(value);
      return this;
   }

   /**
    * The rules-list sub-request follows the same set, build-and-set, merge and clear pattern as
    * the other sub-requests.
    */
   public Rules1$RuleRequest$Builder setRulesListRequest(Rules1$RulesListRequest$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setRulesListRequest(builderForValue.build());
      return this;
   }

   public Rules1$RuleRequest$Builder mergeRulesListRequest(Rules1$RulesListRequest value) {
      this.copyOnWrite();
      this.instance.mergeRulesListRequest(value);
      return this;
   }

   public Rules1$RuleRequest$Builder clearRulesListRequest() {
      this.copyOnWrite();
      this.instance.clearRulesListRequest();
      return this;
   }

   public boolean hasNotificationHistoryRequest() {
      return this.instance.hasNotificationHistoryRequest();
   }

   public Rules1$NotificationHistoryRequest getNotificationHistoryRequest() {
      return this.instance.getNotificationHistoryRequest();
   }

   public Rules1$RuleRequest$Builder setNotificationHistoryRequest(Rules1$NotificationHistoryRequest value) {
      this.copyOnWrite();
      this.instance.setNotificationHistoryRequest(value);
      return this;
   }

   /**
    * The notification-history sub-request, the last group here, follows the same pattern,
    * including building the given builder on the spot.
    */
   public Rules1$RuleRequest$Builder setNotificationHistoryRequest(Rules1$NotificationHistoryRequest$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setNotificationHistoryRequest(builderForValue.build());
      return this;
   }

   public Rules1$RuleRequest$Builder mergeNotificationHistoryRequest(Rules1$NotificationHistoryRequest value) {
      this.copyOnWrite();
      this.instance.mergeNotificationHistoryRequest(value);
      return this;
   }

   public Rules1$RuleRequest$Builder clearNotificationHistoryRequest() {
      this.copyOnWrite();
      this.instance.clearNotificationHistoryRequest();
      return this;
   }
}
