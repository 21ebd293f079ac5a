package com.melsanex.platform.common;

/**
 * The kinds of message sent by the vendor to the program.
 */
public enum Enums$MessageType {
    INFO,
    WARNING,
    ERROR,
    UPDATE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "MESSAGE_TYPE_" plus the constant name. */
    private String label = Enums.localize("MESSAGE_TYPE_" + this.name());
}
