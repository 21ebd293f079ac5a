package com.melsanex.platform.common;

/**
 * The levels of the study log, from the most to the least detailed.
 */
public enum Enums$LogType {
    DEBUG,
    INFO,
    WARNING,
    ERROR;

    /** True if an entry of this type is written when the log is set to the given level */
    public boolean isLevel(Enums$LogType level) {
        return level == null || ordinal() >= level.ordinal();
    }

    /** True if this type is the given one or more severe (same as isLevel) */
    public boolean gte(Enums$LogType level) {
        return isLevel(level);
    }

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "LOG_TYPE_" plus the constant name. */
    private String label = Enums.localize("LOG_TYPE_" + this.name());
}
