package com.melsanex.platform.common;

/**
 * Answers of the license server that refuse the program.
 */
public enum Enums$ResponseCode {
    INVALID_LICENSE,
    INVALID_PROFILE,
    INVALID_VERSION,
    UNAUTHORIZED_VERSION,
    TRAIL_EXPIRED;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "RESPONSE_CODE_" plus the constant name. */
    private String label = Enums.localize("RESPONSE_CODE_" + this.name());
}
