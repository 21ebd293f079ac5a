package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

/**
 * Builder for the orders and attributes at one price level. Reads go to the wrapped message, and
 * each mutator calls copyOnWrite first, so messages already built from this builder are not
 * changed by later edits.
 */
public final class MarketData2$DetailedDOMAtPrice$Builder extends Builder
	implements
            MarketData2$DetailedDOMAtPriceOrBuilder{
    /**
     * Starts from the shared default instance. copyOnWrite makes sure that instance is never
     * modified by this builder.
     */
    MarketData2$DetailedDOMAtPrice$Builder() {
      super(MarketData2$DetailedDOMAtPrice.DEFAULT_INSTANCE);
    }

    /**
     * @return Whether the scaledPrice field is set.
     */
    @Override
    public  boolean hasScaledPrice() {
      return ((MarketData2$DetailedDOMAtPrice) instance).hasScaledPrice();
    }
    /**
     * @return The scaledPrice.
     */
    @Override
    public  int getScaledPrice() {
      return ((MarketData2$DetailedDOMAtPrice) instance).getScaledPrice();
    }
    /**
     * @param value The scaledPrice to set.
     * @return This builder for chaining.
     */
    public   MarketData2$DetailedDOMAtPrice$Builder setScaledPrice(int value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).setScaledPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public  MarketData2$DetailedDOMAtPrice$Builder clearScaledPrice() {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).clearScaledPrice();
      return this;
    }

    /**
     * @return Whether the side field is set.
     */
    @Override
    public  boolean hasSide() {
      return ((MarketData2$DetailedDOMAtPrice) instance).hasSide();
    }
    /**
     * @return The side.
     */
    @Override
    public  int getSide() {
      return ((MarketData2$DetailedDOMAtPrice) instance).getSide();
    }
    /**
     * @param value The side to set.
     * @return This builder for chaining.
     */
    public   MarketData2$DetailedDOMAtPrice$Builder setSide(int value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).setSide(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public  MarketData2$DetailedDOMAtPrice$Builder clearSide() {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).clearSide();
      return this;
    }

    /**
     * <pre>
     *Set if full snapshot of all orders at price.
     * </pre>
     *
     * @return Whether the isSnapshot field is set.
     */
    @Override
    public  boolean hasIsSnapshot() {
      return ((MarketData2$DetailedDOMAtPrice) instance).hasIsSnapshot();
    }
    /**
     * <pre>
     *Set if full snapshot of all orders at price.
     * </pre>
     *
     * @return The isSnapshot.
     */
    @Override
    public  boolean getIsSnapshot() {
      return ((MarketData2$DetailedDOMAtPrice) instance).getIsSnapshot();
    }
    /**
     * <pre>
     *Set if full snapshot of all orders at price.
     * </pre>
     *
     * @param value The isSnapshot to set.
     * @return This builder for chaining.
     */
    public   MarketData2$DetailedDOMAtPrice$Builder setIsSnapshot(boolean value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).setIsSnapshot(value);
      return this;
    }
    /**
     * <pre>
     *Set if full snapshot of all orders at price.
     * </pre>
     *
     * @return This builder for chaining.
     */
    public  MarketData2$DetailedDOMAtPrice$Builder clearIsSnapshot() {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).clearIsSnapshot();
      return this;
    }

    @Override
    public  List getOrdersList() {
      // Returns a read-only view, so orders must be changed through the builder methods, which
      // copy the message first. A direct edit would bypass that copy.
      return Collections.unmodifiableList(
          ((MarketData2$DetailedDOMAtPrice) instance).getOrdersList());
    }
    @Override
    public  int getOrdersCount() {
      return ((MarketData2$DetailedDOMAtPrice) instance).getOrdersCount();
    }
    @Override
    public  MarketData2$DetailedDOMOrder getOrders(int index) {
      return ((MarketData2$DetailedDOMAtPrice) instance).getOrders(index);
    }
    public  MarketData2$DetailedDOMAtPrice$Builder setOrders(
        int index, MarketData2$DetailedDOMOrder value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).setOrders(index, value);
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder setOrders(
        int index, MarketData2$DetailedDOMOrder$Builder builderForValue) {
      // builderForValue is built into a message at this call, so later edits to that builder are
      // not seen here. The same holds for the addOrders overloads that take a builder.
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).setOrders(index, (MarketData2$DetailedDOMOrder) builderForValue.build());
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder addOrders(MarketData2$DetailedDOMOrder value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).addOrders(value);
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder addOrders(
        int index, MarketData2$DetailedDOMOrder value) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).addOrders(index, value);
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder addOrders(
        MarketData2$DetailedDOMOrder$Builder builderForValue) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).addOrders((MarketData2$DetailedDOMOrder) builderForValue.build());
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder addOrders(
        int index, MarketData2$DetailedDOMOrder$Builder builderForValue) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).addOrders(index, (MarketData2$DetailedDOMOrder) builderForValue.build());
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder addAllOrders(
        Iterable values) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).addAllOrders(values);
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder clearOrders() {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).clearOrders();
      return this;
    }
    public  MarketData2$DetailedDOMAtPrice$Builder removeOrders(int index) {
      copyOnWrite();
      ((MarketData2$DetailedDOMAtPrice) instance).removeOrders(index);
      return this;
    }
  }
