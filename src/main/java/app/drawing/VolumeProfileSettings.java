/*
 * Holds the settings for a volume profile drawn between a START and an END point. Scalar and style
 * values are copied into fields by onChange and returned from them, so the getters return the
 * cached copies rather than reading the store. The constructor turns on auto scaling and left
 * alignment before initDefaults runs. adjustTickInterval coarsens the price bucket when the bars
 * in the range span many ticks, and the drawing is always resizable, movable and deletable.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Align;
import com.melsanex.platform.common.Enums$Coordinate;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings.Definition;
import com.melsanex.platform.sdk.common.ColorInfo;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.LinkedPosition;
import app.bars2.BaseBar;
import chart.style.LineStyle;

import java.awt.Color;
import java.util.List;

public class VolumeProfileSettings extends ComponentModel {
    /**
     * The two-point constructor chains through this one, so the coordinates are set only after the
     * defaults are in place.
     */
    public VolumeProfileSettings() {
        super();
        setAutoScale(true);
        setAlign(Enums$Align.LEFT);
        initDefaults();
    }

    public VolumeProfileSettings(LinkedPosition start, LinkedPosition end) {
        this();
        setCoordinate(Enums$Coordinate.START, start);
        setCoordinate(Enums$Coordinate.END, end);
    }

    /**
     * Measures the high-low range of the bars between startI and endI in ticks and raises the
     * bucket size for wide ranges. For example, a range from 0 to 3000 with a 0.01 tick is 300000
     * ticks, which selects 1000. A range from 4000 to 4500 with a 0.25 tick is 2000 ticks, which
     * matches no branch, so the current interval stays unchanged rather than being reset to 1. A
     * null or empty bar list returns at once.
     */
    public void adjustTickInterval(Graph g, long startI, long endI) {
        List<BaseBar> bars = g.getBars(startI, endI);
        if (CommonUtil.isEmptyCollection(bars)) return;

        // Starting low at Float.MAX_VALUE means the first bar's low always replaces it.
        float low = Float.MAX_VALUE;
        float high = Float.MIN_VALUE;

        // High and low come from the chart's bar data, so the range follows the same price source
        // the chart uses.
        com.melsanex.platform.sdk.common.Enums.BarData input = g.getChartSettings().getBarData();

        for (BaseBar bar : bars) {
            if (bar.getHigh(input) > high) high = bar.getHigh(input);
            if (bar.getLow(input) < low) low = bar.getLow(input);
        }

        // calculate bar size in ticks for full range, given the current TickSize
        int size = (int)((high-low)/g.getInstrument().getMinTickFloat());

        // set the interval to the smallest tick bucket (reduce bars)
        if (size > 100000000) setTickInterval(1000000);
        else if (size > 10000000) setTickInterval(100000);
        else if (size > 1000000) setTickInterval(10000);
        else if (size > 100000) setTickInterval(1000);
        else if (size > 10000) setTickInterval(100);
        else if (size > 5000) setTickInterval(50);
    }

    @Override
    public boolean isResizable() {
        return true;
    }
    @Override
    public boolean isMovable() {
        return true;
    }
    @Override
    public boolean isDeletable() {
        return true;
    }

    /**
     * These initial values equal the definition's defaults; the colour, line and font fields below
     * stay null until onChange delivers their key.
     */
    private boolean liveData = false;
    private boolean maxWidthEnabled = true;
    private boolean showValueArea = true;
    private boolean showHighLowLabels = true;
    private int maxBarWidth = 160;
    private int tickInterval = 1;
    private double valueAreaPercent = 70.0;

    // color info
    private ColorInfo vaBarColor;
    private ColorInfo rangeFill;

    // color
    private Color barColor;
    private Color pocBarColor;

    // lines
    private LineStyle midLine;
    private LineStyle highLine;
    private LineStyle lowLine;
    private LineStyle rangeLines;
    private LineStyle pocLine;
    private FontInfo volFont;
    private FontInfo lineFont;

    /** The profile scales its bars to the widest one */
    public void setAutoScale(boolean b) {
        set("autoScale", b);
    }

    /** The cells are shaded by their volume */
    public boolean isCellGradient() {
        // Unlike most getters here, this reads the store on each call instead of a cached field.
        return is("cellGradient");
    }

    public boolean isLiveData() {
        return liveData;
    }
    public void setLiveData(boolean b) {
        set("liveData", b);
    }

    public int getTickInterval() {
        return tickInterval;
    }
    public void setTickInterval(int i) {
        set("tickInterval", i);
    }

    public int getMaxBarWidth() {
        return maxBarWidth;
    }

    public boolean isMaxWidthEnabled() {
        return maxWidthEnabled;
    }

    public double getValueAreaPercent() {
        return valueAreaPercent;
    }

    public Color getBarColor() {
        return barColor;
    }

    public ColorInfo getRangeFill() {
        return rangeFill;
    }

    public Color getPocBarColor() {
        return pocBarColor;
    }

    public ColorInfo getVaBarColor() {
        return vaBarColor;
    }

    public boolean isShowValueArea() {
        return showValueArea;
    }

    public boolean isShowHighLowLabels() {
        return showHighLowLabels;
    }

    public FontInfo getVolFont() {
        return volFont;
    }
    public FontInfo getLineFont() {
        return lineFont;
    }

    public LineStyle getMidLine() {
        return midLine;
    }
    public LineStyle getHighLine() {
        return highLine;
    }
    public LineStyle getLowLine() {
        return lowLine;
    }
    public LineStyle getRangeLines() {
        return rangeLines;
    }
    public LineStyle getPocLine() {
        return pocLine;
    }

    @Override
    protected void onChange(String name, Object val, Object oldVal) {
        super.onChange(name, val, oldVal);
        switch (name) {
            case "liveData" -> liveData = is(name);
            case "maxWidthEnabled" -> maxWidthEnabled = is(name);
            case "showValueArea" -> showValueArea = is(name);
            case "showHighLowLabels" -> showHighLowLabels = is(name);
            case "maxBarWidth" -> maxBarWidth = get(name, 160);
            // The fallbacks 160, 1 and 70.0 equal the definition's defaults.
            case "tickInterval" -> tickInterval = get(name, 1 );
            case "valueAreaPercent" -> valueAreaPercent = get(name, 70.0);

            case "vaBarColor" -> vaBarColor = get(name);
            case "rangeFill" -> rangeFill = get(name);

            case "barColor" -> barColor = get(name);
            case "pocBarColor" -> pocBarColor = get(name);

            case "midLine" -> midLine = get(name);
            case "highLine" -> highLine = get(name);
            case "lowLine" -> lowLine = get(name);
            case "rangeLines" -> rangeLines = get(name);
            case "pocLine" -> pocLine = get(name);
            case "volFont" -> volFont = get(name);
            case "lineFont" -> lineFont = get(name);
        }
    }
    
    /**
     * One static definition serves every instance.
     */
    private static Definition definition = new VolumeProfileDefinition();
    @Override
    public Definition getDefinition() {
        return definition;
    }
}
