package com.melsanex.platform.common;

/**
 * Where a workspace is kept: only on this machine, or in the cloud and synchronized to this machine.
 */
public enum Enums$WSLocation {
    LOCAL,
    REMOTE;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "WS_LOCATION_" plus the constant name. */
    private String label = Enums.localize("WS_LOCATION_" + this.name());
}
