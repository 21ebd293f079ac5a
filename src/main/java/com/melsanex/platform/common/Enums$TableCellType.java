package com.melsanex.platform.common;

/**
 * How a table cell draws its value.
 */
public enum Enums$TableCellType {
    TEXT,
    METER,
    METER_ARROW;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TABLE_CELL_TYPE_" plus the constant name. */
    private String label = Enums.localize("TABLE_CELL_TYPE_" + this.name());
}
