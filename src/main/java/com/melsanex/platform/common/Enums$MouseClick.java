package com.melsanex.platform.common;

/**
 * The mouse clicks an action can be bound to.
 */
public enum Enums$MouseClick {
    SINGLE_CLICK,
    DOUBLE_CLICK;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "MOUSE_CLICK_" plus the constant name. */
    private String label = Enums.localize("MOUSE_CLICK_" + this.name());
}
