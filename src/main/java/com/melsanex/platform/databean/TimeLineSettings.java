/*
 * Settings for one user time line, holding an int time and a line style. The fields start at
 * defaults and are refreshed in onChange when the base class reports a changed key; one static
 * definition is shared by all instances.
 */
package com.melsanex.platform.databean;

import org.json.JSONObject;

import chart.style.LineStyle;

public class TimeLineSettings extends Settings {
    private int time = 100;
    private LineStyle line = new LineStyle(1.0f, new float[]{3, 3}, false);

    public TimeLineSettings() {
    }

    public TimeLineSettings(JSONObject o) {
        fromJSON(o);
    }

    public int getTime() {
        return time;
    }

    public LineStyle getLine() {
        return line;
    }

    @Override
    protected Definition getDefinition() {
        return def;
    }

    private static Definition def = new TimeLineSettingsDefinition();

    /**
     * Handles only "time" and "line"; other keys are ignored, and a null time would throw on
     * unboxing.
     */
    @Override
    protected void onChange(String key, Object oldValue, Object newValue) {
        switch (key) {
            case "time":
                time = (Integer) get("time");
                break;
            case "line":
                line = (LineStyle) get("line");
                break;
        }
    }
}
