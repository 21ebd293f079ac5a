/*
 * Builds Balance messages field by field. Every getter reads the message held in instance. Every
 * setter and clearer first calls copyOnWrite, so the change lands on a working copy rather than on
 * a message already returned by build, then delegates to the matching Balance method and returns
 * this for chaining. The has methods ask the message whether a field is set, separately from the
 * get methods, which return its value. Fields cover two int ids, a long statement date, a currency
 * string and several double amounts.
 */
package com.gartelix.webapi2;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class TradingAccount2$Balance$Builder extends
        Builder<
                TradingAccount2$Balance, TradingAccount2$Balance$Builder> implements
        TradingAccount2$BalanceOrBuilder {
    /**
     * Package-private, so only code in this package can create a builder; it starts from the
     * shared default Balance.
     */
    TradingAccount2$Balance$Builder() {
        super(TradingAccount2$Balance.DEFAULT_INSTANCE);
    }


    /**
     * Delegates to the message, so it reflects any earlier setId or clearId on this builder.
     */
    @Override
    public boolean hasId() {
        return instance.hasId();
    }
    @Override
    public int getId() {
        return instance.getId();
    }
    public TradingAccount2$Balance$Builder setId(int value) {
        // Must run before the write, because without it the setter could change a Balance that an
        // earlier build call already returned.
        copyOnWrite();
        instance.setId(value);
        return this;
    }
    /**
     * Clearing also goes through copyOnWrite, since it modifies the message just as a setter does.
     */
    public TradingAccount2$Balance$Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
    }

    /**
     * Account id follows the same pattern as id: has, get, set and clear all act on instance.
     */
    @Override
    public boolean hasAccountId() {
        return instance.hasAccountId();
    }
    @Override
    public int getAccountId() {
        return instance.getAccountId();
    }
    public TradingAccount2$Balance$Builder setAccountId(int value) {
        copyOnWrite();
        instance.setAccountId(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearAccountId() {
        copyOnWrite();
        instance.clearAccountId();
        return this;
    }

    @Override
    public boolean hasStatementDate() {
        return instance.hasStatementDate();
    }
    @Override
    public long getStatementDate() {
        return instance.getStatementDate();
    }
    /**
     * The statement date is passed through as a raw long; this builder applies no conversion or
     * range check.
     */
    public TradingAccount2$Balance$Builder setStatementDate(long value) {
        copyOnWrite();
        instance.setStatementDate(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearStatementDate() {
        copyOnWrite();
        instance.clearStatementDate();
        return this;
    }

    /**
     * Currency is a string field; getCurrency and getCurrencyBytes read it as a String and as a
     * ByteString.
     */
    @Override
    public boolean hasCurrency() {
        return instance.hasCurrency();
    }
    @Override
    public String getCurrency() {
        return instance.getCurrency();
    }
    @Override
    public ByteString
    getCurrencyBytes() {
        return instance.getCurrencyBytes();
    }
    /**
     * Passes the String straight to the message; this builder does no checking of its own.
     */
    public TradingAccount2$Balance$Builder setCurrency(
            String value) {
        copyOnWrite();
        instance.setCurrency(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearCurrency() {
        copyOnWrite();
        instance.clearCurrency();
        return this;
    }
    /**
     * Byte form of setCurrency, for callers that already hold the encoded bytes; it also copies on
     * write first.
     */
    public TradingAccount2$Balance$Builder setCurrencyBytes(
            ByteString value) {
        copyOnWrite();
        instance.setCurrencyBytes(value);
        return this;
    }

    /**
     * The remaining amounts are doubles, each with its own has, get, set and clear methods built
     * the same way.
     */
    @Override
    public boolean hasBalance() {
        return instance.hasBalance();
    }
    @Override
    public double getBalance() {
        return instance.getBalance();
    }
    /**
     * Stores the double as given; the builder neither rounds it nor rejects any value.
     */
    public TradingAccount2$Balance$Builder setBalance(double value) {
        copyOnWrite();
        instance.setBalance(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearBalance() {
        copyOnWrite();
        instance.clearBalance();
        return this;
    }

    @Override
    public boolean hasTotalValue() {
        return instance.hasTotalValue();
    }
    @Override
    public double getTotalValue() {
        return instance.getTotalValue();
    }
    public TradingAccount2$Balance$Builder setTotalValue(double value) {
        copyOnWrite();
        instance.setTotalValue(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearTotalValue() {
        copyOnWrite();
        instance.clearTotalValue();
        return this;
    }

    /**
     * Ote, Upl and Mvo keep the names they have in the message and follow the same delegation.
     */
    @Override
    public boolean hasOte() {
        return instance.hasOte();
    }
    @Override
    public double getOte() {
        return instance.getOte();
    }
    public TradingAccount2$Balance$Builder setOte(double value) {
        copyOnWrite();
        instance.setOte(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearOte() {
        copyOnWrite();
        instance.clearOte();
        return this;
    }

    @Override
    public boolean hasUpl() {
        return instance.hasUpl();
    }
    @Override
    public double getUpl() {
        return instance.getUpl();
    }
    public TradingAccount2$Balance$Builder setUpl(double value) {
        copyOnWrite();
        instance.setUpl(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearUpl() {
        copyOnWrite();
        instance.clearUpl();
        return this;
    }

    @Override
    public boolean hasMvo() {
        return instance.hasMvo();
    }
    @Override
    public double getMvo() {
        return instance.getMvo();
    }
    public TradingAccount2$Balance$Builder setMvo(double value) {
        copyOnWrite();
        instance.setMvo(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearMvo() {
        copyOnWrite();
        instance.clearMvo();
        return this;
    }

    @Override
    public boolean hasCashExcess() {
        return instance.hasCashExcess();
    }
    @Override
    public double getCashExcess() {
        return instance.getCashExcess();
    }
    public TradingAccount2$Balance$Builder setCashExcess(double value) {
        copyOnWrite();
        instance.setCashExcess(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearCashExcess() {
        copyOnWrite();
        instance.clearCashExcess();
        return this;
    }

    @Override
    public boolean hasCollateral() {
        return instance.hasCollateral();
    }
    @Override
    public double getCollateral() {
        return instance.getCollateral();
    }
    public TradingAccount2$Balance$Builder setCollateral(double value) {
        copyOnWrite();
        instance.setCollateral(value);
        return this;
    }
    public TradingAccount2$Balance$Builder clearCollateral() {
        copyOnWrite();
        instance.clearCollateral();
        return this;
    }

    @Override
    public boolean hasInitialMargin() {
        return instance.hasInitialMargin();
    }
    @Override
    public double getInitialMargin() {
        return instance.getInitialMargin();
    }
    public TradingAccount2$Balance$Builder setInitialMargin(double value) {
        copyOnWrite();
        instance.setInitialMargin(value);
        return this;
    }
    /**
     * Last accessor group; a new Balance field needs a matching has, get, set and clear group
     * here, with each setter calling copyOnWrite first.
     */
    public TradingAccount2$Balance$Builder clearInitialMargin() {
        copyOnWrite();
        instance.clearInitialMargin();
        return this;
    }
}
