package com.melsanex.platform.common;

/**
 * The kinds of instrument the platform trades and charts.
 */
public enum Enums$InstrumentType {
    STOCK,
    FUTURE,
    CONT_FUTURE,
    FOREX,
    INDEX,
    OPTION,
    FUTURE_OPTION,
    INDEX_OPTION,
    CURRENCY_OPTION,
    MUTUAL_FUND,
    MM_FUND,
    BOND,
    TREASURIES,
    CASH,
    CFD,
    COMMODITY,
    CRYPTO_CURRENCY,
    CRYPTO_MCFUT,
    CRYPTO_SCFUT,
    FORWARD,
    PRECMTL,
    SPOT,
    SWAPS,
    WARRANT,
    SPREAD,
    FUTURE_STRATEGY,
    EQUITY,
    EQUITY_STRATEGY,
    PRODUCT,
    SYNTHETIC,
    CUSTOM,
    CUSTOM_CONTINUOUS,
    INDICATOR,
    UNKNOWN;

    /** Options of any kind */
    public boolean isOption() {
        return this == OPTION || this == FUTURE_OPTION || this == INDEX_OPTION || this == CURRENCY_OPTION;
    }

    /** Futures of any kind, including continuous and crypto futures */
    public boolean isFuture() {
        return this == FUTURE || this == CONT_FUTURE || this == CRYPTO_MCFUT || this == CRYPTO_SCFUT || this == FUTURE_STRATEGY;
    }

    /** Crypto currencies and crypto futures */
    public boolean isCrypto() {
        return this == CRYPTO_CURRENCY || this == CRYPTO_MCFUT || this == CRYPTO_SCFUT;
    }

    /** Instruments that expire: options and (non continuous) futures */
    public boolean hasExpiry() {
        return isOption() || (isFuture() && this != CONT_FUTURE);
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "INSTRUMENT_TYPE_" plus the constant name. */
    private String label = Enums.localize("INSTRUMENT_TYPE_" + this.name());
}
