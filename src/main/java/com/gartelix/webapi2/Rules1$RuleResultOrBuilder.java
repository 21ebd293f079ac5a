package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by the message and its builder. Each has* method reports whether the field
 * was explicitly set, while the matching get* still returns a default (empty string, zero or a
 * default instance) when it was not.
 */
public interface Rules1$RuleResultOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   *id of original request
   *</pre>
   */
  boolean hasRequestId();
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  String getRequestId();
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  ByteString
      getRequestIdBytes();

  /**
   * <pre>
   *result status code
   *</pre>
   */
  boolean hasResultCode();
  /**
   * <pre>
   *result status code
   *</pre>
   */
  int getResultCode();

  /**
   * <pre>
   * error details
   *</pre>
   */
  boolean hasDetails();
  /**
   * <pre>
   * error details
   *</pre>
   */
  Shared1$Text getDetails();

  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  boolean hasSetRuleResult();
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  Rules1$SetRuleResult getSetRuleResult();

  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  boolean hasDeleteRuleResult();
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  Rules1$DeleteRuleResult getDeleteRuleResult();

  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  boolean hasRulesListResult();
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  Rules1$RulesListResult getRulesListResult();

  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  boolean hasNotificationHistoryResult();
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  Rules1$NotificationHistoryResult getNotificationHistoryResult();
}
