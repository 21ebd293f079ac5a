/*
 * Three trade directions, each shown through a label localized from key DIRECTION_ plus its name.
 */
package com.melsanex.platform.common;

public enum Enums$StrategyDirection {
    BOTH, LONG, SHORT;
    
    @Override
    public String toString() {
        return label;
    }
    
    private String label = Enums.localize("DIRECTION_" + this.name()); 
}
