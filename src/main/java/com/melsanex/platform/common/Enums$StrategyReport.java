/*
 * Six strategy report kinds. toString gives a label localized once per constant from key RPT_ plus
 * its name, for example RPT_NET_PROFIT.
 */
package com.melsanex.platform.common;

public enum Enums$StrategyReport {
    NET_PROFIT,
    CUMULATIVE_NET_PROFIT,
    TRADES_PROFIT_LOSS,
    ENTRY_EFFICIENCY,
    EXIT_EFFICIENCY,
    TOTAL_EFFICIENCY;
    
    @Override
    public String toString() {
        return label;
    }
    
    private String label = Enums.localize("RPT_" + this.name()); 
}
