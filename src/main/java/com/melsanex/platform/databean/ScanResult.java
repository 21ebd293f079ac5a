/*
 * Holds one pattern-scan hit: the analysis model it was found on, its bar size,
 * regular-trading-hours flag, pattern name, score and bar index, plus the time the result was
 * made. Every field is private and set only in the constructor, so a result does not change after
 * it is built. format turns the fields into table-cell text.
 */
package com.melsanex.platform.databean;

import com.melsanex.platform.common.Enums$PatternScore;
import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.service.ServiceManager;

import app.drawing.AnalysisModel;

public class ScanResult extends ObservableBean {
    public ScanResult(AnalysisModel model, BarSize barSize, boolean rth, String pattern, Enums$PatternScore score, int barIndex) {
        analysis = model;
        this.score = score;
        // The time comes from ServiceManager's clock when the result is created, not from the bar
        // at barIndex, so it records when the scan ran.
        scanTime = ServiceManager.getCurrentTime();
        this.barSize = barSize;
        this.rth = rth;
        this.pattern = pattern;
        this.barIndex = barIndex;
    }

    @Override
    public String format(String column) {
        // scanTime is a raw long, so it is rendered as a date in the app's time format, and score
        // needs a null guard. Every other column falls through to generic formatting of the value
        // getProperty returns.
        switch (column) {
            case "scanTime":
                return BarAggregator.formatDate(scanTime, AppSettings.getTimeFormat());
            case "score":
                return score == null ? "" : score.toString();
        }
        return CommonUtil.formatValue(getProperty(column));
    }

    public String getSymbol() {
        // Reads through the model's instrument, so a null model passed to the constructor makes
        // this throw a NullPointerException.
        return analysis.getInstrument().getSymbolDisplay();
    }

    public AnalysisModel getAnalysis() {
        return analysis;
    }

    public Enums$PatternScore getScore() {
        return score;
    }

    public long getScanTime() {
        return scanTime;
    }

    public BarSize getBarSize() {
        return barSize;
    }

    public boolean isRTH() {
        return rth;
    }

    public String getPattern() {
        return pattern;
    }

    public int getBarIndex() {
        return barIndex;
    }

    private AnalysisModel analysis;
    private Enums$PatternScore score;
    private long scanTime;
    private BarSize barSize;
    private boolean rth = false;
    private String pattern;
    private int barIndex = 0;
}
