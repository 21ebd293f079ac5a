/*
 * Six strategy time periods, each shown through a label localized from key PERIOD_ plus its name.
 */
package com.melsanex.platform.common;

public enum Enums$StrategyPeriod {
    HALF_HOUR, HOUR, DAY_OF_WEEK, DAY, WEEK, MONTH;
    
    @Override
    public String toString() {
        return label;
    }
    
    private String label = Enums.localize("PERIOD_" + this.name()); 
}
