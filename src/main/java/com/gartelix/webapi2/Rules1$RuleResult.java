package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 *Notification rule result.
 * Response on following requests: Set/Delete/GetList/GetNotificationHistory
 *</pre>
 */
public  final class Rules1$RuleResult extends
    GeneratedMessageLite<Rules1$RuleResult, Rules1$RuleResult$Builder>
    implements
    Rules1$RuleResultOrBuilder {
  private Rules1$RuleResult() {
    requestId_ = "";
  }
  private int bitField0_;
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  private String requestId_;
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  public  boolean hasRequestId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  public  String getRequestId() {
    return requestId_;
  }
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  public  ByteString getRequestIdBytes() {
    return ByteString.copyFromUtf8(requestId_);
  }
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  final void setRequestId(
      String value) {
    bitField0_ |= 0x00000001;
    requestId_ = value;
  }
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  final void clearRequestId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    requestId_ = getDefaultInstance().getRequestId();
  }
  /**
   * <pre>
   *id of original request
   *</pre>
   */
  final void setRequestIdBytes(
      ByteString value) {
    requestId_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int RESULT_CODE_FIELD_NUMBER = 2;
  private int resultCode_;
  /**
   * <pre>
   *result status code
   *</pre>
   */
  public  boolean hasResultCode() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   *result status code
   *</pre>
   */
  public  int getResultCode() {
    return resultCode_;
  }
  /**
   * <pre>
   *result status code
   *</pre>
   */
  final void setResultCode(int value) {
    bitField0_ |= 0x00000002;
    resultCode_ = value;
  }
  /**
   * <pre>
   *result status code
   *</pre>
   */
  final void clearResultCode() {
    bitField0_ = (bitField0_ & ~0x00000002);
    resultCode_ = 0;
  }

  public static final int DETAILS_FIELD_NUMBER = 3;
  private Shared1$Text details_;
  /**
   * <pre>
   * error details
   *</pre>
   */
  public  boolean hasDetails() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * error details
   *</pre>
   */
  public  Shared1$Text getDetails() {
    return details_ == null ? Shared1$Text.getDefaultInstance() : details_;
  }
  /**
   * <pre>
   * error details
   *</pre>
   */
  final void setDetails(Shared1$Text value) {
    value.getClass();
  details_ = value;
    bitField0_ |= 0x00000004;
    }
  /**
   * <pre>
   * error details
   *</pre>
   */
  final void mergeDetails(Shared1$Text value) {
    value.getClass();
  if (details_ != null &&
        details_ != Shared1$Text.getDefaultInstance()) {
      details_ =
        Shared1$Text.newBuilder(details_).mergeFrom(value).buildPartial();
    } else {
      details_ = value;
    }
    bitField0_ |= 0x00000004;
  }
  /**
   * <pre>
   * error details
   *</pre>
   */
  final void clearDetails() {  details_ = null;
    bitField0_ = (bitField0_ & ~0x00000004);
  }

  public static final int SET_RULE_RESULT_FIELD_NUMBER = 4;
  private Rules1$SetRuleResult setRuleResult_;
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  public  boolean hasSetRuleResult() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  public  Rules1$SetRuleResult getSetRuleResult() {
    return setRuleResult_ == null ? Rules1$SetRuleResult.getDefaultInstance() : setRuleResult_;
  }
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  final void setSetRuleResult(Rules1$SetRuleResult value) {
    value.getClass();
  setRuleResult_ = value;
    bitField0_ |= 0x00000008;
    }
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  final void mergeSetRuleResult(Rules1$SetRuleResult value) {
    value.getClass();
  if (setRuleResult_ != null &&
        setRuleResult_ != Rules1$SetRuleResult.getDefaultInstance()) {
      setRuleResult_ =
        Rules1$SetRuleResult.newBuilder(setRuleResult_).mergeFrom(value).buildPartial();
    } else {
      setRuleResult_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  /**
   * <pre>
   * Result of SetRule request
   *</pre>
   */
  final void clearSetRuleResult() {  setRuleResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int DELETE_RULE_RESULT_FIELD_NUMBER = 5;
  private Rules1$DeleteRuleResult deleteRuleResult_;
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  public  boolean hasDeleteRuleResult() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  public  Rules1$DeleteRuleResult getDeleteRuleResult() {
    return deleteRuleResult_ == null ? Rules1$DeleteRuleResult.getDefaultInstance() : deleteRuleResult_;
  }
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  final void setDeleteRuleResult(Rules1$DeleteRuleResult value) {
    value.getClass();
  deleteRuleResult_ = value;
    bitField0_ |= 0x00000010;
    }
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  final void mergeDeleteRuleResult(Rules1$DeleteRuleResult value) {
    value.getClass();
  if (deleteRuleResult_ != null &&
        deleteRuleResult_ != Rules1$DeleteRuleResult.getDefaultInstance()) {
      deleteRuleResult_ =
        Rules1$DeleteRuleResult.newBuilder(deleteRuleResult_).mergeFrom(value).buildPartial();
    } else {
      deleteRuleResult_ = value;
    }
    bitField0_ |= 0x00000010;
  }
  /**
   * <pre>
   * Result of DeleteRule request
   *</pre>
   */
  final void clearDeleteRuleResult() {  deleteRuleResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000010);
  }

  public static final int RULES_LIST_RESULT_FIELD_NUMBER = 6;
  private Rules1$RulesListResult rulesListResult_;
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  public  boolean hasRulesListResult() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  public  Rules1$RulesListResult getRulesListResult() {
    return rulesListResult_ == null ? Rules1$RulesListResult.getDefaultInstance() : rulesListResult_;
  }
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  final void setRulesListResult(Rules1$RulesListResult value) {
    value.getClass();
  rulesListResult_ = value;
    bitField0_ |= 0x00000020;
    }
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  final void mergeRulesListResult(Rules1$RulesListResult value) {
    value.getClass();
  if (rulesListResult_ != null &&
        rulesListResult_ != Rules1$RulesListResult.getDefaultInstance()) {
      rulesListResult_ =
        (Rules1$RulesListResult) Rules1$RulesListResult.newBuilder(rulesListResult_).mergeFrom(value).buildPartial();
    } else {
      rulesListResult_ = value;
    }
    bitField0_ |= 0x00000020;
  }
  /**
   * <pre>
   *Result of RulesList request
   *</pre>
   */
  final void clearRulesListResult() {  rulesListResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000020);
  }

  public static final int NOTIFICATION_HISTORY_RESULT_FIELD_NUMBER = 7;
  private Rules1$NotificationHistoryResult notificationHistoryResult_;
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  public  boolean hasNotificationHistoryResult() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  public  Rules1$NotificationHistoryResult getNotificationHistoryResult() {
    return notificationHistoryResult_ == null ? Rules1$NotificationHistoryResult.getDefaultInstance() : notificationHistoryResult_;
  }
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  final void setNotificationHistoryResult(Rules1$NotificationHistoryResult value) {
    value.getClass();
  notificationHistoryResult_ = value;
    bitField0_ |= 0x00000040;
    }
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  final void mergeNotificationHistoryResult(Rules1$NotificationHistoryResult value) {
    value.getClass();
  if (notificationHistoryResult_ != null &&
        notificationHistoryResult_ != Rules1$NotificationHistoryResult.getDefaultInstance()) {
      notificationHistoryResult_ =
        Rules1$NotificationHistoryResult.newBuilder(notificationHistoryResult_).mergeFrom(value).buildPartial();
    } else {
      notificationHistoryResult_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  /**
   * <pre>
   * Result of NotificationHistory request
   *</pre>
   */
  final void clearNotificationHistoryResult() {  notificationHistoryResult_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static Rules1$RuleResult parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$RuleResult parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$RuleResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$RuleResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$RuleResult parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Rules1$RuleResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Rules1$RuleResult parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Rules1$RuleResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Rules1$RuleResult parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Rules1$RuleResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Rules1$RuleResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Rules1$RuleResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Rules1$RuleResult$Builder newBuilder() {
    return (Rules1$RuleResult$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Rules1$RuleResult$Builder newBuilder(Rules1$RuleResult prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  // 2 = not yet computed, 0 = not initialized, 1 = initialized
  private byte memoizedIsInitialized = 2;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Rules1$RuleResult();
      }
      case NEW_BUILDER: {
        return new Rules1$RuleResult$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "requestId_",
            "resultCode_",
            "details_",
            "setRuleResult_",
            "deleteRuleResult_",
            "rulesListResult_",
            "notificationHistoryResult_",
          };
          String info =
              "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0005\u0001\u1508\u0000"
              + "\u0002\u150b\u0001\u0003\u1409\u0002\u0004\u1009\u0003\u0005\u1009\u0004\u0006"
              + "\u1409\u0005\u0007\u1409\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser parser = PARSER;
        if (parser == null) {
          synchronized (Rules1$RuleResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return memoizedIsInitialized;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final Rules1$RuleResult DEFAULT_INSTANCE;
  static {
    Rules1$RuleResult defaultInstance = new Rules1$RuleResult();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.
      registerDefaultInstance(Rules1$RuleResult.class, defaultInstance);
  }

  public static Rules1$RuleResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser PARSER;

  public static Parser parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
