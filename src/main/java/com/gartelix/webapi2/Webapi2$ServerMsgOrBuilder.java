/*
 * Read-only view of a server-to-client protobuf lite message, shared by the built message and its
 * builder. Like the client message, it combines singular fields read through has/get pairs with
 * repeated fields read through list, index and count getters. Session replies such as the logon
 * result sit beside batched payloads, so one server message can carry many information reports,
 * order statuses, market data updates and historical reports together. Several replies are
 * repeated here even though the matching client field is singular, for instance
 * obtainDemoCredentials against obtainDemoCredentialsResults.
 */
package com.gartelix.webapi2;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public abstract interface Webapi2$ServerMsgOrBuilder
  extends MessageLiteOrBuilder
{
  /**
   * Logon result is singular; test hasLogonResult before reading, because getLogonResult returns a
   * default instance when the field is unset.
   */
  public abstract boolean hasLogonResult();
  
  public abstract UserSession2$LogonResult getLogonResult();
  
  public abstract boolean hasRestoreOrJoinSessionResult();
  
  public abstract UserSession2$RestoreOrJoinSessionResult getRestoreOrJoinSessionResult();
  
  /**
   * Concurrent connection join results are repeated and have no field of that name in the client
   * message.
   */
  public abstract List<UserSession2$ConcurrentConnectionJoin> getConcurrentConnectionJoinResultsList();
  
  public abstract UserSession2$ConcurrentConnectionJoin getConcurrentConnectionJoinResults(int index);
  
  public abstract int getConcurrentConnectionJoinResultsCount();
  
  public abstract boolean hasLoggedOff();
  
  public abstract UserSession2$LoggedOff getLoggedOff();
  
  public abstract boolean hasPasswordChangeResult();
  
  public abstract UserSession2$PasswordChangeResult getPasswordChangeResult();
  
  /**
   * User messages form a list with no counterpart field in the client message; an empty list means
   * this message carries none.
   */
  public abstract List<UserSession2$UserMessage> getUserMessagesList();
  
  public abstract UserSession2$UserMessage getUserMessages(int index);
  
  public abstract int getUserMessagesCount();
  
  /**
   * Repeated, whereas the client message holds a single obtainDemoCredentials, so replies are read
   * by index from 0 to getObtainDemoCredentialsResultsCount() minus 1.
   */
  public abstract List<UserSession2$ObtainDemoCredentialsResult> getObtainDemoCredentialsResultsList();
  
  public abstract UserSession2$ObtainDemoCredentialsResult getObtainDemoCredentialsResults(int index);
  
  public abstract int getObtainDemoCredentialsResultsCount();
  
  public abstract List<UserSession2$UserSessionStateResult> getUserSessionStateResultsList();
  
  public abstract UserSession2$UserSessionStateResult getUserSessionStateResults(int index);
  
  public abstract int getUserSessionStateResultsCount();
  
  /**
   * Ping and pong share their types with the ping and pong fields of the client message.
   */
  public abstract boolean hasPing();
  
  public abstract UserSession2$Ping getPing();
  
  public abstract boolean hasPong();
  
  public abstract UserSession2$Pong getPong();
  
  public abstract boolean hasLogonRoutineServer();
  
  public abstract UserSession2$LogonRoutineServer getLogonRoutineServer();
  
  public abstract boolean hasPasswordChangeRoutineServer();
  
  public abstract UserSession2$PasswordChangeRoutineServer getPasswordChangeRoutineServer();
  
  /**
   * Set collapsing level results are repeated, while the client message holds one
   * setCollapsingLevelRequest.
   */
  public abstract List<UserSession2$SetCollapsingLevelResult> getSetCollapsingLevelResultsList();
  
  public abstract UserSession2$SetCollapsingLevelResult getSetCollapsingLevelResults(int index);
  
  public abstract int getSetCollapsingLevelResultsCount();
  
  /**
   * Information reports; the id, status code and completion flag of each element are read through
   * Webapi2$InformationReportOrBuilder.
   */
  public abstract List<Webapi2$InformationReport> getInformationReportsList();
  
  /**
   * Index must be below getInformationReportsCount(); with 2 reports, indexes 0 and 1 are valid
   * and 2 lies past the end of the backing list.
   */
  public abstract Webapi2$InformationReport getInformationReports(int index);
  
  public abstract int getInformationReportsCount();
  
  /**
   * Order request rejects and order statuses are separate lists, each with its own count.
   */
  public abstract List<Order2$OrderRequestReject> getOrderRequestRejectsList();
  
  public abstract Order2$OrderRequestReject getOrderRequestRejects(int index);
  
  public abstract int getOrderRequestRejectsCount();
  
  public abstract List<TradeRouting2$TradeSubscriptionStatus> getTradeSubscriptionStatusesList();
  
  public abstract TradeRouting2$TradeSubscriptionStatus getTradeSubscriptionStatuses(int index);
  
  public abstract int getTradeSubscriptionStatusesCount();
  
  public abstract List<TradeRouting2$TradeSnapshotCompletion> getTradeSnapshotCompletionsList();
  
  public abstract TradeRouting2$TradeSnapshotCompletion getTradeSnapshotCompletions(int index);
  
  public abstract int getTradeSnapshotCompletionsCount();
  
  public abstract List<Order2$OrderStatus> getOrderStatusesList();
  
  public abstract Order2$OrderStatus getOrderStatuses(int index);
  
  public abstract int getOrderStatusesCount();
  
  public abstract List<TradeRouting2$PositionStatus> getPositionStatusesList();
  
  public abstract TradeRouting2$PositionStatus getPositionStatuses(int index);
  
  public abstract int getPositionStatusesCount();
  
  public abstract List<TradeRouting2$CollateralStatus> getCollateralStatusesList();
  
  public abstract TradeRouting2$CollateralStatus getCollateralStatuses(int index);
  
  public abstract int getCollateralStatusesCount();
  
  public abstract List<MarketData2$MarketDataSubscriptionStatus> getMarketDataSubscriptionStatusesList();
  
  public abstract MarketData2$MarketDataSubscriptionStatus getMarketDataSubscriptionStatuses(int index);
  
  public abstract int getMarketDataSubscriptionStatusesCount();
  
  /**
   * The list getter is getRealTimeMarketDataList, without a plural s, and the count is
   * getRealTimeMarketDataCount; the index getter uses the same singular name.
   */
  public abstract List<MarketData2$RealTimeMarketData> getRealTimeMarketDataList();
  
  public abstract MarketData2$RealTimeMarketData getRealTimeMarketData(int index);
  
  public abstract int getRealTimeMarketDataCount();
  
  public abstract List<UserAttribute2$ReadUserAttributeResult> getReadUserAttributeResultsList();
  
  public abstract UserAttribute2$ReadUserAttributeResult getReadUserAttributeResults(int index);
  
  public abstract int getReadUserAttributeResultsCount();
  
  public abstract List<UserAttribute2$ModifyUserAttributeResult> getModifyUserAttributeResultsList();
  
  public abstract UserAttribute2$ModifyUserAttributeResult getModifyUserAttributeResults(int index);
  
  public abstract int getModifyUserAttributeResultsCount();
  
  /**
   * Historical replies come in four lists (time and sales, time bars, volume profiles and
   * non-timed bars), each matching a request list of similar name in the client message.
   */
  public abstract List<Historical2$TimeAndSalesReport> getTimeAndSalesReportsList();
  
  public abstract Historical2$TimeAndSalesReport getTimeAndSalesReports(int index);
  
  public abstract int getTimeAndSalesReportsCount();
  
  public abstract List<Historical2$TimeBarReport> getTimeBarReportsList();
  
  public abstract Historical2$TimeBarReport getTimeBarReports(int index);
  
  public abstract int getTimeBarReportsCount();
  
  public abstract List<Historical2$VolumeProfileReport> getVolumeProfileReportsList();
  
  public abstract Historical2$VolumeProfileReport getVolumeProfileReports(int index);
  
  public abstract int getVolumeProfileReportsCount();
  
  public abstract List<Historical2$NonTimedBarReport> getNonTimedBarReportsList();
  
  public abstract Historical2$NonTimedBarReport getNonTimedBarReports(int index);
  
  public abstract int getNonTimedBarReportsCount();
  
  public abstract List<Rules1$RuleResult> getRuleResultsList();
  
  public abstract Rules1$RuleResult getRuleResults(int index);
  
  public abstract int getRuleResultsCount();
  
  /**
   * Account logon, password change and logoff results are repeated and match by name the client's
   * repeated account requests.
   */
  public abstract List<AccountAuthorization2$AccountLogonResult> getAccountLogonResultsList();
  
  public abstract AccountAuthorization2$AccountLogonResult getAccountLogonResults(int index);
  
  public abstract int getAccountLogonResultsCount();
  
  public abstract List<AccountAuthorization2$AccountPasswordChangeResult> getAccountPasswordChangeResultsList();
  
  public abstract AccountAuthorization2$AccountPasswordChangeResult getAccountPasswordChangeResults(int index);
  
  public abstract int getAccountPasswordChangeResultsCount();
  
  public abstract List<AccountAuthorization2$AccountLogoffResult> getAccountLogoffResultsList();
  
  public abstract AccountAuthorization2$AccountLogoffResult getAccountLogoffResults(int index);
  
  public abstract int getAccountLogoffResultsCount();
  
  public abstract List<MetadataAdmin2$MetadataAdminResult> getMetadataAdminResultsList();
  
  public abstract MetadataAdmin2$MetadataAdminResult getMetadataAdminResults(int index);
  
  public abstract int getMetadataAdminResultsCount();
  
  public abstract List<Otc1$OtcReport> getOtcReportsList();
  
  public abstract Otc1$OtcReport getOtcReports(int index);
  
  public abstract int getOtcReportsCount();
  
  public abstract List<MarketData2$RFQReport> getRfqReportsList();
  
  public abstract MarketData2$RFQReport getRfqReports(int index);
  
  public abstract int getRfqReportsCount();
  
  /**
   * Option calculation reports close the repeated fields; their count, like every count here, is 0
   * when nothing was added.
   */
  public abstract List<MarketData2$OptionCalculationReport> getOptionCalculationReportsList();
  
  public abstract MarketData2$OptionCalculationReport getOptionCalculationReports(int index);
  
  public abstract int getOptionCalculationReportsCount();
}
