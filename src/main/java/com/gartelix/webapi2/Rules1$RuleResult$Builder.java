/*
 * Mutable builder for a rule result message. It keeps a working message in the inherited instance
 * field and forwards every getter straight to it. Every setter, merge and clear first calls
 * copyOnWrite and then delegates to the matching mutator on that message. Each mutator returns the
 * builder, so calls can be chained. The fields are a request id, an int result code, a details
 * text and four per-operation result submessages.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

/**
 * Implementing the same read interface as the message lets code inspect a half-built result
 * exactly as it would a finished one.
 */
public final class Rules1$RuleResult$Builder extends Builder<Rules1$RuleResult, Rules1$RuleResult$Builder> implements Rules1$RuleResultOrBuilder {
   /**
    * Package-private, so it is only created from inside this package. Passing the shared default
    * message gives the protobuf library a starting point; it makes a fresh mutable instance from
    * it, so the default itself is never modified.
    */
   Rules1$RuleResult$Builder() {
      super(Rules1$RuleResult.DEFAULT_INSTANCE);
   }

   /**
    * Reads need no copyOnWrite because they change nothing; the same holds for every has- and
    * get-method below.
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

   public Rules1$RuleResult$Builder setRequestId(String value) {
      // copyOnWrite must come before each mutation so the builder works on its own copy; messages
      // already returned by build therefore keep their old values when the builder is changed
      // afterwards.
      this.copyOnWrite();
      this.instance.setRequestId(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearRequestId() {
      this.copyOnWrite();
      this.instance.clearRequestId();
      return this;
   }

   public Rules1$RuleResult$Builder setRequestIdBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setRequestIdBytes(value);
      return this;
   }

   public boolean hasResultCode() {
      return this.instance.hasResultCode();
   }

   /**
    * Returns the raw number rather than an enum; ResultCode.forNumber maps it, giving SUCCESS for
    * 0, FAILURE for 101 and null for anything else.
    */
   public int getResultCode() {
      return this.instance.getResultCode();
   }

   public Rules1$RuleResult$Builder setResultCode(int value) {
      this.copyOnWrite();
      this.instance.setResultCode(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearResultCode() {
      this.copyOnWrite();
      this.instance.clearResultCode();
      return this;
   }

   public boolean hasDetails() {
      return this.instance.hasDetails();
   }

   public Shared1$Text getDetails() {
      return this.instance.getDetails();
   }

   public Rules1$RuleResult$Builder setDetails(Shared1$Text value) {
      this.copyOnWrite();
      this.instance.setDetails(value);
      return this;
   }

   /**
    * The builder is built at the moment of this call, so later changes to builderForValue do not
    * reach this result; passing a null builder throws NullPointerException from the build call.
    */
   public Rules1$RuleResult$Builder setDetails(Shared1$Text$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setDetails(builderForValue.build());
      return this;
   }

   /**
    * Unlike setDetails, which replaces the value, merging follows protobuf merge rules: fields set
    * in value override and fields it leaves unset keep their current contents.
    */
   public Rules1$RuleResult$Builder mergeDetails(Shared1$Text value) {
      this.copyOnWrite();
      this.instance.mergeDetails(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearDetails() {
      this.copyOnWrite();
      this.instance.clearDetails();
      return this;
   }

   /**
    * The four per-operation results below repeat the pattern used for details: set replaces, the
    * builder overload takes a snapshot through build, merge combines, and clear resets.
    */
   public boolean hasSetRuleResult() {
      return this.instance.hasSetRuleResult();
   }

   public Rules1$SetRuleResult getSetRuleResult() {
      return this.instance.getSetRuleResult();
   }

   public Rules1$RuleResult$Builder setSetRuleResult(Rules1$SetRuleResult value) {
      this.copyOnWrite();
      this.instance.setSetRuleResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder setSetRuleResult(Rules1$SetRuleResult$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setSetRuleResult(builderForValue.build());
      return this;
   }

   public Rules1$RuleResult$Builder mergeSetRuleResult(Rules1$SetRuleResult value) {
      this.copyOnWrite();
      this.instance.mergeSetRuleResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearSetRuleResult() {
      this.copyOnWrite();
      this.instance.clearSetRuleResult();
      return this;
   }

   public boolean hasDeleteRuleResult() {
      return this.instance.hasDeleteRuleResult();
   }

   public Rules1$DeleteRuleResult getDeleteRuleResult() {
      return this.instance.getDeleteRuleResult();
   }

   public Rules1$RuleResult$Builder setDeleteRuleResult(Rules1$DeleteRuleResult value) {
      this.copyOnWrite();
      this.instance.setDeleteRuleResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder setDeleteRuleResult(Rules1$DeleteRuleResult$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setDeleteRuleResult(builderForValue.build());
      return this;
   }

   public Rules1$RuleResult$Builder mergeDeleteRuleResult(Rules1$DeleteRuleResult value) {
      this.copyOnWrite();
      this.instance.mergeDeleteRuleResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearDeleteRuleResult() {
      this.copyOnWrite();
      this.instance.clearDeleteRuleResult();
      return this;
   }

   public boolean hasRulesListResult() {
      return this.instance.hasRulesListResult();
   }

   public Rules1$RulesListResult getRulesListResult() {
      return this.instance.getRulesListResult();
   }

   public Rules1$RuleResult$Builder setRulesListResult(Rules1$RulesListResult value) {
      this.copyOnWrite();
      this.instance.setRulesListResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder setRulesListResult(Rules1$RulesListResult$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setRulesListResult((Rules1$RulesListResult)builderForValue.build());
      return this;
   }

   public Rules1$RuleResult$Builder mergeRulesListResult(Rules1$RulesListResult value) {
      this.copyOnWrite();
      this.instance.mergeRulesListResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder clearRulesListResult() {
      this.copyOnWrite();
      this.instance.clearRulesListResult();
      return this;
   }

   public boolean hasNotificationHistoryResult() {
      return this.instance.hasNotificationHistoryResult();
   }

   public Rules1$NotificationHistoryResult getNotificationHistoryResult() {
      return this.instance.getNotificationHistoryResult();
   }

   public Rules1$RuleResult$Builder setNotificationHistoryResult(Rules1$NotificationHistoryResult value) {
      this.copyOnWrite();
      this.instance.setNotificationHistoryResult(value);
      return this;
   }

   public Rules1$RuleResult$Builder setNotificationHistoryResult(Rules1$NotificationHistoryResult$Builder builderForValue) {
      this.copyOnWrite();
      this.instance.setNotificationHistoryResult(builderForValue.build());
      return this;
   }

   public Rules1$RuleResult$Builder mergeNotificationHistoryResult(Rules1$NotificationHistoryResult value) {
      this.copyOnWrite();
      this.instance.mergeNotificationHistoryResult(value);
      return this;
   }

   /**
    * As with every mutator here, clearing touches only the builder's copy; results built earlier
    * keep their history result.
    */
   public Rules1$RuleResult$Builder clearNotificationHistoryResult() {
      this.copyOnWrite();
      this.instance.clearNotificationHistoryResult();
      return this;
   }
}
