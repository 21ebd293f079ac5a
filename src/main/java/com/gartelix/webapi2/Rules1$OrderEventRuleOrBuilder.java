/*
 * Read-only view shared by the order event rule message and its builder: three repeated integer
 * fields, each readable as a whole list, as a count, or as one element by index.
 */
package com.gartelix.webapi2;

public  interface Rules1$OrderEventRuleOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.util.List<java.lang.Integer> getAccountIdList();
  int getAccountIdCount();
  int getAccountId(int index);

  java.util.List<java.lang.Integer> getOrderStatusList();
  int getOrderStatusCount();
  int getOrderStatus(int index);

  java.util.List<java.lang.Integer> getTransactionStatusList();
  int getTransactionStatusCount();
  int getTransactionStatus(int index);
}
