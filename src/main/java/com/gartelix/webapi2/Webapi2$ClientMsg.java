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

public final class Webapi2$ClientMsg extends GeneratedMessageLite<Webapi2$ClientMsg, Webapi2$ClientMsg$Builder> implements Webapi2$ClientMsgOrBuilder {
  private int bitField0_;

  private Webapi2$ClientMsg() {
    informationRequests_ = emptyProtobufList();
    tradeSubscriptions_ = emptyProtobufList();
    orderRequests_ = emptyProtobufList();
    marketDataSubscriptions_ = emptyProtobufList();
    readUserAttributeRequests_ = emptyProtobufList();
    modifyUserAttributeRequests_ = emptyProtobufList();
    timeAndSalesRequests_ = emptyProtobufList();
    timeBarRequests_ = emptyProtobufList();
    volumeProfileRequests_ = emptyProtobufList();
    nonTimedBarRequests_ = emptyProtobufList();
    ruleRequests_ = emptyProtobufList();
    accountLogonRequests_ = emptyProtobufList();
    accountPasswordChangeRequests_ = emptyProtobufList();
    accountLogoffRequests_ = emptyProtobufList();
    metadataAdminRequests_ = emptyProtobufList();
    otcRequests_ = emptyProtobufList();
    rfqRequests_ = emptyProtobufList();
    optionCalculationRequests_ = emptyProtobufList();
  }

  public static final int LOGON_FIELD_NUMBER = 100;
  private UserSession2$Logon logon_;
  @Override
  public boolean hasLogon() {
    return (bitField0_ & 1) != 0;
  }
  @Override
  public UserSession2$Logon getLogon() {
    return logon_ == null ? UserSession2$Logon.getDefaultInstance() : logon_;
  }

  final void setLogon(UserSession2$Logon value) {
    value.getClass();
    logon_ = value;
    bitField0_ |= 1;
  }

  final void mergeLogon(UserSession2$Logon value) {
    value.getClass();
    if (logon_ != null && logon_ != UserSession2$Logon.getDefaultInstance()) {
      logon_ =
        UserSession2$Logon.newBuilder(logon_).mergeFrom(value).buildPartial();
    } else {
      logon_ = value;
    }
    bitField0_ |= 1;
  }

  final void clearLogon()  {
    logon_ = null;
    bitField0_ = (bitField0_ & ~1);
  }

  public static final int RESTORE_OR_JOIN_SESSION_FIELD_NUMBER = 101;
  private UserSession2$RestoreOrJoinSession restoreOrJoinSession_;
  @Override
  public boolean hasRestoreOrJoinSession() {
    return (bitField0_ & 2) != 0;
  }
  @Override
  public UserSession2$RestoreOrJoinSession getRestoreOrJoinSession() {
    return restoreOrJoinSession_ == null ? UserSession2$RestoreOrJoinSession.getDefaultInstance() : restoreOrJoinSession_;
  }

  final void setRestoreOrJoinSession(UserSession2$RestoreOrJoinSession value) {
    value.getClass();
    restoreOrJoinSession_ = value;
    bitField0_ |= 2;
  }

  final void mergeRestoreOrJoinSession(UserSession2$RestoreOrJoinSession value) {
    value.getClass();
    if (restoreOrJoinSession_ != null && restoreOrJoinSession_ != UserSession2$RestoreOrJoinSession.getDefaultInstance()) {
      restoreOrJoinSession_ =
        UserSession2$RestoreOrJoinSession.newBuilder(restoreOrJoinSession_).mergeFrom(value).buildPartial();
    } else {
      restoreOrJoinSession_ = value;
    }
    bitField0_ |= 2;
  }

  final void clearRestoreOrJoinSession()  {
    restoreOrJoinSession_ = null;
    bitField0_ = (bitField0_ & ~2);
  }

  public static final int LOGOFF_FIELD_NUMBER = 102;
  private UserSession2$Logoff logoff_;
  @Override
  public boolean hasLogoff() {
    return (bitField0_ & 4) != 0;
  }
  @Override
  public UserSession2$Logoff getLogoff() {
    return logoff_ == null ? UserSession2$Logoff.getDefaultInstance() : logoff_;
  }

  final void setLogoff(UserSession2$Logoff value) {
    value.getClass();
    logoff_ = value;
    bitField0_ |= 4;
  }

  final void mergeLogoff(UserSession2$Logoff value) {
    value.getClass();
    if (logoff_ != null && logoff_ != UserSession2$Logoff.getDefaultInstance()) {
      logoff_ =
        UserSession2$Logoff.newBuilder(logoff_).mergeFrom(value).buildPartial();
    } else {
      logoff_ = value;
    }
    bitField0_ |= 4;
  }

  final void clearLogoff()  {
    logoff_ = null;
    bitField0_ = (bitField0_ & ~4);
  }

  public static final int PASSWORD_CHANGE_FIELD_NUMBER = 103;
  private UserSession2$PasswordChange passwordChange_;
  @Override
  public boolean hasPasswordChange() {
    return (bitField0_ & 8) != 0;
  }
  @Override
  public UserSession2$PasswordChange getPasswordChange() {
    return passwordChange_ == null ? UserSession2$PasswordChange.getDefaultInstance() : passwordChange_;
  }

  final void setPasswordChange(UserSession2$PasswordChange value) {
    value.getClass();
    passwordChange_ = value;
    bitField0_ |= 8;
  }

  final void mergePasswordChange(UserSession2$PasswordChange value) {
    value.getClass();
    if (passwordChange_ != null && passwordChange_ != UserSession2$PasswordChange.getDefaultInstance()) {
      passwordChange_ =
        UserSession2$PasswordChange.newBuilder(passwordChange_).mergeFrom(value).buildPartial();
    } else {
      passwordChange_ = value;
    }
    bitField0_ |= 8;
  }

  final void clearPasswordChange()  {
    passwordChange_ = null;
    bitField0_ = (bitField0_ & ~8);
  }

  public static final int OBTAIN_DEMO_CREDENTIALS_FIELD_NUMBER = 104;
  private UserSession2$ObtainDemoCredentials obtainDemoCredentials_;
  @Override
  public boolean hasObtainDemoCredentials() {
    return (bitField0_ & 16) != 0;
  }
  @Override
  public UserSession2$ObtainDemoCredentials getObtainDemoCredentials() {
    return obtainDemoCredentials_ == null ? UserSession2$ObtainDemoCredentials.getDefaultInstance() : obtainDemoCredentials_;
  }

  final void setObtainDemoCredentials(UserSession2$ObtainDemoCredentials value) {
    value.getClass();
    obtainDemoCredentials_ = value;
    bitField0_ |= 16;
  }

  final void mergeObtainDemoCredentials(UserSession2$ObtainDemoCredentials value) {
    value.getClass();
    if (obtainDemoCredentials_ != null && obtainDemoCredentials_ != UserSession2$ObtainDemoCredentials.getDefaultInstance()) {
      obtainDemoCredentials_ =
        UserSession2$ObtainDemoCredentials.newBuilder(obtainDemoCredentials_).mergeFrom(value).buildPartial();
    } else {
      obtainDemoCredentials_ = value;
    }
    bitField0_ |= 16;
  }

  final void clearObtainDemoCredentials()  {
    obtainDemoCredentials_ = null;
    bitField0_ = (bitField0_ & ~16);
  }

