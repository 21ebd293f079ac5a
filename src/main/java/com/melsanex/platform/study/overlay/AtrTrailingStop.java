/*
 * Plots an ATR trailing stop that follows a moving average of a chosen bar input, and raises buy
 * and sell signals with optional chart labels. initialize builds the settings tabs, quick
 * settings, exported values, signals, paths and indicators. calculate then runs per bar once both
 * periods are covered. It stores the moving average at the bar and the stop one bar ahead, where
 * the next call reads it back as the previous stop. The Long or Short position setting chooses
 * which path style draws the stop and which crossing rules produce the signals.
 */
package com.melsanex.platform.study.overlay;

import com.melsanex.platform.sdk.common.Coordinate;
import com.melsanex.platform.sdk.common.DataContext;
import com.melsanex.platform.sdk.common.DataSeries;
import com.melsanex.platform.sdk.common.Defaults;
import com.melsanex.platform.sdk.common.Enums;
import com.melsanex.platform.sdk.common.PathInfo;
import com.melsanex.platform.sdk.common.Settings;
import com.melsanex.platform.sdk.common.Util;
import com.melsanex.platform.sdk.common.X11Colors;
import com.melsanex.platform.sdk.common.desc.BooleanDescriptor;
import com.melsanex.platform.sdk.common.desc.DoubleDescriptor;
import com.melsanex.platform.sdk.common.desc.FontDescriptor;
import com.melsanex.platform.sdk.common.desc.IndicatorDescriptor;
import com.melsanex.platform.sdk.common.desc.InputDescriptor;
import com.melsanex.platform.sdk.common.desc.IntegerDescriptor;
import com.melsanex.platform.sdk.common.desc.MAMethodDescriptor;
import com.melsanex.platform.sdk.common.desc.PathDescriptor;
import com.melsanex.platform.sdk.common.desc.SliderDescriptor;
import com.melsanex.platform.sdk.common.desc.ValueDescriptor;
import com.melsanex.platform.sdk.draw.Label;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;

import java.awt.Color;

@StudyHeader(
        namespace="com.melsanex",
        id="ID_ATRTS",
        rb="com.melsanex.platform.study.nls.strings2",
        label="LBL_ATRTS",
        name="NAME_ATR_TRAILING_STOPS",
        desc="DESC_ATRTS",
        helpLink="http://help.example/studies/atr_trailing_stops.htm",
        signals=true,
        overlay=true,
        studyOverlay=true)
public class AtrTrailingStop extends Study {
    /**
     * Position choices. calculate compares the selected value against these exact strings to pick
     * long or short behaviour.
     */
    static final String[] POSITIONS = {"Long", "Short"};

    static final String FACTOR_KEY = "Fac";
    static final String ENTRY_KEY = "Entry";
    static final String PATH1_KEY = "Path1";
    static final String PATH2_KEY = "Path2";
    static final String SHOW_LABELS_KEY = "showLabels";

    enum Values { ATRTS, MA }

    enum Signals { SELL, BUY }

