package com.melsanex.platform.common;

/**
 * The sides of an order.
 */
public enum Enums$OrderAction {
    BUY,
    SELL,
    SHORT,
    BUY_TO_COVER,
    EXCHANGE,
    EXERCISE_OPTION;

    /** The actions offered where the user picks one (custom orders): buy and sell */
    public static final Enums$OrderAction[] OPTIONS = { BUY, SELL };

    /** True for the actions that buy: BUY and BUY_TO_COVER */
    public boolean isBuy() {
        return this == BUY || this == BUY_TO_COVER;
    }

    /** True for the actions that sell: SELL and SHORT */
    public boolean isSell() {
        return this == SELL || this == SHORT;
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "ORDER_ACTION_" plus the constant name. */
    private String label = Enums.localize("ORDER_ACTION_" + this.name());
}
