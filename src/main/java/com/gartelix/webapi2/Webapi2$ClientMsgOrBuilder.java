/*
 * Read-only view of a client-to-server protobuf lite message, shared by the built message and its
 * builder, so code that only inspects contents can accept either. The message mixes singular
 * sub-messages, each read through a has/get pair, with repeated fields, each read through a list
 * getter, an index getter and a count. One message can therefore carry a single session action
 * such as a logon alongside many batched requests, for example several information requests and
 * order requests at once.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Extends the lite base interface, so callers also get the default instance and the initialization
 * check whether they hold a message or its builder.
 */
public abstract interface Webapi2$ClientMsgOrBuilder
  extends MessageLiteOrBuilder
{
  /**
   * Presence test for logon; by protobuf convention getLogon returns the default instance rather
   * than null when this is false, so check here before relying on its contents.
   */
  public abstract boolean hasLogon();
  
  public abstract UserSession2$Logon getLogon();
  
  public abstract boolean hasRestoreOrJoinSession();
  
  public abstract UserSession2$RestoreOrJoinSession getRestoreOrJoinSession();
  
  public abstract boolean hasLogoff();
  
  public abstract UserSession2$Logoff getLogoff();
  
  public abstract boolean hasPasswordChange();
  
  public abstract UserSession2$PasswordChange getPasswordChange();
  
  public abstract boolean hasObtainDemoCredentials();
  
  public abstract UserSession2$ObtainDemoCredentials getObtainDemoCredentials();
  
  public abstract boolean hasUserSessionStateRequest();
  
  public abstract UserSession2$UserSessionStateRequest getUserSessionStateRequest();
  
  /**
   * Ping and pong use the same types as the ping and pong fields of the server message.
   */
  public abstract boolean hasPing();
  
  public abstract UserSession2$Ping getPing();
  
  public abstract boolean hasPong();
  
  public abstract UserSession2$Pong getPong();
  
  public abstract boolean hasLogonRoutineClient();
  
  public abstract UserSession2$LogonRoutineClient getLogonRoutineClient();
  
  public abstract boolean hasPasswordChangeRoutineClient();
  
  public abstract UserSession2$PasswordChangeRoutineClient getPasswordChangeRoutineClient();
  
  /**
   * Singular here, while the server message exposes setCollapsingLevelResults as a list.
   */
  public abstract boolean hasSetCollapsingLevelRequest();
  
  public abstract UserSession2$SetCollapsingLevelRequest getSetCollapsingLevelRequest();
  
  /**
   * Repeated information requests; the fields of each element are read through
   * Webapi2$InformationRequestOrBuilder.
   */
  public abstract List<Webapi2$InformationRequest> getInformationRequestsList();
  
  /**
   * Valid indexes run from 0 to getInformationRequestsCount() minus 1; with a count of 3, indexes
   * 0, 1 and 2 are valid and 3 lies past the end of the backing list.
   */
  public abstract Webapi2$InformationRequest getInformationRequests(int index);
  
  /**
   * Equals the size of getInformationRequestsList() and is 0 when no requests were added.
   */
  public abstract int getInformationRequestsCount();
  
  public abstract List<TradeRouting2$TradeSubscription> getTradeSubscriptionsList();
  
  public abstract TradeRouting2$TradeSubscription getTradeSubscriptions(int index);
  
  public abstract int getTradeSubscriptionsCount();
  
  /**
   * Orders travel as a list, so one client message can carry several order requests; the same
   * list, index and count trio repeats for each batched request type that follows.
   */
  public abstract List<Order2$OrderRequest> getOrderRequestsList();
  
  public abstract Order2$OrderRequest getOrderRequests(int index);
  
  public abstract int getOrderRequestsCount();
  
  public abstract List<MarketData2$MarketDataSubscription> getMarketDataSubscriptionsList();
  
  public abstract MarketData2$MarketDataSubscription getMarketDataSubscriptions(int index);
  
  public abstract int getMarketDataSubscriptionsCount();
  
  public abstract List<UserAttribute2$ReadUserAttributeRequest> getReadUserAttributeRequestsList();
  
  public abstract UserAttribute2$ReadUserAttributeRequest getReadUserAttributeRequests(int index);
  
  public abstract int getReadUserAttributeRequestsCount();
  
  public abstract List<UserAttribute2$ModifyUserAttributeRequest> getModifyUserAttributeRequestsList();
  
  public abstract UserAttribute2$ModifyUserAttributeRequest getModifyUserAttributeRequests(int index);
  
  public abstract int getModifyUserAttributeRequestsCount();
  
  public abstract List<Historical2$TimeAndSalesRequest> getTimeAndSalesRequestsList();
  
  public abstract Historical2$TimeAndSalesRequest getTimeAndSalesRequests(int index);
  
  public abstract int getTimeAndSalesRequestsCount();
  
  public abstract List<Historical2$TimeBarRequest> getTimeBarRequestsList();
  
  public abstract Historical2$TimeBarRequest getTimeBarRequests(int index);
  
  public abstract int getTimeBarRequestsCount();
  
  public abstract List<Historical2$VolumeProfileRequest> getVolumeProfileRequestsList();
  
  public abstract Historical2$VolumeProfileRequest getVolumeProfileRequests(int index);
  
  public abstract int getVolumeProfileRequestsCount();
  
  public abstract List<Historical2$NonTimedBarRequest> getNonTimedBarRequestsList();
  
  public abstract Historical2$NonTimedBarRequest getNonTimedBarRequests(int index);
  
  public abstract int getNonTimedBarRequestsCount();
  
  public abstract List<Rules1$RuleRequest> getRuleRequestsList();
  
  public abstract Rules1$RuleRequest getRuleRequests(int index);
  
  public abstract int getRuleRequestsCount();
  
  /**
   * Account logon, password change and logoff are repeated, unlike the session-level logon,
   * passwordChange and logoff fields above, which each hold one value.
   */
  public abstract List<AccountAuthorization2$AccountLogon> getAccountLogonRequestsList();
  
  public abstract AccountAuthorization2$AccountLogon getAccountLogonRequests(int index);
  
  public abstract int getAccountLogonRequestsCount();
  
  public abstract List<AccountAuthorization2$AccountPasswordChange> getAccountPasswordChangeRequestsList();
  
  public abstract AccountAuthorization2$AccountPasswordChange getAccountPasswordChangeRequests(int index);
  
  public abstract int getAccountPasswordChangeRequestsCount();
  
  public abstract List<AccountAuthorization2$AccountLogoff> getAccountLogoffRequestsList();
  
  public abstract AccountAuthorization2$AccountLogoff getAccountLogoffRequests(int index);
  
  public abstract int getAccountLogoffRequestsCount();
  
  public abstract List<MetadataAdmin2$MetadataAdminRequest> getMetadataAdminRequestsList();
  
  public abstract MetadataAdmin2$MetadataAdminRequest getMetadataAdminRequests(int index);
  
  public abstract int getMetadataAdminRequestsCount();
  
  public abstract List<Otc1$OtcRequest> getOtcRequestsList();
  
  public abstract Otc1$OtcRequest getOtcRequests(int index);
  
  public abstract int getOtcRequestsCount();
  
  public abstract List<MarketData2$RFQRequest> getRfqRequestsList();
  
  public abstract MarketData2$RFQRequest getRfqRequests(int index);
  
  public abstract int getRfqRequestsCount();
  
  /**
   * Option calculation requests close the repeated fields; the server view has a matching
   * getOptionCalculationReportsList of the same type family.
   */
  public abstract List<MarketData2$OptionCalculationRequest> getOptionCalculationRequestsList();
  
  public abstract MarketData2$OptionCalculationRequest getOptionCalculationRequests(int index);
  
  public abstract int getOptionCalculationRequestsCount();
}
