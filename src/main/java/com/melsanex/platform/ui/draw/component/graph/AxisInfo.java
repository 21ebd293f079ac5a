/*
 * Holds an axis's major tick interval, minor tick interval and number of decimal places as public
 * fields, and prints all three in toString.
 */
package com.melsanex.platform.ui.draw.component.graph;

public class AxisInfo {
    public double interval;
    public double minorInterval;
    public int decimalPlaces;
    
    public AxisInfo(VerticalAxis vAxis) {
    }

    @Override
    public String toString() {
        return "AxisInfo() interval: "+interval+" minorInterval: "+minorInterval+" decimalPlaces: "+decimalPlaces;
    }
}
