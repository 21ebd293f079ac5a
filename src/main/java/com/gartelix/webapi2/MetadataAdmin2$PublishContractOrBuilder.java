/*
 * Read-only accessors for a contract-publish message, implemented by the PublishContract message
 * class: a has/get pair for each singular field, and list, indexed and count getters for the
 * repeated contributor parameters and cleared field numbers.
 */
package com.gartelix.webapi2;

public interface MetadataAdmin2$PublishContractOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * A has method tells a field that was set from one left unset, which a getter can't show, since
   * an unset long or int reads 0 and an unset boolean reads false.
   */
  boolean hasSecurityId();
  java.lang.String getSecurityId();
  com.google.protobuf.ByteString
      getSecurityIdBytes();

  boolean hasMaturityDate();
  long getMaturityDate();

  boolean hasLastTradingDate();
  long getLastTradingDate();

  boolean hasSourceContractId();
  int getSourceContractId();

  boolean hasFirstNoticeDate();
  long getFirstNoticeDate();

  boolean hasLastDeliveryDate();
  long getLastDeliveryDate();

  /**
   * Repeated fields have no has method; a count of 0 means the field is empty.
   */
  java.util.List<MetadataAdmin2$ContributorParameters> 
      getContributorParametersList();
  MetadataAdmin2$ContributorParameters getContributorParameters(int index);
  int getContributorParametersCount();

  boolean hasDescription();
  java.lang.String getDescription();
  com.google.protobuf.ByteString
      getDescriptionBytes();

  boolean hasPreview();
  boolean getPreview();

  boolean hasPreviousContractId();
  int getPreviousContractId();

  java.util.List<java.lang.Integer> getClearedFieldsList();
  int getClearedFieldsCount();
  int getClearedFields(int index);
}
