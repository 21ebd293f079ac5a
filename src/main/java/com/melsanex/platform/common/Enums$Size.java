/*
 * Five size levels, each shown through a label localized once from key SIZE_ plus its name.
 */
package com.melsanex.platform.common;

public enum Enums$Size {
    TINY, SMALL, MEDIUM, LARGE, EXTRA_LARGE;
    
    @Override
    public String toString() {
        return label;
    }
    
    /**
     * Looked up once per constant during enum initialization, for example with the key SIZE_TINY.
     */
    private String label = Enums.localize("SIZE_" + this.name()); 
}
