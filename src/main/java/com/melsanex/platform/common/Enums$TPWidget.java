package com.melsanex.platform.common;

/**
 * <p>The widgets a trade panel can hold: choosers (account, time in force, quantity), labels
 * (profit and loss, position, spread), buttons (cancel, flatten, reverse, break even, and the
 * order entry buttons), layout items (spacers, divider, grid) and the exit strategy box.</p>
 * Each type gives its defaults: the price an entry button starts from (getInput), its offset in
 * ticks from that price, and the columns it spans.
 */
public enum Enums$TPWidget {
    ACCOUNT_CHOOSER,
    TIF_CHOOSER,
    QUANTITY_CHOOSER,
    QUANTITY_SELECTOR,
    EXIT_STRATEGY,
    PL_LABEL,
    PL_PRICE_LABEL,
    POS_LABEL,
    SPREAD_LABEL,
    CANCEL_ALL,
    CANCEL_BUYS,
    CANCEL_SELLS,
    FLATTEN,
    FLATTEN_ALL,
    REVERSE,
    BREAK_EVEN,
    BUY_MKT,
    SELL_MKT,
    BUY_BID,
    BUY_ASK,
    SELL_ASK,
    SELL_BID,
    BUY_LIMIT,
    SELL_LIMIT,
    BUY_STOP,
    SELL_STOP,
    BUY_MIT,
    SELL_MIT,
    BREAKOUT,
    BREAK_DOWN_FADE_UP,
    BREAK_UP_FADE_DOWN,
    FADE,
    HSPACER,
    VSPACER,
    DIVIDER,
    GRID_PANE,
    FLOW_PANE,
    ORDER_TICKET,
    BUY_SELL;

    public static Enums$TPWidget[] getTradeOptions() {
        return values();
    }

    /** The font (and colours, none by default) the widget's text starts with */
    public com.melsanex.platform.sdk.common.FontInfo getFont() {
        return new com.melsanex.platform.sdk.common.FontInfo(AppFonts.regularFont12(), null, null, true);
    }

    /** True for the buttons that place an order */
    public boolean isEntryButton() {
        switch (this) {
            case BUY_MKT: case SELL_MKT: case BUY_BID: case BUY_ASK: case SELL_ASK: case SELL_BID:
            case BUY_LIMIT: case SELL_LIMIT: case BUY_STOP: case SELL_STOP: case BUY_MIT: case SELL_MIT:
            case BREAKOUT: case BREAK_DOWN_FADE_UP: case BREAK_UP_FADE_DOWN: case FADE:
                return true;
            default:
                return false;
        }
    }

    /** True for all buttons: the entry buttons and the cancel, flatten, reverse and break even ones */
    public boolean isButton() {
        switch (this) {
            case CANCEL_ALL: case CANCEL_BUYS: case CANCEL_SELLS: case FLATTEN: case FLATTEN_ALL: case REVERSE: case BREAK_EVEN:
                return true;
            default:
                return isEntryButton();
        }
    }

    /** The price an entry button's order starts from (null for market orders and other widgets) */
    public Enums$OrderInput getInput() {
        switch (this) {
            case BUY_BID: case SELL_BID: case BUY_LIMIT: case SELL_STOP: case BUY_MIT:
                return Enums$OrderInput.BID;
            case BUY_ASK: case SELL_ASK: case SELL_LIMIT: case BUY_STOP: case SELL_MIT:
                return Enums$OrderInput.ASK;
            case BREAKOUT: case BREAK_DOWN_FADE_UP: case BREAK_UP_FADE_DOWN: case FADE:
                return Enums$OrderInput.LAST;
            default:
                return null;
        }
    }

    /** The default offset in ticks from the input price (limit, stop and touched orders one tick away) */
    public int getOffset() {
        switch (this) {
            case BUY_LIMIT: case SELL_LIMIT: case BUY_STOP: case SELL_STOP: case BUY_MIT: case SELL_MIT:
                return 1;
            case BREAKOUT: case BREAK_DOWN_FADE_UP: case BREAK_UP_FADE_DOWN: case FADE:
                return 2;
            default:
                return 0;
        }
    }

    /** The default number of grid columns the widget spans */
    public int getColspan() {
        switch (this) {
            case ACCOUNT_CHOOSER: case TIF_CHOOSER: case QUANTITY_CHOOSER: case QUANTITY_SELECTOR: case EXIT_STRATEGY:
            case PL_LABEL: case PL_PRICE_LABEL: case POS_LABEL: case DIVIDER: case GRID_PANE: case FLOW_PANE: case ORDER_TICKET: case BUY_SELL: case FLATTEN_ALL: case CANCEL_ALL:
                return 2;
            default:
                return 1;
        }
    }

    public boolean supportsInput() { return getInput() != null; }
    public boolean supportsOffset() { return getInput() != null; }
    public boolean supportsCancelExisting() { return isEntryButton(); }
    /** True for the widgets that can show a label next to them */
    public boolean supportsShowLabel() {
        switch (this) {
            case ACCOUNT_CHOOSER: case TIF_CHOOSER: case QUANTITY_CHOOSER: case QUANTITY_SELECTOR: case EXIT_STRATEGY:
            case PL_LABEL: case PL_PRICE_LABEL: case POS_LABEL: case SPREAD_LABEL:
                return true;
            default:
                return false;
        }
    }

    public String getLabel() { return label; }

    @Override
    public String toString() {
        return label;
    }

    private String label = Enums.localize("TP_WIDGET_" + this.name());
}