    @Override
    public void initialize(Defaults defaults) {
        var sd = createSD();
        var tab = sd.addTab(get("TAB_GENERAL"));

        var grp = tab.addGroup(get("INPUTS"));
        grp.addRow(new InputDescriptor("input2", get("POSITION"), POSITIONS, POSITIONS[0]));
        grp.addRow(new InputDescriptor("input", get("INPUT"), Enums.BarInput.CLOSE));
        grp.addRow(new MAMethodDescriptor("method", get("METHOD"), Enums.MAMethod.EMA));
        grp.addRow(new IntegerDescriptor("period", get("MA_PERIOD"), 63, 1, 9999, 1));
        grp.addRow(new IntegerDescriptor("period2", get("ATR_PERIOD"), 21, 1, 9999, 1));
        // The multiplier applied to ATR is limited to the range 2 to 4.1 in steps of 0.1, with a
        // default of 3.
        grp.addRow(new DoubleDescriptor(FACTOR_KEY, get("FACTOR"), 3D, 2D, 4.1, 0.1));
        grp.addRow(new FontDescriptor("font", get("FONT"), defaults.getFont()));
        grp.addRow(new BooleanDescriptor(ENTRY_KEY, get("SHOW_ENTRIES"), false));
        grp.addRow(new BooleanDescriptor(SHOW_LABELS_KEY, get("LBL_SHOW_LABELS"), true));

        tab = sd.addTab(get("TAB_DISPLAY"));
        grp = tab.addGroup(get("PATHS"));
        PathDescriptor pd = new PathDescriptor(PATH1_KEY, get("LONG"), defaults.getBlue(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false);
        pd.setSupportsMaxPoints(true);
        pd.setSupportsColorPolicy(false);
        grp.addRow(pd);
        pd = new PathDescriptor(PATH2_KEY, get("SHORT"), defaults.getPurple(), Enums.PointType.DOT, Enums.Size.SMALL, true, true, false);
        pd.setSupportsMaxPoints(true);
        pd.setSupportsColorPolicy(false);
        grp.addRow(pd);
        grp.addRow(new PathDescriptor("line2", get("MA"), defaults.getRed(), 1f, null, true, false, true));

        grp = tab.addGroup(get("INDICATORS"));
        grp.addRow(new IndicatorDescriptor("ind", get("LBL_ATRTS"), defaults.getLineColor(), null, false, true, true));
        grp.addRow(new IndicatorDescriptor("ind2", get("MA"), defaults.getRed(), null, false, true, true));

        sd.addQuickSettings("input", "input2", "method");
        sd.addQuickSettings(new SliderDescriptor("period", get("MA_PERIOD"), 63, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
        sd.addQuickSettings(new SliderDescriptor("period2", get("ATR_PERIOD"), 21, 1, 9999, true, () -> Enums.Icon.SINE_WAVE.get()));
        sd.addQuickSettings(FACTOR_KEY, PATH1_KEY, PATH2_KEY, "line2", ENTRY_KEY, SHOW_LABELS_KEY);

        var rd = createRD();
        rd.setLabelSettings("input2", "input", "method", "period", "period2", FACTOR_KEY);
        // The exported moving-average value carries every input setting, so consumers see which
        // parameters produced it.
        rd.exportValue(new ValueDescriptor(Values.MA, get("LBL_CHEXITS"), new String[]{"input2", "input", "method", "period", "period2", FACTOR_KEY}));

        rd.exportValue(new ValueDescriptor(Signals.SELL, Enums.ValueType.BOOLEAN, get("SELL"), null));
        rd.exportValue(new ValueDescriptor(Signals.BUY, Enums.ValueType.BOOLEAN, get("BUY"), null));
        rd.declareSignal(Signals.SELL, get("SELL"));
        rd.declareSignal(Signals.BUY, get("BUY"));

        // The "line" path has no descriptor of its own, and calculate copies the Long or Short
        // path settings into it on each bar.
        rd.declarePath(Values.ATRTS, "line");
        rd.declarePath(Values.MA, "line2");
        rd.declareIndicator(Values.ATRTS, "ind");
        rd.declareIndicator(Values.MA, "ind2");
        rd.setRangeKeys(Values.ATRTS, Values.MA);
    }

    @Override
    public void onLoad(Defaults defaults) {
        // Both the moving average and the ATR need their full period of bars, so the larger of the
        // two periods sets the minimum.
        setMinBars(Math.max(getSettings().getInteger("period"), getSettings().getInteger("period2")));
    }

    @Override
    protected void calculate(int index, DataContext ctx) {
        final Settings settings = getSettings();
        final int period = settings.getInteger("period");
        final int period2 = settings.getInteger("period2");

        // Bars before the larger period get no values or signals at all.
        if (index < Math.max(period,period2)) {
            return;
        }

        final String position = (String) settings.getInput("input2", POSITIONS[0]);
        final Object input = settings.getInput("input", Enums.BarInput.CLOSE);
        final Enums.MAMethod method = settings.getMAMethod("method");
        final double factor = settings.getDouble(FACTOR_KEY);
        final java.awt.Font font = settings.getFont("font").getFont();
        final boolean showEntries = settings.getBoolean(ENTRY_KEY);
        final PathInfo pathInfo1 = settings.getPath(PATH1_KEY);
        final PathInfo pathInfo2 = settings.getPath(PATH2_KEY);

        final boolean position1 = "Long".equals(position);
        final boolean position2 = "Short".equals(position);

        // Copies the style of the selected position into the plotted stop path, so changing the
        // position also changes the line's look.
        if (position1) {
            settings.setPath("line", pathInfo1);
        }

        if (position2) {
            settings.setPath("line", pathInfo2);
        }

        DataSeries series = ctx.getDataSeries();
        double ATRTS = 0;
        Double MA = 0d;


        MA = series.ma(method, index, period,  input);
        series.setDouble(index, Values.MA, MA);
        double close = series.getDouble(index, input, 0);
        double close_prev = series.getDouble(index-1, input, 0);
        // Reads the stop written by the previous bar's calculate at this index, and falls back to
        // the close on the first computed bar.
        double TS_prev = series.getDouble(index, Values.ATRTS, close);
        // Since the comparisons are complementary, only one of the two branches below sets the
        // stop.
        boolean ATR_percnated = close > MA;
        boolean ATR_percnatedDow = close <= MA;

        // Distance of the stop from the close. For example, factor 3 with an ATR of 2 gives 6.
        double nLoss = factor * series.atr(index, period2);

        // Above the moving average the stop sits below price and can only rise. With close 100 and
        // a distance of 6 the candidate is 94, but a previous stop of 96 keeps the stop at 96.
        if (ATR_percnated) {
            ATRTS = close - nLoss;
            if (ATRTS < TS_prev) {
                ATRTS = TS_prev;
            }
        }

        // At or below the moving average the stop sits above price and can only fall. It is the
        // lower of close plus the distance and the previous stop.
        if (ATR_percnatedDow) {
            ATRTS = close + nLoss;
            if (ATRTS > TS_prev) {
                ATRTS = TS_prev;
            }
        }

        // Written one bar ahead so that it serves as TS_prev when the next index is calculated.
        if (ATRTS != 0) series.setDouble(index + 1, Values.ATRTS, ATRTS);

        series.setComplete(index);

        Defaults defs = ctx.getDefaults();
        double high = series.getHigh(index);
        double low = series.getLow(index);
        boolean sell = false;
        boolean buy = false;
        String exitLabel = "", exitKey = "", entryLabel = "", entryKey = "";
        // Signals depend on the stop, so with a zero stop both signals stay false.
        if (ATRTS != 0) {

            // Long mode: sell when the close drops under the stop. Buy only when entries are shown
            // and the close crosses up through the stop from the previous bar.
            if (position1 && ATR_percnated) {
                sell = close < ATRTS;
                buy = close_prev < ATRTS && close > ATRTS && showEntries;
                entryLabel = "ENTER_BUY";
                entryKey = "BUY_PRICE_ATRTS";
                exitLabel = "EXIT_SELL";
                exitKey = "EXIT_SELL_PRICE_SAFEZONE";
            }

            // Short mode mirrors long mode: a downward cross through the stop is the entry, shown
            // only when enabled, and any close above the stop is the exit.
            if (position2 && ATR_percnatedDow) {
                sell = close_prev > ATRTS && close < ATRTS && showEntries;
                buy = close > ATRTS;
                exitLabel = "SELL_SHORT";
                exitKey = "SELL_SHORT_PRICE_ATRTS";
                entryLabel = "EXIT_BUY";
                entryKey = "EXIT_BUY_PRICE_ATRTS";
            }
        }

        series.setBoolean(index, Signals.BUY, buy);
        series.setBoolean(index, Signals.SELL, sell);
        boolean showLabels = settings.getBoolean(SHOW_LABELS_KEY, true);
        if (sell) {
            if (showLabels) {
                // Labels are anchored at the start time of the next bar, at this bar's high for
                // sells and its low for buys.
                Coordinate c = new Coordinate(series.getStartTime(index+1), high);
                Label label = new Label(get(exitLabel), font, contrastingTextColor(defs.getRed()), defs.getRed());
                label.setLocation(c);
                addFigure(label);
            }
            // Signals fire even with labels hidden. The message includes the price rounded to 2
            // places and the stop rounded to 3.
            ctx.signal(index, Signals.SELL, get(exitKey, Util.round(high, 2),  Util.round(ATRTS, 3)), high);
        }
        if (buy) {
            if (showLabels) {
                Coordinate c = new Coordinate(series.getStartTime(index+1), low);
                Label label = new Label(get(entryLabel), font, contrastingTextColor(defs.getGreen()), defs.getGreen());
                label.setLocation(c);
                addFigure(label);
            }
            ctx.signal(index, Signals.BUY, get(entryKey, Util.round(low, 2),  Util.round(ATRTS, 3)), low);
        }
    }

    /**
     * Picks black text when the background's red, green and blue add up to more than 220, and
     * white otherwise. Pure red (255, 0, 0) sums to 255, so it gets black text.
     */
    private Color contrastingTextColor(Color bkg) {
        if (bkg.getRed() + bkg.getBlue() + bkg.getGreen() > 220) {
            return X11Colors.BLACK;
        }
        return X11Colors.WHITE;
    }
}
