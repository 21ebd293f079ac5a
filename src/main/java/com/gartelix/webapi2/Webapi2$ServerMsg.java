package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Webapi2$ServerMsg extends GeneratedMessageLite implements Webapi2$ServerMsgOrBuilder {
   private byte memoizedIsInitialized = 2;
   static final Webapi2$ServerMsg DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   private int bitField0_;
   public static final int LOGON_RESULT_FIELD_NUMBER = 100;
   private UserSession2$LogonResult logonResult_;
   public static final int RESTORE_OR_JOIN_SESSION_RESULT_FIELD_NUMBER = 101;
   private UserSession2$RestoreOrJoinSessionResult restoreOrJoinSessionResult_;
   public static final int CONCURRENT_CONNECTION_JOIN_RESULTS_FIELD_NUMBER = 111;
   private ProtobufList concurrentConnectionJoinResults_;
   public static final int LOGGED_OFF_FIELD_NUMBER = 102;
   private UserSession2$LoggedOff loggedOff_;
   public static final int PASSWORD_CHANGE_RESULT_FIELD_NUMBER = 103;
   private UserSession2$PasswordChangeResult passwordChangeResult_;
   public static final int USER_MESSAGES_FIELD_NUMBER = 104;
   private ProtobufList userMessages_;
   public static final int OBTAIN_DEMO_CREDENTIALS_RESULTS_FIELD_NUMBER = 105;
   private ProtobufList obtainDemoCredentialsResults_;
   public static final int USER_SESSION_STATE_RESULTS_FIELD_NUMBER = 106;
   private ProtobufList userSessionStateResults_;
   public static final int PING_FIELD_NUMBER = 107;
   private UserSession2$Ping ping_;
   public static final int PONG_FIELD_NUMBER = 108;
   private UserSession2$Pong pong_;
   public static final int LOGON_ROUTINE_SERVER_FIELD_NUMBER = 109;
   private UserSession2$LogonRoutineServer logonRoutineServer_;
   public static final int PASSWORD_CHANGE_ROUTINE_SERVER_FIELD_NUMBER = 110;
   private UserSession2$PasswordChangeRoutineServer passwordChangeRoutineServer_;
   public static final int SET_COLLAPSING_LEVEL_RESULTS_FIELD_NUMBER = 112;
   private ProtobufList setCollapsingLevelResults_;
   public static final int INFORMATION_REPORTS_FIELD_NUMBER = 1;
   private ProtobufList informationReports_;
   public static final int ORDER_REQUEST_REJECTS_FIELD_NUMBER = 2;
   private ProtobufList orderRequestRejects_;
   public static final int TRADE_SUBSCRIPTION_STATUSES_FIELD_NUMBER = 3;
   private ProtobufList tradeSubscriptionStatuses_;
   public static final int TRADE_SNAPSHOT_COMPLETIONS_FIELD_NUMBER = 4;
   private ProtobufList tradeSnapshotCompletions_;
   public static final int ORDER_STATUSES_FIELD_NUMBER = 5;
   private ProtobufList orderStatuses_;
   public static final int POSITION_STATUSES_FIELD_NUMBER = 6;
   private ProtobufList positionStatuses_;
   public static final int COLLATERAL_STATUSES_FIELD_NUMBER = 7;
   private ProtobufList collateralStatuses_;
   public static final int MARKET_DATA_SUBSCRIPTION_STATUSES_FIELD_NUMBER = 8;
   private ProtobufList marketDataSubscriptionStatuses_;
   public static final int REAL_TIME_MARKET_DATA_FIELD_NUMBER = 9;
   private ProtobufList realTimeMarketData_;
   public static final int READ_USER_ATTRIBUTE_RESULTS_FIELD_NUMBER = 10;
   private ProtobufList readUserAttributeResults_;
   public static final int MODIFY_USER_ATTRIBUTE_RESULTS_FIELD_NUMBER = 11;
   private ProtobufList modifyUserAttributeResults_;
   public static final int TIME_AND_SALES_REPORTS_FIELD_NUMBER = 12;
   private ProtobufList timeAndSalesReports_;
   public static final int TIME_BAR_REPORTS_FIELD_NUMBER = 13;
   private ProtobufList timeBarReports_;
   public static final int VOLUME_PROFILE_REPORTS_FIELD_NUMBER = 14;
   private ProtobufList volumeProfileReports_;
   public static final int NON_TIMED_BAR_REPORTS_FIELD_NUMBER = 19;
   private ProtobufList nonTimedBarReports_;
   public static final int RULE_RESULTS_FIELD_NUMBER = 15;
   private ProtobufList ruleResults_;
   public static final int ACCOUNT_LOGON_RESULTS_FIELD_NUMBER = 16;
   private ProtobufList accountLogonResults_;
   public static final int ACCOUNT_PASSWORD_CHANGE_RESULTS_FIELD_NUMBER = 17;
   private ProtobufList accountPasswordChangeResults_;
   public static final int ACCOUNT_LOGOFF_RESULTS_FIELD_NUMBER = 18;
   private ProtobufList accountLogoffResults_;
   public static final int METADATA_ADMIN_RESULTS_FIELD_NUMBER = 20;
   private ProtobufList metadataAdminResults_;
   public static final int OTC_REPORTS_FIELD_NUMBER = 21;
   private ProtobufList otcReports_;
   public static final int RFQ_REPORTS_FIELD_NUMBER = 22;
   private ProtobufList rfqReports_;
   public static final int OPTION_CALCULATION_REPORTS_FIELD_NUMBER = 23;
   private ProtobufList optionCalculationReports_;

   private Webapi2$ServerMsg() {
      this.concurrentConnectionJoinResults_ = emptyProtobufList();
      this.userMessages_ = emptyProtobufList();
      this.obtainDemoCredentialsResults_ = emptyProtobufList();
      this.userSessionStateResults_ = emptyProtobufList();
      this.setCollapsingLevelResults_ = emptyProtobufList();
      this.informationReports_ = emptyProtobufList();
      this.orderRequestRejects_ = emptyProtobufList();
      this.tradeSubscriptionStatuses_ = emptyProtobufList();
      this.tradeSnapshotCompletions_ = emptyProtobufList();
      this.orderStatuses_ = emptyProtobufList();
      this.positionStatuses_ = emptyProtobufList();
      this.collateralStatuses_ = emptyProtobufList();
      this.marketDataSubscriptionStatuses_ = emptyProtobufList();
      this.realTimeMarketData_ = emptyProtobufList();
      this.readUserAttributeResults_ = emptyProtobufList();
      this.modifyUserAttributeResults_ = emptyProtobufList();
      this.timeAndSalesReports_ = emptyProtobufList();
      this.timeBarReports_ = emptyProtobufList();
      this.volumeProfileReports_ = emptyProtobufList();
      this.nonTimedBarReports_ = emptyProtobufList();
      this.ruleResults_ = emptyProtobufList();
      this.accountLogonResults_ = emptyProtobufList();
      this.accountPasswordChangeResults_ = emptyProtobufList();
      this.accountLogoffResults_ = emptyProtobufList();
      this.metadataAdminResults_ = emptyProtobufList();
      this.otcReports_ = emptyProtobufList();
      this.rfqReports_ = emptyProtobufList();
      this.optionCalculationReports_ = emptyProtobufList();
   }

   @Override
   public boolean hasLogonResult() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public UserSession2$LogonResult getLogonResult() {
      return this.logonResult_ == null ? UserSession2$LogonResult.getDefaultInstance() : this.logonResult_;
   }

   final void setLogonResult(UserSession2$LogonResult value) {
      value.getClass();
      this.logonResult_ = value;
      this.bitField0_ |= 1;
   }

   final void mergeLogonResult(UserSession2$LogonResult value) {
      value.getClass();
      if (this.logonResult_ != null && this.logonResult_ != UserSession2$LogonResult.getDefaultInstance()) {
         this.logonResult_ = UserSession2$LogonResult.newBuilder(this.logonResult_).mergeFrom(value).buildPartial();
      } else {
         this.logonResult_ = value;
      }

      this.bitField0_ |= 1;
   }

   final void clearLogonResult() {
      this.logonResult_ = null;
      this.bitField0_ &= -2;
   }

   @Override
   public boolean hasRestoreOrJoinSessionResult() {
      return (this.bitField0_ & 2) != 0;
   }

   @Override
   public UserSession2$RestoreOrJoinSessionResult getRestoreOrJoinSessionResult() {
      return this.restoreOrJoinSessionResult_ == null ? UserSession2$RestoreOrJoinSessionResult.getDefaultInstance() : this.restoreOrJoinSessionResult_;
   }

   final void setRestoreOrJoinSessionResult(UserSession2$RestoreOrJoinSessionResult value) {
      value.getClass();
      this.restoreOrJoinSessionResult_ = value;
      this.bitField0_ |= 2;
   }

   final void mergeRestoreOrJoinSessionResult(UserSession2$RestoreOrJoinSessionResult value) {
      value.getClass();
      if (this.restoreOrJoinSessionResult_ != null && this.restoreOrJoinSessionResult_ != UserSession2$RestoreOrJoinSessionResult.getDefaultInstance()) {
         this.restoreOrJoinSessionResult_ = UserSession2$RestoreOrJoinSessionResult.newBuilder(this.restoreOrJoinSessionResult_).mergeFrom(value).buildPartial();
      } else {
         this.restoreOrJoinSessionResult_ = value;
      }

      this.bitField0_ |= 2;
   }

   final void clearRestoreOrJoinSessionResult() {
      this.restoreOrJoinSessionResult_ = null;
      this.bitField0_ &= -3;
   }

   @Override
   public List getConcurrentConnectionJoinResultsList() {
      return this.concurrentConnectionJoinResults_;
   }

   public List getConcurrentConnectionJoinResultsOrBuilderList() {
      return this.concurrentConnectionJoinResults_;
   }

   @Override
   public int getConcurrentConnectionJoinResultsCount() {
      return this.concurrentConnectionJoinResults_.size();
   }

   @Override
   public UserSession2$ConcurrentConnectionJoin getConcurrentConnectionJoinResults(int index) {
      return (UserSession2$ConcurrentConnectionJoin)this.concurrentConnectionJoinResults_.get(index);
   }

   public UserSession2$ConcurrentConnectionJoinOrBuilder getConcurrentConnectionJoinResultsOrBuilder(int index) {
      return (UserSession2$ConcurrentConnectionJoinOrBuilder)this.concurrentConnectionJoinResults_.get(index);
   }

   private void ensureConcurrentConnectionJoinResultsIsMutable() {
      ProtobufList tmp = this.concurrentConnectionJoinResults_;
      if (!tmp.isModifiable()) {
         this.concurrentConnectionJoinResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setConcurrentConnectionJoinResults(int index, UserSession2$ConcurrentConnectionJoin value) {
      value.getClass();
      this.ensureConcurrentConnectionJoinResultsIsMutable();
      this.concurrentConnectionJoinResults_.set(index, value);
   }

   final void addConcurrentConnectionJoinResults(UserSession2$ConcurrentConnectionJoin value) {
      value.getClass();
      this.ensureConcurrentConnectionJoinResultsIsMutable();
      this.concurrentConnectionJoinResults_.add(value);
   }

   final void addConcurrentConnectionJoinResults(int index, UserSession2$ConcurrentConnectionJoin value) {
      value.getClass();
      this.ensureConcurrentConnectionJoinResultsIsMutable();
      this.concurrentConnectionJoinResults_.add(index, value);
   }

   final void addAllConcurrentConnectionJoinResults(Iterable value) {
      this.ensureConcurrentConnectionJoinResultsIsMutable();
      AbstractMessageLite.addAll(value, this.concurrentConnectionJoinResults_);
   }

   final void clearConcurrentConnectionJoinResults() {
      this.concurrentConnectionJoinResults_ = emptyProtobufList();
   }

   final void removeConcurrentConnectionJoinResults(int index) {
      this.ensureConcurrentConnectionJoinResultsIsMutable();
      this.concurrentConnectionJoinResults_.remove(index);
   }

   @Override
   public boolean hasLoggedOff() {
      return (this.bitField0_ & 4) != 0;
   }

   @Override
   public UserSession2$LoggedOff getLoggedOff() {
      return this.loggedOff_ == null ? UserSession2$LoggedOff.getDefaultInstance() : this.loggedOff_;
   }

   final void setLoggedOff(UserSession2$LoggedOff value) {
      value.getClass();
      this.loggedOff_ = value;
      this.bitField0_ |= 4;
   }

   final void mergeLoggedOff(UserSession2$LoggedOff value) {
      value.getClass();
      if (this.loggedOff_ != null && this.loggedOff_ != UserSession2$LoggedOff.getDefaultInstance()) {
         this.loggedOff_ = UserSession2$LoggedOff.newBuilder(this.loggedOff_).mergeFrom(value).buildPartial();
      } else {
         this.loggedOff_ = value;
      }

      this.bitField0_ |= 4;
   }

   final void clearLoggedOff() {
      this.loggedOff_ = null;
      this.bitField0_ &= -5;
   }

   @Override
   public boolean hasPasswordChangeResult() {
      return (this.bitField0_ & 8) != 0;
   }

   @Override
   public UserSession2$PasswordChangeResult getPasswordChangeResult() {
      return this.passwordChangeResult_ == null ? UserSession2$PasswordChangeResult.getDefaultInstance() : this.passwordChangeResult_;
   }

   final void setPasswordChangeResult(UserSession2$PasswordChangeResult value) {
      value.getClass();
      this.passwordChangeResult_ = value;
      this.bitField0_ |= 8;
   }

   final void mergePasswordChangeResult(UserSession2$PasswordChangeResult value) {
      value.getClass();
      if (this.passwordChangeResult_ != null && this.passwordChangeResult_ != UserSession2$PasswordChangeResult.getDefaultInstance()) {
         this.passwordChangeResult_ = UserSession2$PasswordChangeResult.newBuilder(this.passwordChangeResult_).mergeFrom(value).buildPartial();
      } else {
         this.passwordChangeResult_ = value;
      }

      this.bitField0_ |= 8;
   }

   final void clearPasswordChangeResult() {
      this.passwordChangeResult_ = null;
      this.bitField0_ &= -9;
   }

   @Override
   public List getUserMessagesList() {
      return this.userMessages_;
   }

   public List getUserMessagesOrBuilderList() {
      return this.userMessages_;
   }

   @Override
   public int getUserMessagesCount() {
      return this.userMessages_.size();
   }

   @Override
   public UserSession2$UserMessage getUserMessages(int index) {
      return (UserSession2$UserMessage)this.userMessages_.get(index);
   }

   public UserSession2$UserMessageOrBuilder getUserMessagesOrBuilder(int index) {
      return (UserSession2$UserMessageOrBuilder)this.userMessages_.get(index);
   }

   private void ensureUserMessagesIsMutable() {
      ProtobufList tmp = this.userMessages_;
      if (!tmp.isModifiable()) {
         this.userMessages_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setUserMessages(int index, UserSession2$UserMessage value) {
      value.getClass();
      this.ensureUserMessagesIsMutable();
      this.userMessages_.set(index, value);
   }

   final void addUserMessages(UserSession2$UserMessage value) {
      value.getClass();
      this.ensureUserMessagesIsMutable();
      this.userMessages_.add(value);
   }

   final void addUserMessages(int index, UserSession2$UserMessage value) {
      value.getClass();
      this.ensureUserMessagesIsMutable();
      this.userMessages_.add(index, value);
   }

   final void addAllUserMessages(Iterable value) {
      this.ensureUserMessagesIsMutable();
      AbstractMessageLite.addAll(value, this.userMessages_);
   }

   final void clearUserMessages() {
      this.userMessages_ = emptyProtobufList();
   }

   final void removeUserMessages(int index) {
      this.ensureUserMessagesIsMutable();
      this.userMessages_.remove(index);
   }

   @Override
   public List getObtainDemoCredentialsResultsList() {
      return this.obtainDemoCredentialsResults_;
   }

   public List getObtainDemoCredentialsResultsOrBuilderList() {
      return this.obtainDemoCredentialsResults_;
   }

   @Override
   public int getObtainDemoCredentialsResultsCount() {
      return this.obtainDemoCredentialsResults_.size();
   }

   @Override
   public UserSession2$ObtainDemoCredentialsResult getObtainDemoCredentialsResults(int index) {
      return (UserSession2$ObtainDemoCredentialsResult)this.obtainDemoCredentialsResults_.get(index);
   }

   public UserSession2$ObtainDemoCredentialsResultOrBuilder getObtainDemoCredentialsResultsOrBuilder(int index) {
      return (UserSession2$ObtainDemoCredentialsResultOrBuilder)this.obtainDemoCredentialsResults_.get(index);
   }

   private void ensureObtainDemoCredentialsResultsIsMutable() {
      ProtobufList tmp = this.obtainDemoCredentialsResults_;
      if (!tmp.isModifiable()) {
         this.obtainDemoCredentialsResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setObtainDemoCredentialsResults(int index, UserSession2$ObtainDemoCredentialsResult value) {
      value.getClass();
      this.ensureObtainDemoCredentialsResultsIsMutable();
      this.obtainDemoCredentialsResults_.set(index, value);
   }

   final void addObtainDemoCredentialsResults(UserSession2$ObtainDemoCredentialsResult value) {
      value.getClass();
      this.ensureObtainDemoCredentialsResultsIsMutable();
      this.obtainDemoCredentialsResults_.add(value);
   }

   final void addObtainDemoCredentialsResults(int index, UserSession2$ObtainDemoCredentialsResult value) {
      value.getClass();
      this.ensureObtainDemoCredentialsResultsIsMutable();
      this.obtainDemoCredentialsResults_.add(index, value);
   }

   final void addAllObtainDemoCredentialsResults(Iterable value) {
      this.ensureObtainDemoCredentialsResultsIsMutable();
      AbstractMessageLite.addAll(value, this.obtainDemoCredentialsResults_);
   }

   final void clearObtainDemoCredentialsResults() {
      this.obtainDemoCredentialsResults_ = emptyProtobufList();
   }

   final void removeObtainDemoCredentialsResults(int index) {
      this.ensureObtainDemoCredentialsResultsIsMutable();
      this.obtainDemoCredentialsResults_.remove(index);
   }

   @Override
   public List getUserSessionStateResultsList() {
      return this.userSessionStateResults_;
   }

   public List getUserSessionStateResultsOrBuilderList() {
      return this.userSessionStateResults_;
   }

   @Override
   public int getUserSessionStateResultsCount() {
      return this.userSessionStateResults_.size();
   }

   @Override
   public UserSession2$UserSessionStateResult getUserSessionStateResults(int index) {
      return (UserSession2$UserSessionStateResult)this.userSessionStateResults_.get(index);
   }

   public UserSession2$UserSessionStateResultOrBuilder getUserSessionStateResultsOrBuilder(int index) {
      return (UserSession2$UserSessionStateResultOrBuilder)this.userSessionStateResults_.get(index);
   }

   private void ensureUserSessionStateResultsIsMutable() {
      ProtobufList tmp = this.userSessionStateResults_;
      if (!tmp.isModifiable()) {
         this.userSessionStateResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setUserSessionStateResults(int index, UserSession2$UserSessionStateResult value) {
      value.getClass();
      this.ensureUserSessionStateResultsIsMutable();
      this.userSessionStateResults_.set(index, value);
   }

   final void addUserSessionStateResults(UserSession2$UserSessionStateResult value) {
      value.getClass();
      this.ensureUserSessionStateResultsIsMutable();
      this.userSessionStateResults_.add(value);
   }

   final void addUserSessionStateResults(int index, UserSession2$UserSessionStateResult value) {
      value.getClass();
      this.ensureUserSessionStateResultsIsMutable();
      this.userSessionStateResults_.add(index, value);
   }

   final void addAllUserSessionStateResults(Iterable value) {
      this.ensureUserSessionStateResultsIsMutable();
      AbstractMessageLite.addAll(value, this.userSessionStateResults_);
   }

   final void clearUserSessionStateResults() {
      this.userSessionStateResults_ = emptyProtobufList();
   }

   final void removeUserSessionStateResults(int index) {
      this.ensureUserSessionStateResultsIsMutable();
      this.userSessionStateResults_.remove(index);
   }

   @Override
   public boolean hasPing() {
      return (this.bitField0_ & 16) != 0;
   }

   @Override
   public UserSession2$Ping getPing() {
      return this.ping_ == null ? UserSession2$Ping.getDefaultInstance() : this.ping_;
   }

   final void setPing(UserSession2$Ping value) {
      value.getClass();
      this.ping_ = value;
      this.bitField0_ |= 16;
   }

   final void mergePing(UserSession2$Ping value) {
      value.getClass();
      if (this.ping_ != null && this.ping_ != UserSession2$Ping.getDefaultInstance()) {
         this.ping_ = UserSession2$Ping.newBuilder(this.ping_).mergeFrom(value).buildPartial();
      } else {
         this.ping_ = value;
      }

      this.bitField0_ |= 16;
   }

   final void clearPing() {
      this.ping_ = null;
      this.bitField0_ &= -17;
   }

   @Override
   public boolean hasPong() {
      return (this.bitField0_ & 32) != 0;
   }

   @Override
   public UserSession2$Pong getPong() {
      return this.pong_ == null ? UserSession2$Pong.getDefaultInstance() : this.pong_;
   }

   final void setPong(UserSession2$Pong value) {
      value.getClass();
      this.pong_ = value;
      this.bitField0_ |= 32;
   }

   final void mergePong(UserSession2$Pong value) {
      value.getClass();
      if (this.pong_ != null && this.pong_ != UserSession2$Pong.getDefaultInstance()) {
         this.pong_ = UserSession2$Pong.newBuilder(this.pong_).mergeFrom(value).buildPartial();
      } else {
         this.pong_ = value;
      }

      this.bitField0_ |= 32;
   }

   final void clearPong() {
      this.pong_ = null;
      this.bitField0_ &= -33;
   }

   @Override
   public boolean hasLogonRoutineServer() {
      return (this.bitField0_ & 64) != 0;
   }

   @Override
   public UserSession2$LogonRoutineServer getLogonRoutineServer() {
      return this.logonRoutineServer_ == null ? UserSession2$LogonRoutineServer.getDefaultInstance() : this.logonRoutineServer_;
   }

   final void setLogonRoutineServer(UserSession2$LogonRoutineServer value) {
      value.getClass();
      this.logonRoutineServer_ = value;
      this.bitField0_ |= 64;
   }

   final void mergeLogonRoutineServer(UserSession2$LogonRoutineServer value) {
      value.getClass();
      if (this.logonRoutineServer_ != null && this.logonRoutineServer_ != UserSession2$LogonRoutineServer.getDefaultInstance()) {
         this.logonRoutineServer_ = UserSession2$LogonRoutineServer.newBuilder(this.logonRoutineServer_).mergeFrom(value).buildPartial();
      } else {
         this.logonRoutineServer_ = value;
      }

      this.bitField0_ |= 64;
   }

   final void clearLogonRoutineServer() {
      this.logonRoutineServer_ = null;
      this.bitField0_ &= -65;
   }

   @Override
   public boolean hasPasswordChangeRoutineServer() {
      return (this.bitField0_ & 128) != 0;
   }

   @Override
   public UserSession2$PasswordChangeRoutineServer getPasswordChangeRoutineServer() {
      return this.passwordChangeRoutineServer_ == null ? UserSession2$PasswordChangeRoutineServer.getDefaultInstance() : this.passwordChangeRoutineServer_;
   }

   final void setPasswordChangeRoutineServer(UserSession2$PasswordChangeRoutineServer value) {
      value.getClass();
      this.passwordChangeRoutineServer_ = value;
      this.bitField0_ |= 128;
   }

   final void mergePasswordChangeRoutineServer(UserSession2$PasswordChangeRoutineServer value) {
      value.getClass();
      if (this.passwordChangeRoutineServer_ != null && this.passwordChangeRoutineServer_ != UserSession2$PasswordChangeRoutineServer.getDefaultInstance()) {
         this.passwordChangeRoutineServer_ = UserSession2$PasswordChangeRoutineServer.newBuilder(this.passwordChangeRoutineServer_).mergeFrom(value).buildPartial();
      } else {
         this.passwordChangeRoutineServer_ = value;
      }

      this.bitField0_ |= 128;
   }

   final void clearPasswordChangeRoutineServer() {
      this.passwordChangeRoutineServer_ = null;
      this.bitField0_ &= -129;
   }

   @Override
   public List getSetCollapsingLevelResultsList() {
      return this.setCollapsingLevelResults_;
   }

   public List getSetCollapsingLevelResultsOrBuilderList() {
      return this.setCollapsingLevelResults_;
   }

   @Override
   public int getSetCollapsingLevelResultsCount() {
      return this.setCollapsingLevelResults_.size();
   }

   @Override
   public UserSession2$SetCollapsingLevelResult getSetCollapsingLevelResults(int index) {
      return (UserSession2$SetCollapsingLevelResult)this.setCollapsingLevelResults_.get(index);
   }

   public UserSession2$SetCollapsingLevelResultOrBuilder getSetCollapsingLevelResultsOrBuilder(int index) {
      return (UserSession2$SetCollapsingLevelResultOrBuilder)this.setCollapsingLevelResults_.get(index);
   }

   private void ensureSetCollapsingLevelResultsIsMutable() {
      ProtobufList tmp = this.setCollapsingLevelResults_;
      if (!tmp.isModifiable()) {
         this.setCollapsingLevelResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setSetCollapsingLevelResults(int index, UserSession2$SetCollapsingLevelResult value) {
      value.getClass();
      this.ensureSetCollapsingLevelResultsIsMutable();
      this.setCollapsingLevelResults_.set(index, value);
   }

   final void addSetCollapsingLevelResults(UserSession2$SetCollapsingLevelResult value) {
      value.getClass();
      this.ensureSetCollapsingLevelResultsIsMutable();
      this.setCollapsingLevelResults_.add(value);
   }

   final void addSetCollapsingLevelResults(int index, UserSession2$SetCollapsingLevelResult value) {
      value.getClass();
      this.ensureSetCollapsingLevelResultsIsMutable();
      this.setCollapsingLevelResults_.add(index, value);
   }

   final void addAllSetCollapsingLevelResults(Iterable value) {
      this.ensureSetCollapsingLevelResultsIsMutable();
      AbstractMessageLite.addAll(value, this.setCollapsingLevelResults_);
   }

   final void clearSetCollapsingLevelResults() {
      this.setCollapsingLevelResults_ = emptyProtobufList();
   }

   final void removeSetCollapsingLevelResults(int index) {
      this.ensureSetCollapsingLevelResultsIsMutable();
      this.setCollapsingLevelResults_.remove(index);
   }

   @Override
   public List getInformationReportsList() {
      return this.informationReports_;
   }

   public List getInformationReportsOrBuilderList() {
      return this.informationReports_;
   }

   @Override
   public int getInformationReportsCount() {
      return this.informationReports_.size();
   }

   @Override
   public Webapi2$InformationReport getInformationReports(int index) {
      return (Webapi2$InformationReport)this.informationReports_.get(index);
   }

   public Webapi2$InformationReportOrBuilder getInformationReportsOrBuilder(int index) {
      return (Webapi2$InformationReportOrBuilder)this.informationReports_.get(index);
   }

   private void ensureInformationReportsIsMutable() {
      ProtobufList tmp = this.informationReports_;
      if (!tmp.isModifiable()) {
         this.informationReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setInformationReports(int index, Webapi2$InformationReport value) {
      value.getClass();
      this.ensureInformationReportsIsMutable();
      this.informationReports_.set(index, value);
   }

   final void addInformationReports(Webapi2$InformationReport value) {
      value.getClass();
      this.ensureInformationReportsIsMutable();
      this.informationReports_.add(value);
   }

   final void addInformationReports(int index, Webapi2$InformationReport value) {
      value.getClass();
      this.ensureInformationReportsIsMutable();
      this.informationReports_.add(index, value);
   }

   final void addAllInformationReports(Iterable value) {
      this.ensureInformationReportsIsMutable();
      AbstractMessageLite.addAll(value, this.informationReports_);
   }

   final void clearInformationReports() {
      this.informationReports_ = emptyProtobufList();
   }

   final void removeInformationReports(int index) {
      this.ensureInformationReportsIsMutable();
      this.informationReports_.remove(index);
   }

   @Override
   public List getOrderRequestRejectsList() {
      return this.orderRequestRejects_;
   }

   public List getOrderRequestRejectsOrBuilderList() {
      return this.orderRequestRejects_;
   }

   @Override
   public int getOrderRequestRejectsCount() {
      return this.orderRequestRejects_.size();
   }

   @Override
   public Order2$OrderRequestReject getOrderRequestRejects(int index) {
      return (Order2$OrderRequestReject)this.orderRequestRejects_.get(index);
   }

   public Order2$OrderRequestRejectOrBuilder getOrderRequestRejectsOrBuilder(int index) {
      return (Order2$OrderRequestRejectOrBuilder)this.orderRequestRejects_.get(index);
   }

   private void ensureOrderRequestRejectsIsMutable() {
      ProtobufList tmp = this.orderRequestRejects_;
      if (!tmp.isModifiable()) {
         this.orderRequestRejects_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setOrderRequestRejects(int index, Order2$OrderRequestReject value) {
      value.getClass();
      this.ensureOrderRequestRejectsIsMutable();
      this.orderRequestRejects_.set(index, value);
   }

   final void addOrderRequestRejects(Order2$OrderRequestReject value) {
      value.getClass();
      this.ensureOrderRequestRejectsIsMutable();
      this.orderRequestRejects_.add(value);
   }

   final void addOrderRequestRejects(int index, Order2$OrderRequestReject value) {
      value.getClass();
      this.ensureOrderRequestRejectsIsMutable();
      this.orderRequestRejects_.add(index, value);
   }

   final void addAllOrderRequestRejects(Iterable value) {
      this.ensureOrderRequestRejectsIsMutable();
      AbstractMessageLite.addAll(value, this.orderRequestRejects_);
   }

   final void clearOrderRequestRejects() {
      this.orderRequestRejects_ = emptyProtobufList();
   }

   final void removeOrderRequestRejects(int index) {
      this.ensureOrderRequestRejectsIsMutable();
      this.orderRequestRejects_.remove(index);
   }

   @Override
   public List getTradeSubscriptionStatusesList() {
      return this.tradeSubscriptionStatuses_;
   }

   public List getTradeSubscriptionStatusesOrBuilderList() {
      return this.tradeSubscriptionStatuses_;
   }

   @Override
   public int getTradeSubscriptionStatusesCount() {
      return this.tradeSubscriptionStatuses_.size();
   }

   @Override
   public TradeRouting2$TradeSubscriptionStatus getTradeSubscriptionStatuses(int index) {
      return (TradeRouting2$TradeSubscriptionStatus)this.tradeSubscriptionStatuses_.get(index);
   }

   public TradeRouting2$TradeSubscriptionStatusOrBuilder getTradeSubscriptionStatusesOrBuilder(int index) {
      return (TradeRouting2$TradeSubscriptionStatusOrBuilder)this.tradeSubscriptionStatuses_.get(index);
   }

   private void ensureTradeSubscriptionStatusesIsMutable() {
      ProtobufList tmp = this.tradeSubscriptionStatuses_;
      if (!tmp.isModifiable()) {
         this.tradeSubscriptionStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setTradeSubscriptionStatuses(int index, TradeRouting2$TradeSubscriptionStatus value) {
      value.getClass();
      this.ensureTradeSubscriptionStatusesIsMutable();
      this.tradeSubscriptionStatuses_.set(index, value);
   }

   final void addTradeSubscriptionStatuses(TradeRouting2$TradeSubscriptionStatus value) {
      value.getClass();
      this.ensureTradeSubscriptionStatusesIsMutable();
      this.tradeSubscriptionStatuses_.add(value);
   }

   final void addTradeSubscriptionStatuses(int index, TradeRouting2$TradeSubscriptionStatus value) {
      value.getClass();
      this.ensureTradeSubscriptionStatusesIsMutable();
      this.tradeSubscriptionStatuses_.add(index, value);
   }

   final void addAllTradeSubscriptionStatuses(Iterable value) {
      this.ensureTradeSubscriptionStatusesIsMutable();
      AbstractMessageLite.addAll(value, this.tradeSubscriptionStatuses_);
   }

   final void clearTradeSubscriptionStatuses() {
      this.tradeSubscriptionStatuses_ = emptyProtobufList();
   }

   final void removeTradeSubscriptionStatuses(int index) {
      this.ensureTradeSubscriptionStatusesIsMutable();
      this.tradeSubscriptionStatuses_.remove(index);
   }

   @Override
   public List getTradeSnapshotCompletionsList() {
      return this.tradeSnapshotCompletions_;
   }

   public List getTradeSnapshotCompletionsOrBuilderList() {
      return this.tradeSnapshotCompletions_;
   }

   @Override
   public int getTradeSnapshotCompletionsCount() {
      return this.tradeSnapshotCompletions_.size();
   }

   @Override
   public TradeRouting2$TradeSnapshotCompletion getTradeSnapshotCompletions(int index) {
      return (TradeRouting2$TradeSnapshotCompletion)this.tradeSnapshotCompletions_.get(index);
   }

   public TradeRouting2$TradeSnapshotCompletionOrBuilder getTradeSnapshotCompletionsOrBuilder(int index) {
      return (TradeRouting2$TradeSnapshotCompletionOrBuilder)this.tradeSnapshotCompletions_.get(index);
   }

   private void ensureTradeSnapshotCompletionsIsMutable() {
      ProtobufList tmp = this.tradeSnapshotCompletions_;
      if (!tmp.isModifiable()) {
         this.tradeSnapshotCompletions_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setTradeSnapshotCompletions(int index, TradeRouting2$TradeSnapshotCompletion value) {
      value.getClass();
      this.ensureTradeSnapshotCompletionsIsMutable();
      this.tradeSnapshotCompletions_.set(index, value);
   }

   final void addTradeSnapshotCompletions(TradeRouting2$TradeSnapshotCompletion value) {
      value.getClass();
      this.ensureTradeSnapshotCompletionsIsMutable();
      this.tradeSnapshotCompletions_.add(value);
   }

   final void addTradeSnapshotCompletions(int index, TradeRouting2$TradeSnapshotCompletion value) {
      value.getClass();
      this.ensureTradeSnapshotCompletionsIsMutable();
      this.tradeSnapshotCompletions_.add(index, value);
   }

   final void addAllTradeSnapshotCompletions(Iterable value) {
      this.ensureTradeSnapshotCompletionsIsMutable();
      AbstractMessageLite.addAll(value, this.tradeSnapshotCompletions_);
   }

   final void clearTradeSnapshotCompletions() {
      this.tradeSnapshotCompletions_ = emptyProtobufList();
   }

   final void removeTradeSnapshotCompletions(int index) {
      this.ensureTradeSnapshotCompletionsIsMutable();
      this.tradeSnapshotCompletions_.remove(index);
   }

   @Override
   public List getOrderStatusesList() {
      return this.orderStatuses_;
   }

   public List getOrderStatusesOrBuilderList() {
      return this.orderStatuses_;
   }

   @Override
   public int getOrderStatusesCount() {
      return this.orderStatuses_.size();
   }

   @Override
   public Order2$OrderStatus getOrderStatuses(int index) {
      return (Order2$OrderStatus)this.orderStatuses_.get(index);
   }

   public Order2$OrderStatusOrBuilder getOrderStatusesOrBuilder(int index) {
      return (Order2$OrderStatusOrBuilder)this.orderStatuses_.get(index);
   }

   private void ensureOrderStatusesIsMutable() {
      ProtobufList tmp = this.orderStatuses_;
      if (!tmp.isModifiable()) {
         this.orderStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setOrderStatuses(int index, Order2$OrderStatus value) {
      value.getClass();
      this.ensureOrderStatusesIsMutable();
      this.orderStatuses_.set(index, value);
   }

   final void addOrderStatuses(Order2$OrderStatus value) {
      value.getClass();
      this.ensureOrderStatusesIsMutable();
      this.orderStatuses_.add(value);
   }

   final void addOrderStatuses(int index, Order2$OrderStatus value) {
      value.getClass();
      this.ensureOrderStatusesIsMutable();
      this.orderStatuses_.add(index, value);
   }

   final void addAllOrderStatuses(Iterable value) {
      this.ensureOrderStatusesIsMutable();
      AbstractMessageLite.addAll(value, this.orderStatuses_);
   }

   final void clearOrderStatuses() {
      this.orderStatuses_ = emptyProtobufList();
   }

   final void removeOrderStatuses(int index) {
      this.ensureOrderStatusesIsMutable();
      this.orderStatuses_.remove(index);
   }

   @Override
   public List getPositionStatusesList() {
      return this.positionStatuses_;
   }

   public List getPositionStatusesOrBuilderList() {
      return this.positionStatuses_;
   }

   @Override
   public int getPositionStatusesCount() {
      return this.positionStatuses_.size();
   }

   @Override
   public TradeRouting2$PositionStatus getPositionStatuses(int index) {
      return (TradeRouting2$PositionStatus)this.positionStatuses_.get(index);
   }

   public TradeRouting2$PositionStatusOrBuilder getPositionStatusesOrBuilder(int index) {
      return (TradeRouting2$PositionStatusOrBuilder)this.positionStatuses_.get(index);
   }

   private void ensurePositionStatusesIsMutable() {
      ProtobufList tmp = this.positionStatuses_;
      if (!tmp.isModifiable()) {
         this.positionStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setPositionStatuses(int index, TradeRouting2$PositionStatus value) {
      value.getClass();
      this.ensurePositionStatusesIsMutable();
      this.positionStatuses_.set(index, value);
   }

   final void addPositionStatuses(TradeRouting2$PositionStatus value) {
      value.getClass();
      this.ensurePositionStatusesIsMutable();
      this.positionStatuses_.add(value);
   }

   final void addPositionStatuses(int index, TradeRouting2$PositionStatus value) {
      value.getClass();
      this.ensurePositionStatusesIsMutable();
      this.positionStatuses_.add(index, value);
   }

   final void addAllPositionStatuses(Iterable value) {
      this.ensurePositionStatusesIsMutable();
      AbstractMessageLite.addAll(value, this.positionStatuses_);
   }

   final void clearPositionStatuses() {
      this.positionStatuses_ = emptyProtobufList();
   }

   final void removePositionStatuses(int index) {
      this.ensurePositionStatusesIsMutable();
      this.positionStatuses_.remove(index);
   }

   @Override
   public List getCollateralStatusesList() {
      return this.collateralStatuses_;
   }

   public List getCollateralStatusesOrBuilderList() {
      return this.collateralStatuses_;
   }

   @Override
   public int getCollateralStatusesCount() {
      return this.collateralStatuses_.size();
   }

   @Override
   public TradeRouting2$CollateralStatus getCollateralStatuses(int index) {
      return (TradeRouting2$CollateralStatus)this.collateralStatuses_.get(index);
   }

   public TradeRouting2$CollateralStatusOrBuilder getCollateralStatusesOrBuilder(int index) {
      return (TradeRouting2$CollateralStatusOrBuilder)this.collateralStatuses_.get(index);
   }

   private void ensureCollateralStatusesIsMutable() {
      ProtobufList tmp = this.collateralStatuses_;
      if (!tmp.isModifiable()) {
         this.collateralStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setCollateralStatuses(int index, TradeRouting2$CollateralStatus value) {
      value.getClass();
      this.ensureCollateralStatusesIsMutable();
      this.collateralStatuses_.set(index, value);
   }

   final void addCollateralStatuses(TradeRouting2$CollateralStatus value) {
      value.getClass();
      this.ensureCollateralStatusesIsMutable();
      this.collateralStatuses_.add(value);
   }

   final void addCollateralStatuses(int index, TradeRouting2$CollateralStatus value) {
      value.getClass();
      this.ensureCollateralStatusesIsMutable();
      this.collateralStatuses_.add(index, value);
   }

   final void addAllCollateralStatuses(Iterable value) {
      this.ensureCollateralStatusesIsMutable();
      AbstractMessageLite.addAll(value, this.collateralStatuses_);
   }

   final void clearCollateralStatuses() {
      this.collateralStatuses_ = emptyProtobufList();
   }

   final void removeCollateralStatuses(int index) {
      this.ensureCollateralStatusesIsMutable();
      this.collateralStatuses_.remove(index);
   }

   @Override
   public List getMarketDataSubscriptionStatusesList() {
      return this.marketDataSubscriptionStatuses_;
   }

   public List getMarketDataSubscriptionStatusesOrBuilderList() {
      return this.marketDataSubscriptionStatuses_;
   }

   @Override
   public int getMarketDataSubscriptionStatusesCount() {
      return this.marketDataSubscriptionStatuses_.size();
   }

   @Override
   public MarketData2$MarketDataSubscriptionStatus getMarketDataSubscriptionStatuses(int index) {
      return (MarketData2$MarketDataSubscriptionStatus)this.marketDataSubscriptionStatuses_.get(index);
   }

   public MarketData2$MarketDataSubscriptionStatusOrBuilder getMarketDataSubscriptionStatusesOrBuilder(int index) {
      return (MarketData2$MarketDataSubscriptionStatusOrBuilder)this.marketDataSubscriptionStatuses_.get(index);
   }

   private void ensureMarketDataSubscriptionStatusesIsMutable() {
      ProtobufList tmp = this.marketDataSubscriptionStatuses_;
      if (!tmp.isModifiable()) {
         this.marketDataSubscriptionStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setMarketDataSubscriptionStatuses(int index, MarketData2$MarketDataSubscriptionStatus value) {
      value.getClass();
      this.ensureMarketDataSubscriptionStatusesIsMutable();
      this.marketDataSubscriptionStatuses_.set(index, value);
   }

   final void addMarketDataSubscriptionStatuses(MarketData2$MarketDataSubscriptionStatus value) {
      value.getClass();
      this.ensureMarketDataSubscriptionStatusesIsMutable();
      this.marketDataSubscriptionStatuses_.add(value);
   }

   final void addMarketDataSubscriptionStatuses(int index, MarketData2$MarketDataSubscriptionStatus value) {
      value.getClass();
      this.ensureMarketDataSubscriptionStatusesIsMutable();
      this.marketDataSubscriptionStatuses_.add(index, value);
   }

   final void addAllMarketDataSubscriptionStatuses(Iterable value) {
      this.ensureMarketDataSubscriptionStatusesIsMutable();
      AbstractMessageLite.addAll(value, this.marketDataSubscriptionStatuses_);
   }

   final void clearMarketDataSubscriptionStatuses() {
      this.marketDataSubscriptionStatuses_ = emptyProtobufList();
   }

   final void removeMarketDataSubscriptionStatuses(int index) {
      this.ensureMarketDataSubscriptionStatusesIsMutable();
      this.marketDataSubscriptionStatuses_.remove(index);
   }

   @Override
   public List<MarketData2$RealTimeMarketData> getRealTimeMarketDataList() {
      return this.realTimeMarketData_;
   }

   public List getRealTimeMarketDataOrBuilderList() {
      return this.realTimeMarketData_;
   }

   @Override
   public int getRealTimeMarketDataCount() {
      return this.realTimeMarketData_.size();
   }

   @Override
   public MarketData2$RealTimeMarketData getRealTimeMarketData(int index) {
      return (MarketData2$RealTimeMarketData)this.realTimeMarketData_.get(index);
   }

   public MarketData2$RealTimeMarketDataOrBuilder getRealTimeMarketDataOrBuilder(int index) {
      return (MarketData2$RealTimeMarketDataOrBuilder)this.realTimeMarketData_.get(index);
   }

   private void ensureRealTimeMarketDataIsMutable() {
      ProtobufList tmp = this.realTimeMarketData_;
      if (!tmp.isModifiable()) {
         this.realTimeMarketData_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setRealTimeMarketData(int index, MarketData2$RealTimeMarketData value) {
      value.getClass();
      this.ensureRealTimeMarketDataIsMutable();
      this.realTimeMarketData_.set(index, value);
   }

   final void addRealTimeMarketData(MarketData2$RealTimeMarketData value) {
      value.getClass();
      this.ensureRealTimeMarketDataIsMutable();
      this.realTimeMarketData_.add(value);
   }

   final void addRealTimeMarketData(int index, MarketData2$RealTimeMarketData value) {
      value.getClass();
      this.ensureRealTimeMarketDataIsMutable();
      this.realTimeMarketData_.add(index, value);
   }

   final void addAllRealTimeMarketData(Iterable value) {
      this.ensureRealTimeMarketDataIsMutable();
      AbstractMessageLite.addAll(value, this.realTimeMarketData_);
   }

   final void clearRealTimeMarketData() {
      this.realTimeMarketData_ = emptyProtobufList();
   }

   final void removeRealTimeMarketData(int index) {
      this.ensureRealTimeMarketDataIsMutable();
      this.realTimeMarketData_.remove(index);
   }

   @Override
   public List getReadUserAttributeResultsList() {
      return this.readUserAttributeResults_;
   }

   public List getReadUserAttributeResultsOrBuilderList() {
      return this.readUserAttributeResults_;
   }

   @Override
   public int getReadUserAttributeResultsCount() {
      return this.readUserAttributeResults_.size();
   }

   @Override
   public UserAttribute2$ReadUserAttributeResult getReadUserAttributeResults(int index) {
      return (UserAttribute2$ReadUserAttributeResult)this.readUserAttributeResults_.get(index);
   }

   public UserAttribute2$ReadUserAttributeResultOrBuilder getReadUserAttributeResultsOrBuilder(int index) {
      return (UserAttribute2$ReadUserAttributeResultOrBuilder)this.readUserAttributeResults_.get(index);
   }

   private void ensureReadUserAttributeResultsIsMutable() {
      ProtobufList tmp = this.readUserAttributeResults_;
      if (!tmp.isModifiable()) {
         this.readUserAttributeResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setReadUserAttributeResults(int index, UserAttribute2$ReadUserAttributeResult value) {
      value.getClass();
      this.ensureReadUserAttributeResultsIsMutable();
      this.readUserAttributeResults_.set(index, value);
   }

   final void addReadUserAttributeResults(UserAttribute2$ReadUserAttributeResult value) {
      value.getClass();
      this.ensureReadUserAttributeResultsIsMutable();
      this.readUserAttributeResults_.add(value);
   }

   final void addReadUserAttributeResults(int index, UserAttribute2$ReadUserAttributeResult value) {
      value.getClass();
      this.ensureReadUserAttributeResultsIsMutable();
      this.readUserAttributeResults_.add(index, value);
   }

   final void addAllReadUserAttributeResults(Iterable value) {
      this.ensureReadUserAttributeResultsIsMutable();
      AbstractMessageLite.addAll(value, this.readUserAttributeResults_);
   }

   final void clearReadUserAttributeResults() {
      this.readUserAttributeResults_ = emptyProtobufList();
   }

   final void removeReadUserAttributeResults(int index) {
      this.ensureReadUserAttributeResultsIsMutable();
      this.readUserAttributeResults_.remove(index);
   }

   @Override
   public List getModifyUserAttributeResultsList() {
      return this.modifyUserAttributeResults_;
   }

   public List getModifyUserAttributeResultsOrBuilderList() {
      return this.modifyUserAttributeResults_;
   }

   @Override
   public int getModifyUserAttributeResultsCount() {
      return this.modifyUserAttributeResults_.size();
   }

   @Override
   public UserAttribute2$ModifyUserAttributeResult getModifyUserAttributeResults(int index) {
      return (UserAttribute2$ModifyUserAttributeResult)this.modifyUserAttributeResults_.get(index);
   }

   public UserAttribute2$ModifyUserAttributeResultOrBuilder getModifyUserAttributeResultsOrBuilder(int index) {
      return (UserAttribute2$ModifyUserAttributeResultOrBuilder)this.modifyUserAttributeResults_.get(index);
   }

   private void ensureModifyUserAttributeResultsIsMutable() {
      ProtobufList tmp = this.modifyUserAttributeResults_;
      if (!tmp.isModifiable()) {
         this.modifyUserAttributeResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setModifyUserAttributeResults(int index, UserAttribute2$ModifyUserAttributeResult value) {
      value.getClass();
      this.ensureModifyUserAttributeResultsIsMutable();
      this.modifyUserAttributeResults_.set(index, value);
   }

   final void addModifyUserAttributeResults(UserAttribute2$ModifyUserAttributeResult value) {
      value.getClass();
      this.ensureModifyUserAttributeResultsIsMutable();
      this.modifyUserAttributeResults_.add(value);
   }

   final void addModifyUserAttributeResults(int index, UserAttribute2$ModifyUserAttributeResult value) {
      value.getClass();
      this.ensureModifyUserAttributeResultsIsMutable();
      this.modifyUserAttributeResults_.add(index, value);
   }

   final void addAllModifyUserAttributeResults(Iterable value) {
      this.ensureModifyUserAttributeResultsIsMutable();
      AbstractMessageLite.addAll(value, this.modifyUserAttributeResults_);
   }

   final void clearModifyUserAttributeResults() {
      this.modifyUserAttributeResults_ = emptyProtobufList();
   }

   final void removeModifyUserAttributeResults(int index) {
      this.ensureModifyUserAttributeResultsIsMutable();
      this.modifyUserAttributeResults_.remove(index);
   }

   @Override
   public List getTimeAndSalesReportsList() {
      return this.timeAndSalesReports_;
   }

   public List getTimeAndSalesReportsOrBuilderList() {
      return this.timeAndSalesReports_;
   }

   @Override
   public int getTimeAndSalesReportsCount() {
      return this.timeAndSalesReports_.size();
   }

   @Override
   public Historical2$TimeAndSalesReport getTimeAndSalesReports(int index) {
      return (Historical2$TimeAndSalesReport)this.timeAndSalesReports_.get(index);
   }

   public Historical2$TimeAndSalesReportOrBuilder getTimeAndSalesReportsOrBuilder(int index) {
      return (Historical2$TimeAndSalesReportOrBuilder)this.timeAndSalesReports_.get(index);
   }

   private void ensureTimeAndSalesReportsIsMutable() {
      ProtobufList tmp = this.timeAndSalesReports_;
      if (!tmp.isModifiable()) {
         this.timeAndSalesReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setTimeAndSalesReports(int index, Historical2$TimeAndSalesReport value) {
      value.getClass();
      this.ensureTimeAndSalesReportsIsMutable();
      this.timeAndSalesReports_.set(index, value);
   }

   final void addTimeAndSalesReports(Historical2$TimeAndSalesReport value) {
      value.getClass();
      this.ensureTimeAndSalesReportsIsMutable();
      this.timeAndSalesReports_.add(value);
   }

   final void addTimeAndSalesReports(int index, Historical2$TimeAndSalesReport value) {
      value.getClass();
      this.ensureTimeAndSalesReportsIsMutable();
      this.timeAndSalesReports_.add(index, value);
   }

   final void addAllTimeAndSalesReports(Iterable value) {
      this.ensureTimeAndSalesReportsIsMutable();
      AbstractMessageLite.addAll(value, this.timeAndSalesReports_);
   }

   final void clearTimeAndSalesReports() {
      this.timeAndSalesReports_ = emptyProtobufList();
   }

   final void removeTimeAndSalesReports(int index) {
      this.ensureTimeAndSalesReportsIsMutable();
      this.timeAndSalesReports_.remove(index);
   }

   @Override
   public List getTimeBarReportsList() {
      return this.timeBarReports_;
   }

   public List getTimeBarReportsOrBuilderList() {
      return this.timeBarReports_;
   }

   @Override
   public int getTimeBarReportsCount() {
      return this.timeBarReports_.size();
   }

   @Override
   public Historical2$TimeBarReport getTimeBarReports(int index) {
      return (Historical2$TimeBarReport)this.timeBarReports_.get(index);
   }

   public Historical2$TimeBarReportOrBuilder getTimeBarReportsOrBuilder(int index) {
      return (Historical2$TimeBarReportOrBuilder)this.timeBarReports_.get(index);
   }

   private void ensureTimeBarReportsIsMutable() {
      ProtobufList tmp = this.timeBarReports_;
      if (!tmp.isModifiable()) {
         this.timeBarReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setTimeBarReports(int index, Historical2$TimeBarReport value) {
      value.getClass();
      this.ensureTimeBarReportsIsMutable();
      this.timeBarReports_.set(index, value);
   }

   final void addTimeBarReports(Historical2$TimeBarReport value) {
      value.getClass();
      this.ensureTimeBarReportsIsMutable();
      this.timeBarReports_.add(value);
   }

   final void addTimeBarReports(int index, Historical2$TimeBarReport value) {
      value.getClass();
      this.ensureTimeBarReportsIsMutable();
      this.timeBarReports_.add(index, value);
   }

   final void addAllTimeBarReports(Iterable value) {
      this.ensureTimeBarReportsIsMutable();
      AbstractMessageLite.addAll(value, this.timeBarReports_);
   }

   final void clearTimeBarReports() {
      this.timeBarReports_ = emptyProtobufList();
   }

   final void removeTimeBarReports(int index) {
      this.ensureTimeBarReportsIsMutable();
      this.timeBarReports_.remove(index);
   }

   @Override
   public List getVolumeProfileReportsList() {
      return this.volumeProfileReports_;
   }

   public List getVolumeProfileReportsOrBuilderList() {
      return this.volumeProfileReports_;
   }

   @Override
   public int getVolumeProfileReportsCount() {
      return this.volumeProfileReports_.size();
   }

   @Override
   public Historical2$VolumeProfileReport getVolumeProfileReports(int index) {
      return (Historical2$VolumeProfileReport)this.volumeProfileReports_.get(index);
   }

   public Historical2$VolumeProfileReportOrBuilder getVolumeProfileReportsOrBuilder(int index) {
      return (Historical2$VolumeProfileReportOrBuilder)this.volumeProfileReports_.get(index);
   }

   private void ensureVolumeProfileReportsIsMutable() {
      ProtobufList tmp = this.volumeProfileReports_;
      if (!tmp.isModifiable()) {
         this.volumeProfileReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setVolumeProfileReports(int index, Historical2$VolumeProfileReport value) {
      value.getClass();
      this.ensureVolumeProfileReportsIsMutable();
      this.volumeProfileReports_.set(index, value);
   }

   final void addVolumeProfileReports(Historical2$VolumeProfileReport value) {
      value.getClass();
      this.ensureVolumeProfileReportsIsMutable();
      this.volumeProfileReports_.add(value);
   }

   final void addVolumeProfileReports(int index, Historical2$VolumeProfileReport value) {
      value.getClass();
      this.ensureVolumeProfileReportsIsMutable();
      this.volumeProfileReports_.add(index, value);
   }

   final void addAllVolumeProfileReports(Iterable value) {
      this.ensureVolumeProfileReportsIsMutable();
      AbstractMessageLite.addAll(value, this.volumeProfileReports_);
   }

   final void clearVolumeProfileReports() {
      this.volumeProfileReports_ = emptyProtobufList();
   }

   final void removeVolumeProfileReports(int index) {
      this.ensureVolumeProfileReportsIsMutable();
      this.volumeProfileReports_.remove(index);
   }

   @Override
   public List getNonTimedBarReportsList() {
      return this.nonTimedBarReports_;
   }

   public List getNonTimedBarReportsOrBuilderList() {
      return this.nonTimedBarReports_;
   }

   @Override
   public int getNonTimedBarReportsCount() {
      return this.nonTimedBarReports_.size();
   }

   @Override
   public Historical2$NonTimedBarReport getNonTimedBarReports(int index) {
      return (Historical2$NonTimedBarReport)this.nonTimedBarReports_.get(index);
   }

   public Historical2$NonTimedBarReportOrBuilder getNonTimedBarReportsOrBuilder(int index) {
      return (Historical2$NonTimedBarReportOrBuilder)this.nonTimedBarReports_.get(index);
   }

   private void ensureNonTimedBarReportsIsMutable() {
      ProtobufList tmp = this.nonTimedBarReports_;
      if (!tmp.isModifiable()) {
         this.nonTimedBarReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setNonTimedBarReports(int index, Historical2$NonTimedBarReport value) {
      value.getClass();
      this.ensureNonTimedBarReportsIsMutable();
      this.nonTimedBarReports_.set(index, value);
   }

   final void addNonTimedBarReports(Historical2$NonTimedBarReport value) {
      value.getClass();
      this.ensureNonTimedBarReportsIsMutable();
      this.nonTimedBarReports_.add(value);
   }

   final void addNonTimedBarReports(int index, Historical2$NonTimedBarReport value) {
      value.getClass();
      this.ensureNonTimedBarReportsIsMutable();
      this.nonTimedBarReports_.add(index, value);
   }

   final void addAllNonTimedBarReports(Iterable value) {
      this.ensureNonTimedBarReportsIsMutable();
      AbstractMessageLite.addAll(value, this.nonTimedBarReports_);
   }

   final void clearNonTimedBarReports() {
      this.nonTimedBarReports_ = emptyProtobufList();
   }

   final void removeNonTimedBarReports(int index) {
      this.ensureNonTimedBarReportsIsMutable();
      this.nonTimedBarReports_.remove(index);
   }

   @Override
   public List getRuleResultsList() {
      return this.ruleResults_;
   }

   public List getRuleResultsOrBuilderList() {
      return this.ruleResults_;
   }

   @Override
   public int getRuleResultsCount() {
      return this.ruleResults_.size();
   }

   @Override
   public Rules1$RuleResult getRuleResults(int index) {
      return (Rules1$RuleResult)this.ruleResults_.get(index);
   }

   public Rules1$RuleResultOrBuilder getRuleResultsOrBuilder(int index) {
      return (Rules1$RuleResultOrBuilder)this.ruleResults_.get(index);
   }

   private void ensureRuleResultsIsMutable() {
      ProtobufList tmp = this.ruleResults_;
      if (!tmp.isModifiable()) {
         this.ruleResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setRuleResults(int index, Rules1$RuleResult value) {
      value.getClass();
      this.ensureRuleResultsIsMutable();
      this.ruleResults_.set(index, value);
   }

   final void addRuleResults(Rules1$RuleResult value) {
      value.getClass();
      this.ensureRuleResultsIsMutable();
      this.ruleResults_.add(value);
   }

   final void addRuleResults(int index, Rules1$RuleResult value) {
      value.getClass();
      this.ensureRuleResultsIsMutable();
      this.ruleResults_.add(index, value);
   }

   final void addAllRuleResults(Iterable value) {
      this.ensureRuleResultsIsMutable();
      AbstractMessageLite.addAll(value, this.ruleResults_);
   }

   final void clearRuleResults() {
      this.ruleResults_ = emptyProtobufList();
   }

   final void removeRuleResults(int index) {
      this.ensureRuleResultsIsMutable();
      this.ruleResults_.remove(index);
   }

   @Override
   public List getAccountLogonResultsList() {
      return this.accountLogonResults_;
   }

   public List getAccountLogonResultsOrBuilderList() {
      return this.accountLogonResults_;
   }

   @Override
   public int getAccountLogonResultsCount() {
      return this.accountLogonResults_.size();
   }

   @Override
   public AccountAuthorization2$AccountLogonResult getAccountLogonResults(int index) {
      return (AccountAuthorization2$AccountLogonResult)this.accountLogonResults_.get(index);
   }

   public AccountAuthorization2$AccountLogonResultOrBuilder getAccountLogonResultsOrBuilder(int index) {
      return (AccountAuthorization2$AccountLogonResultOrBuilder)this.accountLogonResults_.get(index);
   }

   private void ensureAccountLogonResultsIsMutable() {
      ProtobufList tmp = this.accountLogonResults_;
      if (!tmp.isModifiable()) {
         this.accountLogonResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setAccountLogonResults(int index, AccountAuthorization2$AccountLogonResult value) {
      value.getClass();
      this.ensureAccountLogonResultsIsMutable();
      this.accountLogonResults_.set(index, value);
   }

   final void addAccountLogonResults(AccountAuthorization2$AccountLogonResult value) {
      value.getClass();
      this.ensureAccountLogonResultsIsMutable();
      this.accountLogonResults_.add(value);
   }

   final void addAccountLogonResults(int index, AccountAuthorization2$AccountLogonResult value) {
      value.getClass();
      this.ensureAccountLogonResultsIsMutable();
      this.accountLogonResults_.add(index, value);
   }

   final void addAllAccountLogonResults(Iterable value) {
      this.ensureAccountLogonResultsIsMutable();
      AbstractMessageLite.addAll(value, this.accountLogonResults_);
   }

   final void clearAccountLogonResults() {
      this.accountLogonResults_ = emptyProtobufList();
   }

   final void removeAccountLogonResults(int index) {
      this.ensureAccountLogonResultsIsMutable();
      this.accountLogonResults_.remove(index);
   }

   @Override
   public List getAccountPasswordChangeResultsList() {
      return this.accountPasswordChangeResults_;
   }

   public List getAccountPasswordChangeResultsOrBuilderList() {
      return this.accountPasswordChangeResults_;
   }

   @Override
   public int getAccountPasswordChangeResultsCount() {
      return this.accountPasswordChangeResults_.size();
   }

   @Override
   public AccountAuthorization2$AccountPasswordChangeResult getAccountPasswordChangeResults(int index) {
      return (AccountAuthorization2$AccountPasswordChangeResult)this.accountPasswordChangeResults_.get(index);
   }

   public AccountAuthorization2$AccountPasswordChangeResultOrBuilder getAccountPasswordChangeResultsOrBuilder(int index) {
      return (AccountAuthorization2$AccountPasswordChangeResultOrBuilder)this.accountPasswordChangeResults_.get(index);
   }

   private void ensureAccountPasswordChangeResultsIsMutable() {
      ProtobufList tmp = this.accountPasswordChangeResults_;
      if (!tmp.isModifiable()) {
         this.accountPasswordChangeResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setAccountPasswordChangeResults(int index, AccountAuthorization2$AccountPasswordChangeResult value) {
      value.getClass();
      this.ensureAccountPasswordChangeResultsIsMutable();
      this.accountPasswordChangeResults_.set(index, value);
   }

   final void addAccountPasswordChangeResults(AccountAuthorization2$AccountPasswordChangeResult value) {
      value.getClass();
      this.ensureAccountPasswordChangeResultsIsMutable();
      this.accountPasswordChangeResults_.add(value);
   }

   final void addAccountPasswordChangeResults(int index, AccountAuthorization2$AccountPasswordChangeResult value) {
      value.getClass();
      this.ensureAccountPasswordChangeResultsIsMutable();
      this.accountPasswordChangeResults_.add(index, value);
   }

   final void addAllAccountPasswordChangeResults(Iterable value) {
      this.ensureAccountPasswordChangeResultsIsMutable();
      AbstractMessageLite.addAll(value, this.accountPasswordChangeResults_);
   }

   final void clearAccountPasswordChangeResults() {
      this.accountPasswordChangeResults_ = emptyProtobufList();
   }

   final void removeAccountPasswordChangeResults(int index) {
      this.ensureAccountPasswordChangeResultsIsMutable();
      this.accountPasswordChangeResults_.remove(index);
   }

   @Override
   public List getAccountLogoffResultsList() {
      return this.accountLogoffResults_;
   }

   public List getAccountLogoffResultsOrBuilderList() {
      return this.accountLogoffResults_;
   }

   @Override
   public int getAccountLogoffResultsCount() {
      return this.accountLogoffResults_.size();
   }

   @Override
   public AccountAuthorization2$AccountLogoffResult getAccountLogoffResults(int index) {
      return (AccountAuthorization2$AccountLogoffResult)this.accountLogoffResults_.get(index);
   }

   public AccountAuthorization2$AccountLogoffResultOrBuilder getAccountLogoffResultsOrBuilder(int index) {
      return (AccountAuthorization2$AccountLogoffResultOrBuilder)this.accountLogoffResults_.get(index);
   }

   private void ensureAccountLogoffResultsIsMutable() {
      ProtobufList tmp = this.accountLogoffResults_;
      if (!tmp.isModifiable()) {
         this.accountLogoffResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setAccountLogoffResults(int index, AccountAuthorization2$AccountLogoffResult value) {
      value.getClass();
      this.ensureAccountLogoffResultsIsMutable();
      this.accountLogoffResults_.set(index, value);
   }

   final void addAccountLogoffResults(AccountAuthorization2$AccountLogoffResult value) {
      value.getClass();
      this.ensureAccountLogoffResultsIsMutable();
      this.accountLogoffResults_.add(value);
   }

   final void addAccountLogoffResults(int index, AccountAuthorization2$AccountLogoffResult value) {
      value.getClass();
      this.ensureAccountLogoffResultsIsMutable();
      this.accountLogoffResults_.add(index, value);
   }

   final void addAllAccountLogoffResults(Iterable value) {
      this.ensureAccountLogoffResultsIsMutable();
      AbstractMessageLite.addAll(value, this.accountLogoffResults_);
   }

   final void clearAccountLogoffResults() {
      this.accountLogoffResults_ = emptyProtobufList();
   }

   final void removeAccountLogoffResults(int index) {
      this.ensureAccountLogoffResultsIsMutable();
      this.accountLogoffResults_.remove(index);
   }

   @Override
   public List getMetadataAdminResultsList() {
      return this.metadataAdminResults_;
   }

   public List getMetadataAdminResultsOrBuilderList() {
      return this.metadataAdminResults_;
   }

   @Override
   public int getMetadataAdminResultsCount() {
      return this.metadataAdminResults_.size();
   }

   @Override
   public MetadataAdmin2$MetadataAdminResult getMetadataAdminResults(int index) {
      return (MetadataAdmin2$MetadataAdminResult)this.metadataAdminResults_.get(index);
   }

   public MetadataAdmin2$MetadataAdminResultOrBuilder getMetadataAdminResultsOrBuilder(int index) {
      return (MetadataAdmin2$MetadataAdminResultOrBuilder)this.metadataAdminResults_.get(index);
   }

   private void ensureMetadataAdminResultsIsMutable() {
      ProtobufList tmp = this.metadataAdminResults_;
      if (!tmp.isModifiable()) {
         this.metadataAdminResults_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setMetadataAdminResults(int index, MetadataAdmin2$MetadataAdminResult value) {
      value.getClass();
      this.ensureMetadataAdminResultsIsMutable();
      this.metadataAdminResults_.set(index, value);
   }

   final void addMetadataAdminResults(MetadataAdmin2$MetadataAdminResult value) {
      value.getClass();
      this.ensureMetadataAdminResultsIsMutable();
      this.metadataAdminResults_.add(value);
   }

   final void addMetadataAdminResults(int index, MetadataAdmin2$MetadataAdminResult value) {
      value.getClass();
      this.ensureMetadataAdminResultsIsMutable();
      this.metadataAdminResults_.add(index, value);
   }

   final void addAllMetadataAdminResults(Iterable value) {
      this.ensureMetadataAdminResultsIsMutable();
      AbstractMessageLite.addAll(value, this.metadataAdminResults_);
   }

   final void clearMetadataAdminResults() {
      this.metadataAdminResults_ = emptyProtobufList();
   }

   final void removeMetadataAdminResults(int index) {
      this.ensureMetadataAdminResultsIsMutable();
      this.metadataAdminResults_.remove(index);
   }

   @Override
   public List getOtcReportsList() {
      return this.otcReports_;
   }

   public List getOtcReportsOrBuilderList() {
      return this.otcReports_;
   }

   @Override
   public int getOtcReportsCount() {
      return this.otcReports_.size();
   }

   @Override
   public Otc1$OtcReport getOtcReports(int index) {
      return (Otc1$OtcReport)this.otcReports_.get(index);
   }

   public Otc1$OtcReportOrBuilder getOtcReportsOrBuilder(int index) {
      return (Otc1$OtcReportOrBuilder)this.otcReports_.get(index);
   }

   private void ensureOtcReportsIsMutable() {
      ProtobufList tmp = this.otcReports_;
      if (!tmp.isModifiable()) {
         this.otcReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setOtcReports(int index, Otc1$OtcReport value) {
      value.getClass();
      this.ensureOtcReportsIsMutable();
      this.otcReports_.set(index, value);
   }

   final void addOtcReports(Otc1$OtcReport value) {
      value.getClass();
      this.ensureOtcReportsIsMutable();
      this.otcReports_.add(value);
   }

   final void addOtcReports(int index, Otc1$OtcReport value) {
      value.getClass();
      this.ensureOtcReportsIsMutable();
      this.otcReports_.add(index, value);
   }

   final void addAllOtcReports(Iterable value) {
      this.ensureOtcReportsIsMutable();
      AbstractMessageLite.addAll(value, this.otcReports_);
   }

   final void clearOtcReports() {
      this.otcReports_ = emptyProtobufList();
   }

   final void removeOtcReports(int index) {
      this.ensureOtcReportsIsMutable();
      this.otcReports_.remove(index);
   }

   @Override
   public List getRfqReportsList() {
      return this.rfqReports_;
   }

   public List getRfqReportsOrBuilderList() {
      return this.rfqReports_;
   }

   @Override
   public int getRfqReportsCount() {
      return this.rfqReports_.size();
   }

   @Override
   public MarketData2$RFQReport getRfqReports(int index) {
      return (MarketData2$RFQReport)this.rfqReports_.get(index);
   }

   public MarketData2$RFQReportOrBuilder getRfqReportsOrBuilder(int index) {
      return (MarketData2$RFQReportOrBuilder)this.rfqReports_.get(index);
   }

   private void ensureRfqReportsIsMutable() {
      ProtobufList tmp = this.rfqReports_;
      if (!tmp.isModifiable()) {
         this.rfqReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setRfqReports(int index, MarketData2$RFQReport value) {
      value.getClass();
      this.ensureRfqReportsIsMutable();
      this.rfqReports_.set(index, value);
   }

   final void addRfqReports(MarketData2$RFQReport value) {
      value.getClass();
      this.ensureRfqReportsIsMutable();
      this.rfqReports_.add(value);
   }

   final void addRfqReports(int index, MarketData2$RFQReport value) {
      value.getClass();
      this.ensureRfqReportsIsMutable();
      this.rfqReports_.add(index, value);
   }

   final void addAllRfqReports(Iterable value) {
      this.ensureRfqReportsIsMutable();
      AbstractMessageLite.addAll(value, this.rfqReports_);
   }

   final void clearRfqReports() {
      this.rfqReports_ = emptyProtobufList();
   }

   final void removeRfqReports(int index) {
      this.ensureRfqReportsIsMutable();
      this.rfqReports_.remove(index);
   }

   @Override
   public List getOptionCalculationReportsList() {
      return this.optionCalculationReports_;
   }

   public List getOptionCalculationReportsOrBuilderList() {
      return this.optionCalculationReports_;
   }

   @Override
   public int getOptionCalculationReportsCount() {
      return this.optionCalculationReports_.size();
   }

   @Override
   public MarketData2$OptionCalculationReport getOptionCalculationReports(int index) {
      return (MarketData2$OptionCalculationReport)this.optionCalculationReports_.get(index);
   }

   public MarketData2$OptionCalculationReportOrBuilder getOptionCalculationReportsOrBuilder(int index) {
      return (MarketData2$OptionCalculationReportOrBuilder)this.optionCalculationReports_.get(index);
   }

   private void ensureOptionCalculationReportsIsMutable() {
      ProtobufList tmp = this.optionCalculationReports_;
      if (!tmp.isModifiable()) {
         this.optionCalculationReports_ = GeneratedMessageLite.mutableCopy(tmp);
      }

   }

   final void setOptionCalculationReports(int index, MarketData2$OptionCalculationReport value) {
      value.getClass();
      this.ensureOptionCalculationReportsIsMutable();
      this.optionCalculationReports_.set(index, value);
   }

   final void addOptionCalculationReports(MarketData2$OptionCalculationReport value) {
      value.getClass();
      this.ensureOptionCalculationReportsIsMutable();
      this.optionCalculationReports_.add(value);
   }

   final void addOptionCalculationReports(int index, MarketData2$OptionCalculationReport value) {
      value.getClass();
      this.ensureOptionCalculationReportsIsMutable();
      this.optionCalculationReports_.add(index, value);
   }

   final void addAllOptionCalculationReports(Iterable value) {
      this.ensureOptionCalculationReportsIsMutable();
      AbstractMessageLite.addAll(value, this.optionCalculationReports_);
   }

   final void clearOptionCalculationReports() {
      this.optionCalculationReports_ = emptyProtobufList();
   }

   final void removeOptionCalculationReports(int index) {
      this.ensureOptionCalculationReportsIsMutable();
      this.optionCalculationReports_.remove(index);
   }

   public static Webapi2$ServerMsg parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Webapi2$ServerMsg parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Webapi2$ServerMsg parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Webapi2$ServerMsg parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Webapi2$ServerMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Webapi2$ServerMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Webapi2$ServerMsg parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Webapi2$ServerMsg parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Webapi2$ServerMsg parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Webapi2$ServerMsg parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Webapi2$ServerMsg parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Webapi2$ServerMsg parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Webapi2$ServerMsg$Builder newBuilder() {
      return (Webapi2$ServerMsg$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Webapi2$ServerMsg$Builder newBuilder(Webapi2$ServerMsg prototype) {
      return (Webapi2$ServerMsg$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Webapi2$ServerMsg();
         case NEW_BUILDER:
            return new Webapi2$ServerMsg$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"bitField0_", "informationReports_", Webapi2$InformationReport.class, "orderRequestRejects_", Order2$OrderRequestReject.class, "tradeSubscriptionStatuses_", TradeRouting2$TradeSubscriptionStatus.class, "tradeSnapshotCompletions_", TradeRouting2$TradeSnapshotCompletion.class, "orderStatuses_", Order2$OrderStatus.class, "positionStatuses_", TradeRouting2$PositionStatus.class, "collateralStatuses_", TradeRouting2$CollateralStatus.class, "marketDataSubscriptionStatuses_", MarketData2$MarketDataSubscriptionStatus.class, "realTimeMarketData_", MarketData2$RealTimeMarketData.class, "readUserAttributeResults_", UserAttribute2$ReadUserAttributeResult.class, "modifyUserAttributeResults_", UserAttribute2$ModifyUserAttributeResult.class, "timeAndSalesReports_", Historical2$TimeAndSalesReport.class, "timeBarReports_", Historical2$TimeBarReport.class, "volumeProfileReports_", Historical2$VolumeProfileReport.class, "ruleResults_", Rules1$RuleResult.class, "accountLogonResults_", AccountAuthorization2$AccountLogonResult.class, "accountPasswordChangeResults_", AccountAuthorization2$AccountPasswordChangeResult.class, "accountLogoffResults_", AccountAuthorization2$AccountLogoffResult.class, "nonTimedBarReports_", Historical2$NonTimedBarReport.class, "metadataAdminResults_", MetadataAdmin2$MetadataAdminResult.class, "otcReports_", Otc1$OtcReport.class, "rfqReports_", MarketData2$RFQReport.class, "optionCalculationReports_", MarketData2$OptionCalculationReport.class, "logonResult_", "restoreOrJoinSessionResult_", "loggedOff_", "passwordChangeResult_", "userMessages_", UserSession2$UserMessage.class, "obtainDemoCredentialsResults_", UserSession2$ObtainDemoCredentialsResult.class, "userSessionStateResults_", UserSession2$UserSessionStateResult.class, "ping_", "pong_", "logonRoutineServer_", "passwordChangeRoutineServer_", "concurrentConnectionJoinResults_", UserSession2$ConcurrentConnectionJoin.class, "setCollapsingLevelResults_", UserSession2$SetCollapsingLevelResult.class};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0001$\u0000\u0001\u0001p$\u0000\u001c$\u0001\u041b\u0002\u041b\u0003\u041b\u0004\u041b\u0005\u041b\u0006\u041b\u0007\u041b\b\u041b\t\u041b\n\u041b\u000b\u041b\f\u041b\r\u041b\u000e\u041b\u000f\u041b\u0010\u041b\u0011\u041b\u0012\u041b\u0013\u041b\u0014\u041b\u0015\u041b\u0016\u041b\u0017\u041bd\u1409\u0000e\u1409\u0001f\u1409\u0002g\u1409\u0003h\u041bi\u041bj\u041bk\u1409\u0004l\u1409\u0005m\u1409\u0006n\u1409\u0007o\u041bp\u041b", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(Webapi2$ServerMsg.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return this.memoizedIsInitialized;
         case SET_MEMOIZED_IS_INITIALIZED:
            this.memoizedIsInitialized = (byte)(arg0 == null ? 0 : 1);
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   static {
      Webapi2$ServerMsg defaultInstance = new Webapi2$ServerMsg();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(Webapi2$ServerMsg.class, defaultInstance);
   }

   public static Webapi2$ServerMsg getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }
}
