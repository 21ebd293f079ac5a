/*
 * Collects field changes for a CrossOrderParameters message. Every mutator calls copyOnWrite(),
 * then forwards to the matching package-private method on the message held in instance, and
 * returns this so calls can be chained. Getters read that same instance without copying. Side
 * allocations are a repeated field addressed by list position, so add, set and remove work on
 * indexes. Price and transactionId are single fields, each with has and clear methods.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Order2$CrossOrderParameters$Builder extends Builder<Order2$CrossOrderParameters, Order2$CrossOrderParameters$Builder> implements Order2$CrossOrderParametersOrBuilder {
   /**
    * Starts from the message type's default instance, so every field holds its default until a
    * setter runs.
    */
   Order2$CrossOrderParameters$Builder() {
      super(Order2$CrossOrderParameters.DEFAULT_INSTANCE);
   }

   public final Order2$CrossOrderParameters$Builder addAllSideAllocations(Iterable values) {
      // copyOnWrite() must come first. It gives the builder its own instance if the current one
      // may be shared with a message already built, so this change does not alter that message.
      this.copyOnWrite();
      this.instance.addAllSideAllocations(values);
      return this;
   }

   public final Order2$CrossOrderParameters$Builder addSideAllocations(int index, Order2$SideAllocation allocation) {
      this.copyOnWrite();
      this.instance.addSideAllocations(index, allocation);
      return this;
   }

   /**
    * The nested builder is built at call time, so later edits to that builder do not reach the
    * entry stored here.
    */
   public final Order2$CrossOrderParameters$Builder addSideAllocations(int index, Order2$SideAllocation$Builder builder) {
      this.copyOnWrite();
      this.instance.addSideAllocations(index, builder.build());
      return this;
   }

   public final Order2$CrossOrderParameters$Builder addSideAllocations(Order2$SideAllocation allocation) {
      this.copyOnWrite();
      this.instance.addSideAllocations(allocation);
      return this;
   }

   public final Order2$CrossOrderParameters$Builder addSideAllocations(Order2$SideAllocation$Builder builder) {
      this.copyOnWrite();
      this.instance.addSideAllocations(builder.build());
      return this;
   }

   public final Order2$CrossOrderParameters$Builder clearPrice() {
      this.copyOnWrite();
      this.instance.clearPrice();
      return this;
   }

   public final Order2$CrossOrderParameters$Builder clearSideAllocations() {
      this.copyOnWrite();
      this.instance.clearSideAllocations();
      return this;
   }

   public final Order2$CrossOrderParameters$Builder clearTransactionId() {
      this.copyOnWrite();
      this.instance.clearTransactionId();
      return this;
   }

   /**
    * Reads go straight to instance and need no copy, since they change nothing.
    */
   public final double getPrice() {
      return this.instance.getPrice();
   }

   public final Order2$SideAllocation getSideAllocations(int index) {
      return this.instance.getSideAllocations(index);
   }

   public final int getSideAllocationsCount() {
      return this.instance.getSideAllocationsCount();
   }

   public final List getSideAllocationsList() {
      // Wrapped as unmodifiable because the list belongs to instance. Changes made through it
      // would skip copyOnWrite() and could reach messages already built.
      return Collections.unmodifiableList(this.instance.getSideAllocationsList());
   }

   public final String getTransactionId() {
      return this.instance.getTransactionId();
   }

   public final ByteString getTransactionIdBytes() {
      return this.instance.getTransactionIdBytes();
   }

   public final boolean hasPrice() {
      return this.instance.hasPrice();
   }

   public final boolean hasTransactionId() {
      return this.instance.hasTransactionId();
   }

   public final Order2$CrossOrderParameters$Builder removeSideAllocations(int index) {
      this.copyOnWrite();
      this.instance.removeSideAllocations(index);
      return this;
   }

   public final Order2$CrossOrderParameters$Builder setPrice(double price) {
      this.copyOnWrite();
      this.instance.setPrice(price);
      return this;
   }

   public final Order2$CrossOrderParameters$Builder setSideAllocations(int index, Order2$SideAllocation allocation) {
      this.copyOnWrite();
      this.instance.setSideAllocations(index, allocation);
      return this;
   }

   public final Order2$CrossOrderParameters$Builder setSideAllocations(int index, Order2$SideAllocation$Builder builder) {
      this.copyOnWrite();
      this.instance.setSideAllocations(index, builder.build());
      return this;
   }

   public final Order2$CrossOrderParameters$Builder setTransactionId(String value) {
      this.copyOnWrite();
      this.instance.setTransactionId(value);
      return this;
   }

   /**
    * Takes the id as raw bytes rather than a String and leaves the conversion to the message's
    * setTransactionIdBytes.
    */
   public final Order2$CrossOrderParameters$Builder setTransactionIdBytes(ByteString value) {
      this.copyOnWrite();
      this.instance.setTransactionIdBytes(value);
      return this;
   }
}
