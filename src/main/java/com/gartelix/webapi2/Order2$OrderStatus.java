package com.gartelix.webapi2;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;
import com.google.protobuf.Internal.IntList;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Order2$OrderStatus extends GeneratedMessageLite implements Order2$OrderStatusOrBuilder {
   private int bitField0_;
   private int bitField1_;
   public static final int SUBSCRIPTION_IDS_FIELD_NUMBER = 1;
   private IntList subscriptionIds_;
   public static final int IS_SNAPSHOT_FIELD_NUMBER = 2;
   private boolean isSnapshot_;
   public static final int STATUS_FIELD_NUMBER = 3;
   private int status_;
   public static final int ORDER_ID_FIELD_NUMBER = 4;
   private String orderId_;
   public static final int CHAIN_ORDER_ID_FIELD_NUMBER = 5;
   private String chainOrderId_;
   public static final int EXEC_ORDER_ID_FIELD_NUMBER = 6;
   private String execOrderId_;
   public static final int DETAILED_DOM_ORDER_ID_FIELD_NUMBER = 36;
   private String detailedDomOrderId_;
   public static final int STATUS_UTC_TIME_FIELD_NUMBER = 7;
   private long statusUtcTime_;
   public static final int STATUS_UTC_TIMESTAMP_FIELD_NUMBER = 24;
   private TimestampProto$Timestamp statusUtcTimestamp_;
   public static final int SUBMISSION_UTC_TIME_FIELD_NUMBER = 8;
   private long submissionUtcTime_;
   public static final int SUBMISSION_UTC_TIMESTAMP_FIELD_NUMBER = 25;
   private TimestampProto$Timestamp submissionUtcTimestamp_;
   public static final int UINT32_FILL_QTY_FIELD_NUMBER = 9;
   private int uint32FillQty_;
   public static final int FILL_QTY_FIELD_NUMBER = 28;
   private DecimalProto$Decimal fillQty_;
   public static final int FILL_CNT_FIELD_NUMBER = 10;
   private int fillCnt_;
   public static final int SCALED_AVG_FILL_PRICE_FIELD_NUMBER = 11;
   private long scaledAvgFillPrice_;
   public static final int AVG_FILL_PRICE_CORRECT_FIELD_NUMBER = 27;
   private double avgFillPriceCorrect_;
   public static final int ACTIVE_AT_UTC_TIME_FIELD_NUMBER = 12;
   private long activeAtUtcTime_;
   public static final int ACTIVE_AT_UTC_TIMESTAMP_FIELD_NUMBER = 26;
   private TimestampProto$Timestamp activeAtUtcTimestamp_;
   public static final int UINT32_REMAINING_QTY_FIELD_NUMBER = 13;
   private int uint32RemainingQty_;
   public static final int REMAINING_QTY_FIELD_NUMBER = 29;
   private DecimalProto$Decimal remainingQty_;
   public static final int ORDER_FIELD_NUMBER = 14;
   private Order2$Order order_;
   public static final int TRANSACTION_STATUSES_FIELD_NUMBER = 15;
   private ProtobufList transactionStatuses_;
   public static final int REJECT_UTC_TIMESTAMP_FIELD_NUMBER = 30;
   private TimestampProto$Timestamp rejectUtcTimestamp_;
   public static final int REJECT_MESSAGE_FIELD_NUMBER = 31;
   private String rejectMessage_;
   public static final int CANCEL_UTC_TIMESTAMP_FIELD_NUMBER = 32;
   private TimestampProto$Timestamp cancelUtcTimestamp_;
   public static final int FILL_UTC_TIMESTAMP_FIELD_NUMBER = 33;
   private TimestampProto$Timestamp fillUtcTimestamp_;
   public static final int HAS_FILL_WITH_MODIFIED_QTY_FIELD_NUMBER = 34;
   private boolean hasFillWithModifiedQty_;
   public static final int HAS_FILL_WITH_MODIFIED_PRICE_FIELD_NUMBER = 35;
   private boolean hasFillWithModifiedPrice_;
   public static final int ENTERED_BY_USER_FIELD_NUMBER = 16;
   private String enteredByUser_;
   public static final int FIRST_STATEMENT_DATE_FIELD_NUMBER = 17;
   private long firstStatementDate_;
   public static final int LAST_STATEMENT_DATE_FIELD_NUMBER = 18;
   private long lastStatementDate_;
   public static final int CONTRACT_METADATA_FIELD_NUMBER = 19;
   private ProtobufList contractMetadata_;
   public static final int ACCOUNT_ID_FIELD_NUMBER = 20;
   private int accountId_;
   public static final int COMPOUND_ORDER_STRUCTURE_FIELD_NUMBER = 21;
   private Order2$CompoundOrderStructure compoundOrderStructure_;
   public static final int HANG_COUNT_FIELD_NUMBER = 22;
   private int hangCount_;
   public static final int STRATEGY_PROPERTIES_FIELD_NUMBER = 23;
   private Strategy2$SyntheticStrategyProperties strategyProperties_;
   public static final int CROSS_TRANSACTION_ID_FIELD_NUMBER = 37;
   private String crossTransactionId_;
   public static final int EXCHANGE_EXTRA_ATTRIBUTES_FIELD_NUMBER = 38;
   private ProtobufList exchangeExtraAttributes_;
   public static final int FILL_COMMISSION_FIELD_NUMBER = 39;
   private Order2$Commission fillCommission_;

   private Order2$OrderStatus() {
      this.subscriptionIds_ = GeneratedMessageLite.emptyIntList();
      this.orderId_ = "";
      this.chainOrderId_ = "";
      this.execOrderId_ = "";
      this.detailedDomOrderId_ = "";
      this.transactionStatuses_ = GeneratedMessageLite.emptyProtobufList();
      this.rejectMessage_ = "";
      this.enteredByUser_ = "";
      this.contractMetadata_ = GeneratedMessageLite.emptyProtobufList();
      this.crossTransactionId_ = "";
      this.exchangeExtraAttributes_ = GeneratedMessageLite.emptyProtobufList();
   }

   @Override
   public List getSubscriptionIdsList() {
      return this.subscriptionIds_;
   }

   @Override
   public int getSubscriptionIdsCount() {
      return this.subscriptionIds_.size();
   }

   @Override
   public int getSubscriptionIds(int index) {
      return this.subscriptionIds_.getInt(index);
   }

   private void ensureSubscriptionIdsIsMutable() {
      IntList tmp = this.subscriptionIds_;
      if (!tmp.isModifiable()) {
         this.subscriptionIds_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   final void setSubscriptionIds(int index, int value) {
      this.ensureSubscriptionIdsIsMutable();
      this.subscriptionIds_.setInt(index, value);
   }

   final void addSubscriptionIds(int value) {
      this.ensureSubscriptionIdsIsMutable();
      this.subscriptionIds_.addInt(value);
   }

   final void addAllSubscriptionIds(Iterable values) {
      this.ensureSubscriptionIdsIsMutable();
      AbstractMessageLite.addAll(values, this.subscriptionIds_);
   }

   final void clearSubscriptionIds() {
      this.subscriptionIds_ = GeneratedMessageLite.emptyIntList();
   }

   @Override
   public boolean hasIsSnapshot() {
      return (this.bitField0_ & 1) != 0;
   }

   @Override
   public boolean getIsSnapshot() {
      return this.isSnapshot_;
   }

   final void setIsSnapshot(boolean value) {
      this.bitField0_ |= 1;
      this.isSnapshot_ = value;
   }

   final void clearIsSnapshot() {
      this.bitField0_ &= -2;
      this.isSnapshot_ = false;
   }

   @Override
   public boolean hasStatus() {
      return (this.bitField0_ & 2) != 0;
   }

   @Override
   public int getStatus() {
      return this.status_;
   }

   final void setStatus(int value) {
      this.bitField0_ |= 2;
      this.status_ = value;
   }

   final void clearStatus() {
      this.bitField0_ &= -3;
      this.status_ = 0;
   }

   @Override
   public boolean hasOrderId() {
      return (this.bitField0_ & 4) != 0;
   }

   @Override
   public String getOrderId() {
      return this.orderId_;
   }

   @Override
   public ByteString getOrderIdBytes() {
      return ByteString.copyFromUtf8(this.orderId_);
   }

   final void setOrderId(String value) {
      value.getClass();
      this.bitField0_ |= 4;
      this.orderId_ = value;
   }

   final void clearOrderId() {
      this.bitField0_ &= -5;
      this.orderId_ = getDefaultInstance().getOrderId();
   }

   final void setOrderIdBytes(ByteString value) {
      this.orderId_ = value.toStringUtf8();
      this.bitField0_ |= 4;
   }

   @Override
   public boolean hasChainOrderId() {
      return (this.bitField0_ & 8) != 0;
   }

   @Override
   public String getChainOrderId() {
      return this.chainOrderId_;
   }

   @Override
   public ByteString getChainOrderIdBytes() {
      return ByteString.copyFromUtf8(this.chainOrderId_);
   }

   final void setChainOrderId(String value) {
      value.getClass();
      this.bitField0_ |= 8;
      this.chainOrderId_ = value;
   }

   final void clearChainOrderId() {
      this.bitField0_ &= -9;
      this.chainOrderId_ = getDefaultInstance().getChainOrderId();
   }

   final void setChainOrderIdBytes(ByteString value) {
      this.chainOrderId_ = value.toStringUtf8();
      this.bitField0_ |= 8;
   }

   @Override
   public boolean hasExecOrderId() {
      return (this.bitField0_ & 16) != 0;
   }

   @Override
   public String getExecOrderId() {
      return this.execOrderId_;
   }

   @Override
   public ByteString getExecOrderIdBytes() {
      return ByteString.copyFromUtf8(this.execOrderId_);
   }

   final void setExecOrderId(String value) {
      value.getClass();
      this.bitField0_ |= 16;
      this.execOrderId_ = value;
   }

   final void clearExecOrderId() {
      this.bitField0_ &= -17;
      this.execOrderId_ = getDefaultInstance().getExecOrderId();
   }

   final void setExecOrderIdBytes(ByteString value) {
      this.execOrderId_ = value.toStringUtf8();
      this.bitField0_ |= 16;
   }

   @Override
   public boolean hasDetailedDomOrderId() {
      return (this.bitField0_ & 32) != 0;
   }

   @Override
   public String getDetailedDomOrderId() {
      return this.detailedDomOrderId_;
   }

   @Override
   public ByteString getDetailedDomOrderIdBytes() {
      return ByteString.copyFromUtf8(this.detailedDomOrderId_);
   }

   final void setDetailedDomOrderId(String value) {
      value.getClass();
      this.bitField0_ |= 32;
      this.detailedDomOrderId_ = value;
   }

   final void clearDetailedDomOrderId() {
      this.bitField0_ &= -33;
      this.detailedDomOrderId_ = getDefaultInstance().getDetailedDomOrderId();
   }

   final void setDetailedDomOrderIdBytes(ByteString value) {
      this.detailedDomOrderId_ = value.toStringUtf8();
      this.bitField0_ |= 32;
   }

   @Deprecated
   @Override
   public boolean hasStatusUtcTime() {
      return (this.bitField0_ & 64) != 0;
   }

   @Deprecated
   @Override
   public long getStatusUtcTime() {
      return this.statusUtcTime_;
   }

   final void setStatusUtcTime(long value) {
      this.bitField0_ |= 64;
      this.statusUtcTime_ = value;
   }

   final void clearStatusUtcTime() {
      this.bitField0_ &= -65;
      this.statusUtcTime_ = 0L;
   }

   @Override
   public boolean hasStatusUtcTimestamp() {
      return (this.bitField0_ & 128) != 0;
   }

   @Override
   public TimestampProto$Timestamp getStatusUtcTimestamp() {
      return this.statusUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.statusUtcTimestamp_;
   }

   final void setStatusUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.statusUtcTimestamp_ = value;
      this.bitField0_ |= 128;
   }

   final void mergeStatusUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.statusUtcTimestamp_ != null && this.statusUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.statusUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.statusUtcTimestamp_)
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.statusUtcTimestamp_ = value;
      }

      this.bitField0_ |= 128;
   }

   final void clearStatusUtcTimestamp() {
      this.statusUtcTimestamp_ = null;
      this.bitField0_ &= -129;
   }

   @Deprecated
   @Override
   public boolean hasSubmissionUtcTime() {
      return (this.bitField0_ & 256) != 0;
   }

   @Deprecated
   @Override
   public long getSubmissionUtcTime() {
      return this.submissionUtcTime_;
   }

   final void setSubmissionUtcTime(long value) {
      this.bitField0_ |= 256;
      this.submissionUtcTime_ = value;
   }

   final void clearSubmissionUtcTime() {
      this.bitField0_ &= -257;
      this.submissionUtcTime_ = 0L;
   }

   @Override
   public boolean hasSubmissionUtcTimestamp() {
      return (this.bitField0_ & 512) != 0;
   }

   @Override
   public TimestampProto$Timestamp getSubmissionUtcTimestamp() {
      return this.submissionUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.submissionUtcTimestamp_;
   }

   final void setSubmissionUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.submissionUtcTimestamp_ = value;
      this.bitField0_ |= 512;
   }

   final void mergeSubmissionUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.submissionUtcTimestamp_ != null && this.submissionUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.submissionUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(
               this.submissionUtcTimestamp_
            )
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.submissionUtcTimestamp_ = value;
      }

      this.bitField0_ |= 512;
   }

   final void clearSubmissionUtcTimestamp() {
      this.submissionUtcTimestamp_ = null;
      this.bitField0_ &= -513;
   }

   @Deprecated
   @Override
   public boolean hasUint32FillQty() {
      return (this.bitField0_ & 1024) != 0;
   }

   @Deprecated
   @Override
   public int getUint32FillQty() {
      return this.uint32FillQty_;
   }

   final void setUint32FillQty(int value) {
      this.bitField0_ |= 1024;
      this.uint32FillQty_ = value;
   }

   final void clearUint32FillQty() {
      this.bitField0_ &= -1025;
      this.uint32FillQty_ = 0;
   }

   @Override
   public boolean hasFillQty() {
      return (this.bitField0_ & 2048) != 0;
   }

   @Override
   public DecimalProto$Decimal getFillQty() {
      return this.fillQty_ == null ? DecimalProto$Decimal.getDefaultInstance() : this.fillQty_;
   }

   final void setFillQty(DecimalProto$Decimal value) {
      value.getClass();
      this.fillQty_ = value;
      this.bitField0_ |= 2048;
   }

   final void mergeFillQty(DecimalProto$Decimal value) {
      value.getClass();
      if (this.fillQty_ != null && this.fillQty_ != DecimalProto$Decimal.getDefaultInstance()) {
         this.fillQty_ = DecimalProto$Decimal.newBuilder(this.fillQty_).mergeFrom(value).buildPartial();
      } else {
         this.fillQty_ = value;
      }

      this.bitField0_ |= 2048;
   }

   final void clearFillQty() {
      this.fillQty_ = null;
      this.bitField0_ &= -2049;
   }

   @Override
   public boolean hasFillCnt() {
      return (this.bitField0_ & 4096) != 0;
   }

   @Override
   public int getFillCnt() {
      return this.fillCnt_;
   }

   final void setFillCnt(int value) {
      this.bitField0_ |= 4096;
      this.fillCnt_ = value;
   }

   final void clearFillCnt() {
      this.bitField0_ &= -4097;
      this.fillCnt_ = 0;
   }

   @Override
   public boolean hasScaledAvgFillPrice() {
      return (this.bitField0_ & 8192) != 0;
   }

   @Override
   public long getScaledAvgFillPrice() {
      return this.scaledAvgFillPrice_;
   }

   final void setScaledAvgFillPrice(long value) {
      this.bitField0_ |= 8192;
      this.scaledAvgFillPrice_ = value;
   }

   final void clearScaledAvgFillPrice() {
      this.bitField0_ &= -8193;
      this.scaledAvgFillPrice_ = 0L;
   }

   @Override
   public boolean hasAvgFillPriceCorrect() {
      return (this.bitField0_ & 16384) != 0;
   }

   @Override
   public double getAvgFillPriceCorrect() {
      return this.avgFillPriceCorrect_;
   }

   final void setAvgFillPriceCorrect(double value) {
      this.bitField0_ |= 16384;
      this.avgFillPriceCorrect_ = value;
   }

   final void clearAvgFillPriceCorrect() {
      this.bitField0_ &= -16385;
      this.avgFillPriceCorrect_ = 0.0;
   }

   @Deprecated
   @Override
   public boolean hasActiveAtUtcTime() {
      return (this.bitField0_ & 32768) != 0;
   }

   @Deprecated
   @Override
   public long getActiveAtUtcTime() {
      return this.activeAtUtcTime_;
   }

   final void setActiveAtUtcTime(long value) {
      this.bitField0_ |= 32768;
      this.activeAtUtcTime_ = value;
   }

   final void clearActiveAtUtcTime() {
      this.bitField0_ &= -32769;
      this.activeAtUtcTime_ = 0L;
   }

   @Override
   public boolean hasActiveAtUtcTimestamp() {
      return (this.bitField0_ & 65536) != 0;
   }

   @Override
   public TimestampProto$Timestamp getActiveAtUtcTimestamp() {
      return this.activeAtUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.activeAtUtcTimestamp_;
   }

   final void setActiveAtUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.activeAtUtcTimestamp_ = value;
      this.bitField0_ |= 65536;
   }

   final void mergeActiveAtUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.activeAtUtcTimestamp_ != null && this.activeAtUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.activeAtUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(
               this.activeAtUtcTimestamp_
            )
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.activeAtUtcTimestamp_ = value;
      }

      this.bitField0_ |= 65536;
   }

   final void clearActiveAtUtcTimestamp() {
      this.activeAtUtcTimestamp_ = null;
      this.bitField0_ &= -65537;
   }

   @Deprecated
   @Override
   public boolean hasUint32RemainingQty() {
      return (this.bitField0_ & 131072) != 0;
   }

   @Deprecated
   @Override
   public int getUint32RemainingQty() {
      return this.uint32RemainingQty_;
   }

   final void setUint32RemainingQty(int value) {
      this.bitField0_ |= 131072;
      this.uint32RemainingQty_ = value;
   }

   final void clearUint32RemainingQty() {
      this.bitField0_ &= -131073;
      this.uint32RemainingQty_ = 0;
   }

   @Override
   public boolean hasRemainingQty() {
      return (this.bitField0_ & 262144) != 0;
   }

   @Override
   public DecimalProto$Decimal getRemainingQty() {
      return this.remainingQty_ == null ? DecimalProto$Decimal.getDefaultInstance() : this.remainingQty_;
   }

   final void setRemainingQty(DecimalProto$Decimal value) {
      value.getClass();
      this.remainingQty_ = value;
      this.bitField0_ |= 262144;
   }

   final void mergeRemainingQty(DecimalProto$Decimal value) {
      value.getClass();
      if (this.remainingQty_ != null && this.remainingQty_ != DecimalProto$Decimal.getDefaultInstance()) {
         this.remainingQty_ = DecimalProto$Decimal.newBuilder(this.remainingQty_).mergeFrom(value)
            .buildPartial();
      } else {
         this.remainingQty_ = value;
      }

      this.bitField0_ |= 262144;
   }

   final void clearRemainingQty() {
      this.remainingQty_ = null;
      this.bitField0_ &= -262145;
   }

   @Override
   public boolean hasOrder() {
      return (this.bitField0_ & 524288) != 0;
   }

   @Override
   public Order2$Order getOrder() {
      return this.order_ == null ? Order2$Order.getDefaultInstance() : this.order_;
   }

   final void setOrder(Order2$Order value) {
      value.getClass();
      this.order_ = value;
      this.bitField0_ |= 524288;
   }

   final void mergeOrder(Order2$Order value) {
      value.getClass();
      if (this.order_ != null && this.order_ != Order2$Order.getDefaultInstance()) {
         this.order_ = Order2$Order.newBuilder(this.order_).mergeFrom(value).buildPartial();
      } else {
         this.order_ = value;
      }

      this.bitField0_ |= 524288;
   }

   final void clearOrder() {
      this.order_ = null;
      this.bitField0_ &= -524289;
   }

   @Override
   public List getTransactionStatusesList() {
      return this.transactionStatuses_;
   }

   public List getTransactionStatusesOrBuilderList() {
      return this.transactionStatuses_;
   }

   @Override
   public int getTransactionStatusesCount() {
      return this.transactionStatuses_.size();
   }

   @Override
   public Order2$TransactionStatus getTransactionStatuses(int index) {
      return (Order2$TransactionStatus)this.transactionStatuses_.get(index);
   }

   public Order2$TransactionStatusOrBuilder getTransactionStatusesOrBuilder(int index) {
      return (Order2$TransactionStatusOrBuilder)this.transactionStatuses_.get(index);
   }

   private void ensureTransactionStatusesIsMutable() {
      ProtobufList tmp = this.transactionStatuses_;
      if (!tmp.isModifiable()) {
         this.transactionStatuses_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   final void setTransactionStatuses(int index, Order2$TransactionStatus value) {
      value.getClass();
      this.ensureTransactionStatusesIsMutable();
      this.transactionStatuses_.set(index, value);
   }

   final void addTransactionStatuses(Order2$TransactionStatus value) {
      value.getClass();
      this.ensureTransactionStatusesIsMutable();
      this.transactionStatuses_.add(value);
   }

   final void addTransactionStatuses(int index, Order2$TransactionStatus value) {
      value.getClass();
      this.ensureTransactionStatusesIsMutable();
      this.transactionStatuses_.add(index, value);
   }

   final void addAllTransactionStatuses(Iterable values) {
      this.ensureTransactionStatusesIsMutable();
      AbstractMessageLite.addAll(values, this.transactionStatuses_);
   }

   final void clearTransactionStatuses() {
      this.transactionStatuses_ = GeneratedMessageLite.emptyProtobufList();
   }

   final void removeTransactionStatuses(int index) {
      this.ensureTransactionStatusesIsMutable();
      this.transactionStatuses_.remove(index);
   }

   @Override
   public boolean hasRejectUtcTimestamp() {
      return (this.bitField0_ & 1048576) != 0;
   }

   @Override
   public TimestampProto$Timestamp getRejectUtcTimestamp() {
      return this.rejectUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.rejectUtcTimestamp_;
   }

   final void setRejectUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.rejectUtcTimestamp_ = value;
      this.bitField0_ |= 1048576;
   }

   final void mergeRejectUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.rejectUtcTimestamp_ != null && this.rejectUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.rejectUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.rejectUtcTimestamp_)
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.rejectUtcTimestamp_ = value;
      }

      this.bitField0_ |= 1048576;
   }

   final void clearRejectUtcTimestamp() {
      this.rejectUtcTimestamp_ = null;
      this.bitField0_ &= -1048577;
   }

   @Override
   public boolean hasRejectMessage() {
      return (this.bitField0_ & 2097152) != 0;
   }

   @Override
   public String getRejectMessage() {
      return this.rejectMessage_;
   }

   @Override
   public ByteString getRejectMessageBytes() {
      return ByteString.copyFromUtf8(this.rejectMessage_);
   }

   final void setRejectMessage(String value) {
      value.getClass();
      this.bitField0_ |= 2097152;
      this.rejectMessage_ = value;
   }

   final void clearRejectMessage() {
      this.bitField0_ &= -2097153;
      this.rejectMessage_ = getDefaultInstance().getRejectMessage();
   }

   final void setRejectMessageBytes(ByteString value) {
      this.rejectMessage_ = value.toStringUtf8();
      this.bitField0_ |= 2097152;
   }

   @Override
   public boolean hasCancelUtcTimestamp() {
      return (this.bitField0_ & 4194304) != 0;
   }

   @Override
   public TimestampProto$Timestamp getCancelUtcTimestamp() {
      return this.cancelUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.cancelUtcTimestamp_;
   }

   final void setCancelUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.cancelUtcTimestamp_ = value;
      this.bitField0_ |= 4194304;
   }

   final void mergeCancelUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.cancelUtcTimestamp_ != null && this.cancelUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.cancelUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.cancelUtcTimestamp_)
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.cancelUtcTimestamp_ = value;
      }

      this.bitField0_ |= 4194304;
   }

   final void clearCancelUtcTimestamp() {
      this.cancelUtcTimestamp_ = null;
      this.bitField0_ &= -4194305;
   }

   @Override
   public boolean hasFillUtcTimestamp() {
      return (this.bitField0_ & 8388608) != 0;
   }

   @Override
   public TimestampProto$Timestamp getFillUtcTimestamp() {
      return this.fillUtcTimestamp_ == null ? TimestampProto$Timestamp.getDefaultInstance() : this.fillUtcTimestamp_;
   }

   final void setFillUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      this.fillUtcTimestamp_ = value;
      this.bitField0_ |= 8388608;
   }

   final void mergeFillUtcTimestamp(TimestampProto$Timestamp value) {
      value.getClass();
      if (this.fillUtcTimestamp_ != null && this.fillUtcTimestamp_ != TimestampProto$Timestamp.getDefaultInstance()) {
         this.fillUtcTimestamp_ = TimestampProto$Timestamp.newBuilder(this.fillUtcTimestamp_)
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.fillUtcTimestamp_ = value;
      }

      this.bitField0_ |= 8388608;
   }

   final void clearFillUtcTimestamp() {
      this.fillUtcTimestamp_ = null;
      this.bitField0_ &= -8388609;
   }

   @Deprecated
   @Override
   public boolean hasHasFillWithModifiedQty() {
      return (this.bitField0_ & 16777216) != 0;
   }

   @Deprecated
   @Override
   public boolean getHasFillWithModifiedQty() {
      return this.hasFillWithModifiedQty_;
   }

   final void setHasFillWithModifiedQty(boolean value) {
      this.bitField0_ |= 16777216;
      this.hasFillWithModifiedQty_ = value;
   }

   final void clearHasFillWithModifiedQty() {
      this.bitField0_ &= -16777217;
      this.hasFillWithModifiedQty_ = false;
   }

   @Deprecated
   @Override
   public boolean hasHasFillWithModifiedPrice() {
      return (this.bitField0_ & 33554432) != 0;
   }

   @Deprecated
   @Override
   public boolean getHasFillWithModifiedPrice() {
      return this.hasFillWithModifiedPrice_;
   }

   final void setHasFillWithModifiedPrice(boolean value) {
      this.bitField0_ |= 33554432;
      this.hasFillWithModifiedPrice_ = value;
   }

   final void clearHasFillWithModifiedPrice() {
      this.bitField0_ &= -33554433;
      this.hasFillWithModifiedPrice_ = false;
   }

   @Override
   public boolean hasEnteredByUser() {
      return (this.bitField0_ & 67108864) != 0;
   }

   @Override
   public String getEnteredByUser() {
      return this.enteredByUser_;
   }

   @Override
   public ByteString getEnteredByUserBytes() {
      return ByteString.copyFromUtf8(this.enteredByUser_);
   }

   final void setEnteredByUser(String value) {
      value.getClass();
      this.bitField0_ |= 67108864;
      this.enteredByUser_ = value;
   }

   final void clearEnteredByUser() {
      this.bitField0_ &= -67108865;
      this.enteredByUser_ = getDefaultInstance().getEnteredByUser();
   }

   final void setEnteredByUserBytes(ByteString value) {
      this.enteredByUser_ = value.toStringUtf8();
      this.bitField0_ |= 67108864;
   }

   @Override
   public boolean hasFirstStatementDate() {
      return (this.bitField0_ & 134217728) != 0;
   }

   @Override
   public long getFirstStatementDate() {
      return this.firstStatementDate_;
   }

   final void setFirstStatementDate(long value) {
      this.bitField0_ |= 134217728;
      this.firstStatementDate_ = value;
   }

   final void clearFirstStatementDate() {
      this.bitField0_ &= -134217729;
      this.firstStatementDate_ = 0L;
   }

   @Override
   public boolean hasLastStatementDate() {
      return (this.bitField0_ & 268435456) != 0;
   }

   @Override
   public long getLastStatementDate() {
      return this.lastStatementDate_;
   }

   final void setLastStatementDate(long value) {
      this.bitField0_ |= 268435456;
      this.lastStatementDate_ = value;
   }

   final void clearLastStatementDate() {
      this.bitField0_ &= -268435457;
      this.lastStatementDate_ = 0L;
   }

   @Override
   public List getContractMetadataList() {
      return this.contractMetadata_;
   }

   public List getContractMetadataOrBuilderList() {
      return this.contractMetadata_;
   }

   @Override
   public int getContractMetadataCount() {
      return this.contractMetadata_.size();
   }

   @Override
   public Metadata2$ContractMetadata getContractMetadata(int index) {
      return (Metadata2$ContractMetadata)this.contractMetadata_.get(index);
   }

   public Metadata2$ContractMetadataOrBuilder getContractMetadataOrBuilder(int index) {
      return (Metadata2$ContractMetadataOrBuilder)this.contractMetadata_.get(index);
   }

   private void ensureContractMetadataIsMutable() {
      ProtobufList tmp = this.contractMetadata_;
      if (!tmp.isModifiable()) {
         this.contractMetadata_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   final void setContractMetadata(int index, Metadata2$ContractMetadata value) {
      value.getClass();
      this.ensureContractMetadataIsMutable();
      this.contractMetadata_.set(index, value);
   }

   final void addContractMetadata(Metadata2$ContractMetadata value) {
      value.getClass();
      this.ensureContractMetadataIsMutable();
      this.contractMetadata_.add(value);
   }

   final void addContractMetadata(int index, Metadata2$ContractMetadata value) {
      value.getClass();
      this.ensureContractMetadataIsMutable();
      this.contractMetadata_.add(index, value);
   }

   final void addAllContractMetadata(Iterable values) {
      this.ensureContractMetadataIsMutable();
      AbstractMessageLite.addAll(values, this.contractMetadata_);
   }

   final void clearContractMetadata() {
      this.contractMetadata_ = GeneratedMessageLite.emptyProtobufList();
   }

   final void removeContractMetadata(int index) {
      this.ensureContractMetadataIsMutable();
      this.contractMetadata_.remove(index);
   }

   @Override
   public boolean hasAccountId() {
      return (this.bitField0_ & 536870912) != 0;
   }

   @Override
   public int getAccountId() {
      return this.accountId_;
   }

   final void setAccountId(int value) {
      this.bitField0_ |= 536870912;
      this.accountId_ = value;
   }

   final void clearAccountId() {
      this.bitField0_ &= -536870913;
      this.accountId_ = 0;
   }

   @Override
   public boolean hasCompoundOrderStructure() {
      return (this.bitField0_ & 1073741824) != 0;
   }

   @Override
   public Order2$CompoundOrderStructure getCompoundOrderStructure() {
      return this.compoundOrderStructure_ == null ? Order2$CompoundOrderStructure.getDefaultInstance() : this.compoundOrderStructure_;
   }

   final void setCompoundOrderStructure(Order2$CompoundOrderStructure value) {
      value.getClass();
      this.compoundOrderStructure_ = value;
      this.bitField0_ |= 1073741824;
   }

   final void mergeCompoundOrderStructure(Order2$CompoundOrderStructure value) {
      value.getClass();
      if (this.compoundOrderStructure_ != null && this.compoundOrderStructure_ != Order2$CompoundOrderStructure.getDefaultInstance()) {
         this.compoundOrderStructure_ = Order2$CompoundOrderStructure.newBuilder(
               this.compoundOrderStructure_
            )
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.compoundOrderStructure_ = value;
      }

      this.bitField0_ |= 1073741824;
   }

   final void clearCompoundOrderStructure() {
      this.compoundOrderStructure_ = null;
      this.bitField0_ &= -1073741825;
   }

   @Override
   public boolean hasHangCount() {
      return (this.bitField0_ & Integer.MIN_VALUE) != 0;
   }

   @Override
   public int getHangCount() {
      return this.hangCount_;
   }

   final void setHangCount(int value) {
      this.bitField0_ |= Integer.MIN_VALUE;
      this.hangCount_ = value;
   }

   final void clearHangCount() {
      this.bitField0_ &= Integer.MAX_VALUE;
      this.hangCount_ = 0;
   }

   @Override
   public boolean hasStrategyProperties() {
      return (this.bitField1_ & 1) != 0;
   }

   @Override
   public Strategy2$SyntheticStrategyProperties getStrategyProperties() {
      return this.strategyProperties_ == null ? Strategy2$SyntheticStrategyProperties.getDefaultInstance() : this.strategyProperties_;
   }

   final void setStrategyProperties(Strategy2$SyntheticStrategyProperties value) {
      value.getClass();
      this.strategyProperties_ = value;
      this.bitField1_ |= 1;
   }

   final void mergeStrategyProperties(Strategy2$SyntheticStrategyProperties value) {
      value.getClass();
      if (this.strategyProperties_ != null && this.strategyProperties_ != Strategy2$SyntheticStrategyProperties.getDefaultInstance()) {
         this.strategyProperties_ = Strategy2$SyntheticStrategyProperties.newBuilder(
               this.strategyProperties_
            )
            .mergeFrom(value)
            .buildPartial();
      } else {
         this.strategyProperties_ = value;
      }

      this.bitField1_ |= 1;
   }

   final void clearStrategyProperties() {
      this.strategyProperties_ = null;
      this.bitField1_ &= -2;
   }

   @Override
   public boolean hasCrossTransactionId() {
      return (this.bitField1_ & 2) != 0;
   }

   @Override
   public String getCrossTransactionId() {
      return this.crossTransactionId_;
   }

   @Override
   public ByteString getCrossTransactionIdBytes() {
      return ByteString.copyFromUtf8(this.crossTransactionId_);
   }

   final void setCrossTransactionId(String value) {
      value.getClass();
      this.bitField1_ |= 2;
      this.crossTransactionId_ = value;
   }

   final void clearCrossTransactionId() {
      this.bitField1_ &= -3;
      this.crossTransactionId_ = getDefaultInstance().getCrossTransactionId();
   }

   final void setCrossTransactionIdBytes(ByteString value) {
      this.crossTransactionId_ = value.toStringUtf8();
      this.bitField1_ |= 2;
   }

   @Override
   public List getExchangeExtraAttributesList() {
      return this.exchangeExtraAttributes_;
   }

   public List getExchangeExtraAttributesOrBuilderList() {
      return this.exchangeExtraAttributes_;
   }

   @Override
   public int getExchangeExtraAttributesCount() {
      return this.exchangeExtraAttributes_.size();
   }

   @Override
   public Shared1$NamedValue getExchangeExtraAttributes(int index) {
      return (Shared1$NamedValue)this.exchangeExtraAttributes_.get(index);
   }

   public Shared1$NamedValueOrBuilder getExchangeExtraAttributesOrBuilder(int index) {
      return (Shared1$NamedValueOrBuilder)this.exchangeExtraAttributes_.get(index);
   }

   private void ensureExchangeExtraAttributesIsMutable() {
      ProtobufList tmp = this.exchangeExtraAttributes_;
      if (!tmp.isModifiable()) {
         this.exchangeExtraAttributes_ = GeneratedMessageLite.mutableCopy(tmp);
      }
   }

   final void setExchangeExtraAttributes(int index, Shared1$NamedValue value) {
      value.getClass();
      this.ensureExchangeExtraAttributesIsMutable();
      this.exchangeExtraAttributes_.set(index, value);
   }

   final void addExchangeExtraAttributes(Shared1$NamedValue value) {
      value.getClass();
      this.ensureExchangeExtraAttributesIsMutable();
      this.exchangeExtraAttributes_.add(value);
   }

   final void addExchangeExtraAttributes(int index, Shared1$NamedValue value) {
      value.getClass();
      this.ensureExchangeExtraAttributesIsMutable();
      this.exchangeExtraAttributes_.add(index, value);
   }

   final void addAllExchangeExtraAttributes(Iterable values) {
      this.ensureExchangeExtraAttributesIsMutable();
      AbstractMessageLite.addAll(values, this.exchangeExtraAttributes_);
   }

   final void clearExchangeExtraAttributes() {
      this.exchangeExtraAttributes_ = GeneratedMessageLite.emptyProtobufList();
   }

   final void removeExchangeExtraAttributes(int index) {
      this.ensureExchangeExtraAttributesIsMutable();
      this.exchangeExtraAttributes_.remove(index);
   }

   @Override
   public boolean hasFillCommission() {
      return (this.bitField1_ & 4) != 0;
   }

   @Override
   public Order2$Commission getFillCommission() {
      return this.fillCommission_ == null ? Order2$Commission.getDefaultInstance() : this.fillCommission_;
   }

   final void setFillCommission(Order2$Commission value) {
      value.getClass();
      this.fillCommission_ = value;
      this.bitField1_ |= 4;
   }

   final void mergeFillCommission(Order2$Commission value) {
      value.getClass();
      if (this.fillCommission_ != null && this.fillCommission_ != Order2$Commission.getDefaultInstance()) {
         this.fillCommission_ = Order2$Commission.newBuilder(this.fillCommission_).mergeFrom(value).buildPartial();
      } else {
         this.fillCommission_ = value;
      }

      this.bitField1_ |= 4;
   }

   final void clearFillCommission() {
      this.fillCommission_ = null;
      this.bitField1_ &= -5;
   }

   public static Order2$OrderStatus parseFrom(ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$OrderStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Order2$OrderStatus parseFrom(ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$OrderStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Order2$OrderStatus parseFrom(byte[] data) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Order2$OrderStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static Order2$OrderStatus parseFrom(InputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$OrderStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$OrderStatus parseDelimitedFrom(InputStream input) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$OrderStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$OrderStatus parseFrom(CodedInputStream input) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Order2$OrderStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static Order2$OrderStatus$Builder newBuilder() {
      return (Order2$OrderStatus$Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Order2$OrderStatus$Builder newBuilder(Order2$OrderStatus prototype) {
      return (Order2$OrderStatus$Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   private byte memoizedIsInitialized = 2;
   static final Order2$OrderStatus DEFAULT_INSTANCE;
   private static volatile Parser PARSER;

   protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new Order2$OrderStatus();
         case NEW_BUILDER:
            return new Order2$OrderStatus$Builder();
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{
               "bitField0_",
               "bitField1_",
               "subscriptionIds_",
               "isSnapshot_",
               "status_",
               "orderId_",
               "chainOrderId_",
               "execOrderId_",
               "statusUtcTime_",
               "submissionUtcTime_",
               "uint32FillQty_",
               "fillCnt_",
               "scaledAvgFillPrice_",
               "activeAtUtcTime_",
               "uint32RemainingQty_",
               "order_",
               "transactionStatuses_",
               Order2$TransactionStatus.class,
               "enteredByUser_",
               "firstStatementDate_",
               "lastStatementDate_",
               "contractMetadata_",
               Metadata2$ContractMetadata.class,
               "accountId_",
               "compoundOrderStructure_",
               "hangCount_",
               "strategyProperties_",
               "statusUtcTimestamp_",
               "submissionUtcTimestamp_",
               "activeAtUtcTimestamp_",
               "avgFillPriceCorrect_",
               "fillQty_",
               "remainingQty_",
               "rejectUtcTimestamp_",
               "rejectMessage_",
               "cancelUtcTimestamp_",
               "fillUtcTimestamp_",
               "hasFillWithModifiedQty_",
               "hasFillWithModifiedPrice_",
               "detailedDomOrderId_",
               "crossTransactionId_",
               "exchangeExtraAttributes_",
               Shared1$NamedValue.class,
               "fillCommission_"
            };
            String info = "\u0001'\u0000\u0002\u0001''\u0000\u0004\u0012\u0001\u001d\u0002\u1007\u0000\u0003\u150b\u0001\u0004\u1508\u0002\u0005\u1508\u0003\u0006\u1008\u0004\u0007\u1010\u0006\b\u1010\b\t\u100b\n\n\u150b\f\u000b\u1510\r\f\u1010\u000f\r\u100b\u0011\u000e\u1409\u0013\u000f\u041b\u0010\u1508\u001a\u0011\u1510\u001b\u0012\u1010\u001c\u0013\u041b\u0014\u150f\u001d\u0015\u1409\u001e\u0016\u100b\u001f\u0017\u1409 \u0018\u1509\u0007\u0019\u1509\t\u001a\u1009\u0010\u001b\u1500\u000e\u001c\u1009\u000b\u001d\u1009\u0012\u001e\u1009\u0014\u001f\u1008\u0015 \u1009\u0016!\u1009\u0017\"\u1007\u0018#\u1007\u0019$\u1008\u0005%\u1008!&\u041b'\u1409\"";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized (Order2$OrderStatus.class) {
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

   public static Order2$OrderStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      Order2$OrderStatus instance = new Order2$OrderStatus();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(Order2$OrderStatus.class, instance);
   }
}
