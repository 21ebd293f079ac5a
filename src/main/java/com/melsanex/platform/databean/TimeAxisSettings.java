/*
 * Holds the time-axis display options: line and axis spacing, visibility flags, per-boundary line
 * styles and a list of user time lines. The fields start at fixed defaults. Each field is replaced
 * when the base Settings class reports a change for its key through onChange, which reads the
 * stored value back with get or is. All instances share one static definition object.
 */
package com.melsanex.platform.databean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.melsanex.common.ColorConstants;
import chart.style.LineStyle;

public class TimeAxisSettings extends Settings {
    private boolean showRollLines = false, showLines = true;
    private int lineSpacing = 100, axisSpacing = 25;
    /**
     * Raw list; getTimeLines hands it out as TimeLineSettings elements without checking, and
     * returns this list itself, not a copy.
     */
    private List timeLines = new ArrayList();
    /**
     * Rollover lines are the only style given an explicit color here; the others pass only width,
     * dash array and a flag.
     */
    private LineStyle rolloverLines = new LineStyle(null, ColorConstants.GREEN, 0.5f, new float[]{5, 5}, true);
    private LineStyle sohLines = new LineStyle(1.0f, new float[]{3, 3}, false);
    private LineStyle midnightLines = new LineStyle(1.0f, new float[]{3, 3}, false);
    private LineStyle sodEthLines = new LineStyle(1.0f, new float[]{3, 3}, true);
    private LineStyle sodRthLines = new LineStyle(1.0f, new float[]{3, 3}, false);
    private LineStyle eodEthLines = new LineStyle(1.0f, new float[]{3, 3}, false);
    private LineStyle eodRthLines = new LineStyle(1.0f, new float[]{3, 3}, false);
    private LineStyle startOfWeekLines = new LineStyle(1.0f, new float[]{5, 5}, false);
    private LineStyle startOfMonthLines = new LineStyle(1.0f, new float[]{5, 5}, true);
    private LineStyle startOfYearLines = new LineStyle(1.0f, new float[]{5, 5}, true);

    /**
     * Keeps the field defaults.
     */
    public TimeAxisSettings() {
    }

    public TimeAxisSettings(JSONObject o) {
        // Fills the fields from the stored JSON through the base class.
        fromJSON(o);
    }

    public boolean isShowRollLines() {
        return showRollLines;
    }

    public LineStyle getRolloverLines() {
        return this.rolloverLines;
    }

    public LineStyle getSohLines() {
        return sohLines;
    }

    public LineStyle getMidnightLines() {
        return midnightLines;
    }

    public LineStyle getSodEthLines() {
        return sodEthLines;
    }

    public LineStyle getSodRthLines() {
        return sodRthLines;
    }

    public LineStyle getEodEthLines() {
        return eodEthLines;
    }

    public LineStyle getEodRthLines() {
        return eodRthLines;
    }

    public LineStyle getStartOfWeekLines() {
        return startOfWeekLines;
    }

    public LineStyle getStartOfMonthLines() {
        return startOfMonthLines;
    }

    public LineStyle getStartOfYearLines() {
        return startOfYearLines;
    }

    public int getAxisSpacing() {
        return axisSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public boolean isShowLines() {
        return showLines;
    }

    public List<TimeLineSettings> getTimeLines() {
        return timeLines;
    }

    /**
     * Every instance returns the same static definition, so the keys handled in onChange must
     * match the keys that definition declares.
     */
    @Override
    protected Definition getDefinition() {
        return def;
    }

    private static Definition def = new TimeAxisSettingsDefinition();

    /**
     * Each case keeps its field in step with the stored value for its key. Keys with no case are
     * ignored. A stored value of another type makes the cast throw ClassCastException, and a null
     * for the Integer keys throws NullPointerException when unboxed.
     */
    @Override
    protected void onChange(String key, Object oldValue, Object newValue) {
        switch (key) {
            case "showRollLines":
                showRollLines = is("showRollLines");
                break;
            case "rolloverLines":
                rolloverLines = (LineStyle) get("rolloverLines");
                break;
            case "axisSpacing":
                axisSpacing = (Integer) get("axisSpacing");
                break;
            case "showLines":
                showLines = is("showLines");
                break;
            case "lineSpacing":
                lineSpacing = (Integer) get("lineSpacing");
                break;
            case "sohLines":
                sohLines = (LineStyle) get("sohLines");
                break;
            case "midnightLines":
                midnightLines = (LineStyle) get("midnightLines");
                break;
            case "sodEthLines":
                sodEthLines = (LineStyle) get("sodEthLines");
                break;
            case "sodRthLines":
                sodRthLines = (LineStyle) get("sodRthLines");
                break;
            case "eodEthLines":
                eodEthLines = (LineStyle) get("eodEthLines");
                break;
            case "eodRthLines":
                eodRthLines = (LineStyle) get("eodRthLines");
                break;
            case "startOfWeekLines":
                startOfWeekLines = (LineStyle) get("startOfWeekLines");
                break;
            case "startOfMonthLines":
                startOfMonthLines = (LineStyle) get("startOfMonthLines");
                break;
            case "startOfYearLines":
                startOfYearLines = (LineStyle) get("startOfYearLines");
                break;
            case "timeLines":
                // Replaces the whole list reference, so a list taken earlier from getTimeLines no
                // longer reflects the settings.
                timeLines = (List) get("timeLines");
                break;
        }
    }
}
