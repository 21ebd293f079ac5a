/*
 * Read-only accessors implemented by Rules1$RuleRequest: has-methods tell whether a field was set,
 * and getters return its value or a default, so callers can inspect a request without changing it.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface Rules1$RuleRequestOrBuilder extends MessageLiteOrBuilder {
   boolean hasRequestId();

   String getRequestId();

   ByteString getRequestIdBytes();

   boolean hasSetRuleRequest();

   Rules1$SetRuleRequest getSetRuleRequest();

   boolean hasDeleteRuleRequest();

   Rules1$DeleteRuleRequest getDeleteRuleRequest();

   boolean hasRulesListRequest();

   Rules1$RulesListRequest getRulesListRequest();

   boolean hasNotificationHistoryRequest();

   Rules1$NotificationHistoryRequest getNotificationHistoryRequest();
}
