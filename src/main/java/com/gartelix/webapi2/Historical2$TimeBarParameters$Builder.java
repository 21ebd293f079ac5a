/*
 * Builds time-bar parameter messages around a wrapped message instance. Each getter reads that
 * instance directly. Each mutator first calls copyOnWrite, then the instance's package-private
 * setter, which records the field's presence bit in bitField0_, and returns the builder so calls
 * chain.
 */
package com.gartelix.webapi2;

import com.google.protobuf.GeneratedMessageLite.Builder;

import java.util.Collections;
import java.util.List;

public final class Historical2$TimeBarParameters$Builder extends Builder<Historical2$TimeBarParameters, Historical2$TimeBarParameters$Builder> implements Historical2$TimeBarParametersOrBuilder {
    Historical2$TimeBarParameters$Builder() {
        // The builder starts from the default instance, so every field reads as unset and
        // tickTypes is empty until a setter runs.
        super(Historical2$TimeBarParameters.DEFAULT_INSTANCE);
    }

    @Override
    public boolean hasContractId() {
        // Getters return 0 for an unset field, so this check is the only way to tell an unset
        // contract id from one explicitly set to 0.
        return this.instance.hasContractId();
    }

    @Override
    public int getContractId() {
        return this.instance.getContractId();
    }

    public Historical2$TimeBarParameters$Builder setContractId(int value) {
        // copyOnWrite must come before the change so that a message already returned by build() is
        // not altered; the instance's setter then sets bit 1 of bitField0_.
        this.copyOnWrite();
        this.instance.setContractId(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearContractId() {
        this.copyOnWrite();
        // Clears bit 1 and resets the value to 0, so hasContractId() returns false afterwards.
        this.instance.clearContractId();
        return this;
    }

    @Override
    public boolean hasBarUnit() {
        return this.instance.hasBarUnit();
    }

    @Override
    public int getBarUnit() {
        return this.instance.getBarUnit();
    }

    public Historical2$TimeBarParameters$Builder setBarUnit(int value) {
        this.copyOnWrite();
        this.instance.setBarUnit(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearBarUnit() {
        this.copyOnWrite();
        this.instance.clearBarUnit();
        return this;
    }

    @Override
    public boolean hasUnitNumber() {
        return this.instance.hasUnitNumber();
    }

    @Override
    public int getUnitNumber() {
        return this.instance.getUnitNumber();
    }

    public Historical2$TimeBarParameters$Builder setUnitNumber(int value) {
        this.copyOnWrite();
        this.instance.setUnitNumber(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearUnitNumber() {
        this.copyOnWrite();
        this.instance.clearUnitNumber();
        return this;
    }

    @Override
    public boolean hasFromUtcTime() {
        return this.instance.hasFromUtcTime();
    }

    @Override
    public long getFromUtcTime() {
        return this.instance.getFromUtcTime();
    }

    public Historical2$TimeBarParameters$Builder setFromUtcTime(long value) {
        this.copyOnWrite();
        this.instance.setFromUtcTime(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearFromUtcTime() {
        this.copyOnWrite();
        this.instance.clearFromUtcTime();
        return this;
    }

    @Override
    public boolean hasToUtcTime() {
        return this.instance.hasToUtcTime();
    }

    @Override
    public long getToUtcTime() {
        return this.instance.getToUtcTime();
    }

    public Historical2$TimeBarParameters$Builder setToUtcTime(long value) {
        this.copyOnWrite();
        this.instance.setToUtcTime(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearToUtcTime() {
        this.copyOnWrite();
        this.instance.clearToUtcTime();
        return this;
    }

    @Override
    public boolean hasUseSettlements() {
        return this.instance.hasUseSettlements();
    }

    @Override
    public boolean getUseSettlements() {
        return this.instance.getUseSettlements();
    }

    public Historical2$TimeBarParameters$Builder setUseSettlements(boolean value) {
        this.copyOnWrite();
        // Setting false still marks the field present: hasUseSettlements() becomes true while
        // getUseSettlements() returns false.
        this.instance.setUseSettlements(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearUseSettlements() {
        this.copyOnWrite();
        this.instance.clearUseSettlements();
        return this;
    }

    @Override
    public boolean hasContinuationParameters() {
        return this.instance.hasContinuationParameters();
    }

    @Override
    public Historical2$ContinuationParameters getContinuationParameters() {
        // Never null: when the field was never set or was cleared, the instance returns the
        // ContinuationParameters default instance.
        return this.instance.getContinuationParameters();
    }

    public Historical2$TimeBarParameters$Builder setContinuationParameters(Historical2$ContinuationParameters value) {
        // A null value throws NullPointerException from the instance's getClass() check; otherwise
        // the message is stored and bit 64 is set.
        this.copyOnWrite();
        this.instance.setContinuationParameters(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder setContinuationParameters(Historical2$ContinuationParameters$Builder builderForValue) {
        this.copyOnWrite();
        // The nested builder is built at this point, so later changes to builderForValue do not
        // reach this message.
        this.instance.setContinuationParameters(builderForValue.build());
        return this;
    }

    public Historical2$TimeBarParameters$Builder mergeContinuationParameters(Historical2$ContinuationParameters value) {
        this.copyOnWrite();
        // If no non-default value is held yet, value replaces it; otherwise value's fields are
        // merged into a copy of the current one via buildPartial. Bit 64 is set in both cases.
        this.instance.mergeContinuationParameters(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearContinuationParameters() {
        this.copyOnWrite();
        this.instance.clearContinuationParameters();
        return this;
    }

    @Override
    public List getTickTypesList() {
        // Callers get a read-only list, so tick types change only through the set, add and clear
        // methods that call copyOnWrite.
        return Collections.unmodifiableList(this.instance.getTickTypesList());
    }

    @Override
    public int getTickTypesCount() {
        return this.instance.getTickTypesCount();
    }

    @Override
    public int getTickTypes(int index) {
        return this.instance.getTickTypes(index);
    }

    public Historical2$TimeBarParameters$Builder setTickTypes(int index, int value) {
        this.copyOnWrite();
        // The instance first copies tickTypes into a modifiable list when the current one cannot
        // be changed, such as the shared empty list.
        this.instance.setTickTypes(index, value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder addTickTypes(int value) {
        this.copyOnWrite();
        this.instance.addTickTypes(value);
        return this;
    }

    public Historical2$TimeBarParameters$Builder addAllTickTypes(Iterable values) {
        this.copyOnWrite();
        this.instance.addAllTickTypes(values);
        return this;
    }

    public Historical2$TimeBarParameters$Builder clearTickTypes() {
        this.copyOnWrite();
        // Repeated fields carry no presence bit; clearing swaps in the shared empty list instead
        // of emptying the current one.
        this.instance.clearTickTypes();
        return this;
    }
}