  public static final int USER_SESSION_STATE_REQUEST_FIELD_NUMBER = 105;
  private UserSession2$UserSessionStateRequest userSessionStateRequest_;
  @Override
  public boolean hasUserSessionStateRequest() {
    return (bitField0_ & 32) != 0;
  }
  @Override
  public UserSession2$UserSessionStateRequest getUserSessionStateRequest() {
    return userSessionStateRequest_ == null ? UserSession2$UserSessionStateRequest.getDefaultInstance() : userSessionStateRequest_;
  }

  final void setUserSessionStateRequest(UserSession2$UserSessionStateRequest value) {
    value.getClass();
    userSessionStateRequest_ = value;
    bitField0_ |= 32;
  }

  final void mergeUserSessionStateRequest(UserSession2$UserSessionStateRequest value) {
    value.getClass();
    if (userSessionStateRequest_ != null && userSessionStateRequest_ != UserSession2$UserSessionStateRequest.getDefaultInstance()) {
      userSessionStateRequest_ =
        UserSession2$UserSessionStateRequest.newBuilder(userSessionStateRequest_).mergeFrom(value).buildPartial();
    } else {
      userSessionStateRequest_ = value;
    }
    bitField0_ |= 32;
  }

  final void clearUserSessionStateRequest()  {
    userSessionStateRequest_ = null;
    bitField0_ = (bitField0_ & ~32);
  }

  public static final int PING_FIELD_NUMBER = 107;
  private UserSession2$Ping ping_;
  @Override
  public boolean hasPing() {
    return (bitField0_ & 64) != 0;
  }
  @Override
  public UserSession2$Ping getPing() {
    return ping_ == null ? UserSession2$Ping.getDefaultInstance() : ping_;
  }

  final void setPing(UserSession2$Ping value) {
    value.getClass();
    ping_ = value;
    bitField0_ |= 64;
  }

  final void mergePing(UserSession2$Ping value) {
    value.getClass();
    if (ping_ != null && ping_ != UserSession2$Ping.getDefaultInstance()) {
      ping_ =
        UserSession2$Ping.newBuilder(ping_).mergeFrom(value).buildPartial();
    } else {
      ping_ = value;
    }
    bitField0_ |= 64;
  }

  final void clearPing()  {
    ping_ = null;
    bitField0_ = (bitField0_ & ~64);
  }

  public static final int PONG_FIELD_NUMBER = 108;
  private UserSession2$Pong pong_;
  @Override
  public boolean hasPong() {
    return (bitField0_ & 128) != 0;
  }
  @Override
  public UserSession2$Pong getPong() {
    return pong_ == null ? UserSession2$Pong.getDefaultInstance() : pong_;
  }

  final void setPong(UserSession2$Pong value) {
    value.getClass();
    pong_ = value;
    bitField0_ |= 128;
  }

  final void mergePong(UserSession2$Pong value) {
    value.getClass();
    if (pong_ != null && pong_ != UserSession2$Pong.getDefaultInstance()) {
      pong_ =
        UserSession2$Pong.newBuilder(pong_).mergeFrom(value).buildPartial();
    } else {
      pong_ = value;
    }
    bitField0_ |= 128;
  }

  final void clearPong()  {
    pong_ = null;
    bitField0_ = (bitField0_ & ~128);
  }

  public static final int LOGON_ROUTINE_CLIENT_FIELD_NUMBER = 109;
  private UserSession2$LogonRoutineClient logonRoutineClient_;
  @Override
  public boolean hasLogonRoutineClient() {
    return (bitField0_ & 256) != 0;
  }
  @Override
  public UserSession2$LogonRoutineClient getLogonRoutineClient() {
    return logonRoutineClient_ == null ? UserSession2$LogonRoutineClient.getDefaultInstance() : logonRoutineClient_;
  }

  final void setLogonRoutineClient(UserSession2$LogonRoutineClient value) {
    value.getClass();
    logonRoutineClient_ = value;
    bitField0_ |= 256;
  }

  final void mergeLogonRoutineClient(UserSession2$LogonRoutineClient value) {
    value.getClass();
    if (logonRoutineClient_ != null && logonRoutineClient_ != UserSession2$LogonRoutineClient.getDefaultInstance()) {
      logonRoutineClient_ =
        UserSession2$LogonRoutineClient.newBuilder(logonRoutineClient_).mergeFrom(value).buildPartial();
    } else {
      logonRoutineClient_ = value;
    }
    bitField0_ |= 256;
  }

  final void clearLogonRoutineClient()  {
    logonRoutineClient_ = null;
    bitField0_ = (bitField0_ & ~256);
  }

  public static final int PASSWORD_CHANGE_ROUTINE_CLIENT_FIELD_NUMBER = 110;
  private UserSession2$PasswordChangeRoutineClient passwordChangeRoutineClient_;
  @Override
  public boolean hasPasswordChangeRoutineClient() {
    return (bitField0_ & 512) != 0;
  }
  @Override
  public UserSession2$PasswordChangeRoutineClient getPasswordChangeRoutineClient() {
    return passwordChangeRoutineClient_ == null ? UserSession2$PasswordChangeRoutineClient.getDefaultInstance() : passwordChangeRoutineClient_;
  }

  final void setPasswordChangeRoutineClient(UserSession2$PasswordChangeRoutineClient value) {
    value.getClass();
    passwordChangeRoutineClient_ = value;
    bitField0_ |= 512;
  }

  final void mergePasswordChangeRoutineClient(UserSession2$PasswordChangeRoutineClient value) {
    value.getClass();
    if (passwordChangeRoutineClient_ != null && passwordChangeRoutineClient_ != UserSession2$PasswordChangeRoutineClient.getDefaultInstance()) {
      passwordChangeRoutineClient_ =
        UserSession2$PasswordChangeRoutineClient.newBuilder(passwordChangeRoutineClient_).mergeFrom(value).buildPartial();
    } else {
      passwordChangeRoutineClient_ = value;
    }
    bitField0_ |= 512;
  }

  final void clearPasswordChangeRoutineClient()  {
    passwordChangeRoutineClient_ = null;
    bitField0_ = (bitField0_ & ~512);
  }

  public static final int SET_COLLAPSING_LEVEL_REQUEST_FIELD_NUMBER = 111;
  private UserSession2$SetCollapsingLevelRequest setCollapsingLevelRequest_;
  @Override
  public boolean hasSetCollapsingLevelRequest() {
    return (bitField0_ & 1024) != 0;
  }
  @Override
  public UserSession2$SetCollapsingLevelRequest getSetCollapsingLevelRequest() {
    return setCollapsingLevelRequest_ == null ? UserSession2$SetCollapsingLevelRequest.getDefaultInstance() : setCollapsingLevelRequest_;
  }

  final void setSetCollapsingLevelRequest(UserSession2$SetCollapsingLevelRequest value) {
    value.getClass();
    setCollapsingLevelRequest_ = value;
    bitField0_ |= 1024;
  }

  final void mergeSetCollapsingLevelRequest(UserSession2$SetCollapsingLevelRequest value) {
    value.getClass();
    if (setCollapsingLevelRequest_ != null && setCollapsingLevelRequest_ != UserSession2$SetCollapsingLevelRequest.getDefaultInstance()) {
      setCollapsingLevelRequest_ =
        UserSession2$SetCollapsingLevelRequest.newBuilder(setCollapsingLevelRequest_).mergeFrom(value).buildPartial();
    } else {
      setCollapsingLevelRequest_ = value;
    }
    bitField0_ |= 1024;
  }

