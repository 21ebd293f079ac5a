/*
 * Builder for the AccountsReport message's repeated brokerages field. Reads go straight to the
 * wrapped instance. Every mutator first calls copyOnWrite, which in the protobuf lite builder
 * gives the builder its own instance before editing it. That way a message already returned by
 * build stays unchanged. Each mutator returns this so calls can be chained.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class TradingAccount2$AccountsReport$Builder extends Builder<TradingAccount2$AccountsReport, TradingAccount2$AccountsReport$Builder> implements TradingAccount2$AccountsReportOrBuilder {
    /**
     * Seeds the builder from the shared default instance. The copyOnWrite step in the mutators
     * keeps that shared instance from being altered.
     */
    TradingAccount2$AccountsReport$Builder() {
        super(TradingAccount2$AccountsReport.DEFAULT_INSTANCE);
    }

    @Override
    public List getBrokeragesList() {
        // Wrapped as unmodifiable so the list changes only through the mutators below, which keep
        // the copy-on-write step.
        return Collections.unmodifiableList(this.instance.getBrokeragesList());
    }

    @Override
    public int getBrokeragesCount() {
        return this.instance.getBrokeragesCount();
    }

    @Override
    public TradingAccount2$Brokerage getBrokerages(int index) {
        return this.instance.getBrokerages(index);
    }

    public TradingAccount2$AccountsReport$Builder setBrokerages(int index, TradingAccount2$Brokerage value) {
        this.copyOnWrite();
        this.instance.setBrokerages(index, value);
        return this;
    }

    /**
     * Builds the nested builder at call time, so later edits to builderForValue do not reach this
     * report.
     */
    public TradingAccount2$AccountsReport$Builder setBrokerages(int index, TradingAccount2$Brokerage$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.setBrokerages(index, builderForValue.build());
        return this;
    }

    public TradingAccount2$AccountsReport$Builder addBrokerages(TradingAccount2$Brokerage value) {
        this.copyOnWrite();
        this.instance.addBrokerages(value);
        return this;
    }

    public TradingAccount2$AccountsReport$Builder addBrokerages(int index, TradingAccount2$Brokerage value) {
        this.copyOnWrite();
        this.instance.addBrokerages(index, value);
        return this;
    }

    public TradingAccount2$AccountsReport$Builder addBrokerages(TradingAccount2$Brokerage$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.addBrokerages(builderForValue.build());
        return this;
    }

    public TradingAccount2$AccountsReport$Builder addBrokerages(int index, TradingAccount2$Brokerage$Builder builderForValue) {
        this.copyOnWrite();
        this.instance.addBrokerages(index, builderForValue.build());
        return this;
    }

    /**
     * Copies once before the whole batch is added through the instance, not once per element.
     */
    public TradingAccount2$AccountsReport$Builder addAllBrokerages(Iterable values) {
        this.copyOnWrite();
        this.instance.addAllBrokerages(values);
        return this;
    }

    public TradingAccount2$AccountsReport$Builder clearBrokerages() {
        this.copyOnWrite();
        this.instance.clearBrokerages();
        return this;
    }

    public TradingAccount2$AccountsReport$Builder removeBrokerages(int index) {
        this.copyOnWrite();
        this.instance.removeBrokerages(index);
        return this;
    }
}
