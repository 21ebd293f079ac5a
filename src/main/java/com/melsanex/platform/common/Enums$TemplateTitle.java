package com.melsanex.platform.common;

/**
 * What a chart template title shows.
 */
public enum Enums$TemplateTitle {
    NONE,
    NAME,
    NAME_AND_DESCRIPTION;

    @Override
    public String toString() {
        return label;
    }

    /** The label is built from key "TEMPLATE_TITLE_" plus the constant name. */
    private String label = Enums.localize("TEMPLATE_TITLE_" + this.name());
}