  final void clearSetCollapsingLevelRequest()  {
    setCollapsingLevelRequest_ = null;
    bitField0_ = (bitField0_ & ~1024);
  }

  public static final int INFORMATION_REQUESTS_FIELD_NUMBER = 1;
  private ProtobufList<Webapi2$InformationRequest> informationRequests_;
  @Override
  public java.util.List<Webapi2$InformationRequest> getInformationRequestsList() {
    return informationRequests_;
  }
  public java.util.List<? extends Webapi2$InformationRequestOrBuilder> 
      getInformationRequestsOrBuilderList() {
    return informationRequests_;
  }
  @Override
  public int getInformationRequestsCount() {
    return informationRequests_.size();
  }
  @Override
  public Webapi2$InformationRequest getInformationRequests(int index) {
    return informationRequests_.get(index);
  }
  public Webapi2$InformationRequestOrBuilder getInformationRequestsOrBuilder(
      int index) {
    return informationRequests_.get(index);
  }
  private void ensureInformationRequestsIsMutable() {
    ProtobufList<Webapi2$InformationRequest> tmp = informationRequests_;
    if (!tmp.isModifiable()) {
      informationRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setInformationRequests(
      int index, Webapi2$InformationRequest value) {
    value.getClass();
  ensureInformationRequestsIsMutable();
    informationRequests_.set(index, value);
  }
  final void addInformationRequests(Webapi2$InformationRequest value) {
    value.getClass();
  ensureInformationRequestsIsMutable();
    informationRequests_.add(value);
  }
  final void addInformationRequests(
      int index, Webapi2$InformationRequest value) {
    value.getClass();
  ensureInformationRequestsIsMutable();
    informationRequests_.add(index, value);
  }
  final void addAllInformationRequests(
      Iterable<? extends Webapi2$InformationRequest> values) {
    ensureInformationRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, informationRequests_);
  }
  final void clearInformationRequests() {
    informationRequests_ = emptyProtobufList();
  }
  final void removeInformationRequests(int index) {
    ensureInformationRequestsIsMutable();
    informationRequests_.remove(index);
  }

  public static final int TRADE_SUBSCRIPTIONS_FIELD_NUMBER = 2;
  private ProtobufList<TradeRouting2$TradeSubscription> tradeSubscriptions_;
  @Override
  public java.util.List<TradeRouting2$TradeSubscription> getTradeSubscriptionsList() {
    return tradeSubscriptions_;
  }
  public java.util.List<? extends TradeRouting2$TradeSubscriptionOrBuilder> 
      getTradeSubscriptionsOrBuilderList() {
    return tradeSubscriptions_;
  }
  @Override
  public int getTradeSubscriptionsCount() {
    return tradeSubscriptions_.size();
  }
  @Override
  public TradeRouting2$TradeSubscription getTradeSubscriptions(int index) {
    return tradeSubscriptions_.get(index);
  }
  public TradeRouting2$TradeSubscriptionOrBuilder getTradeSubscriptionsOrBuilder(
      int index) {
    return tradeSubscriptions_.get(index);
  }
  private void ensureTradeSubscriptionsIsMutable() {
    ProtobufList<TradeRouting2$TradeSubscription> tmp = tradeSubscriptions_;
    if (!tmp.isModifiable()) {
      tradeSubscriptions_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription value) {
    value.getClass();
  ensureTradeSubscriptionsIsMutable();
    tradeSubscriptions_.set(index, value);
  }
  final void addTradeSubscriptions(TradeRouting2$TradeSubscription value) {
    value.getClass();
  ensureTradeSubscriptionsIsMutable();
    tradeSubscriptions_.add(value);
  }
  final void addTradeSubscriptions(
      int index, TradeRouting2$TradeSubscription value) {
    value.getClass();
  ensureTradeSubscriptionsIsMutable();
    tradeSubscriptions_.add(index, value);
  }
  final void addAllTradeSubscriptions(
      Iterable<? extends TradeRouting2$TradeSubscription> values) {
    ensureTradeSubscriptionsIsMutable();
    AbstractMessageLite.addAll(
        values, tradeSubscriptions_);
  }
  final void clearTradeSubscriptions() {
    tradeSubscriptions_ = emptyProtobufList();
  }
  final void removeTradeSubscriptions(int index) {
    ensureTradeSubscriptionsIsMutable();
    tradeSubscriptions_.remove(index);
  }

  public static final int ORDER_REQUESTS_FIELD_NUMBER = 3;
  private ProtobufList<Order2$OrderRequest> orderRequests_;
  @Override
  public java.util.List<Order2$OrderRequest> getOrderRequestsList() {
    return orderRequests_;
  }
  public java.util.List<? extends Order2$OrderRequestOrBuilder> 
      getOrderRequestsOrBuilderList() {
    return orderRequests_;
  }
  @Override
  public int getOrderRequestsCount() {
    return orderRequests_.size();
  }
  @Override
  public Order2$OrderRequest getOrderRequests(int index) {
    return orderRequests_.get(index);
  }
  public Order2$OrderRequestOrBuilder getOrderRequestsOrBuilder(
      int index) {
    return orderRequests_.get(index);
  }
  private void ensureOrderRequestsIsMutable() {
    ProtobufList<Order2$OrderRequest> tmp = orderRequests_;
    if (!tmp.isModifiable()) {
      orderRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setOrderRequests(
      int index, Order2$OrderRequest value) {
    value.getClass();
  ensureOrderRequestsIsMutable();
    orderRequests_.set(index, value);
  }
  final void addOrderRequests(Order2$OrderRequest value) {
    value.getClass();
  ensureOrderRequestsIsMutable();
    orderRequests_.add(value);
  }
  final void addOrderRequests(
      int index, Order2$OrderRequest value) {
    value.getClass();
  ensureOrderRequestsIsMutable();
    orderRequests_.add(index, value);
  }
  final void addAllOrderRequests(
      Iterable<? extends Order2$OrderRequest> values) {
    ensureOrderRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, orderRequests_);
  }
  final void clearOrderRequests() {
    orderRequests_ = emptyProtobufList();
  }
  final void removeOrderRequests(int index) {
    ensureOrderRequestsIsMutable();
    orderRequests_.remove(index);
  }

  public static final int MARKET_DATA_SUBSCRIPTIONS_FIELD_NUMBER = 4;
  private ProtobufList<MarketData2$MarketDataSubscription> marketDataSubscriptions_;
  @Override
  public java.util.List<MarketData2$MarketDataSubscription> getMarketDataSubscriptionsList() {
    return marketDataSubscriptions_;
  }
  public java.util.List<? extends MarketData2$MarketDataSubscriptionOrBuilder> 
      getMarketDataSubscriptionsOrBuilderList() {
    return marketDataSubscriptions_;
  }
  @Override
  public int getMarketDataSubscriptionsCount() {
    return marketDataSubscriptions_.size();
  }
  @Override
  public MarketData2$MarketDataSubscription getMarketDataSubscriptions(int index) {
    return marketDataSubscriptions_.get(index);
  }
  public MarketData2$MarketDataSubscriptionOrBuilder getMarketDataSubscriptionsOrBuilder(
      int index) {
    return marketDataSubscriptions_.get(index);
  }
  private void ensureMarketDataSubscriptionsIsMutable() {
    ProtobufList<MarketData2$MarketDataSubscription> tmp = marketDataSubscriptions_;
    if (!tmp.isModifiable()) {
      marketDataSubscriptions_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription value) {
    value.getClass();
  ensureMarketDataSubscriptionsIsMutable();
    marketDataSubscriptions_.set(index, value);
  }
  final void addMarketDataSubscriptions(MarketData2$MarketDataSubscription value) {
    value.getClass();
  ensureMarketDataSubscriptionsIsMutable();
    marketDataSubscriptions_.add(value);
  }
  final void addMarketDataSubscriptions(
      int index, MarketData2$MarketDataSubscription value) {
    value.getClass();
  ensureMarketDataSubscriptionsIsMutable();
    marketDataSubscriptions_.add(index, value);
  }
  final void addAllMarketDataSubscriptions(
      Iterable<? extends MarketData2$MarketDataSubscription> values) {
    ensureMarketDataSubscriptionsIsMutable();
    AbstractMessageLite.addAll(
        values, marketDataSubscriptions_);
  }
  final void clearMarketDataSubscriptions() {
    marketDataSubscriptions_ = emptyProtobufList();
  }
  final void removeMarketDataSubscriptions(int index) {
    ensureMarketDataSubscriptionsIsMutable();
    marketDataSubscriptions_.remove(index);
  }

  public static final int READ_USER_ATTRIBUTE_REQUESTS_FIELD_NUMBER = 5;
  private ProtobufList<UserAttribute2$ReadUserAttributeRequest> readUserAttributeRequests_;
  @Override
  public java.util.List<UserAttribute2$ReadUserAttributeRequest> getReadUserAttributeRequestsList() {
    return readUserAttributeRequests_;
  }
  public java.util.List<? extends UserAttribute2$ReadUserAttributeRequestOrBuilder> 
      getReadUserAttributeRequestsOrBuilderList() {
    return readUserAttributeRequests_;
  }
  @Override
  public int getReadUserAttributeRequestsCount() {
    return readUserAttributeRequests_.size();
  }
  @Override
  public UserAttribute2$ReadUserAttributeRequest getReadUserAttributeRequests(int index) {
    return readUserAttributeRequests_.get(index);
  }
  public UserAttribute2$ReadUserAttributeRequestOrBuilder getReadUserAttributeRequestsOrBuilder(
      int index) {
    return readUserAttributeRequests_.get(index);
  }
  private void ensureReadUserAttributeRequestsIsMutable() {
    ProtobufList<UserAttribute2$ReadUserAttributeRequest> tmp = readUserAttributeRequests_;
    if (!tmp.isModifiable()) {
      readUserAttributeRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest value) {
    value.getClass();
  ensureReadUserAttributeRequestsIsMutable();
    readUserAttributeRequests_.set(index, value);
  }
  final void addReadUserAttributeRequests(UserAttribute2$ReadUserAttributeRequest value) {
    value.getClass();
  ensureReadUserAttributeRequestsIsMutable();
    readUserAttributeRequests_.add(value);
  }
  final void addReadUserAttributeRequests(
      int index, UserAttribute2$ReadUserAttributeRequest value) {
    value.getClass();
  ensureReadUserAttributeRequestsIsMutable();
    readUserAttributeRequests_.add(index, value);
  }
  final void addAllReadUserAttributeRequests(
      Iterable<? extends UserAttribute2$ReadUserAttributeRequest> values) {
    ensureReadUserAttributeRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, readUserAttributeRequests_);
  }
  final void clearReadUserAttributeRequests() {
    readUserAttributeRequests_ = emptyProtobufList();
  }
  final void removeReadUserAttributeRequests(int index) {
    ensureReadUserAttributeRequestsIsMutable();
    readUserAttributeRequests_.remove(index);
  }

  public static final int MODIFY_USER_ATTRIBUTE_REQUESTS_FIELD_NUMBER = 6;
  private ProtobufList<UserAttribute2$ModifyUserAttributeRequest> modifyUserAttributeRequests_;
  @Override
  public java.util.List<UserAttribute2$ModifyUserAttributeRequest> getModifyUserAttributeRequestsList() {
    return modifyUserAttributeRequests_;
  }
  public java.util.List<? extends UserAttribute2$ModifyUserAttributeRequestOrBuilder> 
      getModifyUserAttributeRequestsOrBuilderList() {
    return modifyUserAttributeRequests_;
  }
  @Override
  public int getModifyUserAttributeRequestsCount() {
    return modifyUserAttributeRequests_.size();
  }
  @Override
  public UserAttribute2$ModifyUserAttributeRequest getModifyUserAttributeRequests(int index) {
    return modifyUserAttributeRequests_.get(index);
  }
  public UserAttribute2$ModifyUserAttributeRequestOrBuilder getModifyUserAttributeRequestsOrBuilder(
      int index) {
    return modifyUserAttributeRequests_.get(index);
  }
  private void ensureModifyUserAttributeRequestsIsMutable() {
    ProtobufList<UserAttribute2$ModifyUserAttributeRequest> tmp = modifyUserAttributeRequests_;
    if (!tmp.isModifiable()) {
      modifyUserAttributeRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest value) {
    value.getClass();
  ensureModifyUserAttributeRequestsIsMutable();
    modifyUserAttributeRequests_.set(index, value);
  }
  final void addModifyUserAttributeRequests(UserAttribute2$ModifyUserAttributeRequest value) {
    value.getClass();
  ensureModifyUserAttributeRequestsIsMutable();
    modifyUserAttributeRequests_.add(value);
  }
  final void addModifyUserAttributeRequests(
      int index, UserAttribute2$ModifyUserAttributeRequest value) {
    value.getClass();
  ensureModifyUserAttributeRequestsIsMutable();
    modifyUserAttributeRequests_.add(index, value);
  }
  final void addAllModifyUserAttributeRequests(
      Iterable<? extends UserAttribute2$ModifyUserAttributeRequest> values) {
    ensureModifyUserAttributeRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, modifyUserAttributeRequests_);
  }
  final void clearModifyUserAttributeRequests() {
    modifyUserAttributeRequests_ = emptyProtobufList();
  }
  final void removeModifyUserAttributeRequests(int index) {
    ensureModifyUserAttributeRequestsIsMutable();
    modifyUserAttributeRequests_.remove(index);
  }

  public static final int TIME_AND_SALES_REQUESTS_FIELD_NUMBER = 7;
  private ProtobufList<Historical2$TimeAndSalesRequest> timeAndSalesRequests_;
  @Override
  public java.util.List<Historical2$TimeAndSalesRequest> getTimeAndSalesRequestsList() {
    return timeAndSalesRequests_;
  }
  public java.util.List<? extends Historical2$TimeAndSalesRequestOrBuilder> 
      getTimeAndSalesRequestsOrBuilderList() {
    return timeAndSalesRequests_;
  }
  @Override
  public int getTimeAndSalesRequestsCount() {
    return timeAndSalesRequests_.size();
  }
  @Override
  public Historical2$TimeAndSalesRequest getTimeAndSalesRequests(int index) {
    return timeAndSalesRequests_.get(index);
  }
  public Historical2$TimeAndSalesRequestOrBuilder getTimeAndSalesRequestsOrBuilder(
      int index) {
    return timeAndSalesRequests_.get(index);
  }
  private void ensureTimeAndSalesRequestsIsMutable() {
    ProtobufList<Historical2$TimeAndSalesRequest> tmp = timeAndSalesRequests_;
    if (!tmp.isModifiable()) {
      timeAndSalesRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest value) {
    value.getClass();
  ensureTimeAndSalesRequestsIsMutable();
    timeAndSalesRequests_.set(index, value);
  }
  final void addTimeAndSalesRequests(Historical2$TimeAndSalesRequest value) {
    value.getClass();
  ensureTimeAndSalesRequestsIsMutable();
    timeAndSalesRequests_.add(value);
  }
  final void addTimeAndSalesRequests(
      int index, Historical2$TimeAndSalesRequest value) {
    value.getClass();
  ensureTimeAndSalesRequestsIsMutable();
    timeAndSalesRequests_.add(index, value);
  }
  final void addAllTimeAndSalesRequests(
      Iterable<? extends Historical2$TimeAndSalesRequest> values) {
    ensureTimeAndSalesRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, timeAndSalesRequests_);
  }
  final void clearTimeAndSalesRequests() {
    timeAndSalesRequests_ = emptyProtobufList();
  }
  final void removeTimeAndSalesRequests(int index) {
    ensureTimeAndSalesRequestsIsMutable();
    timeAndSalesRequests_.remove(index);
  }

  public static final int TIME_BAR_REQUESTS_FIELD_NUMBER = 8;
  private ProtobufList<Historical2$TimeBarRequest> timeBarRequests_;
  @Override
  public java.util.List<Historical2$TimeBarRequest> getTimeBarRequestsList() {
    return timeBarRequests_;
  }
  public java.util.List<? extends Historical2$TimeBarRequestOrBuilder> 
      getTimeBarRequestsOrBuilderList() {
    return timeBarRequests_;
  }
  @Override
  public int getTimeBarRequestsCount() {
    return timeBarRequests_.size();
  }
  @Override
  public Historical2$TimeBarRequest getTimeBarRequests(int index) {
    return timeBarRequests_.get(index);
  }
  public Historical2$TimeBarRequestOrBuilder getTimeBarRequestsOrBuilder(
      int index) {
    return timeBarRequests_.get(index);
  }
  private void ensureTimeBarRequestsIsMutable() {
    ProtobufList<Historical2$TimeBarRequest> tmp = timeBarRequests_;
    if (!tmp.isModifiable()) {
      timeBarRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setTimeBarRequests(
      int index, Historical2$TimeBarRequest value) {
    value.getClass();
  ensureTimeBarRequestsIsMutable();
    timeBarRequests_.set(index, value);
  }
  final void addTimeBarRequests(Historical2$TimeBarRequest value) {
    value.getClass();
  ensureTimeBarRequestsIsMutable();
    timeBarRequests_.add(value);
  }
  final void addTimeBarRequests(
      int index, Historical2$TimeBarRequest value) {
    value.getClass();
  ensureTimeBarRequestsIsMutable();
    timeBarRequests_.add(index, value);
  }
  final void addAllTimeBarRequests(
      Iterable<? extends Historical2$TimeBarRequest> values) {
    ensureTimeBarRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, timeBarRequests_);
  }
  final void clearTimeBarRequests() {
    timeBarRequests_ = emptyProtobufList();
  }
  final void removeTimeBarRequests(int index) {
    ensureTimeBarRequestsIsMutable();
    timeBarRequests_.remove(index);
  }

  public static final int VOLUME_PROFILE_REQUESTS_FIELD_NUMBER = 9;
  private ProtobufList<Historical2$VolumeProfileRequest> volumeProfileRequests_;
  @Override
  public java.util.List<Historical2$VolumeProfileRequest> getVolumeProfileRequestsList() {
    return volumeProfileRequests_;
  }
  public java.util.List<? extends Historical2$VolumeProfileRequestOrBuilder> 
      getVolumeProfileRequestsOrBuilderList() {
    return volumeProfileRequests_;
  }
  @Override
  public int getVolumeProfileRequestsCount() {
    return volumeProfileRequests_.size();
  }
  @Override
  public Historical2$VolumeProfileRequest getVolumeProfileRequests(int index) {
    return volumeProfileRequests_.get(index);
  }
  public Historical2$VolumeProfileRequestOrBuilder getVolumeProfileRequestsOrBuilder(
      int index) {
    return volumeProfileRequests_.get(index);
  }
  private void ensureVolumeProfileRequestsIsMutable() {
    ProtobufList<Historical2$VolumeProfileRequest> tmp = volumeProfileRequests_;
    if (!tmp.isModifiable()) {
      volumeProfileRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest value) {
    value.getClass();
  ensureVolumeProfileRequestsIsMutable();
    volumeProfileRequests_.set(index, value);
  }
  final void addVolumeProfileRequests(Historical2$VolumeProfileRequest value) {
    value.getClass();
  ensureVolumeProfileRequestsIsMutable();
    volumeProfileRequests_.add(value);
  }
  final void addVolumeProfileRequests(
      int index, Historical2$VolumeProfileRequest value) {
    value.getClass();
  ensureVolumeProfileRequestsIsMutable();
    volumeProfileRequests_.add(index, value);
  }
  final void addAllVolumeProfileRequests(
      Iterable<? extends Historical2$VolumeProfileRequest> values) {
    ensureVolumeProfileRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, volumeProfileRequests_);
  }
  final void clearVolumeProfileRequests() {
    volumeProfileRequests_ = emptyProtobufList();
  }
  final void removeVolumeProfileRequests(int index) {
    ensureVolumeProfileRequestsIsMutable();
    volumeProfileRequests_.remove(index);
  }

  public static final int NON_TIMED_BAR_REQUESTS_FIELD_NUMBER = 14;
  private ProtobufList<Historical2$NonTimedBarRequest> nonTimedBarRequests_;
  @Override
  public java.util.List<Historical2$NonTimedBarRequest> getNonTimedBarRequestsList() {
    return nonTimedBarRequests_;
  }
  public java.util.List<? extends Historical2$NonTimedBarRequestOrBuilder> 
      getNonTimedBarRequestsOrBuilderList() {
    return nonTimedBarRequests_;
  }
  @Override
  public int getNonTimedBarRequestsCount() {
    return nonTimedBarRequests_.size();
  }
  @Override
  public Historical2$NonTimedBarRequest getNonTimedBarRequests(int index) {
    return nonTimedBarRequests_.get(index);
  }
  public Historical2$NonTimedBarRequestOrBuilder getNonTimedBarRequestsOrBuilder(
      int index) {
    return nonTimedBarRequests_.get(index);
  }
  private void ensureNonTimedBarRequestsIsMutable() {
    ProtobufList<Historical2$NonTimedBarRequest> tmp = nonTimedBarRequests_;
    if (!tmp.isModifiable()) {
      nonTimedBarRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest value) {
    value.getClass();
  ensureNonTimedBarRequestsIsMutable();
    nonTimedBarRequests_.set(index, value);
  }
  final void addNonTimedBarRequests(Historical2$NonTimedBarRequest value) {
    value.getClass();
  ensureNonTimedBarRequestsIsMutable();
    nonTimedBarRequests_.add(value);
  }
  final void addNonTimedBarRequests(
      int index, Historical2$NonTimedBarRequest value) {
    value.getClass();
  ensureNonTimedBarRequestsIsMutable();
    nonTimedBarRequests_.add(index, value);
  }
  final void addAllNonTimedBarRequests(
      Iterable<? extends Historical2$NonTimedBarRequest> values) {
    ensureNonTimedBarRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, nonTimedBarRequests_);
  }
  final void clearNonTimedBarRequests() {
    nonTimedBarRequests_ = emptyProtobufList();
  }
  final void removeNonTimedBarRequests(int index) {
    ensureNonTimedBarRequestsIsMutable();
    nonTimedBarRequests_.remove(index);
  }

  public static final int RULE_REQUESTS_FIELD_NUMBER = 10;
  private ProtobufList<Rules1$RuleRequest> ruleRequests_;
  @Override
  public java.util.List<Rules1$RuleRequest> getRuleRequestsList() {
    return ruleRequests_;
  }
  public java.util.List<? extends Rules1$RuleRequestOrBuilder> 
      getRuleRequestsOrBuilderList() {
    return ruleRequests_;
  }
  @Override
  public int getRuleRequestsCount() {
    return ruleRequests_.size();
  }
  @Override
  public Rules1$RuleRequest getRuleRequests(int index) {
    return ruleRequests_.get(index);
  }
  public Rules1$RuleRequestOrBuilder getRuleRequestsOrBuilder(
      int index) {
    return ruleRequests_.get(index);
  }
  private void ensureRuleRequestsIsMutable() {
    ProtobufList<Rules1$RuleRequest> tmp = ruleRequests_;
    if (!tmp.isModifiable()) {
      ruleRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setRuleRequests(
      int index, Rules1$RuleRequest value) {
    value.getClass();
  ensureRuleRequestsIsMutable();
    ruleRequests_.set(index, value);
  }
  final void addRuleRequests(Rules1$RuleRequest value) {
    value.getClass();
  ensureRuleRequestsIsMutable();
    ruleRequests_.add(value);
  }
  final void addRuleRequests(
      int index, Rules1$RuleRequest value) {
    value.getClass();
  ensureRuleRequestsIsMutable();
    ruleRequests_.add(index, value);
  }
  final void addAllRuleRequests(
      Iterable<? extends Rules1$RuleRequest> values) {
    ensureRuleRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, ruleRequests_);
  }
  final void clearRuleRequests() {
    ruleRequests_ = emptyProtobufList();
  }
  final void removeRuleRequests(int index) {
    ensureRuleRequestsIsMutable();
    ruleRequests_.remove(index);
  }

  public static final int ACCOUNT_LOGON_REQUESTS_FIELD_NUMBER = 11;
  private ProtobufList<AccountAuthorization2$AccountLogon> accountLogonRequests_;
  @Override
  public java.util.List<AccountAuthorization2$AccountLogon> getAccountLogonRequestsList() {
    return accountLogonRequests_;
  }
  public java.util.List<? extends AccountAuthorization2$AccountLogonOrBuilder> 
      getAccountLogonRequestsOrBuilderList() {
    return accountLogonRequests_;
  }
  @Override
  public int getAccountLogonRequestsCount() {
    return accountLogonRequests_.size();
  }
  @Override
  public AccountAuthorization2$AccountLogon getAccountLogonRequests(int index) {
    return accountLogonRequests_.get(index);
  }
  public AccountAuthorization2$AccountLogonOrBuilder getAccountLogonRequestsOrBuilder(
      int index) {
    return accountLogonRequests_.get(index);
  }
  private void ensureAccountLogonRequestsIsMutable() {
    ProtobufList<AccountAuthorization2$AccountLogon> tmp = accountLogonRequests_;
    if (!tmp.isModifiable()) {
      accountLogonRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon value) {
    value.getClass();
  ensureAccountLogonRequestsIsMutable();
    accountLogonRequests_.set(index, value);
  }
  final void addAccountLogonRequests(AccountAuthorization2$AccountLogon value) {
    value.getClass();
  ensureAccountLogonRequestsIsMutable();
    accountLogonRequests_.add(value);
  }
  final void addAccountLogonRequests(
      int index, AccountAuthorization2$AccountLogon value) {
    value.getClass();
  ensureAccountLogonRequestsIsMutable();
    accountLogonRequests_.add(index, value);
  }
  final void addAllAccountLogonRequests(
      Iterable<? extends AccountAuthorization2$AccountLogon> values) {
    ensureAccountLogonRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, accountLogonRequests_);
  }
  final void clearAccountLogonRequests() {
    accountLogonRequests_ = emptyProtobufList();
  }
  final void removeAccountLogonRequests(int index) {
    ensureAccountLogonRequestsIsMutable();
    accountLogonRequests_.remove(index);
  }

  public static final int ACCOUNT_PASSWORD_CHANGE_REQUESTS_FIELD_NUMBER = 12;
  private ProtobufList<AccountAuthorization2$AccountPasswordChange> accountPasswordChangeRequests_;
  @Override
  public java.util.List<AccountAuthorization2$AccountPasswordChange> getAccountPasswordChangeRequestsList() {
    return accountPasswordChangeRequests_;
  }
  public java.util.List<? extends AccountAuthorization2$AccountPasswordChangeOrBuilder> 
      getAccountPasswordChangeRequestsOrBuilderList() {
    return accountPasswordChangeRequests_;
  }
  @Override
  public int getAccountPasswordChangeRequestsCount() {
    return accountPasswordChangeRequests_.size();
  }
  @Override
  public AccountAuthorization2$AccountPasswordChange getAccountPasswordChangeRequests(int index) {
    return accountPasswordChangeRequests_.get(index);
  }
  public AccountAuthorization2$AccountPasswordChangeOrBuilder getAccountPasswordChangeRequestsOrBuilder(
      int index) {
    return accountPasswordChangeRequests_.get(index);
  }
  private void ensureAccountPasswordChangeRequestsIsMutable() {
    ProtobufList<AccountAuthorization2$AccountPasswordChange> tmp = accountPasswordChangeRequests_;
    if (!tmp.isModifiable()) {
      accountPasswordChangeRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange value) {
    value.getClass();
  ensureAccountPasswordChangeRequestsIsMutable();
    accountPasswordChangeRequests_.set(index, value);
  }
  final void addAccountPasswordChangeRequests(AccountAuthorization2$AccountPasswordChange value) {
    value.getClass();
  ensureAccountPasswordChangeRequestsIsMutable();
    accountPasswordChangeRequests_.add(value);
  }
  final void addAccountPasswordChangeRequests(
      int index, AccountAuthorization2$AccountPasswordChange value) {
    value.getClass();
  ensureAccountPasswordChangeRequestsIsMutable();
    accountPasswordChangeRequests_.add(index, value);
  }
  final void addAllAccountPasswordChangeRequests(
      Iterable<? extends AccountAuthorization2$AccountPasswordChange> values) {
    ensureAccountPasswordChangeRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, accountPasswordChangeRequests_);
  }
  final void clearAccountPasswordChangeRequests() {
    accountPasswordChangeRequests_ = emptyProtobufList();
  }
  final void removeAccountPasswordChangeRequests(int index) {
    ensureAccountPasswordChangeRequestsIsMutable();
    accountPasswordChangeRequests_.remove(index);
  }

  public static final int ACCOUNT_LOGOFF_REQUESTS_FIELD_NUMBER = 13;
  private ProtobufList<AccountAuthorization2$AccountLogoff> accountLogoffRequests_;
  @Override
  public java.util.List<AccountAuthorization2$AccountLogoff> getAccountLogoffRequestsList() {
    return accountLogoffRequests_;
  }
  public java.util.List<? extends AccountAuthorization2$AccountLogoffOrBuilder> 
      getAccountLogoffRequestsOrBuilderList() {
    return accountLogoffRequests_;
  }
  @Override
  public int getAccountLogoffRequestsCount() {
    return accountLogoffRequests_.size();
  }
  @Override
  public AccountAuthorization2$AccountLogoff getAccountLogoffRequests(int index) {
    return accountLogoffRequests_.get(index);
  }
  public AccountAuthorization2$AccountLogoffOrBuilder getAccountLogoffRequestsOrBuilder(
      int index) {
    return accountLogoffRequests_.get(index);
  }
  private void ensureAccountLogoffRequestsIsMutable() {
    ProtobufList<AccountAuthorization2$AccountLogoff> tmp = accountLogoffRequests_;
    if (!tmp.isModifiable()) {
      accountLogoffRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff value) {
    value.getClass();
  ensureAccountLogoffRequestsIsMutable();
    accountLogoffRequests_.set(index, value);
  }
  final void addAccountLogoffRequests(AccountAuthorization2$AccountLogoff value) {
    value.getClass();
  ensureAccountLogoffRequestsIsMutable();
    accountLogoffRequests_.add(value);
  }
  final void addAccountLogoffRequests(
      int index, AccountAuthorization2$AccountLogoff value) {
    value.getClass();
  ensureAccountLogoffRequestsIsMutable();
    accountLogoffRequests_.add(index, value);
  }
  final void addAllAccountLogoffRequests(
      Iterable<? extends AccountAuthorization2$AccountLogoff> values) {
    ensureAccountLogoffRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, accountLogoffRequests_);
  }
  final void clearAccountLogoffRequests() {
    accountLogoffRequests_ = emptyProtobufList();
  }
  final void removeAccountLogoffRequests(int index) {
    ensureAccountLogoffRequestsIsMutable();
    accountLogoffRequests_.remove(index);
  }

  public static final int METADATA_ADMIN_REQUESTS_FIELD_NUMBER = 15;
  private ProtobufList<MetadataAdmin2$MetadataAdminRequest> metadataAdminRequests_;
  @Override
  public java.util.List<MetadataAdmin2$MetadataAdminRequest> getMetadataAdminRequestsList() {
    return metadataAdminRequests_;
  }
  public java.util.List<? extends MetadataAdmin2$MetadataAdminRequestOrBuilder> 
      getMetadataAdminRequestsOrBuilderList() {
    return metadataAdminRequests_;
  }
  @Override
  public int getMetadataAdminRequestsCount() {
    return metadataAdminRequests_.size();
  }
  @Override
  public MetadataAdmin2$MetadataAdminRequest getMetadataAdminRequests(int index) {
    return metadataAdminRequests_.get(index);
  }
  public MetadataAdmin2$MetadataAdminRequestOrBuilder getMetadataAdminRequestsOrBuilder(
      int index) {
    return metadataAdminRequests_.get(index);
  }
  private void ensureMetadataAdminRequestsIsMutable() {
    ProtobufList<MetadataAdmin2$MetadataAdminRequest> tmp = metadataAdminRequests_;
    if (!tmp.isModifiable()) {
      metadataAdminRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest value) {
    value.getClass();
  ensureMetadataAdminRequestsIsMutable();
    metadataAdminRequests_.set(index, value);
  }
  final void addMetadataAdminRequests(MetadataAdmin2$MetadataAdminRequest value) {
    value.getClass();
  ensureMetadataAdminRequestsIsMutable();
    metadataAdminRequests_.add(value);
  }
  final void addMetadataAdminRequests(
      int index, MetadataAdmin2$MetadataAdminRequest value) {
    value.getClass();
  ensureMetadataAdminRequestsIsMutable();
    metadataAdminRequests_.add(index, value);
  }
  final void addAllMetadataAdminRequests(
      Iterable<? extends MetadataAdmin2$MetadataAdminRequest> values) {
    ensureMetadataAdminRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, metadataAdminRequests_);
  }
  final void clearMetadataAdminRequests() {
    metadataAdminRequests_ = emptyProtobufList();
  }
  final void removeMetadataAdminRequests(int index) {
    ensureMetadataAdminRequestsIsMutable();
    metadataAdminRequests_.remove(index);
  }

  public static final int OTC_REQUESTS_FIELD_NUMBER = 16;
  private ProtobufList<Otc1$OtcRequest> otcRequests_;
  @Override
  public java.util.List<Otc1$OtcRequest> getOtcRequestsList() {
    return otcRequests_;
  }
  public java.util.List<? extends Otc1$OtcRequestOrBuilder> 
      getOtcRequestsOrBuilderList() {
    return otcRequests_;
  }
  @Override
  public int getOtcRequestsCount() {
    return otcRequests_.size();
  }
  @Override
  public Otc1$OtcRequest getOtcRequests(int index) {
    return otcRequests_.get(index);
  }
  public Otc1$OtcRequestOrBuilder getOtcRequestsOrBuilder(
      int index) {
    return otcRequests_.get(index);
  }
  private void ensureOtcRequestsIsMutable() {
    ProtobufList<Otc1$OtcRequest> tmp = otcRequests_;
    if (!tmp.isModifiable()) {
      otcRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setOtcRequests(
      int index, Otc1$OtcRequest value) {
    value.getClass();
  ensureOtcRequestsIsMutable();
    otcRequests_.set(index, value);
  }
  final void addOtcRequests(Otc1$OtcRequest value) {
    value.getClass();
  ensureOtcRequestsIsMutable();
    otcRequests_.add(value);
  }
  final void addOtcRequests(
      int index, Otc1$OtcRequest value) {
    value.getClass();
  ensureOtcRequestsIsMutable();
    otcRequests_.add(index, value);
  }
  final void addAllOtcRequests(
      Iterable<? extends Otc1$OtcRequest> values) {
    ensureOtcRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, otcRequests_);
  }
  final void clearOtcRequests() {
    otcRequests_ = emptyProtobufList();
  }
  final void removeOtcRequests(int index) {
    ensureOtcRequestsIsMutable();
    otcRequests_.remove(index);
  }

  public static final int RFQ_REQUESTS_FIELD_NUMBER = 17;
  private ProtobufList<MarketData2$RFQRequest> rfqRequests_;
  @Override
  public java.util.List<MarketData2$RFQRequest> getRfqRequestsList() {
    return rfqRequests_;
  }
  public java.util.List<? extends MarketData2$RFQRequestOrBuilder> 
      getRfqRequestsOrBuilderList() {
    return rfqRequests_;
  }
  @Override
  public int getRfqRequestsCount() {
    return rfqRequests_.size();
  }
  @Override
  public MarketData2$RFQRequest getRfqRequests(int index) {
    return rfqRequests_.get(index);
  }
  public MarketData2$RFQRequestOrBuilder getRfqRequestsOrBuilder(
      int index) {
    return rfqRequests_.get(index);
  }
  private void ensureRfqRequestsIsMutable() {
    ProtobufList<MarketData2$RFQRequest> tmp = rfqRequests_;
    if (!tmp.isModifiable()) {
      rfqRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setRfqRequests(
      int index, MarketData2$RFQRequest value) {
    value.getClass();
  ensureRfqRequestsIsMutable();
    rfqRequests_.set(index, value);
  }
  final void addRfqRequests(MarketData2$RFQRequest value) {
    value.getClass();
  ensureRfqRequestsIsMutable();
    rfqRequests_.add(value);
  }
  final void addRfqRequests(
      int index, MarketData2$RFQRequest value) {
    value.getClass();
  ensureRfqRequestsIsMutable();
    rfqRequests_.add(index, value);
  }
  final void addAllRfqRequests(
      Iterable<? extends MarketData2$RFQRequest> values) {
    ensureRfqRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, rfqRequests_);
  }
  final void clearRfqRequests() {
    rfqRequests_ = emptyProtobufList();
  }
  final void removeRfqRequests(int index) {
    ensureRfqRequestsIsMutable();
    rfqRequests_.remove(index);
  }

  public static final int OPTION_CALCULATION_REQUESTS_FIELD_NUMBER = 18;
  private ProtobufList<MarketData2$OptionCalculationRequest> optionCalculationRequests_;
  @Override
  public java.util.List<MarketData2$OptionCalculationRequest> getOptionCalculationRequestsList() {
    return optionCalculationRequests_;
  }
  public java.util.List<? extends MarketData2$OptionCalculationRequestOrBuilder> 
      getOptionCalculationRequestsOrBuilderList() {
    return optionCalculationRequests_;
  }
  @Override
  public int getOptionCalculationRequestsCount() {
    return optionCalculationRequests_.size();
  }
  @Override
  public MarketData2$OptionCalculationRequest getOptionCalculationRequests(int index) {
    return optionCalculationRequests_.get(index);
  }
  public MarketData2$OptionCalculationRequestOrBuilder getOptionCalculationRequestsOrBuilder(
      int index) {
    return optionCalculationRequests_.get(index);
  }
  private void ensureOptionCalculationRequestsIsMutable() {
    ProtobufList<MarketData2$OptionCalculationRequest> tmp = optionCalculationRequests_;
    if (!tmp.isModifiable()) {
      optionCalculationRequests_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  final void setOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest value) {
    value.getClass();
  ensureOptionCalculationRequestsIsMutable();
    optionCalculationRequests_.set(index, value);
  }
  final void addOptionCalculationRequests(MarketData2$OptionCalculationRequest value) {
    value.getClass();
  ensureOptionCalculationRequestsIsMutable();
    optionCalculationRequests_.add(value);
  }
  final void addOptionCalculationRequests(
      int index, MarketData2$OptionCalculationRequest value) {
    value.getClass();
  ensureOptionCalculationRequestsIsMutable();
    optionCalculationRequests_.add(index, value);
  }
  final void addAllOptionCalculationRequests(
      Iterable<? extends MarketData2$OptionCalculationRequest> values) {
    ensureOptionCalculationRequestsIsMutable();
    AbstractMessageLite.addAll(
        values, optionCalculationRequests_);
  }
  final void clearOptionCalculationRequests() {
    optionCalculationRequests_ = emptyProtobufList();
  }
  final void removeOptionCalculationRequests(int index) {
    ensureOptionCalculationRequestsIsMutable();
    optionCalculationRequests_.remove(index);
  }

  public static Webapi2$ClientMsg parseFrom(
      ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Webapi2$ClientMsg parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Webapi2$ClientMsg parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Webapi2$ClientMsg parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Webapi2$ClientMsg parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Webapi2$ClientMsg parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Webapi2$ClientMsg parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Webapi2$ClientMsg parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Webapi2$ClientMsg parseDelimitedFrom(InputStream input) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Webapi2$ClientMsg parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Webapi2$ClientMsg parseFrom(
      CodedInputStream input) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Webapi2$ClientMsg parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Webapi2$ClientMsg$Builder newBuilder() {
    return (Webapi2$ClientMsg$Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Webapi2$ClientMsg$Builder newBuilder(Webapi2$ClientMsg prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Webapi2$ClientMsg();
      }
      case NEW_BUILDER: {
        return new Webapi2$ClientMsg$Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "informationRequests_",
            Webapi2$InformationRequest.class,
            "tradeSubscriptions_",
            TradeRouting2$TradeSubscription.class,
            "orderRequests_",
            Order2$OrderRequest.class,
            "marketDataSubscriptions_",
            MarketData2$MarketDataSubscription.class,
            "readUserAttributeRequests_",
            UserAttribute2$ReadUserAttributeRequest.class,
            "modifyUserAttributeRequests_",
            UserAttribute2$ModifyUserAttributeRequest.class,
            "timeAndSalesRequests_",
            Historical2$TimeAndSalesRequest.class,
            "timeBarRequests_",
            Historical2$TimeBarRequest.class,
            "volumeProfileRequests_",
            Historical2$VolumeProfileRequest.class,
            "ruleRequests_",
            Rules1$RuleRequest.class,
            "accountLogonRequests_",
            AccountAuthorization2$AccountLogon.class,
            "accountPasswordChangeRequests_",
            AccountAuthorization2$AccountPasswordChange.class,
            "accountLogoffRequests_",
            AccountAuthorization2$AccountLogoff.class,
            "nonTimedBarRequests_",
            Historical2$NonTimedBarRequest.class,
            "metadataAdminRequests_",
            MetadataAdmin2$MetadataAdminRequest.class,
            "otcRequests_",
            Otc1$OtcRequest.class,
            "rfqRequests_",
            MarketData2$RFQRequest.class,
            "optionCalculationRequests_",
            MarketData2$OptionCalculationRequest.class,
            "logon_",
            "restoreOrJoinSession_",
            "logoff_",
            "passwordChange_",
            "obtainDemoCredentials_",
            "userSessionStateRequest_",
            "ping_",
            "pong_",
            "logonRoutineClient_",
            "passwordChangeRoutineClient_",
            "setCollapsingLevelRequest_",
          };
          return newMessageInfo(
              DEFAULT_INSTANCE,
              "\u0001\u001d\u0000\u0001\u0001o\u001d\u0000\u0012\u0019\u0001\u041b\u0002\u041b\u0003\u041b"
              + "\u0004\u041b\u0005\u041b\u0006\u041b\u0007\u041b\b\u041b\t\u041b\n\u041b\u000b\u041b\f\u041b"
              + "\r\u041b\u000e\u041b\u000f\u041b\u0010\u041b\u0011\u001b\u0012\u001b"
              + "d\u1409\u0000e\u1409\u0001f\u1009\u0002g\u1409\u0003h\u1409\u0004"
              + "i\u1409\u0005k\u1409\u0006l\u1409\u0007m\u1409\bn\u1409\to\u1009\n",
              objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Webapi2$ClientMsg> parser = PARSER;
        if (parser == null) {
          synchronized (Webapi2$ClientMsg.class) {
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
        memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
        return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  static final Webapi2$ClientMsg DEFAULT_INSTANCE;
  static {
    Webapi2$ClientMsg defaultInstance = new Webapi2$ClientMsg();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Webapi2$ClientMsg.class, defaultInstance);
  }

  public static Webapi2$ClientMsg getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private byte memoizedIsInitialized = 2;
  private static volatile Parser<Webapi2$ClientMsg> PARSER;

  public static Parser<Webapi2$ClientMsg> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
