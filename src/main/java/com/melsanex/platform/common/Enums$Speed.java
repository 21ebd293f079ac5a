/*
 * Five speed levels, each shown through a label localized from key SPEED_ plus its name.
 */
package com.melsanex.platform.common;

public enum Enums$Speed {
    VERY_SLOW, SLOW, MEDIUM, FAST, VERY_FAST;
    
    @Override
    public String toString() {
        return label;
    }
    
    String label = Enums.localize("SPEED_" + this.name()); 
}
